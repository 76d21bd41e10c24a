/*
 * Runs one network or interface action on its own thread. Each constructor stores a kind code and
 * only the arguments that kind needs, and run checks that code to make the matching Cliente call.
 * Kind 6 instead shows the chat dialog of a Marco.
 */
package Hilos;

import Comunicaciones.Cliente;
import Comunicaciones.Evento;

import Entorno.Marco;

public class Hilo extends Thread{
	
	Evento evento;
	Cliente cliente;
	private int tipo;//1-> Enviar evento  2->Solicitar ayuda   3-> Respuesta ayuda  4-> Cancelar ayuda  5-> Chat  6-> Mostrar chat
	private String host;
	private String comentario;
	boolean respuesta;
	private Marco marco;
	/**
	 * Read only by kinds 1 and 5; otherwise it stays 0.
	 */
	private long turno;

	public Hilo(Evento evento,Cliente cliente,long turno){
		tipo = 1;
		this.evento = evento;
		this.cliente = cliente;
		this.turno = turno;
	}
	
	public Hilo(String host,String comentario, Cliente cliente){
		tipo = 2;
		this.cliente = cliente;
		this.host = host;
		this.comentario = comentario;
	}
	
	public Hilo(Cliente cliente,String host,boolean respuesta){
		tipo = 3;
		this.cliente = cliente;
		this.host = host;
		this.respuesta = respuesta;
	}
	
	public Hilo(String host,Cliente cliente){
		tipo = 4;
		this.cliente = cliente;
		this.host = host;
	}
	
	/**
	 * The caller supplies the kind. With 5, run calls chat, and any value outside 1 to 6 makes run
	 * do nothing.
	 */
	public Hilo(String host,String comentario, Cliente cliente,int tipo,long turno){
		this.tipo = tipo;
		this.cliente = cliente;
		this.host = host;
		this.comentario = comentario;
		this.turno = turno;
	}
	
	/**
	 * Only this constructor sets marco and leaves cliente null, so it pairs only with kind 6.
	 */
	public Hilo(Marco marco){
		tipo = 6;
		this.marco = marco;
	}
	
	@Override
	public void run(){
		// Each branch reads only the fields its constructor set; unset fields remain null, false
		// or 0.
		if(tipo == 1)
			cliente.enviarEvento(evento,turno);
		if(tipo == 2)
			cliente.solicitarAyuda(host,comentario);
		if(tipo == 3)
			cliente.respuestaSolicitarAyuda(host, respuesta);
		if(tipo ==4)
			cliente.cancelarSolicitarAyuda(host);
		if(tipo ==5)
			cliente.chat(host,comentario,turno);
		if(tipo ==6)
			marco.getDialogoChat().setVisible(true);
	}

}
