/*
 * Static helpers over the data objects: keyword, stamp and attribute queries, Betreiber to
 * Probenahmestelle to Wasserversorgungsanlage lookups, date-window tests, editing space-separated
 * and memo attributes, and a median. Each query method builds one QueryObjectSetDefault, calls
 * clear() before each value, adds the active filter, executes and merges the result into a set.
 * Datasource errors go through displayException, which prints the trace and posts a message to the
 * main status bar. All date tests parse "yyyy-MM-dd" strings and measure distances from SYSDATE,
 * the instant the class was loaded, not the current time.
 */
package util.dbo;

import customcontrols.MessageAcceptor;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.MultipleObjectFound;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptMemo;
import datatypes.OptMemoException;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObject;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAWasserversorgungsanlage;

import queries.QueryObjectSetDefault;

import util.ComponentAccessor;
import util.exception.DboAttributeException;

public abstract class DboDefault {

	/**
	 * Status bar fetched once at class initialisation; every error message in this class goes to
	 * it.
	 */
	static MessageAcceptor sb = ComponentAccessor
			.getInstance().getMainStatusBar();
	/**
	 * Captured once when the class loads and not reset anywhere in this class, so a long-running
	 * session keeps comparing against its start time.
	 */
	private static Calendar SYSDATE = new GregorianCalendar();
	private static Calendar CREATESTAMP = new GregorianCalendar();
	private static Calendar MODIFYSTAMP = new GregorianCalendar();
 	/**
 	 * 86,400,000 ms held as a double, so dividing a millisecond difference by it gives fractional
 	 * days (e.g. 36 hours gives 1.5).
 	 */
 	private static final Double dayInMs = (double) ((1000 * 3600 * 24));

	/**
	 * Index 2 of the stack trace is the method that called displayException (0 is getStackTrace, 1
	 * is this method), so a failure in queryDboAllObjects is shown as "<exception>
	 * (queryDboAllObjects)". Exceptions whose text contains "Abbruch" are only printed, never
	 * posted.
	 */
	static void displayException(Exception e) {
		e.printStackTrace();
		if (e.toString().contains("Abbruch")) return;
		StackTraceElement ste = Thread.currentThread().getStackTrace()[2];
		sb.setMessage(
				MessageAcceptor.MessageType.MSGERROR,
				e.toString() + " (" + ste.getMethodName() + ")");
	}

	/**
	 * One query per stamp; results are merged into os, and a stamp whose query fails is reported
	 * and skipped, so a partial result can be returned.
	 */
	public static OOAObjectSet queryDboByImporstempel(List<Object> importstempel,
			OOAClassInfo cInfo) {
		
		OOAObjectSet os = OOAObjectSetFactory.create();
		OOAObjectSet osTemp = OOAObjectSetFactory.create();
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cInfo);
		Iterator<Object> iterator = importstempel.iterator();
		while (iterator.hasNext()) {
			// Without clear() the parameters of the previous stamp would still be attached to the
			// next query.
			qu.clear();
			String item = iterator.next().toString();
			// A stamp without '*' gets one appended, e.g. "IMP1" becomes "IMP1*"; a stamp that
			// already holds '*' anywhere is left as it is.
			if (!item.contains("*")) item = item + "*"; // Wildcard anpassen
			qu.addParameter(OOAObject.INFOAKTIV, OptBoolean.TRUE);
			qu.addParameter(OOAObject.INFOIMPORTSTAMP, item);
			try {
				qu.execute();
				osTemp = qu.getResultSet();
				os.addAll(osTemp);
			} catch (DatasourceException e) {
				displayException(e);
			}
		}
		
		return (os);
	}

	/**
	 * Same loop as queryDboByImporstempel, but each value is matched against the attribute with
	 * XML name "STICHWORT" and is passed unchanged, without a wildcard.
	 */
	public static OOAObjectSet queryDboByStichwort(List<Object> importstempel,
			OOAClassInfo cInfo) {
		
		OOAObjectSet os = OOAObjectSetFactory.create();
		OOAObjectSet osTemp = OOAObjectSetFactory.create();
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cInfo);
		Iterator<Object> iterator = importstempel.iterator();
		while (iterator.hasNext()) {
			qu.clear();
			String item = iterator.next().toString();
			qu.addParameter(OOAObject.INFOAKTIV, OptBoolean.TRUE);
			qu.addParameter(cInfo.getAttributeInfoByXMLName("STICHWORT"), item);
			try {
				qu.execute();
				osTemp = qu.getResultSet();
				os.addAll(osTemp);
			} catch (DatasourceException e) {
				displayException(e);
			}
		}
		
		return (os);
	}

	/**
	 * The attribute name picks the filter: "importstamp", "exportstamp" and "zid" map to fixed
	 * fields; otherwise a value containing "[ZID:" is reduced to its ZID; anything else is matched
	 * against the attribute whose XML name is the upper-cased name.
	 */
	public static OOAObjectSet queryDboByAttribute(List<Object> distinctListOfValues, OOAClassInfo cInfo, String attribute) {
		assert distinctListOfValues != null : "Assertion Error!  queryDboByAttribute() distinctListOfValues is null!";
		assert cInfo != null : "Assertion Error!  queryDboByAttribute() cInfo is null!";
		assert attribute != null : "Assertion Error!  queryDboByAttribute() attribute is null!";
		assert !(attribute.isEmpty()) : "Assertion Error!  queryDboByAttribute() attribute is empty!";
	
		OOAObjectSet os = OOAObjectSetFactory.create();
		OOAObjectSet osTemp = OOAObjectSetFactory.create();
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cInfo);
		
		Iterator<Object> iterator = distinctListOfValues.iterator();
		while (iterator.hasNext()) {
			qu.clear();
			String item = iterator.next().toString();
			System.out.println(item);
			qu.addParameter(OOAObject.INFOAKTIV, OptBoolean.TRUE);
			if (attribute.equals("importstamp")) {
				qu.addParameter(OOAObject.INFOIMPORTSTAMP, item);				
			} else if (attribute.equals("exportstamp")) {
				qu.addParameter(OOAObject.INFOEXPORTSTAMP, item);				
			} else if (attribute.equals("zid")) {
				qu.addParameter(OOAObject.INFOZID, item);				
			} else if (item.contains("[ZID:")) {
				int start = item.indexOf("[ZID:");
				int chars = 21;
				// start+6 skips the 5 characters of "[ZID:" and one more, then 21 characters are
				// taken: for "X [ZID: " followed by a 21-character id, start is 2 and the id is
				// read from index 8 to 29. A shorter remainder makes substring throw
				// StringIndexOutOfBoundsException, which is not caught here.
				item = item.substring(start + 6, start + 6 + chars);
				System.out.println("ZID: " + item);
				System.out.println("cInfo" +cInfo);
				qu.addParameter(OOAObject.INFOZID, item);
			} else {
				qu.addParameter(cInfo.getAttributeInfoByXMLName(attribute.toUpperCase()), item);
			}
			
			try {
				qu.execute();
				osTemp = qu.getResultSet();
				os.addAll(osTemp);
			} catch (DatasourceException e) {
				displayException(e);
			}
		}
		
		return (os);
	}


	/**
	 * Returns an empty set when no Betreiber matches, but null on a datasource error or when the
	 * matched Betreiber have no active Probenahmestelle, so callers must check for null.
	 */
	public static OOAObjectSet queryWvaByBetreiber(String search) {
		
		OOAObjectSet osBet = OOAObjectSetFactory.create();
		OOAObjectSet osPns = OOAObjectSetFactory.create();
		OOAObjectSet osWva = OOAObjectSetFactory.create();
		QueryObjectSetDefault qu = null;
		OOAClassInfo cinfo = null;
		
		// Betreiber suchen mit Bezeichnung1
		cinfo = OOAClassManager.getClassInfo(OOABetreiber.class);
		qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOABetreiber.INFOAKTIV, OptBoolean.TRUE);
		// search is wrapped in '%' on both sides, e.g. "Stadt" becomes "%Stadt%".
		qu.addParameter(OOABetreiber.INFOBEZEICHNUNG1, "%" + search + "%");
		try {
			qu.execute();
		} 
		catch (DatasourceException e) {
			e.printStackTrace();
			displayException(e);
			return null;
		}
		osBet = qu.getResultSet();
		
		// Betreiber suchen mit Kurzbezeichnung
		qu.clear();
		// After clear() this second query filters only on Kurzbezeichnung; the active filter of
		// the first query is not re-added.
		qu.addParameter(OOABetreiber.INFOKURZBEZEICHNUNG, "%" + search + "%");
		try {
			qu.execute();
		} 
		catch (DatasourceException e) {
			e.printStackTrace();
			displayException(e);
			return null;
		}
		osBet.addAll(qu.getResultSet());
		
		if(osBet.size() == 0) {
			return osWva;
		}
		
		// Probenahmest. mit entsprechenden Betreibern suchen
		cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
		qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAProbenahmestelle.INFOAKTIV, OptBoolean.TRUE);
		// The whole Betreiber set is passed as the value of the Betreiber parameter.
		qu.addParameter(OOAProbenahmestelle.INFOBETREIBER, osBet);
		try {
			qu.execute();
		} 
		catch (DatasourceException e) {
			e.printStackTrace();
			displayException(e);
			return null;
		}
		osPns = qu.getResultSet();
		
		if(osPns.size() == 0) return null;
		

		// Wasserversorgungsanlagen ermitteln
		Iterator<OOAInterface> it = osPns.iterator();
		while(it.hasNext()) {
			OOAInterface oPns = it.next();
			OOAInterface oWva = (OOAInterface)oPns.getAttributeValue(OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE);
			// A Wasserversorgungsanlage is kept only if it is set and its AKTIV value equals
			// OptBoolean.TRUE; one reached through several Probenahmestellen is added once per
			// Probenahmestelle.
			if(oWva != null && oWva.getAttributeValue(OOAWasserversorgungsanlage.AKTIV).equals(OptBoolean.TRUE)) {
				osWva.add(oWva);
			}
			
		}
		
		return (osWva);
	}
	
	/**
	 * Single-Betreiber form of the search: null on a datasource error or when the Betreiber has no
	 * active Probenahmestelle, otherwise the active Wasserversorgungsanlagen found, possibly none.
	 */
	public static OOAObjectSet queryWvaByBetreiber(OOAInterface oBet) {
		OOAObjectSet osPns = OOAObjectSetFactory.create();
		OOAObjectSet osWva = OOAObjectSetFactory.create();
		
		// Probenahmest. mit entsprechenden Betreibern suchen
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAProbenahmestelle.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAProbenahmestelle.INFOBETREIBER, oBet);
		try {
			qu.execute();
		} 
		catch (DatasourceException e) {
			e.printStackTrace();
			displayException(e);
			return null;
		}
		osPns = qu.getResultSet();
		
		if(osPns.size() == 0) return null;
		
		// Wasserversorgungsanlagen ermitteln
		Iterator<OOAInterface> it = osPns.iterator();
		while(it.hasNext()) {
			OOAInterface oPns = it.next();
			OOAInterface oWva = (OOAInterface)oPns.getAttributeValue(OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE);
			if(oWva != null && oWva.getAttributeValue(OOAWasserversorgungsanlage.AKTIV).equals(OptBoolean.TRUE)) {
				osWva.add(oWva);
			}
			
		}
		
		return (osWva);
	}
	
	
	/**
	 * Each value must carry a "[ZID:" marker; the ZID is cut out as in queryDboByAttribute
	 * (without the marker start is -1 and the cut begins at index 5). Probenahmestellen are
	 * queried without an active filter and every non-null Wasserversorgungsanlage is added
	 * regardless of AKTIV; a failing value is reported and the loop continues.
	 */
	public static OOAObjectSet queryWvaByBetreiberOld(List<Object> listOfValues) {
		assert listOfValues != null : "Assertion Error!  queryWvaByBetreiber() distinctListOfValues is null!";

		OOAObjectSet osPns = OOAObjectSetFactory.create();
		OOAObjectSet osWva = OOAObjectSetFactory.create();

		Iterator<Object> iterator = listOfValues.iterator();
		while (iterator.hasNext()) {

			String item = iterator.next().toString();
			int start = item.indexOf("[ZID:");
			int chars = 21;
			String zid = item.substring(start + 6, start + 6 + chars);
			System.out.println("ZID: " + zid);
			OOAInterface oBetreiber = null;

			try {

				oBetreiber = Datasource.findObjectByZID(OOABetreiber.class, zid);
				System.out.println("Betreiber: " + oBetreiber);
				// Probenahmestellen ermitteln
				OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
				QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
				qu.addParameter(OOAProbenahmestelle.INFOBETREIBER, oBetreiber);
				qu.execute();
				osPns.clear();
				osPns = qu.getResultSet();

				// Wasserversorgungsanlagen ermitteln
				Iterator<OOAInterface> it = osPns.iterator();
				while(it.hasNext()) {

					OOAInterface oPns = it.next();
					OOAInterface oWva = (OOAInterface)oPns.getAttributeValue(OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE);
					if(oWva != null)
						osWva.add(oWva);
				}

			} catch (DatasourceException e) {
				e.printStackTrace();
				displayException(e);
			}
		}

		return (osWva);
	}


	/**
	 * Returns all active objects of the class; on a datasource error the empty set created here is
	 * returned.
	 */
	public static OOAObjectSet queryDboAllObjects(OOAClassInfo cInfo) {
		assert cInfo != null;	
		OOAObjectSet os = OOAObjectSetFactory.create();
		OOAObjectSet osTemp = OOAObjectSetFactory.create();
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cInfo);
		qu.addParameter(OOAObject.INFOAKTIV, OptBoolean.TRUE);
		try {
			qu.execute();
			os = qu.getResultSet();
		} catch (DatasourceException e) {
			displayException(e);
		}
		return (os);
	}

	/**
	 * True when the stamp date lies at most |diff| days before SYSDATE; a date after SYSDATE gives
	 * negative days and so always true. Example with diff 7: a date 3.6 days back rounds to 4 and
	 * is true, 10 days back is false. Null, empty or unparseable stamps give false, the last also
	 * with a status message.
	 */
	public static boolean renderByStamp(Object oStamp, int diff) {
		if (oStamp == null || oStamp.toString().isEmpty()) return false;
		if (diff < 0) diff *= -1;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date oDate = null;

		try {
			oDate = sdf.parse(oStamp.toString());
			long time = SYSDATE.getTime().getTime() - oDate.getTime();
			long days = Math.round(time / DboDefault.dayInMs);

			if (days > diff)
				return false;
			return true;

		} catch (ParseException e) {
			displayException(e);
		}
		return false;
	}

	/**
	 * Only open appointments count: a set completion date gives false. diff 0 means the plan date
	 * lies within one day either side of SYSDATE; diff > 0 means up to diff days ahead; diff < 0
	 * means up to |diff| days overdue. Because the plan date parses to midnight, today's date lies
	 * slightly before SYSDATE and so fails the diff > 0 test. Example: diff -5 and a plan date 3.5
	 * days back gives true.
	 */
	public static boolean terminUnerledigt(Object oPlandatum, Object oErlDatum, int diff) {
		if (oPlandatum == null || oPlandatum.toString().isEmpty()) return false;
		if (oErlDatum != null && !oErlDatum.toString().isEmpty()) return false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date oDatePlan = null;
		try {
			oDatePlan = sdf.parse(oPlandatum.toString());
			long sysTime = SYSDATE.getTime().getTime();
			long plandatumTime = oDatePlan.getTime();

			if (diff == 0) { // Heute fällig
				if (	((plandatumTime - sysTime) / DboDefault.dayInMs >= -1)
					&&	((plandatumTime - sysTime) / DboDefault.dayInMs <= 1))
					return true;
			    return false;
			}
			
			if (diff > 0 && plandatumTime >= sysTime) { //In der Zukunft, fällig	
				if ((plandatumTime - sysTime) / DboDefault.dayInMs <= diff)
					return true;
			return false;
			}
			
			if (diff < 0 && plandatumTime < sysTime) { // In der Vergangenheit, überfällig
				if (	(sysTime - plandatumTime) / DboDefault.dayInMs <= diff *-1 	)// überfällig
					return true;
				return false;
			}
		}
		catch (ParseException e) {
			displayException(e);
		}
		return false;
	}

	/**
	 * Tests the completion date the same way as terminUnerledigt tests the plan date; oPlandatum
	 * is only printed. With diff 0 neither branch applies, so the result is false.
	 */
	public static boolean terminErledigt(Object oPlandatum, Object oErlDatum, int diff) {
		if (oErlDatum == null || oErlDatum.toString().isEmpty()) return false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date oDateErl = null;
		
		try {
			oDateErl = sdf.parse(oErlDatum.toString());
			long sysTime = SYSDATE.getTime().getTime();
			long erledigtTime = oDateErl.getTime();
			
			System.out.println("Systime: " + sysTime);
			System.out.println("Diff: "+ diff);
			System.out.println("Plan:" + oPlandatum);
			System.out.println("Erl:" + oErlDatum);
			

			if (diff > 0 && erledigtTime >= sysTime) { //Zukunft
				if (	(erledigtTime - sysTime) / DboDefault.dayInMs <= diff	)
					return true;
			return false;
			}
			
			if (diff < 0 && erledigtTime < sysTime) { // In der Vergangenheit
				if ( (sysTime - erledigtTime) / DboDefault.dayInMs <= diff *-1) {
					System.out.println("Erledigtdatum in Vergangenheit...");
					return true;
				}
				return false;
			}
		}

		catch (ParseException e) {
			displayException(e);
		}
		return false;
	}

	/**
	 * @return true if the space-separated list value holds entry as a whole entry (42 is not
	 * found in "142 420").
	 */
	public static boolean containsEntry(Object value, String entry) {
		return (" " + value + " ").contains(" " + entry + " ");
	}

	/**
	 * Nothing changes when the attribute is null or text is empty. Example: value "A B", text "C"
	 * gives "A B C" (length 5), which is stored if the maximum length is at least 5 and otherwise
	 * raises DboAttributeException with the object unchanged.
	 */
	public static void addValue2Attribute(OOAInterface ooaObject, OOAAttributeInfo attributeInfo, String text) throws DboAttributeException {
		
		OOAAttributeID attributeId = attributeInfo.getId();
		if (ooaObject.getAttributeValue(attributeId) != null) {

			String value = ooaObject.getAttributeValue(attributeId).toString();
			if (!text.isEmpty()) {
				if (!value.isEmpty()) {
					// Text already in the value as a whole entry is not added again; the merged
					// result may not exceed the attribute's maximum length.
					if (!containsEntry(value, text))
						value = value + " " + text;
				} else {
					value = text;
				}
				if(value.length() > attributeInfo.getMaxLength()) {
					throw new DboAttributeException(ooaObject);
				} else {
					ooaObject.setAttributeValue(attributeId, value);	
				}
			}
		}
	}
	
	/**
	 * text is used as a regular expression and every match is removed, also inside other entries:
	 * removing "42" from "142 42" leaves "1 ", trimmed to "1". Only leading and trailing
	 * whitespace is trimmed, so removing "B" from "A B C" leaves "A  C".
	 */
	public static void removeValueFromAttribute(OOAInterface ooaObject, OOAAttributeInfo attributeInfo, String text) {
		
		OOAAttributeID attributeId = attributeInfo.getId();
		if (ooaObject.getAttributeValue(attributeId) != null) {

			String value = ooaObject.getAttributeValue(attributeId).toString();
			if (!text.isEmpty()) {
				if (!value.isEmpty()) {
					value = value.replaceAll(text, "");
    				value = value.replaceAll("^\\s+", ""); // remove leading whitespaces
					value = value.replaceAll("\\s+$", ""); // remove trailing whitespaces
					ooaObject.setAttributeValue(attributeId, value);
				}
			}
		}
	}

	/**
	 * Appends text with a space separator and stores the result as an OptMemo; the maximum length
	 * is checked only in the branch where the existing value is empty. An OptMemoException from
	 * the memo constructor is rethrown as a new OptMemoException with the same message.
	 */
	public static void addValue2Notiz(OOAInterface ooaObject, OOAAttributeInfo attributeInfo, String text) throws OptMemoException, DboAttributeException {
		
		OOAAttributeID attributeId = attributeInfo.getId();
		if (ooaObject.getAttributeValue(attributeId) != null) {
			String value = "";
			value = ooaObject.getAttributeValue(attributeId).toString();
			if (!text.isEmpty()) {
				if (!value.isEmpty()) {
					value = value + " " + text;
				} else {
					value = text;
					if(value.length() > attributeInfo.getMaxLength()) throw new DboAttributeException(ooaObject);
				}
				try {
					ooaObject.setAttributeValue(attributeId, new OptMemo(value));
				} catch (OptMemoException e) {
					throw new OptMemoException(e.getMessage());
				}
			}
		}
	}

	/**
	 * As in removeValueFromAttribute, text is a regular expression and every match is removed, but
	 * no whitespace is trimmed before the memo is stored.
	 */
	public static void removeValueFromNotiz(OOAInterface object, OOAAttributeInfo attributeInfo, String text) throws OptMemoException {
		OOAAttributeID attributeId = attributeInfo.getId();
		if (object.getAttributeValue(attributeId) != null) {
			String value = "";
			value = object.getAttributeValue(attributeId).toString();
			if (!text.isEmpty() && !value.isEmpty()) {
				value = value.replaceAll(text, "");
				object.setAttributeValue(attributeId, new OptMemo(value));
			}
		}
	}

	/**
	 * True when at least one object of cInfo refers to oMaster through info; MultipleObjectFound
	 * is counted as true. Any other datasource error is reported and rethrown wrapped in a new
	 * DatasourceException.
	 */
	public static boolean masterHasSlave(OOAInterface oMaster, OOAClassInfo cInfo, OOAAttributeInfo info) throws DatasourceException {
		if(oMaster == null) return false;
		try {
		     OOAInterface oSlave = Datasource.findObjectBySingleAttribute(cInfo, info, oMaster);
		     if(oSlave == null) return false;
		     return true;
		
		} catch (DatasourceException e) {
			if (e instanceof MultipleObjectFound) return true;
			displayException(e);
			throw new DatasourceException(e);
		}

	}
	
	/**
	 * Executes a query the caller has already set up and returns true if it found at least one
	 * object.
	 */
	public static boolean masterHasPnu(QueryObjectSetDefault qu) throws DatasourceException {
			try {
				qu.execute();
			} catch (DatasourceException e) {
				displayException(e);
				throw new DatasourceException(e);
			}
			if(qu.getResultSet().size() > 0) {
				return true;
			}
			return false;
	}
	
	public static String performMedian(OOAObjectSet os, OOAAttributeID idWert) {
    	return performMedian(os, idWert, null);
    }
	
	/**
	 * Sorts the set, then takes the middle value for an odd count, or the mean of the two middle
	 * values for an even count. Example: values 1, 3, 4, 8 give pos 2, left 3 and right 4, so
	 * "3.5"; values 1, 3, 4 give "3". An empty set gives "", and a missing or empty middle value
	 * in the even case gives "N.A.".
	 */
	public static String performMedian(OOAObjectSet os, OOAAttributeID idWert, OOAAttributeID idText) {
		if(os.size() == 0) return "";
		
		OOAInterface o = null;
		Object median = null;
		class ErgComparator implements Comparator<OOAInterface>{
			@Override
			public int compare(OOAInterface o1, OOAInterface o2) {
				OptBigDecimal wert1 = (OptBigDecimal)o1.getAttributeValue(idWert);
				OptBigDecimal wert2 = (OptBigDecimal)o2.getAttributeValue(idWert);
				if (wert1 == null || wert2 == null) return wert1 == wert2 ? 0 : (wert1 == null ? 1 : -1);
				return wert1.compareTo(wert2);
			}
		}
		// Sorts the caller's set in place by value; null values are sorted to the end.
		Collections.sort(os, new ErgComparator());
		
		if (os.size() == 1) {
			o = (OOAInterface)os.get(0);
			median = o.getAttributeValue(idWert);
			return median.toString();
		}
		
		int pos = os.size()/2;
		double modulo = os.size()%2;
		if (modulo > 0) {
			o = (OOAInterface)os.get(pos);	
			median = o.getAttributeValue(idWert);
		}
		else {
			OptBigDecimal left = null;
			OptBigDecimal right = null;
			try {
				o = (OOAInterface)os.get(pos - 1); // Array-Index beginnt bei 0
				Object messwert = o.getAttributeValue(idWert);
				if (messwert != null )left = (OptBigDecimal)messwert;

				o = (OOAInterface)os.get(pos);
				messwert = o.getAttributeValue(idWert);
				if (o != null) right = (OptBigDecimal)messwert;
			}
			catch (ClassCastException e) {
				median = "N.A.";
			}
			if (left != null && right != null && !left.isEmpty() && !right.isEmpty()) {
				Double dMedian = median(left, right);
				median = Double.toString(dMedian);
				// A mean of 0.0 gives "0"; otherwise at most 12 decimals are kept and trailing
				// zeros dropped, e.g. 3.0 gives "3" and 2.50 gives "2.5", using the default
				// locale's decimal separator.
				median = dMedian == 0.0 ? (median = "0") : new DecimalFormat("0.############").format(dMedian);
			}
			else median = "N.A.";
		}

		return median.toString();
    }
	
	private static void displayElements(OOAObjectSet os, OOAAttributeID idWert, OOAAttributeID idText) {
		for (Object object : os) {
			OOAInterface ooaObject = (OOAInterface)object;
			Object wert = "";
			Object text = "";
			if (idWert != null) wert = "   Wert: "+ooaObject.getAttributeValue(idWert);
			if (idText != null) text = "   Text: "+ooaObject.getAttributeValue(idText);
			System.out.println(ooaObject.toString() + text + wert);
		}		
	}

	/**
	 * Plain arithmetic mean of the two values, computed in double precision.
	 */
	private static Double median(OptBigDecimal left, OptBigDecimal right) {
		return  (left.toDouble() + right.toDouble()) / 2;
	}
	
}
