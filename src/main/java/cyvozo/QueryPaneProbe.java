/*
 * Query pane for OOAProbe objects. Its listener passes each query to the table pane's
 * beforeExecuteQuery as a run starts, provided that pane is a TablePaneProbe.
 */
package cyvozo;

import ixterix.OOAClassManager;
import ixterix.OOAProbe;

import queries.QueryObjectSet;

import zennono.TablePaneProbe;

/** Diese Pane korrespondiert mit {@link zennono.TablePaneProbe}.
 */
public class QueryPaneProbe extends QueryPaneDefault
{
	
	public QueryPaneProbe()
	{
		super(OOAClassManager.getClassInfo(OOAProbe.class));
		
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
			if (getTablePane() instanceof TablePaneProbe)
			{	
				TablePaneProbe tp = (TablePaneProbe)getTablePane();
				tp.beforeExecuteQuery(qu);
			}
		}

		/**
		 * Empty, so results reach the table only through the base pane's setObjectSet.
		 */
		public void afterExecute(QueryPane qp)
		{
			
		}

	}
}
