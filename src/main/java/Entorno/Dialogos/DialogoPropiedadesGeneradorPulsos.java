/*
 * Swing dialog that shows a pulse generator's settings and writes them back to it: signal type,
 * pulse type, periodic flag, description, two report flags, amplitude, pulse width, period and
 * sampling interval. idioma() must run before jbInit(), which builds four tabs whose labels read
 * that array; MiInicio() then copies the generator's state into the widgets. When the generator
 * has remote sending on, each keystroke, tab change, combo change, button press and window event
 * is packed into an Evento and sent through a Cliente. seleccionRemotaEvento replays such events
 * on the receiving dialog by setting the same widgets and calling the same handlers.
 */
package Entorno.Dialogos;

import Componentes.GeneradorPulsos;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Marco;
import Entorno.Swing.CampoDouble;
import Entorno.Swing.CuadroDialogo;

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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Needed because the JComboBox fields are raw types and addItem is called on them.
 */
@SuppressWarnings("unchecked")
public class DialogoPropiedadesGeneradorPulsos extends CuadroDialogo {

	private static final long serialVersionUID = 48L;
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JPanel jPanel8 = new JPanel();
	JPanel jPanel9 = new JPanel();
	JPanel jPanel10 = new JPanel();
	JPanel jPanel11 = new JPanel();
	JPanel jPanel12 = new JPanel();
	JPanel jPanel13 = new JPanel();
	JPanel jPanel20 = new JPanel();
	JPanel jPanel21 = new JPanel();
	JPanel jPanel22 = new JPanel();
	JPanel jPanel23 = new JPanel();
	JPanel jPanel24 = new JPanel();
	JPanel jPanel25 = new JPanel();

	/**
	 * Several layout objects are shared: gridLayout1 serves jPanel20, jPanel6, jPanel10 and
	 * jPanel7, gridLayout2 serves jPanel5, jPanel8 and jPanel9, and gridLayout4 serves jPanel4 and
	 * jPanel12, so changing one changes every panel using it.
	 */
	GridLayout gridLayout5 = new GridLayout(2, 1);

	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	BorderLayout borderLayout6 = new BorderLayout();

	JLabel jLabel20 = new JLabel();
	JLabel jLabel21 = new JLabel();
	JLabel jLabel22 = new JLabel();

	JTextArea jTextArea = new JTextArea();

	JCheckBox jCheckBox1 = new JCheckBox();
	JCheckBox jCheckBox2 = new JCheckBox();

	JPanel jVacio1 = new JPanel();
	JPanel jVacio2 = new JPanel();
	JPanel jVacio3 = new JPanel();
	JPanel jVacio4 = new JPanel();
	JPanel jVacio5 = new JPanel();

	JButton botonAceptar = new JButton();
	JButton botonCancelar = new JButton();
	JButton botonAplicar = new JButton();

	BorderLayout borderLayout = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	GridLayout gridLayout1 = new GridLayout(1, 2);
	GridLayout gridLayout2 = new GridLayout(4, 1);
	GridLayout gridLayout3 = new GridLayout(1, 3);
	/**
	 * With five rows set, GridLayout works out the columns from the component count: jPanel4's six
	 * components give (6+4)/5 = 2 columns, while jPanel12's four components give (4+4)/5 = 1
	 * column, stacked in five rows with the last one empty.
	 */
	GridLayout gridLayout4 = new GridLayout(5, 4);

	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel6 = new JLabel();
	JLabel jLabel7 = new JLabel();
	JLabel jLabel8 = new JLabel();
	JLabel jLabel9 = new JLabel();
	JLabel jLabel10 = new JLabel();
	JLabel jLabel11 = new JLabel();
	JLabel jLabel12 = new JLabel();
	JLabel jLabel13 = new JLabel();

	CampoDouble campoAnchoPulso = new CampoDouble();
	CampoDouble campoAmplitud = new CampoDouble();
	CampoDouble campoIntervalo = new CampoDouble();
	CampoDouble campoPeriodo = new CampoDouble();

	JComboBox jComboBox = new JComboBox();
	JComboBox jComboBox1 = new JComboBox();
	JComboBox periodico = new JComboBox();
	
	/**
	 * One compound border instance, created in jbInit, is reused by the outer panel, most tab
	 * panels and the text area.
	 */
	Border border;

	JTabbedPane jTabbedPane1 = new JTabbedPane();

	GeneradorPulsos generadorPulsos;
	Marco marco;

	private int numPalabras = 40;
	/**
	 * Text keys are codigo + i for i from 1 to numPalabras, so this dialog asks for keys "412001"
	 * through "412040".
	 */
	private int codigo = 412000;

	private String[] idioma = new String[numPalabras + 1];

	/**
	 * Fills idioma[1..40] from marco's language object; index 0 is never set and stays null, and
	 * marco must already be assigned.
	 */
	public void idioma() {
		int i;
		for (i = 1; i < (numPalabras + 1); i++) {
			idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo + i)));
		}
	}

	/**
	 * A failure inside jbInit is only printed, so the dialog is still returned, possibly half
	 * built; when marco is receiving remotely the whole dialog is disabled, blocking local input
	 * while seleccionRemotaEvento can still change the widgets by direct calls.
	 */
	public DialogoPropiedadesGeneradorPulsos(Frame frame, String titulo, boolean modal, GeneradorPulsos generador, Marco refMarco) {
		super(frame, titulo, modal);
		generadorPulsos = generador;
		marco = refMarco;
		idioma();
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (marco.getReciboRemoto() == true) {
			this.setEnabled(false);
		}

	}

	/**
	 * Creates a non-modal dialog with no owner frame and, unlike the five-argument constructor,
	 * loads the generator's current values into it.
	 */
	public DialogoPropiedadesGeneradorPulsos(GeneradorPulsos generador, Marco refMarco, String titulo) {
		this(null, titulo, false, generador, refMarco);
		MiInicio();
	}

	/**
	 * Tabs are added in the order jPanel4, jPanel3, jPanel12, jPanel20, and that order fixes the
	 * indexes 0–3 that tabbeAction sends and seleccionRemotaEvento restores.
	 */
	void jbInit() throws Exception {

		border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
				BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.getContentPane().add(jPanel1);

		jPanel1.setPreferredSize(new Dimension(425, 200));
		jPanel1.setBorder(border);
		jPanel1.setLayout(borderLayout);
		jPanel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel1.add(jTabbedPane1, BorderLayout.CENTER);

		jPanel2.add(botonAceptar, null);
		jPanel2.add(botonAplicar, null);
		jPanel2.add(botonCancelar, null);

		jTabbedPane1.add(jPanel4, idioma[1]);
		jTabbedPane1.add(jPanel3, idioma[2]);
		jTabbedPane1.add(jPanel12, idioma[3]);

		// The two checkboxes cannot be toggled by the user, but MiInicio still sets them from the
		// generator and aceptarOaplicar copies their state back.
		jCheckBox2.setEnabled(false);
		jCheckBox1.setEnabled(false);

		jTabbedPane1.add(jPanel20, idioma[4]);

		jPanel20.setBorder(border);
		jPanel20.setLayout(gridLayout1);
		jPanel20.add(jPanel21, null);
		jPanel20.add(jPanel22, null);

		jPanel21.setLayout(borderLayout4);

		jLabel20.setText(idioma[5]);
		jLabel21.setText(idioma[6]);
		jLabel22.setText(idioma[7]);

		jPanel21.add(jLabel20, BorderLayout.NORTH);

		jTextArea.setBorder(border);
		jPanel21.add(jTextArea, BorderLayout.CENTER);

		jPanel22.setLayout(gridLayout5);
		jPanel22.add(jPanel23, null);
		jPanel22.add(jPanel24, null);

		jPanel23.setLayout(borderLayout5);
		jPanel23.add(jLabel21, BorderLayout.CENTER);
		jPanel23.add(jCheckBox1, BorderLayout.EAST);

		jPanel24.setLayout(borderLayout6);
		jPanel24.add(jLabel22, BorderLayout.CENTER);
		jPanel24.add(jCheckBox2, BorderLayout.EAST);

		// Only the width, amplitude, period and description fields report keystrokes;
		// campoIntervalo has no listener and is disabled, so its text never travels in remote
		// events.
		campoAnchoPulso.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				this_keyPressed(e);
			}
		});

		campoAmplitud.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				this_keyPressed(e);
			}
		});

		campoPeriodo.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				this_keyPressed(e);
			}
		});

		jTextArea.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				this_keyPressed(e);
			}
		});

		jTabbedPane1.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				tabbeAction(e);
			}
		});

		// All three combos share comboAccion, which sends the indexes of all three at once.
		jComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboAccion(e);
			}
		});

		jComboBox1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboAccion(e);
			}
		});

		periodico.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboAccion(e);
			}
		});

		jPanel3.setLayout(borderLayout2);
		jPanel3.setBorder(border);
		jPanel3.add(jPanel6, BorderLayout.NORTH);
		jPanel3.add(jPanel10, BorderLayout.CENTER);

		jPanel6.setLayout(gridLayout1);
		jPanel6.setBorder(border);
		jPanel6.add(jLabel6, null);
		jPanel6.add(jLabel7, null);

		jPanel10.setLayout(gridLayout1);
		jPanel10.setBorder(border);
		jPanel10.add(jPanel5, null);
		jPanel10.add(jPanel7, null);

		jPanel4.setLayout(gridLayout4);

		jPanel4.add(jVacio1, null);
		jPanel4.add(jVacio2, null);
		jPanel4.add(jLabel12, null);
		jPanel4.add(periodico, null);
		jPanel4.add(jLabel1, null);
		jPanel4.add(jComboBox, null);
		jPanel4.setBorder(border);

		jPanel5.setLayout(gridLayout2);
		jPanel5.add(jLabel2, null);
		jPanel5.add(jLabel3, null);
		jPanel5.add(jLabel4, null);
		jPanel5.add(jLabel5, null);

		jPanel7.setLayout(gridLayout1);
		jPanel7.add(jPanel8, null);
		jPanel7.add(jPanel9, null);
		jPanel8.setLayout(gridLayout2);
		jPanel8.add(campoAmplitud, null);
		jPanel8.add(campoAnchoPulso, null);
		jPanel8.add(campoPeriodo, null);
		jPanel8.add(campoIntervalo, null);

		jPanel9.setLayout(gridLayout2);
		jPanel9.add(jLabel8, null);
		jPanel9.add(jLabel9, null);
		jPanel9.add(jLabel10, null);
		jPanel9.add(jLabel11, null);

		jPanel12.setLayout(gridLayout4);
		jPanel12.add(jVacio3, null);
		jPanel12.add(jVacio4, null);
		jPanel12.add(jLabel13, null);
		jPanel12.add(jComboBox1, null);
		jPanel12.setBorder(border);

		jLabel1.setText(idioma[8]);

		jLabel2.setText(idioma[9]);
		jLabel3.setText(idioma[10]);
		jLabel4.setText(idioma[11]);
		jLabel5.setText(idioma[12]);

		jLabel6.setText(idioma[13]);
		jLabel7.setText(idioma[14]);

		jLabel8.setText(idioma[15]);
		jLabel9.setText(idioma[16]);
		// Amplitude's unit label gets text 15, while pulse width, period and interval share text
		// 16.
		jLabel10.setText(idioma[16]);
		jLabel11.setText(idioma[16]);

		jLabel12.setText(idioma[17]);
		jLabel13.setText(idioma[18]);

		// Item order defines the indexes passed to and from the generator's signal type; MiInicio
		// selects ObtenerTipoSenal() directly, so that value must be 0–2 or JComboBox throws
		// IllegalArgumentException.
		jComboBox.addItem(idioma[19]);
		jComboBox.addItem(idioma[20]);
		jComboBox.addItem(idioma[21]);

		jComboBox1.addItem(idioma[22]);
		jComboBox1.addItem(idioma[23]);

		// Index 0 stands for periodic and index 1 for non-periodic, the mapping MiInicio and
		// aceptarOaplicar both use.
		periodico.addItem(idioma[24]);
		periodico.addItem(idioma[25]);

		// The sampling interval is shown read-only, yet aceptarOaplicar still parses it, checks it
		// against the pulse width and writes it back.
		campoIntervalo.setEnabled(false);

		botonAceptar.setMaximumSize(new Dimension(85, 25));
		botonAceptar.setMinimumSize(new Dimension(85, 25));
		botonAceptar.setPreferredSize(new Dimension(85, 25));
		botonAceptar.setText(idioma[26]);
		botonAceptar.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				botonAceptarAccion(e);
			}
		});

		botonAplicar.setMaximumSize(new Dimension(85, 25));
		botonAplicar.setMinimumSize(new Dimension(85, 25));
		botonAplicar.setPreferredSize(new Dimension(85, 25));
		botonAplicar.setText(idioma[27]);
		botonAplicar.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				botonAplicarAccion(e);
			}
		});

		botonCancelar.setMaximumSize(new Dimension(85, 25));
		botonCancelar.setMinimumSize(new Dimension(85, 25));
		botonCancelar.setText(idioma[28]);
		botonCancelar.setPreferredSize(new Dimension(85, 25));
		botonCancelar.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cerrarAccion(e);
			}
		});

	}

	/**
	 * Setting the combo indexes here fires comboAccion, so with remote sending on, filling the
	 * dialog already sends a combo event.
	 */
	private void MiInicio() {
		jComboBox.setSelectedIndex(generadorPulsos.ObtenerTipoSenal());

		jComboBox1.setSelectedIndex(generadorPulsos.ObtenerTipoPulso());

		if (generadorPulsos.getPeriodico() == true) {
			periodico.setSelectedIndex(0);
		}
		else {
			periodico.setSelectedIndex(1);
		}

		jTextArea.setText(generadorPulsos.ObtenerDescripcion());

		if (generadorPulsos.ObtenerAscii() == true) {
			jCheckBox2.setSelected(true);
		}
		else {
			jCheckBox2.setSelected(false);
		}

		if (generadorPulsos.ObtenerInforme() == true) {
			jCheckBox1.setSelected(true);
		}
		else {
			jCheckBox1.setSelected(false);
		}

		String textoPeriodo = "";

		double periodo = generadorPulsos.ObtenerPeriodo();
		// Double.toString writes small values in exponent form, e.g. 0.0001 becomes "1.0E-4" and
		// 0.5 becomes "0.5", and that text is what CampoDouble later parses.
		textoPeriodo = (new Double(periodo)).toString();
		campoPeriodo.setText(textoPeriodo);

		String anchopulso = "";

		double ancho = generadorPulsos.ObtenerAnchoPulso();
		anchopulso = (new Double(ancho)).toString();
		campoAnchoPulso.setText(anchopulso);

		String amplitud = "";

		double amp = generadorPulsos.ObtenerAmplitud();
		amplitud = (new Double(amp)).toString();
		campoAmplitud.setText(amplitud);

		String intervalo = "";

		double intervaloMuestreo = generadorPulsos.ObtenerIntervaloMuestreo();
		intervalo = (new Double(intervaloMuestreo)).toString();
		campoIntervalo.setText(intervalo);

		if (generadorPulsos.getPeriodico() == true) {
			periodico.setSelectedIndex(0);
		}
		else {
			periodico.setSelectedIndex(1);
		}
	}

	void botonAceptarAccion(ActionEvent e) {

		// The raw field texts are sent before any validation, so the peer receives even unparsable
		// input and runs the same checks on it when it replays the press.
		if (generadorPulsos.getEnvioRemoto() == true) {
			enviarEventoRemoto(e, 4, "botonAceptarAccion", jTextArea.getText(), campoAnchoPulso.ObtenerTexto(),
					campoAmplitud.ObtenerTexto(), campoPeriodo.ObtenerTexto());
		}
		aceptarOaplicar(true);
		// Solo si aceptarOaplicar acepto los valores y cerro el dialogo; si no, sigue abierto y
		// registrado.
		if (!isDisplayable()) {
			generadorPulsos.setFlag(false);
			marco.quitarManejadorDialogo(this);
		}
	}

	void botonAplicarAccion(ActionEvent e) {

		if (generadorPulsos.getEnvioRemoto() == true) {
			enviarEventoRemoto(e, 4, "botonAplicarAccion", jTextArea.getText(), campoAnchoPulso.ObtenerTexto(),
					campoAmplitud.ObtenerTexto(), campoPeriodo.ObtenerTexto());
		}

		aceptarOaplicar(false);
	}

	/**
	 * Combo, periodic, checkbox and description values are written to the generator
	 * unconditionally; the four numbers are written only if all of them parse and pass the range
	 * checks, otherwise an information dialog appears and the dialog stays open.
	 */
	private void aceptarOaplicar(boolean cerrar) {
		int error = 0;

		generadorPulsos.EstablecerTipoPulso(jComboBox1.getSelectedIndex());

		generadorPulsos.EstablecerTipoSenal(jComboBox.getSelectedIndex());

		if (periodico.getSelectedIndex() == 0) {
			generadorPulsos.setPeriodico(true);
		}
		else {
			generadorPulsos.setPeriodico(false);
		}

		generadorPulsos.EstablecerDescripcion(jTextArea.getText());

		if (jCheckBox1.isSelected() == true) {
			generadorPulsos.EstablecerInforme(true);
		}
		else {
			generadorPulsos.EstablecerInforme(false);
		}

		if (jCheckBox2.isSelected() == true) {
			generadorPulsos.EstablecerAscii(true);
		}
		else {
			generadorPulsos.EstablecerAscii(false);
		}

		// ObtenerValor is called only to trigger NumberFormatException; its result is discarded
		// and read again later once every field has parsed.
		try {
			campoAnchoPulso.ObtenerValor();
		} catch (java.lang.NumberFormatException n1) {

			marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[29], idioma[30]));
			marco.getDialogoInformacion().setVisible(true);

			// On a parse failure, only that value on the generator is reset to 0.0; error stops
			// the range checks and the final write, but the other fields are still checked so each
			// bad one gets its own message.
			generadorPulsos.EstablecerAnchoPulso(0.0);
			error = 1;
		}

		try {
			campoPeriodo.ObtenerValor();
		} catch (java.lang.NumberFormatException n1) {

			marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[31], idioma[32]));
			marco.getDialogoInformacion().setVisible(true);
			generadorPulsos.EstablecerPeriodo(0.0);
			error = 1;
		}

		try {

			campoAmplitud.ObtenerValor();
		} catch (java.lang.NumberFormatException n1) {

			marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[33], idioma[34]));
			marco.getDialogoInformacion().setVisible(true);
			generadorPulsos.EstablecerAmplitud(0.0);
			error = 1;
		}

		try {

			campoIntervalo.ObtenerValor();
		} catch (java.lang.NumberFormatException n1) {

			marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[35], idioma[36]));
			marco.getDialogoInformacion().setVisible(true);
			generadorPulsos.EstablecerIntervaloMuestreo(0.0);
			error = 1;
		}

		if (error == 0) {

			// Equal values pass both checks; e.g. period 1.0, width 0.5, interval 0.01 is
			// accepted, period 0.4 with width 0.5 fails the first check, and interval 1.0 with
			// width 0.5 fails the second.
			if (campoPeriodo.ObtenerValor() < campoAnchoPulso.ObtenerValor()) {
				marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[37], idioma[38]));
				marco.getDialogoInformacion().setVisible(true);
			}
			else if (campoIntervalo.ObtenerValor() > campoAnchoPulso.ObtenerValor()) {
				marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[39], idioma[40]));
				marco.getDialogoInformacion().setVisible(true);
			}
			else {

				if (cerrar == true) {
					// Disposing before the writes below still leaves the field values readable,
					// and botonAceptarAccion detects the dispose through isDisplayable().
					this.dispose();
				}
				generadorPulsos.setFlag(false);
				generadorPulsos.EstablecerPeriodo(campoPeriodo.ObtenerValor());
				generadorPulsos.EstablecerAnchoPulso(campoAnchoPulso.ObtenerValor());
				generadorPulsos.EstablecerAmplitud(campoAmplitud.ObtenerValor());
				generadorPulsos.EstablecerIntervaloMuestreo(campoIntervalo.ObtenerValor());
				if (periodico.getSelectedIndex() == 0) {
					generadorPulsos.setPeriodico(true);
				}
				else {
					generadorPulsos.setPeriodico(false);
				}

				generadorPulsos.EstablecerDescripcion(jTextArea.getText());
				// After the numbers are stored, CogerSeñal is called and the generator's palette
				// is repainted so the new values are used and shown.
				generadorPulsos.CogerSeñal();
				generadorPulsos.ObtenerPaleta().repaint();
			}
		}
	}

	/**
	 * Sends the close to the peer first, then clears the generator flag and unregisters this
	 * dialog from marco before disposing.
	 */
	public void cerrarAccion(ActionEvent e) {

		if (generadorPulsos.getEnvioRemoto() == true) {
			enviarEventoRemoto(e, 4, "cerrarAccion", "", "", "", "");
		}
		generadorPulsos.setFlag(false);
		marco.quitarManejadorDialogo(this);
		this.dispose();
	}

	/**
	 * On closing, the dialog unregisters itself and forwards the event; on activation it forwards
	 * the event too and makes itself visible if it is not the active window.
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			generadorPulsos.setFlag(false);
			marco.quitarManejadorDialogo(this);
			if (generadorPulsos.getEnvioRemoto() == true) {
				enviarEventoRemoto(e, 5, "llamarProcessWindowEvent", "", "", "", "");
			}
		}
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			if (generadorPulsos.getEnvioRemoto() == true) {
				enviarEventoRemoto(e, 5, "llamarProcessWindowEvent", "", "", "", "");
			}
			if (this.isActive() == false) {
				this.setVisible(true);
			}
		}
	}

	/**
	 * Public entry point so seleccionRemotaEvento can run the protected processWindowEvent with a
	 * replayed WindowEvent.
	 */
	public void llamarProcessWindowEvent(WindowEvent e) {
		processWindowEvent(e);
	}

	/**
	 * The peer finds the generator by its index in marco's component container, compared by
	 * reference; the four string slots carry description, width, amplitude and period for field
	 * events, the tab index for tab events, and the combo indexes for combo events.
	 */
	public void enviarEventoRemoto(Object o, int tipo, String metodo, String texto, String corte, String corteIzquierdo, String corteDerecho) {
		int i;
		int posicion = -1;
		int size = marco.obtenerManejadorContenedorComponentes().ObtenerTamano();

		// Busca la posición del generador en el contenedor de componentes
		for (i = 0; (i < size) && (!(generadorPulsos == marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(i))); i++) {
		}

		// If the generator is not in the container, posicion ends equal to size.
		posicion = i;

		String cadena = new String("DialogoPropiedadesGeneradorPulsos");
		Evento e = new Evento(o, tipo, cadena, metodo, posicion, texto, corte, corteIzquierdo, corteDerecho);
		Cliente cliente = new Cliente(marco);

		long turno = cliente.getTurno();
		// Window events are sent directly on the calling thread, while every other event is handed
		// with its turn to a new Hilo thread.
		if (metodo.compareTo("llamarProcessWindowEvent") != 0) {
			Hilo hilo = new Hilo(e, cliente, turno);
			hilo.start();
		}
		else {
			cliente.enviarEvento(e, turno);
		}
	}

	/**
	 * Se llama al soltar la tecla, con el caracter ya en el campo, asi que los textos enviados lo
	 * incluyen.
	 */
	public void this_keyPressed(KeyEvent e) {

		if (generadorPulsos.getEnvioRemoto() == true) {
			enviarEventoRemoto(e, 3, "this_keyPressed", jTextArea.getText(), campoAnchoPulso.ObtenerTexto(), campoAmplitud.ObtenerTexto(),
					campoPeriodo.ObtenerTexto());
		}
	}

	/**
	 * Sends the tab index as text, e.g. selecting the description tab, the fourth, sends "3".
	 */
	public void tabbeAction(ChangeEvent e) {
		String texto = new String(Integer.toString(jTabbedPane1.getSelectedIndex()));
		if (generadorPulsos.getEnvioRemoto() == true) {

			enviarEventoRemoto(e, 6, "tabbeAction", texto, "", "", "");
		}

	}

	/**
	 * The method name picks the action, and the slots are read back in the order the senders
	 * filled them: texto goes to the description, corte to pulse width, corteIzquierdo to
	 * amplitude and corteDerecho to period.
	 */
	public void seleccionRemotaEvento(Evento e) {

		if (e.getTipoMetodo().compareTo("tabbeAction") == 0) {

			// Integer.parseInt throws NumberFormatException on text that is not a number, and the
			// index must name one of the four tabs.
			jTabbedPane1.setSelectedIndex(Integer.parseInt(e.getTexto()));
		}

		if (e.getTipoMetodo().compareTo("this_keyPressed") == 0) {

			jTextArea.setText(e.getTexto());
			campoAnchoPulso.setText(e.getCorte());
			campoAmplitud.setText(e.getCorteIzquierdo());
			campoPeriodo.setText(e.getCorteDerecho());
		}

		if (e.getTipoMetodo().compareTo("cerrarAccion") == 0) {
			cerrarAccion(e.getActionEvent());
		}

		if (e.getTipoMetodo().compareTo("botonAceptarAccion") == 0) {
			jTextArea.setText(e.getTexto());
			campoAnchoPulso.setText(e.getCorte());
			campoAmplitud.setText(e.getCorteIzquierdo());
			campoPeriodo.setText(e.getCorteDerecho());

			// Fields are overwritten first so the replayed press validates and stores exactly the
			// values the sender had.
			botonAceptarAccion(e.getActionEvent());
		}

		if (e.getTipoMetodo().compareTo("botonAplicarAccion") == 0) {
			jTextArea.setText(e.getTexto());
			campoAnchoPulso.setText(e.getCorte());
			campoAmplitud.setText(e.getCorteIzquierdo());
			campoPeriodo.setText(e.getCorteDerecho());

			botonAplicarAccion(e.getActionEvent());
		}

		if (e.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0) {

			llamarProcessWindowEvent(e.getWindowEvent());
		}

		if (e.getTipoMetodo().compareTo("comboAccion") == 0) {

			// For combo events the three slots hold indexes as strings, in the order signal type,
			// pulse type, periodic.
			jComboBox.setSelectedIndex(Integer.parseInt(e.getCorte()));
			jComboBox1.setSelectedIndex(Integer.parseInt(e.getCorteIzquierdo()));
			periodico.setSelectedIndex(Integer.parseInt(e.getCorteDerecho()));
		}
	}

	/**
	 * Any of the three combos sends the full combo state, e.g. signal type 2, pulse type 0 and
	 * non-periodic send "2", "0", "1".
	 */
	void comboAccion(ActionEvent e) {

		if (generadorPulsos.getEnvioRemoto() == true) {

			enviarEventoRemoto(e, 4, "comboAccion", "", String.valueOf(jComboBox.getSelectedIndex()), String.valueOf(jComboBox1.getSelectedIndex()),
					String.valueOf(periodico.getSelectedIndex()));

		}
	}
}
