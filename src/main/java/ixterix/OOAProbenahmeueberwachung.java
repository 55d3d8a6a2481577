/*
 * Describes one monitoring record that pairs a year, a supply area and a parameter with a target
 * value, an actual value and their difference. It registers that shape with OOAClassManager once,
 * when the class is loaded. The static block builds an OOAClassInfo from the attribute IDs and
 * infos declared at the top, so the framework learns labels, XML names, lengths, minimums,
 * dialogs, key and uniqueness rules. Values flow through the generic getAttributeValue and
 * setAttributeValue pair, which map each attribute ID to a private field and pass any other ID to
 * OOAObject. validateFieldValues recomputes the deviation from the stored values, and a lookup
 * helper can be attached through setHelper.
 */
package ixterix;

import datatypes.OptInteger;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import ixterix.helper.LookupHelperUntersuchungsumfang;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

public class OOAProbenahmeueberwachung extends OOAObject
{

   /**
    * Each ID pairs an owning class with a string matching a field name below. The getter and
    * setter compare IDs with ==, so callers must pass these exact constants; an equal but newly
    * created ID would fall through to OOAObject.
    */
   public static final OOAAttributeID JAHR = new OOAAttributeID(OOAProbenahmeueberwachung.class, "m_jahr");
   public static final OOAAttributeID JAHRBIS = new OOAAttributeID(OOAPnsPnUeberwachung.class, "m_jahrbis");
   public static final OOAAttributeID SOLLWERT = new OOAAttributeID(OOAProbenahmeueberwachung.class, 
                                                                    "m_sollwert");
   public static final OOAAttributeID SOLLWERTDEFAULT = new OOAAttributeID(OOAProbenahmeueberwachung.class, 
                                                                           "m_sollwertdefault");
   public static final OOAAttributeID ISTWERT = new OOAAttributeID(OOAProbenahmeueberwachung.class, 
                                                                   "m_istwert");
   public static final OOAAttributeID ABWEICHUNG = new OOAAttributeID(OOAProbenahmeueberwachung.class, 
                                                                      "m_abweichung");
   public static final OOAAttributeID BEMERKUNGISTWERT = new OOAAttributeID(OOAProbenahmeueberwachung.class, 
                                                                       "m_bemerkungistwert");   
   public static final OOAAttributeID BEMERKUNGSOLLWERT = new OOAAttributeID(OOAProbenahmeueberwachung.class, 
                                                                       "m_bemerkungsollwert");                                                                
   public static final OOAAttributeID STICHWORT = new OOAAttributeID(OOAProbenahmeueberwachung.class, 
                                                                     "m_stichwort");                                                                                                                                                    
   public static final OOAAttributeID VERSORGUNGSGEBIET = new OOAAttributeID(OOAProbenahmeueberwachung.class, 
                                                                             "m_versorgungsgebiet");
   public static final OOAAttributeID PARAMETER = new OOAAttributeID(OOAProbenahmeueberwachung.class, 
                                                                    "m_parameter");                                                                           
   public static final OOAAttributeID PARAMETERART = new OOAAttributeID(OOAProbenahmeueberwachung.class, 
                                                                        "m_parameterart");
   public static final OOAAttributeID VERORDNUNG = new OOAAttributeID(OOAProbenahmeueberwachung.class, 
                                                                      "m_verordnung");                                                                     

   /**
    * These are blank finals, and the language requires each one to be assigned exactly once in the
    * static block below. Each is assigned there before it is registered.
    */
   public static final OOAAttributeInfo INFOJAHR;
   public static final OOAAttributeInfo INFOJAHRBIS;
   public static final OOAAttributeInfo INFOSOLLWERT;
   public static final OOAAttributeInfo INFOSOLLWERTDEFAULT;
   public static final OOAAttributeInfo INFOISTWERT;
   public static final OOAAttributeInfo INFOABWEICHUNG;
   public static final OOAAttributeInfo INFOBEMERKUNGSOLLWERT;
   public static final OOAAttributeInfo INFOBEMERKUNGISTWERT;
   public static final OOAAttributeInfo INFOPARAMETERART;
   public static final OOAAttributeInfo INFOVERORDNUNG;
   public static final OOAAttributeInfo INFOSTICHWORT;
   public static final OOAAttributeInfo INFOVERSORGUNGSGEBIET;
   public static final OOAAttributeInfo INFOPARAMETER;

   /**
    * Numbers start as OptInteger.EMPTY and text as an empty string, so a new record holds no null
    * in these fields; only the linked objects and their id fields start as null.
    */
   private OptInteger m_jahr = OptInteger.EMPTY;
   private OptInteger m_jahrbis = OptInteger.EMPTY;
   private OptInteger m_sollwertdefault = OptInteger.EMPTY;
   private OptInteger m_sollwert = OptInteger.EMPTY;
   private OptInteger m_istwert = OptInteger.EMPTY;
   private OptInteger m_abweichung = OptInteger.EMPTY;
   private String m_bemerkungsollwert = "";
   private String m_bemerkungistwert = "";
   private String m_stichwort = "";
   private Integer m_versorgungsgebietid = null;
   /**
    * Holds the linked supply area object itself, as returned and set through the VERSORGUNGSGEBIET
    * attribute.
    */
   private OOAInterface m_versorgungsgebiet = null;
   private Integer m_parameterid = null;
   private OOAInterface m_parameter = null;
   private Integer m_parameterartid = null;
   private OOAInterface m_parameterart = null;
   private Integer m_verordnungid = null;
   private OOAInterface m_verordnung = null;
   
	/**
	 * Only setHelper and getHelper touch this field; nothing else in the class reads it.
	 */
	private LookupHelperUntersuchungsumfang m_helperUmfang = null;

   static 
   {
      // Metadata is built step by step and only published at the end through
      // OOAClassManager.registerClassInfo, so every attribute, key and mapping must be added
      // before that call. The uppercased XML name becomes PROBENAHMEUEBERWACHUNG.
      OOAClassInfo cinfo = new OOAClassInfo("Probenahmeueberwachung");
      cinfo.setLabel("Probenahmeüberwachung");
      cinfo.setClassID("54");
      cinfo.setXmlName("Probenahmeueberwachung".toUpperCase());
      cinfo.setOoaClass(OOAProbenahmeueberwachung.class);
      
      // Inherited attribute infos are registered before this class's own ones.
      cinfo.registerAttribute(INFOID);
      cinfo.registerAttribute(INFOZID);
      cinfo.registerAttribute(INFOIID);
      cinfo.registerAttribute(INFOAKTIV);
      cinfo.registerAttribute(INFOCREATESTAMP);
      cinfo.registerAttribute(INFOMODIFYSTAMP);
      cinfo.registerAttribute(INFOIMPORTSTAMP);
      cinfo.registerAttribute(INFOEXPORTSTAMP);
      cinfo.registerAttribute(INFOFILTERKUERZEL);
      
      // The supply area links to an OOAVersorgungsgebiet object and gets the full set of default
      // quick query, detail dialog, search dialog, query pane and table pane classes.
      INFOVERSORGUNGSGEBIET = OOAAttributeInfo.createAttributeInfoByClass(VERSORGUNGSGEBIET, 
                                                                              OOAVersorgungsgebiet.class, 
                                                                              "Versorgungsgebiet", 
                                                                              true);

      INFOVERSORGUNGSGEBIET.setXmlName("VERSORGUNGSGEBIET");
      INFOVERSORGUNGSGEBIET.setQuickQueryClass(QuickQueryDefault.class);
      INFOVERSORGUNGSGEBIET.setDetailDialogClass(DetailDialogDefault.class);
      INFOVERSORGUNGSGEBIET.setSearchDialogClass(SearchDialogDefault.class);
		INFOVERSORGUNGSGEBIET.setQueryPaneClass(QueryPaneDefault.class);
		INFOVERSORGUNGSGEBIET.setTablePaneClass(TablePane.class);
      cinfo.registerAttribute(INFOVERSORGUNGSGEBIET);
      
      INFOPARAMETER = OOAAttributeInfo.createAttributeInfoByClass(PARAMETER, 
                                                                      OOAParameter.class, 
                                                                      "Parameter", 
                                                                      true);

      INFOPARAMETER.setXmlName("PARAMETER");
      INFOPARAMETER.setQuickQueryClass(QuickQueryDefault.class);
      INFOPARAMETER.setDetailDialogClass(DetailDialogDefault.class);
      INFOPARAMETER.setSearchDialogClass(SearchDialogDefault.class);
		INFOPARAMETER.setQueryPaneClass(QueryPaneDefault.class);
		INFOPARAMETER.setTablePaneClass(TablePane.class);
      cinfo.registerAttribute(INFOPARAMETER);      
      
      // Parameterart and Verordnung refer to list classes. Their search dialog is set to null, and
      // no detail dialog, query pane or table pane class is set for them.
      INFOPARAMETERART = OOAAttributeInfo.createAttributeInfoByClass(PARAMETERART, 
                                                                     OOAListeParameterart.class, 
                                                                     "Parameterart", 
                                                                     false);                 
      INFOPARAMETERART.setXmlName("PARAMETERART");
      INFOPARAMETERART.setQuickQueryClass(QuickQueryDefault.class);
      INFOPARAMETERART.setSearchDialogClass(null);

      cinfo.registerAttribute(INFOPARAMETERART);     
		
		
      INFOVERORDNUNG = OOAAttributeInfo.createAttributeInfoByClass(VERORDNUNG, 
                                                                        OOAListeVerordnung.class, 
                                                                        "Verordnung", 
                                                                        false);

      INFOVERORDNUNG.setXmlName("VERORDNUNG");
      INFOVERORDNUNG.setQuickQueryClass(QuickQueryDefault.class);
      INFOVERORDNUNG.setSearchDialogClass(null);      
      cinfo.registerAttribute(INFOVERORDNUNG);       
                          


      // Minimum and maximum length of 4 together with a minimum value of 0 restrict the year to
      // four characters and no negative number.
      INFOJAHR = OOAAttributeInfo.createAttributeInfoByClass(JAHR, 
                                                             OptInteger.class, 
                                                             "Jahr", 
                                                             true);
      INFOJAHR.setMaxLength(4);
      INFOJAHR.setXmlName("JAHR");
      INFOJAHR.setMinValue(new OptInteger(0));
      INFOJAHR.setMinLength( 4 );
      INFOJAHR.setMaxLength( 4 );
      cinfo.registerAttribute(INFOJAHR);
      
      // The end year gets the same four-character and minimum-value limits as Jahr.
      INFOJAHRBIS = OOAAttributeInfo.createAttributeInfoByClass(JAHRBIS, 
                                                                OptInteger.class, 
                                                                "Jahr bis", 
                                                                false);

      INFOJAHRBIS.setXmlName("JAHRBIS");
      INFOJAHRBIS.setMinValue(new OptInteger(0));  
      INFOJAHRBIS.setMinLength( 4 );
      INFOJAHRBIS.setMaxLength( 4 );      
      cinfo.registerAttribute(INFOJAHRBIS);      
      
      // The default target value is shown but not editable. It allows up to nine characters and a
      // minimum of 0; Sollwert and Istwert below use the same length and minimum.
      INFOSOLLWERTDEFAULT = OOAAttributeInfo.createAttributeInfoByClass(SOLLWERTDEFAULT, 
                                                                        OptInteger.class, 
                                                                        "Sollwert (Verord.)", 
                                                                        false);

      INFOSOLLWERTDEFAULT.setMaxLength(9);
      INFOSOLLWERTDEFAULT.setEditable( false );
      INFOSOLLWERTDEFAULT.setXmlName("SOLLWERTDEFAULT");
      INFOSOLLWERTDEFAULT.setMinValue(new OptInteger(0));
      cinfo.registerAttribute(INFOSOLLWERTDEFAULT);
      
      INFOSOLLWERT = OOAAttributeInfo.createAttributeInfoByClass(SOLLWERT, 
                                                                 OptInteger.class, 
                                                                 "Sollwert", 
                                                                 true);

      INFOSOLLWERT.setMaxLength(9);

      INFOSOLLWERT.setXmlName("SOLLWERT");
      INFOSOLLWERT.setMinValue(new OptInteger(0));
      cinfo.registerAttribute(INFOSOLLWERT);
      
      
      INFOISTWERT = OOAAttributeInfo.createAttributeInfoByClass(ISTWERT, 
                                                                OptInteger.class, 
                                                                "Istwert", 
                                                                true);

      INFOISTWERT.setMaxLength(9);
      INFOISTWERT.setMinValue(new OptInteger(0));
      INFOISTWERT.setXmlName("ISTWERT");
      cinfo.registerAttribute(INFOISTWERT);
      

      // Unlike the other numbers, the deviation has no minimum value set. This matters because
      // validateFieldValues stores negative results, e.g. an actual value of 8 minus a target of
      // 10 gives -2.
      INFOABWEICHUNG = OOAAttributeInfo.createAttributeInfoByClass(ABWEICHUNG, 
                                                                   OptInteger.class, 
                                                                   "Abweichung", 
                                                                   true);

      INFOABWEICHUNG.setMaxLength(9);
      INFOABWEICHUNG.setXmlName("ABWEICHUNG");
      INFOABWEICHUNG.setEditable( true );
      cinfo.registerAttribute(INFOABWEICHUNG);
      
      // Both remark fields allow up to 250 characters, are displayed with width 20, and end up not
      // editable.
      INFOBEMERKUNGSOLLWERT = OOAAttributeInfo.createAttributeInfoByClass(BEMERKUNGSOLLWERT, 
                                                                     String.class, 
                                                                     "Bemerkung Sollwert", 
                                                                     false);

      INFOBEMERKUNGSOLLWERT.setMaxLength(250);
      INFOBEMERKUNGSOLLWERT.setXmlName("BEMERKUNGSOLLWERT");
      INFOBEMERKUNGSOLLWERT.setEditable( false );
      INFOBEMERKUNGSOLLWERT.setWidth( 20 );      
      cinfo.registerAttribute(INFOBEMERKUNGSOLLWERT);
      
      INFOBEMERKUNGISTWERT = OOAAttributeInfo.createAttributeInfoByClass(BEMERKUNGISTWERT, 
                                                                     String.class, 
                                                                     "Bemerkung Istwert", 
                                                                     false);

      INFOBEMERKUNGISTWERT.setMaxLength(250);
      INFOBEMERKUNGISTWERT.setXmlName("BEMERKUNGISTWERT");
      INFOBEMERKUNGISTWERT.setEditable( true );
      INFOBEMERKUNGISTWERT.setEditable( false );
      INFOBEMERKUNGISTWERT.setWidth( 20 );      
      cinfo.registerAttribute(INFOBEMERKUNGISTWERT);
      
      // The keyword is the only editable text field here and is displayed with width 40.
      INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoByClass(STICHWORT, 
                                                                     String.class, 
                                                                     "Stichwort", 
                                                                     false);

      INFOSTICHWORT.setMaxLength(250);
      INFOSTICHWORT.setXmlName("INFOSTICHWORT");
      INFOSTICHWORT.setEditable( true );
      INFOSTICHWORT.setWidth( 40 );      
      cinfo.registerAttribute(INFOSTICHWORT);      
      
      // Year, supply area and parameter are the primary attributes, and they are also the three
      // parts of the display text below.
      cinfo.registerAttributeAsPrimary(INFOJAHR);
      cinfo.registerAttributeAsPrimary(INFOVERSORGUNGSGEBIET);
      cinfo.registerAttributeAsPrimary(INFOPARAMETER);
         
      // Combination U1 adds IID to the three primary attributes, so the uniqueness rule covers all
      // four values together.
      String combID = "U1";
      cinfo.registerUniqueCombinationID(combID);
      cinfo.registerAttributeAsUnique(combID, INFOIID);   
      cinfo.registerAttributeAsUnique(combID, INFOJAHR);
      cinfo.registerAttributeAsUnique(combID, INFOVERSORGUNGSGEBIET );   
      cinfo.registerAttributeAsUnique(combID, INFOPARAMETER);
      

        
      // Only the supply area is registered as a forward link; parameter, parameter type and
      // regulation are not.
      cinfo.registerForwardLink(INFOVERSORGUNGSGEBIET);

      OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOJAHR);
        map.addMapping(INFOVERSORGUNGSGEBIET);
        map.addMapping(INFOPARAMETER);
        // Placeholders follow the order of the addMapping calls, so {0} is the year, {1} the
        // supply area and {2} the parameter.
        map.setFormat("{0}, {1}, {2}");
        cinfo.setDisplayMapping(map);
      OOAClassManager.registerClassInfo(cinfo);
   }
   
   
   /**
    * Leaves every field at its initial value.
    */
   public OOAProbenahmeueberwachung()
   {
   }

   /**
    * Both links go through setAttributeValue, so each is type-checked and marks the record
    * modified when it differs from the current null field.
    */
   public OOAProbenahmeueberwachung(OOAInterface param, 
                                    OOAInterface versorgungsgebiet)
   {
      setAttributeValue(PARAMETER, param);
      setAttributeValue(VERSORGUNGSGEBIET, versorgungsgebiet);
   }
   


   
  /**
   * Dispatches on the identity of the attribute ID and returns the stored field as is. The four
   * reference attributes return the linked object, not its id number, and every ID not listed here
   * is answered by OOAObject.
   */
  public Object getAttributeValue(OOAAttributeID id)
  {
    if (id == JAHR)
    {
      return m_jahr;
    }
    else if (id == JAHRBIS)
    {
      return m_jahrbis;
    }    
    else if (id == SOLLWERT)
    {
      return m_sollwert;
    }    
    else if (id == SOLLWERTDEFAULT)
    {
      return m_sollwertdefault;
    }         
    else if (id == ISTWERT )
    {
      return m_istwert;
    }       
    else if (id == ABWEICHUNG )
    {
      return m_abweichung;
    }    
    else if (id == BEMERKUNGSOLLWERT)
    {
      return m_bemerkungsollwert;
    }
    else if (id == BEMERKUNGISTWERT)
    {
      return m_bemerkungistwert;
    }       
    else if (id == STICHWORT)
    {
      return m_stichwort;
    }        
    
    else if (id == VERSORGUNGSGEBIET)
    {
      return m_versorgungsgebiet;
    }    
    else if (id == PARAMETER)
    {
      return m_parameter;
    }            
    else if (id == PARAMETERART)
    {
      return m_parameterart;
    }    
    else if (id == VERORDNUNG)
    {
      return m_verordnung;
    }            
    return super.getAttributeValue(id);    
  }



  public void setAttributeValue(OOAAttributeID id, Object data)
  {
    // The soft type check looks up the attribute info registered in the static block for this ID,
    // so it runs before any field is touched.
    ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(this.getClass()).getAttributeInfo(id), data);
    
    // Writing a value equal to the current one returns early, so a no-op assignment does not flag
    // the record as modified.
    if (ValidationHelper.isEqualValue(data, getAttributeValue(id)))
    {
      return;
    }
    // Each branch casts to the field's declared type, so a non-null value of another type throws
    // ClassCastException at the cast.
    if (id == JAHR )
	  {
      
		  m_jahr = (OptInteger)data;
		  setModified(true);
		  return;
	  }
    else if (id == JAHRBIS )
	  {
      
		  m_jahrbis = (OptInteger)data;
		  setModified(true);
		  return; 
	  }
    else if (id == SOLLWERT )
	  {
      
		  m_sollwert = (OptInteger)data;
		  setModified(true);
		  return; 
	  }
    else if (id == SOLLWERTDEFAULT )
	  {
      
		  m_sollwertdefault = (OptInteger)data;
		  setModified(true);
		  return;
	  }
    else if (id == ISTWERT )
	  {
      
		  m_istwert = (OptInteger)data;
		  setModified(true);
		  return;
	  }
    else if (id == ABWEICHUNG )
	  {
      
		  m_abweichung = (OptInteger)data;
		  setModified(true);
		  return;
	  }
    else if (id == BEMERKUNGSOLLWERT)
    {
      // Text values are stored as passed, with no trimming and no length check at this point.
      m_bemerkungsollwert = (String) data;
      setModified(true);
      return;
    }
    else if (id == BEMERKUNGISTWERT)
    {
      m_bemerkungistwert = (String) data;
      setModified(true);
      return;
    }   
    else if (id == STICHWORT)
    {
      m_stichwort = (String) data;
      setModified(true);
      return;
    }           
    
	  
	  
    else if (id == VERSORGUNGSGEBIET)
	  {
      
		  // The linked object is stored directly; the matching m_versorgungsgebietid field is not
		  // updated here.
		  m_versorgungsgebiet = (OOAInterface) data;
		  setModified(true);
		  return;
	  }
    else if (id == PARAMETER)
	  {
		  m_parameter = (OOAInterface) data;
		  setModified(true);
		  return;
	  }
    else if (id == PARAMETERART)
	  {
      
		  m_parameterart = (OOAInterface) data;
		  setModified(true);
		  return;
	  }
    else if (id == VERORDNUNG)
	  {
      
		  m_verordnung = (OOAInterface) data;
		  setModified(true);
		  return;
	  }                  

    
    else
    {
     // Base attributes such as the inherited ones registered in the static block are stored by
     // OOAObject.
     super.setAttributeValue(id, data);
    }
  }

  /**
   * The base checks run first. Then the deviation is recomputed from the stored target and actual
   * values and written through setAttributeValue, so the record is marked modified only when the
   * result differs from the stored deviation. For example, Istwert 12 and Sollwert 10 store 2,
   * while Istwert 7 and Sollwert 10 store -3.
   */
  public void validateFieldValues() throws ValidateException
  {  
    super.validateFieldValues();
    
    OptInteger sollwert = (OptInteger) getAttributeValue(SOLLWERT);   
    OptInteger istwert = (OptInteger) getAttributeValue(ISTWERT);       

    // deviation = actual value minus target value
    OptInteger abweichung = new OptInteger(istwert.toInteger().intValue() - sollwert.toInteger().intValue());
    setAttributeValue(ABWEICHUNG,abweichung);     
  }
  
	/**
	 * Stores the lookup helper for later use through getHelper.
	 */
	public void setHelper(LookupHelperUntersuchungsumfang helper)
	{
		m_helperUmfang = helper;
	}

	/**
	 * Returns whatever setHelper last stored, or null if it was never called.
	 */
	public LookupHelperUntersuchungsumfang getHelper()
	{
		return m_helperUmfang;
	}
  

}
