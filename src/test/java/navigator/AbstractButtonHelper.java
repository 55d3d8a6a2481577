package navigator;

import java.awt.Container;

import javax.swing.AbstractButton;

import testsupport.Gui;

/** Clicks buttons that show only an icon, found by their tooltip. */
final class AbstractButtonHelper {
   private AbstractButtonHelper() {
   }

   /**
    * Throws AssertionError when no button has exactly this tooltip. Use NavGui.clickTooltipAsync
    * instead when the click opens a modal dialog.
    */
   static void clickTooltip(Container c, String tooltip) throws Exception {
      AbstractButton b = Gui.find(c, AbstractButton.class, x -> tooltip.equals(x.getToolTipText()));
      if (b == null) {
         throw new AssertionError("no button " + tooltip);
      }
      Gui.onEdt(b::doClick);
   }
}
