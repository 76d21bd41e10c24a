/*
 * Serializable snapshot of a component's settings, or of screen size and timing, for sending
 * between instances. Every constructor sets the identifier plus one group of fields. The other
 * fields keep their defaults: 0, false, null, 1000x1000, 50.0 and 0.1. Nothing records which
 * constructor was used, so the receiver must know which getters hold values. Getters return the
 * fields directly, so posicion and the connection Vector are the same objects held here.
 */
package Componentes;

import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

public class ComponenteRemoto implements Serializable{
	/**
	 * Fixed, so serialized data is accepted only by a class declaring the same value.
	 */
	private static final long serialVersionUID = 17L;
	private int comp_emisor=0;
	private int comp_receptor=0;
	private int num_conector=0;
	/**
	 * Empty unless the last constructor replaces it with the caller's Vector.
	 */
	private Vector<Object> vectorConexionesRemotas=new Vector<Object>();
	private Point posicion=new Point();
	private String descripcion;
	private boolean informe=false;
	/**
	 * Screen size and timing keep these defaults unless the first constructor is used.
	 */
	private int anchop=1000,altop=1000;
	private double tiempo=50.0,periodomuestreo=0.1;
	private int tipo;
	private double amplitud=0.0;
	private double frecuenciaC=0.0,frecuenciaI=0.0,frecuenciaD=0.0;
	private boolean periodico=false;
	private double periodo=0.0;
	private int tipoSenal;
	private int tipoF;
	private double  ancho=0.0, muestreo=0.0,frecuencia=0.0,fase=0.0;
	private String ordenadorremoto;
	private int numeroremoto,numerolocal;
	private double limiteMax,limiteMin;
	private int niveles;
	private double pMuestreador,tMuestreador;
	private int identificador;
	private String nombre;
	
	
	
	/**
	 * Leaves posicion at (0,0) and descripcion null.
	 */
	public ComponenteRemoto(int ide,int alto_pantalla, int ancho_pantalla, double tiem, double periodo_muestreo){
	       identificador=ide;
	       altop=alto_pantalla;
	       anchop=ancho_pantalla;
	       tiempo=tiem;
	       periodomuestreo=periodo_muestreo;
	 } 
	
	/**
	 * Stores type, periodic flag, amplitude, pulse width, period, sampling interval and signal
	 * type.
	 */
	public ComponenteRemoto(int ide,int px, int py,String des, boolean inf, int tip, boolean periodic,double ampl,double anch,double period,double muestr,int tipo_senal){

		   identificador=ide;
		   posicion=new Point(px,py);
		   // new String throws NullPointerException when des is null, in this and every
		   // constructor below.
		   descripcion=new String(des);
		   informe=inf;
		   tipo=tip;
		   periodico=periodic;
		   amplitud=ampl;
		   ancho=anch;
		   periodo=period;
		   muestreo=muestr;
		   tipoSenal=tipo_senal;
		}
	
	/**
	 * Stores amplitude, frequency, phase and sampling interval; tipo stays 0.
	 */
	public ComponenteRemoto(int ide,int px, int py,String des, boolean inf, double ampl,double frec,double fas,double muestr){

		   identificador=ide;
		   posicion=new Point(px,py);
		   descripcion=new String(des);
		   informe=inf;
		   amplitud=ampl;
		   frecuencia=frec;
		   fase=fas;
		   muestreo=muestr;
		}
	
	/**
	 * Stores the filter type and three cut-off frequencies, read back through getTipoFiltro and
	 * the three getFrecuenciaCorte methods.
	 */
	public ComponenteRemoto(int ide,int px, int py,String des, boolean inf, int tipo_filt,double frec_corte,double frec_cortei,double frec_corted){

		   identificador=ide;
		   posicion=new Point(px,py);
		   descripcion=new String(des);
		   informe=inf;
		   tipoF=tipo_filt;
		   frecuenciaC=frec_corte;
		   frecuenciaI=frec_cortei;
		   frecuenciaD=frec_corted;
		}
	
	/**
	 * The proceso argument is kept in tipo, so getTipo returns it.
	 */
	public ComponenteRemoto(int ide,int px, int py,String des, boolean inf,double limMMax,double limMMin,int nivele,double pmuestreador,double tmuestreador,int proceso){

		   identificador=ide;
		   posicion=new Point(px,py);
		   descripcion=new String(des);
		   informe=inf;
		   limiteMax=limMMax;
		   limiteMin=limMMin;
		   niveles=nivele;
		   pMuestreador=pmuestreador;
		   tMuestreador=tmuestreador;
		   tipo=proceso;
		}
	
	public ComponenteRemoto(int ide,int px, int py,String des, boolean inf, double pmuestreador,double tmuestreador){

		   identificador=ide;
		   posicion=new Point(px,py);
		   descripcion=new String(des);
		   informe=inf;
		   pMuestreador=pmuestreador;
		   tMuestreador=tmuestreador;
		}
	
	public ComponenteRemoto(int ide,int px, int py,String des, boolean inf, int tipo){

		   identificador=ide;
		   posicion=new Point(px,py);
		   descripcion=new String(des);
		   informe=inf;
		   this.tipo=tipo;
		   }
	
	public ComponenteRemoto(int ide,int px, int py,String des, boolean inf){

		   identificador=ide;
		   posicion=new Point(px,py);
		   descripcion=new String(des);
		   informe=inf;
		  }
	
	/**
	 * A null ordenador leaves ordenadorremoto null.
	 */
	public ComponenteRemoto(int ide,int px, int py,String des, boolean inf, int nume_local,String ordenador,int nume_remoto){

		   identificador=ide;
		   posicion=new Point(px,py);
		   descripcion=new String(des);
		   informe=inf;
		   numerolocal=nume_local;
		   if (ordenador!=null) ordenadorremoto=new String(ordenador);
		   numeroremoto=nume_remoto;
		}
	
	public ComponenteRemoto(int ide,int px, int py,String des, boolean inf,String nuevonombre){

		   identificador=ide;
		   posicion=new Point(px,py);
		   descripcion=new String(des);
		   informe=inf;
		   // A null nuevonombre leaves nombre null.
		   if (nuevonombre!=null) nombre=new String(nuevonombre);
		}
	
	public ComponenteRemoto(int ide,int px, int py,String des, boolean inf, int nume_local,Vector<Object> vector_conexion_remota){

		   identificador=ide;
		   posicion=new Point(px,py);
		   descripcion=new String(des);
		   informe=inf;
		   numerolocal=nume_local;
		   // The Vector is stored by reference, not copied.
		   vectorConexionesRemotas=vector_conexion_remota;
		}

	public String getNombre(){
		return nombre;
	}
	
	public int getIdentificador(){
		return identificador;
	}
	
	/**
	 * Returns the stored Point itself, so changes by the caller alter this object.
	 */
	public Point getPosicion(){
		return posicion;
	}
	
	public String getDescripcion(){
		return descripcion;
	}
	
	public boolean getInforme(){
		return informe;
	}
	
	public int getTipoFiltro(){
		return tipoF;
	}
	
	public int getTipo(){
		return tipo;
	}
	
	public int getTipoSenal(){
		return tipoSenal;
	}
	
	public boolean getPeriodico(){
		return periodico;
	}
	
	public double getPeriodo(){
		return periodo;
	}
	
	public double getAmplitud(){
		return amplitud;
	}
	
	public double getAnchoPulso(){
		return ancho;
	}
	
	public double getIntervaloMuestreo(){
		return muestreo;
	}
	
	public double getFrecuencia(){
		return frecuencia;
	}
	
	public double getFase(){
		return fase;
	}
	
	public double getFrecuenciaCorte(){
		return frecuenciaC;
	}
	
	public double getFrecuenciaCorteI(){
		return frecuenciaI;
	}
	
	public double getFrecuenciaCorteD(){
		return frecuenciaD;
	}
	
	public int getNumeroLocal(){
		return numerolocal;
	}
	
	public int getNumeroRemoto(){
		return numeroremoto;
	}
	
	public String getOrdenadorRemoto(){
		return ordenadorremoto;
	}
	
	public Vector<Object> getConexionesRemotas(){
		return vectorConexionesRemotas;
	}
	
	public int getAnchoPantalla(){
		return anchop;
	}
	
	public int getAltoPantalla(){
		return altop;
	}
	
	public double getPeriodoMuestreo(){
		return periodomuestreo;
	}
	
	public double getTiempo(){
		return tiempo;
	}
	
	public double getLimiteMax(){
		return limiteMax;
	}

	public double getLimiteMin(){
		return limiteMin;
	}
	
	public int getNiveles(){
		return niveles;
	}
	
	public double getPMuestreador(){
		return pMuestreador;
	}
	
	public double getTMuestreador(){
		return tMuestreador;
	}
}
