package Componentes;

import java.awt.Point;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import Entorno.Marco;
import Entorno.Usuario;
import Entorno.Dialogos.DialogoInformacion;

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

	/** Closes, from another thread, the next information message; its title is left in the array. */
	public static String[] cerrarMensaje(final String aceptar) {
		final String[] titulo = new String[1];
		Thread hilo = new Thread() {
			public void run() {
				for (long fin = System.currentTimeMillis() + 20000; System.currentTimeMillis() < fin;) {
					for (Window w : Window.getWindows()) {
						final AbstractButton b = w instanceof DialogoInformacion && w.isShowing() ? Usuario.buscar(w, aceptar) : null;
						if (b != null) {
							titulo[0] = ((DialogoInformacion) w).getTitle();
							SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
							return;
						}
					}
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
				}
			}
		};
		hilo.setDaemon(true);
		hilo.start();
		return titulo;
	}

}
