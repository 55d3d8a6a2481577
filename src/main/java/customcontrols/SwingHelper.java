/*
 * Static Swing utilities for centering windows, finding a component's position in its container,
 * and finding and bolding the label attached to a component.
 */
package customcontrols;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * public static methodes fuer Swing
 *
 */
public class SwingHelper {

    private SwingHelper() {
    }

    /**
     * Uses the window's current size, so call it after sizing or pack; a 1024x400 window on a
     * 1920x1080 screen goes to 448, 340.
     */
    public static void centerOnScreen(Window w) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension wSize = w.getSize();
        w.setLocation(screenSize.width / 2 - wSize.width / 2,
                screenSize.height / 2 - wSize.height / 2);
    }

    // ermittelt, an welcher Stelle in einem Container eine bestimme Componente liegt
    public static int indexOfComponent(Container aContainer, Component c) {
        // Compares by identity and returns -1 when c is not a direct child.
        for (int i = 0; i < aContainer.getComponentCount(); i++) {
            if (aContainer.getComponent(i) == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks among c's siblings for a JLabel whose labelFor is c. Without a match it repeats with
     * the parent as the target, so a label attached to an enclosing container also counts. Returns
     * null once a component without a parent is reached.
     */
    public static JLabel findLabelFor(Component c) {
        Component pc = c.getParent();
        if (pc instanceof Container) {
            Container parent = (Container) pc;
            for (int idx = 0; idx < parent.getComponentCount(); idx++) {
                Component child = parent.getComponent(idx);
                if (child instanceof JLabel) {
                    JLabel la = (JLabel) child;
                    if (la.getLabelFor() == c) {
                        return la;
                    }
                }
            }
            // auch in den uebergeordneten Containern suchen
            return findLabelFor(pc);

        } else {
            return null;
        }
    }

    public static void highlightLabel(JComponent c, boolean hi) {
        JLabel la = findLabelFor(c);
        if (la != null) {
            if (hi) {
                Font lafo = la.getFont();
                Font fo = new Font(lafo.getName(), Font.BOLD, lafo.getSize());
                la.setFont(fo);
            } else {
                // A null font makes the label inherit its parent's font again.
                la.setFont(null);
            }
        }
    }

}
