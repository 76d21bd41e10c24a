package Entorno.Swing;

import javax.swing.JToolTip;

/**
 * Hereda de un tooltip para generar uno multil&iacute;nea.
 */
public class MultiLineToolTip extends JToolTip {
    private static final long serialVersionUID = 67L;

   /** Constructor por defecto. Reemplaza la IU por defecto por una secuencia multil&iacute;nea
	@see Entorno.Swing.MultiLineToolTipUI
    */
    public MultiLineToolTip() {
        // Installs the interface that splits the text at line breaks.
        setUI(new MultiLineToolTipUI());
    }
}
