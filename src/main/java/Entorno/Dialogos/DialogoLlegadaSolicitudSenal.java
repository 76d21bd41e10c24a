package Entorno.Dialogos;

import Comunicaciones.ObjetoRemoto;
import Entorno.Marco;
import Entorno.Swing.CuadroDialogo;

// PENDIENTE: esqueleto
public class DialogoLlegadaSolicitudSenal extends CuadroDialogo {
	private static final long serialVersionUID = 1L;

	public DialogoLlegadaSolicitudSenal(Marco marco, String titulo, String host, String usuario, int numCom, ObjetoRemoto objetoRemoto) {
		super(marco, titulo, true);
	}
}
