/*
 * Edits the simulation time and sampling period held by the Marco frame, and on accept passes both
 * values to a DialogoCuadrarPropiedades dialog centred over this one. The fields are filled from
 * marco.getTiempo and marco.getPeriodo in jbInit. Remote forwarding goes through
 * marco.enviarEventoRemoto, with the two field texts carried in the event's corte and
 * corteIzquierdo values. seleccionRemotaEvento writes them back into the fields before replaying,
 * and it routes events whose corte names DialogoCuadrarPropiedades to the child dialog.
 */
package Entorno.Dialogos;

import Comunicaciones.Evento;

import Entorno.Marco;
import Entorno.Swing.CampoDouble;
import Entorno.Swing.CuadroDialogo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class DialogoPropiedadesSimulacion extends CuadroDialogo {
	private static final long serialVersionUID = 9L;

	JPanel panel = new JPanel();
	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();
	JPanel panel3 = new JPanel();
	JPanel panel6 = new JPanel();

	JButton botonAceptar = new JButton();
	JButton botonCancelar = new JButton();
	CampoDouble tiempo = new CampoDouble();
	CampoDouble intervalo = new CampoDouble();

	JLabel jLabelTiempo = new JLabel();
	JLabel jLabelIntervalo = new JLabel();
	JLabel label1 = new JLabel();
	JLabel label2 = new JLabel();
	BorderLayout borderLayout = new BorderLayout();
	GridLayout gridLayout = new GridLayout(2, 2);
	GridLayout gridLayout1 = new GridLayout(1, 2);
	Border border;
	Marco marco;
	private DialogoCuadrarPropiedades dialogoCuadrarPropiedades;
	/**
	 * The texts use keys 412501 to 412506, and text 3 labels both value fields.
	 */
	private int numPalabras = 6;
	private int codigo = 412500;
	private String[] idioma = new String[numPalabras + 1];

	public void idioma() {
		for (int i = 1; i < numPalabras + 1; i++) {
			idioma[i] = new String(marco.getLengua().getTexto(
					Integer.toString(codigo + i)));
		}
	}

	public DialogoPropiedadesSimulacion(Frame frame, String title,
			boolean modal) {
		super(frame, title, modal);
		// The owner frame must be a Marco, otherwise this cast throws ClassCastException.
		marco = (Marco) frame;
		idioma();
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// On a receiving peer the dialog is disabled, so only replayed events change it.
		if (marco.getReciboRemoto()) {
			setEnabled(false);
		}
	}

	void jbInit() throws Exception {
		border = BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(134, 134, 134)),
				BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.getContentPane().add(panel);
		jLabelTiempo.setText(idioma[1]);
		jLabelIntervalo.setText(idioma[2]);
		label1.setText(idioma[3]);
		label2.setText(idioma[3]);
		panel.setPreferredSize(new Dimension(300, 90));
		panel.setBorder(border);
		panel.setLayout(borderLayout);
		panel.add(panel1, java.awt.BorderLayout.CENTER);
		panel1.setLayout(gridLayout);
		panel1.add(jLabelTiempo);
		panel1.add(panel2);
		panel2.setLayout(gridLayout1);
		panel2.add(tiempo);
		panel2.add(label1);
		panel1.add(jLabelIntervalo);
		panel1.add(panel6);
		// panel1 is a 2 by 2 grid: its rows are the time label and the time field, then the
		// interval label and the interval field.
		panel1.add(panel3);
		panel3.setLayout(gridLayout1);
		panel3.add(intervalo);
		panel3.add(label2);

		// Adding panel6 here takes it out of panel1, so the buttons end up only at the bottom.
		panel.add(panel6, java.awt.BorderLayout.SOUTH);
		panel6.add(botonAceptar);
		panel6.add(botonCancelar);

		tiempo.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				this_keyPressed(e);
			}
		});

		intervalo.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				this_keyPressed(e);
			}
		});

		// inicializar
		String texto = new String("");
		// The value is shown in Double's text form; for example, 10 becomes "10.0".
		texto = new Double(marco.getTiempo()).toString();
		tiempo.setText(texto);
		texto = new Double(marco.getPeriodo()).toString();
		intervalo.setText(texto);

		botonAceptar.setMaximumSize(new Dimension(85, 25));
		botonAceptar.setMinimumSize(new Dimension(85, 25));
		botonAceptar.setPreferredSize(new Dimension(85, 25));
		botonAceptar.setText(idioma[4]);
		botonAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonAceptarAccion(e);
			}
		});

		botonCancelar.setMaximumSize(new Dimension(85, 25));
		botonCancelar.setMinimumSize(new Dimension(85, 25));
		botonCancelar.setText(idioma[5]);
		botonCancelar.setPreferredSize(new Dimension(85, 25));
		botonCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonCancelarAccion(e);
			}
		});
	}

	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		// On closing, the frame's reference to this dialog is cleared before the close is
		// forwarded.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			marco.setDialogoNull();
			if (marco.getEnvioRemoto()) {
				marco.enviarEventoRemoto(e, 5, "llamarProcessWindowEvent",
						"DialogoPropiedadesSimulacion", "", "", false);
			}
		}

		// Activations are also forwarded, and an activation that arrives while the dialog is not
		// active makes it visible again.
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			if (marco.getEnvioRemoto()) {
				marco.enviarEventoRemoto(e, 5, "llamarProcessWindowEvent",
						"DialogoPropiedadesSimulacion", "", "", false);
			}
			if (!isActive()) {
				setVisible(true);
			}
		}
	}

	public void llamarProcessWindowEvent(WindowEvent e) {
		processWindowEvent(e);
	}

	void botonAceptarAccion(ActionEvent e) {
		if (marco.getEnvioRemoto()) {
			marco.enviarEventoRemoto(e, 4, "botonAceptarAccion",
					"DialogoPropiedadesSimulacion", tiempo.ObtenerTexto(),
					intervalo.ObtenerTexto(), true);
		}
		// The dialog is disposed before the child opens; its size and location are still read
		// below to centre the child.
		dispose();

		boolean flagEditar = true;
		// On a receiving peer the child dialog opens with editing turned off.
		if (marco.getReciboRemoto()) {
			flagEditar = false;
		}
		DialogoCuadrarPropiedades pp = new DialogoCuadrarPropiedades(marco,
				idioma[6], flagEditar, tiempo.ObtenerValor(),
				intervalo.ObtenerValor());
		Dimension d = pp.getPreferredSize();
		Dimension d1 = this.getSize();
		Point p = getLocation();
		dialogoCuadrarPropiedades = pp;
		// The child is centred over this dialog; for example, a width of 300, a child width of 200
		// and x = 100 give a child x of 150.
		pp.setLocation((d1.width - d.width) / 2 + p.x, (d1.height - d.height)
				/ 2 + p.y);
		pp.setVisible(true);

	}

	void botonCancelarAccion(ActionEvent e) {
		// Cancel clears the frame's reference first, then forwards the action, then disposes.
		marco.setDialogoNull();

		if (marco.getEnvioRemoto()) {
			marco.enviarEventoRemoto(e, 4, "botonCancelarAccion",
					"DialogoPropiedadesSimulacion", "", "", false);
		}
		dispose();
	}

	public void this_keyPressed(KeyEvent e) {
		if (marco.getEnvioRemoto()) {
			marco.enviarEventoRemoto(e, 3, "this_keyPressed",
					"DialogoPropiedadesSimulacion", tiempo.ObtenerTexto(),
					intervalo.ObtenerTexto(), false);
		}
	}

	public void seleccionRemotaEvento(Evento ev) {

		// *********************************************************************
		// cuadro Cuadrar Propiedades
		if (ev.getCorte().compareTo("DialogoCuadrarPropiedades") == 0) {
			if (dialogoCuadrarPropiedades != null) {
				dialogoCuadrarPropiedades.seleccionRemotaEvento(ev);
			}
		}
		// *********************************************************************
		// dialogo Propiedades del Simulador
		else {
			if (ev.getTipoMetodo().compareTo("botonAceptarAccion") == 0) {
				// The peer's texts are placed in the fields before accept is replayed, so the
				// child dialog gets the same values.
				tiempo.setText(ev.getCorte());
				intervalo.setText(ev.getCorteIzquierdo());
				botonAceptarAccion(ev.getActionEvent());
			}

			if (ev.getTipoMetodo().compareTo("botonCancelarAccion") == 0) {
				botonCancelarAccion(ev.getActionEvent());
			}

			if (ev.getTipoMetodo().compareTo("this_keyPressed") == 0) {
				tiempo.setText(ev.getCorte());
				intervalo.setText(ev.getCorteIzquierdo());
				// The fields are updated from the event; the replayed call forwards again only if
				// this frame is also sending.
				this_keyPressed(ev.getKeyEvent());
			}

			if (ev.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0) {
				llamarProcessWindowEvent(ev.getWindowEvent());
			}
		}
		// *********************************************************************
	}
}
