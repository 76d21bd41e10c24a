package Componentes;

import java.awt.Point;

import Entorno.Marco;

/** Places and wires components for the tests as the user's drop and Marco.conectarComponentes do. */
public class Cableado {

	/** Drops a component of this class on the canvas, as Paleta.drop does. */
	public static Componente colocar(Marco marco, String clase, int x, int y) {
		Componente c = marco.obtenerPaleta().anadirElemento("Componentes." + clase, new Point(x, y));
		c.iniciar(marco.getPeriodo(), marco.getTiempo());
		return c;
	}

	/** Joins output salida of fuente to movable input entrada of destino, as Marco.conectarComponentes does. */
	public static void conectar(Componente fuente, int salida, Componente destino, int entrada) {
		Conector fijo = fuente.ObtenerConectores()[salida];
		ConectorMovible movible = destino.ObtenerConectorMovible()[entrada];
		movible.EstablecerConexionConComponente(fijo);
		destino.EstablecerConectado(true);
		destino.EstablecerLoop(false);
		fijo.EstablecerConexionConComponente(movible);
		fuente.ActualizarPosicionesConectores();
	}
}
