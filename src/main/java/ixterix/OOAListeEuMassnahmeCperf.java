/*
 * Registers EuMassnahmeCperf as a list class that has no keyword attribute and uses the short
 * label as its only primary attribute. Its unique combinations U1 and U2 match OOAListe's. It
 * displays the short label followed by a comma, a space and the second mapped value.
 */
package ixterix;

public class OOAListeEuMassnahmeCperf extends OOAListe
{
    static
    {
        OOAClassInfo cinfo = new OOAClassInfo("EuMassnahmeCperf");
        cinfo.setClassID("1C");
        cinfo.setXmlName("EuMassnahmeCperf".toUpperCase());
        cinfo.setOoaClass(OOAListeEuMassnahmeCperf.class);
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
        // With only the short label primary, this registration matches EuMassnahme's except for
        // the class ID, the names and the missing second primary.
        cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG); 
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
        
        // The first mapping fills {0} and the second fills {1}, joined by a comma and a space.
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOKURZBEZEICHNUNG);
        map.addMapping(OOAListeParameterart.INFOBEZEICHNUNG);
        map.setFormat("{0}, {1}");
        cinfo.setDisplayMapping(map);       
        
        OOAClassManager.registerClassInfo(cinfo);
    }
    
    /**
     * The implicit super() call sets the list attribute from the info this class's static block
     * registered.
     */
    public OOAListeEuMassnahmeCperf()
    {
    }
    

}
