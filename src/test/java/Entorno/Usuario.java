package Entorno;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Hace de usuario en las pruebas: los dialogos modales bloquean a quien los abre, asi que otro hilo
 * espera a una ventana que muestre un boton y lo pulsa, como haria un usuario.
 */
public class Usuario {

	/** Pulsa, desde otro hilo, el primer boton visible con este texto (en 20 s como mucho). */
	public static Thread pulsar(String textoBoton) {
		return pulsar(Window.class, textoBoton);
	}

	/** Lo mismo, solo en una ventana de esta clase: varios dialogos comparten textos como Aceptar. */
	public static Thread pulsar(final Class<?> ventana, final String textoBoton) {
		Thread hilo = new Thread() {
			public void run() {
				long fin = System.currentTimeMillis() + 20000;
				long visto = 0;
				while (System.currentTimeMillis() < fin) {
					final AbstractButton boton = buscarEnVentanas(ventana, textoBoton);
					if (boton != null && visto == 0)
						visto = System.currentTimeMillis();
					// Un usuario pulsa cuando la ventana ya ha salido: los dialogos vuelven a mostrarse con
					// una activacion que llega despues de cerrarlos (se espera hasta 2 s).
					if (boton != null && (SwingUtilities.getWindowAncestor(boton).isActive()
							|| System.currentTimeMillis() - visto > 2000)) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() { boton.doClick(); }
						});
						return;
					}
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
				}
			}
		};
		hilo.setDaemon(true);
		hilo.start();
		return hilo;
	}

	/** El primer boton visible con este texto en una ventana visible de esta clase, o null. */
	public static AbstractButton buscarEnVentanas(Class<?> ventana, String texto) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && ventana.isInstance(w)) {
				AbstractButton b = buscar(w, texto);
				if (b != null)
					return b;
			}
		return null;
	}

	public static AbstractButton buscar(Container c, String texto) {
		for (Component hijo : c.getComponents()) {
			if (hijo instanceof AbstractButton && hijo.isShowing() && texto.equals(((AbstractButton) hijo).getText()))
				return (AbstractButton) hijo;
			if (hijo instanceof Container) {
				AbstractButton b = buscar((Container) hijo, texto);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** El primer componente de esta clase dentro de c, o null. */
	public static Component buscarComponente(Container c, Class<?> clase) {
		for (Component hijo : c.getComponents()) {
			if (clase.isInstance(hijo))
				return hijo;
			if (hijo instanceof Container) {
				Component b = buscarComponente((Container) hijo, clase);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/**
	 * Arranca el programa como un usuario, en la carpeta de trabajo que tiene Jpsc.jar. Sin fichero
	 * de opciones, se contesta el mensaje que avisa de que se crea.
	 */
	public static Marco arrancar() {
		if (!new File("Jpsc.opt").exists())
			pulsar("OK");
		Marco marco = new Marco();
		marco.setVisible(true);
		return marco;
	}

	/** Dice si este proceso aun tiene abierto el fichero (lo mira en /proc/self/fd, en Linux). */
	public static boolean abierto(File fichero) throws java.io.IOException {
		java.nio.file.Path ruta = fichero.getCanonicalFile().toPath();
		try (java.util.stream.Stream<java.nio.file.Path> fds = java.nio.file.Files.list(java.nio.file.Paths.get("/proc/self/fd"))) {
			return fds.anyMatch(fd -> {
				try {
					return java.nio.file.Files.readSymbolicLink(fd).equals(ruta);
				} catch (java.io.IOException e) {
					return false;
				}
			});
		}
	}
}
