/*
 * Maps each of four parent kinds (Wasserversorgungsanlage, Probenahmestelle, Versorgungsgebiet,
 * VsgTeil) to its own PnU class, and uses that mapping in four ways: building a new PnU for a
 * parent, choosing the PnuWrapper subclass for an existing PnU, fetching the class info of the PnU
 * type a parent needs, and writing a parent into the matching reference attribute of a PnU. Every
 * test has the form getOOAClass().isAssignableFrom(X.class), which matches when the object's OOA
 * class is X itself or a supertype of X. The first matching branch wins. Unmatched input yields
 * null, or false for setParentOfPnu.
 */
package zennono.actionspnu;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAPnsPnUeberwachung;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAProbenahmeueberwachung;
import ixterix.OOAVersorgungsgebiet;
import ixterix.OOAVsgTeil;
import ixterix.OOAVsgTeilPnUeberwachung;
import ixterix.OOAWasserversorgungsanlage;
import ixterix.OOAWvaPnUeberwachung;

public abstract class PnuFactory {

   OOAInterface oPnu  = null;

   /**
    * Erzeugt ein PnU-Objekt passend zur Klasse des übergeordneten Objekts
    * 
    * @param oParameter Parameter
    * @param oParent übergeordnetes Objekt
    * @return neues PnU-Objekt oder null
    */
   public static OOAInterface createPnU ( OOAInterface oParameter, OOAInterface oParent ) {
      // oParent must not be null here, because getOOAClass is called on it before any check. A
      // Versorgungsgebiet parent gets an OOAProbenahmeueberwachung, the PnU type that PnuVsg
      // wraps.
      if ( oParent.getOOAClass().isAssignableFrom(OOAVersorgungsgebiet.class) ) {
         return new OOAProbenahmeueberwachung(oParameter,oParent);
      }
      else if ( oParent.getOOAClass().isAssignableFrom(OOAVsgTeil.class) ) {
         return new OOAVsgTeilPnUeberwachung(oParameter,oParent);
      }
      else if ( oParent.getOOAClass().isAssignableFrom(OOAProbenahmestelle.class) ) {
         return new OOAPnsPnUeberwachung(oParameter,oParent);
      }
      else if ( oParent.getOOAClass().isAssignableFrom(OOAWasserversorgungsanlage.class) ) {
         return new OOAWvaPnUeberwachung(oParameter,oParent);
      }
      return null;
   }

   /**
    * Liefert den Wrapper passend zur Klasse des PnU-Objekts
    * 
    * @param oPnU PnU-Objekt
    * @return Wrapper oder null
    */
   public static PnuWrapper createPnuProxy ( OOAInterface oPnU ) {
      // The PnU's own class picks the wrapper, which pairs each PnU type that createPnU produces
      // with its wrapper. oPnU must not be null, since getOOAClass is called on it directly.
      if ( oPnU.getOOAClass().isAssignableFrom(OOAProbenahmeueberwachung.class) ) {
         return new PnuVsg(oPnU);
      }
      else if ( oPnU.getOOAClass().isAssignableFrom(OOAVsgTeilPnUeberwachung.class) ) {
         return new PnuVsgTeil(oPnU);
      }
      else if ( oPnU.getOOAClass().isAssignableFrom(OOAPnsPnUeberwachung.class) ) {
         return new PnuPns(oPnU);
      }
      else if ( oPnU.getOOAClass().isAssignableFrom(OOAWvaPnUeberwachung.class) ) {
         return new PnuWva(oPnU);
      }
      return null;
   }

   public static OOAClassInfo getClassInfo ( OOAInterface o ) {

      // Unlike the two methods above, each branch tests for null first, so a null argument falls
      // through to a null result instead of failing.
      if ( o != null && o.getOOAClass().isAssignableFrom(OOAWasserversorgungsanlage.class) ) {
         return OOAClassManager.getClassInfo(OOAWvaPnUeberwachung.class);
      }
      else if ( o != null && o.getOOAClass().isAssignableFrom(OOAProbenahmestelle.class) ) {
         return OOAClassManager.getClassInfo(OOAPnsPnUeberwachung.class);
      }
      else if ( o != null && o.getOOAClass().isAssignableFrom(OOAVersorgungsgebiet.class) ) {
         return OOAClassManager.getClassInfo(OOAProbenahmeueberwachung.class);
      }
      else if ( o != null && o.getOOAClass().isAssignableFrom(OOAVsgTeil.class) ) {
         return OOAClassManager.getClassInfo(OOAVsgTeilPnUeberwachung.class);
      }

      return null;
   }

   public static boolean setParentOfPnu ( OOAInterface oPnUNew, OOAInterface oParent ) {

      // Stores the parent under the attribute that links this PnU type to it. PnuReplicate relies
      // on the false result, returned for a null or unmatched parent, to skip that copy.
      if ( oParent != null && oParent.getOOAClass().isAssignableFrom(OOAWasserversorgungsanlage.class) ) {
         oPnUNew.setAttributeValue(OOAWvaPnUeberwachung.WASSERVERSORGUNGSANLAGE, oParent);
         return true;
      }
      else if ( oParent != null && oParent.getOOAClass().isAssignableFrom(OOAProbenahmestelle.class) ) {
         oPnUNew.setAttributeValue(OOAPnsPnUeberwachung.PROBENAHMESTELLE, oParent);
         return true;
      }
      else if ( oParent != null && oParent.getOOAClass().isAssignableFrom(OOAVersorgungsgebiet.class) ) {
         oPnUNew.setAttributeValue(OOAProbenahmeueberwachung.VERSORGUNGSGEBIET, oParent);
         return true;
      }
      else if ( oParent != null && oParent.getOOAClass().isAssignableFrom(OOAVsgTeil.class) ) {
         oPnUNew.setAttributeValue(OOAVsgTeilPnUeberwachung.VSGTEIL, oParent);
         return true;
      }
      return false;
   }

}
