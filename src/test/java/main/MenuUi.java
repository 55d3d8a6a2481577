package main;

import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import testsupport.Gui;
import testsupport.TestEnv;

/**
 * Test helpers of the start and admin tests (not in testsupport): menu items of the main window, option
 * panes answered by their first button (Ja/Yes, OK, whatever the locale), a subprocess of the
 * program, and a scratch database of the tests' own.
 */
public final class MenuUi {

   private MenuUi() {
   }

   /** The item of the main window's menu whose text starts with the given text. */
   public static JMenuItem item(JFrame frame, String menu, String text) {
      for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
         JMenu m = frame.getJMenuBar().getMenu(i);
         // Menus match by exact text; items match by prefix.
         if (m != null && menu.equals(m.getText())) {
            JMenuItem it = find(m, text);
            if (it != null) {
               return it;
            }
         }
      }
      throw new AssertionError("no menu item " + menu + " > " + text);
   }

   private static JMenuItem find(JMenu m, String text) {
      for (int i = 0; i < m.getItemCount(); i++) {
         JMenuItem it = m.getItem(i);
         // Depth-first, and the first match wins; a submenu whose own text matches is returned
         // itself.
         if (it != null && it.getText() != null && it.getText().startsWith(text)) {
            return it;
         }
         if (it instanceof JMenu) {
            JMenuItem sub = find((JMenu) it, text);
            if (sub != null) {
               return sub;
            }
         }
      }
      return null;
   }

   /** Clicks the item without waiting (its action may open a modal dialog). */
   public static Future<?> click(JMenuItem item) {
      // onEdt would block until the dialog opened by the action closes.
      return Gui.onEdtAsync(item::doClick);
   }

   /** Waits for the option pane with the title and presses its first button (Ja / OK). */
   public static void answerFirst(String title, long timeoutMs) throws Exception {
      Window w = Gui.waitForWindow(title, timeoutMs);
      // JOptionPane resets its value when its componentShown event comes; an answer given before
      // that event is lost (the pane then returns CLOSED_OPTION)
      Thread.sleep(300);
      JOptionPane op = Gui.find((Container) w, JOptionPane.class, x -> true);
      // The first JButton found in the pane is taken as its first button.
      JButton b = Gui.find(op, JButton.class, x -> true);
      Gui.onEdt(b::doClick);
   }

   /**
    * Waits for the call to end; if meanwhile an option pane with the title shows (e.g. the "Fataler
    * Fehler" of Datasource.resetSequences about other tests' rows), it is answered with its first
    * button so the call can end. Returns the pane's message (null: none came).
    */
   public static String waitAnswering(Future<?> call, String title, long timeoutMs) throws Exception {
      String msg = null;
      long end = System.currentTimeMillis() + timeoutMs;
      // Polls every 50 ms until the call ends or time runs out; msg keeps the message of the last
      // pane answered.
      while (!call.isDone() && System.currentTimeMillis() < end) {
         for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof javax.swing.JDialog && ((javax.swing.JDialog) w).getTitle() != null
                  && ((javax.swing.JDialog) w).getTitle().contains(title)) {
               JOptionPane op = Gui.find((Container) w, JOptionPane.class, x -> true);
               if (op != null) {
                  msg = String.valueOf(op.getMessage());
                  System.err.println("answered '" + title + "': " + msg);
                  // Same wait as in answerFirst, so the click is not undone by the pane's
                  // componentShown reset.
                  Thread.sleep(300);
                  JButton b = Gui.find(op, JButton.class, x -> true);
                  Gui.onEdt(b::doClick);
               }
            }
         }
         Thread.sleep(50);
      }
      // The time left, at least 1 ms so it is never zero or negative; after a timeout this throws
      // TimeoutException, and a failed call throws ExecutionException.
      call.get(Math.max(1, end - System.currentTimeMillis()), java.util.concurrent.TimeUnit.MILLISECONDS);
      return msg;
   }

   /** Starts java with the test classpath in the project folder. */
   public static Process java(String mainClass, String... args) throws Exception {
      List<String> cmd = new ArrayList<>();
      cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
      cmd.add("-cp");
      // The project's classes come first on the class path, so they win over copies on the test
      // JVM's path.
      cmd.add("target/classes" + File.pathSeparator + "target/test-classes" + File.pathSeparator
            + System.getProperty("java.class.path"));
      cmd.add(mainClass);
      for (String a : args) {
         cmd.add(a);
      }
      // stderr is merged into stdout, so readUntil sees both.
      ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
      // Used only when the environment sets no DISPLAY.
      pb.environment().putIfAbsent("DISPLAY", ":99");
      return pb.start();
   }

   /** Reads the process output until a line contains the text (or the output ends); returns all read. */
   public static String readUntil(Process p, String text, StringBuilder out) throws Exception {
      BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
      String line;
      while ((line = r.readLine()) != null) {
         out.append(line).append('\n');
         // A null text reads until the process closes its output.
         if (text != null && line.contains(text)) {
            break;
         }
      }
      return out.toString();
   }

   /** Makes a scratch database of the tests' own (name = test database + suffix) from db/*.sql. */
   public static String scratchDb(String suffix) throws Exception {
      String db = TestEnv.DB + suffix;
      try (Connection con = TestEnv.jdbc(""); Statement st = con.createStatement()) {
         // Dropped first, so a leftover from an earlier run is replaced.
         st.execute("DROP DATABASE IF EXISTS " + db);
         st.execute("CREATE DATABASE " + db + " CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci");
      }
      try (Connection con = TestEnv.jdbc(db); Statement st = con.createStatement()) {
         for (String file : new String[] {"db/schema.sql", "db/data.sql"}) {
            // Splits only at a ";" that ends a line; a ";" inside a line stays in its statement.
            for (String stmt : new String(Files.readAllBytes(Paths.get(file)), "UTF-8").split(";\\s*\n")) {
               // Comment lines count only for the empty check; a statement is run with its
               // comments.
               if (!stmt.replaceAll("(?m)^--.*$", "").trim().isEmpty()) {
                  st.execute(stmt);
               }
            }
         }
      }
      return db;
   }

   public static void dropScratchDb(String db) throws Exception {
      try (Connection con = TestEnv.jdbc(""); Statement st = con.createStatement()) {
         st.execute("DROP DATABASE IF EXISTS " + db);
      }
   }

   /** Runs a statement on the database. */
   public static void exec(String db, String sql) throws Exception {
      try (Connection con = TestEnv.jdbc(db); Statement st = con.createStatement()) {
         st.execute(sql);
      }
   }
}
