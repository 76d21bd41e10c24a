/*
 * Generates a sampled sine wave for a component with one output connector. CogerSeñal fills realin
 * with puntos samples of amplitud*sin(2π*frecuencia*intervaloMuestreo/1000*i + fase), transforms
 * them with TransformadaDeFourier into realout and imagout, and asks the connected component to
 * recompute. The setters only store values, so CogerSeñal must run after any change. setIdioma
 * must be called with a Marco before the dialogs or the report are used, since they read the
 * labels it loads.
 */
package Componentes;

import Entorno.Dialogos.DialogoConectar;
import Entorno.Dialogos.DialogoPropiedadesGeneradorSinusoidal;
import Entorno.Marco;
import Entorno.Swing.Paleta;
import Entorno.TransformadaDeFourier;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.PrintStream;

public class GeneradorSinusoidal extends ComponenteSinConectorMovible
{

    private static final long serialVersionUID = 26L;
    private double amplitud;
    private double fase;
    private double frecuencia;
    private DialogoPropiedadesGeneradorSinusoidal dpgs;
    private TransformadaDeFourier fft = new TransformadaDeFourier();
    private int numPalabras = 10;
    private int codigo = 21000;
    /**
     * Slots 1 to 10 hold the texts for keys 21001 to 21010; slot 0 stays null.
     */
    private String idioma[] = new String[numPalabras + 1];

    public void idioma()
    {
        int i;
        for (i = 1; i < numPalabras + 1; i++)
        {
            idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo + i)));
        }
    }


    public void setIdioma(Marco marco)
    {
        this.marco = marco;
        setIcon(nombreIcono);
        idioma();
        // Slots 9 and 10 label the context-menu entries and slot 1 names the component; no samples
        // are recomputed.
        menuEmergente1 = idioma[9];
        menuEmergente2 = idioma[10];
        nombreComponente = idioma[1];
    }

    public DialogoPropiedadesGeneradorSinusoidal getDialogo()
    {
        return dpgs;
    }

    /**
     * Defaults are intervaloMuestreo 0.05, only 2 samples, amplitude 30, frequency 1000 and phase
     * 0. The spectrum is computed at once, so a new generator already carries data.
     */
    public GeneradorSinusoidal()
    {
        super();
        generaSenal = true;

        identificador = 6;
        nombreIcono = "Imagenes/generadorsinusoidal.gif";

        nombreComponente = "Senoidal";

        conector1 = new Conector[1];
        conector1[0] = new Conector(this);

        conectado = true;
        intervaloMuestreo = 0.05;
        puntos = 2;

        EstablecerAmplitud(30);
        EstablecerFrecuencia(1000);
        EstablecerFase(0);

        realin = new double[puntos];
        imagin = new double[puntos];
        realout = new double[puntos];
        imagout = new double[puntos];

        CogerSeñal();
    }

    public void CogerSeñal()
    {
        realin = new double[puntos];
        imagin = new double[puntos];
        realout = new double[puntos];
        imagout = new double[puntos];

        for (int i = 0; i < puntos; i++)
        {
            // frecuencia*intervaloMuestreo/1000 is the fraction of a cycle per sample, and
            // Math.sin takes fase in radians. With the defaults that fraction is 0.05, so sample 0
            // is 0 and sample 1 is 30*sin(0.1π) ≈ 9.27.
            double seno = Math.sin(2 * Math.PI * (frecuencia * intervaloMuestreo / 1000) * i + fase);
            realin[i] = amplitud * seno;
        }
        // The real samples go in with a null imaginary part, and the transform writes its result
        // into realout and imagout.
        boolean todoOk = fft.FFT(puntos, false, realin, null, realout, imagout);
        if (!todoOk)
        {
            System.exit(0);
        }

        // The far end must be a Conector; its owner recomputes from this new spectrum.
        Conector coMoTemp = (Conector) conector1[0].ObtenerComponenteConectado();
        if (coMoTemp != null)
        {
            coMoTemp.ObtenerPropio().CogerSeñal();
        }
    }

    /**
     * The first call builds, centres and registers the dialog so EliminarComponente can unregister
     * it; later calls only show it again.
     */
    public void EstablecerPropiedades()
    {
        if (flag == false)
        {
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            Marco m = ((Paleta) getParent()).ObtenerManejadorMarco();
            DialogoPropiedadesGeneradorSinusoidal dialogo = new DialogoPropiedadesGeneradorSinusoidal(this, m, idioma[1]);

            Dimension d1 = dialogo.getPreferredSize();
            int x = (int) (d.width - d1.getWidth()) / 2;
            int y = (int) (d.height - d1.getHeight()) / 2;

            dialogo.setLocation(x, y);
            dpgs = dialogo;
            m.anadirManejadorDialogo(dialogo);
            dialogo.setVisible(true);

            flag = true;
        }
        else if (flag == true)
        {
            dpgs.setVisible(true);
        }
    }

    /**
     * 0 binds the connector to comp and returns it, and -1 returns null untouched. Any other value
     * returns null after refreshing connector positions.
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
     * Pushes the existing spectrum on without resampling.
     */
    public void PropagarSeñal()
    {
        Conector coMoTemp = (Conector) conector1[0].ObtenerComponenteConectado();
        if (coMoTemp != null)
        {
            coMoTemp.ObtenerPropio().CogerSeñal();
        }
    }

    public void EstablecerFrecuencia(double frec)
    {
        frecuencia = frec;
    }

    public double ObtenerFrecuencia()
    {
        return (frecuencia);
    }

    public void EstablecerFase(double f)
    {
        fase = f;
    }

    public double ObtenerFase()
    {
        return (fase);
    }

    public void EstablecerAmplitud(double amp)
    {
        amplitud = amp;
    }

    public double ObtenerAmplitud()
    {
        return (amplitud);
    }

    /**
     * Only stored; it takes effect at the next CogerSeñal, where it sets the phase step between
     * samples.
     */
    public void EstablecerIntervaloMuestreo(double intervalo)
    {
        intervaloMuestreo = intervalo;
    }

    /**
     * Stops remote sending, detaches and removes the connector, drops the component from the
     * frame's list, and unregisters and disposes the dialog if one exists. It then removes itself
     * from the Paleta parent.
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

        p1.ObtenerManejadorMarco().quitarManejadorDialogo(dpgs);
        if (dpgs != null)
        {
            dpgs.dispose();
        }

        p.remove(this);
        p.repaint();
    }

    /**
     * Writes an HTML block: a header with the name and label 4, a row with label 5 beside
     * frequency, amplitude and phase labelled by slots 6 to 8, and a description row.
     */
    public void ObtenerInforme(PrintStream ps)
    {
        ps.println("<div align=\"center\">");
        ps.println("<center>");
        ps.println("<table border>");
        ps.println("<tr bgcolor=#cccccc><th>" + ObtenerNombreComponente() + "</th><th>" + idioma[4] + "</th></tr>");
        ps.println("<tr>");
        ps.println("<th>" + idioma[5] + "</th>");
        ps.println("<th align=left>");
        ps.println(idioma[6] + ObtenerFrecuencia() + "<br>");
        ps.println(idioma[7] + ObtenerAmplitud() + "<br>");
        ps.println(idioma[8] + ObtenerFase() + "<br>");
        ps.println("</th></tr>");
        ps.println("<tr>");
        ps.println("<th colspan=\"2\"> " + ObtenerDescripcion() + "</th>");
        ps.println("</tr></table>");
        ps.println("</center>");
        ps.println("</div>");
        ps.println("<br>");
    }

    /**
     * com must be a GeneradorSinusoidal. Samples are not copied, so call CogerSeñal afterwards to
     * rebuild them.
     */
    public void clonar(Componente com)
    {
        GeneradorSinusoidal gs = (GeneradorSinusoidal) com;
        EstablecerDescripcion(gs.ObtenerDescripcion());
        EstablecerInforme(gs.ObtenerInforme());
        EstablecerAmplitud(gs.ObtenerAmplitud());
        EstablecerFase(gs.ObtenerFase());
        EstablecerFrecuencia(gs.ObtenerFrecuencia());
        EstablecerIntervaloMuestreo(gs.ObtenerIntervaloMuestreo());
    }

    public boolean TieneConectorFijo()
    {
        return true;
    }
}
