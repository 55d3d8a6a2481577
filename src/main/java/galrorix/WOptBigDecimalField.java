/*
 * Text input control for OptBigDecimal attributes, passing a new OptBigDecimalFormatter with the
 * attribute info and message target to WOptInputField.
 */
package galrorix;

import customcontrols.MessageAcceptor;

import ixterix.OOAAttributeInfo;

/**
 * WrappedControl fuer OptBigDecimal Objekte
 */
public class WOptBigDecimalField extends WOptInputField {
    
    public WOptBigDecimalField(final OOAAttributeInfo info, MessageAcceptor msgacceptor) {
        super(new OptBigDecimalFormatter(), info, msgacceptor);
    }
}
