package Componentes;

import Entorno.Dialogos.DialogoInformacion;
import Entorno.Dialogos.DialogoPropiedadesOsciloscopio;
import Entorno.Marco;
import Entorno.Swing.Paleta;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.PrintStream;

/** 
*  Representa a un osciloscopio real
*/
public class Osciloscopio extends ComponenteConConectorMovible  {
						
	private static final long serialVersionUID = 29L;		// Para serialización.				
						
	private DialogoPropiedadesOsciloscopio dpo;				// Dialogo de propiedades.
	private String nombreImagen;							// Nombre de la imagen.
	private String nombreImagen2;							// Nombre de la imagen2.
	
	// Para el idioma *****************************************
	private int numPalabras= 9;						// Numero de textos para el idioma
																		    
	private int codigo= 21300;							// Codigo identificador.
	/**
	 * Slot 0 is never filled; idioma() fills slots 1 to numPalabras, so with codigo 21300 the keys
	 * looked up are "21301" to "21309".
	 */
	private String idioma[]= new String[numPalabras+1]; 			    
	   																	   
	public void idioma() {                                                 
		for(int i=1;i<numPalabras+1;i++){                                  
			// Needs marco to be set first; setIdioma assigns it before calling this.
			idioma[i]= new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));                 
		}                                                                  
	}                                                                        
	public void setIdioma(Marco m) {           
		marco=m;                                                          
		setIcon(nombreIcono);                                              
		idioma();   
		// Texts 7 to 9 label the popup menu and text 1 names the component, replacing the default
		// name set in the constructor.
		menuEmergente1 = idioma[7];						// Opcion 1.
		menuEmergente2 = idioma[8];						// Opcion 2.
		menuEmergente3 = idioma[9];						// Opcion 3.
		nombreComponente= idioma[1];					// Nombre del componente.
	}                                           
    //*********************************************************
	  
	 // Devulve la direccion del DialogoPropiedadesOsciloscopio.
	 public DialogoPropiedadesOsciloscopio getDialogo() {
	  		return dpo; 
	 }
	 
     /** 
     *  Constructor. 
     */
	
	public Osciloscopio() {

		identificador = 0;
		nombreIcono = "Imagenes/salida.gif";
		nombreComponente = "Osciloscopio";
		ultimoClickSobreConector = new boolean[1];
		conector = new ConectorMovible[1];
		conector[0] = new ConectorMovible( this ); 
	
  	} 

  	/** 
    *  Función Irrelevante. 
    */
  	public Conector[] ObtenerConectores() {return null;} 

 	/** 
    *  Metodo para mostrar propiedades del componente. 
    */
  	public void EstablecerPropiedades() {

		// The properties dialog is only offered when a source is on the input connector; otherwise
		// an information dialog built from texts 2 and 3 is shown.
		if(conector[0].ObtenerComponenteConectado() != null)	{
  			// flag makes the dialog be built only once; later calls show the same instance again.
  			if (!flag) {							
		  		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		  		
		  		Marco marco = ((Paleta)getParent()).ObtenerManejadorMarco();

		  		dpo = new DialogoPropiedadesOsciloscopio(	conector[0], 
		  													this,
		  													marco,
		  													idioma[1]);
		  												
				flag = true;	
		  		Dimension d = dpo.getPreferredSize();
		  		// Centres the dialog on screen: a 1280x1024 screen and a 400x300 dialog give (440,
		  		// 362).
		  		dpo.setLocation((int) (dim.width-d.getWidth())/2,
					    (int) (dim.height-d.getHeight())/2); 
		  				  	
		  		// Registered so that EliminarComponente can remove it again through
		  		// quitarManejadorDialogo.
		  		marco.anadirManejadorDialogo(dpo);		  								
			  	dpo.setVisible(true);
				
				} // Fin if.
			else { 								
				if (flag) dpo.setVisible(true);
		  	}  //fin else.
  		} // fin if.
  		else {	
  			obtenerMarco().setDialogoInformacion(new DialogoInformacion(obtenerMarco(),
				                                                          idioma[2],
				                                                          idioma[3]));
		  	obtenerMarco().getDialogoInformacion().setVisible(true);
  
  		}
  	} //fin propiedades().

		
	 /** 
     *  Metodo que dibuja el componente.
     *
     *  @param g Objeto para dibujar.  Por referencia.
     */
  	public void PintarComponente(Graphics g) {
  		
  		Paleta p = ((Paleta)getParent());
  		setToolTipText(descripcion);

  		Point pos_act = new Point();
  		// Centre of the icon, snapped to the palette raster when there is a parent. The link is
  		// drawn from here to the connector position shifted 3 pixels on both axes.
  		pos_act.x = getX() + ( ObtenerAnchoIcono() / 2 );
  		pos_act.y = getY() + ( ObtenerAlturaIcono() / 2 );
  		
  		if(p != null)
  			pos_act = p.AlinearPuntoToRaster(pos_act); 
  		Point pos_in = conector[0].ObtenerPosicionConector();
  					
  		g.setColor(Color.black); 
  		g.drawLine(pos_act.x, pos_act.y, pos_in.x + 3, pos_in.y + 3);							
  			
  		conector[0].PintarComponente(g); 
  			
  		if (activado) { 
  			Point pos = ObtenerPosicionElemento();																			
  			g.setColor(Color.black); 
  			// The selection frame starts 3 pixels left of and above the element and is 5 pixels
  			// larger than its size.
  			g.drawRect(pos.x - 3, pos.y - 3, ObtenerTamanoComponente().x + 5, ObtenerTamanoComponente().y + 5 );		
  		}
  			
  		g.drawString(nombreComponente, pos_act.x+6, pos_act.y+30);
  	
 	} // fin PintarComponente.

		
 	/** 
     *  Metodo irrevelante. 
     */
  	public void PropagarSeñal() { return; }

	 /** 
     *  Metodo que propaga una señal a traves del componente.
     */
  	public void CogerSeñal() {
	
		Conector c1 = (Conector)conector[0].ObtenerComponenteConectado(); 

		if(c1 != null ) { 

			// Only the point count is taken from the source; with no source the previous value
			// stays.
			puntos = c1.ObtenerPropio().ObtenerPuntos();
			
		} 

		if (dpo!=null) 
	        dpo.restaurar();	

		// In EstablecerPropiedades, flag is set only after dpo has been assigned.
		if (flag) 
  	        dpo.repaint();

	} // fin CogerSeñal.

		
 	/** 
     *  Función Irrelevante. 
     */
	public Componente ConectarCon(Componente comp) {
		
		return null;
		
	} // fin ConectarCon().

		
 	/** 
     *  Metodo que establece el informe.
     *
     *  @param out Fichero donde se escribe.  Por referencia.
     */  
 	 public void ObtenerInforme( PrintStream out ) {
 	    
		// Nothing is written when no source is connected.
		if (conector[0].ObtenerComponenteConectado() != null) {
  			
  			//Creo una tabla HTML.
			out.println("<div align=\"center\">");
			out.println("<center>");
			out.println("<table border>");
			
			// Los datos de la tabla.
			out.println("<tr bgcolor=#cccccc><th>" + ObtenerNombreComponente() + "</th><th>"+idioma[4]+"</th></tr>");
	 		out.println("<tr>");
			out.println("<th> "+idioma[5]+"</th>");
			out.println("<th align=left>");
			// Image names are stored without an extension and ".gif" is appended here. The row
			// labelled by text 5 shows nombreImagen2 and the row labelled by text 6 shows
			// nombreImagen.
			out.println("<img src=\"" + ObtenerNombreImagen2()+ ".gif" + "\"" + 
																	   ">" +
																	   "</th>" +
																	   "</tr>");
			out.println("<tr>");
			out.println("<th> "+idioma[6]+"</th>");
			out.println("<th align=left>");
			out.println("<img src=\"" + ObtenerNombreImagen() + ".gif" + "\"" + 
																	   ">" + 
																	   "</th>" +
																	   "</tr>");
			
			out.println("<tr>");													   
			out.println("<th colspan=\"2\"> " + ObtenerDescripcion() + "</th>");	   
       
	        /* Cierro la tabla */
	        out.println("</tr>");
	        out.println("</table>");
	        out.println("</center>");
	        out.println("</div>");

  		}

 	} //fin ObtenerInforme()

	public void ActualizarPosicionesConectores() { return; }

	 /** 
     *  Metodo que elimina el componente de la paleta 
     */
  	 public void EliminarComponente() {
		    
		// The parent must be a Paleta, or the casts below fail. Connections are dropped on both
		// sides before the component leaves the component container. The dialog, if any, is
		// disposed before the component itself is removed.
		Container c   = this.getParent(); // Busca el contenedor del componente 
		this.setEnvioRemoto(false);

		for ( int i = 0; i < this.conector.length; i++) {
			    
			Componente comp = conector[i].ObtenerComponenteConectado();

			if( comp != null ) 
				comp.QuitarConexion( this );
			c.remove(conector[i]);
			    
		} // fin for.

        ((Paleta)c).ObtenerManejadorMarco().contenedorComponentes.EliminarComponente(this );
	    c.repaint();
				
	    ((Paleta)c).ObtenerManejadorMarco().quitarManejadorDialogo(dpo);
		if (dpo!=null) dpo.dispose();
			
		c.remove(this);
		c.repaint();
	    
	} // fin EliminarComponente.

	 /** 
     *  Función que indica si el componente tiene conector movible 
     */
	public boolean TieneConectorMovible() { 
	    return true;
	} // fin TieneConectorMovible().

	 /** 
     *  Función que devuelve el conector.
     *  @return Este componente.
     */
	public ConectorMovible[] ObtenerConectorMovible()   {
		// Returns the internal array itself, so changing its entries changes this component's
		// connectors.
		return conector;
	} // fin ObtenerConectorMovibles.
	
	 /** 
     *  Metodo que coloca el nombre de la imagen.
     *
     *  @param S cadena que contiene el nombre de la imagen.
     */
    public void EstablecerNombreImagen(String S) { nombreImagen= S; }

     /** 
     *  Metodo para obtener el nombre de la imagen.
     * 
     *  @return cadena String.
     */
     public String ObtenerNombreImagen() { return nombreImagen; }

     /** 
     *  Metodo que coloca el nombre de la imagen2.
     *
     *  @param S cadena que contiene el nombre de la imagen2.
     */ 
     public void EstablecerNombreImagen2( String S ) { nombreImagen2= S ; }

     /** 
     *  Metodo para obtener el nombre de la imagen2.
     * 
     *  @return cadena String.
     */
     public String ObtenerNombreImagen2() { return nombreImagen2; }

    /** 
    *  Función para clonar un objeto. 
    */
	public void clonar( Componente c ) {
    	
	// c must be an Osciloscopio, or the cast throws ClassCastException. Only the description and
	// the report are copied; the image names and the dialog stay with the source.
	Osciloscopio cs = (Osciloscopio)c;

   		EstablecerDescripcion( cs.ObtenerDescripcion() );
   		EstablecerInforme( cs.ObtenerInforme() );
   
    } // fin clonar().

	/**
	 * There is no fixed connector, which is why ObtenerConectores returns null.
	 */
	public boolean TieneConectorFijo() { return false; }

} //fin class Osciloscopio.
