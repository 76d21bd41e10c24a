/*
 * Modal yes/no dialog asking whether an existing file may be overwritten. Only the yes button
 * changes state, setting the Marco's overwrite flag to true before disposing. No only disposes and
 * leaves the flag as it was, so a value left true by an earlier answer stays true. The caller
 * reads the flag from the Marco after the dialog closes.
 */
package Entorno.Dialogos;

import Entorno.Marco;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

//************************************************************************************************************************************************
/** Dialogo sobre sobre escritura. */
public class DialogoSobreEscribir extends JDialog {
    /** Numero de serie de version.
     */
    private static final long serialVersionUID = 56L;
  JPanel panel = new JPanel();
  JPanel panel1 = new JPanel();
  JButton botonAceptar = new JButton();
  JButton botonNO = new JButton();
  JLabel jLabel= new JLabel();
  BorderLayout borderLayout = new BorderLayout();
  GridLayout gridLayout = new GridLayout(1,3);
  Border border;
  private Marco marco;
  private int numPalabras=3;
  private int codigo=412800;
  /**
   * Three texts under keys 412801 to 412803: the message, the yes caption and the no caption, in
   * entries 1 to 3.
   */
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
//------------------------------------------------------------------------------------------------------------------------------//
  public DialogoSobreEscribir(Marco refMarco,String Nombre) {
    // Modal with no owner frame, so a caller that shows it blocks until one of the buttons
    // disposes it.
    super((Frame)null,Nombre, true);
    this.marco = refMarco;
    idioma();
    try {
      jbInit();
      pack();
    } 
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
// -----------------------------------------------------------------------------------------------------------//
   void jbInit() throws Exception {
    // The preferred size of 270 by 100 pixels sets the packed window size; the message fills the
    // centre and the buttons sit in the south.
    panel.setPreferredSize(new Dimension(270,100));    
    border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134,134,134)),BorderFactory.createEmptyBorder(5,5,5,5));
    panel.setLayout(borderLayout);
    jLabel.setText(idioma[1]);
    botonAceptar.setMaximumSize(new Dimension(85,25));
    botonAceptar.setMinimumSize(new Dimension(85,25));
    botonAceptar.setPreferredSize(new Dimension(85,25));
    botonAceptar.setText(idioma[2]);
    botonAceptar.addActionListener(new ActionListener() {
                          public void actionPerformed(ActionEvent e) {
                         botonAceptarAccion(e);
                    } 
                  } );                        
    botonNO.setMaximumSize(new Dimension(85,25));
    botonNO.setMinimumSize(new Dimension(85,25));
    botonNO.setText(idioma[3]);
    botonNO.setPreferredSize(new Dimension(85,25));
    botonNO.addActionListener(new ActionListener() {
                          public void actionPerformed(ActionEvent e) {
                                  botonNOAccion(e);
                          } 
                  } );
    this.getContentPane().add(panel);    
    panel.setBorder(border);
    panel.add(jLabel,BorderLayout.CENTER);
    panel.add(panel1,BorderLayout.SOUTH);
    // With one row fixed, GridLayout ignores the column count and gives the two buttons equal
    // halves of the row.
    panel1.setLayout(gridLayout);
    panel1.add(botonAceptar,null);
    panel1.add(botonNO,null);
  }
//------------------------------------------------------------------------------------------------------------------------------//
 void botonAceptarAccion(ActionEvent e) {
      // The flag is set before dispose, so it is in place by the time the caller of the modal
      // dialog continues.
      marco.establecerSobrescribir(true);
      dispose();
 }
//------------------------------------------------------------------------------------------------------------------------------//   
  void botonNOAccion(ActionEvent e) {
      // Leaves the overwrite flag untouched.
      dispose();
  }
//------------------------------------------------------------------------------------------------------------------------------//
}
