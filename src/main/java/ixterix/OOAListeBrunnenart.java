/*
 * Registers Brunnenart as a list class with class ID 1F, reusing OOAListe's attribute infos but
 * leaving out the keyword. It differs from the other list classes by declaring both the short
 * label and the label as primary. It also puts all four of IID, list, short label and label into
 * U1, while U2 keeps IID, list and short label.
 */
package ixterix;

public class OOAListeBrunnenart extends OOAListe
{
    static
    {
        OOAClassInfo cinfo = new OOAClassInfo("Brunnenart");
        cinfo.setClassID("1F");
        cinfo.setXmlName("Brunnenart".toUpperCase());
        cinfo.setOoaClass(OOAListeBrunnenart.class);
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
        cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);
        cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG);
        String combID = "U1";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOLISTE);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
        // U1 is the only combination here with four attributes, and U2 is a subset of it.
        cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG);
        combID = "U2";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOLISTE);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
        
        // The display shows the label alone, through the single mapping and the {0} format.
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOBEZEICHNUNG);
        map.setFormat("{0}");
        cinfo.setDisplayMapping(map);
        
        OOAClassManager.registerClassInfo(cinfo);
    }
    
    /**
     * The implicit super() call runs OOAListe's constructor, which reads this class's already
     * registered info.
     */
    public OOAListeBrunnenart()
    {
    }
    

}
