/*
 * Result holder for one transformation: ServiceETRS89 builds it from the service's returned double
 * array, with element 0 as east and element 1 as north.
 */
package service.etrs89.impl;

import service.etrs89.IServiceETRS89OutputDTO;

// ####################################################################################################
public class ServiceETRS89OutputDTO implements IServiceETRS89OutputDTO {
   /**
    * Set only in the constructor and never changed afterwards.
    */
   private double east;
   private double north;
   
   
   // ....................................................................................................
   /**
    * Konstruktor
    * @param east
    * @param north 
    */
   public ServiceETRS89OutputDTO (double east, double north) {
      super();
      this.east=east;
      this.north=north;
   }
   
   // ====================================================================================================
   public double getEast () {
      return east;
   }
   
   // ....................................................................................................
   public double getNorth () {
      return north;
   }
   
   // ....................................................................................................
   @Override
   public String toString () {
      // For example, east 1.0 and north 2.0 give the full class name followed by ": (east= 1.0,
      // north= 2.0)".
      return getClass().getName()+": (east= "+getEast()+", north= "+getNorth()+")";
   }
   
}
// ####################################################################################################
