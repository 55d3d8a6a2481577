/*
 * Editable table of VsgTeilVerbrauch records with an extra "Kopieren für Folgejahr" action. When
 * that action fires with rows selected, replicate duplicates them, gives each copy a fresh ZID
 * from the datasource, moves its JAHR on by one and resets its stamps. The copies are then
 * appended to the pane's object set and selected, and the user is told to save or roll back. Any
 * other action goes to the inherited TableActionsEditable handling.
 */
package zennono;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptDateTime;
import datatypes.OptInteger;
import datatypes.OptTimeStamp;

import java.awt.Cursor;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAVsgTeilVerbrauch;

import resourcemanager.ResourceManager;

public class TablePaneVsgTeilVerbrauch extends TablePaneEditable {
	/**
	 * Set by the actions constructor to this pane and used by replicate; it stays null until
	 * createActions has built the actions.
	 */
	TablePane tablePane = null;

	@Override
	protected TableActions createActions() {
		return new TableActionsVsgVerbrauch(this);
	}

	/******************************************************************************************/
	/************************** TableActions **************************************************/
	/******************************************************************************************/

	private class TableActionsVsgVerbrauch extends TableActionsEditable {

		TableActions aReplicate = 
			new TableActions(this, "Kopieren für Folgejahr", 
					ResourceManager.getImageIcon(ResourceManager.ICON_REPLICATE));



		public TableActionsVsgVerbrauch(TablePane tp) {
			super(tp);
			TablePaneVsgTeilVerbrauch.this.tablePane = tp;
			aReplicate.setSeperatorPreceeds(true);
			addChild(aReplicate);
		}


		@Override
		public void doAction(TableActionsEvent tae){
			try {



				TableActions src = (TableActions)tae.getTableActions();

				if(src == null)
					return;

				getTablePane().getModel().getResultClass();

				//------------ Kopieren für Folgejahr --------------------------
				if(src == aReplicate){
					System.out.println("Replicate...");
					// Replicating needs at least one selected row; otherwise an error goes to the
					// status bar and nothing is copied.
					if(getTablePane().getSelectedObjects().size() > 0){
						// The copies returned by replicate become the new selection, so the user
						// sees the rows that still need saving.
						TablePaneVsgTeilVerbrauch.this.tablePane.setSelection(TablePaneVsgTeilVerbrauch.this.replicate(getTablePane().getSelectedObjects()));
						JOptionPane.showMessageDialog(TablePaneVsgTeilVerbrauch.this.getParent(), 
						"Die markierten Verbräuche wurden kopiert und angehängt. " +
						"\nSie müssen diese jetzt speichern oder widerrufen!");
					}else{
						getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, "Sie müssen mindestens einen Verbrauch markieren.");
					}
					return;
				}
			}catch (Exception ex){
				ex.printStackTrace();
				TablePaneVsgTeilVerbrauch.this.setStatusBarMessage(MessageAcceptor.MSGERROR, ex.getMessage());
			}
			super.doAction(tae);
		}		
	}

	/************************************************************************************************************************/
	/*************************** Methoden ***********************************************************************************/
	/************************************************************************************************************************/
	

	/**
	 * Methode zum erstellen von Verbräuchen anhand der bereits vorhandenen für das folgejahr.
	 * Die neuen Verbräuche müssen noch gespeichert oder widerrufen werden!
	 * 
	 * @param os die zu kopierenden Verbräuche
	 * @return die neu erstellten Verbräuche
	 */
	private OOAObjectSet replicate(OOAObjectSet os){
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Fallback year for copies without a JAHR value: the current calendar year.
		int jahrNew = new GregorianCalendar().get(Calendar.YEAR);
		OOAObjectSet osVsgTeilVerbrauchNew = OOAObjectSetFactory.create();
		Iterator<OOAInterface> itVsgTeilVerbrauch = os.iterator();

		// All duplicates are made before the datasource is fetched.
		while (itVsgTeilVerbrauch.hasNext()) {
			OOAInterface oVsgTeislVerbrauch = (OOAInterface)itVsgTeilVerbrauch.next();

			osVsgTeilVerbrauchNew.add(oVsgTeislVerbrauch.duplicate());
		}
		Datasource ds = null;

		try {
			// If getting the datasource fails, the error is reported and nothing is copied.
			ds = Datasource.getInstanceHz();
		} catch (DatasourceException e) {
			e.printStackTrace();
			setStatusBarMessage(MessageAcceptor.MSGERROR, e.getMessage());
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// The duplicates are dropped; the caller gets a fresh empty set.
			return OOAObjectSetFactory.create();
		}

		itVsgTeilVerbrauch = osVsgTeilVerbrauchNew.iterator();
		while(itVsgTeilVerbrauch.hasNext()){
			OOAInterface oVsgTeilVerbrauchNew = itVsgTeilVerbrauch.next();
			// Clearing id and zid makes the copy a new record, and generateZIDHz then assigns its
			// ZID. If generation fails, the error is shown and the copy keeps the cleared zid.
			oVsgTeilVerbrauchNew.setId(new OptInteger());
			oVsgTeilVerbrauchNew.setZid("");

			try {
				ds.generateZIDHz(oVsgTeilVerbrauchNew);
			} catch (DatasourceException e) {
				e.printStackTrace();
				setStatusBarMessage(MessageAcceptor.MSGERROR, e.getMessage());
			}

			// A copy whose JAHR is n gets n+1; a copy with no JAHR gets the current year.
			OptInteger jahr = (OptInteger)oVsgTeilVerbrauchNew.getAttributeValue(OOAVsgTeilVerbrauch.JAHR);
			if(jahr != null){
				oVsgTeilVerbrauchNew.setAttributeValue(OOAVsgTeilVerbrauch.JAHR, new OptInteger(jahr.toInteger()+1));
			}else{
				oVsgTeilVerbrauchNew.setAttributeValue(OOAVsgTeilVerbrauch.JAHR, jahrNew);
			}

			// The copy is stamped as created now by the current user; its modify, import and
			// export stamps are replaced by empty ones, so none carry over from the source.
			oVsgTeilVerbrauchNew.setAttributeValue(OOAVsgTeilVerbrauch.CREATESTAMP, 
					new OptTimeStamp(OptDateTime.now(), ConfigManager.getInstance().getUserID()));
			oVsgTeilVerbrauchNew.setAttributeValue(OOAVsgTeilVerbrauch.MODIFYSTAMP, new OptTimeStamp());
			oVsgTeilVerbrauchNew.setAttributeValue(OOAVsgTeilVerbrauch.IMPORTSTAMP, new OptTimeStamp());
			oVsgTeilVerbrauchNew.setAttributeValue(OOAVsgTeilVerbrauch.EXPORTSTAMP, new OptTimeStamp());
		}		
		// The copies are appended to the pane's set and shown, and still have to be saved or
		// rolled back.
		tablePane.getObjectSet().addAll(osVsgTeilVerbrauchNew);
		tablePane.refreshObjectSet();
		
		try {
			// Released once every copy has been processed; a failure here is only reported.
			ds.release();
		} catch (DatasourceException e) {
			e.printStackTrace();
			setStatusBarMessage(MessageAcceptor.MSGERROR, e.getMessage());
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return osVsgTeilVerbrauchNew;
	}

}
