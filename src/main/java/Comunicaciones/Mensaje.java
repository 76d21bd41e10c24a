package Comunicaciones;

import Componentes.Componente;

import java.io.Serializable;
import java.util.Vector;

/**
  * Clase utilizada para enviar los datos de las simulaciones realizadas.
  * Contiene la informacion de los componentes seleccionados y sus
  *   conexiones, o la señal de un componente.
  */
public class Mensaje implements Serializable{

    /**
     * Must match on both machines or the message fails to deserialize.
     */
    private static final long serialVersionUID = 11L;
    
    /** Resultado de la simulacion del componente. */
    private int resultado;

    /** Matriz que contiene la señal obtenida en el dominio en fecuencia. */
    private double[] realout;
    /** Matriz Imaginaria. */
    private double[] imagout;

    /** Matriz que contiene la señal en el domino del tiempo */
    private double[] realin;
    /** Matriz imaginaria de la señal  */
    private double[] imagin;

    /** Contiene el numero de puntos de la señal.*/
    private int puntos;
    /**  Contiene el numero de puntos de relleno con el que se calcula la señal*/
    private int puntosDeRelleno;

    /** Contiene el valor del intervalo de muestreo utilizado para el calculo. */
    private double intervaloMuestreo;

    /** Tiempo acumulado que lleva simulado el componente. */
    private double tiempoSimulacion;

    /** Vector que contiene los componentes seleccionados para ser
      * transmitidos de una maquina a otra. */
    private Vector<Object> vectorCompSelecc;

    /** Vector que contiene las conexiones existentes entre los componentes. */
    private Vector<Object> vectorConexiones;

    /** Establece el tiempo que lleva de simulacion el componente */
    public void setTiempo(double tiempo)
    {
        this.tiempoSimulacion=tiempo;
    }
    /** Devuelve el tiempo actual de simulacion el componente */
    public double getTiempo()
    {
        return tiempoSimulacion;
    }
    /** Establece el resultado de la simulacion */
    public void setResultado(int resultado)
    {
        this.resultado=resultado;
    }
    /** Devuelve el resultado de la simulacion */
    public int getResultado(){
        return resultado;
    }

    /** Constructor del objeto*/
    public Mensaje()
    {
    }
    /** Crea un objeto Mensaje con copias de los vectores de componentes
        seleccionados y de conexiones. */
    public Mensaje(Vector compSeleccionados,Vector conexiones)
    {
        // New vectors are built but the elements are shared, not copied. Later changes to the
        // vectors passed in do not reach the message, but changes to the elements do. Every
        // element must be serializable for the message to cross RMI. A null argument throws
        // NullPointerException.
        vectorCompSelecc=new Vector<Object>();
        vectorConexiones=new Vector<Object>();

        for(int i=0;i<compSeleccionados.size();i++){
            vectorCompSelecc.add(compSeleccionados.get(i));
        }

        for(int i=0;i<conexiones.size();i++){
            vectorConexiones.add(conexiones.get(i));
        }

    }
    /** Crea un objeto Mensaje que contiene la informacion de un componente */
    public Mensaje(Componente componente,double tiempo){

        double[] tiempoReal=componente.ObtenerMatrizTiempoReal();
        double[] frecuenciaReal=componente.ObtenerMatrizReal();
        double[] frecuenciaImaginaria=componente.ObtenerMatrizImaginaria();
        double[] tiempoImaginaria=componente.ObtenerMatrizTiempoImaginaria();

        tiempoSimulacion=tiempo;
        // puntos sets the length of all four arrays: 0 gives empty arrays, and a negative count
        // throws NegativeArraySizeException.
        puntos=componente.ObtenerPuntos();
        intervaloMuestreo=componente.ObtenerIntervaloMuestreo();
        puntosDeRelleno=componente.ObtenerPuntosDeRelleno();

        // Matriz dominio del tiempo
        realin=new double[puntos];
        imagin=new double[puntos];
        // Matriz en frecuencia
        realout=new double[puntos];
        imagout=new double[puntos];
        // Each source array needs at least puntos values or ArrayIndexOutOfBoundsException is
        // thrown. Longer arrays are cut: with puntos 4 and 8 values only the first 4 are sent.
        // Copying keeps the message unchanged if the component's arrays change later.
        for(int i=0;i<puntos;i++){
            imagin[i]=tiempoImaginaria[i];
            realin[i]=tiempoReal[i];
            realout[i]=frecuenciaReal[i];
            imagout[i]=frecuenciaImaginaria[i];
        }
    }
    /** Devuelve los componentes seleccionados */
    public Vector getVectorCompSelec(){
        // Returns the internal vector, not a copy. It is null for messages built with no arguments
        // or from a component.
        return vectorCompSelecc;
    }
    /** Devuelve las Conexiones de aquellos componentes que se seleccionan */
    public Vector<Object> getVectorConexiones()
    {
        return vectorConexiones;
    }
    /** Devuelve el intervalo de muestreo que se utiliza en el componente */
    public double ObtenerIntervaloMuestreo(){
        return intervaloMuestreo;
    }
    /** Devuelve el numero de puntos utilizado en el componente */
    public int ObtenerPuntos(){
        return puntos;
    }
    /** Devuelve el numero de puntos de relleno utilizado */
    public int ObtenerPuntosDeRelleno(){
        return puntosDeRelleno;
    }
    /** Matriz que contiene la señal obtenida en el dominio en fecuencia. */
    public double[] ObtenerMatrizReal(){
        return realout;
    }
    /** Matriz imaginaria de la Matriz en frecuencia */
    public double[] ObtenerMatrizImaginaria(){
        return imagout;
    }
    /** Matriz imaginaria de la señal en el dominio del tiempo  */
    public double[] ObtenerMatrizTiempoImaginaria(){
       return imagin;
    }
    /** Matriz en tiempo de la señal obtenida */
    public double[] ObtenerMatrizTiempoReal(){
       return realin;
    }

}
