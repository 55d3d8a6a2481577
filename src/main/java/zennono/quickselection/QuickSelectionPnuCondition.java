/*
 * Classifies a check by comparing its Istwert with its Sollwert. Each test first requires a
 * Sollwert whose integer value is above 0. Zero then takes Istwert 0, while the others take the
 * ratio Istwert/Sollwert as doubles, split at 0.5 and 1.0 into Bronze, Silver and Gold.
 */
package zennono.quickselection;

import zennono.actionspnu.PnuWrapper;

/** 
 * Pruefungen für Ergebnisse:
 * <br>{@link #conditionBronze}<br>
 * <br>{@link #conditionGold}<br>
 * <br>{@link #conditionSilver}<br>
 * <br>{@link #conditionZero}<br>
 */
public final class QuickSelectionPnuCondition
{
    /**
     * @param oPnuProxy oPnuProxy
     * @return condition
     */
    public static boolean conditionZero(PnuWrapper oPnuProxy)
    {
        // Compared as integers: for example, Sollwert 10 with Istwert 0 gives true, and Sollwert 0
        // gives false whatever the Istwert.
        if (oPnuProxy.getSollwert().toInteger().intValue() > 0)
        {
            if (oPnuProxy.getIstwert().toInteger().intValue() == 0)
            {
                return true;
            }
        }
        
        return false;
    }

    /**
     * @param oPnuProxy oPnuProxy
     * @return condition
     */
    public static boolean conditionBronze(PnuWrapper oPnuProxy)
    {
        if (oPnuProxy.getSollwert().toInteger().intValue() > 0)
        {
            Double istwert = new Double(oPnuProxy.getIstwert().toString());
            Double sollwert = new Double(oPnuProxy.getSollwert().toString());
            
            // Istwert must be positive, so a zero result goes to Zero, not Bronze; for example, 4
            // of 10 gives 0.4, which is Bronze.
            if (istwert > 0)
            {
                if ((istwert / sollwert) < 0.5)
                {
                    return true;
                }
            }
        }
        
        return false;
    }

    /**
     * @param oPnuProxy oPnuProxy
     * @return condition
     */
    public static boolean conditionSilver(PnuWrapper oPnuProxy)
    {
        if (oPnuProxy.getSollwert().toInteger().intValue() > 0)
        {
            Double istwert = new Double(oPnuProxy.getIstwert().toString());
            Double sollwert = new Double(oPnuProxy.getSollwert().toString());
            
            // The range is half-open: 5 of 10 gives 0.5 and is Silver, while 10 of 10 gives 1.0
            // and is not.
            if ((istwert / sollwert) >= 0.5)
            {
                if ((istwert / sollwert) < 1.0)
                {
                    return true;
                }
            }
        }
        
        return false;
    }

    /**
     * @param oPnuProxy oPnuProxy
     * @return condition
     */
    public static boolean conditionGold(PnuWrapper oPnuProxy)
    {
        if (oPnuProxy.getSollwert().toInteger().intValue() > 0)
        {
            Double istwert = new Double(oPnuProxy.getIstwert().toString());
            Double sollwert = new Double(oPnuProxy.getSollwert().toString());
            
            // For example, 12 of 10 gives 1.2 and is Gold, since exceeding the Sollwert is not
            // capped.
            if ((istwert / sollwert) >= 1.0)
            {
                return true;
            }
        }
        
        return false;
    }
}
