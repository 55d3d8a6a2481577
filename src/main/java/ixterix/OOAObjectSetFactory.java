/*
 * Creates OOAObjectSet instances, choosing between the monolithic and hybrid implementations by a
 * process-wide static flag. Each overload mirrors a constructor present in both classes, so
 * callers never name the implementation. The flag is read on every call, so a change affects only
 * sets created afterwards.
 */
package ixterix;

public final class OOAObjectSetFactory {


  /**
   * Starts true, so the monolithic implementation is used until setMonolitic(false) is called.
   */
  private static boolean ms_monolitic = true;



  public static void setMonolitic(boolean b) {
    ms_monolitic = b;
  }


  public static boolean isMonolitic() {
    return ms_monolitic;
  }


  private OOAObjectSetFactory() {
  }


  public static OOAObjectSet create() {
    if (ms_monolitic)
      return new OOAObjectSetMonolithic();
    else
      return new OOAObjectSetHybrid();
  }


  public static OOAObjectSet create(int size) {
    if (ms_monolitic)
      return new OOAObjectSetMonolithic(size);
    else
      return new OOAObjectSetHybrid(size);
  }


  public static OOAObjectSet create(java.util.Collection c) {
    if (ms_monolitic)
      return new OOAObjectSetMonolithic(c);
    else
      return new OOAObjectSetHybrid(c);
  }


  public static OOAObjectSet create(java.util.Collection c, int size) {
    if (ms_monolitic)
      return new OOAObjectSetMonolithic(c, size);
    else
      return new OOAObjectSetHybrid(c, size);
  }


  /**
   * Copies size elements starting at startidx into a new set; OOAObjectSetChunkIterator builds its
   * slices this way.
   */
  public static OOAObjectSet create(java.util.List l, int startidx, int size) {
    if (ms_monolitic)
      return new OOAObjectSetMonolithic(l, startidx, size);
    else
      return new OOAObjectSetHybrid(l, startidx, size);
  }


  public static OOAObjectSet create(Object[] a) {
    if (ms_monolitic)
      return new OOAObjectSetMonolithic(a);
    else
      return new OOAObjectSetHybrid(a);
  }


  /**
   * Builds a set holding only o; the hybrid version also makes it the current element.
   */
  public static OOAObjectSet create(OOAInterface o) {
    if (ms_monolitic)
      return new OOAObjectSetMonolithic(o);
    else
      return new OOAObjectSetHybrid(o);
  }


}
