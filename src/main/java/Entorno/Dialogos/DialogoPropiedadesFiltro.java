/*
 * Builds the property dialog for a Filtro and keeps it in step between the local user and remote
 * peers. The constructor loads translated texts from the frame's language and builds the tabs in
 * jbInit. It then copies the filter's state into the widgets in MiInicio. Accept or Apply go
 * through aceptarOaplicar, which checks the three cut-off frequencies against a maximum derived
 * from the filter's sampling settings before writing anything back. Each user action is also
 * packed into an Evento and sent through enviarEventoRemoto. Events arriving from peers are
 * replayed on the same widgets and handlers by seleccionRemotaEvento.
 */
package Entorno.Dialogos;

import Componentes.Filtro;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Marco;
import Entorno.Swing.CampoDouble;
import Entorno.Swing.CuadroDialogo;
import Entorno.Swing.GrafFiltro;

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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Esta clase implementa el cuadro de diálogo que permite configurar las propiedades de un Filtro.
 * El componente se configura mediante la primera pestaña y muestra la respuesta en frecuencia obtenida en la segunda.
 * En cada pulsación de teclas efectuada sobre los campos del diálogo se enviará la información al servidor mediante el método 
 * enviarEventoRemoto.
 * Los eventos recibidos de forma remota se procesan a través del método seleccionRemotaEvento.
 */

public class DialogoPropiedadesFiltro extends CuadroDialogo{
  private static final long serialVersionUID = 46L;
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel7 = new JPanel();
  JPanel jPanel8 = new JPanel();
  JButton botonAceptar = new JButton();
  JButton botonAplicar = new JButton();
  JButton botonCancelar = new JButton();
  BorderLayout borderLayout = new BorderLayout();
  GridLayout gridLayout1 = new GridLayout(1,2);
  GridLayout gridLayout2 = new GridLayout(4,1);
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();  
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JLabel jLabel9 = new JLabel();
  CampoDouble frecuenciaCorte = new CampoDouble();
  CampoDouble frecuenciaCorteIzquierda = new CampoDouble();
  CampoDouble frecuenciaCorteDerecha = new CampoDouble();
  JComboBox jComboBox = new JComboBox<>();
  Border border;
  JCheckBox jCheckBoxes[] = new JCheckBox[2];
  ButtonGroup bGroup = new ButtonGroup();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel20 = new JPanel();
  JPanel jPanel21 = new JPanel();
  JPanel jPanel22 = new JPanel();
  JPanel jPanel23 = new JPanel();
  JPanel jPanel24 = new JPanel();
  JPanel jPanel25 = new JPanel();
  GridLayout gridLayout6 = new GridLayout(1,2);
  GridLayout gridLayout7 = new GridLayout(2,1);
  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  BorderLayout borderLayout7 = new BorderLayout();
  BorderLayout borderLayout8 = new BorderLayout();
  JLabel jLabel20 = new JLabel();
  JLabel jLabel21 = new JLabel();
  JLabel jLabel22 = new JLabel();
  JTextArea jTextArea = new JTextArea();
  JCheckBox jCheckBox1 = new JCheckBox();
  JCheckBox jCheckBox2 = new JCheckBox();
  Filtro filtro;
  Marco marco;
  GrafFiltro grafFiltro;
  /**
   * Number of translated texts read into idioma; slots 1 to 30 are used and slot 0 stays null.
   */
  private int numPalabras=30;
  /**
   * Base key for the texts: slot i is looked up with key codigo+i, so slot 1 uses "411801" and
   * slot 30 uses "411830".
   */
  private int codigo=411800;
  //se cargan los valores del idioma
  private String[]idioma=new String[numPalabras+1];
  //Carga de los valores del idioma
    public void idioma(){
      for(int i=1;i<numPalabras+1;i++){
	idioma[i]=new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));
      }	      
    }


  /**Construye un cuadro de diálogo no modal.*/
  public DialogoPropiedadesFiltro(Filtro filtro, String titulo){
    // The dialog has no owner frame and is non-modal, so the rest of the application stays usable
    // while it is open.
    super((Frame)null, titulo, false);
    this.filtro = filtro;
    marco = this.filtro.obtenerMarco();
    //se coge el idioma 
    idioma();
    // The two output-type boxes share one ButtonGroup, so at most one is selected; aceptarOaplicar
    // relies on this when it picks the output type.
    for(int i=0; i<2; i++)jCheckBoxes[i] = new JCheckBox();
    for(int i=0; i<2; i++)bGroup.add(jCheckBoxes[i]);

    try{
      jbInit();
      pack();
    }
    catch(Exception e){
      e.printStackTrace();
    }
    // While this side is receiving remote events, the whole dialog is disabled, so only replayed
    // events change it.
    if(marco.getReciboRemoto()){
      setEnabled(false);
    }     
    // Filling the widgets from the filter comes after jbInit, because the combo only has its items
    // and listeners once jbInit has run.
    MiInicio();
  }
    //Componente inicialization
  void jbInit() throws Exception{
    border = BorderFactory.createCompoundBorder (BorderFactory.createEtchedBorder (Color.white,new Color (134,134,134)), BorderFactory.createEmptyBorder (5,5,5,5));
    getContentPane().add(jPanel1);
    jPanel1.setPreferredSize(new Dimension(600,200));
    jPanel1.setBorder(border);
    jPanel1.setLayout(borderLayout);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
    jPanel2.add(botonAceptar, null);
    jPanel2.add(botonAplicar, null);
    jPanel2.add(botonCancelar, null);
    jTabbedPane1.add(jPanel3,idioma[1]);
    grafFiltro=new GrafFiltro(this);//grafico
    grafFiltro.setBackground(Color.white);
    grafFiltro.repaint();
    jTabbedPane1.add(grafFiltro,idioma[2]);
    jCheckBoxes[0].setText("Salida Señal");
    jCheckBoxes[1].setText("Salida Filtro");
    // Both checkboxes are disabled, so the user cannot change them; aceptarOaplicar still writes
    // their state back to the filter.
    jCheckBox1.setEnabled(false);
    jCheckBox2.setEnabled(false);
    jTabbedPane1.add(jPanel20,idioma[3]);
    jPanel20.setBorder(border);
    jPanel20.setLayout(gridLayout6);
    jPanel20.add(jPanel21, null);
    jPanel20.add(jPanel22, null);
    jPanel21.setLayout(borderLayout4);
    jLabel20.setText(idioma[4]);
    jLabel21.setText(idioma[5]);
    jLabel22.setText(idioma[6]);
    jPanel21.add(jLabel20, BorderLayout.NORTH);
    jTextArea.setBorder(border);
    jPanel21.add(jTextArea, BorderLayout.CENTER);
    jPanel22.setLayout(gridLayout7);
    jPanel22.add(jPanel23, null);
    jPanel22.add(jPanel24, null);
    jPanel23.setLayout(borderLayout5);
    jPanel23.add(jLabel21,BorderLayout.CENTER);
    jPanel23.add(jCheckBox1,BorderLayout.EAST);
    jPanel24.setLayout(borderLayout6);
    jPanel24.add(jLabel22,BorderLayout.CENTER);
    jPanel24.add(jCheckBox2,BorderLayout.EAST);
    // keyReleased is used rather than keyPressed, so the typed character is already in the field
    // when the texts are sent.
    frecuenciaCorte.addKeyListener(new KeyAdapter(){
	public void keyReleased(KeyEvent event){
	  this_keyPressed(event);
	}
      });
    frecuenciaCorteIzquierda.addKeyListener(new KeyAdapter(){
	public void keyReleased(KeyEvent event){
	  this_keyPressed(event);
	}
      });
    frecuenciaCorteDerecha.addKeyListener(new KeyAdapter(){
	public void keyReleased(KeyEvent event){
	  this_keyPressed(event);
	}
      });
    jTextArea.addKeyListener(new KeyAdapter(){
	public void keyReleased(KeyEvent event){
	  this_keyPressed(event);
	}
      });
    // Tab switches are forwarded so that remote peers show the same tab.
    jTabbedPane1.addChangeListener(new ChangeListener(){
	public void stateChanged(ChangeEvent event){
	  tabbeAction(event);
	}
      });
    jComboBox.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent event){
	  comboAccion(event);
	}
      });
    // gridLayout1 (1x2) and gridLayout2 (4x1) are each shared by several panels; every panel that
    // uses gridLayout2 holds four rows that line up side by side: labels, inputs, and units.
    jPanel3.setLayout(gridLayout1);
    jPanel3.setBorder(border);
    jPanel3.add(jPanel5, null);
    jPanel3.add(jPanel4, null);
    jPanel5.setLayout(gridLayout2);
    jPanel5.add(jLabel1, null);
    jPanel5.add(jLabel9, null);
    jPanel5.add(jLabel2, null);
    jPanel5.add(jLabel3, null);
    jPanel4.setLayout(gridLayout1);
    jPanel4.setBorder(border);
    jPanel4.add(jPanel7, null);
    jPanel4.add(jPanel6, null);
    jPanel7.setLayout(gridLayout2);
    jPanel7.add(jComboBox, null);
    jPanel7.add(frecuenciaCorte, null);
    jPanel7.add(frecuenciaCorteIzquierda, null);
    jPanel7.add(frecuenciaCorteDerecha, null);
    jPanel6.setLayout(gridLayout2);
    jPanel6.add(jLabel5, null);
    jPanel6.add(jLabel6, null);
    jPanel6.add(jLabel7, null);
    jPanel6.add(jLabel8, null);
    jLabel1.setText(idioma[7]);
    jLabel2.setText(idioma[8]);
    jLabel3.setText(idioma[9]);
    jLabel4.setText("Caracteristicas");
    jLabel5.setText("  ");
    jLabel6.setText(" Hz ");
    jLabel7.setText(" Hz ");
    jLabel8.setText(" Hz ");
    jLabel9.setText(idioma[10]);
    jComboBox.addItem(idioma[11]);
    jComboBox.addItem(idioma[12]);
    jComboBox.addItem(idioma[13]);
    // These zeros are only placeholders; MiInicio replaces them with the filter's stored values.
    frecuenciaCorte.setText("0");
    frecuenciaCorteIzquierda.setText("0");
    frecuenciaCorteDerecha.setText("0");
    botonAceptar.setMaximumSize(new Dimension(85, 25));
    botonAceptar.setMinimumSize(new Dimension(85, 25));
    botonAceptar.setPreferredSize(new Dimension(85, 25));
    botonAceptar.setText(idioma[14]);
    botonAceptar.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent event){
	  botonAceptarAccion(event);
	}
      });
    botonAplicar.setMaximumSize(new Dimension(85, 25));
    botonAplicar.setMinimumSize(new Dimension(85, 25));
    botonAplicar.setPreferredSize(new Dimension(85, 25));
    botonAplicar.setText(idioma[15]);
    botonAplicar.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent event){
	  botonAplicarAccion(event);
	}
      });
    botonCancelar.setMaximumSize(new Dimension(85, 25));
    botonCancelar.setMinimumSize(new Dimension(85, 25));
    botonCancelar.setText(idioma[16]);
    botonCancelar.setPreferredSize(new Dimension(85, 25));
    botonCancelar.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent event){
	  cerrarAccion(event);
	}
      });
  }
  //muestra la descripcion y la configuracion
  private void MiInicio(){
    String texto="";
    jTextArea.setText(filtro.ObtenerDescripcion());
    if(filtro.ObtenerAscii()){
      jCheckBox2.setSelected(true);
    }else{
      jCheckBox2.setSelected(false);
    }
    if(filtro.ObtenerInforme()){
      jCheckBox1.setSelected(true);
    }
    else{
      jCheckBox1.setSelected(false);
    }
    // The combo has three items, so the stored type must be 0 to 2. setSelectedIndex fires the
    // combo's action listener, so comboAccion can run here.
    jComboBox.setSelectedIndex(filtro.ObtenerTipoFiltro());
    // Output types other than 0 or 1 leave both boxes unselected.
    if(filtro.ObtenerTipoSalida()==0){
      jCheckBoxes[0].setSelected(true);
    }
    if(filtro.ObtenerTipoSalida()==1){
      jCheckBoxes[1].setSelected(true);
    }
    // Double.toString formats the value, so a stored 50 shows as "50.0".
    texto=new Double(filtro.ObtenerFrecuenciaCorte()).toString();
    frecuenciaCorte.setText(texto);
    texto=new Double(filtro.ObtenerFrecuenciaCorteIzquierda()).toString();
    frecuenciaCorteIzquierda.setText(texto);
    texto=new Double(filtro.ObtenerFrecuenciaCorteDerecha()).toString();
    frecuenciaCorteDerecha.setText(texto);
  }
  //ACction method for JComboBox
  void comboAccion(ActionEvent event){
    if(filtro.getEnvioRemoto())enviarEventoRemoto(event,4,"comboAccion",String.valueOf(jComboBox.getSelectedIndex()),"","","");
  }
  /*metodo que dejan la configuración final*/
  private void aceptarOaplicar(boolean cerrar){
    int error=0;
    // Description and the two flags are written before any validation, so they are kept even if
    // validation later fails.
    filtro.EstablecerDescripcion(jTextArea.getText());
    if(jCheckBox1.isSelected()){
      filtro.EstablecerInforme(true);
    }
    else{
      filtro.EstablecerInforme(false);
    }
    if(jCheckBox2.isSelected()){
      filtro.EstablecerAscii(true);
    }
    else{
      filtro.EstablecerAscii(false);
    }
    // Derives the upper limit. Example: 1024 points and an interval of 1 give a window of
    // 1*1024/1000 = 1.024, a step of 1/1.024 ≈ 0.977, and a maximum of 512*0.977 = 500. A zero
    // interval or zero points makes the window 0 and the step infinite.
    double NUM_PUNTOS=filtro.ObtenerPuntos()/2;
    double INTERVALO_MUESTREO=filtro.ObtenerIntervaloMuestreo();
    double TAMANO_VENTANA=INTERVALO_MUESTREO*filtro.ObtenerPuntos()*1.0/1000.0;
    double frec=1.0/(TAMANO_VENTANA);
    double frecuenciaMaxima=frec*NUM_PUNTOS;
    double frec_corte=-20;
    double frec_Izquierda=-20;
    double frec_Derecha=-20;
    try{
      frec_corte=frecuenciaCorte.ObtenerValor();
      // Range is inclusive: values from 0 up to frecuenciaMaxima are accepted.
      if(frec_corte<0 || frec_corte>frecuenciaMaxima){
	marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[17]+frecuenciaMaxima,idioma[18]));
	marco.getDialogoInformacion().setVisible(true);
	error=1;
      }
    }catch(NumberFormatException ex){
      marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[19],idioma[20]));
      marco.getDialogoInformacion().setVisible(true);
      filtro.EstablecerFrecuenciaCorte(0);
      error=1;
    }
    try{
      frec_Izquierda=frecuenciaCorteIzquierda.ObtenerValor();
      if(frec_Izquierda<0 || frec_Izquierda>frecuenciaMaxima){
	marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[21]+frecuenciaMaxima,idioma[22]));
	marco.getDialogoInformacion().setVisible(true);
	error=1;
      }
    }catch(NumberFormatException ex){
      marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[23],idioma[24]));
      marco.getDialogoInformacion().setVisible(true);	    
      filtro.EstablecerFrecuenciaCorteIzquierda(0);
      error=1;
    }
    try{
      frec_Derecha=frecuenciaCorteDerecha.ObtenerValor();
      if(frec_Derecha<0 || frec_Derecha>frecuenciaMaxima){
	marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[25]+frecuenciaMaxima,idioma[26]));
	marco.getDialogoInformacion().setVisible(true);
	error=1;
      }
    }catch(NumberFormatException ex){
      marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[27],idioma[28]));
      marco.getDialogoInformacion().setVisible(true);
      filtro.EstablecerFrecuenciaCorteDerecha(0);
      error=1;
    }
    // The output type is stored before the left/right order check, so it is kept even when that
    // check fails.
    if(error==0){
      for(int i=0;i<2;i++){
	if(jCheckBoxes[i].isSelected()){
	  if(jCheckBoxes[i].isEnabled()){
	    filtro.EstablecerTipoSalida(i);
	  }
	}
      }
      // Right cut-off must be at least the left one; equal values pass.
      if(frecuenciaCorteDerecha.ObtenerValor()<frecuenciaCorteIzquierda.ObtenerValor()){
	marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[29],idioma[30]));
	marco.getDialogoInformacion().setVisible(true);
	error=1;
      }
      if(error==0){
	// The handler is removed from marco before dispose, and the filter is updated after it. The
	// fields are read again here rather than reusing the parsed locals.
	marco.quitarManejadorDialogo(this);
	if(cerrar)dispose();
	filtro.EstablecerFrecuenciaCorte(frecuenciaCorte.ObtenerValor());
	filtro.EstablecerFrecuenciaCorteIzquierda(frecuenciaCorteIzquierda.ObtenerValor());
	filtro.EstablecerFrecuenciaCorteDerecha(frecuenciaCorteDerecha.ObtenerValor());
	filtro.EstablecerTipoFiltro(jComboBox.getSelectedIndex());
	// After the new parameters are stored, the filter is asked to process the signal again, and
	// its flag is cleared.
	filtro.CogerSeñal();
	filtro.setFlag(false);
      }
    }
  }
  //Action method for Button
  void botonAceptarAccion(ActionEvent event){
    if(filtro.getEnvioRemoto())enviarEventoRemoto(event,4,"botonAceptarAccion",jTextArea.getText(),frecuenciaCorte.ObtenerTexto(),frecuenciaCorteIzquierda.ObtenerTexto(),frecuenciaCorteDerecha.ObtenerTexto());
    aceptarOaplicar(true);
  }
  //Action method for Button
  void botonAplicarAccion(ActionEvent event){
    if(filtro.getEnvioRemoto())enviarEventoRemoto(event,4,"botonAplicarAccion",jTextArea.getText(),frecuenciaCorte.ObtenerTexto(),frecuenciaCorteIzquierda.ObtenerTexto(),frecuenciaCorteDerecha.ObtenerTexto());
    aceptarOaplicar(false);
  }
  //Action method to close de dialog
  public void cerrarAccion(ActionEvent event){
    if(filtro.getEnvioRemoto())enviarEventoRemoto(event,4,"cerrarAccion","","","","");
    filtro.setFlag(false);
    marco.quitarManejadorDialogo(this);
    dispose();
  }
  //Action method for tabbedPanel change
  public void tabbeAction(ChangeEvent event){
    String index=new String(Integer.toString(jTabbedPane1.getSelectedIndex()));
    if(filtro.getEnvioRemoto())enviarEventoRemoto(event,6,"tabbeAction",index,"","","");
  }
  /**
   * Public entry point, so replayed remote window events can reach the protected
   * processWindowEvent.
   */
  public void llamarProcessWindowEvent(WindowEvent event){
    processWindowEvent(event);
  }
    //WindowEventProcessor
    protected void processWindowEvent(WindowEvent event) {
	super.processWindowEvent(event);
	if(event.getID()==WindowEvent.WINDOW_CLOSING){
	    filtro.setFlag(false);
	    marco.quitarManejadorDialogo(this);
	    if(filtro.getEnvioRemoto())enviarEventoRemoto(event,5,"llamarProcessWindowEvent","","","","");
	}
	if(event.getID()==WindowEvent.WINDOW_ACTIVATED){
	    if(filtro.getEnvioRemoto())enviarEventoRemoto(event,5,"llamarProcessWindowEvent","","","","");
	    if(!isActive()){
		setVisible(true);
	    }
	}
    }
    //Metodo que devuelve algun filtro, para poder acceder a sus componentes
    public Filtro obtenerFiltro(){
	return filtro;
    }
    /**
     * Se llama al soltar la tecla, con el caracter ya en el campo, asi que los textos enviados lo
     * incluyen.
     */
    public void this_keyPressed(KeyEvent event){
	if(filtro.getEnvioRemoto()){
	    enviarEventoRemoto(event,3,"this_keyPressed",jTextArea.getText(),frecuenciaCorte.ObtenerTexto(),frecuenciaCorteIzquierda.ObtenerTexto(),frecuenciaCorteDerecha.ObtenerTexto());
	}
    }
    //metodo que envia los eventos al servidor
    public void enviarEventoRemoto(Object evt,int tipoEvento, String metodo,String texto,String corte,String corteIzquierda,String corteDerecha){
	int tamano=marco.obtenerManejadorContenedorComponentes().ObtenerTamano();
	int i=0;
	// Position is the only link to the component; the receiver presumably uses it to find the
	// matching filter.
	while((i<tamano) && (filtro!=marco.obtenerManejadorContenedorComponentes().ObtenerManejadorComponente(i))){i++;}
	String cdialogo=new String("DialogoPropiedadesFiltro");
	Evento evento=new Evento(evt,tipoEvento,cdialogo,metodo,i,texto,corte,corteIzquierda,corteDerecha);
	Cliente cliente=new Cliente(marco);
	long turno=cliente.getTurno();
	if(metodo.compareTo("llamarProcessWindowEvent")==0){
	    cliente.enviarEvento(evento,turno);
	}else{	    
	    Hilo hilo=new Hilo(evento,cliente,turno);
	    hilo.start();
	}
    }
    //metodo que recibe los eventos del servidor
    public void seleccionRemotaEvento(Evento evento){
	if(evento.getTipoMetodo().compareTo("this_keyPressed")==0){
	    jTextArea.setText(evento.getTexto());
	    frecuenciaCorte.setText(evento.getCorte());
	    frecuenciaCorteIzquierda.setText(evento.getCorteIzquierdo());
	    frecuenciaCorteDerecha.setText(evento.getCorteDerecho());
	}	
	if(evento.getTipoMetodo().compareTo("tabbeAction")==0){
	    jTabbedPane1.setSelectedIndex(Integer.parseInt(evento.getTexto()));	
	}
	if(evento.getTipoMetodo().compareTo("cerrarAccion")==0){
	    // The replayed close also clears the flag, unregisters and disposes, like a local cancel.
	    cerrarAccion(evento.getActionEvent());
	}
	if(evento.getTipoMetodo().compareTo("botonAceptarAccion")==0){
	    jTextArea.setText(evento.getTexto());
	    frecuenciaCorte.setText(evento.getCorte());
	    frecuenciaCorteIzquierda.setText(evento.getCorteIzquierdo());
	    frecuenciaCorteDerecha.setText(evento.getCorteDerecho());
	    botonAceptarAccion(evento.getActionEvent());
	}
	if(evento.getTipoMetodo().compareTo("comboAccion")==0){
	    jComboBox.setSelectedIndex(Integer.parseInt(evento.getTexto()));
	}
	if(evento.getTipoMetodo().compareTo("botonAplicarAccion")==0){
	    jTextArea.setText(evento.getTexto());
	    frecuenciaCorte.setText(evento.getCorte());
	    frecuenciaCorteIzquierda.setText(evento.getCorteIzquierdo());
	    frecuenciaCorteDerecha.setText(evento.getCorteDerecho());
	    botonAplicarAccion(evento.getActionEvent());
	}
	if(evento.getTipoMetodo().compareTo("llamarProcessWindowEvent")==0){
	    llamarProcessWindowEvent(evento.getWindowEvent());
	}
    }
}//end of class
