/*
 * Checks that GeneradorFichero reads lines of time in ms and value, and resamples them at the
 * simulation interval by interpolating between neighbours. It also checks that the generator gives
 * zeros after the file ends and shows a message when the file is missing or cannot be opened. The
 * montar helper builds the same two-component circuit for every test. It returns the generator
 * through a one-element array so that the caller receives both components.
 */
package Componentes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;

import Entorno.Marco;
import Entorno.Usuario;

public class GeneradorFicheroTest {

	/**
	 * Writes the given text unchanged to a temporary file that is deleted when the JVM exits.
	 */
	private static File fichero(String lineas) throws IOException {
		File f = File.createTempFile("senal", ".txt");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write(lineas);
		w.close();
		return f;
	}

	/** Generador de fichero -> salida a fichero, 8 muestras cada 0.5 ms. */
	private static SalidaFichero montar(Marco marco, GeneradorFichero[] gf) {
		// 4 ms at 0.5 ms gives 8 points, at times 0, 0.5, …, 3.5.
		marco.setPeriodo(0.5);
		marco.setTiempo(4);
		gf[0] = (GeneradorFichero) Cableado.colocar(marco, "GeneradorFichero", 50, 50);
		SalidaFichero salida = (SalidaFichero) Cableado.colocar(marco, "SalidaFichero", 200, 50);
		Cableado.conectar(gf[0], 0, salida, 0);
		return salida;
	}

	@Test
	public void leeTiempoEnMsYValorYLosMuestreaAlIntervaloDeLaSimulacion() throws IOException {
		Marco marco = Usuario.arrancar();
		try {
			GeneradorFichero[] gf = new GeneradorFichero[1];
			SalidaFichero salida = montar(marco, gf);
			// The file's points are (0,1), (1,3), (2,5), (3.5,2) and (4,0). At 0.5 ms the value is
			// halfway between 1 and 3, which is 2. At 2.5 ms the line from 5 down to 2 over 1.5 ms
			// gives 4. The point at 4 ms lies past the last sample.
			gf[0].setFichero(fichero("0\t1\n1\t3\n2\t5\n3.5\t2\n4\t0\n").getPath());
			marco.actualizarPropiedades();

			assertEquals(8, salida.ObtenerPuntos());
			assertEquals(0.5, salida.ObtenerIntervaloMuestreo(), 0);
			// los tiempos exactos se leen, los demas se interpolan entre sus vecinos
			assertArrayEquals(new double[] {1, 2, 3, 4, 5, 4, 3, 2}, salida.ObtenerMatrizTiempoReal(), 1e-9);
			// Entry 0 of the real spectrum equals the sum of the samples, 1+2+3+4+5+4+3+2 = 24.
			assertEquals(24, salida.ObtenerMatrizReal()[0], 1e-9);
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void unFicheroMasCortoQueLaSimulacionDaCerosTrasSuFinal() throws IOException {
		Marco marco = Usuario.arrancar();
		try {
			GeneradorFichero[] gf = new GeneradorFichero[1];
			SalidaFichero salida = montar(marco, gf);
			// The file covers only 0 to 1 ms, so the samples at 0, 0.5 and 1 ms are 2 and the
			// later ones are 0.
			gf[0].setFichero(fichero("0\t2\n1\t2\n").getPath());
			marco.actualizarPropiedades();

			assertArrayEquals(new double[] {2, 2, 2, 0, 0, 0, 0, 0}, salida.ObtenerMatrizTiempoReal(), 1e-9);
			for (double v : salida.ObtenerMatrizReal())
				assertFalse(Double.isNaN(v));
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void unFicheroQueFaltaOQueNoSePuedeLeerMuestraSuMensaje() throws IOException {
		Marco marco = Usuario.arrancar();
		try {
			GeneradorFichero[] gf = new GeneradorFichero[1];
			SalidaFichero salida = montar(marco, gf);
			// This is the text of the button that closes each message box.
			String aceptar = marco.getLengua().getTexto("4171");

			// The closer is armed before CogerSeñal, which shows the error message, and its title
			// is compared afterwards.
			gf[0].setFichero(new File("no-existe.txt").getAbsolutePath());
			String[] titulo = Cableado.cerrarMensaje(aceptar);
			gf[0].CogerSeñal();
			assertEquals(marco.getLengua().getTexto("20807"), titulo[0]);

			// una carpeta existe y se puede listar, pero no abrir como fichero
			File carpeta = fichero("").getParentFile();
			gf[0].setFichero(carpeta.getPath());
			titulo = Cableado.cerrarMensaje(aceptar);
			gf[0].CogerSeñal();
			assertEquals(marco.getLengua().getTexto("20814"), titulo[0]);
			// After both failures the output still has the 8 points of the simulation.
			assertEquals(8, salida.ObtenerMatrizTiempoReal().length);
		} finally {
			marco.dispose();
		}
	}
}
