package Comunicaciones;

import Componentes.Codificador;
import Componentes.Componente;
import Componentes.ComunicacionesEntrada;
import Componentes.ComunicacionesSalida;
import Componentes.Cuantizador;
import Componentes.Decodificador;
import Componentes.Difusor;
import Componentes.Filtro;
import Componentes.GeneradorFichero;
import Componentes.GeneradorPulsos;
import Componentes.GeneradorSinusoidal;
import Componentes.Muestreador;
import Componentes.Multiplicador;
import Componentes.Osciloscopio;
import Componentes.SalidaFichero;
import Componentes.Sumador;

import Entorno.Dialogos.DialogoChat;
import Entorno.Dialogos.DialogoConectar;
import Entorno.Dialogos.DialogoInformacion;
import Entorno.Dialogos.DialogoLlegadaSolicitudAyuda;
import Entorno.Dialogos.DialogoLlegadaSolicitudSenal;
import Entorno.Dialogos.DialogoPropiedadesCodificador;
import Entorno.Dialogos.DialogoPropiedadesComunicacionesEntrada;
import Entorno.Dialogos.DialogoPropiedadesComunicacionesSalida;
import Entorno.Dialogos.DialogoPropiedadesCuantizador;
import Entorno.Dialogos.DialogoPropiedadesDecodificador;
import Entorno.Dialogos.DialogoPropiedadesDifusor;
import Entorno.Dialogos.DialogoPropiedadesFiltro;
import Entorno.Dialogos.DialogoPropiedadesGeneradorFichero;
import Entorno.Dialogos.DialogoPropiedadesGeneradorPulsos;
import Entorno.Dialogos.DialogoPropiedadesGeneradorSinusoidal;
import Entorno.Dialogos.DialogoPropiedadesMuestreador;
import Entorno.Dialogos.DialogoPropiedadesMultiplicador;
import Entorno.Dialogos.DialogoPropiedadesOsciloscopio;
import Entorno.Dialogos.DialogoPropiedadesSalidaFichero;
import Entorno.Dialogos.DialogoPropiedadesSumador;
import Entorno.Marco;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Clase que implementa los métodos remotos
 */
public class ObjetoRemoto
extends UnicastRemoteObject
implements InterfaceRemota {
  private static final long serialVersionUID = 32L;
	/**
	* Zona de datos
	*/
	private Marco marco;
    // Conexiones remotas
	private int conexionAceptada;
  // Tabla de idiomas
  private int numPalabras = 7;
  private int codigo = 30200;
  private String idioma[] = new String[numPalabras+1];

	/**
	* Constructor de la clase
	* @param M Marco
	* @exception RemoteException
	*/
  public ObjetoRemoto(Marco M)
	throws RemoteException {
		marco = M;
    //Idioma
    idioma();

		// Conexiones
		conexionAceptada = 0;
	}

	public void idioma() {
    for (int i = 1 ; i < numPalabras+1 ; i++)
      idioma[i] = new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));
	}

	/**
	* Método que realiza una solicitud de conexión
	* @param host Ordenador que solicita la conexión
   * @param usuario Usuario de la máquina
   * @param puerto Puerto al que se ha de conectar
   * @param numCom Número de comunicaciones de salida que se va a conectar
	* @return Mensaje de vuelta
	*/
  public synchronized Mensaje solicitud(String host, String usuario, int puerto, int numCom) {
    int caso = 0;
    ComunicacionesSalida salida = null;
		conexionAceptada = 0;
		Mensaje M = new Mensaje();
    // Se recorre el vector de componentes
		for (int i=0 ; i<marco.obtenerManejadorContenedorComponentes().ObtenerTamano() ; i++) {
      Componente C = (Componente) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(i);
    	// Se comprueba si se trata de un componente de comunicaciones
    	if (C.ObtenerIdentificador() == 7) {
        ComunicacionesSalida CS = (ComunicacionesSalida) C;
        // Se mira si el componente tiene el número que se busca
	      if (CS.getNumCom() == numCom) {
          // Se mira si el componente esta conectado con otro de entrada
		      if (CS.ObtenerConectado() == true) {
		        caso = 1;
            M = new Mensaje(C,marco.getTiempo());
            salida = CS;
		        break;
                }
            }
        }
    }
		if (caso != 0) {
      Dimension tamanoPantalla = Toolkit.getDefaultToolkit().getScreenSize();
      DialogoLlegadaSolicitudSenal DLSS = new DialogoLlegadaSolicitudSenal(marco,idioma[1],host,usuario,numCom,this);
      Dimension tamano = DLSS.getPreferredSize();
      DLSS.setLocation((int)(tamanoPantalla.width-tamano.getWidth())/2,(int)(tamanoPantalla.height-tamano.getHeight())/2);
			DLSS.setVisible(true);
      M.setResultado(conexionAceptada);
      if (conexionAceptada == 1) salida.setConexionRemota(host+" "+puerto);
      return M;
	  }
    else {
      M.setResultado(-1);
      return M;
    }
	}

	/**
	* Método que propaga las señales a través de Internet
	* @param M Mensaje con la señal y el componente
   * @param host Host que envia la señal
   * @param usuario Usuario que envia la señal
   * @param puerto Puerto desde el que se envia la señal
   * @param numCom Número de comunicaciones de salida
   * @return Encontrado o No
	*/
  public int propagarSeñal(Mensaje M, String host,String usuario,int puerto,int numCom) {
    // Se recorre el vector de componentes
    for (int i=0 ; i<marco.obtenerManejadorContenedorComponentes().ObtenerTamano() ; i++) {
      Componente C = (Componente) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(i);
      // Se comprueba si se trata de un componente de comunicaciones
    	if (C.ObtenerIdentificador() == 8) {
        ComunicacionesEntrada CE = (ComunicacionesEntrada) C;
        // Se comprueba si se trata del componente destino
	      if (CE.getNumCom() == numCom) {
          CE.cogerSeñalRemota(M);
          return 1;
        }
		  }
    }
    return 0;
  }

  /**
   * Método que nos dice si el componente reside en un LOOP infinito
   * @param puerto Puerto de conexión
   * @param numCom Número de comunicaciones de salida
   * @param host NO SE USA
   * @return Loop: 1, sin loop: 0, componente no encontrado: -1
   */
  public int obtenerLoop(int puerto, int numCom, String host) {
    // Se recorre el vector de componentes
    for (int i=0 ; i<marco.obtenerManejadorContenedorComponentes().ObtenerTamano() ; i++) {
      Componente C = (Componente) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(i);
      // Se comprueba si se trata de un componente de comunicaciones
    	if (C.ObtenerIdentificador() == 7) {
        ComunicacionesSalida CS = (ComunicacionesSalida) C;
        // Se mira si el componente tiene el número que se busca
	      if (CS.getNumCom() == numCom) {
		        boolean lanzar = CS.ObtenerLoop();
		        if (lanzar == true)
          return 1;
        else
          return 0;
      }
    }
    }
    return -1;
  }

  /**
   * Método que busca un LOOP a partir del componente de comunicaciones de salida
   * @return Loop: 1, sin loop: 0, componente no encontrado: -1
   */
  public int buscarLoop(int puerto,int numCom,String host) {
    // Se recorre el vector de componentes
    for (int i=0 ; i<marco.obtenerManejadorContenedorComponentes().ObtenerTamano() ; i++) {
      Componente C = (Componente) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(i);
      // Se comprueba si se trata de un componente de comunicaciones
    	if (C.ObtenerIdentificador() == 7) {
        ComunicacionesSalida CS = (ComunicacionesSalida) C;
        // Se mira si el componente tiene el número que se busca
	      if (CS.getNumCom() == numCom) {
		        boolean lanzar = CS.BuscarLoop();
		        if (lanzar == true)
          return 1;
        else
          return 0;
      }
    }
  }
    return -1;
  }

	/**
	* Método de acceso
	*/
	public void setReturnDialogo(int o) {
		conexionAceptada = o;
	}

	/**
	* Método que solicita la apertura de un chat con el plano remoto
   * @param chat Comentario
   * @param host Ordenador remoto
   * @param usuario Usuario del ordenador remoto
	*/
  public void solicitarAyuda(String host, String usuario, String chat) {
    Dimension tamanoPantalla = Toolkit.getDefaultToolkit().getScreenSize();
    DialogoLlegadaSolicitudAyuda DLSA = new DialogoLlegadaSolicitudAyuda(marco,idioma[2],host,usuario,chat,this);
    Dimension tamano = DLSA.getPreferredSize();
    DLSA.setLocation((int)(tamanoPantalla.width-tamano.getWidth())/2,(int)(tamanoPantalla.height-tamano.getHeight())/2);
		DLSA.setVisible(true);
	}

	/**
	* Método que envia un evento remoto al marco
	* @param E Evento
	*/
	public void enviarEvento(Evento E) {
		// Componente
  	if (E.getTipoObjeto().compareTo("Componente") == 0) {
      Componente C = (Componente) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
			C.seleccionRemotaEvento(E);
	    }
		// Paleta
  	if (E.getTipoObjeto().compareTo("Paleta") == 0) {
			marco.obtenerPaleta().seleccionRemotaEvento(E);
	    }
		// Marco
  	if (E.getTipoObjeto().compareTo("Marco") == 0) {
			marco.seleccionRemotaEvento(E);
	    }
    // Osciloscopio
    if (E.getTipoObjeto().compareTo("DialogoPropiedadesOsciloscopio") == 0) {
      Osciloscopio componente = (Osciloscopio) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoPropiedadesOsciloscopio DPC = (DialogoPropiedadesOsciloscopio) componente.getDialogo();
      if (DPC != null) DPC.seleccionRemotaEvento(E);
   		}
    // Difusor
    if (E.getTipoObjeto().compareTo("DialogoPropiedadesDifusor") == 0) {
      Difusor componente = (Difusor) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoPropiedadesDifusor DPD = (DialogoPropiedadesDifusor) componente.getDialogo();
      if (DPD != null) DPD.seleccionRemotaEvento(E);
   		}
    // Sumador
    if (E.getTipoObjeto().compareTo("DialogoPropiedadesSumador") == 0) {
      Sumador componente = (Sumador) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoPropiedadesSumador DPS = (DialogoPropiedadesSumador) componente.getDialogo();
      if (DPS != null) DPS.seleccionRemotaEvento(E);
   		}
    // Multiplicador
    if (E.getTipoObjeto().compareTo("DialogoPropiedadesMultiplicador") == 0) {
      Multiplicador componente = (Multiplicador) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoPropiedadesMultiplicador DPM = (DialogoPropiedadesMultiplicador) componente.getDialogo();
      if (DPM != null) DPM.seleccionRemotaEvento(E);
   		}
    // DialogoConectar
    if (E.getTipoObjeto().compareTo("DialogoConectar") == 0) {
      Componente componente = (Componente) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoConectar DC = componente.getDialogoConectar();
      if (DC != null) DC.seleccionRemotaEvento(E);
   		}
    // DialogoPropiedadesComunicacionesEntrada
    if (E.getTipoObjeto().compareTo("DialogoPropiedadesComunicacionesEntrada") == 0) {
      ComunicacionesEntrada componente = (ComunicacionesEntrada) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoPropiedadesComunicacionesEntrada DPCE = (DialogoPropiedadesComunicacionesEntrada) componente.getDialogo();
      if (DPCE != null) DPCE.seleccionRemotaEvento(E);
   		}
    // DialogoPropiedadesComunicacionesSalida
    if (E.getTipoObjeto().compareTo("DialogoPropiedadesComunicacionesSalida") == 0) {
      ComunicacionesSalida componente = (ComunicacionesSalida) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoPropiedadesComunicacionesSalida DPCS = (DialogoPropiedadesComunicacionesSalida) componente.getDialogo();
      if (DPCS != null) DPCS.seleccionRemotaEvento(E);
   		}
    // DialogoPropiedadesFiltro
    if (E.getTipoObjeto().compareTo("DialogoPropiedadesFiltro") == 0) {
      Filtro componente = (Filtro) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoPropiedadesFiltro DPF = (DialogoPropiedadesFiltro) componente.getDialogo();
      if (DPF != null) DPF.seleccionRemotaEvento(E);
   		}
    // DialogoPropiedadesGeneradorSinusoidal
    if (E.getTipoObjeto().compareTo("DialogoPropiedadesGeneradorSinusoidal") == 0) {
      GeneradorSinusoidal componente = (GeneradorSinusoidal) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoPropiedadesGeneradorSinusoidal DPGS = (DialogoPropiedadesGeneradorSinusoidal) componente.getDialogo();
      if (DPGS != null) DPGS.seleccionRemotaEvento(E);
   		}
    // DialogoPropiedadesGeneradorPulsos
    if (E.getTipoObjeto().compareTo("DialogoPropiedadesGeneradorPulsos") == 0) {
      GeneradorPulsos componente = (GeneradorPulsos) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoPropiedadesGeneradorPulsos DPGP = (DialogoPropiedadesGeneradorPulsos) componente.getDialogo();
      if (DPGP != null) DPGP.seleccionRemotaEvento(E);
   		}
    // DialogoPropiedadesGeneradorFichero
    if (E.getTipoObjeto().compareTo("DialogoPropiedadesGeneradorFichero") == 0) {
      GeneradorFichero componente = (GeneradorFichero) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoPropiedadesGeneradorFichero DPGF = (DialogoPropiedadesGeneradorFichero) componente.getDialogo();
      if (DPGF != null) DPGF.seleccionRemotaEvento(E);
   		}
    // DialogoPropiedadesCuantizador
    if (E.getTipoObjeto().compareTo("DialogoPropiedadesCuantizador") == 0) {
      Cuantizador componente = (Cuantizador) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoPropiedadesCuantizador DPC = (DialogoPropiedadesCuantizador) componente.getDialogo();
      if (DPC != null) DPC.seleccionRemotaEvento(E);
   		}
    // DialogoPropiedadesMuestreador
    if (E.getTipoObjeto().compareTo("DialogoPropiedadesMuestreador") == 0) {
      Muestreador componente = (Muestreador) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoPropiedadesMuestreador DPM = (DialogoPropiedadesMuestreador) componente.getDialogo();
      if (DPM != null) DPM.seleccionRemotaEvento(E);
   		}
    // DialogoPropiedadesCodificador
    if (E.getTipoObjeto().compareTo("DialogoPropiedadesCodificador") == 0) {
      Codificador componente = (Codificador) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoPropiedadesCodificador DPC = (DialogoPropiedadesCodificador) componente.getDialogo();
      if (DPC != null) DPC.seleccionRemotaEvento(E);
   		}
    // DialogoPropiedadesDecodificador
    if (E.getTipoObjeto().compareTo("DialogoPropiedadesDecodificador") == 0) {
      Decodificador componente = (Decodificador) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoPropiedadesDecodificador DPD = (DialogoPropiedadesDecodificador) componente.getDialogo();
      if (DPD != null) DPD.seleccionRemotaEvento(E);
   		}
    // DialogoPropiedadesSalidaFichero
    if (E.getTipoObjeto().compareTo("DialogoPropiedadesSalidaFichero") == 0) {
      SalidaFichero componente = (SalidaFichero) marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(E.getIdentificadorComponente());
      DialogoPropiedadesSalidaFichero DPSF = (DialogoPropiedadesSalidaFichero) componente.getDialogo();
      if (DPSF != null) DPSF.seleccionRemotaEvento(E);
   		}
	}

	/**
	* Método que contesta a una petición de ayuda remota
	* @param resultado ACEPTAR o CANCELAR
   */
    public void respuestaSolicitarAyuda(boolean resultado) {
        // Caso negativo
    	if (resultado == false) {
        // Se informa al usuario de que la conexión ha sido rechazada
        marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[3], idioma[4]));
        marco.getDialogoInformacion().setVisible(true);
        }
    	else  {
        marco.setDialogoInformacion(new DialogoInformacion(marco, idioma[5], idioma[4]));
        marco.getDialogoInformacion().setVisible(true);
        }
		marco.setEnabledSolicitarAyuda(true);
		marco.setCambioSolicitarAyuda(!resultado);
	    }

	/**
	* Método que informa de la cancelación de una consulta de ayuda remota
   * @param host Host cuya consulta se cancela
	*/
	public void cancelarSolicitarAyuda(String host) {
  	int i = marco.getVectorConexionesRemotas().indexOf(host);
    marco.getVectorConexionesRemotas().remove(i);
    marco.getVectorConexionesRemotasComentarios().remove(i);
	}

	/**
	* Método que informa de la aceptación de una ayuda remota
	* @param host Host que acepta
	* @param resultado Accept o Cancel
	* @return Mensaje con el componente de comunicaciones
	*/
	public Mensaje aceptarAyuda(String host, boolean resultado) {
  		return marco.ayudaAceptada(host,resultado);
		}

	/**
	* Método que informa de la cancelación de un chat de ayuda
	*/
	public void cancelarAyuda() {
		marco.ayudarRemota("",false);
		marco.getDialogoChat().dispose();
		marco.setDialogoChat(null);
	    }

	/**
	* Método que imprime un comentario en el chat
	* @param comentario Comentario
   * @param host Host de origen
	*/
	public void chat(String comentario, String host) {
  	if (marco.getDialogoChat() != null)
			marco.getDialogoChat().meterComentario(comentario,host);
		else {
  		Dimension tamanoPantalla = Toolkit.getDefaultToolkit().getScreenSize();
      DialogoChat chat = new DialogoChat(idioma[6],marco,1);
			// Se almacena el chat en la zona de la memoria del marco
			marco.setDialogoChat(chat);
			chat.meterComentario(comentario,host);
			// Se centra el diálogo dentro de la pantalla
  		Dimension tamano = chat.getPreferredSize();
      chat.setLocation((int)(tamanoPantalla.width-tamano.getWidth())/2,(int)(tamanoPantalla.height-tamano.getHeight())/2);
			// Se visualiza el diálogo
			chat.setVisible(true);
	    }
	    }

	/**
	* Método que informa de la conexión o la desconexión de un ordenador al servidor
   * @param host Host que se acaba de conectar o desconectar
   * @param conectar Conectar o Desconectar
	*/
    public void conectarConServidor(String host, boolean conectar) {
        if (conectar == true) // Caso de conectar
            marco.getVectorOrdenadoresConectados().add(host);
        else // Caso de desconectar
            marco.getVectorOrdenadoresConectados().remove(host);
    }

	/**
	* Método que acepta o cancela la aceptación de ser espiado
	* @param host Ordenador a ser espiado
	* @param resultado Aceptar o Cancelar
	* @return Mensaje de vuelta
	*/
	public Mensaje espiar(String host, boolean resultado) {
  		return marco.meEspian(host, resultado);
	    }

	/**
	* Método que recibe, del ordenador remoto, un mensaje con el circuito y su estado de simulación
	* @param host Ordenador remoto
	* @param M Mensaje con el circuito
	*/
	public void transmitirSimulacion(String host, Mensaje M) {
  		marco.meTransmitenSimulacion(M);
	    }
    }
