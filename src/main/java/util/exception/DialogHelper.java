/*
 * Shows a year chooser next to a label in a left-aligned panel inside an OK/Cancel confirm dialog
 * over the main frame. One overload builds a fixed label; the other takes the caller's label.
 */
package util.exception;

import com.toedter.calendar.JYearChooser;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import util.ComponentAccessor;

/**
 * Diese Klasse enthaelt statische Hilfsroutinen beim Anzeigen von Dialogen.
 * 
 */
public class DialogHelper {

	/**
	 * Anzeigen: Jahr ohne PN-Ueberwachungen auswaehlen
	 */	
	static public int showConfirmDialogYear(JYearChooser yearChooser) {
		JLabel lbYear = new JLabel("Jahr ohne PN-Überwachungen: ");   
		JPanel yearPanel = new JPanel();
		yearPanel.setLayout(new FlowLayout(FlowLayout.LEFT)); 		
		yearPanel.add(lbYear);
		// The chosen year stays in yearChooser, where the caller reads it after the dialog closes.
		yearPanel.add(yearChooser);
		// The result is JOptionPane.OK_OPTION, CANCEL_OPTION, or CLOSED_OPTION when the window is
		// closed.
		int result = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), yearPanel, "Bitte wählen Sie aus", JOptionPane.OK_CANCEL_OPTION);
		return result;
	}

	/**
	 * Anzeigen: Jahr mit dem uebergebenen Label auswaehlen
	 */	
	static public int showConfirmDialogYear(JYearChooser yearChooser, JLabel lbYear) {
		JPanel yearPanel = new JPanel();
		yearPanel.setLayout(new FlowLayout(FlowLayout.LEFT)); 		
		// Adding lbYear and yearChooser here moves them out of any container that held them
		// before.
		yearPanel.add(lbYear);
		yearPanel.add(yearChooser);
		int result = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), yearPanel, "Bitte wählen Sie aus", JOptionPane.OK_CANCEL_OPTION);
		return result;
	}
}
