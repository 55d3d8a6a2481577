package zennono;

import configmanager.ConfigManager;

import navigator.NavigatorNode;

import ixterix.OOAAttributeInfo;

import queries.QueryObjectSet;

import zennono.actionspnu.TableActionsPnuDefault;

/**
 * Table pane for sampling inspections whose year attribute is set by the concrete subclass through
 * setInfoJahr.
 */
public class TablePanePnUeberwachungDefault extends TablePane
{
    /**
     * Stays null until setInfoJahr is called; the subclass override asserts it is non-null.
     */
    protected OOAAttributeInfo infoJahr;    
    /**
     * Node whose query pane requery executes; stays null until setNode is called.
     */
    NavigatorNode node;
    
    /** erzeugt die Default-Standardmenüführung */
    @Override
    protected TableActions createActions()
    {
        return new TableActionsPnuDefault(this);
    }


    /** erzeugt die TableToolBar */
    @Override
    protected TableToolBar createToolBar(TableActions actions) {
        // The year chooser helper must be registered before it is returned, since
        // getYearChooserUtil serves as the toolbar.
        TablePaneUtilYearChooser yearChooserUtil = new TablePaneUtilYearChooser(this, actions);
        setYearChooserUtil(yearChooserUtil);
        // The configuration flag can only switch the chooser off here, never on.
        if (ConfigManager.getInstance().featureYearChooserActivePnUeb.valueToboolean() == false)
            yearChooserUtil.setYearChooserActiv(false);
        return getYearChooserUtil();
    }

    /**
     * Wird vor der Ausführung einer Query aufgerufen und reicht das
     * Jahresattribut des Panes weiter.
     */
    public void beforeExecuteQuery(QueryObjectSet qu)
    {
        // Hands the pane's own year attribute to the two-argument hook so subclasses need not
        // store it.
        beforeExecuteQuery(qu, infoJahr);
    }

    /**
     * Wird von abgeleiteten Klassen überschrieben, um vor der Ausführung einer
     * Query die Parameter anhand des Jahresattributs zu prüfen.
     */
    void beforeExecuteQuery(QueryObjectSet qu, OOAAttributeInfo info) {}

    /**
     * Führt das Query des Navigators aus.
     */
    @Override
    public void requery()
    {
        // With assertions disabled a missing node makes requery do nothing.
        assert node != null : "NavigatorNode is null";
        if (node != null) node.getQueryPane().execute();
            
    }
    
    /**
     * setzt das Jahresattribut zum jeweiligen Pane.
     */
    public void setInfoJahr(OOAAttributeInfo infoJahr) {
        this.infoJahr = infoJahr;
    }
  
    /** Setzt den NavigatorNode, dessen Query bei requery ausgeführt wird */
    public void setNode(NavigatorNode node)
    {
        this.node = node;
    }
}
