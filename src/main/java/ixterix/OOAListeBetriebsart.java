/*
 * Registers Betriebsart as its own list class in OOAClassManager, with the same editable
 * attributes, label primary key, unique combinations and display format as Bauart. Only the order
 * of the internal attributes differs: INFOAKTIV is registered after the four stamps rather than
 * before them.
 */
package ixterix;

public class OOAListeBetriebsart extends OOAListe
{
    static
    {
        OOAClassInfo cinfo = new OOAClassInfo("Betriebsart");
        cinfo.setClassID("11");
        cinfo.setXmlName("Betriebsart".toUpperCase());
        cinfo.setOoaClass(OOAListeBetriebsart.class);
        // A. Interne Attribute
        cinfo.registerAttribute(INFOID);
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);
        cinfo.registerAttribute(INFOCREATESTAMP);       
        cinfo.registerAttribute(INFOMODIFYSTAMP);       
        cinfo.registerAttribute(INFOIMPORTSTAMP);       
        cinfo.registerAttribute(INFOEXPORTSTAMP);           
        cinfo.registerAttribute(INFOAKTIV);
        cinfo.registerAttribute(INFOFILTERKUERZEL);           
        // B. (Editier-)Attribute
        cinfo.registerAttribute(INFOLISTE);
        cinfo.registerAttribute(INFONUMMER);
        cinfo.registerAttribute(INFOKURZBEZEICHNUNG);       
        cinfo.registerAttribute(INFOBEZEICHNUNG); 
        // U1 and U2 below both contain IID and list and differ only in label versus short label.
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
        
        // The display text is the label alone, through the single mapping and the {0} format.
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOBEZEICHNUNG);
        map.setFormat("{0}");
        cinfo.setDisplayMapping(map);
        
        OOAClassManager.registerClassInfo(cinfo);
    }
    
    /**
     * The implicit super() call sets the list attribute from the info that this class's static
     * block registered beforehand.
     */
    public OOAListeBetriebsart()
    {
    }
    

}
