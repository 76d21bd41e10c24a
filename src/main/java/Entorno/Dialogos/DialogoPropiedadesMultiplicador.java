/*
 * Edits the properties of a Multiplicador component in a dialog: a tab with a free-text
 * description and two read-only checkboxes for its report and ASCII flags. On Accept these values
 * are written back; on Cancel or window close they are discarded. When the component's
 * getEnvioRemoto is true, each key release, button press and window event is wrapped in an Evento
 * carrying the component's position in the container and sent on a Hilo thread. On the receiving
 * side, seleccionRemotaEvento replays each event by its method name. The constructor runs idioma,
 * then jbInit, then MiInicio, because captions come from the idioma array and MiInicio overwrites
 * the built widgets with component data.
 */
package Entorno.Dialogos;

import Componentes.Multiplicador;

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

public class DialogoPropiedadesMultiplicador extends CuadroDialogo {





    private static final long serialVersionUID = 51L;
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
  JLabel jLabel8  = new JLabel();
  JLabel jLabel9  = new JLabel();
  CampoDouble frecuenciaCorte= new CampoDouble();
  CampoDouble frecuenciaCorteIzquierda= new CampoDouble();
  CampoDouble frecuenciaCorteDerecha= new CampoDouble();
  JComboBox jComboBox = new JComboBox();

  Border border;
  JCheckBox jCheckBoxes[] = new JCheckBox[2];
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

  Multiplicador multiplicador;

  private Marco marco;

  // Elementos de idioma
  private int numPalabras = 6;
  /**
   * Base of the language keys: entries 1..6 are looked up as "412301" to "412306".
   */
  private int codigo = 412300;
  /**
   * One slot larger than numPalabras so captions can be indexed from 1; slot 0 stays null.
   */
  private String[] idioma = new String[this.numPalabras + 1];

  //----------------------------------------------------------------------------------------------------
 public void idioma()
  {
        // Loops i = 1..numPalabras inclusive, turning codigo+i into the text key, so i = 1 reads
        // key "412301" into idioma[1].
        for ( int i = 1 ; i < this.numPalabras +1 ; i++)
            this.idioma[i] = new String(this.marco.getLengua().getTexto(Integer.toString(this.codigo+i)));
  }

//----------------------------------------------------------------------------------------------------

  public DialogoPropiedadesMultiplicador(Multiplicador mul, String titulo) {
    // No owner frame is passed.
    super((Frame)null,titulo,false);

    multiplicador = mul;

    // marco must be set before idioma() runs, since idioma() reads the language from it.
    this.marco = this.multiplicador.obtenerMarco();

    //Cargar el idioma
    this.idioma();

    // The checkboxes must exist before they are grouped below and before jbInit places them.
    for( int x = 0; x < 2; x++) {  

       this.jCheckBoxes[x] = new JCheckBox();
    }

    // Putting both in one ButtonGroup lets at most one of them be selected at a time.
    for( int x = 0; x < 2; x++)
      bGroup.add(jCheckBoxes[x]);
    // A failure in jbInit is only printed, so construction continues and the dialog may be partly
    // built.
    try {
      jbInit();
      this.pack();
    }
    catch(Exception ex) {

      ex.printStackTrace();
    }
    // When the frame receives remote events, the dialog is disabled for local input, so changes
    // reach it only through seleccionRemotaEvento.
    if (this.multiplicador.obtenerMarco().getReciboRemoto())
       this.setEnabled(false);
    // Runs after jbInit so component values replace the defaults set while building.
    MiInicio();
	}

  void jbInit() throws Exception {

    // Shared by the outer panel, the tab panel and the text area.
    border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5,5,5,5));
    getContentPane().add(jPanel1); //jPanel1 es el contenedor principal
    jPanel1.setPreferredSize(new Dimension(425,200));
    jPanel1.setBorder(border);
    jPanel1.setLayout(borderLayout);

    jPanel1.add(jPanel2,BorderLayout.SOUTH);
    jPanel1.add(jTabbedPane1,BorderLayout.CENTER);
    jPanel2.add(botonAceptar,null);
    jPanel2.add(botonCancelar,null);

    this.jCheckBoxes[0].setText("Salida Señal");
    this.jCheckBoxes[1].setText("Salida Filtro");

    // The flag checkboxes only display values; since the user cannot toggle them, Accept writes
    // back exactly what MiInicio loaded.
    this.jCheckBox1.setEnabled(false);
    this.jCheckBox2.setEnabled(false);

    // Tab title is idioma[1]; idioma[2..4] label the description and the two flags, and idioma[5]
    // and idioma[6] caption the Accept and Cancel buttons.
    jTabbedPane1.add(jPanel20,idioma[1]);

    jPanel20.setBorder(border);
    jPanel20.setLayout(gridLayout6);
    jPanel20.add(jPanel21,null);
    jPanel20.add(jPanel22,null);

    jPanel21.setLayout(borderLayout4);
    this.jLabel20.setText(idioma[2]);
    this.jLabel21.setText(idioma[3]);
    this.jLabel22.setText(idioma[4]);
    jPanel21.add(this.jLabel20, BorderLayout.NORTH);
    this.jTextArea.setBorder(this.border);
    jPanel21.add(this.jTextArea, BorderLayout.CENTER);

    jPanel22.setLayout(gridLayout7);
    jPanel22.add(jPanel23,null);
    jPanel22.add(jPanel24,null);
    jPanel23.setLayout(borderLayout5);
    jPanel23.add(jLabel21,BorderLayout.CENTER);
    jPanel23.add(jCheckBox1, BorderLayout.EAST);
    jPanel24.setLayout(borderLayout6);
    jPanel24.add(jLabel22,BorderLayout.CENTER);
    jPanel24.add(jCheckBox2, BorderLayout.EAST);

    // Uses keyReleased, so the text sent to remote copies already contains the typed character.
    jTextArea.addKeyListener(new java.awt.event.KeyAdapter() {

      public void keyReleased(KeyEvent e) {

        this_keyPressed(e);
      }
    });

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

  private void MiInicio() {
        // Copies the description and both flags from the component into the widgets, replacing
        // what jbInit left there.
        jTextArea.setText(this.multiplicador.ObtenerDescripcion());
        if(this.multiplicador.ObtenerAscii())
           this.jCheckBox2.setSelected(true);
         else
           this.jCheckBox2.setSelected(false);
        if(this.multiplicador.ObtenerInforme())
          this.jCheckBox1.setSelected(true);
        else
          this.jCheckBox1.setSelected(false);
  }

  /**
   * Sends the event first, with the current text, then stores description and flags, clears the
   * component's flag, removes this dialog from the frame's list of open dialogs and disposes it.
   */
  void botonAceptarAccion(ActionEvent e) {  
       if (this.multiplicador.getEnvioRemoto()) // si es verdadero el componente ejerce de master (se envian los eventos)
          enviarEventoRemoto(e,4,"botonAceptarAccion",this.jTextArea.getText());
      multiplicador.EstablecerDescripcion(this.jTextArea.getText());
      if(this.jCheckBox1.isSelected())
           multiplicador.EstablecerInforme(true);
      else
           multiplicador.EstablecerInforme(false);
      if(jCheckBox2.isSelected())
           multiplicador.EstablecerAscii(true);
      else
           multiplicador.EstablecerAscii(false);
      // The flag is cleared on every close path: Accept, Cancel and window closing.
      multiplicador.setFlag(false);
      multiplicador.obtenerMarco().quitarManejadorDialogo(this);  //Para quitarlo de la lista de ventanas abiertas
      dispose();
  }

  /**
   * Closes without storing anything; it uses the same event type 4 as Accept, and the receiver
   * tells them apart by the method name.
   */
  public void cerrarAccion(ActionEvent e) { 
       if (this.multiplicador.getEnvioRemoto()) // si es verdadero el componente ejerce de master (se envian los eventos)
          enviarEventoRemoto(e,4,"cerrarAccion", "");
    multiplicador.setFlag(false);
    multiplicador.obtenerMarco().quitarManejadorDialogo(this);
    dispose();
  }

  /**
   * Event types used here are 3 for text keys, 4 for buttons and 5 for window events. The receiver
   * needs the component's index, so it is found by scanning the container's component list.
   */
  public void enviarEventoRemoto(Object e, int tipoEvento, String tipoMetodo, String texto) {

        int i, num;

        // Busca la posicion del componente en la lista
        i = 0;
        // Assumes the component's parent is a Paleta; any other parent makes this cast fail with
        // ClassCastException.
        num = ((Paleta) multiplicador.getParent()).
           ObtenerManejadorMarco().obtenerManejadorContenedorComponentes().ObtenerTamano();
        // Compares by identity: a component at position 2 of 5 stops the scan at i = 2, while one
        // absent from the list leaves i equal to num.
        while (i<num && multiplicador != ((Paleta) multiplicador.getParent()).
               ObtenerManejadorMarco().obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(i))
          i++;

        // The dialog's name travels with the event so the receiver can route it to this kind of
        // dialog.
        String nombreComponente = new String("DialogoPropiedadesMultiplicador");

        Evento ev = new Evento(e,tipoEvento,nombreComponente,tipoMetodo,i,texto);
        Cliente cliente =
             new Cliente(((Paleta)multiplicador.getParent()).ObtenerManejadorMarco());
        // The turn is taken on the calling thread before the Hilo starts, so it reflects the order
        // in which events were raised here.
        long turno = cliente.getTurno(); // Tomar turno
        new Hilo(ev,cliente,turno).start();
  }

//----------------------------------------------------------------------------------------------------

  public void this_keyPressed(KeyEvent e) {
        
        if (this.multiplicador.getEnvioRemoto()) // si es verdadero el componente ejerce de master (se envian los eventos)
          enviarEventoRemoto(e,3,"this_keyPressed", this.jTextArea.getText());

  }

  /**
   * Dispatches by exact method name; names that match none of the four cases are ignored.
   */
  public void seleccionRemotaEvento (Evento e)
    {
        if(e.getTipoMetodo().compareTo("this_keyPressed") == 0)
        {
            this.jTextArea.setText(e.getTexto());
        }

        if(e.getTipoMetodo().compareTo("botonAceptarAccion") == 0 )
        {
            // The text is set before botonAceptarAccion runs, so the stored description is the
            // sender's text, not the local one.
            this.jTextArea.setText(e.getTexto());
            this.botonAceptarAccion(e.getActionEvent());
        }

        if(e.getTipoMetodo().compareTo("cerrarAccion") == 0)
            this.cerrarAccion(e.getActionEvent());

        if(e.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0)
            this.llamarProcessWindowEvent(e.getWindowEvent());


    }

//----------------------------------------------------------------------------------------------------

  //Se dio a la X de la ventana
  protected void processWindowEvent(WindowEvent e)
  {
      // Calling the superclass first keeps normal window handling, including listener delivery,
      // ahead of the remote send and cleanup.
      super.processWindowEvent(e);

      if (this.multiplicador.getEnvioRemoto()) // si es verdadero el componente ejerce de master (se envian los eventos)
          enviarEventoRemoto(e,5,"llamarProcessWindowEvent", ""); 

      // Closing with the X does the same cleanup as Cancel, minus the explicit dispose.
      if (e.getID() == WindowEvent.WINDOW_CLOSING)
      {
          multiplicador.setFlag(false);
          multiplicador.obtenerMarco().quitarManejadorDialogo(this);  //Para quitarlo de la lista de ventanas abiertas
      }

      // An activation event that leaves the dialog inactive makes it visible again.
      if ((e.getID() == WindowEvent.WINDOW_ACTIVATED) && (this.isActive() == false))
      {
         this.setVisible(true);
      }
      
  }

  /**
   * processWindowEvent is protected, so this public wrapper is what seleccionRemotaEvento calls to
   * replay a window event. The replay passes through the same getEnvioRemoto check as a local
   * event.
   */
  public void llamarProcessWindowEvent(WindowEvent e)
  {
      this.processWindowEvent(e);
  }
}
