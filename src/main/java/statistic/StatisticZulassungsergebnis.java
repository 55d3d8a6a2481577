/*
 * Computes count, minimum, maximum and median of MESSWERTWERT over the active results of one
 * Zulassung record, and counts results whose check value contains "G". doStatistic queries the
 * results into osZulErg, then the counting and StatisticImpl steps read that set and write fields
 * inherited from StatisticNichteinhaltungAndZulassung. A query over the size limit throws
 * DatasourceException.
 */
package statistic;

import datasource.DatasourceException;
import datasource.UserCancelException;

import datatypes.OptBoolean;

import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAZulassungsergebnis;

import queries.QueryObjectSetDefault;

/**
 * Statistik fuer die Ergebnisse einer Zulassung
 */

public class StatisticZulassungsergebnis  extends StatisticNichteinhaltungAndZulassung  
	{

    //-- Modelliere eigene ObjectSets		
	OOAObjectSet osZulErg = OOAObjectSetFactory.create();

	/**
	 * Only stores the record; nothing is queried until doStatistic runs.
	 */
	public StatisticZulassungsergebnis(OOAInterface oZulassung)
	{
	    oMaster = oZulassung;
	}

    @Override
    public void doStatistic() throws UserCancelException, DatasourceException
    {
        // Must run first, since both later steps read osZulErg.
        queryErgebnisse();
        findAnzahlNeErg();
        statisticErgebnisse();
    }
    
    @Override
    void queryErgebnisse() throws UserCancelException, DatasourceException {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAZulassungsergebnis.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAZulassungsergebnis.INFOZL, oMaster);
		qu.addParameter(OOAZulassungsergebnis.INFOAKTIV, OptBoolean.TRUE);
		qu.execute();		
		osZulErg = qu.getResultSet();
		// Exceeding the limit throws instead of flagging an error; the count reported is kept plus
		// discarded results.
		if(qu.getDiscardCount() > 0) {			
			int maxResultsetSize = qu.getMaxResultsetSize();
			int realCount = osZulErg.size() + qu.getDiscardCount();
			throw new DatasourceException("Die Anzahl der Proben (" + realCount + ") ist größer als das Limit (" + maxResultsetSize + ").");
		}	
	}
	
    void findAnzahlNeErg() {
        anzahlUegGwVerletzung = 0;
    	Iterator<OOAInterface> it = osZulErg.iterator();	    	
    	while(it.hasNext()) {
    		OOAInterface o = it.next();
    		Object pruefergebnis = o.getAttributeValue(OOAZulassungsergebnis.PRUEFERGEBNIS);
    		// Any check value containing "G" anywhere counts; null values are skipped.
    		if(pruefergebnis != null && pruefergebnis.toString().contains("G"))
    			anzahlUegGwVerletzung++;    		
    	}    	
    }
	
    @Override
    void statisticErgebnisse() {
    	// A new StatisticImpl on MESSWERTWERT is created on each run and fills the inherited
    	// result fields.
    	statistic = new StatisticImpl(OOAZulassungsergebnis.MESSWERTWERT);
    	anzahlUeg = statistic.getSize(osZulErg);    	
        minimum = statistic.getMinimum(osZulErg);
        maximum = statistic.getMaximum(osZulErg);
        medianTotal = statistic.getMedian(osZulErg);        
    }
}
