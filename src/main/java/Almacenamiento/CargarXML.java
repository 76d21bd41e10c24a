/*
 * Reads an XML stream with the DOM parser and applies it to the Marco passed in: mode 0 rebuilds a
 * saved simulation, mode 1 loads one language's texts into marco.getLengua(). For a simulation the
 * options go first, then each component is placed on the palette, started with the period and time
 * just read, given its stored fields and its remote links. Last, the connection triples are handed
 * to marco with establecerVectorConConexiones, and the caller then runs marco.conectarComponentes,
 * as the test does. Every value is read through atributo, entero or real, which take an attribute
 * from the first descendant with a given tag.
 */
package Almacenamiento;

import Componentes.Codificador;
import Componentes.Componente;
import Componentes.ComunicacionesEntrada;
import Componentes.ComunicacionesSalida;
import Componentes.Cuantizador;
import Componentes.Decodificador;
import Componentes.Filtro;
import Componentes.GeneradorFichero;
import Componentes.GeneradorPulsos;
import Componentes.GeneradorSinusoidal;
import Componentes.Muestreador;
import Componentes.SalidaFichero;

import Entorno.Marco;
import Entorno.Opciones;

import java.awt.Dimension;
import java.awt.Point;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Lee un fichero XML en el programa. El modo 0 lee una simulacion escrita por EditarArchivoXML;
 * el modo 1 lee el fichero de idiomas y carga en su Idioma los textos del idioma de marco.
 */
public class CargarXML {
	/**
	 * The window whose options, palette, connection list and language table receive what is read;
	 * all the work happens in the constructor.
	 */
	private Marco marco;

	/**
	 * Elemento de cada componente en el fichero de simulacion y su clase en Componentes.
	 */
	private static final String[][] clases = { { "PULSO", "GeneradorPulsos" },
			{ "SINUSOIDAL", "GeneradorSinusoidal" }, { "FILTRO", "Filtro" }, { "SUMADOR", "Sumador" },
			{ "MULTIPLICADOR", "Multiplicador" }, { "OSCILOSCOPIO", "Osciloscopio" }, { "DIFUSOR", "Difusor" },
			{ "COMUNICACIONESENTRADA", "ComunicacionesEntrada" }, { "COMUNICACIONESSALIDA", "ComunicacionesSalida" },
			{ "CUANTIZADOR", "Cuantizador" }, { "MUESTREADOR", "Muestreador" },
			{ "GENERADORFICHERO", "GeneradorFichero" }, { "CODIFICADOR", "Codificador" },
			{ "SALIDAFICHERO", "SalidaFichero" }, { "DECODIFICADOR", "Decodificador" } };

	/**
	 * A parse failure is printed and the constructor returns with marco untouched. A modo other
	 * than 0 or 1 parses the stream and changes nothing. In mode 1 the parser reads the raw bytes
	 * itself, so the encoding declared in the language file applies. Errors after parsing, such as
	 * a missing child element or a value that is not a number, are outside the try and reach the
	 * caller.
	 */
	public CargarXML(InputStream fichero, Marco marco, int modo) {
		this.marco = marco;
		Document documento;
		try {
			DocumentBuilder constructor = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// La simulacion lleva su DTD dentro; no se busca nada fuera.
			constructor.setEntityResolver((publico, sistema) -> new InputSource(new StringReader("")));
			// Una simulacion no lleva declaracion XML y se escribe con la codificacion por defecto del sistema.
			if (modo == 0)
				documento = constructor.parse(new InputSource(new InputStreamReader(fichero, Charset.defaultCharset())));
			else
				documento = constructor.parse(fichero);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (modo == 0)
			cargarSimulacion(documento);
		if (modo == 1)
			cargarIdioma(documento);
	}

	/**
	 * Primero las opciones, para que la paleta tenga su tamaño antes de colocar los componentes, y
	 * luego los componentes en el orden en que se escribieron, que es el que cuentan las conexiones.
	 */
	private void cargarSimulacion(Document documento) {
		// Only the first OPCIONES element is read, and it must exist.
		cargarOpciones((Element) documento.getElementsByTagName("OPCIONES").item(0));
		// getElementsByTagName("*") lists descendants in document order, so item(0) is the element
		// directly inside each COMPONENTES, whose tag names the component type. The order of the
		// COMPONENTES elements fixes the indices that the connection triples refer to.
		NodeList componentes = documento.getElementsByTagName("COMPONENTES");
		for (int i = 0; i < componentes.getLength(); i++)
			cargarComponente((Element) ((Element) componentes.item(i)).getElementsByTagName("*").item(0));
		// Only the triples are stored here; this class joins no components itself.
		marco.establecerVectorConConexiones(cargarConexiones(documento));
	}

	private void cargarOpciones(Element elemento) {
		Opciones opciones = marco.obtenerManejadorOpciones();
		// ALTOP sets the Y size and ANCHOP the X size. The palette's preferred size is built as
		// (X, Y), so ANCHOP 900 and ALTOP 700 give Dimension(900, 700).
		opciones.EstablecerTamanoYPantalla(entero(elemento, "ALTOP", "altop"));
		opciones.EstablecerTamanoXPantalla(entero(elemento, "ANCHOP", "anchop"));
		// Time and period are set on marco here because cargarComponente starts every component
		// with these values.
		marco.setTiempo(real(elemento, "TIEMPO", "tiempo"));
		marco.setPeriodo(real(elemento, "PERIODOMUESTREO", "periodomuestreo"));
		marco.obtenerPaleta().setPreferredSize(
				new Dimension(opciones.ObtenerTamanoXPantalla(), opciones.ObtenerTamanoYPantalla()));
	}

	/**
	 * Coloca el componente y le da sus campos guardados con sus propios metodos.
	 */
	private void cargarComponente(Element e) {
		// The tag is looked up in the first column of clases, for example FILTRO gives Filtro and
		// so Componentes.Filtro; the tag is expected to be one of those listed.
		String clase = null;
		for (int i = 0; i < clases.length; i++)
			if (clases[i][0].equals(e.getTagName()))
				clase = clases[i][1];
		// anadirElemento is given the qualified class name and the stored POSICIONX/POSICIONY
		// point, and it returns the placed component.
		Componente componente = marco.obtenerPaleta().anadirElemento("Componentes." + clase,
				new Point(entero(e, "POSICIONX", "posx"), entero(e, "POSICIONY", "posy")));
		// iniciar runs before any setter, with the period and time that cargarOpciones has already
		// put in marco.
		componente.iniciar(marco.getPeriodo(), marco.getTiempo());
		componente.EstablecerDescripcion(atributo(e, "DESCRIPCION", "descripcion"));
		// Boolean.parseBoolean gives true only for "true", ignoring case, so any other text turns
		// the report off.
		componente.EstablecerInforme(Boolean.parseBoolean(atributo(e, "INFORME", "informe")));
		// Only the first matching branch runs, and each reads the child elements its class stores.
		// A component that matches no branch keeps only its position, description and report flag.
		if (componente instanceof GeneradorPulsos) {
			GeneradorPulsos c = (GeneradorPulsos) componente;
			c.EstablecerTipoPulso(entero(e, "TIPO", "tipo"));
			c.setPeriodico(Boolean.parseBoolean(atributo(e, "PERIODICO", "periodico")));
			c.EstablecerAmplitud(real(e, "AMPLITUD", "amplitud"));
			c.EstablecerAnchoPulso(real(e, "ANCHO", "ancho"));
			c.EstablecerPeriodo(real(e, "PERIODO", "periodo"));
			c.EstablecerIntervaloMuestreo(real(e, "MUESTREO", "muestreo"));
			c.EstablecerTipoSenal(entero(e, "TIPO_SENAL", "tipo_senal"));
		} else if (componente instanceof GeneradorSinusoidal) {
			GeneradorSinusoidal c = (GeneradorSinusoidal) componente;
			c.EstablecerAmplitud(real(e, "AMPLITUD", "amplitud"));
			c.EstablecerFrecuencia(real(e, "FRECUENCIA", "frecuencia"));
			c.EstablecerFase(real(e, "FASE", "fase"));
			c.EstablecerIntervaloMuestreo(real(e, "MUESTREO", "muestreo"));
		} else if (componente instanceof Filtro) {
			Filtro c = (Filtro) componente;
			c.EstablecerTipoFiltro(entero(e, "TIPOFILTRO", "tipofiltro"));
			c.EstablecerFrecuenciaCorte(real(e, "FRECUENCIA_C", "frecuencia_c"));
			c.EstablecerFrecuenciaCorteIzquierda(real(e, "FRECUENCIA_I", "frecuencia_i"));
			c.EstablecerFrecuenciaCorteDerecha(real(e, "FRECUENCIA_D", "frecuencia_d"));
		} else if (componente instanceof Cuantizador) {
			Cuantizador c = (Cuantizador) componente;
			c.setNiveles(entero(e, "NIVELES", "niveles"));
			c.setLimiteMin(real(e, "LIMITEMIN", "limitemin"));
			c.setLimiteMax(real(e, "LIMITEMAX", "limitemax"));
			c.setPeriodoDeMuestreo(real(e, "MUESTREOPERIODO", "muestreoperiodo"));
			c.setTiempoDeMuestra(real(e, "TIEMPOMUESTRA", "tiempomuestra"));
		} else if (componente instanceof Codificador) {
			Codificador c = (Codificador) componente;
			c.setTipo(entero(e, "TIPOCODIFICADOR", "tipocodificador"));
			c.setNiveles(entero(e, "NIVELES", "niveles"));
			c.setLimiteMin(real(e, "LIMITEMIN", "limitemin"));
			c.setLimiteMax(real(e, "LIMITEMAX", "limitemax"));
			c.setPeriodoDeMuestreo(real(e, "MUESTREOPERIODO", "muestreoperiodo"));
			c.setTiempoDeMuestra(real(e, "TIEMPOMUESTRA", "tiempomuestra"));
		} else if (componente instanceof Decodificador) {
			Decodificador c = (Decodificador) componente;
			c.setTipo(entero(e, "TIPOCODIFICADOR", "tipocodificador"));
			c.setNiveles(entero(e, "NIVELES", "niveles"));
			c.setLimiteMin(real(e, "LIMITEMIN", "limitemin"));
			c.setLimiteMax(real(e, "LIMITEMAX", "limitemax"));
			c.setPeriodoDeMuestreo(real(e, "MUESTREOPERIODO", "muestreoperiodo"));
			c.setTiempoDeMuestra(real(e, "TIEMPOMUESTRA", "tiempomuestra"));
		} else if (componente instanceof Muestreador) {
			Muestreador c = (Muestreador) componente;
			c.setPeriodoDeMuestreo(real(e, "MUESTREOPERIODO", "muestreoperiodo"));
			c.setTiempoDeMuestra(real(e, "TIEMPOMUESTRA", "tiempomuestra"));
		} else if (componente instanceof GeneradorFichero)
			((GeneradorFichero) componente).setFichero(atributo(e, "FICHERO", "fichero"));
		else if (componente instanceof SalidaFichero)
			((SalidaFichero) componente).setFichero(atributo(e, "FICHERO", "fichero"));
		else if (componente instanceof ComunicacionesEntrada)
			((ComunicacionesEntrada) componente).setNumCom(entero(e, "NUMEROLOCAL", "numerolocal"));
		else if (componente instanceof ComunicacionesSalida)
			((ComunicacionesSalida) componente).setNumCom(entero(e, "NUMEROLOCAL", "numerolocal"));
		// This runs for every component, but it does nothing unless the element has
		// CONEXIONESREMOTAS children.
		cargarConexionesRemotas(e, componente);
	}

	/**
	 * Una entrada guarda un ordenador y un numero remotos; una salida, una lista de "ordenador numero".
	 */
	private void cargarConexionesRemotas(Element e, Componente componente) {
		// The else branch casts to ComunicacionesSalida, so CONEXIONESREMOTAS is expected only
		// inside the two communication components. For an input, each later element sets its
		// values again over the earlier ones. For an output, each element is passed as one string,
		// for example ordenador localhost and numero 7 give "localhost 7".
		NodeList remotas = e.getElementsByTagName("CONEXIONESREMOTAS");
		for (int i = 0; i < remotas.getLength(); i++) {
			Element remota = (Element) remotas.item(i);
			String ordenador = atributo(remota, "ORDENADORREMOTO", "ordenadorremoto");
			int numero = entero(remota, "NUMEROREMOTO", "numeroremoto");
			if (componente instanceof ComunicacionesEntrada) {
				((ComunicacionesEntrada) componente).setOrdenadorRemoto(ordenador);
				((ComunicacionesEntrada) componente).setNumeroRemoto(numero);
			} else
				((ComunicacionesSalida) componente).setConexionRemota(ordenador + " " + numero);
		}
	}

	/**
	 * Cada par (NUM_CONECTOR, NUM_COMP_RECEPTOR) de un CONEXIONES pasa a ser {comp_emisor,
	 * num_conector, comp_receptor}, como los lee Marco.conectarComponentes.
	 */
	private Vector<Object> cargarConexiones(Document documento) {
		Vector<Object> conexiones = new Vector<Object>();
		NodeList bloques = documento.getElementsByTagName("CONEXIONES");
		for (int i = 0; i < bloques.getLength(); i++) {
			Element bloque = (Element) bloques.item(i);
			// Example: a block with comp_emisor 2 and the pairs (0, 3) and (1, 4) yields {2, 0, 3}
			// and {2, 1, 4}.
			int emisor = entero(bloque, "NUM_COMP_EMISOR", "comp_emisor");
			NodeList conectores = bloque.getElementsByTagName("NUM_CONECTOR");
			NodeList receptores = bloque.getElementsByTagName("NUM_COMP_RECEPTOR");
			// Connectors and receivers are paired by their position j. The count comes from the
			// receivers, so each receiver needs a connector at the same index.
			for (int j = 0; j < receptores.getLength(); j++)
				conexiones.add(new int[] { emisor,
						Integer.parseInt(((Element) conectores.item(j)).getAttribute("num_conector")),
						Integer.parseInt(((Element) receptores.item(j)).getAttribute("comp_receptor")) });
		}
		return conexiones;
	}

	/**
	 * Valor del atributo nombre del primer elemento hijo dentro de elemento.
	 */
	private String atributo(Element elemento, String hijo, String nombre) {
		// getElementsByTagName searches all descendants, not only direct children, and item(0)
		// takes the first one in document order. The child must exist, or the call on null fails.
		return ((Element) elemento.getElementsByTagName(hijo).item(0)).getAttribute(nombre);
	}

	/**
	 * Integer.parseInt, and Double.parseDouble in real, throw NumberFormatException on text that
	 * is not a number; nothing in this class catches it.
	 */
	private int entero(Element elemento, String hijo, String nombre) {
		return Integer.parseInt(atributo(elemento, hijo, nombre));
	}

	private double real(Element elemento, String hijo, String nombre) {
		return Double.parseDouble(atributo(elemento, hijo, nombre));
	}

	/**
	 * Idioma.xml tiene un elemento IDIOMA por idioma, numerado como marco.getIdioma(), cada uno con
	 * un elemento TEXTO por clave: &lt;TEXTO codigo="402001"&gt;Archivo&lt;/TEXTO&gt;.
	 */
	private void cargarIdioma(Document documento) {
		NodeList idiomas = documento.getElementsByTagName("IDIOMA");
		for (int i = 0; i < idiomas.getLength(); i++) {
			Element idioma = (Element) idiomas.item(i);
			// The IDIOMA number is compared as text with marco.getIdioma(), so with language 2
			// only numero="2" matches. Every matching IDIOMA is loaded, and the texts of a later
			// one are added after those of an earlier one.
			if (!idioma.getAttribute("numero").equals(Integer.toString(marco.getIdioma())))
				continue;
			NodeList textos = idioma.getElementsByTagName("TEXTO");
			for (int j = 0; j < textos.getLength(); j++) {
				Element texto = (Element) textos.item(j);
				// Each TEXTO gives its codigo attribute as the key and its whole text content as
				// the value.
				marco.getLengua().anadirEntrada(texto.getAttribute("codigo"), texto.getTextContent());
			}
		}
	}
}
