package servidor;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;

/**
 * Starts the SFTP stand-in once for all tests, serving two of Principal's folders from a temporary
 * folder, with user.home pointed at a temporary folder and sftp.url at this machine.
 */
public final class Entorno {

    public static final String CARPETA_A = "/.JAVS/Sessions/01872778-7104-44a2-9a5e-7e3a3265a1bf";
    public static final String CARPETA_B = "/.JAVS/Sessions/50cdc23b-bd62-4e17-bda6-420bc9244262";
    public static final String FIJO = "2012-04-24_18.27.49.250.wmv";
    public static final String USUARIO = "Administrator";
    public static final String PASSWORD = "<PASSWORD>";
    /** Principal's local repository, relative to the working directory (target/ under Maven). */
    public static final File REPOSITORIO = new File("C:/Carpetas/Recibidos");
    private static Path raiz;
    public static Path home;

    /** Starts the server on first use, then gives every test an empty repository. */
    public static synchronized void iniciar() throws IOException {
        if (raiz == null) {
            Path temporal = Files.createTempDirectory("sftp");
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                borrar(temporal.toFile());
                borrar(new File("C:"));
            }));
            home = temporal.resolve("home");
            System.setProperty("user.home", home.toString());
            System.setProperty("sftp.url", "127.0.0.1");
            raiz = temporal.resolve("raiz");
            for (String archivo : new String[] {CARPETA_A + "/a.wmv", CARPETA_A + "/b.mp3", CARPETA_B + "/" + FIJO}) {
                Path servido = raiz.resolve(archivo.substring(1));
                Files.createDirectories(servido.getParent());
                Files.write(servido, datos(servido.getFileName().toString()));
            }
            ServidorSFTP.iniciar(raiz, USUARIO, PASSWORD, temporal.resolve("hostkey.ser"));
        }
        borrar(new File("C:"));
        REPOSITORIO.mkdirs();
    }

    /** The bytes the server holds for a file of that name. */
    public static byte[] datos(String nombre) {
        return ("datos de " + nombre).getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] leer(File archivo) throws IOException {
        return Files.readAllBytes(archivo.toPath());
    }

    /** The first component of that type inside padre, searched in depth; a button also by its text. */
    public static <T> T buscar(Container padre, Class<T> tipo, String texto) {
        for (Component hijo : padre.getComponents()) {
            if (tipo.isInstance(hijo) && (texto == null || texto.equals(((AbstractButton) hijo).getText()))) {
                return tipo.cast(hijo);
            }
            if (hijo instanceof Container) {
                T encontrado = buscar((Container) hijo, tipo, texto);
                if (encontrado != null) {
                    return encontrado;
                }
            }
        }
        return null;
    }

    private static void borrar(File archivo) {
        File[] hijos = archivo.listFiles();
        if (hijos != null) {
            for (File hijo : hijos) {
                borrar(hijo);
            }
        }
        archivo.delete();
    }
}
