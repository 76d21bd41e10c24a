/*
 * Builds and runs a Swing dialog that edits a sinusoidal generator: description, amplitude,
 * frequency, phase and a read-only sampling interval, plus two disabled check boxes. The
 * constructor first loads the localized texts into idioma, then builds the layout in jbInit. The
 * three-argument constructor also fills the widgets from the generator through MiInicio. Accept
 * and Apply validate the four numeric fields, write them into the generator, rebuild its signal
 * and repaint its palette. When the generator has remote sending on, each user action is packed
 * into an Evento and sent through a Cliente, and seleccionRemotaEvento replays such events on this
 * dialog. Closing clears the generator's flag and removes the dialog from the frame's handler
 * list.
 */
package Entorno.Dialogos;

import Componentes.GeneradorSinusoidal;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Marco;
import Entorno.Swing.CampoDouble;
import Entorno.Swing.CampoEnteros;
import Entorno.Swing.CuadroDialogo;

import Hilos.Hilo;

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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DialogoPropiedadesGeneradorSinusoidal extends CuadroDialogo{
    private static final long serialVersionUID = 49L;

    //Subpaneles
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    JPanel jPanel12 = new JPanel();
    JPanel jVacio1 = new JPanel();
    JPanel jVacio2 = new JPanel();
    JPanel jVacio3 = new JPanel();
    JPanel jVacio4 = new JPanel();
    JPanel jVacio5 = new JPanel();

    //Botones
    JButton botonAceptar = new JButton();
    JButton botonAplicar = new JButton();
    JButton botonCancelar = new JButton();

    //Formatos
    BorderLayout borderLayout = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    GridLayout gridLayout1 = new GridLayout(1, 2);
    GridLayout gridLayout2 = new GridLayout(4, 1);
    GridLayout gridLayout3 = new GridLayout(1, 3);
    GridLayout gridLayout4 = new GridLayout(5, 4);
    GridLayout gridLayout5 = new GridLayout(4, 1);

    //Etiquetas
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    JLabel jLabel10 = new JLabel();
    JLabel jLabel11 = new JLabel();
    JLabel jLabel12 = new JLabel();
    JLabel jLabel13 = new JLabel();

    //Campos
    CampoDouble campoFrecuencia = new CampoDouble();
    CampoDouble campoAmplitud = new CampoDouble();
    CampoDouble campoIntervalo = new CampoDouble();
    CampoDouble campoFase = new CampoDouble();
    CampoEnteros numeroSinusoidal = new CampoEnteros();

    //ComboBox
    JComboBox jComboBox= new JComboBox();
    JComboBox jComboBox1= new JComboBox();

    //Borde
    Border border;

    //Pestanas
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel jPanel20 = new JPanel();
    JPanel jPanel21 = new JPanel();
    JPanel jPanel22 = new JPanel();
    JPanel jPanel23 = new JPanel();
    JPanel jPanel24 = new JPanel();
	JPanel jPanel25 = new JPanel();

    //Formato de las pestanas
    GridLayout gridLayout6 = new GridLayout(1, 2);
    GridLayout gridLayout7 = new GridLayout(2, 1);
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	BorderLayout borderLayout6 = new BorderLayout();
  
    //etiquetas textos del resumen
    JLabel jLabel20 = new JLabel();
    JLabel jLabel21 = new JLabel();
    JLabel jLabel22 = new JLabel();
    JTextArea jTextArea = new JTextArea();
    JCheckBox jCheckBox1 = new JCheckBox();
    JCheckBox jCheckBox2 = new JCheckBox();

    /**
     * Generator whose values the dialog reads and writes, and frame that supplies language texts,
     * information dialogs, the component container and the dialog handler list; both are set by
     * the constructor before anything else uses them.
     */
    GeneradorSinusoidal generadorSinusoidal;
    Marco marco;

    /**
     * idioma is indexed 1..numPalabras, so it has numPalabras+1 slots and slot 0 stays unused;
     * each text key is codigo plus the index, e.g. index 1 gives key "412101" and index 25 gives
     * "412125".
     */
    private int numPalabras = 25;
    private int codigo = 412100;
    private String[] idioma = new String[numPalabras+1];  

    /**
     * Must run after marco is assigned and before jbInit, because jbInit reads idioma[1] to
     * idioma[17] and the validation messages use idioma[18] to idioma[25].
     */
    public void idioma(){
        for(int i=1;i<numPalabras+1;i++){
            idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));
        }
    }    

    //Constructor
    public DialogoPropiedadesGeneradorSinusoidal(Frame frame, String title, boolean modal, GeneradorSinusoidal generadorSinusoidal,  Marco marco) {
        super(frame, title, modal);
        this.marco = marco;
        this.generadorSinusoidal = generadorSinusoidal;
        idioma();
        // Any exception from building the layout is only printed, so the dialog can still be
        // created with a partial layout.
        try {
            jbInit();
            pack();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        //Si existe recibo remoto, no funciona este dialogo
        if(this.marco.getReciboRemoto() ){
            // Disabling the window blocks local input; the widgets can still be driven from
            // outside through seleccionRemotaEvento.
            setEnabled(false);
        }
    }

    //Constructor
    public DialogoPropiedadesGeneradorSinusoidal(GeneradorSinusoidal generadorSinusoidal,  Marco marco, String titulo) {
        // No owner frame and non-modal; MiInicio runs after jbInit and pack have finished, so the
        // fields exist when they are filled. The five-argument constructor alone leaves the fields
        // empty.
        this(null, titulo, false, generadorSinusoidal, marco);
        MiInicio();
    }

    /**
     * Lays out a bordered content panel with the three buttons at the bottom and two tabs in the
     * centre: the signal tab (idioma[1]) with labels, fields and unit labels, and the summary tab
     * (idioma[2]) with the description area and two check boxes.
     */
    void jbInit() throws Exception {
        // One compound border instance, an etched line with a 5-pixel inner margin, is reused by
        // every bordered panel.
        border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)), BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(jPanel1);
        jPanel1.setPreferredSize(new Dimension(425,225));
        jPanel1.setBorder(border);
        jPanel1.setLayout(borderLayout);
		    jPanel1.add(jPanel2,BorderLayout.SOUTH);
        jPanel1.add(jTabbedPane1,BorderLayout.CENTER);
        jPanel2.add(botonAceptar, null);
        jPanel2.add(botonAplicar, null);
        jPanel2.add(botonCancelar, null);
        
		//Pestana de la Sinusoidal
        jTabbedPane1.add(jPanel3,idioma[1]);
		jPanel3.setLayout(borderLayout2);
        jPanel3.setBorder(border);        
		jPanel3.add(jPanel6, BorderLayout.NORTH);
		jPanel3.add(jPanel10, BorderLayout.CENTER);
        jPanel6.setBorder(border);
		jPanel6.add(jLabel6,null);
		// The check boxes only display the generator's report and ASCII settings; since the user
		// cannot change them, aceptarOaplicar writes back the same values MiInicio loaded.
		jCheckBox2.setEnabled(false);
		jCheckBox1.setEnabled(false);

        //Pestana del resumen
        jTabbedPane1.add(jPanel20,idioma[2]);
		jPanel20.setBorder(border);
        jPanel20.setLayout(gridLayout6);        
        jPanel20.add(jPanel21, null);
        jPanel20.add(jPanel22, null);
        jPanel21.setLayout(borderLayout4);
		jLabel20.setText(idioma[3]);
		jLabel21.setText(idioma[4]);
		jLabel22.setText(idioma[5]);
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
		// The sampling interval is shown but not editable; it is still validated and written back
		// on Accept or Apply.
		campoIntervalo.setEnabled(false);
		
        //Aquellos elementos que responden al pulso del teclado
        campoFrecuencia.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });
        
        campoAmplitud.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });

        campoFase.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });

        jTextArea.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });

        //Para aquellos elementos que cambian de estado al utilizar las pestanas
        jTabbedPane1.addChangeListener(new ChangeListener(){
            public void stateChanged(ChangeEvent e){
				tabbeAction(e);
            }
        }); 

        //Subpanel Intermedio
        jPanel10.setLayout(gridLayout1);
        jPanel10.setBorder(border);
		jPanel10.add(jPanel5, null);
		jPanel10.add(jPanel7, null);

		//Subpanel tipo
        jPanel4.setLayout(gridLayout4);        
        jPanel4.add(jVacio1, null);
        jPanel4.add(jVacio2, null);
        jPanel4.add(jLabel12, null);
        jPanel4.add(numeroSinusoidal, null);
        jPanel4.add(jLabel1, null);
        jPanel4.add(jComboBox, null);
        jPanel4.setBorder(border);

        //Subpanel de las Etiquentas
        jPanel5.setLayout(gridLayout5);        
        jPanel5.add(jLabel2,null);
        jPanel5.add(jLabel3,null);
        jPanel5.add(jLabel4,null);
        jPanel5.add(jLabel5,null);
		
		//Subpanel de los campos
        jPanel7.setLayout(gridLayout1);        
		jPanel7.add(jPanel8, null);
        jPanel7.add(jPanel9, null);
        // The field order here must match jLabel2..jLabel5 in jPanel5 and jLabel8..jLabel11 in
        // jPanel9, or names and units will sit beside the wrong values.
        jPanel8.setLayout(gridLayout5);        
        jPanel8.add(campoAmplitud,null);
        jPanel8.add(campoFrecuencia,null);
        jPanel8.add(campoFase,null);
        jPanel8.add(campoIntervalo,null);
        jPanel9.setLayout(gridLayout5);        
        jPanel9.add(jLabel8,null);
        jPanel9.add(jLabel9,null);
        jPanel9.add(jLabel10,null);
        jPanel9.add(jLabel11,null);

		//Subpanel de tipo de Señal
        jPanel12.setLayout(gridLayout4);        
        jPanel12.add(jVacio3, null);
        jPanel12.add(jVacio4, null);
        jPanel12.add(jLabel13, null);
        jPanel12.add(jComboBox1, null);
        jPanel12.setBorder(border);

        //Etiquetas Textos
        jLabel1.setText("Tipo de pulso");
		// Texts 6 to 9 name the four rows, 10 heads the tab, and 11 to 14 are the unit labels
		// beside the fields.
		jLabel2.setText(idioma[6]);
		jLabel3.setText(idioma[7]);
		jLabel4.setText(idioma[8]);
		jLabel5.setText(idioma[9]);
		jLabel6.setText(idioma[10]);
		jLabel8.setText(idioma[11]);
		jLabel9.setText(idioma[12]);
		jLabel10.setText(idioma[13]);
		jLabel11.setText(idioma[14]);
		jLabel12.setText("Numero de Sinusoidal");
		jLabel13.setText("Tipo de Señal");

        //ComboBox
        jComboBox.addItem("Polar");
        jComboBox.addItem("Unipolar");
        jComboBox.addItem("Bipolar");
        
        jComboBox1.addItem("Pulso Rectangular");
        jComboBox1.addItem("Pulso Triangular");

        //Botón Aceptar
        botonAceptar.setMaximumSize(new Dimension(85, 25));
        botonAceptar.setMinimumSize(new Dimension(85, 25));
        botonAceptar.setPreferredSize(new Dimension(85, 25));
        // Button captions come from idioma[15] to idioma[17]; all three buttons get the same fixed
        // 85x25 size.
        botonAceptar.setText(idioma[15]);
        botonAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonAceptarAccion(e);
            }
        });

        //Botón Aplicar
        botonAplicar.setMaximumSize(new Dimension(85, 25));
        botonAplicar.setMinimumSize(new Dimension(85, 25));
        botonAplicar.setPreferredSize(new Dimension(85, 25));
        botonAplicar.setText(idioma[16]);
        botonAplicar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonAplicarAccion(e);
            }
        });

        //Botón Cancelar
        botonCancelar.setMaximumSize(new Dimension(85, 25));
        botonCancelar.setMinimumSize(new Dimension(85, 25));
        botonCancelar.setText(idioma[17]);
        botonCancelar.setPreferredSize(new Dimension(85, 25));
        botonCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cerrarAccion(e);
            }
        });
    }

	/**
	 * Copies the generator's state into the widgets: description into the text area, ASCII into
	 * jCheckBox2, report into jCheckBox1, and each number through Double.toString, e.g. a
	 * frequency of 50 shows as "50.0".
	 */
	private void MiInicio() {
		jTextArea.setText(generadorSinusoidal.ObtenerDescripcion());
        if ( generadorSinusoidal.ObtenerAscii())
            jCheckBox2.setSelected(true);
        else  
            jCheckBox2.setSelected(false);
        if ( generadorSinusoidal.ObtenerInforme())
            jCheckBox1.setSelected(true);
        else
            jCheckBox1.setSelected(false);

		//Pestana sinusoidal
        String valorFrecuencia = new Double ( generadorSinusoidal.ObtenerFrecuencia()).toString();
		campoFrecuencia.setText(valorFrecuencia);
        String valorFase = new Double (generadorSinusoidal.ObtenerFase()).toString();
		campoFase.setText(valorFase);
        String valorAmplitud = new Double ( generadorSinusoidal.ObtenerAmplitud()).toString();
		campoAmplitud.setText(valorAmplitud);
		String valorIntervalo = new Double (generadorSinusoidal.ObtenerIntervaloMuestreo()).toString();
        campoIntervalo.setText(valorIntervalo);
	}


    //Accion para el botón aceptar
    void botonAceptarAccion(ActionEvent e) {

         //Funciones para el envio remoto de este dialogo
        if ( generadorSinusoidal.getEnvioRemoto() )
			enviarEventoRemoto(e, 4,"botonAceptarAccion",jTextArea.getText(),campoFrecuencia.ObtenerTexto(),campoAmplitud.ObtenerTexto(),campoFase.ObtenerTexto());
        aceptarOaplicar(true);
    }

    //Accion para el botón aplicar
    void botonAplicarAccion(ActionEvent e) {

         //Funciones para el envio remoto de este dialogo
        if ( generadorSinusoidal.getEnvioRemoto() )
            enviarEventoRemoto(e, 4,"botonAplicarAccion",jTextArea.getText(),campoFrecuencia.ObtenerTexto(),campoAmplitud.ObtenerTexto(),campoFase.ObtenerTexto());
        // Same as Accept but keeps the dialog open.
        aceptarOaplicar(false);
    }
    
    /**
     * Description and check-box values are stored first and unconditionally. Each of the four
     * fields is then parsed separately, and all four are checked even after a failure, so several
     * error dialogs can appear in a row. A failing field shows its message pair and resets only
     * that generator value to 0.0, without rebuilding the signal. For example, frequency "abc"
     * shows idioma[18]/idioma[19], sets frequency to 0.0, and nothing else is applied.
     */
    private void aceptarOaplicar(boolean cerrar) {


        int error = 0;
        
        generadorSinusoidal.EstablecerDescripcion(jTextArea.getText() );
        if ( jCheckBox1.isSelected() )
            generadorSinusoidal.EstablecerInforme(true);
        else
            generadorSinusoidal.EstablecerInforme(false);
        if ( jCheckBox2.isSelected() )
            generadorSinusoidal.EstablecerAscii(true);
        else
            generadorSinusoidal.EstablecerAscii(false);
        try {
            campoFrecuencia.ObtenerValor();
        } catch (NumberFormatException e) {
            marco.setDialogoInformacion(new DialogoInformacion( marco, idioma[18], idioma[19]));
            marco.getDialogoInformacion().setVisible(true);
            generadorSinusoidal.EstablecerFrecuencia( 0.0 );
            error = 1;
        }
        try {
            campoFase.ObtenerValor();
        } catch (NumberFormatException e1) {
            marco.setDialogoInformacion(new DialogoInformacion( marco, idioma[20], idioma[21]));
            marco.getDialogoInformacion().setVisible(true);
            generadorSinusoidal.EstablecerFase( 0.0 );
            error = 1;
        }
        try {
            campoAmplitud.ObtenerValor();
        } catch (NumberFormatException e2) {
            marco.setDialogoInformacion( new DialogoInformacion( marco, idioma[22], idioma[23]));
            marco.getDialogoInformacion().setVisible(true);
            generadorSinusoidal.EstablecerAmplitud( 0.0 );
            error = 1;
        }
        try {
            campoIntervalo.ObtenerValor();
        } catch (NumberFormatException e3) {
            marco.setDialogoInformacion( new DialogoInformacion( marco, idioma[24], idioma[25]));
            marco.getDialogoInformacion().setVisible(true);
			generadorSinusoidal.EstablecerIntervaloMuestreo( 0.0 );
            error = 1;
        }
        // Only when every field parses are the new values written, the signal rebuilt with
        // CogerSeñal and the palette repainted.
        if ( error == 0 ) {
			//Se cierra la ventana de dialogo si es aceptar
			if( cerrar == true ) {
				// For Accept the dialog is released before the values are read back; dispose frees
				// the window but leaves the fields' text in place, so the reads that follow still
				// see the user's input.
				generadorSinusoidal.setFlag(false);
				marco.quitarManejadorDialogo(this);
            	dispose();
			}
			generadorSinusoidal.EstablecerFrecuencia( campoFrecuencia.ObtenerValor() );
			generadorSinusoidal.EstablecerFase( campoFase.ObtenerValor() );
			generadorSinusoidal.EstablecerAmplitud( campoAmplitud.ObtenerValor() );
			generadorSinusoidal.EstablecerIntervaloMuestreo( campoIntervalo.ObtenerValor() );
			generadorSinusoidal.CogerSeñal();
            generadorSinusoidal.ObtenerPaleta().repaint();
			
		}
    }

    /**
     * Also reached from a remote replay; sends a type 4 event with empty texts when remote sending
     * is on, then clears the generator flag, removes the dialog from the frame's handler list and
     * releases the window.
     */
    public void cerrarAccion(ActionEvent e){

        //Funciones para el envio remoto de este dialogo
       if ( generadorSinusoidal.getEnvioRemoto() )
            enviarEventoRemoto(e, 4,"cerrarAccion","","","","");
        generadorSinusoidal.setFlag(false);
		marco.quitarManejadorDialogo(this);
        dispose();
    }

    //Permitir cerrar la ventana de Dialogo
    @Override
    protected void processWindowEvent(WindowEvent e) {
        // The default handling runs first, then the closing and activation cases are added on top.
        super.processWindowEvent(e);
        // Closing through the window frame does the same cleanup as Cancel, but the remote notice
        // is sent after it and as type 5.
        if (e.getID() == WindowEvent.WINDOW_CLOSING)  {
            generadorSinusoidal.setFlag(false);
            marco.quitarManejadorDialogo(this);
			if ( generadorSinusoidal.getEnvioRemoto() )
                enviarEventoRemoto(e, 5,"llamarProcessWindowEvent","","","","");
        }
        // On activation the event is forwarded and the dialog is shown again if it is not the
        // active window.
        if (e.getID() == WindowEvent.WINDOW_ACTIVATED)  {
            if(generadorSinusoidal.getEnvioRemoto() )
                enviarEventoRemoto(e,5,"llamarProcessWindowEvent","","","","");
            if( !isActive() )
                setVisible(true);
		}
    }

    //Acción al pulsar las teclas
    public void this_keyPressed(KeyEvent e){
       // Se llama al soltar la tecla, con el caracter ya en el campo, asi que los textos enviados
       // lo incluyen.
       if ( generadorSinusoidal.getEnvioRemoto() )   {
            enviarEventoRemoto(e, 3,"this_keyPressed",jTextArea.getText(),campoFrecuencia.ObtenerTexto(),campoAmplitud.ObtenerTexto(),campoFase.ObtenerTexto());
       }
    }
	

	//Funciones para el envio del objeto
    public void enviarEventoRemoto(Object evento,int tipoEvento,String tipoDeMetodo,String texto, String textoFrecuencia,String textoAmplitud,String textoFase) {
        int posicion = -1;
        int tamano = marco.obtenerManejadorContenedorComponentes().ObtenerTamano();
    
        for(posicion=0;posicion<tamano;posicion++) {
            if(generadorSinusoidal != marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(posicion)) 
                continue;
            break;
        }
        // The class name and method name in the Evento let the receiving side route the event to
        // this dialog and to the right branch of seleccionRemotaEvento.
        String nombreClase = new String( "DialogoPropiedadesGeneradorSinusoidal" );
        Evento eventoSinusoidal = new Evento( evento, tipoEvento , nombreClase , tipoDeMetodo , 
                                              posicion , texto, textoFrecuencia, textoAmplitud, textoFase);
        // A new client is created on each call, and the turn it reports travels with the event.
        Cliente cliente = new Cliente(marco);
        long turno = cliente.getTurno();
		//Se diferencia los eventos que pueden bloquearse de otros que no lo necesitan
        if ( tipoDeMetodo.compareTo("llamarProcessWindowEvent") == 0)
            cliente.enviarEvento(eventoSinusoidal, turno);
        else 
        {
            Hilo hilo = new Hilo(eventoSinusoidal, cliente, turno);
            hilo.start();
        }
    }

 
     //Funciones para la seleccion del objeto
    public void seleccionRemotaEvento(Evento eventoSinusoidal) {
        if ( eventoSinusoidal.getTipoMetodo().compareTo("this_keyPressed") == 0 ) {
            jTextArea.setText(eventoSinusoidal.getTexto());
            campoFrecuencia.setText(eventoSinusoidal.getCorte());
            campoAmplitud.setText(eventoSinusoidal.getCorteIzquierdo());
            campoFase.setText(eventoSinusoidal.getCorteDerecho());
        }
        if ( eventoSinusoidal.getTipoMetodo().compareTo("cerrarAccion") == 0 ) {
            cerrarAccion( eventoSinusoidal.getActionEvent() );
        }
        if ( eventoSinusoidal.getTipoMetodo().compareTo("botonAceptarAccion") == 0 ) {
            jTextArea.setText(eventoSinusoidal.getTexto());
            campoFrecuencia.setText(eventoSinusoidal.getCorte());
            campoAmplitud.setText(eventoSinusoidal.getCorteIzquierdo());
            campoFase.setText(eventoSinusoidal.getCorteDerecho());
            botonAceptarAccion( eventoSinusoidal.getActionEvent() );
        }
        if ( eventoSinusoidal.getTipoMetodo().compareTo("botonAplicarAccion") == 0 ) {
            jTextArea.setText(eventoSinusoidal.getTexto());
            campoFrecuencia.setText(eventoSinusoidal.getCorte());
            campoAmplitud.setText(eventoSinusoidal.getCorteIzquierdo());
            campoFase.setText(eventoSinusoidal.getCorteDerecho());
            botonAplicarAccion( eventoSinusoidal.getActionEvent() );
        }
        if ( eventoSinusoidal.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0 ) {
            llamarProcessWindowEvent( eventoSinusoidal.getWindowEvent() );
        }
		if ( eventoSinusoidal.getTipoMetodo().compareTo("tabbeAction") == 0 ) {
            // The text holds the tab index produced by tabbeAction; a non-numeric text would make
            // parseInt throw.
            jTabbedPane1.setSelectedIndex( Integer.parseInt(eventoSinusoidal.getTexto()) );
        }
    }

    /**
     * Public entry point so a replay can run the protected processWindowEvent.
     */
    public void llamarProcessWindowEvent(WindowEvent e){
        processWindowEvent(e);
    }

	/**
	 * Sends the selected tab index as text as a type 6 event, e.g. "1" when the summary tab is
	 * selected.
	 */
	public void tabbeAction(ChangeEvent e){
	    String texto = new String( Integer.toString( jTabbedPane1.getSelectedIndex() ) );
        if ( generadorSinusoidal.getEnvioRemoto() )  {
            enviarEventoRemoto(e, 6,"tabbeAction",texto,"","","");
		}	
    }
}
