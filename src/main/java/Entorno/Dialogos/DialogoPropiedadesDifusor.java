/*
 * Shows a non-modal Swing dialog for editing a Difusor's description text and two boolean
 * settings, and mirrors the user's actions to remote peers. The constructor loads localized
 * strings, builds the components in jbInit, disables the dialog when the frame is receiving remote
 * input, and then fills the fields from the Difusor in MiInicio. Accept writes the text and
 * checkbox states back to the Difusor, while cancel does not. Both buttons then clear the
 * Difusor's flag, deregister the dialog from the frame and dispose it. When remote sending is on,
 * key releases, button presses and window events are wrapped in Evento objects and sent on a Hilo
 * thread, and seleccionRemotaEvento replays such events by method name.
 */
package Entorno.Dialogos;

import Componentes.Difusor;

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

/**
 * La clase permite visualizar el diálogo de propiedades. En este diálogo
 * se realiza la introducción de las propiedades del Difusor
 */
public class DialogoPropiedadesDifusor  extends CuadroDialogo{

  private static final long serialVersionUID = 45L;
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
  CampoDouble freqCorte = new CampoDouble();
  CampoDouble freqCorteIzq = new CampoDouble();
  CampoDouble freqCorteDer = new CampoDouble();
  JComboBox jComboBox = new JComboBox<>();

  Border border;

  JCheckBox[] jCheckBox = new JCheckBox[2];
  ButtonGroup bGroup = new ButtonGroup();

  //para la pestaña inicial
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

  private Marco marco;
  Difusor difusor;
  /**
   * The idioma array has numPalabras+1 slots, so indexes 1..6 line up with keys codigo+1..codigo+6
   * and index 0 stays null.
   */
  private int numPalabras=6; // numero de cadenas constantes por idioma
  private int codigo=411700; // no modificar
  private String[] idioma= new String[numPalabras+1];
 
  /**
   * Looks up each text under the key codigo+i, so i=1 reads "411701". It needs marco to be set
   * already and must run before jbInit, which reads idioma[1] to idioma[6].
   */
  public void idioma() {
	    for (int i=1;i<numPalabras+1;i++){
	    	idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));
	    }
  }
  /**
   * Constructor.
   */
  public DialogoPropiedadesDifusor(Difusor refDifusor, String caption) {
    // A null owner and false for modality, so the dialog does not block the rest of the frame.
    super((Frame)null, caption, false);
    difusor = refDifusor;
    // marco has to be assigned here, before idioma() uses it to fetch the strings.
    marco = difusor.obtenerMarco();
    idioma();
    // The array entries are created before they are added to the ButtonGroup, which lets at most
    // one of the two be selected.
    for(int i=0;i<2;i++)
      jCheckBox[i]= new JCheckBox();
    for(int i=0;i<2;i++)
      bGroup.add(jCheckBox[i]);
    // A failure while building the layout is only printed, and construction carries on with
    // whatever components were set up.
    try {
      jbInit();
      this.pack();

      } catch(Exception ex) {
        ex.printStackTrace();
      }

      // On the receiving side all local input is blocked, and changes arrive only through
      // seleccionRemotaEvento.
      if(difusor.obtenerMarco().getReciboRemoto())
        this.setEnabled(false);

    // Runs after jbInit so the text area and checkboxes already exist when they are filled.
    MiInicio();
  }
  void jbInit() throws Exception {
    // A single border instance is shared by several panels.
    border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5,5,5,5));
    getContentPane().add(jPanel1);
    jPanel1.setPreferredSize(new Dimension(425, 200));
    jPanel1.setBorder(border);
    jPanel1.setLayout(borderLayout);
    jPanel1.add(jPanel2, java.awt.BorderLayout.SOUTH);
    jPanel1.add(jTabbedPane1, java.awt.BorderLayout.CENTER);
    jPanel2.add(botonAceptar, null);
    jPanel2.add(botonCancelar, null);
    jCheckBox[0].setText("Salida Señal");
    jCheckBox[1].setText("Salida Filtro");
    // These two checkboxes only show the Difusor's state here, yet botonAceptarAccion still writes
    // their selection back.
    jCheckBox2.setEnabled(false);
    jCheckBox1.setEnabled(false);
    
//---------------para la pestaña inicial ------------------------
    jTabbedPane1.add(jPanel20, idioma[1]);
    jPanel20.setBorder(border);
    jPanel20.setLayout(gridLayout6);
    jPanel20.add(jPanel21, null);
    jPanel20.add(jPanel22, null);
    jPanel21.setLayout(borderLayout4);
    jLabel20.setText(idioma[2]);
    jLabel21.setText(idioma[3]);
    jLabel22.setText(idioma[4]);
    jPanel21.add(jLabel20, java.awt.BorderLayout.NORTH);
    jTextArea.setBorder(border);
    jPanel21.add(jTextArea, java.awt.BorderLayout.CENTER);
    jPanel22.setLayout(gridLayout7);
    jPanel22.add(jPanel23, null);
    jPanel22.add(jPanel24, null);
    jPanel23.setLayout(borderLayout5);
    jPanel23.add(jLabel21, java.awt.BorderLayout.CENTER);
    jPanel23.add(jCheckBox1, java.awt.BorderLayout.EAST);
    jPanel24.setLayout(borderLayout6);
    jPanel24.add(jLabel22, java.awt.BorderLayout.CENTER);
    jPanel24.add(jCheckBox2, java.awt.BorderLayout.EAST);
    // The listener uses keyReleased, so the text read in this_keyPressed already contains the
    // character just typed.
    jTextArea.addKeyListener(new KeyAdapter() {
  	  public void keyReleased(KeyEvent e){
  		  this_keyPressed(e);
  	  }
    });
	
//---------fin para la pestaña inicial ------------------
	
    jPanel8.add(jCheckBox[0],null);
    jPanel8.add(jCheckBox[1],null);
    jPanel3.setLayout(gridLayout1);
    jPanel3.setBorder(border);
    jPanel3.add(jPanel5, null);
    jPanel3.add(jPanel4, null);
    jPanel5.setLayout(gridLayout2);
    jPanel5.add(jLabel1, null);
    jPanel5.add(jLabel9,null);
    jPanel5.add(jLabel2, null);
    jPanel5.add(jLabel3, null);
    jPanel4.setLayout(gridLayout1);
    jPanel4.setBorder(border);
    jPanel4.add(jPanel7, null);
    jPanel4.add(jPanel6, null);
    jPanel7.setLayout(gridLayout2);
    jPanel7.add(jComboBox,null);
    jPanel7.add(freqCorte,null);
    jPanel7.add(freqCorteIzq, null);
    jPanel7.add(freqCorteDer, null);
    jPanel6.setLayout(gridLayout2);
    jPanel6.add(jLabel5, null);
    jPanel6.add(jLabel6, null);
    jPanel6.add(jLabel7, null);
    jPanel6.add(jLabel8, null);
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
    freqCorte.setText("0");
    freqCorteIzq.setText("0");
    freqCorteDer.setText("0");
    botonAceptar.setMaximumSize(new Dimension(85, 25));
    botonAceptar.setMinimumSize(new Dimension(85, 25));
    botonAceptar.setPreferredSize(new Dimension(85, 25));
    botonAceptar.setText(idioma[5]);
    botonAceptar.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        botonAceptarAccion(e);
      }
    });
    botonCancelar.setMaximumSize(new Dimension(85, 25));
    botonCancelar.setMinimumSize(new Dimension(85, 25));
    botonCancelar.setText(idioma[6]);
    botonCancelar.setPreferredSize(new Dimension(85, 25));
    botonCancelar.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cerrarAccion(e);
      }
    });
  }

  private void MiInicio()
  {
	  // jCheckBox2 maps to the Ascii setting and jCheckBox1 maps to the Informe setting, and
	  // botonAceptarAccion uses the same mapping.
	  jTextArea.setText(difusor.ObtenerDescripcion());
	  if(difusor.ObtenerAscii()==true) 
	  {
	    jCheckBox2.setSelected(true);
	  }
	  else
	  {
		jCheckBox2.setSelected(false);
  	  }

	  if(difusor.ObtenerInforme()==true) 
	  {
		jCheckBox1.setSelected(true);
	  }
	  else
	  {
		jCheckBox1.setSelected(false);
	 }	
	  
  }


  void botonAceptarAccion(ActionEvent e) {
    // The event is sent before local state changes, and it carries the current text so the peer
    // can set its text area before replaying the accept.
    if(difusor.getEnvioRemoto())
      enviarEventoRemoto(e,4,"botonAceptarAccion",jTextArea.getText());
    difusor.EstablecerDescripcion(jTextArea.getText());
	if(jCheckBox1.isSelected()) 
	{
	  difusor.EstablecerInforme(true);
	}
    else
    {
	  difusor.EstablecerInforme(false);
	}

	if(jCheckBox2.isSelected()) 
	{
	  difusor.EstablecerAscii(true);
	}
    else
    {
      difusor.EstablecerAscii(false);
 	}

	// The same teardown as cancel: clear the flag, remove the dialog from the frame's handlers,
	// then dispose.
	difusor.setFlag(false);
    difusor.obtenerMarco().quitarManejadorDialogo(this);
    this.dispose();
  }


/**
 * Cancel drops any edits. It forwards an empty text because the peer does not need the description
 * to close.
 */
public void cerrarAccion(ActionEvent e) {
    if(difusor.getEnvioRemoto())
      enviarEventoRemoto(e,4,"cerrarAccion","");
    difusor.setFlag(false);
    difusor.obtenerMarco().quitarManejadorDialogo(this);
    this.dispose();
  }

  /**
   * Envia por el grupo el recibo de evento "obj"
   * @param obj Object El evento que se envia
   */
  public void enviarEventoRemoto(Object obj,int tipoEvento,String metodo,String texto) {
    // Finds the Difusor's index in the component container by reference identity. For example,
    // with three components and the Difusor at position 1, the loop breaks with componente = 1. If
    // there is no match, componente ends equal to tamano. The parent must be a Paleta, or the cast
    // throws.
    int componente=-1;
    int tamano=((Paleta)difusor.getParent()).ObtenerManejadorMarco().obtenerManejadorContenedorComponentes().ObtenerTamano();
    for(componente=0;componente<tamano;componente++) {
      if(difusor==((Paleta)difusor.getParent()).ObtenerManejadorMarco().obtenerManejadorContenedorComponentes().
          ObtenerManejadorComponente(componente))
        break;
    }
    String nombreClase=new String("DialogoPropiedadesDifusor");
    // The type codes this class uses are 3 for key input, 4 for the two buttons and 5 for window
    // events.
    Evento e=new Evento(obj,tipoEvento,nombreClase,metodo,componente,texto);
    Cliente cliente=new Cliente(((Paleta)difusor.getParent()).ObtenerManejadorMarco());
    // The turn number from the client goes with the event into Hilo, and the send runs on that
    // started thread without the caller waiting.
    long turno=cliente.getTurno();
    Hilo hilo=new Hilo(e,cliente,turno);
    hilo.start();
  }
  /**
  *  Se detecta cuando se pulsa una tecla
  */
 public void this_keyPressed(KeyEvent e){
       if(difusor.getEnvioRemoto())
         enviarEventoRemoto(e,3,"this_keyPressed",jTextArea.getText());
  }
  /**
   * Solo activa el metodo correspondiente a la peticion remota
   * @param e Evento Evento para la seleccion del método
   */
  public void seleccionRemotaEvento(Evento e) {
    // Dispatches on the method name the sender put in the event, so each string must match the one
    // passed to enviarEventoRemoto.
    if(e.getTipoMetodo().compareTo("this_keyPressed")==0)
           {
        	jTextArea.setText(e.getTexto());
            }         
    if(e.getTipoMetodo().compareTo("botonAceptarAccion")==0) {
	  // The text is set first so that botonAceptarAccion stores the peer's description rather than
	  // the local one.
	  jTextArea.setText(e.getTexto());
      botonAceptarAccion(e.getActionEvent());
    }
    if(e.getTipoMetodo().compareTo("cerrarAccion")==0)
      cerrarAccion(e.getActionEvent());      
    if(e.getTipoMetodo().compareTo("llamarProcessWindowEvent")==0)
      llamarProcessWindowEvent(e.getWindowEvent());
  }

 
  /**
   * Envia todos los eventos de la ventana al grupo si el difusor es compartido
   * @param e WindowEvent El evento que se envia
   */
  protected void processWindowEvent(WindowEvent e) {
    // Calls super first so normal window handling happens before any forwarding or teardown.
    super.processWindowEvent(e);
    if(difusor.getEnvioRemoto())
      enviarEventoRemoto(e,5,"llamarProcessWindowEvent","");
    // Closing from the window frame clears the flag and deregisters the dialog, matching what the
    // buttons do.
    if(e.getID()==WindowEvent.WINDOW_CLOSING) {
      difusor.setFlag(false);
      difusor.obtenerMarco().quitarManejadorDialogo(this);
    }
    if(e.getID()==WindowEvent.WINDOW_ACTIVATED) {
      // When an activation event arrives for a window that is not active, for example one replayed
      // from a peer, the dialog is made visible.
      if(this.isActive()==false) {//no esta activo, activamos ventana
        setVisible(true);
      }
    }
  }
  /**
   * Método que permite la llamada remota de processWindowEvent
   * @param e WindowEvent Evento ocurrido
   */
  public void llamarProcessWindowEvent(WindowEvent e) {
    // processWindowEvent is protected, so this public wrapper lets seleccionRemotaEvento replay
    // window events received from peers.
    processWindowEvent(e);
  }

}
