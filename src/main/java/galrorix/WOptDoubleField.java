/*
 * Text input control for OptDouble attributes, passing a new OptDoubleFormatter with the attribute
 * info and message target to WOptInputField.
 */
package galrorix;

import customcontrols.MessageAcceptor;

import ixterix.OOAAttributeInfo;

/**
 * WrappedControl fuer OptDouble Objekte
 */
public class WOptDoubleField extends WOptInputField {

    public WOptDoubleField(final OOAAttributeInfo info, MessageAcceptor msgacceptor) {
        super(new OptDoubleFormatter(), info, msgacceptor);
    }
}
