/*
 * Rebuilds a multi-level signal from a digit stream. CogerSeñal reads the real time samples of the
 * component on the movable input and splits each sampling period into M slots, one base-tipo digit
 * per slot. It turns the digits into a level, holds that level for tiempoMuestra, then runs an FFT
 * to fill realout and imagout. After that it asks the component on the single fixed output
 * connector to pull in turn, so one call runs down the chain. setIdioma must run first, because it
 * sets marco and fills the idioma texts that the dialogs, the painting and the report read.
 */
package Componentes;

import Entorno.Dialogos.DialogoConectar;
import Entorno.Dialogos.DialogoPropiedadesDecodificador;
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

public class Decodificador
    extends ComponenteConConectorMovible {

  private static final long serialVersionUID = 21L;

// PROPIEDAD: tipo -> tipo de decodificador -> 0/9/0
  private int tipo;
// PROPIEDAD: niveles -> niveles en el tiempo -> 0/9/0
  private int niveles;
// PROPIEDAD: tiempoDeMuestra -> tiempo de salida de muestra -> 0/9/0
  private double tiempoMuestra;
// PROPIEDAD: periodoDeMuestreo -> tiempo en el que se lee/muestrea la señal de entrada -> 0/9/0
  private double periodoMuestreo;

// PROPIEDAD: limiteMax-> Limite máximo en tiempo -> 0/9/0
  private double limiteMax;
// PROPIEDAD: limiteMin -> Limite mínimo en tiempo -> 0/9/0
  private double limiteMin;

  /**
   * The single fixed output connector. ConectarCon binds it, and CogerSeñal and PropagarSeñal
   * forward the signal through it.
   */
  private Conector[] /**@link aggregationByValue*/conector1;
  /**
   * Properties dialog, null until EstablecerPropiedades first runs; EliminarComponente disposes it
   * only when it has been set.
   */
  private DialogoPropiedadesDecodificador dpf;

  /**
   * Sirve para establecer el texto que queremos poner de cada una de las diferentes leguas
   * (idiomas)  y el numero de palabras (numPalabras) que usaremos
   */
    	private int numPalabras=9;
	/**
	 * Base key for the language texts: slot i of idioma is read with key codigo+i, so keys 21601
	 * to 21609 fill slots 1 to 9 and slot 0 stays null.
	 */
	private int codigo=21600;    	
	private String idioma[]= new String[numPalabras+1];
 /**
      * Asigna los datos relacionados con la lengua al objeto idioma String
      */ 	
   public void idioma(){
	   	 // Reads through marco, so marco must be set first; setIdioma does that just before
	   	 // calling this.
	   	 for (int i=1; i<numPalabras+1;i++)
	   	 idioma[i]=new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));  	   		
   }
   public void setTiempoDeMuestra(double tm) {
    this.tiempoMuestra = tm;
  }

  public double getTiempoDeMuestra() {
    return tiempoMuestra;
  }

  public void setPeriodoDeMuestreo(double pm) {
    this.periodoMuestreo = pm;
  }

  public double getPeriodoDeMuestreo() {
    return periodoMuestreo;
  }

  public void setNiveles(int n) {
    this.niveles = n;
  }

  public int getNiveles() {
    return niveles;
  }

  public void setLimiteMax(double limiteMax) {
    this.limiteMax = limiteMax;
  }

  public double getLimiteMax() {
    return limiteMax;
  }

  public void setLimiteMin(double limiteMin) {
    this.limiteMin = limiteMin;
  }

  public double getLimiteMin() {
    return limiteMin;
  }

  public DialogoPropiedadesDecodificador getDialogo() {
    return dpf;
  }
  /**
   * Must run before EstablecerPropiedades, ConectarCon or ObtenerInforme, which read idioma[1] and
   * idioma[6], and before painting, which loads the icon through marco.
   */
  public void setIdioma(Marco marco){
	    this.marco=marco;
	    setIcon(nombreIcono);
	    idioma();
	   
	    menuEmergente1=idioma[7];
	    menuEmergente2=idioma[8];
	    menuEmergente3=idioma[9];

	    nombreComponente=idioma[1];
	  
      }
  /**
   * Defaults are base-2 digits, ten levels from 0 to 10 and two-point zero buffers, so the arrays
   * exist before any input is connected; a periodoMuestreo of 0 makes the first CogerSeñal fall
   * back to the source's sampling interval.
   */
  public Decodificador() {
    ultimoClickSobreConector = new boolean[1];
    identificador = 14;
    nombreIcono = "Imagenes/decodificador.GIF";
    conector = new ConectorMovible[1];
    conector[0] = new ConectorMovible(this);
    conector1 = new Conector[1];
    conector1[0] = new Conector(this);
    tipo = 2;
    puntos = 2;
    niveles = 10;
    tiempoMuestra = 0;
    periodoMuestreo = 0;
    limiteMax = 10;
    limiteMin = 0;

    nombreComponente = "Decodificador";

    realout = new double[puntos];
    imagout = new double[puntos];
    realin = new double[puntos];
    imagin = new double[puntos];

  }

  public ConectorMovible[] ObtenerConectorMovible() {
    return conector;
  }

  public void setTipo(int m) {
    this.tipo = m;
  }

  public int getTipo() {
    return tipo;
  }

  public void CogerSeñal() {

    Conector c = (Conector) conector[0].ObtenerComponenteConectado();
    if (c != null) {
      Componente fuente = c.ObtenerPropio();
      // Buffer sizes follow the source on every call, so a change in its number of points is
      // picked up here.
      this.puntos = fuente.ObtenerPuntos();
      this.puntosDeRelleno = fuente.ObtenerPuntosDeRelleno();
      double vt[] = fuente.ObtenerMatrizTiempoReal();
      this.intervaloMuestreo = fuente.ObtenerIntervaloMuestreo();

      realout = new double[puntos];
      realin = new double[puntos];
      imagin = new double[puntos];
      imagout = new double[puntos];
      // A period shorter than one input sample could not hold a digit, so it is raised to the
      // input interval and the hold time is set to a tenth of it; an interval of 0.001 gives a
      // period of 0.001 and a hold of 0.0001.
      if (periodoMuestreo < intervaloMuestreo) {
        periodoMuestreo = intervaloMuestreo;
        tiempoMuestra = periodoMuestreo / 10;
      }

      // M is the smallest number of base-tipo digits whose count reaches niveles. With tipo 2 and
      // niveles 10 the loop stops at M=4, because 2^3=8 is below 10 and 2^4=16 is not.
      int M = 0;
      while (niveles > Math.pow(tipo, M)) {
        M = M + 1;
      }
      // Level step between limits: with limits 0 and 10 and ten levels, delta = 10/9 ≈ 1.111, so
      // level 0 maps to limiteMin and level 9 to limiteMax.
      double delta = (limiteMax - limiteMin) / (niveles - 1);
      int muestras[] = new int[M];
      int j = 0;
      // c2 counts sampling periods, while j walks the input samples across all of them without
      // resetting; periods are decoded until a period start passes the frame's current time.
      int c2 = 0;

      // Decodificación de la salida del codificador.
      // Bucle para buscar los bits de cada periodo y guardarlos en muestras, de donde se saca su equivalente en niveles (m3)
      while (periodoMuestreo * c2 <=
             obtenerMarco().getTiempo()) {
        // k keeps the first sample index of this period, where the rebuilt level will be written.
        int k = j;
        int a = 0;
        while (j * intervaloMuestreo <
               periodoMuestreo * (c2 + 1)) {
          // Indexes past the end of vt are skipped, but j still advances so the inner loop can
          // end.
          if (j < puntos) {
            // The period is split into M equal slots, and a sample inside slot a overwrites
            // muestras[a], so the last sample seen in a slot sets that digit.
            if (j * intervaloMuestreo <
                (a + 1) * periodoMuestreo / M +
                periodoMuestreo * c2) {

              // The cast truncates toward zero, so a sample of 0.9 counts as digit 0.
              muestras[a] = (int) vt[j];
            }
            else {
              // A sample beyond the current slot moves on to the next digit; once past the M-th
              // slot, further samples of the period are ignored.
              a = a + 1;
              if (a < M) {
                muestras[a] = (int) vt[j];
              }
            }
          }
          j = j + 1;
        }

//Restauración de la señal.
// En este punto lo que hacemos es transformar la cadena de bits (muestras) en un número (m3) contenido en los niveles totales, y mantenerlo durante el tiempo de muestra.

        double m3 = 0;
        // Digits are read most significant first: with tipo 2 and muestras [0,1,1,0], m3 = 4 + 2 =
        // 6, so realin gets 6 × 1.111 + 0 ≈ 6.667.
        for (int h = 0; h < M; h++) {
          if (muestras[h] != 0) {
            m3 = m3 + muestras[h] * Math.pow(tipo, M - h - 1);
          }
        }
        // The level is held from the start of the period for tiempoMuestra only; the later samples
        // of the period keep the zero of the freshly allocated realin.
        while (k * intervaloMuestreo <
               periodoMuestreo * c2 + tiempoMuestra) {
          if (k < puntos) {
            realin[k] = delta * m3 + limiteMin;
          }
          k = k + 1;
        }

        c2 = c2 + 1;
        // A fresh digit array for each period stops digits of the previous period from staying in
        // slots that receive no sample.
        muestras = new int[M];
      }

      TransformadaDeFourier tf = new TransformadaDeFourier();
      // Real-only input, with the imaginary part passed as null, over puntos points; the spectrum
      // lands in realout and imagout.
      boolean aux = tf.FFT(puntos, false, realin, null, realout, imagout);
      if (aux == false) {
        System.exit(0);
      }
    }
    else {
      // With nothing connected, the buffers are cleared at the current size, and the downstream
      // call below still runs, so later components see the empty signal.
      realin = new double[puntos];
      imagin = new double[puntos];
      realout = new double[puntos];
      imagout = new double[puntos];
    }

    Conector co = (Conector) conector1[0].ObtenerComponenteConectado();
    if (co != null) {
      co.ObtenerPropio().CogerSeñal();
    }
  }

  /**
   * Draws the icon offset from the element position, and a frame when selected. It then draws a
   * line from the icon centre, snapped to the palette raster, to the movable input connector, with
   * the name below.
   */
  public void PintarComponente(Graphics g) {
    Image img = new ImageIcon(marco.getArchivosPropios().getResource(
        nombreIcono)).getImage();
    g.drawImage(img, ObtenerPosicionElemento().x - 6,
                ObtenerPosicionElemento().y + 5, img.getWidth(this),
                img.getHeight(this), this);
    setToolTipText(descripcion);
    if (activado == true) {
      Point p = ObtenerPosicionElemento();
      g.setColor(Color.black);
      g.drawRect(p.x - 9, p.y + 2, ObtenerTamanoComponente().x + 5,
                 ObtenerTamanoComponente().y + 5);
    }
    // The cast requires any parent to be a Paleta; a null parent only skips the raster snapping.
    Paleta paleta = (Paleta) getParent();
    Point p = new Point();
    p.x = getX() + ObtenerAnchoIcono()/2 ;

    p.y = getY() + ObtenerAlturaIcono()/2 ;

    if (paleta != null) {
      p = paleta.AlinearPuntoToRaster(p);
    }
    Point pc1 = conector[0].ObtenerPosicionConector();
    g.setColor(Color.black);
    g.drawLine(p.x, p.y, pc1.x + 3, pc1.y + 3);
    conector[0].PintarComponente(g);

    g.drawString(nombreComponente, p.x - 3, p.y + 30);

  }

  /**
   * Keeps the connected output's peer 3 pixels left of and 13 below the element position;
   * ConectarCon calls this after binding.
   */
  public void ActualizarPosicionesConectores() {
    int x, y;
    x = ObtenerPosicionElemento().x;
    y = ObtenerPosicionElemento().y;
    if (conector1[0].EstaConectado() == true) {
      conector1[0].ObtenerComponenteConectado().EstablecerPosicionComponente(x -
    	        3, y + 13);
 }
  }

  /**
   * The first call builds the dialog, centres it on screen and registers it with the frame; a
   * 400×300 dialog on a 1920×1080 screen lands at 760,390. Later calls only show dpf again.
   */
  public void EstablecerPropiedades() {
      if (flag == false) {
        Dimension tamano = Toolkit.getDefaultToolkit().getScreenSize();
        DialogoPropiedadesDecodificador dpd = new
            DialogoPropiedadesDecodificador(this, idioma[1]);
        Dimension dimension = dpd.getSize();
        dpf = dpd;
        dpd.setLocation( (tamano.width - dimension.width) / 2,
                        (tamano.height - dimension.height) / 2);
        obtenerMarco().anadirManejadorDialogo(dpd);
        dpd.setVisible(true);
        flag = true;
      }
      else if (flag == true) {
        dpf.setVisible(true);

      }
  }

  /**
   * Shows the connection dialog and reads resultadoDialogo once setVisible returns. A result of 0
   * binds the output connector to c and returns it, and -1 returns null at once. Any other value
   * returns null after refreshing connector positions.
   */
  public Componente ConectarCon(Componente c) {
    DialogoConectar dc;
    Conector cr = null;
    Dimension tamano = Toolkit.getDefaultToolkit().getScreenSize();
    dc = new DialogoConectar(this, idioma[1], true);
    dc.setLocation(tamano.width / 3, tamano.height / 3);
    dialogoConectar = dc;
    dialogoConectar.setVisible(true);

    if (resultadoDialogo == 0) {
      conector1[0].EstablecerConexionConComponente(c);
      cr = conector1[0];
    }

    if (resultadoDialogo == -1) {
      return null;
    }
    ActualizarPosicionesConectores();
    return cr;
  }

  /**
   * Passes the current output on to the downstream component without recomputing this decoder's
   * own signal.
   */
  public void PropagarSeñal() {
    Conector cr = (Conector) conector1[0].ObtenerComponenteConectado();
    if (cr != null) {
      cr.ObtenerPropio().CogerSeñal();
    }
  }

  /**
   * Unlinks the peers on both connector arrays and removes those connectors. It then drops this
   * component from the frame's container and dialog handler and disposes the dialog if it was
   * created, removing itself last. The parent must be a Paleta.
   */
  public void EliminarComponente() {
    Componente cr;
    Container c = getParent();
    setEnvioRemoto(false);
    for (int i = 0; i < conector.length; i++) {
      cr = conector[i].ObtenerComponenteConectado();
      if (cr != null) {
        cr.QuitarConexion(this);
      }
      c.remove(conector[i]);
    }
    for (int i = 0; i < conector1.length; i++) {
      cr = conector1[i].ObtenerComponenteConectado();
      if (cr != null) {
        cr.QuitarConexion(this);
      }
      c.remove(conector1[i]);
    }

    Paleta paleta = (Paleta) c;
    paleta.ObtenerManejadorMarco().contenedorComponentes.EliminarComponente(
        this);
    c.repaint();
    paleta.ObtenerManejadorMarco().quitarManejadorDialogo(dpf);
    if (dpf != null)
      dpf.dispose();

    c.remove(this);
    c.repaint();
  }

  public Conector[] ObtenerConectores() {
    return conector1;
  }

  public void paint(Graphics g) {
  }

  /**
   * Reports that this component has fixed connectors, the ones held in conector1.
   */
  public boolean TieneConectorFijo() {
    return true;
  }


  /**
   * Removes only the fixed output connectors from the container; the component and its movable
   * input stay.
   */
  public void retirarFijosDePaleta () {
	Container c = getParent();
	for (int i = 0; i < conector1.length; i++) {
	  c.remove(conector1[i]);
	}	
	
  }
  
   /**
    * Genera un informe acerca del componente.
    */

   public void ObtenerInforme(PrintStream out) {
     // Writes an HTML table: a header row with the component name, a row with the text idioma[6]
     // followed by the digit base tipo, and a row with the description.
     out.println("<div align=\"center\">");

     out.println("<center>");
     

     out.println("<table border>");
     out.println("<tr bgcolor=#cccccc><th>" + ObtenerNombreComponente() +
                 "</th></tr>");

     out.println("<tr>");
     
     out.println("<th align=left>");
     
     out.println(idioma[ 6]+tipo + "<br>");
              
     out.println("</th></tr>");
     
     out.println("<tr>");

     out.println("<th colspan=\"2\"> " + ObtenerDescripcion() + "</th>");
     out.println("</tr>");

     out.println("</table>");
     out.println("<br>");
   }

   	/**
   	 * Copies the description, the report text and the six decoding settings from co, which must be
   	 * a Decodificador or the cast fails; connections and signal buffers are not copied.
   	 */
   	public void clonar(Componente co){
 	  Decodificador decodificador=(Decodificador) co;

 	  this.EstablecerDescripcion(decodificador.ObtenerDescripcion());
 	  this.EstablecerInforme(decodificador.ObtenerInforme());

 	 this.setTipo(decodificador.getTipo());
 	 this.setTiempoDeMuestra(decodificador.getTiempoDeMuestra());
 	 this.setPeriodoDeMuestreo(decodificador.getPeriodoDeMuestreo());
 	 this.setNiveles(decodificador.getNiveles());
 	 this.setLimiteMax(decodificador.getLimiteMax());
 	 this.setLimiteMin(decodificador.getLimiteMin());
   }

}
