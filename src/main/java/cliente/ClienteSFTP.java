/*
 * Downloads files from an SFTP server into a local folder and lists remote directory contents. A
 * single static connection is shared by every method. Each public entry point replaces it with a
 * new connection configured with user, password and URL, so the private helpers only work after
 * one of those entry points has set it up. Downloads go through the same steps each time: set the
 * remote working directory, read the file into a byte array, check the local destination with
 * archivoLocal, then write the bytes.
 */
package cliente;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import rensaren.ftp.SFTPconnection;

public class ClienteSFTP {

    /**
     * Shared by the public and private methods; each public method overwrites it, so its settings
     * come from the most recent call.
     */
    private static SFTPconnection conexionSFTP;
    static final String SALIDA = "OUT";
    static final String ENTRADA = "IN";

    public void principal(String[] S_Directorios, String S_Usuario, String S_Password, String S_Url, String S_RepositorioLocal) {
        conexionSFTP = new SFTPconnection();
              
        //Configuración datos FSTP =  SFTPconnection
        conexionSFTP.setUser(S_Usuario);
        conexionSFTP.setPassword(S_Password);
        conexionSFTP.setUrl(S_Url);

        try {

            // Directories are processed in order; an IOException from any one ends the loop and is
            // logged below, leaving the later directories undone.
            for (int i = 0; i < S_Directorios.length; i++) {
                moverArchivosServidor(S_Directorios[i],S_RepositorioLocal);
            }


        } catch (FileNotFoundException ex) {
            Logger.getLogger(ClienteSFTP.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ClienteSFTP.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * 1.- Traer listado de archivos del directorio 2.- Mover archivos desde el
     * servidor remoto al repositorio local
     */
    private static List<String> moverArchivosServidor(String asDirectorio, String S_RepositorioLocal ) throws FileNotFoundException, IOException {
        //////////////////////////////  traer listado de archivos //////////////////////////////        
        List<String> llArchivos = traerListaArchivos(asDirectorio);

        ///////////////////////////////Transferir archivos a repositorio local////////////////////////////
        for (int i = 0; i < llArchivos.size(); i++) {

            // The listing can include the "." and ".." entries, which are directory references and
            // not files to download.
            if (!llArchivos.get(i).equalsIgnoreCase(".") && !llArchivos.get(i).equalsIgnoreCase("..")) {

                //Navega directorio donde se encuentra archivo
                conexionSFTP.setWorkingDirectory(asDirectorio);
                //Obtiene objeto
                byte[] lout = conexionSFTP.getFileByteArray(llArchivos.get(i));
                //crea un repositorio local y graba archivo
                OutputStream lSalidaLocal = new FileOutputStream(archivoLocal(S_RepositorioLocal, llArchivos.get(i)));
                try {
                    //graba archivo byte[]
                    lSalidaLocal.write(lout);
                } finally {
                    //cierra flujo of archivo de salidad                 
                    lSalidaLocal.close();
                }
            }
        }//Cierra Ciclo

        return llArchivos;
    }

    /**
     * Resolves the destination against the repository and throws IOException if the name resolves
     * to the repository itself or to any path outside it. For example, with repository "/data",
     * the name "../etc/x" resolves to "/etc/x" and "." resolves to "/data"; both are rejected.
     * Path.startsWith compares whole path elements, so "/data2/x" does not count as being inside
     * "/data".
     */
    private static File archivoLocal(String S_RepositorioLocal, String asNombre) throws IOException {
        File base = new File(S_RepositorioLocal + "/").getCanonicalFile();
        File destino = new File(S_RepositorioLocal + "/" + asNombre).getCanonicalFile();
        if (destino.equals(base) || !destino.toPath().startsWith(base.toPath())) {
            throw new IOException("Nombre de archivo no válido: " + asNombre);
        }
        return destino;
    }

    /**
     * Sets the remote directory, fetches the names and prints each one with its index; the list is
     * returned as given, including any "." and ".." entries.
     */
    private static List<String> traerListaArchivos(String asDirectorio) throws IOException {
        //Navega hasta el directorio
        conexionSFTP.setWorkingDirectory(asDirectorio);
        //Obtiene listado de Archivos
        List<String> llArchivos = conexionSFTP.getFilesName();

        for (int i = 0; i < llArchivos.size(); i++) {
            System.out.println("Archivo " + i + ": " + llArchivos.get(i));
        }
        System.out.println("\n Finaliza listado de Archivos de " + asDirectorio + " \n");

        return llArchivos;
    }

    /**
     * Returns the names in S_Cadena joined by commas, e.g. ["a","b","c"] gives "a,b,c" and an
     * empty listing gives "". Unlike the download methods, this does not filter out "." and "..".
     */
    public String listadoArchivos(String S_Usuario, String S_Password, String S_Url, String S_Cadena) throws IOException {
        //Objeto SFTP
        conexionSFTP = new SFTPconnection();
               
        //Configuración datos FSTP =  SFTPconnection
        conexionSFTP.setUser(S_Usuario);
        conexionSFTP.setPassword(S_Password);
        conexionSFTP.setUrl(S_Url);
        
        //Navega hasta el directorio
        conexionSFTP.setWorkingDirectory(S_Cadena);
        
        //Obtiene listado de Archivos
        List<String> llArchivos = conexionSFTP.getFilesName();
        String Archivos = "";
        for (int i=0; i<llArchivos.size(); i++){
            // The first name is taken without a leading comma; each later name is appended after
            // one.
            if (i==0){
              Archivos = llArchivos.get(i);  
            }
            else {
              Archivos = Archivos + "," + llArchivos.get(i); 
            }                  
        }
        return Archivos;
    }
    
    
     /**
      * S_Archivos and S_DirArchivos are parallel lists: entry i of the first is downloaded from
      * the directory in entry i of the second. S_DirArchivos needs at least as many entries as
      * S_Archivos, or get(i) throws.
      */
     public void transferirListadoArchivos(ArrayList S_Archivos, ArrayList S_DirArchivos, String S_RepositorioLocal, String S_Usuario, String S_Password, String S_Url) throws FileNotFoundException, IOException {
        //Configuración datos FSTP =  SFTPconnection
        conexionSFTP = new SFTPconnection();
        conexionSFTP.setUser(S_Usuario);
        conexionSFTP.setPassword(S_Password);
        conexionSFTP.setUrl(S_Url);
        
         for (int i = 0; i < S_Archivos.size(); i++) {

            // Skips the "." and ".." entries, matching the filter in moverArchivosServidor.
            if (S_Archivos.get(i).toString().compareTo(".") != 0 && S_Archivos.get(i).toString().compareTo("..") != 0) {

                //Navega directorio donde se encuentra archivo
                conexionSFTP.setWorkingDirectory(S_DirArchivos.get(i).toString());
                
                System.out.println("Archivo " + i + ": " + S_Archivos.get(i).toString());
                System.out.println("Path " + i + ": " + S_DirArchivos.get(i).toString());
                
                //Obtiene objeto
                byte[] lout = conexionSFTP.getFileByteArray(S_Archivos.get(i).toString());
               
                //crea un repositorio local y graba archivo
                OutputStream lSalidaLocal = new FileOutputStream(archivoLocal(S_RepositorioLocal, S_Archivos.get(i).toString()));
                
                try {
                    //graba archivo byte[]
                    lSalidaLocal.write(lout);
                } finally {
                    //cierra flujo of archivo de salidad                 
                    lSalidaLocal.close();
                }
            }
        }//Cierra Ciclo
     }
}
