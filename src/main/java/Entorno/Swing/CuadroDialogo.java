package Entorno.Swing;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Clase base de los cuadros de dialogo.
 */
public abstract class CuadroDialogo extends JDialog
{
	
	/**
	 * Constructor de un cuadro de dialogo
	 * @param parent Frame parent. Null si no hay ninguno
	 * @param title Titulo del cuadro
	 * @param modal flag para saber si es bloqueadora
	 */
	public CuadroDialogo(Frame parent, String title, boolean modal) 
	{
		// With modal true, input to the other windows is blocked until the dialog is closed.
		super(parent, title, modal);
	}
}
