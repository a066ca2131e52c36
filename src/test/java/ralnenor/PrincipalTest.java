package ralnenor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import servidor.Entorno;

class PrincipalTest {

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
}
