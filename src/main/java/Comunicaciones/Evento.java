package Comunicaciones;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.Serializable;

import javax.swing.event.ChangeEvent;

/**
  * Clase utilizada para enviar a cada equipo los eventos generados por el usuario remoto.
  * Almacena distintos valores para cada tipo de evento.
  */       
public class Evento implements Serializable{

    /**
     * Sender and receiver must carry the same value. A mismatch makes deserialization fail with
     * InvalidClassException, so change it only on both ends together.
     */
    private static final long serialVersionUID = 12L;

    /**
     * Only the field matching tipoEvento is filled and the rest stay null. The source of an
     * EventObject is transient, so these events arrive on the receiving side with a null source
     * and getSource() cannot be relied on there.
     */
    private MouseEvent mouseEvent;
    private FocusEvent focusEvent;
    private KeyEvent keyEvent;
    private ActionEvent actionEvent;
    private WindowEvent windowEvent;
    private ChangeEvent changeEvent;
    private Point punto;

    /** Identificador del evento.  Puede ser
     *  1: Mouse Event
     *  2: FocusEvent
     *  3: KeyEvent
     *  4: ActionEvent
     *  5: WindowEvent
     *  6: ChangeEvent
     *  7: Point
     */
    private int tipoEvento;

    /** Nombre de la clase del componente al que va dirigido el evento. */
    private String tipoObjeto;

    /** Nombre del metodo al que va dirigido el evento. */
    private String metodo;

    /** ID del componente al que se anyade el evento. */
    private int id;

    /** Texto del componente al que se anyade el evento. */
    private String texto;

    /** Seleccion del componente CheckBox al que se anyade el evento. */
    private int checkbox;

    /** Ordenador origen del evento. */
    private String ordenador;

    /** Identificador del equipo origen del evento. */
    private String numeroRemoto;

    /** Valor entero del componente al que se anyade el evento. */
    private int entero;

    /** Informacion de un componente corte.*/
    private String corte;

    /** Lado izquierdo del componente corte al que corresponde el evento.*/
    private String corteIzquierdo;

    /** Lado derecho del componente corte al que corresponde el evento.*/
    private String corteDerecho;

    /** Cadena de texto auxiliar. */
    private String texto1;

    /** Cadena de texto auxiliar. */
    private String texto2;

    /** Cadena de texto auxiliar. */
    private String texto3;

    /** Contructor del evento.
      * @param evento objeto de la superclase de los diferentes tipos de evento.
      * @param tipoEvento identificador del tipo de evento.
      * @param nombreObjeto nombre del objeto al que se anyade en evento.
      * @param nombreMetodo nombre del metodo al que se llamara cuando se genere el evento.
      * @param id identificador del componente al que se anyade el evento.
      * @param entero valor entero a almacenar en el evento.
      */
    public Evento(Object evento,int tipoEvento,String nombreObjeto,String nombreMetodo,int id,int entero){
        this.tipoEvento=tipoEvento;
        // new String throws NullPointerException on null, so nombreObjeto and nombreMetodo are
        // required in every constructor. Fields this constructor does not set keep their defaults:
        // checkbox 0 and the text fields null.
        tipoObjeto=new String(nombreObjeto);
        metodo=new String(nombreMetodo);
        this.id = id;
        this.entero=entero;
        // Runs last because it reads this.tipoEvento to pick the cast. Called before that
        // assignment it would see 0 and store nothing.
        seleccionaEvento(evento);
    }
    /** Contructor del evento.
      * @param evento objeto de la superclase de los diferentes tipos de evento.
      * @param tipoEvento identificador del tipo de evento.
      * @param nombreObjeto nombre del objeto al que se anyade en evento.
      * @param id identificador del componente al que se anyade el evento.
      * @param checkbox seleccion del checkbox al que se anyade el evento.
      * @param nombreMetodo nombre del metodo al que se llamara cuando se genere el evento.
      */
    public Evento(Object evento,int tipoEvento,String nombreObjeto,int id,int checkbox,String nombreMetodo){
        this.tipoEvento = tipoEvento;
        tipoObjeto = new String(nombreObjeto);
        metodo = new String(nombreMetodo);
        this.id = id;
        // Here entero stays 0 and every text field stays null; only getCheckBox() carries the
        // selection.
        this.checkbox = checkbox;
        seleccionaEvento(evento);
    }
    /** Contructor del evento.
      * @param evento objeto de la superclase de los diferentes tipos de evento.
      * @param tipoEvento identificador del tipo de evento.
      * @param nombreObjeto nombre del objeto al que se anyade en evento.
      * @param nombreMetodo nombre del metodo al que se llamara cuando se genere el evento.
      * @param id identificador del componente al que se anyade el evento.
      * @param texto texto del componente al que se anyade el evento.
      */
    public Evento(Object evento,int tipoEvento,String nombreObjeto,String nombreMetodo,int id,String texto){
        this.tipoEvento=tipoEvento;
        tipoObjeto=new String(nombreObjeto);
        metodo=new String(nombreMetodo);
        // texto must not be null, since it is copied with new String.
        this.texto=new String(texto);
        this.id = id;
        seleccionaEvento(evento);
    }
    /** Contructor del evento.
      * @param evento objeto de la superclase de los diferentes tipos de evento.
      * @param tipoEvento identificador del tipo de evento.
      * @param nombreObjeto nombre del objeto al que se anyade en evento.
      * @param nombreMetodo nombre del metodo al que se llamara cuando se genere el evento.
      * @param id identificador del componente al que se anyade el evento.
      * @param texto texto del componente al que se anyade el evento.
      * @param corte informacion del componente corte.
      * @param corteIzquierdo etiqueta del lado identificado como izquierdo del componente corte.
      * @param corteDerecho etiqueta del lado identificado como derecho del componente corte.
      */
    public Evento(Object evento,int tipoEvento,String nombreObjeto,String nombreMetodo,int id,
                   String texto,String corte,String corteIzquierdo,String corteDerecho){
       this.tipoEvento = tipoEvento;
       this.tipoObjeto = new String(nombreObjeto);
       this.metodo = new String(nombreMetodo);
       this.texto = new String(texto);
       // Every String argument is copied with new String, so none may be null. texto1 to texto3
       // stay null with this constructor.
       this.corte = new String(corte);
       this.corteIzquierdo = new String(corteIzquierdo);
       this.corteDerecho = new String(corteDerecho);
       this.id = id;

       seleccionaEvento(evento);
    }
    /** Contructor del evento.
      * @param evento objeto de la superclase de los diferentes tipos de evento.
      * @param tipoEvento identificador del tipo de evento.
      * @param nombreObjeto nombre del objeto al que se anyade en evento.
      * @param nombreMetodo nombre del metodo al que se llamara cuando se genere el evento.
      * @param id identificador del componente al que se anyade el evento.
      * @param texto texto del componente al que se anyade el evento.
      * @param corte informacion del componente corte.
      * @param corteIzquierdo etiqueta del lado identificado como izquierdo del componente corte.
      * @param corteDerecho etiqueta del lado identificado como derecho del componente corte.
      * @param texto1 texto auxiliar.
      * @param texto2 texto auxiliar.
      * @param texto3 texto auxiliar.
      */
    public Evento(Object evento,int tipoEvento,String nombreObjeto,String nombreMetodo,int id,
                    String texto,String corte,
                     String corteIzquierdo,String corteDerecho,String texto1,String texto2,
                      String texto3){
       // All ten String arguments must be non-null; any null throws NullPointerException before
       // the event is built.
       this.tipoEvento = tipoEvento;
       this.tipoObjeto = new String(nombreObjeto);
       this.metodo = new String(nombreMetodo);
       this.texto = new String(texto);
       this.corte = new String(corte);
       this.corteIzquierdo = new String(corteIzquierdo);
       this.corteDerecho = new String(corteDerecho);
       this.texto1 = new String(texto1);
       this.texto2 = new String(texto2);
       this.texto3 = new String(texto3);
       this.id = id;
       seleccionaEvento(evento);
    }
    /** Contructor del evento.
      * @param evento objeto de la superclase de los diferentes tipos de evento.
      * @param tipoEvento identificador del tipo de evento.
      * @param nombreObjeto nombre del objeto al que se anyade en evento.
      * @param nombreMetodo nombre del metodo al que se llamara cuando se genere el evento.
      * @param id identificador del componente al que se anyade el evento.
      * @param ordenador nombre del equipo origen del evento.
      * @param numeroRemoto identificador del equipo origen del evento.
      */
    public Evento(Object evento,int tipoEvento,String nombreObjeto,String nombreMetodo,int id,
                           String ordenador,String numeroRemoto){
        this.tipoEvento = tipoEvento;
        this.tipoObjeto = new String(nombreObjeto);
        this.metodo = new String(nombreMetodo);
        this.id = id;
        this.ordenador = new String(ordenador);
        // numeroRemoto is stored without a copy, so unlike ordenador it may be null.
        this.numeroRemoto = numeroRemoto;
        seleccionaEvento(evento);
    }
    /** Obtiene el valor de la seleccion de un componente CheckBox. */
    public int getCheckBox(){
        // Returns 0 unless the event was built with the checkbox constructor.
        return checkbox;
    }
    /** Obtiene el componente corte de un evento. */
    public String getCorte(){
        return corte;
    }
    /** Obtiene la etiqueta del lado identificado como izquierdo del
      * componente corte. */
    public String getCorteIzquierdo(){
        return corteIzquierdo;
    }
    /** Obtiene la etiqueta del lado identificado como derecho del
      * componente corte. */
    public String getCorteDerecho(){
        return corteDerecho;
    }
    /** Obtiene el texto de un evento. */
    public String getTexto(){
        return texto;
    }
    /** Obtiene el primer texto auxiliar. */
    public String getTexto1(){
        return texto1;
    }
    /** Obtiene el segundo texto auxiliar. */
    public String getTexto2(){
        return texto2;
    }
    /** Obtiene el tercer texto auxiliar. */
    public String getTexto3(){
        return texto3;
    }
    /** Obtiene el nombre del equipo origen del evento. */
    public String getOrdenador(){
        return ordenador;
    }
    /** Obtiene el identificador del equipo origen del evento. */
    public String getNumeroRemoto(){
        return numeroRemoto;
    }
    /** Identifica el objeto Object que se introduce como parametro del constructor. */
    private void seleccionaEvento(Object evento){
        // The tests are independent but at most one can match. A tipoEvento outside 1 to 7 stores
        // nothing, so every event getter returns null. An object whose class does not match the
        // code throws ClassCastException out of the constructor. A null object passes any cast and
        // leaves the field null.
        if(tipoEvento == 1){
            mouseEvent=(MouseEvent) evento;
        }
        if(tipoEvento == 2){
            focusEvent=(FocusEvent) evento;
        }
        if(tipoEvento == 3){
            keyEvent=(KeyEvent) evento;
        }
        if(tipoEvento == 4){
            actionEvent=(ActionEvent) evento;
        }
        if(tipoEvento == 5){
            windowEvent=(WindowEvent) evento;
        }
        if(tipoEvento == 6){
            changeEvent=(ChangeEvent) evento;
        }
        if(tipoEvento == 7){
            // Code 7 carries bare coordinates instead of an AWT event. Point is serializable, so
            // it crosses the connection like the events do.
            punto=(Point) evento;
        }
    }
    /** Obtiene las coordenadas x,y de un evento. */
    public Point getPoint(){
        return punto;
    }
    /** Obtiene un evento de tipo WindowEvent. */
    public WindowEvent getWindowEvent(){
        return windowEvent;
    }
    /** Obtiene un evento de tipo ChangeEvent. */
    public ChangeEvent getChangeEvent(){
        return changeEvent;
        }
    /** Obtiene el valor entero del componente al que se anyade el evento. */
    public int getEntero(){
        // Returns 0 for events built by any constructor other than the one taking entero.
        return entero;
    }
    /** Obtiene el evento de tipo MouseEvent. */
    public MouseEvent getMouseEvent(){
        return mouseEvent;
    }
    /** Obtiene el evento de tipo FocusEvent. */
    public FocusEvent getFocusEvent(){
        return focusEvent;
    }
    /** Obtiene el evento de tipo ActionEvent. */
    public ActionEvent getActionEvent(){
        return actionEvent;
    }
    /** Obtiene el evento de tipo KeyEvent. */
    public KeyEvent getKeyEvent(){
        return keyEvent;
    }
    /** Obtiene el tipo de objeto al que se anyade el evento. */
    public String getTipoObjeto(){
        return tipoObjeto;
    }
    /** Obtiene el nombre del metodo al que se llamara cuando se genere el evento. */
    public String getTipoMetodo(){
        return metodo;
    }
    /** Obtiene el ID del componente al que se anyade el evento. */
    public int getIdentificadorComponente(){
        return id;
    }

}
