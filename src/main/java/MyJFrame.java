import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

/** Klasse zum Erzeugen der JFrame-Fenster des Tauchsimulators.
 */
public class MyJFrame extends JFrame
{
    // Default ID:
    private static final long serialVersionUID = 1L;

    /** 
     * Der parameterlose Objektkonstruktor.
     */
    protected MyJFrame() {}
    
    /** 
     * Der Objektkonstruktor.
     *
     * @param   titel           Titel des zu generierenden Frames. 
     * @param   minimum_breite  Minimale Breite des zu generierenden Frames. 
     * @param   minimum_hoehe   Minimale Höhe des zu generierenden Frames. 
     * @param   breite          Breite des zu generierenden Frames. 
     * @param   hoehe           Höhe des zu generierenden Frames. 
     * @param   xposition       X-Koordinate der linken oberen Ecke des zu generierenden Frames. 
     * @param   yposition       Y-Koordinate der linken oberen Ecke des zu generierenden Frames. 
     * @param   hintergrund     Hintergrundfarbe des zu generierenden Frames. 
     * @param   close_operation Close operation of the frame. 
     */
    protected MyJFrame(String titel, int minimum_breite, int minimum_hoehe, int breite, int hoehe, int xposition, int yposition, Color hintergrund, int close_operation)
    {
        // Minimum size is set after setSize, so a requested size smaller than the minimum is
        // raised to it by Swing.
        setTitle(titel);
        setSize(breite, hoehe);
        setBackground(hintergrund);
        setMinimumSize(new Dimension(minimum_breite, minimum_hoehe));
        setLocation(xposition, yposition);
        // close_operation takes the WindowConstants values, for example DISPOSE_ON_CLOSE or
        // EXIT_ON_CLOSE.
        setDefaultCloseOperation(close_operation);
    }
}
