/*
 * Models a login user with a short user ID, a stored password hash and a numeric level, and
 * registers its attribute layout with OOAClassManager when the class loads. Passwords go in as
 * plain text through setAttributeValue, are turned into an uppercase SHA-1 hex string by
 * hashPassword, and are not read back: the getter returns an empty string, and checkPassword
 * compares a fresh hash with the stored one. validateFieldValues adds rules on the user ID, then
 * runs per-attribute validation over every registered attribute, handling the password separately.
 */
package ixterix;

import datatypes.OptInteger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

public class OOABenutzer extends OOAObject {
    public static final int WIDTH_USERID = 8;

    public static final OOAAttributeID KURZBEZEICHNUNG = new OOAAttributeID(OOABenutzer.class, "m_kurzbezeichnung");
    public static final OOAAttributeID PASSWORT = new OOAAttributeID(OOABenutzer.class, "m_passwort");
    public static final OOAAttributeID EBENE = new OOAAttributeID(OOABenutzer.class, "m_ebene");
    public static final OOAAttributeInfo INFOKURZBEZEICHNUNG;
    public static final OOAAttributeInfo INFOPASSWORT;
    public static final OOAAttributeInfo INFOEBENE;


    /**
     * Levels run in steps of ten from EBENE_ADMIN at 0 to EBENE_SYSTEM at 40, with EBENE_NULL at
     * 99 set apart.
     */
    public static final int EBENE_ADMIN = 0;
    public static final int EBENE_USER1 = 10;
    public static final int EBENE_USER2 = 20;
    public static final int EBENE_USER3 = 30;
    public static final int EBENE_SYSTEM = 40;
    public static final int EBENE_NULL = 99;

    public static final String DEFAULT_USERID = "admin";
    public static final String DEFAULT_PASSWORD = "12345";

    private String m_kurzbezeichnung = "";
    /**
     * Holds the output of hashPassword, not the plain text; it stays empty until a password is
     * set.
     */
    private String m_passwort = "";
    /**
     * Starts as OptInteger.EMPTY rather than null.
     */
    private OptInteger m_ebene  =  OptInteger.EMPTY;


    static {
        OOAClassInfo cinfo = new OOAClassInfo("Benutzer");
        cinfo.setClassID("04");
        cinfo.setXmlName("Benutzer".toUpperCase());
        cinfo.setOoaClass(OOABenutzer.class);
        cinfo.registerAttribute(OOAObject.INFOID);
        cinfo.registerAttribute(OOAObject.INFOZID);
        cinfo.registerAttribute(OOAObject.INFOIID);
        cinfo.registerAttribute(OOAObject.INFOAKTIV);
        cinfo.registerAttribute(OOAObject.INFOCREATESTAMP);
        cinfo.registerAttribute(OOAObject.INFOMODIFYSTAMP);
        cinfo.registerAttribute(OOAObject.INFOIMPORTSTAMP);
        cinfo.registerAttribute(OOAObject.INFOEXPORTSTAMP);
        cinfo.registerAttribute(OOAObject.INFOFILTERKUERZEL);

        INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(KURZBEZEICHNUNG, OOAAttributeInfo.Subtype.UserID, "Kurzbezeichnung", true);
        INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
        cinfo.registerAttribute(INFOKURZBEZEICHNUNG);

        INFOPASSWORT = OOAAttributeInfo.createAttributeInfoBySubtype(PASSWORT, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Passwort", true);
        INFOPASSWORT.setXmlName("");
        cinfo.registerAttribute(INFOPASSWORT);

        // The level is described by its class, OptInteger, rather than by a subtype.
        INFOEBENE = OOAAttributeInfo.createAttributeInfoByClass(EBENE, OptInteger.class, "Ebene", true);
        INFOEBENE.setXmlName("EBENE");
        cinfo.registerAttribute(INFOEBENE);

        // The user ID is the only primary attribute and, together with IID, forms the unique key
        // below.
        cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);

        String combID = "U1";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);

        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOKURZBEZEICHNUNG);
        map.setFormat("{0}");
        cinfo.setDisplayMapping(map);

        OOAClassManager.registerClassInfo(cinfo);
    }

    @Override
    public Object getAttributeValue(OOAAttributeID id) {
        if (id == KURZBEZEICHNUNG) { return m_kurzbezeichnung; }
        // Every object returns the same empty string here, so the hash never leaves the class
        // through the generic getter.
        if (id == PASSWORT) { return ""; }       //Lesen nicht erlaubt
        if (id == EBENE) { return m_ebene; }
        return super.getAttributeValue(id);
    }

    @Override
    public void setAttributeValue(OOAAttributeID id, Object data) {
        ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id), data);
        // The password skips the unchanged-value shortcut because its getter always yields "",
        // which would make setting an empty password look like no change and skip hashing it.
        if ((id != PASSWORT) && (ValidationHelper.isEqualValue(data, getAttributeValue(id)))) {
            return;
        }
        if (id == KURZBEZEICHNUNG) {
            m_kurzbezeichnung = (String) data;
            setModified(true);
            return;
        }
        if (id == PASSWORT) {
            final String pw = (String) data;
            try {
                // Only the hash is kept; a missing SHA-1 provider surfaces as PasswordException
                // and is rethrown unchecked as IllegalArgumentException, leaving m_passwort as it
                // was.
                m_passwort = hashPassword(pw);
                setModified(true);
            } catch (PasswordException ex) {
                throw new IllegalArgumentException(ex);
            }
            return;
        }
        if (id == EBENE) {
            // The cast requires data to be an OptInteger or null.
            m_ebene = (OptInteger) data;
            setModified(true);
            return;
        }
        super.setAttributeValue(id, data);
    }

    @Override
    public void validateFieldValues() throws ValidateException {
        // User IDs containing a space or a dollar sign are rejected before any per-attribute check
        // runs; the first failing rule throws.
        if(m_kurzbezeichnung.indexOf(" ") >= 0) {
            throw new ValidateFieldValueException(INFOKURZBEZEICHNUNG, "darf keine Leerzeichen enthalten");
        }

        if(m_kurzbezeichnung.indexOf("$") >= 0) {
            throw new ValidateFieldValueException(INFOKURZBEZEICHNUNG, "darf keine $ enthalten");
        }
        // Iterates over a copy of the registered attribute list.
        final ArrayList attr = new ArrayList(OOAClassManager.getAttributeInfos(getOOAClass()));
        Iterator it = attr.iterator();
        while (it.hasNext()) {
            OOAAttributeInfo info = (OOAAttributeInfo) it.next();
            // Since the password cannot be read back, it checks whether the stored hash equals the
            // hash of an empty string and only then validates "" against the password rules; a
            // hashing failure becomes a ValidateException.
            if (INFOPASSWORT.equals(info)) {
                try {
                    if (checkPassword(""))
                        ValidationHelper.validateValue(INFOPASSWORT, "");
                } catch (PasswordException ex) {
                    throw new ValidateException(ex);
                }
                continue;
            }
            // Every other attribute, inherited ones included, is validated with its current value.
            ValidationHelper.validateValue(info, getAttributeValue(info.getId()));
        }
    }

    /**
     * Hashes the candidate exactly as setAttributeValue does and compares strings, so a user whose
     * password was never set matches no candidate: m_passwort is empty while a hash always has 40
     * characters.
     */
    public boolean checkPassword(String pw) throws PasswordException {
        return hashPassword(pw).equals(m_passwort);
    }

    private static String hashPassword(String pw) throws PasswordException {
        // A new digest object is obtained on each call.
        MessageDigest d = null;
        try {
            d = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException ex) {
            throw new PasswordException(ex);
        }
        d.reset();
        d.update(pw.getBytes());
        byte[] b = d.digest();
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Konvertiere vorzeichenfreies byte nach int!
            int v = b[i] & 0xFF;
            // Values below 16 get a leading zero so each byte yields exactly two digits: 10
            // becomes "0a", 255 stays "ff"; SHA-1's 20 bytes give 40 digits.
            if (v < 16)
                sb.append('0');
            sb.append(Integer.toHexString(v));
        }
        // Uppercasing happens once at the end, so "0aff" is stored as "0AFF"; checkPassword
        // matches only because it uses this same method.
        return sb.toString().toUpperCase();
    }
}
