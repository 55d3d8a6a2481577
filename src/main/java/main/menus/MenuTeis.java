/*
 * Base for the menu builders: subclasses set the package-visible menu field in their constructors,
 * and getMenu returns it.
 */
package main.menus;

import javax.swing.Action;
import javax.swing.JMenu;

abstract public class MenuTeis {
	JMenu menu;
	Action actionLogout;

	public JMenu getMenu() {
		return menu;
	}

	public void setActionLogout(Action actionLogout) {
		this.actionLogout = actionLogout;
	}
}
