/*
 * Drives the oscilloscope capture and report features as a user would, with a sine generator wired
 * to an oscilloscope. Modal dialogs block the test thread inside the action that opened them, so
 * helper threads search Window.getWindows() for each dialog and press its buttons. The tests check
 * four things: a capture writes a readable GIF; the HTML report lists the installed container's
 * components and links both oscilloscope images; a capture to a path that cannot be created leaves
 * the earlier file untouched; and the frequency graph labels its axis and draws from the cut
 * fields.
 */
package Entorno.Dialogos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Componentes.Componente;
import Componentes.ConectorMovible;
import Componentes.GeneradorSinusoidal;
import Componentes.Osciloscopio;
import Entorno.ContenedorComponentes;
import Entorno.Marco;
import Entorno.Usuario;
import Entorno.Swing.Grafica;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.DebugGraphics;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class CapturaInformeTest {

	/**
	 * Runs before each test, so files such as captura.gif and informe.html land in the working
	 * folder that the tests then read from.
	 */
	@Before
	public void primerArranque() {
		// Con las opciones por defecto el directorio principal es la carpeta de trabajo.
		new File("Jpsc.opt").delete();
	}

	/** Coloca un generador sinusoidal y un osciloscopio y los conecta como un usuario. */
	private static Osciloscopio osciloscopioConectado(final Marco marco) {
		// iniciar is given the frame's period and duration, as when a component is dropped from
		// the bar, so each component holds a signal of the current window length.
		Componente generador = marco.obtenerPaleta().anadirElemento("Componentes.GeneradorSinusoidal", new Point(100, 100));
		generador.iniciar(marco.getPeriodo(), marco.getTiempo());
		Osciloscopio osciloscopio = (Osciloscopio) marco.obtenerPaleta().anadirElemento("Componentes.Osciloscopio", new Point(300, 100));
		osciloscopio.iniciar(marco.getPeriodo(), marco.getTiempo());
		// The connect dialog is modal and opens inside MouseReleased below, so its buttons are
		// pressed from a thread started beforehand. The first press, on the label built from text
		// 4122 with 0 appended, is joined before the second button is pressed.
		new Thread() {
			public void run() {
				try {
					Usuario.pulsar(DialogoConectar.class, marco.getLengua().getTexto("4122") + 0).join();
				} catch (InterruptedException e) {
				}
				Usuario.pulsar(DialogoConectar.class, marco.getLengua().getTexto("4123"));
			}
		}.start();
		// Releasing the oscilloscope's first movable connector at the generator's position links
		// the two, opening the connect dialog that the thread above answers.
		ConectorMovible entrada = osciloscopio.ObtenerConectorMovible()[0];
		entrada.MouseReleased(new MouseEvent(entrada, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false),
				generador.ObtenerPosicionElemento());
		return osciloscopio;
	}

	@Test
	public void laCapturaEscribeUnGifConElNombreDadoEnElDirectorioPrincipal() throws Exception {
		final File gif = new File("captura.gif");
		gif.delete();
		final Marco marco = Usuario.arrancar();
		try {
			Osciloscopio osciloscopio = osciloscopioConectado(marco);
			osciloscopio.EstablecerPropiedades();
			new Thread() {
				public void run() {
					long fin = System.currentTimeMillis() + 20000;
					while (System.currentTimeMillis() < fin) {
						for (Window w : Window.getWindows())
							if (w instanceof DialogoNuevaCaptura && w.isShowing()) {
								((DialogoNuevaCaptura) w).nombre.setText("captura");
								Usuario.pulsar(DialogoNuevaCaptura.class, marco.getLengua().getTexto("413102"));
								return;
							}
						try { Thread.sleep(100); } catch (InterruptedException e) { return; }
					}
				}
			}.start();
			// doClick runs the capture on this thread while the helper polls every 100 ms, for up
			// to 20 s, for the naming dialog, then types captura and presses its button.
			osciloscopio.getDialogo().botonArchivo.doClick();
			// The GIF may still be incomplete when doClick returns, so the test waits up to 20 s
			// until the file is non-empty and ImageIO can decode it.
			long fin = System.currentTimeMillis() + 20000;
			while (!(gif.length() > 0 && ImageIO.read(gif) != null) && System.currentTimeMillis() < fin)
				Thread.sleep(200);
			assertNotNull(ImageIO.read(gif));
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void elInformeListaLosComponentesYEnlazaLasDosImagenesDelOsciloscopio() throws Exception {
		File informe = new File("informe.html");
		informe.delete();
		Marco marco = Usuario.arrancar();
		try {
			Osciloscopio osciloscopio = osciloscopioConectado(marco);
			osciloscopio.EstablecerNombreImagen("tiempo");
			osciloscopio.EstablecerNombreImagen2("frecuencia");
			// With a null event the report is built from the installed container, with rows
			// numbered from 1 in container order: generator first, then oscilloscope.
			marco.opcionesInformeAccion(null);
			String html = new String(Files.readAllBytes(informe.toPath()), "UTF-8");
			assertTrue(html.contains("<th>1</th><th>" + marco.getLengua().getTexto("21001") + "</th>"));
			assertTrue(html.contains("<th>2</th><th>" + marco.getLengua().getTexto("21301") + "</th>"));
			assertTrue(html.contains("<img src=\"tiempo.gif\">"));
			assertTrue(html.contains("<img src=\"frecuencia.gif\">"));
			assertFalse(Usuario.abierto(informe));

			// Con otro contenedor instalado, el informe sale de el y no del anterior.
			ContenedorComponentes contenedor = new ContenedorComponentes();
			contenedor.AnadirComponente(osciloscopio);
			// The new container holds only the oscilloscope, so the report has exactly one row and
			// no row numbered 2.
			marco.EstablecerNuevoContenedorComponentes(contenedor);
			marco.opcionesInformeAccion(null);
			html = new String(Files.readAllBytes(informe.toPath()), "UTF-8");
			assertTrue(html.contains("<th>1</th><th>" + osciloscopio.ObtenerNombreComponente() + "</th>"));
			assertFalse(html.contains("<th>2</th>"));
		} finally {
			marco.dispose();
		}
	}

	/** Da este nombre a la captura en DialogoNuevaCaptura, como un usuario, y pide la captura. */
	private static void capturar(final Marco marco, Osciloscopio osciloscopio, final String nombre) {
		new Thread() {
			public void run() {
				for (long fin = System.currentTimeMillis() + 20000; System.currentTimeMillis() < fin; ) {
					for (Window w : Window.getWindows())
						if (w instanceof DialogoNuevaCaptura && w.isShowing()) {
							((DialogoNuevaCaptura) w).nombre.setText(nombre);
							Usuario.pulsar(DialogoNuevaCaptura.class, marco.getLengua().getTexto("413102"));
							return;
						}
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
				}
			}
		}.start();
		osciloscopio.getDialogo().botonArchivo.doClick();
	}

	@Test
	public void unaCapturaQueNoPuedeCrearSuFicheroAvisaYNoEscribeEnLaAnterior() throws Exception {
		File gif = new File("anterior.gif");
		gif.delete();
		Marco marco = Usuario.arrancar();
		try {
			Osciloscopio osciloscopio = osciloscopioConectado(marco);
			osciloscopio.EstablecerPropiedades();
			capturar(marco, osciloscopio, "anterior");
			for (long fin = System.currentTimeMillis() + 20000; !(gif.length() > 0 && ImageIO.read(gif) != null) && System.currentTimeMillis() < fin; )
				Thread.sleep(200);
			// The first capture's length is kept so the failed second capture can be shown not to
			// have written into it.
			long largo = gif.length();
			// The warning presser starts before the capture, so it is already waiting when saving
			// under subfolders that the test never creates fails.
			Thread aviso = Usuario.pulsar(DialogoInformacion.class, marco.getLengua().getTexto("4171"));
			capturar(marco, osciloscopio, "no/existe/captura");
			// Joining the presser proves the warning appeared; the empty invokeAndWait then drains
			// pending Swing events before the length is compared.
			aviso.join();
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
			assertEquals(largo, gif.length());
		} finally {
			marco.dispose();
		}
	}

	/**
	 * Pinta la grafica en una imagen, en el hilo de Swing. Devuelve los textos de su fila mas baja (las
	 * marcas del eje horizontal) y deja en linea las filas de los puntos de la senal.
	 */
	private static List<String> pintar(final Grafica grafica, final List<Integer> linea) throws Exception {
		// textos and filas grow in step, so index i of each belongs to the same drawString call.
		final List<String> textos = new Vector<String>();
		final List<Integer> filas = new Vector<Integer>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				BufferedImage imagen = new BufferedImage(grafica.getWidth(), grafica.getHeight(), BufferedImage.TYPE_INT_RGB);
				// This DebugGraphics subclass records each string with its baseline y and each
				// polyline point's y. Painting into a BufferedImage needs no visible window.
				grafica.paint(new DebugGraphics(imagen.getGraphics()) {
					public void drawString(String s, int x, int y) {
						textos.add(s);
						filas.add(y);
					}
					public void drawPolyline(int[] xs, int[] ys, int n) {
						for (int i = 0; i < n; i++)
							linea.add(ys[i]);
					}
				});
			}
		});
		List<String> abajo = new Vector<String>();
		// Keeps only the strings drawn at the largest y, the lowest row on screen. With no text
		// the loop never runs, and the result is empty.
		for (int i = 0; i < textos.size(); i++)
			if (filas.get(i).equals(Collections.max(filas)))
				abajo.add(textos.get(i));
		return abajo;
	}

	/**
	 * Types both cuts into the property dialog and presses represent, so the graph redraws for
	 * that range.
	 */
	private static void representar(DialogoPropiedadesOsciloscopio dialogo, String izquierdo, String derecho) {
		dialogo.corteIzquierdo.setText(izquierdo);
		dialogo.corteDerecho.setText(derecho);
		dialogo.botonRepresentar.doClick();
	}

	@Test
	public void laVistaDeFrecuenciaRotulaYPintaDesdeLosCortes() throws Exception {
		Marco marco = Usuario.arrancar();
		try {
			Osciloscopio osciloscopio = osciloscopioConectado(marco);
			// 1250 Hz cae justo en el bin 64 de las 512 muestras a 0.1 ms: ahi esta el unico pico.
			GeneradorSinusoidal generador = (GeneradorSinusoidal) marco.contenedorComponentes.ObtenerManejadorComponente(0);
			generador.EstablecerFrecuencia(1250);
			generador.CogerSeñal();
			osciloscopio.EstablecerPropiedades();
			DialogoPropiedadesOsciloscopio dialogo = osciloscopio.getDialogo();
			List<Integer> linea = new Vector<Integer>();

			// Cuts from -2000 to -1000 yield five axis marks 200 apart, written in mantissa x
			// 10+exponent form.
			representar(dialogo, "-2000", "-1000");
			assertEquals(Arrays.asList("-1.8 x 10+3", "-1.6 x 10+3", "-1.4 x 10+3", "-1.2 x 10+3", "-1.0 x 10+3"),
					pintar(dialogo.grafica, linea));

			// Desde el pico, el primer punto es el maximo (fila 0) y el siguiente queda abajo.
			representar(dialogo, "1250", "2500");
			linea.clear();
			pintar(dialogo.grafica, linea);
			// Graph y grows downward, so row 0 is the top edge. The second point must lie below
			// the middle.
			assertEquals(0, (int) linea.get(0));
			assertTrue(linea.get(1) > dialogo.grafica.getHeight() / 2);

			// Un panel sin componente se pinta sin senal.
			Grafica vacia = new Grafica(null, dialogo);
			// The empty graph gets the dialog graph's size, so the missing component is the only
			// difference; it must draw no polyline at all.
			vacia.setSize(dialogo.grafica.getSize());
			linea.clear();
			pintar(vacia, linea);
			assertEquals(0, linea.size());
		} finally {
			marco.dispose();
		}
	}
}
