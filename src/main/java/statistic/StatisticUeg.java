/*
 * Computes the count, minimum, maximum and median of the MESSWERTWERT values of examination
 * results for one parameter, plus a count of those results marked "Grenzwertverletzung". The two-
 * and four-argument constructors store the filters and run startStatistic at once, which chains
 * queries: stations matching vsg fill osPns, samples of those stations for a year or date range
 * fill osPro, and results for par on those samples fill osUeg. Each query reads the object set the
 * previous one wrote into a field, and the flags zeitraum, proLimitIsExceeded and nichteinhaltung
 * pick which criteria are added. The OOAInterface constructor instead takes the statistics from
 * the results of one non-compliance record. Failures do not throw: they set statisticError and
 * errorMsg.
 */
package statistic;

import configmanager.ConfigManager;

import datasource.DatasourceException;

import datatypes.OptBigDecimal;
import datatypes.OptDouble;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryFactory;

import queries.QueryException;
import queries.QueryHelper;
import queries.QueryObjectSet;
import queries.QueryObjectSetDefault;

@Deprecated
public class StatisticUeg
{
	//-- Modelliere eigene ObjectSets		
	OOAObjectSet osVsg = OOAObjectSetFactory.create();
	OOAObjectSet osPar = OOAObjectSetFactory.create();
	/**
	 * Stations found by queryProbenahmestellen; used as the station filter of the sample query
	 * unless proLimitIsExceeded is set.
	 */
	OOAObjectSet osPns = OOAObjectSetFactory.create();
	/**
	 * Samples from the latest sample query; queryUntersuchungsergebnisse filters results by this
	 * set and skips the query when it is empty.
	 */
	OOAObjectSet osPro = OOAObjectSetFactory.create();
	/**
	 * Results the statistics are taken from; in per-station mode it ends up holding the results of
	 * all stations.
	 */
	OOAObjectSet osUeg = OOAObjectSetFactory.create();
	/**
	 * Results that also carry the "Grenzwertverletzung" check value; only its size is used.
	 */
	OOAObjectSet osUegNichteinhaltung = OOAObjectSetFactory.create();
	OOAObjectSet osNeErg = OOAObjectSetFactory.create();
	//modelliere Interfaces fuer Compare Methoden
	OOAInterface oNeErg = null;
	/**
	 * Current station in per-station mode; the sample queries read it in place of osPns.
	 */
	OOAInterface oPns = null;
	OOAInterface oUeg = null;
	//zusaetzliche Member hinzufuegen
	Object jahr = null;
	Object vsg = null;
	Object par = null;
	Object von = null;
	Object bis = null;
	/**
	 * Set once the combined sample query exceeds the limit, switching the sample queries to one
	 * station at a time.
	 */
	boolean proLimitIsExceeded = false;
	boolean statisticError = false;
	boolean nichteinhaltung = false; // indiziert, ob eine Nichteinhaltungsabfrage war
	/**
	 * Chooses the date-range sample query (ProbenQuery) instead of the year query.
	 */
	boolean zeitraum = false; // indiziert eine Abfrage nach Zeitintervall
	int anzahlUeg = 0;
	int anzahlUegNichteinhaltung = 0;
    /**
     * These stay 0 when no result is found, so the getters then return 0.
     */
    OptBigDecimal minimum = new OptBigDecimal(0);
    OptBigDecimal maximum = new OptBigDecimal(0);
    OptBigDecimal median = new OptBigDecimal(0);
	String errorMsg = "";
	
	public StatisticUeg()
	{
	}
	
	/**
	 * Statistics run only when all three filters are non-null; otherwise every getter returns its
	 * initial value.
	 */
	public StatisticUeg(Object vsg, Object par, Object jahr)
	{			
		this.vsg = vsg;
		this.par = par;
		this.jahr = jahr;
		
		System.out.println("StatisticUeg: " +
				this.vsg + "   " +
				this.par + "   " +
				this.jahr);
		
		//1)Statistik
		if(jahr != null && par != null && vsg != null) {
			zeitraum = false;
			startStatistic();					
		}				
	}
	
	public StatisticUeg(Object vsg, Object par, Object von, Object bis)
	{			
		this.vsg = vsg;
		this.par = par;
		this.von = von;
		// The suffix becomes part of the upper bound that ProbenQuery passes to its between
		// criterion; the null check below reads the parameter, so a null bis still skips the run.
		this.bis = bis + "zzzzzzzz";
		
		System.out.println("StatisticUeg: " +
				this.vsg + "   " +
				this.par + "   " +
				this.von + "   " +
				this.bis);
		
		//1)Statistik
		if(von != null && bis != null && par != null && vsg != null) {
			zeitraum = true;						
			startStatistic();					
		}				
	}
	
	/**
	 * Takes the statistics from the active results of the given record only; no station or sample
	 * query runs, and with no results the values stay 0.
	 */
	public StatisticUeg(OOAInterface oNichteinhaltung)
	{		
		queryNichteinhaltungsergebnisse(oNichteinhaltung);				
		if (osNeErg.size() > 0) { 				
			statistic4Nichteinhaltungsergebnisse();
		}
	}
	
	/**
	 * After sorting by value, index 0 holds the minimum and the last index the maximum; with an
	 * even count the median is the mean of the two middle values rounded half up to 8 decimal
	 * places, e.g. size 4 averages indexes 1 and 2.
	 */
	private void statistic4Nichteinhaltungsergebnisse() {
		testoutput(osNeErg,"Nichteinhaltungsergebnisse vor Sort");				
		Collections.sort(osNeErg, new NeErgCompare());											
		testoutput(osNeErg, "Nichteinhaltungsergebnisse nach Sort");
		anzahlUeg = osNeErg.size();						
		oNeErg = (OOAInterface)osNeErg.get(0); 
   	    minimum = (OptBigDecimal)(oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.MESSWERTWERT));
   	    oNeErg = (OOAInterface)osNeErg.get(osNeErg.size()-1);				
		maximum = (OptBigDecimal) oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.MESSWERTWERT);
		
		if(osNeErg.size() == 1) {
			// oNeErg still holds the last element, which for a single result is also the only one.
			median = (OptBigDecimal)
			oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.MESSWERTWERT);
		}
		else {		
			// Size 5 gives pos 2 and modulo 1, so the middle element is used; size 4 gives pos 2
			// and modulo 0, so indexes 1 and 2 are averaged.
			int pos = osNeErg.size()/2;			
			double modulo = osNeErg.size() % 2;
			
			if (modulo > 0) {				
				oNeErg = (OOAInterface) osNeErg.get(pos);
				median = (OptBigDecimal) oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.MESSWERTWERT);				
			}
			else {				
				oNeErg = (OOAInterface) osNeErg.get(pos-1);				
				OptBigDecimal left = (OptBigDecimal) oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.MESSWERTWERT);				
				oNeErg = (OOAInterface) osNeErg.get(pos);				
				OptBigDecimal right = (OptBigDecimal) oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.MESSWERTWERT);								
				Double dMedian = (left.toDouble() + right.toDouble()) / 2;
				// new BigDecimal(double) takes the exact binary value of the mean, so setScale is
				// what limits it to 8 places.
				BigDecimal bdMedian = new BigDecimal(dMedian.doubleValue());
				bdMedian = bdMedian.setScale(8,BigDecimal.ROUND_HALF_UP);				
				
				median = new OptBigDecimal(bdMedian);												
				
			}		
		}
	}
	
	/**
	 * Orders non-compliance results by value, comparing the string form of each value parsed into
	 * OptDouble.
	 */
	private class NeErgCompare implements Comparator<OOAInterface>
	{
		@Override
		public int compare(OOAInterface o1, OOAInterface o2)
		{
			OptDouble wert1 = new OptDouble(o1.
					getAttributeValue(OOANichteinhaltungsergebnis.MESSWERTWERT).toString());
			OptDouble wert2 = new OptDouble(o2.
					getAttributeValue(OOANichteinhaltungsergebnis.MESSWERTWERT).toString());			
			return wert1.compareTo(wert2);
		}
	}
	
	private void queryNichteinhaltungsergebnisse(OOAInterface oNichteinhaltung) {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		// Only active results linked to the given record are fetched.
		qu.addParameter(OOANichteinhaltungsergebnis.INFONICHTEINHALTUNG, oNichteinhaltung);
		qu.addParameter(OOANichteinhaltungsergebnis.INFOAKTIV, "1");
		try {
			qu.execute();
		}
		catch (DatasourceException e) {
			e.printStackTrace();
		}		
		osNeErg = qu.getResultSet();
		// A discard count above 0 means the query hit its size limit; the message reports kept
		// plus discarded, e.g. 1000 kept and 20 discarded gives 1020.
		if(qu.getDiscardCount() > 0) {
			statisticError = true;
			int maxResultsetSize = qu.getMaxResultsetSize();
			int realCount = osNeErg.size() + qu.getDiscardCount();
			errorMsg = "Die Anzahl der Nichteinhaltungsergebnisse (" + realCount + ") ist größer als das Limit (" + maxResultsetSize + ").";
		}
	}
	public void startStatistic() 
	{			
		// The same limit guards both the station count and the sample count.
		int limit = ConfigManager.getInstance().otherMastersetSize.valueToInt();
		OOAObjectSet osUegAlle = OOAObjectSetFactory.create();
		anzahlUeg = 0;
		proLimitIsExceeded = false;
		statisticError = false;
		queryProbenahmestellen();		
		queryProben();
		// The station check runs after the first sample query, so that query already ran over the
		// full station set.
		if(osPns.size() > limit) {
			statisticError = true;	
			errorMsg = "Die übergeordnete Abfrage der Probenahmestellen (" + osPns.size() + ") ist größer als das zugelassene Limit (" + limit + ").";
			return;
		}
		// zu viele Proben: pro Probenahmestelle einzeln abfragen und aufsummieren
		if (osPro.size() > limit) {
			anzahlUeg = 0;
			osPro.clear();
			osUeg.clear();
			proLimitIsExceeded = true;
			Iterator<OOAInterface> itPns =  osPns.iterator(); 
			while(itPns.hasNext()) {
				// Setting oPns before queryProben matters, since with proLimitIsExceeded the
				// sample query filters on this station.
				oPns = (OOAInterface) itPns.next();
				queryProben();
				// A single station with more samples than the limit aborts the whole run with an
				// error.
				if (osPro.size() > limit) {					
					statisticError = true;
					errorMsg = "Die übergeordnete Abfrage der Proben (" + osPro.size() + ") ist größer als das zugelassene Limit (" + limit + ").";
					return;
				}
				osUeg.clear();
				osUegNichteinhaltung.clear();
				queryUntersuchungsergebnisse();
				queryNichteinhaltungen();
				// The results of every station are collected in osUegAlle, so the later statistics
				// cover all stations.
				osUegAlle.addAll(osUeg);
				anzahlUeg = anzahlUeg + osUeg.size();
				anzahlUegNichteinhaltung = anzahlUegNichteinhaltung + osUegNichteinhaltung.size();
				System.out.println("Anzahl workaround PRO: " + osPro.size());
				System.out.println("Anzahl workaround UEG: " + osUeg.size());
				System.out.println("Anzahl workaround UEG Nichteinhaltung: " + osUegNichteinhaltung.size());				
			}						
		}		
		else			
		{			
			queryUntersuchungsergebnisse();
			anzahlUeg = osUeg.size();
			queryNichteinhaltungen();
			anzahlUegNichteinhaltung = osUegNichteinhaltung.size();
			System.out.println("Anzahl Default PRO: " + osPro.size());
			System.out.println("Anzahl Default UEG: " + osUeg.size());
			System.out.println("Anzahl Default UEG Nichteinhaltung: " + osUegNichteinhaltung.size());			
		}
		//2)Statistik		
		if (proLimitIsExceeded) {
			// Swaps in the collected results so computeStatistics covers every station, not just
			// the last.
			osUeg = osUegAlle;
		}
		if(osUeg.size() > 0) {
			computeStatistics();
		}																									
	}
		
	private void queryProbenahmestellen()
	{		
		// With a null or empty vsg, osPns stays empty, so queryProben returns early and no
		// statistics are computed.
		if ((vsg != null) && !vsg.equals("")) {
			OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
			QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);		
			qu.addParameter(OOAProbenahmestelle.INFOVERSORGUNGSGEBIET, vsg);
			qu.addParameter(OOAProbenahmestelle.INFOAKTIV, "1");
			qu.addParameter(OOAProbenahmestelle.INFOWEITERGABE, "1");		
			try {
				qu.execute();
			} catch (DatasourceException e1) {
				e1.printStackTrace();
			}		
			osPns = qu.getResultSet();			
		}							
	}
	
	/**
	 * zeitraum is set by the constructor that was used: a date range uses ProbenQuery, a year uses
	 * a pattern on the sampling date.
	 */
	private void queryProben() {
		if (zeitraum) {
			queryProbenByZeitraum();
		}
		else {
			queryProbenByJahr();
		}
	}
	
	private void queryProbenByJahr()
	{
		System.out.println("QueryByJahr");
		// Per-station mode needs a current station; otherwise a non-empty station set is required.
		if (proLimitIsExceeded) {
			if (oPns == null) {					
				return;
			}
		}		
		else {
			if (osPns == null || osPns.size() == 0) {
				return;
			}
		}
							
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);		
		qu.addParameter(OOAProbe.INFOAKTIV, "1");
		// The year is wrapped in '*' characters, e.g. a year value Y becomes "*Y*"; the char
		// operand joins as text because the other operand is a String.
		qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, '*' + jahr.toString() + '*');			
		if (proLimitIsExceeded) {		
			qu.addParameter(OOAProbe.INFOPROBENAHMESTELLE, oPns);
		}
		else {
			qu.addParameter(OOAProbe.INFOPROBENAHMESTELLE, osPns);
		}
		qu.addParameter(OOAProbe.INFOBERICHTSPFLICHTIG, "1");
		qu.addParameter(OOAProbe.INFOWEITERGABE, "1");
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}		
		// The result set is read even if execute failed and only printed its stack trace.
		osPro = qu.getResultSet();
		if(qu.getDiscardCount() > 0) {
			statisticError = true;
			int maxResultsetSize = qu.getMaxResultsetSize();
			int realCount = osPro.size() + qu.getDiscardCount();
			errorMsg = "Die Anzahl der Proben (" + realCount + ") ist größer als das Limit (" + maxResultsetSize + ").";
		}	
	}
	
	private void queryProbenByZeitraum()
	{			
		System.out.println("QueryByZeitraum");
		if (proLimitIsExceeded) {
			if (oPns == null) {					
				return;
			}
		}		
		else {
			if (osPns == null || osPns.size() == 0) {
				return;
			}
		}
							
		OOAClassManager.getClassInfo(OOAProbe.class);
		// A custom query class is used because a between criterion on the sampling date is needed,
		// which the parameter query here is not given.
		ProbenQuery proQuery = new ProbenQuery();		
		try {
			proQuery.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}		
		osPro = proQuery.getResultSet();
		if(proQuery.getDiscardCount() > 0) {
			statisticError = true;
			int maxResultsetSize = proQuery.getMaxResultsetSize();
			int realCount = osPro.size() + proQuery.getDiscardCount();
			errorMsg = "Die Anzahl der Proben (" + realCount + ") ist größer als das Limit (" + maxResultsetSize + ").";
		}	
	}
	
	/**
	 * Builds the OJB criteria for the date-range sample query from the outer fields von, bis, oPns
	 * and osPns, read when the query is executed.
	 */
	private class ProbenQuery extends QueryObjectSet
	{	
		@Override
		public Query asOJBQuery() throws QueryException
		{
			Criteria crit = new Criteria();
			
			QueryHelper.addAndBetween(crit, OOAProbe.INFOENTNAHMEDATUM, von.toString(), bis.toString());
			QueryHelper.addAndSimpleCriteria(crit,OOAProbe.INFOAKTIV,"1",true);
			QueryHelper.addAndSimpleCriteria(crit,OOAProbe.INFOBERICHTSPFLICHTIG,"1",true);
			QueryHelper.addAndSimpleCriteria(crit,OOAProbe.INFOWEITERGABE,"1",true);
			// Filters on the single current station in per-station mode, else on the full station
			// set.
			if (proLimitIsExceeded) {
				QueryHelper.addAndReferenceCriteria(crit, OOAProbe.INFOPROBENAHMESTELLE, oPns, true);			
			}
			else {			
				QueryHelper.addAndReferenceCriteria(crit, OOAProbe.INFOPROBENAHMESTELLE, osPns, true);
			}
		    return QueryFactory.newQuery(OOAProbe.class, crit);
		}		
	}
	
	/**
	 * The flag makes queryUntersuchungsergebnisse add the limit-violation filter and write
	 * osUegNichteinhaltung; resetting it keeps later calls on the plain query.
	 */
	private void queryNichteinhaltungen()
	{
		nichteinhaltung = true;
		queryUntersuchungsergebnisse();
		nichteinhaltung = false;
	}
	
	
	//-- Passe Query auf eigenes ObjectSet an		
	private void queryUntersuchungsergebnisse()
	{
		// Without samples the previous result sets stay unchanged; the station loop in
		// startStatistic clears them before each call.
		if (osPro == null || osPro.size() == 0)
		{
			return;
		}
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);		
		qu.addParameter(OOAUntersuchungsergebnis.INFOPARAMETER, par);		
		qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, osPro);
		qu.addParameter(OOAUntersuchungsergebnis.INFOAKTIV, "1");
		// Only the non-compliance variant adds this check-value filter.
		if (nichteinhaltung) {			
			qu.addParameter(OOAUntersuchungsergebnis.INFOMESSWERTPRUEFUNG, "Grenzwertverletzung");
		}
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}	
		// The discard check below applies to the plain query only.
		if (nichteinhaltung) {			
			osUegNichteinhaltung = qu.getResultSet();
		}			
		else {	
			osUeg = qu.getResultSet();			
			if(qu.getDiscardCount() > 0) {
				statisticError = true;
				int maxResultsetSize = qu.getMaxResultsetSize();
				int realCount = osUeg.size() + qu.getDiscardCount();
				errorMsg = "Die Anzahl der Messwerte (" + realCount + ") ist größer als das Limit (" + maxResultsetSize + ").";
			}
		}			
	}
	
	//-- Statistik Methoden
	//-- Passe Statistikmethoden an, fuer eigenes ObjectSet
	private void computeStatistics()
	{
		//-- Sortiere nach von minimum bis maximum
		Collections.sort(osUeg, new UegCompare());						
		//-- MINIMUM		
		oUeg = (OOAInterface)osUeg.get(0);  	    
   	    // Relies on the ascending sort above: the first element gives the minimum and the last the
   	    // maximum.
   	    minimum = (OptBigDecimal) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
   	    oUeg = (OOAInterface)osUeg.get(osUeg.size()-1);
   	    
		//-- MAXIMUM
		maximum = (OptBigDecimal) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
		
		//-- MEDIAN
		if (osUeg.size() == 1) {
			// oUeg still holds the last element, which for a single result is the only one.
			median = (OptBigDecimal) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
		}
		else {
			// Same middle-index rule as for non-compliance results, but the even-count mean is
			// stored as a double without rounding to 8 places.
			int pos = osUeg.size()/2;			
			double modulo = osUeg.size() % 2;
			if (modulo > 0) {
				oUeg = (OOAInterface)osUeg.get(pos);	
				median = (OptBigDecimal) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);				
			}
			else {
				oUeg = (OOAInterface)osUeg.get(pos - 1);	
				OptBigDecimal left = (OptBigDecimal) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);				
				oUeg = (OOAInterface)osUeg.get(pos);	
				OptBigDecimal right = (OptBigDecimal) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);				 
				double valueLeftRight = (left.toDouble() + right.toDouble()) / 2;
				median = new OptBigDecimal(valueLeftRight);				
			}						
		}		
	}	
	
	/**
	 * In per-station mode this is the sum of the results over all stations.
	 */
	public int getAnzahlUeg()
	{		
		return anzahlUeg;
	}
	
	public int getAnzahlUegNichteinhaltung()
	{		
		return anzahlUegNichteinhaltung;
	}
	
	public OptBigDecimal getMinimum()
	{
		// Each getter returns the value passed through formatValue, not the stored field.
		return formatValue(minimum);
	}
	public OptBigDecimal getMaximum()
	{
		return formatValue(maximum);
	}
	public OptBigDecimal getMedian()
	{
		return formatValue(median);
	}
	
	/**
	 * Erzeugt einen neuen OptBigDecimal mit max. 20 Zeichen.
	 * 
	 * @param bd BigDecimal Der zu formatierende OptBigDecimal
	 * @return BigDecimal Der formatierte BigDecimal
	 */
	private OptBigDecimal formatValue(OptBigDecimal bd) {
		OptBigDecimal bdFormatted = bd;
		if(bd != null) {
			// The string form is checked for a comma as decimal separator.
			String sValue = bd.toString();
			
			// Only decimal places are cut; a longer integer part is kept whole.
			if(sValue.length() > 20 && sValue.indexOf(',') >= 0 && sValue.indexOf(',') <= 20) {
				// E.g. a 23-character value with a comma at index 1 keeps its first 20 characters.
				sValue = sValue.substring(0,20);
			}
			try {
				// Commas become dots so BigDecimal can parse the text; if parsing fails, the
				// unformatted input is returned. A null input is returned as null.
				sValue = sValue.replace(',', '.');
				bdFormatted = new OptBigDecimal(new BigDecimal(sValue));
			} catch(NumberFormatException e) {
				bdFormatted = bd;
			}
		}
		return bdFormatted;
	}
	
	/**
	 * True when a station, sample or result query hit its limit; errorMsg then holds the text of
	 * the last such case.
	 */
	public boolean hasStatisticError() {
		return statisticError;
	}
	
	public String getErrorMsg() {
		return errorMsg;		
	}
	
	
	/**
	 * Prints every object and the set size to standard output.
	 */
	private void testoutput(OOAObjectSet os, String msg) 
	{
		Iterator<OOAInterface> it = os.iterator();		
		while (it.hasNext()) {
			OOAInterface o = it.next();
			System.out.println(msg + ": " + o) ;
		}
		System.out.println(msg + " Anzahl : " + os.size());
	}
	
	
	/**
	 * Orders examination results by value, comparing the string form of each value parsed into
	 * OptDouble.
	 */
	private class UegCompare implements Comparator<OOAInterface>
	{	
		@Override
		public int compare(OOAInterface o1, OOAInterface o2)
		{
			OptDouble wert1 = new OptDouble(o1.
					getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT).toString());
			OptDouble wert2 = new OptDouble(o2.
					getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT).toString());			
			return wert1.compareTo(wert2);
		}
	}	
				
}
