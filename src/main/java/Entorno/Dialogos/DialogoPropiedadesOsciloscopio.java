package Entorno.Dialogos;

import Componentes.Componente;
import Componentes.Conector;
import Componentes.Osciloscopio;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Marco;
import Entorno.Swing.CampoDouble;
import Entorno.Swing.CampoNegativos;
import Entorno.Swing.CuadroDialogo;
import Entorno.Swing.Grafica;

import Hilos.Hilo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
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

public class DialogoPropiedadesOsciloscopio extends CuadroDialogo {

    /**
     * Número identificativo del objeto
     */
    private static final long serialVersionUID = 52L;

    //variables
    private String nombreImagen;
    private String nombreImagen2;

    JPanel panel = new JPanel();
    JPanel panel1 = new JPanel();
    JPanel panel2 = new JPanel();
    JPanel panel3 = new JPanel();
    JPanel panel4 = new JPanel();
    JPanel panel5 = new JPanel();
    JPanel panel6 = new JPanel();
    JPanel panel7 = new JPanel();
    JPanel panel8 = new JPanel();
    JPanel panel9 = new JPanel();
    JPanel panel10 = new JPanel();
    JPanel panel11 = new JPanel();
    JPanel panel12 = new JPanel();
    JPanel panel13 = new JPanel();
    JPanel panel14 = new JPanel();
    JPanel panel15 = new JPanel();
    JPanel panel16 = new JPanel();
    JPanel panel17 = new JPanel();
    JPanel jPanel20 = new JPanel();
    JPanel jPanel21 = new JPanel();
    JPanel jPanel22 = new JPanel();
    JPanel jPanel23 = new JPanel();
    JPanel jPanel24 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel x = new JLabel();
    JLabel y = new JLabel();
    JLabel jLabel20 = new JLabel();
    JLabel jLabel21 = new JLabel();
    JButton botonArchivo = new JButton();
    JButton botonCerrar = new JButton();
    JButton botonRepresentar = new JButton();
    JButton botonZoom = new JButton();
    JButton botonDatos = new JButton();
    JButton botonReestablecer = new JButton();
    Border border;
    public JComboBox jComboBox = new JComboBox();
    CampoNegativos corteIzquierdo = new CampoNegativos();
    CampoNegativos corteDerecho = new CampoNegativos();
    CampoDouble corteIz = new CampoDouble();
    CampoDouble corteDe = new CampoDouble();
    Grafica grafica;
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JTextArea jTextArea = new JTextArea();
    JCheckBox jCheckBox1 = new JCheckBox();
    private Componente componente;
    private Conector conector;
    private double frecuenciaMaxima = 0;
    private double frecuenciaMaximaIzq = 0;
    private double tiempoMaximo = 0;
    private int puntos;
    private double intervaloMuestreo;
    private boolean archivo = false;
    Conector con;
    Osciloscopio osciloscopio;
    Marco marco;
    private DialogoNuevaCaptura dialogoCaptura;

    // Idioma y traduccion
    private int numPalabras = 29;
    private int codigo = 412400;
    private String idioma[] = new String[numPalabras + 1];

    public void idioma() {
        // Slots 1 to 29 are filled from keys codigo + i, that is 412401 to 412429. Slot 0 is never
        // filled.
        for (int i = 1; i < numPalabras + 1; i++) {
            idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo + i)));
        }
    }

    /**
     * Para iniciar o no la visualizacion del archivo imagen.
     *
     * @param a
     */
    public void setArchivo(boolean a) {
        archivo = a;
    }

    /**
     * Comprobar si el archivo imagen se visualiza o no.
     *
     * @return True o false. True se visualiza y false en caso contrario.
     */
    public boolean getArchivo() {
        return archivo;
    }

    /**
     * Es el consctuctor. Inicia los datos iniciales de la clase.Inicializa las
     * variables. Carga en la variable componente los datos del componente
     * conectado y construye la gráfica.
     *
     * @param frame es una instancia de la clase Frame
     * @param title es String que contiene el nombre que se le va a cargar a la
     * pestaña
     * @param modal variable tipo boolean utilizada para indicar si puede o no
     * interactuar con las demás pestañas que están abiertas al mismo tiempo.
     * @param conector contiene un conector
     * @param osciloscopio contiene instancia al objeto os
     * @param refMarco instancia a la clase Marco
     */
    public DialogoPropiedadesOsciloscopio(Frame frame, String title,
            boolean modal, Conector conector, Osciloscopio osciloscopio,
            Marco refMarco) {

        super(frame, title, modal);
        this.conector = conector;
        this.osciloscopio = osciloscopio;
        // The connected end is cast to Conector. Its own component supplies the point count and
        // sampling interval that every limit in this dialog depends on.
        con = (Conector) this.conector.ObtenerComponenteConectado();
        componente = con.ObtenerPropio();
        puntos = componente.ObtenerPuntos();
        intervaloMuestreo = componente.ObtenerIntervaloMuestreo();
        // The division is done in double, so an intervaloMuestreo of 0 yields Infinity here
        // instead of throwing. For example, intervaloMuestreo 0.5 gives 1000 / 1.0 = 1000.
        frecuenciaMaxima = (1000 / (2 * intervaloMuestreo));
        // The left frequency limit is one bin short of the right one. With puntos 8 it is
        // frecuenciaMaxima * 3 / 4, so an intervaloMuestreo of 0.5 gives 1000 on the right and 750
        // on the left. The left field shows it negated, as -750.
        frecuenciaMaximaIzq = frecuenciaMaxima * (-1.0 + puntos / 2.0) / (puntos / 2.0);
        // This is the time of the last sample, since the first sample is at 0. With puntos 8 and
        // intervaloMuestreo 0.5 it is 7 * 0.5 = 3.5.
        tiempoMaximo = (puntos - 1) * intervaloMuestreo;
        marco = refMarco;
        // The texts must be loaded before jbInit, because every label, tooltip and combo item
        // reads idioma.
        idioma();
        // jbInit ends by drawing once with the default cuts, so the derived limits above must
        // already be set. A failure here is only printed, and the dialog is still built.
        try {
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // While this frame is receiving remote events, the whole dialog is disabled for local
        // input.
        if (marco.getReciboRemoto()) {
            this.setEnabled(false);
        }
    }

    /**
     * Este método es usado para representar gráficamente el zoom realizado por
     * el usuario.
     *
     * @param cortei tiempo/frecuencia de inicio del zoom solicitado
     * @param corted tiempo/frecuencia de fin del zoom solicitado
     */
    public void zoom(double cortei, double corted) {
        // Compares by reference, not by content. This matches only because the combo items are the
        // very String objects stored in idioma[1] and idioma[2], and String.toString returns the
        // same object. The same holds for every such test in this class.
        if (idioma[1] == jComboBox.getSelectedItem().toString()) {
            corteIzquierdo.setText(Double.toString(cortei));
            corteDerecho.setText(Double.toString(corted));
        }
        if (idioma[2] == jComboBox.getSelectedItem().toString()) {
            corteIz.setText(Double.toString(cortei));
            corteDe.setText(Double.toString(corted));
        }
        // Running the cuts through botonRepresentarAccion applies the same validation as a manual
        // entry. A zoom outside the limits is therefore rejected with a message.
        botonRepresentarAccion(new ActionEvent(this, 1, "nada"));
    }

    /**
     * Restaurar: restura el intervalo de muestreo a los valores por defecto de
     * la representacion inicial
     *
     */
    public void restaurar() {
        // Valores por defecto iniciales
        puntos = componente.ObtenerPuntos();
        intervaloMuestreo = componente.ObtenerIntervaloMuestreo();
        frecuenciaMaxima = (1000 / (2 * intervaloMuestreo));
        frecuenciaMaximaIzq = frecuenciaMaxima * (-1.0 + puntos / 2.0) / (puntos / 2.0);
        if (idioma[1] == jComboBox.getSelectedItem().toString()) {
            corteIzquierdo.setText("" + (-frecuenciaMaximaIzq));
            corteDerecho.setText("" + frecuenciaMaxima);
            grafica.EstablecerCortes(corteIzquierdo.ObtenerValor(), corteDerecho.ObtenerValor());
        }
        if (idioma[2] == jComboBox.getSelectedItem().toString()) {
            corteIz.setText("0");
            corteDe.setText("" + ((puntos - 1) * intervaloMuestreo));
            grafica.EstablecerCortes(corteIz.ObtenerValor(), corteDe.ObtenerValor());
        }
        // Fin valores defecto
    }

    /**
     * Es otro constructor de la clase la cual tiene una variable menos, que es
     * la de frame. Indica el nombre de la pestaña.
     *
     * @param conector contiene un conector
     * @param osciloscopio contiene instancia al objeto os
     * @param marco instancia a la clase Marco
     */
    public DialogoPropiedadesOsciloscopio(Conector conector, Osciloscopio osciloscopio,
            Marco marco, String titulo) {
        this(null, titulo, false, conector, osciloscopio, marco);
    }

    /**
     * Componentes.
     *
     * @throws java.lang.Exception *
     */
    void jbInit() throws Exception {
        border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.getContentPane().add(jTabbedPane1);
        jTabbedPane1.add(panel, idioma[3]);
        jTabbedPane1.add(jPanel20, idioma[6]);
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                tabbeAction(e);
            }
        });
        // Every key press in the description or in a cut field is mirrored to the remote side. Al
        // soltar la tecla, los textos leidos ya incluyen su caracter.
        jTextArea.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });
        corteIzquierdo.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });
        corteDerecho.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });
        corteIz.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });
        corteDe.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyPressed(e);
            }
        });

        panel.setPreferredSize(new Dimension(700, 500));
        panel.setBorder(border);
        panel.setLayout(new BorderLayout());
        panel.add(panel1, BorderLayout.SOUTH);
        panel.add(panel2, BorderLayout.NORTH);
        panel.add(panel5, BorderLayout.CENTER);
        panel1.setLayout(new GridLayout(1, 3));
        panel1.add(panel6, null);
        panel1.add(panel7, null);
        panel1.add(panel8, null);
        jLabel1.setText(idioma[4]);
        jLabel3.setText(idioma[5]);
        panel6.setLayout(new GridLayout(2, 1));
        panel6.add(x, null);
        panel6.add(y, null);
        panel7.setLayout(new GridLayout(2, 1));
        panel7.add(jLabel1, null);
        panel7.add(jLabel3, null);
        panel8.setLayout(new GridLayout(2, 1));
        panel8.add(panel15, null);
        panel8.add(panel9, null);
        panel15.add(corteIzquierdo, BorderLayout.EAST);
        panel9.add(corteDerecho, BorderLayout.EAST);

        panel2.setBorder(border);
        panel2.setLayout(new GridLayout(1, 2));
        panel2.add(panel4, null);
        panel2.add(panel3, null);
        panel3.setLayout(new GridLayout(1, 5));
        panel3.add(panel10, null);
        panel3.add(panel11, null);
        panel3.add(panel12, null);
        panel3.add(panel17, null);
        panel3.add(panel13, null);
        panel3.add(panel14, null);
        panel10.add(botonArchivo, null);
        panel11.add(botonRepresentar, null);
        panel12.add(botonZoom, null);
        panel13.add(botonDatos, null);
        panel14.add(botonCerrar, null);
        panel17.add(botonReestablecer, null);

        panel4.add(panel16, null);
        panel16.add(jComboBox, null);
        jComboBox.addItem(idioma[1]);
        jComboBox.addItem(idioma[2]);
        jComboBox.setMaximumSize(new Dimension(50, 15));

        // The graph starts hidden. botonRepresentarAccion shows it once a range passes validation.
        grafica = new Grafica(con, this);
        grafica.setBackground(Color.white);
        grafica.setVisible(false);
        grafica.repaint();

        panel5.setLayout(new BorderLayout());
        panel5.setBorder(border);
        panel5.add(grafica, BorderLayout.CENTER);

        // Only the frequency fields are placed in the panels at start. The time fields get their
        // values here but are added only when time mode is chosen.
        corteIzquierdo.setText("" + (-frecuenciaMaximaIzq));
        corteDerecho.setText("" + frecuenciaMaxima);

        corteIzquierdo.setPreferredSize(new Dimension(130, 20));
        corteDerecho.setPreferredSize(new Dimension(130, 20));

        corteIz.setText("0");
        corteDe.setText("" + ((puntos - 1) * intervaloMuestreo));

        corteIz.setPreferredSize(new Dimension(130, 20));
        corteDe.setPreferredSize(new Dimension(130, 20));
        jPanel20.setBorder(border);
        jPanel20.setLayout(new GridLayout(1, 2));
        jPanel20.add(jPanel21, null);
        jPanel20.add(jPanel22, null);
        jPanel21.setLayout(new BorderLayout());
        jLabel20.setText(idioma[7]);
        jLabel21.setText(idioma[8]);

        jPanel21.add(jLabel20, BorderLayout.NORTH);
        jTextArea.setBorder(border);
        jPanel21.add(jTextArea, BorderLayout.CENTER);
        jPanel22.setLayout(new GridLayout(2, 1));
        jPanel22.add(jPanel23, null);
        jPanel22.add(jPanel24, null);
        jPanel23.setLayout(new BorderLayout());
        jPanel23.add(jLabel21, BorderLayout.CENTER);
        jPanel23.add(jCheckBox1, BorderLayout.EAST);
        jCheckBox1.setEnabled(false);
        // The listener is attached only after the items are added. The automatic selection that
        // addItem makes on an empty combo therefore does not run botonSelecionarEspectroAccion
        // during construction.
        jComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonSelecionarEspectroAccion(e);
            }
        });

        botonRepresentar.setIcon(new ImageIcon(marco.getArchivosPropios().getResource("Imagenes/vergrafica.gif")));
        botonRepresentar.setMaximumSize(new Dimension(30, 30));
        botonRepresentar.setMinimumSize(new Dimension(30, 30));
        botonRepresentar.setPreferredSize(new Dimension(30, 30));
        botonRepresentar.setToolTipText(idioma[9]);
        botonRepresentar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonRepresentarAccion(e);
            }
        });
        botonDatos.setIcon(new ImageIcon(marco.getArchivosPropios().getResource("Imagenes/datosa.gif")));
        botonDatos.setMaximumSize(new Dimension(30, 30));
        botonDatos.setMinimumSize(new Dimension(30, 30));
        botonDatos.setPreferredSize(new Dimension(30, 30));
        botonDatos.setToolTipText(idioma[10]);
        botonDatos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonDatosAccion(e);
            }
        });
        botonReestablecer.setIcon(new ImageIcon(marco.getArchivosPropios().getResource("Imagenes/zoomr.gif")));
        botonReestablecer.setMaximumSize(new Dimension(30, 30));
        botonReestablecer.setMinimumSize(new Dimension(30, 30));
        botonReestablecer.setPreferredSize(new Dimension(30, 30));
        botonReestablecer.setToolTipText(idioma[11]);
        botonReestablecer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonReestablecerAccion(e);
            }
        });
        botonZoom.setIcon(new ImageIcon(marco.getArchivosPropios().getResource("Imagenes/zooma.gif")));
        botonZoom.setMaximumSize(new Dimension(30, 30));
        botonZoom.setMinimumSize(new Dimension(30, 30));
        botonZoom.setPreferredSize(new Dimension(30, 30));
        botonZoom.setToolTipText(idioma[12]);
        botonZoom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonZoomAccion(e);
            }
        });
        botonArchivo.setIcon(new ImageIcon(marco.getArchivosPropios().getResource("Imagenes/capimaga.gif")));
        botonArchivo.setMaximumSize(new Dimension(30, 30));
        botonArchivo.setMinimumSize(new Dimension(30, 30));
        botonArchivo.setPreferredSize(new Dimension(30, 30));
        botonArchivo.setToolTipText(idioma[13]);
        botonArchivo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                botonArchivoAccion(e);
            }
        });

        botonCerrar.setIcon(new ImageIcon(marco.getArchivosPropios().getResource("Imagenes/cerrar.gif")));
        botonCerrar.setMaximumSize(new Dimension(30, 30));
        botonCerrar.setMinimumSize(new Dimension(30, 30));
        botonCerrar.setToolTipText(idioma[14]);
        botonCerrar.setPreferredSize(new Dimension(30, 30));
        botonCerrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cerrarAccion(e);
            }
        });

        jTextArea.setText(osciloscopio.ObtenerDescripcion());

        // The check box mirrors the stored report flag. It is disabled, so it can only change
        // through the oscilloscope.
        if (osciloscopio.ObtenerInforme()) {
            jCheckBox1.setSelected(true);
        } else {
            jCheckBox1.setSelected(false);
        }

        botonRepresentarAccion(new ActionEvent(this, 1, "nada"));
    }

    void botonRepresentarAccion(ActionEvent e) {
        if (osciloscopio.getEnvioRemoto()) {
            if (jComboBox.getSelectedIndex() == 1) {
                enviarEventoRemoto(e, 4, "botonRepresentarAccion", jTextArea.getText(), corteIz.ObtenerTexto(), corteDe.ObtenerTexto(), "");
            } else if (jComboBox.getSelectedIndex() == 0) {
                enviarEventoRemoto(e, 4, "botonRepresentarAccion", jTextArea.getText(), corteIzquierdo.ObtenerTexto(), corteDerecho.ObtenerTexto(), "");
            }
        }
        int error = 0;
        double t = 0;
        double f = 0;
        double t2 = 0;
        double f2 = 0;
        // Both the frequency and the time fields are parsed, even though only one pair is shown. A
        // non-numeric value in the hidden pair still raises this message and blocks the redraw.
        try {
            f = corteDerecho.ObtenerValor();
            f2 = corteDe.ObtenerValor();

        } catch (NumberFormatException exc) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[15], idioma[16]));
            marco.getDialogoInformacion().setVisible(true);
            error = 1;
        }
        try {
            t = corteIzquierdo.ObtenerValor();
            t2 = corteIz.ObtenerValor();

        } catch (NumberFormatException exc) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[17], idioma[16]));
            marco.getDialogoInformacion().setVisible(true);
            error = 1;
        }

        // Grafica receives new cuts, and is made visible, only after every check for the selected
        // mode passes. On any error it keeps its previous cuts.
        if (error == 0) {
            // The start must be below the end in both pairs at once. An inverted pair in the mode
            // that is not selected also stops the redraw.
            if ((t >= f) || (t2 >= f2)) {
                marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[18], idioma[16]));
                marco.getDialogoInformacion().setVisible(true);
            } else {

                if (idioma[1] == jComboBox.getSelectedItem().toString()) {
                    if (Math.abs(f) > Math.abs(frecuenciaMaxima)) {
                        marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[19] + frecuenciaMaxima, idioma[16]));
                        marco.getDialogoInformacion().setVisible(true);
                        error = 1;
                    } else if (Math.abs(t) > Math.abs(frecuenciaMaximaIzq)) {
                        marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[20] + frecuenciaMaximaIzq, idioma[16]));
                        marco.getDialogoInformacion().setVisible(true);
                        error = 1;
                    } else if ((f - t) < (2000 / (intervaloMuestreo * puntos))) {
                        marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[21] + (2000 / (intervaloMuestreo * puntos)) + idioma[22], idioma[16]));
                        marco.getDialogoInformacion().setVisible(true);
                        error = 1;
                    } else {
                        grafica.EstablecerCortes(corteIzquierdo.ObtenerValor(), corteDerecho.ObtenerValor());
                        grafica.EstablecerDominio(1);
                        grafica.setVisible(true);
                        grafica.repaint();
                    }
                }

                if ("Espectro en Fase" == jComboBox.getSelectedItem().toString()) {
                    // En el caso de Fase
                    grafica.EstablecerDominio(2);
                    grafica.setVisible(true);
                    repaint();
                }

                if (idioma[2] == jComboBox.getSelectedItem().toString()) {
                    if (f2 > ((puntos - 1) * intervaloMuestreo) || f2 < 0) {
                        marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[24] + ((puntos - 1) * intervaloMuestreo), idioma[16]));
                        marco.getDialogoInformacion().setVisible(true);
                        error = 1;
                    } else if (t2 > ((puntos - 1) * intervaloMuestreo) || t2 < 0) {
                        marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[25] + ((puntos - 1) * intervaloMuestreo), idioma[16]));
                        marco.getDialogoInformacion().setVisible(true);
                        error = 1;
                    } else if ((f2 / intervaloMuestreo) - (t2 / intervaloMuestreo) < 1) {
                        marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[26] + (intervaloMuestreo) + idioma[22], idioma[16]));
                        marco.getDialogoInformacion().setVisible(true);
                        error = 1;
                    } else {
                        grafica.EstablecerCortes(corteIz.ObtenerValor(), corteDe.ObtenerValor());
                        grafica.EstablecerDominio(0);
                        grafica.setVisible(true);
                        repaint();
                    }
                }
                if (error != 0) {
                    grafica.repaint();
                }
            }
        }
        if (error != 0) {
            grafica.repaint();
        }

    }

    /**
     * Se llama al cambiar la opción del jComboBox. Según la opción
     * seleccionada muestra los campos de corte del dominio de la frecuencia o
     * del tiempo, les pone los valores por defecto y vuelve a representar la
     * gráfica.
     *
     * @param e tiene información sobre el evento ( la función o la acción que
     * se corrió)
     * @see Grafica
     */
    void botonSelecionarEspectroAccion(ActionEvent e) {
        if (osciloscopio.getEnvioRemoto()) {
            enviarEventoRemoto(e, 4, "botonSelecionarEspectroAccion",
                    "", "", "", String.valueOf(jComboBox.getSelectedIndex()));
        }
        // The visible pair of cut fields is swapped inside panel15 and panel9. Only the fields of
        // the selected mode are ever in the panels.
        if (idioma[1] == jComboBox.getSelectedItem().toString()) {
            corteIzquierdo.setText("" + (-frecuenciaMaximaIzq));
            corteDerecho.setText("" + frecuenciaMaxima);
            panel9.remove(corteDe);
            panel15.remove(corteIz);
            panel15.add(corteIzquierdo, BorderLayout.EAST);
            panel9.add(corteDerecho, BorderLayout.EAST);
            jLabel1.setText(idioma[4]);
            jLabel3.setText(idioma[5]);
        }
        if (idioma[2] == jComboBox.getSelectedItem().toString()) {
            corteIz.setText("" + 0);
            corteDe.setText("" + ((puntos - 1) * intervaloMuestreo));
            panel9.remove(corteDerecho);
            panel15.remove(corteIzquierdo);
            panel15.add(corteIz, BorderLayout.EAST);
            panel9.add(corteDe, BorderLayout.EAST);
            jLabel1.setText(idioma[28]);
            jLabel3.setText(idioma[29]);
        }
        botonRepresentarAccion(e);
    }

    /**
     * Al Cerrar la pestaña se cambia el valor de la varuable descripcion por lo
     * que esté escrito en el área de texto. Se dispone sobre la pestaña.
     */
    public void cerrarAccion(ActionEvent e) {
        if (osciloscopio.getEnvioRemoto()) {
            enviarEventoRemoto(e, 4, "cerrarAccion", jTextArea.getText(), "", "", "");
        }
        // The description and the report flag are stored back into the oscilloscope before the
        // dialog is disposed.
        osciloscopio.EstablecerDescripcion(jTextArea.getText());
        if (jCheckBox1.isSelected()) {
            osciloscopio.EstablecerInforme(true);
        } else {
            osciloscopio.EstablecerInforme(false);
        }
        // The same flag reset and handler removal are done on WINDOW_CLOSING, so both ways of
        // closing leave the oscilloscope in the same state.
        osciloscopio.setFlag(false);
        marco.quitarManejadorDialogo(this);
        this.dispose();
    }

    /**
     * processWindowEvent Este método es usado por Swing para procesar un evento.
     * Se sobrecarga el metodo para que cuando ventana se cierra o se pone como
     * activa, este método sea el encargado de que en otro extremo se pueda ver
     * esto.
     *
     * @param e tiene datos de tipo WindowEvent
     */
    protected void processWindowEvent(WindowEvent e) {
        // The default handling runs first. The extra steps only add remote mirroring and cleanup
        // on top of it.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            osciloscopio.setFlag(false);
            marco.quitarManejadorDialogo(this);
            if (osciloscopio.getEnvioRemoto()) {
                enviarEventoRemoto(e, 5, "llamarProcessWindowEvent", "", "", "", "");
            }
        }
        if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
            if (osciloscopio.getEnvioRemoto()) {
                enviarEventoRemoto(e, 5, "llamarProcessWindowEvent", "", "", "", "");
            }
            // On activation the dialog is shown again if it is not active, which also covers
            // activation replayed from a remote event.
            if (!isActive()) {
                this.setVisible(true);
            }
        }
    }

    /**
     * Método de tipo void para llamar al processWindowEvent local desde un
     * objeto local. Recibe como parametro un WindowEvent para definir mejor los
     * casos.
     *
     * @param e tiene datos de tipo WindowEvent
     */
    public void llamarProcessWindowEvent(WindowEvent e) {
        this.processWindowEvent(e);
    }

    /**
     * Corre este evento al presionar el botón de captura. Crea e inicializa un
     * objeto de tipo DialogoNuevaCaptura el cual hereda de CuadroDialogo.
     * Indicando la posición desde donde aparecerá el panel y la ventana donde
     * se tiene que sobreponer. Según la opción seleccionada en el combobox
     * guarda en nombreImagen2 o en nombreImagen el nombre de imagen que tiene
     * el osciloscopio.
     *
     * @param e tiene información sobre el evento ( la función o la acción que
     * se corrió)
     * @see DialogoNuevaCaptura
     */
    void botonArchivoAccion(ActionEvent e) {
        if (osciloscopio.getEnvioRemoto()) {
            enviarEventoRemoto(e, 4, "botonArchivoAccion", "", "", "", "");
        }
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

        // bloquear is false when this frame receives remote events. It is passed to
        // DialogoNuevaCaptura as its third argument.
        boolean bloquear = true;
        if (osciloscopio.obtenerMarco().getReciboRemoto()) {
            bloquear = false;
        }
        DialogoNuevaCaptura dialogoCaptura = new DialogoNuevaCaptura(osciloscopio, this, bloquear, idioma[13]);
        dialogoCaptura.setLocation(d.width / 3, d.height / 3);
        // The dialog is kept so that seleccionRemotaEvento can forward remote events to it.
        this.dialogoCaptura = dialogoCaptura;
        dialogoCaptura.setVisible(true);
        // Index 0 (frequency) reads the second image name from the oscilloscope; any other index
        // reads the first.
        if (jComboBox.getSelectedIndex() == 0) {
            nombreImagen2 = osciloscopio.ObtenerNombreImagen2();
        } else {
            nombreImagen = osciloscopio.ObtenerNombreImagen();
        }
        archivo = true;
        this.repaint();
    }

    /**
     * Activa o desactiva el zoom de la Grafica según el botón esté o no
     * seleccionado y cambia la imagen del botón para indicar cuándo se activa
     * o se desactiva el boton.
     *
     * @param e tiene información sobre el evento ( la función o la acción que
     * se corrió)
     * @see Grafica
     */
    void botonZoomAccion(ActionEvent e) {
        if (osciloscopio.getEnvioRemoto()) {
            enviarEventoRemoto(e, 4, "botonZoomAccion", "", "", "", "");
        }
        // Turning zoom on also turns data display off, because the two modes exclude each other
        // through deselecionarBoton.
        if (!botonZoom.isSelected()) {
            grafica.setZoom(true);
            botonZoom.setSelected(true);
            botonZoom.setIcon(new ImageIcon(marco.getArchivosPropios().getResource("Imagenes/zoomb.gif")));
            deselecionarBoton(botonZoom);
        } else {
            grafica.setZoom(false);
            botonZoom.setSelected(false);
            botonZoom.setIcon(new ImageIcon(marco.getArchivosPropios().getResource("Imagenes/zooma.gif")));
        }
    }

    /**
     * Activa o desactiva la visualización de los datos en la Grafica según el
     * botón esté o no seleccionado y cambia la imagen del botón para indicar
     * cuándo se activa o se desactiva el boton.
     *
     * @param e tiene información sobre el evento ( la función o la acción que
     * se corrió)
     * @see Grafica
     */
    void botonDatosAccion(ActionEvent e) {
        if (osciloscopio.getEnvioRemoto()) {
            enviarEventoRemoto(e, 4, "botonDatosAccion", "", "", "", "");
        }
        // Turning data display on also turns zoom off. Turning it off leaves zoom untouched.
        if (!botonDatos.isSelected()) {
            grafica.setDatos(true);
            botonDatos.setSelected(true);
            botonDatos.setIcon(new ImageIcon(marco.getArchivosPropios().getResource("Imagenes/datosb.gif")));
            deselecionarBoton(botonDatos);
        } else {
            grafica.setDatos(false);
            botonDatos.setSelected(false);
            botonDatos.setIcon(new ImageIcon(marco.getArchivosPropios().getResource("Imagenes/datosa.gif")));
        }
    }

    /**
     * Mediante éste botón regresan los valores utilizados en la clase por
     * defecto. Pasa el evento a botonSelecionarEspectroAccion(ActionEvent e)
     *
     * @param e tiene información sobre el evento
     *
     */
    void botonReestablecerAccion(ActionEvent e) {
        // The reset goes through the spectrum selection handler. It restores both default cuts,
        // redraws, and is mirrored remotely as a selection event.
        botonSelecionarEspectroAccion(e);
    }

    /**
     * Deselecciona otro en caso de estar seleccionado ya que son botones que se
     * conmutan. Depende en cuál botón se esté compara pregunta sobre el otro y
     * si está seleccionado se des-selecciona.
     *
     * @param boton botón que queda seleccionado
     */
    private void deselecionarBoton(JButton boton) {
        // Resets whichever of the two toggle buttons is not the one given. The one passed in is
        // left as it is.
        if (boton != botonZoom) {
            grafica.setZoom(false);
            botonZoom.setSelected(false);
            botonZoom.setIcon(new ImageIcon(marco.getArchivosPropios().getResource("Imagenes/zooma.gif")));
        }
        if (boton != botonDatos) {
            grafica.setDatos(false);
            botonDatos.setSelected(false);
            botonDatos.setIcon(new ImageIcon(marco.getArchivosPropios().getResource("Imagenes/datosa.gif")));
        }
    }

    /**
     * Establece el nombre con el que el usuario indico que se capturara y así
     * reconocer el nombre con que se almacena el botón combo box.
     *
     * @param name representa el nombre con que se almacena.
     */
    public void EstablecerNombreImagen(String name) {
        nombreImagen = name;
    }

    /**
     * Retorna el nombre con que se capturó la imagen de la representacion
     * mediante combo box
     *
     * @see DialogoNuevaCaptura
     */
    public String ObtenerNombreImagen() {
        return nombreImagen;
    }

    /**
     * Establece el nombre con el que el usuario indico que se capturara y así
     * reconocer el nombre con que se almacena el botón combo box.
     *
     * @param name representa el nombre de la imagen para la grafica básica.
     */
    public void EstablecerNombreImagen2(String name) {
        nombreImagen2 = name;
    }

    /**
     * Retorna el nombre con que se capturó la imagen de la representacion
     * mediante combo box.
     *
     * @see DialogoNuevaCaptura
     */
    public String ObtenerNombreImagen2() {
        return nombreImagen2;
    }

    /**
     * Método que pone el dato del eje de las x que se visualiza en el diálogo.
     * Entra un double al cual se le le da valor al campo x. Si la muestra es
     * un NaN el campo queda vacío.
     *
     * @param a muestra
     */
    public void setX(double a) {
        // NaN leaves the label empty instead of printing the text NaN.
        if (!Double.isNaN(a)) {
            x.setText(Double.toString(a));
        } else {
            x.setText("");
        }
    }

    /**
     * Método que pone el dato del eje de las y que se visualiza en el diálogo.
     * Entra un double al cual se le le da valor al campo y. Si la muestra es
     * un NaN el campo queda vacío.
     *
     * @param a muestra
     */
    public void setY(double a) {
        if (!Double.isNaN(a)) {
            y.setText(Double.toString(a));
        } else {
            y.setText("");
        }
    }

    /**
     * Evia Evento remoto.
     *
     * @param source contiene información sobre el evento (la función o acción
     * que se corrió), el control apretado o la interacción con internet.
     * @param tipo es un int, sirve para tipar el tipo de evento que se crea
     * @param tipoMetodo es un String, contien el nombre del metodo el cual se
     * invoca del otro lado del socket
     * @param texto es un String que se usa de acuerdo con lo establezido por
     * algunos métodos a distintos usos
     * @param corteIzquierdo es un String que contiene el corte Izquierdo de la
     * imagen
     * @param corteDerecho es un String que contiene el corte Derecho de la
     * imagen
     * @param corte es un String adicional que se envía con el evento
     *
     */
    public void enviarEventoRemoto(Object source, int tipo, String tipoMetodo, String texto, String corteIzquierdo, String corteDerecho, String corte) {
        int nElem = marco.obtenerManejadorContenedorComponentes().ObtenerTamano();
        int i = 0;
        // The event carries the position of this oscilloscope in the component container. If it is
        // not found, i ends equal to nElem.
        while ((i < nElem) && (osciloscopio != marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(i))) {
            i++;
        }
        String nombreClase = new String("DialogoPropiedadesOsciloscopio");
        Evento evento = new Evento(source, tipo, nombreClase, tipoMetodo, i, texto, corteIzquierdo, corteDerecho, corte);
        Cliente cliente = new Cliente(marco);
        long turno = cliente.getTurno();
        // Only botonArchivoAccion is sent on its own Hilo thread. Every other event is sent on the
        // calling thread, before the local action runs.
        if (tipoMetodo.compareTo("botonArchivoAccion") == 0) {
            new Hilo(evento, cliente, turno).start();
        } else {
            cliente.enviarEvento(evento, turno);
        }
    }

    // Getters
    public Osciloscopio getOsciloscopio() {
        return osciloscopio;
    }

    /**
     * Recibe el evento remoto mediante la variable e llega determinar cuál
     * método se ejecuta.
     *
     * @param evento es la variable que llega para dintiguir el método a
     * ejecutar.
     */
    public void seleccionRemotaEvento(Evento evento) {
        // Events addressed to the capture dialog or to the graph are forwarded first, by the text
        // field. Only the rest are dispatched by method name.
        if (evento.getTexto().compareTo("DialogoNuevaCaptura") == 0) {

            // dialogoCaptura is null until the capture button has been used, or after
            // setNuevaCapturaNull. In that case events for it are dropped.
            if (dialogoCaptura != null) {
                dialogoCaptura.seleccionRemotaEvento(evento);
            }
        } else if (evento.getTexto().compareTo("Grafica") == 0) {
            grafica.seleccionRemotaEvento(evento);
        } else {

            if (evento.getTipoMetodo().compareTo("botonRepresentarAccion") == 0) {
                jTextArea.setText(evento.getTexto());
                // Index 1 is the time pair and index 0 the frequency pair. The received values go
                // into whichever pair is currently selected.
                if (jComboBox.getSelectedIndex() == 1) {

                    corteIz.setText(evento.getCorte());
                    corteDe.setText(evento.getCorteIzquierdo());
                } else if (jComboBox.getSelectedIndex() == 0) {
                    corteIzquierdo.setText(evento.getCorte());
                    corteDerecho.setText(evento.getCorteIzquierdo());
                }

                botonRepresentarAccion(evento.getActionEvent());
            }
            // The combo index is set before the handler is replayed, so the handler sees the same
            // mode as the sender.
            if (evento.getTipoMetodo().compareTo("botonSelecionarEspectroAccion") == 0) {
                jComboBox.setSelectedIndex(Integer.parseInt(evento.getCorteDerecho()));
                botonSelecionarEspectroAccion(evento.getActionEvent());
            }
            if (evento.getTipoMetodo().compareTo("botonReestablecerAccion") == 0) {
                botonReestablecerAccion(evento.getActionEvent());
            }
            if (evento.getTipoMetodo().compareTo("botonArchivoAccion") == 0) {
                botonArchivoAccion(evento.getActionEvent());
            }
            if (evento.getTipoMetodo().compareTo("botonZoomAccion") == 0) {
                botonZoomAccion(evento.getActionEvent());
            }
            if (evento.getTipoMetodo().compareTo("botonDatosAccion") == 0) {
                botonDatosAccion(evento.getActionEvent());
            }
            if (evento.getTipoMetodo().compareTo("cerrarAccion") == 0) {
                jTextArea.setText(evento.getTexto());
                cerrarAccion(evento.getActionEvent());
            }
            if (evento.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0) {
                llamarProcessWindowEvent(evento.getWindowEvent());
            }
            if (evento.getTipoMetodo().compareTo("tabbeAction") == 0) {
                // The tab index travels as text, as produced by tabbeAction.
                jTabbedPane1.setSelectedIndex(Integer.parseInt(evento.getTexto()));
            }
            if (evento.getTipoMetodo().compareTo("this_keyPressed") == 0) {
                jTextArea.setText(evento.getTexto());
                if (jComboBox.getSelectedIndex() == 1) {
                    corteIz.setText(evento.getCorte());
                    corteDe.setText(evento.getCorteIzquierdo());
                } else if (jComboBox.getSelectedIndex() == 0) {
                    corteIzquierdo.setText(evento.getCorte());
                    corteDerecho.setText(evento.getCorteIzquierdo());
                }
            }
        }
    }

    /**
     * Crea un evento para enviar este después de que se cambia una displapeta.
     * Envía un integer como valor.
     *
     * @param e tiene información sobre el evento ( la función o la acción que
     * se corrió)
     *
     */
    public void tabbeAction(ChangeEvent e) {
        // The selected tab index is sent as text and parsed back on the receiving side.
        String valor = new String(Integer.toString(jTabbedPane1.getSelectedIndex()));
        if (osciloscopio.getEnvioRemoto()) {
            enviarEventoRemoto(e, 6, "tabbeAction", valor, "", "", "");
        }

    }

    /**
     * Al pulsar una tecla envía al otro extremo el texto de la descripción y
     * de los dos campos de corte actuales.
     *
     * @param e tiene información sobre el evento ( la función o la acción que
     * se corrió)
     *
     */
    public void this_keyPressed(KeyEvent e) {
        if (osciloscopio.getEnvioRemoto()) {
            if (jComboBox.getSelectedIndex() == 1) {
                enviarEventoRemoto(e, 3, "this_keyPressed", jTextArea.getText(), corteIz.ObtenerTexto(), corteDe.ObtenerTexto(), "");
            } else if (jComboBox.getSelectedIndex() == 0) {
                enviarEventoRemoto(e, 3, "this_keyPressed", jTextArea.getText(), corteIzquierdo.ObtenerTexto(), corteDerecho.ObtenerTexto(), "");
            }
        }
    }

    /**
     * Pone dialogoCaptura a nulo; es auxiliar en el caso de uso con la sesión
     * remota.
     */
    public void setNuevaCapturaNull() {
        dialogoCaptura = null;

    }
}
