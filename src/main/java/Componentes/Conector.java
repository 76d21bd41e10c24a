/*
 * A connection point that belongs to one component (propio) and records what it is joined to
 * (conectadoA). Other components reach the far side by casting conectadoA to Conector and calling
 * ObtenerPropio, as both communication components do. It is drawn as a 7x7 area without an icon,
 * and most component behaviours are empty.
 */
package Componentes;

import java.awt.Graphics;
import java.awt.Point;
import java.io.PrintStream;

public class Conector extends Componente{

	private static final long serialVersionUID = 14;
	/**
	 * A null value means unconnected, and EstaConectado reports exactly this.
	 */
	private Componente conectadoA;
	private Componente propio;
	
	
	/**
	 * This constructor leaves the connector without an owner, so ObtenerPropio returns null until
	 * EstablecerPropio is called.
	 */
	public Conector() {
		super();
		EstablecerConexionConComponente(null);
		setOpaque(false);
		nombreComponente = "Conector";
		EstablecerPropio(null);
	}
	
	public void clonar(Componente orig){   
	  
	}

	public Conector[] ObtenerConectores(){
		return null;
	}

	public void ActualizarPosicionesConectores(){}

	public Conector(Componente inputCmp) {
		super();
		EstablecerPropio(inputCmp);
		EstablecerConexionConComponente(null);
		setOpaque(false);
		nombreComponente = "Conector";
	}
	
	/**
	 * The argument is ignored: any existing connection is cleared.
	 */
	public void QuitarConexion(Componente inputConector){
		conectadoA = null;
		repaint();
	}
	
	public void EstablecerConexionConComponente(Componente inputComponent)   {
	  conectadoA = inputComponent;
	}
	
	public Componente ObtenerComponenteConectado(){
	  return conectadoA;
	}
	
	public boolean EstaConectado(){
	  if (conectadoA==null) return false;
	  else return true;
	}

	/**
	 * Both edges are inclusive. At position (10,10) with size 7, point (17,17) is inside and
	 * (18,10) is outside.
	 */
	public boolean EstaDentro(Point punto){
		Point dim= ObtenerTamanoComponente();
		if ((elementXPos<=punto.x) && (elementXPos+dim.x >= punto.x))
		if ((elementYPos<=punto.y) && (elementYPos+dim.y >= punto.y))
		return true;
		else return false;
		else return false;
	}
	
	public void EstablecerPropio(Componente propio){
		this.propio = propio;
	}
	
	
	public Componente ObtenerPropio(){
		return propio;
	}
	
	

	public Componente ConectarCon(Componente inputCmp){
	  return null;
	}


	public void EliminarComponente(){}


	public void PintarComponente(Graphics inputGraphicsContext){
	}


	public void PropagarSeñal(){}
	
	
	public void CogerSeñal(){}
	
	
	public void EstablecerPropiedades(){}
	
	public boolean DebeMostrarseIcono(){
		return false;
	}
	
	
	public int ObtenerPrioridadPinchado(){
		return 1;
	}
	
	
	public int ObtenerPrioridadPintado(){
		return 1;
	}
	
	public Point ObtenerTamanoComponente(){
	  return new Point(7,7);
	}
	
	
	public void ObtenerInforme(PrintStream inputFile){}
	
	public boolean TieneConectorMovible(){
		return false;
	}
	
	public ConectorMovible[] ObtenerConectorMovible(){
		return null;
	}
	
	public void PintarLinea(Graphics g){}
		
	public boolean BuscarLoop(){
		return false;
	}
	
	@Override
	public boolean TieneConectorFijo(){
		return false;
	}

}
