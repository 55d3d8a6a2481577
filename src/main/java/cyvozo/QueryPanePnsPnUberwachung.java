/*
 * Query pane for OOAPnsPnUeberwachung objects, whose listener only acts when the table pane is a
 * TablePanePnsPnUeberwachung. It hands that pane the query as a run starts, and after the run
 * passes the parameter pane's parameters together with the JAHR and JAHRBIS keys.
 */
package cyvozo;

import ixterix.OOAClassManager;
import ixterix.OOAPnsPnUeberwachung;

import queries.QueryObjectSet;

import zennono.TablePanePnsPnUeberwachung;

/** Diese Pane korrespondiert mit {@link zennono.TablePanePnsPnUeberwachung}.
 */
public class QueryPanePnsPnUberwachung extends QueryPaneDefault
{
	
	public QueryPanePnsPnUberwachung()
	{
		super(OOAClassManager.getClassInfo(OOAPnsPnUeberwachung.class));
				
		//
		// Auf Modusumschaltung reagieren
		//
		addListener(new InnerListener());
	}
	

	/**
	 * Listener für den Modusübergang.
	 */
	class InnerListener implements QueryPaneListener
	{

		public void beforeExecute(QueryPane qp, QueryObjectSet qu)
		{
			if (getTablePane() instanceof TablePanePnsPnUeberwachung)
			{	
				TablePanePnsPnUeberwachung tp = (TablePanePnsPnUeberwachung)getTablePane();
				tp.beforeExecuteQuery(qu);
			}
		}

		public void afterExecute(QueryPane qp)
		{
			if (getTablePane() instanceof TablePanePnsPnUeberwachung)
			{	
				TablePanePnsPnUeberwachung tp = (TablePanePnsPnUeberwachung)getTablePane();
				// Needs a parameter pane, and runs after failed queries too, because afterExecute
				// is also fired when the runner reports an exception.
				tp.afterExecuteQuery(getParameterPane().getParameters(), OOAPnsPnUeberwachung.JAHR, OOAPnsPnUeberwachung.JAHRBIS);
			}
		}
	}
}
