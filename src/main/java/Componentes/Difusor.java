/*
 * Fans one signal out to up to four components. CogerSeñal takes the sizes and the four time and
 * spectrum arrays of the component on its movable input and hands them on unchanged. It then makes
 * each component on its four fixed output connectors pull. ConectarCon picks which output a new
 * link uses from the connection dialog's result, and PropagarSeñal pushes only to the output
 * chosen last. setIdioma must run before the dialogs, the painting or the report, since it sets
 * marco and the idioma texts.
 */
package Componentes;

import Entorno.Dialogos.DialogoConectar;
import Entorno.Dialogos.DialogoPropiedadesDifusor;
import Entorno.Marco;
import Entorno.Swing.Paleta;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.PrintStream;

import javax.swing.ImageIcon;

public class Difusor
    extends ComponenteConConectorMovible {

  private static final long serialVersionUID=22L;
  /**
   * Four fixed outputs, indexed 0 to 3 in the same way as the connection dialog's result.
   */
  private Conector conector1[];
  /**
   * Properties dialog, null until EstablecerPropiedades first runs; EliminarComponente disposes it
   * only when set.
   */
  private DialogoPropiedadesDifusor dpd;

  /**
   * Sirve para establecer el texto que queremos poner de cada una de las diferentes leguas
   * (idiomas)  y el numero de palabras (numPalabras) que usaremos
   */
    	private int numPalabras=6;
	/**
	 * Text keys 20601 to 20606 fill idioma slots 1 to 6; slot 0 stays null.
	 */
	private int codigo=20600;    	
	private String idioma[]= new String[numPalabras+1];
 /**
      * Asigna los datos relacionados con la lengua al objeto idioma String
      */ 	
   public void idioma(){
	   	 for (int i=1; i<numPalabras+1;i++)
	   	 idioma[i]=new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));  	   		
   }  
 
  /**
   * Sets marco, which both idioma() and icon loading read, so this must come before painting and
   * dialogs.
   */
  public void setIdioma(Marco marco){
	    this.marco=marco;
	    setIcon(nombreIcono);
	    idioma();
	   
	    menuEmergente1=idioma[4];
	    menuEmergente2=idioma[5];
	    menuEmergente3=idioma[6];
	  

	    nombreComponente=idioma[1];
      }
 
  public DialogoPropiedadesDifusor getDialogo() {
    return dpd;
  }

  /**
   * Two-point zero buffers give the arrays a size before any input is connected.
   */
  public Difusor() {
    ultimoClickSobreConector = new boolean[1];
    identificador = 3;
    nombreIcono = "Imagenes/difusor.gif";

    nombreComponente = "Difusor";

    conector = new ConectorMovible[1];
    conector[0] = new ConectorMovible(this);

    conector1 = new Conector[4];
    conector1[0] = new Conector(this);
    conector1[1] = new Conector(this);
    conector1[2] = new Conector(this);
    conector1[3] = new Conector(this);
    intervaloMuestreo = 0;
    puntos = 2;
    realout = new double[puntos];
    imagout = new double[puntos];
    realin = new double[puntos];
    imagin = new double[puntos];

  }

  public ConectorMovible[] ObtenerConectorMovible() {
    return conector;
  }

  /**
   * Draws the icon, and a frame when activado. It then draws a line from the raster-snapped icon
   * centre to the movable input connector, with the name below.
   */
  public void PintarComponente(Graphics g) {

Image img = new ImageIcon(marco.getArchivosPropios().getResource(
    nombreIcono)).getImage();
    g.drawImage(img, ObtenerPosicionElemento().x - 6,
                ObtenerPosicionElemento().y + 5, img.getWidth(this),
                img.getHeight(this), this);
    if (activado == true) {
      Point p = ObtenerPosicionElemento();
      g.setColor(Color.black);
      g.drawRect(p.x - 9, p.y + 2, ObtenerTamanoComponente().x + 5,
                 ObtenerTamanoComponente().y + 5);

    }
    Paleta paleta = (Paleta) getParent();
    Point p = new Point();
    p.x = getX() + ObtenerAnchoIcono() / 2;

    p.y = getY() + ObtenerAlturaIcono() / 2;

    if (paleta != null) {
      p = paleta.AlinearPuntoToRaster(p);
    }
    Point pc1 = conector[0].ObtenerPosicionConector();
    g.setColor(Color.black);
    g.drawLine(p.x, p.y, pc1.x + 3, pc1.y + 3);
    conector[0].PintarComponente(g);
    g.drawString(nombreComponente, p.x + 6, p.y + 30);
  }

  /**
   * Unlinks the peers on the input and on all four outputs and removes those connectors. It then
   * drops the component from the frame's registry and dialog handler, disposing dpd only when it
   * exists; the parent must be a Paleta.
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
    paleta.ObtenerManejadorMarco().quitarManejadorDialogo(dpd);
    if (dpd != null)
      dpd.dispose();
    c.remove(this);
    c.repaint();
  }

  /**
   * The four outputs sit 16 pixels apart below the icon, at x-3, x+13, x+29 and x+45, all at y+13;
   * only connected ones are moved.
   */
  public void ActualizarPosicionesConectores() {
    int x, y;
    x = ObtenerPosicionElemento().x;
    y = ObtenerPosicionElemento().y;
    if (conector1[0].EstaConectado() == true) {
      conector1[0].ObtenerComponenteConectado().EstablecerPosicionComponente(x -
          3, y + 13);

    }
    if (conector1[1].EstaConectado() == true) {
      conector1[1].ObtenerComponenteConectado().EstablecerPosicionComponente(x + 13,
          y + 13);
    }
    if (conector1[2].EstaConectado() == true) {
      conector1[2].ObtenerComponenteConectado().EstablecerPosicionComponente(x + 29,
          y + 13);

    }
    if (conector1[3].EstaConectado() == true) {
      conector1[3].ObtenerComponenteConectado().EstablecerPosicionComponente(
          x + 45, y + 13);

    }
  }

  /**
   * The first call builds the dialog at a third of the screen width and height (640,360 on
   * 1920×1080) and registers it through the palette's frame handler. Later calls only show the
   * stored dialog again.
   */
  public void EstablecerPropiedades() {
      if (flag == false) {
        Dimension tamano = Toolkit.getDefaultToolkit().getScreenSize();
        DialogoPropiedadesDifusor dpd = new DialogoPropiedadesDifusor(this, idioma[ 1]);
        dpd.setLocation(tamano.width / 3, tamano.height / 3);
        this.dpd = dpd;

        ( (Paleta) getParent()).ObtenerManejadorMarco().anadirManejadorDialogo(
            dpd);
        flag = true;
        dpd.setVisible(true);

      }

      else if (flag == true) {
        dpd.setVisible(true);

      }
  }

  /**
   * Takes the source's arrays as they are returned, with no processing of its own, so every output
   * reads the same data; connected outputs then pull in index order 0 to 3.
   */
  public void CogerSeñal() {

    Conector c = (Conector) conector[0].ObtenerComponenteConectado();

    if (c != null) {

      Componente fuente = c.ObtenerPropio();
      this.puntos = fuente.ObtenerPuntos();
      this.intervaloMuestreo = fuente.ObtenerIntervaloMuestreo();
      this.puntosDeRelleno = fuente.ObtenerPuntosDeRelleno();
      imagin = fuente.ObtenerMatrizTiempoImaginaria();
      realin = fuente.ObtenerMatrizTiempoReal();
      realout = fuente.ObtenerMatrizReal();
      imagout = fuente.ObtenerMatrizImaginaria();
      for (int i = 0; i < 4; i++) {
        Conector co = (Conector) conector1[i].ObtenerComponenteConectado();
        if (co != null) {
          co.ObtenerPropio().CogerSeñal();
        }
      }
    }

    else {
      // With no input, the buffers are zeroed at the current size and, unlike the connected case,
      // the outputs are not asked to pull.
      realin = new double[puntos];
      imagin = new double[puntos];
      realout = new double[puntos];
      imagout = new double[puntos];
    }

  }

  /**
   * The dialog result picks the output: 0 to 3 bind c to that connector and return it, and -1
   * returns null. The dialog title is the fixed text "Difusor", not an idioma entry.
   */
  public Componente ConectarCon(Componente c) {
    Conector cr = null;
    DialogoConectar dc;

    Dimension tamano = Toolkit.getDefaultToolkit().getScreenSize();

    dc = new DialogoConectar(this, "Difusor", true);
    dc.setLocation(tamano.width / 3, tamano.height / 3);
    dialogoConectar = dc;

    dialogoConectar.setVisible(true);
    if (resultadoDialogo == 0) {
      conector1[0].EstablecerConexionConComponente(c);
      cr = conector1[0];
    }
    if (resultadoDialogo == 1) {
      conector1[1].EstablecerConexionConComponente(c);
      cr = conector1[1];
    }

    if (resultadoDialogo == 2) {
      conector1[2].EstablecerConexionConComponente(c);
      cr = conector1[2];

    }
    if (resultadoDialogo == 3) {
      conector1[3].EstablecerConexionConComponente(c);
      cr = conector1[3];

    }
    if (resultadoDialogo == -1) {
      return null;
    }
    ActualizarPosicionesConectores();
    return cr;
  }

  public void PropagarSeñal() {

    // resultadoDialogo queda del ultimo dialogo de conexion. Con el -1 de uno cancelado no se
    // conecto ninguna salida y no hay nada que propagar.
    if (resultadoDialogo == -1) {
      return;
    }
    // Indexes with the latest dialog result, so only the output chosen in the most recent
    // connection receives the signal.
    Conector cr = (Conector) conector1[resultadoDialogo].
        ObtenerComponenteConectado();
    if (cr != null) {
      cr.ObtenerPropio().
          CogerSeñal();
    }
  }

  public void paint(Graphics g) {
  }

  public Conector[] ObtenerConectores() {

    return conector1;
  }

  public boolean TieneConectorFijo() {
    return true;
  }

  /**
   * Removes only the four fixed outputs from the container; the component itself stays.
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
		// Writes an HTML table with the component name as the header and the description as a
		// second row.
		out.println("<div align=\"center\">");
		out.println("<center>");

		out.println("<table border>");
		out.println("<tr bgcolor=#cccccc><th>" + ObtenerNombreComponente()
				+ "</th></tr>");
		out.println("<th align=left>" + ObtenerDescripcion() + "</th>");

		out.println("</table>");
		out.println("</center>");
		out.println("</div>");

	}

	/**
	 * Hace un clon de un componente.
	 * 
	 * @param co
	 *            componente que se va a clonar.
	 */
	public void clonar(Componente co) {
		// Copies only the description and report text, since no other settings exist here; the
		// cast requires co to be a Difusor.
		Difusor difusor = (Difusor) co;
		EstablecerDescripcion(difusor.ObtenerDescripcion());
		EstablecerInforme(difusor.ObtenerInforme());

	}

}
