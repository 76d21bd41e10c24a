/*
 * Checks Marco's file actions: new, close, open and save as. Each test checks when the program
 * asks to save, that overwriting a file needs confirmation, and that closing the window keeps the
 * work unless the user goes through with it. Dialogs and file choosers are modal, so the
 * background thread that answers them (elegir, Usuario.pulsar) is started before the action that
 * blocks on them. Afterwards the test checks whether that thread has finished, to learn whether
 * the dialog appeared.
 */
package Entorno;

import Entorno.Dialogos.DialogoInformacion;
import Entorno.Dialogos.DialogoSalir;
import Entorno.Dialogos.DialogoSobreEscribir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ArchivoTest {

	/**
	 * This dummy event is passed to every file action in place of a real menu event.
	 */
	private final ActionEvent e = new ActionEvent(this, 1, "nada");

	/** Elige este fichero, desde otro hilo, en el siguiente selector de ficheros que muestre el programa; con null lo cancela. */
	static Thread elegir(final File fichero) {
		// The thread polls every 100 ms, for up to 20 s, for a showing window that contains a
		// JFileChooser.
		Thread hilo = new Thread() {
			public void run() {
				long fin = System.currentTimeMillis() + 20000;
				while (System.currentTimeMillis() < fin) {
					for (Window w : Window.getWindows()) {
						final JFileChooser selector = w.isShowing() ? buscarSelector(w) : null;
						if (selector != null) {
							// The chooser is answered on the event dispatch thread, where Swing
							// components are meant to be changed.
							SwingUtilities.invokeLater(() -> {
								if (fichero == null) {
									selector.cancelSelection();
									return;
								}
								selector.setSelectedFile(fichero);
								selector.approveSelection();
							});
							return;
						}
					}
					try { Thread.sleep(100); } catch (InterruptedException ex) { return; }
				}
			}
		};
		// As a daemon, a thread still waiting for a chooser that never appears does not keep the
		// JVM alive.
		hilo.setDaemon(true);
		hilo.start();
		return hilo;
	}

	/** Espera a que el selector se haya contestado y a que el programa termine lo que hace tras el. */
	private static void esperar(Thread eleccion) throws Exception {
		eleccion.join();
		// An empty invokeAndWait returns only after the events queued before it have run, so any
		// work the program did after the chooser has finished.
		SwingUtilities.invokeAndWait(() -> {});
	}

	private static JFileChooser buscarSelector(Container c) {
		for (Component hijo : c.getComponents()) {
			// This searches depth first through nested containers and returns the first chooser
			// found.
			JFileChooser s = hijo instanceof JFileChooser ? (JFileChooser) hijo
					: hijo instanceof Container ? buscarSelector((Container) hijo) : null;
			if (s != null)
				return s;
		}
		return null;
	}

	/** Ejecuta la accion y dice si DialogoGuardarSimulacion pregunto si guardar (se contesta No). */
	private static boolean pregunta(Marco marco, Runnable accion) {
		Thread no = Usuario.pulsar(marco.getLengua().getTexto("4154"));
		accion.run();
		// The thread ends only after it has pressed No, so a finished thread means the question
		// was asked. The interrupt stops a thread that is still waiting, so it cannot answer a
		// later dialog.
		boolean pregunto = !no.isAlive();
		no.interrupt();
		return pregunto;
	}

	@Test
	public void nuevoYCerrarPreguntanSoloSiHayCambios() throws Exception {
		File fichero = new File("nuevo-cerrar.xml").getAbsoluteFile();
		// The file is deleted first so that save as does not meet the overwrite dialog.
		fichero.delete();
		Marco marco = Usuario.arrancar();
		try {
			marco.obtenerPaleta().anadirElemento("Componentes.Sumador", new Point(35, 35));
			marco.obtenerPaleta().anadirElemento("Componentes.Difusor", new Point(131, 35));
			elegir(fichero);
			marco.archivoGuardarComoAccion(e);
			// The work was just saved, so closing asks nothing and empties the canvas.
			assertFalse(pregunta(marco, () -> marco.archivoCerrarAccion(e, true, true)));
			assertEquals(0, marco.contenedorComponentes.ObtenerTamano());

			elegir(fichero);
			marco.archivoAbrirAccion(e);
			assertEquals(2, marco.contenedorComponentes.ObtenerTamano());
			// A newly opened file has no changes, and a second new on an empty canvas has none
			// either, so neither asks.
			assertFalse(pregunta(marco, () -> marco.archivoNuevoAccion(e)));
			assertEquals(0, marco.contenedorComponentes.ObtenerTamano());
			assertFalse(pregunta(marco, () -> marco.archivoNuevoAccion(e)));

			// Se contesta Si a guardar pero se cancela el selector: no se guardo y nada se pierde.
			marco.obtenerPaleta().anadirElemento("Componentes.Sumador", new Point(35, 35));
			// The answer is Yes to saving and then the chooser is cancelled. The component
			// survives, and the next new still asks because the change was never saved.
			Thread si = Usuario.pulsar(marco.getLengua().getTexto("4152")), cancelar = elegir(null);
			marco.archivoNuevoAccion(e);
			esperar(cancelar);
			assertFalse(si.isAlive());
			assertEquals(1, marco.contenedorComponentes.ObtenerTamano());
			assertTrue(pregunta(marco, () -> marco.archivoNuevoAccion(e)));
			marco.obtenerPaleta().anadirElemento("Componentes.Sumador", new Point(35, 35));
			assertTrue(pregunta(marco, () -> marco.archivoCerrarAccion(e, true, true)));
			assertEquals(0, marco.contenedorComponentes.ObtenerTamano());
		} finally {
			marco.dispose();
			fichero.delete();
		}
	}

	@Test
	public void guardarComoConfirmaAntesDeSobrescribir() throws Exception {
		File fichero = new File("sobrescribir.xml").getAbsoluteFile();
		// The existing content lets the test tell whether the file was overwritten.
		Files.writeString(fichero.toPath(), "previo");
		Marco marco = Usuario.arrancar();
		try {
			marco.obtenerPaleta().anadirElemento("Componentes.Sumador", new Point(35, 35));
			elegir(fichero);
			// Answering No to overwrite leaves "previo" untouched.
			Thread no = Usuario.pulsar(DialogoSobreEscribir.class, marco.getLengua().getTexto("412803"));
			marco.archivoGuardarComoAccion(e);
			assertFalse(no.isAlive());
			assertEquals("previo", Files.readString(fichero.toPath()));

			elegir(fichero);
			// Answering Yes writes the simulation as XML and takes the file name as the
			// simulation's name.
			Thread si = Usuario.pulsar(DialogoSobreEscribir.class, marco.getLengua().getTexto("412802"));
			marco.archivoGuardarComoAccion(e);
			assertFalse(si.isAlive());
			assertTrue(Files.readString(fichero.toPath()).contains("<SUMADOR>"));
			assertEquals(fichero.getName(), marco.ObtenerNombreSimulacion());
		} finally {
			marco.dispose();
			fichero.delete();
		}
	}

	@Test
	public void cerrarSinContestarLaPreguntaDeSalirDejaElProgramaAbierto() throws Exception {
		// Una salida del programa terminaria las pruebas: aqui lanza una excepcion.
		System.setSecurityManager(new SecurityManager() {
			// All other permission checks are allowed. checkExit throws, so a System.exit call
			// inside the program fails instead of ending the test JVM.
			public void checkPermission(Permission p) {}
			public void checkExit(int estado) { throw new SecurityException("System.exit(" + estado + ")"); }
		});
		Marco marco = Usuario.arrancar();
		try {
			marco.obtenerPaleta().anadirElemento("Componentes.Sumador", new Point(35, 35));
			// El usuario cierra la pregunta con el boton de cierre de la ventana, sin Aceptar ni No.
			new Thread() {
				// Closing DialogoSalir through a window-closing event imitates the title-bar
				// button, which gives neither Accept nor No.
				public void run() {
					long fin = System.currentTimeMillis() + 20000;
					while (System.currentTimeMillis() < fin) {
						for (final Window w : Window.getWindows())
							if (w instanceof DialogoSalir && w.isShowing()) {
								SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
								return;
							}
						try { Thread.sleep(100); } catch (InterruptedException ex) { return; }
					}
				}
			}.start();
			// Al salir se avisa al servidor, que aqui no esta.
			Thread aviso = Usuario.pulsar(DialogoInformacion.class, marco.getLengua().getTexto("4171"));
			// The closing event is delivered straight to the frame so that the exit question is
			// shown.
			marco.llamarProcessWindowEvent(new WindowEvent(marco, WindowEvent.WINDOW_CLOSING));
			// The interrupt stops the message presser if no message was shown.
			aviso.interrupt();
			assertTrue(marco.isShowing());
			assertEquals(1, marco.contenedorComponentes.ObtenerTamano());

			// Aceptar guardar y cancelar el selector tampoco pierde el trabajo ni sale.
			Thread aceptar = Usuario.pulsar(DialogoSalir.class, marco.getLengua().getTexto("412702")), cancelar = elegir(null);
			// This time Accept is chosen at the exit question, and the chooser that follows is
			// cancelled.
			marco.llamarProcessWindowEvent(new WindowEvent(marco, WindowEvent.WINDOW_CLOSING));
			esperar(cancelar);
			assertFalse(aceptar.isAlive());
			assertTrue(marco.isShowing());
			assertEquals(1, marco.contenedorComponentes.ObtenerTamano());
		} finally {
			marco.dispose();
			// Removing the manager keeps its exit block from affecting later tests.
			System.setSecurityManager(null);
		}
	}
}
