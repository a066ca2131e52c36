/*
 * Applet that lists files found in several remote SFTP folders and lets the user pick some of them
 * for transfer into a local folder. init must call obteniendoListado before fillthelist, because
 * the first fills two parallel ArrayLists (file name, remote folder) and the second copies the
 * names into the left list. action moves names between the left and right lists, and any other
 * button runs transfiriendoArchivosXCanal. That method looks each right-hand name up in the
 * parallel lists to recover its folder and passes both lists to ConnectToUpload.
 */
package ralnenor;

import cliente.ClienteSFTP;
import cliente.ConnectToUpload;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Label;
import java.awt.List;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class Principal extends Applet {

	private static final long serialVersionUID = 1L;
	/**
	 * Both lists show 20 rows and allow only one selected item at a time (the false argument),
	 * which the single-item buttons rely on.
	 */
	List l_ListadoFinal = new List(20, false);
	List l_CargaInicial = new List(20, false);
	
	String S_Usuario;
	String S_Password;
	String S_Url;
	String S_RepositorioLocal;
	String S_Audiencia;
	
	/**
	 * Comma-separated remote folders. obteniendoListado splits this value and lists each folder in
	 * turn.
	 */
	String S_Path = "/.JAVS/Sessions/01872778-7104-44a2-9a5e-7e3a3265a1bf,/.JAVS/Sessions/13bb12da-e6f8-4e82-ae74-ca7d9543aac2,/.JAVS/Sessions/14b72387-8f53-42a7-a37f-00f88b63b5b7,/.JAVS/Sessions/1aa2ea29-b978-410f-8066-3f7d20b29baa,/.JAVS/Sessions/50cdc23b-bd62-4e17-bda6-420bc9244262";
	
	/**
	 * Parallel lists: the name at index k in S_ArchivosSFTP was found in the folder at index k in
	 * S_PathsArchivosSFTP. Both grow together in obteniendoListado, so their sizes stay equal.
	 */
	ArrayList S_ArchivosSFTP = new ArrayList();
	ArrayList S_PathsArchivosSFTP = new ArrayList();

	public void fillthelist() {
		int i = 0;
		for (i = 0; i < this.S_ArchivosSFTP.size(); i++) {
			this.l_CargaInicial.addItem(this.S_ArchivosSFTP.get(i).toString());
		}
	}
	
	public void obteniendoListado(){
		ClienteSFTP clienteSFTP = new ClienteSFTP();
		String S_Archivos;
		String S_ArchivosAuxiliares[];
		int i = 0;
		this.S_Usuario = "Administrator";
		this.S_Password = "<PASSWORD>";
		this.S_Url = System.getProperty("sftp.url", "10.10.30.12");
		this.S_RepositorioLocal = "C:/Carpetas/Recibidos";
		String S_Paths[];
		
		if (this.S_Path != null){
			// With five folders this gives five entries, and each one is listed in a separate
			// call.
			S_Paths = this.S_Path.split(",");
			for (i = 0; i < S_Paths.length; i++) {
				try {
					S_Archivos = clienteSFTP.listadoArchivos(this.S_Usuario,
							this.S_Password, this.S_Url, S_Paths[i]);
				} catch (IOException e) {
					// A folder that cannot be listed is skipped.
					e.printStackTrace();
					continue;
				}
				if (S_Archivos != ""){
					// A listing of "a.wmv,b.wmv" from folder P adds two names, and P is added
					// twice to the path list so the indexes stay paired.
					S_ArchivosAuxiliares = S_Archivos.split(",");
					
					// Each file is stored together with the remote path it was found in
					for (int j = 0; j < S_ArchivosAuxiliares.length; j++) {
						this.S_ArchivosSFTP.add(S_ArchivosAuxiliares[j]);
						this.S_PathsArchivosSFTP.add(S_Paths[i]);
					}
				}
			}
		}
	}
	
	public void init() {
		this.obteniendoListado();
		this.fillthelist();
		add(this.l_CargaInicial);
		add(new Button("<- 1"));
		add(new Button("1 ->"));
		add(this.l_ListadoFinal);

		add(new Button("Transfiriendo Archivos..."));
		add(new Button("Todos ->"));
		add(new Button("<- Todos"));
		add(new Label(
				"Select an item from the list on the left and hit >>>> to place it in the other list"));
	}

	/**
	 * Returning false for non-button events leaves them to the default handling. Each button
	 * branch returns true even when nothing was selected.
	 */
	public boolean action(Event evt, Object whatAction) {
		if (!(evt.target instanceof Button))
			return false;
		String buttonLabel = (String) whatAction;
		if (buttonLabel == "1 ->") {
			// getSelectedIndex gives -1 when no row is selected, so the move is skipped.
			if (this.l_CargaInicial.getSelectedIndex() != -1){
				this.l_ListadoFinal.add(this.l_CargaInicial.getSelectedItem());
				this.l_CargaInicial.remove(this.l_CargaInicial
						.getSelectedIndex());
			}
				return true;
		} else if (buttonLabel == "<- 1") {
			if (this.l_ListadoFinal.getSelectedIndex() != -1){
				this.l_CargaInicial.add(this.l_ListadoFinal.getSelectedItem());
				this.l_ListadoFinal.remove(this.l_ListadoFinal.getSelectedIndex());
			}
				return true;
		} else if (buttonLabel == "<- Todos") {
			// Rebuilds from the stored listing, so every name returns to the left list in its
			// original order.
			this.l_ListadoFinal.removeAll();
			this.l_CargaInicial.removeAll();
			this.fillthelist();
			return true;
		} else if (buttonLabel == "Todos ->") {
			// The front item is moved until the left list is empty, which keeps the original order
			// in the right list.
			while (this.l_CargaInicial.getItemCount() != 0) {
				this.l_ListadoFinal.add(this.l_CargaInicial.getItem(0));
				this.l_CargaInicial.remove(this.l_CargaInicial.getItem(0));
			}
			return true;
		} else {
			// Reached by the "Transfiriendo Archivos..." button, the only label not tested above.
			this.transfiriendoArchivosXCanal();
			return true;
		}
	}
	
	public void transfiriendoArchivo(){
		
		ArrayList S_ListadoArchivos = new ArrayList();
		ArrayList S_ListadoPaths = new ArrayList();
		
		this.S_Usuario = "Administrator";
		this.S_Password = "<PASSWORD>";
		this.S_Url = System.getProperty("sftp.url", "10.10.30.12");
		this.S_RepositorioLocal = "C:/Carpetas/Recibidos";
		this.S_Audiencia = "Prueba";
		
		File file = new File(this.S_RepositorioLocal + "/" + this.S_Audiencia);

		// mkdir returns false if the folder already exists or cannot be created. The transfer
		// below runs in both cases.
		boolean success = file.mkdir();
		if (success){
		   System.out.println("success");
		}else{
		   System.out.println("failure");
		}
		
		ClienteSFTP clienteSFTP = new ClienteSFTP();
		S_ListadoArchivos.add("2012-04-24_18.27.49.250.wmv");
		S_ListadoPaths.add("/.JAVS/Sessions/50cdc23b-bd62-4e17-bda6-420bc9244262" );
		try {
			clienteSFTP.transferirListadoArchivos(S_ListadoArchivos, S_ListadoPaths, this.S_RepositorioLocal + "/" + this.S_Audiencia, this.S_Usuario, this.S_Password, this.S_Url );
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void transfiriendoArchivos(){
		ArrayList S_ListadoArchivos = new ArrayList();
		ArrayList S_ListadoPaths = new ArrayList();
		
		this.S_Usuario = "Administrator";
		this.S_Password = "<PASSWORD>";
		this.S_Url = System.getProperty("sftp.url", "10.10.30.12");
		this.S_RepositorioLocal = "C:/Carpetas/Recibidos";
		this.S_Audiencia = "Prueba";
		
		File file = new File(this.S_RepositorioLocal + "/" + this.S_Audiencia);

		boolean success = file.mkdir();
		if (success){
		   System.out.println("success");
		}else{
		   System.out.println("failure");
		}
		
		int i,j;
		ClienteSFTP clienteSFTP = new ClienteSFTP();
		// For each chosen name, the inner loop finds its index in S_ArchivosSFTP so that the
		// matching remote folder can be read at the same index.
		for (i = 0; i < this.l_ListadoFinal.getItemCount(); i++){
			for (j = 0; j < this.S_ArchivosSFTP.size(); j++){
				if (this.l_ListadoFinal.getItem(i).toString() == this.S_ArchivosSFTP.get(j)){
					break;
				}
			}
			// If j reached the size, no match was found, and the name is left out of both lists.
			if (j < this.S_ArchivosSFTP.size()){
				S_ListadoArchivos.add(this.S_ArchivosSFTP.get(j));
				// A slash is added so the folder and file name can be joined. For example, folder
				// P and a.wmv become P/ and a.wmv.
				S_ListadoPaths.add(this.S_PathsArchivosSFTP.get(j) + "/");
			}
		}
		try {
			clienteSFTP.transferirListadoArchivos(S_ListadoArchivos, S_ListadoPaths, this.S_RepositorioLocal + "/" + this.S_Audiencia, this.S_Usuario, this.S_Password, this.S_Url );
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void transfiriendoArchivosXCanal(){
		ArrayList S_ListadoArchivos = new ArrayList();
		ArrayList S_ListadoPaths = new ArrayList();
		
		this.S_Usuario = "Administrator";
		this.S_Password = "<PASSWORD>";
		this.S_Url = System.getProperty("sftp.url", "10.10.30.12");
		this.S_RepositorioLocal = "C:/Carpetas/Recibidos";
		this.S_Audiencia = "Prueba";
		
		File file = new File(this.S_RepositorioLocal + "/" + this.S_Audiencia);

		boolean success = file.mkdir();
		if (success){
		   System.out.println("success");
		}else{
		   System.out.println("failure");
		}
		
		int i,j;
		ConnectToUpload clienteSFTP = new ConnectToUpload();
		for (i = 0; i < this.l_ListadoFinal.getItemCount(); i++){
			for (j = 0; j < this.S_ArchivosSFTP.size(); j++){
				if (this.l_ListadoFinal.getItem(i).toString() == this.S_ArchivosSFTP.get(j)){
					break;
				}
			}
			if (j < this.S_ArchivosSFTP.size()){
				S_ListadoArchivos.add(this.S_ArchivosSFTP.get(j));
				S_ListadoPaths.add(this.S_PathsArchivosSFTP.get(j) + "/");
			}
		}

		// Unlike the other transfer methods, this call adds a trailing slash to the local
		// destination path.
		clienteSFTP.transfiriendoListadoArchivos(S_ListadoArchivos, S_ListadoPaths, this.S_RepositorioLocal + "/" + this.S_Audiencia + "/", this.S_Usuario, this.S_Password, this.S_Url );
	}

}
