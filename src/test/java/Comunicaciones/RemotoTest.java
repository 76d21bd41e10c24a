package Comunicaciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import Componentes.Componente;
import Componentes.ComunicacionesEntrada;
import Componentes.ComunicacionesSalida;
import Entorno.Marco;
import Entorno.Dialogos.DialogoConectar;
import Entorno.Dialogos.DialogoGuardarSimulacion;
import Entorno.Dialogos.DialogoInformacion;
import Entorno.Dialogos.DialogoLlegadaSolicitudAyuda;
import Entorno.Dialogos.DialogoLlegadaSolicitudSenal;
import Entorno.Usuario;

/**
 * Las tareas remotas en este mismo ordenador. La prueba hace la parte del registro (rmiregistry) y
 * luego el propio Servidor del programa registra su ObjetoRemoto. Cliente rechaza el nombre y la
 * direccion de este ordenador, asi que al otro se llega como "localhost", otro nombre local del mismo.
 */
public class RemotoTest {

	private static final String PEER = "localhost";
	private static Registry registro;
	/** El registro de esta misma maquina no retiene lo que se le pasa sin red: sin esta referencia se recogeria. */
	private static Object apuntador;

	/** Arranca el programa y su servidor remoto, como hace Remoto > Propiedades en Windows. */
	private static Marco arrancarConServidor() throws Exception {
		if (registro == null)
			registro = LocateRegistry.createRegistry(1099);
		Marco marco = Usuario.arrancar();
		assertTrue(new Servidor(marco).getArrancado());
		return marco;
	}

	/**
	 * Pone en el registro, en lugar del ObjetoRemoto de este ordenador, otro que solo apunta los eventos que
	 * le llegan, y hace que el marco envie lo que hace su usuario, como cuando ayuda a PEER.
	 */
	private static List<Evento> apuntarEventos(Marco marco) throws Exception {
		final List<Evento> eventos = new Vector<Evento>();
		Object otro = Proxy.newProxyInstance(InterfaceRemota.class.getClassLoader(), new Class<?>[] {InterfaceRemota.class},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method metodo, Object[] args) throws Exception {
						if (metodo.getName().equals("enviarEvento"))
							eventos.add((Evento) args[0]);
						return metodo.getDeclaringClass() == Object.class ? metodo.invoke(this, args) : null;
					}
				});
		apuntador = otro;
		registro.rebind("ObjetoRemoto", UnicastRemoteObject.exportObject((Remote) otro, 0));
		marco.ayudarRemota(PEER, true);
		return eventos;
	}

	/** Como Usuario.pulsar, pero antes guarda los textos que muestra la ventana del boton. */
	private static Thread pulsarLeyendo(Class<?> ventana, String textoBoton, List<String> textos) {
		return pulsarLeyendo(ventana, textoBoton, textos, false);
	}

	/**
	 * Espera a una ventana visible de esta clase con este boton, guarda sus textos y luego pulsa el boton o,
	 * con cerrar, cierra la ventana como lo hace su barra de titulo.
	 */
	private static Thread pulsarLeyendo(final Class<?> ventana, final String textoBoton, final List<String> textos, final boolean cerrar) {
		Thread hilo = new Thread() {
			public void run() {
				long fin = System.currentTimeMillis() + 20000;
				while (System.currentTimeMillis() < fin) {
					for (final Window w : Window.getWindows()) {
						final AbstractButton boton = w.isShowing() && ventana.isInstance(w) ? Usuario.buscar(w, textoBoton) : null;
						if (boton != null) {
							leer(w, textos);
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									if (cerrar)
										w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
									else
										boton.doClick();
								}
							});
							return;
						}
					}
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
				}
			}
		};
		hilo.start();
		return hilo;
	}

	private static void leer(Container c, List<String> textos) {
		for (Component hijo : c.getComponents()) {
			if (hijo instanceof JLabel)
				textos.add(((JLabel) hijo).getText());
			if (hijo instanceof JTextComponent)
				textos.add(((JTextComponent) hijo).getText());
			if (hijo instanceof Container)
				leer((Container) hijo, textos);
		}
	}

	@Test
	public void propiedadesFueraDeWindowsMuestraSuMensaje() throws Exception {
		Marco marco = Usuario.arrancar();
		try {
			List<String> textos = new Vector<String>();
			Thread t = pulsarLeyendo(DialogoInformacion.class, marco.getLengua().getTexto("4171"), textos);
			marco.remotoPropiedades(null);
			t.join();
			assertTrue(textos.contains(marco.getLengua().getTexto("402087")));
		} finally {
			marco.dispose();
		}
	}

	/** Lo que hace el usuario en un dialogo llega al otro ordenador con el nombre del dialogo que lo copia. */
	@Test(timeout = 60000)
	public void aceptarConectarSinElegirYCerrarGuardarLleganAlOtroOrdenador() throws Exception {
		Marco marco = arrancarConServidor();
		try {
			Componente difusor = marco.obtenerPaleta().anadirElemento("Componentes.Difusor", new Point(50, 50));
			List<Evento> eventos = apuntarEventos(marco);
			DialogoConectar conectar = new DialogoConectar(difusor, "", false);
			conectar.setVisible(true);
			Usuario.buscar(conectar, marco.getLengua().getTexto("4123")).doClick();

			DialogoGuardarSimulacion guardar = new DialogoGuardarSimulacion(marco, "", true, false, 0);
			guardar.setVisible(true);
			guardar.dispatchEvent(new WindowEvent(guardar, WindowEvent.WINDOW_CLOSING));
			guardar.dispose();
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });

			int aceptar = 0;
			List<String> cerrar = new Vector<String>();
			for (Evento e : eventos) {
				if (e.getTipoObjeto().equals("DialogoConectar") && e.getTipoMetodo().equals("botonAceptar_actionPerformed"))
					aceptar++;
				if (e.getTipoObjeto().equals("Marco") && e.getWindowEvent() != null && e.getWindowEvent().getID() == WindowEvent.WINDOW_CLOSING)
					cerrar.add(e.getTexto());
			}
			assertEquals(1, aceptar);
			assertEquals(List.of("DialogoGuardarSimulacion"), cerrar);
		} finally {
			marco.dispose();
		}
	}

	/** La conexion que elige el otro ordenador se copia en el dialogo de la salida remota, que sigue abierto. */
	@Test(timeout = 60000)
	public void laConexionElegidaEnElOtroOrdenadorSeCopiaSinCerrarElDialogo() throws Exception {
		Marco marco = arrancarConServidor();
		try {
			ComunicacionesSalida cs = (ComunicacionesSalida) marco.obtenerPaleta()
					.anadirElemento("Componentes.ComunicacionesSalida", new Point(50, 50));
			cs.setConexionRemota("uno 1");
			cs.setConexionRemota("dos 2");
			cs.EstablecerPropiedades();
			InterfaceRemota remoto = (InterfaceRemota) Naming.lookup("//" + PEER + "/ObjetoRemoto");
			remoto.enviarEvento(new Evento(null, 4, "DialogoPropiedadesComunicacionesSalida", "comboAccion", 0, 1));
			assertTrue(cs.getDialogo().isDisplayable());
			assertEquals("dos 2", ((JComboBox<?>) Usuario.buscarComponente(cs.getDialogo(), JComboBox.class)).getSelectedItem());
		} finally {
			// Su boton Cancelar no debe quedar a la vista de las pruebas que pulsan Cancelar.
			marco.cerrarDialogosAccion();
			marco.dispose();
		}
	}

	@Test
	public void unMensajeLlegaAlChatDelOtroOrdenador() throws Exception {
		Marco marco = arrancarConServidor();
		try {
			Cliente cliente = new Cliente(marco);
			cliente.chat(PEER, "hola", cliente.getTurno());
			assertNotNull(marco.getDialogoChat());
			List<String> textos = new Vector<String>();
			leer(marco.getDialogoChat(), textos);
			assertTrue(textos.toString(), textos.contains("\n" + InetAddress.getLocalHost().getHostName() + ": hola"));
		} finally {
			marco.dispose();
		}
	}

	/**
	 * Cada Cliente toma turnos en su hilo, y todos comparten una sola cola: no se repite ningun turno,
	 * y el que espera el suyo sale en cuanto el anterior se sirve.
	 */
	@Test(timeout = 60000)
	public void losTurnosDeVariosClientesNoSeRepitenYCadaUnoLlega() throws Exception {
		final Marco marco = arrancarConServidor();
		try {
			final Set<Long> turnos = ConcurrentHashMap.newKeySet();
			Thread[] hilos = new Thread[2];
			for (int h = 0; h < hilos.length; h++) {
				hilos[h] = new Thread(() -> {
					Cliente cliente = new Cliente(marco);
					for (int i = 0; i < 100000; i++)
						turnos.add(cliente.getTurno());
				});
				hilos[h].start();
			}
			for (Thread hilo : hilos)
				hilo.join();
			// Se sirven los turnos tomados, para que los siguientes no esperen a que se envien.
			Cliente primero = new Cliente(marco), segundo = new Cliente(marco);
			int tomados = turnos.size();
			for (int i = 0; i < tomados; i++)
				primero.incrementarTurno();
			assertEquals(200000, tomados);

			final long turnoPrimero = primero.getTurno(), turnoSegundo = segundo.getTurno();
			Thread espera = new Thread(() -> segundo.chat(PEER, "segundo", turnoSegundo));
			espera.start();
			Thread.sleep(3000);
			primero.chat(PEER, "primero", turnoPrimero);
			espera.join(10000);
			assertFalse(espera.isAlive());
		} finally {
			marco.dispose();
		}
	}

	/**
	 * La prueba hace de ordenador que pide ayuda, llamado PEER, para que la respuesta vuelva al
	 * ObjetoRemoto de este ordenador.
	 */
	@Test(timeout = 60000)
	public void unaSolicitudDeAyudaSeContestaYSoloAceptadaSeApunta() throws Exception {
		Marco marco = arrancarConServidor();
		try {
			InterfaceRemota remoto = (InterfaceRemota) Naming.lookup("//" + PEER + "/ObjetoRemoto");
			List<String> solicitud = new Vector<String>();
			List<String> respuesta = new Vector<String>();
			// Cerrar la ventana contesta que no: sin respuesta el boton de ayuda del ordenador que pide
			// quedaria deshabilitado.
			pulsarLeyendo(DialogoLlegadaSolicitudAyuda.class, marco.getLengua().getTexto("413305"), solicitud, true);
			Thread t = pulsarLeyendo(DialogoInformacion.class, marco.getLengua().getTexto("4171"), respuesta);
			remoto.solicitarAyuda(PEER, "127.0.0.1", "no filtra");
			t.join();
			assertTrue(respuesta.contains(marco.getLengua().getTexto("30203")));
			assertEquals(0, marco.getVectorConexionesRemotas().size());
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });

			solicitud.clear();
			respuesta.clear();
			Thread t1 = pulsarLeyendo(DialogoLlegadaSolicitudAyuda.class, marco.getLengua().getTexto("413305"), solicitud);
			t = pulsarLeyendo(DialogoInformacion.class, marco.getLengua().getTexto("4171"), respuesta);
			remoto.solicitarAyuda(PEER, "127.0.0.1", "no filtra");
			t1.join();
			assertTrue(solicitud.contains(marco.getLengua().getTexto("413301") + PEER));
			assertTrue(solicitud.contains("no filtra"));
			assertEquals(PEER, marco.getVectorConexionesRemotas().get(0));
			assertEquals("no filtra", marco.getVectorConexionesRemotasComentarios().get(0));
			t.join();
			assertTrue(respuesta.contains(marco.getLengua().getTexto("30205")));

			remoto.cancelarSolicitarAyuda(PEER);
			assertEquals(0, marco.getVectorConexionesRemotas().size());
		} finally {
			marco.dispose();
		}
	}

	@Test(timeout = 60000)
	public void unaSenalSeCompartePorNumeroSoloSiSeAcepta() throws Exception {
		Marco marco = arrancarConServidor();
		try {
			marco.obtenerPaleta().anadirElemento("Componentes.GeneradorSinusoidal", new Point(50, 50));
			ComunicacionesSalida cs = (ComunicacionesSalida) marco.obtenerPaleta()
					.anadirElemento("Componentes.ComunicacionesSalida", new Point(250, 50));
			ComunicacionesEntrada ce = (ComunicacionesEntrada) marco.obtenerPaleta()
					.anadirElemento("Componentes.ComunicacionesEntrada", new Point(50, 250));
			Vector<Object> conexiones = new Vector<Object>();
			conexiones.add(new int[] {0, 0, 1});
			marco.setVectorConexiones(conexiones);
			marco.conectarComponentes();
			Cliente cliente = new Cliente(marco, ce);
			String requeridor = InetAddress.getLocalHost().getHostName() + " " + ce.getNumCom();

			List<String> textos = new Vector<String>();
			Thread t1 = Usuario.pulsar(marco.getLengua().getTexto("413206"));
			Thread t2 = pulsarLeyendo(DialogoInformacion.class, marco.getLengua().getTexto("4171"), textos);
			ce.setOrdenadorRemoto(PEER);
			cliente.solicitud(ce.getNumCom(), cs.getNumCom(), PEER);
			t1.join();
			t2.join();
			assertTrue(textos.contains(marco.getLengua().getTexto("30108")));
			assertEquals(null, ce.getOrdenadorRemoto());
			assertEquals(0, cs.getConexionRemotaTamano());

			textos.clear();
			List<String> pedida = new Vector<String>();
			t1 = pulsarLeyendo(DialogoLlegadaSolicitudSenal.class, marco.getLengua().getTexto("413205"), pedida);
			t2 = pulsarLeyendo(DialogoInformacion.class, marco.getLengua().getTexto("4171"), textos);
			ce.setOrdenadorRemoto(PEER);
			cliente.solicitud(ce.getNumCom(), cs.getNumCom(), PEER);
			t1.join();
			t2.join();
			assertTrue(pedida.contains(marco.getLengua().getTexto("413203") + cs.getNumCom()));
			assertTrue(textos.toString(), textos.get(0).startsWith(marco.getLengua().getTexto("30104")));
			assertEquals(PEER, ce.getOrdenadorRemoto());
			assertEquals(requeridor, cs.getConexionRemota(0));
		} finally {
			marco.dispose();
		}
	}
}
