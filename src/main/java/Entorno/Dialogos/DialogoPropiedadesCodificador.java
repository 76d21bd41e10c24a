/*
 * Edits the properties of a Codificador: sampling period, sample time, number of states, levels,
 * upper and lower limits, and a description, plus two checkboxes. The constructor loads the texts,
 * builds the tabs with jbInit from the component's current values, then MiInicio loads the
 * description and checkbox states. Accept checks the inputs in a fixed order and shows an
 * information dialog for the first rule that fails; otherwise it writes every value back,
 * unregisters the dialog and disposes it. When remote sending is on, each key release, tab change,
 * button press and window event is sent as an Evento on a Hilo thread, and seleccionRemotaEvento
 * replays such events on the receiving side.
 */
package Entorno.Dialogos;

import Componentes.Codificador;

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

public class DialogoPropiedadesCodificador extends CuadroDialogo
{
  private static final long serialVersionUID = 40L;

  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel20 = new JPanel();
  JPanel jPanel21 = new JPanel();
  JPanel jPanel22 = new JPanel();
  JPanel jPanel23 = new JPanel();
  JPanel jPanel24 = new JPanel();
  JPanel jPanel25 = new JPanel();
  JButton botonAceptar = new JButton();
  JButton botonCancelar = new JButton();
  BorderLayout borderLayout = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  GridLayout gridLayout6 = new GridLayout(1,2);
  GridLayout gridLayout7 = new GridLayout(2,1);
  GridLayout gridLayout = new GridLayout(6,2);
  JLabel jLabel20 = new JLabel();
  JLabel jLabel21 = new JLabel();
  JLabel jLabel22 = new JLabel();
   /**
    * Built in jbInit and shared by jPanel1, jPanel20 and jTextArea.
    */
   Border border ;
   JTabbedPane jTabbedPane1 = new JTabbedPane();
   JTextArea jTextArea = new JTextArea();
   JCheckBox jCheckBox1 = new JCheckBox();
   JCheckBox jCheckBox2 = new JCheckBox();

   CampoEnteros estados        = new CampoEnteros();
   CampoDouble periodo         = new CampoDouble();
   CampoDouble tiempoMuestra   = new CampoDouble();
   CampoEnteros niveles        = new CampoEnteros();
   CampoNegativos limiteMax    = new CampoNegativos();
   CampoNegativos limiteMin    = new CampoNegativos();

   JLabel jLabel               = new JLabel();

   Codificador gf;
   private  Marco marco;

   /**
    * Texts are 1-based, so idioma has numPalabras+1 slots; raising numPalabras needs matching keys
    * after codigo.
    */
   private int numPalabras = 21;
   private int codigo = 411300;
   private  String[] idioma = new String [numPalabras+1];

  /**
   * El constructor de dialogo
   * @param Padre es la referencia al compoente padre.
   */
  public  DialogoPropiedadesCodificador( Codificador Padre, String nombre)
  {
    // A null owner and false make the dialog non-modal, so it does not block the rest of the
    // program.
    super( (Frame) null, nombre, false);
    gf = Padre;
    // marco must be set before idioma(), which reads its language object.
    marco=gf.obtenerMarco();
    idioma();
    // jbInit reads idioma entries, so idioma() must run first; any exception is only printed and
    // construction goes on.
    try {
      jbInit();
      pack();
    }
    catch(Exception e) {e.printStackTrace();}
    // When the frame receives remote events, local input is disabled; fields then change only
    // through seleccionRemotaEvento.
    if (gf.obtenerMarco().getReciboRemoto()) setEnabled(false);
    // Runs after jbInit, so it sets the description and checkbox states on the built components.
    MiInicio();
  }

  /**
    * Carga los textos desde la referencia a marco.
    */
   public void idioma()
   {
    // Index 0 is never filled. Entries 1 to numPalabras come from keys codigo+1 to
    // codigo+numPalabras, here 411301 to 411321.
    for (int r=1;r<numPalabras+1;r++)
      { idioma[r] = new String(marco.getLengua().getTexto(Integer.toString(codigo+r))) ;}
   }

   /**
    * Método que añade los componentes al dialogo,
    * es decir, los crea, los configura y los añade
    */
   void jbInit() throws Exception
   {
     border =  BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5,5,5,5));

    this.getContentPane().add(jPanel1);
    jLabel.setText(idioma[1]);
    jPanel1.setPreferredSize(new Dimension(400,200));
    jPanel1.setBorder(border);
    jPanel1.setLayout(borderLayout);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
    jPanel2.add(botonAceptar, null);                        // BOTON ACEPTAR
    jPanel2.add(botonCancelar, null);
    // Tab indices matter: tabbeAction sends the selected index and seleccionRemotaEvento selects
    // it again by number, so both ends need the same tab order.
    jTabbedPane1.add(jPanel3,idioma[2] );                   // CARACTERÍSTICAS TÉCNICAS
    // Six rows of label plus field in two columns, the labels taken from idioma 10, 11, 3, 12, 13
    // and 14.
    jPanel3.setLayout(gridLayout);
    jPanel3.add(new JLabel(idioma[10]), null);
    jPanel3.add(periodo, null);
    jPanel3.add(new JLabel(idioma[11]), null);
    jPanel3.add(tiempoMuestra, null);
    jPanel3.add(new JLabel(idioma[3]), null);
    jPanel3.add(estados, null);
    jPanel3.add(new JLabel(idioma[12]), null);
    jPanel3.add(niveles, null);
    jPanel3.add(new JLabel(idioma[13]), null);
    jPanel3.add(limiteMax, null);
    jPanel3.add(new JLabel(idioma[14]), null);
    jPanel3.add(limiteMin, null);

    // The description tab splits into the text area on the left and, on the right, two rows
    // holding a label and a checkbox each.
    jTabbedPane1.add(jPanel20, idioma[4]);                  // DESCRIPCIÓN
    jPanel20.setBorder(border);
    jPanel20.setLayout(gridLayout6);
    jPanel20.add(jPanel21, null);
    jPanel20.add(jPanel22, null);
    jPanel21.setLayout(borderLayout4);
    jLabel20.setText(idioma[5]);
    jLabel21.setText(idioma[6]);
    jLabel22.setText(idioma[7]);

    jPanel21.add(jLabel20, BorderLayout.NORTH);
    jTextArea.setBorder(border);
    jPanel21.add(jTextArea, BorderLayout.CENTER);
    jPanel22.setLayout(gridLayout7);
    jPanel22.add(jPanel23, null);
    jPanel22.add(jPanel24, null);
    jPanel23.setLayout(borderLayout5);
    jPanel23.add(jLabel21, BorderLayout.CENTER);
    jPanel23.add(jCheckBox1, BorderLayout.EAST);
    jPanel24.setLayout(borderLayout6);
    jPanel24.add(jLabel22, BorderLayout.CENTER);
    jPanel24.add(jCheckBox2, BorderLayout.EAST);
    // Both checkboxes are disabled, so their states come only from gf in MiInicio, and Accept
    // writes them back unchanged.
    jCheckBox2.setEnabled(false); //ACSII
    jCheckBox1.setEnabled(false); //FICHERO INFORME

    // All seven text inputs send keyReleased to this_keyPressed, so each key release can mirror
    // the full field state remotely.
    periodo.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) { this_keyPressed(e);}});
    tiempoMuestra.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) { this_keyPressed(e);}});
    niveles.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) { this_keyPressed(e);}});
    limiteMin.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) { this_keyPressed(e);}});
    limiteMax.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) { this_keyPressed(e);}});
    estados.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) { this_keyPressed(e);}});
    jTextArea.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) { this_keyPressed(e);}});
    // Fires on any selection change, including the one made by seleccionRemotaEvento.
    jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) { tabbeAction(e); }});

    botonAceptar.setMaximumSize(new Dimension(85, 25));
    botonAceptar.setMinimumSize(new Dimension(85, 25));
    botonAceptar.setPreferredSize(new Dimension(85, 25));
    botonAceptar.setText(idioma[8]);
    botonAceptar.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) { botonAceptarAccion(e);}});

    botonCancelar.setMaximumSize(new Dimension(85, 25));
    botonCancelar.setMinimumSize(new Dimension(85, 25));
    botonCancelar.setText(idioma[9]);
    botonCancelar.setPreferredSize(new Dimension(85, 25));
    botonCancelar.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e){ cerrarAccion(e);}});

    // estados shows getTipo, and Accept stores it back through setTipo.
    estados.setText(Integer.toString(gf.getTipo()));
    periodo.setText(Double.toString(gf.getPeriodoDeMuestreo()));
    tiempoMuestra.setText(Double.toString(gf.getTiempoDeMuestra()));
    niveles.setText(Integer.toString(gf.getNiveles()));
    limiteMax.setText(Double.toString(gf.getLimiteMax()));
    limiteMin.setText(Double.toString(gf.getLimiteMin()));
   }

   /* Las opciones que permanecen guardadas */
   private void MiInicio(){
    // The checkbox branches copy the stored flags exactly, selecting or clearing each box.
    jTextArea.setText(gf.ObtenerDescripcion());
    if (gf.ObtenerAscii())jCheckBox2.setSelected(true);
    else jCheckBox2.setSelected(false);
    if (gf.ObtenerInforme())jCheckBox1.setSelected(true);
    else jCheckBox1.setSelected(false);
    }

   /* Boton de Aceptar*/
   void botonAceptarAccion(ActionEvent e){
       // bits ends as the smallest power b with estados^b >= niveles. For example, estados 2 and
       // niveles 5 gives 1, 2, 4, 8, so bits is 3. Con menos de 2 estados ninguna potencia llega a
       // mas de un nivel: el bucle no se hace y abajo se avisa.
       int bits=0;
       while ( estados.ObtenerValor() > 1 && niveles.ObtenerValor() > Math.pow(estados.ObtenerValor() , bits) ) bits++;
       // The cast truncates: periodo 1.0 over an interval of 0.3 gives 3.33, so 3 samples.
       int MuestrasConseguidas = (int) ( periodo.ObtenerValor() / gf.ObtenerIntervaloMuestreo() );
       // Sent before validation, with the raw field texts, so the receiving side replays the
       // accept and runs the same checks itself.
       if (gf.getEnvioRemoto()) enviarEventoRemoto(e,4, "botonAceptarAccion", jTextArea.getText(), estados.ObtenerTexto(), periodo.ObtenerTexto(), tiempoMuestra.ObtenerTexto(), niveles.ObtenerTexto(), limiteMax.ObtenerTexto(), limiteMin.ObtenerTexto() );

       // Only the first failing rule is reported, each with idioma[16] as the second text; the
       // dialog stays open and nothing is stored.
       if(limiteMax.ObtenerValor() <= limiteMin.ObtenerValor())
        { // Si el valor máximo es menor o igual que el mínimo
        gf.obtenerMarco().setDialogoInformacion(new DialogoInformacion(gf.obtenerMarco(),idioma[15],idioma[16]));
        gf.obtenerMarco().getDialogoInformacion().setVisible(true);
        }
       else if ( periodo.ObtenerValor() < gf.ObtenerIntervaloMuestreo() )
        { // Si el periodo de muestreo personalizado es menor que el intervalo de muestreo de las condiciones del sistema
        gf.obtenerMarco().setDialogoInformacion(new DialogoInformacion(gf.obtenerMarco(),idioma[17],idioma[16]));
        gf.obtenerMarco().getDialogoInformacion().setVisible(true);
        }
       else if (tiempoMuestra.ObtenerValor() > periodo.ObtenerValor())
        { // Si el tiempo de muestra es mayor que el periodo de muestreo
        gf.obtenerMarco().setDialogoInformacion(new DialogoInformacion(gf.obtenerMarco(),idioma[18],idioma[16]));
        gf.obtenerMarco().getDialogoInformacion().setVisible(true);
        }
       else if (tiempoMuestra.ObtenerValor() < gf.ObtenerIntervaloMuestreo())
         { // Si el tiempo de muestra es menor que el intervalo de muestreo de las condiciones del sistema
        gf.obtenerMarco().setDialogoInformacion(new DialogoInformacion(gf.obtenerMarco(),idioma[19],idioma[16]));
        gf.obtenerMarco().getDialogoInformacion().setVisible(true);
        }
       else if (estados.ObtenerValor() < 2 && niveles.ObtenerValor() > 1)
        { // Si no hay estados bastantes para codificar los niveles
        // Needed because with fewer than 2 states the loop leaves bits at 0, so the later sample
        // check would pass; for example estados 1 and niveles 4 stop here.
        gf.obtenerMarco().setDialogoInformacion(new DialogoInformacion(gf.obtenerMarco(),idioma[21],idioma[16]));
        gf.obtenerMarco().getDialogoInformacion().setVisible(true);
        }
       else if(MuestrasConseguidas < bits ){
         // Si el numero de muestras tomadas es menor que el número de bits necesarios
         gf.obtenerMarco().setDialogoInformacion(new DialogoInformacion(gf.obtenerMarco(),idioma[20],idioma[16]));
         // With estados 2 and niveles 5, bits is 3: an interval of 0.3 with periodo 1.0 gives 3
         // samples and passes, while 0.4 gives 2 and fails.
         gf.obtenerMarco().getDialogoInformacion().setVisible(true);
       }
       else
         {  // Todo correcto
         // Reached only when every check passes, so gf never receives a partial set of values.
         gf.setLimiteMax(limiteMax.ObtenerValor());                     // Limite Maximo
         gf.setLimiteMin(limiteMin.ObtenerValor());                     // Limite Minimo
         gf.setTipo(estados.ObtenerValor());                            //  Numero de estados
         gf.setPeriodoDeMuestreo(periodo.ObtenerValor());               // Periodo de Muestreo
         gf.setTiempoDeMuestra(tiempoMuestra.ObtenerValor());           //  Tiempo de muestra
         gf.setNiveles(niveles.ObtenerValor());                         // Niveles
         gf.EstablecerDescripcion(jTextArea.getText());                 // Descripcion

         if(jCheckBox1.isSelected()) gf.EstablecerInforme(true);        // Informe a fichero
         else  gf.EstablecerInforme(false);                             // Informe a fichero
         if(jCheckBox2.isSelected()) gf.EstablecerAscii(true);          // Guardado en codigo ascii
         else  gf.EstablecerAscii(false);                               // Guardado en codigo ascii

         // Clears the flag and removes this handler from the frame before the signal is taken and
         // the window is disposed.
         gf.setFlag(false); // Ventana secundaria inactiva.
         gf.obtenerMarco().quitarManejadorDialogo(this);
         // Called after all setters, so it works with the new parameters.
         gf.CogerSeñal();
         dispose();
       }
   }

   /* Boton de Cerrar */
   public void cerrarAccion(ActionEvent e)
   {
    // Closing sends empty texts and stores nothing, which discards any edits.
    if (gf.getEnvioRemoto()) enviarEventoRemoto(e,4, "cerrarAccion", "", "", "", "", "", "", "");
    gf.setFlag(false); // Ventana secundaria inactiva.
    gf.obtenerMarco().quitarManejadorDialogo(this);
    dispose();
   }

   public void enviarEventoRemoto(Object e, int tipoEvento, String metodo, String texto, String corte, String corteIzquierdo, String corteDerecho, String texto1, String texto2, String texto3 )
    {
     int posicion = -1;
     // The component's position is found by a linear identity search over the frame's component
     // container; if gf is not found, posicion ends equal to tamaño.
     int tamaño = (((Paleta)gf.getParent())).ObtenerManejadorMarco().obtenerManejadorContenedorComponentes().ObtenerTamano();
     int i = 0;
     // Posicion del componente dentro del contenedor
     while (i < tamaño &&
         gf != ((Paleta)gf.getParent()).ObtenerManejadorMarco().obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(i)   ) i++;
     posicion = i;
     // The receiving side uses this class name and the method name to route the event to
     // seleccionRemotaEvento.
     String nombreClase = new String("DialogoPropiedadesCodificador");

     // tipoEvento is 3 for key releases, 4 for the buttons, 5 for window events and 6 for tab
     // changes, as the callers here pass it.
     Evento evento = new Evento( e, tipoEvento, nombreClase, metodo, posicion,texto,corte,corteIzquierdo, corteDerecho, texto1,texto2,texto3);
     // A new Cliente and turn number are taken for each event, and the Hilo thread does the
     // sending off the Swing event thread.
     Cliente cliente = new Cliente(((Paleta)gf.getParent()).ObtenerManejadorMarco());
     long turno = cliente.getTurno();
     Hilo hilo = new Hilo(evento,cliente,turno);
     hilo.start();
   }

   /**
    * Se llama al soltar la tecla, con el caracter ya en el campo, asi que los textos enviados lo
    * incluyen.
    */
   public void this_keyPressed(KeyEvent e)
    { if (gf.getEnvioRemoto()) enviarEventoRemoto(e,3, "this_keyPressed", jTextArea.getText(), estados.ObtenerTexto(), periodo.ObtenerTexto(), tiempoMuestra.ObtenerTexto(), niveles.ObtenerTexto(), limiteMax.ObtenerTexto(), limiteMin.ObtenerTexto() ); }

    /**
     * Dispatches on the method name in the event. Field texts arrive as texto for the description,
     * corte for estados, corteIzquierdo for periodo, corteDerecho for tiempoMuestra, texto1 for
     * niveles, texto2 for limiteMax and texto3 for limiteMin, matching the order in the senders.
     */
    public void seleccionRemotaEvento(Evento eventoRemoto)
    { if(eventoRemoto.getTipoMetodo().compareTo("tabbeAction") == 0) jTabbedPane1.setSelectedIndex(Integer.parseInt(eventoRemoto.getTexto()));
      if(eventoRemoto.getTipoMetodo().compareTo("this_keyPressed") == 0)
       { jTextArea.setText(eventoRemoto.getTexto());
         estados.setText(eventoRemoto.getCorte());
         periodo.setText(eventoRemoto.getCorteIzquierdo());
         tiempoMuestra.setText(eventoRemoto.getCorteDerecho());
         niveles.setText(eventoRemoto.getTexto1());
         limiteMax.setText(eventoRemoto.getTexto2());
         limiteMin.setText(eventoRemoto.getTexto3());
       }
    // Fields are restored first so that botonAceptarAccion validates and stores the same values
    // the sender had.
    if(eventoRemoto.getTipoMetodo().compareTo("botonAceptarAccion") == 0)
         { jTextArea.setText(eventoRemoto.getTexto());
           estados.setText(eventoRemoto.getCorte());
           periodo.setText(eventoRemoto.getCorteIzquierdo());
           tiempoMuestra.setText(eventoRemoto.getCorteDerecho());
           niveles.setText(eventoRemoto.getTexto1());
           limiteMax.setText(eventoRemoto.getTexto2());
           limiteMin.setText(eventoRemoto.getTexto3());
          botonAceptarAccion(eventoRemoto.getActionEvent());
         }

      if(eventoRemoto.getTipoMetodo().compareTo("cerrarAccion") == 0) cerrarAccion(eventoRemoto.getActionEvent());
      // Goes through the public wrapper, since processWindowEvent is protected.
      if(eventoRemoto.getTipoMetodo().compareTo("llamarProcessWindowEvent") == 0) llamarProcessWindowEvent(eventoRemoto.getWindowEvent());
    }


  /**
   * The superclass handles the event first. Every window event is then sent with type 5, whatever
   * its ID.
   */
  protected void processWindowEvent(WindowEvent e) {super.processWindowEvent(e);
    if (gf.getEnvioRemoto()) enviarEventoRemoto(e,5, "llamarProcessWindowEvent", "", "", "", "", "", "", "");
    // Closing does the same cleanup as cerrarAccion, without calling dispose here.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {gf.setFlag(false); // Ventana secundaria inactiva.
      gf.obtenerMarco().quitarManejadorDialogo(this);
      }
     // An activation while the window is not active shows it again.
     if ( e.getID() == WindowEvent.WINDOW_ACTIVATED && !isActive()) // Para mostrar las ventanas secundarias
      setVisible(true);
   }

  /**
   * Public entry point so remote replay can reach the protected processWindowEvent.
   */
  public void llamarProcessWindowEvent(WindowEvent e ){ processWindowEvent(e); }

  public void tabbeAction(ChangeEvent e){
    // The index travels as text and is read back with Integer.parseInt in seleccionRemotaEvento.
    String texto = new String(Integer.toString(jTabbedPane1.getSelectedIndex()));
    if (gf.getEnvioRemoto()) enviarEventoRemoto(e,6, "tabbeAction", texto, "", "", "", "", "", "");
   }
 }
