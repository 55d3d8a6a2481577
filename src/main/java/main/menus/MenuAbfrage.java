/*
 * Builds the "Abfrage" menu with two actions that reset a user's saved queries and then end the
 * session. The first action works directly: after a yes/no confirmation it deletes the current
 * user's queries, creates and saves defaults, and loads those same defaults into the shared
 * QueryManager. The second action hands the reset to ResetQueryDialog and acts only on the
 * dialog's result. Both use the inherited menu and actionLogout fields; when actionLogout is null,
 * the reset still happens but no logout follows.
 */
package main.menus;

import configmanager.ConfigManager;

import datasource.DatasourceException;
import datasource.ModifyQueryitemPnsArt;

import dialogs.InputDialog;
import dialogs.ResetQueryDialog;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

import querymanager.QueryManager;
import querymanager.QueryManagerHelper;

import util.ComponentAccessor;

public class MenuAbfrage extends MenuTeis
	{
	/**
	 * Field initializers run before this constructor body, so both actions already exist when they
	 * are added to the menu in this order.
	 */
	public MenuAbfrage()
		{
		menu= new JMenu("Abfrage");
		menu.add(aAbfrageResetMyQueries);
		menu.add(aAbfrageResetQueries);
		}

	private Action aAbfrageResetMyQueries= new AbstractAction(
			"Eigene Benutzer-Abfragen löschen (erzwingt Abmeldung)")
		{
		public void actionPerformed(ActionEvent e)
			{
			String title= "ACHTUNG!";
			String msg= "Wollen Sie wirklich ALLE Ihre Benutzer-Abfragen löschen?";
			int res= JOptionPane.showConfirmDialog(null, msg, title,
				JOptionPane.YES_NO_OPTION);

			// Any answer other than YES, including closing the dialog, leaves the queries
			// untouched.
			if (res == JOptionPane.YES_OPTION)
				{
				String userID= ConfigManager.getInstance()
					.getUserID();
				// The old queries are deleted before the defaults are saved. QueryManager is then
				// cleared and refilled with the same collection, so the running session holds
				// exactly what was stored.
				QueryManagerHelper.deleteUserQueries(userID);
				Collection queries= QueryManagerHelper.createDefaultUserQueries(userID);
				QueryManagerHelper.saveQueries(queries);

				QueryManager.getInstance().clear();
				QueryManager.getInstance().addItems(queries);

				ComponentAccessor.getInstance().getMainStatusBar();
				if (actionLogout != null)
					{
					actionLogout.actionPerformed(null);
					}
				}
			}
		};

	private Action aAbfrageResetQueries= new AbstractAction(
			"Standard-Abfragen für Benutzer wiederherstellen (erzwingt Abmeldung)")
		{
		public void actionPerformed(ActionEvent e)
			{
			ResetQueryDialog d= new ResetQueryDialog();
			d.setVisible(true);

			// Only an APPROVE return code leads to the logout; cancelling the dialog keeps the
			// session open.
			if (InputDialog.APPROVE.equals(d.getReturnCode()))
				{
				ComponentAccessor.getInstance().getMainStatusBar();
				if (actionLogout != null)
					{
					actionLogout.actionPerformed(null);
					}
				}
			}
		};

	private Action aAdminModifyQueryPnsArten1= new AbstractAction(
			"5.2.0 Probenahmestellen-Arten...")
		{
		public void actionPerformed(ActionEvent e)
			{
			ModifyQueryitemPnsArt modifyQueryitem= new ModifyQueryitemPnsArt();
			// A DatasourceException is printed to standard error and is not reported in the status
			// bar.
			try
				{
				modifyQueryitem.modify();
				}
			catch (DatasourceException e1)
				{
				e1.printStackTrace();
				}
			}
		};

	}
