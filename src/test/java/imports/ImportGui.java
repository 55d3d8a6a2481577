package imports;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import testsupport.Gui;
import zennono.TablePane;

/** Generic steps the import tests share: open a navigator node, press a table action, read the progress window. */
final class ImportGui {

   /**
    * Static helpers only; no instances.
    */
   private ImportGui() {
   }

   /** Selects the navigator node with the id (in whichever tab holds it) and returns its table pane. */
   static TablePane openNode(String id) throws Exception {
      return navigator.NavGui.select(id).getTablePane();
   }

   /** Presses the table pane's toolbar button of the action with the name, without waiting (it may open modal dialogs). */
   static Future<?> tableAction(TablePane tp, String name) throws Exception {
      // The button is matched by its Action's NAME value, not by the text it shows.
      AbstractButton b = Gui.find(tp, AbstractButton.class,
            x -> x.getAction() != null && name.equals(x.getAction().getValue(Action.NAME)));
      if (b == null) {
         throw new AssertionError("no table action '" + name + "'");
      }
      // Runs the click off the test thread because it may open modal dialogs. The returned Future
      // ends when the click handler returns.
      return Gui.async(() -> {
         Gui.onEdt(b::doClick);
         return null;
      });
   }

   /** Runs a menu action (Action of the menus, maybe private) off the test thread, as a click on its item does. */
   static Future<?> menuAction(Action a) {
      return Gui.async(() -> {
         // Calls the action directly with itself as event source, id 0 and an empty command, on
         // the event thread like a menu click.
         Gui.onEdt(() -> a.actionPerformed(new java.awt.event.ActionEvent(a, 0, "")));
         return null;
      });
   }

   /** The menu's private action field, as its JMenuItem holds it. */
   static Action action(Object menu, String field) throws Exception {
      java.lang.reflect.Field f = menu.getClass().getDeclaredField(field);
      // Needed because the field is private.
      f.setAccessible(true);
      return (Action) f.get(menu);
   }

   /** Waits until the progress frame shows the text in its messages, returns all messages and closes it. */
   static String waitForMessages(String title, String text, long timeoutMs) throws Exception {
      // Waiting for the window and waiting for the text each use the full timeout, so the whole
      // wait can reach twice timeoutMs.
      Window w = Gui.waitForWindow(title, timeoutMs);
      long end = System.currentTimeMillis() + timeoutMs;
      String all = "";
      while (System.currentTimeMillis() < end) {
         all = texts(w);
         if (all.contains(text)) {
            // The frame is disposed both on success and on timeout, so a later wait for the same
            // title cannot find this one.
            Gui.onEdt(w::dispose);
            return all;
         }
         Thread.sleep(100);
      }
      Gui.onEdt(w::dispose);
      throw new AssertionError("'" + text + "' not shown in '" + title + "':\n" + all);
   }

   /** All text of text areas and fields in the window. */
   static String texts(Container c) {
      StringBuilder sb = new StringBuilder();
      for (Component child : c.getComponents()) {
         if (child instanceof JTextArea) {
            sb.append(((JTextArea) child).getText()).append('\n');
         } else if (child instanceof JTextField) {
            sb.append(((JTextField) child).getText()).append('\n');
         } else if (child instanceof Container) {
            sb.append(texts((Container) child));
         }
      }
      return sb.toString();
   }

   /**
    * Waits for a message / option dialog (a JOptionPane) whose title contains the text, e.g. one
    * opened above a dialog with the same title, and clicks its button (null = the first one).
    * Returns the dialog's message.
    */
   static String answerOptionPane(String titlePart, String button, long timeoutMs) throws Exception {
      // An empty message part matches every message.
      return answerOptionPane(titlePart, "", button, timeoutMs);
   }

   /** As above, for the dialog whose title and message contain the texts. */
   static String answerOptionPane(String titlePart, String messagePart, String button, long timeoutMs) throws Exception {
      long end = System.currentTimeMillis() + timeoutMs;
      while (System.currentTimeMillis() < end) {
         for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof javax.swing.JDialog
                  && ((javax.swing.JDialog) w).getTitle() != null && ((javax.swing.JDialog) w).getTitle().contains(titlePart)) {
               javax.swing.JOptionPane op = Gui.find((Container) w, javax.swing.JOptionPane.class, x -> true);
               // A pane whose message is a component yields that component's text areas and
               // fields; any other message yields its string value.
               String msg = op == null ? "" : op.getMessage() instanceof Container ? texts((Container) op.getMessage())
                     : String.valueOf(op.getMessage());
               // A dialog with no option pane, or with a non-matching message, is passed over and
               // polling goes on.
               if (op != null && msg.contains(messagePart)) {
                  // a button of the pane, not e.g. an arrow of a scroll bar in its message panel
                  AbstractButton b = Gui.find(op, AbstractButton.class, x -> (button == null || button.equals(x.getText()))
                        && javax.swing.SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, x) == null);
                  Gui.onEdt(b::doClick);
                  return msg;
               }
            }
         }
         Thread.sleep(50);
      }
      throw new AssertionError("no message dialog '" + titlePart + "' / '" + messagePart + "' within " + timeoutMs + " ms");
   }

   /**
    * Like Gui.chooseFile, for a chooser with multi-selection on: selects the file as the chooser's
    * UI does when a user picks the files there, and approves.
    */
   static void chooseFiles(long timeoutMs, File... files) throws Exception {
      long end = System.currentTimeMillis() + timeoutMs;
      while (System.currentTimeMillis() < end) {
         for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof javax.swing.JDialog) {
               javax.swing.JFileChooser fc = Gui.find((javax.swing.JDialog) w, javax.swing.JFileChooser.class, x -> true);
               if (fc != null) {
                  Gui.onEdt(() -> {
                     // Sets the single selection first, then the multiple one. files must not be
                     // empty.
                     fc.setSelectedFile(files[0]);
                     fc.setSelectedFiles(files);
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

   /** A test resource of this package as a file. */
   static File resource(String name) throws Exception {
      // The resource is looked up on the classpath under /imports/. new File(URI) needs a file:
      // URL, so it must not sit inside a jar.
      return new File(ImportGui.class.getResource("/imports/" + name).toURI());
   }

   /**
    * The cast fails if the window with the title is not a JFrame.
    */
   static JFrame frame(String title, long timeoutMs) throws Exception {
      return (JFrame) Gui.waitForWindow(title, timeoutMs);
   }
}
