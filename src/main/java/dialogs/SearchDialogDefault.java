/*
 * Builds a search dialog that places a MasterPane holding the query pane and table pane above the
 * inherited button pane, and treats a double click in the table as OK.
 */
package dialogs;

import customcontrols.SwingHelper;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import brisazo.MasterPane;

import cyvozo.QueryPane;

import zennono.TablePane;

/**
 * generischer Suchdialog auf OOAObjects
 * 
 */
public class SearchDialogDefault extends SearchDialog {

	/**
	 * @param qp umzusetzende QueryPane
	 * @param tp zu konfigurierende TablePane 
	 */	
	public SearchDialogDefault(QueryPane qp, TablePane tp) {
		super();
		m_queryPane = qp;
		m_tablePane = tp;
		// Only a click count of exactly 2 fires OK, so the click count must be checked before
		// acting.
		m_tablePane.addTableMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					m_buttonPane.fireActionOK();
				}
			}
		});
		
		MasterPane mPane = new MasterPane(m_queryPane, m_tablePane);
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mPane, BorderLayout.NORTH);
		getContentPane().add(m_buttonPane, BorderLayout.SOUTH);
		initDialog();
		pack();

		SwingHelper.centerOnScreen(this);
	}	

}
