/*
 * Checks that Filtro, fed a 256-point sine at 1 ms, either passes the tone at full amplitude or
 * removes it, depending on its type and cut-off frequencies. It also checks that reloading the
 * texts in another language keeps the chosen type. Results are judged by the peak absolute value
 * of the output.
 */
package Componentes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import Entorno.Marco;
import Entorno.Usuario;

public class FiltroTest {

	/**
	 * Returns the largest absolute sample. Because it starts at 0, an empty array gives 0.
	 */
	private static double maximo(double[] v) {
		double m = 0;
		for (double x : v)
			m = Math.max(m, Math.abs(x));
		return m;
	}

	@Test
	public void laBandaPasanteDejaPasarYLaDeCorteAnula() {
		Marco marco = Usuario.arrancar();
		try {
			marco.setPeriodo(1);
			marco.setTiempo(256);
			GeneradorSinusoidal seno = (GeneradorSinusoidal) Cableado.colocar(marco, "GeneradorSinusoidal", 50, 50);
			seno.EstablecerFrecuencia(125); // frecuencia numero 32 de 256 a 1 ms
			Filtro filtro = (Filtro) Cableado.colocar(marco, "Filtro", 150, 50);
			SalidaFichero salida = (SalidaFichero) Cableado.colocar(marco, "SalidaFichero", 250, 50);
			Cableado.conectar(seno, 0, filtro, 0);
			Cableado.conectar(filtro, 0, salida, 0);
			marco.actualizarPropiedades();

			// 30 is the peak that the pass cases expect from the generator at its default
			// amplitude. The 125 Hz tone sits inside the 100–150 band and outside both other
			// bands.
			double[][] casos = { // tipo, corte, izquierda, derecha, amplitud que sale
				{0, 125, 0, 0, 0}, {1, 125, 0, 0, 30}, {1, 200, 0, 0, 0},
				{2, 0, 100, 150, 30}, {2, 0, 150, 300, 0}, {2, 0, 50, 100, 0}};
			// All three frequencies are set for every case, so values from the previous case
			// cannot affect the next one.
			for (double[] c : casos) {
				filtro.EstablecerTipoFiltro((int) c[0]);
				filtro.EstablecerFrecuenciaCorte(c[1]);
				filtro.EstablecerFrecuenciaCorteIzquierda(c[2]);
				filtro.EstablecerFrecuenciaCorteDerecha(c[3]);
				// CogerSeñal reruns only the filter, and the output component then holds the new
				// result.
				filtro.CogerSeñal();
				assertEquals("tipo " + c[0] + " corte " + c[1] + " banda " + c[2] + "-" + c[3],
						c[4], maximo(salida.ObtenerMatrizTiempoReal()), 1e-6);
			}

			// los textos de otro idioma no devuelven el filtro a pasabaja
			filtro.EstablecerTipoFiltro(1);
			filtro.EstablecerFrecuenciaCorte(125);
			// Switching to language 2 and reloading its texts before setIdioma exercises the
			// filter's handling of translated type names, after which type 1 must remain selected.
			marco.setIdioma(2);
			marco.getLengua().cargarIdioma();
			filtro.setIdioma(marco);
			filtro.CogerSeñal();
			assertEquals(1, filtro.ObtenerTipoFiltro());
			assertEquals(30, maximo(salida.ObtenerMatrizTiempoReal()), 1e-6);
		} finally {
			marco.dispose();
		}
	}
}
