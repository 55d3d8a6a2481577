package main;

import configmanager.ConfigManager;
import testsupport.Gui;
import testsupport.TestEnv;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * A start of the program in its own JVM, behind the licence as TestEnv does it, on an existing
 * database (args[0]), logged in as admin with the main window. It prints READY, waits for a line
 * on stdin, then chooses the menu item args[1] > args[2] and answers the dialogs whose titles
 * follow with their first button. A "Fataler Fehler" dialog (the licence check of a new start)
 * is answered with OK as a user would.
 */
public final class BehindLicence {

   public static void main(String[] args) throws Exception {
      // Daemon thread, so it never keeps the JVM alive; it waits up to 600000 ms (10 min) for the
      // licence dialog that a new start shows.
      Thread fatal = new Thread(() -> {
         try {
            MenuUi.answerFirst("Fataler Fehler", 600000);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      });
      fatal.setDaemon(true);
      fatal.start();

      ConfigManager cm = TestEnv.configure(args[0]);
      // installation data the licence would carry: sessions for the test JVM and this one
      cm.produktAnzahl.setValue(Integer.valueOf(5));
      // settings of this start: args "key=true|false" after the database
      int a = 1;
      // a stops at the first argument without "=", so args[a] is the menu and args[a + 1] the
      // item.
      for (; a < args.length && args[a].contains("="); a++) {
         for (java.lang.reflect.Field f : ConfigManager.class.getFields()) {
            // Each attribute whose full name matches gets Boolean.valueOf of the value, so
            // anything but "true" sets false.
            if (f.get(cm) instanceof configmanager.ConfigAttribute
                  && ((configmanager.ConfigAttribute) f.get(cm)).getFullname().equals(args[a].split("=")[0])) {
               ((configmanager.ConfigAttribute) f.get(cm)).setValue(Boolean.valueOf(args[a].split("=")[1]));
            }
         }
      }
      TestEnv.session();
      MainFrame[] fr = new MainFrame[1];
      Gui.onEdt(() -> fr[0] = TestEnv.showMainFrame());
      System.out.println("READY");
      // Waits for a line, so the test can check the session row between READY and the click.
      new BufferedReader(new InputStreamReader(System.in)).readLine();
      MenuUi.click(MenuUi.item(fr[0], args[a], args[a + 1]));
      for (int i = a + 2; i < args.length; i++) {
         MenuUi.answerFirst(args[i], 20000);
         System.out.println("ANSWERED " + args[i]);
      }
      System.out.println("CHOSEN");
   }
}
