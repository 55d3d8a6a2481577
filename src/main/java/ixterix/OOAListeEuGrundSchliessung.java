/*
 * Registers EuGrundSchliessung as a list class that, unlike the other subclasses here, also
 * registers the keyword attribute. The short label is primary, and U1 and U2 match OOAListe.
 * Entries display as two mapped values joined by a comma and a space.
 */
package ixterix;

public class OOAListeEuGrundSchliessung extends OOAListe
{
    static
    {
        OOAClassInfo cinfo = new OOAClassInfo("EuGrundSchliessung");
        cinfo.setClassID("90");
        cinfo.setXmlName("EuGrundSchliessung".toUpperCase());
        cinfo.setOoaClass(OOAListeEuGrundSchliessung.class);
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
        
        // Registered after the four main editable attributes; like the number, the keyword belongs
        // to no unique combination.
        cinfo.registerAttribute(INFOSTICHWORT); 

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
                
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOKURZBEZEICHNUNG);
        // The format fills {0} from the first mapping added, the short label, and {1} from this
        // second one, which is taken through OOAListeParameterart.
        map.addMapping(OOAListeParameterart.INFOBEZEICHNUNG);
        map.setFormat("{0}, {1}");
        cinfo.setDisplayMapping(map);
        
        OOAClassManager.registerClassInfo(cinfo);
    }
    
    /**
     * The implicit super() call sets the list attribute from this class's registered info.
     */
    public OOAListeEuGrundSchliessung()
    {
    }
    

}
