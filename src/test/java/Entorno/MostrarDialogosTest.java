package Entorno;

import Entorno.Dialogos.DialogoSobreProyecto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import Componentes.ComunicacionesEntrada;
import Componentes.Filtro;

/** Tarea 19: Mostrar diálogos vuelve a mostrar los dialogos abiertos; Ayuda > Sobre el proyecto. */
public class MostrarDialogosTest {

	@Test
	public void mostrarDialogosVuelveAEnsenarLosAbiertosYSobreElProyectoSeCierra() {
		Marco marco = Usuario.arrancar();
		try {
			Filtro f = (Filtro) marco.obtenerPaleta().anadirElemento("Componentes.Filtro", new Point(100, 100));
			f.EstablecerPropiedades();
			f.getDialogo().setVisible(false);
			marco.mostrarDialogosAccion(null);
			assertTrue(f.getDialogo().isVisible());

			for (int numero = 1; numero <= 2; numero++) {
				marco.setIdioma(numero);
				marco.getLengua().cargarIdioma();
				final List<String> fuera = new ArrayList<String>();
				Thread cerrar = mirarYCerrarSobreProyecto(marco, fuera);
				marco.ayudaSobreProyectoAccion(null);
				assertFalse(cerrar.isAlive());
				assertTrue("idioma " + numero + ": " + fuera, fuera.isEmpty());
			}
		} finally {
			marco.dispose();
		}
	}

	/** Aceptar las propiedades de una entrada remota las cierra: Mostrar diálogos ya no las saca. */
	@Test
	public void unDialogoAceptadoNoVuelveConMostrarDialogos() {
		Marco marco = Usuario.arrancar();
		try {
			ComunicacionesEntrada ce = (ComunicacionesEntrada) marco.obtenerPaleta()
					.anadirElemento("Componentes.ComunicacionesEntrada", new Point(100, 100));
			ce.EstablecerPropiedades();
			Usuario.buscar(ce.getDialogo(), marco.getLengua().getTexto("411401")).doClick();
			marco.mostrarDialogosAccion(null);
			assertFalse(ce.getDialogo().isVisible());
		} finally {
			marco.dispose();
		}
	}

	/**
	 * Cuando sale Sobre el proyecto, anota en fuera lo que queda fuera de la ventana principal (el
	 * dialogo) o fuera del panel de contenido del dialogo (sus etiquetas y su boton), y lo cierra.
	 */
	private static Thread mirarYCerrarSobreProyecto(final Marco marco, final List<String> fuera) {
		Thread hilo = new Thread() {
			public void run() {
				try {
					String texto = marco.getLengua().getTexto("412906");
					AbstractButton boton;
					while ((boton = Usuario.buscarEnVentanas(DialogoSobreProyecto.class, texto)) == null)
						Thread.sleep(100);
					final DialogoSobreProyecto sobre = (DialogoSobreProyecto) SwingUtilities.getWindowAncestor(boton);
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							if (!marco.getBounds().contains(sobre.getBounds()))
								fuera.add("dialogo " + sobre.getBounds());
							Container cp = sobre.getContentPane();
							Rectangle area = new Rectangle(cp.getSize());
							for (Component c : cp.getComponents())
								if (!area.contains(c.getBounds()))
									fuera.add(c.getBounds() + " fuera de " + area);
						}
					});
				} catch (Exception e) {
					fuera.add(e.toString());
				}
				Usuario.pulsar(DialogoSobreProyecto.class, marco.getLengua().getTexto("412906"));
			}
		};
		hilo.setDaemon(true);
		hilo.start();
		return hilo;
	}
}
