package Componentes;

import Entorno.Dialogos.DialogoPropiedadesSalidaFichero;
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
 *  Archiva las señales de un ciruito en un fichero al que se asocia. 
 */
public class SalidaFichero extends ComponenteConConectorMovible  {
						
	private static final long serialVersionUID = 30L;
	private DialogoPropiedadesSalidaFichero dpo;			// Dialogo de propiedades
	private String fichero;									// Fichero asociado
		
			
	// Para el idioma *****************************************
	private int numPalabras= 6;							// Numero de textos para el idioma
																		    
	private int codigo= 21500;							// Codigo identificador.
	/**
	 * Slots 1 to 6 hold the texts for "21501" to "21506"; slot 0 is unused.
	 */
	private String idioma[]= new String[numPalabras+1]; 			    
	   																	   
	public void idioma() {                                                 
		for(int i=1;i<numPalabras+1;i++){                                  
			idioma[i]= new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));                 
		}                                                                  
	}                                                                        
	public void setIdioma(Marco m) {           
		marco=m;                                                          
		setIcon(nombreIcono);                                              
		idioma();   
		// Texts 4 to 6 label the popup menu and text 1 names the component.
		menuEmergente1 = idioma[4];						// Opcion 1.
		menuEmergente2 = idioma[5];						// Opcion 2.
		menuEmergente3 = idioma[6];						// Opcion 3.
		nombreComponente= idioma[1];					// Nombre del componente.
	}                                           
    //*********************************************************
		
	 // Devulve la direccion del DialogoPropiedadesSalidaFichero.
	 public DialogoPropiedadesSalidaFichero getDialogo() {
	  		return dpo; 
	 }
	 
	 /** 
     *  Metodo que establece un nombre para el fichero.
     *	 @param s, nombre.
     */
	public void setFichero(String s) { fichero = new String(s); }
	 /** 
     *  Metodo que devulve el nombre del fichero.
     *  @return String, cadena con el nombre del fichero.
     */
	public String getFichero() { return fichero; } 

    /** 
     *  Constructor. 
     */  
	
	public SalidaFichero() {

		identificador = 13;
		nombreIcono = "Imagenes/filsa.gif";
	        nombreComponente = "Salida fichero";
	        ultimoClickSobreConector = new boolean[1];
	        conector = new ConectorMovible[1];
	        conector[0] = new ConectorMovible( this );
	        // Starts as an empty string rather than null, so getFichero returns a usable value
	        // before any file is associated.
	        fichero = new String(); 
        	
        	// Sized with whatever puntos holds at construction; CogerSeñal replaces all four
        	// arrays once a source is connected.
        	realout = new double[puntos];
			imagout = new double[puntos];
	        realin  = new double[puntos];
			imagin  = new double[puntos];
	
  	} 

  	/** 
     *  Metodo irrevelante. 
     */
  	public Conector[] ObtenerConectores() {return null;} 

 	/** 
     *  Metodo para mostrar propiedades del componente por pantalla. 
     */
  	public void EstablecerPropiedades() {

  		// Unlike the oscilloscope, this dialog is offered even with nothing connected. It is built
  		// once and afterwards only shown again.
  		if (!flag) {                                          
  			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
  			
  			Marco marco = ((Paleta)getParent()).ObtenerManejadorMarco();
		  		
	  		dpo = new DialogoPropiedadesSalidaFichero(	this,
	  														idioma[1]);
			flag = true;
			Dimension d = dpo.getPreferredSize();
	  		// Centres the dialog: a 1024x768 screen and a 300x200 dialog give (362, 284).
	  		dpo.setLocation((int) (dim.width-d.getWidth())/2, 
					    (int) (dim.height-d.getHeight())/2); 
				  	
	  		// Registered so that EliminarComponente can unregister it.
	  		marco.anadirManejadorDialogo(dpo);
	  		dpo.setVisible(true);
  		}
  		else {
  			if (flag) dpo.setVisible(true);
  		}
  		
  	} 
  	

 	/** 
     *  Metodo que representa el componente por pantalla. 
     *  @param g 
     */
  	public void PintarComponente(Graphics g) {
  		
  		Paleta p = ((Paleta)getParent());
  		setToolTipText(descripcion);

  		Point pos_act = new Point();
  		pos_act.x= getX() + ( ObtenerAnchoIcono() / 2 );
  		pos_act.y= getY() + ( ObtenerAlturaIcono() / 2 );
  					
  		if(p != null)
  			pos_act=p.AlinearPuntoToRaster(pos_act); 
  		// The link runs from the icon centre, snapped to the raster when there is a parent, to the
  		// connector shifted 3 pixels on both axes.
  		Point pos_in= conector[0].ObtenerPosicionConector();
  					
  		g.setColor(Color.black); 
  		g.drawLine(pos_act.x, pos_act.y, pos_in.x+3, pos_in.y+3);											
  			
  		conector[0].PintarComponente(g);
  			
  		if (activado) {
  			Point pos= ObtenerPosicionElemento();																	
  			g.setColor(Color.black); 
  			g.drawRect(pos.x-3, pos.y-3, ObtenerTamanoComponente().x+5, ObtenerTamanoComponente().y+5 );		
  		}  			

  		g.drawString(nombreComponente, pos_act.x+6,pos_act.y+30);
  	
 	} 
	
 	/** 
     *  Metodo irrevelante. 
     */	
  	public void PropagarSeñal() { return; } 
	
	 /** 
     *  Metodo que cambia los datos de este componente a los de su conector.
     */
  	public void CogerSeñal() {
	
  		Conector c1 = (Conector)conector[0].ObtenerComponenteConectado(); 

  		if (c1 != null) {				
  			Componente comp = c1.ObtenerPropio();				
  			// All sampling data and the time and frequency arrays come from the source component.
  			// When nothing is connected the previous values stay.
  			puntos = comp.ObtenerPuntos(); 	  			  			
	  		intervaloMuestreo = comp.ObtenerIntervaloMuestreo();
	  		puntosDeRelleno = comp.ObtenerPuntosDeRelleno();	  		
  			imagin = comp.ObtenerMatrizTiempoImaginaria();
  			realin = comp.ObtenerMatrizTiempoReal();                      
  			realout = comp.ObtenerMatrizReal();              
  			imagout = comp.ObtenerMatrizImaginaria(); 			
		}
	
  	}
		
 		
 	/** 
     *  Metodo irrevelante. 
     */
	public Componente ConectarCon(Componente comp) {return null;} 
	
 	/** 
 	*  Metodo que genera ecriba el codigo HTML que representa el componente y sus propiedades en un fichero HTML. 
 	*/
 	 public void ObtenerInforme( PrintStream out ) {
 	    
		// Nothing is written unless a source is connected.
		if( conector[0].ObtenerComponenteConectado() != null ) {
  			
  			//Creo una tabla HTML
			out.println("<div align=\"center\">");
			out.println("<center>");
			out.println("<table border>");
			
			// Los datos de la tabla
			out.println("<tr bgcolor=#cccccc><th>" + ObtenerNombreComponente() + "</th></tr>");
		 			  
			out.println("<tr>");													   
			out.println("<th colspan=\"2\"> " + ObtenerDescripcion() + "</th>");	   
       
	        /* Cierro la tabla */
	        out.println("</tr>");
	        out.println("</table>");
	        out.println("</center>");
	        out.println("</div>");

  		}
         
 	}
 	
 	//Función irrelevante.
	public void ActualizarPosicionesConectores() { return; }

	 /** 
     *  Metodo que elimina el componente de la Paleta. 
     *  Previamente elimina sus conexiones.
     */
  	 public void EliminarComponente() {
		    
		// The parent must be a Paleta for the casts below. Connections are dropped on both sides
		// first. Then come the component container entry, the dialog registration and the dialog
		// itself, and finally the component.
		Container c= this.getParent(); // Busca el contenedor del componente 
		this.setEnvioRemoto(false);

		for( int i = 0; i < this.conector.length; i++) {
			    
			Componente comp= conector[i].ObtenerComponenteConectado();

			if( comp != null ) 
				comp.QuitarConexion( this );
			c.remove(conector[i]);
			    
		} 

	    ((Paleta)c).ObtenerManejadorMarco().contenedorComponentes.EliminarComponente(this );
	    c.repaint();
				
	    ((Paleta)c).ObtenerManejadorMarco().quitarManejadorDialogo(dpo);
		if (dpo!=null) dpo.dispose();
			
		c.remove(this);
		c.repaint();
	    
	 } 

	 /** 
     *  Metodo que indica si el componente tiene conector movible. 
     *  @return boolean
     */
	public boolean TieneConectorMovible() { return true; }

	 /** 
     *  Metodo que devuelve el conector del componente. 
     *	 @return ConectorMovible[], conectores del componente.
     */
	public ConectorMovible[] ObtenerConectorMovible()   { return conector; } 
										
    /** 
    *  Funcion que clona un componente.
    */
	public void clonar( Componente c ) {
    	
  		// c must be a SalidaFichero, or the cast throws. Besides the description and the report,
  		// the file name is copied too; a null name makes setFichero throw NullPointerException.
  		SalidaFichero cs = (SalidaFichero)c;
  		EstablecerDescripcion( cs.ObtenerDescripcion() );
  		EstablecerInforme( cs.ObtenerInforme() );
  		setFichero( cs.getFichero() );

    }

	/**
	 * There is only a movable input connector; ObtenerConectores returns null.
	 */
	public boolean TieneConectorFijo() { return false; }

}
