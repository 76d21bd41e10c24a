/*
 * Draws the signal of the component behind a Conector inside an oscilloscope properties dialog,
 * either as samples over time (dominio 0) or as a magnitude spectrum with the zero-frequency bin
 * centred (dominio 1). Each paint recomputes the margins, maps the slice between the two cuts onto
 * pixel tables, draws both rulers and the polyline, then the zoom rectangle or the data crosshair.
 * construirSenal must run before the ruler methods because it sets the range, zero row and point
 * count they read. The mouse handlers reuse the geometry and izq left by the last paint to turn
 * pixels back into times or frequencies for zoom requests and readouts. When the dialog asks for a
 * file, one paint pass goes to an offscreen image written as a GIF, and mouse events can be
 * forwarded to and replayed from a remote peer.
 */
package Entorno.Swing;

import Componentes.Componente;
import Componentes.Conector;
import Componentes.Filtro;
import Componentes.GeneradorSinusoidal;
import Componentes.Osciloscopio;

import Comunicaciones.Evento;

import Entorno.Dialogos.DialogoInformacion;
import Entorno.Dialogos.DialogoPropiedadesOsciloscopio;
import Entorno.Imagen.GifEncoder;
import Entorno.Marco;
import Entorno.Opciones;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JPanel;
import javax.swing.JToolTip;

public class Grafica extends JPanel
{
	private static final long serialVersionUID = 66L;
	/**
	 * Selects what paint plots: 0 for samples over time, 1 for the centred magnitude spectrum.
	 */
	private int dominio;
	/**
	 * Visible window bounds: in the time domain they are divided by intervaloMuestreo to get
	 * sample indices, in the frequency domain calcularCortes turns them into spectrum bins.
	 */
	private double corteIzquierdo;
	private double corteDerecho;
	private boolean zoom=false;
	private int puntos;
	private int puntosDeRelleno;
	private double intervaloMuestreo;
	private GeneradorSinusoidal generadorSinusoidal;
	private Filtro filtro;
	/**
	 * 0 when a component was given to plot, -1 when the constructor received null; paint only
	 * reads and draws the signal for 0.
	 */
	private int tipoSalida = 0;
	/**
	 * Output stream and offscreen image of a GIF capture, set by iniciarCaptura and consumed by
	 * terminarCaptura within the same paint.
	 */
	private PrintStream flujo;
	private Image imagen;
	private DialogoPropiedadesOsciloscopio salida;
	private Componente componente;
	private double[] amplitud;
	private double[] realout;
	private double[] imagout;
	/**
	 * Pixel coordinates of the polyline; only the first numPuntos entries are drawn.
	 */
	private int []tablaY;
	private int []tablaX;
	private int tamanoX, tamanoY;
	/**
	 * comienzoX is the left margin reserved for vertical ruler labels and restoX the plot width to
	 * its right.
	 */
	private int comienzoX, restoX;
	/**
	 * comienzoY is the pixel row of the bottom axis; restoY is the strip below it for horizontal
	 * ruler labels.
	 */
	private int restoY, comienzoY;
	/**
	 * Pixel row where the value 0 falls, set by construirSenal.
	 */
	private int cero;
	private int numPuntos;
	private double [] realin;
	private double max;
	private double min;
	/**
	 * Index of the first plotted sample or bin and the exclusive end; the mouse handlers add izq
	 * to a pixel offset to find the entry under the pointer.
	 */
	private int izq, der;
	private int indicemax, indicemin;
	private double resta;
	private FontMetrics fontmetrics;
	private int anchoMarca, comienzoEscala, tamanoFuente;
	private int x1, y1 ,x2;
	private int anchoCadena, espacioBlanco;
	private int componenteDeCorteIzquierda, componenteDeCorteDerecha;
	private int numeroComponentes;
	private Font fuente;
	private Graphics brocha;
	/**
	 * Corners of the zoom rectangle dragged by the mouse, and the pointer position for the data
	 * crosshair.
	 */
	private Point inicioRect=new Point(0,0);
	private Point finRect=new Point(0,0);
	private Point puntoDatos=new Point(0,0);
	/**
	 * pintarZoom and pintarDatos tell paint which overlay to draw; datos chooses between dialog
	 * readouts and a tooltip.
	 */
	private boolean pintarZoom=false;
	private boolean datos=false;
	private boolean pintarDatos=false;
	private Opciones opciones;
	private Osciloscopio osciloscopio;

	private double tiempoInicial;
	
	private double tiempoPorPixel;
	
	private double valorSuperior;
	
	private double valorPorPixel;
	
	
	private Marco marco;
	
	
	/**
	 * idioma holds numPalabras translated strings at indices 1 to numPalabras, looked up under
	 * keys codigo + i; index 0 stays null.
	 */
	private int numPalabras = 11;
	
	private int codigo = 420300;
	
	private String idioma[] = new String [numPalabras + 1];
	
	
	/**
	 * Must run after marco is set, as the constructor does; with codigo 420300 the keys run from
	 * "420301" to "420311".
	 */
	public void idioma()
	{
		
		for(int i = 1;i < numPalabras + 1;i++)
			idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo + i)));
	
	}
	
	/**
	 * Strips trailing characters until the last one equals Separador, so the result keeps the
	 * separator: "a/b/c.txt" with "/" gives "a/b/". Only a one-character Separador can match, and
	 * an input lacking it shrinks until substring fails on an empty string.
	 */
	private String GetPath(String url,String Separador) {
		//Borra la última parte del path hasta dar con el último separador.
		while (url.substring(url.length() - 1).compareTo(Separador) != 0) {
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}
	
	
	
	
	/**
	 * Only stores the bounds; they take effect at the next paint.
	 */
	public void EstablecerCortes(double izq,double der){
		corteIzquierdo = izq;
		corteDerecho = der;
	}
	
	/**
	 * Turning zoom off discards any rectangle in progress; Swing queues the repaint, so clearing
	 * the corners afterwards still happens before it draws.
	 */
	public void setZoom(boolean z){
		zoom=z;
		if(!zoom){
			pintarZoom=false;
			repaint();
			inicRectanguloZoom();
		}
	}
	
	/**
	 * Turning data mode off hides the crosshair and sets the dialog's x and y readouts to NaN.
	 */
	public void setDatos(boolean d){
		datos=d;
		if(!datos){
			pintarDatos=false;
			repaint();
			this.puntoDatos.x=0;
			this.puntoDatos.y=0;
			salida.setX(Double.NaN);
			salida.setY(Double.NaN);
		}
	}
	
	public void EstablecerDominio(int domi){
		 dominio=domi;
	} 
	
	public int ObtenerDominio(){
		return dominio;
	}

	/*
	 * Constructor de la clase.
	 * 
	 * Requiere un componente conector y un DialogoPropiedadesOsciloscopio (la ventana).
	 * Inicializa algunos valores y componentes para su buen funcionamiento. 
	 * 
	 * Establece un Layout null para que se puedan establecer tamaños y posiciones de la manera tradicional
	 * 
	 */
	public Grafica(Componente componente_, DialogoPropiedadesOsciloscopio salida_)
	{

		// The dialog must already hold its oscilloscope, whose frame supplies the language texts
		// that idioma() loads here.
		salida=salida_;
		osciloscopio=salida.getOsciloscopio();
		this.marco=this.osciloscopio.obtenerMarco();
		idioma();
		this.EstablecerDominio(0);
		this.EstablecerCortes(0,0);
		// Casting null is allowed, so this line passes when componente_ is null; the check below
		// then selects tipoSalida -1 and leaves puntos at 0.
		Conector conector=(Conector)componente_;
		opciones = new Opciones(marco);
		if (componente_ == null)
			tipoSalida = -1;
		else
		{
			tipoSalida = 0;
			// The component owned by the connector supplies the data; puntos sizes every
			// per-sample array.
			componente = conector.ObtenerPropio();
			puntos = componente.ObtenerPuntos();
			puntosDeRelleno = componente.ObtenerPuntosDeRelleno();
			intervaloMuestreo = componente.ObtenerIntervaloMuestreo();
			realin = new double[puntos];
			amplitud = new double[puntos];
			tablaY = new int[puntos];
			tablaX = new int[puntos];
		}
		fuente = new Font("serif",Font.PLAIN,9);
		this.setFont(fuente);
		this.createToolTip();
		setLayout(null);
		setDoubleBuffered(true);
		setEnabled(true);
		// The listeners only delegate, so seleccionRemotaEvento can call the same handlers
		// directly.
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				this_mousePressed(e);
			}
			public void mouseReleased(MouseEvent e) {
				this_mouseReleased(e);
			}
		});
		this.addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseMoved(MouseEvent e){
				this_mouseMoved(e);
			}
			public void mouseDragged(MouseEvent e){
				this_mouseDragged(e);
			}
		});

	}
	
	
	public void paint(Graphics g)
	{
		super.paint(g);
		tamanoX = this.getWidth();
		tamanoY = this.getHeight();
		// Sizes are read again on every paint because the component's point count or sampling
		// interval can change between paints. The arrays are reallocated to match. Sin componente
		// (tipoSalida -1) no hay tamaños que leer y no se pinta la señal.
		if (tipoSalida == 0)
		{
			puntos = componente.ObtenerPuntos();
			intervaloMuestreo = componente.ObtenerIntervaloMuestreo();
		}
		amplitud = new double[puntos];
		tablaY = new int[puntos];
		tablaX = new int[puntos];
		// While the dialog's file flag is set, this pass draws into an offscreen image instead of
		// the panel; terminarCaptura clears the flag and repaints so the next pass reaches the
		// screen.
		if (salida.getArchivo())
		{
			g = iniciarCaptura(g);
			g.setFont(fuente);
		}
		fontmetrics = g.getFontMetrics();
		String concatenacion = MedidasRegla.medidasToString(2.0);
		anchoCadena = fontmetrics.stringWidth(concatenacion);
		espacioBlanco = 5;
		anchoMarca = 5;
		comienzoEscala = 2;
		// The left margin fits a label as wide as 2.0 formatted by MedidasRegla plus tick and
		// gaps; the bottom margin fits one text line. With the 9-point font restoY is 9+5+2+5 =
		// 21, so a 300-pixel-high panel puts the axis at row 279.
		comienzoX = anchoCadena +  anchoMarca + espacioBlanco + comienzoEscala;
		restoX = tamanoX - comienzoX;
		tamanoFuente = this.getFont().getSize();
		restoY = tamanoFuente +  espacioBlanco + comienzoEscala + anchoMarca ;
		comienzoY = tamanoY -  restoY; 
		Color color = Color.blue;
		if (tipoSalida == 0)
		{
			if (dominio == 0)
			{
				max = 0.0;
				min = 0.0;
				izq = 0;
				der = 0;
				indicemax = 0;
				indicemin = 0;
				// Time cuts become sample indices with der one past the last: cuts 0 and 49.5 at
				// an interval of 0.5 give izq 0 and der 100.
				izq=(int)(corteIzquierdo/intervaloMuestreo);
				der=1+(int)(corteDerecho/intervaloMuestreo);
				// realin is replaced by the component's time array on each paint; the mouse
				// handlers read this reference.
				realin = componente.ObtenerMatrizTiempoReal();
				construirSenal(izq,der,realin);
				construirReglaVertical(g,realin);
				construirReglaHorizontal(g,izq);		
			}
			else if (dominio == 1)
			{
				izq = 0;
				der = 0;
				realout = componente.ObtenerMatrizReal();
				imagout = componente.ObtenerMatrizImaginaria();
				// The spectrum must be rotated before calcularCortes, whose bin indices assume
				// zero frequency at puntos/2 - 1.
				calcularEspectro();
				calcularCortes(corteIzquierdo, corteDerecho);	
				construirSenal(componenteDeCorteIzquierda,componenteDeCorteDerecha,amplitud);
					construirReglaVertical(g,amplitud);
					construirReglaHorizontalAmplitud(g, componenteDeCorteIzquierda);
			}
			g.setColor(color);
			g.drawPolyline(tablaX,tablaY,numPuntos);
		}
		
		// The zoom rectangle takes precedence over the crosshair when both flags are set.
		if(pintarZoom){
			pintarZoom(g);
		}
		else if(pintarDatos){
			pintarDatos(g);
		}
		
		if (salida.getArchivo())
			terminarCaptura();
		
	}
	
	private void construirSenal(int izquierda, int derecha, double[] tabla)
	{
		int i;
		double m;
		double b;
		double y;
		
	m=0;
	b=0;
	y=0;
		
		// Spreads derecha - izquierda entries over restoX pixels, so the first lands on comienzoX
		// and the last on comienzoX + restoX; d cancels the izquierda offset in the x formula.
		numPuntos = derecha - izquierda;
		double restoN = (double)restoX/(numPuntos-1);
		double d = (-izquierda)*restoN;
		max = tabla[izquierda]; 
		min = tabla[izquierda];
		this.indicemax = izquierda;
		indicemin = izquierda;
		for(int c = izquierda ; c < derecha ; c++)
		{
			tablaX[c-izquierda] = (int)(comienzoX + c*restoN + d);
			if(max < tabla[c]){
				max=tabla[c];
				this.indicemax = c;
			}
			if(min > tabla[c]){
				min=tabla[c];
				indicemin = c;
			}
		}
		// When every value has the same sign, the range is stretched to include zero so the zero
		// line stays inside the plot.
		if (((tabla[indicemax]) > 0.0) && ((tabla[indicemin]) > 0.0))
			min = 0.0;
		else if (((tabla[indicemax]) < 0.0) && ((tabla[indicemin]) < 0.0))
			max = 0.0;
		resta = max - min;
		if( resta != 0.0)
		{
			// Linear map with min at row comienzoY and max at row 0: for min -1, max 1 and
			// comienzoY 200, m is 100 and b is 100, so 1 goes to row 0, -1 to row 200 and cero is
			// 100.
			m = comienzoY/resta;
			cero = (int)(comienzoY - -min*m);
			b = -min*m;
			for(int n = 0; n < numPuntos ; n++)
			{
				i = n + izquierda;

				y = m*tabla[i];
				tablaY[n] = (int) (comienzoY - ( y + b ) );
			}
		}
		else
		{
			// A flat signal has no range to scale, so it lies along the bottom axis, which also
			// becomes the zero row.
			cero = comienzoY;
			for(int n = 0; n < numPuntos ; n++)
			{
				tablaY[n] = comienzoY;
			}
		}
		/*
		 * tiempoInicial y tiempoPorPixel convierten la coordenada x del puntero en tiempo; valorSuperior es el valor superior y valorPorPixel el valor por pixel vertical.
		 */
		tiempoInicial = corteIzquierdo/intervaloMuestreo - (double)(numPuntos-1)*comienzoX/restoX;
		tiempoInicial *=intervaloMuestreo;
		tiempoPorPixel = (double)(numPuntos-1)/restoX;
		tiempoPorPixel *=intervaloMuestreo;
		valorSuperior = resta + min;
		valorPorPixel = resta/comienzoY;
	}
	
	private void construirReglaVertical(Graphics g, double[] tabla){
		// Repeats the scale of construirSenal, which must have run first to set resta, min and
		// cero.
		double m = this.comienzoY/resta;
		double b = -min * m;
		int yy = 0;
		// MedidasRegla picks the tick step and tick count for the range; only those two results
		// are used.
		MedidasRegla regla = new MedidasRegla(resta,10,4);
		double minimo = regla.getIncremento();
		int numMarcas = regla.getNumeroMarcas();
		double valorTexto;
		// pinto la vertical
		int posy;
		g.setColor( Color.black);
		g.drawLine(comienzoX,0,comienzoX,this.comienzoY );
		if ( numMarcas == 1 ) // caso de una unica marca
		{
			posy = this.comienzoY;
			g.drawLine( comienzoX, posy, comienzoX - anchoMarca, posy);
			g.drawString(MedidasRegla.medidasToString(0.0), comienzoEscala, posy + tamanoFuente/2);
			yy = cero + tamanoFuente/2;
		}
		else  // se pintan el numero de marcas indicadas
		{
			// With values of both signs the ticks are shared in proportion to each side: ten ticks
			// over max 3 and min -1 give 7 above zero and 2 below.
			if ((tabla[indicemax] * tabla[indicemin]) < 0) // valores de distinto signo
			{
				double resta = tabla[indicemax] - tabla[indicemin];
				int marcasMax = (int)Math.abs((numMarcas * tabla[indicemax])/resta);
				int marcasMin = (int)Math.abs((numMarcas * tabla[indicemin])/resta);
				
				for(int p = 1; p <= marcasMax; p++)
				{
					
					posy = Math.abs((int)(this.comienzoY - (minimo*p*m+b)));
					g.drawLine( comienzoX, posy, comienzoX - anchoMarca, posy);
					// Positive labels use a baseline one font height below their tick, while
					// negative labels use the tick row itself, so they sit above it.
					g.drawString(MedidasRegla.medidasToString(minimo*p), comienzoEscala, posy+tamanoFuente);
				 
					for(int i3=1; i3 < restoX ; i3+=2)
					{
						g.drawLine(comienzoX+i3, posy, comienzoX+i3, posy);// cuadrícula punteada
					}
				}
				
				for(int p = 1; p <= marcasMin; p++)
				{
					
					posy = Math.abs((int)(this.comienzoY - (-minimo*p*m+b)));
					g.drawLine( comienzoX, posy, comienzoX - anchoMarca, posy);
					g.drawString(MedidasRegla.medidasToString(-minimo*p), comienzoEscala, posy);
				 
					for(int i3=1; i3 < restoX ; i3+=2)
					{
						g.drawLine(comienzoX+i3, posy, comienzoX+i3, posy);// cuadrícula punteada
					}
				}
				yy = cero + tamanoFuente/2;
			}
			else
			{
				for(int l = 1; l <= numMarcas; l ++)
				{
					posy = Math.abs((int)(this.comienzoY - (minimo*l*m+b)));
					g.drawLine( comienzoX, posy, comienzoX - anchoMarca, posy);
					// cero is 0 only when max was forced to 0, meaning all values are negative; b
					// then equals comienzoY, so Math.abs turns the row into minimo*l*m below the
					// top, which is where -minimo*l belongs.
					if ( cero == 0 ) // todos los valores negativos
					{
						g.drawString(MedidasRegla.medidasToString(-minimo*l), comienzoEscala, posy);
						for(int i3=1; i3 < restoX ; i3+=2)
						{
							g.drawLine(comienzoX+i3, posy, comienzoX+i3, posy);// cuadrícula punteada
						}
						yy = cero + tamanoFuente;
					}
					else // todos los valores positivos
					{
						g.drawString(MedidasRegla.medidasToString(minimo*l), comienzoEscala, posy + tamanoFuente);
						for(int i3=1; i3 < restoX ; i3+=2)
						{
							g.drawLine(comienzoX+i3, posy, comienzoX+i3, posy);// cuadrícula punteada
						}
						yy = cero + tamanoFuente/2;
					}
				}
			}
		}
		g.drawLine(comienzoX,cero,comienzoX - anchoMarca,cero); // luego pintaremos el valor 0 sobre el eje horizontal

		valorTexto = 0.0;
		String concatenacion = MedidasRegla.medidasToString(valorTexto);
		int pixels = fontmetrics.stringWidth(concatenacion);
		g.drawString(concatenacion,comienzoX - pixels - espacioBlanco,yy);	
		g.setColor(Color.red);
		
		// The text at idioma[3] is drawn in red near the top left of the plot.
		g.drawString(idioma[3],comienzoX + espacioBlanco,2*tamanoFuente);
		g.setColor(Color.black);
    }
	
	private void construirReglaHorizontal(Graphics g, int izquierda){
		int i = 0;
		// The ruler spans the time of the visible samples, (numPuntos-1)*intervaloMuestreo,
		// matching the x mapping of construirSenal.
		MedidasRegla regla = new MedidasRegla( (numPuntos-1)*intervaloMuestreo,10,4);
		double minimo = regla.getIncremento();
		int numeroDeMarcas = regla.getNumeroMarcas();
		double restoN = (double)restoX/(numPuntos-1);
		double d = (-izquierda)*restoN;		
		String concatenacion;
		int p;
		int posx;
		// incremento is the tick step in samples; the tick x reduces to comienzoX +
		// i*incremento*restoN because d cancels izquierda*restoN, and its label is the time of
		// sample izquierda plus i steps.
		double incremento = minimo/intervaloMuestreo;
		double valorTexto = izquierda*(intervaloMuestreo);
		for(i = 0; i <= numeroDeMarcas ; i++)
		{
			posx = (int)(comienzoX + (izquierda+i*incremento )* restoN + d);
			g.drawLine( posx, comienzoY, posx, comienzoY + anchoMarca);
			concatenacion = MedidasRegla.medidasToString(valorTexto+minimo*i);
			// Non-zero labels end anchoCadena plus the gap left of the tick, using the fixed width
			// measured in paint; the zero label is right-aligned by its own width.
			if((valorTexto+minimo*i) != 0)
				g.drawString(concatenacion, posx - anchoCadena - espacioBlanco, comienzoY + espacioBlanco + tamanoFuente + comienzoEscala);
			else
			{
				int pixels = fontmetrics.stringWidth(concatenacion);
				g.drawString(concatenacion, posx - pixels - espacioBlanco, comienzoY + espacioBlanco + tamanoFuente + comienzoEscala);
			}
			
			
			for(p=1;p< comienzoY ;p+=2)
			g.drawLine(posx,p,posx,p); // cuadrícula punteada
		} 
		
		// Horizontal line at the zero row, then the red text at idioma[4] at the lower right and
		// the bottom axis.
		g.drawLine(comienzoX,cero,tamanoX,cero);
		
		g.setColor(Color.red);
		
		g.drawString(idioma[4],tamanoX - fontmetrics.stringWidth(idioma[4]),comienzoY - 2*tamanoFuente);
		
		g.setColor(Color.black);
		g.drawLine(comienzoX,comienzoY,tamanoX,comienzoY);
	}
	
	private void calcularEspectro()
	{
		int i;
		double[] espectro = new double[puntos];
		// Magnitude of each complex bin from the component's real and imaginary arrays.
		for(i = 0; i < puntos; i++)
			amplitud[i] = Math.sqrt((realout[i]*realout[i])+(imagout[i]*imagout[i]));
		// Rotates the magnitudes right by puntos/2 - 1 places: for puntos 8 the order becomes bins
		// 5,6,7,0,1,2,3,4, putting zero frequency at index 3 with the upper bins before it. The
		// temporary array is needed because copying in place would overwrite entries not yet
		// moved.
		for(i = 0 ; i < puntos/2 - 1; i++)
			espectro[i] = amplitud[i + puntos/2+1];
		for(i = puntos/2 - 1 ; i < puntos; i++)
			espectro[i] = amplitud[i - (puntos/2 - 1)];
		for(i = 0 ; i < puntos; i++)
			amplitud[i] = espectro[i];
	}
	
	private Graphics iniciarCaptura(Graphics g)
	{
		try
		{
        	String imageName;
        	PrintStream out;
        	// The frequency and time plots use different image names from the dialog; the file
        	// goes into opciones.directorioPrincipal.
        	if (this.ObtenerDominio() == 1)
        		imageName = salida.ObtenerNombreImagen2()+ ".gif";
        	else
        		imageName = salida.ObtenerNombreImagen() + ".gif";
			out = new PrintStream(new FileOutputStream(opciones.directorioPrincipal+imageName));

  			// The image matches the panel size and starts white; imagen and flujo stay set for
  			// terminarCaptura.
  			BufferedImage bufferImage = new BufferedImage(tamanoX,tamanoY, BufferedImage.TYPE_INT_RGB);
  			g = bufferImage.getGraphics();
  			g.setColor(Color.white);
  			g.fillRect(0,0,tamanoX,tamanoY);
  			imagen = bufferImage;
  			flujo = out;
  			g.setColor(Color.black); 
  		} 
        catch (FileNotFoundException e)
		{
			// Sin fichero no hay captura: paint no llama a terminarCaptura.
			salida.setArchivo(false);
			marco.setDialogoInformacion(new DialogoInformacion (marco,idioma[6], idioma[7]));
			marco.getDialogoInformacion().setVisible(true);
			
		}
        catch (IOException e)
		{
        	// Listed after FileNotFoundException, since Java rejects a subclass catch placed after
        	// its superclass.
        	salida.setArchivo(false);
        	marco.setDialogoInformacion(new DialogoInformacion (marco,idioma[8], idioma[7]));
			marco.getDialogoInformacion().setVisible(true);
			
		e.printStackTrace();
        }
        // Si el fichero no se abre, se devuelve el Graphics original y se pinta en el panel; la
        // marca de archivo ya esta quitada, asi que no se codifica ninguna imagen.
        return g;
	}
	
	private void terminarCaptura()
	{
		GifEncoder gifEncoder;
		try {
  			// Encodes the image drawn during this paint into the stream opened by iniciarCaptura.
  			gifEncoder = new GifEncoder ( imagen, flujo);
			gifEncoder.encode();

 		} 
		catch (FileNotFoundException e)
		{
			 marco.setDialogoInformacion(new DialogoInformacion (marco, idioma[9], idioma[7]));
			   marco.getDialogoInformacion().setVisible(true);
			 
		}
 		catch (IOException e)
 		{
 			 marco.setDialogoInformacion(new DialogoInformacion (marco, idioma[10], idioma[7]));
			   marco.getDialogoInformacion().setVisible(true);
			 
 			e.printStackTrace();
 		}
		// Clearing the flag ends the capture, and the repaint draws the plot on the panel, which
		// this pass did not reach.
		salida.setArchivo(false);
		repaint();
	}

	private void calcularCortes(double izq, double der)
	{
		// Converts a frequency to a bin count using bin width 1000/(puntos*intervaloMuestreo),
		// then offsets it from the zero bin. With puntos 8 and interval 1 (width 125), izq -250
		// gives 2, then 2+1-4 = -1 and abs 1, two bins below zero; izq 0 gives 3.
		componenteDeCorteIzquierda = (int)(Math.abs(izq)*puntos*intervaloMuestreo/1000);
		
		if (izq <= 0.0)
		{		
			componenteDeCorteIzquierda++;
			componenteDeCorteIzquierda -= puntos/2;
		}
		else
			// El bin de 0 Hz es puntos/2 - 1 (ver calcularEspectro).
			componenteDeCorteIzquierda += puntos/2 - 1;
		// The right bound is exclusive: der 250 gives 2+4 = 6, so the last shown bin is 5, two
		// above zero at 3; der -250 gives |2-4| = 2.
		componenteDeCorteDerecha = (int)(Math.abs(der)*intervaloMuestreo/1000*puntos);
		if (der < 0.0)
			componenteDeCorteDerecha -= puntos/2;
		else
			componenteDeCorteDerecha += puntos/2;
		// The indices are also copied into izq and der for the mouse handlers.
		this.izq = componenteDeCorteIzquierda = Math.abs(componenteDeCorteIzquierda);
		this.der = componenteDeCorteDerecha = Math.abs(componenteDeCorteDerecha);	
	}

	private void construirReglaHorizontalAmplitud(Graphics g, int izquierda)
	{
		int i, p;
		// Ticks lie on a linear scale from corteIzquierdo at comienzoX to corteDerecho at
		// comienzoX + restoX.
		MedidasRegla regla = new MedidasRegla(Math.abs(corteDerecho-corteIzquierdo),10,4);
		double minimo = regla.getIncremento();
		int numeroDeMarcas = regla.getNumeroMarcas();
		double valorTexto;
		String concatenacion;
		// Cuts on both sides of zero: ticks go out from the zero position in proportion; cuts -250
		// and 750 with 8 ticks put zero a quarter of the way across, with 6 ticks to the right and
		// 2 to the left.
		if (corteDerecho*corteIzquierdo < 0)
		{
			double resta = corteDerecho - corteIzquierdo;
			int marcasMax = (int)Math.abs((numeroDeMarcas * corteDerecho)/resta);
			//Negativas
			int marcasMin = (int)Math.abs((numeroDeMarcas * corteIzquierdo)/resta);
			//(0,0)
			int posx0= (int)(comienzoX+restoX*(-corteIzquierdo)/(corteDerecho-corteIzquierdo));
			g.drawLine( posx0, comienzoY, posx0, comienzoY + anchoMarca);
			g.drawString(MedidasRegla.medidasToString(0.0),posx0 - espacioBlanco, comienzoY + espacioBlanco + tamanoFuente+comienzoEscala);
			for(p=1;p<comienzoY;p+=2)
			g.drawLine(posx0,p,posx0,p);
			//Tabla positiva
			for(i = 1; i <= marcasMax; i++)
			{
				int posicionX= (int)(posx0+minimo*i*restoX/(corteDerecho-corteIzquierdo));
				concatenacion = MedidasRegla.medidasToString(minimo*i);
				g.drawString(concatenacion, posicionX - anchoCadena - espacioBlanco, comienzoY + espacioBlanco + tamanoFuente + comienzoEscala);
				g.drawLine( posicionX, comienzoY, posicionX, comienzoY + anchoMarca);
				for(p=1;p<comienzoY;p+=2)
					g.drawLine(posicionX,p,posicionX,p);
			}
			//Tabla negativa
			for(i = 1; i <= marcasMin; i++)
			{
				int posicionX= (int)(posx0-minimo*i*restoX/(corteDerecho-corteIzquierdo));
				concatenacion = MedidasRegla.medidasToString(-minimo*i);
				g.drawString(concatenacion, posicionX + espacioBlanco, comienzoY + espacioBlanco + tamanoFuente + comienzoEscala);
				g.drawLine( posicionX, comienzoY, posicionX, comienzoY + anchoMarca);

				for(p=1;p<comienzoY;p+=2)
					g.drawLine(posicionX,p,posicionX,p);
			}
			
		}
		else
		{
			// Both cuts on one side of zero: ticks count from the left edge, labelled
			// corteIzquierdo plus i steps; the edge itself gets no tick.
			for(i = 1 ; i <= numeroDeMarcas ; i++)
			{
				int posicion2x = (int)(comienzoX+minimo*i*restoX/(corteDerecho-corteIzquierdo));
				g.drawLine( posicion2x, comienzoY, posicion2x, comienzoY + anchoMarca);
				if(corteIzquierdo < 0)
				{			
					valorTexto = corteIzquierdo;
					concatenacion =  MedidasRegla.medidasToString(minimo*i+valorTexto);
				}
					else 
					{
					valorTexto = corteIzquierdo;
					concatenacion =  MedidasRegla.medidasToString(minimo*i+valorTexto);
					}
					g.drawString(concatenacion, posicion2x - anchoCadena, comienzoY + espacioBlanco + tamanoFuente + comienzoEscala);
					
				for(p=1 ; p<comienzoY ; p+=2)
					g.drawLine(posicion2x,p,posicion2x,p);
			}
			
		}
		
		g.drawLine(comienzoX,cero,tamanoX,cero);
		g.setColor(Color.red);
		g.drawString(idioma[11],tamanoX - fontmetrics.stringWidth(idioma[11]),comienzoY - 2*tamanoFuente);
		g.setColor(Color.black);
		g.drawLine(comienzoX,comienzoY,tamanoX,comienzoY);
	}

	/**
	 * Forwards the press when remote sending is on, then anchors both zoom corners at the pointer.
	 */
	void this_mousePressed(MouseEvent e) {
		if (osciloscopio.getEnvioRemoto()){
			this.salida.enviarEventoRemoto(e,1,"this_mousePressed","Grafica","","","");
		}
		if(zoom){
			pintarZoom=true;
			inicioRect.x=e.getX();
			inicioRect.y=e.getY();
			finRect.x=e.getX();
			finRect.y=e.getY();
		}
	}

	void this_mouseReleased(MouseEvent e) {
		if (osciloscopio.getEnvioRemoto()){
			this.salida.enviarEventoRemoto(e,1,"this_mouseReleased","Grafica","","","");
		}
		if(zoom){
			double cInicio=0; 
			double cFin=0;
			// Only the x coordinates matter: each becomes a fractional entry index izq +
			// offset*(numPuntos-1)/restoX, the inverse of the x mapping in construirSenal.
			cInicio=(izq)+((double)inicioRect.x-comienzoX)*(numPuntos-1)/restoX;
			cFin=(izq)+((double)finRect.x-comienzoX)*(numPuntos-1)/restoX;
			if(dominio==0){
				cInicio=cInicio*intervaloMuestreo;
				cFin=cFin*intervaloMuestreo;
			}
			else if(dominio==1){
				// Truncates to a bin and converts its distance from the zero bin puntos/2 - 1 into
				// frequency; with puntos 8 and interval 1, bin 5 gives (5-3)*1000/8 = 250 and bin
				// 1 gives -250.
				cInicio=(int)cInicio;
				cFin=(int)cFin;
				if(cInicio<(puntos/2-1))
					cInicio=-((puntos/2)-1 - cInicio)*1000/(puntos*intervaloMuestreo);
				if(cInicio>(puntos/2)-1)
					cInicio=(cInicio- ((puntos/2)-1))*1000/(puntos*intervaloMuestreo);
				if(cInicio==(puntos/2)-1)
					cInicio=0;
				if(cFin<(puntos/2)-1)
					cFin=-((puntos/2)-1 - cFin)*1000/(puntos*intervaloMuestreo);
				if(cFin>(puntos/2)-1)
					cFin=(cFin -((puntos/2)-1))*1000/(puntos*intervaloMuestreo);
				if(cFin==(puntos/2)-1)
					cFin = 0;
			}	
			// The bounds are passed in ascending order, so dragging right to left works too.
			if(cInicio<cFin)
			salida.zoom(cInicio, cFin);
			else
			salida.zoom(cFin, cInicio);
			pintarZoom=false;
		}
	}
	
	void this_mouseMoved(MouseEvent e){
		if (osciloscopio.getEnvioRemoto()){
			this.salida.enviarEventoRemoto(e,1,"this_mouseMoved","Grafica","","","");
		}
		// Readouts are only computed right of the vertical axis and above the bottom axis;
		// elsewhere the dialog gets NaN.
		if(e.getX()>comienzoX && e.getY()<comienzoY){
			puntoDatos.x=e.getX();
			puntoDatos.y=e.getY();
			double restoN = (double)restoX/(numPuntos-1);
			double x=0;
			double y=0;
			if(dominio==0){
				x=tiempoInicial+e.getX()*tiempoPorPixel;
				// Truncating the fractional index picks the entry whose x lies at or left of the
				// pointer.
				y=realin[(int)((puntoDatos.x-comienzoX)/restoN +izq)];
			}
			if(dominio==1){
				// Same bin-to-frequency conversion as the zoom release, but without truncating, so
				// the frequency varies between bins.
				x=(izq)+((double)e.getX()-comienzoX)*(numPuntos-1)/restoX;
				if(x<(puntos/2)-1)
					x=-((puntos/2)-1 - x)*1000/(puntos*intervaloMuestreo);
				if(x>(puntos/2)-1)
					x=(x- ((puntos/2)-1))*1000/(puntos*intervaloMuestreo);
				if(x==(puntos/2)-1)
					x=0;
				y=amplitud[(int)((puntoDatos.x-comienzoX)/restoN +izq)];
			}
			// Data mode sends the values to the dialog and asks paint for the crosshair; otherwise
			// they go to a two-line tooltip and the readouts are cleared.
			if(datos){
				this.setToolTipText(null);
				pintarDatos=true;
				salida.setX(x);
				salida.setY(y);
			}
			else{
				this.setToolTipText(Double.toString(x)+"\n"+Double.toString(y));
				pintarDatos=false;
				salida.setX(Double.NaN);
				salida.setY(Double.NaN);
			}			
		}
		else{
			salida.setX(Double.NaN);
			salida.setY(Double.NaN);
		}
		repaint();
	}
	
	/**
	 * Returns a MultiLineToolTip tied to this panel; this_mouseMoved joins x and y with a newline.
	 */
	public JToolTip createToolTip(){
		MultiLineToolTip tip = new MultiLineToolTip();
		tip.setComponent(this);
		return tip;
	}
	
	private void this_mouseDragged(MouseEvent e) {
		if (osciloscopio.getEnvioRemoto()){
			this.salida.enviarEventoRemoto(e,1,"this_mouseDragged","Grafica","","","");
		}
		// Moves the free corner and repaints so the rectangle follows the drag.
		if (zoom){
			finRect.x=e.getX();
			finRect.y=e.getY();		
			repaint();
		}
	}
	
	public void inicRectanguloZoom(){
		inicioRect.x=0;
		inicioRect.y=0;
		finRect.x=0;
		finRect.y=0;
	}

	
	
	
	
	public void pintarZoom(Graphics g){
		int p1=finRect.x-inicioRect.x;
		int p2=finRect.y-inicioRect.y;
		g.setColor(Color.GRAY);
		// drawRect needs a non-negative size, so the top-left corner is picked by drag direction:
		// from (50,40) to (10,60) gives p1 -40 and p2 20, drawing from (10,40) at 40 by 20.
		if(p1<0 && p2<0)
			g.drawRect(finRect.x,finRect.y,Math.abs(p1),Math.abs(p2));
		else if(p1>=0 && p2>=0)
			g.drawRect(inicioRect.x,inicioRect.y,Math.abs(p1),Math.abs(p2));
		else if(p1<0)
			g.drawRect(finRect.x,inicioRect.y,Math.abs(p1),Math.abs(p2));
		else
			g.drawRect(inicioRect.x,finRect.y,Math.abs(p1),Math.abs(p2));
	}
	
	public void pintarDatos(Graphics g){
		// The horizontal line marks the value of the entry under the pointer, scaled as in
		// construirSenal, not the pointer's own y; the vertical line follows the pointer x.
		if(puntoDatos.x>comienzoX && puntoDatos.y<comienzoY){
			double m = this.comienzoY/resta;
			double b = -min * m;
			double restoN = (double)restoX/(numPuntos-1);
			double y=0;
			int posY;
			if(dominio==0)
				y=realin[(int)((puntoDatos.x-comienzoX)/restoN +izq)]*m;
			if(dominio==1)
				y=amplitud[(int)((puntoDatos.x-comienzoX)/restoN +izq)]*m;
			posY=(int)(comienzoY - ( y+ b ));
			g.setColor(Color.gray);
			g.drawLine(comienzoX,posY,tamanoX,posY);
			g.drawLine(puntoDatos.x,0,puntoDatos.x,comienzoY);
		}
	}
	
	public void seleccionRemotaEvento(Evento evento)
	{
		
		// Replays a remote mouse event by the handler name stored with it; each handler checks
		// getEnvioRemoto again before acting.
		if(evento.getTipoMetodo().compareTo("this_mouseMoved") == 0)
		{
			this.this_mouseMoved(evento.getMouseEvent());
		}
			
		if(evento.getTipoMetodo().compareTo("this_mouseDragged") == 0)
		{
			this.this_mouseDragged(evento.getMouseEvent());
		}
		
		if(evento.getTipoMetodo().compareTo("this_mousePressed") == 0)
		{
			this.this_mousePressed(evento.getMouseEvent());
		}
		
		if(evento.getTipoMetodo().compareTo("this_mouseReleased") == 0)
		{
			this.this_mouseReleased(evento.getMouseEvent());
		}
	
	}
}
