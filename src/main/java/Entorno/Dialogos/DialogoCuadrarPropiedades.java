/*
 * Offers four ways to round a simulation's sample count to a power of two, holding either the
 * period or the total time fixed, and writes the chosen pair back to Marco. jbInit lays out a
 * 5-by-4 grid whose first column, below the header row, holds four grouped checkboxes, with labels
 * in the other cells; cuadrarPropiedades fills in the derived values. Each local action is also
 * sent through Marco when remote sending is on, and seleccionRemotaEvento replays received ones.
 * The whole dialog is disabled while Marco is receiving remotely.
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class DialogoCuadrarPropiedades extends JDialog 
{
	private static final long serialVersionUID = 34L;
	JPanel panel = new JPanel();
	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();
	JButton botonAceptar = new JButton();
	/**
	 * One label per grid cell; those at 4, 8, 12 and 16 are created but never shown, because
	 * checkboxes take their cells.
	 */
	JLabel[] jLabel =new JLabel[20];
	Border border;
	JCheckBox[] jCheckBoxes = new JCheckBox[4];
	ButtonGroup bGroup = new ButtonGroup();
	Marco marco;
	
	private int numPalabras = 6;
	private int codigo = 4140;
	private String[] idioma = new String[numPalabras + 1];
	
	double tiempo;
	double periodo;

	//Construct the dialog
	public DialogoCuadrarPropiedades(Frame frame, String title, boolean modal, double tiempo, double periodo)
	{
		super(frame, title, modal);
		// The owner frame must be the Marco, and it is assigned before idioma, which reads its
		// language texts.
		marco=(Marco)frame;
		idioma();
		
		this.tiempo = tiempo;
		this.periodo = periodo;
	
		try
		{
			jbInit();
			// While Marco receives remote events, the dialog ignores local input and is driven
			// through seleccionRemotaEvento.
			if (marco.getReciboRemoto()) setEnabled(false);
			pack();
		}
		catch(Exception e) 
		{
			e.printStackTrace(); 
		}
	}

	public void idioma()
	{
		for(int i=1; i< numPalabras +1 ; i++)
			idioma[i]= new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));
	}
	
	//Component initialization
	void jbInit() throws Exception
	{
		border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),
				BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.getContentPane().add(panel);
		panel.setPreferredSize(new Dimension(310, 200));
		panel.setBorder(border);
		panel.add(panel1, BorderLayout.CENTER);  	
		panel1.setLayout(new GridLayout(5,4));
	
		
		for(int i=0; i< 20; i++)
		{
			jLabel[i] = new JLabel();
			// Cells 4, 8, 12 and 16 start rows 1 to 4, so they get checkboxes 0 to 3 (i/4-1); the
			// button group keeps a single one selected.
			if (i%4 == 0 && i!=0)
			{
				jCheckBoxes[i/4-1]= new JCheckBox();
				panel1.add(jCheckBoxes[i/4-1]);
				bGroup.add(jCheckBoxes[i/4-1]);
				jCheckBoxes[i/4-1].setHorizontalAlignment(SwingConstants.RIGHT);
			}
			else panel1.add(jLabel[i]);
			jLabel[i].setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel[i].setPreferredSize(new Dimension(75, 25));
		}
		for(int i=0; i< 4; i++)
		{
			jCheckBoxes[i].addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
				{
					clickSobreCheckBox(e);
				}
			});
			jCheckBoxes[i].addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					this_keyPressed(e);
				}
			});
		}
		jCheckBoxes[0].setSelected(true);
		jLabel[1].setText(idioma[1]);
		jLabel[2].setText(idioma[2]);
		jLabel[3].setText(idioma[3]);
		// Columns 1 to 3 hold time, period and sample count; rows 1 and 2 keep the given period,
		// rows 3 and 4 keep the given time, and cuadrarPropiedades fills the rest.
		jLabel[6].setText(Double.toString(periodo));
		jLabel[10].setText(Double.toString(periodo));
		jLabel[13].setText(Double.toString(tiempo));
		jLabel[17].setText(Double.toString(tiempo));
		panel.add(panel2, BorderLayout.SOUTH);
		panel2.add(botonAceptar);
		botonAceptar.setMaximumSize(new Dimension(85, 25));
		botonAceptar.setMinimumSize(new Dimension(85, 25));
		botonAceptar.setPreferredSize(new Dimension(85, 25));
		botonAceptar.setText(idioma[4]);
		botonAceptar.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				botonAceptarAccion(e);
			}
		});
		
		// Runs during construction, so the warning for too few samples appears before the dialog
		// is packed.
		cuadrarPropiedades();

	}

	void botonAceptarAccion(ActionEvent ae)
	{
		if (marco.getEnvioRemoto())
			marco.enviarEventoRemoto(ae,4,"botonAceptarAccion","DialogoPropiedadesSimulacion","DialogoCuadrarPropiedades","",false);

		// fila de la casilla seleccionada.
		int i = 0;
		// Empty loop body: i stops at the selected checkbox, then i++ turns it into its grid row;
		// checkbox 1 gives row 2, so time comes from jLabel[9] and period from jLabel[10].
		for(i=0; i<4 && !jCheckBoxes[i].isSelected(); i++); i++;
		
		marco.setPeriodo(Double.parseDouble(jLabel[i*4+2].getText()));
		marco.setTiempo(Double.parseDouble(jLabel[i*4+1].getText()));
		
		marco.actualizarPropiedades();
		this.dispose();
		// Marco's reference to the dialog is cleared only after disposal.
		marco.setDialogoNull();
	}

	private void cuadrarPropiedades()
	{
		// The loop doubles factor until 2*factor reaches quotient, leaving power as the smallest
		// power of two, at least 2, not below quotient: for 100 it stops at 128.
		int quotient, power = 0, notyetpower = 1, factor = 1;
		
		// Truncated ratio of time to period; tiempo 100 and periodo 1 give 100.
		quotient =(int)(tiempo/periodo);
		
		//obtenemos el numero maximo de muestras de manera que sea potencia de 2
		while( notyetpower == 1)
		{
			if(quotient <= 2*factor)
				notyetpower = 0;
			
			power = 2*factor;
			factor = 2*factor;
		}
		
		//obtenemos la mitad y la cuarta parte
		int mitad = power/2;
		// With power 128, mitad is 64 and cuarta 32, so rows 1 and 3 offer mitad*2 = 128 samples
		// and rows 2 and 4 offer cuarta*2 = 64.
		int cuarta = mitad/2;	
		
		// cuarta exceeds 1 only when power is 8 or more, that is when quotient is above 4;
		// otherwise Accept is disabled and an information dialog is shown.
		if (cuarta > 1)
		{
			jLabel[7].setText(Integer.toString(mitad*2));
			jLabel[11].setText(Integer.toString(cuarta*2));
			jLabel[15].setText(Integer.toString(mitad*2));
			jLabel[19].setText(Integer.toString(cuarta*2));
			// N samples span N-1 periods: with periodo 1 rows 2 and 1 get times 63.0 and 127.0,
			// and with tiempo 100 rows 4 and 3 get periods 100/63 and 100/127.
			jLabel[9].setText(Float.toString((float)((cuarta*2-1)*periodo)));
			jLabel[5].setText(Float.toString((float)((mitad*2-1)*periodo)));
			jLabel[18].setText(Float.toString((float)(tiempo/(cuarta*2-1))));
			jLabel[14].setText(Float.toString((float)(tiempo/(mitad*2-1))));
		}
		else 
		{
			botonAceptar.setEnabled(false);
			marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[5],idioma[6]));
			marco.getDialogoInformacion().setVisible(true);
		}
	}

	/**
	 * Replays a received action by method name; the checkbox case selects the box directly instead
	 * of calling clickSobreCheckBox, so nothing is sent again.
	 */
	public void seleccionRemotaEvento(Evento e)
	{
		if (e.getTipoMetodo().compareTo("botonAceptarAccion") == 0)
			botonAceptarAccion(e.getActionEvent());
		
		if (e.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0)
			llamarProcessWindowEvent(e.getWindowEvent());
		
		if (e.getTipoMetodo().compareTo("clickSobreCheckBox") == 0)
			jCheckBoxes[Integer.parseInt(e.getCorteIzquierdo())].setSelected(true);
	}
	
	protected void processWindowEvent(WindowEvent e)
	{
		// Default handling runs first; closing then clears Marco's reference, and both closing and
		// activation are forwarded when remote sending is on.
		super.processWindowEvent(e);
		
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			marco.setDialogoNull();
			
			if (marco.getEnvioRemoto())
				marco.enviarEventoRemoto(e,5,"llamarProcessWindowEvent","DialogoPropiedadesSimulacion","DialogoCuadrarPropiedades","",false);
		}
		
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED)
		{
			if (marco.getEnvioRemoto())
				marco.enviarEventoRemoto(e,5,"llamarProcessWindowEvent","DialogoPropiedadesSimulacion","DialogoCuadrarPropiedades","",false);
			
			if (!this.isActive())
				this.setVisible(true);
		}
	}
	
	
	/**
	 * Public entry so received window events can be run through the protected processWindowEvent.
	 */
	public void llamarProcessWindowEvent(WindowEvent e)
	{
		this.processWindowEvent(e);
	}

	
	void clickSobreCheckBox(ActionEvent ae) 
	{
		// The ActionEvent is not inspected: the clicked box is found as the one holding focus, and
		// its index is sent as text.
		for(int i=0; i< 4; i++)
		{
			if (jCheckBoxes[i].hasFocus())
			{
				if (marco.getEnvioRemoto())
					marco.enviarEventoRemoto(ae,4,"clickSobreCheckBox","DialogoPropiedadesSimulacion","DialogoCuadrarPropiedades",Integer.toString(i),false);
					
				jCheckBoxes[i].setSelected(true);
			}
		}
	}

	/**
	 * Any key pressed on a checkbox acts as a click on the focused box.
	 */
	public void this_keyPressed(KeyEvent e)
	{
		clickSobreCheckBox(null);
	}

}
