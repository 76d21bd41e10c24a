/*
 * Checks that the program starts in Spanish when no options file exists, and that picking the
 * second language in DialogoIdioma changes the texts, saves the choice and is applied again on the
 * next start. While opcionesIdiomaAccion holds the test thread until the dialog closes, a helper
 * thread waits for the dialog, selects combo index 1 on the Swing thread and then presses the
 * button. Jpsc.opt is deleted before and after, so every run starts from the defaults.
 */
package Entorno;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import Entorno.Dialogos.DialogoIdioma;

import org.junit.Test;

public class IdiomaTest {

	@Test
	public void arrancaEnEspanolYElCambioAInglesSeGuardaYRecargaLosTextos() throws Exception {
		// Without the options file, Usuario.arrancar answers the notice that a new file is
		// created, and the program starts in its default language.
		new File("Jpsc.opt").delete();
		Marco marco = Usuario.arrancar();
		try {
			assertEquals("Archivo", marco.getJMenuBar().getMenu(0).getText());
			assertEquals("Eliminar", marco.getLengua().getTexto("20107"));

			// El usuario elige el segundo idioma y pulsa Aceptar.
			new Thread() {
				public void run() {
					try {
						while (buscarDialogoIdioma() == null)
							Thread.sleep(100);
						final DialogoIdioma dialogo = buscarDialogoIdioma();
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								((JComboBox) Usuario.buscarComponente(dialogo, JComboBox.class)).setSelectedIndex(1);
							}
						});
					} catch (Exception e) {
						return;
					}
					Usuario.pulsar(DialogoIdioma.class, marco.getLengua().getTexto("4163"));
				}
			}.start();
			// The helper thread is started first, because the test expects this call to return
			// only after the dialog has been answered.
			marco.opcionesIdiomaAccion(null);

			assertEquals(2, marco.getIdioma());
			assertEquals("File", marco.getLengua().getTexto("402001"));
			// A new Opciones built for the frame reads the value back, which shows that the choice
			// was stored and is not only held in memory.
			assertEquals(2, new Opciones(marco).getIdioma());
		} finally {
			marco.dispose();
		}

		Marco otro = Usuario.arrancar();
		try {
			assertEquals("File", otro.getJMenuBar().getMenu(0).getText());
			assertEquals("Delete", otro.getLengua().getTexto("20107"));
		} finally {
			otro.dispose();
			new File("Jpsc.opt").delete();
		}
	}

	private static DialogoIdioma buscarDialogoIdioma() {
		for (Window w : Window.getWindows())
			if (w instanceof DialogoIdioma && w.isShowing())
				return (DialogoIdioma) w;
		return null;
	}
}
