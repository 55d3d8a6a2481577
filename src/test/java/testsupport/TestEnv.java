package testsupport;

import belbero.BelbeRo;
import configmanager.ConfigManager;
import configmanager.UserInfo;
import datasource.Datasource;
import main.MainFrame;
import sessionmanager.SessionManager;
import util.ComponentAccessor;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Starts the program behind the licence check, as MainFrame.main does after
 * ConfigManager.checkLicense(): configuration from config.xml (without initLicense), the tests'
 * own database teis_test or -Dteis.testdb (made anew from db/schema.sql and db/data.sql), null user, persistence,
 * session manager, login as admin, rights.
 */
public final class TestEnv {

   /**
    * Overridden with -Dteis.testdb to use another database name.
    */
   public static final String DB = System.getProperty("teis.testdb", "teis_test");
   public static final String IID = "1000001";
   private static boolean ms_started;
   private static MainFrame ms_frame;

   private TestEnv() {
   }

   public static synchronized void start() throws Exception {
      // Once per JVM: all test classes share the database, configuration and login.
      if (ms_started) {
         return;
      }
      // The database is made before the configuration is pointed at it.
      recreateDatabase(DB);
      // the clipboard is this JVM's, as on a user's desktop: the paste actions of the detail
      // dialog fields ask it whether it holds text, which otherwise waits on the X server's owner
      java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(""), null);
      configure(DB);
      session();
      ms_started = true;
   }

   /** Reads config.xml as ConfigManager.init() does, without initLicense, for the database db. */
   public static ConfigManager configure(String db) throws Exception {
      ConfigManager cm = ConfigManager.getInstance();
      // registerPublicAttributes is not public, so it is reached by reflection before the init
      // steps that follow.
      Method register = ConfigManager.class.getDeclaredMethod("registerPublicAttributes");
      register.setAccessible(true);
      register.invoke(cm);
      cm.initPersistent();
      cm.initUserConfig();
      cm.initTransient();
      // Set after config.xml is read, so the database named there is never used.
      cm.databaseDbAlias.setValue("//127.0.0.1:3306/" + db);
      // the installation's IID, which the licence data would carry
      cm.installationIID.setValue(IID);
      return cm;
   }

   /** Null user, persistence and session manager as MainFrame.main sets them up, then the login as admin. */
   public static void session() throws Exception {
      ConfigManager cm = ConfigManager.getInstance();
      // The null user comes first, as in MainFrame.main; login() replaces it below.
      cm.setUserInfo(new UserInfo("null", 99));
      BelbeRo.initNullUser();
      Datasource.queryAppInfo();
      // The session manager gets the licence expiry that the configuration holds.
      SessionManager.getInstance().init(cm.lizenzAblauf.valueToOptDate());
      login("admin", "12345");
   }

   /** Logs in through Datasource.authenticate, as the LoginDialog does, and sets the rights. */
   public static void login(String user, String password) throws Exception {
      ConfigManager.getInstance().setUserInfo(Datasource.authenticate(user, password));
      BelbeRo.init();
   }

   /** The main window of the tests' start (made once). */
   public static synchronized MainFrame mainFrame() throws Exception {
      start();
      // start() runs first, so the frame is always built after the login.
      if (ms_frame == null) {
         ms_frame = showMainFrame();
      }
      return ms_frame;
   }

   /** Builds and shows the main window as MainFrame.main does after the login. */
   public static MainFrame showMainFrame() {
      String title = ConfigManager.getInstance().produktBezeichnung.valueToString() + " - ["
            + ConfigManager.getInstance().getUserInfo().getUserID() + "]";
      MainFrame frame = new MainFrame(title);
      frame.setSize(1024, 768);
      // Registered before it is shown.
      ComponentAccessor.getInstance().setMainFrame(frame);
      frame.setVisible(true);
      return frame;
   }

   public static Connection jdbc(String db) throws Exception {
      return DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/" + db, "teis", "teis");
   }

   /** Runs a query on the test database and returns the first column of the first row. */
   public static String sql(String query) throws Exception {
      // Returns null when there is no row and when the first column is SQL NULL.
      try (Connection con = jdbc(DB); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(query)) {
         return rs.next() ? rs.getString(1) : null;
      }
   }

   /** Drops and makes the test database db anew from db/schema.sql and db/data.sql. */
   public static void recreateDatabase(String db) throws Exception {
      // An empty name connects without a database, which DROP and CREATE need.
      try (Connection con = jdbc(""); Statement st = con.createStatement()) {
         st.execute("DROP DATABASE IF EXISTS " + db);
         st.execute("CREATE DATABASE " + db + " CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci");
      }
      try (Connection con = jdbc(db); Statement st = con.createStatement()) {
         for (String file : new String[] {"db/schema.sql", "db/data.sql"}) {
            // Split at a semicolon that ends a line. Blank lines after it are swallowed, and
            // semicolons inside a line stay in the statement. "a;\n\nb;\n" gives "a" and "b".
            for (String stmt : new String(Files.readAllBytes(Paths.get(file)), "UTF-8").split(";\\s*\n")) {
               // Chunks holding only "--" comments or blanks are skipped. A statement itself is
               // sent with its comment lines.
               if (!stmt.replaceAll("(?m)^--.*$", "").trim().isEmpty()) {
                  st.execute(stmt);
               }
            }
         }
      }
   }
}
