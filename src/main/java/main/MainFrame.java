/*
 * Starts the Swing client and builds its main window. The static main method reads command-line
 * options and configuration, turns logging on or off, and connects to the database. It then runs
 * the schema, login, license and IID checks, shows the login dialog, initializes rights for the
 * chosen user, and only then constructs the frame. Startup failures are reported through
 * fatalExit, which shows a dialog and ends the process. A key post-processor registered by the
 * constructor routes global hotkeys to the query panes and the navigator.
 */
package main;

import configmanager.ConfigManager;
import configmanager.ConfigReaderException;
import configmanager.IIDRangeList;
import configmanager.LicenseDateManipulation;
import configmanager.LicenseException;
import configmanager.LicenseUnknownIID;
import configmanager.UserInfo;

import customcontrols.ConsoleWindow;
import customcontrols.MessageAcceptor;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBoolean;
import datatypes.OptDate;
import datatypes.OptDateTime;
import datatypes.OptDateTimeHelper;

import dialogs.LoginDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.FontUIResource;

import brisazo.MasterPane;
import brisazo.MasterSlavePane;

import navigator.NavigatorNode;
import navigator.NavigatorPane;
import navigator.TreeParserException;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOATermin;
import ixterix.OOAUntersuchungsergebnis;

import queries.QueryObjectSetDefault;

import querymanager.QueryManager;
import querymanager.QueryManagerHelper;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import sessionmanager.SessionManager;

import zennono.TablePane;
import zennono.TablePaneConfigManager;
import zennono.TablePopupMenu;

import util.ApplicationHelper;
import util.ComponentAccessor;
import util.ConsoleRedirector;
import util.StringHelper;
import util.dbo.DboDefault;

import galrorix.UserValueManager;

/**
 * Main application window, created only at the end of main, after login and rights initialization
 * have succeeded. Until then an invisible frame is registered in ComponentAccessor so that dialogs
 * have a parent.
 */
public class MainFrame extends JFrame
{
private static Logger ms_logger = Logger.getLogger(MainFrame.class.getCanonicalName());

/**
 * Assigned once in the constructor and registered with ComponentAccessor. If NavigatorPane cannot
 * be built, the process exits, so the field is non-null afterwards.
 */
private NavigatorPane m_navigator = null;

/**
 * Set only when console redirection is configured. System.out and System.err then write through
 * these redirectors into one shared console window.
 */
private static ConsoleRedirector ms_redirOut = null;
private static ConsoleRedirector ms_redirErr = null;

/**
 * Delay in milliseconds (90 * 1000 = 90000) before the timer in fatalExit forces System.exit(1),
 * even if the error dialog is still open.
 */
private static final long EXIT_MESSAGE_TIMEOUT     = 90 * 1000L; // Zeit fuer lesbare Meldungen
private static final long SHUTDOWN_MESSAGE_TIMEOUT = 90 * 1000L; // Zeit fuer lesbare Meldungen

/**
 * Resolved against the working directory through File.getAbsolutePath before it is handed to the
 * LogManager.
 */
private static final String LOGGING_PROPERTIES = "logging.properties";


/**
 * Registered with the global KeyboardFocusManager, so it sees key events from every window. It
 * acts only while this frame is the active window.
 */
private KeyEventPostProcessor m_keyhandler = new KeyEventPostProcessor()
{
   // All four strokes are built with onKeyRelease = true. They match only the stroke that
   // getKeyStrokeForEvent returns for a KEY_RELEASED event, which is why only release events are
   // examined below.
   private final KeyStroke HOTKEY_HELPINDEX     = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true);
   private final KeyStroke HOTKEY_TOGGLEMASTER  = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK, true);
   private final KeyStroke HOTKEY_QUERYMASTER   = KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK, true);
   private final KeyStroke HOTKEY_QUERYSLAVE    = KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.CTRL_DOWN_MASK, true);

   // Always returns false, so post-processors registered later still receive the event. Handled
   // hotkeys are marked with consume() instead, and the isConsumed check keeps an event that
   // another component has already handled from being processed twice.
   public boolean postProcessKeyEvent(KeyEvent e)
   {
      // isActive resolves to the enclosing MainFrame, because KeyEventPostProcessor declares no
      // such method.
      if (!isActive())
      {
         return false;
      }

      if (e.getID() == KeyEvent.KEY_RELEASED)
      {
         if (!e.isConsumed())
         {
            KeyStroke key = KeyStroke.getKeyStrokeForEvent(e);

            // F1 opens the help index; an IOException becomes an error message in the main status
            // bar. This branch does not consume the event or return. Control falls through to the
            // later checks, so the navigator also gets the F1 stroke.
            if (HOTKEY_HELPINDEX.equals(key))
            {
               try
               {
                  ApplicationHelper.launchHelp50Index();
               }
               catch (IOException ex)
               {
                  MessageAcceptor ma = ComponentAccessor.getInstance().getMainStatusBar();
                  ma.setMessage(MessageAcceptor.MSGERROR, ex.getMessage());
               }
            }
            else if (HOTKEY_TOGGLEMASTER.equals(key))
            {
               // Ctrl+Space toggles the master-slave pane between its query view and its table
               // view. The stroke is consumed even when no such pane exists.
               MasterSlavePane pnMasterSlave = ComponentAccessor.getInstance().getMasterSlavePane();
               if (pnMasterSlave != null)
               {
                  if (pnMasterSlave.isQueriesSelected())
                  {
                     pnMasterSlave.selectTables();
                  }
                  else
                  {
                     pnMasterSlave.selectQueries();
                  }
               }
               e.consume();
               return false;
            }

            // Ctrl+F runs the master query. A standalone master pane takes precedence; otherwise
            // the master query of the master-slave pane is used, and nothing runs when neither is
            // registered.
            if (HOTKEY_QUERYMASTER.equals(key))
            {
               MasterPane pnMaster = ComponentAccessor.getInstance().getMasterPane();
               if (pnMaster != null)
               {
                  pnMaster.getMasterQuery().execute();
               }
               else
               {
                  MasterSlavePane pnMasterSlave = ComponentAccessor.getInstance().getMasterSlavePane();
                  if (pnMasterSlave != null)
                  {
                     pnMasterSlave.getMasterQuery().execute();
                  }
               }
               e.consume();
               return false;
            }

            // Ctrl+G runs the slave query, which exists only on the master-slave pane.
            if (HOTKEY_QUERYSLAVE.equals(key))
            {
               MasterSlavePane pnMasterSlave = ComponentAccessor.getInstance().getMasterSlavePane();
               if (pnMasterSlave != null)
               {
                  pnMasterSlave.getSlaveQuery().execute();
               }
               e.consume();
               return false;
            }

            // Any other released stroke is offered to the navigator, and it is consumed only when
            // processHotkey reports that it handled the stroke.
            NavigatorPane pnNav = ComponentAccessor.getInstance().getNavigatorPane();
            if (pnNav != null)
            {
               boolean res = pnNav.processHotkey(key);
               if (res)
               {
                  e.consume();
               }
            }
         }
      }

      return false;
   }
};


/**
 * Requires that ConfigManager already holds the logged-in user, because queries, table settings
 * and default values are loaded for that user ID. It also registers the main status bar in
 * ComponentAccessor before writing the startup message through it.
 */
public MainFrame(String title)
{
   super(title);

   // The post-processor is added to the process-wide focus manager and is never removed in this
   // code.
   KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
   kfm.addKeyEventPostProcessor(m_keyhandler);

   TablePopupMenu.setFlatMenu(ConfigManager.getInstance().zennonoFlatMenu.valueToboolean());

   // The window icon depends on which product variant Info reports.
   if (Info.isZTEIS())
   {
      this.setIconImage(ResourceManager.getImageIcon(ResourceManager.ICON_ZTEIS).getImage());
   }
   else
   {
      this.setIconImage(ResourceManager.getImageIcon(ResourceManager.ICON_TEIS).getImage());
   }

   // The menu bar also serves as the window listener, so window events such as closing reach the
   // MainMenu instance.
   MainMenu menu = new MainMenu();
   this.setJMenuBar(menu);
   this.addWindowListener(menu);
   ComponentAccessor.getInstance().setMainMenu(menu);

   String userID = ConfigManager.getInstance().getUserID();
   // Stored queries for the user are added to the QueryManager singleton, and table pane settings
   // are loaded for the same user ID.
   Collection queries = QueryManagerHelper.loadQueries(userID);
   QueryManager.getInstance().addItems(queries);
   ms_logger.fine(QueryManager.getInstance().getItems().size() + " Benutzerabfragen geladen.");
   TablePaneConfigManager.getInstance().load(userID);

   JPanel panel = new JPanel(new BorderLayout());

   try
   {
      // fatalExit terminates the process, so execution never reaches the panel.add line with a
      // null navigator.
      m_navigator = new NavigatorPane();
   }
   catch (TreeParserException ex)
   {
      fatalExit(ex);
   }

   panel.add(m_navigator, BorderLayout.CENTER);
   ComponentAccessor.getInstance().setNavigatorPane(m_navigator);

   MainStatusBar statusBar = new MainStatusBar();
   statusBar.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
   // Both flags are checked independently. If both are set, orange overwrites pink because it is
   // applied second.
   if (ConfigManager.getInstance().featureIwwMaster.valueToboolean())
   {
      statusBar.setBackground(Color.PINK);
   }
   if (ConfigManager.getInstance().featureSeMaster.valueToboolean())
   {
      statusBar.setBackground(Color.ORANGE);
   }
   panel.add(statusBar, BorderLayout.SOUTH);
   ComponentAccessor.getInstance().setMainStatusBar(statusBar);

   this.setContentPane(panel);

   // An empty expiry date produces no warning. Otherwise the day difference picks the wording; for
   // example, 12 days gives the message ending "in 12 Tagen ab", 1 gives "morgen" and 0 gives
   // "heute". Only differences of 30 days or less build a message.
   OptDate dtExpire = ConfigManager.getInstance().lizenzAblauf.valueToOptDate();
   String msgexpire = "";
   if (!dtExpire.isEmpty())
   {
      long daysExpire = OptDateTimeHelper.daysBetween(dtExpire, OptDate.today());
      if (daysExpire <= 30)
      {
         msgexpire = "ACHTUNG! Die installierte Lizenz l\u00e4uft ";
         if (daysExpire == 0)
         {
            msgexpire += "heute";
         }
         else if (daysExpire == 1)
         {
            msgexpire += "morgen";
         }
         else
         {
            msgexpire += " in " + daysExpire + " Tagen";
         }
         msgexpire += " ab. Bitte kontaktieren Sie den Anwendungsbetreuer!";
      }
   }

   // The connect string is always logged at fine level, but it appears in the status bar only when
   // mainShowDatabaseProperties is true; otherwise a welcome text with the product name is shown.
   String connectMsg = "Verbunden mit " + ConfigManager.getInstance().getConnectString();
   String msg = "";
   if (ConfigManager.getInstance().mainShowDatabaseProperties.valueToboolean())
   {
      msg = connectMsg;
   }
   else
   {
      msg = "Willkommen bei " + ConfigManager.getInstance().produktBezeichnung.valueToString();
   }
   ms_logger.fine(connectMsg);

   // A pending license warning replaces the welcome or connection text. It is shown as an error
   // message and also logged as a warning.
   if (msgexpire.length() > 0)
   {
      ComponentAccessor.getInstance().getMainStatusBar().setMessage(MainStatusBar.MSGERROR, msgexpire);
      ms_logger.warning(msgexpire);
   }
   else
   {
      ComponentAccessor.getInstance().getMainStatusBar().setMessage(msg);
   }

   // Stored dialog default values are loaded for the user only when this configuration option is
   // enabled.
   if (ConfigManager.getInstance().dialogsEnableDefaultValues.valueToboolean())
   {
      UserValueManager.getInstance().load(ConfigManager.getInstance().getUserID());
   }

}


/**
 * The steps must run in this order. Config values come from the command line first and then from
 * the config files, logging is set up, and the database and license checks run. Only then do the
 * login dialog and the rights setup run, and the main frame comes last. Every failure before the
 * frame exists goes through fatalExit.
 */
public static void main(String[] args)
{
   // Das Logging-System wird hier nur abgedreht, damit im Fehlerfall
   // nicht gleich Stacktraces am Bildschirm ausgegeben werden. Ob das Logging aktiv oder
   // inaktiv sein soll, entscheidet sich dann spaeter in Abhaengigkeit zur AppConfig.
   LogManager.getLogManager().getLogger("").setLevel(Level.OFF);

   // The first parse runs before ConfigManager.init, so the version, license and redirect flags
   // can act before the configuration files are read. A non-empty return value is shown as a
   // non-fatal warning dialog.
   String warncmd = ConfigManager.getInstance().parseCommandLine(args);
   if (warncmd.length() > 0)
   {
      warn(warncmd);
   }
   // Printing the version exits immediately, unless a license printout is also requested. In that
   // case startup continues until the configuration is loaded and the license printout below ends
   // the process.
   if (ConfigManager.getInstance().infoPrintVersionAndExit.valueToboolean())
   {
      String info = ConfigManager.getVersionString();
      ms_logger.fine(info);
      System.out.println(info);
      if (!ConfigManager.getInstance().infoSuppressGUI.valueToboolean())
      {
         JOptionPane.showMessageDialog(null, info, "Information", JOptionPane.INFORMATION_MESSAGE);
      }
      if (!ConfigManager.getInstance().infoPrintLicenseAndExit.valueToboolean())
      {
         System.exit(0);
      }
   }

   // das Logging-System neu initialisieren und damit einschalten, ms_logger.fine(...) wird erst nach diesem Aufruf sichtbar
   File lf = new File(LOGGING_PROPERTIES);
   // readConfiguration reads the file named by this system property. If it fails, the root logger
   // is switched off again, so later logging calls produce no output.
   System.setProperty("java.util.logging.config.file", lf.getAbsolutePath());
   try
   {
      LogManager.getLogManager().readConfiguration();
      ms_logger.config("Aktive Logger-Konfiguration gelesen: " + System.getProperty("java.util.logging.config.file"));
      ms_logger.config("Logging aktiviert.");
   }
   catch (IOException ex)
   {
      System.out.println("### WARNUNG: " + ex);
      System.out.println("### WARNUNG: Logger-Konfiguration konnte nicht gelesen werden.");
      System.out.println("### WARNUNG: Logging wird ausgeschaltet.");
      LogManager.getLogManager().getLogger("").setLevel(Level.OFF);
   }

   // das Hauptframe ist noetig als parent fuer den SplashScreen und andere modale Dialoge
   try
   {
      ms_logger.fine("Start der Anwendung");

      JFrame invisibleFrame = new InvisibleFrame();
      ComponentAccessor.getInstance().setMainFrame(invisibleFrame);
      invisibleFrame.setVisible(true);

      // System.out/System.err-Redirector sofort aktivieren (wenn zu verwenden)
      boolean redirected = false;
      // Redirection may already be requested by the command line at this point. The redirected
      // flag stops the second block from installing another pair of redirectors after the
      // configuration has been loaded.
      if (ConfigManager.getInstance().globalRedirectConsole.valueToboolean())
      {
         ConsoleWindow console = new ConsoleWindow("ZTEIS");
         ms_redirOut = new ConsoleRedirector(System.out, console, "OUT: ");
         System.setOut(ms_redirOut);
         ms_logger.fine("Redirector fuer System.out installiert.");
         ms_redirErr = new ConsoleRedirector(System.err, console, "ERR: ");
         System.setErr(ms_redirErr);
         ms_logger.fine("Redirector fuer System.err installiert.");

         ms_redirOut.setWindowVisible(true);
         ms_redirErr.setWindowVisible(true);
         redirected = true;
      }

      // ConfigManager initialisieren
      try
      {
         // Without configuration data nothing else can run, so a read error ends the process.
         ConfigManager.getInstance().init();
      }
      catch (ConfigReaderException ex)
      {
         String msg = "Fehler beim Lesen der Konfigurationsdaten.";
         msg += "\n" + ex.getMessage();
         fatalExit(msg);
      }

      // hier kann die Protokollierung ggf. per Config ausgeknipst werden
      if (!ConfigManager.getInstance().loggingEnabled.valueToboolean())
      {
         ms_logger.config("Logging deaktiviert per Konfigurationsdaten");
         Logger.getLogger("").setLevel(Level.OFF);
      }

      // erneutes Parsen der Kommandozeile nach dem Laden der Konfiguration
      ConfigManager.getInstance().parseCommandLine(args);

      // The license printout needs the loaded configuration, which is why this flag is checked
      // only after init and the second parse. It always exits with code 0.
      if (ConfigManager.getInstance().infoPrintLicenseAndExit.valueToboolean())
      {
         String info = ConfigManager.getInstance().getLicenseString();
         System.out.println(info);
         if (!ConfigManager.getInstance().infoSuppressGUI.valueToboolean())
         {
            JOptionPane.showMessageDialog(null, info, "Information", JOptionPane.INFORMATION_MESSAGE);
         }
         System.exit(0);
      }

      // A failed tail launch is only logged and does not stop startup.
      if (ConfigManager.getInstance().loggingTailAutoLaunch.valueToboolean())
      {
         try
         {
            ApplicationHelper.launchTail();
         }
         catch (IOException ex)
         {
            ms_logger.warning("Fehler beim Aufruf der Tail-Anwengung: " + ex);
         }
      }

      // Covers redirection that is switched on by the configuration files rather than by the
      // command line.
      if (!redirected && ConfigManager.getInstance().globalRedirectConsole.valueToboolean())
      {
         ConsoleWindow console = new ConsoleWindow("ZTEIS");
         ms_redirOut = new ConsoleRedirector(System.out, console, "OUT: ");
         System.setOut(ms_redirOut);
         ms_logger.fine("Redirector fuer System.out installiert.");
         ms_redirErr = new ConsoleRedirector(System.err, console, "ERR: ");
         System.setErr(ms_redirErr);
         ms_logger.fine("Redirector fuer System.err installiert.");

         ms_redirOut.setWindowVisible(true);
         ms_redirErr.setWindowVisible(true);
         redirected = true;
      }

      // Unlike the version and license printouts, dumping the configuration does not end the
      // program.
      if (ConfigManager.getInstance().infoPrintConfig.valueToboolean())
      {
         String info = ConfigManager.getInstance().dumpAttributes();
         System.out.println(info);
         if (!ConfigManager.getInstance().infoSuppressGUI.valueToboolean())
         {
            JOptionPane.showMessageDialog(null, info, "Information", JOptionPane.INFORMATION_MESSAGE);
         }
      }

      ms_logger.fine("JAVA " + System.getProperty("java.version") + " " + System.getProperty("java.vendor"));
      ms_logger.fine("OS " + System.getProperty("os.name") + " " + System.getProperty("os.version"));
      ms_logger.fine("ZTEIS 5.5/2 - 2021-03-22");
      ms_logger.fine("REPO 2021-02-15");

      // The factory mode is set here, before the first datasource query in this method creates
      // object sets.
      boolean mono = ConfigManager.getInstance().ixterixObjectSetMonolithic.valueToboolean();
      OOAObjectSetFactory.setMonolitic(mono);
      ms_logger.fine("Verwende " + (mono ? "monolithische" : "hybride") + " Object Sets");

      // hier wird der Splash dargestellt, danach folgt der Login
      if (ConfigManager.getInstance().mainShowSplash.valueToboolean())
      {
         // The configured delay is passed to the splash window. The login only comes afterwards,
         // in the later steps of this method.
         int delay = ConfigManager.getInstance().mainSplashDelay.valueToInt();
         if (Info.isZTEIS())
         {
            new SplashWindow(ResourceManager.getImageIcon(ResourceManager.ICON_ZSPLASH), null, delay);
         }
         else
         {
            new SplashWindow(ResourceManager.getImageIcon(ResourceManager.ICON_SPLASH), null, delay);
         }
      }

      /*
       * Ein virtueller null-user.
       */
      ConfigManager.getInstance().setUserInfo(new UserInfo("null", 99));

      try
      {
         // The rights system is set up for the placeholder user registered just above, so that the
         // database work before login runs under those rights. A failure here is fatal.
         BelbeRo.initNullUser();
      }
      catch (BelbeRoException ex)
      {
         // bei Fehlern mit den Rechten kommt das Programm nicht hoch
         fatalExit(ex);
      }
      ms_logger.fine("Login Benutzer null");

      ms_logger.fine("Initialisiere Persitenz-Layer");
      try
      {
         // Class.forName loads and initializes the Datasource class at this point, so the
         // persistence layer is set up before the first query.
         Class.forName("datasource.Datasource");
      }
      catch (ClassNotFoundException ex)
      {
         String msg = "Initialisierung des Persitenz-Layers fehlgeschlagen.";
         if (ConfigManager.getInstance().globalOjbInitVerbose.valueToboolean())
         {
            Throwable initCause = findInitialCause(ex);
            msg += "\n" + (initCause == null ? initCause.toString() : initCause.getMessage());
         }
         fatalExit(msg);
      }
      ms_logger.fine("Initialisierung Persitenz-Layer abgeschlossen");

      ms_logger.fine("Verbinde mit " + ConfigManager.getInstance().getConnectString());
      OOAObjectSet osInfo = null;
      try
      {
         // osInfo is reused below by checkNoLogin and checkLastRunValid, so a failed connection
         // has to end startup here.
         osInfo = Datasource.queryAppInfo();
         ms_logger.fine("Verbunden mit " + ConfigManager.getInstance().getConnectString());
      }
      catch (DatasourceException ex)
      {
         String msg = "Verbindung zur Datenbank konnte nicht hergestellt werden.";
         if (ConfigManager.getInstance().globalOjbInitVerbose.valueToboolean())
         {
            Throwable initCause = findInitialCause(ex);
            msg += "\n" + (initCause == null ? initCause.toString() : initCause.getMessage());
            msg += "\nVerbindung: " + ConfigManager.getInstance().getConnectString();
         }
         fatalExit(msg);
      }

      // Schema-ID und Repository-ID ermitteln
      String warnmsg = "";
      // Both IDs are stored in Info. If either lookup fails, only the lookup errors are reported;
      // otherwise each ID that differs from the fixed release literal adds one line to the
      // warning. Either way the result is a warning, not a fatal error.
      try
      {
         Info.realSchemaID = Datasource.getSchemaID();
      }
      catch (DatasourceException ex)
      {
         warnmsg = "Fehler beim Ermitteln der Schema-ID:\n" +ex.getMessage();
      }
      String repoID = "";
      try
      {
         Info.realRepoID = ResourceManager.getRepoID();
      }
      catch (IOException ex)
      {
         warnmsg += "Fehler beim Ermitteln der Repository-ID:\n" +ex.getMessage();
      }

      if ("".equals(warnmsg))
      {
         if (!"2021-02-15".equals(Info.realRepoID))
         {
            warnmsg += Info.realRepoID + " : Repository-ID\n";
         }
         if (!"2021-02-15".equals(Info.realSchemaID))
         {
            warnmsg += Info.realSchemaID + ": Schema-ID\n";
         }
         if (!"".equals(warnmsg))
         {
            warnmsg += "2021-02-15: Release-ID";
            warnmsg = "Falsche Schema-/Repository-Daten:\n\n" + warnmsg + "";
         }
      }
      if (warnmsg != null && warnmsg.length() > 0)
      {
         warn(warnmsg);
      }

      // Sequenzen ggf. per AppConfig zuruecksetzen, danach Login- und Lizenzpruefungen
      try
      {
         // The optional sequence reset runs before the login and license checks, inside the same
         // DatasourceException handler.
         if (ConfigManager.getInstance().globalForceCleanSequences.valueToboolean())
         {
            Datasource.resetSequences();
         }

         Datasource.checkNoLogin(osInfo);

         // When lizenzUseLastRun is set, the last-run data in osInfo is checked, and an invalid
         // result aborts startup with a LicenseDateManipulation.
         if (ConfigManager.getInstance().lizenzUseLastRun.valueToboolean())
         {
            // Wenn die Uhr verlegt wurde, kommt das Programm
            // nicht hoch.
            if (!Datasource.checkLastRunValid(osInfo))
            {
               throw new LicenseDateManipulation();
            }
         }

         // für produktive Systeme, damit keine 'fremden' IIDs in der DB landen
         if (ConfigManager.getInstance().lizenzCheckIID.valueToboolean())
         {
            // die IIDs der tatsaechlich in der
            // Datenbank gespeicherten Klassen-Objekte
            // werden auf Bereichsgrenze ueberprueft.
            Collection cinfos = new ArrayList();
            cinfos.add(OOAClassManager.getClassInfo(OOAProbenahmestelle.class));
            cinfos.add(OOAClassManager.getClassInfo(OOAProbe.class));
            cinfos.add(OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class));
            // Collects the IIDs stored for sampling sites, samples and examination results. Each
            // one is tested against the allowed ranges from the configuration, and the first IID
            // that does not match aborts startup with that IID in the exception.
            List liIID = Datasource.executeQueryIID(cinfos);
            IIDRangeList allowedIIDs = ConfigManager.getInstance().getAllowedIIDs();
            Iterator it = liIID.iterator();
            while (it.hasNext())
            {
               String iid = (String)it.next();
               if (!allowedIIDs.isMatching(iid))
               {
                  throw new LicenseUnknownIID(iid);
               }
            }
         }
      }
      catch (DatasourceException ex)
      {
         fatalExit(ex);
      }

      // Inhaltliche Lizenzpruefungen
      ConfigManager.getInstance().checkLicense();

      // Sitzungsverwaltung initialisieren
      try
      {
         // The session manager receives the license expiry date. An error here ends startup with
         // the message of the datasource error.
         SessionManager.getInstance().init(ConfigManager.getInstance().lizenzAblauf.valueToOptDate());
      }
      catch (DatasourceException ex)
      {
         String msg = "Fehler beim Initialisieren der Sitzungsverwaltung.";
         msg += "\n" + ex.getMessage();
         fatalExit(msg);
      }
   }
   catch (LicenseException ex)
   {
      // If the exception is not meant for users, a generic "corrupted license data" text is shown,
      // and the details go to standard output. Users get the exception message directly only when
      // isUserReadable is true.
      if (!ex.isUserReadable())
      {
         String msg = "Lizenzdaten besch\u00e4digt.";
         System.out.println("# msg = " + msg);
         System.out.println("# ex = " + ex.getMessage());
         if (ConfigManager.getInstance().globalLicInitVerbose.valueToboolean())
         {
            Throwable initCause = findInitialCause(ex);
            msg += "\n" + (initCause == null ? initCause.toString() : initCause.getMessage());
         }
         fatalExit(msg);
      }
      else
      {
         fatalExit(ex);
      }
   }

// das neue LAF nun setzen
   setLAF();
   // The output formats are applied only after the configuration is fully loaded, so the
   // configured patterns take effect before any window formats dates.
   OptDateTime.setOutputFormat(ConfigManager.getInstance().datatypesOptDateTimeOutputFormat.valueToString());
   OptDate.setOutputFormat(ConfigManager.getInstance().datatypesOptDateOutputFormat.valueToString());

   // Notfallfunktion: Administrator wieder in einen verwendbaren Status versetzen
   if (ConfigManager.getInstance().globalCrashUser.valueToboolean())
   {
      // This emergency option restores the administrator account and reports the result in an
      // information dialog. A datasource failure here ends startup.
      try
      {
         String res = Datasource.restoreEnabledAdmin();
         res = "Notfallfunktion 'CrashUser' angefordert.\n\n" + res;
         info(res);
      }
      catch (DatasourceException ex)
      {
         fatalExit(ex.getMessage());
      }
   }

   LoginDialog dlg = new LoginDialog();
   dlg.setVisible(true);
   // The login result is read right after setVisible returns. With no user info, the session
   // manager is shut down, and the process exits: through fatalExit when the dialog supplied an
   // exit message, otherwise with code 0.
   if (dlg.getUserInfo() != null)
   {
      ConfigManager.getInstance().setUserInfo(dlg.getUserInfo());
   }
   else
   {
      // kein userinfo -> exit
      SessionManager.getInstance().shutdown();

      if (dlg.getExitMessage().length() > 0)
      {
         fatalExit(dlg.getExitMessage());
      }
      else
      {
         System.exit(0);
      }
   }


   try
   {
      // nun das Rights-System fuer den eigentlichen Benutzer initialisieren
      BelbeRo.init();
   }
   catch (BelbeRoException ex)
   {
      // bei Fehlern mit den Rechten kommt das Programm nicht hoch
      SessionManager.getInstance().shutdown();
      fatalExit(ex);
   }


   // Preloader im Hintergrund starten
   Runnable loader = new ObjectPreloader();
   // Object preloading runs on its own thread while the main frame is being built and shown.
   Thread preloadThread = new Thread(loader, "PreloadThread");
   preloadThread.start();


   String title = ConfigManager.getInstance().produktBezeichnung.valueToString();
   // For example, a product name "X" and the user ID "anna" give the title "X - [anna]".
   title += " - [" + ConfigManager.getInstance().getUserInfo().getUserID() + "]";

   MainFrame fr = new MainFrame(title);
   fr.setSize(1024, 768);
   fr.setLocation(0, 0);

   // This put happens after the frame has been constructed and after setLAF has run.
   UIManager.getLookAndFeelDefaults().put("defaultFont", new Font("Arial", Font.BOLD, 14));

   if (ConfigManager.getInstance().mainMaximizeOnStart.valueToboolean())
   {
      fr.setExtendedState(MainFrame.MAXIMIZED_BOTH);
   }

   // altes Phantom-Frame unsichtbar machen, neues setzen
   Frame oldFrame = ComponentAccessor.getInstance().getMainFrame();
   // The invisible placeholder frame is hidden and replaced in ComponentAccessor, so later dialogs
   // use the real frame as their parent.
   if (oldFrame != null)
   {
      oldFrame.setVisible(false);
   }
   ComponentAccessor.getInstance().setMainFrame(fr);

   fr.setVisible(true);

   fr.toFront();

   // The due-date check runs after the frame is visible, because its confirm dialog and the
   // navigator selection need the registered main frame and navigator.
   if (ConfigManager.getInstance().featureShowDueDates.valueToboolean())
   {
      validateTermine();
   }
}


/**
 * Queries all appointments whose INFOAKTIV attribute is true and collects those that
 * DboDefault.terminUnerledigt accepts with one of three day offsets: the configured due days,
 * their negation, and zero. When the user agrees, the collected set replaces the content of the
 * table behind the navigator node for OOATermin.
 */
private static void validateTermine()
{
   OOAObjectSet osTermin      = OOAObjectSetFactory.create();
   OOAObjectSet osTerminDue   = OOAObjectSetFactory.create();

   OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOATermin.class);
   QueryObjectSetDefault qu =  new QueryObjectSetDefault(cinfo);
   qu.addParameter(OOATermin.INFOAKTIV, OptBoolean.TRUE);
   try
   {
      qu.execute();
   }
   catch (DatasourceException e)
   {
      e.printStackTrace();
   }
   osTermin = qu.getResultSet();

   // With no active appointments there is nothing to check, so no dialog is shown.
   if (osTermin.size() == 0)
      return;

   for (Object o : osTermin)
   {
      OOAInterface oTermin = (OOAInterface)o;
      Object oPlandatum = oTermin.getAttributeValue(OOATermin.PLANDATUM);
      Object oErldatum  = oTermin.getAttributeValue(OOATermin.ERLEDIGTDATUM);

      // zukuenftige Termine
      if (DboDefault.terminUnerledigt(oPlandatum, oErldatum, ConfigManager.getInstance().terminDueDays.valueToInt()))
      {
         osTerminDue.add(o);
      }
      // bereits ueberfaellige Termine
      if (DboDefault.terminUnerledigt(oPlandatum, oErldatum, -ConfigManager.getInstance().terminDueDays.valueToInt()))
      {
         osTerminDue.add(o);
      }
      // am Abfragedatum
      if (DboDefault.terminUnerledigt(oPlandatum, oErldatum, 0))
      {
         osTerminDue.add(o);
      }
   }

   if (osTerminDue.size() > 0)
   {
      int result = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(),
              "Es wurden unerledigte Termine gefunden. M\u00f6chten Sie diese jetzt anzeigen?",
              "Termine",
              JOptionPane.YES_NO_OPTION);

      if (result == JOptionPane.YES_OPTION)
      {
         NavigatorPane np = ComponentAccessor.getInstance().getNavigatorPane();
         NavigatorNode root = np.getRootNode();
         // The table is filled only when the navigator tree contains a node for OOATermin;
         // otherwise the user's yes has no further effect.
         NavigatorNode node = root.findAllSubNodeByOOAClass(OOATermin.class);

         if (node != null)
         {
            np.setSelectedNode(node);
            TablePane tpDest = node.getTablePane();

            tpDest.setObjectSet(osTerminDue);
         }
      }
   }
}

//////////////////////////////////////////////////
// findInitialCause
private static Throwable findInitialCause(Throwable t)
{
   // Walks the cause chain to its last element. For A caused by B caused by C, the result is C.
   // The self-reference test stops at an exception whose cause is itself. The argument must be
   // non-null.
   while ((t.getCause() != null) && (t != t.getCause()))
   {
      t = t.getCause();
   }
   return t;
}


//////////////////////////////////////////////////
// warn
//
private static void warn(String msg)
{
   // The unwrapped text is logged, then wrapped at 90 characters for the dialog and followed by a
   // note that the application can still be used.
   ms_logger.warning(msg);
   msg = StringHelper.wrap(msg, 90);
   msg += "\nSie k\u00f6nnen die Anwendung benutzen, es besteht jedoch ein potenzielles Problem."
     +    "\nBitte kontaktieren Sie den zust\u00e4ndigen Anwendungsbetreuer!";
   JOptionPane.showMessageDialog(null, msg, "Warnung", JOptionPane.WARNING_MESSAGE);
}


//////////////////////////////////////////////////
// info
//
private static void info(String msg)
{
   // Logs at fine level and shows the wrapped text in a dialog titled "Information".
   ms_logger.fine(msg);
   msg = StringHelper.wrap(msg, 90);
   JOptionPane.showMessageDialog(null, msg, "Information", JOptionPane.WARNING_MESSAGE);
}


//////////////////////////////////////////////////
// fatalExit
//
private static void fatalExit(Throwable t)
{
   // Only the exception message is passed on, so the dialog and the log show getMessage, not the
   // stack trace.
   fatalExit(t.getMessage());
}


//////////////////////////////////////////////////
// fatalExit
//
private static void fatalExit(String msg)
{
   // Logs at severe level, then shows the wrapped text with a note that the program cannot start.
   // Whatever happens, the method ends the process with exit code 1.
   ms_logger.severe(msg);
   msg = StringHelper.wrap(msg, 90);
   msg += "\nProgrammstart nicht m\u00f6glich. Bitte kontaktieren Sie den zust\u00e4ndigen Anwendungsbetreuer!";

   TimerTask r = new TimerTask()
      {
         public void run()
         {
                  System.exit(1);
         }
      };
   // The timer ends the process after EXIT_MESSAGE_TIMEOUT, even if nobody closes the modal
   // dialog. If the dialog is closed first, the System.exit call that follows it ends the process
   // at once.
   new Timer().schedule(r, EXIT_MESSAGE_TIMEOUT);

   JOptionPane.showMessageDialog(null, msg, "Fataler Fehler", JOptionPane.ERROR_MESSAGE);
   System.exit(1);
}


//////////////////////////////////////////////////
// fatalShutdown
//
public static void fatalShutdown(Throwable t)
{
   // Public counterpart to fatalExit for failures after startup. It forwards only the exception
   // message.
   fatalShutDown(t.getMessage());
}


//////////////////////////////////////////////////
// fatalShutDown
//
public static void fatalShutDown(String msg)
{
   // Unlike fatalExit, this variant does not log the message and does not wrap it before showing
   // it.
   msg += "\nProgramm wird beendet. Bitte kontaktieren Sie den zust\u00e4ndigen Anwendungsbetreuer!";

   TimerTask r = new TimerTask()
      {
         public void run()
         {
            System.exit(1);
         }
      };
   // The same pattern as fatalExit: a timer forces exit code 1 after SHUTDOWN_MESSAGE_TIMEOUT
   // (90000 ms), and closing the dialog exits immediately.
   new Timer().schedule(r, SHUTDOWN_MESSAGE_TIMEOUT);

   JOptionPane.showMessageDialog(null, msg, "Fataler Fehler", JOptionPane.ERROR_MESSAGE);
   System.exit(1);
}


/////////////////////////////////////////////////////////
// setLAF
// setzt das momentane LookAndFeel
//
private static void setLAF()
{
   // Index 0 is used for the WIN32 setting and index 1 for METAL.
   final String LAF[] = {"com.sun.java.swing.plaf.windows.WindowsLookAndFeel",
                         "javax.swing.plaf.metal.MetalLookAndFeel",
                        };

   // The setting is matched case-insensitively. Any other value leaves the current look and feel
   // in place, yet the success message is still logged. A failure while loading the look-and-feel
   // class is only logged as a warning.
   String laf = ConfigManager.getInstance().globalLAF.valueToString();
   try
   {
      if ("WIN32".equalsIgnoreCase(laf))
      {
         UIManager.setLookAndFeel(LAF[0]);
      }
      else if ("METAL".equalsIgnoreCase(laf))
      {
         UIManager.setLookAndFeel(LAF[1]);
      }

      ms_logger.fine("LAF wurde gesetzt: " + laf);
   }
   catch (Exception e)
   {
      ms_logger.warning("LAF konnte nicht gesetzt werden: " + laf);
   }

   String defaultFont  = ConfigManager.getInstance().defaultFont.valueToString();
   int defaultFontSize = ConfigManager.getInstance().defaultFontSize.valueToInt();

   // A global font override is applied only when a non-empty font name and a positive size are
   // both configured. Otherwise the font defaults of the look and feel remain.
   if ((defaultFont != null) && (!defaultFont.isEmpty()) && (defaultFontSize > 0))
   {
      setUIFont(new FontUIResource(defaultFont, Font.PLAIN, defaultFontSize));
   }
}


/**
 * setzt die uebergebene Schrift fuer alle FontUIResource-Eintraege der UI-Defaults
 */
public static void setUIFont(FontUIResource f)
{
   // Walks every key of the current UIDefaults and replaces each value that is a FontUIResource
   // with the given font; entries with other values are left unchanged.
   Enumeration<Object> keys = UIManager.getDefaults().keys();
   while (keys.hasMoreElements())
   {
      Object key   = keys.nextElement();
      Object value = UIManager.get(key);
      System.out.println("UI: " + value);

      if (value != null && value instanceof FontUIResource)
      {
         UIManager.put(key, f);
      }
   }
}

}
