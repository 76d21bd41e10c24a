package Almacenamiento;

import Entorno.Marco;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads an XML file into the program. Mode 0 reads a simulation written by EditarArchivoXML; mode
 * 1 reads the language file and loads the texts of marco's language into its Idioma.
 */
public class CargarXML {
	private Marco marco;

	public CargarXML(InputStream fichero, Marco marco, int modo) {
		this.marco = marco;
		Document documento;
		try {
			documento = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fichero);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (modo == 1)
			cargarIdioma(documento);
	}

	/**
	 * Idioma.xml holds one IDIOMA element per language, numbered as marco.getIdioma(), each with
	 * one TEXTO element per key: &lt;TEXTO codigo="402001"&gt;Archivo&lt;/TEXTO&gt;.
	 */
	private void cargarIdioma(Document documento) {
		NodeList idiomas = documento.getElementsByTagName("IDIOMA");
		for (int i = 0; i < idiomas.getLength(); i++) {
			Element idioma = (Element) idiomas.item(i);
			if (!idioma.getAttribute("numero").equals(Integer.toString(marco.getIdioma())))
				continue;
			NodeList textos = idioma.getElementsByTagName("TEXTO");
			for (int j = 0; j < textos.getLength(); j++) {
				Element texto = (Element) textos.item(j);
				marco.getLengua().anadirEntrada(texto.getAttribute("codigo"), texto.getTextContent());
			}
		}
	}
}
