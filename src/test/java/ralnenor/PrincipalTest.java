/*
 * Tests the Principal applet on a fresh instance after Entorno empties the repository. It checks
 * that init lists the served files in the left list and that the buttons move names between the
 * lists. It also checks the transfer window's statuses, threading and .jvl output, and the two
 * direct download methods.
 */
package ralnenor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dibujo.PantallaSecundaria;
import servidor.Entorno;

class PrincipalTest {

    /**
     * Replaced in every test by iniciar, so no selection or list content carries over between
     * tests.
     */
    private Principal applet;

    @BeforeEach
    void iniciar() throws Exception {
        Entorno.iniciar();
        applet = new Principal();
        applet.init();
    }

    /** Presses the applet's Button as the toolkit does, so that the event reaches action. */
    private void pulsar(String etiqueta) throws Exception {
        for (Component componente : applet.getComponents()) {
            if (componente instanceof Button && ((Button) componente).getLabel().equals(etiqueta)) {
                EventQueue.invokeAndWait(() -> componente.dispatchEvent(
                        new ActionEvent(componente, ActionEvent.ACTION_PERFORMED, etiqueta)));
            }
        }
    }

    /** Selects the name in the left list and presses "1 ->". */
    private void mover(String nombre) throws Exception {
        applet.l_CargaInicial.select(Arrays.asList(applet.l_CargaInicial.getItems()).indexOf(nombre));
        pulsar("1 ->");
    }

    @Test
    void listaLosArchivosYLosMueveEntreLasListas() throws Exception {
        List<String> cargados = Arrays.asList(applet.l_CargaInicial.getItems());
        assertTrue(cargados.containsAll(List.of("a.wmv", "b.mp3", Entorno.FIJO)), cargados.toString());

        // With nothing selected, "1 ->" must move nothing.
        pulsar("1 ->");
        assertEquals(0, applet.l_ListadoFinal.getItemCount());
        mover("b.mp3");
        assertArrayEquals(new String[] {"b.mp3"}, applet.l_ListadoFinal.getItems());
        assertEquals(cargados.size() - 1, applet.l_CargaInicial.getItemCount());

        pulsar("Todos ->");
        assertEquals(0, applet.l_CargaInicial.getItemCount());
        assertEquals(cargados.size(), applet.l_ListadoFinal.getItemCount());
        pulsar("<- Todos");
        assertEquals(cargados, Arrays.asList(applet.l_CargaInicial.getItems()));
        assertEquals(0, applet.l_ListadoFinal.getItemCount());
    }

    @Test
    void transfiereLosElegidosDesdeLaVentanaDeTransferencia() throws Exception {
        mover("a.wmv");
        mover("b.mp3");
        pulsar("Transfiriendo Archivos...");
        PantallaSecundaria pantalla = null;
        for (Frame ventana : Frame.getFrames()) {
            // Windows disposed by earlier tests are no longer displayable, so this picks only the
            // window opened by this press.
            if (ventana instanceof PantallaSecundaria && ventana.isDisplayable()) {
                pantalla = (PantallaSecundaria) ventana;
            }
        }
        JTable tabla = Entorno.buscar(pantalla, JTable.class, null);
        assertEquals(2, tabla.getRowCount());
        // Before start, every row shows the waiting status; row 1 is b.mp3, the second name moved.
        assertEquals("En espera...", tabla.getValueAt(1, 1));

        // A folder in b.mp3's place makes its download fail.
        new File(Entorno.REPOSITORIO, "Prueba/b.mp3").mkdir();
        boolean[] fueraDelHiloDeEventos = {false};
        // The flag is set if any model change is fired off the event dispatch thread; |= keeps it
        // set once any change does.
        tabla.getModel().addTableModelListener(e -> fueraDelHiloDeEventos[0] |= !EventQueue.isDispatchThread());
        JButton iniciar = Entorno.buscar(pantalla, JButton.class, "Iniciar transferencia...");
        EventQueue.invokeAndWait(iniciar::doClick);
        // Waits at most 600 × 100 ms = 60 s, taking the re-enabled button as the end of the
        // transfer.
        for (int espera = 0; espera < 600 && !iniciar.isEnabled(); espera++) {
            Thread.sleep(100);
        }
        pantalla.dispose();
        assertEquals("Finalizado", tabla.getValueAt(0, 1));
        // The failed b.mp3 stays at "Transfiriendo..." and is never marked finished.
        assertEquals("Transfiriendo...", tabla.getValueAt(1, 1));
        assertFalse(fueraDelHiloDeEventos[0]);
        assertArrayEquals(Entorno.datos("a.wmv"), Entorno.leer(new File(Entorno.REPOSITORIO, "Prueba/a.wmv")));
        // The .jvl file lists both chosen names, the failed one included, each followed by a
        // newline.
        assertEquals("a.wmv\nb.mp3\n", Files.readString(new File(Entorno.REPOSITORIO, "Prueba.jvl").toPath()));
    }

    @Test
    void transfiriendoArchivosDescargaLosDeLaListaDerecha() throws Exception {
        mover("a.wmv");
        mover(Entorno.FIJO);
        // Called without the window, it must still download every name in the right list into
        // "Prueba".
        applet.transfiriendoArchivos();
        for (String nombre : new String[] {"a.wmv", Entorno.FIJO}) {
            assertArrayEquals(Entorno.datos(nombre), Entorno.leer(new File(Entorno.REPOSITORIO, "Prueba/" + nombre)));
        }
    }

    @Test
    void transfiriendoArchivoDescargaElArchivoFijo() throws Exception {
        // No list selection is made; this method must download FIJO by itself.
        applet.transfiriendoArchivo();
        assertArrayEquals(Entorno.datos(Entorno.FIJO), Entorno.leer(new File(Entorno.REPOSITORIO, "Prueba/" + Entorno.FIJO)));
    }
}
