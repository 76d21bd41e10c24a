package Componentes;

import Entorno.Dialogos.DialogoConectar;
import Entorno.Dialogos.DialogoInformacion;
import Entorno.Dialogos.DialogoPropiedadesCuantizador;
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

//**********************************************************************************************
//
//Este componente realiza la cuantificacion de la señal que introducimos, para esto le pedimos
//los niveles a cuantificar, el valor maximo y minimo, el periodo de muestreo y el tiempo
//de muestra durante el que se mantiene el valor cuantificado. El valor máximo sera nuestro
//valor maximo de nivel,de forma que cualquier valor que sea mayor de este, sera valor máximo
//cuantificado.
//**********************************************************************************************

public class Cuantizador extends ComponenteConConectorMovible {

  private static final long serialVersionUID = 20L;
  private int niveles;
  private double limiteMax;
  private double limiteMin;
  private double tiempoMuestra;
  private double periodoMuestreo;
  private Conector[] conector1;
  private DialogoPropiedadesCuantizador dpf;

  //Caragamos el idioma
  private int numPalabras = 10;
  private int codigo = 20500;
  /**
   * Slot 0 is unused. Slot i holds key codigo+i (20501 to 20510).
   */
  private String[] idioma = new String[numPalabras + 1];

  public void idioma(){
    for (int i=1;i<numPalabras+1;i++){
      idioma[i] = new String (marco.getLengua().getTexto(Integer.toString(codigo+i)));
    }
  }

  /**
   * Must run before EstablecerPropiedades, ConectarCon or ObtenerInforme, since they read
   * idioma[1] and idioma[4] to idioma[6].
   */
  public void setIdioma(Marco marco){
    this.marco = marco;
    setIcon(nombreIcono);
    idioma();
    menuEmergente1 = idioma[7];
    menuEmergente2 = idioma[8];
    menuEmergente3 = idioma[9];
    nombreComponente = idioma[1];
  }

  //---------------------------------------------------------------------
  //SETTEO DE LAS VARIABLES
  //---------------------------------------------------------------------

  //Imponemos el tiempo de muestra
  public void setTiempoDeMuestra(double tm){
    tiempoMuestra = tm;
  }
  public double getTiempoDeMuestra(){
    return tiempoMuestra;
  }

  //Imponemos el periodo de muestreo
  public void setPeriodoDeMuestreo(double pm){
    periodoMuestreo = pm;
  }
  public double getPeriodoDeMuestreo(){
    return periodoMuestreo;
  }

  //Obtenemos el dialogo de propiedades
  public DialogoPropiedadesCuantizador getDialogo(){
    return dpf;
  }

  /**
   * conector[0] is the movable input and conector1[0] is the fixed output. The times start at 0,
   * so the first connected CogerSeñal replaces them.
   */
  public Cuantizador(){
    ultimoClickSobreConector = new boolean[1];
    identificador = 9;
    nombreIcono = "Imagenes/cuantizador.gif";
    nombreComponente = "Cuantizador";
    conector = new ConectorMovible[1];
    conector[0] = new ConectorMovible(this);
    conector1 = new Conector[1];
    conector1[0] = new Conector(this);
    niveles = 128;
    limiteMax = 10;
    limiteMin = 0;
    tiempoMuestra = 0;
    periodoMuestreo = 0;
    // Two-point arrays hold the place until an input supplies its own length.
    puntos = 2;
    realout = new double[puntos];
    imagout = new double[puntos];
    realin = new double[puntos];
    imagin = new double[puntos];
  }

  public ConectorMovible[] ObtenerConectorMovible(){
    return conector;
  }

//Establecemos el número de niveles que queremos cuantificar
  public void setNiveles(int nv){
  niveles = nv;
  }

  //Obtenemos el número de niveles que hemos impuesto
  public int getNiveles(){
    return niveles;
  }

//Imponemos el límite máximo de la señal
  public void setLimiteMax(double lx){
    limiteMax = lx;
  }

  //Obtenemos dicho máximo
  public double getLimiteMax(){
    return limiteMax;
  }

  //Imponemos el mínimo de la señal
  public void setLimiteMin(double ln){
    limiteMin = ln;
  }

  public double getLimiteMin(){
    return limiteMin;
  }

  //---------------------------------------------------------------------
  //COGERSEÑAL
  //---------------------------------------------------------------------
  public void CogerSeñal(){
    //Cogemos la señal de entrada
    Conector conAux = (Conector)conector[0].ObtenerComponenteConectado();

    //Si el componente esta conectado recogemos los parámetros y procedemos a realizar la
    //función de cuantificación
    if (conAux != null){
      Componente pro = conAux.ObtenerPropio();
      puntos = pro.ObtenerPuntos();
      puntosDeRelleno = pro.ObtenerPuntosDeRelleno();
      double[] matReal = pro.ObtenerMatrizTiempoReal();
      intervaloMuestreo = pro.ObtenerIntervaloMuestreo();
      // A period shorter than the input's sample interval, including the default 0, is raised to
      // that interval. The hold time becomes a tenth of it, and both stay stored. Example:
      // interval 0.001 gives period 0.001 and hold 0.0001.
      if(periodoMuestreo < intervaloMuestreo){
        periodoMuestreo = intervaloMuestreo;
        tiempoMuestra = periodoMuestreo / 10;
      }
//Se reserva memoria para las señales de entrada y salida
      realout = new double[puntos];
      imagout = new double[puntos];
      realin = new double[puntos];
      imagin = new double[puntos];

      // Each input sample is clipped into [limiteMin, limiteMax] before quantising.
      for(int it = 0;it < puntos;it++){
        realin[it] = matReal[it];
        if (realin[it] > limiteMax)
          realin[it] = limiteMax;
        if (realin[it] < limiteMin)
          realin[it] = limiteMin;
      }

//Calculamos las diferencias entre los niveles a cuantificar como la diferencia entre el valor
//máximo y el mínimo dividida entre el número de niveles menos uno
      double dif = (limiteMax - limiteMin) / (niveles - 1);
      int nv = 0;
      int it = 0;

      //Aqui realizamos la función de cuantificación
      for(int il = 0;(il * periodoMuestreo) <= obtenerMarco().getTiempo();il++){
        // The cast truncates, so the value falls to the level at or below it. Example: 5.0 /
        // 0.0787 ≈ 63.5 gives 63, about 4.96. limiteMax maps to level niveles-1.
        if (it < puntos) nv = (int)((realin[it] - limiteMin)/dif);
        // Samples from the start of period il until tiempoMuestra later hold the first sample's
        // level. Example: interval 1, period 10, hold 3 makes samples 0 to 2 hold and 3 to 9 zero.
        while((it * intervaloMuestreo) < (tiempoMuestra + (periodoMuestreo * il))){
          if (it < puntos) realin[it] = limiteMin + (dif * nv);
          it++;
        }
        // The rest of the period is zeroed. `it` carries over between periods, and the `it <
        // puntos` checks stop writes past the array when the frame time outlasts the signal.
        while((it * intervaloMuestreo) < ((il+1) * periodoMuestreo)){
          if (it < puntos) realin[it] = 0;
          it++;
        }

      }
      //Realizamos la transformada de fourier de la señal de entrada modificada
      TransformadaDeFourier fft = new TransformadaDeFourier();
      // Solo entra la parte real. Si la transformada falla se avisa y la salida queda a cero.
      if (!fft.FFT( puntos, false, realin, null, realout, imagout)) {
        marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[10], idioma[1]));
        marco.getDialogoInformacion().setVisible(true);
      }
    }
    //Si no esta conectado se reserva memoria
    else {
      // When unconnected, the outputs are zero arrays of the current length.
      realin = new double[puntos];
      imagin = new double[puntos];
      realout = new double[puntos];
      imagout = new double[puntos];
    }
    //Propagamos la señal a la salida
    Conector conAux1 = (Conector)conector1[0].ObtenerComponenteConectado();
    if (conAux1 != null)
      conAux1.ObtenerPropio().CogerSeñal();
    }

  //---------------------------------------------------------------------
  //PINTAR COMPONENTE
  //---------------------------------------------------------------------
  public void PintarComponente(Graphics g){

    Image img=new ImageIcon(marco.getArchivosPropios().getResource(nombreIcono)).getImage();
    g.drawImage(img, ObtenerPosicionElemento().x - 6, ObtenerPosicionElemento().y + 5,
    img.getWidth(this),img.getHeight(this),this);
    setToolTipText(descripcion);

    if (activado){
      Point p = ObtenerPosicionElemento();
      g.setColor(Color.black);
      g.drawRect(p.x - 9, p.y + 2, ObtenerTamanoComponente().x + 5,
      ObtenerTamanoComponente().y + 5);
    }

    Paleta pale = (Paleta) getParent();
    Point p = new Point();
    // The connecting line runs from the snapped icon centre to the connector's centre, at +3 on
    // the 7x7 square.
    p.x = getX() + ObtenerAnchoIcono() / 2;
    p.y = getY() + ObtenerAlturaIcono() / 2;

    if (pale != null)
      p = pale.AlinearPuntoToRaster(p);

    Point p2 = conector[0].ObtenerPosicionConector();
    g.setColor(Color.black);
    g.drawLine(p.x, p.y, p2.x + 3, p2.y + 3);
    conector[0].PintarComponente(g);
    g.drawString(nombreComponente, p.x - 3, p.y + 30);
  }

  //---------------------------------------------------------------------
  //ActualizarPosicionConectores
  //---------------------------------------------------------------------
  public void ActualizarPosicionesConectores(){
    int x = ObtenerPosicionElemento().x;
    int y = ObtenerPosicionElemento().y;
    // Only the fixed output's partner moves, to (x-3, y+13). The movable input positions itself.
    if (conector1[0].EstaConectado())
      conector1[0].ObtenerComponenteConectado().EstablecerPosicionComponente(x - 3, y + 13);
    }

  //---------------------------------------------------------------------
  //EstablecerPropiedades
  //---------------------------------------------------------------------
  public void EstablecerPropiedades(){
    // The dialog is built once and kept in dpf. Later calls only show it again, and
    // EliminarComponente disposes of it.
    if (!flag){
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      DialogoPropiedadesCuantizador dlg = new DialogoPropiedadesCuantizador(
        this,idioma[1]);
      Dimension dlgSize = dlg.getSize();
      dpf = dlg;
      dlg.setLocation((screenSize.width - dlgSize.width) / 2,
                      (screenSize.height - dlgSize.height) / 2);
      obtenerMarco().anadirManejadorDialogo(dlg);
      dlg.setVisible(true);
      flag = true;
    }
    else
      if (flag){
      dpf.setVisible(true);
      }
  }

  //---------------------------------------------------------------------
  //ConectarCon
  //---------------------------------------------------------------------
  public Componente ConectarCon(Componente que){
    DialogoConectar dlg;
    Conector conector = null;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    dlg = new DialogoConectar(this, idioma[1], true);
    dlg.setLocation(screenSize.width / 3, screenSize.height / 3);
    dialogoConectar = dlg;
    dlg.setVisible(true);
    // The result is read after setVisible returns. 0 links the fixed output, -1 refuses, and any
    // other value also returns null after repositioning.
    if (resultadoDialogo == 0){
    conector1[0].EstablecerConexionConComponente(que);
    conector = conector1[0];
    }
    if (resultadoDialogo == -1) return null;
    ActualizarPosicionesConectores();
    return conector;
  }

  //---------------------------------------------------------------------
  //PropagarSeñal
  //---------------------------------------------------------------------
  public void PropagarSeñal(){
    Conector conAux = (Conector)conector1[0].ObtenerComponenteConectado();
    if (conAux != null){
      conAux.ObtenerPropio().CogerSeñal();
    }
  }

  //---------------------------------------------------------------------
  //EliminarComponente
  //---------------------------------------------------------------------
  public void EliminarComponente(){
    // Partners unhook and connectors leave the container before the component leaves the frame's
    // list and the palette.
    Container cont = getParent();
    setEnvioRemoto(false);
    for (int it = 0; it < conector.length; it++){
      Componente aux = conector[it].ObtenerComponenteConectado();
      if (aux != null)
        aux.QuitarConexion(this);
        cont.remove(conector[it]);
    }
    for (int it = 0; it < conector1.length; it++){
      Componente aux = conector1[it].ObtenerComponenteConectado();
      if (aux != null)
      aux.QuitarConexion(this);
      cont.remove(conector1[it]);
    }
    Paleta p = (Paleta)cont;
    p.ObtenerManejadorMarco().contenedorComponentes.EliminarComponente(this);
    cont.repaint();
    p.ObtenerManejadorMarco().quitarManejadorDialogo(dpf);
    if (dpf != null) dpf.dispose();
    cont.remove(this);
    cont.repaint();
  }


  //---------------------------------------------------------------------
  //ObtenerConectores
  //---------------------------------------------------------------------
  public Conector[] ObtenerConectores(){
    // Only the fixed connectors are returned. The movable one comes from ObtenerConectorMovible.
    return conector1;
  }

  public void paint(Graphics g){
    //El componente se pinta desde PintarComponente
  }

  //---------------------------------------------------------------------
  //ObtenerInforme
  //---------------------------------------------------------------------
  public void ObtenerInforme(PrintStream out){
    out.println("<div align=\"center\">");
    out.println("<center>");
    out.println("<table border>");
    out.println("<tr bgcolor=#cccccc><th>" + ObtenerNombreComponente() + "</th></tr>");
    out.println("<tr>");
    out.println("<th align=left>");
    // idioma[4] to idioma[6] are the labels for levels, maximum and minimum.
    out.println(idioma[4] + niveles + "<br>");
    out.println(idioma[5] + limiteMax + "<br>");
    out.println(idioma[6] + limiteMin + "<br>");
    out.println("</th></tr>");
    out.println("<tr>");
    out.println("<th colspan=\"2\"> " + ObtenerDescripcion() + "</th>");
    out.println("</tr>");
    out.println("</table>");
    out.println("<br>");
  }

  //---------------------------------------------------------------------
  //clonar
  //---------------------------------------------------------------------
  public void clonar(Componente anterior){
    // Copies settings only, not connections. anterior must be a Cuantizador or the cast throws.
    Cuantizador antAux = (Cuantizador)anterior;
    EstablecerDescripcion(antAux.ObtenerDescripcion());
    EstablecerInforme(antAux.ObtenerInforme());
    setNiveles(antAux.getNiveles());
    setLimiteMax(antAux.getLimiteMax());
    setLimiteMin(antAux.getLimiteMin());
    setTiempoDeMuestra(antAux.getTiempoDeMuestra());
    setPeriodoDeMuestreo(antAux.getPeriodoDeMuestreo());
  }

  //---------------------------------------------------------------------
  //TieneConectorFijo
  //---------------------------------------------------------------------
  public boolean TieneConectorFijo(){
    return true;
  }

  //---------------------------------------------------------------------
  //retirarFijosDePaleta
  //---------------------------------------------------------------------
  public void retirarFijosDePaleta(){
    // Removes the fixed connectors from the container without unhooking their partners.
    Container cont = getParent();
    for (int it = 0;it < conector1.length;it++){
    cont.remove(conector1[it]);
    }
  }
}
