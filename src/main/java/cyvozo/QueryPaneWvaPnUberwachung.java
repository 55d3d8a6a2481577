/*
 * Query pane for OOAWvaPnUeberwachung objects that registers a listener to pass query events to a
 * TablePaneWvaPnUeberwachung table pane. Before execution that pane gets the query object set.
 * After execution it gets the current query parameters together with the JAHR and JAHRBIS
 * attribute constants. With any other table pane type the events are ignored.
 */
package cyvozo;

import ixterix.OOAClassManager;
import ixterix.OOAWvaPnUeberwachung;

import queries.QueryObjectSet;

import zennono.TablePaneWvaPnUeberwachung;

public class QueryPaneWvaPnUberwachung extends QueryPaneDefault
{   
    public QueryPaneWvaPnUberwachung()
    {
        super(
            OOAClassManager.getClassInfo(
                OOAWvaPnUeberwachung.class
            )
        );
        addListener(
            new InnerListener()
        );
    }

    class InnerListener implements QueryPaneListener 
    {
        public void beforeExecute(QueryPane qp, QueryObjectSet qu)
        {
            // A null table pane fails the instanceof test as well, so nothing is forwarded.
            if(getTablePane() instanceof TablePaneWvaPnUeberwachung)
            {
                TablePaneWvaPnUeberwachung tp = (TablePaneWvaPnUeberwachung) getTablePane();
                tp.beforeExecuteQuery(qu);
            }
        }
        
        public void afterExecute(QueryPane qp)
        {
            if(getTablePane() instanceof TablePaneWvaPnUeberwachung)
            {
                TablePaneWvaPnUeberwachung tp = (TablePaneWvaPnUeberwachung) getTablePane();
                tp.afterExecuteQuery(
                    getParameterPane().getParameters(), // Query-Parameter
                    OOAWvaPnUeberwachung.JAHR, 
                    OOAWvaPnUeberwachung.JAHRBIS 
                );
            }                    
        }
        
    }
       
}
