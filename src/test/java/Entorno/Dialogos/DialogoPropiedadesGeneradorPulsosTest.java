/*
 * Checks the pulse generator's signal after its dialog is accepted with a 20 ms period and 10 ms
 * width. A periodic train repeats across the default 512-sample window, a non-periodic one gives a
 * single pulse, and triangular polar pulses rest at minus half the amplitude between pulses.
 */
package Entorno.Dialogos;

import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.Test;

import Componentes.GeneradorPulsos;
import Entorno.Marco;
import Entorno.Usuario;

public class DialogoPropiedadesGeneradorPulsosTest {

	/** Coloca un generador de pulsos como al soltarlo y acepta su dialogo con periodo 20 ms y ancho 10 ms. */
	private static double[] aceptar(Marco marco, int tipoPulso, int tipoSenal, int periodico) {
		GeneradorPulsos generador = (GeneradorPulsos) marco.obtenerPaleta()
				.anadirElemento("Componentes.GeneradorPulsos", new Point(100, 100));
		generador.iniciar(marco.getPeriodo(), marco.getTiempo());
		generador.EstablecerPropiedades();
		DialogoPropiedadesGeneradorPulsos dialogo = generador.getDialogo();
		dialogo.jComboBox1.setSelectedIndex(tipoPulso);
		dialogo.jComboBox.setSelectedIndex(tipoSenal);
		dialogo.periodico.setSelectedIndex(periodico);
		dialogo.campoPeriodo.setText("20");
		dialogo.campoAnchoPulso.setText("10");
		dialogo.botonAceptar.doClick();
		return generador.ObtenerMatrizTiempoReal();
	}

	@Test
	public void unTrenPeriodicoLlenaLaVentanaYUnoSencilloDaUnSoloPulso() {
		Marco marco = Usuario.arrancar();
		try {
			// La ventana por defecto es de 512 muestras de 0.1 ms: pulsos en 0, 20 y 40 ms.
			double[] senal = aceptar(marco, 0, 0, 0);
			// Samples are 0.1 ms apart, so sample 400 is 40 ms, the third pulse start, and sample
			// 150 (15 ms) falls in the gap after the first 10 ms pulse. Sample 505 (50.5 ms) is
			// just past the last pulse.
			assertEquals(512, senal.length);
			assertEquals(30, senal[0], 0);
			assertEquals(0, senal[150], 0);
			assertEquals(30, senal[400], 0);
			assertEquals(0, senal[505], 0);

			// Index 1 in the periodic combo gives one pulse, so sample 400 at 40 ms is already
			// zero.
			senal = aceptar(marco, 0, 0, 1);
			assertEquals(30, senal[0], 0);
			assertEquals(0, senal[400], 0);
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void losPulsosTriangularesPolaresQuedanEnMenosMediaAmplitudEntrePulsos() {
		Marco marco = Usuario.arrancar();
		try {
			double[] senal = aceptar(marco, 1, 1, 0);
			// The triangle rises from -15 at the start to +15 at sample 50, mid-width. It is back
			// at -15 after 10 ms and at sample 200, where the next pulse begins.
			assertEquals(-15, senal[0], 1e-9);
			assertEquals(15, senal[50], 1e-9);
			assertEquals(-15, senal[150], 1e-9);
			assertEquals(-15, senal[200], 1e-9);
		} finally {
			marco.dispose();
		}
	}
}
