/*
 * Drives PantallaSecundaria directly, without the applet. It queues one valid name and one that
 * escapes the "Prueba" folder. Then it checks the .jvl file, each row's status and the downloaded
 * bytes.
 */
package dibujo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import servidor.Entorno;

class PantallaSecundariaTest {

    @Test
    void transferenciaEscribeElJvlYFinalizaSoloLoTransferido() throws Exception {
        Entorno.iniciar();
        String repositorio = Entorno.REPOSITORIO.getPath();
        String url = System.getProperty("sftp.url");
        new File(Entorno.REPOSITORIO, "Prueba").mkdir();
        // Row 0 is the valid download and row 1 is "../x", so the status assertions below follow
        // this order.
        ArrayList archivos = new ArrayList(List.of("a.wmv", "../x"));
        ArrayList paths = new ArrayList(List.of(Entorno.CARPETA_A, Entorno.CARPETA_A));
        PantallaSecundaria pantalla = new PantallaSecundaria("Prueba");
        pantalla.inicializandoDatos(archivos, paths, repositorio, "Prueba", Entorno.USUARIO, Entorno.PASSWORD, url, "");

        pantalla.transferencia(paths, repositorio, "Prueba", Entorno.USUARIO, Entorno.PASSWORD, url);
        // An empty task waits until every event queued earlier on the dispatch thread, including
        // table updates from transferencia, has run before the model is read.
        EventQueue.invokeAndWait(() -> {});

        assertEquals("HOLA", Files.readString(new File(Entorno.REPOSITORIO, "Prueba.jvl").toPath()));
        // dtm is static, so it is read through the class rather than the window instance.
        assertEquals("Finalizado", PantallaSecundaria.dtm.getValueAt(0, 1));
        assertEquals("Transfiriendo...", PantallaSecundaria.dtm.getValueAt(1, 1));
        assertArrayEquals(Entorno.datos("a.wmv"), Entorno.leer(new File(Entorno.REPOSITORIO, "Prueba/a.wmv")));
        pantalla.dispose();
    }
}
