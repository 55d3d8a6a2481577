/*
 * Shows a query pane above a table pane in a vertical splitter whose divider starts at half
 * height. The getters cast the splitter's top and bottom components back to those two types, and
 * master-slave linking does nothing in this layout.
 */
package brisazo;

import javax.swing.JSplitPane;

import cyvozo.QueryPane;

import zennono.TablePane;

public class MasterPane
		extends JSplitPane
		implements MasterPaneCommons
{
	private MasterPane()
	{
		super(JSplitPane.VERTICAL_SPLIT);
		setOneTouchExpandable(true);
		setContinuousLayout(true);
		// A proportional divider location is applied against the splitter's current size, so it
		// has no effect until the splitter is realized on screen.
		setDividerLocation(0.5);
	}

	public MasterPane(QueryPane qPane, TablePane tPane)
	{
		this();
		setQueryPane(qPane);
		setTablePane(tPane);
	}

	public QueryPane getMasterQuery()
	{
		return (QueryPane) getTopComponent();
	}

	public TablePane getMasterTable()
	{
		return (TablePane) getBottomComponent();
	}

	private void setTablePane(TablePane bottom)
	{
		setBottomComponent(bottom);
	}

	private void setQueryPane(QueryPane top)
	{
		setTopComponent(top);
	}

	public void resetToPreferredSizes()
	{
		super.resetToPreferredSizes();
	}

	public void enableMasterSlaveListener(boolean enabled)
	{
		// master/slave not supported
	}

}
