/*
 * Builds a fixed vertical toolbar of five category buttons, and pressing one opens a popup of
 * draggable component entries to the right of the toolbar. The constructor does this in order: it
 * loads four tooltip texts from the frame's language table, creates the category buttons from
 * bundled images and one ComponenteBarraComponentes per component type, fills the popups, then
 * resets their state through ActivarBotones. Each press handler first forwards the mouse event to
 * the frame when remote sending is on, then shows its popup if the button is enabled.
 * seleccionRemotaEvento replays a received event by the method name it carries, so those names
 * must match the ones sent.
 */
package Entorno.Swing;

import Componentes.Codificador;
import Componentes.ComunicacionesEntrada;
import Componentes.ComunicacionesSalida;
import Componentes.Cuantizador;
import Componentes.Decodificador;
import Componentes.Difusor;
import Componentes.Filtro;
import Componentes.GeneradorFichero;
import Componentes.GeneradorPulsos;
import Componentes.GeneradorSinusoidal;
import Componentes.Muestreador;
import Componentes.Multiplicador;
import Componentes.Osciloscopio;
import Componentes.SalidaFichero;
import Componentes.Sumador;

import Comunicaciones.Evento;

import Entorno.Marco;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public class BarraComponentes extends JToolBar
{

	private static final long serialVersionUID = 5L;

	/**
	 * Category buttons placed on the toolbar itself; each one opens one popup, and its handler
	 * checks isEnabled before showing it.
	 */
	JButton jPlotBoton;
	JButton jGeneradorBoton;
	JButton jProcesadorBoton;
	JButton jComunicacionesBoton;
	JButton jSalidasBoton;
	/**
	 * Popup entries, one per component type; each wraps its own component instance and can be
	 * dragged out of its menu.
	 */
	ComponenteBarraComponentes jPulsosBoton;
	ComponenteBarraComponentes jSinusoidalBoton;
	ComponenteBarraComponentes jSalidaBoton;
	ComponenteBarraComponentes jFiltroBoton;
	ComponenteBarraComponentes jDifusorBoton;
	ComponenteBarraComponentes jSumadorBoton;
	ComponenteBarraComponentes jMultiplicadorBoton;
	ComponenteBarraComponentes jSalidaComBoton;
	ComponenteBarraComponentes jEntradaComBoton;
	ComponenteBarraComponentes jFicheroBoton;
	ComponenteBarraComponentes jMuestreadorBoton;
	ComponenteBarraComponentes jCuantizadorBoton;
	ComponenteBarraComponentes jCodificadorBoton;
	ComponenteBarraComponentes jSalidaFicheroBoton;
	ComponenteBarraComponentes jDecodificadorBoton;

	/**
	 * One popup per category; final, so the handlers, ActivarBotones and seleccionRemotaEvento
	 * always act on the menus the constructor filled.
	 */
	protected final JPopupMenu generadorPopupMenu = new JPopupMenu();
	protected final JPopupMenu procesadorPopupMenu = new JPopupMenu();
	protected final JPopupMenu plotPopupMenu = new JPopupMenu();
	protected final JPopupMenu comunicacionesPopupMenu = new JPopupMenu();
	protected final JPopupMenu salidaPopupMenu = new JPopupMenu();
	
	/**
	 * Frame that supplies the language table, bundled images and remote event forwarding; it is
	 * set first in the constructor because idioma() and every handler use it.
	 */
	private Marco marco;

	////////////////////////////////////////////////////////////////
	////////////////////// LENGUAJE ////////////////////////////////
	////////////////////////////////////////////////////////////////
	
	private int numPalabras = 4;
	/**
	 * Base key for the tooltip texts: word i is looked up under codigo+i, so keys 420101 to 420104
	 * fill idioma[1] to idioma[4].
	 */
	private int codigo = 420100;
	/**
	 * Sized numPalabras+1 because index 0 is left unused and the words start at 1.
	 */
	private String[] idioma = new String[numPalabras+1];
	
	/**
	 * Only refills the array from the current language; tooltips already set on the buttons keep
	 * their text unless they are set again.
	 */
	public void idioma()
	{
		for (int i=1; i<numPalabras+1;i++)
			idioma[i] = new String (marco.getLengua().getTexto(Integer.toString(codigo+i)));
	}
	
	public BarraComponentes(Marco marco) 
	{	
		this.marco=marco;
		// Must run after marco is assigned and before the tooltips below read the idioma array.
		idioma();
		
		jPlotBoton = new JButton(new ImageIcon(this.marco.getArchivosPropios().getResource("Imagenes/plot.gif")));
		jGeneradorBoton= new JButton(new ImageIcon(this.marco.getArchivosPropios().getResource("Imagenes/generador.gif")));
		jProcesadorBoton = new JButton(new ImageIcon(this.marco.getArchivosPropios().getResource("Imagenes/procesador.gif")));
		jComunicacionesBoton= new JButton(new ImageIcon(this.marco.getArchivosPropios().getResource("Imagenes/com.gif")));
		jSalidasBoton= new JButton(new ImageIcon(this.marco.getArchivosPropios().getResource("Imagenes/filsam.GIF")));
		
		// Each entry gets a fresh component instance, which supplies its icon, its label and the
		// class name it carries when dragged.
		jPulsosBoton = new ComponenteBarraComponentes(new GeneradorPulsos(),this.marco);
		jSinusoidalBoton = new ComponenteBarraComponentes(new GeneradorSinusoidal(),this.marco);
		jSalidaBoton = new ComponenteBarraComponentes(new Osciloscopio(),this.marco);
		jFiltroBoton = new ComponenteBarraComponentes(new Filtro(),this.marco);
		jDifusorBoton = new ComponenteBarraComponentes(new Difusor(),this.marco);
		jSumadorBoton = new ComponenteBarraComponentes(new Sumador(),this.marco);
		jMultiplicadorBoton = new ComponenteBarraComponentes(new Multiplicador(),this.marco);
		jSalidaComBoton = new ComponenteBarraComponentes(new ComunicacionesSalida(),this.marco);
		jEntradaComBoton = new ComponenteBarraComponentes(new ComunicacionesEntrada(),this.marco);
		jFicheroBoton= new ComponenteBarraComponentes(new GeneradorFichero(),this.marco);
		jMuestreadorBoton= new ComponenteBarraComponentes(new Muestreador(),this.marco);
		jCuantizadorBoton= new ComponenteBarraComponentes(new Cuantizador(),this.marco);
		jCodificadorBoton= new ComponenteBarraComponentes(new Codificador(),this.marco);
		jSalidaFicheroBoton= new ComponenteBarraComponentes(new SalidaFichero(),this.marco);
		jDecodificadorBoton= new ComponenteBarraComponentes(new Decodificador(),this.marco);
		
		// Vertical and not floatable, so the toolbar stays in place and the popups open beside it.
		setOrientation(JToolBar.VERTICAL);
		setFloatable(false);

		// Handlers are tied to mousePressed rather than to an action listener, so a popup opens as
		// soon as the button is pressed.
		jProcesadorBoton.addMouseListener(new MouseAdapter() 
		{
			public void mousePressed(MouseEvent e) { componentesProcesadorAccion(e); }
		});

		jPlotBoton.addMouseListener(new MouseAdapter() 
		{
			public void mousePressed(MouseEvent e) { componentesSalidaAccion(e); }
		});

		jGeneradorBoton.addMouseListener(new MouseAdapter() 
		{
			public void mousePressed(MouseEvent e) { componentesGeneradorAccion(e);}
		});		
		
		jComunicacionesBoton.addMouseListener(new MouseAdapter() 
		{
			public void mousePressed(MouseEvent e) { componentesComAccion(e);}
		});		
		
		jSalidasBoton.addMouseListener(new MouseAdapter() 
		{
			public void mousePressed(MouseEvent e) { componentesSalidasAccion(e); }
		});		

		// Only four words are loaded, so jSalidasBoton gets no tooltip here.
		jPlotBoton.setToolTipText(idioma[1]);
		jGeneradorBoton.setToolTipText(idioma[2]);
		jProcesadorBoton.setToolTipText(idioma[3]);
		jComunicacionesBoton.setToolTipText(idioma[4]);

		// The open icon only serves as a size reference: with a 16x16 icon each cell is 41x31, and
		// the preferred toolbar size set below becomes 41x186.
		Icon icono = new ImageIcon(this.marco.getArchivosPropios().getResource("Imagenes/abrir.gif"));
		Dimension dimension = new Dimension(icono.getIconWidth() + 25,icono.getIconHeight() + 15);

		generadorPopupMenu.add(jPulsosBoton);
		generadorPopupMenu.add(jSinusoidalBoton);
		generadorPopupMenu.add(jFicheroBoton);

		procesadorPopupMenu.add(jFiltroBoton);
		procesadorPopupMenu.add(jDifusorBoton);
		procesadorPopupMenu.add(jSumadorBoton);
		procesadorPopupMenu.add(jMultiplicadorBoton);
		procesadorPopupMenu.add(jMuestreadorBoton);
		procesadorPopupMenu.add(jCuantizadorBoton);
		procesadorPopupMenu.add(jCodificadorBoton);
		procesadorPopupMenu.add(jDecodificadorBoton);
		

		plotPopupMenu.add(jSalidaBoton);
		
		comunicacionesPopupMenu.add(jSalidaComBoton);
		comunicacionesPopupMenu.add(jEntradaComBoton);
		
		salidaPopupMenu.add(jSalidaFicheroBoton);
		salidaPopupMenu.add(jFicheroBoton);
		
		add(jPlotBoton);
		add(jGeneradorBoton);
		add(jProcesadorBoton);
		add(jComunicacionesBoton);
		add(jSalidasBoton);
		// The height is six cells for the five buttons added above.
		setPreferredSize(new Dimension(dimension.width,dimension.height*6));
		
        // Leaves the category buttons enabled and every popup hidden when the toolbar is first
        // shown.
        ActivarBotones();
	}

	/**
	 * The event is forwarded before the enabled check, so the remote side gets it even when the
	 * button is disabled locally. The popup opens at x = button width + 4 and at the button's y;
	 * for a 41-pixel-wide button that is x = 45, just right of the toolbar.
	 */
	public void componentesProcesadorAccion(MouseEvent e) 
	{
		if (marco.getEnvioRemoto()) marco.enviarEventoRemoto(e, 1,"componentesProcesadorAccion", "BarraComponentes", "", "", false);
		if (jProcesadorBoton.isEnabled()) procesadorPopupMenu.show(this, jProcesadorBoton.getWidth() + 4, jProcesadorBoton.getY());
	}

	/**
	 * Same pattern as the processor handler: forward the event if remote sending is on, then show
	 * the generator popup beside its button.
	 */
	public void componentesGeneradorAccion(MouseEvent e) 
	{
		if (marco.getEnvioRemoto()) marco.enviarEventoRemoto(e, 1,"componentesGeneradorAccion", "BarraComponentes", "", "", false);
		if (jGeneradorBoton.isEnabled()) generadorPopupMenu.show(this,jGeneradorBoton.getWidth() + 4, jGeneradorBoton.getY());
	}

	/**
	 * Shows the plot popup, which holds the oscilloscope entry, aligned with the plot button.
	 */
	public void componentesSalidaAccion(MouseEvent e) 
	{
		if (marco.getEnvioRemoto()) marco.enviarEventoRemoto(e, 1,"componentesSalidaAccion", "BarraComponentes", "", "", false);
		if (jPlotBoton.isEnabled()) plotPopupMenu.show(this, jPlotBoton.getWidth() + 4, jPlotBoton.getY());
	}	

	/**
	 * Shows the communications popup with the output and input entries beside its button.
	 */
	public void componentesComAccion(MouseEvent e) 
	{
		if (marco.getEnvioRemoto()) marco.enviarEventoRemoto(e, 1,"componentesComAccion", "BarraComponentes", "", "", false);
		if (jComunicacionesBoton.isEnabled()) comunicacionesPopupMenu.show(this,jComunicacionesBoton.getWidth() + 4, jComunicacionesBoton.getY());
	}	

	/**
	 * Forwards under its own method name, then shows the output popup at the position of
	 * jSalidasBoton.
	 */
	public void componentesSalidasAccion(MouseEvent e) 
	{
		if (marco.getEnvioRemoto()) marco.enviarEventoRemoto(e, 1,"componentesSalidasAccion", "BarraComponentes", "", "", false);
		if (jPlotBoton.isEnabled()) salidaPopupMenu.show(this,jSalidasBoton.getWidth() + 4, jSalidasBoton.getY());
	}	
	
	/**
	 * Enables four category buttons and the oscilloscope entry, then hides all five popups; it
	 * does not change the state of jSalidasBoton.
	 */
	public void ActivarBotones()
	{
		jPlotBoton.setEnabled(true);
		jProcesadorBoton.setEnabled(true);
		jGeneradorBoton.setEnabled(true);
		jComunicacionesBoton.setEnabled(true);
		jSalidaBoton.setEnabled(true);

		procesadorPopupMenu.setVisible(false);
		generadorPopupMenu.setVisible(false);
		plotPopupMenu.setVisible(false);
		comunicacionesPopupMenu.setVisible(false);
		salidaPopupMenu.setVisible(false);
	}		
	
	/**
	 * Replays a received event by comparing its method name with each handler's name. compareTo
	 * returns 0 only for identical strings, so a name matching none does nothing. After the
	 * matching handler runs, its popup is repainted.
	 */
	public void seleccionRemotaEvento(Evento evento)
	{
		if (evento.getTipoMetodo().compareTo("componentesComAccion") == 0)
		{
		  componentesComAccion(evento.getMouseEvent());
		  comunicacionesPopupMenu.repaint();
		}
		if (evento.getTipoMetodo().compareTo("componentesSalidaAccion") == 0)
		{
		  componentesSalidaAccion(evento.getMouseEvent());
		  plotPopupMenu.repaint();
		}
		if (evento.getTipoMetodo().compareTo("componentesGeneradorAccion") == 0)
		{
		  componentesGeneradorAccion(evento.getMouseEvent());
		  generadorPopupMenu.repaint();
		}
		if (evento.getTipoMetodo().compareTo("componentesProcesadorAccion") == 0)
		{
		  componentesProcesadorAccion(evento.getMouseEvent());
		  procesadorPopupMenu.repaint();
		}
		if (evento.getTipoMetodo().compareTo("componentesSalidasAccion") == 0)
		{
		  componentesSalidasAccion(evento.getMouseEvent());
		  salidaPopupMenu.repaint();
		}		
	}
	/**
	 * Hides all five popups without changing the enabled state of any button, unlike
	 * ActivarBotones.
	 */
	public void ocultarPopups()
	{
		procesadorPopupMenu.setVisible(false);
		generadorPopupMenu.setVisible(false);
		plotPopupMenu.setVisible(false);
		comunicacionesPopupMenu.setVisible(false);
		salidaPopupMenu.setVisible(false);
	}
	
	
	/**
	 * true habilita y false deshabilita todas las entradas de los menus, jSalidaFicheroBoton tambien.
	 */
	public void deshabilitarPopups(boolean habilitar){
		// Applies the same flag to all fifteen entries at once; the category buttons on the
		// toolbar are not affected.
		jPulsosBoton.setEnabled(habilitar);
		jSinusoidalBoton.setEnabled(habilitar);
		jSalidaBoton.setEnabled(habilitar);
		jFiltroBoton.setEnabled(habilitar);
		jDifusorBoton.setEnabled(habilitar);
		jSumadorBoton.setEnabled(habilitar);
		jMultiplicadorBoton.setEnabled(habilitar);
		jSalidaComBoton.setEnabled(habilitar);
		jEntradaComBoton.setEnabled(habilitar);
		jFicheroBoton.setEnabled(habilitar);
		jMuestreadorBoton.setEnabled(habilitar);
		jCuantizadorBoton.setEnabled(habilitar);
		jCodificadorBoton.setEnabled(habilitar);
		jDecodificadorBoton.setEnabled(habilitar);
		jSalidaFicheroBoton.setEnabled(habilitar);
	}
}
