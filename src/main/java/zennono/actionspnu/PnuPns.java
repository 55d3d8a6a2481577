/*
 * Adapts a PnU that belongs to a single Probenahmestelle to the PnuWrapper interface. Each getter
 * reads, and each setter writes, one attribute of the wrapped OOAPnsPnUeberwachung held in the
 * inherited field oPnu. Integer setters wrap the plain int in a new OptInteger before storing it.
 * Getters return the stored attribute unchanged, cast to OptInteger where the signature asks for
 * one. queryPnuProbnahmestellen, the one method with logic, reads from the wrapper passed to it
 * rather than from this instance.
 */
package zennono.actionspnu;

import datasource.DatasourceException;

import datatypes.OptBoolean;
import datatypes.OptInteger;
import datatypes.OptTimeStamp;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAPnsPnUeberwachung;
import ixterix.OOAProbenahmestelle;

public class PnuPns extends PnuWrapper {

   /**
    * Keeps the given PnU as oPnu without checking its class. PnuFactory.createPnuProxy chooses
    * this wrapper when the PnU's class matches OOAPnsPnUeberwachung.
    */
   public PnuPns ( OOAInterface o ) {
      oPnu = o;
   }

   /**
    * Returns a new set holding at most one element, the Probenahmestelle of oPnuProxy's PnU. The
    * set is empty, never null, when that point is absent or not active. With getPnsWeitergabeZTeis
    * true, the point must also have WEITERGABE set to TRUE; with it false, any active point is
    * added. For example, an active point with WEITERGABE FALSE is returned only when the flag is
    * false.
    */
   @Override
   public OOAObjectSet queryPnuProbnahmestellen ( PnuWrapper oPnuProxy, PnuProperties oPnuProperties ) throws DatasourceException {

      // Wenn Objekt inaktiv, dann entfernen aus dem objectset
      // Wenn Zteis und Probenahmestelle nicht weitergegeben werden soll, dann ebenfalls entfernen
      OOAObjectSet osPns = OOAObjectSetFactory.create();
      OOAInterface oPns = (OOAInterface) oPnuProxy.getPnu().getAttributeValue(OOAPnsPnUeberwachung.PROBENAHMESTELLE);
      if ( oPns != null && oPns.getAttributeValue(OOAProbenahmestelle.AKTIV).equals(OptBoolean.TRUE) ) {
         if ( oPnuProperties.getPnsWeitergabeZTeis() ) {
            if ( oPns.getAttributeValue(OOAProbenahmestelle.WEITERGABE).equals(OptBoolean.TRUE) ) {
               osPns.add(oPnuProxy.getPnu().getAttributeValue(OOAPnsPnUeberwachung.PROBENAHMESTELLE));
            }
         }
         else {
            osPns.add(oPnuProxy.getPnu().getAttributeValue(OOAPnsPnUeberwachung.PROBENAHMESTELLE));
         }
      }

      return osPns;
   }

   @Override 
   public Object getMaster () {
      // The master of this PnU is its Probenahmestelle, the same attribute that
      // queryPnuProbnahmestellen reads.
      return oPnu.getAttributeValue(OOAPnsPnUeberwachung.PROBENAHMESTELLE);
   }

   @Override
   public Object getJahr () {
      return oPnu.getAttributeValue(OOAPnsPnUeberwachung.JAHR);
   }

   @Override
   public Object getJahrBis () {
      return oPnu.getAttributeValue(OOAPnsPnUeberwachung.JAHRBIS);
   }

   @Override
   public OptInteger getSollwert () {
      return (OptInteger) oPnu.getAttributeValue(OOAPnsPnUeberwachung.SOLLWERT);
   }

   @Override
   public OptInteger getIstwert () {
      return (OptInteger) oPnu.getAttributeValue(OOAPnsPnUeberwachung.ISTWERT);
   }

   @Override
   public OptInteger getAbweichung () {
      return (OptInteger) oPnu.getAttributeValue(OOAPnsPnUeberwachung.ABWEICHUNG);
   }

   @Override
   public Object getParameter () {
      return oPnu.getAttributeValue(OOAPnsPnUeberwachung.PARAMETER);
   }
   @Override
   public Object getParameterart () {
      return oPnu.getAttributeValue(OOAPnsPnUeberwachung.PARAMETERART);
   }
   @Override
   public Object getVerordnung () {
      return oPnu.getAttributeValue(OOAPnsPnUeberwachung.VERORDNUNG);
   }

   /**
    * Passes the flag straight to the wrapped object without touching any attribute.
    */
   @Override
   public void setModified ( boolean b ) {
      oPnu.setModified(b);
   }

   @Override
   public void setParameter ( OOAInterface o ) {
      oPnu.setAttributeValue(OOAPnsPnUeberwachung.PARAMETER,o);
   }

   @Override
   public void setParameterart ( OOAInterface o ) {
      oPnu.setAttributeValue(OOAPnsPnUeberwachung.PARAMETERART,o);
   }

   @Override
   public void setVerordnung ( OOAInterface o ) {
      oPnu.setAttributeValue(OOAPnsPnUeberwachung.VERORDNUNG,o);
   }

   @Override
   public void setSollwert ( int value ) {
      oPnu.setAttributeValue(OOAPnsPnUeberwachung.SOLLWERT,new OptInteger(value));
   }
   @Override
   public void setAbweichung ( int value ) {
      oPnu.setAttributeValue(OOAPnsPnUeberwachung.ABWEICHUNG,new OptInteger(value));
   }
   @Override
   public void setIstwert ( int value ) {
      oPnu.setAttributeValue(OOAPnsPnUeberwachung.ISTWERT,new OptInteger(value));
   }

   @Override
   public void setJahr ( int value ) {
      // PnuReplicate calls this with the old year plus one when it copies PnUs into the next year.
      oPnu.setAttributeValue(OOAPnsPnUeberwachung.JAHR,new OptInteger(value));
   }

   @Override
   public void setBemerkungSollwert ( Object o ) {
      oPnu.setAttributeValue(OOAPnsPnUeberwachung.BEMERKUNGSOLLWERT,o);
   }

   @Override
   public void setBemerkungIstwert ( Object o ) {
      oPnu.setAttributeValue(OOAPnsPnUeberwachung.BEMERKUNGISTWERT,o);
   }

   @Override
   public void setImportstamp ( OptTimeStamp o ) {
      oPnu.setAttributeValue(OOAPnsPnUeberwachung.IMPORTSTAMP,o);
   }

   @Override
   public void setExportstamp ( OptTimeStamp o ) {
      oPnu.setAttributeValue(OOAPnsPnUeberwachung.EXPORTSTAMP,o);
   }

   @Override
   public void setModifystamp ( OptTimeStamp o ) {
      oPnu.setAttributeValue(OOAPnsPnUeberwachung.MODIFYSTAMP,o);
   }

   @Override
   public void setCreatestamp ( OptTimeStamp o ) {
      oPnu.setAttributeValue(OOAPnsPnUeberwachung.CREATESTAMP,o);
   }

   @Override
   public void setJahrBis ( int value ) {
      oPnu.setAttributeValue(OOAPnsPnUeberwachung.JAHRBIS,new OptInteger(value));
   }

   @Override
   public String getSignificantAttributes () {
      // Joins year, end year and Probenahmestelle with single spaces. Through Java string
      // concatenation a missing attribute shows as "null", e.g. "2024 null" followed by the point.
      return oPnu.getAttributeValue(OOAPnsPnUeberwachung.JAHR) + " " + oPnu.getAttributeValue(OOAPnsPnUeberwachung.JAHRBIS) + " "
            + oPnu.getAttributeValue(OOAPnsPnUeberwachung.PROBENAHMESTELLE);
   }

}
