/*
 * Holds the coordinate pair and the two reference system identifiers for one call of the ETRS89
 * service. ServiceETRS89 reads x, y, source and target in that order and passes them as the
 * arguments of its "transform" call.
 */
package service.etrs89.impl;

import service.etrs89.IServiceETRS89InputDTO;

// ####################################################################################################
public class ServiceETRS89InputDTO implements IServiceETRS89InputDTO {
   /**
    * Fields are set once in the constructor and have no setters, so a request does not change
    * after it is built.
    */
   private double x;
   private double y;
   /**
    * Stored as given; null is accepted and reaches the service call unchanged.
    */
   private String sourceCRS;
   private String targetCRS;
   
   // ....................................................................................................
   public ServiceETRS89InputDTO (double x, double y, String sourceCRS, String targetCRS) {
      super();
      this.x=x;
      this.y=y;
      this.sourceCRS=sourceCRS;
      this.targetCRS=targetCRS;
   }
   
   // ====================================================================================================
   public double getX () {
      return x;
   }
   
   // ....................................................................................................
   public double getY () {
      return y;
   }
   
   // ....................................................................................................
   public String getSourceCRS () {
      return sourceCRS;
   }
   
   // ....................................................................................................
   public String getTargetCRS () {
      return targetCRS;
   }

   // ....................................................................................................
   @Override
   public String toString () {
      // For example, (1.5, 2.0, "A", "B") gives the full class name followed by ": (x= 1.5, y=
      // 2.0, sourceCRS= A, targetCRS= B)"; null identifiers print as "null".
      return getClass().getName()+": (x= "+getX()+", y= "+getY()+", sourceCRS= "+getSourceCRS()+", targetCRS= "+getTargetCRS()+")";
   }
}
// ####################################################################################################
