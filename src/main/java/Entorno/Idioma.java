/*
 * Holds the interface texts as a key-to-text table. cargarIdioma resets the table and passes the
 * language file chosen by the frame to CargarXML. anadirEntrada adds entries and getTexto looks
 * them up by key.
 */
package Entorno;

import Almacenamiento.CargarXML;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JOptionPane;




public class Idioma
{
    private Marco marco;
    private Hashtable<Object, Object> hashtable;
    
    public Idioma(Marco marco)
    {
        this.marco = marco;
        hashtable = new Hashtable<>();
    }
    
    
    
    public void cargarIdioma()
    {
        
        // The table is replaced first, so texts from a previously loaded language are dropped even
        // if opening the new file then fails.
        hashtable = new Hashtable<>();
                
        File ficheroIdioma = marco.getFicheroIdioma();
                
        FileInputStream fichero = null;
                try
                {
                    fichero = new FileInputStream(ficheroIdioma);
                    }
                    catch(FileNotFoundException e) {JOptionPane.showMessageDialog(marco, "No se puede abrir el archivo de idioma"); return;}
                    catch(IOException e) {JOptionPane.showMessageDialog(marco, "Error fatal. Archivo no abierto"); return;}
        
        new CargarXML(fichero, marco, 1);
    }
    
    public void anadirEntrada(String clave, String presentacion)
    {
        // A repeated key replaces the earlier text.
        hashtable.put(clave,presentacion);
    }
    
    
    /**
     * Returns null for an unknown key instead of throwing.
     */
    public String getTexto(String clave)
    {
        if (hashtable.containsKey(clave))
        return (String) hashtable.get(clave);
        else return null;
    }
    
}
