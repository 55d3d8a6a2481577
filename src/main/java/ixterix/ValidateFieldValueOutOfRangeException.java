/*
 * Builds its message from the minimum and maximum in the attribute info, not from the stored
 * value, as a range, a lower bound or an upper bound.
 */
package ixterix;

// --------------------------------------------------
//
public class ValidateFieldValueOutOfRangeException extends ValidateFieldException
{
    //-------------------------------------------------
    public ValidateFieldValueOutOfRangeException(OOAAttributeInfo info, Object value)
    {
        super(info, value);
    }

    //-------------------------------------------------
    public String getMessage()
    {
        String msg = getInfo().getLabel();
        Object min = getInfo().getMinValue();
        Object max = getInfo().getMaxValue();
        // For min 1 and max 10, the message is "Label muß im Bereich [1, 10] liegen.".
        if(min != null && max != null)
        {
            msg = msg + " muß im Bereich [" + min + ", " + max + "] liegen.";
        }
        else if(min != null)
        {
            msg = msg + " muß mindestens  " + min + " betragen.";
        }
        else
        {
            // This branch is taken whenever min is null, so only max is printed.
            msg = msg + " darf höchstens  " + max + " betragen.";
        }
        return msg;
    }

}
