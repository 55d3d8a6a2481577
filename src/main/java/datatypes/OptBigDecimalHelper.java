package datatypes;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class OptBigDecimalHelper
{
	private OptBigDecimalHelper()
	{
		// nix
	}
	
	/**
	 * Erzeugt ein OptBigDecimal mit genau precision Nachkommastellen
	 * (kaufmaennisch gerundet), z.B. create(3456789.06, 1) = 3456789,1.
	 */
	public static OptBigDecimal create( double value, int precision )
	{
		// BigDecimal.valueOf goes through Double.toString, so create(2.675, 2) gives 2,68. From
		// the exact binary value it would round to 2,67.
		return new OptBigDecimal( BigDecimal.valueOf( value ).setScale( precision, RoundingMode.HALF_UP ) );
	}
}
