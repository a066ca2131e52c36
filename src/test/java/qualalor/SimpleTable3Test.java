/*
 * Checks that each press of the frame's "Modificar" button rewrites cell (1,1) with a running
 * count.
 */
package qualalor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import servidor.Entorno;

class SimpleTable3Test {

    @Test
    void modificarCuentaCadaPulsacionEnLaFila1Columna1() {
        SimpleTable3 frame = new SimpleTable3();
        JButton modificar = Entorno.buscar(frame.getContentPane(), JButton.class, "Modificar");
        // A null text is required here because buscar casts to AbstractButton only when a text is
        // given.
        JTable tabla = Entorno.buscar(frame.getContentPane(), JTable.class, null);
        modificar.doClick();
        assertEquals("contador:1", tabla.getValueAt(1, 1));
        // The second press must give 2, so the count has to persist between presses.
        modificar.doClick();
        assertEquals("contador:2", tabla.getValueAt(1, 1));
        frame.dispose();
    }
}
