/*
 * Rebuilds the water-source object from the dialog and accepts it only when no single source share
 * is above 100 and all shares together total 100. Along the way it sets the surface-water share to
 * the rounded sum of inland and coastal water.
 */
package dialogs;

import datatypes.OptBigDecimal;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;

import ixterix.OOALandauskunft;

public class DetailDialogValidateLandauskunft implements IDetailDialogValidate
{
	OOALandauskunft o = null;

	public DetailDialogValidateLandauskunft() {
	}

	public boolean validateDialog(DetailDialog oDlg)
	{
		try {
			// The object is held in a field, so the later checks and the OBERFLWASSER update act
			// on this dialog's freshly parsed object.
			o = (OOALandauskunft)oDlg.gui2subj();
		} catch (ParseException e) {
			e.printStackTrace();
			// A parse failure blocks saving; the error is printed.
			return false;
		}

		try
		{
			OptBigDecimal grundwasser = (OptBigDecimal)o.getAttributeValue(OOALandauskunft.GRUNDWASSER);
			OptBigDecimal grundwasseranreich = (OptBigDecimal)o.getAttributeValue(OOALandauskunft.GRUNDWASSERANREICH);
			OptBigDecimal regenwasser = (OptBigDecimal)o.getAttributeValue(OOALandauskunft.REGENWASSER);
			OptBigDecimal sonstressourcen = (OptBigDecimal)o.getAttributeValue(OOALandauskunft.SONSTRESSOURCEN);
			OptBigDecimal oberflwasser = (OptBigDecimal)o.getAttributeValue(OOALandauskunft.OBERFLWASSER);
			OptBigDecimal binnenwasser = (OptBigDecimal)o.getAttributeValue(OOALandauskunft.BINNENWASSER);
			OptBigDecimal kuestenwasser = (OptBigDecimal)o.getAttributeValue(OOALandauskunft.KUESTENWASSER);
			OptBigDecimal uferfiltrat = (OptBigDecimal)o.getAttributeValue(OOALandauskunft.UFERFILTRAT);

			String fieldname = "";
			String msg = "";

			// Prüfen ob einzelne Beträge größer als 100% sind
			if (grundwasser.toDouble()>100.0) {
				fieldname = OOALandauskunft.INFOGRUNDWASSER.getLabel();
			}
			if (binnenwasser.toDouble()>100.0) {
				fieldname = OOALandauskunft.INFOBINNENWASSER.getLabel();
			}
			if (kuestenwasser.toDouble()>100.0) {
				fieldname = OOALandauskunft.INFOKUESTENWASSER.getLabel();
			}
			if (uferfiltrat.toDouble()>100.0) {
				fieldname = OOALandauskunft.INFOUFERFILTRAT.getLabel();
			}
			if (grundwasseranreich.toDouble()>100.0) {
				fieldname = OOALandauskunft.INFOGRUNDWASSERANREICH.getLabel();
			}
			if (regenwasser.toDouble()>100.0) {
				fieldname = OOALandauskunft.INFOREGENWASSER.getLabel();
			}
			if (sonstressourcen.toDouble()>100.0) {
				fieldname = OOALandauskunft.INFOSONSTRESSOURCEN.getLabel();
			}
			System.out.println("Feld: "+fieldname);

			if (fieldname != "") {
				msg= " ist > 100 %";
				oDlg.setMessage(fieldname + msg);
				oDlg.getMessagePane().setMessage(MessagePane.MSGERROR,fieldname + msg);
				return false;
			}


			double sumTotal = 0.0;
			double sumOberflaechenwasser = 0.0;

			// Inland and coastal water are summed without rounding. Example: 30.4 and 20.3 give
			// 50.7.
			if(binnenwasser.toBigDecimal() != null) {
				sumOberflaechenwasser += binnenwasser.toDouble();
			}
			if(kuestenwasser.toBigDecimal() != null) {
				sumOberflaechenwasser += kuestenwasser.toDouble();
			}
			// Runden auf 0 Nachkommastellen
			BigDecimal bigd = new BigDecimal(sumOberflaechenwasser).setScale(0, BigDecimal.ROUND_HALF_UP);
			o.setAttributeValue(OOALandauskunft.OBERFLWASSER, new OptBigDecimal(bigd));
			// The inland and coastal shares enter the total only through this sum; the
			// OBERFLWASSER value read earlier is not added.
			sumTotal += sumOberflaechenwasser;


			if(grundwasser.toBigDecimal() != null) {
				sumTotal += grundwasser.toDouble();
			}
			if(uferfiltrat.toBigDecimal() != null) {
				sumTotal += uferfiltrat.toDouble();
			}
			if(grundwasseranreich.toBigDecimal() != null) {
				sumTotal += grundwasseranreich.toDouble();
			}
			if(regenwasser.toBigDecimal() != null) {
				sumTotal += regenwasser.toDouble();
			}
			if(sonstressourcen.toBigDecimal() != null) {
				sumTotal += sonstressourcen.toDouble();
			}

			// Prüfen ob in Summe 100% erreicht wurd
			// (Toleranz wegen Rundungsfehlern bei Gleitkommazahlen)
			if (Math.abs(sumTotal - 100.0) < 1e-9) {
				return true;
			} else {
				// The message shows the total in the default locale's number format, so the user
				// can see how far it is from 100.
				msg= " Die Summe muss genau 100% entsprechen ("+NumberFormat.getInstance().format(sumTotal)+"%). Bitte passen Sie Ihre Angaben an!";
				System.out.println("MSG: Die Summe muss genau 100% entsprechen.");

				oDlg.setMessage(fieldname + msg);
				oDlg.getMessagePane().setMessage(MessagePane.MSGERROR,fieldname + msg);
				return false;
			}	

		}
		catch(NullPointerException e)
		{
			// no problem
		}
		return true;
	}


}
