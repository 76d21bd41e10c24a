/*
 * Drives the component palette with synthetic mouse, key and drag-and-drop events, and checks
 * placing, moving, selecting, deleting and wiring components. The helpers raton, tecla and
 * arrastrar send AWT events straight to a component, poner adds and starts a component, and
 * conectar drags an input's movable connector onto a source. A drop onto a source opens the modal
 * DialogoConectar, so responderConectar must be called before conectar: its daemon thread is then
 * already waiting to tick an output and press a button. Warning messages are answered the same way
 * through Usuario.pulsar. Each test starts its own Marco and disposes it in finally.
 */
package Entorno.Swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

import Componentes.Componente;
import Componentes.ConectorMovible;
import Componentes.Difusor;
import Componentes.Filtro;
import Componentes.GeneradorPulsos;
import Componentes.GeneradorSinusoidal;
import Componentes.Osciloscopio;
import Entorno.Marco;
import Entorno.Usuario;
import Entorno.Dialogos.DialogoConectar;

/**
 * Tareas 2, 3 y 4: colocar componentes desde la barra de componentes, moverlos, seleccionarlos,
 * borrarlos, sus propiedades, y conectar los conectores movibles de entrada a sus fuentes.
 */
public class PaletaTest {

	/**
	 * A release passes 0 instead of this mask, as no button is down any more.
	 */
	private static final int IZQUIERDO = InputEvent.BUTTON1_DOWN_MASK;
	/**
	 * raton compares the whole mask with this value to pick BUTTON3, so any other mask, including
	 * 0, reports BUTTON1.
	 */
	private static final int DERECHO = InputEvent.BUTTON3_DOWN_MASK | InputEvent.META_DOWN_MASK;

	/**
	 * Dispatches synchronously on c with click count 1 and no popup-trigger flag; x and y are in
	 * c's own coordinates.
	 */
	private static void raton(Component c, int id, int x, int y, int modificadores) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modificadores, x, y, 1, false,
				modificadores == DERECHO ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
	}

	/** Pulsar, arrastrar y soltar sobre c; la suelta va en coordenadas de c tras el arrastre. */
	private static void arrastrar(Component c, int x0, int y0, Point destinoEnPaleta) {
		raton(c, MouseEvent.MOUSE_PRESSED, x0, y0, IZQUIERDO);
		// Converts the palette target into c's coordinates. For example, with c at (100,100) and a
		// target of (174,142), the drag goes to (74,42). The release recomputes the offset from
		// c's position after the drag.
		raton(c, MouseEvent.MOUSE_DRAGGED, destinoEnPaleta.x - c.getX(), destinoEnPaleta.y - c.getY(), IZQUIERDO);
		raton(c, MouseEvent.MOUSE_RELEASED, destinoEnPaleta.x - c.getX(), destinoEnPaleta.y - c.getY(), 0);
	}

	/**
	 * Sends only KEY_PRESSED with no character; no typed or released event follows.
	 */
	private static void tecla(Component c, int modificadores, int codigo) {
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modificadores, codigo,
				KeyEvent.CHAR_UNDEFINED));
	}

	/** Pulsa el componente con el boton derecho y elige la entrada del menu con este indice (0 Propiedades, 2 Eliminar, 4 Desconectar). */
	private static void menu(Componente c, int indice) {
		// The right press at (10,10) must show the popup. The index then counts the popup's child
		// components in order.
		raton(c, MouseEvent.MOUSE_PRESSED, 10, 10, DERECHO);
		JPopupMenu popup = c.getMenuPopup();
		assertTrue(popup.isVisible());
		((JMenuItem) popup.getComponent(indice)).doClick();
	}

	private static Componente poner(Marco marco, String clase, int x, int y) {
		// Takes the fully qualified class name. The new component is started with the frame's
		// period and time before any test uses it.
		Componente c = marco.obtenerPaleta().anadirElemento("Componentes." + clase, new Point(x, y));
		c.iniciar(marco.getPeriodo(), marco.getTiempo());
		return c;
	}

	/**
	 * Contesta como un usuario el DialogoConectar que va a abrirse: marca la casilla de la salida 'salida'
	 * (ninguna si es -1) y pulsa el boton de texto 'boton'.
	 * Solo se contesta un dialogo que aun no se ha abierto.
	 */
	private static void responderConectar(final Marco marco, final int salida, final String boton) {
		// A snapshot of the windows open now, so the thread skips any DialogoConectar that is
		// already showing and answers only the next one.
		final Set<java.awt.Window> anteriores = new HashSet<java.awt.Window>(java.util.Arrays.asList(java.awt.Window.getWindows()));
		Thread hilo = new Thread() {
			public void run() {
				try {
					java.awt.Window dialogo = null;
					// Polls every 50 ms and gives up after 20 s.
					for (long fin = System.currentTimeMillis() + 20000; dialogo == null && System.currentTimeMillis() < fin; Thread.sleep(50))
						for (java.awt.Window w : java.awt.Window.getWindows())
							if (w instanceof DialogoConectar && w.isShowing() && !anteriores.contains(w))
								dialogo = w;
					final java.awt.Window w = dialogo;
					// Un usuario contesta cuando el dialogo ya ha salido.
					Thread.sleep(500);
					// With salida -1 no box is ticked. Otherwise the box is found by the text of
					// key 4122 with the output number appended, so output 2 gives that text
					// followed by "2".
					if (salida >= 0) {
						final AbstractButton casilla = Usuario.buscar(w, marco.getLengua().getTexto("4122") + salida);
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() { casilla.setSelected(true); }
						});
					}
					// Una activacion de ventana aun pendiente vuelve a mostrar el dialogo, asi que se contesta
					// hasta que queda oculto.
					while (w.isShowing()) {
						final AbstractButton pulsado = Usuario.buscar(w, marco.getLengua().getTexto(boton));
						// The click runs on the Swing thread, and the loop checks again 300 ms
						// later whether the dialog is still showing.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() { pulsado.doClick(); }
						});
						Thread.sleep(300);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// As a daemon, a thread still waiting for a dialog that never shows does not keep the JVM
		// alive.
		hilo.setDaemon(true);
		hilo.start();
	}

	/** Arrastra el conector movible de entrada numero i de c al centro de la fuente. */
	private static void conectar(Componente c, int i, Componente fuente) {
		// Grabs the connector at (3,3) and releases it 20 pixels inside the source's top-left
		// corner, so a source at (100,100) gets the drop at (120,120) in palette coordinates.
		arrastrar(c.ObtenerConectorMovible()[i], 3, 3, new Point(fuente.getX() + 20, fuente.getY() + 20));
	}

	/**
	 * Opens each of the five toolbar menus and gathers the entry texts in a set, which counts a
	 * repeated text once, so the test expects 15 distinct entries. It then fakes a drop of a class
	 * name and checks that the component is placed.
	 */
	@Test
	public void losCincoBotonesAbrenLos15ComponentesYSoltarUnoLoPone() {
		Marco marco = Usuario.arrancar();
		try {
			BarraComponentes barra = marco.obtenerManejadorBarraComponentes();
			Set<String> entradas = new HashSet<String>();
			JPopupMenu[] popups = { barra.plotPopupMenu, barra.generadorPopupMenu, barra.procesadorPopupMenu,
					barra.comunicacionesPopupMenu, barra.salidaPopupMenu };
			for (int i = 0; i < popups.length; i++) {
				// Button i of the bar is expected to open popups[i], so the array order must
				// follow the order of the buttons.
				raton(barra.getComponent(i), MouseEvent.MOUSE_PRESSED, 5, 5, IZQUIERDO);
				assertTrue(popups[i].isVisible());
				for (Component entrada : popups[i].getComponents())
					entradas.add(((AbstractButton) entrada).getText());
				// Hides the open popup before the next button is pressed, so each check sees only
				// its own menu.
				barra.ocultarPopups();
			}
			assertEquals(15, entradas.size());

			final Paleta paleta = marco.obtenerPaleta();
			// A fake drop at (200,120) whose transferable is the class name as plain text, the
			// same way a drag from the bar carries it.
			paleta.drop(new DropTargetDropEvent(paleta.getDropTarget().getDropTargetContext(), new Point(200, 120),
					DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE) {
				public Transferable getTransferable() {
					return new StringSelection("Componentes.GeneradorSinusoidal");
				}
			});
			Componente puesto = (Componente) marco.contenedorComponentes.ObtenerManejadorComponente(0);
			assertTrue(puesto instanceof GeneradorSinusoidal);
			assertSame(paleta, puesto.getParent());
			// The placed component sits at the drop point snapped to the palette grid, not at the
			// raw point.
			assertEquals(paleta.AlinearPuntoToRaster(new Point(200, 120)), puesto.getLocation());
			assertTrue(puesto.ObtenerPuntos() > 2);
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void moverSeleccionarPropiedadesYBorrar() {
		Marco marco = Usuario.arrancar();
		try {
			Paleta paleta = marco.obtenerPaleta();
			GeneradorPulsos g = (GeneradorPulsos) poner(marco, "GeneradorPulsos", 100, 100);
			Point antes = g.getLocation();
			// Pressing at (10,10) and dragging to a point 64 and 32 pixels further on is expected
			// to move the component by exactly (64,32).
			arrastrar(g, 10, 10, new Point(antes.x + 10 + 64, antes.y + 10 + 32));
			assertEquals(new Point(antes.x + 64, antes.y + 32), g.getLocation());

			// Dragging on an empty part of the palette records a selection from the press point to
			// the release point.
			arrastrar(paleta, 400, 300, new Point(500, 380));
			assertEquals(new Point(400, 300), paleta.getInicioSeleccion());
			assertEquals(new Point(500, 380), paleta.getFinSeleccion());

			// A left press selects g, and Alt+Enter then opens its properties dialog.
			raton(g, MouseEvent.MOUSE_PRESSED, 10, 10, IZQUIERDO);
			tecla(g, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_ENTER);
			assertTrue(g.getDialogo().isVisible());

			// Delete on the selected component removes it from the container, detaches it from the
			// palette and disposes its dialog.
			tecla(g, 0, KeyEvent.VK_DELETE);
			assertEquals(0, marco.contenedorComponentes.ObtenerTamano());
			assertEquals(null, g.getParent());
			assertFalse(g.getDialogo().isDisplayable());
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void conectarArrastrandoElConectorYDesconectarConElMenu() {
		Marco marco = Usuario.arrancar();
		try {
			GeneradorSinusoidal g = (GeneradorSinusoidal) poner(marco, "GeneradorSinusoidal", 100, 100);
			Difusor d = (Difusor) poner(marco, "Difusor", 300, 100);
			// Must come before conectar, which opens the modal dialog while it handles the
			// release.
			responderConectar(marco, 0, "4123");
			conectar(d, 0, g);
			// The link is checked in both directions, and the destination must share the source's
			// real-time matrix.
			assertSame(g.ObtenerConectores()[0], d.ObtenerConectorMovible()[0].ObtenerComponenteConectado());
			assertSame(d.ObtenerConectorMovible()[0], g.ObtenerConectores()[0].ObtenerComponenteConectado());
			assertSame(g.ObtenerMatrizTiempoReal(), d.ObtenerMatrizTiempoReal());

			// Popup entry 4 undoes the link on both ends.
			menu(d, 4);
			assertFalse(d.ObtenerConectorMovible()[0].EstaConectado());
			assertFalse(g.ObtenerConectores()[0].EstaConectado());
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void unaFuenteConVariasSalidasPreguntaCualYNoOfreceLasOcupadas() {
		Marco marco = Usuario.arrancar();
		try {
			Difusor d = (Difusor) poner(marco, "Difusor", 100, 100);
			Filtro f1 = (Filtro) poner(marco, "Filtro", 300, 100);
			Filtro f2 = (Filtro) poner(marco, "Filtro", 500, 100);
			// Difusor has several outputs, so the dialog asks which one to use; output 2 is ticked
			// and accepted.
			responderConectar(marco, 2, "4123");
			conectar(f1, 0, d);
			assertSame(d.ObtenerConectores()[2], f1.ObtenerConectorMovible()[0].ObtenerComponenteConectado());
			assertFalse(d.ObtenerConectores()[0].EstaConectado());

			// La salida 2 esta ocupada: marcarla otra vez no conecta nada, y el conector vuelve.
			Point inicio = f2.ObtenerConectorMovible()[0].getLocation();
			responderConectar(marco, 2, "4123");
			conectar(f2, 0, d);
			assertFalse(f2.ObtenerConectorMovible()[0].EstaConectado());
			assertEquals(inicio, f2.ObtenerConectorMovible()[0].getLocation());
			assertSame(f1.ObtenerConectorMovible()[0], d.ObtenerConectores()[2].ObtenerComponenteConectado());

			// Cancelar tampoco conecta nada.
			responderConectar(marco, 1, "4124");
			conectar(f2, 0, d);
			assertFalse(f2.ObtenerConectorMovible()[0].EstaConectado());
			assertFalse(d.ObtenerConectores()[1].EstaConectado());
			responderConectar(marco, 1, "4123");
			conectar(f2, 0, d);
			assertSame(f2.ObtenerConectorMovible()[0], d.ObtenerConectores()[1].ObtenerComponenteConectado());
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void unConectorConectadoSeArrastraAOtraFuenteSinMoverLaPrimera() {
		Marco marco = Usuario.arrancar();
		try {
			GeneradorPulsos g1 = (GeneradorPulsos) poner(marco, "GeneradorPulsos", 100, 100);
			GeneradorPulsos g2 = (GeneradorPulsos) poner(marco, "GeneradorPulsos", 100, 300);
			Osciloscopio o = (Osciloscopio) poner(marco, "Osciloscopio", 300, 100);
			responderConectar(marco, 0, "4123");
			conectar(o, 0, g1);
			Point g1Antes = g1.getLocation();

			// El conector conectado queda sobre el icono de g1; al pinchar ahi se coge el conector.
			responderConectar(marco, 0, "4123");
			conectar(o, 0, g2);
			assertEquals(g1Antes, g1.getLocation());
			assertFalse(g1.ObtenerConectores()[0].EstaConectado());
			assertSame(g2.ObtenerConectores()[0], o.ObtenerConectorMovible()[0].ObtenerComponenteConectado());
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void unBucleSeRechazaYEliminarLiberaLaSalidaDeLaFuente() {
		Marco marco = Usuario.arrancar();
		try {
			GeneradorPulsos g = (GeneradorPulsos) poner(marco, "GeneradorPulsos", 100, 100);
			Filtro f1 = (Filtro) poner(marco, "Filtro", 300, 100);
			Filtro f2 = (Filtro) poner(marco, "Filtro", 500, 100);
			responderConectar(marco, 0, "4123");
			conectar(f1, 0, g);
			responderConectar(marco, 0, "4123");
			conectar(f2, 0, f1);

			// La entrada de f1 sobre f2 cerraria un bucle: se avisa al usuario y no se conecta nada.
			Thread aviso = Usuario.pulsar(marco.getLengua().getTexto("4171"));
			conectar(f1, 0, f2);
			assertFalse(aviso.isAlive());
			assertFalse(f1.ObtenerConectorMovible()[0].EstaConectado());
			assertFalse(f2.ObtenerConectores()[0].EstaConectado());
			assertFalse(f1.ObtenerLoop());

			// Popup entry 2 deletes f2, which leaves two components, frees f1's output and
			// detaches f2's movable connector from the palette.
			menu(f2, 2);
			assertEquals(2, marco.contenedorComponentes.ObtenerTamano());
			assertFalse(f1.ObtenerConectores()[0].EstaConectado());
			assertEquals(null, f2.ObtenerConectorMovible()[0].getParent());
		} finally {
			marco.dispose();
		}
	}

	/** Suelta t en la paleta como lo hace un arrastre. */
	private static void soltar(Paleta paleta, final Transferable t) {
		// The same fake drop as in the first test, but the transferable is supplied by the caller.
		paleta.drop(new DropTargetDropEvent(paleta.getDropTarget().getDropTargetContext(), new Point(200, 120),
				DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE) {
			public Transferable getTransferable() {
				return t;
			}
		});
	}

	@Test
	public void soltarAlgoQueNoEsUnComponenteAvisaNoPoneNadaYNoEnviaUnaSueltaVacia() throws Exception {
		Marco marco = Usuario.arrancar();
		try {
			final List<String> enviados = new Vector<String>();
			// A palette whose remote sends are recorded in enviados instead of being sent, so the
			// test can check that nothing goes out.
			Paleta paleta = new Paleta(marco) {
				public void enviarEventoRemoto(Object o, int tipoEvento, String metodo, String texto) {
					enviados.add(texto);
				}
			};
			// Turns remote sending on, so any drop that got through would show up in enviados.
			paleta.setEnvioRemoto(true);
			// Algo que no es texto se rechaza y no se envia.
			soltar(paleta, new Transferable() {
				public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[0]; }
				public boolean isDataFlavorSupported(DataFlavor f) { return false; }
				public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException { throw new UnsupportedFlavorException(f); }
			});
			assertEquals(0, enviados.size());
			// Un texto cualquiera, una clase abstracta y una sin constructor sin argumentos: se avisa y no se pone nada.
			for (String clase : new String[] { "hola", "Componentes.Componente", "Componentes.ConectorMovible" }) {
				// Each rejected text raises one warning. join waits until it is pressed, or until
				// the 20 s limit in Usuario.pulsar runs out, before the next drop.
				Thread aviso = Usuario.pulsar(marco.getLengua().getTexto("4171"));
				soltar(paleta, new StringSelection(clase));
				aviso.join();
			}
			// None of the three drops may leave a component in the container.
			assertEquals(0, marco.contenedorComponentes.ObtenerTamano());
		} finally {
			marco.dispose();
		}
	}
}
