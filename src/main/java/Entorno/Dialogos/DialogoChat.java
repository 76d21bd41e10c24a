/*
 * A Swing chat dialog with a read-only log, a one-line input and a host field; each line typed is
 * echoed into the log and sent to a host on a new Hilo thread. Lines from others arrive through
 * meterComentario, which appends them and shows the dialog. tipoDialogo (0, 1 or 2) selects
 * whether the host field is editable, the cancel button's label and what cancelling does to
 * marco's help or spying state. Closing with the window's X runs the same cancel path as the
 * button.
 */
package Entorno.Dialogos;

import Comunicaciones.Cliente;

import Entorno.Marco;

import Hilos.Hilo;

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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class DialogoChat extends JDialog {

	private static final long serialVersionUID = 10L;

	JPanel panel = new JPanel();
	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();
	JPanel panel3 = new JPanel();
	JPanel panel4 = new JPanel();
	JPanel panel6 = new JPanel();

	JButton botonAceptar = new JButton();
	JButton botonCancelar = new JButton();

	BorderLayout borderLayout = new BorderLayout();
	BorderLayout borderLayout1 = new BorderLayout();

	Border border;
	Marco marco;

	/**
	 * idioma is filled from index 1 to numPalabras with texts keyed codigo + i (4111 to 4117);
	 * index 0 is never set.
	 */
	private int numPalabras = 7;
	private int codigo = 4110;
	private String[] idioma = new String[numPalabras + 1];

	JLabel jLabel = new JLabel();
	JTextField comentario = new JTextField();
	JTextArea jTextArea = new JTextArea();
	JScrollPane jScrollPane = new JScrollPane();
	JTextField ordenador = new JTextField();

	int tipoDialogo = 0; // 0 solicitar ayuda, 1 ayuda, 2 espiar

	/**
	 * marco must be assigned before idioma(), which reads its language, and idioma and tipoDialogo
	 * must both be set before jbInit, which reads them; a failure in jbInit is only printed and
	 * the dialog is still returned.
	 */
	public DialogoChat(Frame frame, String title, boolean modal, Marco marco, int tipoDialogo) {
		super(frame, title, modal);
		this.marco = marco;
		idioma();
		this.tipoDialogo = tipoDialogo;

		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void idioma() {
		for (int i = 1; i < numPalabras + 1; i++) {
			idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo + i)));
		}
	}

	/**
	 * Builds a non-modal dialog with no owner frame.
	 */
	public DialogoChat(String titulo, Marco marco, int tipoDialogo) {
		this(null, titulo, false, marco, tipoDialogo);
	}

	void jbInit() throws Exception {
		jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		panel.setPreferredSize(new Dimension(300, 300));
		border = BorderFactory.createCompoundBorder(
				BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
				BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.setLayout(borderLayout);

		botonAceptar.setMaximumSize(new Dimension(100, 25));
		botonAceptar.setMinimumSize(new Dimension(100, 25));
		botonAceptar.setPreferredSize(new Dimension(100, 25));
		botonAceptar.setText(idioma[1] /* Aceptar */);
		botonAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonAceptarAccion(e);
			}
		});
		// Pressing Enter in the input field sends the line exactly as the Aceptar button does.
		comentario.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonAceptarAccion(e);
			}
		});

		botonCancelar.setMaximumSize(new Dimension(100, 25));
		botonCancelar.setText(idioma[2] /* Cancelar */);
		botonCancelar.setMinimumSize(new Dimension(100, 25));
		botonCancelar.setPreferredSize(new Dimension(100, 25));
		botonCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonCancelarAccion(e);
			}
		});

		getContentPane().add(panel);
		panel.setBorder(border);
		panel.add(panel1, BorderLayout.SOUTH);
		panel.add(panel6, BorderLayout.CENTER);
		panel6.setLayout(borderLayout1);
		panel6.add(panel2, BorderLayout.NORTH);
		panel6.add(jScrollPane, BorderLayout.CENTER);
		panel6.add(comentario, java.awt.BorderLayout.SOUTH);

		panel2.setLayout(new GridLayout(1, 2));
		panel2.add(panel3);
		panel2.add(ordenador);
		panel3.add(jLabel);
		panel1.add(botonAceptar, null);
		panel1.add(botonCancelar, null);

		// For types 0 and 2 the host is fixed to marco's help host and the field is disabled; type
		// 1 leaves it editable so the user chooses where messages go.
		if (tipoDialogo == 0) {
			ordenador.setEnabled(false);
			ordenador.setText(marco.getHostAyuda());
			botonCancelar.setText(idioma[4] /* cancelar Ayuda */);
		}

		if (tipoDialogo == 2) {
			ordenador.setText(marco.getHostAyuda());
			ordenador.setEnabled(false);
			botonCancelar.setText(idioma[5] /* Salir de la app remota */);
		}

		jScrollPane.getViewport().add(jTextArea);
		// Disabling the text area keeps the log read-only.
		jTextArea.setEnabled(false);
	}

	/**
	 * The local echo uses idioma[6] as the sender name; a new Cliente is built for every message.
	 * Type 1 sends to the host typed in ordenador, every other type to marco.getHostAyuda(). The
	 * input is cleared only after Hilo has been built with its text.
	 */
	void botonAceptarAccion(ActionEvent e) {
		jTextArea.append("\n" + idioma[6] /* Yo */+ ": " + comentario.getText());
		Cliente cliente = new Cliente(marco);
		long turno = cliente.getTurno();
		Hilo hilo;
		if (tipoDialogo == 1) {
			hilo = new Hilo(ordenador.getText(), comentario.getText(), cliente,
					5, turno);
		} else {
			hilo = new Hilo(marco.getHostAyuda(), comentario.getText(), cliente,
					5, turno);
		}
		hilo.start();
		comentario.setText("");
	}

	/**
	 * Type 1 first clears marco's chat reference; then exactly one branch runs: spying (type 2)
	 * stops spying and closes the application, a helper (getEnvioRemoto) ends the active help, and
	 * a requester (type 0) cancels only when estadoAyuda is 2. The dialog is disposed in every
	 * case.
	 */
	void botonCancelarAccion(ActionEvent e) {
		if (tipoDialogo == 1) { // Si D.Chat de ayuda
			marco.setDialogoChat(null);
		}
		if (tipoDialogo == 2) { // si estoy espiando la app remota pierdo el control
			Cliente cliente = new Cliente(marco);
			cliente.espiar(marco.getHostAyuda(), false);

			marco.archivoCerrarAccion(new ActionEvent(this, 1, "nada"), true, false); // Se cierra la app
		} else if (marco.getEnvioRemoto()) { // Si es Ayudante
			marco.setDialogoChat(null);
			marco.terminarAyudaActiva();
		} else if ((tipoDialogo == 0) && (marco.getEstadoAyuda() == 2)) { // al cancelar D.Chat de solicitar
																											// ayuda
			Cliente cliente = new Cliente(marco);
			cliente.cancelarAyuda(marco.getHostAyuda());
			marco.ayudaAceptada(marco.getHostAyuda(), false);
		} // no hace falta cerrar el D.Chat de solicitar ayuda si no se ha establecido
			// la conexión
		dispose();
	}

	/**
	 * Called with incoming messages; setVisible reopens the dialog if it was hidden or closed.
	 */
	public void meterComentario(String comentario, String host) {
		jTextArea.append("\n" + host + ": " + comentario);
		setVisible(true);
	}

	/**
	 * WINDOW_CLOSING is routed to the cancel handler after the default processing, so closing with
	 * X releases the same state as the cancel button.
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			botonCancelarAccion(new ActionEvent(this, 1, "nada")); // Controlo el cierre mediante X
		}
	}
}
