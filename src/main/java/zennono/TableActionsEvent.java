/*
 * Swing action event that remembers the originating TableActions node and delegates its getters,
 * setSource, hashCode and toString to the wrapped event.
 */
package zennono;

import java.awt.event.ActionEvent;

/**
 * Aktions-Event für TableActions.
 *
 */
public class TableActionsEvent extends ActionEvent {

    private ActionEvent m_orgEvent = null;
    private TableActions m_actions = null;

    public TableActionsEvent(ActionEvent e, TableActions as) {
        // The superclass is built only from source, id and command, so modifiers and time are read
        // from the wrapped event by the overrides below.
        super(e.getSource(), e.getID(), e.getActionCommand());
        m_orgEvent = e;
        m_actions = as;
    }

    public TableActions getTableActions() {
        return m_actions;
    }

    @Override
    public String getActionCommand() {
        return m_orgEvent.getActionCommand();
    }

    @Override
    public int getID() {
        return m_orgEvent.getID();
    }

    @Override
    public int getModifiers() {
        return m_orgEvent.getModifiers();
    }

    @Override
    public Object getSource() {
        return m_orgEvent.getSource();
    }

    @Override
    public long getWhen() {
        return m_orgEvent.getWhen();
    }

    @Override
    public int hashCode() {
        return m_orgEvent.hashCode();
    }

    @Override
    public String paramString() {
        return m_orgEvent.paramString();
    }

    @Override
    public void setSource(Object newSource) {
        // Changes the wrapped event's source, which getSource then returns; the superclass's own
        // source field keeps the value from construction.
        m_orgEvent.setSource(newSource);
    }

    @Override
    public String toString() {
        return m_orgEvent.toString();
    }
}
