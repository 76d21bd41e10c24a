/*
 * Lets the user choose the application language from a two-item combo. Aceptar applies the choice
 * only when it differs from marco's current language; it then reloads the texts and saves the
 * choice through the options handler. When marco is sending, tab changes, combo selections, button
 * presses and every window event are forwarded through marco.enviarEventoRemoto. On the receiving
 * side, where the dialog is disabled, seleccionRemotaEvento replays them by method name. Combo
 * indexes are 0-based, while marco stores the language 1-based.
 */
package Entorno.Dialogos;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Clase que muestra el cuadro de configuración del idioma de la aplicación.
public class DialogoIdioma extends CuadroDialogo {
	private static final long serialVersionUID = 35L;

	// Variables del objeto.
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JButton botonAceptar = new JButton();
	JButton botonCancelar = new JButton();
	BorderLayout borderLayout = new BorderLayout();
	GridLayout gridLayout = new GridLayout(3, 2);
	Border border;
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JComboBox jComboBox = new JComboBox();
	Marco marco;
	private int numPalabras = 6;
	private int codigo = 4160;
	/**
	 * Texts sit at indexes 1..6, loaded from keys "4161" to "4166"; index 0 is unused.
	 */
	private String[] idioma = new String[numPalabras + 1];
	
	// Constructor.
	public DialogoIdioma(Frame parent, String title, boolean modal) {
		// Builds nothing by itself; the Marco constructor chains here, then sets marco and builds
		// the components.
		super(parent, title, modal);	
	}
	
	// Constructor.
	public DialogoIdioma(Marco marco1, String titulo) {
		this(null, titulo,true);
		marco = marco1;
		// Must run before jbInit, which reads the texts.
		idioma();
		try {
			jbInit();
			pack();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// Disabled only after building, so the receiving side still shows the complete dialog
		// while user input is blocked.
		if (marco.getReciboRemoto()) {
			this.setEnabled(false);
		}
	}
	
	// Función que obtiene en que idioma esta la aplicación.
	public void idioma() {
		for (int i = 1; i < numPalabras + 1; i ++) 
			idioma[i] = new String(marco.getLengua().getTexto
				(Integer.toString(codigo + i)));
	}

	// Inicializacion de componentes.
	void jbInit() throws Exception {
		border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), BorderFactory.createEmptyBorder(5, 5, 5, 5));
		getContentPane().add(jPanel1);
		jPanel1.setPreferredSize(new Dimension(400, 150));
		jPanel1.setBorder (border);
		jPanel1.setLayout (borderLayout);
		jPanel1.add (jPanel2, BorderLayout.SOUTH);
		jPanel1.add (jTabbedPane1, BorderLayout.CENTER);
		
		// Pestañas.
		jPanel2.add (botonAceptar, null);
		jPanel2.add (botonCancelar, null);
		
		jTabbedPane1.add (jPanel3, idioma[1]);
		jPanel3.setLayout (gridLayout);
		// The 3x2 grid has empty panels in its top and bottom rows, so the label and combo sit
		// together in the middle row.
		jPanel3.add (new JPanel(), null);
		jPanel3.add (new JPanel(), null);
		jPanel3.add (new JLabel(idioma[2]), null);
		jPanel3.add (jComboBox, null);
		jPanel3.add (new JPanel(), null);
		jPanel3.add (new JPanel(), null);
		jComboBox.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboAccion (e);
			}
		});
		jTabbedPane1.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				tabbeAction (e);
			}
		});
		
		// Botones.
		botonAceptar.setMaximumSize(new Dimension(85, 25));
		botonAceptar.setMinimumSize(new Dimension(85, 25));
		botonAceptar.setPreferredSize(new Dimension(85, 25));
		botonAceptar.setText(idioma[3]);
		botonAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonAceptarAccion(e);
			}
		});
		botonCancelar.setMaximumSize(new Dimension(85, 25));
		botonCancelar.setMinimumSize(new Dimension(85, 25));
		botonCancelar.setText(idioma[4]);
		botonCancelar.setPreferredSize(new Dimension(85, 25));
		botonCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cerrarAccion(e);
			}
		});
		// The item order defines the mapping: item 0 is language 1 and item 1 is language 2.
		jComboBox.addItem (idioma[5]);
		jComboBox.addItem (idioma[6]);
		// Actualización de datos.
		jComboBox.setSelectedIndex(marco.getIdioma() - 1);
	}
	
	// Funcion que recibe el evento del combo.
	void comboAccion (ActionEvent e) {
		// Forwards the chosen index as text, which seleccionRemotaEvento parses back into
		// setSelectedIndex; nothing is applied until Aceptar.
		if (marco.getEnvioRemoto()) 
			marco.enviarEventoRemoto(e, 4,
				"comboAccion", String.valueOf(jComboBox.getSelectedIndex()), "", "", false);
	}
	
	// Botón aceptar.
	void botonAceptarAccion (ActionEvent e) {
		if (marco.getEnvioRemoto())
			marco.enviarEventoRemoto(e, 4,
				"botonAceptarAccion", "", "", "", false);
		int posicion = jComboBox.getSelectedIndex();
		// For example, with current language 1 and item 1 selected, posicion + 1 is 2, which
		// differs, so marco, the loaded texts and the saved options all switch to language 2.
		// Choosing the current language just closes the dialog.
		if (marco.getIdioma() != posicion + 1) {
			marco.setIdioma(posicion + 1);
			marco.getLengua().cargarIdioma();
			marco.obtenerManejadorOpciones().setIdioma(posicion + 1);
			marco.obtenerManejadorOpciones().GuardarOpciones();
		}
		dispose();
	}
	
	// Botón cerrar.
	public void cerrarAccion(ActionEvent e) { 
		if (marco.getEnvioRemoto())
			marco.enviarEventoRemoto(e, 4,
				"cerrarAccion", "", "", "", false);
		// Closes without touching the language.
		dispose(); 
	}
	
	// Función que recibe un evento y lo ejecuta.
	public void seleccionRemotaEvento(Evento evento) {
		// The tab and combo indexes arrive as text and must parse as integers, otherwise
		// NumberFormatException.
		if (evento.getTipoMetodo().compareTo("tabbeAction") == 0)
			jTabbedPane1.setSelectedIndex(Integer.parseInt(evento.getTexto()));
		// El idioma elegido llega igual, como texto, para que Aceptar aplique ese.
		if (evento.getTipoMetodo().compareTo("comboAccion") == 0)
			jComboBox.setSelectedIndex(Integer.parseInt(evento.getTexto()));
		if (evento.getTipoMetodo().compareTo("botonAceptarAccion") == 0)
			botonAceptarAccion(evento.getActionEvent());
		if (evento.getTipoMetodo().compareTo("cerrarAccion") == 0)
			cerrarAccion(evento.getActionEvent());
		if (evento.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0)
			llamarProcessWindowEvent(evento.getWindowEvent());
	}
	
	// Procesamiento de Eventos.
	@Override
	protected void processWindowEvent (WindowEvent e) {
		super.processWindowEvent (e);
		// Unlike the other dialogs, every window event is forwarded here, not only closing and
		// activation, and closing does not call marco.setDialogoNull.
		if (marco.getEnvioRemoto()) 
			marco.enviarEventoRemoto(e, 5, "llamarProcessWindowEvent",
				"", "", "", false);
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			// A replayed activation can arrive without the window being active, in which case it
			// is made visible.
			if (!isActive()) setVisible(true);
		} 	
	}
		
	// Función que llama el proceso de la ventana recibida.
	public void llamarProcessWindowEvent(WindowEvent e) {
		processWindowEvent (e);
	}
	
	// Función cuando se cambia de pestaña.
	public void tabbeAction(ChangeEvent e) {
		// The index travels as text in enviarEventoRemoto's string argument; with the single tab
		// built in jbInit it is always 0.
		String s = new String(Integer.toString(jTabbedPane1.getSelectedIndex()));
		if (marco.getEnvioRemoto())
			marco.enviarEventoRemoto(e, 6, "tabbeAction",
				s, "", "", false);
	}
}
