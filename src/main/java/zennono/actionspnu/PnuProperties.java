/*
 * Holds three boolean switches, each true until a setter changes it. In the shown code only
 * getPnsWeitergabeZTeis is read, by queryPnuProbnahmestellen in PnuPns and PnuVsg, where true
 * restricts results to points whose WEITERGABE is TRUE.
 */
package zennono.actionspnu;

public class PnuProperties {

   boolean pnsWeitergabeZteis   = true;
   boolean proWeitergabeZteis   = true;
   boolean proBerichtspflichtig = true;

   public boolean getPnsWeitergabeZTeis () {
      return pnsWeitergabeZteis;
   }

   public boolean getProWeitergabeZTeis () {
      return proWeitergabeZteis;
   }

   public boolean getProBerichtspflichtig () {
      return proBerichtspflichtig;
   }

   public void setPnsWeitergabeZTeis ( boolean pnsWeitergabeZTeis ) {
      this.pnsWeitergabeZteis = pnsWeitergabeZTeis;
   }

   public void setProWeitergabeZTeis ( boolean proWeitergabeZteis ) {
      this.proWeitergabeZteis = proWeitergabeZteis;
   }

   public void setProBerichtspflichtig ( boolean proBerichtspflichtig ) {
      this.proBerichtspflichtig = proBerichtspflichtig;
   }

}
