/*
 * Keeps one session row per running process in the datasource, so the number of processes using a
 * license can be counted and limited. init records the expiry date and host address, clears stale
 * rows, refuses a new session once the licensed count is reached, stores this process's row, and
 * starts a timer. Each minute the timer task calls check, which refreshes the heartbeat, tests the
 * expiry date and reacts to a command stored in the row. The single instance is shared through
 * getInstance; shutdown deletes the row and drops the instance.
 */
package sessionmanager;

import configmanager.ConfigManager;
import configmanager.LicenseExceeded;
import configmanager.LicenseException;
import configmanager.LicenseExpired;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptDate;
import datatypes.OptDateTime;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import main.MainFrame;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAUserSession;

import org.apache.ojb.broker.query.QueryFactory;

import queries.QueryObjectSet;
import queries.QuickQueryDefault;

import belbero.BelbeRo;

public class SessionManager
{
	/**
	 * Messages go to the logger named after BelbeRo's canonical class name.
	 */
	private static Logger ms_logger = Logger.getLogger(BelbeRo.class.getCanonicalName());
	/**
	 * A null or EMPTY value means check never tests expiry.
	 */
	private OptDate m_licenseExpire = OptDate.EMPTY;

	// Periodically refreshes the session heartbeat and checks license and commands
	private final class SessionWatchdog extends TimerTask
	{
		@Override
		public void run()
		{
			// Catching Throwable keeps any failure of check, such as LicenseExpired or
			// LicenseSessionRemoved, from escaping into the Timer thread; every failure ends the
			// application through MainFrame.fatalShutdown.
			try
			{
				check();
			} catch (Throwable ex)
			{
				ms_logger.fine(ex.getMessage());
				MainFrame.fatalShutdown(ex);
			}
		}
	}

	private static SessionManager m_instance = null;

	/**
	 * Creates the manager on first use and returns the same object until shutdown sets m_instance
	 * back to null.
	 */
	public static SessionManager getInstance()
	{
		if (m_instance == null)
		{
			m_instance = new SessionManager();
		}
		return m_instance;
	}

	/**
	 * The stored row of this process; it is null before createSession, after removeSession, and
	 * whenever session management is switched off, and the methods that use it return early on
	 * null.
	 */
	private OOAInterface m_session = null;
	/**
	 * 60,000 ms, used both as the delay before the first timed check and as the interval between
	 * checks.
	 */
	private final static int UPDATE_PERIOD = 1 * 60 * 1000;
	// A session counts as expired after two missed heartbeats plus a small tolerance
	private final static int MAX_SESSION_AGE = 2 * UPDATE_PERIOD + 500;
	/**
	 * Stays "unknown" if the address lookup fails; all processes on one host share this value, so
	 * cleanSessions treats all of that host's rows as its own.
	 */
	private static String m_hostID = "unknown";

	private SessionManager()
	{
	}

	public void init(OptDate licExpire) throws LicenseException, DatasourceException
	{
		m_licenseExpire = licExpire;

		if (licExpire == null || licExpire.isEmpty())
		{
			ms_logger.warning("Lizenz hat kein Ablaufdatum!");
		}

		try
		{
			m_hostID = InetAddress.getLocalHost().getHostAddress().toString();
		} catch (UnknownHostException ex)
		{
			ms_logger.warning("Host-Adresse konnte nicht ermittelt werden.");
		}

		// A count of 0 returns before any row is stored or the timer starts, so this process is
		// never counted or checked.
		if (ConfigManager.getInstance().produktAnzahl.valueToInt() == 0)
		{
			ms_logger.warning("Lizenz mit unbegrenzter Anzahl. Session-Management wird deaktiviert.");
			return;
		}

		// This mode only reports the rows and ends the process with exit code 0, before any
		// session of its own is created.
		if (ConfigManager.getInstance().infoPrintSessionsAndExit.valueToboolean())
		{
			String info = OptDateTime.now() + " Liste der aktiven Sessions:\n" + getSessionInfo(MAX_SESSION_AGE);
			System.out.println(info);

			if (!ConfigManager.getInstance().infoSuppressGUI.valueToboolean())
			{
				JOptionPane.showMessageDialog(null, info, "Information", JOptionPane.INFORMATION_MESSAGE);
			}

			System.exit(0);
		}

		// The row must exist before the first check, or updateSession and processCommand would do
		// nothing; the direct check stores a fresh heartbeat at once, and the timer follows one
		// minute later.
		createSession();
		new Timer().schedule(new SessionWatchdog(), UPDATE_PERIOD, UPDATE_PERIOD);
		check();
	}

	private void check() throws LicenseException, DatasourceException
	{
		// Refreshing first means a deleted row aborts with LicenseSessionRemoved before expiry or
		// commands are looked at.
		updateSession();
		if (m_licenseExpire != null && !m_licenseExpire.isEmpty())
		{
			// Only a positive comparison, a day after the expiry date, throws; on the expiry day
			// itself the license still counts as valid.
			if (OptDate.today().compareTo(m_licenseExpire) > 0)
			{
				throw new LicenseExpired(m_licenseExpire);
			}
		}

		processCommand();
	}

	private void createSession() throws LicenseException, DatasourceException
	{
		int maxage = MAX_SESSION_AGE;
		boolean cleanAll = ConfigManager.getInstance().globalForceCleanAllSessions.valueToboolean();
		// A maximum age of 0 makes every row with a heartbeat in the past count as expired;
		// cleanAll also widens the removal to rows of other hosts.
		if (cleanAll || ConfigManager.getInstance().globalForceCleanSessions.valueToboolean())
		{
			maxage = 0;
		}

		cleanSessions(maxage, cleanAll, m_hostID);



		QueryFactory.newQuery(OOAUserSession.class);
		QueryObjectSet qu = new QuickQueryDefault(OOAClassManager.getClassInfo(OOAUserSession.class));
		qu.execute();

		int licGesamt = ConfigManager.getInstance().produktAnzahl.valueToInt();
		// The count includes rows of every host; with a licensed count of 3, three remaining rows
		// throw LicenseExceeded, while two let this process store the third.
		if (qu.getResultSet().size() >= licGesamt)
		{
			throw new LicenseExceeded(licGesamt);
		}

		OOAInterface oSession = new OOAUserSession();
		// A random number from 0 to Integer.MAX_VALUE - 1 identifies this row.
		String sessionID = Integer.toString(new Random().nextInt(Integer.MAX_VALUE));
		oSession.setAttributeValue(OOAUserSession.HOSTID, m_hostID);
		oSession.setAttributeValue(OOAUserSession.SESSIONID, sessionID);
		oSession.setAttributeValue(OOAUserSession.HEARTBEAT, OptDateTime.now());
		Datasource.store(oSession);

		// Running the query again counts the new row as well, for the log line only.
		qu.execute();
		int licVerbraucht = qu.getResultSet().size();
		ms_logger.fine("Lizenzen (gesamt= " + licGesamt + ", aktiv= " + licVerbraucht + ", verbleibend= " + (licGesamt - licVerbraucht) + ")");


		// m_session is set only after store returns, so a failed store leaves this process without
		// a session.
		m_session = oSession;

		ms_logger.fine("Session eroeffnet: " + m_session);
	}

	private void removeSession() throws DatasourceException
	{
		// A missing session makes the call a no-op, so shutdown may run more than once.
		if (m_session == null)
		{
			return;
		}
		Datasource.delete(m_session);
		String sessionID = (String) m_session.getAttributeValue(OOAUserSession.SESSIONID);
		ms_logger.fine("Session geschlossen " + m_session);
		m_session = null;
	}

	private void updateSession() throws LicenseException, DatasourceException
	{
		if (m_session == null)
		{
			return;
		}

		// A null result means the row was deleted in the meantime, for example by another process
		// forcing cleanup; using the refreshed object lets processCommand see a CMD value stored
		// from elsewhere.
		OOAInterface o = Datasource.refresh(m_session);
		if (o == null)
		{
			throw new LicenseSessionRemoved();
		}

		m_session = o;

		m_session.setAttributeValue(OOAUserSession.HEARTBEAT, OptDateTime.now());
		Datasource.store(m_session);
		ms_logger.fine("Session aktualisiert: " + m_session);
	}

	private void cleanSessions(int maxage, boolean cleanAll, String hostid) throws DatasourceException, LicenseException
	{
		ms_logger.fine("Pruefe aktive Sessions...");
		OOAObjectSet osSessions = querySessions();
		ms_logger.fine(osSessions.size() + " Session(s) aktiv.");

		if (maxage == 0)
		{
			if (cleanAll)
			{
				ms_logger.warning("Entfernung ALLER Sessions wird erzwungen...");
			} else
			{
				ms_logger.warning("Entfernung der Sessions f\u00fcr Host " + m_hostID + " wird erzwungen...");
			}
		}

		Iterator it = osSessions.iterator();
		while (it.hasNext())
		{
			OOAInterface oSession = (OOAInterface) it.next();
			OptDateTime dt = (OptDateTime) oSession.getAttributeValue(OOAUserSession.HEARTBEAT);
			Calendar calA = Calendar.getInstance();
			// An empty heartbeat is treated as the epoch, giving a huge age, so such a row always
			// exceeds maxage.
			if (!dt.isEmpty())
			{
				calA.setTime(dt.toDate());
			} else
			{
				calA.setTime(new Date(0));
			}
			Calendar calB = Calendar.getInstance();
			// Age in milliseconds between now and the last heartbeat.
			long age = (calB.getTimeInMillis() - calA.getTimeInMillis());
			boolean mine = m_hostID.equals(oSession.getAttributeValue(OOAUserSession.HOSTID));

			ms_logger.fine(oSession + " age: " + age + " mine: " + mine);

			// Example: a heartbeat 150,000 ms old exceeds 120,500 ms and is deleted if the row has
			// this host's ID or cleanAll is set.
			if (age > maxage && (mine || cleanAll))
			{
				ms_logger.warning("Session abgelaufen. Session wird geloescht.");
				Datasource.delete(oSession);
			}
		}

		ms_logger.fine("Pruefung abgeschlossen");
	}

	/**
	 * Builds one line per row with the same age and host test as cleanSessions, marks expired rows
	 * and deletes nothing.
	 */
	private String getSessionInfo(int maxage) throws DatasourceException
	{
		OOAObjectSet osSessions = querySessions();

		String res = "";
		Iterator it = osSessions.iterator();
		while (it.hasNext())
		{
			OOAInterface oSession = (OOAInterface) it.next();
			OptDateTime dt = (OptDateTime) oSession.getAttributeValue(OOAUserSession.HEARTBEAT);
			Calendar calA = Calendar.getInstance();
			if (!dt.isEmpty())
			{
				calA.setTime(dt.toDate());
			} else
			{
				calA.setTime(new Date(0));
			}
			Calendar calB = Calendar.getInstance();
			long age = (calB.getTimeInMillis() - calA.getTimeInMillis());
			boolean mine = m_hostID.equals(oSession.getAttributeValue(OOAUserSession.HOSTID));

			String line = oSession.toString() + " age: " + age + " mine: " + mine;
			if (age > maxage)
			{
				line += " SESSION ABGELAUFEN!";
			}

			res += line + "\n";
		}

		int sz = osSessions.size();
		// The suffix is added only above one, so 0 and 1 both read "Session".
		res += sz + " aktive Session" + ((sz > 1) ? "s" : "") + "\n";

		return res;
	}

	private void processCommand()
	{
		if (m_session == null)
		{
			return;
		}

		String cmd = (String) m_session.getAttributeValue(OOAUserSession.CMD);

		// An empty command is ignored; among non-empty commands only those starting with "X" end
		// the application, others are just logged.
		if (cmd.length() > 0)
		{
			ms_logger.fine("Kommando in Session wird verarbeitet.");

			if (cmd.startsWith("X"))
			{
				MainFrame.fatalShutDown("Administrator sendet EXIT-Kommando. Anwendung wird beendet.");
			}
		}
	}

	/**
	 * Returns every stored session row, of all hosts, without any filter.
	 */
	private OOAObjectSet querySessions() throws DatasourceException
	{
		QueryFactory.newQuery(OOAUserSession.class);
		QueryObjectSet qu = new QuickQueryDefault(OOAClassManager.getClassInfo(OOAUserSession.class));
		qu.execute();
		return qu.getResultSet();
	}

	public void shutdown()
	{
		try
		{
			removeSession();
		} catch (DatasourceException ex)
		{
			ms_logger.severe(ex.getMessage());
		}
		// The instance is dropped even if deleting the row failed, so the next getInstance builds
		// a fresh manager.
		m_instance = null;
	}
}
