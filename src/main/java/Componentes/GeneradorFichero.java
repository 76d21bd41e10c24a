package Componentes;

import Entorno.Dialogos.DialogoConectar;
import Entorno.Dialogos.DialogoInformacion;
import Entorno.Dialogos.DialogoPropiedadesGeneradorFichero;
import Entorno.Marco;
import Entorno.Swing.Paleta;
import Entorno.TransformadaDeFourier;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Vector;

public class GeneradorFichero extends ComponenteSinConectorMovible {

	private static final long serialVersionUID = 24L;

	private DialogoPropiedadesGeneradorFichero dpd;

	private double[] tFichero;

	private double[] vFichero;
	
	private String fichero;

	// Idioma

	private int numPalabras = 18;

	private int codigo = 20800;

	private String[] idioma = new String[numPalabras + 1];

	/**
	 * Carga los textos de las claves codigo + 1 a codigo + 18, es decir 20801 a 20818; el indice 0
	 * queda vacio.
	 */
	public void idioma() {

		for (int i = 1; i < numPalabras + 1; i++)
			idioma[i] = new String(marco.getLengua().getTexto(
					Integer.toString(codigo + i)));
	}

	public void setIdioma(Marco nuevoMarco) {

		marco = nuevoMarco;

		setIcon(nombreIcono);
		idioma();

		menuEmergente1 = idioma[4];

		menuEmergente2 = idioma[5];

		nombreComponente = idioma[1];
	}

	public void setFichero(String s) {

		fichero = new String(s);
	}

	public String getFichero() {

		return fichero;
	}
	
	public DialogoPropiedadesGeneradorFichero getDialogo() {

		return dpd;
	}

	public void clonar(Componente componente) {

		GeneradorFichero origen = (GeneradorFichero) componente;

		EstablecerDescripcion(origen.ObtenerDescripcion());

		EstablecerInforme(origen.ObtenerInforme());

		setFichero(origen.getFichero());
	}

	// Constructor.

	public GeneradorFichero() {

		generaSenal = true;
		
		fichero=new String("");

		identificador = 11;
		nombreIcono = "Imagenes/generadorfichero.gif";

		// Se incluye un idioma por defecto.

		nombreComponente = "Entrada fichero";

		// Inclusion del conector.

		conector1 = new Conector[1];
		conector1[0] = new Conector(this);

		conectado = true;
		
		// Inicializamos los vectores de señal.

		intervaloMuestreo = 0.05; // 20 Hz.

		puntos = 8;
		realin = new double[puntos];
		imagin = new double[puntos];
		realout = new double[puntos];
		imagout = new double[puntos];

	}

	public void CogerSeñal() {

		File ficheroFisico = new File(fichero);
		
		// Fresh zeroed arrays on every call. With no file name set, the zeros are what gets passed
		// on.
		realin = new double[puntos];
		imagin = new double[puntos];
		realout = new double[puntos];
		imagout = new double[puntos];
		// Tampoco quedan los datos de un fichero anterior: solo se usan los que se lean ahora.
		tFichero = null;
		
		// Abrir el fichero...
		
		if(fichero.compareTo("")!=0) {
		
			if(ficheroFisico.exists()) {
		
			String datos[] = readList(ficheroFisico);
			
			// readList ya ha mostrado su mensaje y devuelve null si no puede leer el fichero.
			if (datos != null) {
			tFichero = new double[datos.length];
			vFichero = new double[datos.length];
			
			for (int i = 0; i < datos.length; i++) {
				
				// Each line must be "time<TAB>value". The time is the text before the first tab,
				// and the value is the rest of the line starting at that tab; Double.parseDouble
				// ignores the leading tab as whitespace. For example, "0.1\t2.5" gives t = 0.1 and
				// v = 2.5.
				tFichero[i] = Double.parseDouble(datos[i].substring(0, datos[i].indexOf("\t")));
				vFichero[i] = Double.parseDouble(datos[i].substring(datos[i].indexOf("\t")));
			}
			}
			
			}
			else {
				
				marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[6],idioma[7]));
				marco.getDialogoInformacion().setVisible(true);
			}
			
			// Interpolar la traza temporal...
			
			if(tFichero!=null && tFichero.length>0) {
			
			TransformadaDeFourier t = new TransformadaDeFourier();
			
			// Sample times are i * intervaloMuestreo. With 8 points at 0.05 s, that covers 0 to
			// 0.35 s.
			for(int i = 0;i < puntos;i++) {
				
				double tiempoMuestra = i * intervaloMuestreo;
				
				if(existeTiempo(tiempoMuestra)) realin[i] = getTValor(tiempoMuestra);
				else
					realin[i] = interpolar(tiempoMuestra);
			}
			
			// Realizar la transformada rápida de Fourier para cada muestra.
			
			if (!t.FFT(puntos,false,realin,imagin,realout,imagout))
				System.exit(0);
			}
		}
		
		// Enviar la señal al siguiente componente en el tiempo.

		Conector temp = (Conector) conector1[0].ObtenerComponenteConectado();
		// Propagation runs whether or not a file was loaded, so the next component is always asked
		// to take its signal.
		if (temp != null)
			temp.ObtenerPropio().CogerSeñal();
	}
	
	/**
	 * Linear interpolation between the file samples around the reference time. For example, (0.0,
	 * 1.0) and (0.1, 3.0) give a slope of 20, so at 0.05 the result is 1.0 + 20 * 0.05 = 2.0.
	 * Pasado el ultimo tiempo del fichero los dos vecinos son (0, 0), y el resultado es 0.
	 */
	private double interpolar(double referencia) {
		
		double tInf = localizarTiempoInferior(referencia);
		double vInf = localizarVoltajeInferior(referencia);
		
		double tSup = localizarTiempoSuperior(referencia);
		double vSup = localizarVoltajeSuperior(referencia);
		
		double pendiente = (tSup == tInf) ? 0 : (vSup - vInf) / (tSup - tInf);
		
		return (vInf + pendiente * (referencia - tInf));
	
	}
	
	/**
	 * Relies on file times being in ascending order: the row before the first later time is taken
	 * as the lower neighbour. Returns 0 when the first row is already later, or when no row is
	 * later.
	 */
	private double localizarTiempoInferior(double tiempo) {
		
		for(int i = 0;i < tFichero.length;i++) 
			if(tFichero[i] > tiempo) 
				if(i != 0) return tFichero[i-1];
				else return 0;
		
		return 0;
	}
	
	/**
	 * Upper neighbour is the first row whose time is strictly greater than the argument.
	 */
	private double localizarTiempoSuperior(double tiempo) {
		
		for(int i = 0;i < tFichero.length;i++)
			if(tFichero[i] > tiempo) return tFichero[i];
		
		return 0;
		
	}
	
	/**
	 * Uses the same index rule as localizarTiempoInferior, so the time and voltage come from the
	 * same row.
	 */
	private double localizarVoltajeInferior(double tiempo) {
		
		for(int i = 0;i < tFichero.length;i++)
			
			if(tFichero[i] > tiempo) 
				if(i != 0) return vFichero[i-1];
				else return 0;
		
		return 0;
		
	}
	
	private double localizarVoltajeSuperior(double tiempo) {
		
		for(int i=0;i<tFichero.length;i++)
			if(tFichero[i] > tiempo) return vFichero[i];
		
		return 0;
	}
	
	/**
	 * Exact double comparison. A sample time such as 3 * 0.05 only matches a file time with
	 * identical bits; otherwise the value is interpolated.
	 */
	private boolean existeTiempo(double buscado) {
		
		for(int i = 0;i < tFichero.length;i++)
			if(tFichero[i] == buscado) return true;
		
		return false;
	}
	
	private double getTValor(double tBuscado) {
		
		for(int i = 0;i < tFichero.length;i++)
			if(tFichero[i] == tBuscado) return vFichero[i];
		
		return 0;
	}
	
	/**
	 * The dialog is built only on the first call and centred as (screen - preferred size) / 2.
	 * Later calls show the same instance again.
	 */
	public void EstablecerPropiedades() {

		if (!flag) {
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			Paleta p = (Paleta) this.getParent();
			Marco m = p.ObtenerManejadorMarco();
			DialogoPropiedadesGeneradorFichero dp = new DialogoPropiedadesGeneradorFichero(
					this, idioma[1]);
			Dimension d2 = dp.getPreferredSize();
			dp.setLocation((int) (d.width - d2.getWidth()) / 2,
					(int) (d.height - d2.getHeight()) / 2);
			dpd = dp;
			m.anadirManejadorDialogo(dp);
			flag = true;
			dp.setVisible(true);
		} else if (flag)
			dpd.setVisible(true);

	}

	public Componente ConectarCon(Componente componente) {

		Conector c = null;
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		DialogoConectar dc = new DialogoConectar(this, idioma[1], true);

		dc.setLocation(d.width / 3, d.height / 3);
		dialogoConectar = dc;
		dc.setVisible(true);

		// resultadoDialogo is set while the dialog is shown. 0 connects, and -1 returns null
		// before positions are updated.
		if (resultadoDialogo == 0) {
			conector1[0].EstablecerConexionConComponente(componente);
			c = conector1[0];
		}
		if (resultadoDialogo == -1)
			return null;

		ActualizarPosicionesConectores();
		return c;
	}

	public void PropagarSeñal() {

		Conector temp = (Conector) conector1[0].ObtenerComponenteConectado();

		if (temp != null)
			temp.ObtenerPropio().CogerSeñal();
	}

	public void EstablecerIntervaloMuestreo(double intervalo) {

		intervaloMuestreo = intervalo;
	}

	public void EliminarComponente() {

		Container contenedor = this.getParent();

		// Deshabilitar las posibilidades de interaccion (en red) con el objeto.

		setEnvioRemoto(false);

		// Quitar todas las conexiones...

		for (int i = 0; i < conector1.length; i++) {
			// Peers drop their link to this component before its connectors leave the container.
			Componente temp = conector1[i].ObtenerComponenteConectado();

			if (temp != null)
				temp.QuitarConexion(this);
			contenedor.remove(conector1[i]);
		}

		Paleta paleta = (Paleta) contenedor;
		paleta.ObtenerManejadorMarco().contenedorComponentes
				.EliminarComponente(this);
		paleta.ObtenerManejadorMarco().quitarManejadorDialogo(dpd);
		if (dpd != null)
			dpd.dispose();
		contenedor.remove(this);
		contenedor.repaint();
	}

	public void ObtenerInforme(PrintStream P) {

		P.println("<div align=\"center\">");
		P.println("<center>");
		P.println("<table border>");
		P
				.println("<tr bgcolor=#cccccc><th>"
						+ ObtenerNombreComponente() + "</th></tr>");
		P.println("<th colspan=\"2\"> " + ObtenerDescripcion() + "</th>");
		P.println("</table>");
		P.println("<br>");
	}

	public boolean TieneConectorFijo() {

		return true;
	}
	
	/**
	 * Devuelve en orden, sin el fin de linea, las lineas del fichero que tienen tabulador; las
	 * demas (como una linea en blanco) se saltan, y tras un error de lectura quedan las leidas
	 * hasta entonces. Devuelve null si el fichero no se puede leer o abrir.
	 */
	private String[] readList(File f) {

		FileInputStream fis = null;

		BufferedReader br = null;

		Vector vector = new Vector();

		if (f.canRead() == false) {
			
			marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[11],idioma[12]));
			marco.getDialogoInformacion().setVisible(true);
			return null;
		}
		else {
			
			try {
				
				fis = new FileInputStream(f);
				
				} 
			catch (Exception e) {
			    marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[13],idioma[14]));
				marco.getDialogoInformacion().setVisible(true);
				return null;
				}
			
			InputStreamReader input = new InputStreamReader(fis);
		    
			br = new BufferedReader(input);
			
			String cadenaTemporal;
		
		do {
			
			try {
				
		    cadenaTemporal = br.readLine();
		    
			}
			catch (Exception e) {
			    marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[15],idioma[16]));
				marco.getDialogoInformacion().setVisible(true);
				cadenaTemporal = null;
			}
			if(cadenaTemporal!=null && cadenaTemporal.indexOf("\t")>=0) vector.addElement(cadenaTemporal);
		}
		while(cadenaTemporal!=null);
       }
		String[] strArray = new String[vector.size()];
		
		// Aqui ya hemos obtenido todas las lineas del fichero y las colocamos en un array de Strings.
		
        vector.toArray(strArray);
        // Cerrar el fichero.
		
		try {
		
		br.close();
	
		}
		catch (Exception e) { 
			marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[17],idioma[18]));
			marco.getDialogoInformacion().setVisible(true);
		}
		
		return strArray;
	}
}
