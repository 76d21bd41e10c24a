/*
 * Exercises cut, copy and paste on the component canvas, and their interplay with saving and
 * opening files. Helpers place components directly on the palette, link them through the same
 * connection vector that opening a file uses, and simulate the click that sets where a paste
 * lands. Tests check positions and links after pasting, that copying leaves existing links alone,
 * that pasted items are written by Guardar como, and that pasting after Abrir links only the
 * copied components.
 */
package Entorno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

import Componentes.Componente;
import Componentes.Conector;
import Entorno.Dialogos.DialogoInformacion;

public class EdicionTest {

	private static Componente colocar(Marco marco, String clase, int x, int y) {
		return marco.obtenerPaleta().anadirElemento(clase, new Point(x, y));
	}

	/** Conecta como Abrir: el conector fijo del componente fijo con el movible de movil. */
	private static void conectar(Marco marco, int fijo, int movil) {
		Vector<Object> conexiones = new Vector<Object>();
		// Each entry is an int triple: fixed component index, connector 0, movable component
		// index. conectarComponentes then applies the whole vector.
		conexiones.add(new int[] { fijo, 0, movil });
		marco.establecerVectorConConexiones(conexiones);
		marco.conectarComponentes();
	}

	private static Componente destino(Componente fuente) {
		// Follows the first connector of fuente to what it is connected to and returns that
		// connector's owner, so a test can check which component a source feeds.
		return ((Conector) fuente.ObtenerConectores()[0].ObtenerComponenteConectado()).ObtenerPropio();
	}

	private static Componente componente(Marco marco, int i) {
		return (Componente) marco.contenedorComponentes.ObtenerManejadorComponente(i);
	}

	private static void pinchar(Marco marco, int x, int y) {
		// A MOUSE_PRESSED event at x, y passed straight to the click handler records the point
		// used by the next paste.
		marco.obtenerPaleta().this_mouseClicked(
				new MouseEvent(marco.obtenerPaleta(), MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
	}

	@Test
	public void cortarYPegarLlevanLaSeleccionAlUltimoPuntoPinchadoConSusEnlaces() {
		Marco marco = Usuario.arrancar();
		try {
			colocar(marco, "Componentes.GeneradorSinusoidal", 100, 100);
			colocar(marco, "Componentes.Osciloscopio", 200, 100);
			conectar(marco, 0, 1);
			marco.edicionSeleccionarTodo(null);
			marco.edicionCortar(null);
			assertEquals(0, marco.contenedorComponentes.ObtenerTamano());

			pinchar(marco, 400, 304);
			marco.edicionPegar(null);
			assertEquals(2, marco.contenedorComponentes.ObtenerTamano());
			// Cortar guarda la seleccion en orden inverso: el osciloscopio y luego el generador.
			Componente generador = componente(marco, 1);
			// Pasting after a click at 400, 304 puts the generator at 499, 403, the clicked point
			// plus 99 on each axis. Its link now reaches the pasted oscilloscope at index 0.
			assertEquals(new Point(400 + 99, 304 + 99), generador.ObtenerPosicionElemento());
			assertSame(componente(marco, 0), destino(generador));
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void copiarDejaLosEnlacesOriginalesYLaEntradaRemotaPegadaGuardaSuDescripcion() {
		Marco marco = Usuario.arrancar();
		try {
			Componente generador = colocar(marco, "Componentes.GeneradorSinusoidal", 100, 100);
			Componente osciloscopio = colocar(marco, "Componentes.Osciloscopio", 300, 100);
			conectar(marco, 0, 1);
			colocar(marco, "Componentes.ComunicacionesEntrada", 100, 200).EstablecerDescripcion("remota");
			// The rectangle from 0,0 to 200,250 covers the generator at 100,100 and the remote
			// input at 100,200 but not the oscilloscope at 300,100. So two components are copied,
			// and three plus two makes five after pasting, with the pasted remote input last at
			// index 4.
			marco.obtenerPaleta().setInicioSeleccion(new Point(0, 0));
			marco.obtenerPaleta().setFinSeleccion(new Point(200, 250));
			marco.edicionCopiar(null);
			assertSame(osciloscopio, destino(generador));

			pinchar(marco, 400, 304);
			marco.edicionPegar(null);
			assertEquals(5, marco.contenedorComponentes.ObtenerTamano());
			assertEquals("remota", componente(marco, 4).ObtenerDescripcion());
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void unComponenteSinEntradaPegadoSeGuardaConGuardarComo() throws Exception {
		File fichero = new File("pegado.xml").getAbsoluteFile();
		fichero.delete();
		Marco marco = Usuario.arrancar();
		try {
			// Se inicia como al soltarlo desde la barra de componentes.
			colocar(marco, "Componentes.Sumador", 100, 100).iniciar(marco.getPeriodo(), marco.getTiempo());
			marco.edicionSeleccionarTodo(null);
			marco.edicionCopiar(null);
			pinchar(marco, 400, 304);
			marco.edicionPegar(null);

			ArchivoTest.elegir(fichero);
			// A presser for an information dialog is started in case saving shows one, and it is
			// interrupted afterwards. split with limit -1 keeps trailing pieces, so pieces minus
			// one counts the SUMADOR tags: the original plus the pasted copy.
			Thread rechazo = Usuario.pulsar(DialogoInformacion.class, marco.getLengua().getTexto("4171"));
			marco.archivoGuardarComoAccion(null);
			rechazo.interrupt();
			assertEquals(2, Files.readString(fichero.toPath()).split("<SUMADOR>", -1).length - 1);
		} finally {
			marco.dispose();
			fichero.delete();
		}
	}

	@Test
	public void pegarTrasAbrirEnlazaLoCopiadoYNoLoAbierto() throws Exception {
		File fichero = new File("abierto.xml").getAbsoluteFile();
		fichero.delete();
		Marco marco = Usuario.arrancar();
		try {
			// El fichero lleva un solo generador, sin conexiones.
			colocar(marco, "Componentes.GeneradorSinusoidal", 100, 100);
			ArchivoTest.elegir(fichero);
			marco.archivoGuardarComoAccion(null);
			colocar(marco, "Componentes.GeneradorSinusoidal", 100, 200);
			colocar(marco, "Componentes.Osciloscopio", 300, 200);
			conectar(marco, 1, 2);
			marco.obtenerPaleta().setInicioSeleccion(new Point(0, 150));
			marco.obtenerPaleta().setFinSeleccion(new Point(400, 250));
			marco.edicionCopiar(null);

			// The presser answers the dialog that Abrir shows with the button labelled by text
			// 4154. It is interrupted once the file is open, leaving only the saved generator.
			Thread no = Usuario.pulsar(marco.getLengua().getTexto("4154"));
			ArchivoTest.elegir(fichero);
			marco.archivoAbrirAccion(null);
			no.interrupt();
			assertEquals(1, marco.contenedorComponentes.ObtenerTamano());
			pinchar(marco, 400, 304);
			marco.edicionPegar(null);
			assertEquals(3, marco.contenedorComponentes.ObtenerTamano());
			// The two pasted components land at indexes 1 and 2 and link to each other, not to the
			// generator loaded from the file.
			assertSame(componente(marco, 2), destino(componente(marco, 1)));
		} finally {
			marco.dispose();
			fichero.delete();
		}
	}
}
