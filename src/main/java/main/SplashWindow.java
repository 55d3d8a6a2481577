package main;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Startbild: zeigt das Bild zentriert auf dem Bildschirm und schliesst sich nach
 * der angegebenen Zeit (Millisekunden) oder bei Mausklick. Der Konstruktor kehrt
 * sofort zurueck.
 */
public class SplashWindow extends JWindow {

	public SplashWindow(Icon image, Frame owner, int delay) {
		super(owner);
		JLabel label = new JLabel(image);
		label.setBorder(BorderFactory.createRaisedBevelBorder());
		getContentPane().add(label, BorderLayout.CENTER);
		pack();
		// Centering needs the packed size, so it comes after pack().
		setLocationRelativeTo(null);

		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// A click leaves the timer running; its later dispose of the already disposed
				// window has no effect.
				dispose();
			}
		});

		// A negative delay is clamped to 0, so the window closes on the first timer tick.
		Timer timer = new Timer(Math.max(delay, 0), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		// Makes the timer fire once; otherwise it would call dispose again every delay ms.
		timer.setRepeats(false);
		timer.start();

		// The window is shown last, once size, position and both ways to close it are in place.
		setVisible(true);
	}
}
