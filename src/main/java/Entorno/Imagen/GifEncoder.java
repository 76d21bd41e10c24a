/*
 * Writes the image to the stream as GIF through ImageIO after drawing it onto an RGB copy.
 * encode() throws IOException when ImageIO finds no GIF writer, and it flushes the stream but does
 * not close it.
 */
package Entorno.Imagen;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Escribe una imagen en un flujo en formato GIF.
 */
public class GifEncoder {

	private Image imagen;
	private OutputStream flujo;

	public GifEncoder(Image imagen, OutputStream flujo) {
		this.imagen = imagen;
		this.flujo = flujo;
	}

	public void encode() throws IOException {
		BufferedImage copia = new BufferedImage(imagen.getWidth(null), imagen.getHeight(null), BufferedImage.TYPE_INT_RGB);
		copia.getGraphics().drawImage(imagen, 0, 0, null);
		if (!ImageIO.write(copia, "gif", flujo))
			throw new IOException("GIF");
		flujo.flush();
	}
}
