/*
 * Asks the user for a comment and sends a remote help request to the server named in the saved
 * options. The server field is filled once at build time and disabled, so the request goes to the
 * server configured when the dialog was made. Aceptar builds a Cliente on the frame, hands it with
 * the server and comment to a Hilo it starts, turns off the frame's help request option and
 * closes. Cancelar only closes. Texts come from the language table under keys 411201 to 411205 and
 * are loaded before the layout is built.
 */
package Entorno.Dialogos;

import Comunicaciones.Cliente;

import Entorno.Marco;

import Hilos.Hilo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class DialogoPedirAyudaRemota extends JDialog {
    private static final long serialVersionUID = 39L;
    JPanel    panel = new JPanel();
    JPanel    panel1 = new JPanel();
    JPanel    panel3 = new JPanel();
    JPanel    panel4 = new JPanel();
    JPanel    panel5 = new JPanel();
    JPanel    panel6 = new JPanel();
    JButton   botonAceptar = new JButton();
    JButton   botonCancelar = new JButton();

    BorderLayout borderLayout = new BorderLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    GridLayout gridLayout = new GridLayout(1,2);

    Border    border;
    Marco     marco;
    private int numPalabras = 5;
    private int codigo      = 411200;
    /**
     * Index 0 stays empty; the texts occupy 1 through numPalabras.
     */
    private String idioma[] = new String[numPalabras+1];
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JTabbedPane jTabbedPane = new JTabbedPane();
    JTextField ordenador = new JTextField();
    JTextField comentario = new JTextField();

	/**
	 * The Marco is passed on its own rather than cast from the owner, so the owner frame may be
	 * null.
	 */
	public DialogoPedirAyudaRemota(Frame frame, String titulo,boolean modal,Marco m) {
        super(frame, titulo, modal);
        marco = m;

        idioma();
        try  {
            jbInit();
            pack();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}

    public DialogoPedirAyudaRemota(String title,Marco m) {
	   // Builds the dialog with no owner frame and always modal.
	   this(null, title, true,m);
    }

    /////////////////////////////////////////////////////
    //RECOGIDA DE LAS TRADUCCIONES
    ////////////////////////////////////////////////////
    public void idioma(){
        for (int i=1;i < numPalabras+1;i++)
            this.idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));
    }

	void jbInit() throws Exception {
        panel.setPreferredSize(new Dimension(500,125));

        border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),
            BorderFactory.createEmptyBorder(5,5,5,5));
        panel.setLayout(borderLayout);

		jLabel5.setText(idioma[1]);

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
        botonCancelar.addActionListener(new ActionListener()
        {public void actionPerformed(ActionEvent e){botonCancelarAccion(e);}});

        getContentPane().add(panel);

        panel.setBorder(border);
        panel.add(panel1, BorderLayout.SOUTH);
        panel.add(jTabbedPane,  BorderLayout.CENTER);

        jTabbedPane.add(panel6,  idioma[4]);
        panel6.setLayout(borderLayout1);
        // panel3 sits on top with the server label and field side by side in a 1x2 grid; the
        // comment field fills the rest next to its label.
        panel6.add(panel3, BorderLayout.NORTH);
        panel6.add(jLabel5, BorderLayout.WEST);
        panel6.add(comentario, BorderLayout.CENTER);

        panel1.add(botonAceptar, null);
        panel1.add(botonCancelar, null);

        panel3.setLayout(gridLayout);
        panel3.add(panel4, null);
        panel3.add(panel5, null);

        panel4.add(jLabel4, null);
        panel5.add(ordenador);

		jLabel4.setText(idioma[5]);
        ordenador.setHorizontalAlignment(SwingConstants.RIGHT);
        ordenador.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 10));
        ordenador.setPreferredSize(new Dimension(130, 17));
        // Read once when the dialog is built, so a server changed later in the options dialog only
        // shows in a newly built dialog.
        ordenador.setText(marco.obtenerManejadorOpciones().obtenerServidor());
        // Disabled so the user cannot type a different target.
        ordenador.setEnabled(false);
	}

    void botonAceptarAccion(ActionEvent e) {
        // The frame's help request option is turned off right after the Hilo is started, so it
        // cannot be chosen again from this point.
        Cliente cliente = new Cliente(marco);
        Hilo hilo = new Hilo(ordenador.getText(),comentario.getText(),cliente);
        hilo.start();
        marco.setEnabledSolicitarAyuda(false);
        this.dispose();
    }
	void botonCancelarAccion(ActionEvent e) {
       // Cancel sends nothing and leaves the frame's help request option as it was.
       this.dispose();
	}

}
