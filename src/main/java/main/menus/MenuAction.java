/*
 * Base action for menu entries that returns its Action.NAME as a title string, or an empty string
 * when no name is set.
 */
package main.menus;

import javax.swing.AbstractAction;
import javax.swing.Action;

public abstract class MenuAction extends AbstractAction
	{
	public MenuAction(String title)
		{
		super(title);
		}

	public String getTitle()
		{
		Object title= getValue(Action.NAME);
		if (title != null)
			{
			return title.toString();
			}
		return "";
		}
	}
