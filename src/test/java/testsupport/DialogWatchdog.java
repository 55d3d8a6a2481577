package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Keeps one test from blocking the whole suite: all test classes share one JVM and one main
 * window, so a modal dialog that a failed test leaves open (or that the program opens where a test
 * does not expect it) would block the next test for good. A daemon thread closes every modal
 * dialog that has been showing longer than {@link #LIMIT_MS} (no test waits that long on purpose)
 * and names it on stderr. {@link #closeAll()} closes the modal dialogs at once. Surefire runs this
 * listener (pom.xml) around every test: the watchdog starts with the first test, and the dialogs a
 * test left open are closed when it has finished.
 */
public final class DialogWatchdog extends RunListener {

   /**
    * Longer than any test waits on purpose. Checks run once a second, so a dialog is closed
    * between about 30 and 31 seconds after it is first seen.
    */
   public static final long LIMIT_MS = 30000;
   private static Thread ms_thread;

   @Override
   public void testStarted(Description description) {
      // Called before every test, but start() makes only one thread per JVM.
      start();
   }

   @Override
   public void testFinished(Description description) throws Exception {
      closeAll();
   }

   /** Starts the watchdog once per JVM. */
   private static synchronized void start() {
      if (ms_thread != null) {
         return;
      }
      // Daemon, so the watchdog never keeps the JVM alive after the last test.
      ms_thread = new Thread(DialogWatchdog::watch, "dialog-watchdog");
      ms_thread.setDaemon(true);
      ms_thread.start();
   }

   private static void watch() {
      // Keyed by identity: a dialog counts as the same one only while it is the same object.
      Map<Window, Long> seen = new IdentityHashMap<>();
      while (true) {
         try {
            Thread.sleep(1000);
            long now = System.currentTimeMillis();
            // Rebuilt every round. A dialog that closed drops out, and one that shows again starts
            // a fresh clock.
            Map<Window, Long> still = new IdentityHashMap<>();
            for (Window w : Window.getWindows()) {
               if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
                  // A dialog seen for the first time starts counting now.
                  long since = seen.getOrDefault(w, now);
                  still.put(w, since);
                  if (now - since > LIMIT_MS) {
                     close(w);
                     // close() only queues the disposal. A dialog still showing next round gets a
                     // fresh 30 s rather than a second close at once.
                     still.remove(w);
                  }
               }
            }
            seen = still;
         } catch (InterruptedException e) {
            return;
         } catch (Throwable t) {
            t.printStackTrace();
         }
      }
   }

   /** Closes all modal dialogs now and waits for it (after each test, a failed one too). */
   private static void closeAll() throws Exception {
      for (Window w : Window.getWindows()) {
         if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
            close(w);
         }
      }
      // close() only queues on the event thread. Waiting for an empty task there means the queued
      // disposals have run.
      Gui.onEdt(() -> { });
   }

   private static void close(Window w) {
      System.err.println("### DialogWatchdog: closing left-over dialog '" + ((Dialog) w).getTitle() + "': " + text(w));
      SwingUtilities.invokeLater(() -> {
         JOptionPane op = w instanceof JDialog ? Gui.find((JDialog) w, JOptionPane.class, x -> true) : null;
         if (op != null) {
            // The code that showed the option pane reads CLOSED_OPTION, as if the user had closed
            // the window.
            op.setValue(JOptionPane.CLOSED_OPTION);
         }
         w.dispose();
      });
   }

   private static String text(Container c) {
      StringBuilder sb = new StringBuilder();
      for (Component child : c.getComponents()) {
         if (child instanceof JLabel && ((JLabel) child).getText() != null) {
            sb.append(((JLabel) child).getText()).append(' ');
         } else if (child instanceof JTextComponent) {
            String t = ((JTextComponent) child).getText();
            // Long texts are cut to 300 characters so one dialog cannot flood stderr.
            sb.append(t.length() > 300 ? t.substring(0, 300) : t).append(' ');
         }
         // Labels and text components are containers too, so their children are searched as well.
         if (child instanceof Container) {
            sb.append(text((Container) child));
         }
      }
      return sb.toString();
   }
}
