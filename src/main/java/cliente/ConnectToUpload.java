package cliente;

import dibujo.PantallaSecundaria;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectToUpload {

    /**
     * Downloads one file from the remote folder S_Path into S_RepositorioLocal. Returns false when
     * it could not be downloaded or written.
     */
    public boolean transfiriendoArchivo(String S_Archivo, String S_Path, String S_RepositorioLocal, String S_Usuario, String S_Password, String S_Url) {
        ArrayList S_Archivos = new ArrayList();
        ArrayList S_DirArchivos = new ArrayList();
        S_Archivos.add(S_Archivo);
        S_DirArchivos.add(S_Path);
        try {
            new ClienteSFTP().transferirListadoArchivos(S_Archivos, S_DirArchivos, S_RepositorioLocal, S_Usuario, S_Password, S_Url);
            return true;
        } catch (IOException ex) {
            Logger.getLogger(ConnectToUpload.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Opens the transfer window for the files. S_RepositorioLocal is the audiencia's folder, whose
     * .jvl file is written beside it and lists the file names, one per line.
     */
    public void transfiriendoListadoArchivos(ArrayList S_Archivos, ArrayList S_DirArchivos, String S_RepositorioLocal, String S_Usuario, String S_Password, String S_Url) {
        File carpeta = new File(S_RepositorioLocal);
        String S_Audiencia = carpeta.getName();
        String S_JAVS = "";
        for (int i = 0; i < S_Archivos.size(); i++) {
            S_JAVS = S_JAVS + S_Archivos.get(i) + "\n";
        }
        PantallaSecundaria pantalla = new PantallaSecundaria(S_Audiencia);
        pantalla.inicializandoDatos(S_Archivos, S_DirArchivos, carpeta.getParent(), S_Audiencia, S_Usuario, S_Password, S_Url, S_JAVS);
    }
}
