package Componentes;

import Entorno.Dialogos.DialogoInformacion;
import Entorno.Swing.Paleta;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

//******************************************************
//Esta clase representa a los conectores moviles que se mueven por la pantalla para poder
//unir a dos componentes entre si
//******************************************************

public class ConectorMovible extends Conector {

  private static final long serialVersionUID = 15L;

  private int restablecerX;
  private int restablecerY;

  //Idioma para la aplicacion
  private boolean idiomaCargado = false;
  private int numPalabras = 3;
  private int codigo = 20400;
  /**
   * Slots run from 1 to numPalabras and slot 0 stays empty, so text i comes from key codigo+i
   * (20401 to 20403).
   */
  private String[] idioma = new String[numPalabras + 1];

  /**
   * Needs obtenerMarco() to return the frame. It is called from MouseReleased, once the connector
   * sits on the palette.
   */
  public void idioma(){
    for (int i=1;i<numPalabras+1;i++){
      idioma[i] = new String (obtenerMarco().getLengua().getTexto(Integer.toString(codigo+i)));
    }
  }

  //---------------------------------------------------------------------
  //CONSTRUCTOR
  //Crea un Conector movible y le asigna un componente padre.
  //---------------------------------------------------------------------
  public ConectorMovible(Componente propio){
    EstablecerPropio(propio);
    nombreComponente = "ConectorMovible"; 
  }

  //---------------------------------------------------------------------
  //PINTAR COMPONENTE
  //Este método es el encargado de pintar el componente en su paleta.
  //---------------------------------------------------------------------
  public void PintarComponente(Graphics g){
    if (EstaConectado()) g.setColor(Color.yellow);
    else g.setColor(Color.blue);
    // The 7x7 square matches ObtenerTamanoComponente and is drawn from the element's top-left
    // corner.
    g.fillRect(ObtenerPosicionElemento().x, ObtenerPosicionElemento().y, 7, 7);
    g.setColor(Color.black);
  }

  //---------------------------------------------------------------------
  //MOUSEPRESSED
  //---------------------------------------------------------------------
  public void MousePressed(MouseEvent e, Point oldp){
    modificado = true;
    if (!e.isMetaDown()){
      ultimaX = oldp.x;
      ultimaY = oldp.y;
      // The press point is kept so that a drag that finds no target can snap back here.
      restablecerX = oldp.x;
      restablecerY = oldp.y;
      requestFocus();
      if (EstaConectado()){
        // The partner drops its link first, then this side clears its own link below. Neither end
        // is left pointing at the other.
        ObtenerComponenteConectado().QuitarConexion(this);
        Point pto = ObtenerPosicionElemento();
        pto = ((Paleta)getParent()).AlinearPuntoToRaster(pto);
        // The snapped point minus 3 centres the 7x7 square on the raster point.
        EstablecerPosicionComponente(pto.x - 3 , pto.y - 3);
      }
      QuitarConexion(this);
    }
  }

  //---------------------------------------------------------------------
  //MOUSEPRELEASED
  //---------------------------------------------------------------------
  public void MouseReleased(MouseEvent e, Point oldp){
    modificado = true;
    Paleta pale = (Paleta)getParent();
    Componente candidato;
    boolean bConexionHecha = false;
    //Cargamos el idioma si aun no se ha cargado
    if(!idiomaCargado){
      idioma();
      idiomaCargado=true;
    }
    // Meta-down releases do nothing, matching MousePressed.
    if (e.isMetaDown()) return;
    // The first component under the release point that is not the owner decides the outcome. Later
    // ones are tried only while earlier ones refuse.
    for (int it = 0; it < pale.ObtenerManejadorMarco().
    contenedorComponentes.ObtenerTamano(); it++){
      candidato = (Componente)pale.ObtenerManejadorMarco()
                            .contenedorComponentes.ObtenerManejadorComponente(it);
      if (candidato.EstaDentro(oldp) &&
        candidato != ObtenerPropio()){
          // Every path clears the owner's loop flag. After the loop-detected break, the
          // !bConexionHecha block clears it and restores the position.
          ObtenerPropio().EstablecerLoop(true);
          //No podemos hacer un bucle en el que se conecte a si mismo
          if (candidato.BuscarLoop()) {
            obtenerMarco().setDialogoInformacion(
                new DialogoInformacion(obtenerMarco(), idioma[1], idioma[2]));
            obtenerMarco().getDialogoInformacion().setVisible(true);
            break;
          }
          //Pedimos que se conecte, si nos lo conceden, lo conectamos
          Componente pedido = candidato.ConectarCon(this);
          if (pedido != null){
          EstablecerConexionConComponente(pedido);
          ((Conector)pedido).ObtenerPropio().PropagarSeñal();
          repaint();
          ObtenerPropio().EstablecerConectado(true);
          bConexionHecha = true;
          ObtenerPropio().EstablecerLoop(false);
          break;
          }
          else {
            //Si no conseguimos la conexion volvemos a posicionar el conector movible
            RestablecerPosicionDespuesArrastreFallido();
            ObtenerPropio().EstablecerLoop(false);
            RestablecerPosicionDespuesArrastreFallido();
          }
      }
    }
    //No hemos podido conectar, por lo tanto volvemos a posicionar el conector movible
    if (!bConexionHecha) {
      ObtenerPropio().EstablecerLoop(false);
      RestablecerPosicionDespuesArrastreFallido();
    }
  }

  /**
   * Snaps the saved press point and offsets it by 3, as MousePressed does.
   */
  private void RestablecerPosicionDespuesArrastreFallido() {
    Point pto = new Point(restablecerX, restablecerY);
    pto = ((Paleta)getParent()).AlinearPuntoToRaster(pto);
    EstablecerPosicionComponente(pto.x - 3, pto.y - 3);
  }

  //---------------------------------------------------------------------
  //EliminarComponente
  //---------------------------------------------------------------------
  public void EliminarComponente(){
  }


  public void InicioComponente(){
  }


  public boolean DebeMostrarseIcono(){
    return false;
  }

  public int ObtenerPrioridadPintado(){
    return 3;
  }


  public Point ObtenerTamanoComponente(){
    return new Point(7, 7);
  }

  /**
   * This is the top-left of the bounds. Callers add 3 to reach the centre of the 7x7 square.
   */
  public Point ObtenerPosicionConector(){
    Point pto = new Point();
    Rectangle r = getBounds();
    pto.x = (int)r.getX();
    pto.y = (int)r.getY();
    return pto;
  }

}
