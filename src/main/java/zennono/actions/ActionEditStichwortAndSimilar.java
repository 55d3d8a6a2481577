/*
 * Lets the user add or remove one text value in the Stichwort, Filterkürzel or Notiz attribute of
 * every object selected in a table pane. The constructor clears the status bar and builds the
 * input panel once. run() checks the selection, shows that panel in an OK/Cancel dialog, then
 * walks each selected object's attribute infos and applies the chosen operation to the attribute
 * whose lower-cased name matches. Failures are collected and shown together in one warning dialog,
 * then the table is refreshed and modified rows are selected.
 */
package zennono.actions;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import datatypes.OptMemoException;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;

import runners.Runner;

import zennono.TablePane;

import util.ComponentAccessor;
import util.dbo.DboDefault;
import util.exception.DboAttributeException;

/**
 * Runner whose run() performs the whole edit; the fields below are the dialog widgets created by
 * initUi and read back after the dialog closes.
 */
public class ActionEditStichwortAndSimilar extends Runner {
	MessageAcceptor sb;
	TablePane tablePane;
	JPanel inputPanel = new JPanel();
	JTextField text = new JTextField();
	JRadioButton rbStichwortAdd;
	JRadioButton rbStichwortRemove;
	JRadioButton rbFiltekuerzelAdd;
	JRadioButton rbFiltekuerzelRemove;
	JRadioButton rbNotizAdd;
	JRadioButton rbNotizRemove;

	/**
	 * initUi must run here because run() reads the radio buttons, which stay null until then.
	 */
	public ActionEditStichwortAndSimilar(TablePane tablePane) {
		this.tablePane = tablePane;
		tablePane.setStatusBarMessage(SimpleStatusBar.MSGINFO, "");
		this.sb = tablePane.getStatusBar();
		initUi();
	}

	@Override
	public void run() {
		// Holds the messages of failed add/remove calls, so one failing object does not stop the
		// loop and all failures are reported at once.
		Collection<String> ex = new ArrayList<String>();

		String value = "";
		OOAObjectSet os = tablePane.getSelectedObjects();

		// With nothing selected the dialog is never shown and only a status bar error is set.
		if (os.size() == 0) {
			tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, "Sie müssen mindestens 1 Objekt markieren.");
			return;
		}

		// The dialog is modal; any answer other than OK, including closing the window, skips every
		// change and the refresh.
		int result = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), inputPanel, "Bitte wählen Sie aus", JOptionPane.OK_CANCEL_OPTION);

		if (result == JOptionPane.OK_OPTION) {
			//Test: Es sind maximal 50 Zeichen eingebbar
			if (text.getText().length() > 50) {
				// The length is checked only after the dialog closes, so a 51-character entry
				// aborts the whole action without touching any object.
				JOptionPane.showMessageDialog(ComponentAccessor.getInstance().getMainFrame(), "Sie können maximal 50 Zeichen eingeben. Sie müssen den Vorgang wiederholen!");
				return;
			}
			Iterator<OOAInterface> iterator = os.iterator();
			while (iterator.hasNext()) {
				OOAInterface ooaObject = iterator.next();
				// Attribute infos come from each object's own class, so a mixed selection is
				// matched per class, and objects lacking the attribute are passed over.
				OOAClassInfo cInfo = OOAClassManager.getClassInfo(ooaObject.getOOAClass());
				Iterator<OOAAttributeInfo> iterator2 = cInfo.getAttributeInfos().iterator();
				while (iterator2.hasNext()) {
					OOAAttributeInfo attributeInfo = iterator2.next();
					OOAAttributeID attributeId = attributeInfo.getId();
					// The name comparison ignores case, e.g. "M_Stichwort" also matches. The
					// button group allows at most one selected button, so at most one branch fires
					// per attribute; none is preselected, so if the user picks none nothing
					// changes but the refresh still runs.
					if (rbStichwortAdd.isSelected() && attributeId.getName().toLowerCase().equals("m_stichwort")) {
						try {
							DboDefault.addValue2Attribute(ooaObject, attributeInfo, text.getText());
						} catch (DboAttributeException e) {
							e.printStackTrace();
							ex.add(e.getMessage());
						}
					}
					// The Stichwort and Filterkürzel removals are not wrapped in try, so they
					// never add to ex.
					if (rbStichwortRemove.isSelected() && attributeId.getName().toLowerCase().equals("m_stichwort")) {
						DboDefault.removeValueFromAttribute(ooaObject, attributeInfo, text.getText());
					}
					if (rbFiltekuerzelAdd.isSelected() && attributeId.getName().toLowerCase().equals("m_filterkuerzel")) {
						try {
							DboDefault.addValue2Attribute(ooaObject, attributeInfo, text.getText());
						} catch (DboAttributeException e) {
							e.printStackTrace();
							ex.add(e.getMessage());
						}
					}
					if (rbFiltekuerzelRemove.isSelected() && attributeId.getName().toLowerCase().equals("m_filterkuerzel")) {
						DboDefault.removeValueFromAttribute(ooaObject, attributeInfo, text.getText());
					}
					// Notiz uses separate helpers that can also throw OptMemoException; both
					// exception types are recorded the same way.
					if (rbNotizAdd.isSelected() && attributeId.getName().toLowerCase().equals("m_notiz")) {
						try {
							DboDefault.addValue2Notiz(ooaObject, attributeInfo, text.getText());
						} catch (OptMemoException e) {
							e.printStackTrace();
							ex.add(e.getMessage());
						} catch (DboAttributeException e) {
							e.printStackTrace();
							ex.add(e.getMessage());
						}
					}
					if (rbNotizRemove.isSelected() && attributeId.getName().toLowerCase().equals("m_notiz")) {
						try {
							DboDefault.removeValueFromNotiz(ooaObject, attributeInfo, text.getText());
						} catch (OptMemoException e) {
							e.printStackTrace();
							ex.add(e.getMessage());
						}
					}
				}
			}
			// Each message gets a leading newline, e.g. failures "a" and "b" become "\na\nb".
			if (ex.size() > 0) {
				String msg = "";
				for (String exAsString : ex) {
					msg += "\n" + exAsString;
				}
				JOptionPane.showMessageDialog(ComponentAccessor.getInstance().getMainFrame(), msg, "Information", JOptionPane.WARNING_MESSAGE);
			}
			// Runs whether or not failures occurred, so successful changes to other objects are
			// shown.
			tablePane.refreshObjectSet();
			tablePane.selectModified();
		}
	}

	/**
	 * The layout is set after adding the components; GridLayout places children in insertion order
	 * in 4 rows of 2 with 5 pixel gaps, so the label and field share row one and each add/remove
	 * pair shares a row.
	 */
	private void initUi() {
		JLabel label = new JLabel("Eingabe (max. 50 Zeichen): ");
		text = new JTextField("");
		text.setColumns(20);
		rbStichwortAdd = new JRadioButton("Stichwort ergänzen");
		rbStichwortRemove = new JRadioButton("Stichwort entfernen");
		rbFiltekuerzelAdd = new JRadioButton("Filterkürzel ergänzen");
		rbFiltekuerzelRemove = new JRadioButton("Filterkürzel entfernen");
		rbNotizAdd = new JRadioButton("Notiz ergänzen");
		rbNotizRemove = new JRadioButton("Notiz entfernen");
		ButtonGroup group = new ButtonGroup();
		group.add(rbStichwortAdd);
		group.add(rbStichwortRemove);
		group.add(rbFiltekuerzelAdd);
		group.add(rbFiltekuerzelRemove);
		group.add(rbNotizAdd);
		group.add(rbNotizRemove);
		inputPanel.add(label);
		inputPanel.add(text);
		inputPanel.add(rbStichwortAdd);
		inputPanel.add(rbStichwortRemove);
		inputPanel.add(rbFiltekuerzelAdd);
		inputPanel.add(rbFiltekuerzelRemove);
		inputPanel.add(rbNotizAdd);
		inputPanel.add(rbNotizRemove);
		GridLayout layout = new GridLayout(4, 2, 5, 5);
		inputPanel.setLayout(layout);
	}
}
