package Entorno.Swing;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class CampoNegativos extends JTextField
{

	private static final long serialVersionUID = 62L;

	public CampoNegativos() 
	{
		super();
		setHorizontalAlignment(JTextField.RIGHT);       
	}

	public String ObtenerTexto()
	{
		return super.getText();
	}
	
	/**
	 * Throws NumberFormatException when the field is empty or the text does not parse, e.g. "--1".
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
		private static final long serialVersionUID = 63L;

		/**
		 * '-' y '.' se admiten en cualquier sitio y cualquier numero de veces. Cada trozo se
		 * comprueba entero: el primer caracter que no es cifra, '-' ni '.' lo rechaza, aunque luego
		 * venga un '-' o un '.'.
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
				if (Input[i]=='-') 
					Correcto=true;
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
