/*
 * Fills whichever of two form controls, water volume or population, is zero or empty from the
 * other, at 200 per inhabitant over 1000.
 */
package dialogs;

import datatypes.OptBigDecimal;
import datatypes.OptInteger;

import java.math.BigDecimal;
import java.text.ParseException;

import galrorix.WrappedControl;

/**
 * Helper-Implementation for Detail-Dialogs.
 * 
 */
public abstract class DetailDialogHelper extends DetailDialog
{
	public static void computeVerbrauch(WrappedControl oWasservolumen,WrappedControl oBevoelkerung) {
		// Either control missing means there is nothing to read from or write to, so the method
		// returns without changes.
		if(oWasservolumen==null)return;
		if(oBevoelkerung==null)return;

		OptInteger bevoelkerung = new OptInteger(0);
		OptBigDecimal wasservolumen = new OptBigDecimal(0.0);

		//	Wert aus Eingabeform holen
		if(oWasservolumen!=null)
		{
			try {
				wasservolumen = (OptBigDecimal)oWasservolumen.getData();
			} catch (ParseException e) {
				wasservolumen = null;
			}
		}
		//	Wert aus Eingabeform holen
		if(oBevoelkerung!=null)
		{
			try {
				bevoelkerung = (OptInteger)oBevoelkerung.getData();
			} catch (ParseException e) {
				bevoelkerung = null;
			}
		}
		//	Wenn Daten leer wird 0 gesetzt
		if( wasservolumen == null || wasservolumen.isEmpty() ) {
			wasservolumen = new OptBigDecimal( 0.0 );
		}
		//	Wenn Daten leer wird 0 gesetzt
		if( bevoelkerung==null || bevoelkerung.isEmpty() ) {
			bevoelkerung = new OptInteger(0);
		}

		Double value = 0.0;

		//	Wenn Bevoelkerung =! 0 und Verbrauch = 0 dann Verbrauch=Bev*200/1000
		if( bevoelkerung.toInteger()>0 && wasservolumen.toDouble()==0 ) {
			value = bevoelkerung.toInteger()*200.0/1000.0;
			BigDecimal bigd = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP);
			oWasservolumen.setData(new OptBigDecimal(bigd));
		}

		//	Wenn Verbrauch > 0 und Bevoelkerung = 0 dann Bev=Verbrauch*1000/200
		if(bevoelkerung.toInteger()==0 && wasservolumen.toDouble()>0 ) {
			// The population result is truncated by intValue: a volume of 12.5 gives 62.5, which
			// is stored as 62.
			value = wasservolumen.toDouble()*1000.0/200.0;
			oBevoelkerung.setData(new OptInteger(value.intValue()));
		}

	}
}
