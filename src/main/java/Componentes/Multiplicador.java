package Componentes;

import Entorno.Dialogos.DialogoConectar;
import Entorno.Dialogos.DialogoInformacion;
import Entorno.Dialogos.DialogoPropiedadesMultiplicador;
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

public class Multiplicador extends ComponenteConConectorMovible {
  private static final long serialVersionUID = 28L;
  private int tipoInforme = 1;
  private Conector[] conector1;
  private TransformadaDeFourier fft = new TransformadaDeFourier();
  private DialogoPropiedadesMultiplicador dpd;

  private int numPalabras = 7;
  private int codigo = 21200; // el código del primer elemento (luego es +i)
  private String[] idioma = new String[numPalabras + 1];

  /**
   * Set the actual language
   */
  public void idioma() {
    // Entries 1..numPalabras hold the texts for keys codigo+1 onward, here "21201" to "21207".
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
    // Entries 4 to 6 label the popup menu and entry 1 is the shown name.
    menuEmergente1=idioma[4];
    menuEmergente2=idioma[5];
    menuEmergente3=idioma[6];
    nombreComponente=idioma[1];
  }

  public DialogoPropiedadesMultiplicador getDialogo() {
    return dpd;
  }

  /**
   * Constructor for the Multiplicador object
   */
  public Multiplicador() {

    // One click flag for each of the two movable input connectors.
    ultimoClickSobreConector = new boolean[2];
    identificador = 5;
    nombreIcono = "Imagenes/multiplicador.gif";
    nombreComponente = "Multiplicador";
    conector = new ConectorMovible[2];
    conector[0] = new ConectorMovible(this);
    conector[1] = new ConectorMovible(this);
    conector1 = new Conector[1];
    conector1[0] = new Conector(this);

    intervaloMuestreo = 0;
    // Two-sample zero buffers, so reads before any signal arrives still find arrays.
    puntos = 2;
    realin = new double[puntos];
    imagin = new double[puntos];
    realout = new double[puntos];
    imagout = new double[puntos];

  }

  /**
   * Gets the ConectorMovible attribute
   */
  public ConectorMovible[] ObtenerConectorMovible() {
    return conector;
  }

  /**
   * If there is a connection it gets the signal and applies the selected function
   */
  public void CogerSeñal() {
    int i;
    //function to identify the connector from which the information to be
    //extracted and assigns the variables to be able to paint them.
    Conector conector2 = (Conector) conector[0].ObtenerComponenteConectado();
    Conector conector3 = (Conector) conector[1].ObtenerComponenteConectado();
    // Both inputs must be connected. Length, padding and sample spacing are taken from the first
    // one.
    if (conector2 != null && conector3 != null) {
      Componente e1 = conector2.ObtenerPropio();

      puntos = e1.ObtenerPuntos();
      puntosDeRelleno = e1.ObtenerPuntosDeRelleno();
      double[] sennal1 = e1.ObtenerMatrizTiempoReal();
      double[] sennal1i = e1.ObtenerMatrizTiempoImaginaria();
      intervaloMuestreo = e1.ObtenerIntervaloMuestreo();

      realin = new double[puntos];
      imagin = new double[puntos];

      realout = new double[puntos];
      imagout = new double[puntos];

      for (i = 0; i < puntos; i++) {
        realin[i] = sennal1[i];
        imagin[i] = sennal1i[i];
      }

      Componente e2 = conector3.ObtenerPropio();
      // The product is formed only if the second input matches the first in length and sample
      // spacing. Otherwise realin and imagin keep a copy of the first input and the outputs stay
      // zero.
      if (puntos == e2.ObtenerPuntos() &&
          intervaloMuestreo == e2.ObtenerIntervaloMuestreo()) {

        double[] sennal2 = e2.ObtenerMatrizTiempoReal();
        double[] sennal2i = e2.ObtenerMatrizTiempoImaginaria();

        for (i = 0; i < puntos; i++) {
          // Sample-by-sample product, written in place over the copy of the first input.
          // Producto complejo: (a+bi)(c+di) = (ac-bd) + (ad+bc)i.
          double re = realin[i];
          realin[i] = sennal2[i] * re - sennal2i[i] * imagin[i];
          imagin[i] = sennal2[i] * imagin[i] + sennal2i[i] * re;
        }

        // Si la transformada falla se avisa y el espectro queda a cero. La misma fft sirve en
        // cada llamada.
        if (!fft.FFT(puntos, false, realin, imagin, realout, imagout)) {
          marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[7], idioma[1]));
          marco.getDialogoInformacion().setVisible(true);
        }

      } // endif puntos....
      // Downstream is recomputed whenever both inputs are connected, even when the product was
      // skipped.
      for (i = 0; i < 1; i++) {
        Conector conector4 = (Conector) conector1[i].ObtenerComponenteConectado();
        if (conector4 != null) {
          conector4.ObtenerPropio().CogerSeñal();
        }
      }
    }
    else {
      // With an input missing the buffers are zeroed at the last known length, and nothing
      // downstream is recomputed.
      realin = new double[puntos];
      imagin = new double[puntos];
      realout = new double[puntos];
      imagout = new double[puntos];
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
    Point conectorPlace1 = conector[0].ObtenerPosicionConector();
    Point conectorPlace2 = conector[1].ObtenerPosicionConector();
    g.setColor(Color.black);
    // Lines from the icon centre, snapped to the grid when placed on a Paleta, to both inputs. The
    // connectors are painted afterwards, over the lines.
    g.drawLine(aux.x, aux.y, conectorPlace1.x + 3, conectorPlace1.y + 3);
    g.drawLine(aux.x, aux.y, conectorPlace2.x + 3, conectorPlace2.y + 3);
    conector[0].PintarComponente(g);
    conector[1].PintarComponente(g);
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
   * Note that DialogoPropiedadesMultiplicador dialogo will be created only if he hasn't been still
   * created.
   */
  public void EstablecerPropiedades() {

    // The dialog is built and registered only on the first call. flag is set before showing it,
    // and later calls only show it again.
    if (!flag) {

      Dimension dim1 = Toolkit.getDefaultToolkit().getScreenSize();
      DialogoPropiedadesMultiplicador dialogo = new DialogoPropiedadesMultiplicador(this, idioma[1]);
      dialogo.setLocation(dim1.width / 3, dim1.height / 3);
      dpd = dialogo;
      ((Paleta) this.getParent())
          .ObtenerManejadorMarco().anadirManejadorDialogo(dialogo);
      flag = true;
      dialogo.setVisible(true); // Muestra el dialogo
    }
    else if (flag == true) dpd.setVisible(true);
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
    // The dialog handler is removed before disposal. dpd stays null until the properties dialog
    // has been opened once.
    paleta1.ObtenerManejadorMarco().quitarManejadorDialogo(dpd);
    if (dpd != null) dpd.dispose();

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
   * disabled paint
   */
  public void paint(Graphics g) {
  }

  /**
   * Method to obtain the information needed to create a HTML report
   */
  public void ObtenerInforme(PrintStream pWs) {
    pWs.println("<div align=\"center\">");
    pWs.println("<center>");
    pWs.println("<table border>");
    pWs.println("<tr bgcolor=#cccccc><th>" +
                ObtenerNombreComponente() + "</th></tr>");
    pWs.println("<th align=left>" + ObtenerDescripcion() + "</th>");
    pWs.println("</table>");
    pWs.println("</center>");
    pWs.println("</div>");
  }

  /**
   * Methot clone the selected object
   */
  public void clonar(Componente comp) {
    // Copies only description and report; connections are not copied.
    Multiplicador m1 = (Multiplicador) comp;
    this.EstablecerDescripcion(m1.ObtenerDescripcion());
    this.EstablecerInforme(m1.ObtenerInforme());
  }

  /**
   * The output is a fixed Conector, while both inputs are movable.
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
