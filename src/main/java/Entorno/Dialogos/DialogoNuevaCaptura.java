package Entorno.Dialogos;

import Componentes.Osciloscopio;
import Comunicaciones.Evento;
import Entorno.Swing.CuadroDialogo;

// PENDIENTE: esqueleto
public class DialogoNuevaCaptura extends CuadroDialogo {
	private static final long serialVersionUID = 1L;

	public DialogoNuevaCaptura(Osciloscopio osciloscopio, DialogoPropiedadesOsciloscopio dialogo, boolean modal, String titulo) {
		super(null, titulo, modal);
	}

	public void seleccionRemotaEvento(Evento evento) {
	}
}
