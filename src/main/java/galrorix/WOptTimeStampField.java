/*
 * Reuses the generic input field and supplies an OptTimeStampFormatter for this attribute's text.
 */
package galrorix;

import customcontrols.MessageAcceptor;

import ixterix.OOAAttributeInfo;

public class WOptTimeStampField extends WOptInputField {

	public WOptTimeStampField(OOAAttributeInfo info, MessageAcceptor msgacceptor) {
		super(new OptTimeStampFormatter(), info, msgacceptor);
	}


}
