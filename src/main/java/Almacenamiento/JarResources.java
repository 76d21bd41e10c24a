package Almacenamiento;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Lee de una vez todas las entradas de un fichero jar y da los bytes de cada entrada por su nombre.
 */
public class JarResources {

	private Hashtable<String, byte[]> contenidos = new Hashtable<String, byte[]>();

	/**
	 * @param jarFile Nombre del jar, relativo a la carpeta de trabajo.
	 */
	public JarResources(String jarFile) {
		try (ZipFile zip = new ZipFile(jarFile)) {
			Enumeration<? extends ZipEntry> entradas = zip.entries();
			while (entradas.hasMoreElements()) {
				ZipEntry entrada = entradas.nextElement();
				if (!entrada.isDirectory())
					contenidos.put(entrada.getName(), zip.getInputStream(entrada).readAllBytes());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param name Nombre de la entrada, con mayusculas y minusculas distintas, como "Imagenes/ayuda.GIF".
	 * @return Los bytes de la entrada, o null si el jar no tiene esa entrada.
	 */
	public byte[] getResource(String name) {
		return contenidos.get(name);
	}
}
