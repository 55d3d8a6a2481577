package main;

import javax.swing.JFrame;

import resourcemanager.ResourceManager;

/**
 * Unsichtbares Hauptframe fuer die Startphase: Es dient Splash und modalen Dialogen
 * (Login, Meldungen) als Parent, bevor das eigentliche MainFrame existiert. Ohne Rahmen
 * und ohne Groesse, in der Bildschirmmitte, mit Titel und Icon fuer die Taskleiste.
 */
public class InvisibleFrame extends JFrame {

	public InvisibleFrame() {
		super(Info.BEZEICHNUNG);
		if (Info.isZTEIS()) {
			setIconImage(ResourceManager.getImageIcon(ResourceManager.ICON_ZTEIS).getImage());
		} else {
			setIconImage(ResourceManager.getImageIcon(ResourceManager.ICON_TEIS).getImage());
		}
		// setUndecorated only works before the frame becomes displayable, so it has to be called
		// here.
		setUndecorated(true);
		// With zero size the frame shows nothing even when visible, but it still gives dialogs a
		// parent and the taskbar an icon.
		setSize(0, 0);
		setLocationRelativeTo(null);
		// Closing it, e.g. from the taskbar, is ignored.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}
}
