package queries;

import ixterix.OOAClassManager;
import ixterix.OOAMesswerttext;

/**
 * Erzeugt eine QuickQuery für §OOAMesswerttext§.
 */
public class QuickQueryMesswerttext extends QuickQueryDefault
{
  //
  // Konstruktoren
  /**
   * Standardkonstruktur.
   */
  public QuickQueryMesswerttext() {
    // Fixing the class here gives a no-argument constructor that createQueryByClass can
    // instantiate.
    super(OOAClassManager.getClassInfo(OOAMesswerttext.class));
  }//QuickQueryMesswerttext()


}// QuickQueryMesswerttext
