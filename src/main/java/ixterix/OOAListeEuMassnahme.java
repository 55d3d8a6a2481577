/*
 * Registers EuMassnahme as a list class without the keyword, with both the short label and the
 * label as primary attributes. Its unique combinations are those of OOAListe. Its display format
 * shows the short label, then a comma and a space, then the second mapped value.
 */
package ixterix;

public class OOAListeEuMassnahme extends OOAListe
{
    static
    {
        OOAClassInfo cinfo = new OOAClassInfo("EuMassnahme");
        cinfo.setClassID("65");
        cinfo.setXmlName("EuMassnahme".toUpperCase());
        cinfo.setOoaClass(OOAListeEuMassnahme.class);
        // A. Interne Attribute
        cinfo.registerAttribute(INFOID);
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);
        cinfo.registerAttribute(INFOAKTIV);       
        cinfo.registerAttribute(INFOCREATESTAMP);       
        cinfo.registerAttribute(INFOMODIFYSTAMP);       
        cinfo.registerAttribute(INFOIMPORTSTAMP);       
        cinfo.registerAttribute(INFOEXPORTSTAMP);       
        cinfo.registerAttribute(INFOFILTERKUERZEL);         
        // B. (Editier-)Attribute
        cinfo.registerAttribute(INFOLISTE);
        cinfo.registerAttribute(INFONUMMER);
        cinfo.registerAttribute(INFOKURZBEZEICHNUNG);
        cinfo.registerAttribute(INFOBEZEICHNUNG);
        // Both primaries are registered, but unlike Brunnenart, U1 here keeps only IID, list and
        // label.
        cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG); 
        cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG);
        String combID = "U1";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOLISTE);
        cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG);
        combID = "U2";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOLISTE);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
        
        OOAAttributeMapping map = new OOAAttributeMapping();
        // The mappings are added in placeholder order: the first fills {0} and the second fills
        // {1}.
        map.addMapping(INFOKURZBEZEICHNUNG);
        map.addMapping(OOAListeParameterart.INFOBEZEICHNUNG);
        map.setFormat("{0}, {1}");
        cinfo.setDisplayMapping(map);       
        
        OOAClassManager.registerClassInfo(cinfo);
    }
    
    /**
     * The empty body relies on the implicit super() call, which sets the list attribute from this
     * class's registered info.
     */
    public OOAListeEuMassnahme()
    {
    }
    

}
