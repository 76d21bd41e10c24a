package Comunicaciones;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
  * Interfaz de los objetos remotos del simulador.
  * Los metodos definidos mediante la interfaz sirven para
  *   realizar las distintas acciones de comunicacion del simulador.
  */
public interface InterfaceRemota extends Remote {

    /** Solicita un objeto de tipo Mensaje al ordenador remoto. */
    public Mensaje solicitud(String host,String usuario,
                                                 int puerto, int numCom)
                                                    throws RemoteException;

    /** Propaga la señal contenida en el mensaje recibido. */
    public int propagarSeñal(Mensaje mensaje,String host,
                                   String usuario,int puerto,
                                    int numCom ) throws RemoteException;

    /** Indica si el componente de comunicaciones de salida esta en un loop. */
    public int obtenerLoop(int puerto,int numCom,String host)
                                              throws RemoteException;

    /** Busca un loop a partir del componente de comunicaciones de salida. */
    public int buscarLoop(int puerto,int numCom,String host)
                                               throws RemoteException;

    /** Solicita asistencia remotamente. */
    public void solicitarAyuda(String host,String usuario,
                               String chat) throws RemoteException;

    /** Indica si se ha aceptado la solicitud de asistencia. */
    public void respuestaSolicitarAyuda(boolean resultado) throws RemoteException;

    /** Cancela la solicitud de asistencia. */
    public void cancelarSolicitarAyuda(String ordenador) throws RemoteException;

    /** Transmite un evento generado por el usuario. */
    public void enviarEvento(Evento e) throws RemoteException;

    /** Acepta la solicitud de asistencia. */
    public Mensaje aceptarAyuda(String terminal,boolean resultado) throws RemoteException;

    /** Envia un mensaje por el chat. */
    public void chat(String mensaje,String ordenador) throws RemoteException;

    /** Cancela la sesion en curso. */
    public void cancelarAyuda() throws RemoteException;

    /** Conecta o desconecta el terminal con el servidor. */
    public void conectarConServidor(String terminal,boolean conectar)
                                        throws RemoteException;

    /** Obtiene un mensaje del terminal indicado. */
    public Mensaje espiar(String terminal, boolean resultado) throws RemoteException;

    /** Transmite la simulacion contenida en el mensaje al terminal indicado.*/
    public void transmitirSimulacion(String terminal,Mensaje m)
                                         throws RemoteException;

}
