/*
 * Writes an HTML report on the components to the file named by joining the main directory and the
 * report-file options. The constructor first loads ten interface texts, because every heading
 * comes from them. It then writes the page head and lets HacerInformeComponentes write the table
 * and the per-component sections before it closes the page. A failure to open or write the file is
 * shown in an information dialog and is not thrown to the caller.
 */
package Entorno;

import Componentes.Componente;

import Entorno.Dialogos.DialogoInformacion;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;


public class HacerInforme {
  
  private Marco marco;
  private int numPalabras=10;
  private int codigo=40000;
  private String[] idioma =new String[numPalabras+1];
  
  /**
   * Fills indices 1..numPalabras from keys codigo+i, here 40001..40010, and leaves index 0 unused.
   * It needs marco to be set before it runs.
   */
  public void idioma(){
      for(int i=1;i<numPalabras+1;i++)
      {
          idioma[i]=new String(marco.getLengua().getTexto(Integer.toString(codigo+i)));
      } 
  }
  
  public HacerInforme(Marco m,ContenedorComponentes c)
  {
    marco=m;
    // This must run before the file is written, since every title and dialog text is read from
    // idioma.
    idioma();
    
    
    try {
      // La ruta es la simple union de las dos opciones; el directorio principal se guarda
      // terminado en separador.
      PrintStream f=new PrintStream(new FileOutputStream(marco.obtenerManejadorOpciones().ObtenerDirectorioPrincipal()+marco.obtenerManejadorOpciones().ObtenerArchivoInforme()));
      
      f.println("<HTML>");
      f.println("<head>");
      f.println("<title>"+idioma[1]);
      f.println("</title>");
      f.println("</head>");
      f.println("<body bgcolor=#ffffff>");
      f.println("<h1 align=center>"+idioma[2]+" </h1><br>");
      HacerInformeComponentes(f,c);
      f.println("</BODY>");
      f.println("</HTML>");
      f.close();
    }
    catch (FileNotFoundException ex) {
      // If the file cannot be opened, nothing is written, and texts 3 and 4 are used for the
      // dialog.
      marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[3],idioma[4]));
      marco.getDialogoInformacion().setVisible(true);
      
    }
    catch (IOException ex) {
      marco.setDialogoInformacion(new DialogoInformacion(marco,idioma[5],idioma[4]));
      marco.getDialogoInformacion().setVisible(true);
      ex.printStackTrace();
    }
  }



  /**
   * Makes two passes over the container, and both skip components whose ObtenerInforme() is false.
   * The first pass writes one table row per included component, and the second writes a numbered
   * heading and lets the component write its own details to the stream. Each element is cast to
   * Componente.
   */
  private void HacerInformeComponentes (PrintStream f,ContenedorComponentes c) {
    int cont=1;
      
    
    f.println("<h2 align=\"center\">"+idioma[6]+"</h2>");
    f.println("<div align=\"center\">");
    f.println("<center>");
    f.println("<table border>");
    f.println("<tr bgcolor=#cccccc>");
    f.println("<th>"+idioma[7]+"</th>");
    f.println("<th>"+idioma[10]+"</th>");
    f.println("<th>"+idioma[8]+"</th>");
    f.println("</tr>");
    for (int i=0;i < c.ObtenerTamano(); i++) {
      
      Componente b=(Componente)c.ObtenerManejadorComponente(i);
      
      if (b.ObtenerInforme()==true)
        
      {
        f.println("<tr>");
        // cont++ is a post-increment, so the included components are numbered 1, 2, 3 and so on. A
        // skipped component takes no number.
        f.println("<th>"+cont+++"</th>"+"<th>"+b.ObtenerNombreComponente()+"</th>"+"<th>"+b.ObtenerDescripcion()+"</th>");
        f.println("</tr>");
      }
    }
    f.println("</table><br>");
    f.println("</center>");
    f.println("</div>");
    cont=1;
    for (int i=0;i < c.ObtenerTamano(); i++)
    {
      Componente b=(Componente)c.ObtenerManejadorComponente(i);
      
      if (b.ObtenerInforme()==true) {
        // Los titulos cuentan de nuevo con cont, solo los componentes del informe, y asi llevan el
        // mismo numero que su fila de la tabla.
        f.println("<h2 align=\"center\">"+idioma[9]+(cont++)+"</h2> <br>");
        b.ObtenerInforme(f);
      }
      
    }
  }
}
