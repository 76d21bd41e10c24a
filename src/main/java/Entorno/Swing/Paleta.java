/*
 * Turns a Swing panel into an editing canvas for components kept in marco.contenedorComponentes.
 * It draws a dot grid, then the components, then their movable connectors, then a selection
 * rectangle. Dropping a class-name string creates that component by reflection and snaps it to the
 * grid. A press goes to the component under the pointer, which then receives key presses; a press
 * on empty space starts a selection rectangle that mouse drags stretch. When envioRemoto is set,
 * presses, drags, keys and drops are sent as Evento objects, and seleccionRemotaEvento replays
 * received ones by method name.
 */
package Entorno.Swing;

import Componentes.Componente;
import Componentes.ConectorMovible;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Dialogos.DialogoInformacion;
import Entorno.Marco;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.IOException;
import java.io.Serializable;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class Paleta extends JPanel implements DropTargetListener, Serializable {

	private static final long serialVersionUID = 2;

	private Marco marco;

	private DropTarget dropTarget = null;

	/**
	 * Grid spacing in pixels, shared by paint and AlinearPuntoToRaster, so snapped positions land
	 * on drawn dots.
	 */
	private int raster = 16;

	/**
	 * Grid origin: with raster 16 and both offsets 3, dots sit at 3, 19, 35 and so on along each
	 * axis.
	 */
	private int xRasterOffset = 3;

	private int yRasterOffset = 3;

	/**
	 * Component that took the last press, or null when the press hit empty space; key presses are
	 * forwarded to it.
	 */
	private Componente ultimoComponentePinchado;

	/**
	 * Set to true by dragEnter and drop; cleared or read from outside through establecerModificado
	 * and obtenerModificado.
	 */
	private boolean modificado = false;

	/**
	 * While true, every press also records its position in puntoPegar.
	 */
	private boolean marcarPegar = false;

	/**
	 * The two corners of the selection rectangle in panel coordinates; finRect may lie left of or
	 * above inicioRect.
	 */
	private Point inicioRect = new Point(0, 0);

	private Point finRect = new Point(0, 0);

	private Point puntoPegar = new Point(0, 0);

	/**
	 * Turned off when a press lands on a component, so a drag that follows moves finRect without
	 * drawing a rectangle.
	 */
	private boolean pintarSeleccion = true;

	private boolean envioRemoto = false;

	private int numPalabras = 4;

	private int codigo = 420400;

	/**
	 * Texts are stored at indexes 1 to numPalabras and index 0 stays unused; each is looked up
	 * under the key codigo + i.
	 */
	private String[] idioma = new String[numPalabras + 1];

	/**
	 * Needs marco to be set, because the texts come from marco.getLengua().
	 */
	public void idioma() {
		for (int i = 1; i < (numPalabras + 1); i++)
			idioma[i] = new String(marco.getLengua()
					.getTexto(Integer.toString(codigo + i)));
	}

	public void setEnvioRemoto(boolean envioRemoto) {
		this.envioRemoto = envioRemoto;
	}

	public Paleta(Marco marco) {
		// Makes this panel a drop target with itself as the listener, so drops reach drop().
		dropTarget = new DropTarget(this, this);
		this.marco = marco;
		// Must run after marco is assigned, since idioma() reads through it.
		idioma();
		// With no layout manager, components keep the coordinates given by
		// EstablecerPosicionComponente.
		this.setLayout(null);
		this.setDoubleBuffered(true);
		this.setEnabled(true);
		this.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {
				this_keyPressed(e);
			}

		});
		this.addMouseListener(new MouseAdapter() {

			// this_mouseClicked corre solo al pulsar, una vez por clic, para que la seleccion
			// empiece donde se pulsa.
			public void mousePressed(MouseEvent e) {
				this_mouseClicked(e);
			}

			public void mouseReleased(MouseEvent e) {
				this_mouseReleased(e);
			}

		});

		this.addMouseMotionListener(new MouseMotionAdapter() {

			public void mouseDragged(MouseEvent e) {
				this_mouseDragged(e);
			}

		});

	}

	public void marcarPegar(boolean valor) {
		marcarPegar = valor;
	}

	public void paint(Graphics g) {
		super.paint(g);
		// Each drawLine has equal endpoints and draws one pixel, giving a dot every raster pixels
		// across the screen size taken from the options.
		for (int i2 = yRasterOffset; i2 < marco.obtenerManejadorOpciones()
				.ObtenerTamanoYPantalla(); i2 = i2 + raster)
			for (int i1 = xRasterOffset; i1 < marco.obtenerManejadorOpciones()
					.ObtenerTamanoXPantalla(); i1 = i1 + raster)
				g.drawLine(i1, i2, i1, i2);

		for (int i = 0; i < marco.contenedorComponentes.ObtenerTamano(); i++) {
			Componente componente = (Componente) marco.contenedorComponentes
					.ObtenerManejadorComponente(i);
			if (componente.ObtenerPrioridadPintado() == 1)
				componente.PintarComponente(g);
		}

		// Priority 2 components are painted after priority 1 ones, so they appear on top.
		for (int i = 0; i < marco.contenedorComponentes.ObtenerTamano(); i++) {
			Componente componente = (Componente) marco.contenedorComponentes
					.ObtenerManejadorComponente(i);
			if (componente.ObtenerPrioridadPintado() == 2)
				componente.PintarComponente(g);
		}

		// Connectors and their lines are drawn after all components, and the selection rectangle
		// is drawn last of all.
		for (int i = 0; i < marco.contenedorComponentes.ObtenerTamano(); i++) {
			Componente componente = (Componente) marco.contenedorComponentes
					.ObtenerManejadorComponente(i);
			if (componente.TieneConectorMovible()) {
				ConectorMovible[] conectorMovible = componente
						.ObtenerConectorMovible();
				for (int j = 0; j < conectorMovible.length; j++) {
					conectorMovible[j].PintarComponente(g);
					conectorMovible[j].ObtenerPropio().PintarLinea(g);
				}
			}
		}

		if (pintarSeleccion)
			pintarSeleccion(g);

	}

	public void dragEnter(DropTargetDragEvent e) {
		modificado = true;
		e.acceptDrag(DnDConstants.ACTION_MOVE);
	}

	public void dropActionChanged(DropTargetDragEvent e) {
	}

	public void drop(DropTargetDropEvent e) {
		modificado = true;
		marco.obtenerManejadorBarraComponentes().ocultarPopups();
		Transferable tr;
		// Stays empty when the string flavor is missing or reading it throws, which keeps the
		// event from being sent.
		String clase = "";
		try {
			Componente componente;
			tr = e.getTransferable();
			if (tr.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				e.acceptDrop(DnDConstants.ACTION_MOVE);
				clase = (String) tr.getTransferData(DataFlavor.stringFlavor);
				componente = anadirElemento(clase, e.getLocation());
				// The drop is reported complete before iniciar runs; a null component still counts
				// as a completed drop.
				e.getDropTargetContext().dropComplete(true);
				if (componente != null)
					componente.iniciar(marco.getPeriodo(), marco.getTiempo());
			} else
				e.rejectDrop();
		} catch (IOException ex) {
			ex.printStackTrace();
			System.err.println("Excepcion" + ex.getMessage());
			e.rejectDrop();
		} catch (UnsupportedFlavorException ufe) {
			ufe.printStackTrace();
			System.err.println("Excepcion" + ufe.getMessage());
			e.rejectDrop();
		}
		// The receiving side routes the method name "drop" to dropArtificial, which rebuilds the
		// component from the class name. Una suelta rechazada o no leida no lleva nombre y no se envia.
		if (envioRemoto && clase.length() > 0)
			enviarEventoRemoto(e.getLocation(), 7, "drop", clase);
	}

	/**
	 * Replays a remote drop using the event text as class name and the event point. It marks the
	 * component as remotely received and does not send the event on.
	 */
	private void dropArtificial(Evento e) {
		marco.obtenerManejadorBarraComponentes().ocultarPopups();
		Componente componente;
		componente = anadirElemento(e.getTexto(), e.getPoint());
		if (componente == null)
			return;
		componente.setReciboRemoto(marco.getReciboRemoto());
		componente.iniciar(marco.getPeriodo(), marco.getTiempo());
	}

	/**
	 * Devuelve null, tras avisar al usuario, si la clase no existe, no es un Componente o no se
	 * puede crear sin argumentos.
	 */
	public Componente anadirElemento(Object componente, Point punto) {
		Class clase = null;
		Object obj = null;
		Point pos = AlinearPuntoToRaster(punto);
		Componente comp;
		try {
			// Passing false loads the class without running its static initializers; they run
			// later when newInstance creates the object.
			Class encontrada = Class.forName(componente.toString(), false,
					Paleta.class.getClassLoader());
			// A class that is not a Componente is reported with the same message as a missing one.
			if (!Componente.class.isAssignableFrom(encontrada))
				throw new ClassNotFoundException(componente.toString());
			clase = encontrada;
		} catch (ClassNotFoundException exc) {
			marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[1],
					idioma[2]));
			marco.getDialogoInformacion().setVisible(true);
			return null;
		}
		try {
			// Needs an accessible no-argument constructor; otherwise one of the two handlers below
			// shows a message and returns null.
			obj = clase.newInstance();
		} catch (IllegalAccessException ex2) {
			marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[3],
					idioma[2]));
			marco.getDialogoInformacion().setVisible(true);
			return null;
		} catch (InstantiationException ex3) {
			marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[4],
					idioma[2]));
			marco.getDialogoInformacion().setVisible(true);
			return null;
		}
		// The object is registered in the container first, then added to this panel, placed, wired
		// up and started.
		marco.contenedorComponentes.AnadirComponente(obj);
		comp = (Componente) obj;
		comp.setIdioma(marco);
		this.add(comp);
		comp.EstablecerPosicionComponente(pos.x, pos.y);
		comp.AnadirAJPanel(this);
		comp.AddListeners();
		comp.InicioComponente();
		if (marco.getEnvioRemoto())
			comp.setEnvioRemoto(true);
		return comp;
	}

	/**
	 * Snaps a point to the nearest grid dot. For (30,10): the offsets give (27,7), adding half a
	 * raster gives (35,15), rounding down to a multiple of 16 gives (32,0), and adding the offsets
	 * back gives (35,3). An offset is subtracted only from a coordinate larger than it. A result
	 * past the preferred size moves back one raster.
	 */
	public Point AlinearPuntoToRaster(Point p1) {
		Point p2 = new Point();
		int x = p1.x;
		int y = p1.y;
		if (x > xRasterOffset)
			x = x - xRasterOffset;
		if (y > yRasterOffset)
			y = y - yRasterOffset;

		int x2 = x + (raster / 2);
		int y2 = y + (raster / 2);
		int x3 = x2 - (x2 % raster);
		int y3 = y2 - (y2 % raster);
		int x4 = x3 + xRasterOffset;
		int y4 = y3 + yRasterOffset;
		if (x4 > this.getPreferredSize().width)
			x4 = x4 - raster;
		if (y4 > this.getPreferredSize().height)
			y4 = y4 - raster;
		p2.x = x4;
		p2.y = y4;
		return p2;
	}

	public void dragExit(DropTargetEvent e) {
	}

	public void dragOver(DropTargetDragEvent e) {
	}

	/**
	 * Checks priority 2 components before priority 1, and within each the first in container order
	 * whose EstaDentro is true takes the press.
	 */
	public void ColocarClickRaton(MouseEvent e, Point punto) {
		pintarSeleccion = false;
		if (this.ObtenerUltimoActivado() != null)
			this.ObtenerUltimoActivado().EstablecerActivado(false);
		for (int i = 0; i < marco.contenedorComponentes.ObtenerTamano(); i++) {
			Componente componente = (Componente) marco.contenedorComponentes
					.ObtenerManejadorComponente(i);
			if (componente.ObtenerPrioridadPinchado() == 2) {
				if (componente.EstaDentro(punto) == true) {
					componente.MousePressed(e, punto);
					ultimoComponentePinchado = componente;
					return;
				}
			}
		}
		for (int i = 0; i < marco.contenedorComponentes.ObtenerTamano(); i++) {
			Componente componente = (Componente) marco.contenedorComponentes
					.ObtenerManejadorComponente(i);
			if (componente.ObtenerPrioridadPinchado() == 1) {
				if (componente.EstaDentro(punto) == true) {
					componente.MousePressed(e, punto);
					ultimoComponentePinchado = componente;
					return;
				}
			}
		}
		// No component was hit, so a zero-size selection starts at the press. Focus is requested
		// so that key presses reach this panel.
		pintarSeleccion = true;
		inicioRect.x = e.getX();
		inicioRect.y = e.getY();
		finRect.x = e.getX();
		finRect.y = e.getY();
		ultimoComponentePinchado = null;
		this.requestFocus();
	}

	public void AlocateMouseDragged(MouseEvent e, Point punto) {
		if (ultimoComponentePinchado != null)
			ultimoComponentePinchado.MouseDragged(e, punto);
	}

	public void AlocateMouseReleased(MouseEvent e, Point punto) {
		if (ultimoComponentePinchado != null)
			ultimoComponentePinchado.MouseReleased(e, punto);
	}

	/**
	 * Runs on every mouse press. The previous component is deactivated before the hit test, and
	 * all popup menus are hidden after it.
	 */
	public void this_mouseClicked(MouseEvent e) {
		if (ultimoComponentePinchado != null)
			ultimoComponentePinchado.EstablecerActivado(false);
		Point p1 = new Point();
		p1.x = e.getX();
		p1.y = e.getY();
		if (marcarPegar) {
			puntoPegar.x = e.getX();
			puntoPegar.y = e.getY();
		}
		ColocarClickRaton(e, p1);
		for (int i = 0; i < marco.contenedorComponentes.ObtenerTamano(); i++) {
			Componente componente = (Componente) marco.contenedorComponentes
					.ObtenerManejadorComponente(i);
			JPopupMenu menuPopup = componente.getMenuPopup();
			if (menuPopup != null)
				menuPopup.setVisible(false);
		}
		if (envioRemoto)
			enviarEventoRemoto(e, 1, "this_mouseClicked");
	}

	public Point getPuntoPegar() {
		return puntoPegar;
	}

	/**
	 * The key is sent to remote peers before it is forwarded to the last pressed component.
	 */
	void this_keyPressed(KeyEvent e) {
		if (envioRemoto)
			enviarEventoRemoto(e, 3, "this_keyPressed");
		if (ultimoComponentePinchado != null)
			ultimoComponentePinchado.this_keyPressed(e);
	}

	public Componente ObtenerUltimoActivado() {
		return ultimoComponentePinchado;
	}

	public Marco ObtenerManejadorMarco() {
		return marco;
	}

	public int GetRaster() {
		return raster;
	}

	public int GetXRasterOffset() {
		return xRasterOffset;
	}

	public int GetYRasterOffset() {
		return yRasterOffset;
	}

	public void establecerModificado(boolean modificado) {
		this.modificado = modificado;
	}

	public boolean obtenerModificado() {
		return modificado;
	}

	public Paleta obtenerPaleta() {
		return this;
	}

	public void setPintarSeleccion(boolean activado) {
		pintarSeleccion = activado;
	}

	/**
	 * Picks the upper-left corner from the signs of dx and dy. For start (50,40) and end (20,60),
	 * dx is -30 and dy is 20, so the rectangle is drawn at (20,40) with size 30 by 20.
	 */
	public void pintarSeleccion(Graphics g) {
		int dx = finRect.x - inicioRect.x;
		int dy = finRect.y - inicioRect.y;
		g.setColor(Color.GRAY);
		if (dx < 0 && dy < 0)
			g.drawRect(finRect.x, finRect.y, Math.abs(dx), Math.abs(dy));
		else if (dx >= 0 && dy >= 0)
			g.drawRect(inicioRect.x, inicioRect.y, Math.abs(dx), Math.abs(dy));
		else if (dx < 0)
			g.drawRect(finRect.x, inicioRect.y, Math.abs(dx), Math.abs(dy));
		else
			g.drawRect(inicioRect.x, finRect.y, Math.abs(dx), Math.abs(dy));
	}

	/**
	 * Moves finRect even when the press hit a component; pintarSeleccion is false then, so nothing
	 * is drawn.
	 */
	private void this_mouseDragged(MouseEvent e) {
		if (envioRemoto)
			enviarEventoRemoto(e, 1, "this_mouseDragged");
		finRect.x = e.getX();
		finRect.y = e.getY();
		this.repaint();
	}

	private void this_mouseReleased(MouseEvent e) {
	}

	public Point getInicioSeleccion() {
		return inicioRect;
	}

	public Point getFinSeleccion() {
		return finRect;
	}

	/**
	 * Keeps the given Point object itself, so later changes to it by the caller also move the
	 * selection.
	 */
	public void setInicioSeleccion(Point point) {
		inicioRect = point;
	}

	public void setFinSeleccion(Point point) {
		finRect = point;
	}

	/**
	 * A new Cliente is built for each event, and the event is sent with that client's getTurno()
	 * value.
	 */
	public void enviarEventoRemoto(Object o, int tipoEvento, String metodo) {
		String clase = "Paleta";
		Evento e = new Evento(o, tipoEvento, clase, metodo, 0, -1);
		Cliente c = new Cliente(this.ObtenerManejadorMarco());
		c.enviarEvento(e, c.getTurno());
	}

	public void enviarEventoRemoto(Object o, int tipoEvento, String metodo,
			String texto) {
		String clase = "Paleta";
		Evento e = new Evento(o, tipoEvento, clase, metodo, 0, texto);
		Cliente c = new Cliente(this.ObtenerManejadorMarco());
		c.enviarEvento(e, c.getTurno());
	}

	/**
	 * Matches the method name exactly; a name that matches none of the four is ignored.
	 */
	public void seleccionRemotaEvento(Evento e) {
		if (e.getTipoMetodo().compareTo("this_mouseClicked") == 0)
			this_mouseClicked(e.getMouseEvent());
		if (e.getTipoMetodo().compareTo("this_mouseDragged") == 0)
			this_mouseDragged(e.getMouseEvent());
		if (e.getTipoMetodo().compareTo("this_keyPressed") == 0)
			this_keyPressed(e.getKeyEvent());
		if (e.getTipoMetodo().compareTo("drop") == 0)
			dropArtificial(e);
	}

}
