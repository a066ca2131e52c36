/*
 * Shows a window with a 5-column, 10-row table of sample text and a button. Each press of the
 * button writes a running counter into one fixed cell of the table model, which the JTable then
 * displays.
 */
package qualalor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class SimpleTable3 extends JFrame  {
	
	private JButton btn;
	private DefaultTableModel dtm;
	private Progress current;
	/**
	 * Counter shown in the cell; it starts at 1 and is increased after each press.
	 */
	private int num=1;

	public SimpleTable3() {
		super("Ejemplo 3");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Container contenedor = this.getContentPane();
		
		// Agrego los componentes
		JPanel principal = new JPanel();
		JPanel central = this.panelCentral();
		principal.add(central , BorderLayout.CENTER);
		
		contenedor.add(principal , BorderLayout.CENTER);
	}
	
	public JPanel panelCentral() {
		JPanel central = new JPanel();
		// One array is reused for every row and refilled before each addRow call.
		Object data[] = new Object[5];
		
		dtm = new DefaultTableModel();
		JTable jt = new JTable( dtm );

		//Creo las columnas
		for( int i=0; i<5; i++ ){
			dtm.addColumn( "Columna " + i );
		}
		
		//Creo las filas
		for( int r=0; r<10; r++ ){
			for( int c=0; c<5; c++ ){
				// Each cell holds its row and column, e.g. row 2, column 3 becomes "Celda 2,3".
				data[c] = "Celda " + r + "," + c;
			}
			dtm.addRow( data ); 
		}
	
		//El JTable se mete en un JScrollPane que al final se agrega al contenedor.
		jt.setPreferredScrollableViewportSize(new Dimension(500, 70));
		JScrollPane scrollPane = new JScrollPane( jt );
		
		// Agrego la tabla
		central.add(scrollPane , BorderLayout.CENTER );
		
		btn = new JButton("Modificar");
		btn.addActionListener(new ActionListener () {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				System.out.println("hola");
				// Sets row 1, column 1 (the second row and second column, initially "Celda 1,1"),
				// so the first press shows "contador:1" and the second "contador:2".
				dtm.setValueAt("contador:" + num, 1, 1);
				num++;
			}
			
		});
		
		central.add(btn , BorderLayout.NORTH);
		
		this.addWindowListener(new WindowAdapter() {
		      @Override
		      public void windowClosing(WindowEvent e) {
		        // Ends the JVM when the window is closing, in addition to the EXIT_ON_CLOSE
		        // behaviour set in the constructor.
		        System.exit(0);
		      }
		    });
		
		return central;
	}
	
	// Main
	public static void main(String[] args) {
		SimpleTable3 frame = new SimpleTable3();
	    // pack sizes the frame from its components' preferred sizes, including the 500x70 viewport
	    // set for the table.
	    frame.pack();
	    frame.setVisible( true );  
	}
}
