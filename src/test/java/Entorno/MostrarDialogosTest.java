package Entorno;

import Entorno.Dialogos.DialogoSobreProyecto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import org.junit.Test;

import Componentes.Filtro;

/** Job 19: Mostrar diálogos re-shows the open component dialogs; Ayuda > Sobre el proyecto. */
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

			Thread cerrar = Usuario.pulsar(DialogoSobreProyecto.class, marco.getLengua().getTexto("412906"));
			marco.ayudaSobreProyectoAccion(null);
			assertFalse(cerrar.isAlive());
		} finally {
			marco.dispose();
		}
	}
}
