package main;

import belbero.BelbeRo;
import configmanager.ConfigManager;
import configmanager.UserInfo;
import datasource.Datasource;
import sessionmanager.SessionManager;
import testsupport.Gui;
import testsupport.TestEnv;
import util.ComponentAccessor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * A start of the program in its own JVM, behind the licence as TestEnv does it, on an existing
 * database (args[0]), logged in as admin with the main window. It prints READY, waits for a line
 * on stdin, then chooses the menu item args[1] > args[2] and answers the dialogs whose titles
 * follow with their first button. A "Fataler Fehler" dialog (the licence check of a new start)
 * is answered with OK as a user would.
 */
public final class BehindLicence {

   public static void main(String[] args) throws Exception {
      Thread fatal = new Thread(() -> {
         try {
            MenuUi.answerFirst("Fataler Fehler", 600000);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      });
      fatal.setDaemon(true);
      fatal.start();

      ConfigManager cm = ConfigManager.getInstance();
      Method register = ConfigManager.class.getDeclaredMethod("registerPublicAttributes");
      register.setAccessible(true);
      register.invoke(cm);
      cm.initPersistent();
      cm.initUserConfig();
      cm.initTransient();
      cm.databaseDbAlias.setValue("//127.0.0.1:3306/" + args[0]);
      // installation data the licence would carry; sessions for the test JVM and this one
      cm.installationIID.setValue(TestEnv.IID);
      cm.produktAnzahl.setValue(Integer.valueOf(5));
      // settings of this start: args "key=true|false" after the database
      int a = 1;
      for (; a < args.length && args[a].contains("="); a++) {
         for (java.lang.reflect.Field f : ConfigManager.class.getFields()) {
            if (f.get(cm) instanceof configmanager.ConfigAttribute
                  && ((configmanager.ConfigAttribute) f.get(cm)).getFullname().equals(args[a].split("=")[0])) {
               ((configmanager.ConfigAttribute) f.get(cm)).setValue(Boolean.valueOf(args[a].split("=")[1]));
            }
         }
      }
      cm.setUserInfo(new UserInfo("null", 99));
      BelbeRo.initNullUser();
      Datasource.queryAppInfo();
      SessionManager.getInstance().init(cm.lizenzAblauf.valueToOptDate());
      TestEnv.login("admin", "12345");
      String title = cm.produktBezeichnung.valueToString() + " - [" + cm.getUserInfo().getUserID() + "]";
      MainFrame[] fr = new MainFrame[1];
      Gui.onEdt(() -> {
         fr[0] = new MainFrame(title);
         fr[0].setSize(1024, 768);
         ComponentAccessor.getInstance().setMainFrame(fr[0]);
         fr[0].setVisible(true);
      });
      System.out.println("READY");
      new BufferedReader(new InputStreamReader(System.in)).readLine();
      MenuUi.click(MenuUi.item(fr[0], args[a], args[a + 1]));
      for (int i = a + 2; i < args.length; i++) {
         MenuUi.answerFirst(args[i], 20000);
         System.out.println("ANSWERED " + args[i]);
      }
      System.out.println("CHOSEN");
   }
}
