/*
 * Read-only view of a transformation result: east and north values of the transformed point.
 */
package service.etrs89;

// ####################################################################################################
/**
 * DTO, das die Ausgabeparameter des Koordinatentransformationsservice enthaelt.
 *
 */
public interface IServiceETRS89OutputDTO {
   public double getEast ();
   public double getNorth ();
}
// ####################################################################################################
