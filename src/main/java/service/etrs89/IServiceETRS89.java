package service.etrs89;

import service.ServiceException;

// ####################################################################################################
public interface IServiceETRS89 {
   /**
    * Fuehrt die Koordinatektransformation durch und bekommt die
    * transformierten Koordinatenwerte zurueck. Falls Fehler auftreten wird
    * eine ServiceException geworfen, die den eigentlichen Fehler wrapped.
    * @param in Objekt, das die Eingabeparameter (Koordinatenwerte, QuellCRS
    *           und Ziel-CRS) enthaelt.
    * @return  Objekt das die erfolgreich transformierten Koordinaten enthaelt.
    * @throws service.ServiceException
    */
   public IServiceETRS89OutputDTO convert (IServiceETRS89InputDTO in) throws ServiceException;

}
// ####################################################################################################
