package datatypes;

import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

public class OptDateTimeHelper
{
	private OptDateTimeHelper()
	{
		// nix
	}
	
	/**
	 * Anzahl der Kalendertage von reference bis date, also date - reference:
	 * liegt date nach reference, ist das Ergebnis positiv
	 * (z.B. daysBetween(morgen, heute) = 1, daysBetween(gestern, heute) = -1).
	 * Beide Daten duerfen nicht leer sein.
	 */
	public static long daysBetween( OptDate date, OptDate reference )
	{
		// Days are counted on the calendar in the system default zone, not in 24-hour blocks. So
		// 23:00 and 01:00 on the next day are 1 day apart.
		ZoneId zone = ZoneId.systemDefault();
		return ChronoUnit.DAYS.between( 
				reference.toDate().toInstant().atZone( zone ).toLocalDate(),
				date.toDate().toInstant().atZone( zone ).toLocalDate() );
	}
}
