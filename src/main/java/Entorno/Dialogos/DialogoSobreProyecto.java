/*
 * Modal about box owned by the Marco. It shows five localized lines and a close button, all taken
 * from keys 412901 to 412906, and closing only disposes the window.
 */
package Entorno.Dialogos;

import Entorno.Marco;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class DialogoSobreProyecto extends JDialog{
    /** Numero de serie de version.
     */
    private static final long serialVersionUID = 57L;
    private Marco marco;
    private int numPalabras=6;
    private int codigo=412900;
    private String idioma[]=new String[numPalabras+1];
    //Inicializar Lengua
    public void idioma(){
int i=0;
for(int j=1;j<numPalabras+1;j++){
		i=codigo+j;
		String ss=Integer.toString(i);
		idioma[j]=new String(marco.getLengua().getTexto(ss));
 	}
}
public DialogoSobreProyecto(Marco parent, String title) {
        super (parent, title, true);
        this.marco = parent;
        idioma();
        Container cp = getContentPane();
        // FlowLayout lays the labels left to right and wraps them within the fixed 200 by 150 size
        // set at the end, since pack is never called.
        cp.setLayout(new FlowLayout());
        cp.add(new JLabel(idioma[1]));
        cp.add(new JLabel(idioma[2]));
        cp.add(new JLabel(idioma[3]));
        cp.add(new JLabel(idioma[4]));
        cp.add(new JLabel(idioma[5]));
        JButton closeButton = new JButton(idioma[6]);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Only disposes; nothing else changes.
                dispose();
            }
        });
        cp.add(closeButton);
        setSize(200,150);
    }
}
