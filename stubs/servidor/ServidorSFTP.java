/*
 * Stand-in for the program's SFTP server (not part of the program): Apache MINA SSHD serves a
 * local folder as "/" over SFTP on port 22 and accepts only the user and password it is given.
 */
package servidor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.PublicKey;
import java.util.Collections;
import java.util.List;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public class ServidorSFTP {

    /**
     * Starts the server and adds "127.0.0.1 <host key>" to ${user.home}/.ssh/known_hosts when that
     * line is missing, since SFTPconnection checks the host key strictly against that file.
     */
    public static SshServer iniciar(Path carpeta, String usuario, String password, Path llave) throws IOException {
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setPort(22);
        SimpleGeneratorHostKeyProvider llaves = new SimpleGeneratorHostKeyProvider(llave);
        sshd.setKeyPairProvider(llaves);
        sshd.setPasswordAuthenticator((u, p, sesion) -> usuario.equals(u) && password.equals(p));
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(carpeta.toAbsolutePath()));
        sshd.start();

        PublicKey publica = llaves.loadKeys(null).iterator().next().getPublic();
        String linea = "127.0.0.1 " + PublicKeyEntry.toString(publica);
        Path knownHosts = Paths.get(System.getProperty("user.home"), ".ssh", "known_hosts");
        Files.createDirectories(knownHosts.getParent());
        if (!Files.isRegularFile(knownHosts) || !Files.readAllLines(knownHosts).contains(linea)) {
            Files.write(knownHosts, List.of(linea), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return sshd;
    }

    /** Arguments: the folder to serve, the user and the password. */
    public static void main(String[] args) throws Exception {
        iniciar(Paths.get(args[0]), args[1], args[2], Paths.get("stubs", "hostkey.ser"));
        System.out.println("Servidor SFTP en el puerto 22, sirviendo " + args[0]);
        Thread.currentThread().join();
    }
}
