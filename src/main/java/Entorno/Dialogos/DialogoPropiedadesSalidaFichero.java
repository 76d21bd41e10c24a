/*
 * Shows and edits the properties of a SalidaFichero component in a non-modal dialog, and on accept
 * writes the component's sampled data to a text file. The constructor loads the localized texts,
 * builds two tabs and then copies the component's description, file path and flags into the
 * controls. When the component is sending remotely, accept, cancel, typing in the description, tab
 * changes and window events are each forwarded as an Evento; on the receiving side
 * seleccionRemotaEvento replays them by method name. Both the accept and cancel paths clear the
 * component's flag and unregister the dialog from the frame.
 */
package Entorno.Dialogos;

import Componentes.SalidaFichero;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Marco;
import Entorno.Swing.CuadroDialogo;
import Entorno.Swing.Paleta;

import Hilos.Hilo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintStream;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DialogoPropiedadesSalidaFichero extends CuadroDialogo {
	private static final long serialVersionUID = 53L;

	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel20 = new JPanel();
	JPanel jPanel21 = new JPanel();
	JPanel jPanel22 = new JPanel();
	JPanel jPanel23 = new JPanel();
	JPanel jPanel24 = new JPanel();
	JPanel jPanel25 = new JPanel();

	JButton botonAceptar = new JButton();
	JButton botonCancelar = new JButton();
	BorderLayout borderLayout = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	BorderLayout borderLayout6 = new BorderLayout();
	GridLayout gridLayout6 = new GridLayout(1, 2);
	GridLayout gridLayout7 = new GridLayout(2, 1);
	JLabel jLabel20 = new JLabel();
	JLabel jLabel21 = new JLabel();
	JLabel jLabel22 = new JLabel();
	Border border;

	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JTextArea jTextArea = new JTextArea();
	JCheckBox jCheckBox1 = new JCheckBox();
	JCheckBox jCheckBox2 = new JCheckBox();
	JTextField jTextField = new JTextField();
	JButton directorioBoton = new JButton();
	JLabel jLabel = new JLabel();

	SalidaFichero gf;
	private File fichero;
	Marco marco;

	/**
	 * Only slots 1 to numPalabras of idioma are filled and read; slot 0 stays null.
	 */
	private int numPalabras = 16;
	private int codigo = 413000;
	private String[] idioma = new String[numPalabras + 1];

	public void idioma() {
		// Each text is looked up by the key codigo + i, so i = 1 gives "413001" and i = 16 gives
		// "413016".
		for (int i = 1; i < numPalabras + 1; i++) {
			idioma[i] = new String(marco.getLengua().getTexto(
					Integer.toString(codigo + i)));
		}
	}

	// constructor (especial para cada componente)
	public DialogoPropiedadesSalidaFichero(SalidaFichero gf, String titulo) {
		// A null owner and false give an ownerless, non-modal dialog.
		super((Frame) null, titulo, false);
		this.gf = gf;
		marco = this.gf.obtenerMarco();

		// marco must be assigned first because idioma() reads the language from it, and idioma()
		// must run before jbInit(), which reads the filled slots.
		idioma();

		try {
			jbInit();
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a receiving peer the whole dialog is disabled, so only replayed remote events change
		// it.
		if (this.gf.obtenerMarco().getReciboRemoto()) {
			setEnabled(false);
		}

		// Runs after jbInit so the built controls start from the component's current description,
		// file path and flags.
		MiInicio();
	}

	// funcionalidad del componente y adaptacion a idioma
	void jbInit() throws Exception {
		border = BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(134, 134, 134)),
				BorderFactory.createEmptyBorder(5, 5, 5, 5));
		getContentPane().add(jPanel1);
		jPanel1.setPreferredSize(new Dimension(400, 150));
		jLabel.setText(idioma[1]);

		jPanel1.setBorder(border);
		jPanel1.setLayout(borderLayout);
		jPanel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
		jPanel2.add(botonAceptar, null);
		jPanel2.add(botonCancelar, null);

		jTabbedPane1.add(jPanel3, idioma[2]);
		// jPanel3 *************************************************************

		jPanel3.setLayout(new GridLayout(3,1));
		jPanel3.add(jLabel, null);
		jPanel3.add(jPanel4,null);		
		jPanel3.add(new JPanel(),null);
		
		jPanel4.setLayout(new BorderLayout());		
		jPanel4.add(jTextField, BorderLayout.WEST);
		jPanel4.add(directorioBoton, BorderLayout.EAST);

		jTextField.setFont(new Font("SansSerif", 0, 10));
		jTextField.setPreferredSize(new Dimension(350, 10));

		directorioBoton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				archivoAccion(e);
			}
		});
		directorioBoton.setPreferredSize(new Dimension(31, 21));
		directorioBoton.setIcon(new ImageIcon(marco.getArchivosPropios()
				.getResource("Imagenes/openFile.gif")));
		// jPanel3 *************************************************************

		jTabbedPane1.add(jPanel20, idioma[3]);
		jPanel20.setBorder(border);
		jPanel20.setLayout(gridLayout6);
		jPanel20.add(jPanel21, null);
		jPanel20.add(jPanel22, null);

		jPanel21.setLayout(borderLayout4);
		jLabel20.setText(idioma[4]);
		jLabel21.setText(idioma[5]);
		jLabel22.setText(idioma[6]);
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
		// Both checkboxes are display only: MiInicio sets them from the component, and accept
		// writes the same values back.
		jCheckBox2.setEnabled(false);
		jCheckBox1.setEnabled(false);

		// On key release the whole description text is forwarded, so the peer replaces its text
		// rather than replaying single keys.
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

		botonAceptar.setMaximumSize(new Dimension(85, 25));
		botonAceptar.setMinimumSize(new Dimension(85, 25));
		botonAceptar.setPreferredSize(new Dimension(85, 25));
		botonAceptar.setText(idioma[7]);
		botonAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonAceptarAccion(e);
			}
		});

		botonCancelar.setMaximumSize(new Dimension(85, 25));
		botonCancelar.setMinimumSize(new Dimension(85, 25));
		botonCancelar.setText(idioma[8]);
		botonCancelar.setPreferredSize(new Dimension(85, 25));
		botonCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cerrarAccion(e);
			}
		});

		// On a sending frame, accept and the file chooser button are disabled.
		if (marco.getEnvioRemoto()) {
			botonAceptar.setEnabled(false);
			directorioBoton.setEnabled(false);
		}
	}

	private void MiInicio() {
		jTextArea.setText(gf.ObtenerDescripcion());
		if (gf.getFichero() != null) {
			jTextField.setText(gf.getFichero());
		}
		if (gf.ObtenerAscii())
			jCheckBox2.setSelected(true);
		else
			jCheckBox2.setSelected(false);
		if (gf.ObtenerInforme())
			jCheckBox1.setSelected(true);
		else
			jCheckBox1.setSelected(false);
	}

	// dependencia del componente al pulsar OK
	void botonAceptarAccion(ActionEvent e) {

		// Forwarding happens before any local change and carries the description, so the peer sets
		// the same text before replaying accept.
		if (gf.getEnvioRemoto()) {
			enviarEventoRemoto(e, 4, "botonAceptarAccion", jTextArea.getText());
		}
		gf.EstablecerDescripcion(jTextArea.getText());
		if (jCheckBox1.isSelected())
			gf.EstablecerInforme(true);
		else
			gf.EstablecerInforme(false);
		if (jCheckBox2.isSelected())
			gf.EstablecerAscii(true);
		else
			gf.EstablecerAscii(false);

		// ***** generar fichero************************************************
		fichero = new java.io.File(jTextField.getText());
		try {
			PrintStream p = new PrintStream(
					new java.io.FileOutputStream(fichero));
			// Each line is the sample time, a tab, then the sample value, with time i * interval;
			// for example, an interval of 0.5 and i = 3 give "1.5" followed by a tab and sample 3.
			// The real-time matrix must hold at least ObtenerPuntos values.
			String[] temp = new String[gf.ObtenerPuntos()];
			for (int i = 0; i < gf.ObtenerPuntos(); i++) {
				temp[i] = new String(Double.toString(i
						* gf.ObtenerIntervaloMuestreo())
						+ "\t"
						+ Double.toString(gf.ObtenerMatrizTiempoReal()[i]));
				p.println(temp[i]);
			}
			p.close();
			// The path is stored on the component only after every line has been written.
			gf.setFichero(jTextField.getText());
		} catch (java.io.FileNotFoundException f) {
			// Both catch branches show the same information dialog with texts 11 and 12, and the
			// dialog still closes afterwards.
			marco.setDialogoInformacion(new DialogoInformacion(marco,
					idioma[11], idioma[12]));
			marco.getDialogoInformacion().setVisible(true);
		} catch (java.io.IOException g) {
			marco.setDialogoInformacion(new DialogoInformacion(marco,
					idioma[11], idioma[12]));
			marco.getDialogoInformacion().setVisible(true);
		}
		// ***** generar fichero************************************************

		gf.setFlag(false);
		gf.obtenerMarco().quitarManejadorDialogo(this);
		dispose();
	}

	public void cerrarAccion(ActionEvent e) {

		if (gf.getEnvioRemoto()) {
			enviarEventoRemoto(e, 4, "cerrarAccion", "");
		}
		gf.setFlag(false);
		gf.obtenerMarco().quitarManejadorDialogo(this);
		dispose();
	}

	/**
	 * tipoEvento codes used in this class: 3 for a key, 4 for a button action, 5 for a window
	 * event and 6 for a tab change.
	 */
	public void enviarEventoRemoto(Object e, int tipoEvento, String metodo, String texto) {

		// This finds gf's index in the component container. If gf is at index 2, the loop sets
		// contador to 0 and then 1 and stops at i = 2, and the increment gives 2. If gf is absent,
		// the result is the container size tamano.
		int contador = -1;
		int tamano = ((Paleta) gf.getParent()).ObtenerManejadorMarco()
				.obtenerManejadorContenedorComponentes().ObtenerTamano();
		for (int i = 0; i < tamano
				&& gf != ((Paleta) gf.getParent()).ObtenerManejadorMarco()
						.obtenerManejadorContenedorComponentes()
						.ObtenerManejadorComponente(i); i++)
			contador = i;
		contador++;

		String nombreClase = new String("DialogoPropiedadesSalidaFichero");
		// The event carries the component's index in the container and the method name, which
		// seleccionRemotaEvento uses to pick the action to replay.
		Evento evento = new Evento(e, tipoEvento, nombreClase, metodo, contador, texto);
		Cliente cliente = new Cliente(((Paleta) gf.getParent()).ObtenerManejadorMarco());
		long turno = cliente.getTurno();
		// The event is sent from a new Hilo, started with the turn number read from a fresh
		// Cliente.
		Hilo hilo = new Hilo(evento, cliente, turno);
		hilo.start();
	}

	public void this_keyPressed(KeyEvent e) {
		if (gf.getEnvioRemoto()) {
			enviarEventoRemoto(e, 3, "this_keyPressed", jTextArea.getText());
		}
	}

	public void seleccionRemotaEvento(Evento ev) {

		// tabbeAction - id 6 - KeyPressed - id 3 - AWTEvent
		if (ev.getTipoMetodo().compareTo("tabbeAction") == 0) {
			// The text is the selected tab index that tabbeAction sent.
			jTabbedPane1.setSelectedIndex(Integer.parseInt(ev.getTexto()));
		}

		if (ev.getTipoMetodo().compareTo("this_keyPressed") == 0) {
			jTextArea.setText(ev.getTexto());
		}

		if (ev.getTipoMetodo().compareTo("botonAceptarAccion") == 0) {
			jTextArea.setText(ev.getTexto());
			// The sender's description is placed first, so the replayed accept stores and writes
			// the same text.
			botonAceptarAccion(ev.getActionEvent());
		}

		if (ev.getTipoMetodo().compareTo("cerrarAccion") == 0) {
			cerrarAccion(ev.getActionEvent());
		}

		if (ev.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0) {
			llamarProcessWindowEvent(ev.getWindowEvent());
		}
	}

	// cerrar correctamente
	protected void processWindowEvent(WindowEvent e) {
		// Standard window handling runs before the event is forwarded and before the closing and
		// activation checks.
		super.processWindowEvent(e);
		if (gf.getEnvioRemoto()) {
			// generamos evento
			enviarEventoRemoto(e, 5, "llamarProcessWindowEvent", "");
		}
		// Closing the window clears the component's flag and unregisters the dialog, as the
		// buttons do, but without calling dispose here.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			gf.setFlag(false);
			gf.obtenerMarco().quitarManejadorDialogo(this);
		}
		// An activation that arrives while the dialog is not active makes it visible again.
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED && !isActive()) {
			setVisible(true);
		}
	}

	public void llamarProcessWindowEvent(WindowEvent e) {
		processWindowEvent(e);
	}

	void archivoAccion(ActionEvent e) {
		JFileChooser fc = new JFileChooser(gf.obtenerMarco()
				.obtenerManejadorOpciones().ObtenerDirectorioPrincipal());
		fc.setDialogTitle(idioma[9]);
		// Only an approved choice changes the path field; cancelling the chooser keeps the old
		// path.
		int rc = fc.showSaveDialog(this);
		if (rc == JFileChooser.APPROVE_OPTION) {
			// This local variable hides the fichero field, which is set only in
			// botonAceptarAccion.
			File fichero = fc.getSelectedFile();
			jTextField.setText(fichero.toString());
		}
	}

	public void tabbeAction(ChangeEvent e) {
		// The selected tab index is sent as text; for example, the second tab gives "1".
		String texto = new String(Integer.toString(jTabbedPane1
				.getSelectedIndex()));
		if (gf.getEnvioRemoto()) {
			enviarEventoRemoto(e, 6, "tabbeAction", texto);
		}
	}
}
