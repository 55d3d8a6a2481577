package dialogs;

import customcontrols.SwingHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import cyvozo.QueryPane;

import zennono.TablePane;

/**
 * 	generisches Dialogfenster zum komfortablen Auswählen von
 *  OOAObjekten. Zur Selektion werden drei Bereiche
 * eingesetzt: Benutzerdefinierte Suche zum Filtern, TableView zum Ansehen und
 * Auswählen oder Abwählen.
 * 
 * Input: - enthält das TableView Componente zur Anzeige der OOAObjekt Liste
 * von Buttons zum Move von Daten zwischen TableView und Liste - Eine Liste mit
 * dem Ergebnis aus Suche oder initial.
 * 
 * Output: Liste mit den Daten der unteren TablePane
 *  
 */
public class SelectDialogDefault extends SelectDialog {

	//************************************************************************
	// Publics
	//************************************************************************
	public SelectDialogDefault(QueryPane qp, TablePane tpTop) {
		super();

		// bottom with identical configuration
		TablePane tpBottom = TablePane.createTablePaneByClass(tpTop.getClass());
		tpBottom.setConfig(tpTop.getConfig());

		// Must run before the listeners are added, because they use m_selectionPane, which
		// initDialog creates.
		initDialog(qp, tpTop, tpBottom);

		tpTop.addTableMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					// A double click moves the clicked rows through the same path as the arrow
					// buttons.
					m_selectionPane.fireActionDown();
				}
			}
		});

		tpBottom.addTableMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					m_selectionPane.fireActionUp();
				}
			}
		});
	}

	//************************************************************************
	// Instance 
	//************************************************************************

	private void initDialog(
		QueryPane qp,
		TablePane tpTop,
		TablePane tpBottom) {

		// Upper: Search-Pane and Links to the selection-panes
			m_queryPane = qp;
		m_tablePaneTop = tpTop;
		m_tablePaneBottom = tpBottom;

		//größe der Bereiche vereinheitlichen
		Dimension dim = new Dimension(600, 175);
		tpTop.setPreferredSize(dim);
		tpBottom.setPreferredSize(dim);

		JPanel paneOuter = new JPanel(new BorderLayout());
		paneOuter.add(qp, BorderLayout.NORTH);
		{
			JPanel paneInner = new JPanel(new BorderLayout());
			paneInner.add(tpTop, BorderLayout.NORTH);
			m_selectionPane = new ButtonPaneSelection();
			paneInner.add(m_selectionPane, BorderLayout.CENTER);
			paneInner.add(tpBottom, BorderLayout.SOUTH);

			paneOuter.add(paneInner, BorderLayout.CENTER);
		}

		// Preset Size and center
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(paneOuter, BorderLayout.CENTER);
		getContentPane().add(m_buttonPane, BorderLayout.SOUTH);
		pack();
		// The dialog is centred at its packed size, before the height below is changed, so it may
		// not stay exactly centred.
		SwingHelper.centerOnScreen(this);

		//Höhe des Dialogs an den Inhalt anpassen
        Dimension d = this.getSize();
        // The height is set to the content height plus 35 pixels for the window frame and title.
        // Example: 450 + 40 + 35 = 525.
        int h = paneOuter.getSize().height+m_buttonPane.getSize().height+35;
        d.height = h;
        this.setSize(d);
	}
}
