/*
 * Integer input field: the shared formatted-field behaviour, with an OptIntegerFormatter
 * converting between text and values.
 */
package galrorix;

import customcontrols.MessageAcceptor;

import ixterix.OOAAttributeInfo;

public class WOptIntegerField extends WOptInputField
{
	public WOptIntegerField(OOAAttributeInfo info, MessageAcceptor msgacceptor)
	{
		super(new OptIntegerFormatter(),info,msgacceptor);
	}
}
