/*
 * Shows a tabbed options dialog for screen width and height, the main directory, the report file
 * and the server. The fields are filled from the frame's Opciones manager and written back only
 * when Aceptar passes its size checks. Labels come from the frame's language table, so idioma()
 * must run before jbInit() reads them. When the frame sends remote events, button presses, key
 * releases in the size fields and window events are forwarded with the current size texts. When it
 * receives them, the dialog is disabled and seleccionRemotaEvento replays them here. The frame
 * learns the outcome through setRetenerAccion: 1 after a saved accept, -1 after cancel.
 */
package Entorno.Dialogos;

import Comunicaciones.Evento;

import Entorno.Marco;
import Entorno.Opciones;
import Entorno.Swing.CampoEnteros;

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
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class DialogoOpciones extends JDialog {
    private static final long serialVersionUID = 6L;
    JPanel    panel = new JPanel();
    JPanel    panel1 = new JPanel();
    JPanel    panel2 = new JPanel();
    JPanel    panel3 = new JPanel();
    JPanel    panel4 = new JPanel();
    JPanel    panel5 = new JPanel();
    JPanel    panel6 = new JPanel();
    JButton   botonAceptar = new JButton();
    JButton   botonCancelar = new JButton();
    JButton   directorioBoton = new JButton();
    CampoEnteros tamanoY = new CampoEnteros();
    CampoEnteros tamanoX = new CampoEnteros();
    JLabel    jLabelX = new JLabel();
    JLabel    jLabelY = new JLabel();
    BorderLayout borderLayout = new BorderLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    GridLayout gridLayout = new GridLayout(2,2);
    GridLayout gridLayout1 = new GridLayout(3,1);
    Border    border;
    Marco     marco;
    /**
     * Number of translated texts. idioma has one extra slot because index 0 is never filled, so
     * the texts sit at 1 through 22.
     */
    private int numPalabras = 22;
    /**
     * Base of the language keys: text i is looked up under codigo+i, so idioma[1] comes from key
     * 411101 and idioma[22] from 411122.
     */
    private int codigo      = 411100;
    private String idioma[] = new String[numPalabras+1];
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JTabbedPane jTabbedPane = new JTabbedPane();
    JTextField guardarArchivoDirectorio = new JTextField();
    JTextField guardarInformeDirectorio = new JTextField();
    JTextField servidor = new JTextField();

    public DialogoOpciones(Frame frame, String title,boolean modal) {
        super(frame, title, modal);
        // The owner must be a Marco; any other Frame makes this cast throw ClassCastException
        // before anything is built.
        marco = (Marco)frame;
        // Texts are loaded first because jbInit reads idioma to label every component.
        idioma();
        try  {
            jbInit();
            pack();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // A receiving instance is disabled for local input; its fields and buttons are then driven
        // by events passed to seleccionRemotaEvento.
        if (marco.getReciboRemoto()) this.setEnabled(false);
    }

    /////////////////////////////////////////////////////
    //RECOGIDA DE LAS TRADUCCIONES
    ////////////////////////////////////////////////////
    public void idioma(){
        // Starts at 1 and stops at numPalabras, so each text lands at the index the layout and
        // action code use; for example, i = 5 fetches key 411105 for the Aceptar button.
        for (int i=1;i < numPalabras+1;i++)
            this.idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));
    }

	void jbInit() throws Exception {
        panel.setPreferredSize(new Dimension(550,135));
        border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),
            BorderFactory.createEmptyBorder(5,5,5,5));
        panel.setLayout(borderLayout);
        panel2.setLayout(gridLayout);

		jLabel6.setText(idioma[1]);
		jLabel1.setText(idioma[2]);
        jLabel2.setText(idioma[3]);
        jLabel3.setText(idioma[4]);

        botonAceptar.setMaximumSize(new Dimension(85, 25));
        botonAceptar.setMinimumSize(new Dimension(85, 25));
        botonAceptar.setPreferredSize(new Dimension(85, 25));
        botonAceptar.setText(idioma[5]);
        botonAceptar.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e)  {
                botonAceptarAccion(e);
            }
        });

        botonCancelar.setMaximumSize(new Dimension(85, 25));
        botonCancelar.setMinimumSize(new Dimension(85, 25));
        botonCancelar.setText(idioma[6]);
        botonCancelar.setPreferredSize(new Dimension(85, 25));
        botonCancelar.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e)  {
                botonCancelarAccion(e);
            }
        });

        getContentPane().add(panel);

        panel.setBorder(border);
        panel.add(panel1, BorderLayout.SOUTH);
        panel.add(jTabbedPane,  BorderLayout.CENTER);

        // The directories and server tab is added only when this instance does not send remote
        // events. A sending instance shows just the size tab, yet the hidden fields are still
        // filled by MyInit and saved on accept.
        jTabbedPane.add(panel2,  idioma[7]);
        if (!marco.getEnvioRemoto()) jTabbedPane.add(panel3,  idioma[8]);

        panel1.add(botonAceptar, null);
        panel1.add(botonCancelar, null);

        // GridLayout(2,2) fills row by row, so jLabel1 and jLabel2 form the first row, sitting
        // above tamanoY and tamanoX respectively.
        panel2.add(jLabel1, null);
        panel2.add(jLabel2, null);
        panel2.add(tamanoY, null);
        panel2.add(tamanoX, null);

        panel3.setLayout(gridLayout1);
        panel3.add(panel4, null);
        panel3.add(panel5, null);
        panel3.add(panel6,  null);

        panel4.setLayout(borderLayout1);
        panel4.add(jLabel4, BorderLayout.WEST);
        panel4.add(guardarArchivoDirectorio, BorderLayout.CENTER);
        panel4.add(directorioBoton,  BorderLayout.EAST);

        panel5.setLayout(borderLayout2);
        panel5.add(jLabel5, BorderLayout.WEST);
        panel5.add(guardarInformeDirectorio, BorderLayout.CENTER);

        panel6.setLayout(new BorderLayout());
        panel6.add(jLabel6,  BorderLayout.WEST);
        panel6.add(servidor,  BorderLayout.CENTER);

		jLabel4.setText(idioma[9]);
		jLabel5.setText(idioma[10]);

        directorioBoton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e)  {
                directorioAccion(e);
            }
        });

        directorioBoton.setPreferredSize(new Dimension(31, 21));
        directorioBoton.setIcon(new ImageIcon(marco.getArchivosPropios().getResource("Imagenes/openFile.gif")));

        guardarArchivoDirectorio.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 10));
        guardarArchivoDirectorio.setPreferredSize(new Dimension(130, 17));

        guardarInformeDirectorio.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 10));
        guardarInformeDirectorio.setPreferredSize(new Dimension(130, 17));

        // Key releases, not presses, trigger this_keyPressed, so the text forwarded to the remote
        // side already includes the typed character.
        tamanoY.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });

        tamanoX.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });
        // Runs last so every field already exists and is laid out before it is filled with the
        // current options.
        MyInit();
	}

    ////////////////////////////////////////////////////////////////////
    //METODO PARA INICIAR LOS DISTINTOS PARAMETROS
    ////////////////////////////////////////////////////////////////////
    private void MyInit()
    {
        // The sizes are ints, turned into text by string concatenation; the directory, report file
        // and server are copied as they are.
        Opciones opcion = marco.obtenerManejadorOpciones();

        tamanoX.setText("" + opcion.ObtenerTamanoXPantalla());
        tamanoY.setText("" + opcion.ObtenerTamanoYPantalla());
        guardarArchivoDirectorio.setText(opcion.ObtenerDirectorioPrincipal());
        guardarInformeDirectorio.setText(opcion.ObtenerArchivoInforme());
        servidor.setText(opcion.obtenerServidor());
    }

    ////////////////////////////////////////////////////////////////////
    // SIRVE PARA ELEGIR EL DIRECTORIO PRINCIPAL
    ////////////////////////////////////////////////////////////////////
	void directorioAccion(ActionEvent e) {
        // The chooser opens in the saved main directory, not in whatever the text field holds now.
        JFileChooser chooser = new JFileChooser(marco.obtenerManejadorOpciones().ObtenerDirectorioPrincipal());
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setDialogTitle(idioma[11]);
		if ( chooser.showDialog(this,idioma[12]) == JFileChooser.APPROVE_OPTION) {
    		File file   = chooser.getSelectedFile();
			// A separator is appended, so choosing /tmp on a Unix system stores /tmp/ as the main
			// directory.
			guardarArchivoDirectorio.setText(file.getAbsolutePath()+File.separator);
		}
	}

    void informeAccion(ActionEvent e) {
        // Starts at the saved report file path and stores the chosen file's full path without a
        // trailing separator.
        JFileChooser chooser = new JFileChooser(marco.obtenerManejadorOpciones().ObtenerArchivoInforme());
		chooser.setDialogTitle(idioma[13]);
		if ( chooser.showDialog(this,idioma[14]) == JFileChooser.APPROVE_OPTION) {
    		File file   = chooser.getSelectedFile();
			guardarInformeDirectorio.setText(file.toString());
		}
	}

    ////////////////////////////////////////////////////////////////////////////
    //  SIRVE PARA ACEPTAR EL TAMAÑO Y DIRECTORIO PRINCIPAL
    ///////////////////////////////////////////////////////////////////////////
	void botonAceptarAccion(ActionEvent e) {
        // The press is forwarded before validation, with the Y text ahead of the X text, so the
        // receiving side replays the same values through its own checks.
        if (marco.getEnvioRemoto())
        marco.enviarEventoRemoto(e,4,"botonAceptarAccion","DialogoOpciones",tamanoY.ObtenerTexto()
                                                ,tamanoX.ObtenerTexto(),true);
        Opciones opcion = marco.obtenerManejadorOpciones();
        boolean modificado = false;
        try  {
            // Only values above 2000 are rejected; 2000 itself passes. A rejection shows a
            // message, sets modificado and keeps the dialog open with nothing stored.
            if(tamanoX.ObtenerValor() > 2000)  {
              DialogoInformacion info = new DialogoInformacion(marco,idioma[15],idioma[16]);
              marco.setDialogoInformacion(info);
              marco.getDialogoInformacion().setVisible(true);
              modificado = true;
            }
        }

        catch (NumberFormatException ex) {
            // Text that ObtenerValor cannot parse lands here. The width in Opciones is set to 1000
            // in memory, but it is not saved by this call because modificado blocks the store
            // below.
            DialogoInformacion info = new DialogoInformacion(marco,idioma[17],idioma[18]);
            marco.setDialogoInformacion(info);
            marco.getDialogoInformacion().setVisible(true);
            opcion.EstablecerTamanoXPantalla(1000);
            modificado = true;
        }

        // Height is checked even when width already failed, so two messages can appear in a row.
        // For example, X = 2500 and Y = abc shows texts 15 and 16, then 21 and 22.
        try {
            if(tamanoY.ObtenerValor() > 2000)  {
               DialogoInformacion info = new DialogoInformacion(marco,idioma[19],idioma[20]);
               marco.setDialogoInformacion(info);
               marco.getDialogoInformacion().setVisible(true);
               modificado = true;
           }
        }

        catch (NumberFormatException ex)  {
            DialogoInformacion info = new DialogoInformacion(marco,idioma[21],idioma[22]);
            marco.setDialogoInformacion(info);
            marco.getDialogoInformacion().setVisible(true);
            opcion.EstablecerTamanoYPantalla(1000);
            modificado = true;
        }

        // All five values are written and saved together only when both sizes parsed and stayed at
        // or below 2000. The frame then gets 1 and the dialog closes.
        if (modificado == false)  {
            opcion.EstablecerTamanoXPantalla(tamanoX.ObtenerValor());
            opcion.EstablecerTamanoYPantalla(tamanoY.ObtenerValor());
            opcion.EstablecerDirectorioPrincipal(guardarArchivoDirectorio.getText());
            opcion.EstablecerArchivoInforme(guardarInformeDirectorio.getText());
            opcion.establecerServidor(servidor.getText());
            marco.obtenerManejadorOpciones().GuardarOpciones();
            marco.setRetenerAccion(1);
            this.dispose();
        }
        else
        modificado = false;
	}

    ////////////////////////////////////////////////////////////////////////////
    // PARA CANCELAR
    ////////////////////////////////////////////////////////////////////////////
	void botonCancelarAccion(ActionEvent e){
        // Cancel also forwards the size texts so the remote copy replays it. Nothing in Opciones
        // changes here, and the frame gets -1.
        if (marco.getEnvioRemoto())
        marco.enviarEventoRemoto(e,4,"botonCancelarAccion","DialogoOpciones",tamanoY.ObtenerTexto()
                                                ,tamanoX.ObtenerTexto(),true);
        marco.setRetenerAccion(-1);
        dispose();
	}

     public void seleccionRemotaEvento(Evento ee){

         // Each method name is checked by its own if, so a name matching none of them does
         // nothing. Corte goes to Y and CorteIzquierdo to X, matching the order the sender passes
         // the tamanoY and tamanoX texts.
         if (ee.getTipoMetodo().compareTo("botonAceptarAccion") == 0){
           tamanoY.setText(ee.getCorte());
           tamanoX.setText(ee.getCorteIzquierdo());
           this.botonAceptarAccion(ee.getActionEvent());
       }
       if (ee.getTipoMetodo().compareTo("botonCancelarAccion") == 0){
           this.botonCancelarAccion(ee.getActionEvent());
       }
       // Both fields are restored before the key event is replayed, so the receiving side shows
       // the sender's current text.
       if (ee.getTipoMetodo().compareTo("this_keyPressed") == 0){
           tamanoY.setText(ee.getCorte());
           tamanoX.setText(ee.getCorteIzquierdo());
           this.this_keyPressed(ee.getKeyEvent());
        }

       if (ee.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0){
        this.llamarProcessWindowEvent(ee.getWindowEvent());
       }

   }
    /////////////////////////////////////////////////////////////////////////
    // AL PULSAR UNA TECLA SE ENVIA EL EVENTO AL EQUIPO REMOTO
    ////////////////////////////////////////////////////////////////////////
	public void this_keyPressed(KeyEvent e){
        // Only forwards; nothing changes locally. Type 3 is used here, against 4 for the buttons
        // and 5 for window events.
        if (marco.getEnvioRemoto())
        marco.enviarEventoRemoto(e,3,"this_keyPressed","DialogoOpciones",tamanoY.ObtenerTexto()
                                                ,tamanoX.ObtenerTexto(),false);
	}

    /**
     * Public entry that lets a replayed remote window event pass through the protected
     * processWindowEvent.
     */
    public void llamarProcessWindowEvent(WindowEvent e){
        this.processWindowEvent(e);
    }
    protected void processWindowEvent(WindowEvent e) {
          // Default JDialog handling runs first, so a closing or activation event is processed
          // locally before it is forwarded.
          super.processWindowEvent(e);
          // SI EL EVENTO DE LA VENTANA ES DE CERRAR
          if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            if (marco.getEnvioRemoto())
            marco.enviarEventoRemoto(e,5,"llamarProcessWindowEvent","DialogoOpciones","","",false);
          }
         // SI EL EVENTO DE LA VENTANA ES DE ACTIVAR
         if(e.getID() == WindowEvent.WINDOW_ACTIVATED) {
            if (marco.getEnvioRemoto())
            marco.enviarEventoRemoto(e,5,"llamarProcessWindowEvent","DialogoOpciones","","",false);
            // After an activation event, a dialog that is not active is made visible again.
            if (this.isActive() == false)
             this.setVisible(true);
          }
    }

}
