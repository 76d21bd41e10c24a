/*
 * Builds a vector of ComponenteRemoto records that describe the frame's drawing and components.
 * The first element always describes the drawing itself, and one element follows for each
 * component in container order. Each of those carries the identifier, position, description and
 * report flag, plus type-specific parameters that the identifier selects. The constructor loads
 * six interface texts into idioma when the object is created.
 */
package Entorno;

import Componentes.Codificador;
import Componentes.Componente;
import Componentes.ComponenteRemoto;
import Componentes.ComunicacionesEntrada;
import Componentes.ComunicacionesSalida;
import Componentes.Cuantizador;
import Componentes.Decodificador;
import Componentes.Filtro;
import Componentes.GeneradorFichero;
import Componentes.GeneradorPulsos;
import Componentes.GeneradorSinusoidal;
import Componentes.Muestreador;
import Componentes.SalidaFichero;

import java.util.Vector;


public class RellenarComponentesTransmitir
{
    
    private Marco marco;
    
    
    /**
     * Texts are stored at indices 1..numPalabras under keys codigo+1 to codigo+numPalabras, that
     * is 40301..40306.
     */
    private int numPalabras=6;
    
    private int codigo=40300;
    
    private String[] idioma =new String[numPalabras+1];

    
    public void idioma(){
        for(int i=1;i<numPalabras+1;i++)
        {
            // The frame's language must already be loaded, since each text is looked up through
            // marco.getLengua().
            idioma[i]=new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));
        } 
    }

    public RellenarComponentesTransmitir(Marco m)
    {
        marco=m;
        idioma();
    }
	
    /**
     * Returns a raw Vector with ObtenerTamano()+1 elements, whose readers cast them back to
     * ComponenteRemoto. For example, a container with three components gives four elements, with
     * the drawing entry at index 0.
     */
    public Vector obtenerComponentes()
    {
        Vector vector=new Vector();	
        // Identifier -1 marks the drawing entry. It passes the X and Y screen sizes in the
        // argument positions that the component entries below use for x and y, followed by the
        // frame's time and period.
        vector.add(new ComponenteRemoto(-1, marco.obtenerManejadorOpciones().ObtenerTamanoXPantalla(), marco.obtenerManejadorOpciones().ObtenerTamanoYPantalla(), marco.getTiempo(),marco.getPeriodo()));

        for(int i=0;i<marco.obtenerManejadorContenedorComponentes().ObtenerTamano();i++)
        {    	   			
            Componente componente = (Componente)marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(i);
            int identificador=componente.ObtenerIdentificador();
            int x=componente.ObtenerPosicionElemento().x;
            int y=componente.ObtenerPosicionElemento().y;
            String tipo=componente.ObtenerDescripcion();
            boolean informe=componente.ObtenerInforme();
            // The identifier picks both the concrete class for the cast and the ComponenteRemoto
            // constructor that is called. A component whose identifier does not match its class
            // would fail the cast with ClassCastException.
            if (componente.ObtenerIdentificador()==1)
            {
               GeneradorPulsos gp=(GeneradorPulsos)componente;
               // A pulse generator sends its pulse type, periodic flag, amplitude, pulse width,
               // period, sampling interval and signal type.
               vector.add(new ComponenteRemoto(identificador, x, y, tipo,informe, gp.ObtenerTipoPulso(),gp.getPeriodico(), gp.ObtenerAmplitud(),
                       gp.ObtenerAnchoPulso(),gp.ObtenerPeriodo(), gp.ObtenerIntervaloMuestreo(), gp.ObtenerTipoSenal()));
            }
            else if (componente.ObtenerIdentificador()==6)
            {
               GeneradorSinusoidal gs=(GeneradorSinusoidal)componente;
               vector.add(new ComponenteRemoto(identificador, x, y, tipo,informe,
                 gs.ObtenerAmplitud(), gs.ObtenerFrecuencia(), gs.ObtenerFase(), gs.ObtenerIntervaloMuestreo()));
            }
            else if (componente.ObtenerIdentificador()==2)
            {
               Filtro f=(Filtro)componente; 
                // A filter sends its type, its cutoff frequency and its left and right cutoff
                // frequencies.
                vector.add(new ComponenteRemoto(identificador, x, y, tipo,informe, f.ObtenerTipoFiltro(),
                    f.ObtenerFrecuenciaCorte(), f.ObtenerFrecuenciaCorteIzquierda(), f.ObtenerFrecuenciaCorteDerecha()));
            } 
            else if (componente.ObtenerIdentificador()==8)
            {
                ComunicacionesEntrada ce=(ComunicacionesEntrada)componente;
                // An input link sends its connection number, the remote computer and the remote
                // number.
                vector.add(new ComponenteRemoto(identificador, x, y, tipo,informe,ce.getNumCom(), ce.getOrdenadorRemoto(), ce.getNumeroRemoto()));
            }
            else if (componente.ObtenerIdentificador()==7)
            {
                ComunicacionesSalida cs=(ComunicacionesSalida)componente;
                // An output link sends its connection number and its list of remote connections.
                vector.add(new ComponenteRemoto(identificador, x, y, tipo,informe, cs.getNumCom(), cs.getConexionesRemotas()));
            }
            else if (componente.ObtenerIdentificador()==9)
            {
               Cuantizador cuan=(Cuantizador)componente;
               // A quantizer passes -1 in the last argument, where the encoder and decoder below
               // pass their getTipo() value. The other five arguments come from the same getters
               // in all three cases.
               vector.add(new ComponenteRemoto(identificador, x, y, tipo,informe,  cuan.getLimiteMax(), cuan.getLimiteMin(),
                       cuan.getNiveles(), cuan.getPeriodoDeMuestreo(), cuan.getTiempoDeMuestra() , -1));
            }
            else if (componente.ObtenerIdentificador()==10)
            {
               Muestreador muestreador=(Muestreador)componente;
               vector.add(new ComponenteRemoto(identificador, x, y, tipo,informe,muestreador.getPeriodoDeMuestreo(), muestreador.getTiempoDeMuestra()));
            }
            else if (componente.ObtenerIdentificador()==11)
            {
               GeneradorFichero gf=(GeneradorFichero)componente;
               // A file generator sends only its file, in the same form that the file output uses
               // for identifier 13.
               vector.add(new ComponenteRemoto(identificador, x, y, tipo,informe,gf.getFichero()));
            }
            else if (componente.ObtenerIdentificador()==12)
            {
               Codificador cod=(Codificador)componente;
               vector.add(new ComponenteRemoto(identificador, x, y, tipo,informe,  cod.getLimiteMax(), cod.getLimiteMin(),
                       cod.getNiveles(), cod.getPeriodoDeMuestreo(), cod.getTiempoDeMuestra() , cod.getTipo()));
            }
            else if (componente.ObtenerIdentificador()==13)
            {
               SalidaFichero sf=(SalidaFichero)componente;
               vector.add(new ComponenteRemoto(identificador, x, y, tipo,informe,sf.getFichero()));
            }
            else if (componente.ObtenerIdentificador()==14)
            {
               Decodificador de=(Decodificador)componente;
               vector.add(new ComponenteRemoto(identificador, x, y, tipo,informe,  de.getLimiteMax(), de.getLimiteMin(),
                       de.getNiveles(), de.getPeriodoDeMuestreo(), de.getTiempoDeMuestra() , de.getTipo()));
            }
            else{
               // Identifiers not handled above, such as 3, 4 or 5, send only the common fields.
               vector.add(new ComponenteRemoto(identificador, x, y, tipo,informe));
            }
        }
        return vector;
    }
}
