package Entorno;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Acts as the user for the tests: modal dialogs block the caller, so a background thread waits for
 * a window showing a button and presses it, as a user would.
 */
public class Usuario {

	/** Presses, from another thread, the first visible button with this text (within 20 s). */
	public static Thread pulsar(String textoBoton) {
		return pulsar(Window.class, textoBoton);
	}

	/** The same, in a window of this class only: several dialogs share texts such as Aceptar. */
	public static Thread pulsar(final Class<?> ventana, final String textoBoton) {
		Thread hilo = new Thread() {
			public void run() {
				long fin = System.currentTimeMillis() + 20000;
				long visto = 0;
				while (System.currentTimeMillis() < fin) {
					final AbstractButton boton = buscarEnVentanas(ventana, textoBoton);
					if (boton != null && visto == 0)
						visto = System.currentTimeMillis();
					// A user clicks once the window has come up: the dialogs show themselves again on
					// an activation that arrives after they are closed (up to 2 s is waited for it).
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

	/** The first visible button with this text in a showing window of this class, or null. */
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

	/** The first component of this class inside c, or null. */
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
	 * Starts the program as a user does, in the working folder that holds Jpsc.jar. Without an
	 * options file, the message telling it is created is answered.
	 */
	public static Marco arrancar() {
		if (!new File("Jpsc.opt").exists())
			pulsar("OK");
		Marco marco = new Marco();
		marco.setVisible(true);
		return marco;
	}
}
