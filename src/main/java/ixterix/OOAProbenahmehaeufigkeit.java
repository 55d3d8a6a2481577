/*
 * Defines an object type that keeps integer volumes, counts and bases, two short operator strings
 * and two references to list entries, each addressed by an attribute ID. The static block builds
 * the class metadata once when the class loads and registers it with OOAClassManager. The setter
 * later reads that metadata back to check incoming values. Generic getters and setters dispatch on
 * the ID constants and hand any other ID to the supertype. The setter returns early when the new
 * value equals the current one, so the object is marked modified only on real changes.
 */
package ixterix;

import datatypes.OptInteger;

import queries.QuickQueryDefault;

public class OOAProbenahmehaeufigkeit extends OOAObject
{
   /**
    * These IDs are matched by reference in the get and set methods, so callers must pass these
    * constants; a newly built ID with the same name would fall through to the supertype.
    */
   public final static OOAAttributeID WASSERVOLMIN = new OOAAttributeID(OOAProbenahmehaeufigkeit.class, "m_wasservolmin");
   public final static OOAAttributeID WASSERVOLMAX = new OOAAttributeID(OOAProbenahmehaeufigkeit.class, "m_wasservolmax");
   public final static OOAAttributeID OPERATORMIN = new OOAAttributeID(OOAProbenahmehaeufigkeit.class, "m_operatormin");
   public final static OOAAttributeID OPERATORMAX = new OOAAttributeID(OOAProbenahmehaeufigkeit.class, "m_operatormax");
   public final static OOAAttributeID FIXANZAHL = new OOAAttributeID(OOAProbenahmehaeufigkeit.class, "m_fixanzahl");
   public final static OOAAttributeID FIXBASIS = new OOAAttributeID(OOAProbenahmehaeufigkeit.class, "m_fixbasis");
   public final static OOAAttributeID VARANZAHL = new OOAAttributeID(OOAProbenahmehaeufigkeit.class, "m_varanzahl");
   public final static OOAAttributeID VARBASIS = new OOAAttributeID(OOAProbenahmehaeufigkeit.class, "m_varbasis");
   public final static OOAAttributeID VERORDNUNG = new OOAAttributeID(OOAProbenahmehaeufigkeit.class, "m_verordnung");
   public final static OOAAttributeID PARAMETERART = new OOAAttributeID(OOAProbenahmehaeufigkeit.class, "m_parameterart");

   /**
    * These are blank finals, assigned exactly once in the static block below.
    */
   public final static OOAAttributeInfo INFOWASSERVOLMIN;
   public final static OOAAttributeInfo INFOWASSERVOLMAX;
   public final static OOAAttributeInfo INFOOPERATORMIN;
   public final static OOAAttributeInfo INFOOPERATORMAX;
   public final static OOAAttributeInfo INFOFIXANZAHL;
   public final static OOAAttributeInfo INFOFIXBASIS;
   public final static OOAAttributeInfo INFOVARANZAHL;
   public final static OOAAttributeInfo INFOVARBASIS;
   public final static OOAAttributeInfo INFOVERORDNUNG;
   public final static OOAAttributeInfo INFOPARAMETERART;

   static
   {
      // The static block runs after the ID constants above are initialised, because static
      // initialisers execute in textual order; moving it above them would hand null IDs to
      // createAttributeInfoByClass.
      OOAClassInfo cinfo = new OOAClassInfo("Probenahmehaeufigkeit");
      // The XML name is the class name upper-cased, giving "PROBENAHMEHAEUFIGKEIT".
      cinfo.setLabel("Probenahmehäufigkeit"); cinfo.setClassID("59"); cinfo.setXmlName("Probenahmehaeufigkeit".toUpperCase());
      cinfo.setOoaClass(OOAProbenahmehaeufigkeit.class);
      // The common attributes declared on the supertype are registered first, ahead of the
      // attributes specific to this class.
      cinfo.registerAttribute(INFOID);
      cinfo.registerAttribute(INFOZID);
      cinfo.registerAttribute(INFOIID);
      cinfo.registerAttribute(INFOAKTIV);
      cinfo.registerAttribute(INFOCREATESTAMP);
      cinfo.registerAttribute(INFOMODIFYSTAMP);
      cinfo.registerAttribute(INFOIMPORTSTAMP);
      cinfo.registerAttribute(INFOEXPORTSTAMP);
      cinfo.registerAttribute(INFOFILTERKUERZEL);
      // The XML name set next differs from the field name: m_wasservolmin is written as
      // WASSERVOLUMENMIN. Each OptInteger attribute here is limited to nine characters.
      INFOWASSERVOLMIN = OOAAttributeInfo.createAttributeInfoByClass(WASSERVOLMIN, OptInteger.class, "Wasservol.Min (m³/Tag)", true);
      INFOWASSERVOLMIN.setMaxLength(9); INFOWASSERVOLMIN.setXmlName("WASSERVOLUMENMIN");
      cinfo.registerAttribute(INFOWASSERVOLMIN);
      INFOWASSERVOLMAX = OOAAttributeInfo.createAttributeInfoByClass(WASSERVOLMAX, OptInteger.class, "Wasservol.Max (m³/Tag)", true);
      INFOWASSERVOLMAX.setMaxLength(9); INFOWASSERVOLMAX.setXmlName("WASSERVOLUMENMAX");
      cinfo.registerAttribute(INFOWASSERVOLMAX);
      INFOOPERATORMIN = OOAAttributeInfo.createAttributeInfoByClass(OPERATORMIN, String.class, "Operator-Min", false);
      // The operator strings are limited to two characters and shown four units wide.
      INFOOPERATORMIN.setMaxLength(2); INFOOPERATORMIN.setWidth(4); INFOOPERATORMIN.setXmlName("OPERATORMIN");
      cinfo.registerAttribute(INFOOPERATORMIN);
      INFOOPERATORMAX = OOAAttributeInfo.createAttributeInfoByClass(OPERATORMAX, String.class, "Operator-Max", false);
      INFOOPERATORMAX.setMaxLength(2); INFOOPERATORMAX.setWidth(4); INFOOPERATORMAX.setXmlName("OPERATORMAX");
      cinfo.registerAttribute(INFOOPERATORMAX);
      INFOFIXANZAHL = OOAAttributeInfo.createAttributeInfoByClass(FIXANZAHL, OptInteger.class, "Fix-Anzahl", true);
      INFOFIXANZAHL.setMaxLength(9); INFOFIXANZAHL.setXmlName("FIXANZAHL");
      cinfo.registerAttribute(INFOFIXANZAHL);
      INFOFIXBASIS = OOAAttributeInfo.createAttributeInfoByClass(FIXBASIS, OptInteger.class, "Fix-Basis (m³/Tag)", true);
      INFOFIXBASIS.setMaxLength(9); INFOFIXBASIS.setXmlName("FIXBASIS");
      cinfo.registerAttribute(INFOFIXBASIS);
      INFOVARANZAHL = OOAAttributeInfo.createAttributeInfoByClass(VARANZAHL, OptInteger.class, "VAR-Anzahl", true);
      INFOVARANZAHL.setMaxLength(9); INFOVARANZAHL.setXmlName("VARANZAHL");
      cinfo.registerAttribute(INFOVARANZAHL);
      INFOVARBASIS = OOAAttributeInfo.createAttributeInfoByClass(VARBASIS, OptInteger.class, "VAR-Basis (m³/Tag)", true);
      INFOVARBASIS.setMaxLength(9); INFOVARBASIS.setXmlName("VARBASIS");
      cinfo.registerAttribute(INFOVARBASIS);
      // Reference attributes are typed by the list class they point to, get the default quick
      // query and have their search dialog class set to null.
      INFOVERORDNUNG = OOAAttributeInfo.createAttributeInfoByClass(VERORDNUNG, OOAListeVerordnung.class, "Verordnung", true);
      INFOVERORDNUNG.setXmlName("VERORDNUNG");
      INFOVERORDNUNG.setQuickQueryClass(QuickQueryDefault.class);
      INFOVERORDNUNG.setSearchDialogClass(null);
      cinfo.registerAttribute(INFOVERORDNUNG);
      INFOPARAMETERART = OOAAttributeInfo.createAttributeInfoByClass(PARAMETERART, OOAListeParameterart.class, "Parameterart", true);
      INFOPARAMETERART.setXmlName("PARAMETERART");
      INFOPARAMETERART.setQuickQueryClass(QuickQueryDefault.class);
      INFOPARAMETERART.setSearchDialogClass(null);
      cinfo.registerAttribute(INFOPARAMETERART);
      // Registration happens after every attribute is added, so the class info is complete before
      // it is stored in the manager.
      OOAClassManager.registerClassInfo(cinfo);
   }

   /**
    * OptInteger fields start as OptInteger.EMPTY and strings as empty text, so the getter returns
    * non-null values for them before anything is set; the references below start as null.
    */
   private OptInteger m_wasservolmin = OptInteger.EMPTY;
   private OptInteger m_wasservolmax = OptInteger.EMPTY;
   private String m_operatormin = "";
   private String m_operatormax = "";
   private OptInteger m_fixanzahl = OptInteger.EMPTY;
   private OptInteger m_fixbasis = OptInteger.EMPTY;
   private OptInteger m_varanzahl = OptInteger.EMPTY;
   private OptInteger m_varbasis = OptInteger.EMPTY;
   private Integer m_verordnungid = null;
   /**
    * Holds the referenced object itself; the getter and setter for VERORDNUNG read and write this
    * field.
    */
   private OOAInterface m_verordnung = null;
   private Integer m_parameterartid = null;
   private OOAInterface m_parameterart = null;

   @Override
   public Object getAttributeValue(OOAAttributeID attribid)
   {
      // Walks a chain of reference comparisons and falls back to the supertype for the common
      // attributes and any unknown ID.
      if (attribid == WASSERVOLMIN)
         return m_wasservolmin;
      else if (attribid == WASSERVOLMAX)
         return m_wasservolmax;
      else if (attribid == OPERATORMIN)
         return m_operatormin;
      else if (attribid == OPERATORMAX)
         return m_operatormax;
      else if (attribid == FIXANZAHL)
         return m_fixanzahl;
      else if (attribid == FIXBASIS)
         return m_fixbasis;
      else if (attribid == VARANZAHL)
         return m_varanzahl;
      else if (attribid == VARBASIS)
         return m_varbasis;
      else if (attribid == VERORDNUNG)
         return m_verordnung;
      else if (attribid == PARAMETERART)
         return m_parameterart;
      else
         return super.getAttributeValue(attribid);
   }

   @Override
   public void setAttributeValue(OOAAttributeID attribid, Object val)
   {
      // The attribute info for the ID is looked up from the registered class metadata before the
      // value is checked against it.
      ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getClass()).getAttributeInfo(attribid), val);
      // An unchanged value returns at once, so setModified is not called and the object keeps its
      // current modified state.
      if (ValidationHelper.isEqualValue(val, getAttributeValue(attribid)) == true)
         return;
      // Each branch casts val to the type registered for the attribute; a value of another type
      // causes a ClassCastException at the cast. After the cast the branch marks the object
      // modified and returns, so the call to super below is reached only for IDs not handled here.
      if (attribid == WASSERVOLMIN)
      {
         m_wasservolmin = (OptInteger)val;
         setModified(true);
         return;
      }
      else if (attribid == WASSERVOLMAX)
      {
         m_wasservolmax = (OptInteger)val;
         setModified(true);
         return;
      }
      else if (attribid == OPERATORMIN)
      {
         m_operatormin = (String)val;
         setModified(true);
         return;
      }
      else if (attribid == OPERATORMAX)
      {
         m_operatormax = (String)val;
         setModified(true);
         return;
      }
      else if (attribid == FIXANZAHL)
      {
         m_fixanzahl = (OptInteger)val;
         setModified(true);
         return;
      }
      else if (attribid == FIXBASIS)
      {
         m_fixbasis = (OptInteger)val;
         setModified(true);
         return;
      }
      else if (attribid == VARANZAHL)
      {
         m_varanzahl = (OptInteger)val;
         setModified(true);
         return;
      }
      else if (attribid == VARBASIS)
      {
         m_varbasis = (OptInteger)val;
         setModified(true);
         return;
      }
      else if (attribid == VERORDNUNG)
      {
         // Only the referenced object is stored here; the setter assigns no other field for
         // VERORDNUNG.
         m_verordnung = (OOAInterface)val;
         setModified(true);
         return;
      }
      else if (attribid == PARAMETERART)
      {
         m_parameterart = (OOAInterface)val;
         setModified(true);
         return;
      }
      // Common attributes such as ID and AKTIV, and any unknown ID, are handled by the supertype.
      super.setAttributeValue(attribid, val);
   }

}
