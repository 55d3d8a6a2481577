/*
 * Text input control for OptDate attributes, passing a new OptDateFormatter with the attribute
 * info and message target to WOptInputField.
 */
package galrorix;

import customcontrols.MessageAcceptor;

import ixterix.OOAAttributeInfo;

/**
 * WrappedControl fuer OptDate Objekte
 */
public class WOptDateField extends WOptInputField {

    public WOptDateField(final OOAAttributeInfo info, MessageAcceptor msgacceptor) {
        super(new OptDateFormatter(), info, msgacceptor);
    }
}
