/*
 * Shows and edits the properties of an output communications component: a tab with a remote-output
 * checkbox and a combo of the component's remote connections, and a tab with an editable
 * description. Accept saves the description, removes the selected connection and applies the
 * checkbox. Cancel applies only the checkbox. When the component has remote sending on, each
 * accept, cancel, combo change and window event is packed into an Evento with a method name and an
 * index and sent through Cliente. On the receiving side seleccionRemotaEvento dispatches on that
 * name and replays the same local handler.
 */
package Entorno.Dialogos;

import Componentes.Componente;
import Componentes.ComunicacionesSalida;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Marco;
import Entorno.Swing.CuadroDialogo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class DialogoPropiedadesComunicacionesSalida extends CuadroDialogo {

  private static final long serialVersionUID = 42L;
  JPanel panel = new JPanel();
  JPanel panel1 = new JPanel();
  JPanel panel3 = new JPanel();
  JPanel panel4 = new JPanel();
  JPanel panel5 = new JPanel();
  JPanel panel6 = new JPanel();
  JPanel panel7 = new JPanel();
  JButton botonAceptar = new JButton();
  JButton botonCancelar = new JButton();
  BorderLayout borderLayout = new BorderLayout();
  GridLayout gridLayout = new GridLayout(1, 2);
  Border border;
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel20 = new JPanel();
  JPanel jPanel21 = new JPanel();
  JPanel jPanel22 = new JPanel();
  JPanel jPanel23 = new JPanel();
  JPanel jPanel24 = new JPanel();
  JPanel jPanel25 = new JPanel();
  GridLayout gridLayout6 = new GridLayout(1, 2);
  GridLayout gridLayout7 = new GridLayout(2, 1);
  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  JLabel jLabel20 = new JLabel();
  JLabel jLabel21 = new JLabel();
  JLabel jLabel22 = new JLabel();
  JTextArea jTextArea = new JTextArea();
  JCheckBox jCheckBox1 = new JCheckBox();
  JCheckBox jCheckBox2 = new JCheckBox();
  JPanel panelnuevo = new JPanel();
  BorderLayout borderLayout7 = new BorderLayout();
  ComunicacionesSalida ce;
  Marco marco;
  JLabel jLabel5 = new JLabel();
  JLabel jLabel1 = new JLabel();
  JComboBox jComboBox = new JComboBox();
  JCheckBox jCheckbox = new JCheckBox();

  /**
   * The texts are looked up with keys codigo+1 to codigo+numPalabras, that is "411501" to
   * "411508", so slot 0 of idioma is never filled.
   */
  private int numPalabras = 8;
  private int codigo = 411500;
  private String idioma[] = new String[numPalabras + 1];

  /**
   * Inicializar el String...
   */
  public void idioma() {
    // Starts at 1 so that idioma[i] holds key codigo+i; the array has numPalabras+1 slots so index
    // 8 fits.
    for (int i = 1; i < numPalabras + 1; i++) {
      idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo + i)));
    }
  }

  /**
   * Constructor del dialogo...
   *
   * @param parent: frame...
   * @param title: titulo...
   * @param modal: si el dialogo es modal
   */
  public DialogoPropiedadesComunicacionesSalida(Frame parent, String title, boolean modal, Componente ce, Marco m) {
    super(parent, title, modal);
    // Throws ClassCastException if the given component is not a ComunicacionesSalida.
    this.ce = (ComunicacionesSalida) ce;
    this.marco = m;
    // Must run after marco is set and before jbInit, because jbInit reads the idioma entries for
    // every label and button.
    idioma();
    // An exception from jbInit or pack is only printed, so the dialog is still built, possibly
    // with only part of its layout.
    try {
      jbInit();
      pack();
    } catch (Exception exception) {
      exception.printStackTrace();
    }

    // While marco is receiving remotely the dialog is disabled for local input, and changes arrive
    // only through seleccionRemotaEvento.
    if (this.marco.getReciboRemoto()) {
      this.setEnabled(false);
    }
  }

  public DialogoPropiedadesComunicacionesSalida(Componente ce, String titulo, Marco m) {
    // Builds a non-modal dialog with no parent frame.
    this((Frame) null, titulo, false, ce, m);
  }

  /**
   * Inicialiazar:
   *
   * @exception Exception
   */
  void jbInit() throws Exception {
    panel.setPreferredSize(new Dimension(300, 150));
    border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
        BorderFactory.createEmptyBorder(5, 5, 5, 5));
    panel.setLayout(borderLayout);
    jLabel1.setText(idioma[1]);

    jComboBox.setMaximumSize(new Dimension(85, 25));
    jComboBox.setMinimumSize(new Dimension(85, 25));
    jComboBox.setPreferredSize(new Dimension(85, 25));
    jComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        comboAccion(e);
      }
    });
    botonAceptar.setMaximumSize(new Dimension(85, 25));
    botonAceptar.setMinimumSize(new Dimension(85, 25));
    botonAceptar.setPreferredSize(new Dimension(85, 25));
    botonAceptar.setText(idioma[2]);
    botonAceptar.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        botonAceptarAccion(e);
      }
    });
    botonCancelar.setMaximumSize(new Dimension(85, 25));
    botonCancelar.setMinimumSize(new Dimension(85, 25));
    botonCancelar.setText(idioma[3]);
    botonCancelar.setPreferredSize(new Dimension(85, 25));
    botonCancelar.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        botonCancelarAccion(e);
      }
    });

    this.getContentPane().add(panel);
    panel.setBorder(border);
    panel.add(panel1, BorderLayout.SOUTH);
    panel.add(jTabbedPane1, BorderLayout.CENTER);

    // The first tab holds the remote checkbox and the connection combo; the second holds the
    // description and two display-only checkboxes.
    jTabbedPane1.add(panelnuevo, idioma[4]);
    panelnuevo.setLayout(borderLayout7);
    panelnuevo.add(panel6, BorderLayout.NORTH);

    panel6.setLayout(new GridLayout(1, 2));
    panel6.add(jLabel1);
    panel6.add(jCheckbox);

    panelnuevo.add(panel3, BorderLayout.CENTER);

    panel1.add(botonAceptar, null);
    panel1.add(botonCancelar, null);
    panel3.setLayout(gridLayout);
    panel3.add(jLabel5, null);
    panel3.add(panel5, null);
    panel5.add(jComboBox);

    jTabbedPane1.add(jPanel20, idioma[5]);
    jPanel20.setBorder(border);
    jPanel20.setLayout(gridLayout6);
    jPanel20.add(jPanel21, null);
    jPanel20.add(jPanel22, null);
    jPanel21.setLayout(borderLayout4);
    jLabel20.setText(idioma[6]);
    jLabel21.setText(idioma[7]);
    jLabel22.setText(idioma[8]);
    jPanel21.add(jLabel20, BorderLayout.NORTH);
    jTextArea.setBorder(border);
    jPanel21.add(jTextArea, BorderLayout.CENTER);
    jPanel22.setLayout(gridLayout7);
    jPanel22.add(jPanel23, null);
    jPanel22.add(jPanel24, null);
    jPanel23.setLayout(borderLayout5);
    jPanel23.add(jLabel21, BorderLayout.CENTER);
    jPanel23.add(jCheckBox1, BorderLayout.EAST);
    jPanel24.setLayout(borderLayout6);
    jPanel24.add(jLabel22, BorderLayout.CENTER);
    jPanel24.add(jCheckBox2, BorderLayout.EAST);
    // jCheckBox1 is always checked and jCheckBox2 always unchecked, and the user can change
    // neither.
    jCheckBox2.setEnabled(false);
    jCheckBox1.setSelected(true);
    jCheckBox1.setEnabled(false);

    // The checkbox starts from the component's current remote-output state.
    if (ce.getSalidaRemota()) {
      jCheckbox.setSelected(true);
    } else {
      jCheckbox.setSelected(false);
    }

    jLabel5.setText(idioma[4]);

    // Items are added in the component's own order, so combo index j is connection j. Remote
    // events carry this index, so sender and receiver need the same list in the same order.
    for (int j = 0; j < ce.getConexionRemotaTamano(); j++) {
      jComboBox.addItem(ce.getConexionRemota(j));
    }

    jTextArea.setText(ce.ObtenerDescripcion());
  }

  /**
   * botonAceptarAccion: para que lo guarde y refresce..
   *
   * @param e: Evento
   */
  void botonAceptarAccion(java.awt.event.ActionEvent e) {
    // Order on accept: save the description, remove the selected connection by its text, apply the
    // checkbox, send the event, then close.
    ce.EstablecerDescripcion(jTextArea.getText());

    // With an empty combo the selection is null and nothing is removed; getSelectedIndex then
    // gives -1 for the event.
    if (jComboBox.getSelectedItem() != null) {
      ce.quitarConexionRemota(jComboBox.getSelectedItem().toString());
    }

    // Para poner el remoto..
    if (jCheckbox.isSelected()) {
      ce.setSalidaRemota(true);
    } else {
      ce.setSalidaRemota(false);
    }

    // PARA EL LAS PROPIEDADES SE ENVIE A TODAS LAS APLICACIONES...
    if (ce.getEnvioRemoto()) {
      // Type 4 is used for button and combo actions; window events use 5.
      enviarEventoRemoto(e, 4, "botonAceptarAccion", jComboBox.getSelectedIndex());
    }

    // Same closing steps as cancel and window closing: clear the component's flag and unregister
    // the dialog from marco. Only this path and cancel also dispose.
    ce.setFlag(false);
    marco.quitarManejadorDialogo(this);
    dispose();
  }

  /**
   * botonCancelarAccion: para cancelar..
   *
   * @param e : Evento..
   */
  void botonCancelarAccion(java.awt.event.ActionEvent e) {

    // Cancel still writes the checkbox state to the component; only the description and the
    // connection removal are skipped.
    if (jCheckbox.isSelected()) {
      ce.setSalidaRemota(true);
    } else {
      ce.setSalidaRemota(false);
    }

    if (ce.getEnvioRemoto()) {
      enviarEventoRemoto(e, 4, "botonCancelarAccion", -1);
    }

    ce.setFlag(false);
    marco.quitarManejadorDialogo(this);
    dispose();
  }

  /**
   * comboAccion: envia el cambio de seleccion a las demas aplicaciones.
   */
  void comboAccion(java.awt.event.ActionEvent e) {

    if (ce.getEnvioRemoto()) {
      enviarEventoRemoto(e, 4, "comboAccion", jComboBox.getSelectedIndex());
    }

  }

  /**
   * seleccionRemotaEvento: evento que se llama remotamente...
   *
   * @param ev: evento
   */
  public void seleccionRemotaEvento(Evento ev) {

    // Dispatch on the method name sent by enviarEventoRemoto. For accept, the index is selected
    // first so that the removal uses the same entry the sender chose. An index of -1 clears the
    // selection, and then nothing is removed.
    if (ev.getTipoMetodo().compareTo("botonAceptarAccion") == 0) {
      jComboBox.setSelectedIndex(ev.getEntero());
      botonAceptarAccion(ev.getActionEvent());
    }

    if (ev.getTipoMetodo().compareTo("comboAccion") == 0) {
      // Se copia la seleccion del otro equipo, con el mismo indice que en el aceptar.
      jComboBox.setSelectedIndex(ev.getEntero());
    }

    if (ev.getTipoMetodo().compareTo("botonCancelarAccion") == 0) {
      botonCancelarAccion(ev.getActionEvent());
    }

    // A window event from the other side goes through processWindowEvent just like a local one.
    if (ev.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0) {
      llamarProcessWindowEvent(ev.getWindowEvent());
    }

  }

  /**
   * processWindowEvent: para cerrar la ventana..
   *
   * @param e: WindowEvent
   */
  @Override
  protected void processWindowEvent(WindowEvent e) {
    // The default window handling runs first; forwarding and cleanup follow.
    super.processWindowEvent(e);

    if (ce.getEnvioRemoto()) {
      enviarEventoRemoto(e, 5, "llamarProcessWindowEvent", -1);
    }

    // Closing frees the component and unregisters the dialog but does not call dispose here.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      ce.setFlag(false);
      marco.quitarManejadorDialogo(this);
    }
    // An activation event that arrives while the dialog is not active makes it visible again.
    if (e.getID() == WindowEvent.WINDOW_ACTIVATED && !this.isActive()) {
      this.setVisible(true);
    }

  }

  /**
   * Public entry point so that seleccionRemotaEvento can reach the protected processWindowEvent.
   */
  public void llamarProcessWindowEvent(WindowEvent e) {
    processWindowEvent(e);
  }

  public void enviarEventoRemoto(Object obj, int tipoEvento, String metodo, int numeroParam) {
    int tamano = -1, i = 0;
    // Linear search for the position of this.ce in the component container. For example, with 3
    // components and ce at position 2 the loop stops at i=2; if ce is absent, i ends at 3, equal
    // to tamano.
    tamano = marco.obtenerManejadorContenedorComponentes().ObtenerTamano();

    while (i < tamano && this.ce != marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(i)) {
      i++;
    }

    // The receiver uses this name, with the method name and component index, to route the event
    // back to this kind of dialog.
    String nombre = new String("DialogoPropiedadesComunicacionesSalida");
    Evento ev = new Evento(obj, tipoEvento, nombre, metodo, i, numeroParam);
    // A new Cliente is created for every event, and the event is sent with that client's turno.
    Cliente cliente = new Cliente(marco);
    cliente.enviarEvento(ev, cliente.getTurno());
  }

}
