/*
 * Arranges label/component pairs in a GridBagLayout. Pairs fill rows top to bottom, and once the
 * configured row count is reached the next pair wraps to the top row in the next two columns. Each
 * added component reports focus changes to the panel, which bolds or restores the label linked to
 * it. A shared focus policy, switched on by configuration, lets keyboard focus skip labels and
 * disabled components.
 */
package customcontrols;

import configmanager.ConfigManager;

import java.awt.Component;
import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import galrorix.WrappedControl;

// Panel, das Felder in abwechselnd zwei Spalten darstellt.
//
// Das Panel stellt Labeles in der ersten Spalte und die zugrunde liegenden Steuerelemente
// in der zweiten Spalte dar. Danach springt die Anzeige automatisch in die
// dritte und vierte Spalte etc.

public class MultiColumnPanel extends JPanel implements FocusListener {

    /**
     * One stateless policy instance is shared by all panels.
     */
    private static FocusTraversalPolicy ms_focusPolicy = new FocusPolicy();

    private GridBagLayout m_layout;
    private GridBagConstraints m_constrField;
    private GridBagConstraints m_constrLabel;

    private int m_currRow = 0;
    /**
     * Rows per column pair; changing it affects only fields added afterwards.
     */
    private int m_rowCount = 6;
    private List m_labels; // Liste der zugrundeliegenden JLabels
    private List m_components; // Liste der zugrundeliegenden JComponents

    private boolean m_highlightLabels = true;

    private final Insets INSETS_LABEL = new Insets(3, 3, 3, 3);
    private final Insets INSETS_COMPONENT = new Insets(3, 3, 3, 12);

    public MultiColumnPanel() {
        super();
        m_labels = new ArrayList();
        m_components = new ArrayList();

        m_layout = new GridBagLayout();
        m_constrField = new GridBagConstraints();
        m_constrLabel = new GridBagConstraints();

        this.setBorder(BorderFactory.createEmptyBorder(3, 5, 0, 5));
        this.setLayout(m_layout);
        // sinnvolles Default setzen
        if (ConfigManager.getInstance().multicolumnpanelCustomFocusControl.valueToboolean()) {
            this.setFocusTraversalPolicyProvider(true);
            this.setFocusTraversalPolicy(ms_focusPolicy);
        }

        setHighlightLabels(ConfigManager.getInstance().multicolumnpanelHighlightLabels.valueToboolean());
    }

    /**
     * Fuegt zwei Felder hinzu
     */
    public void addField(JLabel label, JComponent comp) {
        // Wraps back to the top row after m_rowCount fields; with m_rowCount 6 the seventh field
        // lands in row 0. A row count of zero or less puts every field in row 0.
        if (m_currRow >= m_rowCount) {
            m_currRow = 0;
        }

        // die Constraints-Objekte werden fuer alle Felder wiederverwendet
        m_constrLabel.gridy = m_currRow;
        m_constrLabel.anchor = GridBagConstraints.NORTHWEST;
        // With weights 1.0 and 2.0, extra width is split 1 to 2 between labels and components.
        m_constrLabel.weightx = 1.0;
        m_constrLabel.insets = INSETS_LABEL;
        m_layout.setConstraints(label, m_constrLabel);
        // Es sieht besser aus, wenn man etwas Platz laesst zwischen Label u Control
        Dimension d = label.getPreferredSize();
        // The compound assignment truncates back to int; for example, 81 becomes 101.
        d.width *= 1.25;
        label.setPreferredSize(d);
        add(label, m_constrLabel);

        m_constrField.gridy = m_currRow;
        m_constrField.anchor = GridBagConstraints.NORTHWEST;
        m_constrField.weightx = 2.0;
        m_constrField.insets = INSETS_COMPONENT;
        m_layout.setConstraints(comp, m_constrField);
        add(comp, m_constrField);
        // Highlighting finds the label through setLabelFor, which this method does not set, so the
        // caller must link label and component.
        comp.addFocusListener(this);
        m_labels.add(label);
        m_components.add(comp);

        m_currRow++;
    }

    /**
     * Fuegt zwei Felder hinzu
     */
    public void addField(JLabel label, WrappedControl ctrl) {
        // A WrappedControl that is not a JComponent causes a ClassCastException.
        this.addField(label, (JComponent) ctrl);
    }

    /**
     * Jede wievielte Zeile beginnt die dritte(vierte) Spalte?
     */
    public void setRowCount(int i) {
        m_rowCount = i;
    }

    public int getRowCount() {
        return m_rowCount;
    }

    public boolean isHighlightLabels() {
        return m_highlightLabels;
    }

    public void setHighlightLabels(boolean highlightLabels) {
        m_highlightLabels = highlightLabels;
    }

    @Override
    public void focusLost(FocusEvent e) {
        SwingHelper.highlightLabel((JComponent) e.getSource(),false);
    }

    @Override
    public void focusGained(FocusEvent e) {
        SwingHelper.highlightLabel((JComponent) e.getSource(),true);
    }

    private static class FocusPolicy extends ContainerOrderFocusTraversalPolicy {

        @Override
        protected boolean accept(Component aComponent) {
            boolean res;
            // Labels, disabled components and nested MultiColumnPanels are never focus targets;
            // everything else gets the container-order checks, so focus follows the order in which
            // fields were added, down each column.
            if (aComponent instanceof JLabel || !aComponent.isEnabled() || aComponent instanceof MultiColumnPanel) {
                res = false;
            } else {
                res = super.accept(aComponent);
            }
            System.out.println("### DEBUG: accept= " + res + " " + aComponent);
            return res;
        }
    }
 
}
