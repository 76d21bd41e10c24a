/*
 * Builds a Swing dialog that edits the properties of a Decodificador gf: sampling period, sample
 * time, number of states, levels, upper and lower limits, a description and two flags shown as
 * check boxes. The constructor loads localized labels into idioma, then jbInit builds the layout
 * and fills the fields from gf, then MiInicio copies the description and flags. Accepting checks
 * the fields in a fixed order and writes them back to gf only when every check passes; cancel and
 * window closing release the dialog without writing values. When gf reports remote sending, each
 * key release, tab change, button press and window event is also packed into an Evento and sent on
 * a separate Hilo. seleccionRemotaEvento replays events received from the other side, choosing the
 * action by method name.
 */
package Entorno.Dialogos;

import Componentes.Decodificador;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Marco;
import Entorno.Swing.CampoDouble;
import Entorno.Swing.CampoEnteros;
import Entorno.Swing.CampoNegativos;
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

public class DialogoPropiedadesDecodificador extends CuadroDialogo {
    private static final long serialVersionUID = 44L;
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
    /**
     * Six rows by two columns hold the six label/field pairs of the first tab, filled row by row
     * in jbInit.
     */
    GridLayout gridLayout = new GridLayout(6, 2);
    JLabel jLabel20 = new JLabel();
    JLabel jLabel21 = new JLabel();
    JLabel jLabel22 = new JLabel();
    /**
     * Created in jbInit and shared by jPanel1, jPanel20 and the text area, so it is null before
     * jbInit runs.
     */
    Border border;
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JTextArea jTextArea = new JTextArea();
    JCheckBox jCheckBox1 = new JCheckBox();
    JCheckBox jCheckBox2 = new JCheckBox();
    /**
     * Number of states, read from gf with getTipo and written back with setTipo.
     */
    CampoEnteros estados = new CampoEnteros();
    CampoDouble periodo = new CampoDouble();
    CampoDouble tiempoMuestra = new CampoDouble();
    CampoEnteros niveles = new CampoEnteros();
    /**
     * The two limit fields use CampoNegativos, unlike the other numeric fields; accept requires
     * limiteMax to be strictly greater than limiteMin.
     */
    CampoNegativos limiteMax = new CampoNegativos();
    CampoNegativos limiteMin = new CampoNegativos();
    JLabel jLabel = new JLabel();
    /**
     * The decoder being edited; every read, every write and the frame lookup through obtenerMarco
     * go through it.
     */
    Decodificador gf;
    private Marco marco;
    /**
     * Sizes idioma and bounds the loop in idioma(); it must be at least 21, the highest index the
     * dialog reads.
     */
    private int numPalabras = 21;
    private int codigo = 414300;
    /**
     * Index 0 is unused. Entry i holds the text for key codigo + i, so 414301 through 414321.
     */
    private String[] idioma = new String[numPalabras + 1];

    /**
     * The order matters: marco must be set before idioma() reads its language, and idioma must be
     * filled before jbInit uses it for labels. An exception from jbInit is only printed, and
     * construction continues.
     */
    public DialogoPropiedadesDecodificador(Decodificador gf, String titulo) {
        super((Frame) null, titulo, false);
        this.gf = gf;
        this.marco = this.gf.obtenerMarco();
        idioma();
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // While the frame receives remotely, the dialog is disabled for local input. Replayed
        // events still set field text directly through seleccionRemotaEvento.
        if (this.gf.obtenerMarco().getReciboRemoto()) {
            setEnabled(false);
        }
        MiInicio();
    }

    /**
     * Each entry is a new String built from the language lookup. Entry 0 stays null.
     */
    public void idioma() {
        int i = 0;
        for (i = 1; i < numPalabras + 1; i++) {
            idioma[i] = new String(this.marco.getLengua().getTexto(Integer.toString(codigo + i)));
        }
    }

    /**
     * The content pane holds a tabbed pane in the center and the two buttons at the bottom. The
     * first tab holds the six numeric pairs. The second tab holds the description on the left and
     * the two check boxes on the right.
     */
    void jbInit() throws Exception {
        border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134)), BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(jPanel1);
        jLabel.setText(idioma[1]);
        jPanel1.setPreferredSize(new Dimension(400, 200));
        jPanel1.setBorder(border);
        jPanel1.setLayout(borderLayout);
        jPanel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
        jPanel2.add(botonAceptar, null);
        jPanel2.add(botonCancelar, null);

        jTabbedPane1.add(jPanel3, idioma[2]);
        jPanel3.setLayout(gridLayout);
        jPanel3.add(new JLabel(idioma[10]), null);
        jPanel3.add(periodo, null);
        jPanel3.add(new JLabel(idioma[11]), null);
        jPanel3.add(tiempoMuestra, null);
        jPanel3.add(new JLabel(idioma[3]), null);
        jPanel3.add(estados, null);
        jPanel3.add(new JLabel(idioma[12]), null);
        jPanel3.add(niveles, null);
        jPanel3.add(new JLabel(idioma[13]), null);
        jPanel3.add(limiteMax, null);
        jPanel3.add(new JLabel(idioma[14]), null);
        jPanel3.add(limiteMin, null);

        jTabbedPane1.add(jPanel20, idioma[4]);
        jPanel20.setBorder(border);
        jPanel20.setLayout(gridLayout6);
        jPanel20.add(jPanel21, null);
        jPanel20.add(jPanel22, null);
        jPanel21.setLayout(borderLayout4);

        jLabel20.setText(idioma[5]);
        jLabel21.setText(idioma[6]);
        jLabel22.setText(idioma[7]);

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

        // Both check boxes are disabled, so accepting writes back the same values that MiInicio
        // loaded from gf.
        jCheckBox2.setEnabled(false);
        jCheckBox1.setEnabled(false);

        // All seven editable fields share this listener, so a key in any one of them sends all
        // seven current values together.
        periodo.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });

        tiempoMuestra.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });

        niveles.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });

        limiteMin.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });

        limiteMax.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });

        estados.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });

        jTextArea.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });

        // Tab changes are forwarded so the remote side can show the same tab.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                tabbeAction(e);
            }
        });

        botonAceptar.setMaximumSize(new Dimension(85, 25));
        botonAceptar.setMinimumSize(new Dimension(85, 25));
        botonAceptar.setPreferredSize(new Dimension(85, 25));
        botonAceptar.setText(idioma[8]);
        botonAceptar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonAceptarAccion(e);
            }
        });
        botonCancelar.setMaximumSize(new Dimension(85, 25));
        botonCancelar.setMinimumSize(new Dimension(85, 25));
        botonCancelar.setText(idioma[9]);
        botonCancelar.setPreferredSize(new Dimension(85, 25));
        botonCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cerrarAccion(e);
            }
        });

        // Values are shown with Integer.toString and Double.toString, so a period of 2 appears as
        // "2.0".
        estados.setText(Integer.toString(gf.getTipo()));
        periodo.setText(Double.toString(gf.getPeriodoDeMuestreo()));
        tiempoMuestra.setText(Double.toString(gf.getTiempoDeMuestra()));
        niveles.setText(Integer.toString(gf.getNiveles()));
        limiteMax.setText(Double.toString(gf.getLimiteMax()));
        limiteMin.setText(Double.toString(gf.getLimiteMin()));
    }

    /**
     * jCheckBox1 mirrors ObtenerInforme and jCheckBox2 mirrors ObtenerAscii. The same pairing is
     * used when accepting.
     */
    private void MiInicio() {
        jTextArea.setText(gf.ObtenerDescripcion());
        if (gf.ObtenerAscii() == true) {
            jCheckBox2.setSelected(true);
        } else {
            jCheckBox2.setSelected(false);
        }
        if (gf.ObtenerInforme() == true) {
            jCheckBox1.setSelected(true);
        } else {
            jCheckBox1.setSelected(false);
        }
    }

    /**
     * The remote copy is sent before validation, so the other side replays it and runs the same
     * checks on the same text. The first check that fails shows a DialogoInformacion with its own
     * message and idioma[16], and the dialog stays open with nothing written to gf.
     */
    void botonAceptarAccion(ActionEvent e) {
        int Elevado = 0;
        int NumMuestras = 0;
        // Finds the smallest exponent with estados^Elevado >= niveles, e.g. niveles 8 and estados
        // 2 give Elevado 3. niveles of 1 or less gives 0. Con menos de 2 estados y mas de un nivel
        // no hay tal exponente: el bucle no se hace y abajo se avisa.
        while (estados.ObtenerValor() > 1 && niveles.ObtenerValor() > Math.pow(estados.ObtenerValor(), Elevado)) {
            Elevado++;
        }

        // The cast truncates toward zero. For example, periodo 1.0 with an interval of 0.25 gives
        // 4, and periodo 1.0 with an interval of 0.3 gives 3.
        NumMuestras = (int) (periodo.ObtenerValor() / gf.ObtenerIntervaloMuestreo());

        if (gf.getEnvioRemoto() == true) {
            enviarEventoRemoto(e, 4, "botonAceptarAccion", jTextArea.getText(), estados.ObtenerTexto(),
                    periodo.ObtenerTexto(), tiempoMuestra.ObtenerTexto(), niveles.ObtenerTexto(),
                    limiteMax.ObtenerTexto(), limiteMin.ObtenerTexto());
        }
        // The checks run in this order: limits, period against the sampling interval, sample time
        // against the period, sample time against the interval, states against levels, then
        // samples against the required exponent.
        if (limiteMax.ObtenerValor() <= limiteMin.ObtenerValor()) {
            gf.obtenerMarco().setDialogoInformacion(new DialogoInformacion(gf.obtenerMarco(), idioma[15], idioma[16]));
            gf.obtenerMarco().getDialogoInformacion().setVisible(true);
        } else if (periodo.ObtenerValor() < gf.ObtenerIntervaloMuestreo()) {
            gf.obtenerMarco().setDialogoInformacion(new DialogoInformacion(gf.obtenerMarco(), idioma[17], idioma[16]));
            gf.obtenerMarco().getDialogoInformacion().setVisible(true);
        } else if (tiempoMuestra.ObtenerValor() > periodo.ObtenerValor()) {
            gf.obtenerMarco().setDialogoInformacion(new DialogoInformacion(gf.obtenerMarco(), idioma[18], idioma[16]));
            gf.obtenerMarco().getDialogoInformacion().setVisible(true);
        } else if (tiempoMuestra.ObtenerValor() < gf.ObtenerIntervaloMuestreo()) {
            gf.obtenerMarco().setDialogoInformacion(new DialogoInformacion(gf.obtenerMarco(), idioma[19], idioma[16]));
            gf.obtenerMarco().getDialogoInformacion().setVisible(true);
        } else if (estados.ObtenerValor() < 2 && niveles.ObtenerValor() > 1) {
            gf.obtenerMarco().setDialogoInformacion(new DialogoInformacion(gf.obtenerMarco(), idioma[21], idioma[16]));
            gf.obtenerMarco().getDialogoInformacion().setVisible(true);
        } else if (NumMuestras < Elevado) {
            gf.obtenerMarco().setDialogoInformacion(new DialogoInformacion(gf.obtenerMarco(), idioma[20], idioma[16]));
            gf.obtenerMarco().getDialogoInformacion().setVisible(true);
        } else {
            // Reached only when every check passed; then all field values, the description and
            // both flags are copied into gf.
            gf.setLimiteMax(limiteMax.ObtenerValor());
            gf.setLimiteMin(limiteMin.ObtenerValor());
            gf.setTipo(estados.ObtenerValor());
            gf.setPeriodoDeMuestreo(periodo.ObtenerValor());
            gf.setTiempoDeMuestra(tiempoMuestra.ObtenerValor());
            gf.setNiveles(niveles.ObtenerValor());
            gf.EstablecerDescripcion(jTextArea.getText());
            if (jCheckBox1.isSelected() == true) {
                gf.EstablecerInforme(true);
            } else {
                gf.EstablecerInforme(false);
            }
            if (jCheckBox2.isSelected() == true) {
                gf.EstablecerAscii(true);
            } else {
                gf.EstablecerAscii(false);
            }
            // Before closing, the flag is cleared and the frame's dialog handler drops this
            // dialog, the same as in cerrarAccion and on window closing; CogerSeñal is called only
            // on this accepted path.
            gf.setFlag(false);
            gf.obtenerMarco().quitarManejadorDialogo(this);
            gf.CogerSeñal();
            dispose();
        }
    }

    /**
     * Edits are discarded. Empty strings are sent because the receiver only acts on the method
     * name for cerrarAccion.
     */
    public void cerrarAccion(ActionEvent e) {
        if (gf.getEnvioRemoto() == true) {
            enviarEventoRemoto(e, 4, "cerrarAccion", "", "", "", "", "", "", "");
        }
        gf.setFlag(false);
        gf.obtenerMarco().quitarManejadorDialogo(this);
        dispose();
    }

    /**
     * The string slots map to fields as seleccionRemotaEvento reads them back: texto to the
     * description, corte to estados, corteIzquierdo to periodo, corteDerecho to tiempoMuestra,
     * texto1 to niveles, texto2 to limiteMax and texto3 to limiteMin. gf.getParent() must be a
     * Paleta, or the cast throws ClassCastException.
     */
    public void enviarEventoRemoto(Object obj, int tipoEvento, String tipoMetodo, String texto, String corte,
            String corteIzquierdo, String corteDerecho, String texto1, String texto2, String texto3) {
        int j = 0;

        // The container's size bounds the search for gf's position, which identifies the component
        // in the Evento.
        int tamano = ((Paleta) this.gf.getParent()).ObtenerManejadorMarco().obtenerManejadorContenedorComponentes()
                .ObtenerTamano();

        // Looks up gf by reference identity. If it is not found, j ends equal to the container
        // size tamano.
        while ((j < tamano) && (this.gf != ((Paleta) this.gf.getParent()).ObtenerManejadorMarco()
                .obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(j))) {
            j++;
        }

        // The class name is sent with the event together with the method name.
        String claseComponente = new String("DialogoPropiedadesDecodificador");
        Evento evento = new Evento(obj, tipoEvento, claseComponente, tipoMetodo, j, texto, corte, corteIzquierdo,
                corteDerecho, texto1, texto2, texto3);
        Cliente cliente = new Cliente(((Paleta) this.gf.getParent()).ObtenerManejadorMarco());
        long turno = cliente.getTurno();
        // Sending runs on its own Hilo with the client's turno, so the Swing thread that fired the
        // event does not wait for it.
        Hilo hilo = new Hilo(evento, cliente, turno);
        hilo.start();
    }

    /**
     * Se llama al soltar la tecla, asi que la copia lleva los campos con esa tecla ya aplicada.
     */
    public void this_keyPressed(KeyEvent e) {
        if (this.gf.getEnvioRemoto() == true) {
            enviarEventoRemoto(e, 3, "this_keyPressed", jTextArea.getText(), estados.ObtenerTexto(),
                    periodo.ObtenerTexto(), tiempoMuestra.ObtenerTexto(), niveles.ObtenerTexto(),
                    limiteMax.ObtenerTexto(), limiteMin.ObtenerTexto());
        }
    }

    /**
     * Dispatch compares the method name with each known name; an unknown name does nothing. The
     * tabbeAction case parses the text as an index, so a non-numeric text throws
     * NumberFormatException.
     */
    public void seleccionRemotaEvento(Evento evento) {
        if (evento.getTipoMetodo().compareTo("tabbeAction") == 0) {
            jTabbedPane1.setSelectedIndex(Integer.parseInt(evento.getTexto()));
        }
        // All seven fields are overwritten with the sender's snapshot, in the same slot order
        // enviarEventoRemoto uses.
        if (evento.getTipoMetodo().compareTo("this_keyPressed") == 0) {
            jTextArea.setText(evento.getTexto());
            estados.setText(evento.getCorte());
            periodo.setText(evento.getCorteIzquierdo());
            tiempoMuestra.setText(evento.getCorteDerecho());
            niveles.setText(evento.getTexto1());
            limiteMax.setText(evento.getTexto2());
            limiteMin.setText(evento.getTexto3());
        }
        // The fields are set before the call so validation and the write to gf use the sender's
        // values, not local ones.
        if (evento.getTipoMetodo().compareTo("botonAceptarAccion") == 0) {
            jTextArea.setText(evento.getTexto());
            estados.setText(evento.getCorte());
            periodo.setText(evento.getCorteIzquierdo());
            tiempoMuestra.setText(evento.getCorteDerecho());
            niveles.setText(evento.getTexto1());
            limiteMax.setText(evento.getTexto2());
            limiteMin.setText(evento.getTexto3());

            botonAceptarAccion(evento.getActionEvent());
        }
        if (evento.getTipoMetodo().compareTo("cerrarAccion") == 0) {
            cerrarAccion(evento.getActionEvent());
        }
        if (evento.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0) {
            llamarProcessWindowEvent(evento.getWindowEvent());
        }
    }

    /**
     * The superclass handles the event first. Closing clears the flag and removes the dialog from
     * the frame, the same as cancel, but writes no values. If activated while not active, the
     * dialog is shown again.
     */
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (gf.getEnvioRemoto() == true) {
            enviarEventoRemoto(e, 5, "llamarProcessWindowEvent", "", "", "", "", "", "", "");
        }

        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            gf.setFlag(false);
            gf.obtenerMarco().quitarManejadorDialogo(this);
        }
        if ((e.getID() == WindowEvent.WINDOW_ACTIVATED) && (isActive() == false)) {
            this.setVisible(true);
        }
    }

    /**
     * Entry point for window events replayed from the other side through seleccionRemotaEvento.
     */
    public void llamarProcessWindowEvent(WindowEvent evento) {
        this.processWindowEvent(evento);
    }

    /**
     * The selected tab index is sent as text, for example "1" for the second tab, and is parsed
     * back when the event is replayed.
     */
    public void tabbeAction(ChangeEvent e) {
        String cad = new String(Integer.toString(jTabbedPane1.getSelectedIndex()));
        if (gf.getEnvioRemoto() == true) {
            enviarEventoRemoto(e, 6, "tabbeAction", cad, "", "", "", "", "", "");
        }
    }

}
