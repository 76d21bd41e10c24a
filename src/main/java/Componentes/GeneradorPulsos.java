/*
 * Builds a sampled pulse train and its spectrum for a component with one output connector.
 * CogerSeñal fills realin with puntos samples, shaped by tipoPulso (0 gives flat pulses, 1 gives
 * triangles) and by the level scheme tipoSenal (0, 1 or 2). It transforms those samples with
 * TransformadaDeFourier into realout and imagout, then asks whatever is attached to the connector
 * to recompute its own signal. The Establecer setters only store values, so callers change
 * parameters first and call CogerSeñal afterwards. setIdioma must run once a Marco exists, because
 * the dialogs and the report read the idioma table it fills.
 */
package Componentes;

import Entorno.Dialogos.DialogoConectar;
import Entorno.Dialogos.DialogoPropiedadesGeneradorPulsos;
import Entorno.Marco;
import Entorno.Swing.Paleta;
import Entorno.TransformadaDeFourier;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.PrintStream;
import java.util.Vector;

public class GeneradorPulsos extends ComponenteSinConectorMovible
{

    private static final long serialVersionUID = 25L;
    private double periodo;
    private double anchoPulso;
    private double amplitud;
    private int tipoSenal;
    private int tipoPulso;
    /**
     * Recomputed on every CogerSeñal call, so a value stored through EstablecerNumeroPulsos does
     * not survive the next recomputation.
     */
    private int numeroPulsos;
    /**
     * When false, CogerSeñal draws a single pulse however many periods would fit in the window.
     */
    private boolean periodico;
    private static int numeroTipoPulsos = 3;
    private static int numeroTipos = 2;
    private Vector inis = new Vector();
    /**
     * These arrays are static, so all generators share them. Each constructor run rewrites them
     * with fixed text, and each setIdioma call rewrites them with localized text.
     */
    private static String[] cadena = new String[numeroTipoPulsos];
    private static String[] cadena1 = new String[numeroTipos];
    private DialogoPropiedadesGeneradorPulsos dpgp;
    private TransformadaDeFourier fft = new TransformadaDeFourier();
    private int numPalabras = 14;
    private int codigo = 20900;
    /**
     * Entry i holds the text for key codigo + i, so slots 1 to numPalabras (keys 20901 to 20914)
     * are filled and slot 0 stays null.
     */
    private String idioma[] = new String[numPalabras + 1];

    public void idioma()
    {
        int i;
        for (i = 1; i < numPalabras + 1; i++)
        {
            // marco must already be assigned; setIdioma does that before calling this method.
            idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo + i)));
        }
    }


    public void setIdioma(Marco marco)
    {
        this.marco = marco;
        setIcon(nombreIcono);
        idioma();
        // Slot 1 names the component and also titles the properties and connect dialogs; slots 8
        // and 9 label the two context-menu entries.
        nombreComponente = idioma[1];
        menuEmergente1 = idioma[8];
        menuEmergente2 = idioma[9];
        // Changing language resets the level and shape selections to 0 but does not recompute the
        // samples.
        EstablecerTipoSenal(0);
        int i;
        // Label slots 10 to 12 fill cadena and slots 13 to 14 fill cadena1, the last of the
        // fourteen loaded texts.
        for (i = 0; i < numeroTipoPulsos; i++)
        {
            cadena[i] = new String(idioma[10 + i]);
        }
        EstablecerTipoPulso(0);
        for (i = 0; i < numeroTipos; i++)
        {
            cadena1[i] = new String(idioma[13 + i]);
        }
    }

    public DialogoPropiedadesGeneradorPulsos getDialogo()
    {
        return dpgp;
    }

    /**
     * Sets defaults of period 50, pulse width 10, amplitude 30 and 16 samples on one
     * always-connected output connector, then computes the first samples and spectrum. The
     * inherited intervaloMuestreo is not set here. Since this runs before setIdioma, the labels
     * start as fixed text.
     */
    public GeneradorPulsos()
    {
        super();
        generaSenal = true;

        identificador = 1;
        nombreIcono = "Imagenes/generadorPulsos.gif";

        nombreComponente = "Pulsos";

        conector1 = new Conector[1];
        conector1[0] = new Conector(this);

        cadena[0] = new String("Unipolar");
        cadena[1] = new String("Polar");
        cadena[2] = new String("Bipolar");
        cadena1[0] = new String("Pulso Rectangular");
        cadena1[1] = new String("Pulso Triangular");

        conectado = true;
        periodico = true;

        puntos = 16;

        EstablecerPeriodo(50);
        EstablecerAnchoPulso(10);
        EstablecerAmplitud(30);
        EstablecerTipoSenal(0);
        EstablecerTipoPulso(0);
        EstablecerNumeroPulsos(1);

        CogerSeñal();
    }

    /**
     * Rebuilds the four arrays on each call, so a new puntos takes effect and any sample the loops
     * never write stays 0.0. In every branch, pulse k starts at sample
     * k*periodo/intervaloMuestreo. A sample lies inside the pulse while its offset from that start
     * is below anchoPulso/intervaloMuestreo, and each inner loop stops once the index reaches
     * puntos.
     */
    public void CogerSeñal()
    {
        int i1 = 0;

        realin = new double[puntos];
        imagin = new double[puntos];
        realout = new double[puntos];
        imagout = new double[puntos];

        // Número de pulsos que caben en la ventana de muestreo
        if (periodico == true)
        {
            // Periodos que entran en la ventana, redondeando hacia arriba para que el ultimo se corte al
            // final de la ventana. Por ejemplo, 16 muestras de intervalo 5 con periodo 50 dan 2.
            numeroPulsos = (int) Math.ceil(puntos * intervaloMuestreo / periodo);
        }
        else
        {
            numeroPulsos = 1;
        }
        // Keeps at least one pulse when the window product is zero or less; for example, puntos
        // times intervaloMuestreo equal to 0 gives ceil(0) = 0.
        if (numeroPulsos < 1)
        {
            numeroPulsos = 1;
        }

        // Flat pulses. With intervaloMuestreo 5, periodo 50 and anchoPulso 10, each period spans
        // 10 samples and each pulse 2. For level 0, samples 0-1 and 10-11 hold amplitud and the
        // rest of the 16 stay 0.
        if (tipoPulso == 0)
        {
            if (tipoSenal == 0)
            {
                i1 = 0;
                for (int k = 0; k < numeroPulsos; k++)
                {
                    for (i1 = 0 + (k * (int) (periodo / intervaloMuestreo)); i1 < (k + 1) * (periodo / intervaloMuestreo); i1++)
                    {
                        if ((i1 < anchoPulso / intervaloMuestreo + k * (periodo / intervaloMuestreo)) && (i1 < puntos))
                        {
                            realin[i1] = amplitud;
                        }
                        else if (i1 >= puntos)
                        {
                            break;
                        }
                        else
                        {
                            realin[i1] = 0.0;
                        }
                    }
                }

                for (int k = i1; k < puntos; k++)
                {
                    realin[i1] = 0.0;
                }
            }

            // Level 1: the pulse sits at +amplitud/2 and the gap between pulses at -amplitud/2, so
            // amplitud 30 swings between 15 and -15.
            if (tipoSenal == 1)
            {
                i1 = 0;
                for (int k = 0; k < numeroPulsos; k++)
                {
                    for (i1 = 0 + (k * (int) (periodo / intervaloMuestreo)); i1 < (k + 1) * (periodo / intervaloMuestreo); i1++)
                    {
                        if ((i1 < anchoPulso / intervaloMuestreo + k * (periodo / intervaloMuestreo)) && (i1 < puntos))
                        {
                            realin[i1] = amplitud / 2;
                        }
                        else if (i1 >= puntos)
                        {
                            break;
                        }
                        else
                        {
                            realin[i1] = -amplitud / 2;
                        }
                    }
                }

                for (int k = i1; k < puntos; k++)
                {
                    realin[i1] = 0.0;
                }
            }

            // Level 2: even-numbered pulses go to +amplitud and odd ones to -amplitud, with 0
            // between them.
            if (tipoSenal == 2)
            {
                i1 = 0;
                for (int k = 0; k < numeroPulsos; k++)
                {
                    for (i1 = 0 + (k * (int) (periodo / intervaloMuestreo)); i1 < (k + 1) * (periodo / intervaloMuestreo); i1++)
                    {
                        if ((i1 < anchoPulso / intervaloMuestreo + k * (periodo / intervaloMuestreo)) && (i1 < puntos))
                        {
                            if ((k % 2) == 0)
                            {
                                realin[i1] = amplitud;
                            }
                            else
                            {
                                realin[i1] = -amplitud;
                            }
                        }
                        else if (i1 >= puntos)
                        {
                            break;
                        }
                        else
                        {
                            realin[i1] = 0.0;
                        }
                    }
                }

                for (int k = i1; k < puntos; k++)
                {
                    realin[i1] = 0.0;
                }
            }
        }

        // Triangles. With n the sample offset inside the period, the rising half gives
        // 2*amplitud*intervaloMuestreo/anchoPulso*n and peaks at amplitud when n =
        // anchoPulso/(2*intervaloMuestreo); the falling half mirrors it down to 0 at n =
        // anchoPulso/intervaloMuestreo. With intervaloMuestreo 5 and anchoPulso 10: n = 0 gives 0,
        // n = 1 falls in the second half and gives -30 + 60 = 30, and n = 2 is already outside the
        // pulse.
        if (tipoPulso == 1)
        {
            i1 = 0;
            if (tipoSenal == 0)
            {
                for (int k = 0; k < numeroPulsos; k++)
                {
                    for (i1 = 0 + (k * (int) (periodo / intervaloMuestreo)); i1 < (k + 1) * (periodo / intervaloMuestreo); i1++)
                    {
                        if ((i1 < anchoPulso / (2 * intervaloMuestreo) + k * (periodo / intervaloMuestreo)) && (i1 < puntos))
                        {
                            realin[i1] = (2 * amplitud * intervaloMuestreo / anchoPulso) * ((i1) - k * (periodo / intervaloMuestreo));
                        }
                        else if ((i1 >= anchoPulso / (2 * intervaloMuestreo) + k * (periodo / intervaloMuestreo)) && (i1 < anchoPulso / intervaloMuestreo + k * periodo / intervaloMuestreo) && (i1 < puntos))
                        {
                            realin[i1] = (-2 * amplitud * intervaloMuestreo / anchoPulso) * ((i1) - k * (periodo / intervaloMuestreo)) + 2 * amplitud;
                        }
                        else if (i1 >= puntos)
                        {
                            break;
                        }
                        else
                        {
                            realin[i1] = 0.0;
                        }
                    }
                }
                for (int k = i1; k < puntos; k++)
                {
                    realin[i1] = 0.0;
                }
            }

            // The same triangle shifted down by amplitud/2, with the gap also at -amplitud/2, so
            // amplitud 30 runs from -15 up to 15.
            if (tipoSenal == 1)
            {
                for (int k = 0; k < numeroPulsos; k++)
                {
                    for (i1 = 0 + (k * (int) (periodo / intervaloMuestreo)); i1 < (k + 1) * (periodo / intervaloMuestreo); i1++)
                    {
                        if ((i1 < anchoPulso / (2 * intervaloMuestreo) + k * (periodo / intervaloMuestreo)) && (i1 < puntos))
                        {
                            realin[i1] = (2 * amplitud * intervaloMuestreo / anchoPulso) * ((i1) - k * (periodo / intervaloMuestreo)) - amplitud / 2;
                        }
                        else if ((i1 >= anchoPulso / (2 * intervaloMuestreo) + k * (periodo / intervaloMuestreo)) && (i1 < anchoPulso / intervaloMuestreo + k * periodo / intervaloMuestreo) && (i1 < puntos))
                        {
                            realin[i1] = (-2 * amplitud * intervaloMuestreo / anchoPulso) * ((i1) - k * (periodo / intervaloMuestreo)) + 2 * amplitud - amplitud / 2;
                        }
                        else if (i1 >= puntos)
                        {
                            break;
                        }
                        else
                        {
                            realin[i1] = -amplitud / 2;
                        }
                    }
                }
                for (int k = i1; k < puntos; k++)
                {
                    realin[i1] = 0.0;
                }
            }

            // Odd pulses are the negated triangle: the rising part becomes -slope*n and the
            // falling part slope*n - 2*amplitud, so they dip to -amplitud.
            if (tipoSenal == 2)
            {
                for (int k = 0; k < numeroPulsos; k++)
                {
                    for (i1 = 0 + (k * (int) (periodo / intervaloMuestreo)); i1 < (k + 1) * (periodo / intervaloMuestreo); i1++)
                    {
                        if ((i1 < anchoPulso / (2 * intervaloMuestreo) + k * (periodo / intervaloMuestreo)) && (i1 < puntos))
                        {
                            if ((k % 2) == 0)
                            {
                                realin[i1] = (2 * amplitud * intervaloMuestreo / anchoPulso) * ((i1) - k * (periodo / intervaloMuestreo));
                            }
                            else
                            {
                                realin[i1] = -(2 * amplitud * intervaloMuestreo / anchoPulso) * ((i1) - k * (periodo / intervaloMuestreo));
                            }

                        }
                        else if ((i1 >= anchoPulso / (2 * intervaloMuestreo) + k * (periodo / intervaloMuestreo)) && (i1 < anchoPulso / intervaloMuestreo + k * periodo / intervaloMuestreo) && (i1 < puntos))
                        {
                            if ((k % 2) == 0)
                            {
                                realin[i1] = (-2 * amplitud * intervaloMuestreo / anchoPulso) * ((i1) - k * (periodo / intervaloMuestreo)) + 2 * amplitud;
                            }
                            else
                            {
                                realin[i1] = -(-2 * amplitud * intervaloMuestreo / anchoPulso) * ((i1) - k * (periodo / intervaloMuestreo)) - 2 * amplitud;
                            }

                        }
                        else if (i1 >= puntos)
                        {
                            break;
                        }
                        else
                        {
                            realin[i1] = 0.0;
                        }
                    }
                }
                for (int k = i1; k < puntos; k++)
                {
                    realin[i1] = 0.0;
                }
            }
        }

        // The input is purely real (null imaginary part), and the transform writes its result into
        // realout and imagout.
        boolean todoOk = fft.FFT(puntos, false, realin, null, realout, imagout);
        if (!todoOk)
        {
            System.exit(0);
        }

        // The far end is cast to ConectorMovible, so it must be one. Its owner then recomputes
        // from the new spectrum, which carries the update further along the chain.
        ConectorMovible coMoTemp = (ConectorMovible) conector1[0].ObtenerComponenteConectado();
        if (coMoTemp != null)
        {
            coMoTemp.ObtenerPropio().CogerSeñal();
        }
    }

    /**
     * The first call builds the properties dialog, centres it on screen and registers it with the
     * frame so EliminarComponente can unregister it; later calls just show that same dialog again.
     * For centring, a 1920-pixel screen and a 400-pixel dialog give x = (1920 - 400) / 2 = 760.
     * The parent must be a Paleta.
     */
    public void EstablecerPropiedades()
    {
        if (flag == false)
        {
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            Marco m = ((Paleta) getParent()).ObtenerManejadorMarco();
            DialogoPropiedadesGeneradorPulsos dialogo = new DialogoPropiedadesGeneradorPulsos(this, m, idioma[1]);

            Dimension d1 = dialogo.getPreferredSize();
            int x = (int) (d.width - d1.getWidth()) / 2;
            int y = (int) (d.height - d1.getHeight()) / 2;

            dialogo.setLocation(x, y);
            dpgp = dialogo;
            m.anadirManejadorDialogo(dialogo);
            dialogo.setVisible(true);

            flag = true;
        }
        else if (flag == true)
        {
            dpgp.setVisible(true);
        }
    }

    /**
     * resultadoDialogo is read once setVisible returns. A value of 0 binds the output connector to
     * comp and returns that connector, and -1 returns null without touching anything. Any other
     * value also returns null but still refreshes the connector positions.
     */
    public Componente ConectarCon(Componente comp)
    {
        Conector entradaConTemp = null;

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        DialogoConectar dialogo = new DialogoConectar(this, idioma[1], true);
        dialogo.setLocation(d.width / 3, d.height / 3);
        dialogoConectar = dialogo;
        dialogo.setVisible(true);

        if (resultadoDialogo == 0)
        {
            conector1[0].EstablecerConexionConComponente(comp);
            entradaConTemp = conector1[0];
        }

        if (resultadoDialogo == -1)
        {
            return null;
        }

        ActualizarPosicionesConectores();
        return entradaConTemp;
    }

    /**
     * Pushes the current spectrum downstream without recomputing it; here the far end is cast to
     * Conector rather than ConectorMovible.
     */
    public void PropagarSeñal()
    {
        Conector coMoTemp = (Conector) conector1[0].ObtenerComponenteConectado();
        if (coMoTemp != null)
        {
            coMoTemp.ObtenerPropio().CogerSeñal();
        }
    }

    /**
     * Like the other setters, this only stores the value; nothing changes until CogerSeñal runs.
     */
    public void EstablecerPeriodo(double p)
    {
        periodo = p;
    }

    public double ObtenerPeriodo()
    {
        return (periodo);
    }

    public void EstablecerAnchoPulso(double a1)
    {
        anchoPulso = a1;
    }

    public double ObtenerAnchoPulso()
    {
        return (anchoPulso);
    }

    public void EstablecerAmplitud(double a2)
    {
        amplitud = a2;
    }

    public double ObtenerAmplitud()
    {
        return (amplitud);
    }

    /**
     * intervaloMuestreo is inherited; changing it alters both the pulse count and the samples per
     * period on the next CogerSeñal.
     */
    public void EstablecerIntervaloMuestreo(double intervalo)
    {
        intervaloMuestreo = intervalo;
    }

    public void EstablecerTipoSenal(int tipo)
    {
        tipoSenal = tipo;
    }

    public int ObtenerTipoSenal()
    {
        return (tipoSenal);
    }

    public void EstablecerTipoPulso(int tipo)
    {
        tipoPulso = tipo;
    }

    public int ObtenerNumeroPulsos()
    {
        return numeroPulsos;
    }

    /**
     * Overwritten on the next CogerSeñal, which derives the count from the period or forces it to
     * 1.
     */
    public void EstablecerNumeroPulsos(int n)
    {
        numeroPulsos = n;
    }

    public int ObtenerTipoPulso()
    {
        return (tipoPulso);
    }

    public boolean getPeriodico()
    {
        return periodico;
    }

    public void setPeriodico(boolean b)
    {
        periodico = b;
    }

    /**
     * Tears down in order: stops remote sending, detaches and removes each connector, and drops
     * the component from the frame's list. It then unregisters the properties dialog, disposes it
     * if one was built, and finally removes itself and repaints. The parent must be a Paleta.
     */
    public void EliminarComponente()
    {
        Container p = getParent();
        setEnvioRemoto(false);

        for (int i = 0; i < conector1.length; i++)
        {
            Componente cor = conector1[i].ObtenerComponenteConectado();
            if (cor != null)
            {
                cor.QuitarConexion(this);
            }
            p.remove(conector1[i]);
        }

        Paleta p1 = (Paleta) p;
        p1.ObtenerManejadorMarco().contenedorComponentes.EliminarComponente(this);

        p.repaint();

        p1.ObtenerManejadorMarco().quitarManejadorDialogo(dpgp);
        if (dpgp != null)
        {
            dpgp.dispose();
        }

        p.remove(this);
        p.repaint();
    }

    /**
     * Writes an HTML table: a header with the component name and label 4, and a row with the
     * numeric tipoPulso code beside amplitude, width and period labelled by slots 5 to 7. A last
     * row holds the description across both columns.
     */
    public void ObtenerInforme(PrintStream ps)
    {
        ps.println("<div align=\"center\">");
        ps.println("<center>");
        ps.println("<table border>");
        ps.println("<tr bgcolor=#cccccc><th>" + ObtenerNombreComponente() + "</th><th>" + idioma[4] + "</th></tr>");
        ps.println("<tr>");
        ps.println("<th> " + ObtenerTipoPulso() + "</th>");
        ps.println("<th align=left>");
        ps.println(idioma[5] + amplitud + "<br>");
        ps.println(idioma[6] + anchoPulso + "<br>");
        ps.println(idioma[7] + periodo + "<br>");
        ps.println("</th></tr>");
        ps.println("<tr>");
        ps.println("<th colspan=\"2\"> " + ObtenerDescripcion() + "</th>");
        ps.println("</tr>");
        ps.println("</table>");
        ps.println("<br>");

    }

    /**
     * com must be a GeneradorPulsos. This copies the settings but not the samples, so call
     * CogerSeñal afterwards to rebuild the spectrum; that call also recomputes numeroPulsos.
     */
    public void clonar(Componente com)
    {
        GeneradorPulsos gp = (GeneradorPulsos) com;
        EstablecerDescripcion(gp.ObtenerDescripcion());
        EstablecerInforme(gp.ObtenerInforme());
        EstablecerTipoPulso(gp.ObtenerTipoPulso());
        EstablecerAmplitud(gp.ObtenerAmplitud());
        EstablecerAnchoPulso(gp.ObtenerAnchoPulso());
        EstablecerIntervaloMuestreo(gp.ObtenerIntervaloMuestreo());
        setPeriodico(gp.getPeriodico());
        EstablecerPeriodo(gp.ObtenerPeriodo());
        EstablecerTipoSenal(gp.ObtenerTipoSenal());
    }

    public boolean TieneConectorFijo()
    {
        return true;
    }
}
