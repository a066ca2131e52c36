/*
 * Stand-in for an applet host (not part of the program; JDK 17 has none): shows
 * ralnenor.Principal in a Frame, calls init() and start(), and exits when the Frame is closed.
 */
package visor;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import ralnenor.Principal;

public class VisorApplet {

    public static void main(String[] args) {
        Frame frame = new Frame("ralnenor.Principal");
        Principal applet = new Principal();
        frame.add(applet);
        applet.init();
        applet.start();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.setSize(900, 450);
        frame.setVisible(true);
    }
}
