/*
 * Modal dialog that asks whether to save the current simulation before clearing it. Both answers
 * end by removing everything from the palette, marking it unmodified, zeroing the initial
 * component count, deleting all components and naming the simulation with the fourth localized
 * text. The accept path first disposes and calls GuardarArchivo, then stops early, changing
 * nothing, when comprobarGuardar returns true.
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

public class DialogoSalir extends JDialog {
    /** Numero de serie de version.
     */
    private static final long serialVersionUID = 55L;
  JPanel panel = new JPanel();
  JPanel panel1 = new JPanel();
  JButton botonAceptar = new JButton();
  JButton botonNO = new JButton();
  JLabel jLabel= new JLabel();
  BorderLayout borderLayout = new BorderLayout();
  Border border;
  /**
   * With one row fixed, GridLayout ignores the column count and places the two buttons side by
   * side in equal widths.
   */
  GridLayout gridLayout = new GridLayout(1,3);
  private Marco marco;
  private int numPalabras=4;
  private int codigo=412700;
  /**
   * Entries 1 to 4 come from keys 412701 to 412704: message, the two button captions and the name
   * given to the cleared simulation; index 0 stays null.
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
  public DialogoSalir(Marco refMarco,String Nombre) {
    // Modal with no owner frame, so a caller that shows it blocks until it is disposed.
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
  void jbInit() throws Exception {
    // The preferred size of 270 by 100 pixels sets the packed window size; the label sits in the
    // centre and the buttons in the south.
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
    panel1.setLayout(gridLayout);
    panel1.add(botonAceptar,null);
    panel1.add(botonNO,null);
  }
  void botonAceptarAccion(ActionEvent e) {
    dispose();
    marco.GuardarArchivo();
    // Si no se guardo (se cancelo el selector o se rechazo) los cambios siguen ahi y no se borra nada.
    if (marco.comprobarGuardar())
      return;
    // Reached only after the save went through; the reset matches botonNOAccion except that the
    // name is set first and the dialog is already gone.
    marco.EstablecerNombreSimulacion(idioma[4]);
    marco.obtenerPaleta().removeAll();
    marco.obtenerPaleta().establecerModificado(false);
    marco.setNumComponentesInicial(0);
    marco.contenedorComponentes.EliminarTodosComponentes();
    marco.repaint();
  }
  void botonNOAccion(ActionEvent e) {
    // Discards without saving: the same reset as the accept path, with dispose as the last step.
    marco.obtenerPaleta().removeAll();
    marco.obtenerPaleta().establecerModificado(false);
    marco.setNumComponentesInicial(0);
    marco.contenedorComponentes.EliminarTodosComponentes();
    marco.EstablecerNombreSimulacion(idioma[4]);
    marco.repaint();
    dispose();
  }
}
