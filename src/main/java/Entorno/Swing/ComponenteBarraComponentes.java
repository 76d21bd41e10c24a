/*
 * Menu button that stands for one component type and can be dragged elsewhere in the program. The
 * constructor sets the component's language from the frame before reading its name and icon for
 * the label and tooltip. A drag gesture on the button starts a drag that carries only the
 * component's fully qualified class name as text.
 */
package Entorno.Swing;

import Componentes.Componente;

import Entorno.Marco;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetEvent;

import javax.swing.JButton;

public class ComponenteBarraComponentes extends JButton implements DragSourceListener, DragGestureListener 
{

	private static final long serialVersionUID = 64L;
	
	private Componente componente;
	DragSource dragSource = null;
	private Marco marco;
	
	public ComponenteBarraComponentes(Componente componente,Marco marco)
	{
		this.marco=marco;	
		this.componente=componente;
		this.componente.setIdioma(this.marco);
		
		dragSource = new DragSource();
		// Recognizes move gestures, although the drag itself starts with the copy cursor.
		dragSource.createDefaultDragGestureRecognizer(this,DnDConstants.ACTION_MOVE, this);
		// Caps the entry at 170 by 60 pixels.
		setMaximumSize(new Dimension(170,60));
		setIcon(this.componente.ObtenerIcono());
		Font fuente = getFont();
		setFont(new Font(fuente.getFontName(),Font.PLAIN,10));
		setText(this.componente.ObtenerNombreComponente());
		setToolTipText(this.componente.ObtenerNombreComponente());
	}

	public void dragEnter(DropTargetDragEvent e) 
	{
		e.acceptDrag(DnDConstants.ACTION_COPY);
	}

	public void dragGestureRecognized(DragGestureEvent evt)
	{
		StringSelection text = new StringSelection(componente.getClass().getName());
		dragSource.startDrag(evt, DragSource.DefaultCopyDrop,text, this);
	}

	/**
	 * These empty bodies only satisfy the listener interfaces; nothing happens when a drag ends.
	 */
	public void dragDropEnd(DragSourceDropEvent e){}
	public void dragEnter(DragSourceDragEvent e){}
	public void dragExit(DragSourceEvent e){}
	public void dragOver(DragSourceDragEvent e){}
	public void dropActionChanged(DragSourceDragEvent e){}
	public void dragExit(DropTargetEvent e){}
	public void dragOver(DropTargetDragEvent e){}
	public void dropActionChanged(DropTargetDragEvent e){}
}
