/*
 * Selects supply-area consumption records (OOAVsgVerbrauch) for export by exact year. In validate
 * it warns when none were found and removes records whose water volume or population is missing or
 * not positive. The volume is checked first, and the population is checked only if the volume
 * passed, so each removed record logs exactly one hint. Both checks set the warning result and
 * validateWarning.
 */
package export.teis2zteis.impl.models;

import datatypes.OptBigDecimal;
import datatypes.OptInteger;

import export.exception.ExportCancelException;

import java.util.Iterator;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAVsgVerbrauch;

public class ExportModelVsgVerbrauch extends ExportModelDetail{
	private static ExportModelVsgVerbrauch detailModel = null;
	private static final String VSGVERBRAUCH = "VSG Verbräuche";

	public ExportModelVsgVerbrauch() {
		this.exportClass = "VSG Verbrauch";
		this.cinfo = OOAClassManager.getClassInfo(OOAVsgVerbrauch.class);
	}

	public static ExportModelVsgVerbrauch getInstance() {
		if (detailModel == null) {
			detailModel = new ExportModelVsgVerbrauch();
		}
		return detailModel;
	}

	
	@Override
	protected void exportYearHook() {
		assert this.config != null : "ExportConfig is null";
		String exportYear = config.getYear();
		// An empty year adds no filter; otherwise the year string is the exact INFOJAHR parameter.
		if(!config.getYear().isEmpty())
		this.qu.addParameter(OOAVsgVerbrauch.INFOJAHR, exportYear);
	}
	
	@Override
	public void validate()  throws ExportCancelException  {
		logln("");
		logln("*** Plausibilitätsüberprüfung: " + VSGVERBRAUCH );
		this.validateWarning = false;
		
		// An empty set warns that no consumption records were found, and the loop below then does
		// nothing.
		if(os.size()== 0) {
			logln("");
			logln("- Hinweis: Es wurden keine Verbräuche gefunden.");
			this.setExportResult( ExportModelDetail.EXPORT_WARNING);
			this.validateWarning=true;	
		}
		
		for( Iterator<OOAInterface> it = os.iterator(); it.hasNext() ; ) {

			if (Thread.interrupted()) {
				throw new ExportCancelException();
			}	
			boolean remove = false;
			OOAInterface o = it.next();
			// A volume of 0 removes the record with a volume hint, and the population is not
			// checked. A volume of 12.5 with a population of 0 removes it with a population hint.
			remove = removeByWasservolumen(o);		
			if(!remove)
				remove = removeByBevoelkerung(o);

			if(remove)
				it.remove();
		}
	
		if(!validateWarning) {
			logln("keine Probleme festgestellt.");
		}
	}
		
	private boolean removeByWasservolumen(OOAInterface o) {
		OptBigDecimal wasservolumen = (OptBigDecimal)o.getAttributeValue(OOAVsgVerbrauch.WASSERVOLUMEN);
		// A missing value counts as failing, just like a value of zero or below; the comparison is
		// made on the double value.
		if(wasservolumen == null || (wasservolumen != null && wasservolumen.toDouble() <= 0) ) {
			this.setExportResult(ExportModelDetail.EXPORT_WARNING);
			logln("- Hinweis: Wasservolumen: " + o + " (" + o.getZid() + ") ist nicht > 0.");
			validateWarning = true;
			// remove object
			return true;
		}
		return false;
	}
	
	private boolean removeByBevoelkerung(OOAInterface o) {
		OptInteger bevoelkerung = (OptInteger)o.getAttributeValue(OOAVsgVerbrauch.BEVOELKERUNG);
		// A missing population fails in the same way as one of 0 or below, and returning true
		// makes the caller remove the record through its iterator.
		if(bevoelkerung == null || (bevoelkerung != null && bevoelkerung.toInteger() <= 0) ) {
			this.setExportResult(ExportModelDetail.EXPORT_WARNING);
			logln("- Hinweis: Bevölkerung: " + o + " (" + o.getZid() + ") ist nicht > 0.");
			validateWarning = true;
			// remove object
			return true;
		}
		return false;
	}
}
