/*
 * Builds the "Anwendung" menu with logout, password change and exit. The logout and exit actions
 * are also exposed through getters. Both share a shutdown sequence: save queries and table views
 * when their auto-save flags are set, then shut down SessionManager. Logout then disposes the main
 * frame, clears the query and table-view managers, resets the user info and calls MainFrame.main
 * again; exit disposes the frame and ends the JVM.
 */
package main.menus;

import configmanager.ConfigManager;
import configmanager.UserInfo;

import customcontrols.MessageAcceptor;

import dialogs.PasswordDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;

import main.MainFrame;

import ixterix.OOAObjectSequencer;

import querymanager.QueryManager;
import querymanager.QueryManagerHelper;

import sessionmanager.SessionManager;

import zennono.TablePaneConfigManager;

import util.ComponentAccessor;

public class MenuApplication extends MenuTeis
	{
	public MenuApplication()
		{
		menu= new JMenu("Anwendung");
		menu.add(actionAppLogout);
		menu.add(actionAppChangePw);
		menu.addSeparator();
		menu.add(actionAppExit);
		}

	public Action getActionLogout()
		{
		return actionAppLogout;
		}

	public Action getActionAppExit()
		{
		return actionAppExit;
		}

	/**
	 * Created as a MenuAction, so code holding it through getActionLogout can read its label with
	 * getTitle.
	 */
	private Action actionAppLogout= new MenuAction(
			"Unter anderem Namen anmelden...")
		{
		public void actionPerformed(ActionEvent e)
			{
			ConfigManager.getInstance().getUserID();

			// Saving comes before SessionManager.shutdown, so queries and table views are written
			// while the session is still running.
			if (ConfigManager.getInstance().querymanagerAutoSaveOnExit
				.valueToboolean())
				QueryManagerHelper.saveQueries(QueryManager
					.getInstance().getItems());

			if (ConfigManager.getInstance().tablepaneconfigAutoSaveOnExit
				.valueToboolean())
				TablePaneConfigManager.getInstance().save();

			SessionManager.getInstance().shutdown();

			Frame fr= ComponentAccessor.getInstance().getMainFrame();

			// The stored frame reference is cleared before the frame is hidden and disposed, so
			// lookups during the restart get null instead of the closing frame.
			ComponentAccessor.getInstance().setMainFrame(null);

			fr.setVisible(false);
			fr.dispose();

			// The in-memory managers are emptied before MainFrame.main runs again, so the next
			// login does not start with the previous user's queries or views.
			QueryManager.getInstance().clear();
			TablePaneConfigManager.getInstance().clear();
			ConfigManager.getInstance().setUserInfo(
				new UserInfo("null", 99));
			MainFrame.main(new String[0]);
			}
		};

	private Action actionAppChangePw= new AbstractAction(
			"Passwort ändern...")
		{
		public void actionPerformed(ActionEvent e)
			{
			PasswordDialog dlg= new PasswordDialog(ConfigManager
				.getInstance().getUserID());
			dlg.setVisible(true);
			String msg= dlg.getExitMessage();
			// The dialog's exit message is always posted at error level, whatever its text.
			ComponentAccessor.getInstance().getMainStatusBar()
				.setMessage(MessageAcceptor.MSGERROR, msg);
			}
		};

	private Action actionAppExit= new AbstractAction("Beenden")
		{
		public void actionPerformed(ActionEvent e)
			{
			ConfigManager.getInstance().getUserID();

			if (ConfigManager.getInstance().querymanagerAutoSaveOnExit
				.valueToboolean())
				QueryManagerHelper.saveQueries(QueryManager
					.getInstance().getItems());

			if (ConfigManager.getInstance().tablepaneconfigAutoSaveOnExit
				.valueToboolean())
				TablePaneConfigManager.getInstance().save();

			SessionManager.getInstance().shutdown();
			// The printed count is the negation of OOAObjectSequencer.getCurrent(); a current
			// value of -250 prints 250.
			System.out
				.println("### INFO: "
						+ (-OOAObjectSequencer.getCurrent())
						+ " OOA-Objekte in dieser Sitzung verwendet.");
			ComponentAccessor.getInstance().getMainFrame().dispose();
			// System.exit(0) ends the JVM right after the frame is disposed, so no later code in
			// this handler or on other threads gets to run.
			System.exit(0);
			}
		};
	}
