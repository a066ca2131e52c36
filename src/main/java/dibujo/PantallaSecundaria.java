/*
 * Shows a window with a read-only table of files and their transfer states, and uploads those
 * files in a background SwingWorker when the start button is pressed. Callers first build the
 * window with the constructor. They then call inicializandoDatos, which stores the file lists and
 * connection strings in fields and adds one "En espera..." row per file. The button starts Task,
 * which writes a .jvl file, sends each file through ConnectToUpload and updates row k through
 * cambiaEstado, which posts each change to the event thread. The table model and file lists are
 * static, so a newer window replaces the ones an older window uses.
 */
package dibujo;

import cliente.ConnectToUpload;

import general.EstadoTransferencia;

import imagenes.PanelImagen;
import imagenes.PosicionPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

/**
 * Listens both to its own start button and to the property changes of each Task it starts.
 */
public class PantallaSecundaria extends JFrame implements
		ActionListener,
		PropertyChangeListener{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Empty, so the table starts with no rows; rows come only from inicializandoDatos.
	 */
	static Object[][] data = new Object[][] {};

    static String[] columnNames = {"Archivo" , "Estado"};
            
    /**
     * Reassigned by every constructor call, so cambiaEstado and inicializandoDatos always write to
     * the most recently built table.
     */
    static DefaultTableModel dtm;
    /**
     * Entry k here, entry k of S_ListadoPaths and table row k describe the same file;
     * inicializandoDatos replaces both references.
     */
    static ArrayList S_ListadoArchivos = new ArrayList();
    static ArrayList S_ListadoPaths = new ArrayList();
    String S_RepositorioLocal;
    String S_Audiencia;
    String S_Usuario;
    String S_JAVS;
    String S_Password;
    String S_Url;
    private JTable table;    
    private JButton cambiar;
    /**
     * Reads the fields set by inicializandoDatos, so that method must run before the start button
     * is pressed.
     */
    class Task extends SwingWorker<Void, Void> {
        /*
         * Main task. Executed in background thread.
         */
        @Override
        public Void doInBackground() {
            Random random = new Random();
            int progress = 0;
            //Initialize progress property.
            setProgress(0);
            // A failure to write the .jvl file is only printed; the transfers below still run.
            try {
    			//Crea fichero .jvl con los datos de la audiencia
                String nombre = S_RepositorioLocal+"/"+S_Audiencia+".jvl";
    			// The path is S_RepositorioLocal + "/" + S_Audiencia + ".jvl"; FileWriter replaces
    			// any existing file, leaving S_JAVS as its only content.
    			File file = new File(nombre);
    			FileWriter fWriter = new FileWriter(file);
    			BufferedWriter bWriter = new BufferedWriter(fWriter);
    			try {
    				bWriter.write(S_JAVS);
    			} finally {
    				// Closing the BufferedWriter flushes the text and also closes fWriter, so the
    				// second close has no further effect.
    				bWriter.close();
    				fWriter.close();
    			}
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
        	//Transfiere ficheros
        	ConnectToUpload clienteSFTP = new ConnectToUpload();
        	// Both lists are indexed with the same k, so S_ListadoPaths needs at least as many
        	// entries as S_ListadoArchivos. The third argument is S_RepositorioLocal + "/" +
        	// S_Audiencia + "/". On a false result the row keeps "Transfiriendo..." and the loop
        	// moves on.
        	for(int k=0;k<S_ListadoArchivos.size();k++)
        	{
        		System.out.println("Transfiriendo");
		   		cambiaEstado(k,EstadoTransferencia.TRANSFIRIENDO);
		   		 //Aquí se transfiere el archivo
		   		// The row is marked Finalizado only when transfiriendoArchivo returns true.
		   		if(clienteSFTP.transfiriendoArchivo(S_ListadoArchivos.get(k).toString(), S_ListadoPaths.get(k).toString(), S_RepositorioLocal+"/"+S_Audiencia+"/", S_Usuario, S_Password, S_Url))
		   			cambiaEstado(k,EstadoTransferencia.FINALIZADO);
	    		System.out.println("Transferido");
             }
            //CODIGO SIMULA BARRA DE ESPERA
            while (progress < 100) {
                //Sleep for up to one second.
                try {
                    // Each step sleeps between 0 and 999 ms.
                    Thread.sleep(random.nextInt(1000));
                } catch (InterruptedException ignore) {}
                //Make random progress.
                progress += random.nextInt(10);
                // random.nextInt(10) adds 0 to 9, so a step may add nothing. Math.min keeps the
                // value inside SwingWorker's 0–100 range: from 95, a step of 9 gives 104, which is
                // reported as 100, and the loop ends.
                setProgress(Math.min(progress, 100));
            }
            return null;    
	    }

        /*
         * Executed in event dispatching thread
         */
        @Override
        public void done() {
            // Runs only after doInBackground returns, so the button stays disabled through both
            // the uploads and the progress loop.
            Toolkit.getDefaultToolkit().beep();
            startButton.setEnabled(true);
            
            setCursor(null); //turn off the wait cursor
        }
    }
    private Task task;
    private JButton startButton;
    
    
    
    /**
     * Builds and shows the window at once; the table stays empty until inicializandoDatos adds
     * rows.
     */
    public PantallaSecundaria(String audiencia) {
		super ("Transfiriendo archivos...");
		System.out.println("PantallaSecundaria()");
		
		// Replaces the static model shared with any earlier window.
		dtm = new DefaultTableModel(data, columnNames);
        table = new JTable(dtm) {
             private static final long serialVersionUID = 1L;

             // Returning false for every cell makes the table read-only, so the Estado column
             // changes only through cambiaEstado.
             public boolean isCellEditable(int rowIndex, int vColIndex) {
                return false;
             }};
        //layout manager
		JPanel panelSuperior = new PanelImagen(PosicionPanel.SUPERIOR);
		// This one FlowLayout instance is shared by the top, left and right panels.
		FlowLayout fl = new FlowLayout();
		panelSuperior.setLayout(fl);
		panelSuperior.setForeground(Color.BLACK);
		panelSuperior.setPreferredSize(new Dimension(20,20));
		JLabel etiqueta = new JLabel("Transferencia de archivos multimedia de la audiencia " + audiencia,JLabel.CENTER);
        Font littleFont = new Font("Helvetica", Font.ITALIC, 14);
		etiqueta.setFont(littleFont);
		panelSuperior.add(etiqueta, BorderLayout.CENTER);
		// Replaces the 20×20 size set above; pack uses this later value.
		panelSuperior.setPreferredSize(new Dimension(50,50));
		
		JPanel panelIzquierdo = new PanelImagen(PosicionPanel.IZQUIERDO);
		panelIzquierdo.setLayout(fl);
		panelIzquierdo.setPreferredSize(new Dimension(50,50));
		
		JPanel panelDerecho = new PanelImagen(PosicionPanel.DERECHO);
		panelDerecho.setLayout(fl);
		panelDerecho.setPreferredSize(new Dimension(50,50));
		
		JPanel panelInferior = construirPanel();
		panelInferior.setPreferredSize(new Dimension(50,50));	
		
		// Requests a 500×70 view of the table; pack sizes the frame from this and the 50×50 border
		// panels.
		table.setPreferredScrollableViewportSize(new Dimension(500, 70));
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(panelSuperior, BorderLayout.NORTH);
        getContentPane().add(panelIzquierdo, BorderLayout.WEST);
        getContentPane().add(panelDerecho, BorderLayout.EAST);
        getContentPane().add(panelInferior, BorderLayout.SOUTH);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
               // Closing the window ends the whole JVM, including any Task that is still running.
               System.exit(0);         
             }
        });
        pack();
        setVisible(true);
	}
	
	//Transfiere los archivos
	public void transferencia(ArrayList S_ListadoPaths, String S_RepositorioLocal, String S_Audiencia, String S_Usuario, String S_Password, String S_Url) throws IOException{
		//Invocación metodo de transferencia.		
		ConnectToUpload clienteSFTP = new ConnectToUpload();
		

		//Crea fichero .jvl de la audiencia
        String nombre = S_RepositorioLocal+"/"+S_Audiencia+".jvl";
		// Runs the uploads on the caller's thread, with no progress loop. Its parameters hide the
		// fields of the same names, but the loop bound and file names still come from the static
		// S_ListadoArchivos. The .jvl file is overwritten with fixed text, and a write failure is
		// thrown to the caller instead of printed.
		FileWriter fichero = new FileWriter(nombre);
		fichero.write("HOLA");
		fichero.close();
		// A row reaches Finalizado only on a true result; otherwise it stays at
		// "Transfiriendo...".
		for(int k=0;k<S_ListadoArchivos.size();k++)
		{
			cambiaEstado(k,EstadoTransferencia.TRANSFIRIENDO);
    		System.out.println("Transfiriendo");
    		System.out.println("Archivo: ");
    		if(clienteSFTP.transfiriendoArchivo(S_ListadoArchivos.get(k).toString(), S_ListadoPaths.get(k).toString(), S_RepositorioLocal+"/"+S_Audiencia+"/", S_Usuario, S_Password, S_Url))
    		{
    			System.out.println("AQUIAQUIAQUIAQUIAQUIAQUIAQUI");
    			cambiaEstado(k,EstadoTransferencia.FINALIZADO);
    		}
        		
        }
        
	}
	
	//Esta cargando los datos de los archivos multimedia en la tabla
	public void inicializandoDatos(ArrayList listadoArchivos, ArrayList listadoPaths, String repositorioLocal, String audiencia, String usuario, String password, String url, String javs)
	{
		// Stores the lists by reference and the strings in fields for Task to read, then appends
		// one row per file so that row k matches list index k. Rows are only added, so calling
		// this twice on one window keeps the earlier rows.
		int cont = 0;
		S_ListadoArchivos = listadoArchivos;
		S_ListadoPaths = listadoPaths;
		S_RepositorioLocal = repositorioLocal;
		S_Audiencia = audiencia;
		S_Usuario = usuario;
		S_Password = password;
		S_Url = url;
		S_JAVS = javs;
		for(cont=0;cont<S_ListadoArchivos.size();cont++){
			Object [] newRow = {S_ListadoArchivos.get(cont), "En espera..."};
	         dtm.addRow(newRow);}
		
}
	
	//Cambia el estado de los distintos archivos multimedia
	public void cambiaEstado(int indice, int estado)
	{
		// Any estado other than TRANSFIRIENDO or FINALIZADO, such as EN_ESPERA (0), shows this
		// text; 1 gives "Transfiriendo..." and 2 gives "Finalizado".
		String mensaje = "En espera...";
		if(estado == EstadoTransferencia.TRANSFIRIENDO)
			mensaje = "Transfiriendo...";
		else if(estado == EstadoTransferencia.FINALIZADO)
			mensaje = "Finalizado";
		// The model is changed on the event thread, since Task calls this from its own thread.
		final String texto = mensaje;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Column 1 is Estado. indice must be a row added by inicializandoDatos, or
				// setValueAt throws on the event thread.
				dtm.setValueAt(texto, indice, 1);
			}
		});
		System.out.println(" ok");
	}
	
	//Crea panel inferior
	private JPanel construirPanel() 
	{   
		// startButton is assigned while the constructor runs, so done() and actionPerformed can
		// use it later.
		startButton = new JButton("Iniciar transferencia...");
		startButton.setActionCommand("start");
	    startButton.addActionListener(this);
	    JPanel panel = new PanelImagen(PosicionPanel.INFERIOR);
	    FlowLayout fl = new FlowLayout();
	    panel.setLayout(fl);
	    panel.add(startButton);
	    return(panel);
 
 	}
	
	@Override
    public void actionPerformed(ActionEvent evt) {
        // Disabling the button keeps a second Task from starting until done() enables it again.
        startButton.setEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        //Instances of javax.swing.SwingWorker are not reusuable, so
        //we create new instances as needed.
        task = new Task();
        // Registers this frame to receive the Task's progress events.
        task.addPropertyChangeListener(this);
        task.execute();
    }
 
    
    public void propertyChange(PropertyChangeEvent evt) {
        if ("progress" == evt.getPropertyName()) {
        	((Integer) evt.getNewValue()).intValue();
        }
    } 
}
