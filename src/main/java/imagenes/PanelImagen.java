/*
 * Panel that, on each repaint, stretches the image of its PosicionPanel to fill it and then paints
 * its children over it.
 */
package imagenes;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class PanelImagen extends JPanel{
	
	private static final long serialVersionUID = 1L;
	private PosicionPanel posicionActual = null;
	
	public PanelImagen(PosicionPanel posicion){
		posicionActual = posicion;
	}

	public void paintComponent(Graphics g){
		Dimension tamanio = this.getSize();
		System.out.println(tamanio);

		ImageIcon imagenFondo = new ImageIcon(getClass().getResource(posicionActual.getRuta()));
		System.out.println(imagenFondo);
		g.drawImage(imagenFondo.getImage(), 0, 0, tamanio.width,tamanio.height, null);
		// With opaque false, super.paintComponent does not fill the background over the image just
		// drawn.
		setOpaque(false);
		super.paintComponent(g);
	}
}
