/*
 * Registers the Badegewaesserart list as its own class in OOAClassManager. It reuses OOAListe's
 * shared attribute infos under its own name, label, XML name and class ID. Unlike OOAListe, it
 * leaves out the keyword and makes the label the primary attribute, while keeping both unique
 * combinations and the label-only display format.
 */
package ixterix;

public class OOAListeBadegewaesserart extends OOAListe
{
    static
    {
        OOAClassInfo cinfo = new OOAClassInfo("Badegewaesserart");
        // Among the list classes shown, only this one sets a separate label, spelled with an
        // umlaut, while the class name and XML name keep the ASCII spelling.
        cinfo.setLabel("Badegewässerart");
        cinfo.setXmlName("Badegewaesserart".toUpperCase());
        cinfo.setClassID("09");
        cinfo.setOoaClass(OOAListeBadegewaesserart.class);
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
     * The empty body still runs OOAListe's constructor, which looks up this class's info. Class
     * initialization runs the static block first, so the info is already registered by then.
     */
    public OOAListeBadegewaesserart()
    {
    }
    

}
