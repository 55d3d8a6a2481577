/*
 * Query pane for OOAUntersuchungsergebnis objects that passes query events on to a
 * TablePaneUntersuchungsergebnis table pane, if that is the type in use. Before execution the
 * table pane gets the query object set. After execution it gets the query pane itself, not a
 * parameter map.
 */
package cyvozo;

import ixterix.OOAClassManager;
import ixterix.OOAUntersuchungsergebnis;

import queries.QueryObjectSet;

import zennono.TablePaneUntersuchungsergebnis;

public class QueryPaneUntersuchungsergebnis extends QueryPaneDefault
{

    public QueryPaneUntersuchungsergebnis()
    {
        super(
            OOAClassManager.getClassInfo(
                OOAUntersuchungsergebnis.class
            )
        );
        addListener(
            new InnerListener()
        );
    }
    
    /**
     * This is a non-static inner class, so it reads the table pane of the enclosing query pane
     * each time an event fires.
     */
    private class InnerListener implements QueryPaneListener 
    {
        public void beforeExecute(QueryPane qp, QueryObjectSet qu)
        {
            // A null or differently typed table pane fails the instanceof test, so the event does
            // nothing.
            if(getTablePane() instanceof TablePaneUntersuchungsergebnis)
            {
                TablePaneUntersuchungsergebnis tp = (TablePaneUntersuchungsergebnis) getTablePane();
                tp.beforeExecuteQuery(qu);
            }
        }
        
        public void afterExecute(QueryPane qp)
        {
            if(getTablePane() instanceof TablePaneUntersuchungsergebnis)
            {
                TablePaneUntersuchungsergebnis tp = (TablePaneUntersuchungsergebnis) getTablePane();
                // The pane that fired the event is passed through, so the table pane can read the
                // query state it needs from that pane.
                tp.afterExecuteQuery(
                    qp
                );
            }
            
        }
        
    }
    
}
