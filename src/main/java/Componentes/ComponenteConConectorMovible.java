/*
 * Implements a diagram component whose connectors can be pulled away from its body and attached to
 * other components. A subclass must fill conector and ultimoClickSobreConector with matching
 * lengths and implement ActualizarPosicionesConectores. Unplaced connectors get default spots next
 * to the icon, are added to the panel with the body, and are drawn as lines from the icon centre.
 * Mouse events go to the connector that was last clicked, or otherwise move the body along with
 * the movable connectors in componentesConectados. The popup menu deletes, edits, or disconnects
 * the component, and BuscarLoop follows attached connectors from owner to owner.
 */
package Componentes;

import Entorno.Swing.Paleta;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public abstract class ComponenteConConectorMovible extends Componente implements ActionListener{

/**
 * Filled by the subclass; every loop in this class walks its full length.
 */
protected ConectorMovible []conector;
/**
 * Static, so all subclasses share the same labels; actionPerformed identifies the chosen item only
 * by comparing its command text with these.
 */
protected static String menuEmergente1="",menuEmergente2="",menuEmergente3="";
/**
 * MouseDragged casts each entry to ConectorMovible and moves it with the body; QuitarConexion
 * removes entries.
 */
protected Vector componentesConectados;
	/**
	 * One flag per connector: set by MousePressed when the press hits that connector, read by
	 * MouseDragged to route the drag, cleared by MouseReleased. It must be at least as long as
	 * conector.
	 */
	protected boolean []ultimoClickSobreConector;

public ComponenteConConectorMovible(){
componentesConectados=new Vector();
}
	public abstract void ActualizarPosicionesConectores();


	/**
	 * Passes the flag to every connector so their own events are forwarded too.
	 */
	public void setEnvioRemoto(boolean e){
		envioRemoto=e;
		int num_conectores=conector.length;
		for (int i=0;i<num_conectores;i++){
			conector[i].setEnvioRemoto(e);
		}
	}
	
	/**
	 * Connectors not yet placed get a default spot at the component's x. Index 0 goes 20 px below
	 * the icon bottom, index 1 goes 40 px above it, and any other index uses y=0. With getY()=100
	 * and icon height 50, that gives y=170 and y=110 before snapping to the raster. The parent
	 * must be a Paleta.
	 */
	public void InicioComponente(){
		super.InicioComponente();
		
		int num_conectores=conector.length;
		for (int i=0;i<num_conectores;i++){
			if (!conector[i].HaSidoEstablecido()){
			Point posicion;
			int x,y;
			x=getX();
			y=0;
			if (i==0) y=getY()+ObtenerAlturaIcono()+20;
			if (i==1) y=getY()+ObtenerAlturaIcono()-40;
			posicion=new Point(x,y);
			posicion=((Paleta)getParent()).AlinearPuntoToRaster(posicion);
            // The -3 offset centres the 6-pixel connector on the snapped point.
            conector[i].EstablecerPosicionComponente(posicion.x-3,posicion.y-3);
		}
		}
			setToolTipText(descripcion);
		
	}
	
	
	/* Añade el componente y los conectores a la paleta */
	public void AnadirAJPanel(JPanel PanelTrabajo){
		super.AnadirAJPanel(PanelTrabajo);
	int num_conectores=conector.length;
	// Connectors are separate children of the panel, so they are added next to the body rather
	// than inside it.
	for (int i=0;i<num_conectores;i++) PanelTrabajo.add(conector[i]);
	}
	
	public void AddListeners(){
		super.AddListeners();
		int num_conectores=conector.length;
		for (int i=0;i<num_conectores;i++) conector[i].AddListeners();
	}
	
	/**
	 * Each line runs from the icon centre, snapped to the raster when there is a parent, to the
	 * centre of a connector. For x=40 and icon width 32, the line starts at x=56.
	 */
	public void PintarLinea(Graphics g){
		Paleta PanelPropio=(Paleta)getParent();
		Color color=Color.black;
		int num_conectores=conector.length;
		Point PosicionInicial=new Point();
		Point PosicionFinal[]=new Point[num_conectores];
		int x,y;
		x=getX()+ObtenerAnchoIcono()/2;
		y=getY()+ObtenerAlturaIcono()/2;
    	PosicionInicial.x=x;
    	PosicionInicial.y=y;
    	if (PanelPropio!=null) PosicionInicial=PanelPropio.AlinearPuntoToRaster(PosicionInicial);
		for (int i=0;i<num_conectores;i++){
		PosicionFinal[i]=conector[i].ObtenerPosicionConector();
		g.setColor(color);
		g.drawLine(PosicionInicial.x,PosicionInicial.y,PosicionFinal[i].x+3,PosicionFinal[i].y+3);//+3 porque son 6 pixels de diametro
	}
	}
	
	
	
	/* Despliega el menú emergente para el componente. */
	public void MostrarMenuEmergente(Point p){ 

		// A new popup is built on each call, with properties, delete and disconnect in that order.
		popup = new JPopupMenu();
		JMenuItem menuItem = new JMenuItem(menuEmergente1);
		JMenuItem menuItem2 = new JMenuItem(menuEmergente2);
		JMenuItem menuItem3 = new JMenuItem(menuEmergente3);
        menuItem.addActionListener(this);
        menuItem2.addActionListener(this);
        menuItem3.addActionListener(this);
        popup.add(menuItem2);
        popup.addSeparator();
   		popup.add(menuItem);
   		popup.addSeparator();
        popup.add(menuItem3);
        // While the component is driven remotely, every item is disabled so only the sender can
        // act.
        if (getReciboRemoto()){
        menuItem.setEnabled(false);
        menuItem2.setEnabled(false);
        menuItem3.setEnabled(false);
        }
        else {
        menuItem.setEnabled(true);
        menuItem2.setEnabled(true);
        menuItem3.setEnabled(true);
 }
        popup.show(getParent(), p.x, p.y);
        remove(menuEmergente);
     	popup.repaint();
	}
	
	/* Se ejecuta cuando se selecciona alguna opción del menú emergente. */
	public void actionPerformed(ActionEvent e) {
		popup.setVisible(false);
		// The event is forwarded before it is handled, so the remote copy performs the same
		// action.
		if (envioRemoto) enviarEventoRemoto(e,4,"actionPerformed",true);
		if (e.getActionCommand().compareTo(menuEmergente1)==0) {
			EliminarComponente();
		}		
		if (e.getActionCommand().compareTo(menuEmergente2)==0) {
			EstablecerPropiedades();
		}
		// Disconnect: every connector with an attached component drops the link on both sides and
		// returns to its default spot, as in InicioComponente.
		if (e.getActionCommand().compareTo(menuEmergente3)==0) {
			int num_conectores=conector.length;
			for (int i=0;i<num_conectores;i++){
			Componente componente=conector[i].ObtenerComponenteConectado();
			if (componente!=null) {
			EstablecerConectado(false);
			componente.QuitarConexion(this);
			conector[i].QuitarConexion(this);
			Point posicion;
			int x,y;
			x=getX();
			y=0;
			if (i==0) y=getY()+ObtenerAlturaIcono()+20;
			if (i==1) y=getY()+ObtenerAlturaIcono()-40;
			posicion=new Point(x,y);
			posicion=((Paleta)getParent()).AlinearPuntoToRaster(posicion);
            conector[i].EstablecerPosicionComponente(posicion.x-3,posicion.y-3);
		}
		}
		}
		ObtenerPaleta().repaint();	
	}
	
	/**
	 * Does the same as the disconnect action, but only for the connector that is identical to the
	 * argument; it repaints even when none matches.
	 */
	public void retirarConexionMovible(ConectorMovible conectorRetirado){
			int num_conectores=conector.length;
			for (int i=0;i<num_conectores;i++){
			if (conector[i]==conectorRetirado){
			Componente componente=conector[i].ObtenerComponenteConectado();
			if (componente!=null) {
			EstablecerConectado(false);
			componente.QuitarConexion(this);
			conector[i].QuitarConexion(this);
			Point posicion;
			int x,y;
			x=getX();
			y=0;
			if (i==0) y=getY()+ObtenerAlturaIcono()+20;
			if (i==1) y=getY()+ObtenerAlturaIcono()-40;
			posicion=new Point(x,y);
			posicion=((Paleta)getParent()).AlinearPuntoToRaster(posicion);
            conector[i].EstablecerPosicionComponente(posicion.x-3,posicion.y-3);
		}
		}
			}
					ObtenerPaleta().repaint();	
					}
	/* Función que comprueba si las coordenadas están dentro del área que ocupa el componente 
	o alguno de sus conectores. */
	public boolean EstaDentro(Point pos){
		Point TamElemento;
		int num_conectores=conector.length;
		TamElemento=ObtenerTamanoComponente();
		for (int i=0;i<num_conectores;i++){
		// Connectors are tested first, so a hit on one counts even outside the body.
		if (conector[i].EstaDentro(pos)) return true;
		}
    	// The bounds are inclusive, so a point on the right or bottom edge is inside.
    	if (elementXPos<=pos.x && elementXPos+TamElemento.x>=pos.x
    	    	&& elementYPos<=pos.y && elementYPos+TamElemento.y>=pos.y) 	return true;
    	    	else return false;   	
	}
	
	/**
	 * Removes only the entry from componentesConectados and repaints the parent.
	 */
	public void QuitarConexion(Componente compo){
	componentesConectados.remove(compo);
	Container PanelTrabajo=this.getParent();
	PanelTrabajo.repaint();
	}

	/* Función que comprueba si las coordenadas están dentro del área que ocupa el componente. */
	private boolean DentroComponente(Point pos){
		Point TamElemento;
		TamElemento=ObtenerTamanoComponente();
    	if (elementXPos<=pos.x && elementXPos+TamElemento.x>=pos.x
    	    	&& elementYPos<=pos.y && elementYPos+TamElemento.y>=pos.y) 	return true;
    	    	else return false;   	
	}
	
	/* Cuando el usuario presiona el botón izquierdo sobre un elemento. */
	public void MousePressed(MouseEvent e, Point p){
		// A right-click outside the connectors opens the menu at the body's bottom-right corner. A
		// press on a connector is passed to each connector containing p, and its flag is set. Any
		// other press records the raster-snapped point as the drag anchor.
		boolean clickSobreConector=false;
		modificado=true;
		Point posicion; 
		Paleta PanelPropio=(Paleta)getParent();
		int num_conectores=conector.length;
		for (int i=0;i<num_conectores;i++){
		if (conector[i].EstaDentro(p)){
			clickSobreConector=true;
		}
		}
    	if ((e.isMetaDown()) && !clickSobreConector)	{
    		Point TamElemento;
		TamElemento=ObtenerTamanoComponente();
		MostrarMenuEmergente(new Point(ObtenerPosicionElemento().x+TamElemento.x,ObtenerPosicionElemento().y+TamElemento.y));
        requestFocus();
			return;
			}
    	
    	if (clickSobreConector){
    	for (int i=0;i<num_conectores;i++){
		if (conector[i].EstaDentro(p)){
			conector[i].MousePressed(e,p);
			ultimoClickSobreConector[i]=true;
		}
    	}
		}
    	else {
    	posicion=PanelPropio.AlinearPuntoToRaster(p);
    	ultimaX=posicion.x;
		ultimaY=posicion.y;
		// Only flag 0 is cleared here; the others are cleared on release.
		ultimoClickSobreConector[0]=false;
		requestFocus();
		}		
	}
	
	/* Cuando el usuario pincha y arrastra con el botón izquierdo sobre un elemento. */
	public void MouseDragged(MouseEvent e, Point p){
		boolean clickSobreConector=false;
		modificado=true;
		int num_conectores=conector.length;
		for (int i=0;i<num_conectores;i++){
		if (ultimoClickSobreConector[i]){
			clickSobreConector=true;
		}
		}
		// Meta-button drags are ignored, after the flag scan.
		if (e.isMetaDown())	{
			return;
			}
    	if (clickSobreConector){
    	for (int i=0;i<num_conectores;i++){
		if (ultimoClickSobreConector[i]){
			conector[i].MouseDragged(e,p);
		}
    	}
		}
		else {
		// Moves the body and each attached movable connector by the offset from the last point.
		// With ultimaX=100 and p.x=108, both shift 8 px right and ultimaX becomes 108.
		EstablecerPosicionComponente(elementXPos+(p.x-ultimaX),elementYPos+(p.y-ultimaY));
		for (int i=0;i<componentesConectados.size();i++){
			ConectorMovible componente=(ConectorMovible)componentesConectados.get(i);
			componente.EstablecerPosicionComponente(componente.ObtenerPosicionElemento().x+(p.x-ultimaX),
			componente.ObtenerPosicionElemento().y+(p.y-ultimaY));
		}
		ultimaX=p.x;
		ultimaY=p.y;
		}
		// Runs after either branch, so the subclass can realign connectors after a body or
		// connector drag.
		ActualizarPosicionesConectores();
	}
	
	/* Cuando el usuario suelta el botón izquierdo sobre un elemento. */
	public void MouseReleased(MouseEvent e, Point p){
		
		modificado=true;
		// Passes the release only to connectors flagged during the press, then clears their flags.
		for (int i=0;i<conector.length;i++){
    	if (ultimoClickSobreConector[i]){
			
			conector[i].MouseReleased(e,p);
			ultimoClickSobreConector[i]=false;
			
		}
    	
		}
	}
	
	public Point ObtenerTamanoComponente(){
		return new Point(ObtenerAnchoIcono(),ObtenerAlturaIcono());
	}
	
	
	/**
	 * Returns 2 here, against 1 in components without movable connectors.
	 */
	public int ObtenerPrioridadPinchado(){
		return 2;
	}
	public int ObtenerPrioridadPintado(){
		return 2;
	}
	public boolean DebeMostrarseIcono(){
		return true;
	}
	public boolean TieneConectorMovible(){
		return true;
	}
	
	/* Función que nos dice si el componente es o forma parte de algún loop. */
	public boolean BuscarLoop(){
		// Returns true if this component's own loop flag is set. Otherwise, for each attached
		// connector, it takes the attached Conector's owner and returns true if that owner has the
		// flag or its own BuscarLoop finds one.
		if (loop) return true;
		ConectorMovible conectores[];
		Conector conFijo;
		int j=0;
		conectores=ObtenerConectorMovible();
	
			
			for (j=0;j<conector.length;j++){
				conFijo=(Conector)conectores[j].ObtenerComponenteConectado();
				if (conectores[j].ObtenerComponenteConectado()!=null){
					if (conFijo.ObtenerPropio().ObtenerLoop())
				return true;	// El componente es el origen de un loop. 
				else if (conFijo.ObtenerPropio().BuscarLoop())
				return true;	// No es el origen de un loop, pero sí parte de ella. 
				}
				
				
			}
		
			return false; //El componente no es ni el origen de un loop, ni forma parte de uno.
		
		}
	/**
	 * Removes only the connectors from the parent; the body is not touched.
	 */
	public void retirarMoviblesDePaleta(){
		Container PanelTrabajo=getParent();
		int num_conectores=conector.length;
		for (int i=0;i<num_conectores;i++){
			PanelTrabajo.remove(conector[i]);
		}	
	}	
}
