/*
 * Checks a first start with no options file: Usuario.arrancar must write Jpsc.opt with the default
 * screen size, report file and language, and must not leave the file open. It must also show a
 * frame with its menu bar, component bar and toolbar icon built. The frame is disposed in finally,
 * so later tests do not find it still open.
 */
package Entorno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ArranqueTest {

	@Test
	public void elPrimerArranqueCreaLasOpcionesYAbreLaVentana() throws Exception {
		// Deleting the file first forces the default-options path; delete just returns false when
		// the file is already absent.
		new File("Jpsc.opt").delete();
		Marco marco = Usuario.arrancar();
		try {
			assertTrue(new File("Jpsc.opt").exists());
			Opciones opciones = new Opciones(marco);
			assertEquals(1000, opciones.ObtenerTamanoXPantalla());
			assertEquals(1000, opciones.ObtenerTamanoYPantalla());
			assertEquals("informe.html", opciones.ObtenerArchivoInforme());
			assertEquals(1, opciones.getIdioma());
			// Ni guardarlas ni leerlas deja abierto el fichero de opciones.
			assertFalse(Usuario.abierto(new File("Jpsc.opt")));

			assertEquals(5, marco.getJMenuBar().getMenuCount());
			assertEquals(marco.getLengua().getTexto("402001"), marco.getJMenuBar().getMenu(0).getText());
			assertEquals(5, marco.obtenerManejadorBarraComponentes().getComponentCount());
			assertNotNull(marco.jNuevoBoton.getIcon());
			assertTrue(marco.isShowing());
		} finally {
			marco.dispose();
		}
	}
}
