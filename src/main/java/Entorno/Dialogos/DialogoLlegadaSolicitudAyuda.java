package Entorno.Dialogos;

import Comunicaciones.ObjetoRemoto;
import Entorno.Marco;
import Entorno.Swing.CuadroDialogo;

// PENDIENTE: esqueleto
public class DialogoLlegadaSolicitudAyuda extends CuadroDialogo {
	private static final long serialVersionUID = 1L;

	public DialogoLlegadaSolicitudAyuda(Marco marco, String titulo, String host, String usuario, String chat, ObjetoRemoto objetoRemoto) {
		super(marco, titulo, true);
	}
}
