package Entorno.Dialogos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Componentes.Componente;
import Componentes.ConectorMovible;
import Componentes.Osciloscopio;
import Entorno.ContenedorComponentes;
import Entorno.Marco;
import Entorno.Usuario;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

public class CapturaInformeTest {

	@Before
	public void primerArranque() {
		// Con las opciones por defecto el directorio principal es la carpeta de trabajo.
		new File("Jpsc.opt").delete();
	}

	/** Coloca un generador sinusoidal y un osciloscopio y los conecta como un usuario. */
	private static Osciloscopio osciloscopioConectado(final Marco marco) {
		Componente generador = marco.obtenerPaleta().anadirElemento("Componentes.GeneradorSinusoidal", new Point(100, 100));
		generador.iniciar(marco.getPeriodo(), marco.getTiempo());
		Osciloscopio osciloscopio = (Osciloscopio) marco.obtenerPaleta().anadirElemento("Componentes.Osciloscopio", new Point(300, 100));
		osciloscopio.iniciar(marco.getPeriodo(), marco.getTiempo());
		new Thread() {
			public void run() {
				try {
					Usuario.pulsar(DialogoConectar.class, marco.getLengua().getTexto("4122") + 0).join();
				} catch (InterruptedException e) {
				}
				Usuario.pulsar(DialogoConectar.class, marco.getLengua().getTexto("4123"));
			}
		}.start();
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
			osciloscopio.getDialogo().botonArchivo.doClick();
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
			marco.opcionesInformeAccion(null);
			String html = new String(Files.readAllBytes(informe.toPath()), "UTF-8");
			assertTrue(html.contains("<th>1</th><th>" + marco.getLengua().getTexto("21001") + "</th>"));
			assertTrue(html.contains("<th>2</th><th>" + marco.getLengua().getTexto("21301") + "</th>"));
			assertTrue(html.contains("<img src=\"tiempo.gif\">"));
			assertTrue(html.contains("<img src=\"frecuencia.gif\">"));
			assertFalse(Usuario.abierto(informe));
		} finally {
			marco.dispose();
		}
	}

	@Test
	public void elInformeSaleDelContenedorInstalado() throws Exception {
		File informe = new File("informe.html");
		informe.delete();
		Marco marco = Usuario.arrancar();
		try {
			marco.obtenerPaleta().anadirElemento("Componentes.Sumador", new Point(100, 100));
			Componente osciloscopio = marco.obtenerPaleta().anadirElemento("Componentes.Osciloscopio", new Point(300, 100));
			ContenedorComponentes contenedor = new ContenedorComponentes();
			contenedor.AnadirComponente(osciloscopio);
			marco.EstablecerNuevoContenedorComponentes(contenedor);
			marco.opcionesInformeAccion(null);
			String html = new String(Files.readAllBytes(informe.toPath()), "UTF-8");
			assertTrue(html.contains("<th>1</th><th>" + osciloscopio.ObtenerNombreComponente() + "</th>"));
			assertFalse(html.contains("<th>2</th>"));
		} finally {
			marco.dispose();
		}
	}
}
