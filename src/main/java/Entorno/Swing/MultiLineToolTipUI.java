package Entorno.Swing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalToolTipUI;

/**
 * Interfaz de usuario del tooltip multil&iacute;nea.
 */
public class MultiLineToolTipUI extends MetalToolTipUI {
    /** Textos de la informaci&oacute;n que aparece en el ToolTip. */
    private String[] strs;
    /** M&aacute;xima anchura de las l&iacute;neas del texto del tooltip. */
    private int maxWidth = 0;

     
    /** M&eacute;todo de dibujo y refresco gr&aacute;fico. @param g Objeto gr&aacute;fico sobre
        el que se pinta. @param c Componente donde se pinta. */
    public void paint(Graphics g, JComponent c) {
        FontMetrics fontMetrics = g.getFontMetrics(g.getFont());
        Dimension size = c.getSize();

        g.setColor(c.getBackground());
        g.fillRect(0, 0, size.width, size.height);
        g.setColor(c.getForeground());
        if (strs != null) {
            for (int i=0; i < strs.length; i++) {
                // Each line's baseline is one font height lower; x=3 matches the 6 pixels of width
                // padding.
                g.drawString(strs[i], 3, (fontMetrics.getHeight()*(i+1)));
            }
        }
    }

   /** Devuelve el tama&ntilde;o que debe tener el tooltip. @param c Componente al que pertenece
		el tooltip. @return Tama&ntilde;o preferido. */
    public Dimension getPreferredSize(JComponent c) {
        // Measures with the default JLabel font; the label text plays no part.
        JLabel jl = new JLabel("jGuru");
        FontMetrics fontMetrics = jl.getFontMetrics(jl.getFont());

        String tipText = ((JToolTip)c).getTipText();
        if (tipText == null) {
            tipText = "";
        }
        /* Flujo de entrada para descomponer el texto en líneas. */
        BufferedReader br = new BufferedReader(new StringReader(tipText));
        String line;
	int maxWidthTemp = 0;
        Vector lineBreakVector = new Vector();
	/* Lee todas las líneas. */
        try {
            // readLine splits at \n, \r or \r\n.
            while ((line=br.readLine()) != null) {
		/* Calcula la máxima anchura que necesitan las líneas. */
                int width = SwingUtilities.computeStringWidth(fontMetrics, line);
                maxWidthTemp = maxWidthTemp<width ? width : maxWidthTemp;
                lineBreakVector.addElement(line);
            }
        }
	catch (IOException ex) {
            ex.printStackTrace();
	}
        int lineCount = lineBreakVector.size();
        if (lineCount < 1) {
            // Empty text yields no lines: paint draws nothing, but the height still fits one line.
            strs = null;
            lineCount = 1;
        }
        else {
            // paint draws strs as computed here, so it shows the text of the last size request.
            strs = new String[lineCount];
            int i=0;
            for(Enumeration e = lineBreakVector.elements(); e.hasMoreElements(); i++) {
                strs[i] = (String)e.nextElement();
            }
        }
	int maxHeight = fontMetrics.getHeight() * lineCount;
        maxWidth = maxWidthTemp;
	/* Crea un rectángulo de lineCount líneas. */
        return new Dimension(maxWidthTemp + 6, maxHeight + 4);
    }
}
