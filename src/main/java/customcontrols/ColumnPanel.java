/*
 * Lays out pairs of components in two stacked columns. The left column sits on the west edge at
 * its preferred width, and the right column takes the remaining center space. Callers add fields
 * first and then call prepareLayout, which turns the row counters gathered while adding into
 * one-column grids.
 */
package customcontrols;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import galrorix.WrappedControl;

public class ColumnPanel extends JPanel {

    private JPanel pnLeft = new JPanel();
    private JPanel pnRight = new JPanel();
    /**
     * These count only the visible components added to each column; prepareLayout uses them as the
     * grid row counts.
     */
    private int rowCountLeft = 0;
    private int rowCountRight = 0;

    public ColumnPanel() {
        super();
        this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.setLayout(new BorderLayout());

        pnRight.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        pnLeft.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        this.add(pnLeft, BorderLayout.WEST);
        this.add(pnRight, BorderLayout.CENTER);
    }

    // fuegt zwei Felder hinzu
    public void addField(JComponent cLeft, WrappedControl cRight) {
        addLeft(cLeft);
        // A WrappedControl that is not a JComponent fails here with a ClassCastException.
        addRight((JComponent) cRight);
    }

    public void addLeft(JComponent c) {
        if (c.isVisible()) {
            rowCountLeft++;
            pnLeft.add(c);
        }
    }

    public void addRight(JComponent c) {
        if (c.isVisible()) {
            rowCountRight++;
            pnRight.add(c);
        }
    }

    /**
     * Must run after the last add; until then both inner panels keep JPanel's default FlowLayout.
     */
    public void prepareLayout() {
        pnLeft.setLayout(new GridLayout(rowCountLeft, 1, 3, 3));
        pnRight.setLayout(new GridLayout(rowCountRight, 1, 3, 3));
    }

    /**
     * Overrides both counters, so a later prepareLayout uses this row count for both columns.
     */
    public void setRowCount(int row) {
        rowCountRight = row;
        rowCountLeft = row;
    }

    // liefert die maximale Anzahl Zeilen der beiden Panels
    public int getRowCount() {
        return Math.max(rowCountLeft, rowCountRight);
    }
  
}
