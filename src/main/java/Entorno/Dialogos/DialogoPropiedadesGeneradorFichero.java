package Entorno.Dialogos;

import Componentes.GeneradorFichero;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Marco;
import Entorno.Swing.CuadroDialogo;
import Entorno.Swing.Paleta;

import Hilos.Hilo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Esta clase crea un diálogo en el entorno de trabajo para los cambios simples de las propiedades
  * del GeneradorFichero.
  *
  */
public class DialogoPropiedadesGeneradorFichero extends CuadroDialogo
{
	private static final long serialVersionUID = 47L;

	JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel20 = new JPanel();
    JPanel jPanel21 = new JPanel();
    JPanel jPanel22 = new JPanel();
    JPanel jPanel23 = new JPanel();
    JPanel jPanel24 = new JPanel();
    JPanel jPanel25 = new JPanel();
    JButton botonAceptar = new JButton();
    JButton botonCancelar = new JButton();
    BorderLayout borderLayout = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    GridLayout gridLayout6 = new GridLayout(1,2);
    GridLayout gridLayout7 = new GridLayout(2,1);
    JLabel jLabel20 = new JLabel();
    JLabel jLabel21 = new JLabel();
    JLabel jLabel22 = new JLabel();
    Border border;
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JTextArea jTextArea = new JTextArea();
    JCheckBox jCheckBox1 = new JCheckBox();
    JCheckBox jCheckBox2 = new JCheckBox();
    JTextField jTextField = new JTextField();
    JButton directorioBoton = new JButton();
    JLabel jLabel = new JLabel();
    private File fichero;
    GeneradorFichero gf;
    Marco marco;

    // Para el tema de traducción de idiomas.
    private int numPalabras = 18;
    private int codigo = 411900;
    private String idioma[] = new String[numPalabras + 1];

    /**
     * Fills idioma[1..numPalabras] from text keys codigo + i, so 411901 to 411918; idioma[0] stays
     * null and is never read.
     */
    public void idioma()
    {
        for(int i = 1; i < (numPalabras + 1); i++)
            idioma[i] =  new String(marco.getLengua().getTexto(Integer.toString(codigo + i)));
    }

    /** Constructor de la clase utilizado para actualizar los cambios realizados en los parámetros del GeneradorFichero
      * en la instancia de definición del mismo.
      * @param gf, instancia del GeneradorFichero que va a ser modificado
      * @param titulo, el titulo del cuadro de diálogo
      *
      */
    public DialogoPropiedadesGeneradorFichero(GeneradorFichero gf, String titulo)
    {
        // The cast selects the Frame constructor; the dialog has no owner and is non-modal, so the
        // designer stays usable while it is open.
        super((Frame)null, titulo, false);
        this.gf = gf;
        
        // Obtengo el marco a partir del GeneradorFichero
        marco = this.gf.obtenerMarco();  
        // Must run before jbInit, which reads the translated labels from idioma[1] to idioma[10].
        idioma();
        try
        {
            // If building the interface fails, the trace is printed and the dialog is still
            // created and filled by MiInicio.
            jbInit(); 
            pack();
        }
        catch(Exception excepcion)
        {
            excepcion.printStackTrace();
        }
        // A window that receives remote events is disabled and changes only through
        // seleccionRemotaEvento.
        if(gf.obtenerMarco().getReciboRemoto() == true)
        {
            setEnabled(false);
        }
        MiInicio();
    }

    // Configuración de componente.
    void jbInit() throws Exception
    {		        
        // Creo un borde compuesto para toda la interfaz
        border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5,5,5,5));
        getContentPane().add(jPanel1);	
        jPanel1.setPreferredSize(new Dimension(400, 150));
        
        // Establezco etiquetas y disposición de componentes.  		
        jLabel.setText(idioma[1]);
        jPanel1.setBorder(border);
        jPanel1.setLayout(borderLayout);
        jPanel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
        jPanel2.add(botonAceptar, null);
        jPanel2.add(botonCancelar, null);	
        jTabbedPane1.add(jPanel3, idioma[2]);
       
        // Configuración de la primera pestaña.
        jPanel3.setLayout(new GridLayout(3, 1));        		
        jPanel3.add(jLabel, null);
        jPanel3.add(jPanel4, null);
        jPanel3.add(new JPanel(), null);
        
        jPanel4.setLayout(new BorderLayout());
        jPanel4.add(jTextField, BorderLayout.WEST);
        jPanel4.add(directorioBoton, BorderLayout.EAST);
        
        jTextField.setFont(new Font("SansSerif", Font.PLAIN, 10));
        // Placed WEST in a BorderLayout, the field keeps this preferred width of 350.
        jTextField.setPreferredSize(new Dimension(350, 10));
		
        directorioBoton.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    archivoAccion(e);
                }
            });
        directorioBoton.setPreferredSize(new Dimension(31, 21));
        directorioBoton.setIcon(new ImageIcon(marco.getArchivosPropios().getResource("Imagenes/openFile.gif")));	
		
        // Configuración de la segunda pestaña.
        jTabbedPane1.add(jPanel20, idioma[3]);
        // Bordes de todo.
        jPanel20.setBorder(border);
        
        // Layout del panel que contiene a los dos paneles.
        jPanel20.setLayout(gridLayout6);
        jPanel20.add(jPanel21, null);
        jPanel20.add(jPanel22, null);
			
        jPanel21.setLayout(borderLayout4);
				
        jLabel20.setText(idioma[4]);
        jLabel21.setText(idioma[5]);
        jLabel22.setText(idioma[6]);
				 
        jPanel21.add(jLabel20, BorderLayout.NORTH);
        jTextArea.setBorder(border);
				
        jPanel21.add(jTextArea, BorderLayout.CENTER);
	
        jPanel22.setLayout(gridLayout7);
        jPanel22.add(jPanel23, null);
        jPanel22.add(jPanel24, null);

        jPanel23.setLayout(borderLayout5);
        jPanel23.add(jLabel21, BorderLayout.CENTER);
        jPanel23.add(jCheckBox1, BorderLayout.EAST);

        jPanel24.setLayout(borderLayout6);
        jPanel24.add(jLabel22, BorderLayout.CENTER);
        jPanel24.add(jCheckBox2, BorderLayout.EAST);
        // Both check boxes only show the values loaded in MiInicio, so Aceptar writes those same
        // values back.
        jCheckBox2.setEnabled(false);	
        jCheckBox1.setEnabled(false);       
       
        jTextArea.addKeyListener(new KeyAdapter() 
            {
                public void keyReleased(KeyEvent e) 
                {
                    this_keyPressed(e);
                }
            });
        // Evento para cada cambio en la pestaña selecionada
        jTabbedPane1.addChangeListener(new ChangeListener() 
            {
                public void stateChanged(ChangeEvent e) 
                {
                    tabbeAction(e);
                }
            });
		
        // Configuración de los botones.
        botonAceptar.setMaximumSize(new Dimension(85, 25));
        botonAceptar.setMinimumSize(new Dimension(85, 25));
        botonAceptar.setPreferredSize(new Dimension(85, 25));
        botonAceptar.setText(idioma[7]);
        botonAceptar.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    botonAceptarAccion(e);
                }
            });
        botonCancelar.setMaximumSize(new Dimension(85, 25));
        botonCancelar.setMinimumSize(new Dimension(85, 25));
        botonCancelar.setText(idioma[8]);
        botonCancelar.setPreferredSize(new Dimension(85, 25));
        botonCancelar.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                   cerrarAccion(e);
                }
            });
        // With remote sending active, only cancelling, closing and typing stay available.
        if (marco.getEnvioRemoto() == true)
        {
            botonAceptar.setEnabled(false);
            directorioBoton.setEnabled(false);
        }
    }
            
    // Inicialización de las propiedades en el diseñador.
    private void MiInicio()
    {        
        // Loads the current values of the GeneradorFichero into the controls; called once from the
        // constructor after the layout is built.
        jTextArea.setText(gf.ObtenerDescripcion());
        // A null file name leaves the field empty.
        if(gf.getFichero() != null)
            jTextField.setText(gf.getFichero());
        if(gf.ObtenerAscii() == true)
            jCheckBox2.setSelected(true);
        else
            jCheckBox2.setSelected(false);
        if(gf.ObtenerInforme() == true)
            jCheckBox1.setSelected(true);
        else
            jCheckBox1.setSelected(false);
    }
    
    // Evento del botón Aceptar.
    void botonAceptarAccion(ActionEvent e)                            
    {
        // The remote event goes out before local changes, carrying the text as typed.
        if(gf.getEnvioRemoto() == true)
            enviarEventoRemoto(e, 4, "botonAceptarAccion", jTextArea.getText());
        gf.EstablecerDescripcion(jTextArea.getText());
        if(jCheckBox1.isSelected() == true)                       
            gf.EstablecerInforme(true);
        else
            gf.EstablecerInforme(false);
        if(jCheckBox2.isSelected() == true)   
            gf.EstablecerAscii(true);
        else
            gf.EstablecerAscii(false);
				
        // An empty field is stored as is; only MiInicio checks for null.
        gf.setFichero(jTextField.getText());
        gf.CogerSeñal();
        // Clear the flag and remove this dialog from the frame's list before dispose, as
        // cerrarAccion and WINDOW_CLOSING also do.
        gf.setFlag(false);
        gf.obtenerMarco().quitarManejadorDialogo(this);
        dispose();
    }                            

    // Evento del botón Cancelar.
    public void cerrarAccion(ActionEvent e)                            
    {
        if(gf.getEnvioRemoto() == true)
            enviarEventoRemoto(e, 4, "cerrarAccion", "");
        gf.setFlag(false);
        gf.obtenerMarco().quitarManejadorDialogo(this);
        dispose();
    }
    
    
    /** Método para enviar eventos remotos, este método de la ventana sera llamado cuando ocurra algún evento
      * en el en módo usuario para esta misma ventana pero en el modo diseñador de Enterthenet.
      * @param objeto. Objeto que contiene o envia el evento
      * @param tipoEvento. Descripción del tipo de evento enviado.
      * @param tipoMetodo. Nombre texto del método que se ha de llamar en la ventana del en el entorno diseñador.
      * @param texto. Texto necesario para poder ejecutar el método en el entorno de diseño.
      *
      */
    public void enviarEventoRemoto(Object objeto, int tipoEvento, String tipoMetodo, String texto)
    {
        int indice, numero = 0;
        
        numero = ((Paleta)gf.getParent()).ObtenerManejadorMarco().obtenerManejadorContenedorComponentes().ObtenerTamano();
        // Busca la posición del componente en el contenedor
        for(indice = 0; indice < numero && gf != ((Paleta)gf.getParent()).ObtenerManejadorMarco().obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(indice); indice++)
        {
        }
        String nombreVentana = new String("DialogoPropiedadesGeneradorFichero");
        // The receiver matches tipoMetodo against the names in seleccionRemotaEvento, so both must
        // be renamed together. Event types used here: 3 key, 4 buttons, 5 window, 6 tab.
        Evento evento = new Evento(objeto, tipoEvento, nombreVentana, tipoMetodo, indice, texto);
        Cliente cliente = new Cliente(((Paleta)gf.getParent()).ObtenerManejadorMarco());
        long turno = cliente.getTurno();
        Hilo hilo = new Hilo(evento, cliente, turno);
        hilo.start();
    }
    
    // Este método sera invocado cuando el usuario pulse una tecla
    public void this_keyPressed(KeyEvent e) 
    {
        // Each key press sends the whole text of the area, not just the key.
        if(gf.getEnvioRemoto() == true)
            enviarEventoRemoto(e, 3, "this_keyPressed", jTextArea.getText());
    }

    // Rutina de tratamiento de eventos recibidos remotamente.
    public void seleccionRemotaEvento(Evento evento)      
    {
        // The tab index travels as text, as tabbeAction sends it, for example "1" selects the
        // second tab.
        if(evento.getTipoMetodo().compareTo("tabbeAction") == 0)
            jTabbedPane1.setSelectedIndex(Integer.parseInt(evento.getTexto()));
        if ((evento.getTipoMetodo().compareTo("this_keyPressed") == 0))
            jTextArea.setText(evento.getTexto());
        if ((evento.getTipoMetodo().compareTo("botonAceptarAccion") == 0))
        {
            // The text is set first so the description saved by botonAceptarAccion matches the
            // sender's.
            jTextArea.setText(evento.getTexto());
            botonAceptarAccion(evento.getActionEvent());
        }
        if ((evento.getTipoMetodo().compareTo("cerrarAccion") == 0))
            cerrarAccion(evento.getActionEvent());
        if ((evento.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0))
            llamarProcessWindowEvent(evento.getWindowEvent());
    }
    
    // Tratamiento de eventos generados por la ventana.
    @Override
    protected void processWindowEvent(WindowEvent e) 
    {
        // Let the base class handle the event before forwarding or cleaning up.
        super.processWindowEvent(e);
        if(gf.getEnvioRemoto() == true)
            enviarEventoRemoto(e, 5, "llamarProcessWindowEvent", "");
        
        // Closing by the window button follows the same cleanup as Cancelar, without calling
        // dispose here.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) 
        {
            gf.setFlag(false);
            gf.obtenerMarco().quitarManejadorDialogo(this);
        }
        if (e.getID() == WindowEvent.WINDOW_ACTIVATED)
        {
           // Re-shows a dialog that is reported activated but is not the active window.
           if(isActive() != true)
               setVisible(true);
        }
    }
	
    /**
     * Public entry so a remotely received window event is processed as a local one.
     */
    public void llamarProcessWindowEvent(WindowEvent evento)
    {
        processWindowEvent(evento);
    }
		
    void archivoAccion(ActionEvent e)                            
    {
        // The chooser opens in the main directory from the frame's options.
        JFileChooser selector = new JFileChooser(gf.obtenerMarco().obtenerManejadorOpciones().ObtenerDirectorioPrincipal());
        selector.setDialogTitle(idioma[9]);
        int valor =  selector.showDialog(this, idioma[10]);
        // Cancelling the chooser leaves the text field unchanged.
        if (valor == JFileChooser.APPROVE_OPTION)
        {
            File aux = selector.getSelectedFile();
            jTextField.setText(aux.toString());
	}
    }

    // Funciones para cada cambio en la pestaña selecionada
    public void tabbeAction(ChangeEvent e) 
    {
        int indice;
        String cadena;
        
        // The index of the newly selected tab is the value sent remotely.
        indice = jTabbedPane1.getSelectedIndex();
        cadena = new String(Integer.toString(indice));
        
        if(gf.getEnvioRemoto() == true)
            enviarEventoRemoto(e, 6, "tabbeAction", cadena);
    }
}
