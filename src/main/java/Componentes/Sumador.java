package Componentes;

import Entorno.Dialogos.DialogoConectar;
import Entorno.Dialogos.DialogoInformacion;
import Entorno.Dialogos.DialogoPropiedadesSumador;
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

/** 
*  Representa un Sumador continuo. 
*/
public class Sumador extends ComponenteConConectorMovible {

 	private static final long serialVersionUID = 31L;
										
	private int tipoInforme = 1;							// Tipo de informe
	/**
	 * Holds the single fixed output connector, while conector holds the two movable inputs.
	 */
	private Conector conector1[];						// Para el conector fijo
	private TransformadaDeFourier fft=					// Clase para la FFT.
						new TransformadaDeFourier();	
	private DialogoPropiedadesSumador dpd;
	
	// Para el idioma *****************************************
	private int numPalabras= 7;							// Numero de textos para el idioma
																		    
	private int codigo= 21400;							// Codigo identificador.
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
		menuEmergente1 = idioma[4];						// Opcion 1.
		menuEmergente2 = idioma[5];						// Opcion 2.
		menuEmergente3 = idioma[6];						// Opcion 3.
		nombreComponente= idioma[1];					// Nombre del componente.
	}                                           
    //*********************************************************
		
	// Devulve la direccion del DialogoPropiedadesSumador
	public DialogoPropiedadesSumador getDialogo() {
	  		return dpd; 
	 }
			
    /** 
    *  Constructor 
    */								   								   
	public Sumador() {
                        		
		// One entry per movable input connector.
		ultimoClickSobreConector = new boolean[2];
		identificador = 4;
		nombreIcono = "Imagenes/sumador.gif";
		nombreComponente = "Sumador";
		conector = new ConectorMovible[2]; 
		conector[0] = new ConectorMovible( this );
		conector[1] = new ConectorMovible( this );
        
		conector1 = new Conector[1];
		conector1[0] = new Conector( this );
	
		intervaloMuestreo = 0;  
		// Starts with 2 points so the four arrays are not empty before a signal arrives.
		puntos = 2; 
	
		realin = new double[puntos];
		imagin = new double[puntos];

		realout = new double[puntos];
		imagout = new double[puntos];
		
  	} 

 	/**  
     *  Devuelve los conectores del componente. 
     *  @return ConectorMovible[].
     */
  	public ConectorMovible[] ObtenerConectorMovible() { return conector; } 

 	/** 
     *  Permite regoger las señales de entrada al componente. 
     */
  	public void CogerSeñal() {
		    
		Conector c1= (Conector)conector[0].ObtenerComponenteConectado();
		Conector c2= (Conector)conector[1].ObtenerComponenteConectado(); 
			
		// Both inputs must be connected; otherwise the arrays are reset below and nothing is
		// passed downstream.
		if( c1!=null && c2!=null ) { 
			
  			Componente comp1 = c1.ObtenerPropio();
  			// The point count, the padding and the sampling interval are all taken from the first
  			// input.
  			puntos = comp1.ObtenerPuntos();
  			puntosDeRelleno = comp1.ObtenerPuntosDeRelleno();
  			
			double Re1[] = comp1.ObtenerMatrizTiempoReal();
			double Im1[] = comp1.ObtenerMatrizTiempoImaginaria();
			intervaloMuestreo = comp1.ObtenerIntervaloMuestreo(); 
		
			// New arrays are zero-filled, so if the inputs do not match the output stays all
			// zeros.
			realin = new double[puntos];
		    imagin = new double[puntos];
		    realout = new double[puntos];
		    imagout = new double[puntos];
				
		   	Componente comp2 = c2.ObtenerPropio(); 
				
  			// The inputs are only added when both have the same point count and sampling interval.
  			// For example, 8 points at 0.5 and 16 points at 0.5 leave eight zeros, which are still
  			// passed downstream.
  			if(puntos == comp2.ObtenerPuntos() && intervaloMuestreo == comp2.ObtenerIntervaloMuestreo()) {

				// Sums element by element, realin[i] = Re1[i] + Re2[i], and the same for the
				// imaginary part. Both source arrays need at least puntos entries.
				for( int i = 0; i < puntos; i++) 
  					realin[i] = Re1[i];
  				for( int i = 0; i <puntos; i++)
					imagin[i] = Im1[i];
  					
				double Re2[] = comp2.ObtenerMatrizTiempoReal();
				double Im2[] = comp2.ObtenerMatrizTiempoImaginaria();
				for( int i =0; i < puntos; i++ ) {
  					realin[i] = Re2[i] + realin[i];
  				}
  				for( int i =0; i < puntos; i++ ) {
 					imagin[i] = Im2[i] + imagin[i];
  				}
  					
				// La transformada de la suma va a realout e imagout. Si falla se avisa y el espectro
				// queda a cero.
				boolean todoOk = fft.FFT( puntos, false, realin, imagin, realout, imagout ); 
				if(!todoOk) {
					marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[7], idioma[1]));
					marco.getDialogoInformacion().setVisible(true);
				}
					  
			} 

			// There is only one output. The component there recomputes from this one, so changes
			// move down the chain.
			for( int i =0; i < 1; i++ )  { // Un conector de salida. 

				Conector c= (Conector)conector1[i].ObtenerComponenteConectado();
				if( c != null ) {
					c.ObtenerPropio().CogerSeñal();
				}
			}
							
		} 
		else {
			// With an input missing, the arrays are zeroed at the current length and nothing is
			// propagated.
			realin = new double[puntos];
		    imagin = new double[puntos];
		    realout = new double[puntos];
		    imagout = new double[puntos];
		}
 		
  	} 

	 /** 
     *  Metodo para imprimir el componente. 
     *
     *  @param g Objeto grafico para dibujar. 
     */
  	public void PintarComponente(Graphics g) { 
  		
		// The icon is loaded through marco on every paint, so marco must be set by setIdioma
		// before the first paint.
		Image imag1= (new ImageIcon(marco.getArchivosPropios().getResource(nombreIcono))).getImage();  
		g.drawImage( imag1, 
					ObtenerPosicionElemento().x-6, 
					ObtenerPosicionElemento().y+5, 
					imag1.getWidth(this), 
					imag1.getHeight(this), 
					this);
						
		setToolTipText(descripcion);		

		if (activado) {  					
			Point pos= ObtenerPosicionElemento();																
			g.setColor(Color.black); 
			// The frame offsets follow the image, which is drawn 6 pixels left of and 5 pixels
			// below the element position.
			g.drawRect(pos.x-9, pos.y+2,ObtenerTamanoComponente().x + 5, ObtenerTamanoComponente().y + 5 );
		}

  		Paleta p = ((Paleta)getParent());
		
  		Point pos_act= new Point();
  		pos_act.x= getX() + ( ObtenerAnchoIcono() / 2 );
  		pos_act.y= getY() + ( ObtenerAlturaIcono() / 2 );
  					
  		if(p != null)
  			pos_act=p.AlinearPuntoToRaster(pos_act); 
		Point pos_in1= conector[0].ObtenerPosicionConector(); 
		Point pos_in2= conector[1].ObtenerPosicionConector(); 

  			
  		g.setColor(Color.black); 
  		g.drawLine(pos_act.x,pos_act.y, pos_in1.x+3, pos_in1.y+3);
  		g.drawLine(pos_act.x,pos_act.y, pos_in2.x+3, pos_in2.y+3);
  			
		conector[0].PintarComponente(g); 
		conector[1].PintarComponente(g); 
			
		g.drawString(nombreComponente, pos_act.x-3,pos_act.y+30);
				
 	} 

    /** 
     *  Coloca el componente conectado a la salida junto a este componente. 
     */
  	public void ActualizarPosicionesConectores() {
  		
  		int x = ObtenerPosicionElemento().x;
		int y = ObtenerPosicionElemento().y;
  
  		if( conector1[0].EstaConectado() ) { 
  			Componente comp=conector1[0].ObtenerComponenteConectado();
 			// The output component is placed 3 pixels left of and 13 pixels below this element.
 			comp.EstablecerPosicionComponente(x-3,y+13);
		}
		  
  	} 

 	/** 
     *  Permite establecer las propiedades del componente. 
     */
  	public void EstablecerPropiedades() { 
		    
		if (!flag) {
  			Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
  				
	  		dpd = new DialogoPropiedadesSumador(this,idioma[1]);
	  		// Placed at one third of the screen size, not centred; on a 1280x1024 screen that is
	  		// (426, 341).
	  		dpd.setLocation(dim.width/3,dim.height/3); 
				
	  		((Paleta)getParent()).ObtenerManejadorMarco().anadirManejadorDialogo(dpd);
			flag = true;
	  		dpd.setVisible(true);
	  		
  		}
		else {	
   			if (flag) dpd.setVisible(true);
  		}
  		
 	} 

  	/** 
     *  Permite conectar un componente con otro. 
     */
	public Componente ConectarCon(Componente comp) {
  		
		Conector con = null;
  		Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
 
  		DialogoConectar dc= new DialogoConectar(this, idioma[1], true);
  		dc.setLocation(dim.width/3,dim.height/3);
  		dialogoConectar = dc;
  		dc.setVisible(true);
  		 
  		// resultadoDialogo is read once the dialog returns. A value of 0 attaches comp to the
  		// output connector and returns that connector. A value of -1 returns null without
  		// repositioning, and any other value repositions and returns null.
  		if( resultadoDialogo == 0 ) {
  			// En el conector 1.
	    	conector1[0].EstablecerConexionConComponente(comp);
	    	con = conector1[0];
  		} 
  	
  		if ( resultadoDialogo == -1 ) return null;
  		ActualizarPosicionesConectores();

  		return con;
  	
  	} 

  	/** 
     *  Propaga la señal al componente conectado a la salida. 
     */
  	public void PropagarSeñal() {
 		// This local variable hides the conector field.
 		Conector conector = (Conector)conector1[0].ObtenerComponenteConectado();
 			
		if(conector != null) {
			conector.ObtenerPropio().CogerSeñal();
		} 
	
  	} 

 	/** 
     *  Metodo que elimina el componente de la paleta. 
     */
  	public void EliminarComponente() {
		    
		Container c= this.getParent(); // Busca el contenedor del componente 
		    
		this.setEnvioRemoto(false);


		for( int i = 0; i < this.conector.length; i++) 	{ 
			    
			Componente comp= conector[i].ObtenerComponenteConectado();
				
			if( comp != null )  
				comp.QuitarConexion( this );
			c.remove(conector[i]);
			    
		} // fin for.
		    
		// The fixed output connector is released and removed as well.
		for( int i = 0; i < this.conector1.length; i++) { 
			    
			Componente comp= conector1[i].ObtenerComponenteConectado();
			if( comp != null ) 
				comp.QuitarConexion( this );
			c.remove(conector1[i]);
			    
		} // fin for.

		((Paleta)c).ObtenerManejadorMarco().contenedorComponentes.EliminarComponente(this );
				
		((Paleta)c).ObtenerManejadorMarco().quitarManejadorDialogo(dpd);
		if (dpd!=null) dpd.dispose();
			
		c.remove(this);
		c.repaint();
	    
  	} 

 	/** 
     *  Metodo que devuelve la matriz de conectores. 
     * 
     *  @return Conector[] Conectores.
     */
	public Conector[] ObtenerConectores() { return conector1; } 

  	/** 
   	 *  Metodo irrevelante. 
     */
	public void paint(Graphics g){} 

 	/** 
     *  Metodo que genera el informe en un fichero HTML. 
     *	 @out fichero de salida de datos. Por referencia. 
     */
  	public void ObtenerInforme( PrintStream out ) {
 	    
		//Creo una tabla HTML
		out.println("<div align=\"center\">");
		out.println("<center>");
		out.println("<table border>");
			
		// Los datos de la tabla
		out.println("<tr bgcolor=#cccccc><th>" + ObtenerNombreComponente() + "</th></tr>");
			
		out.println("<th align=left>" + ObtenerDescripcion() + "</th>");
			
        /* Cierro la tabla */
        out.println("</table>");
        out.println("</center>");
        out.println("</div>");
 		
 	} 

	 /** 
     *  Función para clonar un objeto. 
     */
	public void clonar( Componente c ) {
    	
	Sumador s = (Sumador)c;

   		EstablecerDescripcion( s.ObtenerDescripcion() );
   		EstablecerInforme( s.ObtenerInforme() );

    } 
	
	public boolean TieneConectorFijo() { return true; }

	/** 
 	 *  Metodo que retira los conectores fijos de la paleta, este componente no tiene conector delantero fijo
 	 *  pero si trasero. 
 	 */
	public void retirarFijosDePaleta() {
		 
	Container c= this.getParent(); // Busca el contenedor del componente  

		// Removes the output connectors from the container only; their connections are left in
		// place.
		for( int i = 0; i < this.conector1.length; i++) 	{ 
		    
			c.remove(conector1[i]);
		    
		} // fin for.		
		
	}
	
} // Fin class Sumador.
