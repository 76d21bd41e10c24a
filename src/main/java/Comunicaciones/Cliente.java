/*
 * Sends requests from this machine to other machines over Java RMI and reports each outcome in an
 * information dialog on the frame. Every remote call looks up the object bound as "ObjetoRemoto"
 * on the target host. Most of these calls first refuse to talk to the local machine, comparing the
 * target with the local host name and address. Signal sharing goes through solicitud, which asks
 * buscarLoop about a loop before sending the request, while propagarSeñal forwards a message
 * onward. Event and chat sends are ordered by a pair of static turn counters shared by every
 * instance: a caller takes a number with getTurno, and the send waits until that number is next.
 */
package Comunicaciones;

import Componentes.Componente;
import Componentes.ComunicacionesEntrada;
import Componentes.ComunicacionesSalida;

import Entorno.Dialogos.DialogoInformacion;
import Entorno.Marco;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.UnknownHostException;

/**
 * Clase para problemas con y en el ordenador remoto
 *
 */
public class Cliente {
    /**
     * Marco
     */
    private Marco marco;
    /**
     * Componente
     */
    private Componente componente;
    /**
     * Turno
     */
    private static volatile long turnoCogidos = -1, turnoServidos = -1;
    /**
     * Numero de palabras
     */
    private int numPalabras = 14;
    /**
     * Codigo inicial
     */
    private int codigo = 30100;
    /**
     * Lexico
     */
    private String[] idioma = new String[numPalabras + 1];

    /**
     * Idioma del marco
     */
    public void idioma() {
        // Fills slots 1 to numPalabras from the frame's language table, keyed by codigo plus the
        // index as text. With codigo 30100, slot 1 gets the text for key "30101" and slot 14 the
        // text for "30114". Slot 0 is never filled or read. Calling this again reloads every slot
        // from the frame's current language.
        for (int i = 1; i < numPalabras + 1; i++)
            idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo + i)));
    }

    /**
     * Constructor con marco y componente
     * @param mar Marco
     * @param co Componente
     */
    public Cliente(Marco mar, Componente co) {
        marco = mar;
        // marco must be assigned before idioma() runs, because the lookup goes through it. Every
        // dialog the other methods show takes its text from the table filled here.
        idioma();
        componente = co;
    }

    /**
     * Constructor con marco
     * @param mar Marco
     */
    public Cliente(Marco mar) {
        // This form leaves componente null, so solicitud, which casts and calls the component,
        // works only on an instance built with the two-argument constructor.
        marco = mar;
        idioma();
    }

    /**
     * Coger un turno nuevo
     * @return turno
     */
    public static synchronized long getTurno() {
        // Hands out the numbers 0, 1, 2 and so on across all instances, because the counter is
        // static and starts at -1. synchronized keeps two callers from getting the same number.
        turnoCogidos++;
        return turnoCogidos;
    }
    
    /**
     * Incrementar turno
     */
    public static synchronized void incrementarTurno() {
        // Marks one more turn as served. A send holding number n may run once turnoServidos
        // reaches n - 1. Like getTurno, this is static and synchronized, so every Cliente shares
        // the count.
        turnoServidos++;
    }

    /**
     * Solicitud al ordenador presidente de compartir la señal del canal
     * @param numCom Numero del componente de comunicaciones local
     * @param numeroRemoto Numero del componente remoto
     * @param remota Ordenador al que quiere conectar
     */
    public void solicitud(int numCom, int numeroRemoto, String remota) {
        // Builds the RMI host prefix: a remota of "host1" gives "//host1/". Each lookup below
        // appends the bound name "ObjetoRemoto" to it.
        String nombreRemota = "//" + remota + "/";

        try {
            // Installs an RMI security manager only if none exists yet. The first remote call in
            // the process installs it, and later calls of any method here reuse it.
            if (System.getSecurityManager( ) == null)
                System.setSecurityManager(new RMISecurityManager( ));             
            
            InetAddress nombreLocal = java.net.InetAddress.getLocalHost();
            
            // This is an exact, case-sensitive match of the target against the local host name or
            // its textual address. A request to this machine shows the idioma[1] dialog and
            // returns with no remote call. Another spelling of the local machine, such as a
            // different alias, does not match and goes on to the lookup.
            if ((nombreLocal.getHostName().compareTo(remota) == 0) || 
            		(nombreLocal.getHostAddress().compareTo(remota) == 0)) {
            	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[1], idioma[2]));
            	marco.getDialogoInformacion().setVisible(true);
            	return;
            }
            else {
            
	            InterfaceRemota interfazRemota = (InterfaceRemota) Naming.lookup(
            		nombreRemota + "ObjetoRemoto");
	            
	            // componente must be non-null and a ComunicacionesEntrada. Otherwise the cast or
	            // the next call throws, and the generic catch below only prints the stack trace.
	            ComunicacionesEntrada componenteComunicacionesEntrada = (ComunicacionesEntrada) componente;            
	            // The loop flag is on only while buscarLoop runs, and both branches below clear it
	            // again before anything else happens.
	            componente.EstablecerLoop(true);          
	            // buscarLoop returns false on any lookup or call failure, so such a failure
	            // counts as "no loop" and the request goes on.
	            if (buscarLoop(numCom, numeroRemoto, remota)) {
	            	// When a loop is reported, no request is sent. The link fields are reset to an
	            	// empty host and remote number 1, the same values used further down when the
	            	// remote side refuses.
	            	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[3], idioma[2]));
	            	marco.getDialogoInformacion().setVisible(true);  
	            	componente.EstablecerLoop(false);         	
	            	componenteComunicacionesEntrada.setOrdenadorRemoto("");
	            	componenteComunicacionesEntrada.setNumeroRemoto(1);
	            	return;  
	            }
	            else {	            	
	            	componente.EstablecerLoop(false);
	            }
	            Mensaje mensaje;	            
	            // Sends the local host name and address with both component numbers. The result
	            // code in the returned Mensaje picks the branch below.
	            mensaje = interfazRemota.solicitud(nombreLocal.getHostName(), nombreLocal.getHostAddress(), 
	            	numCom, numeroRemoto);          

            
	            // For result 1, the input component takes the remote signal from the message. The
	            // dialog then shows the message's time and sampling interval, joined by the texts
	            // in idioma[4] and idioma[5].
	            if (mensaje.getResultado() == 1) {                
	            	componenteComunicacionesEntrada.cogerSeñalRemota(mensaje);             
	            	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[4] 
	            		+ mensaje.getTiempo() + idioma[5] + mensaje.ObtenerIntervaloMuestreo(), idioma[6]));             
	            	marco.getDialogoInformacion().setVisible(true); 
	            }
	            else {
	            	// Any result other than 1 clears the link fields first. Only -1 and 0 have
	            	// their own dialogs, so any other code resets the link without telling the
	            	// user.
	            	componenteComunicacionesEntrada.setOrdenadorRemoto("");
	            	componenteComunicacionesEntrada.setNumeroRemoto(1);
	            	if (mensaje.getResultado() == -1) {
	            		marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[7],
	                        idioma[6]));
	                marco.getDialogoInformacion().setVisible(true);
	            	}
	            	else if (mensaje.getResultado() == 0) {
	            		marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[8],
	                            idioma[6]));
	                    marco.getDialogoInformacion().setVisible(true);  
	            	}
	            }	            
            }
        } catch (UnknownHostException e) {        	
            // Unknown-host and connection failures each get a dialog. Any other exception, such as
            // a lookup failure or a bad cast, is only printed.
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[9], idioma[6]));
            marco.getDialogoInformacion().setVisible(true);        
        } catch (ConnectException e) {
        	
        	 marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[10], idioma[6]));
             marco.getDialogoInformacion().setVisible(true); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }    

    /**
     * Conectar un ordenador conectado con otro ordenador
     * @param mensaje Mensaje
     * @param numCom Numero del componente de comunicaciones local
     * @param numeroRemoto Numero del componente remoto
     * @param remota Ordenador remoto
     */
    public void propagarSeñal(Mensaje mensaje, int numCom, int numeroRemoto, String remota) {               
        // Uses the same host prefix as solicitud, but there is no check for the local machine
        // before the lookup.
        String nombreRemota = "//" + remota + "/";

        try {
            if (System.getSecurityManager( ) == null)
                System.setSecurityManager(new RMISecurityManager( ));       
                          
            
            InetAddress nombreLocal = java.net.InetAddress.getLocalHost();            
            InterfaceRemota interfazRemota = (InterfaceRemota) 
            		Naming.lookup(nombreRemota + "ObjetoRemoto");
            
            // Forwards the message with the target name, the local host address and both component
            // numbers. Any returned code other than 1 shows the idioma[14] dialog, and 1 shows
            // nothing.
            int i = interfazRemota.propagarSeñal(mensaje, remota, 
            		nombreLocal.getHostAddress(), numCom, numeroRemoto);
            
            ComunicacionesSalida componenteComunicacionesSalida = 
            	(ComunicacionesSalida) componente;
            
            if (i != 1) {
            	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[14],
                        idioma[6]));
                marco.getDialogoInformacion().setVisible(true);
            } 	
            
            
        } catch (UnknownHostException e) {        	
            // The error dialogs in this method append the target host to the text so the user sees
            // which hop failed.
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[11] + remota, idioma[6]));
            marco.getDialogoInformacion().setVisible(true);            
        } catch (ConnectException e) {
        	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[12] + remota,
            idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }  
    
    /**
     * Buscar un loop
     * @param numCom Numero del componente de comunicaciones local
     * @param numeroRemoto Numero del componente remoto
     * @param remota Ordenador remoto
     * @return true si el ordenador remoto indica un loop
     */
	public boolean buscarLoop(int numCom, int numeroRemoto, String remota) {			
        // Asks the target about a loop for these two component numbers. Only a reply of 1 maps to
        // true; -1, 0 and any other code give false.
        String nombreRemota = "//" + remota + "/";

        try {
            if (System.getSecurityManager( ) == null)
                System.setSecurityManager(new RMISecurityManager( ));       
                          
            
            InetAddress nombreLocal = java.net.InetAddress.getLocalHost();            
            InterfaceRemota interfazRemota = (InterfaceRemota) 
            		Naming.lookup(nombreRemota + "ObjetoRemoto");
            
            int i = interfazRemota.buscarLoop(numCom, numeroRemoto, remota);
            
            if (i == -1) {            	
            	return false;
            }
            else if (i == 1) {            	
            	return true;            	
            }
            else {            	
            	return false;
            }
            
            
            
        } catch (UnknownHostException e) {        	
            // A failure shows a dialog and then falls through to the final false. The caller
            // therefore cannot tell an unreachable host from a reply of no loop.
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[11] + remota, idioma[6]));
            marco.getDialogoInformacion().setVisible(true);            
        } catch (ConnectException e) {
        	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[12] + remota,
            idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
	}
	
	/**
     * Obtener el loop
     * @param numCom Numero del componente de comunicaciones local
     * @param numeroRemoto Numero del componente remoto
     * @param remota Ordenador remoto
     * @return true si el ordenador remoto indica un loop
     */
	public boolean obtenerLoop(int numCom, int numeroRemoto, String remota) {			
        // Follows the same lookup and result mapping as buscarLoop, but through the remote
        // obtenerLoop call. Only a reply of 1 gives true, and every failure gives false after its
        // dialog.
        String nombreRemota = "//" + remota + "/";

        try {
            if (System.getSecurityManager( ) == null)
                System.setSecurityManager(new RMISecurityManager( ));       
                          
            
            InetAddress nombreLocal = java.net.InetAddress.getLocalHost();            
            InterfaceRemota interfazRemota = (InterfaceRemota) 
            		Naming.lookup(nombreRemota + "ObjetoRemoto");
            
            int i = interfazRemota.obtenerLoop(numCom, numeroRemoto, remota);
            
            if (i == -1) {            	
            	return false;
            }
            else if (i == 1) {            	
            	return true;            	
            }
            else {            	
            	return false;
            }
            
            
            
        } catch (UnknownHostException e) {        	
            // As in buscarLoop, host and connection failures show a dialog that names the host.
            // Every exception path ends at the false below.
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[11] + remota, idioma[6]));
            marco.getDialogoInformacion().setVisible(true);            
        } catch (ConnectException e) {
        	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[12] + remota,
            idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
	}
    
	/**
	 * Enviar un evento
	 * @param e Evento
	 * @param turno Turno
	 */
    public void enviarEvento(Evento e, long turno) {
        // Spins until this caller's number is next. With turnoServidos at -1, turn 0 passes at
        // once, and turn 1 waits until that send has called incrementarTurno. The counter is
        // volatile, so this loop sees updates made by other threads. turno must come from getTurno
        // and be sent only once, or every later holder waits forever.
        while (turno != turnoServidos + 1) {}
        
        // The turn is counted as served before the remote call, so the next holder is released
        // even if this send fails.
        incrementarTurno();
        
        // Events always go to the frame's help host, not to a host passed in, and there is no
        // local-machine check.
        String host = "//" + marco.getHostAyuda() + "/";        

        try {
            if (System.getSecurityManager( ) == null)
                System.setSecurityManager(new RMISecurityManager( ));                
            
            InterfaceRemota interfazRemota = (InterfaceRemota) Naming.lookup(
                host + "ObjetoRemoto");
            interfazRemota.enviarEvento(e);
            
        } catch (UnknownHostException err) {
            // Unlike the other methods, these error texts do not append a host name.
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[11],
                idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
            
        } catch (ConnectException err) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[12],
                idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
    
    /**
     * Solicitar Ayuda
     * @param remota Ordenador remoto
     * @param texto Texto al que se quiere ayudar
     */
    public void solicitarAyuda(String remota, String texto) {
        // Uses the same prefix, security manager and local-machine check as solicitud.
        String nombreRemota = "//" + remota + "/";

        try {
            if (System.getSecurityManager( ) == null)
                System.setSecurityManager(new RMISecurityManager( ));             
        

            InetAddress nombreLocal = java.net.InetAddress.getLocalHost();
            
            // On a request to this machine, the frame's help-request option is set enabled,
            // because no request was sent.
            if ((nombreLocal.getHostName().compareTo(remota) == 0) || 
            		(nombreLocal.getHostAddress().compareTo(remota) == 0)) {
            	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[1], idioma[2]));
            	marco.getDialogoInformacion().setVisible(true);   
            	marco.setEnabledSolicitarAyuda(true);
            	return;
            }
            else {
            
	            InterfaceRemota interfazRemota = (InterfaceRemota) Naming.lookup(
	            		nombreRemota + "ObjetoRemoto");        
	            
	            // Sends the local host name and address with the text, and uses no reply.
	            interfazRemota.solicitarAyuda(nombreLocal.getHostName(), 
	            		nombreLocal.getHostAddress(), texto);
            }
            
        } catch (UnknownHostException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[11] + remota, idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (ConnectException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[12] + remota,
                idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (MalformedURLException e) {
        	// Only this method reports a malformed RMI URL, which Naming.lookup raises when the
        	// target gives an invalid name. In the other methods that case reaches the generic
        	// catch and is only printed.
        	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[13] + remota, idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Aceptar la ayuda
     * @param remota Ordenador remoto
     * @param ayudar Ayudar o no
     * @return Mensaje del ordenador remoto, o null si no se pudo obtener
     */
    public Mensaje aceptarAyuda(String remota, boolean ayudar) {
        String nombreRemota = "//" + remota + "/";

        try {
            if (System.getSecurityManager( ) == null)
                System.setSecurityManager(new RMISecurityManager( ));             
        

            InetAddress nombreLocal = java.net.InetAddress.getLocalHost();                       
            
            // Returns null both for the local machine and for any failure, so callers must check
            // the result before using it.
            if ((nombreLocal.getHostName().compareTo(remota) == 0) || 
            		(nombreLocal.getHostAddress().compareTo(remota) == 0)) {
            	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[1], idioma[2]));
            	marco.getDialogoInformacion().setVisible(true);  
            	return null;
            }
            else {
	            InterfaceRemota interfazRemota = (InterfaceRemota) Naming.lookup(
	                nombreRemota + "ObjetoRemoto");        
	            
	            Mensaje mensaje = interfazRemota.aceptarAyuda(nombreLocal.getHostName(), ayudar);
	            
	            // The frame is updated only after the remote call returns. A failed call leaves
	            // the frame unchanged and ends with null.
	            marco.ayudarRemota(remota, ayudar);
	            
	            return mensaje;
            }
            
            
        } catch (UnknownHostException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[11] + remota, idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (ConnectException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[12] + remota,
                idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Aceptar la solicitud 
     * @param remota ordenador remoto
     * @param aceptar aceptar o no
     */
    public void respuestaSolicitarAyuda(String remota, boolean aceptar) {
        String nombreRemota = "//" + remota + "/";
        
        try {
            if (System.getSecurityManager( ) == null)
                System.setSecurityManager(new RMISecurityManager( ));             

            InetAddress nombreLocal = java.net.InetAddress.getLocalHost(); 
            
            // The same local-machine check applies. Here it stops an answer from being sent to
            // this machine itself.
            if ((nombreLocal.getHostName().compareTo(remota) == 0) || 
            		(nombreLocal.getHostAddress().compareTo(remota) == 0)) {
            	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[1], idioma[2]));
            	marco.getDialogoInformacion().setVisible(true);   
            	return;
            }
            else {          
	            InterfaceRemota interfazRemota = (InterfaceRemota) Naming.lookup(
	                nombreRemota + "ObjetoRemoto");       
	            
	            // Only the accept flag is sent; this call passes no local host name.
	            interfazRemota.respuestaSolicitarAyuda(aceptar);
            }
            
        } catch (UnknownHostException e) {
        	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[11] + remota, idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (ConnectException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[12] + remota,
                idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Cancelar la solicitud
     * @param remota Ordenador remoto
     */
    public void cancelarSolicitarAyuda(String remota) {
        String nombreRemota = "//" + remota + "/";

        try {
            if (System.getSecurityManager( ) == null)
                System.setSecurityManager(new RMISecurityManager( ));             

            InetAddress nombreLocal = java.net.InetAddress.getLocalHost(); 
            
            if ((nombreLocal.getHostName().compareTo(remota) == 0) || 
            		(nombreLocal.getHostAddress().compareTo(remota) == 0)) {
            	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[1], idioma[2]));
            	marco.getDialogoInformacion().setVisible(true); 
            	return;
            }
            else {          
	            InterfaceRemota interfazRemota = (InterfaceRemota) Naming.lookup(
	                nombreRemota + "ObjetoRemoto");       
	            
	            // Sends the local host name with the cancellation.
	            interfazRemota.cancelarSolicitarAyuda(nombreLocal.getHostName());
            }
            
        } catch (UnknownHostException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[11] + remota, idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (ConnectException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[12] + remota,
                idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Enviar un mensaje al ordenador remoto
     * @param remota Ordenador remoto
     * @param mensaje Mensaje
     * @param turno Turno del mensaje
     */
    public void chat(String remota, String mensaje, long turno) {
    	// Uses the same turn ordering as enviarEvento. The turn is consumed before the
    	// local-machine check, so a message addressed to this machine still releases the next
    	// holder.
    	while (turno != turnoServidos + 1) {}
        
        incrementarTurno();
        
        String nombreRemota = "//" + remota + "/";

        try {
            if (System.getSecurityManager( ) == null)
                System.setSecurityManager(new RMISecurityManager( ));             
            
            InetAddress nombreLocal = java.net.InetAddress.getLocalHost();            
            
            if ((nombreLocal.getHostName().compareTo(remota) == 0) || 
            		(nombreLocal.getHostAddress().compareTo(remota) == 0)) {
            	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[1], idioma[2]));
            	marco.getDialogoInformacion().setVisible(true);  
            	return;
            }
            else {
            
	            InterfaceRemota interfazRemota = (InterfaceRemota) Naming.lookup(
	            		nombreRemota + "ObjetoRemoto");        
	            
	            // Sends the text with the local host name and ignores any reply.
	            interfazRemota.chat(mensaje, nombreLocal.getHostName());
            }
        } catch (UnknownHostException e) {
        	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[11] + remota, idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (ConnectException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[12] + remota,
                idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Cancelar ayuda
     * @param remota Ordenador remoto
     */
    public void cancelarAyuda(String remota) {
        String nombreRemota = "//" + remota + "/";

        try {
            if (System.getSecurityManager( ) == null)
                System.setSecurityManager(new RMISecurityManager( ));             
                        
            
            InetAddress nombreLocal = java.net.InetAddress.getLocalHost();
            
            if ((nombreLocal.getHostName().compareTo(remota) == 0) || 
            		(nombreLocal.getHostAddress().compareTo(remota) == 0)) {
            	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[1], idioma[2]));
            	marco.getDialogoInformacion().setVisible(true);  
            	return;
            }
            else {
            
	            InterfaceRemota interfazRemota = (InterfaceRemota) Naming.lookup(
	            		nombreRemota + "ObjetoRemoto");        
	            
	            // The call takes no arguments, so no local host name is passed.
	            interfazRemota.cancelarAyuda();
            }
        } catch (UnknownHostException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[11] + remota, idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (ConnectException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[12] + remota,
                idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Conectar con el servidor
     * @param remota Ordenador remoto
     * @param conectar conectar o no
     */
    public void conectarConServidor(String remota, boolean conectar) {
        String nombreRemota = "//" + remota + "/";

        try {
            if (System.getSecurityManager( ) == null)
                System.setSecurityManager(new RMISecurityManager( ));             
        
            
            InetAddress nombreLocal = java.net.InetAddress.getLocalHost();
            
            if ((nombreLocal.getHostName().compareTo(remota) == 0) || 
            		(nombreLocal.getHostAddress().compareTo(remota) == 0)) {
            	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[1], idioma[2]));
            	marco.getDialogoInformacion().setVisible(true);  
            	return;
            }
            else {
            
	            InterfaceRemota interfazRemota = (InterfaceRemota) Naming.lookup(
	            		nombreRemota + "ObjetoRemoto");        
	            
	            // Sends the local host name with the connect flag.
	            interfazRemota.conectarConServidor(nombreLocal.getHostName(), conectar);
            }
            
        } catch (UnknownHostException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[11] + remota, idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (ConnectException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[12] + remota,
                idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Espiar
     * @param remota Ordenador a espiar
     * @param espiar espiar o no
     * @return Mensaje del ordenador remoto, o null si no se pudo obtener
     */
    public Mensaje espiar(String remota, boolean espiar) {
        String nombreRemota = "//" + remota + "/";

        try {
            if (System.getSecurityManager( ) == null)
                System.setSecurityManager(new RMISecurityManager( ));        
                       
            
            InetAddress nombreLocal = java.net.InetAddress.getLocalHost();
            
            if ((nombreLocal.getHostName().compareTo(remota) == 0) || 
            		(nombreLocal.getHostAddress().compareTo(remota) == 0)) {
            	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[1], idioma[2]));
            	marco.getDialogoInformacion().setVisible(true);  
            	return null;
            }
            else {
            
	            InterfaceRemota interfazRemota = (InterfaceRemota) Naming.lookup(
	                nombreRemota + "ObjetoRemoto");        
	            
	            
	            // When spying stops, both the target and the spy name are blanked. The remote side
	            // then receives an empty name, and the frame's espio gets an empty target with
	            // false. Because remota is reassigned, an error dialog raised after this point
	            // shows no host name.
	            String nombreEspia = new String(nombreLocal.getHostName());
	            if (!espiar) {
	            	remota = new String("");
	            	nombreEspia = new String("");
	            }
	            
	            Mensaje mensaje = interfazRemota.espiar(nombreEspia, espiar);            
	            
	            // As in aceptarAyuda, the frame is updated only after the remote reply. The method
	            // returns null for the local machine or for any failure.
	            marco.espio(remota, espiar);       
	            
	            return mensaje;
            }
            
        } catch (UnknownHostException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[11] + remota, idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (ConnectException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[12] + remota,
                idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }   
    
    /**
     * Propagar la simulacion
     * @param remota Ordenador remoto
     * @param mensaje Mensaje
     */
    public void transmitirSimulacion(String remota, Mensaje mensaje) {
        String nombreRemota = "//" + remota + "/";

        try {
            if (System.getSecurityManager( ) == null)
                System.setSecurityManager(new RMISecurityManager( ));               
            
            InetAddress nombreLocal = java.net.InetAddress.getLocalHost();
            
            if ((nombreLocal.getHostName().compareTo(remota) == 0) || 
            		(nombreLocal.getHostAddress().compareTo(remota) == 0)) {
            	marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[1], idioma[2]));
            	marco.getDialogoInformacion().setVisible(true);  
            	return;
            }
            else {
            
	            InterfaceRemota interfazRemota = (InterfaceRemota) Naming.lookup(
	                nombreRemota + "ObjetoRemoto");        
	            
	            
	            // Sends the local host name with the simulation message and uses no reply.
	            // Failures are reported like those of the other host-targeted calls.
	            interfazRemota.transmitirSimulacion(nombreLocal.getHostName(), mensaje);            
	           
	           
            }
            
        } catch (UnknownHostException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[11] + remota, idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (ConnectException e) {
            marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[12] + remota,
                idioma[6]));
            marco.getDialogoInformacion().setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
