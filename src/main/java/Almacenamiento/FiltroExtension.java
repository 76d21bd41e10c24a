package Almacenamiento;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro del selector de ficheros que muestra las carpetas y los ficheros de una extension.
 */
public class FiltroExtension extends FileFilter {

	private String extension;
	private String descripcion;
	private boolean extensionEnDescripcion = false;

	public FiltroExtension(String extension, String description) {
		this.extension = extension.toLowerCase();
		this.descripcion = description;
	}

	public void setExtensionListInDescription(boolean b) {
		extensionEnDescripcion = b;
	}

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension);
	}

	public String getDescription() {
		return extensionEnDescripcion ? descripcion + " (*." + extension + ")" : descripcion;
	}
}
