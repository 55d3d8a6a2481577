/*
 * Text input control for OptDateInYear attributes, passing a new OptDateInYearFormatter with the
 * attribute info and message target to WOptInputField.
 */
package galrorix;

import customcontrols.MessageAcceptor;

import ixterix.OOAAttributeInfo;

/**
 * WrappedControl fuer OptDateInYear Objekte
 */
public class WOptDateInYearField extends WOptInputField {

    public WOptDateInYearField(final OOAAttributeInfo info, MessageAcceptor msgacceptor) {
        super(new OptDateInYearFormatter(), info, msgacceptor);
    }
}
