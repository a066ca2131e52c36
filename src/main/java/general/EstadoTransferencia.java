/*
 * Integer codes for a file's transfer state, read by cambiaEstado.
 */
package general;

public abstract class EstadoTransferencia
{
	public static final int EN_ESPERA = 0;
	public static final int TRANSFIRIENDO = 1;
	public static final int FINALIZADO = 2;
}
