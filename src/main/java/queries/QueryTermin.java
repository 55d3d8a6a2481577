package queries;

import datatypes.OptDateRange;
import datatypes.OptDateTime;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import ixterix.OOAClassManager;
import ixterix.OOATermin;

/**
 * Ein Query, der nach einem Termin zu einem Plandatum sucht.
 */
public class QueryTermin extends QueryObjectSetDefault
{
  //
  // Konstruktoren
  /**
   * Standardkonstruktur. Kümmert sich um alle noetigen Initialisierungen.
   *
   * @param datum Plandatum der Abfrage
   * @param delta0 Tage vor dem Datum
   * @param delta1 Tage nach dem Datum
   */
  public QueryTermin(OptDateTime datum, int delta0, int delta1) {
    // Standardverhalten.
    super(OOAClassManager.getClassInfo(OOATermin.class));
    //
    // Ist das Datum leer, wird das aktuelle Datum verwendet.
    Date dtCenter;
    // An empty date falls back to the current moment as the center.
    if (datum.isEmpty()) {
      dtCenter = OptDateTime.now().toDate();
    }
    else {
      dtCenter = datum.toDate();
    }// if

    Calendar cal = Calendar.getInstance(TimeZone.getDefault());
    // Startdatum: delta0 Tage vor dem Center - Date
    cal.setTime(dtCenter);
    // Example: delta0 3 and a center of the 10th give the 7th. Calendar.add carries over into
    // month and year, so the 2nd minus 3 days lands in the previous month.
    cal.add(Calendar.DAY_OF_YEAR, -delta0);
    Date dtStart = cal.getTime();

    // Enddatum: delta1 Tage nach dem Center - Date
    cal.setTime(dtCenter);
    cal.add(Calendar.DAY_OF_YEAR, delta1);
    Date dtEnd = cal.getTime();


    // Daten setzen
    addParameter(OOATermin.INFOPLANDATUM, new OptDateRange(new OptDateTime(dtStart), new OptDateTime(dtEnd)));
  }//QueryTermin()
}// Querytermin
