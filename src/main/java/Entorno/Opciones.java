/*
 * Holds the application settings: screen size, main directory, report file name, server and
 * language. They are persisted with Java object serialization in "Jpsc.opt", relative to the
 * working directory. The constructor loads the settings at once, and any failure to load falls
 * back to defaults that are saved immediately. CargarOpciones and GuardarOpciones must read and
 * write the same six objects in the same order. The main directory is also mirrored into a static
 * field, so the value last set is readable without an instance.
 */
package Entorno;

import Comunicaciones.Cliente;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.JOptionPane;


public class Opciones implements Serializable {

    private int tamanoXPantalla;
    
    private int tamanoYPantalla;


    private String drawingDir;
    private String reportFile;
    /**
     * This field is static, so it is shared by all instances and overwritten by every call to
     * EstablecerDirectorioPrincipal.
     */
    public static String directorioPrincipal;
    
    private String servidor;

    private Marco marco;

    
  private int idioma;


      private static final long serialVersionUID =  4L;

    
    public Opciones(Marco m) {
      marco = m;
     CargarOpciones();
    }


    public void CargarOpciones() {
      File f;

     f = new File("Jpsc.opt");

      ObjectInput e;
      FileInputStream entrada = null;
      try {
        entrada = new FileInputStream(f);
        e = new ObjectInputStream(entrada);
        // The read order is X size, Y size, main directory, report file, server, language, which
        // matches the order GuardarOpciones writes.
        EstablecerTamanoXPantalla((Integer)e.readObject());
        EstablecerTamanoYPantalla((Integer)e.readObject());
        EstablecerDirectorioPrincipal((String)e.readObject());
        EstablecerArchivoInforme((String)e.readObject());
         establecerServidor((String)e.readObject()); 
         setIdioma((Integer)e.readObject());    
         
      } catch (ClassNotFoundException ex) {
        JOptionPane.showMessageDialog(marco,
            "Error durante la conversion de Tipos en el proceso de carga de las opciones almacenadas, se generará automáticamente el fichero de opciones");
         // Por defecto: la carpeta de trabajo terminada en separador (como la guarda DialogoOpciones),
         // "informe.html", 1000x1000, servidor vacio e idioma 1. Se guardan en seguida para que
         // el siguiente arranque encuentre el fichero.
         EstablecerDirectorioPrincipal(new File("").getAbsolutePath()+File.separator);
        EstablecerArchivoInforme("informe.html");
        EstablecerTamanoXPantalla(1000);
        EstablecerTamanoYPantalla(1000);
        establecerServidor(""); 
        setIdioma(1);
        GuardarOpciones();
      }
      catch (FileNotFoundException ex) {
        JOptionPane.showMessageDialog(marco,
            "Archivo de opciones no encontrado, se generará automáticamente");
        EstablecerDirectorioPrincipal(new File("").getAbsolutePath()+File.separator);
        EstablecerArchivoInforme("informe.html");
        EstablecerTamanoXPantalla(1000);
        EstablecerTamanoYPantalla(1000);
        establecerServidor(""); 
        setIdioma(1);
        GuardarOpciones();
      }
      catch (IOException ex) {
        // This also covers a truncated file, because EOFException is an IOException. Values read
        // before the failure are overwritten by the defaults.
        JOptionPane.showMessageDialog(marco,
            "Error de E/S en la carga de las Opciones, se generará automáticamente el fichero de opciones");
        EstablecerDirectorioPrincipal(new File("").getAbsolutePath()+File.separator);
        EstablecerArchivoInforme("informe.html");
        EstablecerTamanoXPantalla(1000);
        EstablecerTamanoYPantalla(1000);
        establecerServidor(""); 
        setIdioma(1);
        GuardarOpciones();
      }
      finally {
        // El fichero se cierra tanto si se leyo bien como si fallo la lectura.
        if (entrada != null)
          try { entrada.close(); } catch (IOException ex) {}
      }
    }

    public void conectarConServidor() {
        
        // Only when the frame's type is 1 is a client created and asked to connect to the stored
        // server. Otherwise the call does nothing.
        if(marco.getTipoJpsc()==1)
        {
            Cliente cliente=new Cliente(marco);
            cliente.conectarConServidor(servidor,true);
        }
    }
    

    /**
     * Rewrites Jpsc.opt as a whole. The sizes and the language are boxed as Integer so that
     * CargarOpciones can cast them back.
     */
    public void GuardarOpciones() {
      try {
        File f=new File("Jpsc.opt");
        ObjectOutput s=new ObjectOutputStream(new FileOutputStream(f));
        s.writeObject(new Integer(ObtenerTamanoXPantalla()));
        s.writeObject(new Integer(ObtenerTamanoYPantalla()));
        s.writeObject(ObtenerDirectorioPrincipal());
        s.writeObject(ObtenerArchivoInforme());
        s.writeObject(obtenerServidor());
        s.writeObject(new Integer(getIdioma()));
        s.close();
      } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(marco,
                "Las opciones no se pudieron salvar");
      }
      catch (IOException ex) {
        JOptionPane.showMessageDialog(marco,
          "Error fatal de E/S. Opciones no salvadas");
      }
    }
    
    
    public void establecerServidor(String s) {
        
        // Stores a copy of s. A null argument makes new String throw NullPointerException.
        servidor=new String(s);
    }
    
    
    
     public String obtenerServidor(){
	    	return(servidor);
    }
    
    
    public void EstablecerTamanoXPantalla(int tamanoX) {
      tamanoXPantalla=tamanoX;
    }


    public int ObtenerTamanoXPantalla() {
      return  tamanoXPantalla;
    }


    public void EstablecerTamanoYPantalla(int tamanoY) {
      tamanoYPantalla=tamanoY;
    }


    public int ObtenerTamanoYPantalla() {
      return  tamanoYPantalla;
    }


    /**
     * Updates both the instance field returned by ObtenerDirectorioPrincipal and the static copy.
     */
    public void EstablecerDirectorioPrincipal(String dir) {
      drawingDir=dir;
      directorioPrincipal=dir;
    }


    public String ObtenerDirectorioPrincipal() {
      return  drawingDir;
    }

    public void EstablecerArchivoInforme(String archivo) {
      reportFile=archivo;
    }


    public String ObtenerArchivoInforme() {
      return  reportFile;
    }

      public void setIdioma(int a) {
    idioma=a;
  }

  public int getIdioma() {
    return idioma;
  }


}
