package parsers;

import datatypes.OptTimeStamp;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOAObject;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

public class ExportHelper {

	private ExportHelper() {
	}

	static GregorianCalendar cal = new GregorianCalendar();
	

	/**
	 * The ampersand must be replaced first, or the ampersands of the entities added after it would
	 * be escaped again.
	 */
	public static String replaceXMLEntities(String data) {
		data = data.replace("&", "&amp;");
		data = data.replace(">", "&gt;");
		data = data.replace("<", "&lt;");

		return data;
	}

	/**
	 * Gibt ein Array von Strings zurueck, die den XML Header enthalten.
	 */

	public static String[] getXMLLeadIn(String outmostTag, OptTimeStamp ts, String app,
			String sender) {
		// The lines are written one by one. The opening tag only closes with the last entry ">",
		// so the attributes sit between.
		String[] LEADIN = {
				"<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>",
				"<?xml-stylesheet type='text/xsl' href='teis.xsl'?>",
				"<" + outmostTag,
				"\texport=\"" + ts + "\"",
				"\tapplication=\"" + app + "\"",
				"\tsender=\"" + sender + "\"",
				">" };
		return LEADIN;
	}

	/**
	 * Same header as getXMLLeadIn, with an added version attribute.
	 */
	public static String[] getXMLLeadInTeis3(String outmostTag, OptTimeStamp ts,
			String app, String sender, String version) {
		String[] LEADIN = {
				"<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>",
				"<?xml-stylesheet type='text/xsl' href='teis.xsl'?>",
				"<" + outmostTag,
				"\texport=\"" + ts + "\"",
				"\tapplication=\"" + app + "\"",
				"\tsender=\"" + sender + "\"",
				"\tversion=\"" + version + "\"",
				">" };
		return LEADIN;
	}

	public static String[] getXMLLeadOut(String outmostTag) {
		String[] LEADOUT = { "</" + outmostTag + ">", };
		return LEADOUT;
	}
    /**
     * Diese Methode laeuft ueber die zu exportierenden Objekte und liefert eine neue ObjectSet mit denjenigen Objekten, deren modifyStamp groesser als der exportStamp ist. 
     * 
     * @param os Ein OOAObjectSet mit zu pruefenden Objekten
     * @return eine ObjectSet mit den Objekten, deren modifyStamp groesser ist als der exportStamp 
     */

	public static OOAObjectSet filter(OOAObjectSet os) {
		// Keeps only objects changed after their last export. A null timestamp from either
		// attribute makes compareTo fail.
		OOAObjectSet result = OOAObjectSetFactory.create();
		Iterator it = os.iterator();
		while (it.hasNext()) {
			OOAInterface oSel = (OOAInterface) it.next();
			OptTimeStamp export = ((OptTimeStamp) oSel
					.getAttributeValue(OOAObject.EXPORTSTAMP));
			OptTimeStamp modify = ((OptTimeStamp) oSel
					.getAttributeValue(OOAObject.MODIFYSTAMP));

			if (modify.compareTo(export) > 0) {
				result.add(oSel);

			}

		}
		return result;

	}

	/**
	 * Selbe Pruefung wie filter; die Objekte, deren modifyStamp kleiner oder gleich dem exportStamp ist,
	 * werden aus der uebergebenen ObjectSet entfernt.
	 * @param os   -OOAObjectSet mit den zu pruefenden Objekten 
	 */
	public static void filterSelf(OOAObjectSet os) {
		// The objects to drop are gathered in a local set and removed from the given set after the
		// loop.
		OOAObjectSet result = OOAObjectSetFactory.create();
		Iterator it = os.iterator();
		while (it.hasNext()) {
			OOAInterface o = (OOAInterface) it.next();

			OptTimeStamp export =((OptTimeStamp) o.getAttributeValue(OOAObject.EXPORTSTAMP));
			OptTimeStamp modify = ((OptTimeStamp) o.getAttributeValue(OOAObject.MODIFYSTAMP));

			if (modify.compareTo(export) <= 0) {
				result.add(o);

			}
		}
		os.removeAll(result);
	}

	/**
	 * 
	 * laesst einen InputDialog aufgehen, in dem man ein Jahr eingeben kann
	 * 
	 * @return der Eingabe-String, wenn er ein Jahr nach 1899 ist, sonst null
	 */
	public static String setYear() {
		// The default offered is the previous year, taken from the calendar made when the class
		// loaded.
		String yearConfirm = JOptionPane.showInputDialog(
				"Geben Sie das Jahr für die Berichterstattung ein:",
				(cal.get(Calendar.YEAR)) - 1);
		// Cancel or an empty input gives null.
		if ((yearConfirm == null) || yearConfirm.isEmpty()) {
			yearConfirm = null;
			return yearConfirm;
		}
		int yearBericht = 0;
		try {
			yearBericht = Integer.parseInt(yearConfirm);
			// Only years from 1900 on are accepted; lower numbers, and input that is not a number,
			// give null.
			if (yearBericht > 1899)
				return yearConfirm;
		} catch (Exception e) {
			yearConfirm = null;
			return yearConfirm;
		}
		return yearConfirm = null;

	}


}
