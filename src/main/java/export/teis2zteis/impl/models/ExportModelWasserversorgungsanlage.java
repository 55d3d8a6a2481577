/*
 * Selects the water supply plants that belong to a given set of sampling points so they can be
 * exported, and anonymizes each one through exportUtil. queryObjects takes the objects named by
 * the sampling points' INFOWASSERVERSORGUNGSANLAGE attribute and passes them to
 * removeObjectsDefault. Callers get the shared instance from getInstance.
 */
package export.teis2zteis.impl.models;

import datasource.DatasourceException;

import export.exception.ExportCancelException;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAWasserversorgungsanlage;

/**
 * Encapsuliert die Datenabfrage fuer Wasserversorgungsanlagen
 */
public class ExportModelWasserversorgungsanlage extends ExportModelDetail {

	/**
	 * Shared instance. It stays null until the first getInstance call creates it.
	 */
	private static ExportModelWasserversorgungsanlage detailModel = null;

	public ExportModelWasserversorgungsanlage() {
		super();
		// Used in the progress text, e.g. "Objekte Wasserversorgungsanlage werden abgefragt...".
		exportClass = "Wasserversorgungsanlage";
		cinfo = OOAClassManager
				.getClassInfo(OOAWasserversorgungsanlage.class);
	}

	public static ExportModelWasserversorgungsanlage getInstance() {
		if (detailModel == null) {
			detailModel = new ExportModelWasserversorgungsanlage();
		}
		return detailModel;
	}

	
	@Override
	public OOAInterface anonymizeObjectHook(OOAInterface o) {
		// The caller gets whatever exportUtil returns, which may be a different object from the
		// one passed in.
		o = exportUtil.anonymizeWasserversorgungsanlage(o);
		return o;
	}
	
	/**	
	 * Schneidet die Wasserversorgungsanlagen aus den Probenahmestellen heraus
	 */
	@Override
	public void queryObjects(OOAObjectSet osPns) throws ExportCancelException, DatasourceException {

		view.setProgressDetailText("Objekte " + exportClass + " werden abgefragt...");

		// The set passed in holds sampling points. Only the objects their
		// INFOWASSERVERSORGUNGSANLAGE attribute refers to go on to removeObjectsDefault.
		OOAObjectSet osWva = OOAObjectSetHelper.extract(osPns, OOAProbenahmestelle.INFOWASSERVERSORGUNGSANLAGE);
		
		removeObjectsDefault(osWva);
	}

}
