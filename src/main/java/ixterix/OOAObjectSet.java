/*
 * A List of OOA objects with a current index and a rehash for its lookup state.
 */
package ixterix;

import java.util.List;

public interface OOAObjectSet extends List {


  public OOAInterface elementAt(int index);


  public void setCurrent(int index);


  public int getCurrent();


  public void clearCurrent();


  public boolean isEmpty();
  

  public void rehash();

  
}
