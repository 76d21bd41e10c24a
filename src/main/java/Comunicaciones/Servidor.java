package Comunicaciones;

import Entorno.Dialogos.DialogoInformacion;
import Entorno.Marco;

import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.UnmarshalException;
import java.util.StringTokenizer;

/**
 * Clase que regula el servidor de la aplicación
 */
public class Servidor {
	/**
	* Zona de datos
	*/
	private Marco marco;
    // Flag
    private boolean arrancado;
  // Tabla de idiomas
  private int numPalabras = 3;
  private int codigo = 30300;
  private String idioma[] = new String[numPalabras+1];

	/**
	* Constructor de la clase
	* @param m Marco
	*/
	public Servidor(Marco m) {
    //Flag
    arrancado = false;
		marco = m;
    //Idioma
    idioma();
        // Se establece la política de seguridad para el servidor
        System.setProperty("java.security.policy",System.getProperty("user.dir")+System.getProperty("file.separator")+"java.policy");
        // Se reconstruye el directorio de trabajo y se sustituyen los espacios por %20 para el codebase
        String cadena = new String("");
        StringTokenizer st = new StringTokenizer(System.getProperty("user.dir"),System.getProperty("file.separator"));
        while(st.hasMoreTokens()) {
            String palabra = st.nextToken();
            cadena = cadena + palabra;
            cadena = cadena + System.getProperty("file.separator");
        }
        cadena = comprobarLetrasRaras(cadena);
        // Se establece el codebase del servidor
        System.setProperty("java.rmi.server.codebase","file://localhost/"+cadena+"/Jpsc.jar");
        try {
            // Se instala un gestor de seguridad si no hay ninguno
            if (System.getSecurityManager() == null)
	            System.setSecurityManager(new RMISecurityManager());
            // Se crea la instancia del objeto que implementa los métodos remotos
            // y se registra en el registro RMI
            Naming.rebind("ObjetoRemoto",new ObjetoRemoto(marco));
            //Flag
            this.arrancado = true;
	    }
        catch (ConnectException e) { // No se ha podido contactar con el registro
    			marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[1],idioma[2]));
		   		marco.getDialogoInformacion().setVisible(true);
	    } catch(UnmarshalException ex) {
    			marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[3],idioma[2]));
		   		marco.getDialogoInformacion().setVisible(true);
        } catch (Exception e) { // Cualquier otro error
			e.printStackTrace(); // Se vuelca en la consola el error
	    }
	}

    /**
	 * Método que devuelve si se ha podido arrancar o no
	 * @return Arrancado o Error
	 */
	public boolean getArrancado() {
		return this.arrancado;
	    }

  public void idioma() {
    for (int i = 1 ; i < numPalabras+1 ; i++)
      idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));
	}

    /**
	 * Método que busca los espacios en una cadena y los sustituye por %20
	 * @param cadena Cadena de entrada
	 * @return Cadena modificada
	 */
	String comprobarLetrasRaras(String cadena) {
  	StringBuffer sb = new StringBuffer();
    for(int i = 0 ; i < cadena.length() ; i++) {
  		char c = cadena.charAt(i);
			if(c == ' ')
    		sb.append("%20");
      else sb.append(c);
	    }
		return sb.toString();
	}
}
