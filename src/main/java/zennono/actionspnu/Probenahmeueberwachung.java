/*
 * Builds sample-monitoring objects for a set of parent objects. One of the two query methods opens
 * a selection dialog and yields a set of parameters. createProbenahmeueberwachungen then pairs
 * every parent with every parameter through PnuFactory, and initializeProbenahmeueberwachung fills
 * default values on the result. The examination scopes picked in
 * queryParameterByUntersuchungsumfang are kept in a field, so the initializer can later look up
 * each object's Untersuchungsparameter and set the default Verordnung and the Parameterart.
 * setTablePane must be called before queryParameterByUntersuchungsumfang, which resets the cursor
 * on that pane on every path, and before the create and initialize methods, which show their error
 * dialogs against its parent.
 */
package zennono.actionspnu;

import configmanager.ConfigManager;

import customcontrols.SimpleStatusBar;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBoolean;

import dialogs.SelectDialog;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.swing.JOptionPane;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAListeVerordnung;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;
import ixterix.OOAUntersuchungsparameter;
import ixterix.OOAUntersuchungsumfang;
import ixterix.helper.LookupHelperUntersuchungsumfang;

import java.util.Collections;

import cyvozo.QueryPane;
import cyvozo.QueryPaneDefault;

import zennono.TablePane;
import zennono.TablePaneConfigManager;

import util.ComponentAccessor;

public class Probenahmeueberwachung {
	boolean doAction = true;
	/**
	 * Scopes chosen in the last confirmed queryParameterByUntersuchungsumfang dialog; while this
	 * set stays empty, initializeProbenahmeueberwachung skips its lookup pass.
	 */
	OOAObjectSet osUntersuchungsumfang = OOAObjectSetFactory.create();
	/**
	 * Last parameter selection confirmed in queryParameter, returned again when that dialog is
	 * cancelled; queryParameterByUntersuchungsumfang works on a local set of the same name and
	 * leaves this field untouched.
	 */
	OOAObjectSet osParameter = OOAObjectSetFactory.create();
	OOAObjectSet osPnu = OOAObjectSetFactory.create();
	PnuProperties oPnuProperties = null;
	TablePane tablePane = null;
	/**
	 * Proxy of the last object handled in the first pass of initializeProbenahmeueberwachung; the
	 * second pass uses its own local proxy.
	 */
	PnuWrapper oPnuProxy = null;
	SimpleStatusBar sb = ComponentAccessor.getInstance().getMainStatusBar();

	public TablePane getTablePane() {
		return tablePane;
	}

	public void setTablePane(TablePane tablePane) {
		this.tablePane = tablePane;
	}

	/**
	 * Lets the user pick examination scopes and returns the parameters of their active
	 * Untersuchungsparameter links. A cancelled or unavailable dialog returns an empty set and
	 * keeps the previous scope field.
	 */
	public OOAObjectSet queryParameterByUntersuchungsumfang() {
		OOAClassInfo cinfo = OOAClassManager
				.getClassInfo(OOAUntersuchungsumfang.class);
		OOAObjectSet osParameter = OOAObjectSetFactory.create();
		OOAObjectSet osUntParameter = OOAObjectSetFactory.create();

		// The selection table is configured for the scope class, so the dialog lists and returns
		// Untersuchungsumfang objects.
		TablePane tp = TablePane.createTablePaneByClass(TablePane.class);

		tp.setConfig(TablePaneConfigManager.getInstance().getItemByClass(
				cinfo.getOoaClass()));

		QueryPane qp = new QueryPaneDefault(cinfo, tp);

		SelectDialog dlg = SelectDialog.createDialogByPanes(qp, tp);

		if (dlg != null) {
			dlg.setTitle(cinfo.getLabel() + " hinzuf\u00fcgen");

			if (dlg.showDialog(true)) {
				osUntersuchungsumfang = dlg.getObjectSet();
				Iterator<OOAInterface> itUmfang = osUntersuchungsumfang
						.iterator();

				osParameter = OOAObjectSetFactory.create();
				while (itUmfang.hasNext()) {
					OOAInterface oUmfang = itUmfang.next();

					LookupHelperUntersuchungsumfang helper = null;
					// A scope whose helper cannot be built is skipped after its stack trace is
					// printed; the remaining scopes are still read.
					try {
						helper = new LookupHelperUntersuchungsumfang(oUmfang);
					} catch (DatasourceException e) {
						e.printStackTrace();
					}
					if (helper != null) {

						osUntParameter = helper
								.getUntersuchungsparameter();
						OOAInterface oParameter = null;
						Iterator<OOAInterface> it = osUntParameter
								.iterator();
						while (it.hasNext()) {
							getTablePane().setCursor(
									new Cursor(Cursor.WAIT_CURSOR));
							OOAInterface oUntParameter = it.next();
							// Only links whose AKTIV value equals OptBoolean(true) count, and the
							// linked PARAMETER value is added rather than the link itself. A scope
							// with three links, two of them active, contributes two parameters.
							if (oUntParameter.getAttributeValue(
									OOAUntersuchungsparameter.AKTIV).equals(
									new OptBoolean(true))) {
								osParameter.add(oUntParameter
										.getAttributeValue(OOAUntersuchungsparameter.PARAMETER));
							}
						}

					}

				}
			}

		}
		// Reached on every path, cancel included, so tablePane must already be set.
		getTablePane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return osParameter;
	}

	/**
	 * Returns the parameters picked in the dialog. On cancel the previous selection held in the
	 * field comes back, which is an empty set on a fresh instance.
	 */
	public OOAObjectSet queryParameter() {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAParameter.class);

		TablePane tp = TablePane.createTablePaneByClass(TablePane.class);
		tp.setConfig(TablePaneConfigManager.getInstance().getItemByClass(
				cinfo.getOoaClass()));
		QueryPane qp = new QueryPaneDefault(cinfo, tp);
		SelectDialog dlg = SelectDialog.createDialogByPanes(qp, tp);

		if (dlg != null) {
			dlg.setTitle(cinfo.getLabel() + " hinzuf\u00fcgen");
			if (dlg.showDialog(true)) {
				osParameter = dlg.getObjectSet();
				testoutput(osParameter, "Parameter");
			}
		}
		return osParameter;
	}

	/**
	 * Builds one object per parent and parameter pair, so two parents and three parameters give
	 * six objects.
	 */
	public OOAObjectSet createProbenahmeueberwachungen(
			OOAObjectSet osParameter, OOAObjectSet osParent) {
		OOAObjectSet osPnU = OOAObjectSetFactory.create();
		OOAInterface oParameter = null;
		OOAInterface oPnU = null;
		OOAInterface oParent = null;

		// Sorts the caller's set in place, so each parent's objects are created in parameter
		// order.
		Collections.sort(osParameter);
		Iterator<OOAInterface> itParent = osParent.iterator();

		while (itParent.hasNext()) {
			oParent = itParent.next();
			Iterator<OOAInterface> itParameter = osParameter.iterator();

			while (itParameter.hasNext()) {
				oParameter = itParameter.next();
				oPnU = PnuFactory.createPnU(oParameter, oParent);

				if (oPnU == null) {
					JOptionPane
							.showMessageDialog(
									getTablePane().getParent(),
									"Objekt f\u00fcr Probenahme\u00fcberwachung kann nicht erstellt werden (Factory).",
									"Programm-Fehler",
									JOptionPane.ERROR_MESSAGE);
					// Leaves only the parameter loop of the current parent; later parents are
					// still processed.
					break;
				}

				// New objects start flagged as unmodified.
				oPnU.setModified(false);
				osPnU.add(oPnU);
			}
		}
		return osPnU;
	}

	/**
	 * Zeroes the target, actual and deviation values and sets the year to the current calendar
	 * year on each object. If scopes were chosen, it then looks up the Untersuchungsparameter for
	 * every object and scope pair to copy the default Verordnung and the Parameterart.
	 */
	public void initializeProbenahmeueberwachung(OOAObjectSet osPnU)

	{
		GregorianCalendar cal = new GregorianCalendar();

		Iterator<OOAInterface> itPnU = osPnU.iterator();

		while (itPnU.hasNext()) {
			OOAInterface oPnU = itPnU.next();

			oPnuProxy = PnuFactory.createPnuProxy(oPnU);

			if (oPnuProxy == null) {
				JOptionPane
						.showMessageDialog(
								getTablePane().getParent(),
								"Objekt f\u00fcr Probenahme\u00fcberwachung kann nicht erstellt werden (Factory).",
								"Programm-Fehler", JOptionPane.ERROR_MESSAGE);
				// Stops the first pass at the first object without a proxy; the scope pass below
				// still runs for all objects.
				break;
			}

			oPnuProxy.setSollwertDefault(0);
			oPnuProxy.setSollwert(0);
			oPnuProxy.setIstwert(0);
			oPnuProxy.setAbweichung(0);
			oPnuProxy.setJahr(cal.get(Calendar.YEAR));

		}
		
		if(osUntersuchungsumfang.size() > 0){

			OOAInterface oUntParameter = null;
			
			// Lookup keys: a match needs its parameter equal to the object's parameter and its
			// scope reference equal to the scope's KURZBEZEICHNUNG, in this order of attributes
			// and values.
			ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
			infos.add(OOAUntersuchungsparameter.INFOPARAMETER);
			infos.add(OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG);
			ArrayList<Object> values = new ArrayList<Object>();

			itPnU = osPnU.iterator();

			while (itPnU.hasNext()) {
				OOAInterface oPnU = itPnU.next();

				Iterator<OOAInterface> itUnt = osUntersuchungsumfang.iterator();

				while (itUnt.hasNext()) {
					OOAInterface oUnt = itUnt.next();
					
					PnuWrapper oPnuProxy = PnuFactory.createPnuProxy(oPnU);

					try {
						
						// The value list is reused across iterations, so it is cleared and
						// refilled in the same order as infos.
						values.clear();
						values.add(oPnuProxy.getParameter());
						values.add(oUnt.getAttributeValue(OOAUntersuchungsumfang.KURZBEZEICHNUNG));
						
						oUntParameter = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOAUntersuchungsparameter.class),infos, values);
						if (oUntParameter != null){
							// Verordnungsreferenz
							try {

								// The default Verordnung is looked up by the short name in
								// ConfigManager.VERORDNUNG_DEFAULT for each match; when none is
								// found, only a console line is written.
								OOAInterface oVerordnung = Datasource.findObjectBySingleAttribute(OOAClassManager.getClassInfo(OOAListeVerordnung.class), OOAListeVerordnung.INFOKURZBEZEICHNUNG, ConfigManager.VERORDNUNG_DEFAULT);
								if(oVerordnung != null){
									oPnuProxy.setVerordnung(oVerordnung);
								}else{
									testoutput("","Keine Default-Verordnung gefunden!");
								}
								
							} catch (DatasourceException e) {
								e.printStackTrace();
							}
							
							// Parameterart is copied only when set; with several matching scopes,
							// the last match carrying one wins.
							if(oUntParameter.getAttributeValue(OOAUntersuchungsparameter.PARAMETERART) != null){
								oPnuProxy.setParameterart((OOAInterface) oUntParameter.getAttributeValue(OOAUntersuchungsparameter.PARAMETERART));
							}
						}
						
					} catch (DatasourceException e) {
						e.printStackTrace();
					}
				}
			}
		
		}
	}
	

	/**
	 * Debug output to the console: each element, then the count.
	 */
	protected void testoutput(OOAObjectSet os, String msg) {
		Iterator<OOAInterface> it = os.iterator();
		while (it.hasNext()) {
			OOAInterface o = it.next();
			System.out.println(msg + ": " + o);
		}
		System.out.println(msg + " Anzahl : " + os.size());
	}

	protected void testoutput(OOAInterface o, String msg) {
		System.out.println(msg + ": " + o);
	}
	protected void testoutput(Object o, String msg) {
		System.out.println(msg + ": " + o);
	}

}
