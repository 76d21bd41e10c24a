/*
 * Sends the signal arriving on its single movable connector to a list of remote destinations, each
 * stored as a "host number" string. CogerSeñal takes the points, interval, padding and time and
 * frequency arrays from the connected component. When salidaRemota is true, it builds one Mensaje
 * and hands it to a Cliente for every destination in turn. The component has no fixed connectors:
 * ConectarCon returns null and PropagarSeñal does nothing. BuscarLoop instead follows the movable
 * connector to the component it is joined to.
 */
package Componentes;

import Comunicaciones.Cliente;
import Comunicaciones.Mensaje;

import Entorno.Dialogos.DialogoPropiedadesComunicacionesSalida;
import Entorno.Marco;
import Entorno.Swing.Paleta;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.PrintStream;
import java.util.Vector;

public class ComunicacionesSalida extends ComponenteConConectorMovible{

	/**
	 * Each entry is a string whose last space separates the host from an integer number. Entries
	 * are read back through toString.
	 */
	private Vector<Object> conexionesRemotas;
	private static final long serialVersionUID = 19;
	/**
	 * Static counter shared by all instances. Each constructor takes the current value as numCom
	 * and then increments it.
	 */
	private static int numeroComponentes = 0;
	private int numCom;
	/**
	 * Gates network sending in CogerSeñal. It starts false, so nothing is sent until it is
	 * enabled.
	 */
	private boolean salidaRemota;
	private DialogoPropiedadesComunicacionesSalida dpd;
    /**
     * Slots 1..9 of idioma hold texts looked up under keys 20301 to 20309. Slot 0 is never filled.
     */
    private int numPalabras = 9;			
    private int codigo = 20300;						
    private String idioma[] = new String[numPalabras+1];
	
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
		
		// Slots 7 to 9 label the three pop-up menu entries.
		menuEmergente1 = idioma[7];
		menuEmergente2 = idioma[8];
		menuEmergente3 = idioma[9];
		
		nombreComponente = idioma[1];
		
	}
	
	public void setSalidaRemota(boolean salida){
		salidaRemota = salida;
	}

	public boolean getSalidaRemota(){
		return salidaRemota;
	}
	
	public DialogoPropiedadesComunicacionesSalida getDialogo() {
		return dpd;
	}
	

	public ComunicacionesSalida() {
		super();
		// One click flag, matching the single movable connector created below.
		ultimoClickSobreConector = new boolean[1];
		conexionesRemotas = new Vector<Object>();   
		numCom = numeroComponentes;
		numeroComponentes = numeroComponentes + 1;
		identificador = 7;
		nombreIcono = "Imagenes/comsalida.gif";
		nombreComponente = "Salida remota";
		conector = new ConectorMovible[1];
		conector[0] = new ConectorMovible(this);
		salidaRemota = false;
	}


	/**
	 * Writes the static counter through an instance, so it affects the numbering of every later
	 * ComunicacionesSalida.
	 */
	public void setNumeroComponentes(int numeroComponentes) {
		this.numeroComponentes = numeroComponentes;
	}

	public void setNumCom(int c) {
		numCom = c;
	}
	
	public int getNumCom() {
		return numCom;
	}
	
	public void clonar(Componente orig){
		EstablecerDescripcion(orig.ObtenerDescripcion());
		EstablecerInforme(orig.ObtenerInforme());
	}
	
	// Anade la conexion "ordenador numero" solo si no estaba ya registrada
	public void setConexionRemota(String string){
		// repetida ends true when an entry with the same host and number is found. Numbers are
		// compared as integers, so "pc 03" matches "pc 3". A string with no space, or no integer
		// after the last space, throws.
		boolean repetida = false;
		// The last space splits the host from the number, so "lab pc 4" yields host "lab pc" and
		// number 4.
		int i = string.lastIndexOf(" ");
		String stringConector = string.substring(0, i);
		int numeroConector = Integer.parseInt(string.substring(i+1)); 
		// Every stored entry is re-parsed on each call, so one malformed stored entry makes every
		// later add throw. The loop keeps scanning after a match.
		for (int m = 0; m < getConexionRemotaTamano(); m++) {
            int n = getConexionRemota(m).lastIndexOf(" ");
            String stringConectorComp = getConexionRemota(m).substring(0, n);
    		int numeroConectorComp = Integer.parseInt(getConexionRemota(m).substring(n+1)); 
			if ((stringConector.compareTo(stringConectorComp)==0) && (numeroConector == numeroConectorComp)){
            	repetida = true;
            }
        }
		if (!repetida) {
			this.conexionesRemotas.add(string);
		}
		
	}

	/**
	 * Returns the text before the last space, for example "lab pc" from "lab pc 4".
	 */
	public String getOrdenadorString(String string){
		int i = string.lastIndexOf(" ");
		String stringConector = string.substring(0, i);
		return stringConector;
	}
	
	/**
	 * Returns the integer after the last space. The host part is computed but not used.
	 */
	public int getNumeroString(String string){
		int i = string.lastIndexOf(" ");
		String stringConector = string.substring(0, i);
		int numeroConector = Integer.parseInt(string.substring(i+1));
		return numeroConector;
	}
	
	
		/**
		 * Removes the first entry equal to the exact string, so "pc 03" does not remove a stored
		 * "pc 3".
		 */
		public void quitarConexionRemota(String connRem){
		
		this.conexionesRemotas.remove(connRem);

	}

	/**
	 * Returns the stored Vector itself, so changes made by the caller change this component's
	 * destinations.
	 */
	public Vector<Object> getConexionesRemotas(){
		return conexionesRemotas;
	}


	/**
	 * Replaces the whole list without the duplicate check that setConexionRemota applies.
	 */
	public void setConexionesRemotas(Vector<Object> conexionesRemotas){
		this.conexionesRemotas = conexionesRemotas;
	}

	public String getConexionRemota(int i){
		return conexionesRemotas.get(i).toString();
	}

	public int getConexionRemotaTamano(){
		return conexionesRemotas.size();
	}

	/**
	 * Returns null because this component has only a movable connector.
	 */
	public Conector[] ObtenerConectores(){
		return null;
	}

	/**
	 * Built once and centred, then re-shown on later calls. The frame comes from obtenerMarco
	 * rather than from the parent palette.
	 */
	public void EstablecerPropiedades(){

		DialogoPropiedadesComunicacionesSalida d;
		Dimension d2;

		if (!flag){
			d2 = Toolkit.getDefaultToolkit().getScreenSize();
			Marco m = obtenerMarco();

			d = new DialogoPropiedadesComunicacionesSalida(this,idioma[2],m);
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
	 * Draws a black line from the icon centre, snapped to the palette grid when inside a Paleta,
	 * to the connector's position offset by 3. It then paints the connector, a selection frame
	 * when activado, and the name plus numCom below the icon.
	 */
	public void PintarComponente(Graphics g){

		Paleta p;
		p = (Paleta)getParent();
		this.setToolTipText(descripcion);

		Point punto = new Point();
		punto.x = getX() + ObtenerAnchoIcono()/2;
		punto.y = getY() + ObtenerAlturaIcono()/2;
		if ( p != null ) punto = p.AlinearPuntoToRaster(punto);

		Point PunConector = conector[0].ObtenerPosicionConector();

		g.setColor(Color.black);

		g.drawLine(punto.x,            
				punto.y,
				PunConector.x+3,
				PunConector.y+3
		);


		conector[0].PintarComponente(g);

		if (activado){
			Point posicion = ObtenerPosicionElemento();
			g.setColor(Color.black);
			g.drawRect(posicion.x-3,
					posicion.y-3,
					ObtenerTamanoComponente().x+5,
					ObtenerTamanoComponente().y+5
			);  
		}

		g.drawString(nombreComponente +" "+numCom,punto.x+6,punto.y+30);

	}

	public void PropagarSeñal(){}

	/**
	 * Does nothing while the movable connector is unconnected. Otherwise it reads every signal
	 * field from the owner of the connector it is joined to.
	 */
	public void CogerSeñal(){
		Conector connectadoA = (Conector)conector[0].ObtenerComponenteConectado();
		if (connectadoA != null){
			Componente c = connectadoA.ObtenerPropio();
			puntos = c.ObtenerPuntos();
			intervaloMuestreo = c.ObtenerIntervaloMuestreo();
			puntosDeRelleno = c.ObtenerPuntosDeRelleno();
			imagin = c.ObtenerMatrizTiempoImaginaria();
			realin = c.ObtenerMatrizTiempoReal();
			realout = c.ObtenerMatrizReal();
			imagout = c.ObtenerMatrizImaginaria();

			if (getSalidaRemota()){
				Marco m = obtenerMarco();
				Cliente cliente = new Cliente(m, this);
				// One Mensaje stamped with the frame's time is shared by all destinations in this
				// pass.
				Mensaje mensaje = new Mensaje(this, obtenerMarco().getTiempo());
				
				for (int i = 0; i < getConexionRemotaTamano(); i++) {
		            int n = getConexionRemota(i).lastIndexOf(" ");
		            String stringConector = getConexionRemota(i).substring(0, n);
					int numeroConector = Integer.parseInt(getConexionRemota(i).substring(n+1)); 
					// Each send carries this component's numCom as well as the destination number
					// and host.
					cliente.propagarSeñal(mensaje, numCom, numeroConector, stringConector);
				}
				  
			}
		}
	}


	public Componente ConectarCon(Componente inputCmp){
		return null;
	}
	
	/**
	 * Writes nothing unless the connector is joined. Otherwise it writes one table row per
	 * destination with its host and number.
	 */
	public void ObtenerInforme(PrintStream file){	
		if (conector[0].ObtenerComponenteConectado() != null){
			file.println("<div align=\"center\">");
			file.println("<center>");
			file.println("<table border>");
			file.println("<tr bgcolor=#cccccc>"+"<th>"+idioma[1]+"</th></tr>");
			for (int j = 0; j < getConexionRemotaTamano(); j++) {
				file.println("<tr><th align=left>");
				file.println(idioma[5]+getOrdenadorString(getConexionRemota(j)) + "<br>");
				file.println(idioma[6]+getNumeroString(getConexionRemota(j)) + "<br>");
				file.println("</th></tr>");   
			}
			file.println("<tr>");
			file.println("<th colspan=\"2\"> " + ObtenerDescripcion() + "</th>");
			file.println("</tr></table>");
			file.println("</center>");
			file.println("</div>");
			file.println("<br>");  
		}
	}
	
	public void ActualizarPosicionesConectores(){}
	
	/**
	 * Same teardown order as the input component: stop remote sending, unhook and remove
	 * connectors, then unregister, dispose the dialog and repaint.
	 */
	public void EliminarComponente(){
		Container m;
		Paleta p;
		m = getParent();

		setEnvioRemoto(false);
		
		for (int i = 0; i<(conector.length); i++ ){
			Componente connectado = conector[i].ObtenerComponenteConectado();
			if (connectado != null)  connectado.QuitarConexion(this);
			m.remove(conector[i]);
		}

		p = (Paleta) m;
		p.ObtenerManejadorMarco().contenedorComponentes.EliminarComponente(this);
		p.ObtenerManejadorMarco().quitarManejadorDialogo(dpd);
		if (dpd != null) dpd.dispose();
		m.remove(this);
		m.repaint();
	}
	
	public boolean TieneConectorMovible(){
		return true;
	}
	
	public ConectorMovible[] ObtenerConectorMovible(){
		return conector;
	}
	
	public boolean TieneConectorFijo(){
		return false;
	}
	
	/**
	 * A local loop flag answers true. Otherwise, if the movable connector is joined, the answer
	 * comes from the joined component's owner: true when its loop flag is set or when its own
	 * BuscarLoop finds a loop.
	 */
	@Override
	public boolean BuscarLoop(){
		if (loop) return true;
		
		ConectorMovible conectorAuxiliar[];
		conectorAuxiliar = ObtenerConectorMovible();
		Conector conectorAuxiliar2 = (Conector)conectorAuxiliar[0].ObtenerComponenteConectado();
    	
			if (conectorAuxiliar[0].ObtenerComponenteConectado() != null){
				if (conectorAuxiliar2.ObtenerPropio().ObtenerLoop()){
					return true;
				} else {
					if (conectorAuxiliar2.ObtenerPropio().BuscarLoop()) return true;
				}
			}
		return false;  
	}

	
}
