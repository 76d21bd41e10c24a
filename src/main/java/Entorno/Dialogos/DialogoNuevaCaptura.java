/*
 * Dialog that asks for the name under which an oscilloscope graph is captured and gives it to the
 * Osciloscopio. The image that receives the name depends on the view selected in the properties
 * dialog's combo box. When the oscilloscope is sending remotely, each button also forwards an
 * event through the properties dialog, and on the receiving side seleccionRemotaEvento replays it
 * by method name. Every exit clears the properties dialog's reference to this one through
 * setNuevaCapturaNull.
 */
package Entorno.Dialogos;

import Componentes.Osciloscopio;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Dialogo que pide el nombre de la imagen con que se captura la grafica del osciloscopio.
 */
public class DialogoNuevaCaptura extends CuadroDialogo {
	private static final long serialVersionUID = 1L;

	JPanel panel = new JPanel();
	JPanel panel1 = new JPanel();
	JButton botonAceptar = new JButton();
	JButton botonCancelar = new JButton();
	JLabel jLabel = new JLabel();
	JTextField nombre = new JTextField();
	BorderLayout borderLayout = new BorderLayout();
	GridLayout gridLayout = new GridLayout(1, 2);
	Border border;
	private Osciloscopio osciloscopio;
	private DialogoPropiedadesOsciloscopio dialogo;
	private Marco marco;
	/**
	 * The texts use the keys 413101 to 413103, kept in idioma[1] to idioma[3]; index 0 is unused.
	 */
	private int numPalabras = 3;
	private int codigo = 413100;
	private String idioma[] = new String[numPalabras + 1];

	public void idioma() {
		for (int i = 1; i < numPalabras + 1; i++) {
			idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo + i)));
		}
	}

	public DialogoNuevaCaptura(Osciloscopio osciloscopio, DialogoPropiedadesOsciloscopio dialogo, boolean modal, String titulo) {
		super((Frame) null, titulo, modal);
		this.osciloscopio = osciloscopio;
		this.dialogo = dialogo;
		// The dialog has no owner frame, so Marco is taken from the oscilloscope. idioma() needs
		// it, so this assignment must come first.
		marco = osciloscopio.obtenerMarco();
		idioma();
		// En el lado que recibe el dialogo esta deshabilitado, y solo lo mueven los eventos remotos.
		if (marco.getReciboRemoto()) {
			this.setEnabled(false);
		}
		try {
			jbInit();
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		panel.setPreferredSize(new Dimension(270, 100));
		border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.setLayout(borderLayout);
		jLabel.setText(idioma[1]);
		botonAceptar.setPreferredSize(new Dimension(85, 25));
		botonAceptar.setText(idioma[2]);
		botonAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonAceptarAccion(e);
			}
		});
		botonCancelar.setPreferredSize(new Dimension(85, 25));
		botonCancelar.setText(idioma[3]);
		botonCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonCancelarAccion(e);
			}
		});
		getContentPane().add(panel);
		panel.setBorder(border);
		panel.add(jLabel, BorderLayout.NORTH);
		panel.add(nombre, BorderLayout.CENTER);
		panel.add(panel1, BorderLayout.SOUTH);
		// GridLayout(1, 2) puts the two buttons side by side with equal widths.
		panel1.setLayout(gridLayout);
		panel1.add(botonAceptar, null);
		panel1.add(botonCancelar, null);
	}

	void botonAceptarAccion(ActionEvent e) {
		// El campo texto lleva el evento a este dialogo. El nombre va como argumento corteIzquierdo,
		// que el receptor lee con getCorte.
		if (osciloscopio.getEnvioRemoto()) {
			dialogo.enviarEventoRemoto(e, 4, "botonAceptarAccion", "DialogoNuevaCaptura", nombre.getText(), "", "");
		}
		// El indice 0 es la vista de frecuencia, cuya imagen es la segunda.
		if (dialogo.jComboBox.getSelectedIndex() == 0) {
			osciloscopio.EstablecerNombreImagen2(nombre.getText());
		} else {
			osciloscopio.EstablecerNombreImagen(nombre.getText());
		}
		// The reference is cleared only after the name has been stored in the oscilloscope.
		dialogo.setNuevaCapturaNull();
		dispose();
	}

	void botonCancelarAccion(ActionEvent e) {
		if (osciloscopio.getEnvioRemoto()) {
			dialogo.enviarEventoRemoto(e, 4, "botonCancelarAccion", "DialogoNuevaCaptura", "", "", "");
		}
		dialogo.setNuevaCapturaNull();
		dispose();
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Closing the window only clears the reference. Unlike Cancel, it stores no name and sends
		// no remote event.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dialogo.setNuevaCapturaNull();
		}
	}

	public void seleccionRemotaEvento(Evento evento) {
		// compareTo returning 0 means the method name matches exactly, and any other name is
		// ignored. For Accept, the name from the event is written into the field first, because
		// botonAceptarAccion reads it from there.
		if (evento.getTipoMetodo().compareTo("botonAceptarAccion") == 0) {
			nombre.setText(evento.getCorte());
			botonAceptarAccion(evento.getActionEvent());
		}
		if (evento.getTipoMetodo().compareTo("botonCancelarAccion") == 0) {
			botonCancelarAccion(evento.getActionEvent());
		}
	}
}
