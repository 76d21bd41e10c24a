/*
 * Checks the simulation properties flow. A new duration and interval pass through a squaring
 * dialog that offers sample counts at powers of two. The accepted choice resets the frame's period
 * and duration and recomputes connected components. One daemon helper fills the properties dialog
 * on the Swing thread while another presses a button in the squaring dialog, as the test thread
 * waits in mostrarPropiedadesAccion.
 */
package Entorno.Dialogos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.junit.Test;

import Componentes.Cableado;
import Componentes.GeneradorSinusoidal;
import Componentes.SalidaFichero;
import Entorno.Marco;
import Entorno.Usuario;

public class DialogoPropiedadesSimulacionTest {

	/** Rellena el dialogo de propiedades de la simulacion, cuando sale, y pulsa su Aceptar. */
	private static void rellenar(final String tiempo, final String intervalo) {
		Thread hilo = new Thread() {
			public void run() {
				for (long fin = System.currentTimeMillis() + 20000; System.currentTimeMillis() < fin;) {
					for (Window w : Window.getWindows())
						if (w instanceof DialogoPropiedadesSimulacion && w.isShowing()) {
							final DialogoPropiedadesSimulacion d = (DialogoPropiedadesSimulacion) w;
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									d.tiempo.setText(tiempo);
									d.intervalo.setText(intervalo);
									d.botonAceptar.doClick();
								}
							});
							return;
						}
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
				}
			}
		};
		hilo.setDaemon(true);
		hilo.start();
	}

	@Test
	public void opcionesPropiedadesCambiaPeriodoYDuracionYRecalculaLosGeneradores()
			throws InterruptedException, InvocationTargetException {
		Marco marco = Usuario.arrancar();
		try {
			GeneradorSinusoidal seno = (GeneradorSinusoidal) Cableado.colocar(marco, "GeneradorSinusoidal", 50, 50);
			SalidaFichero salida = (SalidaFichero) Cableado.colocar(marco, "SalidaFichero", 200, 50);
			Cableado.conectar(seno, 0, salida, 0);
			marco.actualizarPropiedades();
			// The default window holds 512 samples before any change.
			assertEquals(512, salida.ObtenerPuntos());

			// Both helpers start before the action so each is polling when its modal dialog opens.
			// Joining the presser and the empty invokeAndWait ensure the chosen offer has been
			// applied before the checks.
			rellenar("64", "0.5");
			Thread cuadrar = Usuario.pulsar(DialogoCuadrarPropiedades.class, marco.getLengua().getTexto("4144"));
			marco.mostrarPropiedadesAccion(null);
			cuadrar.join();
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });

			// primera propuesta: 128 muestras de 0.5 ms, 63.5 ms
			assertEquals(0.5, marco.getPeriodo(), 0);
			// 63.5 is 127 intervals of 0.5 ms between the first and last of the 128 samples.
			assertEquals(63.5, marco.getTiempo(), 0);
			assertEquals(128, salida.ObtenerPuntos());
			assertEquals(0.5, salida.ObtenerIntervaloMuestreo(), 0);
			assertEquals(128, salida.ObtenerMatrizTiempoReal().length);
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void lasOfertasCuadranLasMuestrasAPotenciasDeDosYSinMuestrasBastantesSoloAvisa() {
		Marco marco = Usuario.arrancar();
		try {
			DialogoCuadrarPropiedades d = new DialogoCuadrarPropiedades(marco, "", false, 64, 0.5);
			d.jCheckBoxes[3].setSelected(true); // mantiene la duracion, 64 muestras
			d.botonAceptar.doClick();
			// Keeping 64 ms with 64 samples spreads the duration over 63 intervals, a period of
			// 64/63, about 1.016 ms.
			assertEquals(64, marco.getTiempo(), 0);
			assertEquals(64.0 / 63, marco.getPeriodo(), 1e-6);

			// The closer is armed before the constructor because the warning appears while the
			// dialog is being built. With 2 ms at 0.5 ms there are too few samples, so accept
			// stays disabled.
			String[] aviso = Cableado.cerrarMensaje(marco.getLengua().getTexto("4171"));
			d = new DialogoCuadrarPropiedades(marco, "", false, 2, 0.5);
			assertEquals(marco.getLengua().getTexto("4146"), aviso[0]);
			assertFalse(d.botonAceptar.isEnabled());
			d.dispose();
		} finally {
			marco.dispose();
		}
	}
}
