package zennono;

import datatypes.OptInteger;

import java.util.Collection;

import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import queries.QueryObjectSet;
import queries.QueryObjectSetDefault;

/**
 * Funktionen für Tabellenanzeige von Probenahmeüberwachungen.
 */
public abstract class TablePanePnUeberwachung extends TablePanePnUeberwachungDefault
{
    /**
     * Diese Methode schaltet den Jahreschooser ab, wenn er nicht angezeigt werden soll,
     * zum Beispiel wenn bereits die Selektion nach einem Jahr stattfindet.
     */
    @Override
    void beforeExecuteQuery(QueryObjectSet qu, OOAAttributeInfo infoJahr)
    {
        // The comparison goes through toString of infoJahr, so a null attribute info would fail
        // here rather than match nothing.
        assert infoJahr != null : "OOAAttributeInfoJahr is null";
        if (getYearChooserUtil().isYearChooserActiv() == true)
        {
            if (qu instanceof QueryObjectSetDefault)
            {
                QueryObjectSetDefault dqu = (QueryObjectSetDefault) qu;
                for (Object parameterAttribute : dqu.getParameterAttributes())
                {
                    // Parameters are matched by their string form, not by identity, so any
                    // parameter whose text equals the year attribute counts as a year selection.
                    if (parameterAttribute.toString().equals(infoJahr.toString()))
                    {
                        // The loop keeps running after a match; turning the chooser off twice has
                        // no further effect.
                        getYearChooserUtil().setYearChooserActiv(false);
                    }
                }
            }
            else
            {
                // Only default queries expose their parameters, so for any other query type the
                // chooser is switched off because no year parameter can be checked.
                getYearChooserUtil().setYearChooserActiv(false);
            }
        }
    }
    
    /**
     * Dispatches to the year-chooser filter or the range filter depending on the chooser state
     * left by beforeExecuteQuery.
     */
    public void afterExecuteQuery(Collection<?> values, OOAAttributeID idJahr, OOAAttributeID idJahrBis)
    {
        // An empty result set is left as it is; neither filter runs.
        if (getObjectSet().size() == 0) return;

        if (getYearChooserUtil().isYearChooserActiv() == true)
            afterExecuteQueryByYearChooser(idJahr, idJahrBis);
        else
            afterExecuteQueryByZeitraum(values, idJahr, idJahrBis);
    }

    /**
     * Bei aktiviertem Jahreschooser wird nachträglich das gewählte Jahr bei allen
     * Objekten aus dem ObjectSet überprüft, ob es im Zeitraum von Jahr bis Jahr-bis liegt.
     * Wenn das nicht der Fall ist, so werden die Objekte aus dem ObjectSet entfernt.
     */
    private void afterExecuteQueryByYearChooser(OOAAttributeID idJahr, OOAAttributeID idJahrBis)
    {
        if (getObjectSet().size() == 0) return;
        
        if (getYearChooserUtil().isYearChooserActiv() == false) return;

        OOAObjectSet osNew = OOAObjectSetFactory.create();
        int yearChooser = getYearChooserUtil().getYearChooser().getYear();
        
        try
        {
            // The filter waits half a second before reading the set; an interrupt only prints the
            // trace and the filter continues.
            Thread.sleep(500L);    // warte 0.5 sec
        }
        catch (InterruptedException e1)
        {
            e1.printStackTrace();
        }

        for (Object o : getObjectSet())
        {
            OOAInterface oOOA = (OOAInterface) o;
            try
            {
                OptInteger jahr = null;
                OptInteger jahrBis = null;
                // A missing end year falls back to the start year, so an object without an end
                // covers one year only.
                if (oOOA.getAttributeValue(idJahr) != null)
                    jahr = (OptInteger) oOOA.getAttributeValue(idJahr);
                if (oOOA.getAttributeValue(idJahrBis) != null)
                    jahrBis = (OptInteger) oOOA.getAttributeValue(idJahrBis);
                else
                    jahrBis = jahr;
                // Objects without a start year are never copied into the new set and so drop out
                // of the result.
                if (jahr != null)
                {
                    // An end year whose text is empty also counts as the start year.
                    if (jahrBis == null || jahrBis.toString().isEmpty())
                        jahrBis = jahr;
                    int von = jahr.toInteger();
                    // If the end year is below the start year the loop runs zero times and the
                    // object is dropped.
                    int bis = jahrBis.toInteger();

                    // Example: start 2010, end 2012 and chooser year 2011 keeps the object;
                    // chooser year 2013 drops it.
                    for (int year = von; year <= bis; year++)   // über Zeitraum laufen und alle Jahre prüfen
                    {
                        if (year == yearChooser)
                        {
                            osNew.add(oOOA);
                        }
                    }
                }
            }
            catch (NumberFormatException e)
            {
            }
        }

        // The filtered set replaces the old one even when it is empty.
        setObjectSet(osNew);
    }
    
    private void displayNewObjectSet(OOAObjectSet osNew)
    {
        System.out.println("osNew... ");
        for (Object o : osNew)
        {
            OOAInterface oOOA = (OOAInterface) o;
            System.out.println("oOOA = " + oOOA);
        }
    }

    /**
     * Bei deaktiviertem Jahreschooser wird nachträglich bei allen Objekten aus dem
     * ObjectSet überprüft, ob ihr Zeitraum von Jahr bis Jahr-bis den in der Query
     * angegebenen Zeitraum schneidet.
     * Wenn das nicht der Fall ist, so werden die Objekte aus dem ObjectSet entfernt.
     */
    private void afterExecuteQueryByZeitraum(Collection<?> values, OOAAttributeID idJahr, OOAAttributeID idJahrBis)
    {
        if (getObjectSet().size() == 0) return;
        
        if (getYearChooserUtil().isYearChooserActiv() == true) return;

        if (values.size() == 0) return;   // keine Parameter

        OOAObjectSet osNew = OOAObjectSetFactory.create();
        int yearLower = 0;
        int yearUpper = 0;
        
        // Only exactly two values are read as lower and upper bound; any other count leaves both
        // at zero and the method returns without filtering.
        if (values.size() == 2)  // untere und obere Jahresgrenze
        {
            Object[] valueArray = values.toArray();
            for (int i = 0; i < valueArray.length; i++)
            {
                // A null or empty bound is skipped and stays zero, which later means "not given".
                if (valueArray[i] == null || valueArray[i].toString().isEmpty())
                    continue;
                
                try
                {
                    if (i == 0) yearLower = Integer.parseInt(valueArray[i].toString());
                    if (i == 1) yearUpper = Integer.parseInt(valueArray[i].toString());
                }
                catch (Exception e)
                {
                }
            }
        }
        
        // Zero doubles as the "not given" marker, so a year 0 cannot be used as a bound.
        if (yearLower == 0 && yearUpper == 0) return;  // keine Parameter vorhanden
        // Wenn nur einer der Parameter angegeben wurde, so handelt es sich um gleiche Jahre
        if (yearLower != 0 && yearUpper == 0) yearUpper = yearLower;
        else if (yearLower == 0 && yearUpper != 0) yearLower = yearUpper;
        // Example: bounds 2015 and 2012 are swapped to the range 2012 to 2015.
        if (yearLower > yearUpper)  // Jahresgrenzen vertauschen
        {
            int tmpUpper = yearUpper;
            yearUpper = yearLower;
            yearLower = tmpUpper;
        }

        for (Object o : getObjectSet())
        {
            OOAInterface oOOA = (OOAInterface) o;
            try
            {
                OptInteger jahr = null;
                OptInteger jahrBis = null;
                if (oOOA.getAttributeValue(idJahr) != null)
                    jahr = (OptInteger) oOOA.getAttributeValue(idJahr);
                if (oOOA.getAttributeValue(idJahrBis) != null)
                    jahrBis = (OptInteger) oOOA.getAttributeValue(idJahrBis);
                else
                    jahrBis = jahr;
                if (jahr != null)
                {
                    if (jahrBis == null || jahrBis.toString().isEmpty())
                        jahrBis = jahr;
                    int von = jahr.toInteger();
                    int bis = jahrBis.toInteger();

                    // An object is kept if any of its years lies in the query range, e.g. 2008 to
                    // 2011 against 2010 to 2012 overlaps.
                    for (int year = von; year <= bis; year++)   // über Zeitraum laufen und alle Jahre prüfen
                        for (int yearUI = yearLower; yearUI <= yearUpper; yearUI++)
                        {
                            if (year == yearUI)
                            {
                                // A match adds the object once per matching year; how duplicates
                                // behave depends on the set returned by the factory.
                                osNew.add(oOOA);
                            }
                        }
                }
            }
            catch (NumberFormatException e)
            {
            }
        }

        // Objects with no start year, unreadable years or no overlap are absent from the
        // replacement set.
        setObjectSet(osNew);
    }
}
