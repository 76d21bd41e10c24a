/*
 * Writes a whole simulation circuit as XML text with an inline DTD to the PrintStream passed to
 * the constructor. All the work happens during construction. The constructor stores the Marco,
 * loads thirteen localized strings through idioma(), and then calls FuncionInicio. FuncionInicio
 * prints the DTD and the global options, then walks the ContenedorComponentes by index. For each
 * component it picks a branch from the numeric identifier, casts to the matching class, and writes
 * position, texts and parameters, then CONEXIONES blocks for the connectors that branch inspects,
 * naming receivers by their index in the same container. Free text in descriptions and file names
 * passes through comprobarLetrasRaras so it can sit inside single-quoted attributes.
 */
package Almacenamiento;

import Componentes.Codificador;
import Componentes.Componente;
import Componentes.ComunicacionesEntrada;
import Componentes.ComunicacionesSalida;
import Componentes.Conector;
import Componentes.ConectorMovible;
import Componentes.Cuantizador;
import Componentes.Decodificador;
import Componentes.Difusor;
import Componentes.Filtro;
import Componentes.GeneradorFichero;
import Componentes.GeneradorPulsos;
import Componentes.GeneradorSinusoidal;
import Componentes.Muestreador;
import Componentes.Multiplicador;
import Componentes.Osciloscopio;
import Componentes.SalidaFichero;
import Componentes.Sumador;

import Entorno.ContenedorComponentes;
import Entorno.Marco;
import Entorno.Opciones;

import java.io.PrintStream;

/**
 * All output is produced inside the constructor and the class has no public methods, so a built
 * instance has no further use; its only state is the Marco and the localized word table.
 */
public class EditarArchivoXML {
	/**
	 * Source of the language texts, the simulation time and the sampling period; it must be
	 * assigned before idioma() runs, because idioma() dereferences it.
	 */
	private Marco marco;
	/**
	 * Number of localized strings loaded into idioma; the loop bound and the array size both
	 * derive from it.
	 */
	private int numPalabras=13;
	/**
	 * Base key for the localized strings: word i is looked up under codigo+i, so i=1 reads key
	 * "10101" and i=13 reads "10113".
	 */
	private int codigo=10100;
	/**
	 * Sized numPalabras+1 so the words can be addressed by 1-based index 1..13; slot 0 is never
	 * filled and stays null.
	 */
	private String idioma[]= new String[numPalabras+1];
	/**
	 * Fills idioma[1..numPalabras] by turning each numeric key into its decimal string with
	 * Integer.toString and asking the Marco's language object for that text, copying each result
	 * into a new String.
	 */
	private void idioma(){
		for (int i=1;i<numPalabras+1;i++){
			// Worked example: with codigo=10100 and i=1 the key is Integer.toString(10101), that
			// is "10101".
			idioma[i]= new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));
		}
	}
	/**
	 * The order here is required: marco must be set before idioma() reads marco.getLengua(), and
	 * FuncionInicio runs last because it uses marco for the time and period. The stream is neither
	 * flushed nor closed in this class, so the caller keeps ownership of it.
	 */
	public EditarArchivoXML(PrintStream txtXML,Marco marco,ContenedorComponentes mC,Opciones opciones){
		this.marco=marco;
		idioma();
		FuncionInicio(txtXML,mC,opciones);
	}
	
	/**
	 * Emits the document in a fixed order: the DOCTYPE with its internal DTD, then <SIMULACION>,
	 * then the OPCIONES block, then one COMPONENTES wrapper per container entry, each followed by
	 * its own CONEXIONES blocks, then the closing root tag.
	 */
	private void FuncionInicio(PrintStream txtXML,ContenedorComponentes mC,Opciones opciones){
		// Construye los datos en estilo XML
		txtXML.println("");
		// The root is declared as SIMULACION and the whole DTD is written inline between the
		// brackets, so the file carries its own grammar.
		txtXML.println("<!DOCTYPE SIMULACION");
		txtXML.println("[");
		// This content model matches the order the writer uses: OPCIONES first, then repeated
		// groups of one COMPONENTES followed by zero or more CONEXIONES. That is why every branch
		// closes </COMPONENTES> before writing its connections.
		txtXML.println("<!ELEMENT SIMULACION (OPCIONES,(COMPONENTES,CONEXIONES*)+) >");
		txtXML.println("<!ELEMENT OPCIONES (ALTOP,ANCHOP,TIEMPO,PERIODOMUESTREO)>");
		// The DTD allows several kinds inside one COMPONENTES, but the writer always puts exactly
		// one component element in each wrapper.
		txtXML.println("<!ELEMENT COMPONENTES (PULSO|SINUSOIDAL|FILTRO|SUMADOR|MULTIPLICADOR|OSCILOSCOPIO|DIFUSOR|COMUNICACIONESENTRADA|COMUNICACIONESSALIDA|CUANTIZADOR|MUESTREADOR|GENERADORFICHERO|CODIFICADOR|SALIDAFICHERO|DECODIFICADOR)+ >");
		// One emitter followed by connector/receiver pairs is allowed; the writer emits a single
		// NUM_CONECTOR and NUM_COMP_RECEPTOR pair per CONEXIONES block.
		txtXML.println("<!ELEMENT CONEXIONES (NUM_COMP_EMISOR,(NUM_CONECTOR,NUM_COMP_RECEPTOR)+) >");
		// CONEXIONESREMOTAS is not a top-level child; it only appears inside the two communication
		// elements declared below.
		txtXML.println("<!ELEMENT CONEXIONESREMOTAS (NUMEROLOCAL,ORDENADORREMOTO,NUMEROREMOTO) >");
		// Every component kind starts with this shared block, in the order position X, position Y,
		// description and report, and every branch writes them in that order.
		txtXML.println("<!ELEMENT DATOS_COMPONENTE (POSICIONX,POSICIONY,DESCRIPCION,INFORME)>");
		txtXML.println("<!ELEMENT PULSO (DATOS_COMPONENTE,TIPO,PERIODICO,AMPLITUD,ANCHO,PERIODO,MUESTREO,TIPO_SENAL)>");
		txtXML.println("<!ELEMENT SINUSOIDAL (DATOS_COMPONENTE,AMPLITUD,FRECUENCIA,FASE,MUESTREO)>");
		txtXML.println("<!ELEMENT FILTRO (DATOS_COMPONENTE,TIPOFILTRO,FRECUENCIA_C,FRECUENCIA_I,FRECUENCIA_D)>");
		txtXML.println("<!ELEMENT SUMADOR (DATOS_COMPONENTE)>");
		txtXML.println("<!ELEMENT OSCILOSCOPIO (DATOS_COMPONENTE)>");
		txtXML.println("<!ELEMENT MULTIPLICADOR (DATOS_COMPONENTE)>");
		txtXML.println("<!ELEMENT DIFUSOR (DATOS_COMPONENTE)>");
		// The communication elements may carry any number of CONEXIONESREMOTAS after the local
		// number. The input branch writes at most one of these, and the output branch writes one
		// per stored remote entry.
		txtXML.println("<!ELEMENT COMUNICACIONESENTRADA (DATOS_COMPONENTE,NUMEROLOCAL,CONEXIONESREMOTAS*)>");
		txtXML.println("<!ELEMENT COMUNICACIONESSALIDA (DATOS_COMPONENTE,NUMEROLOCAL,CONEXIONESREMOTAS*)>");
		txtXML.println("<!ELEMENT CUANTIZADOR (DATOS_COMPONENTE,NIVELES,LIMITEMIN,LIMITEMAX,MUESTREOPERIODO,TIEMPOMUESTRA)>");
		txtXML.println("<!ELEMENT MUESTREADOR (DATOS_COMPONENTE,MUESTREOPERIODO,TIEMPOMUESTRA)>");
		txtXML.println("<!ELEMENT GENERADORFICHERO (DATOS_COMPONENTE,FICHERO)>");
		txtXML.println("<!ELEMENT SALIDAFICHERO (DATOS_COMPONENTE,FICHERO)>");
		txtXML.println("<!ELEMENT CODIFICADOR (DATOS_COMPONENTE,TIPOCODIFICADOR,NIVELES,LIMITEMIN,LIMITEMAX,MUESTREOPERIODO,TIEMPOMUESTRA)>");
		txtXML.println("<!ELEMENT DECODIFICADOR (DATOS_COMPONENTE,TIPOCODIFICADOR,NIVELES,LIMITEMIN,LIMITEMAX,MUESTREOPERIODO,TIEMPOMUESTRA)>");

		// Leaf elements are declared with #PCDATA, but the writer always leaves them empty and
		// carries each value in the attribute declared below.
		txtXML.println("<!ELEMENT ALTOP (#PCDATA)>");
		txtXML.println("<!ELEMENT ANCHOP (#PCDATA)>");
		txtXML.println("<!ELEMENT TIEMPO (#PCDATA)>");
		txtXML.println("<!ELEMENT PERIODOMUESTREO (#PCDATA)>");
		txtXML.println("<!ELEMENT NUM_COMP_EMISOR (#PCDATA)>");
		txtXML.println("<!ELEMENT NUM_COMP_RECEPTOR (#PCDATA)>");
		txtXML.println("<!ELEMENT NUM_CONECTOR (#PCDATA)>");
		txtXML.println("<!ELEMENT POSICIONX (#PCDATA)>");
		txtXML.println("<!ELEMENT POSICIONY (#PCDATA)>");
		txtXML.println("<!ELEMENT DESCRIPCION (#PCDATA)>");
		txtXML.println("<!ELEMENT INFORME (#PCDATA)>");
		txtXML.println("<!ELEMENT TIPO (#PCDATA)>");
		txtXML.println("<!ELEMENT TIPOFILTRO (#PCDATA)>");
		txtXML.println("<!ELEMENT PERIODICO (#PCDATA)>");
		txtXML.println("<!ELEMENT AMPLITUD (#PCDATA)>");
		txtXML.println("<!ELEMENT ANCHO (#PCDATA)>");
		txtXML.println("<!ELEMENT PERIODO (#PCDATA)>");
		txtXML.println("<!ELEMENT MUESTREO (#PCDATA)>");
		txtXML.println("<!ELEMENT TIPO_SENAL (#PCDATA)>");
		txtXML.println("<!ELEMENT FRECUENCIA (#PCDATA)>");
		txtXML.println("<!ELEMENT FASE (#PCDATA)>");
		txtXML.println("<!ELEMENT FRECUENCIA_C (#PCDATA)>");
		txtXML.println("<!ELEMENT FRECUENCIA_I (#PCDATA)>");
		txtXML.println("<!ELEMENT FRECUENCIA_D (#PCDATA)>");
		txtXML.println("<!ELEMENT NUMEROLOCAL (#PCDATA)>");
		txtXML.println("<!ELEMENT ORDENADORREMOTO (#PCDATA)>");
		txtXML.println("<!ELEMENT NUMEROREMOTO (#PCDATA)>");
		txtXML.println("<!ELEMENT NIVELES (#PCDATA)>");
		txtXML.println("<!ELEMENT LIMITEMIN (#PCDATA)>");
		txtXML.println("<!ELEMENT LIMITEMAX (#PCDATA)>");
		txtXML.println("<!ELEMENT MUESTREOPERIODO (#PCDATA)>");
		txtXML.println("<!ELEMENT TIEMPOMUESTRA (#PCDATA)>");
		txtXML.println("<!ELEMENT TIPOCODIFICADOR (#PCDATA)>");
		txtXML.println("<!ELEMENT FICHERO (#PCDATA)>");
		// Each leaf gets one optional attribute. NMTOKEN values cannot contain spaces, so only
		// descripcion, informe and fichero, declared CDATA, accept free text.
		txtXML.println("<!ATTLIST ALTOP altop NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST ANCHOP anchop NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST TIEMPO tiempo NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST PERIODOMUESTREO periodomuestreo NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST NUM_COMP_EMISOR comp_emisor NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST NUM_COMP_RECEPTOR comp_receptor NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST NUM_CONECTOR	num_conector NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST POSICIONX posx NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST POSICIONY posy NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST DESCRIPCION descripcion CDATA #IMPLIED>");
		txtXML.println("<!ATTLIST INFORME informe CDATA #IMPLIED>");
		txtXML.println("<!ATTLIST TIPO tipo NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST TIPOFILTRO tipofiltro NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST PERIODICO periodico NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST AMPLITUD amplitud NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST ANCHO ancho NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST PERIODO periodo NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST MUESTREO muestreo NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST TIPO_SENAL tipo_senal NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST FRECUENCIA frecuencia NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST FASE fase NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST FRECUENCIA_C frecuencia_c NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST FRECUENCIA_I frecuencia_i NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST FRECUENCIA_D frecuencia_d NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST NUMEROLOCAL numerolocal NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST ORDENADORREMOTO ordenadorremoto NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST NUMEROREMOTO numeroremoto NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST NIVELES niveles NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST LIMITEMIN limitemin NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST LIMITEMAX limitemax NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST TIEMPOMUESTRA tiempomuestra NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST MUESTREOPERIODO muestreoperiodo NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST TIPOCODIFICADOR tipocodificador NMTOKEN #IMPLIED>");
		txtXML.println("<!ATTLIST FICHERO fichero CDATA #IMPLIED>");
		// Closes the internal subset and the DOCTYPE declaration; a blank line separates it from
		// the root element.
		txtXML.println("]");
		txtXML.println(">");
		txtXML.println("");

		//Vamos escribiendo las Opciones
		txtXML.println("<SIMULACION>");
		// OPCIONES
		txtXML.println("<OPCIONES>");
		// The height element takes the Y screen size and the width element takes the X size from
		// Opciones.
		txtXML.println("<ALTOP altop='"+opciones.ObtenerTamanoYPantalla()+"'></ALTOP>");
		txtXML.println("<ANCHOP anchop='"+opciones.ObtenerTamanoXPantalla()+"'></ANCHOP>");
		// Time and sampling period come from the Marco rather than from Opciones.
		txtXML.println("<TIEMPO tiempo='"+marco.getTiempo()+"'></TIEMPO>");
		txtXML.println("<PERIODOMUESTREO periodomuestreo='"+marco.getPeriodo()+"'></PERIODOMUESTREO>");
		txtXML.println("</OPCIONES>");

		// Vamos escribiendo los componentes
		for(int i=0; i < mC.ObtenerTamano(); i++ ){
			// The wrapper is opened before the type is known; each matching branch closes it
			// itself and only then writes its CONEXIONES, so connections end up as siblings that
			// follow the component.
			txtXML.println("<COMPONENTES>");
			// i is the component's position in the container. It is written as comp_emisor, and
			// receivers are likewise named by position, so indices refer to the container order
			// during this pass.
			Componente datos= (Componente)mC.ObtenerManejadorComponente(i);
			// The identifier chooses the branch. The mapping used below is 0 oscilloscope, 1
			// pulse, 2 filter, 3 difusor, 4 adder, 5 multiplier, 6 sinusoidal, 7 comms output, 8
			// comms input, 9 quantizer, 10 sampler, 11 file generator, 12 coder, 13 file output
			// and 14 decoder.
			int id= datos.ObtenerIdentificador();

			// The blocks are independent ifs rather than else-ifs, but since their constants
			// differ at most one runs per component. The cast throws ClassCastException if the
			// identifier does not match the object's class.
			if ( id==1 ){
				GeneradorPulsos temp = (GeneradorPulsos)datos;	
				txtXML.println("<PULSO>");
				txtXML.println("<DATOS_COMPONENTE>");
				// Position comes from the x and y fields of the object returned by
				// ObtenerPosicionElemento, written as plain numbers.
				txtXML.println("<POSICIONX posx='"+ temp.ObtenerPosicionElemento().x +"'></POSICIONX>");
				txtXML.println("<POSICIONY posy='"+ temp.ObtenerPosicionElemento().y +"'></POSICIONY>");
				// Only the description (and, in the file branches, the file name) is passed through
				// comprobarLetrasRaras before being placed inside the single-quoted attribute.
				txtXML.println("<DESCRIPCION descripcion='"+ comprobarLetrasRaras(temp.ObtenerDescripcion()) +"'></DESCRIPCION>");
				// The report text goes into its attribute without passing through
				// comprobarLetrasRaras.
				txtXML.println("<INFORME informe='"+ temp.ObtenerInforme() +"'></INFORME>");
				txtXML.println("</DATOS_COMPONENTE>");
				// The pulse-specific fields follow the order of the PULSO content model: type,
				// periodic flag, amplitude, width, period, sampling interval and signal type.
				txtXML.println("<TIPO tipo='"+ temp.ObtenerTipoPulso() +"'></TIPO>");
				txtXML.println("<PERIODICO periodico='"+ temp.getPeriodico() +"'></PERIODICO>");
				txtXML.println("<AMPLITUD amplitud='"+ temp.ObtenerAmplitud() +"'></AMPLITUD>");
				txtXML.println("<ANCHO ancho='"+ temp.ObtenerAnchoPulso() +"'></ANCHO>");
				txtXML.println("<PERIODO periodo='"+ temp.ObtenerPeriodo() +"'></PERIODO>");
				txtXML.println("<MUESTREO muestreo='"+ temp.ObtenerIntervaloMuestreo() +"'></MUESTREO>");
				txtXML.println("<TIPO_SENAL tipo_senal='"+ temp.ObtenerTipoSenal() +"'></TIPO_SENAL>");
				txtXML.println("</PULSO>");
				txtXML.println("</COMPONENTES>");	
				// Only connector 0 is examined for this kind; when nothing is attached there, no
				// CONEXIONES block is written.
				if (temp.ObtenerConectores()[0].ObtenerComponenteConectado() != null){
					// The attached object is cast to ConectorMovible, and its ObtenerPropio()
					// result is the component that owns it, which is then searched for in the
					// container.
					ConectorMovible recept = (ConectorMovible) temp.ObtenerConectores()[0].ObtenerComponenteConectado();
					txtXML.println("<CONEXIONES>");
					txtXML.println("<NUM_COMP_EMISOR comp_emisor='"+i+"'></NUM_COMP_EMISOR>");
					// The connector index is fixed at 0 because only the first connector is
					// inspected in this branch.
					txtXML.println("<NUM_CONECTOR num_conector='0'></NUM_CONECTOR>");	
					// ahora recorremos la lista de componentes hasta localizar
					// el componente
					
					for( int j=0; j < mC.ObtenerTamano(); j++ ){
						Componente tmp = (Componente) mC.ObtenerManejadorComponente(j);
						if ( tmp == recept.ObtenerPropio())
							txtXML.println("<NUM_COMP_RECEPTOR comp_receptor='"+j+"'></NUM_COMP_RECEPTOR>");
					}
					txtXML.println("</CONEXIONES>");
				}
			}

			// Sinusoidal generator: shared data, then amplitude, frequency, phase and sampling
			// interval, followed by the same connector-0 connection logic as the pulse branch.
			if (id==6){
				GeneradorSinusoidal temp = (GeneradorSinusoidal)datos;	
				txtXML.println("<SINUSOIDAL>");
				txtXML.println("<DATOS_COMPONENTE>");
				txtXML.println("<POSICIONX posx='"+ temp.ObtenerPosicionElemento().x +"'></POSICIONX>");
				txtXML.println("<POSICIONY posy='"+ temp.ObtenerPosicionElemento().y +"'></POSICIONY>");
				txtXML.println("<DESCRIPCION descripcion='"+ comprobarLetrasRaras(temp.ObtenerDescripcion()) +"'></DESCRIPCION>");
				txtXML.println("<INFORME informe='"+ temp.ObtenerInforme() +"'></INFORME>");
				txtXML.println("</DATOS_COMPONENTE>");
				txtXML.println("<AMPLITUD amplitud='"+ temp.ObtenerAmplitud() +"'></AMPLITUD>");
				txtXML.println("<FRECUENCIA frecuencia='"+ temp.ObtenerFrecuencia() +"'></FRECUENCIA>");
				txtXML.println("<FASE fase='"+ temp.ObtenerFase() +"'></FASE>");
				// The MUESTREO value is the component's sampling interval, not the global period
				// written in OPCIONES.
				txtXML.println("<MUESTREO muestreo='"+ temp.ObtenerIntervaloMuestreo() +"'></MUESTREO>");
				txtXML.println("</SINUSOIDAL>");
				txtXML.println("</COMPONENTES>");	
				// As with the pulse generator, only connector 0 can produce a connection, and the
				// receiver index is found by reference search.
				if (temp.ObtenerConectores()[0].ObtenerComponenteConectado() != null){
					ConectorMovible recept = (ConectorMovible) temp.ObtenerConectores()[0].ObtenerComponenteConectado();
					txtXML.println("<CONEXIONES>");
					txtXML.println("<NUM_COMP_EMISOR comp_emisor='"+i+"'></NUM_COMP_EMISOR>");
					txtXML.println("<NUM_CONECTOR num_conector='0'></NUM_CONECTOR>");	
					// ahora recorremos la lista de componentes hasta localizar
					// el componente
					
					for( int j=0; j < mC.ObtenerTamano(); j++ ){
						Componente tmp = (Componente) mC.ObtenerManejadorComponente(j);
						if ( tmp == recept.ObtenerPropio() )
							txtXML.println("<NUM_COMP_RECEPTOR comp_receptor='"+j+"'></NUM_COMP_RECEPTOR>");
					}
					txtXML.println("</CONEXIONES>");
				}
			}

			// Filter: after the shared data come the filter type and three frequencies, read from
			// the cutoff getter and the left and right cutoff getters.
			if (id==2){
				Filtro temp = (Filtro)datos;	
				txtXML.println("<FILTRO>");
				txtXML.println("<DATOS_COMPONENTE>");
				txtXML.println("<POSICIONX posx='"+ temp.ObtenerPosicionElemento().x +"'></POSICIONX>");
				txtXML.println("<POSICIONY posy='"+ temp.ObtenerPosicionElemento().y +"'></POSICIONY>");
				txtXML.println("<DESCRIPCION descripcion='"+ comprobarLetrasRaras(temp.ObtenerDescripcion()) +"'></DESCRIPCION>");
				txtXML.println("<INFORME informe='"+ temp.ObtenerInforme() +"'></INFORME>");
				txtXML.println("</DATOS_COMPONENTE>");
				// The three frequency values are written whatever the filter type, so all of them
				// are present in every FILTRO element.
				txtXML.println("<TIPOFILTRO tipofiltro='"+ temp.ObtenerTipoFiltro() +"'></TIPOFILTRO>");
				txtXML.println("<FRECUENCIA_C frecuencia_c='"+ temp.ObtenerFrecuenciaCorte() +"'></FRECUENCIA_C>");
				txtXML.println("<FRECUENCIA_I frecuencia_i='"+ temp.ObtenerFrecuenciaCorteIzquierda() +"'></FRECUENCIA_I>");
				txtXML.println("<FRECUENCIA_D frecuencia_d='"+ temp.ObtenerFrecuenciaCorteDerecha() +"'></FRECUENCIA_D>");
				txtXML.println("</FILTRO>");
				txtXML.println("</COMPONENTES>");	
				// A connected connector 0 gives one CONEXIONES block, built the same way as in the
				// generator branches.
				if (temp.ObtenerConectores()[0].ObtenerComponenteConectado() != null){
					ConectorMovible recept = (ConectorMovible) temp.ObtenerConectores()[0].ObtenerComponenteConectado();
					txtXML.println("<CONEXIONES>");
					txtXML.println("<NUM_COMP_EMISOR comp_emisor='"+i+"'></NUM_COMP_EMISOR>");
					txtXML.println("<NUM_CONECTOR num_conector='0'></NUM_CONECTOR>");	
					// ahora recorremos la lista de componentes hasta localizar
					// el componente
					
					for( int j=0; j < mC.ObtenerTamano(); j++ ){
						Componente tmp = (Componente) mC.ObtenerManejadorComponente(j);
						if ( tmp == recept.ObtenerPropio())
							txtXML.println("<NUM_COMP_RECEPTOR comp_receptor='"+j+"'></NUM_COMP_RECEPTOR>");
					}
					txtXML.println("</CONEXIONES>");
				}
			}

			// Adder: only the shared DATOS_COMPONENTE block is written, since SUMADOR has no
			// parameters of its own in the DTD.
			if (id==4){
				Sumador temp = (Sumador)datos;	
				txtXML.println("<SUMADOR>");
				txtXML.println("<DATOS_COMPONENTE>");
				txtXML.println("<POSICIONX posx='"+ temp.ObtenerPosicionElemento().x +"'></POSICIONX>");
				txtXML.println("<POSICIONY posy='"+ temp.ObtenerPosicionElemento().y +"'></POSICIONY>");
				txtXML.println("<DESCRIPCION descripcion='"+ comprobarLetrasRaras(temp.ObtenerDescripcion()) +"'></DESCRIPCION>");
				txtXML.println("<INFORME informe='"+ temp.ObtenerInforme() +"'></INFORME>");
				txtXML.println("</DATOS_COMPONENTE>");
				txtXML.println("</SUMADOR>");
				txtXML.println("</COMPONENTES>");	
				// Only connector 0 is checked here, so the adder contributes at most one
				// CONEXIONES block.
				if (temp.ObtenerConectores()[0].ObtenerComponenteConectado() != null){
					ConectorMovible recept = (ConectorMovible) temp.ObtenerConectores()[0].ObtenerComponenteConectado();
					txtXML.println("<CONEXIONES>");
					txtXML.println("<NUM_COMP_EMISOR comp_emisor='"+i+"'></NUM_COMP_EMISOR>");
					txtXML.println("<NUM_CONECTOR num_conector='0'></NUM_CONECTOR>");	
					// ahora recorremos la lista de componentes hasta localizar
					// el componente
					
					for( int j=0; j < mC.ObtenerTamano(); j++ ){
						Componente tmp = (Componente) mC.ObtenerManejadorComponente(j);
						if ( tmp == recept.ObtenerPropio())
							txtXML.println("<NUM_COMP_RECEPTOR comp_receptor='"+j+"'></NUM_COMP_RECEPTOR>");
					}
					txtXML.println("</CONEXIONES>");
				}
			}

			// Quantizer: levels, minimum and maximum limits, sampling period and sample time
			// follow the shared data. These are the same five fields the coder and decoder write
			// after their type.
			if (id==9){
				Cuantizador temp = (Cuantizador)datos;	
				txtXML.println("<CUANTIZADOR>");
				txtXML.println("<DATOS_COMPONENTE>");
				txtXML.println("<POSICIONX posx='"+ temp.ObtenerPosicionElemento().x +"'></POSICIONX>");
				txtXML.println("<POSICIONY posy='"+ temp.ObtenerPosicionElemento().y +"'></POSICIONY>");
				txtXML.println("<DESCRIPCION descripcion='"+ comprobarLetrasRaras(temp.ObtenerDescripcion()) +"'></DESCRIPCION>");
				txtXML.println("<INFORME informe='"+ temp.ObtenerInforme() +"'></INFORME>");
				txtXML.println("</DATOS_COMPONENTE>");
				// Each getter's value is concatenated as text, so its string form is what ends up
				// in the NMTOKEN attribute.
				txtXML.println("<NIVELES niveles='"+ temp.getNiveles() +"'></NIVELES>");
				txtXML.println("<LIMITEMIN limitemin='"+ temp.getLimiteMin() +"'></LIMITEMIN>");
				txtXML.println("<LIMITEMAX limitemax='"+ temp.getLimiteMax() +"'></LIMITEMAX>");
				txtXML.println("<MUESTREOPERIODO muestreoperiodo='"+ temp.getPeriodoDeMuestreo() +"'></MUESTREOPERIODO>");
				txtXML.println("<TIEMPOMUESTRA tiempomuestra='"+ temp.getTiempoDeMuestra() +"'></TIEMPOMUESTRA>");
				txtXML.println("</CUANTIZADOR>");
				txtXML.println("</COMPONENTES>");	
				// Connection handling is identical to the other single-output branches: connector
				// 0, emitter i, receiver found by reference.
				if (temp.ObtenerConectores()[0].ObtenerComponenteConectado() != null){
					ConectorMovible recept = (ConectorMovible) temp.ObtenerConectores()[0].ObtenerComponenteConectado();
					txtXML.println("<CONEXIONES>");
					txtXML.println("<NUM_COMP_EMISOR comp_emisor='"+i+"'></NUM_COMP_EMISOR>");
					txtXML.println("<NUM_CONECTOR num_conector='0'></NUM_CONECTOR>");	
					// ahora recorremos la lista de componentes hasta localizar
					// el componente
					
					for( int j=0; j < mC.ObtenerTamano(); j++ ){
						Componente tmp = (Componente) mC.ObtenerManejadorComponente(j);
						if ( tmp == recept.ObtenerPropio())
							txtXML.println("<NUM_COMP_RECEPTOR comp_receptor='"+j+"'></NUM_COMP_RECEPTOR>");
					}
					txtXML.println("</CONEXIONES>");
				}
			}

			// Sampler: only sampling period and sample time follow the shared data.
			if (id==10){
				Muestreador temp = (Muestreador)datos;	
				txtXML.println("<MUESTREADOR>");
				txtXML.println("<DATOS_COMPONENTE>");
				txtXML.println("<POSICIONX posx='"+ temp.ObtenerPosicionElemento().x +"'></POSICIONX>");
				txtXML.println("<POSICIONY posy='"+ temp.ObtenerPosicionElemento().y +"'></POSICIONY>");
				txtXML.println("<DESCRIPCION descripcion='"+ comprobarLetrasRaras(temp.ObtenerDescripcion()) +"'></DESCRIPCION>");
				txtXML.println("<INFORME informe='"+ temp.ObtenerInforme() +"'></INFORME>");
				txtXML.println("</DATOS_COMPONENTE>");
				txtXML.println("<MUESTREOPERIODO muestreoperiodo='"+ temp.getPeriodoDeMuestreo() +"'></MUESTREOPERIODO>");
				txtXML.println("<TIEMPOMUESTRA tiempomuestra='"+ temp.getTiempoDeMuestra() +"'></TIEMPOMUESTRA>");
				txtXML.println("</MUESTREADOR>");
				txtXML.println("</COMPONENTES>");	
				// A connected connector 0 is written with the receiver's container index, as in
				// the branches above.
				if (temp.ObtenerConectores()[0].ObtenerComponenteConectado() != null){
					ConectorMovible recept = (ConectorMovible) temp.ObtenerConectores()[0].ObtenerComponenteConectado();
					txtXML.println("<CONEXIONES>");
					txtXML.println("<NUM_COMP_EMISOR comp_emisor='"+i+"'></NUM_COMP_EMISOR>");
					txtXML.println("<NUM_CONECTOR num_conector='0'></NUM_CONECTOR>");	
					// ahora recorremos la lista de componentes hasta localizar
					// el componente
					
					for( int j=0; j < mC.ObtenerTamano(); j++ ){
						Componente tmp = (Componente) mC.ObtenerManejadorComponente(j);
						if ( tmp == recept.ObtenerPropio())
							txtXML.println("<NUM_COMP_RECEPTOR comp_receptor='"+j+"'></NUM_COMP_RECEPTOR>");
					}
					txtXML.println("</CONEXIONES>");
				}
			}

			// File generator: the file name goes through comprobarLetrasRaras like the
			// description, so apostrophes and ampersands in paths do not break the attribute.
			if (id==11){
				GeneradorFichero temp = (GeneradorFichero)datos;	
				txtXML.println("<GENERADORFICHERO>");
				txtXML.println("<DATOS_COMPONENTE>");
				txtXML.println("<POSICIONX posx='"+ temp.ObtenerPosicionElemento().x +"'></POSICIONX>");
				txtXML.println("<POSICIONY posy='"+ temp.ObtenerPosicionElemento().y +"'></POSICIONY>");
				txtXML.println("<DESCRIPCION descripcion='"+  comprobarLetrasRaras(temp.ObtenerDescripcion()) +"'></DESCRIPCION>");
				txtXML.println("<INFORME informe='"+ temp.ObtenerInforme() +"'></INFORME>");
				txtXML.println("</DATOS_COMPONENTE>");
				txtXML.println("<FICHERO fichero='"+ comprobarLetrasRaras(temp.getFichero()) +"'></FICHERO>");
				txtXML.println("</GENERADORFICHERO>");
				txtXML.println("</COMPONENTES>");	
				// Connector 0 is the only one examined, so at most one connection is written for
				// the file generator.
				if (temp.ObtenerConectores()[0].ObtenerComponenteConectado() != null){
					ConectorMovible recept = (ConectorMovible) temp.ObtenerConectores()[0].ObtenerComponenteConectado();
					txtXML.println("<CONEXIONES>");
					txtXML.println("<NUM_COMP_EMISOR comp_emisor='"+i+"'></NUM_COMP_EMISOR>");
					txtXML.println("<NUM_CONECTOR num_conector='0'></NUM_CONECTOR>");	
					// ahora recorremos la lista de componentes hasta localizar
					// el componente
					
					for( int j=0; j < mC.ObtenerTamano(); j++ ){
						Componente tmp = (Componente) mC.ObtenerManejadorComponente(j);
						if ( tmp == recept.ObtenerPropio())
							txtXML.println("<NUM_COMP_RECEPTOR comp_receptor='"+j+"'></NUM_COMP_RECEPTOR>");
					}
					txtXML.println("</CONEXIONES>");
				}
			}
			
			// File output: shared data and the escaped file name only; this branch writes no
			// CONEXIONES, even if the component has connectors.
			if (id==13){
				SalidaFichero temp = (SalidaFichero)datos;	
				txtXML.println("<SALIDAFICHERO>");
				txtXML.println("<DATOS_COMPONENTE>");
				txtXML.println("<POSICIONX posx='"+ temp.ObtenerPosicionElemento().x +"'></POSICIONX>");
				txtXML.println("<POSICIONY posy='"+ temp.ObtenerPosicionElemento().y +"'></POSICIONY>");
				txtXML.println("<DESCRIPCION descripcion='"+ comprobarLetrasRaras(temp.ObtenerDescripcion()) +"'></DESCRIPCION>");
				txtXML.println("<INFORME informe='"+ temp.ObtenerInforme() +"'></INFORME>");
				txtXML.println("</DATOS_COMPONENTE>");
				txtXML.println("<FICHERO fichero='"+ comprobarLetrasRaras(temp.getFichero()) +"'></FICHERO>");
				txtXML.println("</SALIDAFICHERO>");
				txtXML.println("</COMPONENTES>");	
			}
			
			// Coder: TIPOCODIFICADOR comes from getTipo, followed by the quantizer-style fields in
			// the order the CODIFICADOR content model lists them.
			if (id==12){
				Codificador temp = (Codificador)datos;	
				txtXML.println("<CODIFICADOR>");
				txtXML.println("<DATOS_COMPONENTE>");
				txtXML.println("<POSICIONX posx='"+ temp.ObtenerPosicionElemento().x +"'></POSICIONX>");
				txtXML.println("<POSICIONY posy='"+ temp.ObtenerPosicionElemento().y +"'></POSICIONY>");
				txtXML.println("<DESCRIPCION descripcion='"+ comprobarLetrasRaras(temp.ObtenerDescripcion()) +"'></DESCRIPCION>");
				txtXML.println("<INFORME informe='"+ temp.ObtenerInforme() +"'></INFORME>");
				txtXML.println("</DATOS_COMPONENTE>");
				txtXML.println("<TIPOCODIFICADOR tipocodificador='"+ temp.getTipo() +"'></TIPOCODIFICADOR>");
				txtXML.println("<NIVELES niveles='"+ temp.getNiveles() +"'></NIVELES>");
				txtXML.println("<LIMITEMIN limitemin='"+ temp.getLimiteMin() +"'></LIMITEMIN>");
				txtXML.println("<LIMITEMAX limitemax='"+ temp.getLimiteMax() +"'></LIMITEMAX>");
				txtXML.println("<MUESTREOPERIODO muestreoperiodo='"+ temp.getPeriodoDeMuestreo() +"'></MUESTREOPERIODO>");
				txtXML.println("<TIEMPOMUESTRA tiempomuestra='"+ temp.getTiempoDeMuestra() +"'></TIEMPOMUESTRA>");
				txtXML.println("</CODIFICADOR>");
				txtXML.println("</COMPONENTES>");	
				// Only connector 0 is checked; the block layout matches the other branches.
				if (temp.ObtenerConectores()[0].ObtenerComponenteConectado() != null){
					ConectorMovible recept = (ConectorMovible) temp.ObtenerConectores()[0].ObtenerComponenteConectado();
					txtXML.println("<CONEXIONES>");
					txtXML.println("<NUM_COMP_EMISOR comp_emisor='"+i+"'></NUM_COMP_EMISOR>");
					txtXML.println("<NUM_CONECTOR num_conector='0'></NUM_CONECTOR>");	
					// ahora recorremos la lista de componentes hasta localizar
					// el componente
					
					for( int j=0; j < mC.ObtenerTamano(); j++ ){
						Componente tmp = (Componente) mC.ObtenerManejadorComponente(j);
						if ( tmp == recept.ObtenerPropio())
							txtXML.println("<NUM_COMP_RECEPTOR comp_receptor='"+j+"'></NUM_COMP_RECEPTOR>");
					}
					txtXML.println("</CONEXIONES>");
				}
			}
			
			// Decoder: written with exactly the same field sequence as the coder, under its own
			// element name.
			if (id==14){
				Decodificador temp = (Decodificador)datos;	
				txtXML.println("<DECODIFICADOR>");
				txtXML.println("<DATOS_COMPONENTE>");
				txtXML.println("<POSICIONX posx='"+ temp.ObtenerPosicionElemento().x +"'></POSICIONX>");
				txtXML.println("<POSICIONY posy='"+ temp.ObtenerPosicionElemento().y +"'></POSICIONY>");
				txtXML.println("<DESCRIPCION descripcion='"+ comprobarLetrasRaras(temp.ObtenerDescripcion()) +"'></DESCRIPCION>");
				txtXML.println("<INFORME informe='"+ temp.ObtenerInforme() +"'></INFORME>");
				txtXML.println("</DATOS_COMPONENTE>");
				txtXML.println("<TIPOCODIFICADOR tipocodificador='"+ temp.getTipo() +"'></TIPOCODIFICADOR>");
				txtXML.println("<NIVELES niveles='"+ temp.getNiveles() +"'></NIVELES>");
				txtXML.println("<LIMITEMIN limitemin='"+ temp.getLimiteMin() +"'></LIMITEMIN>");
				txtXML.println("<LIMITEMAX limitemax='"+ temp.getLimiteMax() +"'></LIMITEMAX>");
				txtXML.println("<MUESTREOPERIODO muestreoperiodo='"+ temp.getPeriodoDeMuestreo() +"'></MUESTREOPERIODO>");
				txtXML.println("<TIEMPOMUESTRA tiempomuestra='"+ temp.getTiempoDeMuestra() +"'></TIEMPOMUESTRA>");
				txtXML.println("</DECODIFICADOR>");
				txtXML.println("</COMPONENTES>");	
				// Connector 0 connection, written as in the coder branch.
				if (temp.ObtenerConectores()[0].ObtenerComponenteConectado() != null){
					ConectorMovible recept = (ConectorMovible) temp.ObtenerConectores()[0].ObtenerComponenteConectado();
					txtXML.println("<CONEXIONES>");
					txtXML.println("<NUM_COMP_EMISOR comp_emisor='"+i+"'></NUM_COMP_EMISOR>");
					txtXML.println("<NUM_CONECTOR num_conector='0'></NUM_CONECTOR>");	
					// ahora recorremos la lista de componentes hasta localizar
					// el componente
					
					for( int j=0; j < mC.ObtenerTamano(); j++ ){
						Componente tmp = (Componente) mC.ObtenerManejadorComponente(j);
						if ( tmp == recept.ObtenerPropio())
							txtXML.println("<NUM_COMP_RECEPTOR comp_receptor='"+j+"'></NUM_COMP_RECEPTOR>");
					}
					txtXML.println("</CONEXIONES>");
				}
			}
		
			// Oscilloscope: shared data only, and no CONEXIONES block is produced for it.
			if (id==0){
				Osciloscopio temp = (Osciloscopio)datos;	
				txtXML.println("<OSCILOSCOPIO>");
				txtXML.println("<DATOS_COMPONENTE>");
				txtXML.println("<POSICIONX posx='"+ temp.ObtenerPosicionElemento().x +"'></POSICIONX>");
				txtXML.println("<POSICIONY posy='"+ temp.ObtenerPosicionElemento().y +"'></POSICIONY>");
				txtXML.println("<DESCRIPCION descripcion='"+ comprobarLetrasRaras(temp.ObtenerDescripcion()) + "'></DESCRIPCION>");
				txtXML.println("<INFORME informe='"+ temp.ObtenerInforme() +"'></INFORME>");
				txtXML.println("</DATOS_COMPONENTE>");
				txtXML.println("</OSCILOSCOPIO>");
				txtXML.println("</COMPONENTES>");	
			}
			
			// Multiplier: shared data only, plus a connection when connector 0 is attached.
			if (id==5){
				Multiplicador temp = (Multiplicador)datos;	
				txtXML.println("<MULTIPLICADOR>");
				txtXML.println("<DATOS_COMPONENTE>");
				txtXML.println("<POSICIONX posx='"+ temp.ObtenerPosicionElemento().x +"'></POSICIONX>");
				txtXML.println("<POSICIONY posy='"+ temp.ObtenerPosicionElemento().y +"'></POSICIONY>");
				txtXML.println("<DESCRIPCION descripcion='"+ comprobarLetrasRaras(temp.ObtenerDescripcion()) + "'></DESCRIPCION>");
				txtXML.println("<INFORME informe='"+ temp.ObtenerInforme() +"'></INFORME>");
				txtXML.println("</DATOS_COMPONENTE>");
				txtXML.println("</MULTIPLICADOR>");
				txtXML.println("</COMPONENTES>");	
				if (temp.ObtenerConectores()[0].ObtenerComponenteConectado() != null){
					ConectorMovible recept = (ConectorMovible) temp.ObtenerConectores()[0].ObtenerComponenteConectado();
					txtXML.println("<CONEXIONES>");
					txtXML.println("<NUM_COMP_EMISOR comp_emisor='"+i+"'></NUM_COMP_EMISOR>");
					txtXML.println("<NUM_CONECTOR num_conector='0'></NUM_CONECTOR>");	
					// ahora recorremos la lista de componentes hasta localizar
					// el componente
					for( int j=0; j < mC.ObtenerTamano(); j++ ){
						Componente tmp = (Componente) mC.ObtenerManejadorComponente(j);
						if ( tmp == recept.ObtenerPropio())
							txtXML.println("<NUM_COMP_RECEPTOR comp_receptor='"+j+"'></NUM_COMP_RECEPTOR>");
					}
					txtXML.println("</CONEXIONES>");
				}
			}
			
			// Difusor: unlike the other kinds, every connector is inspected, so it can produce
			// several CONEXIONES blocks after its COMPONENTES.
			if (id==3){
				Difusor temp = (Difusor)datos;	
				txtXML.println("<DIFUSOR>");
				txtXML.println("<DATOS_COMPONENTE>");
				txtXML.println("<POSICIONX posx='"+ temp.ObtenerPosicionElemento().x +"'></POSICIONX>");
				txtXML.println("<POSICIONY posy='"+ temp.ObtenerPosicionElemento().y +"'></POSICIONY>");
				txtXML.println("<DESCRIPCION descripcion='"+ comprobarLetrasRaras(temp.ObtenerDescripcion()) +"'></DESCRIPCION>");
				txtXML.println("<INFORME informe='"+ temp.ObtenerInforme() +"'></INFORME>");
				txtXML.println("</DATOS_COMPONENTE>");
				txtXML.println("</DIFUSOR>");
				txtXML.println("</COMPONENTES>");
				// Each connected index j gets its own block with num_conector set to j. Example:
				// with connectors 0 and 2 attached and 1 free, two blocks are written with
				// num_conector '0' and '2', and index 1 is skipped, so the numbers can have gaps.
				Conector[] conectores=temp.ObtenerConectores();
				for (int j=0;j<conectores.length;j++){
					if (conectores[j].ObtenerComponenteConectado()!=null){
							ConectorMovible recept = (ConectorMovible) conectores[j].ObtenerComponenteConectado();
							txtXML.println("<CONEXIONES>");
							txtXML.println("<NUM_COMP_EMISOR comp_emisor='"+i+"'></NUM_COMP_EMISOR>");
							txtXML.println("<NUM_CONECTOR num_conector='"+j+"'></NUM_CONECTOR>");	
							// ahora recorremos la lista de componentes hasta localizar
							// el componente
							for( int i2=0; i2 < mC.ObtenerTamano(); i2++ ){
									Componente tmp = (Componente) mC.ObtenerManejadorComponente(i2);
									if ( tmp == recept.ObtenerPropio())
										txtXML.println("<NUM_COMP_RECEPTOR comp_receptor='"+i2+"'></NUM_COMP_RECEPTOR>");
							}
							txtXML.println("</CONEXIONES>");
					}
				}
			}

			// Communications input: local number from getNumCom, then optionally one remote
			// connection, then the connector-0 connection.
			if (id==8){
				ComunicacionesEntrada temp = (ComunicacionesEntrada)datos;	
				txtXML.println("<COMUNICACIONESENTRADA>");
				txtXML.println("<DATOS_COMPONENTE>");
				txtXML.println("<POSICIONX posx='"+ temp.ObtenerPosicionElemento().x +"'></POSICIONX>");
				txtXML.println("<POSICIONY posy='"+ temp.ObtenerPosicionElemento().y +"'></POSICIONY>");
				txtXML.println("<DESCRIPCION descripcion='"+ comprobarLetrasRaras(temp.ObtenerDescripcion()) +"'></DESCRIPCION>");
				txtXML.println("<INFORME informe='"+ temp.ObtenerInforme() +"'></INFORME>");
				txtXML.println("</DATOS_COMPONENTE>");
				txtXML.println("<NUMEROLOCAL numerolocal='"+ temp.getNumCom() +"'></NUMEROLOCAL>");
				// A remote connection is written only when getOrdenadorRemoto() is not null, and
				// then exactly once. NUMEROLOCAL is repeated inside it, and the remote number
				// comes from getNumeroRemoto().
				if (temp.getOrdenadorRemoto() != null){
					txtXML.println("<CONEXIONESREMOTAS>");
					txtXML.println("<NUMEROLOCAL numerolocal='"+ temp.getNumCom() +"'></NUMEROLOCAL>");
				 	txtXML.println("<ORDENADORREMOTO ordenadorremoto='"+ temp.getOrdenadorRemoto() +"'></ORDENADORREMOTO>");
					txtXML.println("<NUMEROREMOTO numeroremoto='"+ temp.getNumeroRemoto() +"'></NUMEROREMOTO>");
					txtXML.println("</CONEXIONESREMOTAS>");
				}
				txtXML.println("</COMUNICACIONESENTRADA>");
				txtXML.println("</COMPONENTES>");	
				// After the element is closed, a connected connector 0 is written as a local
				// CONEXIONES block, as in the other branches.
				if (temp.ObtenerConectores()[0].ObtenerComponenteConectado() != null){
					ConectorMovible recept = (ConectorMovible) temp.ObtenerConectores()[0].ObtenerComponenteConectado();
					txtXML.println("<CONEXIONES>");
					txtXML.println("<NUM_COMP_EMISOR comp_emisor='"+i+"'></NUM_COMP_EMISOR>");
					txtXML.println("<NUM_CONECTOR num_conector='0'></NUM_CONECTOR>");	
					// ahora recorremos la lista de componentes hasta localizar
					// el componente
					
					for( int j=0; j < mC.ObtenerTamano(); j++ ){
						Componente tmp = (Componente) mC.ObtenerManejadorComponente(j);
						if ( tmp == recept.ObtenerPropio())
							txtXML.println("<NUM_COMP_RECEPTOR comp_receptor='"+j+"'></NUM_COMP_RECEPTOR>");
					}
					txtXML.println("</CONEXIONES>");
				}
			}
		
			// Communications output: no CONEXIONES block is written; instead one CONEXIONESREMOTAS
			// entry is produced per stored remote connection string.
			if (id==7){
				ComunicacionesSalida temp = (ComunicacionesSalida)datos;	
				txtXML.println("<COMUNICACIONESSALIDA>");
				txtXML.println("<DATOS_COMPONENTE>");
				txtXML.println("<POSICIONX posx='"+ temp.ObtenerPosicionElemento().x +"'></POSICIONX>");
				txtXML.println("<POSICIONY posy='"+ temp.ObtenerPosicionElemento().y +"'></POSICIONY>");
				txtXML.println("<DESCRIPCION descripcion='"+ comprobarLetrasRaras(temp.ObtenerDescripcion()) +"'></DESCRIPCION>");
				txtXML.println("<INFORME informe='"+ temp.ObtenerInforme() +"'></INFORME>");
				txtXML.println("</DATOS_COMPONENTE>");
				txtXML.println("<NUMEROLOCAL numerolocal='"+ temp.getNumCom() +"'></NUMEROLOCAL>");
				// These two locals are overwritten on each iteration and only hold the values of
				// the current entry.
				String ordenador;
				int puerto;
				// With zero stored entries the element contains only the shared data and the local
				// number.
				for (int j=0;j<temp.getConexionRemotaTamano();j++){
					// Leemos el nombre del ordenador remoto y el número asociado a su
					// puerto por el que conectar
					int separador=temp.getConexionRemota(j).lastIndexOf(" ");
					ordenador=temp.getConexionRemota(j).substring(0,separador);
					puerto=(Integer.parseInt(temp.getConexionRemota(j).substring(separador+1)));
					// Ahora escribimos los datos de la conexión remota en el fichero
					txtXML.println("<CONEXIONESREMOTAS>");
					txtXML.println("<NUMEROLOCAL numerolocal='"+ temp.getNumCom() +"'></NUMEROLOCAL>");
					// The host name is written into the attribute as it stands, without
					// comprobarLetrasRaras.
					txtXML.println("<ORDENADORREMOTO ordenadorremoto='"+ ordenador +"'></ORDENADORREMOTO>");
					txtXML.println("<NUMEROREMOTO numeroremoto='"+ puerto +"'></NUMEROREMOTO>");
					txtXML.println("</CONEXIONESREMOTAS>");
				}
				txtXML.println("</COMUNICACIONESSALIDA>");
				txtXML.println("</COMPONENTES>");
			}
		}
		// The root is closed after every component has been visited; nothing is flushed here, so
		// the caller must flush or close the stream.
		txtXML.println("</SIMULACION>");
	}
		
	/**
	 * Turns the description into text that can sit inside a single-quoted XML attribute. Each
	 * listed character is replaced by a numeric character reference; for example "año" becomes
	 * "a&#241;o". Only '&', '\'', '<', '¿' and the lowercase ñ, á, é, í, ó, ú are replaced.
	 * Capital accented letters and every other character are copied unchanged. An empty string
	 * returns empty, and a null argument throws NullPointerException at leer.length().
	 */
	private String comprobarLetrasRaras(String leer){
		// Builds a fresh result character by character; the argument string itself is left as it
		// is.
		StringBuffer escribir= new StringBuffer();
		char temp;
		
		// Works per UTF-16 char, so a character outside the Basic Multilingual Plane arrives as
		// two surrogate halves that fall through to the final append and are copied unchanged.
		for(int i=0;i<leer.length();i++){
			temp=leer.charAt(i);
			if( temp == '\u00f1')   //Letra ñ pequeña
				escribir.append("&#241;");
			else if( temp == '&')   //Símbolo &
				escribir.append("&#38;");
			else if( temp == '\'')   //Apóstrofo, delimita el valor del atributo
				escribir.append("&#39;");
			else if( temp == '<')   //Símbolo <
				escribir.append("&#60;");
			else if( temp == '\u00bf')   //Signo de interrogación de apertura
				escribir.append("&#191;");
			else if( temp == '\u00e1')   //Letra á pequeña
				escribir.append("&#225;");
			else if( temp == '\u00e9')   //Letra é pequeña
				escribir.append("&#233;");
			else if( temp == '\u00ed')   //Letra í pequeña
				escribir.append("&#237;");
			else if( temp == '\u00f3')   //Letra ó pequeña
				escribir.append("&#243;");
			else if( temp == '\u00fa')   //Letra ú pequeña
				escribir.append("&#250;");
			else escribir.append(temp);
			
		}
		// The returned string is at least as long as the input, since each replaced character
		// expands to a multi-character reference.
		return escribir.toString();
	}


}
