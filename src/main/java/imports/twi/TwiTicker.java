/*
 * Shows import progress in a separate window with a scrolling text area. The constructor builds,
 * sizes, shows and centers the frame, and the three logger methods append text to the area. log
 * shows only messages that contain the LOG_FINE marker, with the marker removed.
 */
package imports.twi;

import customcontrols.SwingHelper;

import datatypes.OptDateTime;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import util.ComponentAccessor;

public class TwiTicker extends JFrame implements ITwiLogger {
	JTextArea ticker = null;
	JScrollPane paneCenter = null;
	JPanel pnMain = null;

	public TwiTicker() {
		super();
		// Closing the window disposes only this frame, not the application.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.initialize();
	}

	private void initialize() {
		ticker = new JTextArea("");
		paneCenter = new JScrollPane(ticker);
		paneCenter
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		paneCenter
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		paneCenter.setPreferredSize(new Dimension(800, 400));
		pnMain = new JPanel(new BorderLayout());
		pnMain.add(paneCenter, BorderLayout.CENTER);
		this.setContentPane(pnMain);
		// The title is taken from the main frame, which must already exist when the ticker is
		// created.
		this.setTitle(ComponentAccessor.getInstance().getMainFrame().getTitle()
				+ " TWI-Import");
		// pack runs before centering so the frame's final size is known when its position is
		// computed.
		this.pack();
		this.setVisible(true);
		SwingHelper.centerOnScreen(this);
	}

	public void startTwiLogging() {
		ticker.append("Verarbeitung gestartet: " + OptDateTime.now().toString() + "\n");
	}

	public void stopTwiLogging() {
		ticker.append("\nVerarbeitung beendet: " + OptDateTime.now().toString());
	}

	public void log(String s) {
		// Messages without the LOG_FINE marker are dropped from the ticker.
		if (s.contains(ConfigLogger.LOG_FINE)) {
			s = s.replace(ConfigLogger.LOG_FINE, "");
			ticker.append(s + "\n");
		}
	}

}
