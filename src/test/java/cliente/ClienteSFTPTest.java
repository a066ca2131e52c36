/*
 * Tests ClienteSFTP against the local SFTP server that Entorno starts. One test checks that
 * principal downloads every file from both session folders, byte for byte. The other checks that
 * transferirListadoArchivos throws IOException for a name that would climb out of the repository,
 * and writes nothing there.
 */
package cliente;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import servidor.Entorno;

class ClienteSFTPTest {

    @BeforeEach
    void iniciar() throws Exception {
        // Entorno.iniciar also sets sftp.url, so it must run before the test reads that property.
        Entorno.iniciar();
    }

    @Test
    void principalDescargaCadaArchivoDeCadaCarpeta() throws Exception {
        new ClienteSFTP().principal(new String[] {Entorno.CARPETA_A, Entorno.CARPETA_B}, Entorno.USUARIO,
                Entorno.PASSWORD, System.getProperty("sftp.url"), Entorno.REPOSITORIO.getPath());

        // FIJO is served only from CARPETA_B and the other two only from CARPETA_A, so this loop
        // fails unless both folders were visited.
        for (String nombre : new String[] {"a.wmv", "b.mp3", Entorno.FIJO}) {
            assertArrayEquals(Entorno.datos(nombre), Entorno.leer(new File(Entorno.REPOSITORIO, nombre)));
        }
    }

    @Test
    void transferirListadoArchivosRechazaUnNombreFueraDelRepositorio() {
        File repositorio = new File(Entorno.REPOSITORIO, "Prueba");
        repositorio.mkdir();

        // From "Prueba", "../x" resolves to REPOSITORIO/x, which is the file the next assertion
        // requires to be absent.
        assertThrows(IOException.class, () -> new ClienteSFTP().transferirListadoArchivos(
                new ArrayList(List.of("../x")), new ArrayList(List.of(Entorno.CARPETA_A)), repositorio.getPath(),
                Entorno.USUARIO, Entorno.PASSWORD, System.getProperty("sftp.url")));
        assertFalse(new File(Entorno.REPOSITORIO, "x").exists());
    }
}
