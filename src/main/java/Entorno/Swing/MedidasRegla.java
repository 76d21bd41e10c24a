package Entorno.Swing;

import java.util.Arrays;

/**
 * Calcula el n&uacute;mero de marcas y su incremento en funci&oacute;n del tama&ntilde;o
 * total de la regla y los m&iacute;nimos y m&aacute;ximos especificados.
 */
public class MedidasRegla {
  
    /**
     * Espacio entre marcas de la regla en un c&aacute;lculo de medidas. 
     */
    private double incremento;
    /**
     * N&uacute;mero total de marcas de la regla en un c&aacute;lculo de medidas.
     */
    private int numMarca;

    /**
     * Constructor.
     * @param rangoValores Valor del rango m&aacute;ximo de los valores de las marcas.
     * @param maxMarcas N&uacute;mero m&aacute;ximo (excluido) de marcas en la regla.
     * @param minMarcas N&uacute;mero m&iacute;nimo de marcas en la regla.
     */ 
    public MedidasRegla(double rangoValores, int maxMarcas, int minMarcas) {

	double paso1 = 1;
	double paso2 = 2;
	double paso5 = 5;
	int[] grupo = new int[3];
	
	// The minimum number of marks is capped at 4.
	if (minMarcas>4) {
	   
	    minMarcas = 4;
	}
 
	// A zero range skips the search and gives 1 mark with step 0.
	while (rangoValores != 0) {
	 
	    grupo[0] =(int)(rangoValores/paso1);
	    grupo[1] =(int)(rangoValores/paso2);
	    grupo[2] =(int)(rangoValores/paso5);
	    // maxMarcas+1 marks that no step gave a count below maxMarcas.
	    numMarca = maxMarcas + 1;
	 
	    Arrays.sort(grupo);
	 
	    // The largest count under maxMarcas wins; for 37 with steps 1, 2 and 5, the counts 7, 18
	    // and 37 give 7.
	    for (int p = 2; p >= 0; p--) {

		if (grupo[p] < maxMarcas) {

		    numMarca = grupo[p];

		    break;
		}
	    }
	    
	    // Maps the count back to its step, preferring the smallest step on a tie.
	    if ((int)(rangoValores/paso1) == numMarca) {

		incremento = paso1;
	    }
	    
	    else if ((int)(rangoValores/paso2) == numMarca) {
		
		incremento = paso2;
	    }	
	    
	    else if ((int)(rangoValores/paso5) == numMarca) {
	    
		incremento = paso5;
	    }
	    
	    else {
	        incremento = 0;  
	    }
	    
	    // Too few marks shrink all three steps tenfold; otherwise they grow tenfold.
	    if(numMarca < minMarcas) {
			paso1/=10;
			paso2/=10;
			paso5/=10;
	    }	
	    else {
			paso1*=10;
			paso2*=10;
			paso5*=10;
	    }
	 
	    if ((numMarca < maxMarcas) && (numMarca >= minMarcas)) {
			return;
	    }
	}
	numMarca = 1;  
	incremento = 0;
    }
    
    /**
     * M&eacute;todo de obtenci&oacute;n del n&uacute;mero total de marcas de la regla.
     * @return N&uacute;mero total de marcas de la regla.
     */
    public int getNumeroMarcas() {

	return numMarca;
    }
 
    /**
     * M&eacute;todo de obtenci&oacute;n del incremento entre marcas de la regla.
     * @return Incremento entre marcas de la regla.
     */
    public double getIncremento() {

	return incremento;
    }

    /**
     * Convierte la medida a una cadena en formato num&eacute;rico.
     * @param datos Medida a convertir.
     * @return Cadena con la medida.
     */
    public static String medidasToString(double datos) {

	// Writes sign, one truncated decimal and exponent: 0.0345 gives "+3.4 x 10-2", and 345 gives
	// "+3.4 x 10+2".
	double factor = 1;
	int exponente = 0;
	// exponenteNegativo stays 1 only for values below 1 and then marks a negative exponent.
	int exponenteNegativo = 1;
	StringBuffer resultado= new StringBuffer();
	double valorAbsoluto, mantisa;
  
	valorAbsoluto = Math.abs(datos);
	mantisa = valorAbsoluto;

	if (datos == 0) {

	    return Double.toString(0);
	}
	else if (valorAbsoluto < 1) {

	    while (true) {

		exponente ++;
		factor*=10;
		mantisa = valorAbsoluto*factor;

		if (mantisa >= 1)
		    break;
	    }
	}
	
	else if (valorAbsoluto >= 10) { 
    
	    while (true) {
		exponenteNegativo = 0;
		exponente ++;
		factor /= 10;
		mantisa = valorAbsoluto *factor;

		// Se para con la mantisa bajo 10: 100 da 1.0 x 10+2 y no 10.0 x 10+1.
		if (mantisa < 10)
		    break;
	    }
	}
 
	else { 
	    exponenteNegativo = 0;
	}

	if (datos < 0)
	    resultado.append("-");
	else
	    resultado.append("+");

	// Las decimas se truncan con un margen minimo, para que un error de redondeo (2.3 guardado
	// como 2.2999...) no quite una decima.
	int decimas = (int)(mantisa*10 + 1e-9);
	resultado.append(Integer.toString(decimas/10));  
	resultado.append(".");
	resultado.append(decimas%10);
	resultado.append(" x 10");
  
	if (exponenteNegativo != 0)
	    resultado.append("-");
	else
	    resultado.append("+");
  
	resultado.append(exponente);
  
	return resultado.toString();
  
    }

}
