/*
 * Wires a sine generator through a filter into a file output, then picks the first filter type
 * with a 200 Hz cut in the filter dialog. Checks that the 125 Hz signal passes unchanged sample
 * for sample, and that the response graph in the dialog's second tab contains blue pixels.
 */
package Entorno.Dialogos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

import Componentes.Cableado;
import Componentes.Filtro;
import Componentes.GeneradorSinusoidal;
import Componentes.SalidaFichero;
import Entorno.Marco;
import Entorno.Usuario;

public class DialogoPropiedadesFiltroTest {

	@Test
	public void elPasabajaElegidoEnSuDialogoDejaPasarLoQueQuedaBajoElCorteYMuestraSuRespuesta() {
		Marco marco = Usuario.arrancar();
		try {
			// Period 1 and duration 256 give 256 samples. 125 Hz lies below the 200 Hz cut, so the
			// filter chosen at index 0 must return the input within 1e-9.
			marco.setPeriodo(1);
			marco.setTiempo(256);
			GeneradorSinusoidal seno = (GeneradorSinusoidal) Cableado.colocar(marco, "GeneradorSinusoidal", 50, 50);
			seno.EstablecerFrecuencia(125); // frecuencia numero 32 de 256 a 1 ms
			Filtro filtro = (Filtro) Cableado.colocar(marco, "Filtro", 150, 50);
			SalidaFichero salida = (SalidaFichero) Cableado.colocar(marco, "SalidaFichero", 250, 50);
			Cableado.conectar(seno, 0, filtro, 0);
			Cableado.conectar(filtro, 0, salida, 0);
			marco.actualizarPropiedades();

			filtro.EstablecerPropiedades();
			DialogoPropiedadesFiltro dialogo = filtro.getDialogo();
			dialogo.jComboBox.setSelectedIndex(0);
			dialogo.frecuenciaCorte.setText("200");
			dialogo.botonAceptar.doClick();

			assertEquals(0, filtro.ObtenerTipoFiltro());
			assertEquals(200, filtro.ObtenerFrecuenciaCorte(), 0);
			double[] entrada = seno.ObtenerMatrizTiempoReal();
			double[] sale = salida.ObtenerMatrizTiempoReal();
			for (int i = 0; i < 256; i++)
				assertEquals(entrada[i], sale[i], 1e-9);

			// pestaña de respuesta en frecuencia: la mascara se dibuja en azul
			assertEquals(marco.getLengua().getTexto("411802"), dialogo.jTabbedPane1.getTitleAt(1));
			// The panel is sized by hand and painted into an image, and the scan looks for any
			// pixel exactly equal to Color.blue.
			dialogo.grafFiltro.setSize(400, 200);
			BufferedImage imagen = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
			Graphics g = imagen.getGraphics();
			dialogo.grafFiltro.paint(g);
			boolean azul = false;
			for (int x = 0; x < 400; x++)
				for (int y = 0; y < 200; y++)
					azul |= imagen.getRGB(x, y) == Color.blue.getRGB();
			assertTrue(azul);
		} finally {
			marco.dispose();
		}
	}
}
