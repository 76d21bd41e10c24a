/*
 * Asks whether to save the current simulation before it is cleared, either for a new one (tipo 0)
 * or before opening another (tipo 1). Aceptar saves and then clears, NO clears without saving, and
 * Cancelar only closes; after clearing, tipo 1 goes on to marco.AbrirArchivo. When marco is
 * sending, each button and window event is forwarded through marco.enviarEventoRemoto under its
 * method name. On the receiving side, seleccionRemotaEvento replays those names while the dialog
 * itself is disabled. All texts come from marco's language table through the idioma array.
 */
package Entorno.Dialogos;

import Comunicaciones.Evento;

import Entorno.Marco;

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
import javax.swing.border.Border;

public class DialogoGuardarSimulacion extends JDialog {
	private static final long serialVersionUID = 7L;
	
	// Variables del dialogo.
	JPanel panel = new JPanel();
	JPanel panel1 = new JPanel();
	JButton botonAceptar = new JButton();
	JButton botonCancelar = new JButton();
	JButton botonNO = new JButton();
	JLabel jLabel = new JLabel();
	BorderLayout borderLayout = new BorderLayout();
	GridLayout gridLayout = new GridLayout(1, 3);
	Border border;
	private int tipo;
	private int numPalabras = 9;
	private int codigo = 4150;
	/**
	 * Indexes 1..numPalabras hold the texts and index 0 stays null, which is why the array is one
	 * longer than numPalabras.
	 */
	private String[] idioma = new String[numPalabras + 1];
	private Marco marco;
	/**
	 * When false, jbInit disables the Cancelar button.
	 */
	private boolean cancelar = true;
	
	// Constructor.
	// Tipo = 0  Nueva Simulación
	// Tipo = 1  Abrir Simulación
	public DialogoGuardarSimulacion(Frame frame, String titulo, boolean modal,
								    Marco marco1, boolean cancelable, int tipo) {
		super(frame, titulo, modal);
		this.tipo = tipo;
		marco = marco1;
		idioma();
		cancelar = cancelable;
		// On the receiving side, user input to the dialog is blocked, so its buttons run only
		// through seleccionRemotaEvento.
		if (marco.getReciboRemoto()) {
			this.setEnabled(false);
		}
		try {
			// idioma() must already have run, because jbInit reads the button and label texts from
			// the array.
			jbInit();
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Función que obtiene en que idioma esta la aplicación.
	public void idioma() {
		// Fetches keys codigo + i, so with codigo 4150 and numPalabras 9 it loads keys "4151"
		// through "4159" into idioma[1]..idioma[9].
		for (int i = 1; i < numPalabras + 1; i ++) {
			idioma[i] =  new String(marco.getLengua().getTexto(Integer.toString(codigo + i)));
		}
	}
	
	// Constructor.
	public DialogoGuardarSimulacion(Marco marco1, String title, boolean cancelable,
			                        boolean modal, int tipo) {
		// The argument order differs from the other constructor: cancelable (Cancel enabled) comes before
		// modal. The dialog has no owner frame.
		this(null, title, modal, marco1, cancelable, tipo);
	}

	// Inicializacion de componentes.
	void jbInit() throws Exception {
		panel.setPreferredSize(new Dimension(270, 100));
		border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.setLayout(borderLayout);
		jLabel.setText(idioma[1]);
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
		botonNO.setMaximumSize(new Dimension(85, 25));
		botonNO.setMinimumSize(new Dimension(85, 25));
		botonNO.setText(idioma[4]);
		botonNO.setPreferredSize(new Dimension(85, 25));
		botonNO.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonNOAccion(e);
			}
		});
			
		getContentPane().add(panel);
		panel.setBorder(border);
		panel.add(jLabel, BorderLayout.CENTER);
		panel.add(panel1, BorderLayout.SOUTH);
		panel1.setLayout(gridLayout);
		
		// The one-row GridLayout gives the three buttons equal cells, left to right Aceptar, NO,
		// Cancelar.
		panel1.add(botonAceptar, null);
		panel1.add(botonNO, null);
		panel1.add(botonCancelar, null);
		if (cancelar == false) botonCancelar.setEnabled(false);
	}
	
	// botonAceptar.
	void botonAceptarAccion(ActionEvent e) {
		// Forwarded first so the receiving side replays the same choice; this is the only
		// forwarded call in this dialog that passes true as the last argument.
		if (marco.getEnvioRemoto()) 
			marco.enviarEventoRemoto(e, 4, 
				"botonAceptarAccion", 
				"DialogoGuardarSimulacion", "","", true);
		this.dispose();
		// There are three save paths. The receiving side names the simulation with idioma[5] and
		// saves through archivoGuardarAccion. The sending side shows an information dialog with
		// idioma[6] as message and idioma[7] as title instead of saving. A local session saves
		// through GuardarArchivo. The first two always fall through to the clearing below.
		if (marco.getReciboRemoto()) {
			marco.EstablecerNombreSimulacion (idioma[5]);
			marco.archivoGuardarAccion(e);
		} else {
			if (marco.getEnvioRemoto()) {
				marco.setDialogoInformacion(new DialogoInformacion(marco,
					idioma[6], idioma[7]));
				marco.getDialogoInformacion().setVisible(true);
			} else {
				marco.GuardarArchivo();
				// Si no se guardo (se cancelo el selector o se rechazo) no se borra nada.
				if (marco.comprobarGuardar())
					return;
			}
		}         
		// Clearing resets the name to idioma[8], empties the palette and marks it unmodified,
		// zeroes the initial component count, removes every component and closes the other
		// dialogs; botonNOAccion repeats these steps.
		marco.EstablecerNombreSimulacion(idioma[8]);
		marco.obtenerPaleta().removeAll();
		marco.obtenerPaleta().establecerModificado(false);
		marco.setNumComponentesInicial(0);
		marco.contenedorComponentes.EliminarTodosComponentes();
		marco.cerrarDialogosAccion();
		marco.repaint();
		// With tipo 1 the workspace is cleared first, so the file chooser opens over an empty
		// simulation.
		if (tipo == 1) marco.AbrirArchivo();
	}
	
	// BotonNO.
	void botonNOAccion(ActionEvent e) { 
		if (marco.getEnvioRemoto()) {
			marco.enviarEventoRemoto(e, 4, 
					"botonNOAccion", 
					"DialogoGuardarSimulacion", "","", false);
		}
		// Same clearing as after a save, but without saving, and the dialog is disposed only after
		// the clearing.
		marco.obtenerPaleta().removeAll();
		marco.obtenerPaleta().establecerModificado (false); 
		marco.setNumComponentesInicial(0);
		marco.contenedorComponentes.EliminarTodosComponentes();
		marco.EstablecerNombreSimulacion(idioma[8]);
		marco.cerrarDialogosAccion();   
		marco.repaint();
		this.dispose();
		if (tipo == 1) marco.AbrirArchivo();
	}
	
	// botonCancelar.
	void botonCancelarAccion (ActionEvent e) { 
		// Cancel leaves the simulation untouched.
		if (marco.getEnvioRemoto()) 
			marco.enviarEventoRemoto(e, 4, 
					"botonCancelarAccion", 
					"DialogoGuardarSimulacion", "","", false);
		dispose(); 
	}
		
	// Funcion que recibe un evento y la ejecuta.
	public void seleccionRemotaEvento(Evento evento) {
		// Names must match the strings given to enviarEventoRemoto; an unknown name does nothing.
		if (evento.getTipoMetodo().compareTo("botonAceptarAccion") == 0)
			botonAceptarAccion(evento.getActionEvent());
		if (evento.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0)
			llamarProcessWindowEvent(evento.getWindowEvent());
		if (evento.getTipoMetodo().compareTo("botonNOAccion") == 0)
			botonNOAccion(evento.getActionEvent());
		if (evento.getTipoMetodo().compareTo("botonCancelarAccion") == 0)
			botonCancelarAccion(evento.getActionEvent());
	}
	
	// Procesamiento de Eventos.
	@Override
	protected void processWindowEvent (WindowEvent e) {
		super.processWindowEvent (e);
		
		// Si se cerro el dialogo.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			marco.setDialogoNull();
			if (marco.getEnvioRemoto())
				marco.enviarEventoRemoto(e, 5, "llamarProcessWindowEvent",
					"DialogoGuardarSimulacion", "", "" , false);
		}
		
		// Si se enfocó el dialogo.
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			if (marco.getEnvioRemoto())
				marco.enviarEventoRemoto(e, 5, "llamarProcessWindowEvent",
					"DialogoGuardarSimulacion", "", "" , false);
			// A replayed activation can arrive without the window being active, in which case it
			// is made visible.
			if (! isActive()) setVisible(true); 
		}
	}
		
	// Función que llama al proceso de la ventana enviada.
	public void llamarProcessWindowEvent(WindowEvent e) {
		// Public entry for replay, since processWindowEvent is protected.
		processWindowEvent (e);  
	}
}
