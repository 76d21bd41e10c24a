/*
 * Checks that Difusor copies its input to each output, and that Sumador and Multiplicador combine
 * their two inputs sample by sample. It also checks that when the connection dialog is cancelled,
 * Difusor is left with no output to propagate to.
 */
package Componentes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import Entorno.Marco;
import Entorno.Usuario;
import Entorno.Dialogos.DialogoConectar;

public class OperadoresTest {

	@Test
	public void elDifusorRepiteSuEntradaYElSumadorYElMultiplicadorOperanSusDosEntradas() {
		Marco marco = Usuario.arrancar();
		try {
			marco.setPeriodo(1);
			marco.setTiempo(8);
			// Over 8 ms at 1 ms, 125 Hz is one cycle, and b at 250 Hz with peak 2 is two cycles.
			GeneradorSinusoidal a = (GeneradorSinusoidal) Cableado.colocar(marco, "GeneradorSinusoidal", 50, 50);
			a.EstablecerFrecuencia(125);
			GeneradorSinusoidal b = (GeneradorSinusoidal) Cableado.colocar(marco, "GeneradorSinusoidal", 50, 250);
			b.EstablecerFrecuencia(250);
			b.EstablecerAmplitud(2);
			Difusor da = (Difusor) Cableado.colocar(marco, "Difusor", 150, 50);
			Difusor db = (Difusor) Cableado.colocar(marco, "Difusor", 150, 250);
			Sumador suma = (Sumador) Cableado.colocar(marco, "Sumador", 300, 50);
			Multiplicador producto = (Multiplicador) Cableado.colocar(marco, "Multiplicador", 300, 250);
			SalidaFichero sSuma = (SalidaFichero) Cableado.colocar(marco, "SalidaFichero", 450, 50);
			SalidaFichero sProducto = (SalidaFichero) Cableado.colocar(marco, "SalidaFichero", 450, 250);
			Cableado.conectar(a, 0, da, 0);
			Cableado.conectar(b, 0, db, 0);
			Cableado.conectar(da, 0, suma, 0);
			// Different outputs of each Difusor (0 and 1, then 3 and 2) are used, so every one of
			// them must carry the same signal.
			Cableado.conectar(db, 1, suma, 1);
			Cableado.conectar(da, 3, producto, 0);
			Cableado.conectar(db, 2, producto, 1);
			Cableado.conectar(suma, 0, sSuma, 0);
			Cableado.conectar(producto, 0, sProducto, 0);
			marco.actualizarPropiedades();

			double[] x = a.ObtenerMatrizTiempoReal(), y = b.ObtenerMatrizTiempoReal();
			assertEquals(8, sSuma.ObtenerPuntos());
			for (int i = 0; i < 8; i++) {
				assertEquals(x[i] + y[i], sSuma.ObtenerMatrizTiempoReal()[i], 1e-9);
				assertEquals(x[i] * y[i], sProducto.ObtenerMatrizTiempoReal()[i], 1e-9);
			}
			// a, one cycle in 8 points at its default peak of 30, puts 30·8/2 = 120 into frequency
			// bin 1. b has two cycles and adds nothing to that bin.
			assertEquals(30 * 4, Math.abs(sSuma.ObtenerMatrizImaginaria()[1]), 1e-9);
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void conElDialogoDeConexionCanceladoElDifusorNoPropagaNada() {
		Marco marco = Usuario.arrancar();
		try {
			Difusor difusor = (Difusor) Cableado.colocar(marco, "Difusor", 150, 50);
			SalidaFichero salida = (SalidaFichero) Cableado.colocar(marco, "SalidaFichero", 300, 50);
			// The press is armed before ConectarCon opens the dialog, and that call then returns
			// null because the dialog was cancelled.
			Usuario.pulsar(DialogoConectar.class, marco.getLengua().getTexto("4124"));
			assertNull(difusor.ConectarCon(salida.ObtenerConectorMovible()[0]));
			difusor.PropagarSeñal(); // el -1 del dialogo cancelado no es una salida
		} finally {
			marco.dispose();
		}
	}
}
