package dialogs;

import datatypes.OptInteger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAVsgTeilPnUeberwachung;

/**
Detailsicht fuer die Ueberwachung eines Versorgungsgebietsteils.
**/

@Deprecated
public class TabbedDetailDialogVsgTeilPnUeberwachung extends TabbedDetailDialogDefault
{

    /**
     * Never assigned; validation below does not use it.
     */
    IDetailDialogValidate oDlgValidate;

	public TabbedDetailDialogVsgTeilPnUeberwachung()
	{
		super(OOAClassManager.getClassInfo(OOAVsgTeilPnUeberwachung.class));
		Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		attr.add(OOAVsgTeilPnUeberwachung.INFOAKTIV);
		attr.add(OOAVsgTeilPnUeberwachung.INFOFILTERKUERZEL);
		attr.add(OOAVsgTeilPnUeberwachung.INFOVSGTEIL);
		attr.add(OOAVsgTeilPnUeberwachung.INFOJAHR);
		attr.add(OOAVsgTeilPnUeberwachung.INFOVERORDNUNG);
		attr.add(OOAVsgTeilPnUeberwachung.INFOPARAMETER);
		attr.add(OOAVsgTeilPnUeberwachung.INFOPARAMETERART);
		attr.add(OOAVsgTeilPnUeberwachung.INFOSOLLWERTDEFAULT);
		attr.add(OOAVsgTeilPnUeberwachung.INFOSOLLWERT);
		attr.add(OOAVsgTeilPnUeberwachung.INFOISTWERT);
		attr.add(OOAVsgTeilPnUeberwachung.INFOABWEICHUNG);
		attr.add(OOAVsgTeilPnUeberwachung.INFOSTICHWORT);
		// All fields share a single tab.
		addTab("Detail",attr);
		
        initDialog();
	}

    /**
     * Gibt true zurück, falls die enthaltenen Daten gueltig sind, sonst false.
     * Setzt die Abweichung zwischen Soll- und Istwert.
     */
    @Override
    @Deprecated
    public boolean dialogValidate() {
        //TODO In Formatdialog auslagern
        // Abweichung ausrechnen und setzen
        try
        {
            // Reads the current control values into an object to compute the deviation.
            OOAVsgTeilPnUeberwachung o = (OOAVsgTeilPnUeberwachung) gui2subj();
            OptInteger sollwert = (OptInteger) o.getAttributeValue(OOAVsgTeilPnUeberwachung.SOLLWERT);
            OptInteger istwert = (OptInteger) o.getAttributeValue(OOAVsgTeilPnUeberwachung.ISTWERT);
            // Deviation is actual minus target, e.g. ist 7, soll 10 gives -3; it is only
            // computed when both values are present.
            if (istwert != null && sollwert != null && istwert.toInteger() != null && sollwert.toInteger() != null)
            {
                OptInteger abweichung = new OptInteger(istwert.toInteger().intValue() - sollwert.toInteger().intValue());
                o.setAttributeValue(OOAVsgTeilPnUeberwachung.ABWEICHUNG, abweichung);
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        // Always returns true, even after a parse failure; this method only updates the deviation.
        return true;
    }
}
