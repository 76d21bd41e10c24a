/*
 * Edits the properties of an input-communications component in a Swing dialog. One tab holds the
 * remote host and the remote component number. A second tab holds an editable description and two
 * disabled check boxes. The constructor loads nine localized strings, builds the layout from the
 * component's current values, and disables the whole dialog when the frame reports
 * getReciboRemoto(). Accept and Cancel both write back the description, clear the component's flag
 * and unregister the dialog from the frame. When the component has getEnvioRemoto() set, key
 * releases, Cancel and window events are sent as Evento objects, and seleccionRemotaEvento replays
 * incoming events by method name.
 */
package Entorno.Dialogos;

import Componentes.Componente;
import Componentes.ComunicacionesEntrada;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Marco;
import Entorno.Swing.CampoEnteros;
import Entorno.Swing.CuadroDialogo;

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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class DialogoPropiedadesComunicacionesEntrada extends CuadroDialogo{
	
	private static final long serialVersionUID = 41L;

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
    BorderLayout borderLayout2 = new BorderLayout();
    GridLayout gridLayout = new GridLayout(2,2);
    Border border;


	/**
	 * The component being edited; its values fill the fields in jbInit and are written back by the
	 * button handlers.
	 */
	ComunicacionesEntrada ce;
	/**
	 * Owning frame, used for localized text, the dialog registry, the component container and
	 * creating Cliente instances.
	 */
	Marco marco;
	/* propias JPanel */

    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel jPanel20 = new JPanel();
    JPanel jPanel21 = new JPanel();
    JPanel jPanel22 = new JPanel();
    JPanel jPanel23 = new JPanel();
    JPanel jPanel24 = new JPanel();
    JPanel jPanel25 = new JPanel();
    GridLayout gridLayout6 = new GridLayout(1,2);
    GridLayout gridLayout7 = new GridLayout(2,1);
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    JLabel jLabel20 = new JLabel();
    JLabel jLabel21 = new JLabel();
    JLabel jLabel22 = new JLabel();
    JTextArea jTextArea = new JTextArea();
    JCheckBox jCheckBox1 = new JCheckBox();
    JCheckBox jCheckBox2 = new JCheckBox();
    /* nuevas para comunicaciones */
    JPanel panelnuevo = new JPanel();
    BorderLayout borderLayout7 = new BorderLayout();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JTabbedPane jTabbedPane = new JTabbedPane();
    JTextField ordenador = new JTextField();
    CampoEnteros numeroComponenteRemoto = new CampoEnteros();
    /**
     * idioma has numPalabras+1 slots because indices 1 to 9 are used and slot 0 stays null.
     */
    private int numPalabras=9;
	private int codigo=411400;
	private String idioma[] = new String[numPalabras+1];

	/**
	 * Fetches text keys codigo+1 to codigo+numPalabras as decimal strings; for example i=3 gives
	 * key "411403", which becomes the first tab's title. This must run before jbInit, which reads
	 * idioma for every button, tab and label text.
	 */
	public void idioma()
    {
    	for (int i=1;i<numPalabras+1;i++)
    		idioma[i]=new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));
    }

    /**
     * The component argument is cast to ComunicacionesEntrada, so passing any other component type
     * throws ClassCastException here.
     */
    public DialogoPropiedadesComunicacionesEntrada(Frame frame, String title, boolean modal, Componente componente, Marco mar) {
    	super(frame, title, modal);
    	ce=(ComunicacionesEntrada)componente;
    	marco = mar;
    	this.idioma();
        // A failure while building the layout is only printed, so the dialog can still be returned
        // half built.
        try	{
    		jbInit();
    		pack();
      }
      catch(Exception ex) {
    		ex.printStackTrace();
      }
      // Disabling the dialog blocks local input, leaving seleccionRemotaEvento as the way its
      // fields and buttons get driven.
      if(marco.getReciboRemoto()){
    	  setEnabled(false);
    	
      }

    }
    /**
     * Delegates with no parent frame and modal set to false.
     */
    public DialogoPropiedadesComunicacionesEntrada(Componente componente,String titulo,Marco mar){
    	this(null,titulo,false,componente,mar);
    }

    void jbInit() throws Exception {
        panel.setPreferredSize(new Dimension(350, 150));
        // This single border instance is reused on the main panel, the description tab and the
        // text area.
        border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel.setLayout(borderLayout);
        botonAceptar.setMaximumSize(new Dimension(85, 25));
        botonAceptar.setMinimumSize(new Dimension(85, 25));
        botonAceptar.setPreferredSize(new Dimension(85, 25));
        
        botonAceptar.setText(idioma[1]);
        botonAceptar.addActionListener
        (new ActionListener
             ()
             {
        	public void actionPerformed
        	(ActionEvent e)
        	{
        		botonAceptarAccion(e);
        	}
             }
        );


        botonCancelar.setMaximumSize(new Dimension(85, 25));
        botonCancelar.setMinimumSize(new Dimension(85, 25));
        botonCancelar.setText(idioma[2]);
        botonCancelar.setPreferredSize(new Dimension(85, 25));
        botonCancelar.addActionListener
        (new ActionListener
             ()
             {
        	public void actionPerformed
        	(ActionEvent e)
        	{
        		botonCancelarAccion(e);
        	}
             }
        );

        
        
        ordenador.addKeyListener
        (new KeyAdapter
             ()
             {
        	public void keyReleased
        	(KeyEvent e)
        	{
        		ordenador(e);
        	}
             }
        );

        
        
        numeroComponenteRemoto.addKeyListener
        (new KeyAdapter
             ()
             {
        	public void keyReleased
        	(KeyEvent e)
        	{
        		numeroComponenteRemoto(e);
        	}
             }
        );
        
        // With remote sending on, Accept cannot be pressed locally, so only key releases, Cancel
        // and window events reach enviarEventoRemoto from this dialog.
        if(ce.getEnvioRemoto()){
        	botonAceptar.setEnabled(false);
        }
        getContentPane().add(panel);

        /* propio */
          
        panel.setBorder(border);
        panel.add(panel1, BorderLayout.SOUTH);
        panel.add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(panelnuevo,idioma[3]); 
        panelnuevo.setLayout(borderLayout7);
        panelnuevo.add(panel6,BorderLayout.NORTH);
        panelnuevo.add(panel3,BorderLayout.CENTER);
        panel1.add(botonAceptar, null);
        panel1.add(botonCancelar, null);
        // Two-by-two grid read row by row: the host label and field, then the number label and
        // field.
        panel3.setLayout(gridLayout);
        panel3.add(panel4, null);
        panel3.add(panel5, null);
        panel3.add(panel6, null);
        panel3.add(panel7, null);
        panel4.add(jLabel4,null);
        panel5.add(ordenador);
        panel6.add(jLabel5,null);
        panel7.add(numeroComponenteRemoto, null);        
        jLabel4.setText(idioma[4]);
        jLabel5.setText(idioma[5]);
        ordenador.setHorizontalAlignment(SwingConstants.RIGHT);
        ordenador.setFont(new Font("SansSerif", 0, 10));
        ordenador.setPreferredSize(new Dimension(130, 17));
        numeroComponenteRemoto.setFont(new Font("SansSerif", 0, 10));
        numeroComponenteRemoto.setPreferredSize(new Dimension(130, 17));
        ordenador.setText(ce.getOrdenadorRemoto());
        // The stored number is shown as text, e.g. 0 becomes "0".
        numeroComponenteRemoto.setText(""+ce.getNumeroRemoto());        

        jTabbedPane1.add(jPanel20,idioma[6]);
        jPanel20.setBorder(border);
        jPanel20.setLayout(gridLayout6);
        jPanel20.add(jPanel21, null);
        jPanel20.add(jPanel22, null);
        jPanel21.setLayout(borderLayout4);
        jLabel20.setText(idioma[7]);
        jLabel21.setText(idioma[8]);
        jLabel22.setText(idioma[9]);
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

        // The check boxes only display a fixed state: the first is locked on, the second locked
        // off.
        jCheckBox2.setEnabled(false);
        jCheckBox1.setSelected(true);
        jCheckBox1.setEnabled(false);
        
        // Loads the current description; both button handlers write the text area back with
        // EstablecerDescripcion.
        jTextArea.setText(ce.ObtenerDescripcion());
        
    }



    void botonAceptarAccion(ActionEvent e) {
    	ce.EstablecerDescripcion(jTextArea.getText());
    	// An empty host skips the request entirely, so only the description is saved and the
    	// remote host and number keep their old values.
    	if(ordenador.getText().compareTo("") != 0){
	        ce.setOrdenadorRemoto(ordenador.getText());
	        ce.setNumeroRemoto(numeroComponenteRemoto.ObtenerValor());
	        // The request uses the component's own number, the typed remote number and the host,
	        // after those values were stored on the component.
	        Cliente cli=new Cliente(marco,ce);
	        cli.solicitud(ce.getNumCom(),numeroComponenteRemoto.ObtenerValor(),ordenador.getText());    	
    	}
        // Clearing the flag and unregistering come before dispose, matching the Cancel path and
        // the window-closing path.
        ce.setFlag(false);
        marco.quitarManejadorDialogo(this);
        this.dispose();
    }

    
    
    
    
    void botonCancelarAccion(ActionEvent e) {
    	// Cancel still stores the description and the host text. Like accept, it also clears the
    	// flag and unregisters the dialog.
    	ce.EstablecerDescripcion(jTextArea.getText());
        ce.setOrdenadorRemoto(ordenador.getText());
    	// Cancel is forwarded as event type 4 with the current text of both fields, so a remote
    	// copy can close in step.
    	if(ce.getEnvioRemoto()){
    		enviarEventoRemoto(e,4,"botonCancelarAccion",ordenador.getText(),numeroComponenteRemoto.ObtenerTexto());
    	}
        ce.setFlag(false);
        marco.quitarManejadorDialogo(this);
        this.dispose();
    }

    /**
     * Se llama al soltar la tecla, con el caracter ya en el campo, asi que el texto enviado lo
     * incluye.
     */
    void ordenador(KeyEvent e) {
 	   // Each key release sends event type 3 carrying the full current text of both fields, not
 	   // just the changed one.
 	   if (ce.getEnvioRemoto()) 
 		   enviarEventoRemoto(e,3,"ordenador",ordenador.getText(),numeroComponenteRemoto.ObtenerTexto());
 	   
    }

    /**
     * Same as the host field handler, but labelled "numeroComponenteRemoto" so the receiver
     * updates only the number field.
     */
    void numeroComponenteRemoto(KeyEvent e) {
  	   if (ce.getEnvioRemoto()) 
  	    		enviarEventoRemoto(e,3,"numeroComponenteRemoto",ordenador.getText(),numeroComponenteRemoto.ObtenerTexto()); 
  	   
     }

    /**
     * Dispatches on the event's method name; a name that matches no branch is ignored.
     */
    public void seleccionRemotaEvento(Evento event){
		if(event.getTipoMetodo().compareTo("ordenador")==0){
			this.ordenador.setText(event.getOrdenador());
		}

		if(event.getTipoMetodo().compareTo("numeroComponenteRemoto")==0){
			this.numeroComponenteRemoto.setText(event.getNumeroRemoto());
		}
		    	
		// Both fields are filled from the event first, because botonAceptarAccion reads them to
		// decide whether to store values and send the request.
		if(event.getTipoMetodo().compareTo("botonAceptarAccion")==0){
		   	this.ordenador.setText(event.getOrdenador());
		   	this.numeroComponenteRemoto.setText(event.getNumeroRemoto());
	        botonAceptarAccion(event.getActionEvent());
		}

		if(event.getTipoMetodo().compareTo("botonCancelarAccion")==0){			
		   	botonCancelarAccion(event.getActionEvent());
		}
		        
    	// Replaying goes through processWindowEvent, so window-closing cleanup runs here as it
    	// would locally.
    	if(event.getTipoMetodo().compareTo("llamarProcessWindowEvent")==0){			
    		llamarProcessWindowEvent(event.getWindowEvent());
    	}
} 
    
    /**Processes window events occurring on this component.
     * @param event The window event.
     * @see Window#processWindowEvent
     */
    protected void processWindowEvent(WindowEvent event) {
        // Default window handling runs first; the forwarding and cleanup below are added on top of
        // it.
        super.processWindowEvent(event);
    	if(ce.getEnvioRemoto()){    	
    		// Window events go out as type 5 with empty host and number strings.
    		enviarEventoRemoto(event,5,"llamarProcessWindowEvent","","");
        }
        // Closing clears the flag and unregisters the dialog, as the buttons do, but does not call
        // dispose here.
        if (event.getID() == WindowEvent.WINDOW_CLOSING) {
            ce.setFlag(false);
            marco.quitarManejadorDialogo(this);
        }
        // An activation event that arrives while the window is not active makes it visible again.
        if (event.getID() == WindowEvent.WINDOW_ACTIVATED){
            if(this.isActive()==false)
            	this.setVisible(true);
        }
    }
    
   /**
    * Public entry so seleccionRemotaEvento can route a received window event through the protected
    * handler.
    */
   public void llamarProcessWindowEvent(WindowEvent event){
	   this.processWindowEvent(event);
   }

    
public void enviarEventoRemoto(Object origen, int tipo, String tipoMetodo, String ordenador, String numeroRemoto){
		
		
		//si hay cambios en una variable local del propio swing los pasamos al servidor
		//Necesitamos el numero
		// If ce is not among the container's handlers, the loop ends with i equal to the size, and
		// that index is what the event carries.
		int tamano = marco.obtenerManejadorContenedorComponentes().ObtenerTamano();
		
		// i is declared outside the loop because its final value is the component index placed in
		// the event.
		int i;
		for(i = 0; i< tamano; i++){
			if(ce == marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(i))
				break;
		}
		
		// The event names this dialog class, its type code, the handler name and the two field
		// texts.
		String dialog = new String("DialogoPropiedadesComunicacionesEntrada");
		Evento event = new Evento(origen,tipo,dialog,tipoMetodo,i,ordenador,numeroRemoto);
		
		//Creo el cliente
		Cliente cli = new Cliente(marco);
		//enviar evento
		long turno = cli.getTurno();
		
		// An accept event is sent on a separate Hilo thread with the turn already taken. Every
		// other event is sent directly on the calling thread, which for the listeners is the Swing
		// event thread.
		if(tipoMetodo.compareTo("botonAceptarAccion") == 0){
			new Hilo(event,cli,turno).start();
		}
		else{
			cli.enviarEvento(event,turno);
		}
	}
    

}
