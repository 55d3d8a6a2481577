package statistic;

import datatypes.OptBigDecimal;

import ixterix.OOAAttributeID;
import ixterix.OOAObjectSet;

/**
 * Statistic for the values of a given attribute in a set of objects.
 */

public interface Statistic
{
	
  
	/**
   * Sets the Attribut.
   * @param attributeId the attribute identifier
   * 
   * @pre attributeId != null
   */
	void setAttributeId(OOAAttributeID attributeId);
	
  
  /**
   * Calculate the minimum.
   * 
   * @return the minimum value. Null if the set is empty.
   * 
   * @pre os != null
   */
  public OptBigDecimal getMinimum(OOAObjectSet os) ;
  
  /**
   * Calculate the maximum.
   * 
   * @return the maximum value. Null if the set is empty.
   * 
   * @pre os != null
   */
  public OptBigDecimal getMaximum(OOAObjectSet os);

  /**
   * Calculate the median.
   * 
   * @return the median value. Null if the set is empty.
   * 
   * @pre os != null
   */
  public OptBigDecimal getMedian(OOAObjectSet os);
  

  /**
   * Get the size.
   * 
   * @return the number of objects in the set. Zero if the set is empty.
   */
  int getSize(OOAObjectSet os);

}
