/*
 * Query pane for OOAProbenahmeueberwachung objects that registers a listener to pass query events
 * on to its table pane. Before a query runs, the table pane gets the query object set. After it
 * runs, the table pane gets the parameter pane's current parameters together with the JAHR and
 * JAHRBIS attribute constants. Both steps happen only when the table pane is a
 * TablePaneProbenahmeUeberwachung.
 */
package cyvozo;

import ixterix.OOAClassManager;
import ixterix.OOAProbenahmeueberwachung;

import queries.QueryObjectSet;

import zennono.TablePaneProbenahmeUeberwachung;

public class QueryPaneProbenahmeueberwachung extends QueryPaneDefault
{  
    public QueryPaneProbenahmeueberwachung()
    {
        super(
            OOAClassManager.getClassInfo(
                OOAProbenahmeueberwachung.class
            )
        );
        // The listener is added in the constructor, so it is attached for the whole life of the
        // pane.
        addListener(
            new InnerListener()
        );
    }

    class InnerListener implements QueryPaneListener 
    {
        public void beforeExecute(QueryPane qp, QueryObjectSet qu)
        {
            // If getTablePane() returns null or a different pane type, the instanceof test is
            // false and the event is ignored.
            if(getTablePane() instanceof TablePaneProbenahmeUeberwachung)
            {
                TablePaneProbenahmeUeberwachung tp = (TablePaneProbenahmeUeberwachung) getTablePane();
                tp.beforeExecuteQuery(qu);
            }
        }
        
        public void afterExecute(QueryPane qp)
        {
            if(getTablePane() instanceof TablePaneProbenahmeUeberwachung)
            {
                TablePaneProbenahmeUeberwachung tp = (TablePaneProbenahmeUeberwachung) getTablePane();
                tp.afterExecuteQuery(
                    getParameterPane().getParameters(), // Query-Parameter
                    OOAProbenahmeueberwachung.JAHR, 
                    OOAProbenahmeueberwachung.JAHRBIS 
                );
            }                    
        }
        
    }
    
}
