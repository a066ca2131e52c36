/*
 * Tests SFTPconnection against the local server in CARPETA_A. It covers upload, case-insensitive
 * download, removal, listing and the error for a missing folder. It also checks that every
 * operation fails once the server's key is removed from known_hosts.
 */
package rensaren.ftp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import servidor.Entorno;

class SFTPconnectionTest {

    private SFTPconnection conexion;

    @BeforeEach
    void iniciar() throws Exception {
        Entorno.iniciar();
        conexion = new SFTPconnection();
        conexion.setUser(Entorno.USUARIO);
        conexion.setPassword(Entorno.PASSWORD);
        conexion.setUrl(System.getProperty("sftp.url"));
        // CARPETA_A already holds a.wmv and b.mp3, which the listing check relies on.
        conexion.setWorkingDirectory(Entorno.CARPETA_A);
    }

    @Test
    void subeDescargaSinDistinguirMayusculasYBorra() throws Exception {
        byte[] datos = Entorno.datos("Nuevo.txt");
        conexion.putFile("Nuevo.txt", new ByteArrayInputStream(datos));
        // The name differs only in case from the uploaded one, yet the same bytes must come back.
        assertArrayEquals(datos, conexion.getFile("NUEVO.TXT").toByteArray());

        conexion.removeFile("Nuevo.txt");
        List<String> nombres = conexion.getFilesName();
        assertFalse(nombres.contains("Nuevo.txt"));
        assertTrue(nombres.contains("a.wmv"));

        // The "falta" subfolder does not exist on the server, so the upload into it must throw
        // IOException.
        conexion.setWorkingDirectory(Entorno.CARPETA_A + "/falta");
        assertThrows(IOException.class, () -> conexion.putFile("Nuevo.txt", new ByteArrayInputStream(datos)));
    }

    @Test
    void sinLaLlaveDelServidorEnKnownHostsCadaOperacionFalla() throws Exception {
        // Entorno.home is the user.home Entorno set, where the server's key line was written at
        // startup.
        Path knownHosts = Entorno.home.resolve(".ssh/known_hosts");
        List<String> lineas = Files.readAllLines(knownHosts);
        Files.write(knownHosts, List.of());
        try {
            assertThrows(IOException.class, () -> conexion.getFilesName());
            assertThrows(IOException.class, () -> conexion.getFile("a.wmv"));
            assertThrows(IOException.class, () -> conexion.putFile("Nuevo.txt", new ByteArrayInputStream(new byte[0])));
        } finally {
            // The server writes its known_hosts line only on its single startup, so the lines must
            // be put back or later tests could not connect.
            Files.write(knownHosts, lineas);
        }
    }
}
