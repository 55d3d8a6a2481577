/*
 * Static helpers that build QueryObjectSetDefault queries for examination results
 * (OOAUntersuchungsergebnis) and samples (OOAProbe), then hand back result sets, counts or yes/no
 * answers. Most result queries keep only active records and filter by one or more samples, and
 * some also by a Messwertpruefung or a parameter set. That parameter set comes either from the
 * caller or from the shared static osPar, which callers fill through getOsPar. A shared static
 * selection map holds one Boolean flag for each listed MesswertpruefungEnum value. Error handling
 * varies: some methods display a DatasourceException and return what they have, some display it
 * and throw a new one, and others let it propagate.
 */
package util.dbo;

import configmanager.ConfigManager;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.MultipleObjectFound;
import datasource.UserCancelException;

import datatypes.OptBoolean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAUntersuchungsergebnis;

import queries.QueryObjectSetDefault;

import zennono.quickselection.TestException;

public class DboProbe extends DboDefault {
	
	/**
	 * Holds one flag per MesswertpruefungEnum value. getSelection returns this same map object, so
	 * a change made through it or through setSelection is seen by every later reader.
	 */
	static Map<MesswertpruefungEnum, Boolean> selection = new HashMap<>();
	/**
	 * Shared parameter filter that starts empty. The methods without their own osPar argument add
	 * a parameter condition only while this set is non-empty, so an empty set means results for
	 * all parameters.
	 */
	static OOAObjectSet osPar = OOAObjectSetFactory.create();
	
	static{
		// Seeds the five flags with false at class load, so a lookup of any of these keys finds a
		// value before initSelection is ever called.
		selection.put(MesswertpruefungEnum.GRENZWERTVERLETZUNG, new Boolean(false));
		selection.put(MesswertpruefungEnum.GRENZWERTVERLETZUNG_AUSNAHME, new Boolean(false));
		selection.put(MesswertpruefungEnum.RICHTWERTVERLETZUNG, new Boolean(false));
		selection.put(MesswertpruefungEnum.RICHTWERTVERLETZUNG_AUSNAHME, new Boolean(false));
		selection.put(MesswertpruefungEnum.PRUEFWERTVELETZUNG, new Boolean(false));
	}
	
	/**
	 * Puts all five flags back to false, the same values the static block sets.
	 */
	public static void initSelection() throws TestException{
		setSelection(MesswertpruefungEnum.GRENZWERTVERLETZUNG, new Boolean(false));
		setSelection(MesswertpruefungEnum.GRENZWERTVERLETZUNG_AUSNAHME, new Boolean(false));
		setSelection(MesswertpruefungEnum.RICHTWERTVERLETZUNG, new Boolean(false));
		setSelection(MesswertpruefungEnum.RICHTWERTVERLETZUNG_AUSNAHME, new Boolean(false));
		setSelection(MesswertpruefungEnum.PRUEFWERTVELETZUNG, new Boolean(false));			
	}

	/**
	 * Returns true when at least one active result links this sample to the given check. A null
	 * check returns false without running a query. If execute fails, the error is shown and the
	 * result set is still read for the answer.
	 */
	public static boolean probeMatchesMesswertpruefung(OOAInterface oPro, OOAInterface oMesswertpruefung) {
    	if(oMesswertpruefung == null){
    		return false;
    	}
    	OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
    	QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);

    	qu.addParameter(OOAUntersuchungsergebnis.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, oPro);
		qu.addParameter(OOAUntersuchungsergebnis.INFOMESSWERTPRUEFUNG, oMesswertpruefung);
		
		try {
			qu.execute();
		} catch (DatasourceException e) {
			displayException(e);
		}
		if(qu.getResultSet().size() > 0){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Finds the active results of any sample in osPro that carry this check and maps them to their
	 * sample through the INFOPROBE attribute. A failed query is displayed and rethrown as a new
	 * DatasourceException that has no message or cause.
	 */
	public static OOAObjectSet queryProbenByMesswertPruefung(OOAObjectSet osPro, OOAInterface oMesswertpruefung) throws DatasourceException {
		
		OOAObjectSet osUeg = OOAObjectSetFactory.create();
		OOAObjectSet osProExtract = OOAObjectSetFactory.create();
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
    	QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);

    	qu.addParameter(OOAUntersuchungsergebnis.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, osPro);
		qu.addParameter(OOAUntersuchungsergebnis.INFOMESSWERTPRUEFUNG, oMesswertpruefung);
		
		try {
			qu.execute();
			osUeg = qu.getResultSet();
		} catch (DatasourceException e) {
			displayException(e);
			throw new DatasourceException();
		}
		// With no matching results, extract is skipped and the empty set created above is
		// returned.
		if(osUeg.size() > 0){
			osProExtract = OOAObjectSetHelper.extract(osUeg, OOAUntersuchungsergebnis.INFOPROBE);
		} 
		return osProExtract;		
	}
	
	/**
	 * Like the method above, but returns the results themselves. A null or empty osPar adds no
	 * parameter condition, so the results then cover every parameter.
	 */
	public static OOAObjectSet queryUegByMesswertPruefung(OOAObjectSet osPro, OOAObjectSet osPar, OOAInterface oMesswertpruefung) throws DatasourceException {
		
		OOAObjectSet osUeg = OOAObjectSetFactory.create();
    	OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
    	QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
    	qu.addParameter(OOAUntersuchungsergebnis.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, osPro);
		qu.addParameter(OOAUntersuchungsergebnis.INFOMESSWERTPRUEFUNG, oMesswertpruefung);
		
		if(osPar != null){
			if(osPar.size() > 0 ){
				qu.addParameter(OOAUntersuchungsergebnis.INFOPARAMETER, osPar);
			}
		}
		
		try {
			qu.execute();
			osUeg = qu.getResultSet();
		} catch (DatasourceException e) {
			displayException(e);
			throw new DatasourceException();
		}
		
		return osUeg;
	}
	
	/**
	 * Uses the shared osPar. Passing null when it is empty gives the same query as passing the
	 * empty set, because the three-argument version ignores both cases.
	 */
	public static OOAObjectSet queryUegByMesswertPruefung(OOAObjectSet osPro, OOAInterface oMesswertpruefung) throws DatasourceException {
		
		if(osPar.size() > 0){
			return queryUegByMesswertPruefung(osPro, osPar, oMesswertpruefung);
		} else {
			return queryUegByMesswertPruefung(osPro, null, oMesswertpruefung);
		}
	}
	
	/**
	 * Active results for the given samples, restricted to the shared osPar when that set is
	 * non-empty. An empty sample set returns a fresh empty set without querying. On failure the
	 * error is displayed and an empty set is returned.
	 */
	public static OOAObjectSet queryUegByProben(OOAObjectSet osPro){
		
		OOAObjectSet osUeg = OOAObjectSetFactory.create();
		if(osPro.size() == 0){
			return osUeg;
		}
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
    	QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAUntersuchungsergebnis.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, osPro);
		if(osPar.size() > 0){
			qu.addParameter(OOAUntersuchungsergebnis.INFOPARAMETER, osPar);
		}
		// Posts a progress message before the query runs. The explicit-parameter overload below
		// does not post one.
		sb.setProgressMessage("Proben 0%...");
		
		try {
			qu.execute();
			osUeg = qu.getResultSet();
		} catch (DatasourceException e) {
			displayException(e);
		}
		return osUeg;	
	}
	
	/**
	 * Same query as above, but with a caller-given parameter set. Here osPar must not be null,
	 * because size() is called on it directly.
	 */
	public static OOAObjectSet queryUegByProben(OOAObjectSet osPro, OOAObjectSet osPar){
		
		OOAObjectSet osUeg = OOAObjectSetFactory.create();
		if(osPro.size() == 0){
			return osUeg;
		}
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
    	QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAUntersuchungsergebnis.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, osPro);
	
		if(osPar.size() > 0){
			qu.addParameter(OOAUntersuchungsergebnis.INFOPARAMETER, osPar);
		}
		
		try {
			qu.execute();
			osUeg = qu.getResultSet();
		} catch (DatasourceException e) {
			displayException(e);
		}
		return osUeg;	
	}
	
	/**
	 * Active results of a single sample, with no parameter filter. Query errors reach the caller
	 * unchanged.
	 */
	public static OOAObjectSet queryUegByProbe(OOAInterface oPro) throws DatasourceException{
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
    	QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, oPro);
		qu.addParameter(OOAUntersuchungsergebnis.INFOAKTIV, OptBoolean.TRUE);	
		qu.execute();
		OOAObjectSet osUeg = qu.getResultSet();
		return osUeg;		
	}
	
	/**
	 * Unlike queryUegByProbe, this adds no INFOAKTIV condition, so inactive results are returned
	 * too.
	 */
	public static OOAObjectSet queryUegAllByProbe(OOAInterface oPro) throws DatasourceException{
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
    	QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, oPro);	
		qu.execute();
		OOAObjectSet osUeg = qu.getResultSet();
		return osUeg;		
	}
	
	/**
	 * A null sample, or a null or empty parameter set, returns an empty set. This differs from
	 * queryUegByProben, where an empty parameter set means no filter at all.
	 */
	public static OOAObjectSet queryUegByProbe(OOAInterface oPro, OOAObjectSet osPar) throws DatasourceException{
				OOAObjectSet osUeg = OOAObjectSetFactory.create();
				if(oPro == null){
					return osUeg;
				}
				if(osPar == null || osPar.size() == 0){
					return osUeg;
				}
				OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
		    	QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
				qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, oPro);
				qu.addParameter(OOAUntersuchungsergebnis.INFOAKTIV, OptBoolean.TRUE);
				qu.addParameter(OOAUntersuchungsergebnis.INFOPARAMETER, osPar);
		
				qu.execute();
				osUeg = qu.getResultSet();
		
				return osUeg;	
	}
	
	/**
	 * Samples at the given sampling points that are active, reportable and forwarded. The year is
	 * wrapped in wildcards on both sides, so it may appear anywhere in the date value rather than
	 * only at its start.
	 */
	public static OOAObjectSet queryProExcluded (OOAObjectSet osPns, String year) throws DatasourceException{
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAProbe.INFOPROBENAHMESTELLE, osPns);
		qu.addParameter(OOAProbe.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAProbe.INFOBERICHTSPFLICHTIG, OptBoolean.TRUE);
		qu.addParameter(OOAProbe.INFOWEITERGABE, OptBoolean.TRUE);
		qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, '*'+year+'*');
		qu.execute();
		OOAObjectSet osPro = qu.getResultSet();
		return osPro;
	}

	/**
	 * Returns true as soon as one active result of the sample, limited to the shared osPar when
	 * that set is non-empty, has no MESSWERTPRUEFUNG set. It returns false when every result has
	 * one, when there are no results, or when the query fails.
	 */
	public static boolean probeMatchesUngeprueft(OOAInterface oPro) {
		
		OOAObjectSet osUeg = OOAObjectSetFactory.create();
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
    	QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
    	qu.addParameter(OOAUntersuchungsergebnis.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, oPro);
		
		if(DboProbe.getOsPar().size() > 0){
			qu.addParameter(OOAUntersuchungsergebnis.INFOPARAMETER, DboProbe.getOsPar());
		}
		try {
			qu.execute();
			osUeg = qu.getResultSet();
			
			for (OOAInterface o : (Iterable<OOAInterface>) osUeg){
				if(o.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG) == null){
					return true;
				}
			}
		} catch (DatasourceException e) {
			displayException(e);
		}
		return false;
		
	}

	/**
	 * Number of active results of the sample. A failed query is displayed and rethrown as a new
	 * DatasourceException without its cause.
	 */
	public static int countMesswerte(OOAInterface oPro) throws DatasourceException {
		
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
    	QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAUntersuchungsergebnis.INFOAKTIV, OptBoolean.TRUE);	
		qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, oPro);	
		try {
			qu.execute();
		} catch (DatasourceException e) {
			displayException(e);
			throw new DatasourceException();
		}
		return qu.getResultSet().size();
	}
	
	/**
	 * Overwrites or adds the flag in the shared selection map. Any key is accepted, not only the
	 * five seeded ones.
	 */
	public static void setSelection(MesswertpruefungEnum messwertPruefung, Boolean value){
		selection.put(messwertPruefung, value);
	}
	
	public static Map<MesswertpruefungEnum, Boolean> getSelection(){
		return selection;
	}
	
	public static OOAObjectSet getOsPar(){
		return osPar;
	}
	
	/*
	 * Abfrage, ob eine Probe durch Kombination der Attribute
	 * probenahmestelle, untersuchungsstelle und entnahmedatum 
	 * bereits vorhanden ist
	 */
	public static OOAInterface existsProbe(OOAInterface oProbe) throws DatasourceException{
				
		// The attribute infos and the values form parallel lists. Position i of one must match
		// position i of the other, so both lists have to keep this order.
		ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		infos.add(OOAProbe.INFOPROBENAHMESTELLE);
		infos.add(OOAProbe.INFOUNTERSUCHUNGSSTELLE);				
		infos.add(OOAProbe.INFOENTNAHMEDATUM);
		
		ArrayList<Object> values = new ArrayList<Object>();
		values.add(oProbe.getAttributeValue(OOAProbe.PROBENAHMESTELLE));
		values.add(oProbe.getAttributeValue(OOAProbe.UNTERSUCHUNGSSTELLE));
		values.add(oProbe.getAttributeValue(OOAProbe.ENTNAHMEDATUM));
		
		OOAInterface oProbeExists = null;
		
		try{
			oProbeExists = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOAProbe.class), infos, values);
		} catch (MultipleObjectFound e1){
			displayException(e1);
			throw new DatasourceException(e1.getMessage()+" Werte: "+values);
		} catch (DatasourceException e2){
			displayException(e2);
			throw new DatasourceException(e2.getMessage()+" Werte: "+values);			
		}		
		return oProbeExists;
		
	}
	
	/**
	 * True when the sampling point has any sample whose extraction date contains the year. No
	 * active flag is checked here. A null point returns false without querying, and errors are
	 * displayed and then rethrown wrapped.
	 */
	public static boolean pnsHasPro(OOAInterface oMaster, int year) throws DatasourceException{
		if(oMaster == null){
			return false;
		}
		
		try{
			OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
			QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
			qu.addParameter(OOAProbe.INFOPROBENAHMESTELLE, oMaster);
			qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, '*'+Integer.toString(year)+'*');
			qu.execute();
			if(qu.getResultSet().size() > 0){
				return true;
			} else {
				return false;
			}
			
		} catch (DatasourceException e){
			displayException(e);
			throw new DatasourceException(e);
		}
	}
	
	/**
	 * Sorts the given set in place (Collections.sort needs it to be a List) and returns the same
	 * object. Dates are parsed with the configured date-time output format.
	 */
	public static OOAObjectSet sortProbenByEntnahmedatum(OOAObjectSet osPro){
		final SimpleDateFormat sdf = new SimpleDateFormat(ConfigManager.getInstance().datatypesOptDateTimeOutputFormat.valueToString());
		
		Collections.sort(osPro, new Comparator<OOAInterface>() {
				
			Date d1 = null;
			Date d2 = null; 	
			
			@Override
			public int compare(OOAInterface o1, OOAInterface o2) {
				try {
					// Each comparison parses the string form of the extraction date of both
					// samples again.
					d1 = sdf.parse((String)o1.getAttributeValue(OOAProbe.ENTNAHMEDATUM).toString());
					d2 = sdf.parse((String)o2.getAttributeValue(OOAProbe.ENTNAHMEDATUM).toString());					
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				// neueste Probe zuerst
				return Long.compare(d2.getTime(), d1.getTime());
			}
		});
		
		return osPro;
	}

	/**
	 * Active, forwarded samples of all sampling points whose extraction date starts with the year,
	 * ordered by that date. A failed query is displayed and the result set is still returned.
	 */
	public static OOAObjectSet queryProbenOfYearByCond(int year) {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAProbe.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAProbe.INFOWEITERGABE, OptBoolean.TRUE);
		qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, year +"*");
		qu.addOrderParameter(OOAProbe.INFOENTNAHMEDATUM, true);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			displayException(e);
		}
		return qu.getResultSet();
	}

	/**
	 * Takes inclusive date bounds in yyyy-MM-dd form. It runs one prefix query per calendar year
	 * and then keeps only the samples inside the exact range. A bound that cannot be parsed
	 * returns an empty set.
	 */
	public static OOAObjectSet queryProbenOfIntervall(OOAObjectSet osPns, String datumVon, String datumBis) throws UserCancelException {
		
		OOAObjectSet osProTmp = OOAObjectSetFactory.create();
		OOAObjectSet osPro = OOAObjectSetFactory.create();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date dateVon = null;
		Date dateBis = null;
		try {
			dateVon = sdf.parse(datumVon);
			dateBis = sdf.parse(datumBis);
		} catch (ParseException e1) {
			displayException(e1);
			return osPro;
		}
		
		// If either date fails to parse, the empty set has already been returned above.
		Calendar cal = Calendar.getInstance();
		cal.setTime(dateVon);
		int yearVon = cal.get(Calendar.YEAR);
		cal.setTime(dateBis);
		int yearBis = cal.get(Calendar.YEAR);
		System.out.println("Jahr von: "+yearVon);
		System.out.println("Jahr bis: "+yearBis);
		
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		
		// For example, 2019-11-15 to 2021-02-01 queries 2019*, 2020* and 2021*. If the start year
		// comes after the end year, the loop does not run and the result is empty.
		for(int i = yearVon; i <= yearBis; i++){
			// The same query object is reused for every year. Clearing it first stops the date
			// condition of the previous year from being added on top of the new one.
			qu.clear();
			qu.addParameter(OOAProbe.INFOAKTIV, OptBoolean.TRUE);
			qu.addParameter(OOAProbe.INFOWEITERGABE, OptBoolean.TRUE);
			qu.addParameter(OOAProbe.INFOPROBENAHMESTELLE, osPns);
			qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, String.valueOf(i)+"*");
			qu.addOrderParameter(OOAProbe.INFOENTNAHMEDATUM, true);
			
			try {
				qu.execute();
			} catch (DatasourceException e) {
				displayException(e);
			}
			
			osProTmp.addAll(qu.getResultSet());
		}
		
		System.out.println("Anzahl der Proben Tmp: "+osProTmp.size());
						
		for(Object object : osProTmp){
			OOAInterface oPro = (OOAInterface) object;
			String oEntnahmedatum = oPro.getAttributeValue(OOAProbe.ENTNAHMEDATUM).toString();
			// Checks for thread interruption once per sample, so a caller can cancel a long run;
			// cancelling throws UserCancelException.
			if(Thread.currentThread().isInterrupted()){
				throw new UserCancelException();
			}
			try {
				// DateFormat.parse reads from the start of the string and may leave text unread,
				// so a value with a time part still compares by its day. With the bounds above,
				// 2021-02-01 is kept and 2021-02-02 is dropped.
				Date entnahmedatum = sdf.parse(oEntnahmedatum);
				int resultVon = entnahmedatum.compareTo(sdf.parse(datumVon));
				int resultBis = entnahmedatum.compareTo(sdf.parse(datumBis));
				
				if(resultVon >= 0 && resultBis <= 0){
					osPro.add(oPro);
				}
			} catch (ParseException e) {
				// A sample whose date cannot be parsed is displayed and left out of the result.
				displayException(e);
			}
		}
		
		return osPro;
		
	}
	
	/**
	 * Returns null, not an empty set, when no sampling points are given. Otherwise it returns
	 * active, forwarded samples whose date starts with jahr.
	 */
	public static OOAObjectSet queryProByPns(OOAObjectSet osPns, String jahr) throws UserCancelException, DatasourceException{
		if(osPns == null || osPns.size() == 0){
			return null;
		}
				
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAProbe.INFOPROBENAHMESTELLE, osPns);
		qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, jahr.toString()+'*');
		qu.addParameter(OOAProbe.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAProbe.INFOWEITERGABE, OptBoolean.TRUE);
		
		qu.execute();
		
		return qu.getResultSet();
		
	}
	
	/**
	 * Funktion prüft, ob zu einer Probe eine Dublette vorliegt, 
	 * die auf das Hauptparameter gemappt wurde.
	 */
	
	public static OOAObjectSet probeHasDublettenByMappingHauptPar(OOAInterface oPro) throws DatasourceException{
		
		// The key for each result is the ZID of its parameter's main parameter, or the parameter's
		// own ZID when there is no main parameter. Every result must have a parameter set.
		String key = "";
		Map<String, OOAInterface> uegMapOfPro = new HashMap<String, OOAInterface>();
		OOAObjectSet osUeg = queryUegByProbe(oPro);
		OOAObjectSet osDouble = OOAObjectSetFactory.create();
		for(Object o : osUeg) {
			OOAInterface oUeg = (OOAInterface) o;
			OOAInterface oPar = (OOAInterface)oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
			OOAInterface oHauptPar = (OOAInterface)oPar.getAttributeValue(OOAParameter.HAUPTPARAMETER);
			
			if(oHauptPar != null){
				key = oHauptPar.getAttributeValue(OOAParameter.ZID).toString();
			} else {
				key = oPar.getAttributeValue(OOAParameter.ZID).toString();
			}			
			
			// On a repeated key, both the current result and the first one stored under that key
			// are added. For example, A, B and C all with key H: A is stored, then B adds B and A,
			// then C adds C and A again.
			if (uegMapOfPro.containsKey(key)) {
				osDouble.add(oUeg);
				osDouble.add(uegMapOfPro.get(key));
			} else {
				uegMapOfPro.put(key, oUeg);
			}			
		}		
		return osDouble;
	}
	
}
