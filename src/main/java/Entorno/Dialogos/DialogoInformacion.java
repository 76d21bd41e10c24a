/*
 * Shows a modal, screen-centred message with a single Aceptar button. Aceptar and closing the
 * window both clear marco's dialog reference through setDialogoNull. When marco is sending, the
 * action is forwarded through enviarEventoRemoto so that seleccionRemotaEvento can replay it on
 * the receiving side. There the button is disabled and the window undecorated, so the local user
 * has neither the button nor a title bar.
 */
package Entorno.Dialogos;

import Comunicaciones.Evento;

import Entorno.Marco;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

// Cuadro de informacion con un boton para cerrar.
public class DialogoInformacion extends JDialog {
	private static final long serialVersionUID = 8L;
	
	// Variables.
	JPanel panel = new JPanel();
	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel(); 
	JPanel panel3 = new JPanel();
	JPanel panel4 = new JPanel();
	JPanel panel5 = new JPanel();
	JButton botonAceptar = new JButton();
	JLabel jLabel = new JLabel();
	BorderLayout borderLayout = new BorderLayout();
	GridLayout gridLayout = new GridLayout(1, 5);
	Border border;
	private String texto;
	private Marco marco;
	private int numPalabras = 1;
	private int codigo = 4170;
	/**
	 * Only idioma[1], loaded from key "4171", is used, as the button text.
	 */
	private String[] idioma = new String[numPalabras + 1];
	
	// Constructor.
	private DialogoInformacion(Marco marco1, String titulo, boolean modal, String mensaje) {
		// marco is passed as the owner window, so the dialog belongs to the application frame.
		super(marco1, titulo, modal);
		marco = marco1;
		idioma();
		texto = new String(mensaje);
		if (marco.getReciboRemoto()) {
			botonAceptar.setEnabled(false);
			// Swing allows setUndecorated only before the window is displayable, hence the check.
			if(!isDisplayable()) setUndecorated(true);
		}
		try {
			jbInit();
			// pack must run before the centring below, which reads the packed size through
			// getSize.
			pack();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		//Centrar la ventana en la pantalla.
		Dimension pantallaSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		// Clamping keeps the offsets from going negative; for example, a 1920x1080 screen and a
		// 520x140 dialog give location (700, 470).
		if(frameSize.height > pantallaSize.height) 
			frameSize.height = pantallaSize.height;
		if(frameSize.width > pantallaSize.width) 
			frameSize.width = pantallaSize.width;
		this.setLocation((pantallaSize.width - frameSize.width) / 2, 
						 (pantallaSize.height - frameSize.height) / 2);
	}
	
	// Función que obtiene en que idioma se esta trabajando.
	public void idioma() {
		for (int i = 1; i < numPalabras + 1; i ++) 
			idioma[i] = new String (marco.getLengua().getTexto(Integer.toString(codigo + i)));
	}
	
	// Constructor.
	public DialogoInformacion(Marco marco1, String mensaje, String titulo) {
		// Reorders the arguments for the private constructor: here the message comes before the
		// title.
		this(marco1, titulo, true, mensaje);
	}

	// Inicializar componentes.
	void jbInit() throws Exception {
		panel.setPreferredSize(new Dimension (500, 100));
		border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.setLayout(borderLayout);
		jLabel.setText(texto);
		jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		// Configuración del boton.
		botonAceptar.setMaximumSize(new Dimension(85, 25));
		botonAceptar.setMinimumSize(new Dimension(85, 25));
		botonAceptar.setPreferredSize(new Dimension(85, 25));
		botonAceptar.setText(idioma[1]);
		botonAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonAceptarAccion(e);
			}
		});
		
		// Agregacion de componentes.
		getContentPane().add(panel);
		panel.setBorder(border);
		panel.add(jLabel, BorderLayout.CENTER);
		panel.add(panel1, BorderLayout.SOUTH);
		panel1.setLayout(gridLayout);
		// The five-cell row places empty panels on both sides, so the button sits in the middle
		// cell.
		panel1.add(panel2, null);
		panel1.add(panel3, null);
		panel1.add(botonAceptar, null); 
		panel1.add(panel4, null);
		panel1.add(panel5, null);
	} 
	
	// Botón aceptar.
	void botonAceptarAccion(ActionEvent e) {
		if (marco.getEnvioRemoto())
			marco.enviarEventoRemoto(e, 4, 
				"botonAceptarAccion", "DialogoInformacion", "", "", false);
		marco.setDialogoNull();
		dispose();  
	}
		
	// Función que recibe un evento y lo ejecuta.
	public void seleccionRemotaEvento(Evento evento) {
		if (evento.getTipoMetodo().compareTo("botonAceptarAccion") == 0) 
			botonAceptarAccion(evento.getActionEvent());
		if (evento.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0)
			llamarProcessWindowEvent(evento.getWindowEvent());
	}
	
	// Procesamiento de Eventos.
	@Override
	protected void processWindowEvent (WindowEvent e) {
		super.processWindowEvent (e);
		// Forwards the close before clearing marco's reference; the activation case below also
		// forwards, and re-shows the window if it is not active.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) { 
			if (marco.getEnvioRemoto())
				marco.enviarEventoRemoto(e, 5, "llamarProcessWindowEvent",
					"DialogoInformacion", "", "", false);
			marco.setDialogoNull();
		}
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			if (marco.getEnvioRemoto())
				marco.enviarEventoRemoto(e, 5,
					"llamarProcessWindowEvent", 
					"DialogoInformacion", "", "", false);
			if (! isActive()) setVisible(true);  
		}
	}
	
	// Función que llama al proceso de la ventana enviada.
	public void llamarProcessWindowEvent(WindowEvent e) {
		// Public entry for replay, since processWindowEvent is protected.
		processWindowEvent (e); 
	}
}
