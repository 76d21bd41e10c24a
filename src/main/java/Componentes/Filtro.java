/*
 * Filters a complex signal in the frequency domain by multiplying it with a 0/1 mask. The signal
 * comes from the component linked to the movable input connector, and the result is passed along a
 * chain of components. CogerSeñal copies the input arrays into realout/imagout and builds the
 * low-pass, high-pass or band-pass mask in filtro from the cut frequencies. It then multiplies the
 * two, runs fft.FFT into realin/imagin and calls CogerSeñal on whatever hangs off the fixed output
 * connector conector1. setIdioma must fill idioma before the dialogs, the report or the FFT
 * failure message read it. The rest draws the element, opens its dialogs, writes an HTML report,
 * copies settings and detaches it from its palette.
 */
package Componentes;

import Entorno.Dialogos.DialogoConectar;
import Entorno.Dialogos.DialogoInformacion;
import Entorno.Dialogos.DialogoPropiedadesFiltro;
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

public class Filtro extends ComponenteConConectorMovible  {
	private static final long serialVersionUID = 23L;
  	/**
  	 * Low-pass and high-pass read frecuenciaCorte, and band-pass reads the left and right values
  	 * below; all go through the same bin rounding in CogerSeñal.
  	 */
  	private double frecuenciaCorte ;
  	private double frecuenciaCorteIzquierda ;
  	private double frecuenciaCorteDerecha ;
	/**
	 * Mask of length puntos, reallocated on every processed signal; null until CogerSeñal has read
	 * a connected input.
	 */
	private double[] filtro;
	private int tipoInforme=1 ;
	/**
	 * 0 selects low-pass, 1 high-pass and 2 band-pass; any other value applies no mask, so the
	 * copied input goes to the FFT unchanged.
	 */
	private int tipoFiltro=0;
	private int tipoSalida;
	private Conector[] conector1 ;
	private static  int numeroFiltros=3;
	private static String[] cadena = new String[numeroFiltros];

	private DialogoPropiedadesFiltro dpf;
	private TransformadaDeFourier fft = new TransformadaDeFourier();

	private int numPalabras = 15;
	/**
	 * Base for the text codes, so idioma[i] holds the text for codigo+i.
	 */
	private int codigo = 20700;
	private String[] idioma = new String[this.numPalabras+1];

	/**
	 * Fills idioma[1..15] from codes 20701..20715, and index 0 stays unused. marco must be set
	 * first.
	 */
	public void idioma() {
		int i;

		for (i=1; i<this.numPalabras+1; i++) {
			this.idioma[i] = new String(this.marco.getLengua().getTexto(Integer.toString(this.codigo+i)));

		}
	}

	/**
	 * marco is assigned before idioma() because idioma() reads its language. Index 1 is the name,
	 * 4 to 6 the popup texts, 10 to 14 the report texts and 15 the FFT failure message.
	 */
	public void setIdioma(Marco nuevoMarco) {

		int i;

		this.marco=nuevoMarco;

		this.setIcon(this.nombreIcono);
		this.idioma();
		this.nombreComponente = this.idioma[1];
		this.menuEmergente1 = this.idioma[4];
		this.menuEmergente2 = this.idioma[5];
		this.menuEmergente3 = this.idioma[6];
		for (i=0; i<numeroFiltros; i++) {
			this.cadena[i] = new String(this.idioma[7+i]);
		}
				
	}

	public DialogoPropiedadesFiltro getDialogo() {
	    return(dpf);
	}

	/**
	 * conector[0] is the movable input read by CogerSeñal and conector1[0] the fixed output; the
	 * signal arrays hold 2 points until a first signal resizes them.
	 */
	public Filtro(){

		ultimoClickSobreConector = new boolean[1];
		identificador=2;
		//Poner el nombre del icono.
		nombreIcono="Imagenes/filtro.gif";
		nombreComponente="Filtro";
		cadena[0] = new String("Pasabaja");
		cadena[1] = new String("Pasaalta");
		cadena[2] = new String("Pasabanda");
		conector= new ConectorMovible[1];
		conector[0]=new ConectorMovible(this);
		//Creación de los conectores...
		conector1 = new Conector[1];
		conector1[0]= new Conector(this);
		//...y de las variables internas con todas las señales.
		this.frecuenciaCorte =0 ;
		this.frecuenciaCorteIzquierda =0 ;
		this.frecuenciaCorteDerecha =0 ;
		intervaloMuestreo=0;
		tipoSalida=0;
		this.puntos = 2;
		realout = new double[puntos];
                imagout = new double[puntos];
		realin = new double[puntos];
                imagin = new double[puntos];
		this.tipoFiltro = 0;
	}

	public ConectorMovible[] ObtenerConectorMovible(){
		return conector;
	}

	public void EstablecerTipoSalida(int tipo)
	{
		tipoSalida=tipo;
	}

	public int ObtenerTipoSalida()
	{
		return tipoSalida;
	}

	/**
	 * Returns the live mask array, not a copy.
	 */
	public double[] ObtenerFiltro() {
	    return this.filtro;
	}
	
	public void EstablecerTipoFiltro(int tipo)
	{
		this.tipoFiltro=tipo;
	}

        public int ObtenerTipoFiltro()
        {
                return tipoFiltro;
        }

	public void EstablecerFrecuenciaCorte(double frecCorte) {
		frecuenciaCorte=frecCorte;
	}

	public void EstablecerFrecuenciaCorteIzquierda(double frecCorte) {
                this.frecuenciaCorteIzquierda = frecCorte;
        }

	public void EstablecerFrecuenciaCorteDerecha(double frecCorte) {
                this.frecuenciaCorteDerecha = frecCorte;
        }

	public double ObtenerFrecuenciaCorte() {
		return frecuenciaCorte;
	}

	public double ObtenerFrecuenciaCorteIzquierda() {
                return this.frecuenciaCorteIzquierda;
        }

	public double ObtenerFrecuenciaCorteDerecha() {
                return this.frecuenciaCorteDerecha;
        }

	public void CogerSeñal(){

		int i;
		double[] realDatos;
		double[] imagDatos;
		Conector miConector;
		Componente miComponente;
		int corte=0;
		int tipoFiltro = this.tipoFiltro;
			// The object linked to the movable input is cast to Conector, and its owner supplies
			// points, arrays and sampling interval.
			miConector=(Conector)conector[0].ObtenerComponenteConectado();
			if (miConector!=null){
				//Se lee la señal del componente conectado a la entrada.
				miComponente=miConector.ObtenerPropio();

				// realDatos and imagDatos must hold at least puntos values, since the copy loop
				// reads that many.
				this.puntos = miComponente.ObtenerPuntos();
				this.puntosDeRelleno =  miComponente.ObtenerPuntosDeRelleno();
				realDatos = miComponente.ObtenerMatrizReal();
				imagDatos = miComponente.ObtenerMatrizImaginaria();
				intervaloMuestreo = miComponente.ObtenerIntervaloMuestreo();
				// Fresh arrays follow any size change at the source, and every mask entry not
				// written below keeps the 0.0 of allocation.
				realout = new double[puntos];
				imagout = new double[puntos];
				realin = new double[puntos];
                                imagin = new double[puntos];
				this.filtro = new double[puntos];
				for (i=0; i<puntos; i++){
					realout[i]=realDatos[i];
					imagout[i]=imagDatos[i];
				}
				
				if (tipoFiltro==0) {
					tipoInforme=1;
					// Determinación a priori del límite de frecuencia
					corte = 
					(int) (puntos * frecuenciaCorte *
					    intervaloMuestreo * 1.0 / 1000);
					// corte is puntos*frecuenciaCorte*intervaloMuestreo/1000 truncated; this
					// raises it by one when bin corte maps below the cut. With puntos 1024,
					// intervaloMuestreo 1 and cut 100, corte starts at 102, 102000/1024 gives 99,
					// so corte becomes 103.
					if ((int)(1000*corte/(intervaloMuestreo*puntos)) 
					     < (int) frecuenciaCorte) {
					  corte++;
					}

					// Capping at half keeps the front and mirrored loops from overlapping; with
					// corte equal to puntos/2 the zeroing loop runs no times.
					if ((corte) > (puntos)/2) {
						corte = puntos/2;
					}

					// simetría de parte real e imaginaria
					// de la funcion
					for (i=0;i<(corte);i++) {
						this.filtro[i] = 1.0;
					}
					// The loops keep filtro[puntos-k] equal to filtro[k]. With puntos 1024 and
					// corte 103, bins 0..102 and 922..1023 pass, and bin 921 is never written, so
					// it keeps 0.0 as the mirror of bin 103.
					for (i=(corte);i<puntos-(corte);i++) {
						this.filtro[i] = 0.0;
					}
					for (i=puntos-(corte)+1;i<puntos;i++) {
						this.filtro[i] = 1.0;
					}

					// Both parts are scaled bin by bin, so a zero bin removes that frequency
					// entirely.
					for (i = 0; i < puntos; i++) {
						realout[i]=realout[i]*this.filtro[i];
						imagout[i]=imagout[i]*this.filtro[i];
					}
				
				} // fin filtro pasabaja
				
				if (tipoFiltro==1) {
					// tipoInforme chooses the layout ObtenerInforme writes, and it is set only when a
					// signal has been processed.
					tipoInforme=2;
					// Determinación a priori del límite de frecuencia
					corte = 
					(int) (puntos * frecuenciaCorte *
					    intervaloMuestreo * 1.0 / 1000);
					if ((int)(1000*corte/(intervaloMuestreo*puntos)) 
					     < (int) frecuenciaCorte) {
					  corte++;
					}
					if ((corte) > (puntos)/2) {
						corte = puntos/2;
					}

					for (i=0;i<(corte);i++) {
						this.filtro[i] = 0.0;
					}
					// The pass range runs from corte through puntos-corte inclusive; when corte is
					// 0 the i<puntos bound stops it at the end, and every bin passes.
					for (i=(corte);i<puntos-(corte)+1 && i<puntos;i++) {
						this.filtro[i] = 1.0;
					}

					// simetría de parte real e imaginaria
					// de la funcion
					for (i=puntos-(corte)+1;i<puntos;i++) {
						this.filtro[i] = 0.0;
					}

					for (i = 0; i < puntos; i++) {
						realout[i]=realout[i]*this.filtro[i];
						imagout[i]=imagout[i]*this.filtro[i];
					}
				} // fin filtro pasaalta

				// corte comes from the left cut and corte2 from the right one, each rounded and
				// capped like the single cut above.
				if (tipoFiltro==2) {
					tipoInforme=3;
					corte = 
					(int) (puntos * this.frecuenciaCorteIzquierda * 
					  intervaloMuestreo * 1.0 / 1000);
					if ((int)(1000*corte/(intervaloMuestreo*puntos)) 
					     < (int) this.frecuenciaCorteIzquierda) {
					  corte++;
					}

					int corte2 = 
					(int) (puntos * this.frecuenciaCorteDerecha * 
					  intervaloMuestreo * 1.0 / 1000);
					if ((int)(1000*corte2/(intervaloMuestreo*puntos)) 
					     < (int) this.frecuenciaCorteDerecha) {
					  corte2++;
					}

					if ((corte) > (puntos)/2) {
						corte = puntos/2;
					}
					if ((corte2) > (puntos)/2) {
						corte2 = puntos/2;
					}

					for (i=0;i<(corte);i++) {
						this.filtro[i] = 0.0;
					}
					// If corte is not below corte2 this loop is empty and nothing passes; bin
					// corte2 itself is zeroed next, so the upper edge is excluded.
					for (i=(corte);i<(corte2);i++) {
						this.filtro[i] = 1.0;
					}
					for (i=(corte2);i<(puntos)/2;i++) {
						this.filtro[i] = 0.0;
					}
					// simetría de parte real e imaginaria
					// de la funcion
					for (i=(puntos)-1;i>(puntos)/2;i--) {
						// Mirrors the lower half into the upper. With puntos 8, corte 1 and corte2
						// 3 the mask becomes 0,1,1,0,0,0,1,1.
						this.filtro[i] = this.filtro[ puntos-(i) ];
					}
					// The loops above stop short of puntos/2, so the middle bin is set here.
					this.filtro[(puntos)/2] = 0.0;

					for (i = 0; i < puntos; i++) {
						realout[i]=realout[i]*this.filtro[i];
						imagout[i]=imagout[i]*this.filtro[i];
					}
				} // fin filtro pasabanda


				// aplicar la FFT inversa: FFTinv; si falla se avisa y la señal queda a cero
				if(!fft.FFT(this.puntos,true,realout,imagout,realin,imagin)) {
					 // The message only informs; the arrays are still forwarded to the output
					 // below.
					 marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[15], idioma[1]));
					 marco.getDialogoInformacion().setVisible(true);
				}
			}
                        else { this.realin = new double[puntos]; 
                               // With no input, zeroed arrays of the last puntos length are sent
                               // on, and filtro is left as it was.
                               this.imagin = new double[puntos]; 
                               this.realout = new double[puntos]; 
                               this.imagout = new double[puntos]; 
			}
			//Con los datos calculados, se llama al componente conectado a la salida.
			miConector=(Conector)conector1[0].ObtenerComponenteConectado();
			// Forwarding happens whether or not an input was present, so a change propagates down
			// the whole chain.
			if (miConector!=null){
				//Se envía la señal al componente.
				miComponente=miConector.ObtenerPropio();

				miComponente.CogerSeñal();
			}
	}

		//Este método se encarga de pintar el icono en el sitio adecuado.
	public void PintarComponente(Graphics g){
		Paleta padre;
		Point punto;
		Point punto2;
		//Primero pintará el icono en su posición. Después pintará el nombre.

		Image i = new ImageIcon(marco.getArchivosPropios().getResource(nombreIcono)).getImage();
		// The icon is loaded through marco on every paint, so marco must already be set.
		g.drawImage(i,ObtenerPosicionElemento().x -6 , ObtenerPosicionElemento().y + 5,i.getWidth(this) , i.getHeight(this) ,this);

		this.setToolTipText(descripcion);

		//Si está activado, se pinta un borde a su alrededor.
		if (activado){
	 		Point p=this.ObtenerPosicionElemento();
                        g.setColor(Color.black);
                        g.drawRect(p.x-9, p.y +2 , this.ObtenerTamanoComponente().x+5 , this.ObtenerTamanoComponente().y + 5);
		}


		// The parent is cast to Paleta; the line start is snapped to its raster only when a parent
		// exists.
		padre=(Paleta)this.getParent();
		punto = new Point();
		punto.x = this.getX() + this.ObtenerAnchoIcono()/2;
		punto.y = this.getY() + this.ObtenerAlturaIcono()/2;
		if (padre != null) punto = padre.AlinearPuntoToRaster(punto);

		//Ahora se pinta la línea que los une
		punto2=conector[0].ObtenerPosicionConector();
		g.setColor(Color.black);
   		g.drawLine(punto.x,punto.y, punto2.x+3, punto2.y+3);

      		//Ahora se pinta el conector
  		conector[0].PintarComponente(g);

		g.drawString(nombreComponente, punto.x-3, punto.y+30);
	}

	  /**Este método actualiza la posición del conector en el que está
	   * conectado a otro componente.
	   */
		public void ActualizarPosicionesConectores(){
	  	int x,y;

	  	x = this.ObtenerPosicionElemento().x;
	  	y = this.ObtenerPosicionElemento().y;

	  	// Only when the output is linked, the attached object is moved to a fixed offset from this
	  	// element's position.
	  	if (conector1[0].EstaConectado()){
			conector1[0].ObtenerComponenteConectado().EstablecerPosicionComponente(x-3,y+13);
	  		
		}
	}

	public void EstablecerPropiedades()
	{
		// The first call builds the dialog, centres it on screen and registers it with the frame;
		// later calls only show the same dialog again.
		if (flag==false) {
			Dimension resolucion= Toolkit.getDefaultToolkit().getScreenSize();
	  		Marco m1=((Paleta)this.getParent()).ObtenerManejadorMarco();
			DialogoPropiedadesFiltro d2 = new DialogoPropiedadesFiltro(this,idioma[1]);
			Dimension e1=d2.getSize();
			dpf=d2;
			d2.setLocation((resolucion.width-e1.width)/2,(resolucion.height - e1.height)/2);
			m1.anadirManejadorDialogo(d2);
			d2.setVisible(true);
			flag=true;
		}
		else if (flag==true) dpf.setVisible(true);
	}

	public Componente ConectarCon(Componente e)
	{
		Conector c2=null;

		Dimension resolucion= Toolkit.getDefaultToolkit().getScreenSize();
		DialogoConectar nuevo=new DialogoConectar(this,idioma[1],true);
		nuevo.setLocation(resolucion.width/3,resolucion.height/3);
	        dialogoConectar = nuevo;
       		nuevo.setVisible(true);
	
		// resultadoDialogo is read right after setVisible returns and must already hold the user's
		// choice.
		if (resultadoDialogo==0)
		{
			conector1[0].EstablecerConexionConComponente(e);
			c2=conector1[0];
			
		}
		// Any result other than 0 or -1 still updates positions but returns null, since c2 stays
		// unset.
		if (resultadoDialogo==-1)
		{
			//Este no es un componente conectable
			return null;
		}

		this.ActualizarPosicionesConectores();
		return c2;
	}

    //Propaga la señal al componente conectado a la salida.

	public void PropagarSeñal(){
		// Unlike CogerSeñal nothing is recomputed, so the next component reads the arrays left by
		// the last processing.
		Conector miConector1=(Conector)conector1[0].ObtenerComponenteConectado();

		if (miConector1!=null){
		     miConector1.ObtenerPropio().CogerSeñal();
		}
	}

	//Este método elimina el componente actual.
	public void EliminarComponente(){
	   Componente miComponente;
       	   Container padre=this.getParent();
       	   this.setEnvioRemoto(false);

           // Each linked peer drops its link to this element before the connector is taken off the
           // parent.
           for (int j=0;j<conector.length;j++){
       		miComponente=conector[j].ObtenerComponenteConectado();
       		if (miComponente!=null){
       			miComponente.QuitarConexion(this);
       		}
                padre.remove(conector[j]);
           }

           for (int j=0;j<conector1.length;j++){
       		miComponente=conector1[j].ObtenerComponenteConectado();
       		if (miComponente!=null){
       			miComponente.QuitarConexion(this);
       		}
                padre.remove(conector1[j]);
           }

           Paleta padre2=(Paleta)padre;
           // The parent must be a Paleta; the element leaves the frame's registry and its dialog
           // leaves the dialog manager.
           padre2.ObtenerManejadorMarco().contenedorComponentes.EliminarComponente(this);
           padre.repaint();
	       padre2.ObtenerManejadorMarco().quitarManejadorDialogo(dpf);

	       // dpf exists only after EstablecerPropiedades has run once.
	       if (dpf!=null) dpf.dispose();
           padre.remove(this);
           padre.repaint();
	}

	//Obtiene el array de los conectores.
	public Conector[] ObtenerConectores(){
             // Only the fixed output connector is returned; the movable input comes from
             // ObtenerConectorMovible.
             return conector1;
	}

	//El dibujo se hace en PintarComponente.
	public void paint(Graphics g){

	}

	//Método para la generación de informes.
	public void ObtenerInforme(PrintStream fluj){
		Conector o;
		// The report is written only while an input is linked, and the filter type is printed as
		// its number.
		o=(Conector)conector[0].ObtenerComponenteConectado();
		if (o!=null){
			fluj.println("<div align=\"center\">");
			fluj.println("<center>");
			fluj.println("<table border>");
			fluj.println("<tr bgcolor=#cccccc><th>"+this.ObtenerNombreComponente()+"</th><th>"+this.idioma[10]+"</th></tr>");
			fluj.println("<tr>");
			fluj.println("<th> "+this.ObtenerTipoFiltro()+"</th>");
			fluj.println("<th align=left>");
			if (tipoInforme==1) fluj.println(this.idioma[11]+this.ObtenerFrecuenciaCorte()+this.idioma[13]+"</th><br>");
			// High-pass uses the same single cut layout as low-pass; only band-pass shows two
			// frequencies.
			if (tipoInforme==2) fluj.println(this.idioma[11]+this.ObtenerFrecuenciaCorte()+this.idioma[13]+"</th><br>");
			if (tipoInforme==3) 
			    fluj.println(this.idioma[12]+this.ObtenerFrecuenciaCorteIzquierda()+
				    					this.idioma[14]+this.ObtenerFrecuenciaCorteDerecha()+this.idioma[13]+"</th><br>");
			fluj.println("</tr>");
			fluj.println("<tr>");
			fluj.println("<th colspan=\"2\"> "+this.ObtenerDescripcion()+"</th>");
			fluj.println("</tr>");
			fluj.println("</table>");
			fluj.println("</center>");
			fluj.println("</div>");
		}
	}

       	public void clonar (Componente o){
		// The cast fails for any component that is not a Filtro; connections and signal arrays are
		// not copied.
		Filtro o2=(Filtro)o;

		this.EstablecerDescripcion(o2.ObtenerDescripcion());
		// Se copia la marca de informe heredada; tipoInforme no se copia y se fija al procesar una
		// señal.
		this.EstablecerInforme(o2.ObtenerInforme());
		this.EstablecerTipoFiltro(o2.ObtenerTipoFiltro());
		this.EstablecerFrecuenciaCorte(o2.ObtenerFrecuenciaCorte());
		this.EstablecerFrecuenciaCorteIzquierda(o2.ObtenerFrecuenciaCorteIzquierda());
		this.EstablecerFrecuenciaCorteDerecha(o2.ObtenerFrecuenciaCorteDerecha());
        }

    public boolean TieneConectorFijo()
    {
            // Reports a fixed connector, the output that retirarFijosDePaleta removes.
            return true;
    }
    
    /**
     * Takes only the output connectors off the parent; the movable input stays where it is.
     */
    public void retirarFijosDePaleta(){
        int j;
        Container padre=this.getParent();

        for (j=0;j<conector1.length;j++){
            padre.remove(conector1[j]);
        }
    }     

}
