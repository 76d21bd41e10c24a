/*
 * Right-aligned text field whose document accepts inserted text only when it is made entirely of
 * digits, so a typed or pasted chunk containing any other character is rejected whole.
 */
package Entorno.Swing;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class CampoEnteros extends JTextField
{

	private static final long serialVersionUID = 60L;

	public CampoEnteros() 
	{
		super();
		setHorizontalAlignment(JTextField.RIGHT);       
	}

	public String ObtenerTexto()
	{
		return super.getText();
	}
	
	/**
	 * Parses the current text; empty text, or a value beyond the int range, throws
	 * NumberFormatException.
	 */
	public int ObtenerValor()
	{
		return Integer.parseInt(this.getText());
	}

	protected Document createDefaultModel() 
	{
		return new NumberDocument();
	}

	private class NumberDocument extends PlainDocument 
	{
		private static final long serialVersionUID = 61L;

		public void insertString(int offs, String str, AttributeSet a)throws BadLocationException 
	    {
			boolean Correcto;
			
			Correcto=true;
			if (str==null) 
				return;
			char[] Input=str.toCharArray();
			for (int i=0;i<Input.length;i++)
			{
				if (!Character.isDigit(Input[i])) 
					Correcto=false;
			}

			// Removal is not filtered, so the field can still become empty.
			if (Correcto) 
			{
				super.insertString(offs, str, a);
			}
	    }
	}
}
