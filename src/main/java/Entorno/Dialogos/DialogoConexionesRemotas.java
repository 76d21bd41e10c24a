/*
 * Shows a modal dialog that either joins a remote session picked from Marco's list of remote
 * connections (type 0) or spies on a connected computer (type 1). The constructor loads the
 * localized texts, then jbInit builds the layout and fills the combo from Marco's vectors. On
 * accept, the current file is closed, a Cliente asks the chosen computer for its state, and the
 * returned components and connections are loaded into Marco. Type 0 relies on two parallel vectors
 * in Marco, names and comments, kept aligned by index.
 */
package Entorno.Dialogos;

import Componentes.Componente;

import Comunicaciones.Cliente;
import Comunicaciones.Mensaje;

import Entorno.Marco;
import Entorno.Swing.CuadroDialogo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class DialogoConexionesRemotas extends CuadroDialogo
{
	private static final long serialVersionUID = 33L;
	JPanel panel = new JPanel();
	JPanel panel1 = new JPanel();
	JPanel panel3 = new JPanel();
	JPanel panel4 = new JPanel();
	JPanel panel5 = new JPanel();
	JPanel panel6 = new JPanel();
	JPanel panel7 = new JPanel();        
	JButton botonAceptar = new JButton();
	JButton botonCancelar = new JButton();
	BorderLayout borderLayout = new BorderLayout();
	BorderLayout borderLayout1 = new BorderLayout();
	GridLayout gridLayout = new GridLayout(1,2);
	Border border;
	
	/**
	 * idioma holds numPalabras + 1 slots so entries are indexed from 1 to numPalabras; slot 0
	 * stays null.
	 */
	private int numPalabras = 9;
	/**
	 * Text keys are codigo + i, so the nine entries come from keys 4131 to 4139.
	 */
	private int codigo = 4130;
	private String[] idioma = new String[numPalabras + 1];
 
	Marco marco;
	JLabel jLabel5 = new JLabel();
	JTabbedPane jTabbedPane = new JTabbedPane();
	JComboBox jComboBox = new JComboBox();
	JTextField comentario = new JTextField();
	
	// Diferentes tipos de dialogo.
	// 0. dialogo para unirse a los ordenadores al
	// ver el listado de conexiones con otros ordenadores.
	// 1. dialogo para espiar otro ordenador.
	//
	int tipoDialogo = 0;
	
	public DialogoConexionesRemotas(Frame frame, String title, boolean modal,  Marco marco, int tipoDialogo)
	{	
		super(frame, title, modal);
		this.marco = marco;
		// idioma must run before jbInit, which reads idioma[3] to idioma[7] for the button, tab
		// and label texts.
		idioma();
		
		// Only 0 and 1 are stored; any other value leaves the field at 0, so jbInit and the
		// handlers treat it as a join dialog.
		if (tipoDialogo == 0) this.tipoDialogo = 0;
		else if(tipoDialogo == 1) this.tipoDialogo = 1;
		
		try
		{
			jbInit();
			pack();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void idioma()
	{
		for(int i = 1; i < numPalabras + 1; i++)
		{
			idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo + i)));
		}
	}
	
	/**
	 * Convenience constructor with no owner frame, always modal.
	 */
	public DialogoConexionesRemotas(String title,  Marco marco, int tipoDialogo)
	{
		this(null, title, true,  marco, tipoDialogo);
	}
	//Component initialization
	void jbInit() throws Exception
	{
		panel.setPreferredSize(new Dimension(500, 130));
		border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),
				BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.setLayout(borderLayout);
		jComboBox.setMaximumSize(new Dimension(85, 25));
		jComboBox.setMinimumSize(new Dimension(85, 25));
		jComboBox.setPreferredSize(new Dimension(85, 25));
		jComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				comboAccion(e);
			}
		});
		botonAceptar.setMaximumSize(new Dimension(85, 25));
		botonAceptar.setMinimumSize(new Dimension(85, 25));
		botonAceptar.setPreferredSize(new Dimension(85, 25));
		botonAceptar.setText(idioma[3]);
		botonAceptar.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				botonAceptarAccion(e);
			}
		});
		botonCancelar.setMaximumSize(new Dimension(85, 25));
		botonCancelar.setMinimumSize(new Dimension(85, 25));
		botonCancelar.setText(idioma[4]);
		botonCancelar.setPreferredSize(new Dimension(85, 25));
		botonCancelar.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				botonCancelarAccion(e);
			}
		});
	
		this.getContentPane().add(panel);
		panel.setBorder(border);
		panel.add(panel1, BorderLayout.SOUTH);
		panel.add(jTabbedPane, BorderLayout.CENTER);
		jTabbedPane.add(panel6,idioma[5]);
		panel6.setLayout(borderLayout1);
		panel6.add(panel3, BorderLayout.NORTH);
		panel6.add(jLabel5, BorderLayout.WEST);
		panel6.add(comentario, BorderLayout.CENTER);
	
		panel1.add(botonAceptar, null);
		panel1.add(botonCancelar, null);    
		panel3.setLayout(gridLayout);       
		panel3.add(panel4,null);
		panel3.add(panel5,null);
		
		// A Swing component has only one parent, so adding jLabel5 here moves it out of panel6's
		// west slot into panel4.
		panel4.add(jLabel5,null);
		panel5.add(jComboBox);
		
		jLabel5.setText(idioma[6]);
		
		// Fills the combo with the connection names and shows the comment of entry 0; with no
		// entries Accept is disabled, since there is nothing to join.
		if (tipoDialogo == 0)
		{
			for(int i = 0; i < marco.getVectorConexionesRemotas().size(); i++)
				jComboBox.addItem(marco.getVectorConexionesRemotas().get(i));
			
			if (marco.getVectorConexionesRemotas().size() > 0)
				comentario.setText((String)marco.getVectorConexionesRemotasComentarios().get(0));
			else botonAceptar.setEnabled(false);
		}
		// The comment field is display only; comboAccion changes its text when the selection
		// changes.
		comentario.setEnabled(false);

		
		if (tipoDialogo == 1)
		{
			botonAceptar.setText(idioma[7]);
			
			for(int i = 0; i < marco.getVectorOrdenadoresConectados().size(); i++)
				jComboBox.addItem(marco.getVectorOrdenadoresConectados().get(i));
			
			if (marco.getVectorOrdenadoresConectados().size() == 0)
				botonAceptar.setEnabled(false);
		}
	}

	/**
	 * Joins or spies on the selected computer, then disposes the dialog on every path, including
	 * when a join gets no reply.
	 */
	void botonAceptarAccion(ActionEvent e) 
	{
		// si el dialogo es para unirse a otro ordenador.
		if (tipoDialogo == 0)
		{ 
			// si se ha seleccionado alguno en el combo.
			if (jComboBox.getSelectedItem() != null)
			{
				// archivoCerrarAccion runs before any remote component is added through
				// anadirComponentes.
				marco.archivoCerrarAccion(new ActionEvent(this, 1, "nada"),true,false);
				
				String nombre = new String((String)jComboBox.getSelectedItem());
				Cliente cliente = new Cliente(marco);
				// A null reply means the chosen computer did not answer.
				Mensaje mensaje = cliente.aceptarAyuda(nombre, true);
				
				if (mensaje != null)
				{
					marco.anadirComponentes(mensaje.getVectorCompSelec());
					marco.setVectorConexiones(mensaje.getVectorConexiones());
					marco.conectarComponentes();
					
					//se quita el nombre del vector de conexiones y el comentario.
					marco.getVectorConexionesRemotas().remove(jComboBox.getSelectedIndex());
					marco.getVectorConexionesRemotasComentarios().remove(jComboBox.getSelectedIndex());
					
					Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
					
					DialogoChat dialogoChat = new DialogoChat(idioma[8], marco, 0);
					marco.setDialogoChat(dialogoChat);
					Dimension tamanoVentana = dialogoChat.getPreferredSize();
					// Centres the chat dialog on screen: a 1920x1080 screen and a 400x300 dialog
					// place it at (760, 390).
					dialogoChat.setLocation((int)(pantalla.width - tamanoVentana.getWidth()) / 2,(int)(pantalla.height - tamanoVentana.getHeight()) / 2);
					
					dialogoChat.setVisible(true);
				}
				
				//si no hay respuesta se quita del combo de ordenadores.
				else
				{
					// Only the combo entry is removed; Marco's vectors keep the name and its
					// comment.
					jComboBox.removeItem(nombre);
				}
			}
		}
		else
		{
			// Spy mode uses whatever the combo has selected; jbInit disabled Accept when the list
			// of connected computers was empty.
			marco.archivoCerrarAccion(new ActionEvent(this, 1, "nada"),true,false);
			
			String nombre = new String((String)jComboBox.getSelectedItem());
			Cliente cliente = new Cliente(marco);
			Mensaje mensaje = cliente.espiar(nombre, true);
			
			marco.anadirComponentes(mensaje.getVectorCompSelec());
			marco.setVectorConexiones(mensaje.getVectorConexiones());
			marco.conectarComponentes();
			
			// se marca la paleta como modificada.
			marco.obtenerPaleta().establecerModificado(true);
			
			//los componentes se marcan como de recibo remoto.
			for(int i = 0; i < marco.obtenerManejadorContenedorComponentes().ObtenerTamano(); i++)
			{
				Componente componente = (Componente) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(i);
				componente.setReciboRemoto(true);			
			}
		}
		
		this.dispose();
	}

	void botonCancelarAccion(ActionEvent e) 
	{
		this.dispose();
	}

	// muestra el comentario de la conexion seleccionada.
	void comboAccion(ActionEvent e) 
	{
		if (tipoDialogo == 0)
		{
			// getSelectedIndex is -1 when nothing is selected, which the check below skips.
			int item = jComboBox.getSelectedIndex();
			
			if (item >= 0)
				comentario.setText( (String)(marco.getVectorConexionesRemotasComentarios().get(item)));
		}
	}	
}
