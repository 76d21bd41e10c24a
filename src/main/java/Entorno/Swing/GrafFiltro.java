package Entorno.Swing;

import Componentes.Filtro;

import Entorno.Dialogos.DialogoPropiedadesFiltro;
import Entorno.Marco;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Panel gr&aacute;fico que representa los coeficientes del filtro en su espectro de frecuencia.
 */
public class GrafFiltro extends JPanel {
    private static final long serialVersionUID = 65L;

    /** Puntero a la clase filtro de donde se obtienen los datos. */
    private Filtro filtro;
    /** N&uacute;mero de muestras de la se&ntilde;al. */
    private int puntos;
    /** N&uacute;mero de puntos de relleno. */
    private int puntosDeRelleno;
    /** Intervalo de muestreo en milisegundos. */
    private double intervaloMuestreo;
    /** Valores del filtro reordenados para un espectro centrado en cero. */
    private double[] amplitud;
    /** Coeficientes del filtro. */
    private double[] realout;
    /** Parte imaginaria; no se utiliza. */
    private double[] imagout;
    /** Coordenada Y de cada punto en funci&oacute;n de su valor. */
    private int[] tablaY;
    /** Coordenada X de la se&ntilde;al. */
    private int[] tablaX;
    /** L&iacute;mite izquierdo de la zona representada. En unidades de frecuencia. */
    private int corteIzquierdo = 0;
    /** L&iacute;mite derecho de la zona representada. En unidades de frecuencia. */
    private int corteDerecho = 0;
    /** N&uacute;mero de palabras que componen el idioma. */
    private int numPalabras = 1;
    /** C&oacute;digo con el que empiezan los mensajes multilenguaje usados en este
		panel. */
    private int codigo = 420200;
    /** Textos multilenguaje asociados a los objetos de este panel. */
    private String[] idioma = new String[numPalabras+1];
    /** Puntero al marco de trabajo sobre este panel. */
    private Marco marco;
 
    /** Lee los mensajes del multilenguaje que se utilizan en esta clase. */
    public void idioma() {

	// Starts at 1, so idioma[0] is never filled; text i uses key codigo+i, e.g. 420201 for
	// idioma[1].
	for(int i=1; i<(numPalabras+1); i++)
	    idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));

    }

    /**
     * Constructor que obtiene las caracter&iacute;sticas de la se&ntilde;al a representar y
     * reserva el espacio en memoria para las variables usadas en el c&aacute;lculo. Inicializa otros
     * componentes gr&aacute;ficos.
     * @param dialogo Puntero a la clase que contiene al panel.
     */
    public GrafFiltro(DialogoPropiedadesFiltro dialogo) {

	filtro = dialogo.obtenerFiltro();
	// marco must be set before idioma(), which reads its language.
	marco = filtro.obtenerMarco();
	idioma();
	
	puntos = filtro.ObtenerPuntos();
	puntosDeRelleno = filtro.ObtenerPuntosDeRelleno();
	intervaloMuestreo = filtro.ObtenerIntervaloMuestreo();

	/* Reserva memoria. */
	amplitud = new double[puntos];
	
	// Sized for every sample, but paint only uses the first puntosResaltados entries.
	tablaY = new int[puntos];
	tablaX = new int[puntos];
	
        setLayout(null);
        setDoubleBuffered(true);
        setEnabled(true);

    }

    /** Representa el filtro. */
    public void paint (Graphics g) {

	super.paint(g);

	int xImagen, yImagen;
	int xMargen;
	int i;
	int yGrafica;
	int maxCoef;
	int puntoIniRes;
	int puntoFinRes;

 	xImagen=getWidth();
	yImagen=getHeight();
	// The left 10% of the width is kept for the Y labels.
	xMargen = xImagen*10/100;
	
	// Highest frequency shown: puntos/2 bins of 1000/(intervaloMuestreo*puntos) each; e.g. 256
	// points at 1 ms give 128*3.906 = 500.
	maxCoef = (int)(puntos/2*(1/(intervaloMuestreo *puntos*1.0/1000)));
	corteIzquierdo = -maxCoef;
	corteDerecho = maxCoef;

 	double valMax = 0, valMin = 0;
	double[] modulo = new double[puntos];
	int[] tablaAux = new int[puntos];
	int puntosResaltados = 0;
	int[] etiquetas = new int[puntos];
	// The bottom 20% of the height is kept for the X axis and its labels.
	yGrafica = yImagen-yImagen*20/100;
	
	// Read again on every paint, so filter changes show at the next repaint.
	realout = filtro.ObtenerFiltro();

	/*
	 * Reordena el vector para poder representar un espectro centrado en cero.
	 * Se intercambian las dos mitades del vector.
	 */
	for(int p=0; p < puntos/2 ;p++) {

	    /* Mueve la segunda mitad de realout a la primera. */
	    amplitud[p] = realout[p+puntos/2];
	    // The second half of amplitud holds frequencies 0, 1, 2... bins; with 8 points, indices
	    // 4..7 are bins 0..3.
	    etiquetas[p+puntos/2]=(int)(p*(1/(intervaloMuestreo *puntos*1.0/1000)));
	}
	
	for(int l=puntos/2; l < puntos; l++) {

	    /* Mueve la primera mitad de realout a la segunda. */
	    amplitud[l] = realout[l-puntos/2];
	    // The first half holds negative frequencies; with 8 points, indices 0..3 are bins -4..-1.
	    etiquetas[l-puntos/2]=(int)(-(puntos-l)*(1/(intervaloMuestreo *puntos*1.0/1000)));
	}

	// Converts the cut frequency into a bin offset from zero; 256 points, 1 ms and -500 give -128.
	puntoIniRes = (int)(puntos*corteIzquierdo*intervaloMuestreo*1.0/1000);
	/*
	 * Encuentra el punto en el que la proporci&oacute;n dada por
	 * T / (intervaloMuestreo * puntos) salte y compensa calculando el resto de esa
	 * divisi&oacute;n.
	 */
	if ((int)((1000*puntoIniRes)/(intervaloMuestreo * puntos)) < (corteIzquierdo))
	    puntoIniRes++;
	
	puntoFinRes = (int)(puntos*corteDerecho*intervaloMuestreo*1.0/1000);
	
	/*
	 * Encuentra el punto en el que la proporci&oacute;n dada por
	 * T / (intervaloMuestreo * puntos) salte y compensa calculando el resto de esa
	 * divisi&oacute;n.
	 */
	if ((int)((1000*puntoFinRes)/(intervaloMuestreo * puntos)) < (corteDerecho))
	    puntoFinRes++;

	/* Ignora el primer punto, F = 0. */
	if((puntoFinRes <0) && (puntoIniRes<0)) {
	
	    // Decrementing the end makes the inclusive range [ini, fin] hold exactly puntosResaltados
	    // points; if no branch matches, puntosResaltados stays 0.
	    puntosResaltados = puntoFinRes - puntoIniRes;
	    puntoFinRes--;
	}
	
	else if ((puntoFinRes>= 0) && (puntoIniRes< 0)) {
	    
	    puntosResaltados = puntoFinRes - puntoIniRes ;
	    puntoFinRes--;
	}
	
	else if ((puntoFinRes > 0) && (puntoIniRes>= 0)) {
	    
	    puntosResaltados = puntoFinRes - puntoIniRes;
	    puntoFinRes--;
	}
	
	// Zero frequency sits at index puntos/2, so offsets become amplitud indices; -128..127 becomes
	// 0..255.
	puntoIniRes = puntos/2 + puntoIniRes;
	puntoFinRes = puntos/2 + puntoFinRes;
	/* Calcula los valores m&aacute;ximo y m&iacute;nimo del filtro. */
	for(int ii=puntoIniRes;ii<=puntoFinRes;ii++) {
	    
	    // valMax and valMin start at 0, so the range always includes zero.
	    if (valMax < (amplitud[ii]))
		    valMax = (amplitud[ii]);
	    if (valMin > (amplitud[ii]))
		    valMin = (amplitud[ii]);
	}
	
	for(int q=0;q<puntosResaltados;q++){
	    // The first point lands on xMargen, and every point stays left of xImagen.
	    tablaX[q]= (xMargen +(q*(xImagen-xMargen))/puntosResaltados);
	    // Maps valMin to 0 and valMax to yGrafica; the result is flipped before drawing.
	    tablaY [q] =(int)((yGrafica)*((amplitud[puntoIniRes + q]) - (valMin)) / ((valMax) -(valMin)));
	}
		
	/* Pinta el eje Y. */
	g.drawLine(xMargen,0,xMargen,yGrafica);
	/* Pinta las escalas en el eje Y. */
	for (i=0;i<5;i++){
	    // Labels run from valMax at the top down to 0 in quarters, drawn 10% of the height below
	    // their tick.
	    g.drawString(""+ ((4 - i)*(valMax)/ 4.0), (xImagen*2/100), (i*(yGrafica)/4+yImagen*10/100));
	    g.drawLine((xMargen)-((xMargen)*4/100), i*(yGrafica)/4, (xMargen), i*(yGrafica)/4);
	}

	/* Pinta el eje X. */
	g.drawLine((xMargen),yGrafica,xImagen,yGrafica);
	/* Pone la escala. */
	if (puntosResaltados<10) {
	    
	    for (i=0;i<puntosResaltados;i++) {
		
		g.drawLine(tablaX [i],yGrafica,tablaX[i],yImagen-yImagen*18/100);
		g.drawString(""+etiquetas[puntoIniRes+i],tablaX[i],yImagen-yImagen*12/100);
	    }
	}

 	else {
	    // There are at least 10 points here, so inc is at least 1; 256 points give ticks 0, 25 ...
	    // 225.
	    int inc=puntosResaltados/10;
	    for (i=0;i<puntosResaltados-inc ;i+=inc) {

		g.drawLine(tablaX[i],yGrafica,tablaX[i],yImagen-yImagen*18/100);
		g.drawString(""+etiquetas[puntoIniRes+i],tablaX[i],yImagen-yImagen*12/100);
	    }
	}

	// Axis caption placed at the bottom right.
	g.drawString(idioma[1],xImagen-xImagen*20/100,yImagen-yImagen*4/100);
 	g.setColor(Color.blue);

	// Screen Y grows downwards, so heights are flipped; this must run after scaling.
	for (i=0;i<puntosResaltados;i++)
	    tablaY[i]=yGrafica-tablaY[i];
 	// Only the first puntosResaltados entries of the tables are drawn.
 	g.drawPolyline(tablaX,tablaY,puntosResaltados );
	
    } /* Paint(). */
    
} /* GrafFiltro. */
