/*
 * Modal dialog that asks whether to send the signal of the communications output numbered numCom
 * to the computer host that requests it. The caller's ObjetoRemoto receives 1 when Accept is
 * pressed, and 0 on Cancel or when the window is closed. The dialog is disposed after each of
 * these.
 */
package Entorno.Dialogos;

import Comunicaciones.ObjetoRemoto;

import Entorno.Marco;
import Entorno.Swing.CuadroDialogo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Dialogo que pregunta al usuario si envia la señal de un componente de comunicaciones de salida
 * al ordenador remoto que la solicita. La respuesta se deja en el objeto remoto.
 */
public class DialogoLlegadaSolicitudSenal extends CuadroDialogo {
	private static final long serialVersionUID = 1L;
	JPanel panel = new JPanel();
	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();
	JButton botonAceptar = new JButton();
	JButton botonCancelar = new JButton();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	BorderLayout borderLayout = new BorderLayout();
	Border border;
	Marco marco;
	String host;
	String usuario;
	int numCom;
	ObjetoRemoto objetoRemoto;
	/**
	 * The texts use the keys 413201 to 413206, kept in idioma[1] to idioma[6]; index 0 is unused.
	 */
	private int numPalabras = 6;
	private int codigo = 413200;
	private String idioma[] = new String[numPalabras + 1];

	/**
	 * Modal: quien lo muestra lee la respuesta del objeto remoto al volver de setVisible(true).
	 */
	public DialogoLlegadaSolicitudSenal(Marco marco, String titulo, String host, String usuario, int numCom, ObjetoRemoto objetoRemoto) {
		super(marco, titulo, true);
		this.marco = marco;
		this.host = host;
		this.usuario = usuario;
		this.numCom = numCom;
		this.objetoRemoto = objetoRemoto;
		// idioma() fills the array that jbInit reads, so it must come first. An exception from
		// jbInit is printed and skips pack.
		idioma();
		try {
			jbInit();
			pack();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void idioma() {
		for (int i = 1; i < numPalabras + 1; i++)
			idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo + i)));
	}

	void jbInit() throws Exception {
		panel.setPreferredSize(new Dimension(400, 140));
		border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
			BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.setLayout(borderLayout);
		jLabel1.setText(idioma[1] + host);
		jLabel2.setText(idioma[2] + usuario);
		// numCom is appended straight after idioma[3], so component 7 shows as that text followed
		// by 7.
		jLabel3.setText(idioma[3] + numCom);
		jLabel4.setText(idioma[4]);
		botonAceptar.setPreferredSize(new Dimension(85, 25));
		botonAceptar.setText(idioma[5]);
		botonAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonAceptarAccion(e);
			}
		});
		botonCancelar.setPreferredSize(new Dimension(85, 25));
		botonCancelar.setText(idioma[6]);
		botonCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonCancelarAccion(e);
			}
		});
		getContentPane().add(panel);
		panel.setBorder(border);
		panel.add(panel2, BorderLayout.CENTER);
		panel.add(panel1, BorderLayout.SOUTH);
		// Four rows in the order added: the host, user and number labels, then jLabel4.
		panel2.setLayout(new GridLayout(4, 1));
		panel2.add(jLabel1);
		panel2.add(jLabel2);
		panel2.add(jLabel3);
		panel2.add(jLabel4);
		panel1.add(botonAceptar, null);
		panel1.add(botonCancelar, null);
	}

	void botonAceptarAccion(ActionEvent e) {
		// 1 is the only answer other than the 0 set by Cancel and by closing the window.
		objetoRemoto.setReturnDialogo(1);
		dispose();
	}

	void botonCancelarAccion(ActionEvent e) {
		objetoRemoto.setReturnDialogo(0);
		dispose();
	}

	/**
	 * Cerrar la ventana equivale a Cancelar.
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		// The 0 answer and dispose come from inside the closing event, after super has handled it.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			botonCancelarAccion(new ActionEvent(this, 1, "nada"));
	}
}
