/*
 * Drives detail dialogs opened from navigator table panes. The tests store, apply and clear a user
 * default value through a field's context menu, link reference fields by creating, searching and
 * unlinking, and check that the dialog's key handler goes away when its window is closed. popup
 * finds a menu action by text among a field's mouse listeners, perform runs it on the event
 * thread, and ortDefault reads the stored default straight from the uservalue table. The After
 * method closes any dialog left open so each test starts from the navigator.
 */
package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseListener;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import cyvozo.QueryPane;
import dialogs.DetailDialog;
import galrorix.WPopupMenu;
import galrorix.WrappedControl;
import ixterix.OOABetreiber;
import ixterix.OOAGesundheitsamt;
import ixterix.OOAInterface;
import ixterix.OOAListePnstellenart1;
import ixterix.OOAListePnstellenart2;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAWasserversorgungsanlage;
import testsupport.Gui;
import testsupport.TestEnv;
import zennono.TablePane;

/** Detail dialog fields: user default values (UserValueManager) and reference fields. */
public class DetailFieldsTest {

   @After
   public void closeDialogs() throws Exception {
      NavGui.closeDialogs();
   }

   /** The field's right-click menu action with the text. */
   private static Action popup(DetailDialog d, ixterix.OOAAttributeID id, String text) {
      // The popup menu is registered as a mouse listener of the control, so its items are found by
      // scanning the listeners rather than the component tree; an AssertionError results when no
      // item has exactly that text.
      Component c = (Component) d.findControlByAttribute(id);
      for (MouseListener l : c.getMouseListeners()) {
         if (l instanceof WPopupMenu) {
            for (Component mi : ((WPopupMenu) l).getComponents()) {
               if (mi instanceof JMenuItem && text.equals(((JMenuItem) mi).getText())) {
                  return ((JMenuItem) mi).getAction();
               }
            }
         }
      }
      throw new AssertionError("no menu item " + text);
   }

   private static void perform(Action a) throws Exception {
      // Calling actionPerformed directly skips the enabled check a menu item would make, so it is
      // asserted first.
      assertTrue(a.isEnabled());
      Gui.onEdt(() -> a.actionPerformed(new java.awt.event.ActionEvent(a, 0, "")));
   }

   private static String ortDefault() throws Exception {
      // Gives null when no row exists, which the assertNull after clearing relies on.
      return TestEnv.sql("select attributevalue from uservalue where userid='admin' and classname='OOABetreiber' and attributename='m_ort'");
   }

   @Test
   public void defaultValueIsStoredFilledIntoNewObjectsAndCleared() throws Exception {
      TablePane tp = NavGui.select("bet").getTablePane();
      // "Neu" opens a detail dialog; the returned Future is waited on after the dialog is closed.
      Future<?> f = NavGui.run(tp, "Neu");
      DetailDialog d = NavGui.detail("Detail - ");
      NavGui.type(d, OOABetreiber.ORT, "I4Vorgabeort");
      try {
         // Stores the typed text as default without saving the object; Abbrechen then discards the
         // new Betreiber.
         perform(popup(d, OOABetreiber.ORT, "Als Standardwert festlegen"));
         assertEquals("I4Vorgabeort", ortDefault());
         Gui.click(d, "Abbrechen");
         f.get(10, TimeUnit.SECONDS);
         // a new Betreiber starts with the default
         f = NavGui.run(tp, "Neu");
         d = NavGui.detail("Detail - ");
         // The next new Betreiber's field already holds the default.
         assertEquals("I4Vorgabeort", ((JTextComponent) d.findControlByAttribute(OOABetreiber.ORT)).getText());
         perform(popup(d, OOABetreiber.ORT, "Standardwert löschen"));
         // Clearing the default deletes its row.
         assertNull(ortDefault());
         Gui.click(d, "Abbrechen");
         f.get(10, TimeUnit.SECONDS);
      } finally {
         // Cleared in the finally so a failed assertion leaves no default behind for later tests.
         galrorix.UserValueManager.getInstance().clearUserValue(OOABetreiber.INFOORT);
      }
   }

   @Test
   public void changedDefaultValueIsStored() throws Exception {
      TestEnv.start();
      try {
         galrorix.UserValueManager.getInstance().setUserValue(OOABetreiber.INFOORT, "I4Ort1");
         // A second value replaces the first, so only the newer value is read back.
         galrorix.UserValueManager.getInstance().setUserValue(OOABetreiber.INFOORT, "I4Ort2");
         assertEquals("I4Ort2", ortDefault());
      } finally {
         galrorix.UserValueManager.getInstance().clearUserValue(OOABetreiber.INFOORT);
      }
   }

   @Test
   public void referenceFieldsNewSearchAndUnlink() throws Exception {
      // names of this run only: surefire runs a failed test again on the same database
      String p = "I4RF" + System.currentTimeMillis() % 100000;
      // Short names carry the run prefix, so the search "p-GA*" later finds exactly these two
      // offices plus the one created in the dialog.
      OOAInterface bet = NavGui.create("bet", OOABetreiber.KURZBEZEICHNUNG, p + "-BET", OOABetreiber.BEZEICHNUNG1, "I4RF Betreiber");
      NavGui.create("st.ga", OOAGesundheitsamt.KURZBEZEICHNUNG, p + "-GA1", OOAGesundheitsamt.BEZEICHNUNG1, "I4RF Amt 1");
      NavGui.create("st.ga", OOAGesundheitsamt.KURZBEZEICHNUNG, p + "-GA2", OOAGesundheitsamt.BEZEICHNUNG1, "I4RF Amt 2");
      OOAInterface w = NavGui.create("wva", OOAWasserversorgungsanlage.KURZBEZEICHNUNG, p + "-WVA",
            OOAWasserversorgungsanlage.BEZEICHNUNG, "I4RF Anlage");
      // Selects the new Betreiber before opening the sampling point node under it.
      NavGui.selectRows(NavGui.select("bet").getTablePane(), bet);
      TablePane tp = NavGui.select("bet.pns").getTablePane();
      Future<?> f = NavGui.run(tp, "Neu");
      DetailDialog d = NavGui.detail("Detail - ");
      NavGui.type(d, OOAProbenahmestelle.KURZBEZEICHNUNG, p + "-PNS");
      NavGui.type(d, OOAProbenahmestelle.BEZEICHNUNG1, "I4RF Stelle");
      // Both type fields are filled from stored list entries looked up by code.
      NavGui.pick(d, OOAProbenahmestelle.ART1, NavGui.stored(OOAListePnstellenart1.class, "TW"));
      NavGui.pick(d, OOAProbenahmestelle.ART2, NavGui.stored(OOAListePnstellenart2.class, "TW-A"));

      // a new Gesundheitsamt made from the field through its detail dialog
      WrappedControl ga = d.findControlByAttribute(OOAProbenahmestelle.GESUNDHEITSAMT);
      // The field's "Neu" button opens a modal detail dialog, so it is clicked asynchronously and
      // its Future is waited on after OK.
      Future<?> n = NavGui.clickTooltipAsync((Container) ga, "Neu");
      DetailDialog gd = NavGui.detail("Gesundheitsamt");
      NavGui.type(gd, OOAGesundheitsamt.KURZBEZEICHNUNG, p + "-GA3");
      NavGui.type(gd, OOAGesundheitsamt.BEZEICHNUNG1, "I4RF Amt 3");
      Gui.click(gd, "OK");
      n.get(10, TimeUnit.SECONDS);
      assertEquals("1", TestEnv.sql("select count(*) from gesundheitsamt where kurzbezeichnung='" + p + "-GA3'"));
      // After OK the field holds the newly made office.
      assertEquals(p + "-GA3", ((OOAInterface) ga.getData()).getAttributeValue(OOAGesundheitsamt.KURZBEZEICHNUNG).toString());

      // then another one through the search dialog: query, choose the first row, OK
      Future<?> s = NavGui.clickTooltipAsync((Container) ga, "Auswahl");
      JDialog sd = (JDialog) Gui.waitForWindow("Auswahl - Gesundheitsamt", 10000);
      QueryPane qp = Gui.find(sd, QueryPane.class, x -> true);
      // The search field is reached through the label's labelFor, as the parameter pane links
      // them.
      JLabel la = Gui.find(qp, JLabel.class, x -> "Kurzbezeichnung".equals(x.getText()) && x.getLabelFor() instanceof JTextComponent);
      Gui.onEdt(() -> ((JTextComponent) la.getLabelFor()).setText(p + "-GA*"));
      Gui.click(qp, "Ausführen");
      TablePane st = Gui.find(sd, TablePane.class, x -> true);
      // Three rows: the two offices made up front and the one made in the dialog.
      assertTrue(NavGui.waitFor(() -> st.getModel().getRowCount() == 3));
      // The object in row 0 is remembered, since the row order is not asserted.
      Object first = ((zennono.TablePaneModel) st.getModel()).getObject(0);
      Gui.onEdt(() -> st.getTable().setRowSelectionInterval(0, 0));
      Gui.click(sd, "OK");
      s.get(10, TimeUnit.SECONDS);
      assertEquals(first, ga.getData());

      // a Wasserversorgungsanlage chosen, then unlinked
      WrappedControl wva = d.findControlByAttribute(OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE);
      NavGui.pick(d, OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE, w);
      assertEquals(w, wva.getData());
      // "Lösen" empties the field.
      NavGui.clickTooltipAsync((Container) wva, "Lösen").get(10, TimeUnit.SECONDS);
      assertNull(wva.getData());

      Gui.click(d, "OK");
      // After a short pause a dialog still showing means the save was refused, and its message is
      // reported.
      Thread.sleep(300);
      if (d.isShowing()) {
         throw new AssertionError("refused: " + d.getMessagePane().getMessage());
      }
      f.get(10, TimeUnit.SECONDS);
      // A template whose %s is replaced by the column to read.
      String pns = "select %s from probenahmestelle where kurzbezeichnung='" + p + "-PNS'";
      // The stored sampling point refers to the office chosen in the search, not the one made
      // first, and the unlinked plant is stored as null.
      assertEquals(TestEnv.sql("select id from gesundheitsamt where kurzbezeichnung='" + ((OOAInterface) first)
            .getAttributeValue(OOAGesundheitsamt.KURZBEZEICHNUNG) + "'"), TestEnv.sql(String.format(pns, "gesundheitsamtid")));
      assertNull(TestEnv.sql(String.format(pns, "wasserversorgungsanlageid")));
   }

   /** A detail dialog closed by its window's close button takes its key handler (the hotkeys) with it. */
   @Test
   public void closeButtonRemovesTheKeyHandler() throws Exception {
      // a focus manager of this test shows its key post-processors (java.awt does not show them otherwise)
      ProcessorsShown kfm = new ProcessorsShown();
      // Kept so the finally can restore the previous manager.
      java.awt.KeyboardFocusManager before = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager();
      // Swapped on the event thread before the dialog opens, so the dialog registers its
      // post-processor with kfm.
      Gui.onEdt(() -> java.awt.KeyboardFocusManager.setCurrentKeyboardFocusManager(kfm));
      try {
         Future<?> f = NavGui.run(NavGui.select("bet").getTablePane(), "Neu");
         DetailDialog d = NavGui.detail("Detail - ");
         // Reads the private m_keyhandler through reflection to compare it with the registered
         // processors.
         java.lang.reflect.Field h = DetailDialog.class.getDeclaredField("m_keyhandler");
         h.setAccessible(true);
         Object handler = h.get(d);
         assertTrue(kfm.processors().contains(handler));
         // Dispatches WINDOW_CLOSING, the event the title bar's close button sends.
         Gui.onEdt(() -> d.dispatchEvent(new java.awt.event.WindowEvent(d, java.awt.event.WindowEvent.WINDOW_CLOSING)));
         f.get(10, TimeUnit.SECONDS);
         // No longer displayable means the dialog was disposed, and the handler must be gone with
         // it.
         assertFalse(d.isDisplayable());
         assertFalse(kfm.processors().contains(handler));
      } finally {
         Gui.onEdt(() -> java.awt.KeyboardFocusManager.setCurrentKeyboardFocusManager(before));
      }
   }

   /**
    * Exposes the protected getKeyEventPostProcessors so the test can inspect the registered
    * processors.
    */
   private static final class ProcessorsShown extends java.awt.DefaultKeyboardFocusManager {
      java.util.List<java.awt.KeyEventPostProcessor> processors() {
         return getKeyEventPostProcessors();
      }
   }
}
