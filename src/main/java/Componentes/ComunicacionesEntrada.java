/*
 * Receives a sampled signal as a Mensaje, resamples it onto the local sampling grid by linear
 * interpolation, computes its FFT and then makes whatever is wired to its single fixed connector
 * take the new signal. cogerSeñalRemota stores the message. CogerSeñal replays the last stored
 * message, so a later pull recomputes from the same data. The remote host and number identify the
 * source. BuscarLoop asks a Cliente to search for loops across that link. The class also builds
 * the properties and connection dialogs, writes an HTML report entry and removes itself from the
 * palette.
 */
package Componentes;

import Comunicaciones.Cliente;
import Comunicaciones.Mensaje;

import Entorno.Dialogos.DialogoConectar;
import Entorno.Dialogos.DialogoPropiedadesComunicacionesEntrada;
import Entorno.Marco;
import Entorno.Swing.Paleta;
import Entorno.TransformadaDeFourier;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.PrintStream;

public class ComunicacionesEntrada extends ComponenteSinConectorMovible {

	private static final long serialVersionUID = 18;
	private String ordenadorRemoto = null;
	private int numeroRemoto;
	/**
	 * Shared by all instances: each constructor takes the current value as its numCom and then
	 * increments it.
	 */
	private static int numeroComponentes = 0;
	private int numCom;
	/**
	 * Last message received. While it is null, CogerSeñal produces all-zero arrays of length
	 * puntos.
	 */
	private Mensaje msj;
	/**
	 * Sample times of the received signal, filled by cogerSeñalRemota. The interpolation helpers
	 * search this array, so it must stay the same length as realinRec.
	 */
	private double[] tr;
	private double[] realinRec;
	private DialogoPropiedadesComunicacionesEntrada dpd;
    /**
     * Slots 1..numPalabras of idioma hold texts looked up under keys codigo+i (20201 to 20210).
     * Slot 0 is never filled.
     */
    private int numPalabras = 10;			
    private int codigo = 20200;			
    private String idioma[] = new String[numPalabras+1];


    
    /**
     * Reads marco, so it must run after marco is set, which is why setIdioma assigns marco first.
     */
    public void idioma(){		
		for (int i=1;i<numPalabras+1;i++){
			idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));
		}
	}
	
	@Override 
	public void setIdioma(Marco marco) {
		this.marco = marco;
		setIcon(nombreIcono);
		idioma();

		// Slots 9 and 10 label the two pop-up menu entries, and slot 1 is the component name.
		menuEmergente1 = idioma[9];
		menuEmergente2 = idioma[10];
		
		nombreComponente = idioma[1]; 

	}
	
	public DialogoPropiedadesComunicacionesEntrada getDialogo() {
		return dpd;
	}


	/**
	 * Although it is called on an instance, this writes the static counter, so it changes the
	 * numbering of every later ComunicacionesEntrada.
	 */
	public void setNumeroComponentes(int numeroComponentes) {
		this.numeroComponentes = numeroComponentes;
	}

	
	public int getNumCom() {
		return numCom;
	}
	
	public void setNumCom(int numCom) {
		this.numCom = numCom;
	}
	

	/**
	 * Copies only the description and report text. The remote host and number are not carried
	 * over.
	 */
	public void clonar(Componente orig){
		EstablecerDescripcion(orig.ObtenerDescripcion());
		EstablecerInforme(orig.ObtenerInforme());
	}

	/**
	 * A null argument leaves the current host unchanged, and an empty string clears it to null.
	 * Because of this, BuscarLoop's null test alone decides whether a host is set.
	 */
	public void setOrdenadorRemoto(String ordenadorRemoto){
		if (ordenadorRemoto != null){
			if (ordenadorRemoto.compareTo("") != 0){
				this.ordenadorRemoto = ordenadorRemoto;
			} else {
				this.ordenadorRemoto = null;
			}
		}
	}
	
	public String getOrdenadorRemoto(){
		return ordenadorRemoto;
	}

	public void setNumeroRemoto(int remoto){
		this.numeroRemoto = remoto;
	}
	
	public int getNumeroRemoto(){
		return numeroRemoto;
	}

	
	/**
	 * The component starts as a signal source with 8 points at 0.05 spacing and with conectado
	 * set. The final CogerSeñal runs with msj still null, so every array starts zeroed.
	 */
	public ComunicacionesEntrada() {

		generaSenal = true;
		
		numeroRemoto = 1;
		identificador = 8;
		numCom = numeroComponentes;
		numeroComponentes = numeroComponentes + 1;
		nombreIcono = "Imagenes/comentrada.GIF";
		nombreComponente = "Entrada remota";
		conector1 = new Conector[1];
		conector1[0] = new Conector(this);
		conectado = true;

		intervaloMuestreo = 0.05;
		puntos = 8;    
		realin = new double[puntos];
		imagin = new double[puntos];
		realout = new double[puntos];
		imagout = new double[puntos];
		CogerSeñal();
		
	}

	/**
	 * The local puntos and intervaloMuestreo are kept. Only the number of remote points m and the
	 * remote interval come from the message.
	 */
	public void cogerSeñalRemota(Mensaje inputMsg){

		msj = inputMsg;

		if (msj != null){
			TransformadaDeFourier f = new TransformadaDeFourier();
			int i,m;
			double intervaloRemoto;
			m = msj.ObtenerPuntos();
			intervaloRemoto = msj.ObtenerIntervaloMuestreo();

			realinRec = msj.ObtenerMatrizTiempoReal();

			// The arrays are reallocated on every call, so a change to puntos since the last call
			// takes effect here.
			realin = new double[puntos];
			imagin = new double[puntos];
			realout = new double[puntos];
			imagout = new double[puntos];
			double te[] = new double[puntos];

			tr = new double[m];

			for (i=0;i<puntos;i++){
				te[i] = i*intervaloMuestreo;
			}
			for (i=0;i<m;i++){
				tr[i] = i*intervaloRemoto;
			}


			// Remuestreo de la senal recibida al intervalo de muestreo local
			for (i=0;i<puntos;i++){
				double t;
				t = i*intervaloMuestreo;
				// Local samples past the remote span become 0. A sample on an exact remote time is
				// copied, and any other is interpolated only if a next remote sample exists. With
				// local 0.05 and remote 0.1, point 1 gives t/intervaloRemoto 0.5, so it falls between remote
				// samples 0 and 1.
				if ((t/intervaloRemoto) < m){
					// Exact floating-point equality between the local time and the remote time at
					// the floored index. For example, 0.1 against 1*0.1 copies sample 1 directly.
					if (te[i] == tr[(int)(t/intervaloRemoto)])
						realin[i] = realinRec[(int)(t/intervaloRemoto)]; 
					else {
						// The interpolation needs a remote sample after the floored index. With
						// m=4 and a remote interval of 0.1, t=0.35 gives 3.5, and 4.5 is not below
						// 4, so the point becomes 0.
						if (((1 + t/intervaloRemoto) < m))
							realin[i] = interpolar(t);
						else
							realin[i] = 0;
					}
				} else realin[i] = 0;
			}


			boolean esInversa = false;
			// Forward transform of the resampled real signal. If FFT returns false, the whole JVM
			// exits.
			if (!f.FFT(puntos, esInversa, realin, imagin, realout, imagout))
				System.exit(0);
		} else {
			realin = new double[puntos];
			imagin = new double[puntos];
			realout = new double[puntos];
			imagout = new double[puntos];   
		}

		// Once the arrays are rebuilt, the owner of the connector joined to ours is told to take
		// the signal, so a new message cascades downstream.
		Conector conectadoA = (Conector)conector1[0].ObtenerComponenteConectado();
		if (conectadoA != null)
			conectadoA.ObtenerPropio().CogerSeñal();

	}


	public void CogerSeñal(){		
		cogerSeñalRemota(msj);
	}


	/**
	 * Straight line between the nearest remote samples on either side of t. With (0, 1) and (0.1,
	 * 3), t=0.05 gives 1 + 20*0.05 = 2.
	 */
	private double interpolar(double t){

		double xa,ya,xb,yb,y;

		xa = localizarTiempoInferior(t);
		ya = localizarVoltajeInferior(t);

		xb = localizarTiempoSuperior(t);
		yb = localizarVoltajeSuperior(t);

		y = ya + ((yb-ya)/(xb-xa))*(t-xa);

		return y;
	}

	/**
	 * All four helpers find the first remote time strictly greater than t. The lower helpers
	 * return the entry before it, the upper helpers return that entry itself, and each returns 0
	 * when no such entry exists (or, for the lower ones, when it is the first).
	 */
	private double localizarTiempoInferior(double t){
		for (int i=0;i<tr.length;i++){
			if (tr[i]>t){
				if (i!=0) return tr[i-1];
				else return 0;
			}
		}
		return 0;
	}

	private double localizarTiempoSuperior(double t){
		for (int i=0;i<tr.length;i++){
			if (tr[i]>t){
				return tr[i];
			}
		}
		return 0;
	}

	private double localizarVoltajeInferior(double t){
		for (int i=0;i<tr.length;i++){
			if (tr[i]>t){
				if (i!=0) return realinRec[i-1];
				else return 0;
			}
		}
		return 0;
	}

	private double localizarVoltajeSuperior(double t){
		for (int i=0;i<tr.length;i++){
			if (tr[i]>t){
				return realinRec[i];
			}
		}
		return 0;
	}

	

	/**
	 * The dialog is built and centred on screen only once. After that, flag makes later calls just
	 * show the same instance again. Registering it with the frame lets EliminarComponente remove
	 * it later.
	 */
	public void EstablecerPropiedades(){

		DialogoPropiedadesComunicacionesEntrada d;
		Dimension d2;

		if (!flag){
			d2 = Toolkit.getDefaultToolkit().getScreenSize();
			Marco m = ((Paleta) getParent()).ObtenerManejadorMarco();
			d = new DialogoPropiedadesComunicacionesEntrada(this, idioma[2],m);
			Dimension dimensionVentana = d.getPreferredSize();
			d.setLocation( (int) (d2.width-dimensionVentana.getWidth())/2,
					(int) (d2.height-dimensionVentana.getHeight())/2);
			dpd = d;
			m.anadirManejadorDialogo(d);
			flag = true;
			d.setVisible(true);
		} else {
			if (flag){
				dpd.setVisible(true);
			}
		}
	}

	/**
	 * After the dialog closes, resultadoDialogo 0 wires the fixed connector to inputCmp and
	 * returns that connector. A value of -1 returns null without updating positions. Any other
	 * value updates positions and returns null.
	 */
	public Componente ConectarCon(Componente inputCmp){
		Conector conectadoA = null;
		Dimension d2; 
		d2 = Toolkit.getDefaultToolkit().getScreenSize();
		DialogoConectar dialogoconectar;
		dialogoconectar = new DialogoConectar(this,idioma[1],true);
		dialogoconectar.setLocation(d2.width/3,d2.height/3);
		dialogoConectar =dialogoconectar;
		dialogoconectar.setVisible(true);
		if (resultadoDialogo == 0){
			conector1[0].EstablecerConexionConComponente(inputCmp);
			conectadoA = conector1[0];
		}   
		if (resultadoDialogo == -1){
			return null;
		}

		ActualizarPosicionesConectores();
		return conectadoA;
	}


	/**
	 * Same downstream push as the end of cogerSeñalRemota, but without recomputing the signal.
	 */
	public void PropagarSeñal(){
		Conector conectadoA = (Conector)conector1[0].ObtenerComponenteConectado();
		if (conectadoA != null)
			conectadoA.ObtenerPropio().CogerSeñal();
	}

	public void EstablecerIntervaloMuestreo(double inputIntervaloMuestreo){
		intervaloMuestreo = inputIntervaloMuestreo;
	}

	/**
	 * The order matters: remote sending is turned off first, connected components are told to drop
	 * this one, connectors leave the palette, then the component leaves the frame's registry and
	 * dialog list before it is removed and the palette repainted.
	 */
	public void EliminarComponente(){
		Container m;
		Paleta p;
		m = getParent();

		setEnvioRemoto(false);

		for (int i = 0; i<(conector1.length); i++ ){
			Componente connectado = conector1[i].ObtenerComponenteConectado();
			if (connectado != null )  connectado.QuitarConexion(this);
			m.remove(conector1[i]);
		}

		p = (Paleta) m;
		p.ObtenerManejadorMarco().contenedorComponentes.EliminarComponente(this);
		p.ObtenerManejadorMarco().quitarManejadorDialogo(dpd);
		if (dpd != null)  dpd.dispose();
		m.remove(this);
		m.repaint();
	}

	/**
	 * Writes a two-column HTML table: a header row, one row with the host and number, and a row
	 * with the description. A null host prints as "null".
	 */
	public void ObtenerInforme(PrintStream inputFile){	
		inputFile.println("<div align=\"center\">");
		inputFile.println("<center>");
		inputFile.println("<table border>");
		inputFile.println("<tr bgcolor=#cccccc>"+"<th>"+idioma[1]+"</th>"+"<th>"+idioma[5]+"</th></tr>");
		inputFile.println("<tr>");
		inputFile.println("<th>"+idioma[6]+"</th>");
		inputFile.println("<th align=left>");
		inputFile.println(idioma[7]+getOrdenadorRemoto()+"<br>");
		inputFile.println(idioma[8]+getNumeroRemoto()+"<br>");
		inputFile.println("</th></tr>");   		
		inputFile.println("<tr>");
		inputFile.println("<th colspan=\"2\"> " + ObtenerDescripcion() + "</th>");
		inputFile.println("</tr></table>");
		inputFile.println("</center>");
		inputFile.println("</div>");
		inputFile.println("<br>");
	}

	public boolean TieneConectorFijo(){
		return true;
	}

	/**
	 * The Cliente is created before any check. A local loop flag answers true at once. Otherwise,
	 * with a host set, the client first tries obtenerLoop and then buscarLoop, passing this
	 * component's number, the remote number and the host.
	 */
	@Override
	public boolean BuscarLoop(){

		Marco m = ((Paleta) getParent()).ObtenerManejadorMarco();
		Cliente cliente = new Cliente(m, this);

		if (loop){
			return true;
		}

		if (ordenadorRemoto != null){
			if (ordenadorRemoto.compareTo("") != 0) {
				if (cliente.obtenerLoop(numCom,numeroRemoto,ordenadorRemoto)) return true;
				else return cliente.buscarLoop(numCom,numeroRemoto,ordenadorRemoto);
			} else return false;
		} else return false;  
	}
	
}
