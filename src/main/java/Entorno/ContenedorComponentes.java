/*
 * Keeps a serializable, ordered list of components that callers add to, remove from, count and
 * read by index. Entries stay in insertion order, and a removal shifts every later entry down by
 * one position.
 */
package Entorno;

import java.io.Serializable;
import java.util.Vector;


public class ContenedorComponentes implements Serializable {

    private  Vector<Object> VectorDeComponentes;
    private static final long serialVersionUID = 3L;
    {
        // The instance initializer creates the list, so every new container starts out empty.
        VectorDeComponentes=new Vector<Object>();
    }



    public void AnadirComponente(Object componente) {    

          VectorDeComponentes.add(componente);

    }



    /**
     * Removes only the first entry that is the very same object (compared with ==, not equals). If
     * no entry matches, the list is left unchanged.
     */
    public void EliminarComponente(Object componente) {
     
        int indiceEliminar=-1;
        
           
        for (int i=0; i<ObtenerTamano(); i++) {
            
            if (VectorDeComponentes.get(i)==componente) {
                
                indiceEliminar=i;
                break;
            }
        }	  
        
        if (indiceEliminar!=-1) {
            
            VectorDeComponentes.remove(indiceEliminar);

        }    
    }




    public int ObtenerTamano() {
        return VectorDeComponentes.size();
    }



    public Object ObtenerManejadorComponente(int indice) {
        return VectorDeComponentes.get(indice);	
    }



    public void EliminarTodosComponentes() {
        VectorDeComponentes.removeAllElements();
    }
}
