/*
 * Builds the Help menu, whose entries open the local help indexes, open two web documents whose
 * addresses come from configuration, report heap use, request a garbage collection and show the
 * info dialog. The constructor adds each Action field to the menu, and the help and URL entries
 * report an IOException on the main status bar rather than in a dialog.
 */
package main.menus;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import dialogs.InfoDialog;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

import util.ApplicationHelper;
import util.ComponentAccessor;

public class MenuHelp extends MenuTeis {

	/**
	 * Field initializers run before this body, so the actions declared below already exist here;
	 * the two separators split the items into documentation, memory tools and the info entry.
	 */
	public MenuHelp() {
		menu = new JMenu("Hilfe");
		menu.add(actionHilfe50);
		menu.add(aHilfe53);
		menu.add(aHilfeTrinkWV);
		menu.add(aHilfeTrinkWBericht);
		menu.addSeparator();
		menu.add(aHilfeMemory);
		menu.add(aGarbageCollector);
		menu.addSeparator();
		menu.add(aHilfeInfo);
	}

	private Action actionHilfe50 = new AbstractAction("TEIS 5...") {
		public void actionPerformed(ActionEvent e) {
			try {
				ApplicationHelper.launchHelp50Index();
			} catch (IOException ex) {
				ComponentAccessor.getInstance().getMainStatusBar().setMessage(MessageAcceptor.MSGERROR,
						ex.getMessage());
			}
		}
	};

	private Action aHilfe53 = new AbstractAction("TEIS 5.3 Ergänzungen...") {
		public void actionPerformed(ActionEvent e) {
			try {
				ApplicationHelper.launchHelpAdditionalIndex();
			} catch (IOException e1) {
				ComponentAccessor.getInstance().getMainStatusBar().setMessage(MessageAcceptor.MSGERROR,
						e1.getMessage());
			}
		}
	};

	private Action aHilfeTrinkWV = new AbstractAction("Trinkwasserverordnung 2011...") {
		public void actionPerformed(ActionEvent e) {
			openUrl(ConfigManager.getInstance().trinkwV.getValue());
		}
	};

	private Action aHilfeTrinkWBericht = new AbstractAction("Bericht des BMG über die Trinkwasserqualität (2011 - 2013)...") {
		public void actionPerformed(ActionEvent e) {
			openUrl(ConfigManager.getInstance().trinkwBericht.getValue());
		}
	};

	/**
	 * A null value means the configuration entry is missing, and only a status message follows; a
	 * non-empty helpApplication setting sends the URL through ApplicationHelper.launchHelp, and an
	 * empty one passes it to the Windows rundll32 URL handler.
	 */
	private void openUrl(Object value) {
		try {
			Object uri = value;
			
			if (uri == null) {
				ComponentAccessor.getInstance().getMainStatusBar().setMessage(MessageAcceptor.MSGERROR,
						"Ein URL-Eintrag in der Konfigurationsdatei ist erforderlich.");
			} else if (ConfigManager.getInstance().helpApplication.valueToString().length() > 0) {
				// the configured help program (e.g. xdg-open) opens the URL where there is no rundll32
				ApplicationHelper.launchHelp(uri.toString());
			} else {
				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + uri );
			}
		} catch (IOException e) {
			ComponentAccessor.getInstance().getMainStatusBar().setMessage(MessageAcceptor.MSGERROR,
					e.getMessage());
		}
	}

	private Action aHilfeInfo = new AbstractAction("Info...") {
		public void actionPerformed(ActionEvent e) {
			new InfoDialog().setVisible(true);
		}
	};

	private Action aHilfeMemory = new AbstractAction("Speicher...") {
		public void actionPerformed(ActionEvent e) {
			// Used heap is allocated memory minus free memory; the second figure is maxMemory, the
			// ceiling the heap may grow to. Both use integer division by 1,000,000, so 268,435,456
			// bytes shows as 268.
			String msg = "Heap space used (MB): "
					+ ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000)
					+ "\nHeap space total (MB): " + (Runtime.getRuntime().maxMemory() / 1000000);

			JOptionPane.showMessageDialog(null, msg);
		}
	};

	private Action aGarbageCollector = new AbstractAction("Speicher freigeben...") {
		public void actionPerformed(ActionEvent e) {
			Runtime r = Runtime.getRuntime();
			// This only asks the JVM to collect; it decides whether and when, and nothing is
			// reported back.
			r.gc();
		}
	};
}
