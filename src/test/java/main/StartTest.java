/*
 * Tests the program's start paths. Two tests launch main.MainFrame in a child JVM and read its
 * output. Two start main.BehindLicence against the shared test database and compare usersession
 * counts before READY, after READY and after the menu action. The rest work in this JVM on the
 * main window that start() opens once. Tests that change config flags, users, sessions or rows
 * undo those changes in finally blocks, and the rows they insert get ids offset by
 * System.nanoTime.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import configmanager.ConfigManager;
import configmanager.UserInfo;
import datasource.Datasource;
import datasource.DatasourceException;
import datatypes.OptBoolean;
import datatypes.OptInteger;
import dialogs.LoginDialog;
import ixterix.OOABenutzer;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectFactory;
import ixterix.OOAObjectProxy;
import ixterix.OOAObjectSet;
import ixterix.OOATermin;
import navigator.NavigatorNode;
import queries.QueryObjectSetDefault;
import sessionmanager.SessionManager;
import testsupport.Gui;
import testsupport.TestEnv;
import util.ComponentAccessor;

/** The start, the login, the Anwendung menu, the reminder and the start-up repairs. */
public class StartTest {

   @BeforeClass
   public static void start() throws Exception {
      // Opens the main window once for the whole class; the later tests find their menus,
      // navigator and status bar on it.
      TestEnv.mainFrame();
   }

   @Test
   public void plainStartEndsAtTheLicenceCheck() throws Exception {
      Process p = MenuUi.java("main.MainFrame");
      StringBuilder out = new StringBuilder();
      // The child's output is collected on another thread; a null text makes readUntil read to the
      // end of the output, while the loop below looks into out.
      Future<String> read = Gui.async(() -> MenuUi.readUntil(p, null, out));
      Robot robot = new Robot();
      // Polls once a second, for at most 60 s, while the child is alive.
      long end = System.currentTimeMillis() + 60000;
      while (p.isAlive() && System.currentTimeMillis() < end) {
         Thread.sleep(1000);
         // Once the licence message has been printed, the dialog is confirmed by a click in the
         // middle of the screen followed by Enter. This repeats every second while the child still
         // runs, so a press that misses is tried again.
         if (out.toString().contains("# msg = Lizenzdaten besch\u00e4digt.")) {
            // the "Fataler Fehler" dialog sits in the middle of the screen: OK by Enter
            java.awt.Dimension d = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
            robot.mouseMove(d.width / 2, d.height / 2);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            robot.keyPress(KeyEvent.VK_ENTER);
            robot.keyRelease(KeyEvent.VK_ENTER);
         }
      }
      // The child must exit within 5 more seconds, with exit value 1 as checked below.
      assertTrue("start did not end", p.waitFor(5, TimeUnit.SECONDS));
      read.get(5, TimeUnit.SECONDS);
      assertTrue(out.toString(), out.toString().contains("# msg = Lizenzdaten besch\u00e4digt."));
      assertEquals(1, p.exitValue());
   }

   @Test
   public void versionIsPrinted() throws Exception {
      // With -v and --console the child prints its version and exits with 0, without a login.
      Process p = MenuUi.java("main.MainFrame", "-v", "--console");
      String out = MenuUi.readUntil(p, null, new StringBuilder());
      assertTrue(p.waitFor(30, TimeUnit.SECONDS));
      assertEquals(0, p.exitValue());
      assertTrue(out, out.contains("Release-ID 2021-02-15"));
   }

   @Test
   public void loginRefusesWrongPasswordAndOpensMainWindow() throws Exception {
      LoginDialog[] dlg = new LoginDialog[1];
      Gui.onEdt(() -> dlg[0] = new LoginDialog());
      // setVisible on the modal dialog blocks until it closes, so it runs through Gui.async; shown
      // completes only after a successful login.
      Future<?> shown = Gui.async(() -> {
         Gui.onEdt(() -> dlg[0].setVisible(true));
         return null;
      });
      Window w = Gui.waitForWindow("Anmeldung", 10000);
      // JPasswordField is itself a JTextField, so the filter excludes it to get the user field.
      JTextField user = Gui.find(w, JTextField.class, x -> !(x instanceof JPasswordField));
      JPasswordField pw = Gui.find(w, JPasswordField.class, x -> true);
      Gui.onEdt(() -> {
         user.setText("admin");
         pw.setText("falsch");
      });
      Gui.click(w, "Anmelden");
      // After a wrong password the dialog shows this label and stays open.
      assertNotNull(Gui.find(w, JLabel.class, x -> x.getText() != null
            && x.getText().contains("Benutzerkennung und/oder Passwort falsch!")));
      assertTrue(w.isShowing());
      Gui.onEdt(() -> pw.setText("12345"));
      Gui.click(w, "Anmelden");
      shown.get(10, TimeUnit.SECONDS);
      UserInfo info = dlg[0].getUserInfo();
      assertEquals("admin", info.getUserID());
      // The window title is the product name followed by " - [admin]".
      assertEquals(ConfigManager.getInstance().produktBezeichnung.valueToString() + " - [admin]",
            TestEnv.mainFrame().getTitle());
   }

   @Test
   public void sessionRowIsWrittenAndDeletedOnExit() throws Exception {
      // BehindLicence opens its session before it prints READY, so at READY the count is one
      // higher.
      int before = Integer.parseInt(TestEnv.sql("select count(*) from usersession"));
      Process p = MenuUi.java("main.BehindLicence", TestEnv.DB, "Anwendung", "Beenden");
      StringBuilder out = new StringBuilder();
      MenuUi.readUntil(p, "READY", out);
      assertEquals(out.toString(), before + 1, Integer.parseInt(TestEnv.sql("select count(*) from usersession")));
      // A newline on the child's stdin makes it choose Anwendung > Beenden. Exit value 0 and the
      // count back at its old value show that the exit removed the session row.
      p.getOutputStream().write('\n');
      p.getOutputStream().flush();
      MenuUi.readUntil(p, null, out);
      assertTrue(p.waitFor(30, TimeUnit.SECONDS));
      assertEquals(out.toString(), 0, p.exitValue());
      assertEquals(before, Integer.parseInt(TestEnv.sql("select count(*) from usersession")));
   }

   @Test
   public void logInAsAnotherUserEndsSessionAndStartsAgain() throws Exception {
      int before = Integer.parseInt(TestEnv.sql("select count(*) from usersession"));
      // The new start after the re-login stops at the licence check; BehindLicence's thread
      // answers "Fataler Fehler", and the child exits with 1.
      Process p = MenuUi.java("main.BehindLicence", TestEnv.DB, "Anwendung", "Unter anderem Namen anmelden");
      StringBuilder out = new StringBuilder();
      MenuUi.readUntil(p, "READY", out);
      assertEquals(before + 1, Integer.parseInt(TestEnv.sql("select count(*) from usersession")));
      p.getOutputStream().write('\n');
      p.getOutputStream().flush();
      MenuUi.readUntil(p, null, out);
      assertTrue(p.waitFor(30, TimeUnit.SECONDS));
      // the session is closed, and the new start stops at the licence check here
      assertEquals(before, Integer.parseInt(TestEnv.sql("select count(*) from usersession")));
      assertTrue(out.toString(), out.toString().contains("# msg = Lizenzdaten besch\u00e4digt."));
      assertEquals(1, p.exitValue());
   }

   @Test
   public void passwordChangeWorksAtNextLogin() throws Exception {
      // A fresh user id for each run: "i3" plus up to six digits.
      String id = "i3" + (System.nanoTime() % 1000000);
      OOAInterface u = OOAObjectFactory.createObjectByClass(OOABenutzer.class);
      u.setAttributeValue(OOABenutzer.AKTIV, OptBoolean.TRUE);
      u.setAttributeValue(OOABenutzer.KURZBEZEICHNUNG, id);
      u.setAttributeValue(OOABenutzer.PASSWORT, "alt12");
      u.setAttributeValue(OOABenutzer.EBENE, new OptInteger(10));
      Datasource.store(u);
      try {
         // Logs in as the new user; the finally block logs back in as admin so the later tests run
         // as admin.
         TestEnv.login(id, "alt12");
         MenuUi.click(MenuUi.item(TestEnv.mainFrame(), "Anwendung", "Passwort"));
         Window w = Gui.waitForWindow("Passwort \u00e4ndern", 10000);
         // The predicate never matches, so Gui.find visits every password field; it fills them in
         // order with old, new and repeat, and n counts 0, 1, 2.
         Gui.onEdt(() -> {
            int[] n = {0};
            String[] values = {"alt12", "neu34", "neu34"};
            Gui.find(w, JPasswordField.class, x -> {
               x.setText(values[n[0]++]);
               return false;
            });
         });
         Gui.click(w, "\u00c4ndern");
         long end = System.currentTimeMillis() + 10000;
         // Waits up to 10 s for the dialog to close before the password is checked.
         while (w.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
         }
         assertEquals(id, Datasource.authenticate(id, "neu34").getUserID());
         try {
            // The old password must now be refused with a DatasourceException.
            Datasource.authenticate(id, "alt12");
            fail("old password still works");
         } catch (DatasourceException expected) {
         }
      } finally {
         TestEnv.login("admin", "12345");
      }
   }

   @Test
   public void dueAppointmentIsShown() throws Exception {
      // Ids start at 300000000, so they stay apart from the 400000000 and 500000000 ranges of the
      // tests below. The zid is a fixed prefix plus the id padded to 12 digits, and the plan date
      // is now, so the Termin is due.
      long id = 300000000L + System.nanoTime() % 100000000L;
      String plan = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
      MenuUi.exec(TestEnv.DB, "insert into termin (id, zid, iid, aktiv, filterkuerzel, plandatum) values (" + id
            + ", '313333333" + String.format("%012d", id) + "', '3333333', '1', '', '" + plan + "')");
      try {
         // as at the start: the navigator shows its first tab (Daten, with Termin); other tests may have switched it
         Gui.onEdt(() -> ((javax.swing.JTabbedPane) ComponentAccessor.getInstance().getNavigatorPane().getLeftComponent())
               .setSelectedIndex(0));
         // validateTermine is a private static method, reached by reflection and invoked with a
         // null target. It shows the modal "Termine" message, so it runs through Gui.async while
         // answerFirst presses that message's first button.
         Method m = MainFrame.class.getDeclaredMethod("validateTermine");
         m.setAccessible(true);
         Future<Object> run = Gui.async(() -> m.invoke(null));
         MenuUi.answerFirst("Termine", 20000);
         run.get(20, TimeUnit.SECONDS);
         NavigatorNode node = ComponentAccessor.getInstance().getNavigatorPane().getRootNode()
               .findAllSubNodeByOOAClass(OOATermin.class);
         boolean found = false;
         for (Object o : node.getTablePane().getObjectSet()) {
            // |= keeps found true once any row carries the inserted id.
            found |= String.valueOf(id).equals(((OOAInterface) o).getAttributeValue(OOATermin.ID).toString());
         }
         assertTrue("due Termin not shown", found);
      } finally {
         MenuUi.exec(TestEnv.DB, "delete from termin where id = " + id);
      }
   }

   @Test
   public void startOptionCsResetsSequences() throws Exception {
      ConfigManager cm = ConfigManager.getInstance();
      // insert ignore creates the termin sequence row only if none exists. lid is its max_key plus
      // 5000 (for example, 100 gives 5100), and the Termin's zid carries lid padded to 12 digits.
      // After resetSequences, max_key must equal lid.
      MenuUi.exec(TestEnv.DB, "insert ignore into OJB_HL_SEQ (tablename, max_key, grab_size, version) values ('SEQ_termin', 0, 20, 0)");
      long lid = Long.parseLong(TestEnv.sql("select max_key from OJB_HL_SEQ where tablename = 'SEQ_termin'")) + 5000;
      long id = 400000000L + System.nanoTime() % 100000000L;
      MenuUi.exec(TestEnv.DB, "insert into termin (id, zid, iid, aktiv, filterkuerzel) values (" + id + ", '31"
            + TestEnv.IID + String.format("%012d", lid) + "', '" + TestEnv.IID + "', '0', '')");
      MainStatusBar bar = ComponentAccessor.getInstance().getMainStatusBar();
      try {
         // -cs sets globalForceCleanSequences, which decides below whether resetSequences runs.
         cm.parseCommandLine(new String[] {"-cs"});
         // as MainFrame.main at the start: no main window, so no main status bar yet
         ComponentAccessor.getInstance().setMainStatusBar(null);
         if (cm.globalForceCleanSequences.valueToboolean()) {
            // rows of other tests with a bad LID make it show a modal message: answer it, never hang
            MenuUi.waitAnswering(Gui.async(() -> {
               Datasource.resetSequences();
               return null;
            }), "Fataler Fehler", 60000);
         }
         assertEquals(String.valueOf(lid), TestEnv.sql("select max_key from OJB_HL_SEQ where tablename = 'SEQ_termin'"));
      } finally {
         // Restores the status bar that was set aside, clears the flag and removes the Termin.
         ComponentAccessor.getInstance().setMainStatusBar(bar);
         cm.globalForceCleanSequences.setValue(Boolean.FALSE);
         MenuUi.exec(TestEnv.DB, "delete from termin where id = " + id);
      }
   }

   @Test
   public void startOptionsCAndCaCleanSessions() throws Exception {
      ConfigManager cm = ConfigManager.getInstance();
      // One session row carries this machine's address and one a different host. After -c and
      // init, the own row is gone, the other host's row stays, and exactly one row for this host
      // remains.
      String host = InetAddress.getLocalHost().getHostAddress();
      String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
      long id = 500000000L + System.nanoTime() % 100000000L;
      String ins = "insert into usersession (id, zid, iid, aktiv, filterkuerzel, heartbeat, hostid, sessionid) values (";
      MenuUi.exec(TestEnv.DB, ins + id + ", '32" + "3333333" + String.format("%012d", id) + "', '3333333', '1', '', '" + now + "', '" + host + "', 'i3own')");
      MenuUi.exec(TestEnv.DB, ins + (id + 1) + ", '32" + "3333333" + String.format("%012d", id + 1) + "', '3333333', '1', '', '" + now + "', 'i3.other', 'i3other')");
      // The old seat count is kept and written back in finally.
      Object anzahl = cm.produktAnzahl.getValue();
      // room for the other host's session, as a licence for several seats would give
      cm.produktAnzahl.setValue(Integer.valueOf(5));
      try {
         cm.parseCommandLine(new String[] {"-c"});
         SessionManager.getInstance().init(cm.lizenzAblauf.valueToOptDate());
         assertEquals("0", TestEnv.sql("select count(*) from usersession where sessionid = 'i3own'"));
         assertEquals("1", TestEnv.sql("select count(*) from usersession where sessionid = 'i3other'"));
         assertEquals("1", TestEnv.sql("select count(*) from usersession where hostid = '" + host + "'"));
         // -c is cleared before -ca, so the second init runs with only the all-sessions flag set.
         // After it, the other host's row is gone and a single row remains.
         cm.globalForceCleanSessions.setValue(Boolean.FALSE);

         cm.parseCommandLine(new String[] {"-ca"});
         SessionManager.getInstance().init(cm.lizenzAblauf.valueToOptDate());
         assertEquals("0", TestEnv.sql("select count(*) from usersession where sessionid = 'i3other'"));
         assertEquals("1", TestEnv.sql("select count(*) from usersession"));
      } finally {
         cm.globalForceCleanSessions.setValue(Boolean.FALSE);
         cm.globalForceCleanAllSessions.setValue(Boolean.FALSE);
         cm.produktAnzahl.setValue(anzahl);
         // Removes every session row whose sessionid starts with i3.
         MenuUi.exec(TestEnv.DB, "delete from usersession where sessionid like 'i3%'");
      }
   }

   @Test
   public void startOptionCuRestoresAdmin() throws Exception {
      ConfigManager cm = ConfigManager.getInstance();
      // Finds the users matching INFOEBENE 0 and INFOAKTIV true and deactivates each, so the admin
      // row reads aktiv 0 before -cu.
      QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOABenutzer.class), true);
      qu.addParameter(OOABenutzer.INFOEBENE, new OptInteger(0));
      qu.addParameter(OOABenutzer.INFOAKTIV, OptBoolean.TRUE);
      Datasource.executeQuery(qu);
      OOAObjectSet admins = qu.getResultSet();
      java.util.List<OOAInterface> off = new java.util.ArrayList<>();
      for (Object o : admins) {
         OOAInterface a = OOAObjectProxy.stripObject(o);
         a.setAttributeValue(OOABenutzer.AKTIV, OptBoolean.FALSE);
         Datasource.store(a);
         off.add(a);
      }
      try {
         assertEquals("0", TestEnv.sql("select aktiv from benutzer where kurzbezeichnung = 'admin'"));
         cm.parseCommandLine(new String[] {"-cu"});
         // -cu sets globalCrashUser; without it, res stays empty and the assertion fails.
         String res = cm.globalCrashUser.valueToboolean() ? Datasource.restoreEnabledAdmin() : "";
         assertTrue(res, res.contains("Benutzer wurde aktviert."));
         assertEquals("1", TestEnv.sql("select aktiv from benutzer where kurzbezeichnung = 'admin'"));
         assertEquals("admin", Datasource.authenticate("admin", "12345").getUserID());
      } finally {
         cm.globalCrashUser.setValue(Boolean.FALSE);
         for (OOAInterface a : off) {
            // Reactivates every user switched off above except admin, using the state freshly read
            // from the database; admin is left as restoreEnabledAdmin set it.
            if (!"admin".equals(a.getAttributeValue(OOABenutzer.KURZBEZEICHNUNG))) {
               a = OOAObjectProxy.stripObject(Datasource.refresh(a));
               a.setAttributeValue(OOABenutzer.AKTIV, OptBoolean.TRUE);
               Datasource.store(a);
            }
         }
      }
   }
}
