/*
 * Registers Bauart as a separate list class in OOAClassManager, using the attribute infos
 * inherited from OOAListe. The keyword is not registered and the label is the only primary
 * attribute. The unique combinations U1 (IID, list, label) and U2 (IID, list, short label) match
 * the base class.
 */
package ixterix;

public class OOAListeBauart extends OOAListe
{
    static
    {
        OOAClassInfo cinfo = new OOAClassInfo("Bauart");
        cinfo.setClassID("10");
        // The XML name is the class name in upper case, BAUART.
        cinfo.setXmlName("Bauart".toUpperCase());
        cinfo.setOoaClass(OOAListeBauart.class);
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
        // The primary attribute here is the label, whereas OOAListe itself uses the short label.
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
        map.addMapping(INFOBEZEICHNUNG);
        map.setFormat("{0}");
        cinfo.setDisplayMapping(map);
        
        OOAClassManager.registerClassInfo(cinfo);
    }
    
    /**
     * Relies on the implicit super() call, which sets the list attribute from the info this class
     * registered in its static block.
     */
    public OOAListeBauart()
    {
    }
    

}
