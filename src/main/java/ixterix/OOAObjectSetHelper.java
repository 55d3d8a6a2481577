/*
 * Provides static operations on OOAObjectSets: deep copying, selecting by state or attribute
 * value, subtraction, filtering by IID ranges, sorting with the OOAObjectComparator classes, and
 * class checks. Methods that return a set build it through OOAObjectSetFactory, so its type
 * follows the current factory setting rather than the source set's type. makeObjectsNew,
 * filterSelf and the sort methods change the given set in place.
 */
package ixterix;

import java.util.Arrays;

public final class OOAObjectSetHelper {



  private OOAObjectSetHelper() {
  }


  /**
   * Each element is duplicated in iteration order, and the current index is then set on the copy
   * at the same position.
   */
  public static OOAObjectSet duplicate(OOAObjectSet osSrc) {
    OOAObjectSet osCopy = OOAObjectSetFactory.create();
    java.util.Iterator it = osSrc.iterator();
    while (it.hasNext()) {
      OOAInterface o = (OOAInterface)it.next();
      osCopy.add(o.duplicate());
    }
    osCopy.setCurrent(osSrc.getCurrent());
    return osCopy;
  }


  public static OOAObjectSet getModifiedObjects(OOAObjectSet osSrc) {
    OOAObjectSet os = OOAObjectSetFactory.create();
    java.util.Iterator it = osSrc.iterator();
    while (it.hasNext()) {
      OOAInterface o = (OOAInterface)it.next();
      if (o.isModified()) os.add(o);
    }
    return os;
  }


  public static OOAObjectSet getNewObjects(OOAObjectSet osSrc) {
    OOAObjectSet os = OOAObjectSetFactory.create();
    java.util.Iterator it = osSrc.iterator();
    while (it.hasNext()) {
      OOAInterface o = (OOAInterface)it.next();
      if (o.isNew()) os.add(o);
    }
    return os;
  }


  /**
   * Calls setNew(true) on each element; for a proxy this forwards only when its cached ID is set.
   */
  public static void makeObjectsNew(OOAObjectSet osSrc) {
    java.util.Iterator it = osSrc.iterator();
    while (it.hasNext()) ((OOAInterface)it.next()).setNew(true);
  }


  /**
   * The result keeps the order of osSrc; membership is decided by osMinus.contains, a hash lookup
   * when osMinus is a hybrid set.
   */
  public static OOAObjectSet subtractAll(OOAObjectSet osSrc, OOAObjectSet osMinus) {
    OOAObjectSet result = ixterix.OOAObjectSetFactory.create();
    java.util.Iterator it = osSrc.iterator();
    while (it.hasNext()) {
      OOAInterface o = (OOAInterface)it.next();
      if (!osMinus.contains(o)) result.add(o);
    }
    return result;
  }


  /**
   * Collects integer IDs of stored objects only; new objects are skipped, so the result can be
   * shorter than the set.
   */
  public static java.util.Collection getIDValues(OOAObjectSet osSrc) {
    java.util.Collection res = new java.util.ArrayList(osSrc.size());
    java.util.Iterator it = osSrc.iterator();
    while (it.hasNext()) {
      OOAInterface o = (OOAInterface)it.next();
      if (!o.isNew()) res.add(o.getId().toInteger());
    }
    return res;
  }


  /**
   * Keeps elements whose IID matches the range list; oiid holds the last kept IID, so a run of
   * equal IIDs needs only one isMatching call.
   */
  public static OOAObjectSet filter(OOAObjectSet os, configmanager.IIDRangeList iids) {
    OOAObjectSet result = ixterix.OOAObjectSetFactory.create();
    java.util.Iterator it = os.iterator();
    String oiid = null;
    while (it.hasNext()) {
      OOAInterface oSel = (OOAInterface)it.next();
      String iid = (String)oSel.getAttributeValue(OOAObject.IID);
      if (iid.equals(oiid) || iids.isMatching(iid)) {
        result.add(oSel);
        oiid = iid;
      }
    }
    return result;
  }


  /**
   * In-place form of filter; it relies on the set's iterator supporting remove.
   */
  public static void filterSelf(OOAObjectSet os, configmanager.IIDRangeList iids) {
    String oiid = null;
    java.util.Iterator it = os.iterator();
    while (it.hasNext()) {
      OOAInterface o = (OOAInterface)it.next();
      String iid = (String)o.getAttributeValue(OOAObject.IID);
      // Elements are removed through the iterator, and oiid remembers the last IID that was
      // kept.
      if (!iid.equals(oiid) && !iids.isMatching(iid)) {
        it.remove();
      } else {
        oiid = iid;
      }
    }
  }


  /**
   * Collects the objects referenced by the attribute; oOld skips only consecutive repeats, so a
   * repeat further on is passed to add again, where a hybrid set replaces it instead of storing it
   * twice.
   */
  public static OOAObjectSet extract(OOAObjectSet os, OOAAttributeInfo info) {
    OOAObjectSet result = OOAObjectSetFactory.create();
    java.util.Iterator it = os.iterator();
    OOAInterface oOld = null;
    while (it.hasNext()) {
      OOAInterface oSel = (OOAInterface)it.next();
      OOAInterface oExtract = (OOAInterface)oSel.getAttributeValue(info.getId());
      if (oExtract != null && !oExtract.equals(oOld)) {
        result.add(oExtract);
        oOld = oExtract;
      }
    }
    return result;
  }


  /**
   * Linear search for the first element whose attribute equals value, where a null value matches a
   * null attribute; returns null when nothing matches.
   */
  public static OOAInterface findByAttributeValue(OOAObjectSet os, OOAAttributeInfo info, Object value) {
    OOAInterface res = null;
    java.util.Iterator it = os.iterator();
    while (it.hasNext() && res == null) {
      OOAInterface o = (OOAInterface)it.next();
      Object v = o.getAttributeValue(info.getId());
      if (value != null)
        {if (value.equals(v)) res = o;}
      else
        {if (v == null) res = o;}
    }
    return res;
  }


  /**
   * Exactly one key uses OOAObjectComparatorSingle; any other count, including none, goes to
   * OOAObjectComparatorMultiple.
   */
  public static void sort(OOAObjectSet os, java.util.Collection infos, boolean ascending, boolean lightweight) {
    assert infos != null;

    OOAObjectComparator comp;
    if (infos.size() == 1)
      comp = new OOAObjectComparatorSingle((OOAAttributeInfo)infos.iterator().next(), ascending);
    else
      comp = new OOAObjectComparatorMultiple(infos, ascending);
    comp.setLightweightMode(lightweight);
    java.util.Collections.sort(os, comp);
  }


  /**
   * Convenience form: ascending and not lightweight.
   */
  public static void sort(OOAObjectSet os, OOAAttributeInfo... infos) {
    sort(os, Arrays.asList(infos), true, false);
  }


  /**
   * All per-key settings in the map are handed to OOAObjectComparatorExtended.
   */
  public static void sort(OOAObjectSet os, java.util.Map sortinfo, boolean lightweight) {
    assert sortinfo != null;

    OOAObjectComparator comp = new OOAObjectComparatorExtended(sortinfo);
    comp.setLightweightMode(lightweight);
    java.util.Collections.sort(os, comp);
  }


  /**
   * True when each element's OOA class is ooaClass or a subtype of it; an empty set yields true.
   */
  public static boolean verifyOOAClass(OOAObjectSet os, Class ooaClass) {
    assert os != null;
    assert ooaClass != null;

    java.util.Iterator it = os.iterator();

    while (it.hasNext()) {
      OOAInterface o = (OOAInterface)it.next();
      if (!ooaClass.isAssignableFrom(o.getOOAClass())) return false;
    }

    return true;
  }


}
