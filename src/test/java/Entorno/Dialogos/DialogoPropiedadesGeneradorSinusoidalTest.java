/*
 * Checks that the amplitude, frequency and phase typed into the sine generator's dialog shape its
 * signal once accepted.
 */
package Entorno.Dialogos;

import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.Test;

import Componentes.GeneradorSinusoidal;
import Entorno.Marco;
import Entorno.Usuario;

public class DialogoPropiedadesGeneradorSinusoidalTest {

	@Test
	public void laSenalTomaAmplitudFrecuenciaYFaseDelDialogo() {
		Marco marco = Usuario.arrancar();
		try {
			GeneradorSinusoidal generador = (GeneradorSinusoidal) marco.obtenerPaleta()
					.anadirElemento("Componentes.GeneradorSinusoidal", new Point(100, 100));
			generador.iniciar(marco.getPeriodo(), marco.getTiempo());
			generador.EstablecerPropiedades();
			DialogoPropiedadesGeneradorSinusoidal dialogo = generador.getDialogo();
			dialogo.campoAmplitud.setText("10");
			dialogo.campoFrecuencia.setText("250");
			// With phase pi/2 and amplitude 10 the wave starts at its peak of 10. At 250 Hz the
			// period is 4 ms, or 40 samples, so samples 10 and 20 fall on the zero crossing and
			// the trough.
			dialogo.campoFase.setText(Double.toString(Math.PI / 2));
			dialogo.botonAceptar.doClick();

			// 250 Hz muestreados cada 0.1 ms: un cuarto de periodo son 10 muestras.
			double[] senal = generador.ObtenerMatrizTiempoReal();
			assertEquals(10, senal[0], 1e-9);
			assertEquals(0, senal[10], 1e-9);
			assertEquals(-10, senal[20], 1e-9);
		} finally {
			marco.dispose();
		}
	}
}
