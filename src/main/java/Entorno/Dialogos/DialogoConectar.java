/*
 * A dialog that lists one checkbox per connector of a Componente and stores the chosen free
 * connector's index in the component via setResultadoDialogo, with -1 meaning no connection.
 * Connectors already in use show checked, disabled and outside the button group, so only free ones
 * can be picked. When the component sends remotely, checkbox clicks, accept, cancel and window
 * events are sent as Evento objects carrying the class name and the component's index. When marco
 * receives remotely, the dialog is built undecorated with every control disabled, and incoming
 * events are replayed through seleccionRemotaEvento.
 */
package Entorno.Dialogos;

import Componentes.Componente;
import Componentes.Conector;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Marco;
import Entorno.Swing.CuadroDialogo;
import Entorno.Swing.Paleta;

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
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class DialogoConectar extends CuadroDialogo {

	private static final long serialVersionUID = 13L;

	JPanel panel1 = new JPanel();
	JPanel jButtonPanel1 = new JPanel();
	JPanel jButtonPanel2 = new JPanel();
	JPanel jTitelPanel = new JPanel();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();

	JButton botonAceptar = new JButton();
	JButton botonCancelar = new JButton();
	JCheckBox[] jCheckBoxes;

	ButtonGroup bGroup = new ButtonGroup();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	GridLayout gridLayout1 = new GridLayout();
	GridLayout gridLayout2 = new GridLayout();
	GridLayout gridLayout3 = new GridLayout();
	GridLayout gridLayout4 = new GridLayout();

	TitledBorder titledBorder1;
	TitledBorder titledBorder2;

	Border border1;
	Border border2;
	Border border3;

	/**
	 * idioma holds texts 1 to numPalabras, keyed 4121 to 4124.
	 */
	private int numPalabras = 4;
	private int codigo = 4120;
	private String[] idioma = new String[numPalabras + 1];
	private Componente componente;
	/**
	 * Connector count, set in the constructor before jbInit, which uses it to label and place the
	 * checkboxes.
	 */
	private int tamano = 0;
	private Marco marco;

	public DialogoConectar(Frame frame, boolean modal, String title) {
		super(frame, title, modal); /** super() */
	} /** Constructor */

	/**
	 * componente and marco must be set before idioma(), and the checkboxes must exist before
	 * jbInit; the connected state is applied only after jbInit.
	 */
	public DialogoConectar(Componente componente, String title, boolean modal) {
		this(null, modal, title);

		this.componente = componente;
		// Si se cierra la ventana no hay respuesta y queda -1 (sin conexion).
		this.componente.setResultadoDialogo(-1);
		// The component's parent must be a Paleta, or the cast throws ClassCastException.
		marco = ((Paleta) this.componente.getParent()).ObtenerManejadorMarco();
		idioma();

		Conector[] conectores = this.componente.ObtenerConectores();
		tamano = conectores.length;
		jCheckBoxes = new JCheckBox[conectores.length];
		for (int x = 0; x < conectores.length; x++) {
			jCheckBoxes[x] = new JCheckBox();
		}

		// The ButtonGroup makes the choice exclusive, so at most one free connector is selected.
		for (int x = 0; x < conectores.length; x++) {
			bGroup.add(jCheckBoxes[x]);
		}

		// On the receiving side only replayed events change the dialog. setUndecorated may only be
		// called while the dialog is not displayable, hence the check.
		if (marco.getReciboRemoto()) {
			botonAceptar.setEnabled(false);
			botonCancelar.setEnabled(false);
			for (int x = 0; x < jCheckBoxes.length; x++) {
				jCheckBoxes[x].setEnabled(false);
			}
			if (!isDisplayable())
				this.setUndecorated(true);
		}

		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Removing a connected box from the group lets it stay checked next to the user's choice:
		// with connectors 0 and 2 connected, both show checked and disabled while 1 and the rest
		// remain selectable.
		for (int x = 0; x < conectores.length; x++) { /** Conexiones */
			if (conectores[x].EstaConectado()) {
				jCheckBoxes[x].setEnabled(false);
				bGroup.remove(jCheckBoxes[x]);
				jCheckBoxes[x].setSelected(true);
			}
		}
	} /** Constructor */

	public void idioma() {
		for (int i = 1; i < numPalabras + 1; i++) {
			idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo + i)));
		}
	} /** idioma() */

	/**
	 * Each GridLayout with 0 rows and 1 column stacks its children in one column with as many rows
	 * as needed.
	 */
	void jbInit() throws Exception {
		border2 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
		titledBorder2 = new TitledBorder(border2, idioma[1] /* Conexiones */);
		border3 = BorderFactory.createCompoundBorder(titledBorder2, BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel1.setMaximumSize(new Dimension(500, 400));
		panel1.setMinimumSize(new Dimension(260, 200));
		panel1.setPreferredSize(new Dimension(290, 165));
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(borderLayout3);
		for (int x = 0; x < tamano; x++) { /** Conexiones */
			// Label is the word text plus the index, e.g. idioma[2] followed by 3 for the fourth
			// connector.
			jCheckBoxes[x].setText(idioma[2] /* Conector */ + x);
			jCheckBoxes[x].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					clickSobreCheckBox(e);
				}
			});
			// Any key pressed on a checkbox runs the click handler with a null event.
			jCheckBoxes[x].addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					this_keyPressed(e);
				}
			});
		}

		jPanel4.setLayout(gridLayout3);
		gridLayout3.setColumns(1);
		gridLayout3.setRows(0);
		jPanel3.setLayout(gridLayout4);
		gridLayout4.setColumns(1);
		gridLayout4.setRows(0);
		jPanel1.setBorder(border3);
		this.getContentPane().add(panel1);
		panel1.setLayout(borderLayout1);
		botonAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonAceptar_actionPerformed(e);
			}
		});
		botonCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonCancelar_actionPerformed(e);
			}
		});
		border1 = BorderFactory.createLineBorder(Color.black, 1);
		panel1.setBorder(titledBorder1);
		botonAceptar.setText(idioma[3] /* Aceptar */);
		botonCancelar.setText(idioma[4] /* Cancelar */);
		panel1.add(jTitelPanel, java.awt.BorderLayout.NORTH);
		panel1.add(jButtonPanel1, java.awt.BorderLayout.EAST);
		jTitelPanel.setLayout(gridLayout1);
		jButtonPanel2.setLayout(gridLayout2);
		jButtonPanel1.add(jButtonPanel2, null);
		jButtonPanel2.add(botonAceptar, null);
		jButtonPanel2.add(botonCancelar, null);
		panel1.add(jPanel1, java.awt.BorderLayout.CENTER);
		jPanel1.add(jPanel2, java.awt.BorderLayout.NORTH);
		jPanel2.add(jPanel4, java.awt.BorderLayout.WEST);
		for (int x = 0; x < tamano; x++) { /** Conexiones */
			jPanel4.add(jCheckBoxes[x], null);
		}
		jPanel2.add(jPanel3, java.awt.BorderLayout.EAST);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(0);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(0);
		gridLayout2.setVgap(5);
	} /** jbInit() */

	/**
	 * The result is reset to -1 and then set to the index of each selected box whose connector is
	 * free. Connected boxes are checked but skipped, so with 0 connected and 1 chosen the result
	 * is 1.
	 */
	void botonAceptar_actionPerformed(ActionEvent e) {
		componente.setResultadoDialogo(-1); // oculta cuadro de dialogo
		Conector[] conectores = componente.ObtenerConectores();
		for (int x = 0; x < tamano; x++) {
			if (jCheckBoxes[x].isSelected() && !conectores[x].EstaConectado()) {
				componente.setResultadoDialogo(x); // indica la conexion
			}
		}
		// Se envia tambien sin conector libre elegido, para que el dialogo remoto se cierre. El
		// receptor acepta con sus propias casillas, asi que el indice no se usa.
		if (componente.getEnvioRemoto()) {
			enviarEventoRemoto(e, 4, "botonAceptar_actionPerformed", -1);
		}
		dispose();
	} /** botonAceptar_actionPerformed() */

	/**
	 * The box is found by focus rather than by event source, which lets the key handler pass null.
	 * The remote event carries index i and is sent before the local selection is set.
	 */
	void clickSobreCheckBox(ActionEvent e) {
		for (int i = 0; i < tamano; i++) {
			if (jCheckBoxes[i].hasFocus()) {
				if (componente.getEnvioRemoto()) {
					enviarEventoRemoto(e, 4, "clickSobreCheckBox", i);
				}
				jCheckBoxes[i].setSelected(true);
			}
		}
	}

	void botonCancelar_actionPerformed(ActionEvent e) {
		componente.setResultadoDialogo(-1); // oculta cuadro de dialogo
		if (componente.getEnvioRemoto()) {
			enviarEventoRemoto(e, 4, "botonCancelar_actionPerformed", -1);
		}
		dispose();
	} /** botonCancelar_actionPerformed() */

	/**
	 * j is the component's position in marco's component container, or tam if it is not found.
	 * Callers pass tipo 4 for button and checkbox actions and 5 for window events, and a new
	 * Cliente is built for each event.
	 */
	public void enviarEventoRemoto(Object origen, int tipo, String metodo, int indice) {
		int j = -1;
		int tam = marco.obtenerManejadorContenedorComponentes().ObtenerTamano();
		for (j = 0; j < tam; j++) {
			if (componente == marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(j))
				break;
		}
		String nombreClase = new String("DialogoConectar");
		// The receiver finds the dialog by class name and component index j. It then dispatches on
		// metodo, which must match the names checked in seleccionRemotaEvento.
		Evento evento = new Evento(origen, tipo, nombreClase, j, indice, metodo);
		Cliente cliente = new Cliente(marco);
		cliente.enviarEvento(evento, cliente.getTurno());
	}

	/**
	 * Replays a received event by method name; a replayed click only sets the selection and sends
	 * nothing.
	 */
	public void seleccionRemotaEvento(Evento evt) {
		if (evt.getTipoMetodo().compareTo("clickSobreCheckBox") == 0) {
			jCheckBoxes[evt.getCheckBox()].setSelected(true);
		}
		if (evt.getTipoMetodo().compareTo("botonAceptar_actionPerformed") == 0) {
			botonAceptar_actionPerformed(evt.getActionEvent());
		}
		if (evt.getTipoMetodo().compareTo("botonCancelar_actionPerformed") == 0) {
			botonCancelar_actionPerformed(evt.getActionEvent());
		}
		if (evt.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0) {
			llamarProcessWindowEvent(evt.getWindowEvent());
		}
	}

	/**
	 * Every window event is forwarded when sending remotely. An activation event arriving while
	 * the dialog is not active makes it visible again.
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (componente.getEnvioRemoto()) {
			enviarEventoRemoto(e, 5, "llamarProcessWindowEvent", -1);
		}
		if ((e.getID() == WindowEvent.WINDOW_ACTIVATED) && (!this.isActive()))
			this.setVisible(true);
	}

	/**
	 * Public entry so replayed window events reach the protected processWindowEvent.
	 */
	public void llamarProcessWindowEvent(WindowEvent e) {
		this.processWindowEvent(e);
	}

	public void this_keyPressed(KeyEvent e) {
		clickSobreCheckBox(null);
	}
} /** DialogoConectar */
