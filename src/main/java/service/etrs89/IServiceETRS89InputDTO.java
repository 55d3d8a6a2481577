/*
 * Read-only view of one transformation request: a coordinate pair and the source and target
 * reference system identifiers.
 */
package service.etrs89;

// ####################################################################################################
/**
 * DTO, das als Eingabe für das Koordinatentranformationsservice dient.
 *
 */
public interface IServiceETRS89InputDTO {
   public double getX ();
   public double getY ();
   public String getSourceCRS ();
   public String getTargetCRS ();
}
// ####################################################################################################
