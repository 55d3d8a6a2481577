/*
 * Static factory that builds the input and output DTOs while handing callers only the interface
 * types, so code outside impl need not name the implementation classes.
 */
package service.etrs89;

import service.etrs89.impl.ServiceETRS89InputDTO;
import service.etrs89.impl.ServiceETRS89OutputDTO;

public class ServiceETRS89DTOFactory {
   public static IServiceETRS89OutputDTO createOutputDTO (double east, double north) {
      return new ServiceETRS89OutputDTO(east, north);
   }
   
   /**
    * Values are passed to the DTO unchanged, with no range or null check.
    */
   public static IServiceETRS89InputDTO createInputDTO (double x, double y, String sourceCRS, String targetCRS) {
      return new ServiceETRS89InputDTO(x, y, sourceCRS, targetCRS);
   }
}
// ####################################################################################################
