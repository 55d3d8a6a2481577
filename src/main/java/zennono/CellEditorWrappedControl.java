package zennono;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import ixterix.OOAAttributeInfo;

import galrorix.WFieldFactory;
import galrorix.WrappedControl;

/**
 * Implementation eines CellEditors.
 * Der Cell-Editor stellt, für eine Table, ein Control zur Bearbeitung eines Objekt-Attributes zur Verfügung.
 * Es handelt sich dabei um ein von der "WFieldFactory" erzeugtes Control.
 *
 */
public class CellEditorWrappedControl extends AbstractCellEditor implements TableCellEditor {

    private WrappedControl m_wrapped = null;

    /**
     * Berechnet den aktuelle Attribute-Wert aus dem Editor.
     * Dies sind die Daten des GalroRix.
     */
    @Override
    public Object getCellEditorValue() {
        try {
            // Reads the control's current data; unlike stopCellEditing this cannot veto, so a
            // parse failure shows the message on the control and hands null to the table instead.
            return m_wrapped.getData();
        }
        catch (ParseException ex) {
            m_wrapped.setMessage(ex.getMessage());
            return null;
        }

    }

    /**
     * Die Zelle ist bearbeitbar, wenn ein Doppelclick auf die Zelle statt gefunden hat.
     * Andere Events erlauben die Bearbeitung immer.
     * @param e (MouseEvent)
     * @return boolean TRUE, wenn Cell editiert werden kann. Sonst FALSE.
     */
    @Override
    public boolean isCellEditable(EventObject e) {
        // Mouse events need a double click, so a single click only selects the cell; keyboard and
        // programmatic starts always open the editor.
        if( e instanceof java.awt.event.MouseEvent) {
            java.awt.event.MouseEvent em = (java.awt.event.MouseEvent)e;
            return (em.getClickCount() >= 2);
        }
        else {
            return true;
        }
    }

    /**
     * Beendet den Editiermodus.
     * Die editierten Daten des GalroRix werden dabei geprüft.
     *
     * @return Liefert TRUE bei erfolge, sonst FALSE.
     */
    @Override
    public boolean stopCellEditing() {
         // Only an enabled control is validated; a disabled one is never checked and stops through
         // the default path.
         if( m_wrapped.isEnabled() ) {
            try {
                // Parsed only to validate; the value itself is fetched again later through
                // getCellEditorValue.
                m_wrapped.getData();
                fireEditingStopped();
                return true;
            }
            catch (ParseException ex) {
                m_wrapped.setMessage(ex.getMessage());
                // Returning false keeps the editor open so the user can correct the input shown in
                // the message.
                return false;
            }
        }
        return super.stopCellEditing();
    }

    /**
     * Liefert den Objekt-Attribut-Editor, erzeugt diesen und lädt die Daten.
     *
     * @param table (JTable) die Tabelle
     * @param value (Object) evt. selektierter wert
     * @param isSelected (boolean) TRUE, wenn geselected
     * @param row (int) aktuelle Zeile
     * @param column (int) aktuelle Spalte
     * @return Component (JComponent) der gerenderte Editor.
     */
    @Override
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value, boolean isSelected,
                                                 int row, int column) {
        TablePaneTable tptable = (TablePaneTable)table;
        TablePaneModel model = (TablePaneModel)table.getModel();
        // The view column is converted to the model index, because the attribute config is keyed
        // by model column and users may reorder columns.
        OOAAttributeInfo info = model.getConfig().getAttributeInfoByColumn( tptable.convertColumnIndexToModel(column) );

        // A fresh control is built on every call, so m_wrapped always belongs to the cell edited
        // last and is null before the first edit.
        m_wrapped = WFieldFactory.createWField(info, tptable.getTablePane().getStatusBar());
        m_wrapped.setData(value);

        JComponent comp = m_wrapped.toJComponent();
        // The border is removed so the control fits inside the cell bounds.
        comp.setBorder(null);

        // Returns the wrapped control itself, which must therefore also be a Component; comp is
        // only used to clear the border.
        return (Component)m_wrapped;
    }

}
