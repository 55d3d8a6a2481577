/*
 * Builds a single-tab detail dialog for OOAProbenahmeueberwachung objects and uses validation to
 * fill a derived field. dialogValidate reads the current form values into an object through
 * gui2subj. When both the target and actual values are present, it stores their difference in
 * ABWEICHUNG.
 */
package dialogs;

import datatypes.OptInteger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAProbenahmeueberwachung;

@Deprecated
public class TabbedDetailDialogProbenahmeueberwachung extends TabbedDetailDialogDefault {
	
	IDetailDialogValidate oDlgValidate;
	
	public TabbedDetailDialogProbenahmeueberwachung() {
		
		super(OOAClassManager.getClassInfo(OOAProbenahmeueberwachung.class));

		Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		attr.add(OOAProbenahmeueberwachung.INFOAKTIV);
		attr.add(OOAProbenahmeueberwachung.INFOFILTERKUERZEL);
		attr.add(OOAProbenahmeueberwachung.INFOVERSORGUNGSGEBIET);
		attr.add(OOAProbenahmeueberwachung.INFOJAHR);
		attr.add(OOAProbenahmeueberwachung.INFOVERORDNUNG);
		attr.add(OOAProbenahmeueberwachung.INFOPARAMETER);
		attr.add(OOAProbenahmeueberwachung.INFOPARAMETERART);
		attr.add(OOAProbenahmeueberwachung.INFOSOLLWERTDEFAULT);
		attr.add(OOAProbenahmeueberwachung.INFOSOLLWERT);
		attr.add(OOAProbenahmeueberwachung.INFOISTWERT);
		attr.add(OOAProbenahmeueberwachung.INFOABWEICHUNG);
		attr.add(OOAProbenahmeueberwachung.INFOSTICHWORT);
		addTab("Detail", attr);

		initDialog();
		
	}
	
	/**
	 * Füllt die Abweichung aus Istwert minus Sollwert aus.
	 */
	@Deprecated
    public boolean dialogValidate() {
	    try {
            OOAProbenahmeueberwachung o = (OOAProbenahmeueberwachung)gui2subj();
            OptInteger sollwert = (OptInteger)o.getAttributeValue(OOAProbenahmeueberwachung.SOLLWERT);
            OptInteger istwert = (OptInteger)o.getAttributeValue(OOAProbenahmeueberwachung.ISTWERT);
	        // All four checks are needed because the attribute values and their integer contents
	        // may each be null; in that case ABWEICHUNG is left unchanged. Example: ISTWERT 12 and
	        // SOLLWERT 15 give -3.
	        if (istwert != null && sollwert != null && istwert.toInteger() != null && sollwert.toInteger() != null) {
	            OptInteger abweichung = new OptInteger(istwert.toInteger().intValue() - sollwert.toInteger().intValue());
	            o.setAttributeValue(OOAProbenahmeueberwachung.ABWEICHUNG, abweichung);
	        }
	    } catch (ParseException e) {
            e.printStackTrace();
        }
		// Validation never rejects the input: a ParseException from gui2subj is only printed, and
		// true is returned in every case.
		return true;
	}
}
