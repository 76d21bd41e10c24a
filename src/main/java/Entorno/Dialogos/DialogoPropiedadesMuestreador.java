/*
 * A modeless Swing dialog that shows and edits a Muestreador's description, period and sample
 * time, with two check boxes that only display its report and ASCII flags. The constructor loads
 * the localized texts, builds the layout in jbInit and then copies gf's current values into the
 * fields in MiInicio. Aceptar checks the two numbers against gf's sampling interval and against
 * each other, and only when all checks pass does it write the values back and dispose the dialog.
 * When gf's remote-send flag is on, each key release, button press, window event and tab change is
 * sent to peers as an Evento, and seleccionRemotaEvento replays events received from them.
 */
package Entorno.Dialogos;

import Componentes.Muestreador;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Marco;
import Entorno.Swing.CampoDouble;
import Entorno.Swing.CuadroDialogo;
import Entorno.Swing.Paleta;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DialogoPropiedadesMuestreador extends CuadroDialogo {

    private static final long serialVersionUID = 50L;

    //Construir el cuadro de Dialogo
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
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
    GridLayout gridLayout6 = new GridLayout(1, 2);
    GridLayout gridLayout7 = new GridLayout(2, 1);
    GridLayout gridLayout = new GridLayout(3, 2);
    JLabel jLabel20 = new JLabel();
    JLabel jLabel21 = new JLabel();
    JLabel jLabel22 = new JLabel();
    Border border;
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JTextArea jTextArea = new JTextArea();
    JCheckBox jCheckBox1 = new JCheckBox();
    JCheckBox jCheckBox2 = new JCheckBox();
    CampoDouble periodo = new CampoDouble();
    CampoDouble tiempoMuestra = new CampoDouble();
    JLabel jLabel = new JLabel();

    /**
     * Read in MiInicio, written in botonAceptarAccion, and used to reach the frame and, through
     * its Paleta parent, the component container.
     */
    Muestreador gf;

    // Para el idioma
    private Marco marco;
    private int numPalabras = 15;
    private int codigo = 412200;
    /**
     * Slot 0 is never filled, so texts are indexed 1 to 15, matching the loop in idioma(); the
     * keys looked up run from 412201 to 412215.
     */
    private String[] idioma = new String[numPalabras + 1];

    /**
     * Looks up each text by the decimal string of codigo + i; it must run before jbInit, which
     * reads these entries for labels, tab titles and button captions.
     */
    public void idioma() {
        for (int i = 1; i < numPalabras + 1; i++) {
            idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo + i)));
        }
    }

    //Constructor
    public DialogoPropiedadesMuestreador(Muestreador gf, String titulo) {
        // No owner frame, and false makes the dialog modeless.
        super((Frame) null, titulo, false);
        this.gf = gf;
        // marco has to be set before idioma() runs, since idioma() dereferences it.
        this.marco = gf.obtenerMarco();
        idioma();
        // An exception from jbInit is only printed; construction goes on and MiInicio still fills
        // the fields.
        try {
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the frame receives events remotely, local input is blocked, but
        // seleccionRemotaEvento can still change the fields.
        if (this.gf.obtenerMarco().getReciboRemoto()) {
            this.setEnabled(false);
        }
        MiInicio();
    }

    void jbInit() throws Exception {
        // One border instance is shared by jPanel1, jPanel20 and jTextArea.
        border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(jPanel1);
        this.jLabel.setText(this.idioma[1]);
        jPanel1.setPreferredSize(new Dimension(400, 150));
        jPanel1.setBorder(border);
        jPanel1.setLayout(borderLayout);
        jPanel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
        jPanel2.add(botonAceptar, null);
        jPanel2.add(botonCancelar, null);
        jTabbedPane1.add(jPanel3, this.idioma[2]);
        // Three rows of two cells: the heading label beside an empty filler panel, then the period
        // label and field, then the sample-time label and field.
        jPanel3.setLayout(gridLayout);
        jPanel3.add(this.jLabel);
		jPanel3.add(new JPanel());
        jPanel3.add(new JLabel(this.idioma[3]), null);
        jPanel3.add(periodo, null);
        jPanel3.add(new JLabel(this.idioma[4]), null);
        jPanel3.add(tiempoMuestra, null);
        jTabbedPane1.add(jPanel20, this.idioma[5]);
        jPanel20.setBorder(border);
        // Two columns: the description label above the text area on the left, and on the right two
        // rows, each a label with its check box on the east side.
        jPanel20.setLayout(gridLayout6);
        jPanel20.add(jPanel21, null);
        jPanel20.add(jPanel22, null);
        jPanel21.setLayout(borderLayout4);
        jLabel20.setText(idioma[6]);
        jLabel21.setText(idioma[7]);
        jLabel22.setText(idioma[8]);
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
		// Both boxes stay read-only, so botonAceptarAccion writes back the same flags that
		// MiInicio loaded.
		jCheckBox2.setEnabled(false);
		jCheckBox1.setEnabled(false);
		// All three edit fields forward through this_keyPressed, which sends the text of every
		// field, so each key release gives peers the full state.
		tiempoMuestra.addKeyListener(
				new KeyAdapter() {
					// Al soltar la tecla su caracter ya esta en el campo, asi que el texto enviado lo
					// incluye.
					public void keyReleased(KeyEvent event) {
						this_keyPressed(event);
					}
				}
				);
		periodo.addKeyListener(
				new KeyAdapter() {
					public void keyReleased(KeyEvent event) {
						this_keyPressed(event);
					}
				}
				);
		jTextArea.addKeyListener(
				new KeyAdapter() {
					public void keyReleased(KeyEvent event) {
						this_keyPressed(event);
					}
				}
				);
		// Each tab switch is passed to tabbeAction, which sends the new index when remote sending
		// is on.
		jTabbedPane1.addChangeListener(
			new ChangeListener() {
				public void stateChanged(ChangeEvent event) {
					tabbeAction(event);
				}
			}
		);
		// Both buttons get a fixed 85 by 25 size through their minimum, maximum and preferred
		// sizes.
		botonAceptar.setMaximumSize(new Dimension(85, 25));
        botonAceptar.setMinimumSize(new Dimension(85, 25));
        botonAceptar.setPreferredSize(new Dimension(85, 25));
        botonAceptar.setText(idioma[9]);
		botonAceptar.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					botonAceptarAccion(event);
				}
			}
		);
		botonCancelar.setMaximumSize(new Dimension(85, 25));
        botonCancelar.setMinimumSize(new Dimension(85, 25));
        botonCancelar.setText(idioma[10]);
        botonCancelar.setPreferredSize(new Dimension(85, 25));
		botonCancelar.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					cerrarAccion(event);

				}
			}
		);
    }

	//Esta inicializa el cuadro de Dialogo segun las modificaciones a la gf
    private void MiInicio() {
        //--------------------------------------------------------------------
        //!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
        //Aqui se inicializa cada uno de los componentes con sus propiedades
        //!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
        //--------------------------------------------------------------------
		jTextArea.setText(gf.ObtenerDescripcion());
		// Double.toString shows whole values with a decimal part, so a period of 2 appears as
		// "2.0".
		periodo.setText(Double.toString(gf.getPeriodoDeMuestreo()));
		tiempoMuestra.setText(Double.toString(gf.getTiempoDeMuestra()));
		// Both if/else blocks amount to setSelected with the flag read from gf.
		if (gf.ObtenerAscii()) {
			jCheckBox2.setSelected(true);
		} else {
			jCheckBox2.setSelected(false);
		}
		if (gf.ObtenerInforme()) {
			jCheckBox1.setSelected(true);
		} else {
			jCheckBox1.setSelected(false);
		}
	}

    //Reaccion al seleccionar el boton "Aceptar"
    void botonAceptarAccion(ActionEvent e) {
        // The click is sent before validation, together with the raw field texts, so a peer can
        // copy them in and replay the same click.
        if (gf.getEnvioRemoto()) {
            enviarEventoRemoto(e, 4, "botonAceptarAccion", jTextArea.getText(), periodo.ObtenerTexto(), tiempoMuestra.ObtenerTexto());
        }

		// Checks run in order: period below the interval, then sample time above the period, then
		// sample time below the interval. With an interval of 1.0 and a period of 5.0, a sample
		// time of 6.0 shows texts 13 and 14, 0.5 shows texts 15 and 14, and 2.0 is saved. Values
		// equal to a bound pass.
		if(periodo.ObtenerValor() < gf.ObtenerIntervaloMuestreo()){
            // On any failed check only a message is shown; the dialog stays open so the values can
            // be corrected.
            gf.obtenerMarco().setDialogoInformacion(new DialogoInformacion(gf.obtenerMarco(), idioma[11], idioma[12]));
            gf.obtenerMarco().getDialogoInformacion().setVisible(true);
		}
		else if(tiempoMuestra.ObtenerValor() > periodo.ObtenerValor()){
            gf.obtenerMarco().setDialogoInformacion(new DialogoInformacion(gf.obtenerMarco(), idioma[13], idioma[14]));
            gf.obtenerMarco().getDialogoInformacion().setVisible(true);
        } else if(tiempoMuestra.ObtenerValor() < gf.ObtenerIntervaloMuestreo()){
            gf.obtenerMarco().setDialogoInformacion(new DialogoInformacion(gf.obtenerMarco(), idioma[15], idioma[14]));
            gf.obtenerMarco().getDialogoInformacion().setVisible(true);
        } else {
            gf.setPeriodoDeMuestreo(periodo.ObtenerValor());
            gf.setTiempoDeMuestra(tiempoMuestra.ObtenerValor());
            gf.EstablecerDescripcion(jTextArea.getText());

            if (jCheckBox1.isSelected()) {
                gf.EstablecerInforme(true);
            } else {
                gf.EstablecerInforme(false);
            }
            if (jCheckBox2.isSelected()) {
                gf.EstablecerAscii(true);
            } else {
                gf.EstablecerAscii(false);
            }
            // The flag is cleared and the dialog is removed from the frame's handlers before
            // CogerSeñal runs and the window is disposed; cerrarAccion and WINDOW_CLOSING do the
            // same release.
            gf.setFlag(false);
            gf.obtenerMarco().quitarManejadorDialogo(this);
            gf.CogerSeñal();
            this.dispose();
        }
    }

    //Cerrar cuadro de dialogo
    public void cerrarAccion(ActionEvent e) {
        if (gf.getEnvioRemoto()) {
            // Closing carries no field data, so the three text slots are sent empty.
            enviarEventoRemoto(e, 4, "cerrarAccion", "", "", "");
        }
        gf.setFlag(false);
        gf.obtenerMarco().quitarManejadorDialogo(this);
        this.dispose();
    }

    //----------------------------------------------------------------
    //Metodo para enviar un evento a traves de la red.
    public void enviarEventoRemoto(Object object, int tipoEvento, String metodo, String texto, String corte, String corteIzquierdo) {
        int posicion = -1;
        // The container is walked to find gf's index, which peers receive as posicion.
        int tamano = ((Paleta) gf.getParent()).ObtenerManejadorMarco().obtenerManejadorContenedorComponentes().ObtenerTamano();
        int i = 0;
        // The match is by reference. If gf is not in the container, posicion ends up equal to tamano, one
        // past the last index.
        while (i < tamano && gf != ((Paleta) gf.getParent()).ObtenerManejadorMarco().obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(i)) {
            i++;
        }
        posicion = i;

        String nombre = new String("DialogoPropiedadesMuestreador");

        // The tipoEvento tells event kinds apart: 3 for keys, 4 for the buttons, 5 for window events, 6
        // for tab changes.
        Evento evento = new Evento(object, tipoEvento, nombre, metodo, posicion, texto, corte, corteIzquierdo, "");
        // The client is built from the frame manager, and its turn is read here and passed with
        // the event to the Hilo that is started below.
        Cliente cliente = new Cliente(((Paleta) gf.getParent()).ObtenerManejadorMarco());
        long turno = cliente.getTurno();
        Hilo hilo = new Hilo(evento, cliente, turno);
        hilo.start();
    }

    //----------------------------------------------------------------
    //Metodo para permitir enviar eventos remotos por teclado en los objetos no viables.
    public void this_keyPressed(KeyEvent event) {
        if (gf.getEnvioRemoto()) {
            enviarEventoRemoto(event, 3, "this_keyPressed", jTextArea.getText(), periodo.ObtenerTexto(), tiempoMuestra.ObtenerTexto());
        }
    }

    //----------------------------------------------------------------
    //Metodo para recibir los eventos remotos.
    public void seleccionRemotaEvento(Evento evento) {
        // Dispatch is by the method name recorded when the event was sent; the tab index is parsed
        // back from texto.
        if (evento.getTipoMetodo().compareTo("tabbeAction") == 0) {
            jTabbedPane1.setSelectedIndex(Integer.parseInt(evento.getTexto()));
        }
        if (evento.getTipoMetodo().compareTo("this_keyPressed") == 0) {
            jTextArea.setText(evento.getTexto());
            periodo.setText(evento.getCorte());
            tiempoMuestra.setText(evento.getCorteIzquierdo());
        }
        if (evento.getTipoMetodo().compareTo("botonAceptarAccion") == 0) {
            jTextArea.setText(evento.getTexto());
            periodo.setText(evento.getCorte());
            tiempoMuestra.setText(evento.getCorteIzquierdo());
            // The peer's texts are copied in first so validation uses them. botonAceptarAccion
            // sends again whenever this side's remote-send flag is also on.
            botonAceptarAccion(evento.getActionEvent());
        }
        if (evento.getTipoMetodo().compareTo("cerrarAccion") == 0) {
            cerrarAccion(evento.getActionEvent());
        }
        if (evento.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0) {
            // Window events go through the public wrapper, because processWindowEvent is
            // protected.
            llamarProcessWindowEvent(evento.getWindowEvent());
        }

    }

    //Cerrar el cuadro de dialogo
    @Override
    protected void processWindowEvent(WindowEvent e) {
        // Default window handling runs first, then the event is forwarded, then closing and
        // activation are handled locally.
        super.processWindowEvent(e);
        if (gf.getEnvioRemoto()) {
            enviarEventoRemoto(e, 5, "llamarProcessWindowEvent", "", "", "");
        }
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            gf.setFlag(false);
            gf.obtenerMarco().quitarManejadorDialogo(this);
        }
        if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
            // An activated window that does not report itself active is made visible again.
            if (!isActive()) {
                this.setVisible(true);
            }
        }
    }

    public void llamarProcessWindowEvent(WindowEvent event) {
        this.processWindowEvent(event);
    }

    // Envia la pestana seleccionada como evento remoto
    public void tabbeAction(ChangeEvent event) {
        // The index travels as a string because Evento carries text; it is -1 when no tab is
        // selected.
        String texto = new String(Integer.toString(jTabbedPane1.getSelectedIndex()));
        if (gf.getEnvioRemoto()) {
            enviarEventoRemoto(event, 6, "tabbeAction", texto, "", "");
        }
    }
}
