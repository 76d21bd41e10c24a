/*
 * Builds the main Swing window of a signal simulator: menus, a toolbar, a component bar and a
 * scrollable Paleta where components are placed and wired through fixed and movable connectors.
 * File actions clear the palette, load simulations from XML through CargarXML and write them
 * through EditarArchivoXML, and they use comprobarGuardar to decide whether a save prompt comes
 * first. Copy and cut keep the captured components in vectorCompSelecc and their internal links as
 * index triples in vectorConexiones; paste and conectarComponentes rebuild links from those
 * triples and then restart the signal generators with the shared period and simulation time. While
 * envioRemoto is set, most actions first send an Evento through Cliente, and events received from
 * the other side are replayed through seleccionRemotaEvento. The constructor must extract the jar
 * resources and fill the idioma text table before jbInit builds any labelled control.
 */
package Entorno;

import Almacenamiento.CargarXML;
import Almacenamiento.EditarArchivoXML;
import Almacenamiento.FiltroExtension;
import Almacenamiento.JarResources;

import Componentes.Codificador;
import Componentes.Componente;
import Componentes.ComponenteRemoto;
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

import Comunicaciones.Cliente;
import Comunicaciones.Evento;
import Comunicaciones.Mensaje;
import Comunicaciones.Servidor;

import Entorno.Dialogos.DialogoChat;
import Entorno.Dialogos.DialogoConexionesRemotas;
import Entorno.Dialogos.DialogoGuardarSimulacion;
import Entorno.Dialogos.DialogoIdioma;
import Entorno.Dialogos.DialogoInformacion;
import Entorno.Dialogos.DialogoOpciones;
import Entorno.Dialogos.DialogoPedirAyudaRemota;
import Entorno.Dialogos.DialogoPropiedadesSimulacion;
import Entorno.Dialogos.DialogoSalir;
import Entorno.Dialogos.DialogoSobreEscribir;
import Entorno.Dialogos.DialogoSobreProyecto;
import Entorno.Swing.BarraComponentes;
import Entorno.Swing.CuadroDialogo;
import Entorno.Swing.Paleta;

import Hilos.Hilo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;

public class Marco extends JFrame implements Serializable {
	JMenuBar barraMenu = new JMenuBar();
	JMenu menuArchivo;
	JMenu menuEdicion;
	JMenu menuOpciones;
	JMenu menuRemoto;
	JMenu menuAyuda;
	JMenuItem menuArchivoNuevo;
	JMenuItem menuArchivoAbrir;
	JMenuItem menuArchivoGuardar;
	JMenuItem menuArchivoGuardarComo;
	JMenuItem menuEdicionCortar;
	JMenuItem menuEdicionCopiar;
	JMenuItem menuEdicionPegar;
	JMenuItem menuEdicionSeleccionarTodo;
	JMenuItem menuRemotoAyuda;
	JMenuItem menuRemotoMensaje;
	JMenuItem menuRemotoVer;
	JMenuItem menuRemotoConectados;
	JMenuItem menuRemotoPropiedades;
	JMenuItem menuArchivoCerrar;
	JMenuItem menuArchivoSalir;
	JMenuItem menuOpcionesTamanoCuadricula;
	JMenuItem menuOpcionesInforme;
	JMenuItem menuAyudaSobreProyecto;
	JMenuItem menuOpcionesASCII;
	JMenuItem menuOpcionesIdioma; 
	JMenuItem menuOpcionesPropiedades;
	JMenuItem menuOpcionesMostrarDialogos;
	/**
	 * Toolbar buttons share their handlers with the matching menu items (wired in jbInit), so
	 * changing a handler changes both paths.
	 */
	JButton jNuevoBoton = new JButton();
	JButton jAbrirBoton = new JButton();
	JButton jCortarBoton = new JButton();
	JButton jCopiarBoton = new JButton();
	JButton jPegarBoton = new JButton();
	JButton jGuardarBoton = new JButton();
	JButton jCerrarBoton = new JButton();
	JButton jAyudaProyectoBoton = new JButton();
	JButton jInformeBoton = new JButton();
	JButton jMostrarDialogos = new JButton();
	JButton jPropiedades = new JButton();
	JButton jSolicitarAyuda = new JButton();
	JButton jMensajeBoton = new JButton();
	JButton jVerOrdenador = new JButton();
	JButton jVerSolicitudesAyuda = new JButton();
	JPanel jPanel = new JPanel();
	JScrollPane jScrollPane = new JScrollPane();
	JLabel barraEstado = new JLabel();
	BorderLayout borderLayout = new BorderLayout();
	/**
	 * The 10-pixel horizontal gap given here is set to zero in jbInit before the panel is used.
	 */
	FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER, 10, 0);
	/**
	 * Drawing area holding the placed components; it is created in the constructor before jbInit,
	 * because jbInit puts it into the scroll pane's viewport and sizes it from the options.
	 */
	Paleta paleta;
	JToolBar barraHerramientas = new JToolBar();
	
	/**
	 * Fixed at 1 here; jbInit reads it to pick the remote menu items and toolbar buttons (1 adds
	 * Ayuda and the help-request button, 0 adds Ver, Conectados and their buttons), and
	 * archivoSalirAccion notifies the server only when it is 1.
	 */
	private int tipoJpsc=1;
	public int getTipoJpsc(){
		return tipoJpsc;
	}
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds every component placed on the palette; its positions are the indices that
	 * conectarComponentes reads from the connection triples.
	 */
	public ContenedorComponentes contenedorComponentes = new ContenedorComponentes();

	/**
	 * Alias of contenedorComponentes, assigned in jbInit and in
	 * EstablecerNuevoContenedorComponentes; it is null until jbInit runs, so comprobarGuardar and
	 * actualizarPropiedades cannot be used before then.
	 */
	private ContenedorComponentes manejadorContenedorComponentes;
	
	/**
	 * Built in a field initializer with this frame, so it exists before the constructor body and
	 * before the numeroIdioma initializer below reads it.
	 */
	private Opciones opciones = new Opciones(this);

	private BarraComponentes barraComponentes;

	// Cada conexion se guarda como {indice componente fijo, indice conector, indice componente movible}
	private Vector<Object> vectorConexiones = null;

	/**
	 * Kept parallel to vectorConexionesRemotasComentarios: addConexionesRemotas appends to both,
	 * so the same index gives a destination and its comment.
	 */
	private Vector<Object> vectorConexionesRemotas = new Vector<Object>();

	private Vector<Object> vectorConexionesRemotasComentarios = new Vector<Object>();
	
	private Vector<Object> vectorOrdenadoresConectados = new Vector<Object>();
	/**
	 * File name only; the directory lives in rutaNombreSimulacion and the two are concatenated
	 * when saving. While it equals idioma[40] the simulation has no file yet.
	 */
	private String nombreSimulacion = "";

	/**
	 * Directory ending in the separator, as produced by GetPath, so appending nombreSimulacion
	 * gives the full file path.
	 */
	private String rutaNombreSimulacion = "";

	/**
	 * Read right after the grid options dialog closes; any value other than -1 makes the palette
	 * take the new size from the options. Set through setRetenerAccion.
	 */
	int opcionesRetenerAccion;

	/**
	 * Overwrite answer used by GuardarArchivo: set true directly for a file that does not exist
	 * yet, otherwise read after the overwrite dialog, and reset to false after each write.
	 */
	boolean sobreescribir = false;

	/**
	 * Component dialogs registered through anadirManejadorDialogo; mostrarDialogosAccion shows
	 * them again and cerrarDialogosAccion disposes them and empties the list.
	 */
	private Vector<Object> vectorDialogos = new Vector<Object>();

	/**
	 * Components captured by the last copy or cut; edicionPegar clones them, and the first and
	 * third entries of each triple in vectorConexiones are indices into this vector.
	 */
	private Vector<Object> vectorCompSelecc = new Vector<Object>();

	/**
	 * Component count at the last load, save or clear; comprobarGuardar treats any difference as
	 * an unsaved change, e.g. 5 at save time and 6 now means something was added.
	 */
	private int numcomponentesInicial = 0;

	
	/**
	 * Field initializers run in textual order, so opciones above is already built when this reads
	 * its language number.
	 */
	private int numeroIdioma = opciones.getIdioma();

	private Idioma lengua;
	
	/**
	 * Remote-help state with values 0, 1 and 2: remotoAyuda branches on it,
	 * setCambioSolicitarAyuda switches between 0 and 1, and ayudaAceptada and ayudarRemota set 2
	 * when help starts and 0 when it ends.
	 */
	private int estadoAyuda = 0;

	/**
	 * Passed to iniciar of each signal generator whenever generators are restarted;
	 * anadirComponentes replaces both from the received general-settings entry.
	 */
	private double periodoMuestreo=0.1;
	private double tiempoSimulacion=51.1;
	public void setPeriodo(double p){
		periodoMuestreo = p;
	}
	public void setTiempo(double t){
		tiempoSimulacion = t;
	}
	public double getPeriodo(){
		return periodoMuestreo;
	}
	public double getTiempo(){
		return tiempoSimulacion;
	}
	
	/**
	 * Restarts each component whose esGeneradorSenal is true with the current period and
	 * simulation time, leaving the rest untouched; it goes through the alias, so jbInit must have
	 * run.
	 */
	public void actualizarPropiedades(){
		Componente x;
		for (int i=0; i<manejadorContenedorComponentes.ObtenerTamano(); i++) {  
		    x =(Componente)(manejadorContenedorComponentes.ObtenerManejadorComponente(i));
		    if (x.esGeneradorSenal()){
				x.iniciar(periodoMuestreo,tiempoSimulacion);
		    		}		    	
		}  	    	
	}
	
	public Idioma getLengua(){
		return lengua;
	}
	
	/**
	 * Copies the Idioma.xml entry out of the jar into the working directory, replacing any file
	 * already there, and keeps the File for getFicheroIdioma. Write failures show an information
	 * dialog instead of propagating.
	 */
	private void escribirFicheroIdioma(){

		byte[] cad = getArchivosPropios().getResource("Idioma.xml");
		FileOutputStream fos;
		try {
			ficheroIdioma = new File("Idioma.xml");
			fos = new FileOutputStream(ficheroIdioma);
			fos.write(cad);				
			fos.close();
		 }catch (FileNotFoundException e) {
			setDialogoInformacion(new DialogoInformacion(this,idioma[60],idioma[48]));
			getDialogoInformacion().setVisible(true);			 
		 } catch (IOException e) {
			setDialogoInformacion(new DialogoInformacion(this, idioma[61],idioma[48]));
			getDialogoInformacion().setVisible(true);		
			e.printStackTrace();
		 }
	}
	
	/**
	 * Same extraction as escribirFicheroIdioma for the java.policy entry, kept for
	 * getFicheroPoliticaSeguridad.
	 */
	private void escribirFicheroPoliticaSeguridad(){

		byte[] cad = getArchivosPropios().getResource("java.policy");
		FileOutputStream fos;
		try {
			ficheroSeguridad = new File("java.policy");
			fos = new FileOutputStream(ficheroSeguridad);
			fos.write(cad);				
			fos.close();
		 }catch (FileNotFoundException e) {
			setDialogoInformacion(new DialogoInformacion(this,idioma[60],idioma[48]));
			getDialogoInformacion().setVisible(true);			 
		 } catch (IOException e) {
			setDialogoInformacion(new DialogoInformacion(this, idioma[61],idioma[48]));
			getDialogoInformacion().setVisible(true);		
			e.printStackTrace();
		 }
	}
	
	/**
	 * Null until the constructor has run escribirFicheroPoliticaSeguridad.
	 */
	public File getFicheroPoliticaSeguridad(){
		return ficheroSeguridad;
	}
	
	public File getFicheroIdioma(){
		return ficheroIdioma;
	}
	
	/**
	 * Order matters: both resource files are written before the Idioma object exists, the text
	 * table is filled from lengua before jbInit labels any control, and paleta exists before
	 * jbInit places it.
	 */
	public Marco() {
		// The jar name is fixed; every icon and both extracted files are read through this object.
		archivosPropios = new JarResources("Jpsc.jar");
		escribirFicheroIdioma();
		escribirFicheroPoliticaSeguridad();
		// Enabling window events lets processWindowEvent see closing and activation.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// La ventana no se oculta sola al cerrarla: archivoSalirAccion pregunta y decide si se sale.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		lengua = new Idioma(this);
		lengua.cargarIdioma();
		// Fills idioma[1..112] from lengua; every menu, tooltip and title set in jbInit reads this
		// table.
		idioma();
		
		this.paleta = new Paleta(this);
		try {
			// A failure while building the interface is only printed, so the frame is still
			// returned.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	
	private DialogoPropiedadesSimulacion dialogoPropiedadesSimulacion;
	private DialogoOpciones dialogoOpciones;
	private DialogoGuardarSimulacion dialogoGuardarSimulacion;
	private JarResources archivosPropios;
	
	private Servidor servidor = null;
	private File ficheroIdioma;
	private File ficheroSeguridad;
	/**
	 * Same effect as setVectorConexiones: the next conectarComponentes or edicionPegar uses this
	 * vector.
	 */
	public void establecerVectorConConexiones(Vector<Object> vectorConexiones) {
		this.vectorConexiones = vectorConexiones;
	}
	
	/**
	 * Creates every menu and toolbar control with texts from idioma, connects them to the handlers
	 * of this class, lays out toolbar, status bar, component bar and scrollable palette, and
	 * leaves the remote and paste controls disabled until later actions enable them.
	 */
	private void jbInit() throws Exception {		
		
		// Replaces the menu bar made by the field initializer; only this instance is installed
		// with setJMenuBar.
		barraMenu = new JMenuBar();
		menuArchivo = new JMenu(idioma[1]);
		menuEdicion = new JMenu(idioma[2]); 
		menuOpciones = new JMenu(idioma[3]);
		menuRemoto = new JMenu(idioma[4]);
		menuAyuda = new JMenu(idioma[5]);
		// The second constructor argument is the item's mnemonic key; the Ctrl accelerators for
		// these items are set further down.
		menuArchivoNuevo = new JMenuItem(idioma[6], KeyEvent.VK_N);
		menuArchivoAbrir = new JMenuItem(idioma[7], KeyEvent.VK_B);
		menuArchivoGuardar = new JMenuItem(idioma[8], KeyEvent.VK_G);
		menuArchivoGuardarComo = new JMenuItem(idioma[9]);
		menuEdicionCortar = new JMenuItem(idioma[10]);
		menuEdicionCopiar = new JMenuItem(idioma[11]);
		menuEdicionPegar = new JMenuItem(idioma[12]);
		menuEdicionSeleccionarTodo= new JMenuItem(idioma[13]);
		menuRemotoAyuda= new JMenuItem(idioma[14]);
		menuRemotoMensaje= new JMenuItem(idioma[15]);
		menuRemotoVer= new JMenuItem(idioma[16]);
		menuRemotoConectados= new JMenuItem(idioma[17]);
		menuRemotoPropiedades= new JMenuItem(idioma[18]);
		menuArchivoCerrar = new JMenuItem(idioma[19], KeyEvent.VK_C);
		menuArchivoSalir = new JMenuItem(idioma[20], KeyEvent.VK_X);
		menuOpcionesTamanoCuadricula = new JMenuItem(idioma[21], KeyEvent.VK_T);
		menuOpcionesInforme = new JMenuItem(idioma[22], KeyEvent.VK_F);
		menuAyudaSobreProyecto = new JMenuItem(idioma[23]);
		menuOpcionesASCII= new JMenuItem(idioma[24]);
		menuOpcionesIdioma= new JMenuItem(idioma[25]);
		menuOpcionesPropiedades= new JMenuItem(idioma[26]);
		menuOpcionesMostrarDialogos= new JMenuItem(idioma[27]);
		
		// Ctrl+C, Ctrl+V and Ctrl+X go to copy, paste and cut.
		menuEdicionCopiar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
			ActionEvent.CTRL_MASK));
		menuEdicionPegar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,
		ActionEvent.CTRL_MASK));
		menuEdicionCortar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
		ActionEvent.CTRL_MASK));
		// Each listener only forwards to its handler; keeping the logic in the handlers lets
		// seleccionRemotaEvento replay the same actions.
		menuArchivoNuevo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				archivoNuevoAccion(e);
			}
		});
		menuArchivoAbrir.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				archivoAbrirAccion(e);
			}
		});
		menuArchivoGuardar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				archivoGuardarAccion(e);
			}
		});
		menuArchivoGuardarComo
			.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				archivoGuardarComoAccion(e);
			}
		});
		menuArchivoCerrar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Menu and toolbar close both ask about saving and allow cancelling; remote and
				// transmission paths call archivoCerrarAccion with other flags.
				archivoCerrarAccion(e, true, true);
			}
		});
		menuArchivoSalir.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				archivoSalirAccion(e);
			}
		});
		menuOpcionesTamanoCuadricula
			.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				opcionesTamanoCuadriculaAccion(e);
			}
		});
		menuEdicionCortar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				edicionCortar(e);
			}
		});
		menuEdicionCopiar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				edicionCopiar(e);
			}
		});
		menuEdicionPegar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				edicionPegar(e);
			}
		});
		menuEdicionSeleccionarTodo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				edicionSeleccionarTodo(e);
			}
		});
	
		
		menuRemotoAyuda.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				remotoAyuda(e);
			}
		});
		menuRemotoMensaje.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				remotoMensaje(e);
			}
		});
		menuRemotoVer.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				remotoVer(e);
			}
		});
		
		menuRemotoPropiedades.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				remotoPropiedades(e);
			}
		});
		
		menuRemotoConectados.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				remotoConectado(e);
			}
		});
		
	
		
		menuOpcionesInforme.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				opcionesInformeAccion(e);
			}
		});
		menuAyudaSobreProyecto.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ayudaSobreProyectoAccion(e);
			}
		});
		menuOpcionesASCII.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				opcionesASCIIAccion(e);
			}
		});
		menuOpcionesIdioma.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				opcionesIdiomaAccion(e);
			}
		});
		menuOpcionesPropiedades.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mostrarPropiedadesAccion(e);
			}
		});
		menuOpcionesMostrarDialogos.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mostrarDialogosAccion(e);
			}
		});		
		jNuevoBoton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				archivoNuevoAccion(e);
			}
		});
		jAbrirBoton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				archivoAbrirAccion(e);
			}
		});
		jGuardarBoton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				archivoGuardarAccion(e);
			}
		});
		jCerrarBoton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				archivoCerrarAccion(e, true, true);
			}
		});
		jInformeBoton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				opcionesInformeAccion(e);
			}
		});
		jAyudaProyectoBoton
			.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ayudaSobreProyectoAccion(e);
			}
		});
		jMostrarDialogos.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mostrarDialogosAccion(e);
			}
		});
		jPropiedades.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mostrarPropiedadesAccion(e);
			}
		});  
		
		jSolicitarAyuda.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				remotoAyuda(e);
			}
		});  
		jMensajeBoton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				remotoMensaje(e);
			}
		});  
		jVerSolicitudesAyuda.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				remotoVer(e);
			}
		});  
		
		jVerOrdenador.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				remotoConectado(e);
			}
		});  
		jCortarBoton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				edicionCortar(e);
			}
		});
		jCopiarBoton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				edicionCopiar(e);
			}
		});
		jPegarBoton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				edicionPegar(e);
			}
		});
		
		getContentPane().setLayout(borderLayout);
		// Initial window size; the palette inside the scroll pane may be larger, its size coming
		// from the options.
		setSize(new Dimension(800, 600));
		setTitle(idioma[28]);
		setEnabled(true);

		barraEstado.setText(" ");
		// Icons are loaded as byte arrays from the jar through archivosPropios.
		jNuevoBoton.setIcon(new ImageIcon(getArchivosPropios().getResource("Imagenes/nuevo.gif")));
		jNuevoBoton.setToolTipText(idioma[29]);
		jAbrirBoton.setIcon(new ImageIcon(getArchivosPropios().getResource("Imagenes/abrir.gif")));
		jAbrirBoton.setToolTipText(idioma[30]);
		jGuardarBoton.setIcon(new ImageIcon(getArchivosPropios().getResource("Imagenes/guardar.gif")));
		jGuardarBoton.setToolTipText(idioma[31]);
		jCerrarBoton.setIcon(new ImageIcon(getArchivosPropios().getResource("Imagenes/cerrar.gif")));
		jCerrarBoton.setToolTipText(idioma[32]);
		jInformeBoton.setIcon(new ImageIcon(getArchivosPropios().getResource("Imagenes/informe.gif")));
		jInformeBoton.setToolTipText(idioma[33]);
		jAyudaProyectoBoton
			.setIcon(new ImageIcon(getArchivosPropios().getResource("Imagenes/about.gif")));
		jAyudaProyectoBoton.setToolTipText(idioma[34]);
		jMostrarDialogos
			.setIcon(new ImageIcon(getArchivosPropios().getResource("Imagenes/mdialogo.gif")));
		jMostrarDialogos.setToolTipText(idioma[35]);
		jPropiedades.setIcon(new ImageIcon(getArchivosPropios().getResource("Imagenes/propiedades.gif")));
		jPropiedades.setToolTipText(idioma[36]);
		jSolicitarAyuda.setIcon(new ImageIcon(getArchivosPropios().getResource("Imagenes/ayuda.GIF")));
		jSolicitarAyuda.setToolTipText(idioma[102]);
		
		jMensajeBoton.setIcon(new ImageIcon(getArchivosPropios().getResource("Imagenes/mensaje.GIF")));
		jMensajeBoton.setToolTipText(idioma[15]);
		
		jVerOrdenador.setIcon(new ImageIcon(getArchivosPropios().getResource("Imagenes/verconectados.gif")));
		jVerOrdenador.setToolTipText(idioma[17]);
		// This button reuses the ayuda.GIF icon of jSolicitarAyuda; for a given tipoJpsc only one
		// of the two is added to the toolbar.
		jVerSolicitudesAyuda.setIcon(new ImageIcon(getArchivosPropios().getResource("Imagenes/ayuda.GIF")));
		jVerSolicitudesAyuda.setToolTipText(idioma[16]);
	
		jCortarBoton
			.setIcon(new ImageIcon(getArchivosPropios().getResource("Imagenes/cortar.gif")));
		jCortarBoton.setToolTipText(idioma[37]);
		jCopiarBoton
			.setIcon(new ImageIcon(getArchivosPropios().getResource("Imagenes/copiar.gif")));
		jCopiarBoton.setToolTipText(idioma[38]);
		jPegarBoton.setIcon(new ImageIcon(getArchivosPropios().getResource("Imagenes/pegar.gif")));
		jPegarBoton.setToolTipText(idioma[39]);
		jPanel.setBorder(BorderFactory.createLineBorder(Color.black));
		jPanel.setMinimumSize(new Dimension(2, 2));
		jPanel.setPreferredSize(new Dimension(50, 50));
		jPanel.setLayout(flowLayout);
		flowLayout.setHgap(0);
		flowLayout.setVgap(0);
		// Both scroll bars are shown even when the palette fits.
		jScrollPane
			.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		jScrollPane
			.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// Every viewport move calls scrollPane, which mirrors the scroll position to the other
		// side while sending.
		jScrollPane.getViewport().addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				scrollPane(e);
			}
		});
		paleta.setBackground(Color.white);
		paleta.addMouseListener(new java.awt.event.MouseAdapter() {
		});
		
		

		barraMenu.add(menuArchivo);
		barraMenu.add(menuEdicion);
		barraMenu.add(menuOpciones);
		barraMenu.add(menuRemoto);
		barraMenu.add(menuAyuda);
		menuArchivo.add(menuArchivoNuevo);
		menuArchivo.addSeparator();
		menuArchivo.add(menuArchivoAbrir);
		menuArchivo.add(menuArchivoGuardar);
		menuArchivo.add(menuArchivoGuardarComo);
		menuArchivo.add(menuArchivoCerrar);
		menuArchivo.addSeparator();
		menuArchivo.add(menuArchivoSalir);
		menuOpciones.add(menuOpcionesTamanoCuadricula);
		menuOpciones.add(menuOpcionesInforme);
		menuOpciones.add(menuOpcionesASCII);
		menuOpciones.add(menuOpcionesIdioma);
		menuOpciones.add(menuOpcionesPropiedades);
		menuOpciones.add(menuOpcionesMostrarDialogos);
		menuEdicion.add(menuEdicionCortar);
		menuEdicion.add(menuEdicionCopiar);
		menuEdicion.add(menuEdicionPegar);
		menuEdicion.addSeparator();		
		menuEdicion.add(menuEdicionSeleccionarTodo);
				
		// Remote menu contents depend on tipoJpsc: 1 adds the help request item, 0 adds the view
		// and connected items; Mensaje and Propiedades are added in both cases.
		if(this.getTipoJpsc()==1)
			menuRemoto.add(menuRemotoAyuda);
		menuRemoto.add(menuRemotoMensaje);
		if(this.getTipoJpsc()==0)
			menuRemoto.add(menuRemotoVer);
		
		if(this.getTipoJpsc()==0)
			menuRemoto.add(menuRemotoConectados);
		menuRemoto.add(menuRemotoPropiedades);
		
		menuAyuda.add(menuAyudaSobreProyecto);
		// Remote controls start disabled; remotoPropiedades enables them once a server reports
		// that it is running.
		jSolicitarAyuda.setEnabled(false);
		menuRemotoAyuda.setEnabled(false);
		menuRemotoMensaje.setEnabled(false);
		jMensajeBoton.setEnabled(false);
		menuRemotoVer.setEnabled(false);
		jVerOrdenador.setEnabled(false);
		menuRemotoConectados.setEnabled(false);
		jVerSolicitudesAyuda.setEnabled(false);
		
		menuArchivo.setMnemonic(KeyEvent.VK_A);
		menuOpciones.setMnemonic(KeyEvent.VK_O);
		menuEdicion.setMnemonic(KeyEvent.VK_E);
		menuAyuda.setMnemonic(KeyEvent.VK_Y);
		menuArchivoNuevo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
			ActionEvent.CTRL_MASK));
		menuArchivoAbrir.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,
			ActionEvent.CTRL_MASK));
		menuArchivoGuardar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G,
			ActionEvent.CTRL_MASK));
		menuArchivoCerrar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
			ActionEvent.CTRL_MASK));
		menuOpcionesTamanoCuadricula.setAccelerator(KeyStroke.getKeyStroke(
			KeyEvent.VK_T, ActionEvent.CTRL_MASK));
		menuOpcionesInforme.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,
			ActionEvent.CTRL_MASK));
		// The ASCII option stays disabled; its handler has no body.
		menuOpcionesASCII.setEnabled(false);
		setJMenuBar(barraMenu);
		getContentPane().add(barraHerramientas, BorderLayout.NORTH);
		barraHerramientas.add(jNuevoBoton, null);
		barraHerramientas.add(jAbrirBoton, null);
		barraHerramientas.add(jGuardarBoton, null);
		barraHerramientas.add(jCerrarBoton, null);
		barraHerramientas.addSeparator();
		barraHerramientas.add(jCortarBoton, null);
		barraHerramientas.add(jCopiarBoton, null);
		barraHerramientas.add(jPegarBoton, null);
		barraHerramientas.addSeparator();
		barraHerramientas.add(jInformeBoton, null);
		barraHerramientas.add(jMostrarDialogos, null);
		barraHerramientas.add(jPropiedades, null);
		barraHerramientas.addSeparator();
		
		barraHerramientas.add(jMensajeBoton, null);
		if(this.getTipoJpsc()==1){
			barraHerramientas.add(jSolicitarAyuda, null);
			barraHerramientas.addSeparator();
		}
		else if(this.getTipoJpsc()==0){
			barraHerramientas.add(jVerOrdenador, null);
			barraHerramientas.add(jVerSolicitudesAyuda, null);
			barraHerramientas.addSeparator();
		}
		barraHerramientas.add(jAyudaProyectoBoton, null);
		barraHerramientas.addSeparator();
		getContentPane().add(barraEstado, BorderLayout.SOUTH);
		getContentPane().add(jPanel, BorderLayout.WEST);
		getContentPane().add(jScrollPane, BorderLayout.CENTER);
		// The palette is the scroll pane's view, and its preferred size comes from the options so
		// the scroll bars reach the whole drawing area.
		jScrollPane.getViewport().add(paleta, null);
		paleta.setPreferredSize(new Dimension(opciones.ObtenerTamanoXPantalla(),
			opciones.ObtenerTamanoYPantalla()));
		barraHerramientas.setFloatable(false);
		// The component bar receives this frame and sits in the west panel.
		barraComponentes = new BarraComponentes(this);
		jPanel.add(barraComponentes, null);
		// From here on comprobarGuardar and actualizarPropiedades can use the alias.
		manejadorContenedorComponentes = contenedorComponentes;
		
		// The default name idioma[40] marks a simulation without a file; archivoGuardarAccion
		// tests for it to choose between Save and Save As.
		nombreSimulacion = idioma[40];
		setTitle(ObtenerNombreSimulacion());
		// Paste stays disabled until a copy or cut captures at least one component.
		menuEdicionPegar.setEnabled(false);
		jPegarBoton.setEnabled(false);
	}
	
	

	public void paint(Graphics g) {
		super.paint(g);
	}

	/**
	 * With unsaved changes it opens DialogoGuardarSimulacion in mode 0 instead of clearing;
	 * otherwise it clears the palette, the container and the component dialogs and restores the
	 * default name. In both cases the action is mirrored first while sending.
	 */
	public void archivoNuevoAccion(ActionEvent e) {
		if (comprobarGuardar()){
			
			// The remote event goes out before the local action; propagar true hands it to a
			// separate Hilo, see enviarEventoRemoto.
			if (envioRemoto)	
				enviarEventoRemoto(e, 4, "archivoNuevoAccion", "", "", "",true);
			
	
			
			Dimension dimensionPantalla = Toolkit.getDefaultToolkit().getScreenSize();
			
			// False while this side is driven remotely (reciboRemoto); the dialog receives it as
			// its fourth argument.
			boolean cambioAutomatico=true;
			if (reciboRemoto)
				cambioAutomatico=false;
			DialogoGuardarSimulacion dia = new DialogoGuardarSimulacion(this,
				idioma[41], true,cambioAutomatico,0);
			dia.setLocation(dimensionPantalla.width / 3,
				dimensionPantalla.height / 3);
			// Stored so remote events addressed to DialogoGuardarSimulacion reach this dialog
			// through seleccionRemotaEvento.
			dialogoGuardarSimulacion=dia;
			dia.setVisible(true);
			repaint();

		} else {
			
			if (envioRemoto)	
				enviarEventoRemoto(e, 4, "archivoNuevoAccion", "", "", "",false);
			
			// Resetting the baseline to 0 together with the empty container makes comprobarGuardar
			// report no pending change.
			numcomponentesInicial = 0;
			paleta.removeAll();
			paleta.establecerModificado(false);
			contenedorComponentes.EliminarTodosComponentes();
			
			this.EstablecerNombreSimulacion(idioma[40]);
			this.cerrarDialogosAccion();
			
			repaint();
		}
	}
	/**
	 * preguntarGuardar false clears at once without checking for changes; otherwise unsaved
	 * changes open DialogoGuardarSimulacion, and permitirCancelar is passed on to it. Transmission
	 * and end of help call it with false, false.
	 */
	public void archivoCerrarAccion(ActionEvent e,boolean preguntarGuardar,boolean permitirCancelar) {
		if (preguntarGuardar==false){	
			
			
			if (envioRemoto)	
				enviarEventoRemoto(e, 4, "archivoCerrarAccion", "", "", "",false);
			numcomponentesInicial = 0;
			paleta.removeAll();
			paleta.establecerModificado(false);
			contenedorComponentes.EliminarTodosComponentes();
			this.EstablecerNombreSimulacion(idioma[40]);
			this.cerrarDialogosAccion();
			repaint();
			
			
		} else{	
			 // Without changes the close still clears, the same as the preguntarGuardar false
			 // branch.
			 if (comprobarGuardar()) {
				
					if (envioRemoto)	
						enviarEventoRemoto(e, 4, "archivoCerrarAccion", "", "", "",true);
					
					boolean cambioAutomatico=true;
					if (reciboRemoto)
						cambioAutomatico=false;
				
					Dimension dimensionPantalla = Toolkit.getDefaultToolkit()
					.getScreenSize();
					DialogoGuardarSimulacion dia = new DialogoGuardarSimulacion(
					this,idioma[42], permitirCancelar,cambioAutomatico,0);
					dia.setLocation(dimensionPantalla.width / 3,
					dimensionPantalla.height / 3);
					dialogoGuardarSimulacion=dia;
					dia.setVisible(true);
					repaint();
			
			 } else {
					
					if (envioRemoto)	
						enviarEventoRemoto(e, 4, "archivoCerrarAccion", "", "", "",false);
				
					numcomponentesInicial = 0;
					paleta.removeAll();
					paleta.establecerModificado(false);
					contenedorComponentes.EliminarTodosComponentes();
					this.EstablecerNombreSimulacion(idioma[40]);
					this.cerrarDialogosAccion();
					repaint();
				}
		}
	}

	/**
	 * Unsaved changes open DialogoGuardarSimulacion in mode 1 instead of the chooser; otherwise
	 * open component dialogs are closed and AbrirArchivo runs. No remote event is sent from here.
	 */
	public void archivoAbrirAccion(ActionEvent e) {
		if (comprobarGuardar()) {
			boolean cambioAutomatico=true;
			if (reciboRemoto)
				cambioAutomatico=false;
			Dimension dimensionPantalla = Toolkit.getDefaultToolkit()
				.getScreenSize();
			DialogoGuardarSimulacion dia = new DialogoGuardarSimulacion(this, idioma[43],true,cambioAutomatico,1);
			dia.setLocation(dimensionPantalla.width / 3,
				dimensionPantalla.height / 3);
			dia.setVisible(true);
			repaint();
		} else{
			this.cerrarDialogosAccion();
			AbrirArchivo();
		}
	}

	/**
	 * HacerInforme gets this frame and the component container through the alias.
	 */
	public void opcionesInformeAccion(ActionEvent e) {
		
		if (envioRemoto)	
			enviarEventoRemoto(e, 4, "opcionesInformeAccion", "", "", "",false);
			
		HacerInforme informe = new HacerInforme(this, manejadorContenedorComponentes);
	}

	public void opcionesASCIIAccion(ActionEvent e) {
	}

	/**
	 * Centres the language dialog over the frame, e.g. frame at (100,50) sized 800x600 and dialog
	 * 300x200 give (100+250, 50+200) = (350,250).
	 */
	public void opcionesIdiomaAccion(ActionEvent e) {
		Point p;
		Dimension d1;
		Dimension d2;
		DialogoIdioma dia = new DialogoIdioma(this, this.idioma[44]);
		d1 = dia.getPreferredSize();
		d2 = this.getSize();
		p = this.getLocation();
		dia.setLocation(p.x + (d2.width - d1.width) / 2, p.y
			+ (d2.height - d1.height) / 2);
		dia.setModal(true);
		dia.setVisible(true);
	}


	/**
	 * Shows an open dialog filtered to xml, empties palette and container, loads the chosen file
	 * through CargarXML, wires its links with conectarComponentes and, while sending, transmits
	 * the loaded simulation. Cancelling the chooser leaves everything unchanged apart from a
	 * repaint.
	 */
	public void AbrirArchivo() {
		JFileChooser dialog = new JFileChooser(opciones
			.ObtenerDirectorioPrincipal());
		FiltroExtension filtro = new FiltroExtension("xml", idioma[45]);
		filtro.setExtensionListInDescription(true);
		dialog.addChoosableFileFilter(filtro);
		dialog.setApproveButtonText(idioma[43]);
		dialog.setApproveButtonMnemonic('a');
		dialog.setApproveButtonToolTipText(idioma[47]);
		dialog.setDialogTitle(idioma[43]);
		// showOpenDialog is modal and returns APPROVE_OPTION only when a file was chosen.
		int returnVal = dialog.showOpenDialog(this);
		try {
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// The old simulation is dropped before the file is even opened, so a file that
				// cannot be opened leaves an empty palette.
				paleta.removeAll();
				paleta.establecerModificado(false);
				contenedorComponentes.EliminarTodosComponentes();
				repaint();
				File file = dialog.getSelectedFile();
				FileInputStream fichero = new FileInputStream(file);
				nombreSimulacion = file.getName();
				// The directory part, with its trailing separator, is kept apart from the name so
				// saving can rebuild the full path.
				rutaNombreSimulacion = GetPath(file.getPath(), File.separator);
				setTitle(file.getName());
				// The palette is hidden while components are added; conectarComponentes makes it
				// visible again.
				paleta.setVisible(false);
				paleta.removeAll();
				// Las conexiones del fichero solo sirven para conectarlo; Pegar sigue usando las de lo copiado.
				Vector<Object> conexionesCopiadas = vectorConexiones;
				// CargarXML reads from the stream with this frame and mode 0; conectarComponentes
				// then wires whatever vectorConexiones holds after the load.
				CargarXML XML = new CargarXML(fichero, this, 0);
				conectarComponentes();
				vectorConexiones = conexionesCopiadas;
				
				// While sending, the loaded simulation is sent whole: select all, copy to fill
				// vectorCompSelecc and vectorConexiones, turn the selection into transferable
				// entries, then deselect and copy again; these copies replace vectorConexiones
				// once more.
				if(getEnvioRemoto()){
					edicionSeleccionarTodo(new ActionEvent(this, 1, "nada"));
					edicionCopiar(new ActionEvent(this, 1, "nada"));
					RellenarComponentesTransmitir rct=new RellenarComponentesTransmitir(this);
					Vector vectorRellenar=rct.obtenerComponentes();	
					// The Mensaje gets the vector built by the first copy; the second copy assigns
					// a new Vector rather than clearing the old one, so the triples handed over
					// are not emptied.
					Mensaje mensaje=new Mensaje(vectorRellenar,vectorConexiones);
					deselecionarElementos();
					// Copying an empty selection empties vectorCompSelecc and disables Paste, so
					// the transmission leaves nothing ready to paste.
					edicionCopiar(new ActionEvent(this, 1, "nada"));
					Cliente cliente=new Cliente(this);		
					
					cliente.transmitirSimulacion(getHostAyuda(),mensaje);			
				}
				// The palette takes the screen size from the options, which the load may have
				// changed.
				paleta.setPreferredSize(new Dimension(opciones
					.ObtenerTamanoXPantalla(), opciones
					.ObtenerTamanoYPantalla()));	
			}
		} catch (FileNotFoundException e1) {			
			// A file that cannot be opened and a read error show different messages.
			setDialogoInformacion(new DialogoInformacion(this, idioma[46],idioma[48]));
			getDialogoInformacion().setVisible(true);}
			catch (IOException x) { 
			setDialogoInformacion(new DialogoInformacion(this,idioma[49],idioma[48]));
			getDialogoInformacion().setVisible(true);}
				
		
		
		repaint();
	}
	
	/**
	 * Wires each link in vectorConexiones between components of the container, then takes the
	 * current count as the saved baseline, restarts the generators, closes component dialogs and
	 * shows the palette. A null vector skips only the wiring.
	 */
	public void conectarComponentes() {
		if (vectorConexiones != null) {
			for (int i = 0; i < vectorConexiones.size(); i++) {
				// Here the first and third entries are container indices, unlike edicionPegar
				// where they index the pasted copies, so the triples must follow container order.
				int[] guardado = (int[]) vectorConexiones.get(i);
				Componente conectorFijo = (Componente) (contenedorComponentes
					.ObtenerManejadorComponente(guardado[0]));
				Componente conectorMovible = (Componente) (contenedorComponentes
					.ObtenerManejadorComponente(guardado[2]));
			
				Conector[] conectoresFijos = conectorFijo.ObtenerConectores();
				ConectorMovible[] conectoresMovibles = conectorMovible
					.ObtenerConectorMovible();
				ConectorMovible conectorMovibleUtilizado = null;
				// Keeps the last movable connector with no partner; at least one must be free,
				// because the chosen connector is used below without a null check.
				for (int j = 0; j < conectoresMovibles.length; j++)  
				{
					if (conectoresMovibles[j].ObtenerComponenteConectado() == null)
						conectorMovibleUtilizado = conectoresMovibles[j];
				}
				// The fixed side is taken by its stored connector index, e.g. triple {0, 2, 3}
				// joins connector 2 of component 0 to a free movable connector of component 3.
				Conector conectorFijoUtilizado = conectoresFijos[guardado[1]];
				conectorMovibleUtilizado
					.EstablecerConexionConComponente(conectorFijoUtilizado);
				// Both ends learn about each other: the movable connector and its owner first
				// (connected, no loop), then the fixed connector, whose owner recomputes its
				// connector positions.
				conectorMovibleUtilizado.ObtenerPropio().EstablecerConectado(true);
				conectorMovibleUtilizado.ObtenerPropio().EstablecerLoop(false);
				conectorFijoUtilizado
					.EstablecerConexionConComponente(conectorMovibleUtilizado);
				conectorFijoUtilizado.ObtenerPropio()
					.ActualizarPosicionesConectores();
			}
		}
		// A loaded simulation counts as saved, so comprobarGuardar returns false until something
		// changes.
		numcomponentesInicial = contenedorComponentes.ObtenerTamano();
		
		// Generators are restarted only after wiring, with the current period and simulation time.
		for (int i=0; i<contenedorComponentes.ObtenerTamano(); i++) {  
		    Componente x =(Componente)(contenedorComponentes.ObtenerManejadorComponente(i));
		    if (x.esGeneradorSenal()){
				x.iniciar(periodoMuestreo,tiempoSimulacion);
		    		}		    	
		}  	    
		
		// Closing the component dialogs also clears each component's flag, see
		// cerrarDialogosAccion.
		cerrarDialogosAccion();
		paleta.setVisible(true);
	}
	
	/**
	 * All components must report the same ObtenerPuntos value; e.g. values 512, 512, 256 stop at
	 * the third with a message and nothing is written. An empty container passes the check. A
	 * simulation still under its default name goes to Save As.
	 */
	public void archivoGuardarAccion(ActionEvent e) {
		int correcto = 1;
		if (contenedorComponentes.ObtenerTamano() > 0) {
			int frecuencia = ((Componente) (contenedorComponentes
				.ObtenerManejadorComponente(0))).ObtenerPuntos();
			for (int i = 1; i < contenedorComponentes.ObtenerTamano(); i++) {
				if (((Componente) (contenedorComponentes
					.ObtenerManejadorComponente(i))).ObtenerPuntos() != frecuencia) {
					setDialogoInformacion(new DialogoInformacion(this, idioma[50],idioma[51]));
					getDialogoInformacion().setVisible(true);
					correcto = 0;
					break;
				}
			}
		}
		if (correcto != 0) {
			// A simulation still named idioma[40] has no file yet.
			if (nombreSimulacion.compareTo(idioma[40]) == 0)
				GuardarArchivo();
			else {
				// Flags and baseline are cleared before writing, so comprobarGuardar reports no
				// change afterwards even if the file then cannot be opened.
				paleta.establecerModificado(false);
				numcomponentesInicial = contenedorComponentes.ObtenerTamano();
				for (int i = 0; i < manejadorContenedorComponentes
					.ObtenerTamano(); i++)
					((Componente) (manejadorContenedorComponentes
						.ObtenerManejadorComponente(i))).establecerModificado(false);
				try {
					// Writes over the stored path without asking; EditarArchivoXML is given the
					// stream, this frame, the container and the options.
					PrintStream salida = new PrintStream(
						new FileOutputStream(rutaNombreSimulacion
							+ nombreSimulacion));
					EditarArchivoXML editarArchivoXML = new EditarArchivoXML(
						salida, this, contenedorComponentes,
						obtenerManejadorOpciones());
				}
				catch (FileNotFoundException e1) {
					setDialogoInformacion(new DialogoInformacion(this, idioma[52],idioma[48]));
					getDialogoInformacion().setVisible(true);
				} catch (IOException x) {
					setDialogoInformacion(new DialogoInformacion(this, idioma[53],idioma[51]));
					getDialogoInformacion().setVisible(true);
					x.printStackTrace();
				}
			}
		}
	}
	
	public void archivoGuardarComoAccion(ActionEvent e) {
		GuardarArchivo();
	}

	/**
	 * Save As: repeats the points check, asks for a file, confirms before replacing an existing
	 * one, makes sure the name ends in .xml and writes through EditarArchivoXML. Cancelling the
	 * chooser or declining the overwrite writes nothing.
	 */
	public void GuardarArchivo() {
		int correcto = 1;
		if (contenedorComponentes.ObtenerTamano() > 0) {
			int frecuencia = ((Componente) (contenedorComponentes
				.ObtenerManejadorComponente(0))).ObtenerPuntos();
			for (int i = 1; i < contenedorComponentes.ObtenerTamano(); i++) {
				if (((Componente) (contenedorComponentes
					.ObtenerManejadorComponente(i))).ObtenerPuntos() != frecuencia) {
					setDialogoInformacion(new DialogoInformacion(this, idioma[54],idioma[51]));
					getDialogoInformacion().setVisible(true);
					correcto = 0;
					break;
				}
			}
		}
		if (correcto != 0) {
			JFileChooser dialog = new JFileChooser(opciones
				.ObtenerDirectorioPrincipal());
			FiltroExtension filtro = new FiltroExtension("xml", idioma[55]);
			filtro.setExtensionListInDescription(true);
			dialog.addChoosableFileFilter(filtro);
			dialog.setApproveButtonText(idioma[56]);
			dialog.setApproveButtonMnemonic('g');
			dialog.setApproveButtonToolTipText(idioma[57]);
			dialog.setDialogTitle(idioma[58]);
			// Returns APPROVE_OPTION only when the user confirmed a file.
			int returnVal = dialog.showSaveDialog(this);
			try {
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = dialog.getSelectedFile();
					// For an existing file the overwrite dialog runs and sobreescribir is read
					// after it returns; establecerSobrescribir is the setter for that flag.
					if (file.exists()) {
						Dimension dimensionPantalla = Toolkit
							.getDefaultToolkit().getScreenSize();
						DialogoSobreEscribir dia = new DialogoSobreEscribir(
							this, idioma[59]);
						dia.setLocation(
							dimensionPantalla.width / 3,
							dimensionPantalla.height / 3);
						dia.setVisible(true);
					} else
						sobreescribir = true;
					// Name, directory, flags and baseline are updated only when writing goes
					// ahead.
					if (sobreescribir) {
						nombreSimulacion = file.getName();
						rutaNombreSimulacion = GetPath(file.getPath(),
							File.separator);
						paleta.establecerModificado(false);
						numcomponentesInicial = contenedorComponentes
							.ObtenerTamano();
						for (int i = 0; i < manejadorContenedorComponentes
							.ObtenerTamano(); i++)
							((Componente) (manejadorContenedorComponentes
								.ObtenerManejadorComponente(i))).establecerModificado(false);
						// Appends .xml unless the last four characters, ignoring case, already are
						// .XML: sim gives sim.xml, filtro.Xml is kept, a.xml (length 5) is kept,
						// while .xml (length 4) becomes .xml.xml.
						if (nombreSimulacion.length() > 4) {
							if (nombreSimulacion.toUpperCase().substring(
								nombreSimulacion.length() - 4).compareTo(".XML") != 0)
								EstablecerNombreSimulacion(nombreSimulacion
									+ ".xml");
							else
								EstablecerNombreSimulacion(nombreSimulacion);
						} else
							EstablecerNombreSimulacion(nombreSimulacion + ".xml");
						// The file path is built after the extension may have been added, so the
						// written name matches the title.
						File archivo = new File(rutaNombreSimulacion
							+ nombreSimulacion);
						PrintStream salida = new PrintStream(
							new FileOutputStream(archivo));
						EditarArchivoXML editarArchivoXML = new EditarArchivoXML(
							salida, this, contenedorComponentes,
							obtenerManejadorOpciones());
						// Reset so the next Save As asks again for an existing file.
						sobreescribir = false;
					}
				}
			}
			catch (FileNotFoundException e1) {
				setDialogoInformacion(new DialogoInformacion(this, idioma[60],idioma[48]));
				getDialogoInformacion().setVisible(true);
			} catch (IOException x) {
				setDialogoInformacion(new DialogoInformacion(this, idioma[61],idioma[48]));
				getDialogoInformacion().setVisible(true);
				x.printStackTrace();
			}
		}
	}

	/**
	 * Opens the simulation properties dialog centred over the frame; it is stored so remote events
	 * for it can be forwarded, and the action is mirrored first while sending.
	 */
	public void mostrarPropiedadesAccion(ActionEvent e) {
		
		if (envioRemoto)	
			enviarEventoRemoto(e, 4, "mostrarPropiedadesAccion", "", "", "",true);
			
		boolean cambioAutomatico=true;
		if (reciboRemoto)
			cambioAutomatico=false;
		
		
		Point p;
		Dimension d1;
		Dimension d2;
		DialogoPropiedadesSimulacion dia = new DialogoPropiedadesSimulacion(this, idioma[62],cambioAutomatico);
		d1 = dia.getPreferredSize();
		d2 = this.getSize();
		p = this.getLocation();
		dialogoPropiedadesSimulacion=dia;
		dia.setLocation(p.x
			+ (d2.width - d1.width) / 2, p.y
			+ (d2.height - d1.height) / 2);
		dia.setVisible(true);
	}

	/**
	 * Shows again every registered component dialog; the list is emptied by cerrarDialogosAccion.
	 */
	public void mostrarDialogosAccion(ActionEvent e) {
		for (int i = 0; i < vectorDialogos.size(); i++)
			((CuadroDialogo) vectorDialogos.get(i)).setVisible(true);
	}

	/**
	 * Disposes every registered dialog, clears each component's flag with setFlag(false), then
	 * empties the list so mostrarDialogosAccion has nothing left to reopen.
	 */
	public void cerrarDialogosAccion() {
		for (int i = 0; i < vectorDialogos.size(); i++)
			((JDialog) vectorDialogos.get(i)).dispose();
		for (int i = 0; i < contenedorComponentes.ObtenerTamano(); i++) {
			((Componente) (contenedorComponentes.ObtenerManejadorComponente(i)))
				.setFlag(false);
		}
		vectorDialogos.removeAllElements();
	}

	/**
	 * The about dialog is modal and centred over the frame the same way as the language dialog.
	 */
	public void ayudaSobreProyectoAccion(ActionEvent e) {
		Point p;
		Dimension d1;
		Dimension d2;
		DialogoSobreProyecto about = new DialogoSobreProyecto(this, idioma[63]);
		d1 = about.getPreferredSize();
		d2 = this.getSize();
		p = this.getLocation();
		about.setLocation(p.x + (d2.width - d1.width) / 2, p.y
			+ (d2.height - d1.height) / 2);
		about.setModal(true);
		about.setVisible(true);
	}
	
	 /**
	  * Set by remotoPropiedades when it launches the registry executable; destroyed when the
	  * program exits.
	  */
	 private Process rmiregistryProcess = null;
	/**
	 * With unsaved changes DialogoSalir runs first, and the method returns if changes are still
	 * pending after it; otherwise the simulation is cleared. It then stops the registry process,
	 * ends any active help, tells the server for tipoJpsc 1 and ends the JVM.
	 */
	public void archivoSalirAccion(ActionEvent e) {
		if (comprobarGuardar()) {
			Dimension dimensionPantalla = Toolkit.getDefaultToolkit()
				.getScreenSize();
															
			DialogoSalir dia = new DialogoSalir(this, idioma[64]);
			dia.setLocation(dimensionPantalla.width / 3,
				dimensionPantalla.height / 3);
			dia.setVisible(true);
			repaint();
			// Cerrada la pregunta sin Aceptar ni No, los cambios siguen ahi y el programa no termina.
			if (comprobarGuardar())
				return;
		} else {
			paleta.removeAll();
			paleta.establecerModificado(false);
			contenedorComponentes.EliminarTodosComponentes();
			EstablecerNombreSimulacion(idioma[40]);
			repaint();
		}
		
		// Only a registry started by remotoPropiedades is stopped.
		if (rmiregistryProcess!=null)
			rmiregistryProcess.destroy();
		
		// In help state 2 this refuses help and turns off sending before the exit.
		terminarAyudaActiva();
		
		// With tipoJpsc 1 the server from the options is contacted through conectarConServidor
		// with false before the process ends.
		if (this.getTipoJpsc()==1)
			new Cliente(this).conectarConServidor(opciones.obtenerServidor(),false);
		
		// Ends the JVM, so nothing after this runs.
		System.exit(0);
	}
	
	/**
	 * Acts only in state 2: it calls aceptarAyuda with false for hostAyuda first, because
	 * ayudarRemota ends by setting hostAyuda to the empty string and also clears the simulation
	 * without asking.
	 */
	public void terminarAyudaActiva(){
		if (this.estadoAyuda==2){
			new Cliente(this).aceptarAyuda(this.hostAyuda,false);					
			this.ayudarRemota("",false);
		}
	}
	
	/**
	 * Opens the grid options dialog centred on the screen and stores it for remote forwarding;
	 * after it closes the palette is resized unless opcionesRetenerAccion is -1. Mirrored first
	 * while sending.
	 */
	public void opcionesTamanoCuadriculaAccion(ActionEvent e) {
		
		if (envioRemoto)	
			enviarEventoRemoto(e, 4, "opcionesTamanoCuadriculaAccion", "", "", "",true);
		
		Dimension dimensionPantalla = Toolkit.getDefaultToolkit()
			.getScreenSize();
		DialogoOpciones dia = new DialogoOpciones(this, idioma[67], true);
		Dimension tamano = dia.getSize();
		dia.setLocation((dimensionPantalla.width - tamano.width) / 2,
			(dimensionPantalla.height - tamano.height) / 2);	
		dialogoOpciones=dia;
		dia.setVisible(true);
		if (opcionesRetenerAccion != -1) {
			paleta.setPreferredSize(new Dimension(opciones
				.ObtenerTamanoXPantalla(), opciones
				.ObtenerTamanoYPantalla()));
			paleta.repaint();
		}
	}

	/**
	 * Closing goes to archivoSalirAccion with a null event, which that method does not read.
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			archivoSalirAccion(null);
		// On activation the receiving side hides the component bar popups, the sending side
		// mirrors the activation with event type 5, and a frame that is not yet active is made
		// visible.
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			if(getReciboRemoto())
				barraComponentes.ocultarPopups();
					
			if (envioRemoto)	
				enviarEventoRemoto(e, 5, "llamarProcessWindowEvent", "", "", "",false);
			
			if (!this.isActive()) {
				setVisible(true);
			}
		}
	}
	/**
	 * Public entry point used by seleccionRemotaEvento to replay a received window event, since
	 * processWindowEvent is protected.
	 */
	public void llamarProcessWindowEvent(WindowEvent e){
		processWindowEvent(e);
	}
	/**
	 * Replaces the container and its alias together, then puts each component on the emptied
	 * palette, deactivated, and runs its InicioComponente; numcomponentesInicial is not changed
	 * here.
	 */
	public void EstablecerNuevoContenedorComponentes(ContenedorComponentes c) {
		this.contenedorComponentes = c;
		manejadorContenedorComponentes = c;
		paleta.removeAll();
		for (int i = 0; i < contenedorComponentes.ObtenerTamano(); i++) {
			Componente manejadorComponente = (Componente) this.contenedorComponentes
				.ObtenerManejadorComponente(i);
			manejadorComponente.AnadirAJPanel(paleta);
			// Each component is set inactive before InicioComponente runs.
			manejadorComponente.EstablecerActivado(false);
			manejadorComponente.InicioComponente();
		}
		repaint();
	}

	public BarraComponentes obtenerManejadorBarraComponentes() {
		return barraComponentes;
	}

	public ContenedorComponentes obtenerManejadorContenedorComponentes() {
		return manejadorContenedorComponentes;
	}

	public Opciones obtenerManejadorOpciones() {
		return opciones;
	}

	public Paleta obtenerPaleta() {
		return paleta;
	}
	public String ObtenerNombreSimulacion() {
		return nombreSimulacion;
	}
	/**
	 * The window title always shows the simulation name set here.
	 */
	public void EstablecerNombreSimulacion(String nombre) {
		nombreSimulacion = nombre;
		this.setTitle(nombre);
		repaint();
	}
	/**
	 * Drops trailing characters until the string ends with the separator, e.g. /home/u/sim.xml
	 * with / gives /home/u/. The path must contain the separator; otherwise the string shrinks to
	 * empty and substring throws StringIndexOutOfBoundsException.
	 */
	public String GetPath(String cadena, String separador) {
		while (cadena.substring(cadena.length() - 1).compareTo(separador) != 0)
			cadena = cadena.substring(0, cadena.length() - 1);
		return cadena;
	}
	public int getIdioma() {
		return numeroIdioma;
	}
	
	public void setIdioma(int n) {
		numeroIdioma = n;
	}
	
	public void establecerSobrescribir(boolean valor) {
		sobreescribir=valor;
	}
	
	/**
	 * True when any component reports a change, the palette reports one, or the count differs from
	 * numcomponentesInicial; e.g. deleting one of 4 saved components with no flags set still gives
	 * 3 against 4 and true.
	 */
	public boolean comprobarGuardar() {
		for (int i = 0; i < manejadorContenedorComponentes.ObtenerTamano(); i++) {
			Componente manejadorComponente = (Componente) manejadorContenedorComponentes
				.ObtenerManejadorComponente(i);
			if (manejadorComponente.obtenerModificado())
				return true;
		}
		if (paleta.obtenerModificado())
			return true;
		if (numcomponentesInicial != contenedorComponentes.ObtenerTamano())
			return true;
		return false;
	}
	
	/**
	 * Registered dialogs are later shown by mostrarDialogosAccion and disposed by
	 * cerrarDialogosAccion.
	 */
	public void anadirManejadorDialogo(CuadroDialogo cuadroDialogo) {
		vectorDialogos.add(cuadroDialogo);
	}
	
	public void quitarManejadorDialogo(CuadroDialogo manejadorCuadroDialogo) {
		vectorDialogos.remove(manejadorCuadroDialogo);
	}
	
	public void setRetenerAccion(int valor) {
		opcionesRetenerAccion = valor;
	}
	
	public void setNumComponentesInicial(int valor) {
		numcomponentesInicial = valor;
	}
	
	/**
	 * Captures each component whose anchor lies strictly inside the palette's selection rectangle,
	 * stores its offset from the rectangle's corner, and records as triples the links whose two
	 * ends were both captured; links to components outside are dropped. Paste is enabled only if
	 * something was captured. Mirrored first while sending.
	 */
	public void edicionCopiar(ActionEvent e) {
		if (envioRemoto)	
			enviarEventoRemoto(e, 4, "edicionCopiar", "", "", "",false);
		
		// Copies of the palette's points, so normalising the corners below does not move the
		// palette's own selection.
		Point inicioSeleccion = new Point(paleta.getInicioSeleccion());
		Point finSeleccion = new Point(paleta.getFinSeleccion());
		Point punto = new Point();
		int valorX = finSeleccion.x - inicioSeleccion.x;
		int valorY = finSeleccion.y - inicioSeleccion.y;
		int indiceFijo = 0, indiceConector = 0, indiceMovible = 0;
		vectorCompSelecc.removeAllElements();
		// A new Vector instead of clearing the old one, so a Mensaje already built from the
		// previous vector keeps its triples.
		vectorConexiones = new Vector<Object>();
		// A rectangle dragged up and to the left has both corners swapped.
		if (valorX < 0 && valorY < 0) {
			Point aux = inicioSeleccion;
			inicioSeleccion = finSeleccion;
			finSeleccion = aux;
		} else if (valorX < 0 || valorY < 0) {
			if (valorX < 0) {
				inicioSeleccion.x = finSeleccion.x;
				finSeleccion.x = finSeleccion.x + Math.abs(valorX);
				finSeleccion.y = inicioSeleccion.y + Math.abs(valorY);
			} else {
				inicioSeleccion.y = finSeleccion.y;
				finSeleccion.x = inicioSeleccion.x + Math.abs(valorX);
				finSeleccion.y = finSeleccion.y + Math.abs(valorY);
			}
		}
		for (int i = 0; i < contenedorComponentes.ObtenerTamano(); i++) {
			Componente manejadorComponente = (Componente) contenedorComponentes
				.ObtenerManejadorComponente(i);
			punto = manejadorComponente.ObtenerPosicionElemento();
			// Strict comparisons: a component anchored exactly on the rectangle's edge is not
			// captured.
			if (punto.x > inicioSeleccion.x && punto.x < finSeleccion.x
				&& punto.y > inicioSeleccion.y && punto.y < finSeleccion.y) {
				vectorCompSelecc.add(manejadorComponente);
				Point xy = new Point();
				xy.x = manejadorComponente.ObtenerPosicionElemento().x
					- inicioSeleccion.x;
				xy.y = manejadorComponente.ObtenerPosicionElemento().y
					- inicioSeleccion.y;
				// Offset from the rectangle's top-left corner; e.g. an anchor at (150,90) with the
				// corner at (100,50) stores (50,40), and pasting at P places the copy at P plus
				// that offset.
				manejadorComponente.setPosicionRelativa(xy);
			}
		}
		// Only components with fixed connectors start a link; the connected movable connector's
		// owner is looked up by identity in the selection.
		for (int i = 0; i < vectorCompSelecc.size(); i++) {
			Componente manejadorComponente = (Componente) vectorCompSelecc
				.get(i);
			indiceFijo = -1;
			indiceConector = -1;
			indiceMovible = -1;
			// A new int[3] follows every stored triple because the Vector keeps the array itself;
			// reusing one array would make all entries show the last link.
			int[] conexion = new int[3];
			if (manejadorComponente.TieneConectorFijo()) {
				Conector[] conectores = manejadorComponente.ObtenerConectores();
				for (int j = 0; j < conectores.length; j++) {
					indiceFijo = -1;
					indiceConector = -1;
					indiceMovible = -1;
					if (conectores[j].ObtenerComponenteConectado() != null) {
						ConectorMovible conector = (ConectorMovible) (conectores[j]
							.ObtenerComponenteConectado());
						indiceFijo = i;
						indiceConector = j;
						for (int k = 0; k < vectorCompSelecc.size(); k++) {
							if (vectorCompSelecc.get(k) == conector
								.ObtenerPropio()) {
								indiceMovible = k;
								conexion[0] = indiceFijo;
								conexion[1] = indiceConector;
								conexion[2] = indiceMovible;
								vectorConexiones.add(conexion);
								conexion = new int[3];
							}
						}
					}
				}
			}
		}
		// The rectangle is no longer drawn once the copy has been taken.
		paleta.setPintarSeleccion(false);
		paleta.repaint();
		// The Paste item and button are enabled only here and in edicionCortar, and only when
		// something was captured.
		if (vectorCompSelecc.size() != 0) {
			menuEdicionPegar.setEnabled(true);
			jPegarBoton.setEnabled(true);
			paleta.marcarPegar(true);
		} else {
			menuEdicionPegar.setEnabled(false);
			jPegarBoton.setEnabled(false);
			paleta.marcarPegar(false);
		}
	}
	
	/**
	 * Same capture rules as edicionCopiar, but each captured component is removed from the palette
	 * and the container, and links to components left behind are undone on both sides. Mirrored
	 * first while sending.
	 */
	public void edicionCortar(ActionEvent e) {
		
		if (envioRemoto)	
			enviarEventoRemoto(e, 4, "edicionCortar", "", "", "",false);
		
		Point inicioSeleccion = new Point(paleta.getInicioSeleccion());
		Point finSeleccion = new Point(paleta.getFinSeleccion());
		Point punto = new Point();
		int valorX = finSeleccion.x - inicioSeleccion.x;
		int valorY = finSeleccion.y - inicioSeleccion.y;
		int indiceFijo = 0, indiceConector = 0, indiceMovible = 0;
		vectorCompSelecc.removeAllElements();
		vectorConexiones = new Vector<Object>();
		if (valorX < 0 && valorY < 0) {
			Point aux = inicioSeleccion;
			inicioSeleccion = finSeleccion;
			finSeleccion = aux;
		} else if (valorX < 0 || valorY < 0) {
			if (valorX < 0) {
				inicioSeleccion.x = finSeleccion.x;
				finSeleccion.x = finSeleccion.x + Math.abs(valorX);
				finSeleccion.y = inicioSeleccion.y + Math.abs(valorY);
			} else {
				inicioSeleccion.y = finSeleccion.y;
				finSeleccion.x = inicioSeleccion.x + Math.abs(valorX);
				finSeleccion.y = finSeleccion.y + Math.abs(valorY);
			}
		}
		// Walks from the last index down because entries are removed from the container inside the
		// loop; vectorCompSelecc therefore holds the cut components in reverse container order.
		for (int i = contenedorComponentes.ObtenerTamano() - 1; i >= 0; i--) {
			Componente manejadorComponente = (Componente) contenedorComponentes
				.ObtenerManejadorComponente(i);
			punto = manejadorComponente.ObtenerPosicionElemento();
			if (punto.x > inicioSeleccion.x && punto.x < finSeleccion.x
				&& punto.y > inicioSeleccion.y && punto.y < finSeleccion.y) {
				vectorCompSelecc.add(manejadorComponente);
				// Connector graphics leave the palette before the component itself is removed.
				if (manejadorComponente.TieneConectorMovible())
					manejadorComponente.retirarMoviblesDePaleta();
				if (manejadorComponente.TieneConectorFijo())
					manejadorComponente.retirarFijosDePaleta();
				paleta.remove(manejadorComponente);
				contenedorComponentes.EliminarComponente(manejadorComponente);
				// The anchor is still readable after removal, so the offset is computed as in
				// edicionCopiar.
				Point xy = new Point();
				xy.x = manejadorComponente.ObtenerPosicionElemento().x
					- inicioSeleccion.x;
				xy.y = manejadorComponente.ObtenerPosicionElemento().y
					- inicioSeleccion.y;
				manejadorComponente.setPosicionRelativa(xy);
			}
		}
		for (int i = 0; i < vectorCompSelecc.size(); i++) {
			Componente manejadorComponente = (Componente) vectorCompSelecc
				.get(i);
			indiceFijo = -1;
			indiceConector = -1;
			indiceMovible = -1;
			int[] conexion = new int[3];
			if (manejadorComponente.TieneConectorFijo()) {
				Conector[] conectores = manejadorComponente.ObtenerConectores();
				for (int j = 0; j < conectores.length; j++) {
					indiceFijo = -1;
					indiceConector = -1;
					indiceMovible = -1;
					if (conectores[j].ObtenerComponenteConectado() != null) {
						ConectorMovible conector = (ConectorMovible) (conectores[j]
							.ObtenerComponenteConectado());
						indiceFijo = i;
						indiceConector = j;
						boolean encontrado = false;
						for (int k = 0; k < vectorCompSelecc.size(); k++) {
							if (vectorCompSelecc.get(k) == conector
								.ObtenerPropio()) {
								encontrado = true;
								indiceMovible = k;
								conexion[0] = indiceFijo;
								conexion[1] = indiceConector;
								conexion[2] = indiceMovible;
								vectorConexiones.add(conexion);
								conexion = new int[3];
							}
						}
						// A link whose movable end belongs to a component that stays: that
						// component drops its movable connection to the cut one.
						if (!encontrado)
							conector.ObtenerPropio()
								.retirarConexionMovible(conector);
					}
				}
			}
			// The reverse case: links from a cut component's movable connectors to fixed
			// connectors of components that stay.
			if (manejadorComponente.TieneConectorMovible()) {
				ConectorMovible[] conectores = manejadorComponente
					.ObtenerConectorMovible();
				for (int j = 0; j < conectores.length; j++) {
					if (conectores[j].ObtenerComponenteConectado() != null) {
						boolean encontrado = false;
						Conector conector = (Conector) (conectores[j]
							.ObtenerComponenteConectado());
						for (int k = 0; k < vectorCompSelecc.size(); k++) {
							if (vectorCompSelecc.get(k) == conector
								.ObtenerPropio())
								encontrado = true;
						}
						// The fixed connector that stays forgets its partner.
						if (!encontrado)
							conector.QuitarConexion(null);
					}
				}
			}
		}
		paleta.setPintarSeleccion(false);
		paleta.repaint();
		if (vectorCompSelecc.size() != 0) {
			menuEdicionPegar.setEnabled(true);
			jPegarBoton.setEnabled(true);
			paleta.marcarPegar(true);
		} else {
			menuEdicionPegar.setEnabled(false);
			jPegarBoton.setEnabled(false);
			paleta.marcarPegar(false);
		}
	}
	
	/**
	 * Clones each captured component at the paste point plus its stored offset, rebuilds the
	 * captured links among the clones and restarts the generators. The paste is refused with a
	 * message when the selection's span would pass the palette size from the options. Mirrored
	 * first while sending.
	 */
	public void edicionPegar(ActionEvent e) {
		
		if (envioRemoto)	
			enviarEventoRemoto(e, 4, "edicionPegar", "", "", "",false);
			
		// Collects the new copies in vectorCompSelecc order, so the triples' indices can address
		// them.
		Vector vectorCompPegados = new Vector();
		Point puntoPegar = paleta.getPuntoPegar();
		// Reading entry 0 requires a non-empty vectorCompSelecc; the Paste controls are enabled
		// only after a copy or cut that captured something.
		sur = (Componente) (vectorCompSelecc.get(0));
		oeste = (Componente) (vectorCompSelecc.get(0));
		norte = (Componente) (vectorCompSelecc.get(0));
		este = (Componente) (vectorCompSelecc.get(0));
		for (int i = 0; i < vectorCompSelecc.size(); i++) {
			Componente manejadorComponente = (Componente) vectorCompSelecc
				.get(i);
			if (manejadorComponente.ObtenerPosicionElemento().x > este
				.ObtenerPosicionElemento().x)
				este = manejadorComponente;
			if (manejadorComponente.ObtenerPosicionElemento().y > sur
				.ObtenerPosicionElemento().y)
				sur = manejadorComponente;
			if (manejadorComponente.ObtenerPosicionElemento().y < norte
				.ObtenerPosicionElemento().y)
				norte = manejadorComponente;
			if (manejadorComponente.ObtenerPosicionElemento().x < oeste
				.ObtenerPosicionElemento().x)
				oeste = manejadorComponente;
		}
		// Span between the outermost anchors, not component sizes: with anchors at x 40, 100 and
		// 160 the width is 120, and a paste at x 700 on an 800-wide palette is refused because
		// 700+120=820 exceeds 800.
		int width = este.ObtenerPosicionElemento().x
			- oeste.ObtenerPosicionElemento().x;
		int height = sur.ObtenerPosicionElemento().y
			- norte.ObtenerPosicionElemento().y;
		if (opciones.ObtenerTamanoXPantalla() < paleta.getPuntoPegar().x
			+ width) {
			setDialogoInformacion(new DialogoInformacion(this,
				idioma[68], idioma[51]));
			getDialogoInformacion().setVisible(true);
		} else if (opciones.ObtenerTamanoYPantalla() < paleta.getPuntoPegar().y
			+ height) {
			setDialogoInformacion(new DialogoInformacion(this,
				idioma[69], idioma[51]));
			getDialogoInformacion().setVisible(true);
		} else {
			// One Point is reused for all branches; each anadirElemento call receives its own new
			// Point.
			Point posicion = new Point();
			for (int i = 0; i < vectorCompSelecc.size(); i++) {
				Componente manejadorComponente = (Componente) vectorCompSelecc
					.get(i);
				String nombreComponente = manejadorComponente
					.ObtenerNombreComponente();
				// Each branch recreates the class matching the identifier (5 Multiplicador, 2
				// Filtro, 1 GeneradorPulsos, and so on up to 14 Decodificador). The values are
				// distinct, so each component adds at most one copy, and the copies line up with
				// vectorCompSelecc only when every identifier is one of 0 to 14.
				if (manejadorComponente.ObtenerIdentificador() == 5) {
					posicion.x = puntoPegar.x
						+ manejadorComponente.getPosicionRelativa().x;
					posicion.y = puntoPegar.y
						+ manejadorComponente.getPosicionRelativa().y;
					Multiplicador componente = (Multiplicador) (obtenerPaleta()
						.anadirElemento("Componentes.Multiplicador",
							new Point(posicion.x, posicion.y)));
					// clonar copies the source component's settings into the fresh instance that
					// anadirElemento placed on the palette.
					componente.clonar(manejadorComponente);
					vectorCompPegados.add(componente);
				}
				if (manejadorComponente.ObtenerIdentificador() == 2) {
					posicion.x = puntoPegar.x
						+ manejadorComponente.getPosicionRelativa().x;
					posicion.y = puntoPegar.y
						+ manejadorComponente.getPosicionRelativa().y;
					Filtro componente = (Filtro) (obtenerPaleta()
						.anadirElemento("Componentes.Filtro", new Point(
							posicion.x, posicion.y)));
					componente.clonar(manejadorComponente);
					vectorCompPegados.add(componente);
				}
				if (manejadorComponente.ObtenerIdentificador() == 1) {
					posicion.x = puntoPegar.x
						+ manejadorComponente.getPosicionRelativa().x;
					posicion.y = puntoPegar.y
						+ manejadorComponente.getPosicionRelativa().y;
					GeneradorPulsos componente = (GeneradorPulsos) (obtenerPaleta()
						.anadirElemento("Componentes.GeneradorPulsos",
							new Point(posicion.x, posicion.y)));
					componente.clonar(manejadorComponente);
					vectorCompPegados.add(componente);
				}
				if (manejadorComponente.ObtenerIdentificador() == 6) {
					posicion.x = puntoPegar.x
						+ manejadorComponente.getPosicionRelativa().x;
					posicion.y = puntoPegar.y
						+ manejadorComponente.getPosicionRelativa().y;
					GeneradorSinusoidal componente = (GeneradorSinusoidal) (obtenerPaleta()
						.anadirElemento("Componentes.GeneradorSinusoidal",
							new Point(posicion.x, posicion.y)));
					componente.clonar(manejadorComponente);
					vectorCompPegados.add(componente);
				}
				if (manejadorComponente.ObtenerIdentificador() == 4) {
					posicion.x = puntoPegar.x
						+ manejadorComponente.getPosicionRelativa().x;
					posicion.y = puntoPegar.y
						+ manejadorComponente.getPosicionRelativa().y;
					Sumador componente = (Sumador) (obtenerPaleta()
						.anadirElemento("Componentes.Sumador", new Point(
							posicion.x, posicion.y)));
					componente.clonar(manejadorComponente);
					vectorCompPegados.add(componente);
				}
				if (manejadorComponente.ObtenerIdentificador() == 0) {
					posicion.x = puntoPegar.x
						+ manejadorComponente.getPosicionRelativa().x;
					posicion.y = puntoPegar.y
						+ manejadorComponente.getPosicionRelativa().y;
					Osciloscopio componente = (Osciloscopio) (obtenerPaleta()
						.anadirElemento("Componentes.Osciloscopio",
							new Point(posicion.x, posicion.y)));
					componente.clonar(manejadorComponente);
					vectorCompPegados.add(componente);
				}
				if (manejadorComponente.ObtenerIdentificador() == 3) {
					posicion.x = puntoPegar.x
						+ manejadorComponente.getPosicionRelativa().x;
					posicion.y = puntoPegar.y
						+ manejadorComponente.getPosicionRelativa().y;
					Difusor componente = (Difusor) (obtenerPaleta()
						.anadirElemento("Componentes.Difusor", new Point(
							posicion.x, posicion.y)));
					componente.clonar(manejadorComponente);
					vectorCompPegados.add(componente);
				}
				if (manejadorComponente.ObtenerIdentificador() == 8) {
					posicion.x = puntoPegar.x
						+ manejadorComponente.getPosicionRelativa().x;
					posicion.y = puntoPegar.y
						+ manejadorComponente.getPosicionRelativa().y;
					ComunicacionesEntrada componente = (ComunicacionesEntrada) (obtenerPaleta()
						.anadirElemento("Componentes.ComunicacionesEntrada",
							new Point(posicion.x, posicion.y)));
					componente.clonar(manejadorComponente);
					vectorCompPegados.add(componente);
				}
				if (manejadorComponente.ObtenerIdentificador() == 7) {
					posicion.x = puntoPegar.x
						+ manejadorComponente.getPosicionRelativa().x;
					posicion.y = puntoPegar.y
						+ manejadorComponente.getPosicionRelativa().y;
					ComunicacionesSalida componente = (ComunicacionesSalida) (obtenerPaleta()
						.anadirElemento("Componentes.ComunicacionesSalida",
							new Point(posicion.x, posicion.y)));
					componente.clonar(manejadorComponente);
					vectorCompPegados.add(componente);
				}
				if (manejadorComponente.ObtenerIdentificador() == 10) {
					posicion.x = puntoPegar.x
						+ manejadorComponente.getPosicionRelativa().x;
					posicion.y = puntoPegar.y
						+ manejadorComponente.getPosicionRelativa().y;
					Muestreador componente = (Muestreador) (obtenerPaleta()
						.anadirElemento("Componentes.Muestreador",
							new Point(posicion.x, posicion.y)));
					componente.clonar(manejadorComponente);
					vectorCompPegados.add(componente);
				}
				if (manejadorComponente.ObtenerIdentificador() == 9) {
					posicion.x = puntoPegar.x
						+ manejadorComponente.getPosicionRelativa().x;
					posicion.y = puntoPegar.y
						+ manejadorComponente.getPosicionRelativa().y;
					Cuantizador componente = (Cuantizador) (obtenerPaleta()
						.anadirElemento("Componentes.Cuantizador",
							new Point(posicion.x, posicion.y)));
					componente.clonar(manejadorComponente);
					vectorCompPegados.add(componente);
				}
				if (manejadorComponente.ObtenerIdentificador() == 11) {
					posicion.x = puntoPegar.x
						+ manejadorComponente.getPosicionRelativa().x;
					posicion.y = puntoPegar.y
						+ manejadorComponente.getPosicionRelativa().y;
					GeneradorFichero componente = (GeneradorFichero) (obtenerPaleta()
						.anadirElemento("Componentes.GeneradorFichero",
							new Point(posicion.x, posicion.y)));
					componente.clonar(manejadorComponente);
					vectorCompPegados.add(componente);
				}
				if (manejadorComponente.ObtenerIdentificador() == 12) {
					posicion.x = puntoPegar.x
						+ manejadorComponente.getPosicionRelativa().x;
					posicion.y = puntoPegar.y
						+ manejadorComponente.getPosicionRelativa().y;
					Codificador componente = (Codificador) (obtenerPaleta()
						.anadirElemento("Componentes.Codificador",
							new Point(posicion.x, posicion.y)));
					componente.clonar(manejadorComponente);
					vectorCompPegados.add(componente);
				}
				if (manejadorComponente.ObtenerIdentificador() == 13) {
					posicion.x = puntoPegar.x
						+ manejadorComponente.getPosicionRelativa().x;
					posicion.y = puntoPegar.y
						+ manejadorComponente.getPosicionRelativa().y;
					SalidaFichero componente = (SalidaFichero) (obtenerPaleta()
						.anadirElemento("Componentes.SalidaFichero",
							new Point(posicion.x, posicion.y)));
					componente.clonar(manejadorComponente);
					vectorCompPegados.add(componente);
				}
				if (manejadorComponente.ObtenerIdentificador() == 14) {
					posicion.x = puntoPegar.x
						+ manejadorComponente.getPosicionRelativa().x;
					posicion.y = puntoPegar.y
						+ manejadorComponente.getPosicionRelativa().y;
					Decodificador componente = (Decodificador) (obtenerPaleta()
						.anadirElemento("Componentes.Decodificador",
							new Point(posicion.x, posicion.y)));
					componente.clonar(manejadorComponente);
					vectorCompPegados.add(componente);
				}
			}
			// Los generadores los inicia el bucle del final, una vez hechas las conexiones.
			for (int i = 0; i < vectorCompPegados.size(); i++)
				if (!((Componente) vectorCompPegados.get(i)).esGeneradorSenal())
					((Componente) vectorCompPegados.get(i)).iniciar(periodoMuestreo, tiempoSimulacion);
			// Triples here index vectorCompPegados, so each copied link joins the two new copies,
			// not the originals.
			if (vectorConexiones != null) {
				for (int i = 0; i < vectorConexiones.size(); i++) {
					int[] guardado = (int[]) vectorConexiones.get(i);
					// Triples containing -1 are skipped.
					if (guardado[0] != -1 && guardado[1] != -1
						&& guardado[2] != -1) {
						Componente conectorFijo = (Componente) (vectorCompPegados
							.get(guardado[0]));
						Componente conectorMovible = (Componente) (vectorCompPegados
							.get(guardado[2]));
						Conector[] conectoresFijos = conectorFijo
							.ObtenerConectores();
						ConectorMovible[] conectoresMovibles = conectorMovible
							.ObtenerConectorMovible();
						ConectorMovible conectorMovibleUtilizado = null;
						// As in conectarComponentes, the last free movable connector of the copy
						// is used and one must be free.
						for (int j = 0; j < conectoresMovibles.length; j++) {
							if (conectoresMovibles[j]
								.ObtenerComponenteConectado() == null)
								conectorMovibleUtilizado = conectoresMovibles[j];
						}
						Conector conectorFijoUtilizado = conectoresFijos[guardado[1]];
						conectorMovibleUtilizado
							.EstablecerConexionConComponente(conectorFijoUtilizado);
						conectorMovibleUtilizado.ObtenerPropio()
							.EstablecerConectado(true);
						conectorMovibleUtilizado.ObtenerPropio()
							.EstablecerLoop(false);
						conectorFijoUtilizado
							.EstablecerConexionConComponente(conectorMovibleUtilizado);
						conectorFijoUtilizado.ObtenerPropio()
							.ActualizarPosicionesConectores();
					}
				}
			}
		}
		
		// Runs even when the paste was refused, restarting every generator in the container, not
		// only the pasted ones.
		for (int i=0; i<contenedorComponentes.ObtenerTamano(); i++) {  
		    Componente x =(Componente)(contenedorComponentes.ObtenerManejadorComponente(i));
		    if (x.esGeneradorSenal()){
				x.iniciar(periodoMuestreo,tiempoSimulacion);
		    		}		    	
		}  
		
		// Only the list of new copies is emptied; vectorCompSelecc and vectorConexiones stay, so
		// the same capture can be pasted again.
		vectorCompPegados.removeAllElements();
	}
	
	/**
	 * Only marks the rectangle from (0,0) to the palette size; nothing is captured until a copy or
	 * cut reads it. Because the capture test is strict, a component anchored exactly at x 0 or y 0
	 * stays outside. Mirrored first while sending.
	 */
	public void edicionSeleccionarTodo(ActionEvent e) {
		
		if (envioRemoto)	
			enviarEventoRemoto(e, 4, "edicionSeleccionarTodo", "", "", "",false);
			
			paleta.setInicioSeleccion(new Point(0, 0));
			paleta.setFinSeleccion(new Point(opciones.ObtenerTamanoXPantalla(),
				opciones.ObtenerTamanoYPantalla()));
			paleta.setPintarSeleccion(false);
			paleta.repaint();
	}
	
	/**
	 * An empty rectangle at the origin: no anchor is both greater and less than 0, so a following
	 * copy captures nothing and disables Paste.
	 */
	private void deselecionarElementos(){
		paleta.setInicioSeleccion(new Point(0, 0));
		paleta.setFinSeleccion(new Point(0,
				0));
		paleta.setPintarSeleccion(false);		
		paleta.repaint();
	}
	
	/**
	 * DialogoConexionesRemotas in mode 0, modal and centred over the frame; remotoConectado opens
	 * the same dialog in mode 1.
	 */
	public void remotoVer(ActionEvent e){
		Point p;
		Dimension d1;
		Dimension d2;
		DialogoConexionesRemotas dia = new DialogoConexionesRemotas(
			idioma[82], this, 0);
		d1 = dia.getPreferredSize();
		d2 = this.getSize();
		p = this.getLocation();
		dia
			.setLocation(p.x + (d2.width - d1.width) / 2, p.y
				+ (d2.height - d1.height) / 2);
		dia.setModal(true);
		dia.setVisible(true);
	}
	
	/**
	 * Opens a chat in mode 1 centred on the screen and stores it in dialogoChat, replacing any
	 * earlier one.
	 */
	public void remotoMensaje(ActionEvent e){
		Dimension p;
		Dimension dimensionPantalla = Toolkit.getDefaultToolkit()
			.getScreenSize();

		DialogoChat chat = new DialogoChat(
			idioma[83], this, 1);
		setDialogoChat(chat);
		p = chat.getPreferredSize();
		chat.setLocation((int) (dimensionPantalla.width - p.getWidth()) / 2,
			(int) (dimensionPantalla.height - p.getHeight()) / 2);
		chat.setVisible(true);
	}
	
	public void remotoConectado(ActionEvent e){
		Point p;
		Dimension d1;
		Dimension d2;
		DialogoConexionesRemotas dia = new DialogoConexionesRemotas(idioma[85], this, 1);
		d1 = dia.getPreferredSize();
		d2 = this.getSize();
		p = this.getLocation();
		dia.setLocation(p.x + (d2.width - d1.width) / 2, p.y
			+ (d2.height - d1.height) / 2);
		dia.setModal(true);
		dia.setVisible(true);
	}
	
	
	/**
	 * Starts remote mode only when no server exists or the existing one reports it is not running;
	 * otherwise message idioma[88] is shown.
	 */
	public void remotoPropiedades(ActionEvent e){
		if (servidor==null||(servidor!=null&&!servidor.getArrancado())){
		
			// Builds java.home followed by bin and the platform separator, e.g. a java.home of
			// /opt/jre gives /opt/jre/bin/ on a slash-separated system.
			String javaHome=new String(System.getProperty("java.home")+System.getProperty("file.separator")+"bin"+System.getProperty("file.separator"));
			// Only Windows is handled, because the executable name used is rmiregistry.exe; other
			// systems get message idioma[87].
			if (System.getProperty("os.name").startsWith("Windows")){
				String ejecutable=new String("rmiregistry.exe");
				try {			
					// The registry is launched once per run; later attempts reuse the running
					// process.
					if (rmiregistryProcess==null){
						rmiregistryProcess=	Runtime.getRuntime().exec(javaHome+ejecutable);
					}
					servidor=new Servidor(this);	
					// Remote controls are enabled only once the new server reports it is running,
					// after which the options connect to the server.
					if (servidor.getArrancado()){
					menuRemotoAyuda.setEnabled(true);
					jSolicitarAyuda.setEnabled(true);
					menuRemotoMensaje.setEnabled(true);
					jMensajeBoton.setEnabled(true);
					menuRemotoVer.setEnabled(true);
					jVerOrdenador.setEnabled(true);
					menuRemotoConectados.setEnabled(true);
					jVerSolicitudesAyuda.setEnabled(true);
		
					opciones.conectarConServidor();
					}
					}catch (Exception e1) {
						e1.printStackTrace();
						setDialogoInformacion(new DialogoInformacion(this,idioma[86],idioma[51]));
						getDialogoInformacion().setVisible(true);}				
				
			}
			else{
				setDialogoInformacion(new DialogoInformacion(
						this, idioma[87],idioma[51]));
					getDialogoInformacion().setVisible(true);
			}
		
		} else {
			setDialogoInformacion(new DialogoInformacion(
					this, idioma[88],idioma[89]));
				getDialogoInformacion().setVisible(true);
		}
	}
	

	/**
	 * Branches on estadoAyuda: state 0 shows the help-request dialog and prepares a chat; state 1
	 * hands the request to a started Hilo and returns to state 0 through setCambioSolicitarAyuda;
	 * state 2 ends the current help, which clears the simulation without asking.
	 */
	public void remotoAyuda(ActionEvent e){
		if (estadoAyuda==0){	
			Dimension p;

			Dimension dimensionPantalla = Toolkit.getDefaultToolkit()
				.getScreenSize();
			DialogoPedirAyudaRemota dia = new DialogoPedirAyudaRemota(idioma[91], this);
			p = dia.getPreferredSize();
			dia.setLocation((int) (dimensionPantalla.width - p.getWidth())
				/ 2, (int) (dimensionPantalla.height - p.getHeight()) / 2);
			dia.setVisible(true);
			
			
			Dimension dimensionPantalla2 = Toolkit.getDefaultToolkit()
			.getScreenSize();
			// The chat in mode 0 is created and stored but not made visible here.
			DialogoChat chat = new DialogoChat(idioma[92], this,0);
			setDialogoChat(chat);
			Dimension p2 = chat.getPreferredSize();
			chat.setLocation((int) (dimensionPantalla2.width - p2.getWidth()) / 2,
				(int) (dimensionPantalla2.height - p2.getHeight()) / 2);						
		}
		if (estadoAyuda==1){
			Cliente cliente=new Cliente(this);
			// The Hilo gets the server from the options and a new Cliente, and runs once start is
			// called.
			Hilo bloqueoServer=new Hilo(opciones.obtenerServidor(),cliente);
			bloqueoServer.start();
			
			setCambioSolicitarAyuda(true);
		}
		
		if (estadoAyuda==2){		
			new Cliente(this).aceptarAyuda(hostAyuda,false);		
			ayudarRemota("",false);
		}
	
	}
	
	/**
	 * Sets whether local actions are mirrored: the helper host is stored and the flag goes to this
	 * frame, the palette and each component. Switching on returns a snapshot of the whole
	 * simulation built the same way as in AbrirArchivo; switching off returns null.
	 */
	public Mensaje meEspian(String cliente,boolean propagar){
		setHostAyuda(cliente);
		envioRemoto = propagar;
		obtenerPaleta().setEnvioRemoto(propagar);
		for (int i=0; i<contenedorComponentes.ObtenerTamano(); i++) {  
		    ((Componente)(contenedorComponentes.ObtenerManejadorComponente(i))).setEnvioRemoto(propagar);		    			    	
		}  	    	
		
		// Open component dialogs are closed before any snapshot is taken.
		this.cerrarDialogosAccion();
		
		if(propagar==true){			
			edicionSeleccionarTodo(new ActionEvent(this, 1, "nada"));
			edicionCopiar(new ActionEvent(this, 1, "nada"));
			RellenarComponentesTransmitir rct=new RellenarComponentesTransmitir(this);
			Vector vectorRellenar=rct.obtenerComponentes();			
			Mensaje mensaje=new Mensaje(vectorRellenar,vectorConexiones);			
			deselecionarElementos();
			edicionCopiar(new ActionEvent(this, 1, "nada"));			
			return mensaje;
		
		}
		return null;
	}
	
	/**
	 * Marks this side as driven remotely: while on, the frame is disabled, component popups are
	 * turned off and a chat in mode 2 is shown; when switched off, each component's reciboRemoto
	 * flag is cleared. Switching on leaves component flags to meTransmitenSimulacion.
	 */
	public void espio(String cliente,boolean propagar){
		setHostAyuda(cliente);
		reciboRemoto=propagar;
		this.setEnabled(!propagar);
		barraComponentes.deshabilitarPopups(!propagar);
		if(!propagar){			
			for (int i=0; i<this.obtenerManejadorContenedorComponentes().ObtenerTamano(); i++) {  
			    ((Componente)(this.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(i))).setReciboRemoto(false);		    			    	
			}
		}
		if(propagar){
			Dimension dimensionPantalla = Toolkit.getDefaultToolkit()
			.getScreenSize();
			DialogoChat chat = new DialogoChat(idioma[96],this,2);
			setDialogoChat(chat);
			Dimension p = chat.getPreferredSize();
			chat.setLocation((int) (dimensionPantalla.width - p.getWidth()) / 2,
			(int) (dimensionPantalla.height - p.getHeight()) / 2);						
			chat.setVisible(true);
		}
		
		
	}
	
	/**
	 * Replaces the simulation with a received one: the current one is cleared without a prompt,
	 * components are rebuilt in received order, the received triples are applied as container
	 * indices counted from 0 because the container was just emptied, and each component is marked
	 * as receiving.
	 */
	public void meTransmitenSimulacion(Mensaje mensaje){
		archivoCerrarAccion(new ActionEvent(this, 1, "nada"),false,false);
		
		anadirComponentes(mensaje.getVectorCompSelec());	
		this.setVectorConexiones(mensaje.getVectorConexiones());	
		conectarComponentes();
		for (int i=0; i<contenedorComponentes.ObtenerTamano(); i++) {  
		    ((Componente)(contenedorComponentes.ObtenerManejadorComponente(i))).setReciboRemoto(true);		    			    	
		}  	    	
	}
	
	/**
	 * Help start or end from this side: stores the host, disables the frame while helped, sets
	 * state 2 or 0, and sets the receiving flag on each component. Ending disposes the stored
	 * chat, which must exist, and clears the host; starting launches a Hilo for this frame and
	 * returns a snapshot of the simulation built as in meEspian.
	 */
	public Mensaje ayudaAceptada(String cliente, boolean propagar) {
		setHostAyuda(cliente);
		reciboRemoto=propagar;
		this.setEnabled(!propagar);
		menuRemotoAyuda.setText(idioma[98]);
		
		if (propagar==true){
			this.estadoAyuda=2;
		}else{
			this.estadoAyuda=0;		
		}
		this.cerrarDialogosAccion();
		barraComponentes.deshabilitarPopups(!propagar);
		for (int i=0; i<contenedorComponentes.ObtenerTamano(); i++) {  
		    ((Componente)(contenedorComponentes.ObtenerManejadorComponente(i))).setReciboRemoto(propagar);		    			    	
		}  	    	
		if(!propagar){
			getDialogoChat().dispose();
			setDialogoChat(null);
			this.setHostAyuda("");			
		}
		else{
			// A Hilo built with this frame is started before the snapshot is built.
			new Hilo(this).start();			
					
			edicionSeleccionarTodo(new ActionEvent(this, 1, "nada"));
			edicionCopiar(new ActionEvent(this, 1, "nada"));
			RellenarComponentesTransmitir rct=new RellenarComponentesTransmitir(this);
			Vector vectorRellenar=rct.obtenerComponentes();	
			Mensaje mensaje=new Mensaje(vectorRellenar,vectorConexiones);			
			deselecionarElementos();
			edicionCopiar(new ActionEvent(this, 1, "nada"));
			return mensaje;
			
		}
		return null;
	} 
	
	/**
	 * Enables or disables the help-request menu item and button together.
	 */
	public void setEnabledSolicitarAyuda(boolean propagar){
		menuRemotoAyuda.setEnabled(propagar);
		jSolicitarAyuda.setEnabled(propagar);
	} 
	
	/**
	 * true sets state 0 with text idioma[99]; false sets state 1 with text idioma[100], which
	 * makes the next remotoAyuda hand the request to a Hilo.
	 */
	public void setCambioSolicitarAyuda(boolean propagar){
		if (propagar){
			menuRemotoAyuda.setText(idioma[99]);
			estadoAyuda=0;
		}else{
		menuRemotoAyuda.setText(idioma[100]);
		estadoAyuda=1;
		}
	} 
	
	public int getEstadoAyuda(){
		return estadoAyuda;
	}
	
	/**
	 * Turns mirroring on or off for this frame, the palette and each component, disables Save,
	 * Save As, Exit and About while mirroring, and sets state 2 or 0 with the matching menu text.
	 */
	public void ayudarRemota(String cliente,boolean propagar) {
		envioRemoto = propagar;
		obtenerPaleta().setEnvioRemoto(propagar);
		for (int i=0; i<contenedorComponentes.ObtenerTamano(); i++) {  
		    ((Componente)(contenedorComponentes.ObtenerManejadorComponente(i))).setEnvioRemoto(propagar);		    			    	
		}  
		
		menuArchivoGuardar.setEnabled(!propagar);
		menuArchivoGuardarComo.setEnabled(!propagar);
		menuArchivoSalir.setEnabled(!propagar);
		menuAyudaSobreProyecto.setEnabled(!propagar);
		jGuardarBoton.setEnabled(!propagar);
		jAyudaProyectoBoton.setEnabled(!propagar);
		
		if(propagar==true){			
			menuRemotoAyuda.setText(idioma[101]);
			estadoAyuda=2;
		}	else{
			menuRemotoAyuda.setText(idioma[102]);
			estadoAyuda=0;
		}
		
		// Ending help clears the simulation without a prompt; envioRemoto is already false here,
		// so the clearing is not mirrored.
		if(!propagar)
			this.archivoCerrarAccion(new ActionEvent(this, 1, "nada"),false,false);	
					
		// The host is stored last, so terminarAyudaActiva's call with an empty name clears it.
		hostAyuda = cliente;
	}

	/**
	 * Routes a received Evento: first by getTexto to a stored dialog or the component bar (a
	 * dialog that is not stored ignores it), otherwise by getTipoMetodo to the matching action
	 * here. A scroll event carries digits in getTexto, so it never matches a dialog name and
	 * reaches the method branch.
	 */
	public void seleccionRemotaEvento(Evento evento){
		if (evento.getTexto().compareTo("DialogoPropiedadesSimulacion")==0)
			{
			if (dialogoPropiedadesSimulacion!=null)	
				dialogoPropiedadesSimulacion.seleccionRemotaEvento(evento);
			}else if (evento.getTexto().compareTo("DialogoOpciones")==0)
				{
					if (dialogoOpciones!=null)
						dialogoOpciones.seleccionRemotaEvento(evento);
				}
		else if (evento.getTexto().compareTo("DialogoGuardarSimulacion")==0)
			{
				
			if (dialogoGuardarSimulacion!=null)
				dialogoGuardarSimulacion.seleccionRemotaEvento(evento);
			}
		else if (evento.getTexto().compareTo("BarraComponentes")==0)
			barraComponentes.seleccionRemotaEvento(evento);
		else if (evento.getTexto().compareTo("DialogoInformacion")==0)
			{
			if (dialogoInformacion!=null)	
				dialogoInformacion.seleccionRemotaEvento(evento);	
			}else 
				{
					if (evento.getTipoMetodo().compareTo("edicionCopiar")==0)
						this.edicionCopiar(evento.getActionEvent());
					if (evento.getTipoMetodo().compareTo("edicionCortar")==0)
						this.edicionCortar(evento.getActionEvent());
					if (evento.getTipoMetodo().compareTo("edicionPegar")==0)
						this.edicionPegar(evento.getActionEvent());
					if (evento.getTipoMetodo().compareTo("edicionSeleccionarTodo")==0)
						this.edicionSeleccionarTodo(evento.getActionEvent());				
					if (evento.getTipoMetodo().compareTo("archivoNuevoAccion")==0)
						this.archivoNuevoAccion(evento.getActionEvent());
					// A replayed close asks about saving and allows cancelling, like the local
					// menu item.
					if (evento.getTipoMetodo().compareTo("archivoCerrarAccion")==0)
						this.archivoCerrarAccion(evento.getActionEvent(),true,true);
					if (evento.getTipoMetodo().compareTo("opcionesInformeAccion")==0)
						this.opcionesInformeAccion(evento.getActionEvent());
					if (evento.getTipoMetodo().compareTo("mostrarPropiedadesAccion")==0)
						this.mostrarPropiedadesAccion(evento.getActionEvent());
					if (evento.getTipoMetodo().compareTo("opcionesTamanoCuadriculaAccion")==0)
						this.opcionesTamanoCuadriculaAccion(evento.getActionEvent());
					// scrollPane sends x in texto and y in corte, e.g. texto 120 and corte 40 move
					// the view to (120,40).
					if (evento.getTipoMetodo().compareTo("scrollPane")==0){
						Point point = new Point(Integer.parseInt(evento.getTexto()),Integer.parseInt(evento.getCorte()));
						jScrollPane.getViewport().setViewPosition(point);
					}
					if (evento.getTipoMetodo().compareTo("llamarProcessWindowEvent")==0)
						this.llamarProcessWindowEvent(evento.getWindowEvent());
				}
				
	}
	
	/**
	 * Wraps the call as an Evento tagged with class Marco, the method name and index -1; texto,
	 * corte and corteIzquierdo carry arguments such as scroll coordinates. A new Cliente supplies
	 * the turn number before sending.
	 */
	public void enviarEventoRemoto(Object source, int tipoEvento, String metodo,String texto,String corte,String corteIzquierdo, boolean propagar){
		String clase = new String("Marco");
		Evento evento = new Evento(source, tipoEvento, clase, metodo,-1,texto,corte,corteIzquierdo,"");
		Cliente cliente = new Cliente(this);	
		
		long turno = cliente.getTurno();
		// propagar true hands the event and turn to a started Hilo; false sends directly on the
		// calling thread.
		if (propagar){
			Hilo transmitirEvento = new Hilo (evento, cliente,turno);	
			transmitirEvento.start();
		}
		else
			cliente.enviarEvento(evento,turno);
	}
	
	public boolean getEnvioRemoto(){
		return envioRemoto;
	}
	
	public boolean getReciboRemoto(){
		return reciboRemoto;
	}
	
	
	/**
	 * hostAyuda names the other side; envioRemoto makes local actions send events, reciboRemoto
	 * marks this side as driven, with the frame disabled.
	 */
	private String hostAyuda = "";
	private boolean envioRemoto = false;
	private boolean reciboRemoto = false;
	
	public void setHostAyuda(String hostA) {
		this.hostAyuda=hostA;
	}
	public String getHostAyuda() { return hostAyuda; }
	/**
	 * Extreme components found by edicionPegar to measure the width and height of the selection.
	 */
	private Componente sur;
	private Componente oeste;
	private Componente norte;
	private Componente este;
	/**
	 * Sends the viewport position as event type 6 with x in texto and y in corte; nothing is sent
	 * unless envioRemoto is set.
	 */
	public void scrollPane(ChangeEvent e) {
		int x = jScrollPane.getViewport().getViewPosition().x; 
		int y = jScrollPane.getViewport().getViewPosition().y;
		String xs = new String(Integer.toString(x));
		String ys = new String(Integer.toString(y));
		if (envioRemoto)	
			enviarEventoRemoto(e, 6, "scrollPane",xs,ys,"",false);		
	} 
	
	public Vector getVectorConexionesRemotas() {
		return vectorConexionesRemotas;
	}

	public Vector getVectorConexionesRemotasComentarios() {
		return vectorConexionesRemotasComentarios;
	}
	public void setVectorConexiones(Vector<Object> vectorConexiones) {
		this.vectorConexiones = vectorConexiones;
	}
	public void setVectorComponentesSeleccionados(Vector<Object> vectorComp) {
		this.vectorCompSelecc = vectorComp;
	}
	public Vector<Object> getVectorOrdenadoresConectados() {
		return vectorOrdenadoresConectados;
	}
	/**
	 * Comment and destination are appended in the same call, keeping the two vectors
	 * index-aligned.
	 */
	public void addConexionesRemotas(String sDestinoRemoto,
			String comentarioRemoto) {
		vectorConexionesRemotasComentarios.add(comentarioRemoto);
		vectorConexionesRemotas.add(sDestinoRemoto);
	}	
	
	private DialogoChat dialogoChat;
	public void setDialogoChat(DialogoChat dialogoChat){
		this.dialogoChat=dialogoChat;
	}
	public DialogoChat getDialogoChat(){
		return dialogoChat;
	}
	/**
	 * Number of texts loaded; the table has numPalabras + 1 slots because index 0 is never filled.
	 */
	private int numPalabras = 112;
	private int codigo = 402000;
	private String[] idioma = new String[numPalabras + 1];	
	/**
	 * Last information dialog created; stored so remote events for DialogoInformacion can be
	 * forwarded to it.
	 */
	private DialogoInformacion dialogoInformacion=null;
	public void idioma() {

		// Each entry is looked up by codigo + i as a string, e.g. i 1 uses key 402001 and i 112
		// uses key 402112.
		for (int i = 1; i < numPalabras+1; i++) {
			idioma[i] = new String(getLengua().getTexto(Integer.toString((codigo+i))));
		}
	}	
	
	public JarResources getArchivosPropios(){
		return archivosPropios;
	}
	
	public DialogoInformacion getDialogoInformacion(){
		return dialogoInformacion;
	}
	
	public void setDialogoInformacion(DialogoInformacion dInfo){
		dialogoInformacion=dInfo;
	}
	
	/**
	 * With these references null, seleccionRemotaEvento ignores events for the matching dialogs.
	 */
	public void setDialogoNull(){
		dialogoPropiedadesSimulacion=null;
		dialogoOpciones=null;
		dialogoGuardarSimulacion=null;
		dialogoInformacion=null;
	}
	
	/**
	 * Recreates components from ComponenteRemoto entries at their sent positions and copies the
	 * settings each class takes; identifier -1 carries the general settings instead of a
	 * component, and any other unknown identifier adds nothing. Generators are restarted once at
	 * the end, so the period and time apply wherever the -1 entry appears in the vector.
	 */
	public void anadirComponentes(Vector vector) {
		for (int i = 0; i < vector.size(); i++) {
			ComponenteRemoto componenteRemoto = (ComponenteRemoto) vector.get(i);
			if (componenteRemoto.getIdentificador() == 2) {
				Filtro componente = (Filtro) (obtenerPaleta()
					.anadirElemento("Componentes.Filtro", componenteRemoto.getPosicion()));
				componente.EstablecerDescripcion(componenteRemoto.getDescripcion());
				componente.EstablecerInforme(componenteRemoto.getInforme());
				componente.EstablecerTipoFiltro(componenteRemoto.getTipoFiltro());
				componente.EstablecerFrecuenciaCorte(componenteRemoto.getFrecuenciaCorte());
				componente.EstablecerFrecuenciaCorteIzquierda(componenteRemoto.getFrecuenciaCorteI());
				componente.EstablecerFrecuenciaCorteDerecha(componenteRemoto.getFrecuenciaCorteD());
			} else if (componenteRemoto.getIdentificador() == 1) {
				GeneradorPulsos componente = (GeneradorPulsos) (obtenerPaleta()
					.anadirElemento("Componentes.GeneradorPulsos", componenteRemoto.getPosicion()));
				componente.EstablecerDescripcion(componenteRemoto.getDescripcion());
				componente.EstablecerInforme(componenteRemoto.getInforme());
				componente.EstablecerTipoPulso(componenteRemoto.getTipo());
				componente.EstablecerAmplitud(componenteRemoto.getAmplitud());
				componente.EstablecerAnchoPulso(componenteRemoto.getAnchoPulso());
				componente.EstablecerIntervaloMuestreo(componenteRemoto.getIntervaloMuestreo());
				componente.setPeriodico(componenteRemoto.getPeriodico());
				componente.EstablecerPeriodo(componenteRemoto.getPeriodo());
				componente.EstablecerTipoSenal(componenteRemoto.getTipoSenal());
			} else if (componenteRemoto.getIdentificador() == 6) {
				GeneradorSinusoidal componente = (GeneradorSinusoidal) (obtenerPaleta()
					.anadirElemento("Componentes.GeneradorSinusoidal", componenteRemoto.getPosicion()));
				componente.EstablecerDescripcion(componenteRemoto.getDescripcion());
				componente.EstablecerInforme(componenteRemoto.getInforme());
				componente.EstablecerAmplitud(componenteRemoto.getAmplitud());
				componente.EstablecerFase(componenteRemoto.getFase());
				componente.EstablecerFrecuencia(componenteRemoto.getFrecuencia());
				componente.EstablecerIntervaloMuestreo(componenteRemoto.getIntervaloMuestreo());
			} else if (componenteRemoto.getIdentificador() == 8) {
				ComunicacionesEntrada componente = (ComunicacionesEntrada) (obtenerPaleta()
					.anadirElemento("Componentes.ComunicacionesEntrada", componenteRemoto.getPosicion()));
				componente.EstablecerDescripcion(componenteRemoto.getDescripcion());
				componente.EstablecerInforme(componenteRemoto.getInforme());
				componente.setNumCom(componenteRemoto.getNumeroLocal());
				componente.setNumeroRemoto(componenteRemoto.getNumeroRemoto());
				componente.setOrdenadorRemoto(componenteRemoto.getOrdenadorRemoto());
			} else if (componenteRemoto.getIdentificador() == 7) {
				ComunicacionesSalida componente = (ComunicacionesSalida) (obtenerPaleta()
					.anadirElemento("Componentes.ComunicacionesSalida", componenteRemoto.getPosicion()));
				componente.EstablecerDescripcion(componenteRemoto.getDescripcion());
				componente.EstablecerInforme(componenteRemoto.getInforme());
				componente.setNumCom(componenteRemoto.getNumeroLocal());
				componente.setConexionesRemotas(componenteRemoto.getConexionesRemotas());
			} else if (componenteRemoto.getIdentificador() == 4) {
				Sumador componente = (Sumador) (obtenerPaleta()
					.anadirElemento("Componentes.Sumador", componenteRemoto.getPosicion()));
				componente.EstablecerDescripcion(componenteRemoto.getDescripcion());
				componente.EstablecerInforme(componenteRemoto.getInforme());
			} else if (componenteRemoto.getIdentificador() == 0) {
				Osciloscopio componente = (Osciloscopio) (obtenerPaleta()
					.anadirElemento("Componentes.Osciloscopio", componenteRemoto.getPosicion()));
				componente.EstablecerDescripcion(componenteRemoto.getDescripcion());
				componente.EstablecerInforme(componenteRemoto.getInforme());
			} else if (componenteRemoto.getIdentificador() == 5) {
				Multiplicador componente = (Multiplicador) (obtenerPaleta()
					.anadirElemento("Componentes.Multiplicador", componenteRemoto.getPosicion()));
				componente.EstablecerDescripcion(componenteRemoto.getDescripcion());
				componente.EstablecerInforme(componenteRemoto.getInforme());
			} else if (componenteRemoto.getIdentificador() == 3) {
				Difusor componente = (Difusor) (obtenerPaleta()
					.anadirElemento("Componentes.Difusor", componenteRemoto.getPosicion()));
				componente.EstablecerDescripcion(componenteRemoto.getDescripcion());
				componente.EstablecerInforme(componenteRemoto.getInforme());
			} else if (componenteRemoto.getIdentificador() == 9) {
				Cuantizador componente = (Cuantizador) (obtenerPaleta()
					.anadirElemento("Componentes.Cuantizador", componenteRemoto.getPosicion()));
				componente.EstablecerDescripcion(componenteRemoto.getDescripcion());
				componente.EstablecerInforme(componenteRemoto.getInforme());
				componente.setLimiteMax(componenteRemoto.getLimiteMax());
				componente.setLimiteMin(componenteRemoto.getLimiteMin());
				componente.setNiveles(componenteRemoto.getNiveles());
				componente.setPeriodoDeMuestreo(componenteRemoto.getPMuestreador());
				componente.setTiempoDeMuestra(componenteRemoto.getTMuestreador());
			} else if (componenteRemoto.getIdentificador() == 11) {
				GeneradorFichero componente = (GeneradorFichero) (obtenerPaleta()
					.anadirElemento("Componentes.GeneradorFichero", componenteRemoto.getPosicion()));
				componente.EstablecerDescripcion(componenteRemoto.getDescripcion());
				componente.EstablecerInforme(componenteRemoto.getInforme());
				componente.setFichero(componenteRemoto.getNombre());
			} else if (componenteRemoto.getIdentificador() == 12) {
				Codificador componente = (Codificador) (obtenerPaleta()
					.anadirElemento("Componentes.Codificador", componenteRemoto.getPosicion()));
				componente.EstablecerDescripcion(componenteRemoto.getDescripcion());
				componente.EstablecerInforme(componenteRemoto.getInforme());
				componente.setTipo(componenteRemoto.getTipo());
				componente.setLimiteMax(componenteRemoto.getLimiteMax());
				componente.setLimiteMin(componenteRemoto.getLimiteMin());
				componente.setNiveles(componenteRemoto.getNiveles());
				componente.setPeriodoDeMuestreo(componenteRemoto.getPMuestreador());
				componente.setTiempoDeMuestra(componenteRemoto.getTMuestreador());
			} else if (componenteRemoto.getIdentificador() == 14) {
				Decodificador componente = (Decodificador) (obtenerPaleta()
					.anadirElemento("Componentes.Decodificador", componenteRemoto.getPosicion()));
				componente.EstablecerDescripcion(componenteRemoto.getDescripcion());
				componente.EstablecerInforme(componenteRemoto.getInforme());
				componente.setTipo(componenteRemoto.getTipo());
				componente.setLimiteMax(componenteRemoto.getLimiteMax());
				componente.setLimiteMin(componenteRemoto.getLimiteMin());
				componente.setNiveles(componenteRemoto.getNiveles());
				componente.setPeriodoDeMuestreo(componenteRemoto.getPMuestreador());
				componente.setTiempoDeMuestra(componenteRemoto.getTMuestreador());
			} else if (componenteRemoto.getIdentificador() == 10) {
				Muestreador componente = (Muestreador) (obtenerPaleta()
					.anadirElemento("Componentes.Muestreador", componenteRemoto.getPosicion()));
				componente.EstablecerDescripcion(componenteRemoto.getDescripcion());
				componente.EstablecerInforme(componenteRemoto.getInforme());
				componente.setPeriodoDeMuestreo(componenteRemoto.getPMuestreador());
				componente.setTiempoDeMuestra(componenteRemoto.getTMuestreador());
			} else if (componenteRemoto.getIdentificador() == 13) {
				SalidaFichero componente = (SalidaFichero) (obtenerPaleta()
					.anadirElemento("Componentes.SalidaFichero", componenteRemoto.getPosicion()));
				componente.EstablecerDescripcion(componenteRemoto.getDescripcion());
				componente.EstablecerInforme(componenteRemoto.getInforme());
				componente.setFichero(componenteRemoto.getNombre());
			} else if (componenteRemoto.getIdentificador() == -1) {
				// Elemento con las propiedades generales de la simulacion
				obtenerManejadorOpciones().EstablecerTamanoXPantalla(componenteRemoto.getAltoPantalla());
				// The X size is taken from getAltoPantalla on the line above and the Y size from
				// getAnchoPantalla here.
				obtenerManejadorOpciones().EstablecerTamanoYPantalla(componenteRemoto.getAnchoPantalla());
				setTiempo(componenteRemoto.getTiempo());
				setPeriodo(componenteRemoto.getPeriodoMuestreo());
				paleta.setPreferredSize(new Dimension(opciones
					.ObtenerTamanoXPantalla(), opciones
					.ObtenerTamanoYPantalla()));
				paleta.repaint();
			}
		}
		// Restarts the generators with the period and simulation time now in effect, including
		// values just received.
		actualizarPropiedades();
	}
	
}
