/*
 * Hands out decreasing sequence numbers (-1, -2, ...) for objects that are not yet stored.
 */
package ixterix;

public final class OOAObjectSequencer {



  private static int ms_sequenceID = 0;



  private OOAObjectSequencer() {
  }


  public static int getNext() {
    return --ms_sequenceID;
  }


  public static int getCurrent() {
    return ms_sequenceID;
  }


}
