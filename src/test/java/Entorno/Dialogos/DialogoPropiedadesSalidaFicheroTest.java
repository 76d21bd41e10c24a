/*
 * Checks that accepting the file output dialog writes the connected sine signal to the chosen
 * file, one line per sample holding time, tab and value. It also checks that the chosen path is
 * stored in the component.
 */
package Entorno.Dialogos;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import Componentes.Cableado;
import Componentes.GeneradorSinusoidal;
import Componentes.SalidaFichero;
import Entorno.Marco;
import Entorno.Usuario;

public class DialogoPropiedadesSalidaFicheroTest {

	@Test
	public void alAceptarEscribeUnaLineaTiempoTabuladorValorPorMuestra() throws IOException {
		Marco marco = Usuario.arrancar();
		try {
			// Period 0.5 and duration 8 give 16 samples, so line i holds i times 0.5 and the
			// generator's sample i, both formatted by string concatenation.
			marco.setPeriodo(0.5);
			marco.setTiempo(8);
			GeneradorSinusoidal seno = (GeneradorSinusoidal) Cableado.colocar(marco, "GeneradorSinusoidal", 50, 50);
			SalidaFichero salida = (SalidaFichero) Cableado.colocar(marco, "SalidaFichero", 200, 50);
			Cableado.conectar(seno, 0, salida, 0);
			marco.actualizarPropiedades();
			File fichero = File.createTempFile("salida", ".txt");
			// The temporary file is removed when the JVM exits, so repeated runs leave no output
			// behind.
			fichero.deleteOnExit();

			salida.EstablecerPropiedades();
			DialogoPropiedadesSalidaFichero dialogo = salida.getDialogo();
			dialogo.jTextField.setText(fichero.getPath());
			dialogo.botonAceptar.doClick();

			List<String> lineas = Files.readAllLines(fichero.toPath());
			assertEquals(16, lineas.size());
			double[] x = seno.ObtenerMatrizTiempoReal();
			for (int i = 0; i < 16; i++)
				assertEquals((i * 0.5) + "\t" + x[i], lineas.get(i));
			assertEquals(fichero.getPath(), salida.getFichero());
		} finally {
			marco.dispose();
		}
	}
}
