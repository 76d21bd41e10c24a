/*
 * Checks that the coder and decoder property dialogs refuse a state count below two. Each refusal
 * shows an information message, the dialog stays displayable and the component reports type 2. The
 * message blocks inside botonAceptar.doClick, so a daemon helper reads its label and presses its
 * accept button from another thread.
 */
package Entorno.Dialogos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.Test;

import Componentes.Cableado;
import Componentes.Codificador;
import Componentes.Decodificador;
import Entorno.Marco;
import Entorno.Usuario;

/** Tarea 11: los dialogos del codificador y del decodificador. */
public class DialogoPropiedadesCodificadorTest {

	/** Cierra, desde otro hilo, el siguiente mensaje de informacion; su texto queda en el array. */
	private static String[] leerYCerrarMensaje() {
		// A one-element array lets the helper thread hand the label text back; the caller reads it
		// only after doClick returns.
		final String[] texto = new String[1];
		Thread hilo = new Thread() {
			public void run() {
				for (long fin = System.currentTimeMillis() + 20000; System.currentTimeMillis() < fin;) {
					for (Window w : Window.getWindows())
						if (w instanceof DialogoInformacion && w.isShowing()) {
							final DialogoInformacion d = (DialogoInformacion) w;
							texto[0] = d.jLabel.getText();
							SwingUtilities.invokeLater(new Runnable() { public void run() { d.botonAceptar.doClick(); } });
							return;
						}
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
				}
			}
		};
		// Daemon, so a helper that never finds a message cannot keep the JVM running after the
		// tests end.
		hilo.setDaemon(true);
		hilo.start();
		return texto;
	}

	/** Con 0 o 1 estados y 10 niveles no hay cifras que basten: se avisa y nada cambia (antes se colgaba). */
	@Test(timeout = 60000)
	public void conMenosDeDosEstadosSeAvisaYElDialogoSigueAbierto() {
		// The timeout on this test turns a message that never closes into a failure rather than a
		// hang.
		Marco marco = Usuario.arrancar();
		try {
			Codificador codificador = (Codificador) Cableado.colocar(marco, "Codificador", 50, 50);
			codificador.EstablecerPropiedades();
			DialogoPropiedadesCodificador dc = codificador.getDialogo();
			Decodificador decodificador = (Decodificador) Cableado.colocar(marco, "Decodificador", 250, 50);
			decodificador.EstablecerPropiedades();
			DialogoPropiedadesDecodificador dd = decodificador.getDialogo();
			// Period 4 and sample time 1 are typed again for each count, so only the state count
			// differs between the two passes. A new helper starts before each click so it is
			// already polling when the message opens.
			for (String estados : new String[] {"0", "1"}) {
				dc.periodo.setText("4");
				dc.tiempoMuestra.setText("1");
				dc.estados.setText(estados);
				String[] aviso = leerYCerrarMensaje();
				dc.botonAceptar.doClick();
				assertEquals(marco.getLengua().getTexto("411321"), aviso[0]);
				assertTrue(dc.isDisplayable());
				assertEquals(2, codificador.getTipo());

				dd.periodo.setText("4");
				dd.tiempoMuestra.setText("1");
				dd.estados.setText(estados);
				aviso = leerYCerrarMensaje();
				dd.botonAceptar.doClick();
				assertEquals(marco.getLengua().getTexto("414321"), aviso[0]);
				assertTrue(dd.isDisplayable());
				assertEquals(2, decodificador.getTipo());
			}
		} finally {
			marco.dispose();
		}
	}
}
