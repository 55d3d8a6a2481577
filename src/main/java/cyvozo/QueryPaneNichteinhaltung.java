/*
 * Query pane for OOANichteinhaltung objects. It registers a listener that passes each query to the
 * table pane as the runner starts, when that pane is a TablePaneNichteinhaltung. Nothing happens
 * after the run.
 */
package cyvozo;

import ixterix.OOAClassManager;
import ixterix.OOANichteinhaltung;

import queries.QueryObjectSet;

import zennono.TablePaneNichteinhaltung;

/** Diese Pane korrespondiert mit {@link zennono.TablePaneNichteinhaltung}.
 */
public class QueryPaneNichteinhaltung extends QueryPaneDefault
{
	
	public QueryPaneNichteinhaltung()
	{
		super(OOAClassManager.getClassInfo(OOANichteinhaltung.class));
		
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
			// Checked on every call because the table pane can be set after construction.
			if (getTablePane() instanceof TablePaneNichteinhaltung)
			{	
				TablePaneNichteinhaltung tp = (TablePaneNichteinhaltung)getTablePane();
				tp.beforeExecuteQuery(qu);
			}
		}

		public void afterExecute(QueryPane qp)
		{
			
		}

	}
}
