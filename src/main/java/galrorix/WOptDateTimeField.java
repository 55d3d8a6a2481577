/*
 * Text input control for OptDateTime attributes, passing a new OptDateTimeFormatter with the
 * attribute info and message target to WOptInputField.
 */
package galrorix;

import customcontrols.MessageAcceptor;

import ixterix.OOAAttributeInfo;

/**
 * WrappedControl for OptDateTime
 */
public class WOptDateTimeField extends WOptInputField {

    public WOptDateTimeField(final OOAAttributeInfo info, MessageAcceptor msgacceptor) {
        super(new OptDateTimeFormatter(), info, msgacceptor);
    }
}
