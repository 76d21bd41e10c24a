package Entorno.Dialogos;

import Componentes.Cuantizador;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Marco;
import Entorno.Swing.CampoDouble;
import Entorno.Swing.CampoEnteros;
import Entorno.Swing.CampoNegativos;
import Entorno.Swing.CuadroDialogo;
import Entorno.Swing.Paleta;

import Hilos.Hilo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Fichero: DialogoPropiedadesCuantizador.java<br>
 * Descripcion: Muestra el dialogo de propiedades para el cuadro de dialogo
 * Cuantizador
 */

// -----------------------------------------------------------

public class DialogoPropiedadesCuantizador extends CuadroDialogo {

	// -----------------------------------------------------------

	private static final long serialVersionUID = 43;

	/**
	 * Panel del dialogo con botones cajas de texto...
	 * 
	 * @uml.property name="jPanel1"
	 * @uml.associationEnd 
	 */
	JPanel jPanel1 = new JPanel();

	/**
	 * Panel de botones del dialogo
	 * 
	 * @uml.property name="jPanel2"
	 * @uml.associationEnd 
	 */
	JPanel jPanel2 = new JPanel();

	/**
	 * Panel de las opciones "Basicas" de la frecuencia de la señal Se trata de
	 * los datos globales de la señal.
	 * 
	 * @uml.property name="jPanel3"
	 * @uml.associationEnd 
	 */
	JPanel jPanel3 = new JPanel();

	/**
	 * Panel de las opciones avanzadas. Panel de las opciones de descripcion de
	 * la señal y su representacion grafica.
	 * 
	 * @uml.property name="jPanel20"
	 * @uml.associationEnd 
	 */
	JPanel jPanel20 = new JPanel();

	/**
	 * Panel que contiene el area de texto para la descripcion de la señal
	 * 
	 * @uml.property name="jPanel21"
	 * @uml.associationEnd 
	 */
	JPanel jPanel21 = new JPanel();

	/**
	 * Panel que contiene los cuadros de seleccion (check).
	 * 
	 * @uml.property name="jPanel22"
	 * @uml.associationEnd 
	 */
	JPanel jPanel22 = new JPanel();

	/**
	 * Los siguientes paneles son los subpaneles para los componentes del panel
	 * jPanel22.
	 * 
	 * @uml.property name="jPanel23"
	 * @uml.associationEnd 
	 */
	JPanel jPanel23 = new JPanel();

	/**
	 * @uml.property  name="jPanel24"
	 * @uml.associationEnd  
	 */
	JPanel jPanel24 = new JPanel();

	/**
	 * @uml.property  name="jPanel25"
	 * @uml.associationEnd  
	 */
	JPanel jPanel25 = new JPanel();

	/**
	 * Los siguientes botones son los que se ven en todos los panels del dialogo
	 * 
	 * @uml.property  name="botonAceptar"
	 * @uml.associationEnd  
	 */
	JButton botonAceptar = new JButton();

	/**
	 * @uml.property  name="botonCancelar"
	 * @uml.associationEnd  
	 */
	JButton botonCancelar = new JButton();

	/**
	 * Los siguientes layout son los que posee el panel propio que contiene a
	 * todos los demas.
	 * 
	 * @uml.property name="borderLayout"
	 * @uml.associationEnd 
	 */
	BorderLayout borderLayout = new BorderLayout();

	/**
	 * @uml.property  name="borderLayout4"
	 * @uml.associationEnd  
	 */
	BorderLayout borderLayout4 = new BorderLayout();

	/**
	 * @uml.property  name="borderLayout5"
	 * @uml.associationEnd  
	 */
	BorderLayout borderLayout5 = new BorderLayout();

	/**
	 * Estos tres layout corresponden a las etiquetas con los textos para los
	 * cuadros de texto que describen la señal.
	 * 
	 * @uml.property  name="borderLayout6"
	 * @uml.associationEnd  
	 */
	BorderLayout borderLayout6 = new BorderLayout();
	/**
	 * @uml.property  name="gridLayout6"
	 * @uml.associationEnd  
	 */
	GridLayout gridLayout6 = new GridLayout(1, 2);

	/**
	 * @uml.property  name="gridLayout7"
	 * @uml.associationEnd  
	 */
	GridLayout gridLayout7 = new GridLayout(2, 1);

	/**
	 * @uml.property  name="gridLayout"
	 * @uml.associationEnd  
	 */
	GridLayout gridLayout = new GridLayout(5, 2);

	/**
	 * Las siguientes etiquetas en los distintos paneles
	 * 
	 * @uml.property  name="jLabel20"
	 * @uml.associationEnd  
	 */
	JLabel jLabel20 = new JLabel();

	/**
	 * @uml.property  name="jLabel21"
	 * @uml.associationEnd  
	 */
	JLabel jLabel21 = new JLabel();

	/**
	 * @uml.property  name="jLabel22"
	 * @uml.associationEnd  
	 */
	JLabel jLabel22 = new JLabel();

	/**
	 * @uml.property  name="border"
	 * @uml.associationEnd  
	 */
	Border border;

	/**
	 * Panel con pestaña (tab) para el dialogo. Contiene los otros panels
	 * especificados.
	 * 
	 * @uml.property name="jTabbedPane1"
	 * @uml.associationEnd 
	 */
	JTabbedPane jTabbedPane1 = new JTabbedPane();

	/**
	 * El area de texto en el que se escribe la descripcion de la señal.
	 * 
	 * @uml.property name="jTextArea"
	 * @uml.associationEnd 
	 */
	JTextArea jTextArea = new JTextArea();

	/**
	 * Los dos cuadros seleccion del panel para la representacion grafica de la
	 * señal.
	 * 
	 * @uml.property name="jCheckBox1"
	 * @uml.associationEnd 
	 */
	JCheckBox jCheckBox1 = new JCheckBox();

	/**
	 * @uml.property  name="jCheckBox2"
	 * @uml.associationEnd  
	 */
	JCheckBox jCheckBox2 = new JCheckBox();

	/**
	 * Campo de texto para los niveles de cuantizacion del cuantizador
	 * 
	 * @uml.property name="niveles"
	 * @uml.associationEnd 
	 */
	CampoEnteros niveles = new CampoEnteros();

	/**
	 * Campo de texto para el limite maximo de cuantizacion
	 * 
	 * @uml.property name="limiteMax"
	 * @uml.associationEnd 
	 */
	CampoNegativos limiteMax = new CampoNegativos();

	/**
	 * Campo de texto para el limite minimo de cuantizacion
	 * 
	 * @uml.property name="limiteMin"
	 * @uml.associationEnd 
	 */
	CampoNegativos limiteMin = new CampoNegativos();

	/**
	 * Campo de texto para el periodo de muestreo del cuantizador
	 * 
	 * @uml.property name="periodo"
	 * @uml.associationEnd 
	 */
	CampoDouble periodo = new CampoDouble();

	/**
	 * Campo de texto para el tiempo de muestreo del cuantizador
	 * 
	 * @uml.property name="tiempoMuestra"
	 * @uml.associationEnd 
	 */
	CampoDouble tiempoMuestra = new CampoDouble();

	JLabel jLabel = new JLabel();

	/**
	 * Componente asociado al dialogo para transferir los datos de sus campos
	 * 
	 * @uml.property name="gf"
	 * @uml.associationEnd 
	 */
	Cuantizador gf;

	/**
	 * Enlace con la clase que esta realizando el cuadro de dialogo.
	 * 
	 * @uml.property name="marco"
	 * @uml.associationEnd 
	 */
	private Marco marco;

	/**
	 * Numero de palabras a tratar en el idioma
	 * 
	 * @uml.property name="numPalabras"
	 */
	private int numPalabras = 18;

	/**
	 * Primer valor numerico para obtener las palabras en el idioma mediante el
	 * fichero
	 * 
	 * @uml.property name="codigo"
	 */
	private int codigo = 411600;

	/**
	 * Vector de cadenas almacenadado las palabras en el idioma correspondiente
	 * 
	 * @uml.property name="idioma" multiplicity="(0 -1)" dimension="1"
	 */
	private String idioma[] = new String[numPalabras + 1];

	/**
	 * Slot 0 stays unused, and slots 1 to numPalabras hold the texts for keys codigo+1 onwards,
	 * e.g. "411601" to "411618". This needs marco to be set first, and every idioma[n] used below
	 * depends on this numbering.
	 */
	public void idioma() {
		// Obtiene el vetor con las palabras en el idioma seleccionado
		for (int i = 1; i < numPalabras + 1; i++)
			idioma[i] = new String(marco.getLengua().getTexto(
					Integer.toString(codigo + i)));
	}

	// -----------------------------------------------------------

	/**
	 * Constructor de la clase inicia el dialogo de propiedades para el
	 * Cuantizador
	 * 
	 * @param gf
	 *            componente asociado Cuantizador
	 * @param titulo
	 *            titulo del dialogo
	 */
	public DialogoPropiedadesCuantizador(Cuantizador gf, String titulo) {
		super((Frame) null, titulo, false);
		this.gf = gf;
		// marco must be set before idioma(), which reads the language through it, and idioma()
		// must run before jbInit(), which labels everything from the array.
		marco = this.gf.obtenerMarco();
		idioma(); // Obtiene el vector con las palabras en el idioma

		// A failure while building the interface is only printed, so the dialog is still created
		// and filled by MiInicio.
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// While receiving remotely, the dialog takes no local input, and its fields change only
		// through seleccionRemotaEvento.
		if (this.gf.obtenerMarco().getReciboRemoto() == true)
			setEnabled(false);
		// This runs after jbInit so the fields exist when the current values of gf are loaded into
		// them.
		MiInicio();
	}

	// -----------------------------------------------------------

	/**
	 * Metodo que construye el interfaz grafico del cuadro de dialogo de
	 * propiedades del Cuantizador
	 * 
	 * @exception Exception
	 *                excepcion si algo va mal al iniciar la interfaz de usuario
	 */
	void jbInit() throws Exception {
		border = BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(134, 134, 134)),
				BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.getContentPane().add(jPanel1);
		jLabel.setText(idioma[1]);

		// Panel principal del cuadro de dialogo
		jPanel1.setPreferredSize(new Dimension(400, 175));
		jPanel1.setBorder(border);
		jPanel1.setLayout(borderLayout);
		jPanel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
		jPanel2.add(botonAceptar, null);
		jPanel2.add(botonCancelar, null);

		jTabbedPane1.add(jPanel3, idioma[2]);
		// Panel para la seccion de opciones basicas
		jPanel3.setLayout(gridLayout);
		jPanel3.add(new JLabel(idioma[3]), null);
		jPanel3.add(niveles, null);
		jPanel3.add(new JLabel(idioma[4]), null);
		jPanel3.add(limiteMax, null);
		jPanel3.add(new JLabel(idioma[5]), null);
		jPanel3.add(limiteMin, null);
		// Labels 14 and 15 are out of sequence, because each index is tied to a fixed text key and
		// not to its position.
		jPanel3.add(new JLabel(idioma[14]), null);
		jPanel3.add(periodo, null);
		jPanel3.add(new JLabel(idioma[15]), null);
		jPanel3.add(tiempoMuestra, null);

		jTabbedPane1.add(jPanel20, idioma[6]);
		// Panel para la seccion de opciones avanzadas
		jPanel20.setBorder(border);
		jPanel20.setLayout(gridLayout6);
		jPanel20.add(jPanel21, null);
		jPanel20.add(jPanel22, null);

		jPanel21.setLayout(borderLayout4);

		jLabel20.setText(idioma[7]);
		jLabel21.setText(idioma[8]);
		jLabel22.setText(idioma[9]);

		jPanel21.add(jLabel20, BorderLayout.NORTH);
		// Area de texto para la descripcion de la señal
		jTextArea.setBorder(border);
		jPanel21.add(jTextArea, BorderLayout.CENTER);

		// Paneles que contienen los cuadros de seleccion
		jPanel22.setLayout(gridLayout7);
		jPanel22.add(jPanel23, null);
		jPanel22.add(jPanel24, null);

		jPanel23.setLayout(borderLayout5);
		jPanel23.add(jLabel21, BorderLayout.CENTER);
		jPanel23.add(jCheckBox1, BorderLayout.EAST);

		jPanel24.setLayout(borderLayout6);
		jPanel24.add(jLabel22, BorderLayout.CENTER);
		jPanel24.add(jCheckBox2, BorderLayout.EAST);

		// The check boxes only show the stored values and cannot be changed here, yet accept still
		// writes their state back to gf.
		jCheckBox2.setEnabled(false);
		jCheckBox1.setEnabled(false);

		// lee las teclas
		periodo.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				this_keyPressed(e);
			}
		});
		tiempoMuestra.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				this_keyPressed(e);
			}
		});
		niveles.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				this_keyPressed(e);
			}
		});
		limiteMin.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				this_keyPressed(e);
			}
		});
		limiteMax.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				this_keyPressed(e);
			}
		});
		jTextArea.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				this_keyPressed(e);
			}
		});
		// Lee la selecion del tab
		jTabbedPane1.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent a) {
				tabbeAction(a);
			}
		});
		// Asigna mensajes a los buttons del dialogo
		botonAceptar.setMaximumSize(new Dimension(85, 25));
		botonAceptar.setMinimumSize(new Dimension(85, 25));
		botonAceptar.setPreferredSize(new Dimension(85, 25));
		botonAceptar.setText(idioma[10]);
		// Asigna a cada boton una accion
		botonAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonAceptarAccion(e);
			}
		});

		botonCancelar.setMaximumSize(new Dimension(85, 25));
		botonCancelar.setMinimumSize(new Dimension(85, 25));
		botonCancelar.setText(idioma[11]);
		botonCancelar.setPreferredSize(new Dimension(85, 25));

		botonCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cerrarAccion(e);
			}
		});
	}

	// -----------------------------------------------------------

	/**
	 * Post: Muestra los valores actuales del componente en el dialogo
	 */
	private void MiInicio() {
		jTextArea.setText(gf.ObtenerDescripcion());
		limiteMax.setText(Double.toString(gf.getLimiteMax()));
		limiteMin.setText(Double.toString(gf.getLimiteMin()));
		niveles.setText(Integer.toString(gf.getNiveles()));
		periodo.setText(Double.toString(gf.getPeriodoDeMuestreo()));
		tiempoMuestra.setText(Double.toString(gf.getTiempoDeMuestra()));
		if (gf.ObtenerAscii() == true) {
			jCheckBox2.setSelected(true);
		} else {
			jCheckBox2.setSelected(false);
		}
		if (gf.ObtenerInforme() == true) {
			jCheckBox1.setSelected(true);
		} else {
			jCheckBox1.setSelected(false);
		}
	}

	// -----------------------------------------------------------

	/**
	 * Post: Se copian los datos del dialogo en los datos del Cuantizador y se
	 * cierra el dialogo
	 */
	void botonAceptarAccion(ActionEvent e) {
		// The event is sent before validation, with the raw field texts, so the receiving side
		// refills its fields and runs the same checks itself through seleccionRemotaEvento.
		if (gf.getEnvioRemoto() == true)
			enviarEventoRemoto(e, 4,
					"botonAceptarAccion", jTextArea.getText(), limiteMax
							.ObtenerTexto(), limiteMin.ObtenerTexto(), niveles
							.ObtenerTexto(), periodo.ObtenerTexto(),
					tiempoMuestra.ObtenerTexto());
		// Recoge todas las configuraciones y establece el nuevo componente
		// antes de destruir el dialogo

		if (limiteMax.ObtenerValor() <= limiteMin.ObtenerValor()) {
			// Every one of the four messages shares idioma[13] as its second argument.
			gf.obtenerMarco().setDialogoInformacion(
					new DialogoInformacion(gf.obtenerMarco(), idioma[12],
							idioma[13]));
			gf.obtenerMarco().getDialogoInformacion().setVisible(true);
		} else if (periodo.ObtenerValor() < gf.ObtenerIntervaloMuestreo()) {
			gf.obtenerMarco().setDialogoInformacion(
					new DialogoInformacion(gf.obtenerMarco(), idioma[16],
							idioma[13]));
			gf.obtenerMarco().getDialogoInformacion().setVisible(true);
		} else if (tiempoMuestra.ObtenerValor() > periodo.ObtenerValor()) {
			gf.obtenerMarco().setDialogoInformacion(
					new DialogoInformacion(gf.obtenerMarco(), idioma[17],
							idioma[13]));
			gf.obtenerMarco().getDialogoInformacion().setVisible(true);
		} else if (tiempoMuestra.ObtenerValor() < gf.ObtenerIntervaloMuestreo()) {
			gf.obtenerMarco().setDialogoInformacion(
					new DialogoInformacion(gf.obtenerMarco(), idioma[18],
							idioma[13]));
			gf.obtenerMarco().getDialogoInformacion().setVisible(true);
		} else {
			// Values reach gf only after every check has passed, so a rejected input leaves the
			// component unchanged.
			gf.setLimiteMax(limiteMax.ObtenerValor());
			gf.setLimiteMin(limiteMin.ObtenerValor());
			gf.setNiveles(niveles.ObtenerValor());

			gf.setPeriodoDeMuestreo(periodo.ObtenerValor());
			gf.setTiempoDeMuestra(tiempoMuestra.ObtenerValor());
			gf.EstablecerDescripcion(jTextArea.getText());

			if (jCheckBox1.isSelected()) {
				gf.EstablecerInforme(true);
			} else {
				gf.EstablecerInforme(false);
			}
			if (jCheckBox2.isSelected()) {
				gf.EstablecerAscii(true);
			} else {
				gf.EstablecerAscii(false);
			}

			// This is the same teardown as cancel and window closing: clear the flag and
			// unregister the dialog from the frame. Only accept then calls CogerSeñal before
			// dispose.
			gf.setFlag(false);
			gf.obtenerMarco().quitarManejadorDialogo(this);
			gf.CogerSeñal();
			dispose();
		}
	}

	// -----------------------------------------------------------

	/**
	 * Post: Se cierra el dialogo
	 * 
	 * @param e
	 *            Represana un mensaje del evento realizado
	 */
	public void cerrarAccion(ActionEvent e) {
		// Cancel sends empty texts, since on the other side it only closes the dialog.
		if (gf.getEnvioRemoto() == true)
			enviarEventoRemoto(e, 4, "cerrarAccion", "", "",
					"", "", "", "");
		gf.setFlag(false);
		gf.obtenerMarco().quitarManejadorDialogo(this);
		dispose();
	}

	public void enviarEventoRemoto(Object objeto, int tipoEvento,
			String tipoMetodo, String texto, String corte,
			String corteIzquierdo, String corteDerecho, String texto1,
			String texto2) {
		// The position of gf in the component container identifies the component remotely. If gf
		// is not found, the index stays equal to the total count.
		int totalElementos = ((Paleta) gf.getParent())
				.ObtenerManejadorMarco()
				.obtenerManejadorContenedorComponentes().ObtenerTamano();
		// Si no se encuentra el componente queda el numero total de elementos
		int posicion = totalElementos;

		// The match is by reference (==), not by equals.
		for (int k = 0; k < totalElementos; k++)
			if (gf == ((Paleta) gf.getParent()).ObtenerManejadorMarco()
					.obtenerManejadorContenedorComponentes()
					.ObtenerManejadorComponente(k)) {
				posicion = k;
				break;
			}

		// Obtiene el nombre de la clase
		String identificador = new String("DialogoPropiedadesCuantizador");

		// Crea el evento para enviar
		Evento ev = new Evento(objeto, tipoEvento, identificador, tipoMetodo,
				posicion, texto, corte, corteIzquierdo, corteDerecho,
				texto1, texto2, "");
		// Crea el hilo para enviar el evento remotamente
		Cliente cliente;
		// A new Cliente is created for every event, and its turn is read before the sending thread
		// starts.
		cliente = new Cliente(
				((Paleta) gf.getParent()).ObtenerManejadorMarco());
		long turno = cliente.getTurno();
		new Hilo(ev, cliente, turno).start();
	}

	public void this_keyPressed(KeyEvent e) {
		if (gf.getEnvioRemoto() == true)
			enviarEventoRemoto(e, 3, "this_keyPressed",
					jTextArea.getText(), limiteMax.ObtenerTexto(), limiteMin
							.ObtenerTexto(), niveles.ObtenerTexto(), periodo
							.ObtenerTexto(), tiempoMuestra.ObtenerTexto());
	}

	/**
	 * Dispatch is by the exact method name put in the event by enviarEventoRemoto. Event types
	 * used here are 3 for keys, 4 for both buttons, 5 for window events and 6 for tab changes.
	 */
	public void seleccionRemotaEvento(Evento evento) {
		if (evento.getTipoMetodo().compareTo("tabbeAction") == 0)
			jTabbedPane1.setSelectedIndex(Integer.parseInt(evento.getTexto()));
		if (evento.getTipoMetodo().compareTo("this_keyPressed") == 0) {
			jTextArea.setText(evento.getTexto());
			limiteMax.setText(evento.getCorte());
			limiteMin.setText(evento.getCorteIzquierdo());
			niveles.setText(evento.getCorteDerecho());
			periodo.setText(evento.getTexto1());
			tiempoMuestra.setText(evento.getTexto2());
		}
		if (evento.getTipoMetodo().compareTo("botonAceptarAccion") == 0) {
			jTextArea.setText(evento.getTexto());
			limiteMax.setText(evento.getCorte());
			limiteMin.setText(evento.getCorteIzquierdo());
			niveles.setText(evento.getCorteDerecho());
			periodo.setText(evento.getTexto1());
			tiempoMuestra.setText(evento.getTexto2());
			// The fields are filled before the call, because botonAceptarAccion reads and
			// validates the field values, not the event.
			botonAceptarAccion(evento.getActionEvent());
		}
		if (evento.getTipoMetodo().compareTo("cerrarAccion") == 0)
			cerrarAccion(evento.getActionEvent());
		if (evento.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0)
			llamarProcessWindowEvent(evento.getWindowEvent());
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		// The base handler runs first so window listeners see the event. Every window event id is
		// forwarded, not only closing.
		super.processWindowEvent(e);

		if (gf.getEnvioRemoto() == true)
			enviarEventoRemoto(e, 5,
					"llamarProcessWindowEvent", "", "", "", "", "", "");

		// Closing from the window frame unregisters the dialog just as cancel does.
		if (e.getID() == e.WINDOW_CLOSING) {
			gf.setFlag(false);
			gf.obtenerMarco().quitarManejadorDialogo(this);
		}

		// Al activarse la ventana sin estar activa, vuelve a mostrarla
		if (e.getID() == e.WINDOW_ACTIVATED)
			if (!this.isActive())
				setVisible(true);

	}

	/**
	 * Remote window events go through processWindowEvent, so they get the same closing and
	 * activation handling as local ones.
	 */
	public void llamarProcessWindowEvent(WindowEvent e) {
		processWindowEvent(e);
	}

	public void tabbeAction(ChangeEvent e) {
		// The selected index is sent as text because the event carries only strings.
		String texto = new String(Integer.toString(jTabbedPane1
				.getSelectedIndex()));
		if (gf.getEnvioRemoto() == true)
			enviarEventoRemoto(e, 6, "tabbeAction",
					texto, "", "", "", "", "");
	}
}
