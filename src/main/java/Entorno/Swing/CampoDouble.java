package Entorno.Swing;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class CampoDouble extends JTextField
{

	private static final long serialVersionUID = 58L;

	public CampoDouble() 
	{
		super();
		setHorizontalAlignment(JTextField.RIGHT);       
	}
	
	public String ObtenerTexto()
	{
		return super.getText();
	}
	
	/**
	 * Throws NumberFormatException when the field is empty or the text does not parse, e.g.
	 * "1.2.3".
	 */
	public double ObtenerValor()
	{
		return Double.parseDouble(this.getText());
	}

	protected Document createDefaultModel() 
	{
		return new NumberDocument();
	}

	private class NumberDocument extends PlainDocument 
	{
		
		private static final long serialVersionUID = 59L;

		/**
		 * Cada trozo insertado se comprueba entero y se guarda o se descarta todo. Solo se admiten
		 * cifras y '.': el primer caracter distinto rechaza el trozo, asi que "a.1" y "1.a" no pasan.
		 */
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
				if (Input[i]=='.') 
					Correcto=true;
				if (!Correcto) 
					break;
			}

			if (Correcto) 
			{
				super.insertString(offs, str, a);
			}
	    }
	}
}
