/*
 * Maps each panel position to a classpath image path that PanelImagen reads; setRuta changes that
 * constant's path everywhere it is used.
 */
package imagenes;

public enum PosicionPanel {
	SUPERIOR("/imagenes/back_acor_ad.jpg"),
	INFERIOR("/imagenes/back_acor_ad.jpg"),
	CENTRAL("/imagenes/back_grallogin.jpg"),
	IZQUIERDO("/imagenes/back_izq_gral.png"),
	DERECHO("/imagenes/back_izq_gral.png");

	String ruta = "";

	PosicionPanel(String ruta){
		this.ruta = ruta;
	}

	public String getRuta() {
		return ruta;
	}

	public void setRuta(String ruta) {
		this.ruta = ruta;
	}
}
