/*
 * Lets the user pick which persistent class infos to export. createInputPane filters the class
 * infos from OOAClassManager, wraps each in a DisplayProxy, sorts them case-insensitively by label
 * and shows them in a multi-select list with every entry preselected. OK copies the selected infos
 * into m_data and sets APPROVE. Cancel sets CANCEL. Both hide and dispose the dialog.
 * buttonPressed reads m_list, so createInputPane must have run before a button is pressed.
 */
package dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import ixterix.OOABenutzer;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAListe;
import ixterix.OOAUserSession;
import ixterix.OOAUserTableConfig;

import resourcemanager.ResourceManager;

/**
 * Für die Auswahl der Klassen, deren Daten beim Export verwendete werden sollen.
 * 
 *  
 */
public class SelectOOAClassInfosDialog extends InputDialog {

	private JList m_list;
	/**
	 * Holds the unwrapped OOAClassInfo objects, not DisplayProxy wrappers. Only OK changes it, so
	 * after Cancel it still holds whatever it held before.
	 */
	private List m_data = new ArrayList();  // speichert selektierte Infos (falls APPROVED)

	public SelectOOAClassInfosDialog() {
		super();
		setTitle("Export alle Daten");
		initDialog();
		setMessage("Bitte w\u00e4hlen Sie die zu exportierenden Daten!");
	}

	/**
	 * @return die List aller ausgewählten OOAClassInfo. Sofern der Dialog mit
	 *         Abbruch beendet wurde, bitte getReturnCode() prüfen
	 */
	public List getSelectedItems() {
		return m_data;
	}

	/* (non-Javadoc)
	 * @see dialogs.InputDialog#createInputPane()
	 */
	protected JComponent createInputPane() {
		JPanel pn = new JPanel(new BorderLayout());
		Object[] cinfos = OOAClassManager.getClassInfos().toArray();
		List data = new ArrayList(cinfos.length);
		for (int i = 0; i < cinfos.length; i++) {
			OOAClassInfo ci = (OOAClassInfo)cinfos[i];
			// Excludes the session, user and table-config classes, any class whose direct
			// superclass is OOAListe, and every non-persistent class. Only the immediate
			// superclass is compared with OOAListe.
			if (!OOAUserSession.class.equals(ci.getOoaClass())
				&& !OOABenutzer.class.equals(ci.getOoaClass())
				&& !OOAUserTableConfig.class.equals(ci.getOoaClass())
				&& !OOAListe.class.equals(ci.getOoaClass().getSuperclass())
				&& ci.isPersistent()) {
				data.add(new DisplayProxy(ci));
			}
			
		}
		// Sorting uses DisplayProxy.compareTo, so the order is by label ignoring case. For
		// example, "auftrag" comes before "Kunde".
		Collections.sort(data);
		m_list = new JList(data.toArray());
		m_list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		int sz = m_list.getModel().getSize();
		if (sz > 0) {
			// Preselects everything. With 5 entries the interval is 0 to 4. The guard skips the
			// call when the filter left nothing.
			m_list.setSelectionInterval(0, (sz-1));
		}
		pn.add(new JScrollPane(m_list), BorderLayout.CENTER);		 
		// Groesse:
		pn.setPreferredSize(new Dimension(400, 400));
		pn.setMinimumSize(new Dimension(400, 400));
		return pn;
	}
	
	/* (non-Javadoc)
	 * @see dialogs.InputDialog#createButtonPane()
	 */
	protected ButtonPane createButtonPane() {
		return new OkCancelPane();
	}

	//************************************************************************
	// private classes
	//************************************************************************
	
	private class OkCancelPane extends ButtonPane {
		
		private JButton bnOK = new JButton("OK", ResourceManager.getImageIcon(ResourceManager.ICON_OK));
		private JButton bnCancel = new JButton("Abbrechen", ResourceManager.getImageIcon(ResourceManager.ICON_STOP));
		
		public OkCancelPane() {
			super();
			bnOK.addActionListener(new ButtonListener());
			bnCancel.addActionListener(new ButtonListener());		
			setLayout(new BorderLayout());
			JPanel pnLeft = new JPanel();
			pnLeft.setLayout(new FlowLayout(FlowLayout.LEFT));
			pnLeft.add(bnOK);
			pnLeft.add(bnCancel);
			add(pnLeft, BorderLayout.WEST);
		}
				
		/* (non-Javadoc)
		 * @see dialogs.InputDialog.ButtonPane#cancel()
		 */
		public void cancel() {
			// Routes through buttonPressed, so cancelling behaves exactly like clicking Abbrechen.
			buttonPressed(bnCancel);
		}

		/* (non-Javadoc)
		 * @see dialogs.InputDialog.ButtonPane#buttonPressed(javax.swing.JButton)
		 */
		public void buttonPressed(JButton src) {
			// m_data is cleared before refilling, so pressing OK again cannot duplicate entries.
			if (src == bnOK) {
				// Infos selektieren
				m_data.clear();
				// Selected values come back in list order, so m_data keeps the sorted label order.
				Object[] data = m_list.getSelectedValues();
				for (int i = 0; i < data.length; i++) {
					DisplayProxy pr = (DisplayProxy)data[i];
					m_data.add(pr.m_cinfo);
				}
				SelectOOAClassInfosDialog.this.setReturnCode(APPROVE);
				SelectOOAClassInfosDialog.this.setVisible(false);
				SelectOOAClassInfosDialog.this.dispose();				
			} else if (src == bnCancel) {
				SelectOOAClassInfosDialog.this.setReturnCode(CANCEL);
				SelectOOAClassInfosDialog.this.setVisible(false);
				SelectOOAClassInfosDialog.this.dispose();				
			}			
		}
		
	}
	
	/**
	 * Um OOAClassInfo richtig in der Liste anzuzeigen, müssen die OOAClassInfos
	 * kleine wrapper erhalten, die neben der Orginal-OOAClassInfo noch die
	 * sortier bzw. anzeige-Eigenschaften besitzen.
	 */
	private class DisplayProxy implements Comparable {
		
		/** Orginal OOAClassInfo */
		private OOAClassInfo m_cinfo = null;
		
		public DisplayProxy(OOAClassInfo cinfo) {
			super();
			m_cinfo = cinfo;
		}

		/* (non-Javadoc)
		 * @see java.lang.Comparable#compareTo(java.lang.Object)
		 */
		public int compareTo(Object o) {
			// A null argument counts as smaller, so this proxy compares greater. Any other
			// non-proxy type throws.
			assert (m_cinfo != null);
			if (o == null) {
				return 1;
			} else if (!(o instanceof DisplayProxy)) {
				throw new IllegalArgumentException("Kann DisplayProxy nicht mit " + o + " vergleichen!");
			}
			DisplayProxy op = (DisplayProxy)o;
			assert (op.m_cinfo != null);
			return m_cinfo.getLabel().compareToIgnoreCase(op.m_cinfo.getLabel());
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object o) {
			// Any argument that is not a DisplayProxy, including null, throws
			// IllegalArgumentException instead of returning false. Equality is delegated to the
			// wrapped OOAClassInfo.
			assert (m_cinfo != null);
			if (!(o instanceof DisplayProxy)) {
				throw new IllegalArgumentException("Kann DisplayProxy nicht mit " + o + " vergleichen!");
			}
			DisplayProxy op = (DisplayProxy)o;
			assert (op.m_cinfo != null);
			return m_cinfo.equals(op.m_cinfo);
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			// JList shows this text, so each row displays the label of its class info.
			return m_cinfo.getLabel();
		}

	}

}
