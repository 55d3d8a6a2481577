package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Finds and answers the program's windows and dialogs under Xvfb, as a user would. */
public final class Gui {

   /**
    * Cached pool of daemon threads. A call blocked in a modal dialog ties up only its own thread,
    * and none of them keeps the JVM alive.
    */
   private static final ExecutorService ms_pool = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "gui-test");
      t.setDaemon(true);
      return t;
   });

   private Gui() {
   }

   /** Starts a call (e.g. an action that opens a modal dialog) without waiting for it. */
   public static <T> Future<T> async(Callable<T> call) {
      return ms_pool.submit(call);
   }

   public static Future<?> async(Runnable run) {
      return ms_pool.submit(run);
   }

   /** Runs on the event thread without waiting for it (the call may open a modal dialog). */
   public static Future<?> onEdtAsync(Runnable run) {
      // The pool thread waits in invokeAndWait while the modal dialog runs its own event loop, so
      // the test thread stays free to answer it.
      return async(() -> {
         onEdt(run);
         return null;
      });
   }

   /** Runs on the event thread and waits. */
   public static void onEdt(Runnable run) throws Exception {
      // invokeAndWait throws when called on the event thread, so the task runs directly there.
      if (SwingUtilities.isEventDispatchThread()) {
         run.run();
      } else {
         SwingUtilities.invokeAndWait(run);
      }
   }

   /** Waits for a visible dialog or frame whose title contains the text ("" = any dialog). */
   public static Window waitForWindow(String titlePart, long timeoutMs) throws InterruptedException {
      long end = System.currentTimeMillis() + timeoutMs;
      while (System.currentTimeMillis() < end) {
         for (Window w : Window.getWindows()) {
            String title = w instanceof JDialog ? ((JDialog) w).getTitle()
                  : w instanceof JFrame ? ((JFrame) w).getTitle() : null;
            // An empty part matches every title but only dialogs, so the always-visible main frame
            // never satisfies an "any dialog" wait. Windows without a title never match.
            if (w.isShowing() && title != null && title.contains(titlePart)
                  && (!titlePart.isEmpty() || w instanceof JDialog)) {
               return w;
            }
         }
         Thread.sleep(50);
      }
      // Fails the test instead of hanging it.
      throw new AssertionError("no window '" + titlePart + "' within " + timeoutMs + " ms");
   }

   /** The first component of the type below c that matches. */
   public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> match) {
      // Depth-first in component order, so the first match in that order wins.
      for (Component child : c.getComponents()) {
         if (type.isInstance(child) && match.test(type.cast(child))) {
            return type.cast(child);
         }
         if (child instanceof Container) {
            T found = find((Container) child, type, match);
            if (found != null) {
               return found;
            }
         }
      }
      return null;
   }

   /** Clicks the button with the text (exact, or starting with it) in the window. */
   public static void click(Container window, String text) throws Exception {
      // Text that starts with the given one also matches, e.g. "OK" finds "OK ..." too. The first
      // such button in depth-first order is clicked.
      AbstractButton b = find(window, AbstractButton.class,
            x -> x.getText() != null && (x.getText().equals(text) || x.getText().startsWith(text)));
      if (b == null) {
         throw new AssertionError("no button '" + text + "'");
      }
      // This waits until doClick returns. If the click opens a modal dialog, it blocks until that
      // dialog is closed.
      onEdt(b::doClick);
   }

   /** Waits for the dialog with the title and clicks its button. */
   public static void answer(String titlePart, String button, long timeoutMs) throws Exception {
      click(waitForWindow(titlePart, timeoutMs), button);
   }

   /** Waits for a file chooser dialog, selects the file and approves it. */
   public static void chooseFile(File file, long timeoutMs) throws Exception {
      long end = System.currentTimeMillis() + timeoutMs;
      while (System.currentTimeMillis() < end) {
         for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog) {
               // Any showing dialog that contains a file chooser counts, whatever its title.
               JFileChooser fc = find((JDialog) w, JFileChooser.class, x -> true);
               if (fc != null) {
                  onEdt(() -> {
                     fc.setSelectedFile(file);
                     fc.approveSelection();
                  });
                  return;
               }
            }
         }
         Thread.sleep(50);
      }
      throw new AssertionError("no file chooser within " + timeoutMs + " ms");
   }
}
