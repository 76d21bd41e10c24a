package Almacenamiento;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads every entry of a jar file at once and hands out each entry's bytes by its name.
 */
public class JarResources {

	private Hashtable<String, byte[]> contenidos = new Hashtable<String, byte[]>();

	/**
	 * @param jarFile Name of the jar, resolved against the working folder.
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
	 * @param name Entry name, case-sensitive, such as "Imagenes/ayuda.GIF".
	 * @return The entry's bytes, or null when the jar has no such entry.
	 */
	public byte[] getResource(String name) {
		return contenidos.get(name);
	}
}
