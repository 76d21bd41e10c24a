/*
 * Base for components whose connectors stay fixed to the body; a subclass fills conector1. The
 * body paints itself through PintarComponente, and paint is left empty. Dragging moves the body
 * and then the component attached to the first connector. The popup offers properties and delete,
 * priority is 1, BuscarLoop is always false, and there are no movable connectors.
 */
package Componentes;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public abstract class ComponenteSinConectorMovible extends Componente implements ActionListener{

	protected Conector []conector1;
	/**
	 * Static, so they are separate from the labels of the class with movable connectors;
	 * actionPerformed matches items by this text.
	 */
	protected static String menuEmergente1="",menuEmergente2="";
	
	public Conector []ObtenerConectores(){
		return conector1;
	}
	
	/**
	 * Sets the icon only, without calling the superclass start-up.
	 */
	public void InicioComponente(){
		setIcon(icono);
	}
	
	public Point ObtenerTamanoComponente(){
		// The width gets 2 extra pixels, which also widens the selection box and the hit area.
		return new Point(ObtenerAnchoIcono()+2,ObtenerAlturaIcono());
	}
	
	public boolean EstaDentro(Point pos){
		Point TamElemento;
		TamElemento=ObtenerTamanoComponente();
    	if (elementXPos<=pos.x && elementXPos+TamElemento.x>=pos.x
    	    	&& elementYPos<=pos.y && elementYPos+TamElemento.y>=pos.y) 	return true;
    	    	else return false;
	}
	
	/**
	 * Moves the body by the offset since the last point, updates the anchor, then realigns the
	 * attached component.
	 */
	public void MouseDragged(MouseEvent e, Point p){
		modificado=true;
		if (e.isMetaDown())	{
			return;
		}
			else{
		EstablecerPosicionComponente(ObtenerPosicionElemento().x+(p.x-ultimaX),ObtenerPosicionElemento().y+(p.y-ultimaY));
		ultimaX=p.x;
		ultimaY=p.y;
		ActualizarPosicionesConectores();
		}
		}
	
	/**
	 * Left empty so Swing draws nothing itself; the body is drawn in PintarComponente.
	 */
	public void paint(Graphics g){ 
	}
	
	
	
	public void AnadirAJPanel(JPanel PanelTrabajo){
	super.AnadirAJPanel(PanelTrabajo);
	}
	
	/* Dibuja el icono del componente, el recuadro de selección y su nombre. */
	public void PintarComponente(Graphics g){
		setToolTipText(descripcion);
		// The image is reloaded through marco's resources on every call and drawn 6 px left and 5
		// px down from the element position.
		Image image = new ImageIcon(marco.getArchivosPropios().getResource(nombreIcono)).getImage();
		g.drawImage(image,ObtenerPosicionElemento().x-6,ObtenerPosicionElemento().y+5,
		image.getWidth(this),image.getHeight(this),this);
		Point PosicionElemento=ObtenerPosicionElemento();
		if (activado){
			g.setColor(Color.black);
			// The box is drawn only while activado.
			g.drawRect(PosicionElemento.x-9,PosicionElemento.y+2,ObtenerTamanoComponente().x+3,ObtenerTamanoComponente().y+5);
		}
		g.drawString(nombreComponente,PosicionElemento.x+10,PosicionElemento.y+45);
	}
	
	/* Cuando el usuario presiona el botón izquierdo sobre un elemento. */
	public void MousePressed(MouseEvent e, Point p){
		modificado=true;
    	if (e.isMetaDown())	{
    		Point TamElemento=ObtenerTamanoComponente();
		MostrarMenuEmergente(new Point(ObtenerPosicionElemento().x+TamElemento.x,ObtenerPosicionElemento().y+TamElemento.y));
        requestFocus();
	}
    	else	requestFocus();
	}
	
	/* Qué ocurre cuando se selecciona alguna opción del menú emergente. */
	public void actionPerformed(ActionEvent e) {
		popup.setVisible(false);
		// Forwarded before handling, so the remote copy runs the same action.
		if (envioRemoto) enviarEventoRemoto(e,4,"actionPerformed",true);
		if (e.getActionCommand().compareTo(menuEmergente1)==0) {
			EliminarComponente();
		}		
		if (e.getActionCommand().compareTo(menuEmergente2)==0) {
			EstablecerPropiedades();
		}
		ObtenerPaleta().repaint();	
	}
	
	/* Despliega el menú emergente para el componente. */
	public void MostrarMenuEmergente(Point p){ 
		
		popup = new JPopupMenu();
		JMenuItem menuItem = new JMenuItem(menuEmergente1);
		JMenuItem menuItem2 = new JMenuItem(menuEmergente2);
		
        menuItem.addActionListener(this);
        menuItem2.addActionListener(this);
        
        // Properties comes first, then delete; both are disabled while the component receives
        // remote events.
        popup.add(menuItem2);
   		popup.addSeparator();
   		popup.add(menuItem);
   		if (getReciboRemoto()){
        menuItem.setEnabled(false);
        menuItem2.setEnabled(false);
        }
        else {
        menuItem.setEnabled(true);
        menuItem2.setEnabled(true);
 }
        popup.show(getParent(), p.x, p.y);
        remove(menuEmergente);
     	popup.repaint();
	}
	
	/**
	 * Only conector1[0] is handled. Its attached component goes to (x-3, y+13), so a body at
	 * (200,100) puts it at (197,113).
	 */
	public void ActualizarPosicionesConectores(){
		int PosicionX=ObtenerPosicionElemento().x;
		int PosicionY=ObtenerPosicionElemento().y;
			if (conector1[0].EstaConectado()) {
			conector1[0].ObtenerComponenteConectado().EstablecerPosicionComponente(PosicionX-3,PosicionY+13);
		}
		
	}

	public boolean DebeMostrarseIcono(){
	return true;
	}
	
	/**
	 * Nothing is stored about connections here, so there is nothing to remove.
	 */
	public void QuitarConexion(Componente compo){
	}
	
	public int ObtenerPrioridadPinchado(){
		return 1;
	}
	public int ObtenerPrioridadPintado(){
		return 1;
	}
	public boolean TieneConectorMovible(){
		return false;
	}
	
	public boolean BuscarLoop(){
		return false;
	}	
	
	/**
	 * Removes the fixed connectors from the parent but leaves the body.
	 */
	public void retirarFijosDePaleta(){
		Container PanelTrabajo=getParent();
		int num_conectores=conector1.length;
		for (int i=0;i<num_conectores;i++){
			PanelTrabajo.remove(conector1[i]);
		}	
	}	
	
	public void PintarLinea(Graphics g){
		}
	
	/**
	 * Returns null rather than an empty array.
	 */
	public ConectorMovible []ObtenerConectorMovible(){
		return null; 
	}
}
