/*
 * Hooks QueryPane calls when a query run starts and ends.
 */
package cyvozo;

import queries.QueryObjectSet;

/**
 * Listener für CyvoZo. 
 */
public interface QueryPaneListener
{
	public void beforeExecute(QueryPane qp, QueryObjectSet qu);
	public void afterExecute(QueryPane qp);
}
