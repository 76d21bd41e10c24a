package Componentes;

import java.awt.Point;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import Entorno.Marco;
import Entorno.Usuario;
import Entorno.Dialogos.DialogoInformacion;

/** Coloca y conecta componentes para las pruebas como al soltarlos el usuario y Marco.conectarComponentes. */
public class Cableado {

	/** Suelta un componente de esta clase en la paleta, como hace Paleta.drop. */
	public static Componente colocar(Marco marco, String clase, int x, int y) {
		Componente c = marco.obtenerPaleta().anadirElemento("Componentes." + clase, new Point(x, y));
		c.iniciar(marco.getPeriodo(), marco.getTiempo());
		return c;
	}

	/** Une la salida salida de fuente con la entrada movible entrada de destino, como Marco.conectarComponentes. */
	public static void conectar(Componente fuente, int salida, Componente destino, int entrada) {
		Conector fijo = fuente.ObtenerConectores()[salida];
		ConectorMovible movible = destino.ObtenerConectorMovible()[entrada];
		movible.EstablecerConexionConComponente(fijo);
		destino.EstablecerConectado(true);
		destino.EstablecerLoop(false);
		fijo.EstablecerConexionConComponente(movible);
		fuente.ActualizarPosicionesConectores();
	}

	/** Cierra, desde otro hilo, el siguiente mensaje de informacion; su titulo queda en el array. */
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
