/*
 * Builds the properties window for a Sumador. It loads six localized strings, fills a description
 * text area and two read-only flag boxes from the component, and writes them back when the user
 * accepts. The constructor runs idioma, then jbInit, then MiInicio, and the layout reads the
 * strings the first step loads. When the component's envioRemoto is set, keystrokes, button
 * actions and window events become Evento objects sent on a separate Hilo thread, and
 * seleccionRemotaEvento replays received events through the same handlers. Accept and cancel both
 * clear the component's flag and deregister the dialog from the Marco before disposing.
 */
package Entorno.Dialogos;

import Componentes.Sumador;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Marco;
import Entorno.Swing.CampoDouble;
import Entorno.Swing.CuadroDialogo;
import Entorno.Swing.Paleta;

import Hilos.Hilo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

//************************************************************************************************************************************************
/** Dialogo de propiedades Sumador. */
public class DialogoPropiedadesSumador extends CuadroDialogo {
    /** Numero de serie de version.
     */
    private static final long serialVersionUID = 54L;
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JButton botonAceptar = new JButton();
    JButton botonCancelar = new JButton();
    BorderLayout borderLayout = new BorderLayout();
    GridLayout gridLayout1 = new GridLayout(1,2);
    GridLayout gridLayout2 = new GridLayout(4,1);
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    CampoDouble frecuenciaCorte = new CampoDouble();
    CampoDouble frecuenciaCorteIzquierda = new CampoDouble();
    CampoDouble frecuenciaCorteDerecha = new CampoDouble();
    JComboBox jComboBox = new JComboBox();
    Border border;
    JCheckBox[] jCheckBoxes = new JCheckBox[2];
    ButtonGroup bGroup = new ButtonGroup();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel jPanel20 = new JPanel();
    JPanel jPanel21 = new JPanel();
    JPanel jPanel22 = new JPanel();
    JPanel jPanel23 = new JPanel();
    JPanel jPanel24 = new JPanel();
    JPanel jPanel25 = new JPanel();
    GridLayout gridLayout6 = new GridLayout(1,2);
    GridLayout gridLayout7 = new GridLayout(2,1);
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    JLabel jLabel20 = new JLabel();
    JLabel jLabel21 = new JLabel();
    JLabel jLabel22 = new JLabel();
    JTextArea jTextArea = new JTextArea();
    JCheckBox jCheckBox1 = new JCheckBox();
    JCheckBox jCheckBox2 = new JCheckBox();
    Sumador sumador;
    private Marco marco;
    /**
     * Index 0 of idioma is never filled; entries 1 to numPalabras hold the texts looked up under
     * keys codigo+1 to codigo+numPalabras.
     */
    private int numPalabras=6;
    private int codigo=412600;
    private String idioma[]=new String[numPalabras+1];
    //Inicializar Lengua
    public void idioma(){
// Each key is built as a decimal string, so j=3 gives 412603, and the text Lengua returns for it
// is copied in; marco must already be set, or the lookup throws NullPointerException.
int i=0;
for(int j=1;j<numPalabras+1;j++){
		i=codigo+j;
		String ss=Integer.toString(i);
		idioma[j]=new String(marco.getLengua().getTexto(ss));
 	}
}
    //------------------------------------------------------------------------------------------------------------------------------------------
    public DialogoPropiedadesSumador(Sumador refSumador,String Nombre) {
        super((Frame)null,Nombre, false);
 this.sumador = refSumador;
 // marco has to be assigned before idioma runs, because every lookup goes through it.
 this.marco = sumador.obtenerMarco();
 idioma();
 // The two check boxes are created and grouped here because jbInit sets their text; as members of
 // one ButtonGroup, at most one of them can be selected at a time.
 for(int i = 0;i<2;i++){ jCheckBoxes[i] = new JCheckBox();}
 for (int i = 0;i<2;i++){ bGroup.add(jCheckBoxes[i]);}
 // An exception while building the layout is only printed, so the constructor still finishes and
 // MiInicio still runs.
 try {
   jbInit();
   pack();
  } 
  catch(Exception ex) {
   ex.printStackTrace();
  }
 if (sumador.obtenerMarco().getReciboRemoto()) {
     setEnabled(false); //Deshabilita el cuadro de propiedades en anfitriones de simulación remota
 }
    // MiInicio runs last, once the widgets exist, to copy the component's current values into
    // them.
    MiInicio();
    }
// ----------------------------{inicialización}------------------------------------------------//
    void jbInit() throws Exception {
// One compound border, an etched edge plus 5 pixels of inner padding, is shared by several panels
// and the text area.
border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134,134,134)),BorderFactory.createEmptyBorder(5,5,5,5));        
 getContentPane().add(jPanel1);
     // The preferred size of 425 by 200 pixels is what pack uses to size the window; the buttons
     // go south and the tabbed pane fills the centre.
     jPanel1.setPreferredSize(new Dimension(425,200));
 jPanel1.setBorder(border);
 jPanel1.setLayout(borderLayout);
 jPanel1.add(jPanel2,BorderLayout.SOUTH);
 jPanel1.add(jTabbedPane1,BorderLayout.CENTER);
 jPanel2.add(botonAceptar,null);
 jPanel2.add(botonCancelar,null);
 jCheckBoxes[0].setText("Salida Señal");
 jCheckBoxes[1].setText("Salida Filtro");
 // Both flag boxes are disabled, so the user cannot change them here, and accepting writes back
 // whatever MiInicio loaded.
 jCheckBox1.setEnabled(false);
 jCheckBox2.setEnabled(false);
 jTabbedPane1.add(jPanel20,idioma[1]);
 jPanel20.setBorder(border);
 // The single tab splits into two equal columns: the description label above the text area on the
 // left, and two rows of label plus flag box on the right.
 jPanel20.setLayout(gridLayout6);
 jPanel20.add(jPanel21,null);
 jPanel20.add(jPanel22,null);
 jPanel21.setLayout(borderLayout4);
    jLabel20.setText(idioma[2]);
 	jLabel21.setText(idioma[3]);
	jLabel22.setText(idioma[4]);
 jPanel21.add(jLabel20,BorderLayout.NORTH);
 jTextArea.setBorder(border);
 jPanel21.add(jTextArea,BorderLayout.CENTER);
 jPanel22.setLayout(gridLayout7);
 jPanel22.add(jPanel23,null);
 jPanel22.add(jPanel24,null);
 jPanel23.setLayout(borderLayout5);
 jPanel23.add(jLabel21,BorderLayout.CENTER);
 jPanel23.add(jCheckBox1,BorderLayout.EAST);
 jPanel24.setLayout(borderLayout6);
 jPanel24.add(jLabel22,BorderLayout.CENTER);
 jPanel24.add(jCheckBox2,BorderLayout.EAST); 

 // Al soltar la tecla su caracter ya esta en el area, asi que cada envio lleva el texto con esa
 // tecla. The accept action sends the final text.
 jTextArea.addKeyListener(new KeyAdapter() {
                            public void keyReleased(KeyEvent e) {
                                    this_keyPressed(e);
                               } 
                    } );  
 
 jPanel8.add(jCheckBoxes[0],null);
 jPanel8.add(jCheckBoxes[1],null);
 jPanel3.setLayout(gridLayout1);
 jPanel3.setBorder(border);
 jPanel3.add(jPanel5,null);
 jPanel3.add(jPanel4,null);
 jPanel5.setLayout(gridLayout2);
 jPanel5.add(jLabel1,null);
 jPanel5.add(jLabel9,null);
 jPanel5.add(jLabel2,null);
 jPanel5.add(jLabel3,null);
 jPanel4.setLayout(gridLayout1);
 jPanel4.setBorder(border);
 jPanel4.add(jPanel7,null);
 jPanel4.add(jPanel6,null);
 jPanel7.setLayout(gridLayout2);
 jPanel7.add(jComboBox,null);
 jPanel7.add(frecuenciaCorte,null);
 jPanel7.add(frecuenciaCorteIzquierda,null);
 jPanel7.add(frecuenciaCorteDerecha,null);
 jPanel6.setLayout(gridLayout2);
 jPanel6.add(jLabel5,null);
 jPanel6.add(jLabel6,null);
 jPanel6.add(jLabel7,null);
 jPanel6.add(jLabel8,null);
 jLabel1.setText("Tipo Filtro");
 jLabel2.setText("Frecuencia izquierda (Pasabanda) ");
 jLabel3.setText("Frecuencia derecha   (Pasabanda) ");
 jLabel4.setText("Caracteristicas");
 jLabel5.setText("  ");
 jLabel6.setText(" Hz ");
 jLabel7.setText(" Hz ");
 jLabel8.setText(" Hz ");
 jLabel9.setText("Frecuencia de corte ");
 jComboBox.addItem("Pasabaja");
 jComboBox.addItem("Pasaalta");
 jComboBox.addItem("Pasabanda");
 frecuenciaCorte.setText("0");
 frecuenciaCorteIzquierda.setText("0");
 frecuenciaCorteDerecha.setText("0");
 botonAceptar.setMaximumSize(new Dimension(85,25));
 botonAceptar.setMinimumSize(new Dimension(85,25));
 botonAceptar.setPreferredSize(new Dimension(85,25));
 botonAceptar.setText(idioma[5]);
 // Accept and cancel each go through a named method, so seleccionRemotaEvento can run the same
 // code when it replays a remote event.
 botonAceptar.addActionListener(new ActionListener() {
                       public void actionPerformed(ActionEvent e) {
                               botonAceptarAccion(e);
                          } 
                 } );
 botonCancelar.setMaximumSize(new Dimension(85,25));
 botonCancelar.setMinimumSize(new Dimension(85,25));
 botonCancelar.setText(idioma[6]);
 botonCancelar.setPreferredSize(new Dimension(85,25));
 botonCancelar.addActionListener(new ActionListener() {
                       public void actionPerformed(ActionEvent e) {
                               cerrarAccion(e);
                          } 
                 } );     
    }
// -----------------------------------------{MiInicio}-----------------------------------------------------------------//
private void MiInicio(){ 
 // Informe maps to jCheckBox1 and Ascii to jCheckBox2; botonAceptarAccion uses the same pairing
 // when it stores them.
 jTextArea.setText(sumador.ObtenerDescripcion());
 if(sumador.ObtenerAscii()) { jCheckBox2.setSelected(true);}
                       else { jCheckBox2.setSelected(false);}
 if(sumador.ObtenerInforme()) { jCheckBox1.setSelected(true);}
                         else { jCheckBox1.setSelected(false);} 
}
// -----------------------------------------{botonAceptarAccion}--------------------------------------------------------------//
 void botonAceptarAccion(ActionEvent e) {
      // The remote event goes out before the local change, as type 4 carrying the text area
      // contents, so other hosts can put the same text in place before they accept.
      if(sumador.getEnvioRemoto()){ enviarEventoRemoto(e,4,"botonAceptarAccion",jTextArea.getText());}
      sumador.EstablecerDescripcion(jTextArea.getText());
      if(jCheckBox1.isSelected()){ sumador.EstablecerInforme(true);}    
                            else { sumador.EstablecerInforme(false);}
     if(jCheckBox2.isSelected()) { sumador.EstablecerAscii(true);}
                           else { sumador.EstablecerAscii(false);} 
   // Clearing the flag and removing this dialog from the Marco's handler list come before dispose;
   // cancel and a window-closing event do the same two steps.
   sumador.setFlag(false);
   sumador.obtenerMarco().quitarManejadorDialogo(this);
   dispose();
 }
// -----------------------------------------{cerrarAccion}------------------------------------------------------------------//
    public void cerrarAccion(ActionEvent e) {
      // Cancel sends an empty text and stores nothing on the component.
      if(sumador.getEnvioRemoto()){ enviarEventoRemoto(e,4,"cerrarAccion","");}      
      sumador.setFlag(false);
      sumador.obtenerMarco().quitarManejadorDialogo(this);
      dispose();
   }
 //------------------------Simulacion Remota-----------------
    /**
    * Envia la informacion necesario para todos los clientes (simulacion remota) sobre cambios realizados en un 
    * dialogo de propiedades y que afecta directamente a los cominicacionales. 
    * @param e     Evento informatico (ActionEvent, MouseEvent, KeyboardEvent, etc.) ocurrido en el componente.
    * @param tipo  Identificacion del tipo de evento elegido.
    * @param tipoMetodo  Identificacion del metodo en el componente donde sucedio el evento.   
    * @param texto Informacion referente al evento generado.  
    */
    public void enviarEventoRemoto(Object e,int tipo,String tipoMetodo,String texto){
      int noInstrumento=-1;
      // The component container is reached through the parent, which must be a Paleta; any other
      // parent throws ClassCastException here.
      int noContenedorDatos=((Paleta)sumador.getParent()).ObtenerManejadorMarco().obtenerManejadorContenedorComponentes().ObtenerTamano();
      // Posicion del sumador en el contenedor de componentes (noContenedorDatos si no se encuentra)
      for(noInstrumento=0;noInstrumento<noContenedorDatos;noInstrumento++){
      	// Matching is by identity. If the Sumador is not in the container, the loop ends with
      	// noInstrumento equal to the size (5 for a container of five), and that value is still
      	// sent.
      	if (sumador==((Paleta)sumador.getParent()).ObtenerManejadorMarco().obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(noInstrumento)){
            break;
        }
      }
      String tipoDialogo="DialogoPropiedadesSumador";
      // The dialog name and the method name travel with the event; seleccionRemotaEvento matches
      // on the method name.
      Evento evento= new Evento(e,tipo,tipoDialogo, tipoMetodo ,noInstrumento,texto);
      Cliente laComunicacion= new Cliente(((Paleta)sumador.getParent()).ObtenerManejadorMarco());
      // The turn is read from the new Cliente and handed to the Hilo, which runs on its own
      // thread, so start returns at once and the Swing thread does not wait for the send.
      long suTurno= laComunicacion.getTurno();
      Hilo    hilo = new Hilo(evento,laComunicacion,suTurno); 
      hilo.start();
    }
    
    /**
     * Wired to keyReleased in jbInit, it sends type 3 with the full text rather than the single
     * key.
     */
    public void this_keyPressed(KeyEvent e) {
    //------------------------simulacion Remota------------------------ 
      if(sumador.getEnvioRemoto()){ enviarEventoRemoto(e,3,"this_keyPressed",jTextArea.getText());}
    }
    /**
     *
     * @param elEvento evento
     */
 public void seleccionRemotaEvento(Evento elEvento){
   // Each branch compares the method name exactly and is checked on its own, and a name that
   // matches none does nothing.
   if(elEvento.getTipoMetodo().compareTo("this_keyPressed")==0){
    jTextArea.setText(elEvento.getTexto());
   }
   if(elEvento.getTipoMetodo().compareTo("botonAceptarAccion")==0){
    // The text is set first, so the local accept stores the remote host's description rather than
    // this host's.
    jTextArea.setText(elEvento.getTexto());
    botonAceptarAccion(elEvento.getActionEvent()); 
   }
   if(elEvento.getTipoMetodo().compareTo("cerrarAccion")==0){
    cerrarAccion(elEvento.getActionEvent());
   }
   if(elEvento.getTipoMetodo().compareTo("llamarProcessWindowEvent")==0){
      llamarProcessWindowEvent(elEvento.getWindowEvent());
   }//end
}//end
    /**
     * Default handling runs first, then every window event, not only closing, is forwarded as type
     * 5 while sending is on.
     */
    protected  void processWindowEvent(WindowEvent e){
     super.processWindowEvent(e);
     if(sumador.getEnvioRemoto()){ enviarEventoRemoto(e,5,"llamarProcessWindowEvent","");}
     
     // A closing window clears the flag and deregisters the dialog as cancel does, but without
     // calling dispose here.
     if(e.getID() ==  WindowEvent.WINDOW_CLOSING){
       sumador.setFlag(false);
       sumador.obtenerMarco().quitarManejadorDialogo(this);
      }
    // When activation arrives while the window does not report itself active, it is made visible
    // again.
    if (e.getID()==WindowEvent.WINDOW_ACTIVATED){
      if(! this.isActive()) setVisible(true);
     }
    }//-------------------------------------------------------------------------------------------//
    /**
     * Public entry for remote replay, since processWindowEvent is protected; the replay goes
     * through the same forwarding and closing logic.
     */
    public void llamarProcessWindowEvent(WindowEvent elEvento){
     processWindowEvent(elEvento);
    }//end
}//final de clase
