/*
 * Checks that accepting the options dialog saves each field to Jpsc.opt and resizes the drawing
 * canvas. A helper thread polls open windows for the dialog while the test thread is blocked in
 * the action that shows it. The helper fills the fields on the Swing thread and presses accept. A
 * fresh Opciones then reads back what was saved.
 */
package Entorno.Dialogos;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Window;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Test;

import Entorno.Marco;
import Entorno.Opciones;
import Entorno.Usuario;

public class DialogoOpcionesTest {

	/** Espera, desde otro hilo, al dialogo de opciones, lo rellena como un usuario y lo acepta. */
	private static void rellenarYAceptar() {
		new Thread() {
			public void run() {
				// Polls up to 200 times at 100 ms, about 20 s, and then gives up without pressing
				// anything.
				for (int i = 0; i < 200; i++) {
					for (Window w : Window.getWindows())
						if (w instanceof DialogoOpciones && w.isShowing()) {
							final DialogoOpciones dialogo = (DialogoOpciones) w;
							// The fields are set and accept is clicked on the event thread,
							// because Swing components are meant to be touched only there.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									dialogo.tamanoX.setText("1500");
									dialogo.tamanoY.setText("1200");
									dialogo.guardarArchivoDirectorio.setText("simulaciones");
									dialogo.guardarInformeDirectorio.setText("otro.html");
									dialogo.servidor.setText("localhost");
									dialogo.botonAceptar.doClick();
								}
							});
							return;
						}
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
				}
			}
		}.start();
	}

	@Test
	public void elTamanoAceptadoSeGuardaYSeAplicaAlLienzo() {
		new File("Jpsc.opt").delete();
		Marco marco = Usuario.arrancar();
		try {
			rellenarYAceptar();
			marco.opcionesTamanoCuadriculaAccion(null);
			assertEquals(new Dimension(1500, 1200), marco.obtenerPaleta().getPreferredSize());

			Opciones guardadas = new Opciones(marco);
			assertEquals(1500, guardadas.ObtenerTamanoXPantalla());
			assertEquals(1200, guardadas.ObtenerTamanoYPantalla());
			assertEquals("simulaciones", guardadas.ObtenerDirectorioPrincipal());
			assertEquals("otro.html", guardadas.ObtenerArchivoInforme());
			assertEquals("localhost", guardadas.obtenerServidor());
		} finally {
			marco.dispose();
			// Removing the options file keeps the 1500 by 1200 size and other saved values out of
			// later tests.
			new File("Jpsc.opt").delete();
		}
	}
}
