/*
 * Abstract Swing label that every graphical component on a Paleta panel extends; it holds the
 * shared signal buffers, sampling settings, flags and icon, and declares the operations subclasses
 * implement for connecting, painting and propagating signals. AddListeners routes focus, mouse,
 * key and drag events to the this_ handlers. Those handlers turn component-local coordinates into
 * raster-aligned panel coordinates and pass them to the Paleta, whose MousePressed, MouseDragged
 * and MouseReleased callbacks then update this component. When envioRemoto is set, each handler
 * also packs the event into an Evento sent through a Cliente, and seleccionRemotaEvento replays a
 * received Evento by method name on this component or on one of its movable connectors. Most
 * methods cast getParent() to Paleta, so the component must first be added to a Paleta, for
 * example through AnadirAJPanel.
 */
package Componentes;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Dialogos.DialogoConectar;
import Entorno.Marco;
import Entorno.Swing.Paleta;

import Hilos.Hilo;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.PrintStream;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * The paleta field is transient, so it is not serialized with the component and has to be set
 * again through AnadirAJPanel.
 */
public abstract class Componente extends JLabel implements Serializable{
	
	/**
	 * Position stored by EstablecerPosicionComponente; this_mouseClicked translates from it, while
	 * the drag and release handlers read getBounds instead.
	 */
	protected int elementXPos;
	protected int elementYPos;
	/**
	 * Last raster-aligned pointer position in panel coordinates; MouseDragged measures each drag
	 * step from it.
	 */
	protected int ultimaX;
	protected int ultimaY;
	/**
	 * Output arrays returned by ObtenerMatrizReal and ObtenerMatrizImaginaria; the realin and
	 * imagin input arrays come back from the ObtenerMatrizTiempo getters.
	 */
	protected double realout[];
	protected double imagout[];
	protected double realin[];
	protected double imagin[];
	protected int puntos;
	protected int puntosDeRelleno;
	protected double intervaloMuestreo;
	protected boolean loop=false;
	protected boolean conectado=false;
	protected int identificador;
	protected String descripcion = "";
	protected String nombreIcono = "";
	protected String nombreComponente = "";
	protected boolean ascii=false;
	protected boolean informe=true;
	protected boolean activado=false;
	/**
	 * Becomes true only once EstablecerPosicionComponente has placed the component inside a
	 * parent; HaSidoEstablecido reports it.
	 */
	private   boolean actual=false;
	/**
	 * Filled in by setIcon(String) from the loaded image; they stay 0 until then.
	 */
	private   int alturaIcono=0;
	private   int anchoIcono=0;
	protected Icon icono=null;
	private transient Paleta paleta=null;
	protected final JPopupMenu menuEmergente=new JPopupMenu();
	/**
	 * Must be set before setIcon(String), which loads the image resource through it.
	 */
	protected Marco marco;
	protected boolean flag=false;
	protected int resultadoDialogo=-1;
	/**
	 * Set to true by each of MousePressed, MouseDragged and MouseReleased.
	 */
	protected boolean modificado=false;
	protected JPopupMenu popup;
	protected boolean generaSenal=false;
	/**
	 * When true, every this_ event handler also forwards its event to the remote side through
	 * enviarEventoRemoto.
	 */
	protected boolean envioRemoto=false;
	protected boolean reciboRemoto=false;
	/**
	 * Holds a copy of the point passed to setPosicionRelativa, so later changes to the caller's
	 * Point do not affect it.
	 */
	private   Point posicionRelativa;
	protected DialogoConectar dialogoConectar;
	
	public boolean getFlag(){
		return flag;
	}
	
	public void setFlag(boolean flag){
		this.flag=flag;
	}
	
	
	public DialogoConectar getDialogoConectar(){
		return dialogoConectar;
	}
	
	public void setResultadoDialogo(int resultadoDialogo){
		this.resultadoDialogo=resultadoDialogo;
	}
	
	/**
	 * Does no setup; InicioComponente and AddListeners have to be called separately.
	 */
	public Componente(){
		
	}
	
	public void setIdioma(Marco marco){};
	
	public JPopupMenu getMenuPopup(){
		return popup;
	}
	
	public boolean esGeneradorSenal(){
		return generaSenal;
	}
	
	public void setEnvioRemoto(boolean envioRemoto){
		this.envioRemoto=envioRemoto;
	}
	
	public boolean getEnvioRemoto(){
		return envioRemoto;
	}
	
	public boolean getReciboRemoto(){
		return reciboRemoto;
	}
	
	public void setReciboRemoto(boolean reciboRemoto){
		this.reciboRemoto=reciboRemoto;
	}
	
	public abstract void PropagarSeñal();
	
	public abstract void CogerSeñal();
	public abstract  void ObtenerInforme(PrintStream p);
	public abstract Componente ConectarCon(Componente c);
	public abstract Conector[] ObtenerConectores();
	public abstract void ActualizarPosicionesConectores();
	
	public abstract int ObtenerPrioridadPinchado();
	public abstract Point ObtenerTamanoComponente();	
	public abstract int ObtenerPrioridadPintado();
	public abstract boolean EstaDentro(Point p);
	public abstract void PintarComponente(Graphics g);
	public abstract void QuitarConexion(Componente c);
	public abstract void EstablecerPropiedades();
	public abstract void PintarLinea(Graphics g);
	public abstract boolean DebeMostrarseIcono();
	public abstract boolean TieneConectorMovible();
	public abstract boolean TieneConectorFijo();
	public abstract ConectorMovible[] ObtenerConectorMovible();	 
	public abstract void EliminarComponente();
	
	protected abstract boolean BuscarLoop();
	public abstract void clonar(Componente c);
		
	
	/**
	 * The tooltip takes descripcion at call time. The icon is applied only when DebeMostrarseIcono
	 * is true, and it is whatever setIcon(String) loaded before, or null.
	 */
	public void InicioComponente(){
		setEnabled(true);
        setDoubleBuffered(true);
		setToolTipText(this.descripcion);
		if(DebeMostrarseIcono())
			setIcon(ObtenerIcono());
	}
	/**
	 * The panel must be a Paleta or the cast throws; the paleta reference is stored before the
	 * component is added.
	 */
	public void AnadirAJPanel(JPanel panel){
		EstablecerPaleta((Paleta)panel);
		((Paleta)panel).add(this);
	}
	/**
	 * Both press and click are routed to this_mouseClicked. Calling this method twice registers
	 * every handler twice.
	 */
	public void AddListeners(){
		this.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent evento){this_focusGained(evento);}
			public void focusLost(FocusEvent evento){this_focusLost(evento);}
		});
		
		this.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent evento){this_mouseClicked(evento);}
			public void mouseReleased(MouseEvent evento){this_mouseReleased(evento);}
			public void mouseClicked (MouseEvent evento){this_mouseClicked(evento);}
		});
		
		this.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent evento){this_keyPressed(evento);}
		});
		
		this.addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseDragged(MouseEvent evento){this_mouseDragged(evento);}
		});
	}
	
	/**
	 * Clamps the top-left corner to the range from 0 to the screen size in the options. With an
	 * 800x600 screen, (-5, 900) becomes (0, 600). Without a parent nothing changes and actual
	 * stays false.
	 */
	public void EstablecerPosicionComponente(int elementXPos,int elementYPos)
	{
		Paleta panel=(Paleta)getParent();
		if(panel!=null)
		{
			if(elementXPos<0)
				elementXPos=0;
			if(elementYPos<0)
				elementYPos=0;
			if(elementXPos>panel.ObtenerManejadorMarco().obtenerManejadorOpciones().ObtenerTamanoXPantalla())
				elementXPos=(panel.ObtenerManejadorMarco().obtenerManejadorOpciones().ObtenerTamanoXPantalla());
			if(elementYPos>panel.ObtenerManejadorMarco().obtenerManejadorOpciones().ObtenerTamanoYPantalla())
				elementYPos=(panel.ObtenerManejadorMarco().obtenerManejadorOpciones().ObtenerTamanoYPantalla());
			this.elementXPos=elementXPos;
			this.elementYPos=elementYPos;
			// The size comes from the subclass, so the bounds follow its current shape.
			Point p=ObtenerTamanoComponente();
			setBounds(elementXPos,elementYPos,p.x,p.y);
			getParent().repaint();
			actual=true;
		}
	}
	
	public Point ObtenerPosicionElemento()
	{
		return new Point(getBounds().x,getBounds().y);

	}
	
	/**
	 * A press at (3,4) on a component at (100,50) becomes (103,54) before raster alignment.
	 * Storing it in ultimaX and ultimaY gives the next drag its starting point.
	 */
	public void this_mouseClicked(MouseEvent e)
	{
		Paleta panel=(Paleta)getParent();
		Point p=new Point();
		p.x=e.getX()+elementXPos;
		p.y=e.getY()+elementYPos;
		p=panel.AlinearPuntoToRaster(p);
		ultimaX=p.x;
		ultimaY=p.y;
		// Sent on the current thread, before the panel handles the click.
		if(envioRemoto)
			enviarEventoRemoto(e,1,"this_mouseClicked",false);	
		panel.ColocarClickRaton(e,p);
	}
	void this_mouseDragged(MouseEvent e)
	{
		Paleta panel = (Paleta)getParent();
		Point p=new Point();
		p.x=e.getX()+ObtenerPosicionElemento().x;
		p.y=e.getY()+ObtenerPosicionElemento().y;		
		panel.AlocateMouseDragged(e,panel.AlinearPuntoToRaster(p));
		if(envioRemoto)
			enviarEventoRemoto(e,1,"this_mouseDragged",false);
	}
	/**
	 * Here the remote send happens first and runs in its own thread.
	 */
	void this_mouseReleased(MouseEvent e)
	{
		if(envioRemoto)
			enviarEventoRemoto(e,1,"this_mouseReleased",true);
		Paleta panel = (Paleta)getParent();
		Point p=new Point();
		p.x=e.getX()+ObtenerPosicionElemento().x;
		p.y=e.getY()+ObtenerPosicionElemento().y;
		panel.AlocateMouseReleased(e,panel.AlinearPuntoToRaster(p));
	}
	/**
	 * Delete removes the component only when it has a parent; Alt+Enter opens its properties.
	 */
	public void this_keyPressed(KeyEvent e){
		if(envioRemoto)
			enviarEventoRemoto(e,3,"this_keyPressed",true);
		
		if(e.getKeyCode() == KeyEvent.VK_DELETE)
		if(getParent() !=null)
			EliminarComponente();
		if(e.isAltDown() && e.getKeyCode()== KeyEvent.VK_ENTER)
			EstablecerPropiedades();
	}
	void this_focusGained(FocusEvent e){
		// The parent is repainted so painting can show the new activado state.
		activado=true;
		if(getParent()!=null)
			getParent().repaint();
		if(envioRemoto)
			enviarEventoRemoto(e,2,"this_focusGained",false);
	}
	
	void this_focusLost(FocusEvent e){
		activado=false;
		Container parent=getParent();
		if(parent!=null)
			parent.repaint();
		if(envioRemoto)
			enviarEventoRemoto(e,2,"this_focusLost",false);
	}
	/**
	 * In AWT, isMetaDown on a mouse event signals the right button. The menu point is given in
	 * panel coordinates, and MostrarMenuEmergente does nothing here unless a subclass overrides
	 * it.
	 */
	public void MousePressed(MouseEvent e,Point a){ 
		modificado=true;
		requestFocus();
		if(e.isMetaDown())
			MostrarMenuEmergente(new Point(e.getX()+this.ObtenerPosicionElemento().x,e.getY()+this.ObtenerPosicionElemento().y));
	}
	/**
	 * Moves by the pointer delta since the last recorded point. With ultima (103,54), a at
	 * (113,60) and the component at (100,50), the new position is (110,56), and (113,60) becomes
	 * the new reference.
	 */
	public void MouseDragged(MouseEvent e,Point a){
		modificado=true;
		EstablecerPosicionComponente(ObtenerPosicionElemento().x+(a.x-this.ultimaX),(ObtenerPosicionElemento().y+(a.y-this.ultimaY)));
		ultimaX=a.x;
		ultimaY=a.y;
	}
	public void MouseReleased(MouseEvent e, Point a)
	{
		modificado=true;
	};
	public void EstablecerActivado(boolean activado)
	{
		this.activado=activado;
	}
	/**
	 * Requires marco to be non-null; the icon size fields are taken from the loaded image.
	 */
	protected void setIcon(String icon){
		 this.icono=new ImageIcon(marco.getArchivosPropios().getResource(icon));
		 this.alturaIcono=icono.getIconHeight();
		 this.anchoIcono=icono.getIconWidth();
	}
	protected int ObtenerAnchoIcono()
	{
		return this.anchoIcono;
	}
	protected int ObtenerAlturaIcono()
	{
		return this.alturaIcono;
	}
	public Paleta ObtenerPaleta()
	{
		return paleta;
	}
	protected void EstablecerPaleta(Paleta paleta)
	{
		this.paleta=paleta;
	}
	public boolean HaSidoEstablecido()
	{
		return actual;
	}
	public Icon ObtenerIcono(){
		return icono;
	}
	public String ObtenerDescripcion(){
		return descripcion;
	}
	public void EstablecerDescripcion(String descripcion){
		this.descripcion=descripcion;
	}
	public String ObtenerNombreComponente(){
		return nombreComponente;
	}
	public String ObtenerNombreIcono()
	{
		return nombreIcono;
	}
	public int ObtenerIdentificador(){
		return identificador;
	}
	public void MostrarMenuEmergente(Point p)
	{
		
	}
	public double ObtenerIntervaloMuestreo()
	{
		return intervaloMuestreo;
	}
	public int ObtenerPuntos()
	{
		return puntos;
	}
	public int ObtenerPuntosDeRelleno()
	{
		return puntosDeRelleno;
	}
	public double [] ObtenerMatrizReal()
	{
		return realout;
	}
	public double[] ObtenerMatrizImaginaria()
	{
		return imagout;
	}
	public double[] ObtenerMatrizTiempoImaginaria()
	{
		return imagin;
	}
	public double[] ObtenerMatrizTiempoReal()
	{
		return realin;
	}
	public boolean ObtenerLoop()
	{
		return loop;
	}
	public void EstablecerLoop(boolean loop)
	{
		this.loop=loop;
	}
	public boolean ObtenerConectado()
	{
		return conectado;
	}
	public void EstablecerConectado(boolean conectado)
	{
		this.conectado=conectado;
	}
	public boolean ObtenerAscii()
	{
		return ascii;
	}
	public void EstablecerAscii(boolean ascii)
	{
		this.ascii=ascii;
	}
	public boolean ObtenerInforme()
	{
		return informe;
	}	
	public void EstablecerInforme(boolean informe)
	{
		this.informe=informe;
	}
	public void establecerModificado(boolean modificado){
		this.modificado=modificado;
	}
	public boolean obtenerModificado(){
		return modificado;
	}
	
	// puntos pasa a ser la menor potencia de dos (>= 2) que cubre la duracion; el resto es relleno
	public void iniciar(double intervaloMuestreo,double duracion)
	{
		// The loop doubles j until 2*j reaches numeroMuestras, so puntos ends as the smallest power
		// of two of at least 2 that covers the samples. For example, duracion 1.0 and
		// intervaloMuestreo 0.1 give numeroMuestras 10, puntos 16 and puntosDeRelleno 6. A
		// numeroMuestras of 2 or less, including 0, gives puntos 2.
		this.intervaloMuestreo=intervaloMuestreo;
		// The cast truncates, so a duration that is not a whole multiple of the interval rounds
		// the sample count down.
		int numeroMuestras=(int)(duracion/intervaloMuestreo);
		int i=1;
		int j=1;
		while(i==1){
			if(numeroMuestras<=2*j)		
				i=0;
			puntos=2*j;
			j=2*j;
		}
		puntosDeRelleno=Math.abs(puntos-numeroMuestras);
		// Called last so the subclass's CogerSeñal sees the new intervaloMuestreo, puntos and
		// puntosDeRelleno.
		CogerSeñal();
	}
	
	public void setPosicionRelativa(Point pos){
		posicionRelativa=new Point(pos);
	}
	
	public Point getPosicionRelativa(){
		return posicionRelativa;
	}
	public void retirarConexionMovible(ConectorMovible conectorMovible){};
	// Si este componente no esta en el contenedor, es un conector movible: se envia el indice de su propietario y el del conector
	public void enviarEventoRemoto(Object o, int tipo, String nombreMetodo, boolean enHilo){
		Evento	evento;
		// indiceComponente is the position in the component container; an indiceConector of -1
		// means the event belongs to the component itself.
		int indiceComponente 	=  0;
		int indiceConector   	= -1;	
		Paleta paleta			= (Paleta)getParent();
		String nombreClase		= new String("Componente"); 
			
		// Without a parent nothing is sent.
		if(paleta != null){
			int tamaño			= paleta.ObtenerManejadorMarco().obtenerManejadorContenedorComponentes().ObtenerTamano();	
			// Linear search by identity; when nothing matches, the loop ends with indiceComponente
			// equal to tamaño.
			for(indiceComponente =0; indiceComponente < tamaño;indiceComponente++){
				if(this == paleta.ObtenerManejadorMarco().obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(indiceComponente))
					break;
			}
			// Not in the container, so this is treated as a ConectorMovible. Its owner's index and
			// its own index within the owner's movable connectors go into the event.
			if(indiceComponente == tamaño){
				Componente	c = ((ConectorMovible)this).ObtenerPropio();
				
				for(indiceComponente = 0; indiceComponente < tamaño;indiceComponente++)
					if(c == paleta.ObtenerManejadorMarco().obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(indiceComponente))
						break;
					
				ConectorMovible[] vectConectMovible = ((ComponenteConConectorMovible)c).ObtenerConectorMovible();
				
				for(indiceConector = 0; indiceConector < vectConectMovible.length; indiceConector++ )
					if(this == vectConectMovible[indiceConector])
						break;
			}
			evento = new Evento(o, tipo, nombreClase, nombreMetodo, indiceComponente, indiceConector);
		
			// A new Cliente is created for each event, and its turno is read before sending and
			// passed along with the event.
			Cliente	cliente=new Cliente(paleta.ObtenerManejadorMarco());
			long	turno=cliente.getTurno();
			
			// With enHilo the send runs in a started Hilo; otherwise it blocks the calling thread,
			// which for listener calls is the Swing event thread.
			if(enHilo){			
				Hilo	hilo = new Hilo(evento, cliente, turno);
				hilo.start();
			}
			else
				cliente.enviarEvento(evento,turno);
		}
	}
	
	/**
	 * getEntero carries the connector index written by enviarEventoRemoto; anything other than -1
	 * requires this component to be a ComponenteConConectorMovible.
	 */
	public void seleccionRemotaEvento(Evento evento){
		
		Componente 	componente;
		
		componente = this;
		if(evento.getEntero() != -1){
			
			ConectorMovible[] vectConectMovible = ((ComponenteConConectorMovible)componente).ObtenerConectorMovible();
				
			componente = vectConectMovible[evento.getEntero()];
		}

		
		// Dispatch goes by method name; names that match none of these checks are ignored.
		if(evento.getTipoMetodo().compareTo("this_mouseClicked")==0)
			componente.this_mouseClicked(evento.getMouseEvent());
		if(evento.getTipoMetodo().compareTo("this_mouseReleased")==0)
			componente.this_mouseReleased(evento.getMouseEvent());
		if(evento.getTipoMetodo().compareTo("this_mouseDragged")==0)
			componente.this_mouseDragged(evento.getMouseEvent());
		if(evento.getTipoMetodo().compareTo("this_focusGained")==0)
			componente.this_focusGained(evento.getFocusEvent());
		if(evento.getTipoMetodo().compareTo("this_focusLost")==0)
			componente.this_focusLost(evento.getFocusEvent());
		if(evento.getTipoMetodo().compareTo("this_keyPressed")==0)
			componente.this_keyPressed(evento.getKeyEvent());
		if(evento.getTipoMetodo().compareTo("actionPerformed")==0)
			componente.actionPerformed(evento.getActionEvent());
			
			
	}
	
	/**
	 * Empty by default; subclasses override it to receive replayed actionPerformed events.
	 */
	public void actionPerformed(ActionEvent e){}
	
	public void retirarFijosDePaleta(){};
	
	public void retirarMoviblesDePaleta(){};
	
	
	
	
	/**
	 * Assumes the parent is a Paleta; with no parent this throws a NullPointerException.
	 */
	public Marco obtenerMarco(){
		return ((Paleta)this.getParent()).ObtenerManejadorMarco();
	}

}
