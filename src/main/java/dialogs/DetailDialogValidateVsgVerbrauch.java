/*
 * Fills in whichever of population and water volume is missing on a VsgVerbrauch subject taken
 * from the dialog via gui2subj, assuming 200 per inhabitant divided by 1000. Only a ParseException
 * from gui2subj makes validateDialog return false.
 */
package dialogs;

import datatypes.OptBigDecimal;
import datatypes.OptInteger;

import java.math.BigDecimal;
import java.text.ParseException;

import ixterix.OOAVsgVerbrauch;

public class DetailDialogValidateVsgVerbrauch implements IDetailDialogValidate {

    /**
     * Subject from the latest validateDialog call; the derived value is written into it in place.
     */
    OOAVsgVerbrauch o;

    @Override
    public boolean validateDialog(DetailDialog oDlg) {
        System.out.println("DetailDialogValidate: validateDialog");

        try{
            o = (OOAVsgVerbrauch) oDlg.gui2subj();
            try
            {
                OptInteger bevoelkerung = (OptInteger) o.getAttributeValue(OOAVsgVerbrauch.BEVOELKERUNG);
                OptBigDecimal wasservolumen = (OptBigDecimal) o.getAttributeValue(OOAVsgVerbrauch.WASSERVOLUMEN);

                Double value = new Double(0d);
                
                // Runs only for a positive population and a zero volume, so at most one of the two
                // branches applies. Example: 1234 inhabitants gives 1234 * 200 / 1000 = 246.8,
                // rounded half-up to one decimal.
                if (bevoelkerung.toInteger().intValue() > 0 && wasservolumen.toDouble() == 0d)
                {
                    value = bevoelkerung.toInteger().doubleValue() * 200d / 1000d;

                    System.out.println("value (double): " + value);
                    System.out.println("value (OptBigDecimal): " + new OptBigDecimal(value.doubleValue()));
                    BigDecimal bigd = new BigDecimal(value.doubleValue()).setScale(1, BigDecimal.ROUND_HALF_UP);
                    System.out.println("value (BigDecimal): " + bigd);
                    o.setAttributeValue(OOAVsgVerbrauch.WASSERVOLUMEN, new OptBigDecimal(bigd));
                }

                if (bevoelkerung.toInteger().intValue() == 0 && wasservolumen.toDouble() > 0d)
                {
                    // Inverse formula, truncated by intValue: volume 10.3 gives 10.3 * 1000 / 200
                    // = 51.5 and stores 51.
                    value = wasservolumen.toDouble() * 1000d / 200d;

                    o.setAttributeValue(OOAVsgVerbrauch.BEVOELKERUNG, new OptInteger(value.intValue()));
                }
            }
            catch (NullPointerException e) {}
        }
        catch(ParseException e) {
            // TODO Exception-Handling
            e.printStackTrace();
            return false;
        }

        // Accepts the dialog unless a ParseException occurred; this check only fills values in.
        return true;
    }

}
