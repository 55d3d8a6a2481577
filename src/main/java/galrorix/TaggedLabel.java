package galrorix;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Dies stellt eine erweiterte Label-Klasse dar.
 * Das Label kann ein- und ausgetagt werden. Wird es angeklickt,
 * so wird es durchgestrichen bzw. wieder normal dargestellt. Die Eigenschaft
 * Enabled des verbundenen editierbaren Controls wird bei einem Tag auf false gesetzt.
 * Der Tag kann per Code gesetzt und abgefragt werden. <br>
 * 
 * Mittels isActive() bzw. setActive() kann man bestimmen, dass der Label
 * gesperrt ist.
 */
public class TaggedLabel extends JLabel {

	/**
	 * The tag state lives only in the label text. A label is tagged exactly when its text starts
	 * with this prefix, so the text must not hold it for other reasons.
	 */
	private final static String PREFIX = "<html><strike>";
	private final static String POSTFIX = "</strike></html>";
	private boolean m_active = true;
	
	public TaggedLabel(String text) {
		super(text);
		addMouseListener(new intMouseListener());
	}

	public TaggedLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		addMouseListener(new intMouseListener());
	}

	/**
	 * Ist das TaggedLabel aktiv ?
	 * @return boolean isActive
	 */
	public boolean isActive() {
		return m_active;
	}
	
	/**
	 * Setzt ein TaggedLabel aktiv bzw. inaktiv.
	 * Ist das TaggedLabel nicht aktiv, so passiert beim Mausklick nichts. 
	 * @param enabled
	 */
	public void setActive(boolean enabled) {
		m_active = enabled;
	}
	
	/**
	 * Diese Methode gibt zurueck, ob das Label <i>get-taggt</i> ist oder nicht.
	 * @return true=Label ist <i>get-taggt</i>
	 */
	public boolean isTagged() {
		// The text is lowercased so the check also matches a prefix written in uppercase. PREFIX
		// itself must stay lowercase for this to work.
		return (getText().toLowerCase().startsWith(PREFIX));
	}
	
	/**
	 * Diese Methode setzt in Abhaengigkeit des uebergebenen Booleans den Status
	 * des Labels auf Tag oder Taggesetzt bzw. Nichttag oder Nicht getagesetzt.
	 */
	public void setTag(boolean tag) {
		// This early return keeps a repeated call from wrapping or unwrapping the text twice. It
		// also leaves the linked control alone.
		if (tag == isTagged()) return;
		if (tag) {
			setText(PREFIX + getText() + POSTFIX);
		} else {
			String t = getText();
			// This removes every occurrence of the markup, including any the caller put in the
			// text.
			t = t.replace(PREFIX, "").replace(POSTFIX, "");
			setText(t);
		}
		Component c = getLabelFor();
		if (c != null) {
			if (WrappedControl.class.isAssignableFrom(c.getClass())) {
				WrappedControl wrp = (WrappedControl)c;					
				// Only editable controls change state. Tagging disables the linked WrappedControl,
				// and untagging enables it again.
				if (wrp.getAttributeInfo().isEditable()) {
					wrp.setEnabled(tag == false);
				}
			}
		}
	}	
	
	/**
	 * Diese private Klasse reagiert auf Mausklick. Sie legt den Tag.
	 */
	private class intMouseListener extends MouseAdapter {

		@SuppressWarnings("unused")
		private String oldText = null;

		
		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
			
			// An inactive label ignores every click, so tagging is then only possible through
			// setTag.
			if (isActive() == false) {
				// Wenn deaktiviert, dann passiert nichts
				return;				
			}
			Component c = getLabelFor();
			if (c != null && WrappedControl.class.isAssignableFrom(c.getClass())) {
				WrappedControl wrp = (WrappedControl)c;
				// A click on a label whose control is read-only only beeps and never tags,
				// whatever the mouse button.
				if (wrp.getAttributeInfo().isEditable() == false) {
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			}
			// Only the primary button toggles the tag. Other buttons do nothing past the checks
			// above.
			if (e.getButton() == MouseEvent.BUTTON1) {
				setTag(!isTagged());
			}
		}
	}				
}
