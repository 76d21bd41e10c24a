package Entorno;

/** Arranque del programa: crea la ventana principal y la muestra. */
public class Principal {
	public static void main(String[] args) {
		new Marco().setVisible(true);
	}
}
