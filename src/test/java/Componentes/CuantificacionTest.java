/*
 * Checks a chain of blocks that samples, quantizes, encodes to binary digits and decodes a signal.
 * Each test starts a frame with Usuario.arrancar and sets its period and length. It then places
 * and configures components with Cableado, wires output 0 to input 0, and calls
 * actualizarPropiedades to run the chain before reading any array. The fuente helper writes known
 * samples to a temporary file so that a GeneradorFichero can feed exact values. Every test
 * disposes the frame in finally, so later tests do not inherit its windows.
 */
package Componentes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;

import Entorno.Marco;
import Entorno.Usuario;

public class CuantificacionTest {

	/** Un generador de fichero con estas muestras, una cada 1 ms. */
	private static GeneradorFichero fuente(Marco marco, double[] valores) throws IOException {
		// The temporary file is removed when the JVM exits, so nothing needs deleting per test.
		File f = File.createTempFile("senal", ".txt");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		// Each line is "index<TAB>value", so sample i falls at time i ms, which matches the 1 ms
		// period set below.
		for (int i = 0; i < valores.length; i++)
			w.write(i + "\t" + valores[i] + "\n");
		w.close();
		// A 1 ms period over valores.length ms makes the simulation exactly as long as the file;
		// for example, 8 values give 8 points.
		marco.setPeriodo(1);
		marco.setTiempo(valores.length);
		// colocar returns the component under its base type, so it is cast to the class named by
		// the string.
		GeneradorFichero gf = (GeneradorFichero) Cableado.colocar(marco, "GeneradorFichero", 50, 50);
		gf.setFichero(f.getPath());
		return gf;
	}

	@Test
	public void muestreadorCuantizadorCodificadorYDecodificadorEnCadena() {
		Marco marco = Usuario.arrancar();
		try {
			marco.setPeriodo(1);
			// This gives 32 points at 1 ms, so 0 through 31 are the indices read below.
			marco.setTiempo(32);
			GeneradorSinusoidal seno = (GeneradorSinusoidal) Cableado.colocar(marco, "GeneradorSinusoidal", 50, 50);
			seno.EstablecerAmplitud(8);
			seno.EstablecerFrecuencia(31.25); // un ciclo en 32 ms
			Muestreador muestreador = (Muestreador) Cableado.colocar(marco, "Muestreador", 150, 50);
			// A sample is taken every 4 ms and held for 1 ms, so only indices 0, 4, …, 28 carry a
			// value and the rest stay 0, as the expected array assumes.
			muestreador.setPeriodoDeMuestreo(4);
			muestreador.setTiempoDeMuestra(1);
			Cuantizador cuantizador = (Cuantizador) Cableado.colocar(marco, "Cuantizador", 250, 50);
			// The range 0 to 7 with 8 levels gives a step of one unit, so quantizing reduces to
			// floor and clipping.
			cuantizador.setLimiteMin(0);
			cuantizador.setLimiteMax(7);
			cuantizador.setNiveles(8);
			Codificador codificador = (Codificador) Cableado.colocar(marco, "Codificador", 350, 50);
			// The encoder and decoder repeat the same levels, limit and timing as the sampler so
			// that the decoded samples land on the same indices.
			codificador.setNiveles(8);
			codificador.setLimiteMax(7);
			codificador.setPeriodoDeMuestreo(4);
			codificador.setTiempoDeMuestra(1);
			Decodificador decodificador = (Decodificador) Cableado.colocar(marco, "Decodificador", 450, 50);
			decodificador.setNiveles(8);
			decodificador.setLimiteMax(7);
			decodificador.setPeriodoDeMuestreo(4);
			decodificador.setTiempoDeMuestra(1);
			SalidaFichero salida = (SalidaFichero) Cableado.colocar(marco, "SalidaFichero", 550, 50);
			Cableado.conectar(seno, 0, muestreador, 0);
			Cableado.conectar(muestreador, 0, cuantizador, 0);
			Cableado.conectar(cuantizador, 0, codificador, 0);
			Cableado.conectar(codificador, 0, decodificador, 0);
			Cableado.conectar(decodificador, 0, salida, 0);
			marco.actualizarPropiedades();

			double[] x = seno.ObtenerMatrizTiempoReal();
			double[] esperado = new double[32];
			// At each sample instant the value is floored and clipped to [0, 7]. For example, 5.66
			// becomes 5, a peak of 8 becomes 7, and any negative value becomes 0.
			for (int i = 0; i < 32; i += 4)
				esperado[i] = Math.min(7, Math.max(0, Math.floor(x[i])));
			assertArrayEquals(esperado, cuantizador.ObtenerMatrizTiempoReal(), 1e-9);
			// The decoded output must equal the quantized one, so the encode and decode round trip
			// loses nothing with these settings.
			assertArrayEquals(esperado, salida.ObtenerMatrizTiempoReal(), 1e-9);
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void elCuantizadorRecortaALosLimitesBajaAlNivelInferiorYLoMantieneElTiempoDeMuestra() throws IOException {
		Marco marco = Usuario.arrancar();
		try {
			// With limits −5 to 5 and 11 levels, each step is 1. So −7 and 9 clip to −5 and 5, 2.5
			// drops to 2, 0.999 drops to 0, and −4.5 drops to the lower level −5.
			GeneradorFichero gf = fuente(marco, new double[] {-7, 2.5, 7, 0.999, -4.5, 1, 3.2, 9});
			Cuantizador cuantizador = (Cuantizador) Cableado.colocar(marco, "Cuantizador", 150, 50);
			cuantizador.setLimiteMin(-5);
			cuantizador.setLimiteMax(5);
			cuantizador.setNiveles(11);
			SalidaFichero salida = (SalidaFichero) Cableado.colocar(marco, "SalidaFichero", 250, 50);
			Cableado.conectar(gf, 0, cuantizador, 0);
			Cableado.conectar(cuantizador, 0, salida, 0);
			marco.actualizarPropiedades();
			assertArrayEquals(new double[] {-5, 2, 5, 0, -5, 1, 3, 5}, salida.ObtenerMatrizTiempoReal(), 1e-9);

			// cada 4 ms el nivel de la primera muestra se mantiene 2 ms, y luego 0
			cuantizador.setPeriodoDeMuestreo(4);
			cuantizador.setTiempoDeMuestra(2);
			// CogerSeñal reruns only the quantizer with the new timing, and the output component
			// reflects the result without another actualizarPropiedades. Samples at 0 and 4 ms (−7
			// and −4.5) both give −5, held for 2 ms.
			cuantizador.CogerSeñal();
			assertArrayEquals(new double[] {-5, -5, 0, 0, -5, -5, 0, 0}, salida.ObtenerMatrizTiempoReal(), 1e-9);
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void elCodificadorEscribeLasCifrasDeMayorAMenorYAvisaFueraDeLimites() throws IOException {
		Marco marco = Usuario.arrancar();
		try {
			// With a 3 ms period, the samples at 0, 3, 6, 9, 12 and 15 ms are 5, 1, 9, 6, 0 and 0.
			GeneradorFichero gf = fuente(marco, new double[] {5, 0, 0, 1, 0, 0, 9, 0, 0, 6, 0, 0, 0, 0, 0, 0});
			Codificador codificador = (Codificador) Cableado.colocar(marco, "Codificador", 150, 50);
			codificador.setNiveles(8); // 3 digitos binarios, uno por ms
			codificador.setLimiteMax(7);
			codificador.setPeriodoDeMuestreo(3);
			codificador.setTiempoDeMuestra(1);
			Decodificador decodificador = (Decodificador) Cableado.colocar(marco, "Decodificador", 250, 50);
			decodificador.setNiveles(8);
			decodificador.setLimiteMax(7);
			decodificador.setPeriodoDeMuestreo(3);
			decodificador.setTiempoDeMuestra(3);
			Cableado.conectar(gf, 0, codificador, 0);
			Cableado.conectar(codificador, 0, decodificador, 0);
			// The closer is armed before the run because the run shows the out-of-range warning.
			// The returned array is read once the run has finished.
			String[] aviso = Cableado.cerrarMensaje(marco.getLengua().getTexto("4171"));
			marco.actualizarPropiedades();
			assertEquals(marco.getLengua().getTexto("20104"), aviso[0]); // 9 pasa de los 8 niveles

			// 5 is written as 101 and 1 as 001. 9 exceeds the top level and is written as 111, 6
			// becomes 110, and 0 becomes 000. The last sample has only 1 ms left, so just its
			// first digit 0 fits.
			assertArrayEquals(new double[] {1, 0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0},
					codificador.ObtenerMatrizTiempoReal(), 1e-9);
			// The decoder holds each decoded value for the whole 3 ms period, so 111 comes back as
			// 7 rather than 9.
			assertArrayEquals(new double[] {5, 5, 5, 1, 1, 1, 7, 7, 7, 6, 6, 6, 0, 0, 0, 0},
					decodificador.ObtenerMatrizTiempoReal(), 1e-9);
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void elCodificadorAvisaYEscribeElUltimoNivelSiLaEntradaPasaDeEl() throws IOException {
		Marco marco = Usuario.arrancar();
		try {
			// por defecto 10 niveles de 0 a 10 en 4 cifras binarias; 12 daria el nivel 10 (1010)
			GeneradorFichero gf = fuente(marco, new double[] {12, 0, 0, 0, 5, 0, 0, 0});
			Codificador codificador = (Codificador) Cableado.colocar(marco, "Codificador", 150, 50);
			// Only the period is changed here. The expected array puts four digits in each 4 ms
			// period, one per ms.
			codificador.setPeriodoDeMuestreo(4);
			Cableado.conectar(gf, 0, codificador, 0);
			String[] aviso = Cableado.cerrarMensaje(marco.getLengua().getTexto("4171"));
			marco.actualizarPropiedades();
			assertEquals(marco.getLengua().getTexto("20104"), aviso[0]);
			// 12 is written as 1001, level 9, and 5 is written as 0100, level 4.
			assertArrayEquals(new double[] {1, 0, 0, 1, 0, 1, 0, 0}, codificador.ObtenerMatrizTiempoReal(), 1e-9);
		} finally {
			marco.dispose();
		}
	}
}
