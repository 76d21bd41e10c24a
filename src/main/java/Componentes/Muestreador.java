package Componentes;

import Entorno.Dialogos.DialogoConectar;
import Entorno.Dialogos.DialogoInformacion;
import Entorno.Dialogos.DialogoPropiedadesMuestreador;
import Entorno.Marco;
import Entorno.Swing.Paleta;
import Entorno.TransformadaDeFourier;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.PrintStream;

import javax.swing.ImageIcon;

public class Muestreador extends ComponenteConConectorMovible {

  private static final long serialVersionUID = 27L;

  private double tiempoMuestra;             // time the sampler stays closed in each period
  private double periodoMuestreo; // period that set the sampler time= nT   
  /**
   * Gate rebuilt on each CogerSeñal: 1 where the sampler is closed, 0 where open, one entry per
   * input sample.
   */
  private double[] muestreador;

  private Conector[] conector1;
  private DialogoPropiedadesMuestreador dpf;

  private int numPalabras = 9;
  private int codigo = 21100; // el código del primer elemento (luego es +i)
  private String[] idioma = new String[numPalabras + 1];

  /**
   * Set the actual language
   */
  public void idioma() {
    // Entries 1..numPalabras hold the texts for keys codigo+1 onward, here "21101" to "21109".
    // Index 0 stays unused.
    for (int i = 1; i < numPalabras + 1; i++) {
      idioma[i] = new String(
          marco.getLengua().getTexto(Integer.toString(codigo + i)));
    }
  }
  
  /**
   * Set the actual language
   * @param	marco	the frame
   */
  public void setIdioma(Marco marco) {
    // marco must be set before idioma(), which reads its language.
    this.marco = marco;
    setIcon(nombreIcono);
    idioma();
    // Entries 6 to 8 label the popup menu and entry 1 is the shown name. Entries 4 and 5 label the
    // report values.
    menuEmergente1=idioma[6];
    menuEmergente2=idioma[7];
    menuEmergente3=idioma[8];
    nombreComponente=idioma[1];
  }

  /**
   * Sets the tiempoMuestra attribute 
   */
  public void setTiempoDeMuestra(double tiempoDeMuestra) {
    this.tiempoMuestra = tiempoDeMuestra;
  }

  /**
   * Gets the tiempoMuestra attribute
   */
  public double getTiempoDeMuestra() {
    return tiempoMuestra;
  }

  /**
   * Sets the periodoMuestreo attribute
   */
  public void setPeriodoDeMuestreo(double periodoDeMuestreo) {
    this.periodoMuestreo = periodoDeMuestreo;
  }

  /**
   * Gets the periodoMuestreo attribute
   */
  public double getPeriodoDeMuestreo() {
    return periodoMuestreo;
  }

  public DialogoPropiedadesMuestreador getDialogo() {
    return dpf;
  }

  /**
   * Constructor for the Muestreador object
   */
  public Muestreador() {

    // One click flag per movable input connector.
    ultimoClickSobreConector = new boolean[1];
    identificador = 10;
    nombreIcono = "Imagenes/muestreador.gif";
    nombreComponente = "Muestreador";
    conector = new ConectorMovible[1];
    conector[0] = new ConectorMovible(this);
    conector1 = new Conector[1];
    conector1[0] = new Conector(this);

    tiempoMuestra = 0;
    periodoMuestreo = 0;
    intervaloMuestreo = 0;
    // Two-sample zero buffers, so reads before any signal arrives still find arrays.
    puntos = 2;
    realout = new double[puntos];
    imagout = new double[puntos];
    realin = new double[puntos];
    imagin = new double[puntos];

  }

  /**
   * Gets the ConectorMovible 
   */
  public ConectorMovible[] ObtenerConectorMovible() {
    return conector;
  }

  /**
   * If there is a connection it gets the signal and applies the selected function
   */
  public void CogerSeñal() {
    int i, j, ciclo;
    //function to identify the connector from which the information to be
    //extracted.
    Conector conector2 = (Conector) conector[0].ObtenerComponenteConectado();
    if (conector2 != null) {

      Componente e1 = conector2.ObtenerPropio();

      puntos = e1.ObtenerPuntos();
      puntosDeRelleno = e1.ObtenerPuntosDeRelleno();
      double[] sennal = e1.ObtenerMatrizTiempoReal();

      intervaloMuestreo = e1.ObtenerIntervaloMuestreo();

      // If the period is unset (0) or shorter than the input's sample spacing, it becomes that
      // spacing and the closed time a tenth of it. Each period then spans one sample, which is
      // marked 1, so the signal passes through unchanged.
      if (periodoMuestreo < intervaloMuestreo) {
        periodoMuestreo = intervaloMuestreo;
        tiempoMuestra = periodoMuestreo / 10;
      }

      realout = new double[puntos];
      imagout = new double[puntos];
      realin = new double[puntos];
      imagin = new double[puntos];

      muestreador = new double[puntos];
      // j keeps running across cycles and is never reset, so each sample index is visited once.
      // The j < puntos checks keep writes inside the array when the last cycle overshoots the
      // signal length.
      j = 0;
      // Cycles stop once their start passes the frame's time. Samples after that keep the 0 of the
      // freshly created array, so they are blocked.
      for (ciclo = 0;
          (ciclo * periodoMuestreo) <= obtenerMarco().getTiempo(); ciclo++) {
        // Example: spacing 0.1, period 1, closed time 0.25. Cycle 0 marks samples 0 to 2 (0, 0.1,
        // 0.2 < 0.25) as 1 and samples 3 to 9 as 0. Cycle 1 starts at sample 10.
        while ((j * intervaloMuestreo) < (tiempoMuestra + (periodoMuestreo * ciclo))) {
          if (j < puntos) muestreador[j] = 1;
          j++;
        }
        while ((j * intervaloMuestreo) < ((ciclo + 1) * periodoMuestreo)) {
          if (j < puntos) muestreador[j] = 0;
          j++;
        }
      } /* ciclo <= numero de muestras = tiempo/periodoMuestreo */

      // Only the real part is gated. imagin stays all zero and the transform receives null as
      // imaginary input.
      for (i = 0; i < puntos; i++) {
        realin[i] = sennal[i] * muestreador[i];
      }

      TransformadaDeFourier fft = new TransformadaDeFourier();

      // Si la transformada falla se avisa y el espectro queda a cero.
      if (!fft.FFT(puntos, false, realin, null, realout, imagout)) {
        marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[9], idioma[1]));
        marco.getDialogoInformacion().setVisible(true);
      }

    }
    else {
      // With no input connected the buffers are zeroed at the last known length, and the output
      // side is still recomputed below.
      realin = new double[puntos];
      imagin = new double[puntos];
      realout = new double[puntos];
      imagout = new double[puntos];
    }
    // propagate the signal to the component connected to the output
    for (i = 0; i < 1; i++) {
      // Recompute the downstream component so the rest of the chain follows this result.
      Conector conector3 = (Conector) conector1[i].ObtenerComponenteConectado();
      if (conector3 != null) {
        conector3.ObtenerPropio().CogerSeñal();
      }
    }
  }

  public void PintarComponente(Graphics g) {

    Image img = new ImageIcon(marco.getArchivosPropios().getResource(
        nombreIcono)).getImage();
    g.drawImage(img, ObtenerPosicionElemento().x - 6,
        ObtenerPosicionElemento().y + 5,
        img.getWidth(this), img.getHeight(this), this);
    setToolTipText(descripcion);

    if (activado) {
      Point r = ObtenerPosicionElemento();
      g.setColor(Color.black);
      g.drawRect(r.x - 9, r.y + 2,
          ObtenerTamanoComponente().x + 5, ObtenerTamanoComponente().y + 5);
    }

    Paleta paleta1 = (Paleta) this.getParent();

    Point aux = new Point();
    aux.x = this.getX() + (ObtenerAnchoIcono() / 2);
    aux.y = this.getY() + (ObtenerAlturaIcono() / 2);

    if (paleta1 != null) aux = paleta1.AlinearPuntoToRaster(aux);

    Point conectorPlace = conector[0].ObtenerPosicionConector();

    g.setColor(Color.black);
    // Line from the icon centre, snapped to the grid when placed on a Paleta, to the input
    // connector. The connector is painted afterwards, over the line.
    g.drawLine(aux.x, aux.y, conectorPlace.x + 3, conectorPlace.y + 3);
    conector[0].PintarComponente(g);
    g.drawString(nombreComponente, aux.x - 3, aux.y + 30);
  }

  /**
   * Puts outputs nearby selected component
   */
  public void ActualizarPosicionesConectores() {
    int x = ObtenerPosicionElemento().x;
    int y = ObtenerPosicionElemento().y;

    // Keeps a connected output at a fixed offset (-3, +13) from this component's position.
    if (conector1[0].EstaConectado()) conector1[0].
        ObtenerComponenteConectado().
        EstablecerPosicionComponente(x - 3, y + 13);
  }

  /**
   * The Function EstablecerPropiedades() provides to the component with his properties dialog.
   * Note that DialogoPropiedadesMuestreador dialogo will be created only if he hasn't been still
   * created.
   */
  public void EstablecerPropiedades() {

    // The dialog is built and registered only on the first call; later calls only show it again.
    if (!flag) {

      Dimension dim1 = Toolkit.getDefaultToolkit().getScreenSize();
      DialogoPropiedadesMuestreador dialogo = new DialogoPropiedadesMuestreador(this, idioma[1]);
      Dimension dim2 = dialogo.getSize();
      dpf = dialogo;
      // Centres the dialog. For example, a 1920x1080 screen and a 400x300 dialog give (760, 390).
      dialogo.setLocation( (dim1.width - dim2.width) / 2,
                          (dim1.height - dim2.height) / 2);
      this.obtenerMarco().anadirManejadorDialogo(dialogo);
      dialogo.setVisible(true);

      flag = true;
    }
    else if (flag == true) dpf.setVisible(true);

  }

  /**
   *  This method is called to establish a connection between the selected component
   *  and another, specifically with the component with which the mouse has drag  push
   */
  public Componente ConectarCon(Componente componente) {
    Conector conector = null;

    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    DialogoConectar dialogoC = new DialogoConectar(this, idioma[1],true);

    dialogoC.setLocation(dim.width / 3, dim.height / 3);

    dialogoConectar = dialogoC;

    dialogoC.setVisible(true);

    // resultadoDialogo is read once the dialog's setVisible returns. 0 connects the single output
    // and -1 returns null. Any other value makes no connection but still repositions and returns
    // null.
    if (resultadoDialogo == 0) {
      conector1[0].EstablecerConexionConComponente(componente);
      conector = conector1[0];
    }
    if (resultadoDialogo == -1) return null;

    ActualizarPosicionesConectores();
    return conector;

  }

  /**
   * Propagates the signal to next component connected
   */
  public void PropagarSeñal() {
    Conector conector2 = (Conector) conector1[0].ObtenerComponenteConectado();
    if (conector2 != null) {
      conector2.ObtenerPropio().CogerSeñal();
    }
  }

  /**
   * Method that erases the component:hide from component window, 'rompe' with their
   * connections, erases the dialogo and finally is retired from the contained of components
   * window
   */
  public void EliminarComponente() {
    int i;
    // The parent is cast to Paleta below. Connections are broken from both sides and connectors
    // removed before the component leaves the registry and the container.
    Container contenedor = getParent();

    setEnvioRemoto(false);

    for (i = 0; i < conector.length; i++) {
      Componente e1 = conector[i].ObtenerComponenteConectado();
      if (e1 != null) {
        e1.QuitarConexion(this);
      }
      contenedor.remove(conector[i]);
    }
    for (i = 0; i < conector1.length; i++) {
      Componente e1 = conector1[i].ObtenerComponenteConectado();
      if (e1 != null) {
        e1.QuitarConexion(this);
      }
      contenedor.remove(conector1[i]);
    }
    final Paleta paleta1 = (Paleta) contenedor;
    paleta1.ObtenerManejadorMarco().contenedorComponentes.
      EliminarComponente(this);
    contenedor.repaint();

    // The dialog handler is removed before disposal. dpf stays null until the properties dialog
    // has been opened once.
    paleta1.ObtenerManejadorMarco().quitarManejadorDialogo(dpf);

    if (dpf != null) dpf.dispose();

    contenedor.remove(this);
    contenedor.repaint();
  }

  /**
   * Method gets the output connections of selected component
   */
  public Conector[] ObtenerConectores() {
    return conector1;
  }

  /**
   * disable paint
   */
  public void paint(Graphics g) {
  };

  /**
   * Method to obtain the information needed to create a HTML report
   */

  public void ObtenerInforme(PrintStream pWs) {
    pWs.println("<div align=\"center\">");
    pWs.println("<center>");
    pWs.println("<table border>");
    pWs.println("<tr bgcolor=#cccccc><th>" +
                ObtenerNombreComponente() + "</th></tr>");
    pWs.println("<tr>");
    pWs.println("<th align=left>");
    pWs.println(idioma[4] + periodoMuestreo + "<br>");
    pWs.println(idioma[5] + tiempoMuestra + "<br>");
    pWs.println("</th></tr>");
    pWs.println("<tr>");
    pWs.println("<th colspan=\"2\"> " + ObtenerDescripcion() + "</th>");
    pWs.println("</tr>");
    pWs.println("</table>");
    pWs.println("</center>");
    pWs.println("</div>");
    pWs.println("<br>");
  }

  /**
   * Methot clone the selected object
   */
  public void clonar(Componente comp) {
    // Copies only description, report and the two sampling times; connections are not copied.
    Muestreador m1 = (Muestreador) comp;
    this.EstablecerDescripcion(m1.ObtenerDescripcion());
    this.EstablecerInforme(m1.ObtenerInforme());
    setTiempoDeMuestra(m1.getTiempoDeMuestra());
    setPeriodoDeMuestreo(m1.getPeriodoDeMuestreo());
  }

  /**
   * The output is a fixed Conector, while the input is movable.
   */
  public boolean TieneConectorFijo() {
    return true;
  }

  public void retirarFijosDePaleta() {
    Container contenedor = getParent();
    // Removes only the fixed output connectors from the container; their connections are left as
    // they are.
    for (int i = 0; i < conector1.length; i++) {
      contenedor.remove(conector1[i]);
    }
  }

}
