/*
 * Computes the minimum, maximum, median and size of one numeric attribute over a set of objects.
 * The minimum, maximum and median methods first sort the set in place, ascending by that
 * attribute. The minimum and maximum are then read from the first or last element, and the median
 * is handed to DboDefault.performMedian. The attribute is held in a single mutable field that the
 * nested comparator also reads. It must be set, by the constructor or setAttributeId, before any
 * calculation runs.
 */
package statistic;

import datatypes.OptBigDecimal;

import java.util.Collections;
import java.util.Comparator;

import ixterix.OOAAttributeID;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;

import util.dbo.DboDefault;

/**
 * Default implementierung of a Statistic.
 */

public class StatisticImpl implements Statistic
{

	/**
	 * Attribute whose OptBigDecimal values are compared and measured; ErgComparator reads it on
	 * every comparison, so changing it changes later sort orders.
	 */
	OOAAttributeID attributeId;
    
  /**
   * Constructor
   * 
   * @param attributeId
   * 
   * @pre attributeId != null
   */
  public StatisticImpl(OOAAttributeID attributeId)
  {
    assert attributeId != null;
    setAttributeId(attributeId);
  }

  /*
   * (non-Javadoc)
   * 
   * @see statistic.Statistic#getSize(ixterix.OOAObjectSet)
   */
  @Override
  public int getSize(OOAObjectSet os)
  {
    assert os != null;
    return os.size();
  }

  /*
   * (non-Javadoc)
   * 
   * @see statistic.Statistic#getMinimum(ixterix.OOAObjectSet)
   */
  @Override
  public OptBigDecimal getMinimum(OOAObjectSet os)
  {
    assert os != null;
    assert attributeId != null;
    if (os.size() == 0)
      return null;
    // Collections.sort reorders the caller's set itself, so after this call the set stays in
    // ascending order of the attribute.
    sort(os);
    OOAInterface oErg = (OOAInterface) os.get(0);
    return (OptBigDecimal) oErg.getAttributeValue(attributeId);
  }

  /*
   * (non-Javadoc)
   * 
   * @see statistic.Statistic#getMaximum(ixterix.OOAObjectSet)
   */
  @Override
  public OptBigDecimal getMaximum(OOAObjectSet os)
  {
    assert os != null;
    assert attributeId != null;
    if (os.size() == 0)
      return null;
    sort(os);
    // After the ascending sort the largest value sits at index size - 1, e.g. index 2 for a set of
    // three.
    OOAInterface oErg = (OOAInterface) os.get(os.size() - 1);
    return (OptBigDecimal) oErg.getAttributeValue(attributeId);
  }

  /*
   * (non-Javadoc)
   * 
   * @see statistic.Statistic#getMedian(ixterix.OOAObjectSet)
   */
  @Override
  public OptBigDecimal getMedian(OOAObjectSet os)
  {
    assert os != null;
    assert attributeId != null;
    if (os.size() == 0)
      return null;
    sort(os);
    return new OptBigDecimal(DboDefault.performMedian(os, attributeId));
  }

  /**
   * Sorts the set ascending by the value of the attribute.
   */
  private void sort(OOAObjectSet os)
  {
    Collections.sort(os, new ErgComparator());
  }

  class ErgComparator implements Comparator<OOAInterface>
  {
    @Override
    public int compare(OOAInterface o1, OOAInterface o2)
    {
      // With no attribute every pair counts as equal, so the stable sort leaves the set in its
      // original order.
      if (attributeId == null)
        return 0;

      OptBigDecimal wert1 = (OptBigDecimal) o1.getAttributeValue(attributeId);
      OptBigDecimal wert2 = (OptBigDecimal) o2.getAttributeValue(attributeId);
      // A null attribute value is sorted to the end.
      if (wert1 == null || wert2 == null) return wert1 == wert2 ? 0 : (wert1 == null ? 1 : -1);
      return wert1.compareTo(wert2);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see statistic.Statistic#setAttributeId(ixterix.OOAAttributeID)
   */
  @Override
  public void setAttributeId(OOAAttributeID attributeId)
  {
    this.attributeId = attributeId;
  }

}
