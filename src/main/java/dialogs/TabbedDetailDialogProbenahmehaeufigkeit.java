/*
 * Builds the detail dialog for OOAProbenahmehaeufigkeit objects and hands its validation to a
 * separate validator. The full attribute list, with IDs and stamps, goes to setAttributes. The
 * same attributes are then split over two tabs: the water-volume bounds with their operators, and
 * the parameter type with the fixed and variable counts and bases. initDialog is called only after
 * the validator has been assigned.
 */
package dialogs;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAProbenahmehaeufigkeit;

public class TabbedDetailDialogProbenahmehaeufigkeit extends TabbedDetailDialogDefault {

	/**
	 * Validator created near the end of the constructor; dialogValidate delegates to it, so it
	 * stays null until that line has run.
	 */
	IDetailDialogValidate oDlgValidate;
	
	public TabbedDetailDialogProbenahmehaeufigkeit() {
		
		super(OOAClassManager.getClassInfo(OOAProbenahmehaeufigkeit.class));

		// Combined list of every attribute the dialog edits, separate from the per-tab lists built
		// below.
		Collection<OOAAttributeInfo> infos = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		infos.add(OOAProbenahmehaeufigkeit.INFOAKTIV);
		infos.add(OOAProbenahmehaeufigkeit.INFOFILTERKUERZEL);
		infos.add(OOAProbenahmehaeufigkeit.INFOVERORDNUNG);
		infos.add(OOAProbenahmehaeufigkeit.INFOWASSERVOLMIN);
		infos.add(OOAProbenahmehaeufigkeit.INFOOPERATORMIN);
		infos.add(OOAProbenahmehaeufigkeit.INFOWASSERVOLMAX);
		infos.add(OOAProbenahmehaeufigkeit.INFOOPERATORMAX);
		infos.add(OOAProbenahmehaeufigkeit.INFOPARAMETERART);
		infos.add(OOAProbenahmehaeufigkeit.INFOFIXANZAHL);
		infos.add(OOAProbenahmehaeufigkeit.INFOFIXBASIS);
		infos.add(OOAProbenahmehaeufigkeit.INFOVARANZAHL);
		infos.add(OOAProbenahmehaeufigkeit.INFOVARBASIS);
		setAttributes(infos);

		Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		attr.add(OOAProbenahmehaeufigkeit.INFOAKTIV);
		attr.add(OOAProbenahmehaeufigkeit.INFOFILTERKUERZEL);
		attr.add(OOAProbenahmehaeufigkeit.INFOVERORDNUNG);
		attr.add(OOAProbenahmehaeufigkeit.INFOWASSERVOLMIN);
		attr.add(OOAProbenahmehaeufigkeit.INFOOPERATORMIN);
		attr.add(OOAProbenahmehaeufigkeit.INFOWASSERVOLMAX);
		attr.add(OOAProbenahmehaeufigkeit.INFOOPERATORMAX);
		addTab("Wasservolumen", attr);

		// A fresh list without addIDsAndStamps, so the ID and stamp fields appear only on the
		// first tab.
		attr = new ArrayList<OOAAttributeInfo>();
		attr.add(OOAProbenahmehaeufigkeit.INFOPARAMETERART);
		attr.add(OOAProbenahmehaeufigkeit.INFOFIXANZAHL);
		attr.add(OOAProbenahmehaeufigkeit.INFOFIXBASIS);
		attr.add(OOAProbenahmehaeufigkeit.INFOVARANZAHL);
		attr.add(OOAProbenahmehaeufigkeit.INFOVARBASIS);
		addTab("Kontrollen (Routine, Umfassend)", attr);
		
		oDlgValidate = new DetailDialogValidateProbenahmehaeufigkeit();
		
		initDialog();
		
	}

	/**
	 * @see dialogs.TabbedDetailDialogDefault#dialogValidate()
	 */
	public boolean dialogValidate() {
		
		// Returns whatever the validator decides for this dialog instance; no checks of its own
		// are added here.
		return oDlgValidate.validateDialog(this);
		
	}

	
}
