/*
 * Round-trip test for CargarXML. It builds a simulation of seven components in a running Marco,
 * saves it, clears the palette, reloads the file in mode 0, and checks the options, positions,
 * fields and wiring. It then saves again and requires the second file to match the first byte for
 * byte. The helpers fetch components by index and check that a connection leads from one component
 * to another.
 */
package Almacenamiento;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import Componentes.Componente;
import Componentes.ComunicacionesSalida;
import Componentes.Conector;
import Componentes.Filtro;
import Componentes.GeneradorPulsos;
import Componentes.SalidaFichero;

import Entorno.Marco;
import Entorno.Usuario;
import Entorno.Dialogos.DialogoInformacion;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

public class CargarXMLTest {

	/**
	 * Components are looked up by their index in marco's container, the same indices that the
	 * connection triples use.
	 */
	private static Componente componente(Marco marco, int i) {
		return (Componente) marco.contenedorComponentes.ObtenerManejadorComponente(i);
	}

	/** La primera entrada del receptor la alimenta el emisor. */
	private static void assertConectado(Marco marco, int emisor, int receptor) {
		// Follows the receiver's first movable connector to the fixed Conector it is attached to,
		// and requires that connector's ObtenerPropio to be the emitter itself.
		assertSame(componente(marco, emisor), ((Conector)
				componente(marco, receptor).ObtenerConectorMovible()[0].ObtenerComponenteConectado()).ObtenerPropio());
	}

	@Test
	public void unaSimulacionGuardadaSeAbreTalComoEraYSeGuardaIgual() throws Exception {
		File ida = new File("ida.xml"), vuelta = new File("vuelta.xml");
		ActionEvent e = new ActionEvent(this, 1, "nada");
		Marco marco = Usuario.arrancar();
		try {
			marco.obtenerManejadorOpciones().EstablecerTamanoXPantalla(900);
			marco.obtenerManejadorOpciones().EstablecerTamanoYPantalla(700);
			marco.setTiempo(25.5);
			marco.setPeriodo(0.05);
			GeneradorPulsos pulsos = (GeneradorPulsos) marco.obtenerPaleta().anadirElemento("Componentes.GeneradorPulsos", new Point(35, 35));
			// The description, and later the file name, mix non-ASCII letters with &, < and
			// quotes, so the round trip goes through XML escaping and the default charset.
			pulsos.EstablecerDescripcion("Se\u00f1al d'ensayo \u00bfS\u00cd? \u00e1 & <b>");
			pulsos.EstablecerInforme(true);
			pulsos.EstablecerTipoPulso(1);
			pulsos.setPeriodico(false);
			pulsos.EstablecerAmplitud(12.5);
			pulsos.EstablecerAnchoPulso(5);
			pulsos.EstablecerPeriodo(40);
			pulsos.EstablecerTipoSenal(2);
			Filtro filtro = (Filtro) marco.obtenerPaleta().anadirElemento("Componentes.Filtro", new Point(131, 35));
			filtro.EstablecerTipoFiltro(1);
			filtro.EstablecerFrecuenciaCorte(3.5);
			filtro.EstablecerFrecuenciaCorteIzquierda(1.5);
			filtro.EstablecerFrecuenciaCorteDerecha(6.5);
			marco.obtenerPaleta().anadirElemento("Componentes.Difusor", new Point(227, 35));
			marco.obtenerPaleta().anadirElemento("Componentes.Osciloscopio", new Point(323, 35));
			ComunicacionesSalida salida = (ComunicacionesSalida) marco.obtenerPaleta().anadirElemento("Componentes.ComunicacionesSalida", new Point(323, 131));
			salida.setConexionRemota("localhost 7");
			// Nada lo alimenta: se inicia como al soltarlo desde la barra de componentes.
			marco.obtenerPaleta().anadirElemento("Componentes.Cuantizador", new Point(419, 35)).iniciar(marco.getPeriodo(), marco.getTiempo());
			SalidaFichero fichero = (SalidaFichero) marco.obtenerPaleta().anadirElemento("Componentes.SalidaFichero", new Point(419, 131));
			fichero.iniciar(marco.getPeriodo(), marco.getTiempo());
			fichero.setFichero("l'onda & <eco>.txt");
			Vector<Object> conexiones = new Vector<Object>();
			// Each triple is {emitter, output connector, receiver}. The Difusor at index 2 feeds
			// the Osciloscopio from output 0 and the ComunicacionesSalida from output 1.
			conexiones.add(new int[] { 0, 0, 1 });
			conexiones.add(new int[] { 1, 0, 2 });
			conexiones.add(new int[] { 2, 0, 3 });
			conexiones.add(new int[] { 2, 1, 4 });
			marco.establecerVectorConConexiones(conexiones);
			marco.conectarComponentes();
			// Positions are read back from the placed components rather than taken from the
			// requested points, so the reloaded ones are compared with what the palette actually
			// holds.
			Point[] posiciones = new Point[7];
			for (int i = 0; i < 7; i++)
				posiciones[i] = componente(marco, i).ObtenerPosicionElemento();
			marco.EstablecerNombreSimulacion(ida.getName());
			marco.archivoGuardarAccion(e);

			// Otra paleta y otras opciones, y se abre el fichero guardado como hace Marco.AbrirArchivo.
			marco.archivoCerrarAccion(e, false, false);
			// Options are changed to other values, so the checks below can only pass if CargarXML
			// restored them from the file.
			marco.obtenerManejadorOpciones().EstablecerTamanoXPantalla(500);
			marco.obtenerManejadorOpciones().EstablecerTamanoYPantalla(400);
			marco.setTiempo(1);
			marco.setPeriodo(1);
			new CargarXML(new FileInputStream(ida), marco, 0);
			// CargarXML only stores the triples, so the wiring is made here, as after opening a
			// file.
			marco.conectarComponentes();

			assertEquals(new Dimension(900, 700), marco.obtenerPaleta().getPreferredSize());
			assertEquals(25.5, marco.getTiempo(), 0);
			assertEquals(0.05, marco.getPeriodo(), 0);
			assertEquals(7, marco.contenedorComponentes.ObtenerTamano());
			for (int i = 0; i < 7; i++)
				assertEquals(posiciones[i], componente(marco, i).ObtenerPosicionElemento());
			assertEquals(pulsos.ObtenerDescripcion(), componente(marco, 0).ObtenerDescripcion());
			assertEquals(12.5, ((GeneradorPulsos) componente(marco, 0)).ObtenerAmplitud(), 0);
			assertEquals(6.5, ((Filtro) componente(marco, 1)).ObtenerFrecuenciaCorteDerecha(), 0);
			assertEquals("localhost 7", ((ComunicacionesSalida) componente(marco, 4)).getConexionRemota(0));
			assertEquals(fichero.getFichero(), ((SalidaFichero) componente(marco, 6)).getFichero());
			assertConectado(marco, 0, 1);
			assertConectado(marco, 1, 2);
			assertConectado(marco, 2, 3);
			assertConectado(marco, 2, 4);

			marco.EstablecerNombreSimulacion(vuelta.getName());
			// Usuario.pulsar starts a thread that presses, in a DialogoInformacion, the button
			// with the text of key 4171 if saving opens one. The thread is interrupted once the
			// save has returned.
			Thread rechazo = Usuario.pulsar(DialogoInformacion.class, marco.getLengua().getTexto("4171"));
			marco.archivoGuardarAccion(e);
			rechazo.interrupt();
			// Byte equality shows that loading then saving loses or changes nothing that the save
			// writes.
			assertArrayEquals(Files.readAllBytes(ida.toPath()), Files.readAllBytes(vuelta.toPath()));
		} finally {
			// Runs even when an assertion fails, so the window is closed and both files are
			// removed.
			marco.dispose();
			ida.delete();
			vuelta.delete();
		}
	}
}
