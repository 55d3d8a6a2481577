/*
 * Builds the "Admin" menu from configuration flags that are read once in the constructor. It wires
 * actions for viewing the log, resetting table views, queries and sequences, running schema
 * modifications and purging the database. Most actions run on the event thread and report failures
 * as error messages in the main status bar. The two purge actions confirm on the event thread and
 * then delete inside a Runner. Resets that remove user state end by invoking the inherited logout
 * action. The purges return that logout to the event thread through logoutLater, and the query
 * reset and both purges share resetAndReloadQueries.
 */
package main.menus;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import datasource.Datasource;
import datasource.DatasourceException;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import main.menuadmin.SchemaModification;

import ixterix.OOAAppInfo;
import ixterix.OOABenutzer;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAQueryItem;
import ixterix.OOAUserSession;
import ixterix.OOAUserTableConfig;

import querymanager.QueryManager;
import querymanager.QueryManagerHelper;

import runners.Runner;

import util.ApplicationHelper;
import util.ComponentAccessor;

public class MenuAdmin extends MenuTeis
	{
	/**
	 * Read from configuration at construction; decides whether the log entry and its separator
	 * head the menu.
	 */
	private boolean showLogging;

	/**
	 * Holds one entry per enabled schema flag. The submenu is added even when no flag is set, in
	 * which case it has no entries.
	 */
	private JMenu mSchema;

	public MenuAdmin()
		{
		showLogging= ConfigManager.getInstance().loggingTailVisible
			.valueToboolean();

		menu= new JMenu("Admin");
		if (showLogging)
			{
			menu.add(aAdminLaunchTail);
			menu.addSeparator();
			}
		// The reset entries are each set off by a separator. With logging hidden, the table-view
		// reset is the first entry.
		menu.add(aAdminTablePaneConfigManagerReset);
		menu.addSeparator();
		menu.add(aAdminQueryManagerReset);
		menu.addSeparator();
		menu.add(aAdminResetSequences);
		menu.addSeparator();

		// Menu: schema modification
		mSchema= new JMenu("Schema-Anpassung durchführen");
		// Each flag is checked on its own, so any subset of the seven schema entries can appear,
		// in the order these checks run.
		if (ConfigManager.getInstance().featureModifySchema50
			.valueToboolean())
			{
			mSchema.add(aAdminModifySchema50a);
			}

		if (ConfigManager.getInstance().featureModifySchema51
			.valueToboolean())
			{
			mSchema.add(aAdminModifySchema51);
			}

		if (ConfigManager.getInstance().featureModifySchema512
			.valueToboolean())
			{
			mSchema.add(aAdminModifySchema512);
			}

		if (ConfigManager.getInstance().featureModifySchema520
			.valueToboolean())
			{
			mSchema.add(aAdminModifySchema520);
			}

		if (ConfigManager.getInstance().featureModifySchema530
			.valueToboolean())
			{
			mSchema.add(aAdminModifySchema530);
			}

		if (ConfigManager.getInstance().featureModifySchema540
			.valueToboolean())
			{
			mSchema.add(aAdminModifySchema540);
			}

		if (ConfigManager.getInstance().featureModifySchema550
			.valueToboolean())
			{
			mSchema.add(aAdminModifySchema550);
			}

		menu.add(mSchema);

		// Menu: datenbank leeren
		if (ConfigManager.getInstance().featurePurgeDatabase
			.valueToboolean())
			{
			// One flag controls both purge entries and the separator before them.
			menu.addSeparator();
			menu.add(aAdminPurgeDatabase);
			menu.add(aAdminPurgeDatabaseIID);
			}
		}

	// ########################################################
	// ############### menu: admin ############################
	// ########################################################


	private Action aAdminLaunchTail= new AbstractAction("Logfile öffnen...")
		{
		public void actionPerformed(ActionEvent e)
			{
			try
				{
				// An IOException from starting the log viewer is shown in the status bar instead
				// of propagating.
				ApplicationHelper.launchTail();
				}
			catch (IOException ex)
				{
				ComponentAccessor.getInstance().getMainStatusBar()
					.setMessage(MessageAcceptor.MSGERROR, ex.getMessage());
				}
			}
		};

	private Action aAdminResetSequences= new AbstractAction(
			"Sequenzgeneratoren neu initialisieren...")
		{
		public void actionPerformed(ActionEvent e)
			{
			try
				{
				// Runs without a confirmation dialog, unlike the other resets; a
				// DatasourceException becomes a status bar error.
				Datasource.resetSequences();
				}
			catch (DatasourceException ex)
				{
				ComponentAccessor.getInstance().getMainStatusBar()
					.setMessage(MessageAcceptor.MSGERROR, ex.getMessage());
				}
			}
		};

	/**
	 * Resets all queries and loads them anew for the current user.
	 * @throws DatasourceException if the reset could not store the rebuilt defaults
	 */
	private static void resetAndReloadQueries() throws DatasourceException
		{
		// The datasource reset comes first so that loadQueries reads the rebuilt set. If a step
		// throws, the steps after it do not run; for a failure here, QueryManager keeps its
		// previous items.
		QueryManagerHelper.resetAllQueries();

		String userID= ConfigManager.getInstance()
			.getUserID();

		// Clearing before addItems keeps the old items out of QueryManager once the reloaded ones
		// are added.
		QueryManager.getInstance().clear();
		Collection queries= QueryManagerHelper.loadQueries(userID);
		QueryManager.getInstance().addItems(queries);
		}

	/**
	 * Forces the logout on the event thread, for a purge that runs on its own thread.
	 */
	private void logoutLater()
		{
		// A null actionLogout skips the logout. invokeLater returns at once, so the calling purge
		// thread goes on to fireRunnerStopped while the logout is still queued.
		if (actionLogout != null)
			{
			SwingUtilities.invokeLater(new Runnable()
				{
				public void run()
					{
					actionLogout.actionPerformed(null);
					}
				});
			}
		}

	private Action aAdminQueryManagerReset= new AbstractAction(
			"Alle System- und Benutzerabfragen zurücksetzen (erzwingt Abmeldung)")
		{
		public void actionPerformed(ActionEvent e)
			{
			String title= "ACHTUNG!";
			String msg= "Wollen Sie wirklich ALLE System- und Benutzerabfragen zurücksetzen?";
			int res= JOptionPane.showConfirmDialog(null, msg, title,
				JOptionPane.YES_NO_OPTION);

			if (res == JOptionPane.YES_OPTION)
				{
				try
					{
					// On DatasourceException the action returns before the logout, so the user
					// stays logged in and sees the error.
					resetAndReloadQueries();
					}
				catch (DatasourceException ex)
					{
					ComponentAccessor.getInstance().getMainStatusBar()
						.setMessage(MessageAcceptor.MSGERROR, ex.getMessage());
					return;
					}
				ComponentAccessor.getInstance().getMainStatusBar();
				if (actionLogout != null)
					{
					actionLogout.actionPerformed(null);
					}
				}
			}
		};

	private Action aAdminTablePaneConfigManagerReset= new AbstractAction(
			"Alle benutzerdefinierten Tabellenansichten löschen (erzwingt Abmeldung)")
		{
		public void actionPerformed(ActionEvent e)
			{
			String title= "ACHTUNG!";
			String msg= "Wollen Sie wirklich alle benutzerdefinierten Tabellenansichten löschen?";

			int res= JOptionPane.showConfirmDialog(null, msg, title,
				JOptionPane.YES_NO_OPTION);

			if (res == JOptionPane.YES_OPTION)
				{
				// The class info for stored table configurations selects what deleteByClass
				// removes. The warning is set before the delete, and the success message only
				// after it returns.
				OOAClassInfo cinfo= OOAClassManager
					.getClassInfo(OOAUserTableConfig.class);
				SimpleStatusBar sb= ComponentAccessor.getInstance()
					.getMainStatusBar();
				try
					{
					sb.setMessage(MessageAcceptor.MSGWARN,
						"Benutzerdefinierte Ansichten werden gelöscht...");
					Datasource.deleteByClass(cinfo);
					sb.setMessage("Benutzerdefinierte Ansichten wurden gelöscht");
					// The logout only follows a successful delete. On failure the error message
					// replaces the warning and the session continues.
					if (actionLogout != null)
						{
						actionLogout.actionPerformed(null);
						}
					}
				catch (DatasourceException ex)
					{
					sb.setMessage(MessageAcceptor.MSGERROR,
						ex.getMessage());
					}
				}
			}
		};

	// ########################################################
	// ############### menu: schema modification ##############
	// ########################################################

	private Action aAdminModifySchema50a= new AbstractAction("an 5.0 ...")
		{
		public void actionPerformed(ActionEvent e)
			{
			// Each schema entry creates a new SchemaModification and calls one modify method on
			// the event thread; no exception is caught or reported here.
			SchemaModification schema= new SchemaModification();
			schema.modify50();
			}
		};

	private Action aAdminModifySchema51= new AbstractAction("an 5.1 ...")
		{
		public void actionPerformed(ActionEvent e)
			{
			SchemaModification schema= new SchemaModification();
			schema.modify51();
			}
		};

	private Action aAdminModifySchema512= new AbstractAction("an 5.1.2 ...")
		{
		public void actionPerformed(ActionEvent e)
			{
			SchemaModification schema= new SchemaModification();
			schema.modify512();
			}
		};

	private Action aAdminModifySchema520= new AbstractAction("an 5.2.0 ...")
		{
		public void actionPerformed(ActionEvent e)
			{
			SchemaModification schema= new SchemaModification();
			schema.modify520();
			}
		};

	private Action aAdminModifySchema530= new AbstractAction("an 5.3.0 ...")
		{
		public void actionPerformed(ActionEvent e)
			{
			SchemaModification schema= new SchemaModification();
			schema.modify530();
			}
		};

	private Action aAdminModifySchema540= new AbstractAction("an 5.4.0 ...")
		{
		public void actionPerformed(ActionEvent e)
			{
			SchemaModification schema= new SchemaModification();
			schema.modify540();
			}
		};

	/**
	 * Shown under the featureModifySchema550 flag, this entry calls modify552.
	 */
	private Action aAdminModifySchema550= new AbstractAction("an 5.5.2 ...")
		{
		public void actionPerformed(ActionEvent e)
			{
			SchemaModification schema= new SchemaModification();
			schema.modify552();
			}
		};

	private Action aAdminModifySchemaComplete= new AbstractAction(
			"an aktuelle Version (kumulativ)...")
		{
		public void actionPerformed(ActionEvent e)
			{
			SchemaModification schema= new SchemaModification();
			schema.modifyComplete();
			}
		};

	private Action aAdminExportDatabase= new AbstractAction(
			"Datenbank exportieren")
		{
		public void actionPerformed(ActionEvent e)
			{
			SchemaModification schema= new SchemaModification();
			schema.exportDatabase();
			}
		};

	private Action aAdminAddQueries51= new AbstractAction(
			"Abfragen für Version 5.1 aktualisieren...")
		{
		public void actionPerformed(ActionEvent e)
			{
			// The status bar is handed to the helper as its MessageAcceptor.
			MessageAcceptor sb= ComponentAccessor.getInstance()
				.getMainStatusBar();
			QueryManagerHelper.createNewQueries51(sb);
			}
		};

	private Action aAdminAddQueries521= new AbstractAction(
			"Abfragen für Version 5.2.1 aktualisieren...")
		{
		public void actionPerformed(ActionEvent e)
			{
			MessageAcceptor sb= ComponentAccessor.getInstance()
				.getMainStatusBar();
			QueryManagerHelper.createNewQueries521(sb);
			}
		};

	// ########################################################
	// ############### menu: purge database ###################
	// ########################################################

	private Action aAdminPurgeDatabase= new AbstractAction(
			"Gesamte Datenbank leeren (erzwingt Abmeldung)...")
		{
		public void actionPerformed(ActionEvent e)
			{
			String title= "ACHTUNG!";
			String msg= "Wollen Sie wirklich ALLE Daten der GESAMTEN Datenbank löschen?";
			int res= JOptionPane.showConfirmDialog(null, msg, title,
				JOptionPane.YES_NO_OPTION);

			if (res == JOptionPane.YES_OPTION)
				{
				// The deletion runs in a local Runner subclass started below, so actionPerformed
				// returns after the confirmation instead of blocking during the purge.
				class PurgeRunner extends Runner
					{
					public void run()
						{
						this.fireRunnerStarted();

						// Classes are sorted by import order. The application info, user session,
						// user and query item classes are then removed, so the loop never deletes
						// them; queries are rebuilt separately after the loop. Reversing the list
						// turns an import order A, B, C into C, B, A.
						List cinfos= OOAClassManager.sortClassInfosByImportOrder(OOAClassManager
							.getClassInfos());
						cinfos.remove(OOAClassManager
							.getClassInfo(OOAAppInfo.class));
						cinfos.remove(OOAClassManager
							.getClassInfo(OOAUserSession.class));
						cinfos.remove(OOAClassManager
							.getClassInfo(OOABenutzer.class));
						cinfos.remove(OOAClassManager
							.getClassInfo(OOAQueryItem.class));

						// in reihenfolge der abhängigkeiten abarbeiten
						Collections.reverse(cinfos);

						MessageAcceptor sb= ComponentAccessor
							.getInstance().getMainStatusBar();
						sb.setProgressMessage("Löschen");
						// Showing the progress indicator is paired with the finally block below,
						// which hides it again whether the loop succeeds, fails or a listener
						// throws.
						sb.setProgressVisible(true);
						sb.setThread(this);
						try
							{
							try
								{
								Iterator it= cinfos.iterator();
								while (it.hasNext())
									{
									OOAClassInfo cinfo= (OOAClassInfo)it
										.next();

									// Classes whose isPersistent() is false are skipped without a
									// status message.
									if (!cinfo.isPersistent())
										{
										continue;
										}

									sb.setMessage("Lösche alle Objekte in "
											+ cinfo.getLabel());
									Datasource.deleteByClass(cinfo);
									}

								// Queries are reset after the loop. A failure in any class
								// deletion jumps to the catch, so the queries and sequences are
								// not reset in that case.
								sb.setMessage("Lösche alle Abfragen");
								// Resets and reloads the queries as the query reset action does,
								// without its second question; the purge is already confirmed.
								resetAndReloadQueries();

								sb.setMessage("Setze Sequenzen zurück");
								// Sequences are reset only after every deletion and the query
								// reload have succeeded.
								Datasource.resetSequences();
								sb.setMessage("Datenbank wurde erfolgreich geleert");
								// The forced logout comes last, on the event thread.
								logoutLater();
								}
							catch (Throwable t)
								{
								// Catching Throwable stops the run at the first failing class or
								// step. The message goes to the status bar and the exception to
								// the runner's listeners, no logout is queued, and
								// fireRunnerStopped still runs afterwards.
								sb.setMessage(MessageAcceptor.MSGERROR,
									t.getMessage());
								this.fireRunnerException(t);
								}
							this.fireRunnerStopped();
							}
						finally
							{
							sb.setProgressVisible(false);
							}
						}
					}
				// start() launches the purge, and this event handler returns without waiting for
				// it.
				Runner r= new PurgeRunner();
				r.start();
				}
			}
		};

	private Action aAdminPurgeDatabaseIID= new AbstractAction(
			"Gesamte Datenbank leeren (außer Master-Daten, erzwingt Abmeldung)...")
		{
		public void actionPerformed(ActionEvent e)
			{
			String title= "ACHTUNG!";
			String msg= "Wollen Sie wirklich ALLE Bewegungsdaten der GESAMTEN Datenbank löschen?\n";
			msg+= "Dies schliesst ALLE von Ihnen eingegebenen Daten ein! ";
			int res= JOptionPane.showConfirmDialog(null, msg, title,
				JOptionPane.YES_NO_OPTION);

			if (res == JOptionPane.YES_OPTION)
				{
				// Same flow as the full purge, with the same excluded classes and reversed order,
				// but deleteByClass also receives the importMasters IID range list.
				class PurgeRunner extends Runner
					{
					public void run()
						{
						this.fireRunnerStarted();

						List cinfos= OOAClassManager.sortClassInfosByImportOrder(OOAClassManager
							.getClassInfos());
						cinfos.remove(OOAClassManager
							.getClassInfo(OOAAppInfo.class));
						cinfos.remove(OOAClassManager
							.getClassInfo(OOAUserSession.class));
						cinfos.remove(OOAClassManager
							.getClassInfo(OOABenutzer.class));
						cinfos.remove(OOAClassManager
							.getClassInfo(OOAQueryItem.class));
						// in reihenfolge der abhängigkeiten abarbeiten
						Collections.reverse(cinfos);

						MessageAcceptor sb= ComponentAccessor
							.getInstance().getMainStatusBar();
						sb.setProgressMessage("Löschen");
						sb.setProgressVisible(true);
						sb.setThread(this);
						try
							{
							try
								{
								Iterator it= cinfos.iterator();
								while (it.hasNext())
									{
									OOAClassInfo cinfo= (OOAClassInfo)it
										.next();

									if (!cinfo.isPersistent())
										{
										continue;
										}

									sb.setMessage("Lösche in "
											+ cinfo.getLabel());
									// The range list is read from configuration for each class
									// rather than once before the loop.
									Datasource.deleteByClass(
										cinfo,
										ConfigManager.getInstance().importMasters
											.valueToIIDRangeList());
									}

								sb.setMessage("Lösche alle Abfragen");
								// Queries are reset and reloaded in full here, just as in the full
								// purge.
								resetAndReloadQueries();

								sb.setMessage("Setze Sequenzen zurück");
								Datasource.resetSequences();
								sb.setMessage("Bewegungsdaten wurden erfolgreich geleert");
								// Logout is queued only after the sequence reset succeeds.
								logoutLater();
								}
							catch (Throwable t)
								{
								sb.setMessage(MessageAcceptor.MSGERROR,
									t.getMessage());
								this.fireRunnerException(t);
								}
							this.fireRunnerStopped();
							}
						finally
							{
							sb.setProgressVisible(false);
							}
						}
					}
				Runner r= new PurgeRunner();
				r.start();
				}
			}
		};
	}
