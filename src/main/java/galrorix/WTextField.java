package galrorix;

import customcontrols.MessageAcceptor;

import ixterix.OOAAttributeInfo;

/**
 * Gebundenes Textfeld, um einen Text zu speichern.
 */
public class WTextField extends WOptInputField {

  /**
   * Erzeugt das WrappedControl
   * @param info Die Attribut-Information, das dieses Steuerelement zugeordnet ist
   * @param msgacceptor Das Ziel für Message, optional (=null)
   */
  public WTextField(OOAAttributeInfo info, MessageAcceptor msgacceptor) {

    // Text entry uses the shared optional input field with a StringFormatter.
    super(new StringFormatter(), info, msgacceptor);
  }
}
