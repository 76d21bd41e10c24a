/*
 * Models an encoder block in a signal-chain editor: it reads a sampled signal from the component
 * wired to its movable input connector and quantises each sampling period into one of niveles
 * levels between limiteMin and limiteMax. It writes that level as cifras digits in base tipo, each
 * digit held for an equal slice of the period in realin. The digit waveform then goes through
 * TransformadaDeFourier into realout/imagout, and CogerSeñal is called on whatever is wired to the
 * fixed output connector, so a change ripples downstream. Every label, dialog title and report
 * text comes from the idioma array, so those texts are null until setIdioma has run.
 */
package Componentes;

import Entorno.Dialogos.DialogoConectar;
import Entorno.Dialogos.DialogoInformacion;
import Entorno.Dialogos.DialogoPropiedadesCodificador;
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

public class Codificador extends ComponenteConConectorMovible
{
	
	 private static final long serialVersionUID = 16L;
	   /**
	    * Base of the output digits; the constructor sets 2, which gives a binary code.
	    */
	   private int tipo;
	   /**
	    * Number of quantisation levels; with tipo it fixes how many digits each sample needs.
	    */
	   private int niveles;
	   /**
	    * Only written here when CogerSeñal raises periodoMuestreo, then set to a tenth of the new
	    * period.
	    */
	   private double tiempoMuestra;
	   private double periodoMuestreo;
	   private double limiteMax;
	   private double limiteMin;
	   /**
	    * Fixed output connector; the inherited conector array holds the movable input.
	    */
	   private Conector[] conector1;
	   private DialogoPropiedadesCodificador dpf;
	   private int numPalabras=10;
	   /**
	    * Texts are looked up under the keys codigo+1 to codigo+numPalabras.
	    */
	   private int codigo=20100;
	   /**
	    * Sized numPalabras+1 so that indexes 1..10 match text keys codigo+1..codigo+10; slot 0 is
	    * never filled.
	    */
	   private String [] idioma= new String[numPalabras+1];
	   
	   // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	   private void idioma()
	   { for(int i=1;i<numPalabras+1;i++)
	           idioma[i]=new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));
	   } 

	
	  public void setTiempoDeMuestra(double tiempoMuestra){this.tiempoMuestra=tiempoMuestra;}
	     
	  public double getTiempoDeMuestra(){return tiempoMuestra;}
	  
	  public void setPeriodoDeMuestreo(double periodoMuestreo){this.periodoMuestreo=periodoMuestreo;}
	     
	  public double getPeriodoDeMuestreo(){return periodoMuestreo;}
	  
	  public void setNiveles(int niveles){this.niveles=niveles;}	     
	  
	  public int getNiveles(){return niveles;}

	  public void setLimiteMax(double limiteMax){this.limiteMax=limiteMax;}	     
		  
	  public double getLimiteMax(){return limiteMax;}
	  
	  public void setLimiteMin(double limiteMin){this.limiteMin=limiteMin;}	     
	  
	  public double getLimiteMin(){return limiteMin;}	  
	  
	  public DialogoPropiedadesCodificador getDialogo()
	    {return dpf;}
	  
	    /**
	     * Stores the frame first because idioma() reads the language through marco; entries 7 to 9
	     * become the popup menu labels and entry 1 the displayed name.
	     */
	    public void setIdioma(Marco marco)
	    { this.marco=marco;
	           setIcon(nombreIcono);
	           idioma();   
	           menuEmergente1 = idioma[7];
	           menuEmergente2 = idioma[8];
	       	   menuEmergente3 = idioma[9];
	           nombreComponente = idioma[1];
	    }	  
	  
	  /**
	   * Starts with one movable input and one fixed output connector, and length-2 signal arrays
	   * until a real signal is taken in CogerSeñal.
	   */
	  public Codificador()
		    {
		    	super();
		        this.ultimoClickSobreConector = new boolean[1];
		        identificador = 12;
		        nombreIcono = "Imagenes/codificador.gif";
		        
		        conector = new ConectorMovible[1];
		        conector[0] = new ConectorMovible(this);
		      
		        conector1 = new Conector[1];
		        conector1[0] = new Conector(this);
		        
		        tipo=2;
		        puntos=2;
		        niveles=10;
		        tiempoMuestra=0;
		        periodoMuestreo=0;
		        limiteMax=10;
		        limiteMin=0;
		        nombreComponente = "Codificador";
		            realout = new double[puntos];
		            imagout = new double[puntos];
		            realin = new double[puntos];
		            imagin = new double[puntos];
		      
		     }
	  
	    public ConectorMovible[] ObtenerConectorMovible()
	    {return conector;}
	    
	    
	    public void setTipo(int tipo){this.tipo=tipo;}
	     
	    public int getTipo(){return tipo;}
	    
	    /**
	     * Rebuilds realin from the upstream signal, computes its spectrum, then recurses into the
	     * downstream component; with no input it only zeroes the arrays before passing on.
	     */
	    public void CogerSeñal()
	    {
	        // The movable connector's peer is a Conector, whose owner is the component that
	        // supplies the samples.
	        Conector c = (Conector) this.conector[0].ObtenerComponenteConectado();
	        if(c != null)
	        {
	            Componente comp = c.ObtenerPropio();
	          
	                puntos=comp.ObtenerPuntos();
	               	puntosDeRelleno=comp.ObtenerPuntosDeRelleno();
	                double [] seni=comp.ObtenerMatrizTiempoReal();
	                intervaloMuestreo=comp.ObtenerIntervaloMuestreo();

	                realout = new double[puntos];
	                realin = new double[puntos];
	                imagin = new double[puntos];
	                imagout = new double[puntos];
	   
	         
	                // A sampling period shorter than the input's own sample spacing could not hold
	                // even one sample, so it is raised to that spacing.
	                if(periodoMuestreo<intervaloMuestreo)
	                {periodoMuestreo=intervaloMuestreo;
	              	 tiempoMuestra=periodoMuestreo/10; 
	                }
	                
	                int cociente; 
	                int j;
	                int resto;
	                
	                // numero de cifras en base 'tipo' necesarias para representar los niveles
	                int cifras;
	                // Smallest cifras with tipo^cifras >= niveles; for tipo 2 and niveles 10 the
	                // powers 1, 2, 4 and 8 are all below 10, so cifras ends at 4.
	                for(cifras=0; niveles>Math.pow(tipo,cifras); cifras++);
	            
	                // Width of one level; limits 0 and 10 with 10 levels give 10/9, about 1.111.
	                double ganancia=(limiteMax-limiteMin)/(niveles-1);

	                double senial=0;
	                int [] vector= new int [cifras];
	                int ptrvector=0;
	                int c1=0;
	                boolean error=false;
	                // One pass per sampling period up to the frame time; c1 is shared across
	                // periods, and each branch's inner loop consumes every input sample whose time
	                // falls before the end of period i.
	                for(int i=0; i*periodoMuestreo<=obtenerMarco().getTiempo(); i++)
	                {	
	                	// Truncates to a level index, e.g. 4.9 with ganancia 1.111 gives 4.41, so
	                	// level 4; once c1 passes puntos the previous level is reused.
	                	if(c1<puntos)senial=(int)((seni[c1]-limiteMin)/ganancia);
	                      if (senial < 0)
	                    	{	
	                    		
	                    		// Below range: the warning is flagged and every sample of this
	                    		// period is written as digit 0.
	                    		error=true;
	                    		j=0;
								while((c1*intervaloMuestreo)<(periodoMuestreo*(i+1)) )
								{
									if (c1 < puntos)
									{
										// The period is cut into cifras equal slots and j moves to
										// the next slot when a sample crosses a boundary; with
										// period 1, spacing 0.25 and 4 digits, samples at 0, 0.25,
										// 0.5 and 0.75 take digits 0, 1, 2 and 3.
										if(c1*intervaloMuestreo<((j+1)*periodoMuestreo/cifras)+periodoMuestreo*i)
										{
											realin[c1]=0;
										}
										else
										{	
											j++;
											if(j<cifras)
											{
												realin[c1]

										                                        =0;
											}
										}
									}
									c1++;
								}
                            }
	                    // Por encima del ultimo nivel (niveles-1) se avisa y se escriben las cifras de niveles-1.
	                    else if (senial >= niveles)
								{
									error=true;
									j=0;
									while((c1*intervaloMuestreo)<(periodoMuestreo*(i+1)) ){
										if(c1 < puntos)
										{
											// Digits of niveles-1 are taken most significant first
											// by dividing by tipo^(cifras-1-j); 9 in base 2 with 4
											// digits gives 1, 0, 0, 1.
											if(c1*intervaloMuestreo<((j+1)*periodoMuestreo/cifras)+periodoMuestreo*i){realin[c1]=(niveles-1)/(int)Math.pow(tipo,cifras-1-j)%tipo;}
											else
											{ j++;if(j<cifras){realin[c1]=(niveles-1)/(int)Math.pow(tipo,cifras-1-j)%tipo;}}
										}
										c1++;}

								}						
	                    else	if (senial>=tipo){
	                           // Repeated division stores remainders least significant first in
	                           // vector.
	                           while (senial>=tipo)
	                           { 
	                            
	                           resto= (int)senial%tipo;
	                             
	                           cociente=(int)senial/tipo;
                                   vector[ptrvector]= resto;
	                           ptrvector++;
	                           // Once the quotient fits in one digit it is stored as the top digit
	                           // and the array is flipped so index 0 is the most significant.
	                           if (cociente < tipo)
	                                  {
	                                  vector[ptrvector]= cociente;
	                                  ptrvector=0;
	                                  // Level 2 in base 2 fills vector as 0, 1, 0, 0; flipping
	                                  // over all 4 slots gives 0, 0, 1, 0, and the untouched zeros
	                                  // land in the leading positions.
	                                  for(int p=0; p<cifras/2; p++)
	                                       {//se invierte el vector
	                                       int aux=vector[p];
	                                         vector[p]=vector[cifras-p-1];
	                                             vector[cifras-p-1]=aux;
                                                }
	                                   j=0;
	                                      while((c1*intervaloMuestreo)<(periodoMuestreo*(i+1))){
	                                        if(c1 < puntos)
	                                        {
	                                         if(c1*intervaloMuestreo<((j+1)*periodoMuestreo/cifras)+periodoMuestreo*i)
	                                             {realin[c1]=vector[j];}
					            else{  j++;if(j<cifras){ realin[c1]=vector[j];}}
	                                         
	                                        }
	                                         c1++;}
                                           // The quotient is below tipo here, so the outer while
                                           // ends after this one write-out.
                                           senial=cociente;
	                                   // A fresh zeroed array keeps digits of this period out of
	                                   // the next one.
	                                   vector= new int [cifras];
                                           }

                                           else{senial=cociente; }
                                    }
	                      }
                            else{
	                         // A level below tipo is a single digit, placed in the least
	                         // significant slot with zeros in front.
	                         vector[cifras-1]=(int)senial;  
                                 j=0;
                                    while((c1*intervaloMuestreo)<(periodoMuestreo*(i+1)))
                                    {	
	                                              if(c1 < puntos)
	                                              {
	                                                  if(c1*intervaloMuestreo<((j+1)*periodoMuestreo/cifras)+periodoMuestreo*i)
	                                                      {realin[c1]=vector[j];}
						             else{  j++;if(j<cifras){ realin[c1]=vector[j];}}
	                                              }
	                                              c1++;
	                                              }
	                                      vector= new int [cifras];
			     }	 
		         
		        }//for 
	                // Raised once after all periods, so several out-of-range samples produce a
	                // single warning.
	                if(error)
			 { 
                                obtenerMarco().setDialogoInformacion(new DialogoInformacion(obtenerMarco(), idioma[5], idioma[4]));
 		               obtenerMarco().getDialogoInformacion().setVisible(true);
	                }
	                
	                // The spectrum is taken over all puntos of realin; imagin is not passed as
	                // input.
	                TransformadaDeFourier fft=new TransformadaDeFourier();

	                // Si la transformada falla se avisa y el espectro queda a cero.
	                if(!(fft.FFT (puntos, false, realin, null, realout, imagout)))
	                { 
		         obtenerMarco().setDialogoInformacion(new DialogoInformacion(obtenerMarco(), idioma[10], idioma[1]));
		         obtenerMarco().getDialogoInformacion().setVisible(true);
	                }
	         
		 }
	        else
	        {
	            // With no input, all four arrays are zeroed at the length left from the last
	            // signal or the constructor.
	            realin = new double[puntos];
	            imagin = new double[puntos];
	            realout = new double[puntos];
	            imagout = new double[puntos];
	        }
		     // The downstream component recomputes from this output in both cases.
		     Conector c1 = (Conector) conector1[0].ObtenerComponenteConectado();
	         if(c1 != null)
	            c1.ObtenerPropio().CogerSeñal();
	     }//del coger senial 
	    
	  
		/**
		 * Draws the icon, the selection frame when activado is set, a wire to the movable
		 * connector and the name under the icon.
		 */
		public void PintarComponente (Graphics g)
		{
	         ImageIcon ima = new ImageIcon(marco.getArchivosPropios().getResource(nombreIcono));
	        
	         Image icon_image = ima.getImage();
	         g.drawImage(icon_image,
	                     this.ObtenerPosicionElemento().x-6,  
	                     this.ObtenerPosicionElemento().y+5,
	                     icon_image.getWidth(this),   
	                     icon_image.getHeight(this),
	                     this);
	         this.setToolTipText(descripcion);
	         
	         if (activado){    
	             Point pto = ObtenerPosicionElemento();
	             g.setColor(Color.black);
	             g.drawRect(pto.x-9, pto.y+2, this.ObtenerTamanoComponente().x + 5, this.ObtenerTamanoComponente().y + 5);
	         }
	        Paleta panel = (Paleta) this.getParent();
	         Point p0 = new Point();
	         p0.x = this.getX() + this.ObtenerAnchoIcono()/2;
	         p0.y = this.getY() + this.ObtenerAlturaIcono()/2;
	         
	         // Without a parent palette the icon centre is used unaligned.
	         if(panel != null)
	            p0 = panel.AlinearPuntoToRaster(p0);
	         
	         
	         Point p1 = this.conector[0].ObtenerPosicionConector();
	 
	         g.setColor(Color.black);   
	         // The +3 offset ends the wire at the connector's centre rather than its corner.
	         g.drawLine(p0.x, p0.y, p1.x + 3, p1.y + 3);
	         this.conector[0].PintarComponente(g);
	         
	         g.drawString(nombreComponente, p0.x - 3, p0.y + 30);
	}    
	   
	   public void ActualizarPosicionesConectores()
	    {
	        int x = this.ObtenerPosicionElemento().x;
	        int y = this.ObtenerPosicionElemento().y;

	        // Keeps whatever is attached to the output at a fixed offset of (-3, +13) from this
	        // component.
	        if(conector1[0].EstaConectado())
	            conector1[0].ObtenerComponenteConectado().EstablecerPosicionComponente(x-3,y+13);
	    } 
	   

	 // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	    
	   public void EstablecerPropiedades()
	    {
	        // The dialog is built on the first call, centred on the screen and registered with the
	        // frame; later calls show the same instance again.
	        if(flag!= true)
	        {
	            Dimension SP = Toolkit.getDefaultToolkit().getScreenSize();
	            final DialogoPropiedadesCodificador codifi = new DialogoPropiedadesCodificador(this, idioma[1]);
	            Dimension SD1 = codifi.getSize();
	            dpf = codifi;
	            codifi.setLocation( (SP.width-SD1.width)/2 , (SP.height-SD1.height)/2 );
	            obtenerMarco().anadirManejadorDialogo(codifi);
	            codifi.setVisible( true );
	            flag=true;
	        }
	        else if( (flag==true) )
	        {
	            dpf.setVisible(true);
	        }
	    }
	   // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -    
	   // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	    
	    
	    public Componente ConectarCon(Componente com)
	    {
	        Conector c = null;

	        Dimension SP = Toolkit.getDefaultToolkit().getScreenSize();
	          // resultadoDialogo is read right after setVisible returns, so the dialog must have
	          // set it by then.
	          DialogoConectar dlg = new DialogoConectar(this, idioma[1], true);
	          dlg.setLocation(SP.width/3,SP.height/3 );
	          dialogoConectar = dlg;
	          dlg.setVisible(true);

	        // 0 attaches com to the output connector; -1 cancels with null; any other value also
	        // returns null but still refreshes positions.
	        if(resultadoDialogo == 0)
	        {
	            this.conector1[0].EstablecerConexionConComponente(com);
	            c = this.conector1[0];
	        }

	        if(resultadoDialogo== -1)  //la pulsas en el boton cancelar
	            return null;
	        this.ActualizarPosicionesConectores();
	       return c;
	    }
	    
	    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -    
	    public void PropagarSeñal()
	    {
	        // Pushes the current output to the downstream component without recomputing this one.
	        Conector c = (Conector) conector1[0].ObtenerComponenteConectado();

	        if(c != null)
	        { 
	            c.ObtenerPropio().CogerSeñal();
	        }
	    }
	    
	   // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    
	   public void EliminarComponente()
	    {
	   	
	       // Assumes a non-null parent that is a Paleta, since both are used without checks.
	       Container panel = this.getParent();
	      this.setEnvioRemoto(false);
	        // Each peer drops its link to this component before the connector leaves the panel.
	        for(int i=0;i< conector.length;i++)
	        {
	            Componente com = conector[i].ObtenerComponenteConectado();    
	            if(com != null)
	                com.QuitarConexion(this);
	            panel.remove(conector[i]);
	        }
	        for(int i=0;i< conector1.length;i++)
	        {
	            Componente com = conector1[i].ObtenerComponenteConectado();    
	            if(com != null)
	                com.QuitarConexion(this);
	            panel.remove(conector1[i]);
	        }

	        Paleta p1 = (Paleta) panel;
	        p1.ObtenerManejadorMarco().contenedorComponentes.EliminarComponente(this);
	     
	        panel.repaint();
	        // Unregistered even when dpf is null, i.e. when the properties dialog was never
	        // opened.
	        p1.ObtenerManejadorMarco().quitarManejadorDialogo(this.dpf);
	        if(dpf != null)
	            this.dpf.dispose();
	        panel.remove(this);
	        panel.repaint();
	    }
	   // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	    
	    public Conector[] ObtenerConectores()
	    {return conector1;
	    }
	    
	 // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	      
	  public void paint(Graphics g)
	  {
		  
		  
	  } 
	 // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	    
	  public void ObtenerInforme(PrintStream ps)
	   {
		  // Writes an HTML table with the name, the digit base and the description.
		  ps.println("<div align=\"center\">");
		  ps.println("<center>");
	      ps.println("<table border>");
	      ps.println("<tr bgcolor=#cccccc><th>"+this.ObtenerNombreComponente()+"</th></tr>");
	      ps.println("<tr>");
	      ps.println("<th align=left>");	      
	      ps.println(idioma[6]+tipo+"<br>");	     
	      ps.println("</th></tr>");
	      ps.println("<tr>");
	      ps.println("<th colspan=\"2\"> "+ this.ObtenerDescripcion()+"</th>");
	      ps.println("</tr>");
	      ps.println("</table>");
	   ps.println("<br>");
	   }
	  
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
		
	    public void clonar(Componente comp)
		 {
		  // Copies description, report and all coding settings; connections and signal arrays stay
		  // untouched, and a non-Codificador argument makes the cast throw ClassCastException.
		  Codificador c = (Codificador) comp;

		   this.EstablecerDescripcion(c.ObtenerDescripcion());
		   this.EstablecerInforme(c.ObtenerInforme());
		   this.setTipo(c.getTipo());
		    this.setTiempoDeMuestra(c.getTiempoDeMuestra());
		   this.setPeriodoDeMuestreo(c.getPeriodoDeMuestreo());
		   this.setNiveles(c.getNiveles());
		   this.setLimiteMax(c.getLimiteMax());
		   this.setLimiteMin(c.getLimiteMin());
		 }    

	    public boolean TieneConectorFijo(){return true;}
	  
		  public void retirarFijosDePaleta()
		  {
		    // Removes only the fixed output connectors from the parent container; the component
		    // and its movable connector stay.
		    Container contenedor=this.getParent();
		    
		          for (int i=0; i<conector1.length; i++)
		          {
		              contenedor.remove(this.conector1[i]);
		          }
		  }
		  
	}
