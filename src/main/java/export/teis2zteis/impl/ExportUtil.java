/*
 * Prepares domain objects for an XML export and writes them. anonymize picks a per-class routine.
 * Unless the global donotAnonymize setting is on, that routine works on o.duplicate() and returns
 * it. Operators, water supply plants and sampling points are blanked according to values stored on
 * the object, while non-compliance results always get UEGINFO copied from UEG. Sampling points at
 * the high anonymity level, with the geodata setting on, also have their six coordinate fields
 * passed through the geo classes' anonymize. writeXmlNode emits one element per object with a
 * child per attribute, and removeByArt1 filters sampling points by their ART1 type.
 */
package export.teis2zteis.impl;

import configmanager.ConfigManager;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptFilename;
import datatypes.OptMemo;
import datatypes.Optional;
import datatypes.OptionalHelper;

import export.exception.ExportCancelException;
import export.util.ExportUtilDefault;

import geo.GeoCoordinate;
import geo.GeoEast;
import geo.GeoHochwert;
import geo.GeoLatitude;
import geo.GeoLongitude;
import geo.GeoNorth;
import geo.GeoRechtswert;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Objects;

import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAObject;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAWasserversorgungsanlage;

import parsers.ExportHelper;

public class ExportUtil extends ExportUtilDefault {

    /**
     * Both flags are read once, when the class is initialised, so later changes to the
     * configuration do not reach them. bAbortEmptyNodes drops elements whose value is null or
     * prints as empty, and bExportComplete keeps NOTIZ, STICHWORT and FILTERKUERZEL in the output.
     */
    static boolean bAbortEmptyNodes = ConfigManager.getInstance().exportZTEISAbortEmptyNodes
            .valueToboolean();
    static boolean bExportComplete = ConfigManager.getInstance().exportComplete.valueToboolean();
    private static ExportUtil exportUtilZTeis = null;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static ExportUtil getInstance() {
        if (exportUtilZTeis == null) {
            exportUtilZTeis = new ExportUtil();
        }
        return exportUtilZTeis;
    }

    /**
     * Prüft, bei welcher Anonymisierung es sich handelt
     */
    public OOAInterface anonymize(OOAInterface o) {
        // Dispatch goes by the class that getOOAClass reports, tested in the order shown, and the
        // first branch whose isAssignableFrom check holds wins. An object matching none of the
        // four is returned as given. Each routine repeats its own class check, so the routines can
        // also be called directly.
        Class<OOAInterface> exportClass = o.getOOAClass();
        if (exportClass.isAssignableFrom(OOABetreiber.class)) {
            o = anonymizeBetreiber(o);
        } else if (exportClass.isAssignableFrom(OOAWasserversorgungsanlage.class)) {
            o = anonymizeWasserversorgungsanlage(o);
        } else if (exportClass.isAssignableFrom(OOAProbenahmestelle.class)) {
            o = anonymizeProbenahmestelle(o);
        } else if (exportClass.isAssignableFrom(OOANichteinhaltungsergebnis.class)) {
            o = anonymizeNichteinhaltungsergebnis(o);
        }
        return o;
    }

    /**
     * Writes o as an element named by its class info, with children in the order getAttributeInfos
     * returns them; a null object writes nothing.
     */
    public void writeXmlNode(OOAInterface o) throws ExportCancelException {
        if (o == null)
            return;

        OOAClassInfo cinfo = OOAClassManager.getClassInfo(o.getOOAClass());
        writeln("<" + cinfo.getXmlName() + ">");
        Iterator<OOAAttributeInfo> iAttr = OOAClassManager.getAttributeInfos(cinfo.getOoaClass())
                .iterator();
        while (iAttr.hasNext()) {
            OOAAttributeInfo info = iAttr.next();
            String attrName = info.getXmlName();
            // Checked once per attribute, so a cancelled export thread stops inside an object and
            // leaves that element unclosed. Thread.interrupted also clears the thread's interrupt
            // flag.
            if (Thread.interrupted())
                throw new ExportCancelException();
            // Attributes with an empty XML name are not written at all.
            if (attrName.length() == 0)
                continue;

            if (!bExportComplete
                    && (attrName.equals("NOTIZ") || attrName.equals("STICHWORT") || attrName
                            .equals("FILTERKUERZEL")))
                continue;

            OOAAttributeID id = info.getId();
            Object value = o.getAttributeValue(id);
            // With the flag off, a null value still produces an empty element such as <ORT></ORT>,
            // because the writes below skip only the content.
            if (bAbortEmptyNodes && (value == null || value.toString().isEmpty()))
                continue;
            
            write("<" + attrName + ">");
            if (!info.isOOAObjectReference()) {
                // Optional values are printed through OptionalHelper.toDBString rather than
                // toString, and both paths escape XML entities.
                if (value instanceof Optional) {
                    Optional op = (Optional) value;
                    write(ExportHelper.replaceXMLEntities(OptionalHelper.toDBString(op))); // Ausgabe mit XML Escaping
                } else if (value != null) {
                    write(ExportHelper.replaceXMLEntities(value.toString())); // Ausgabe mit XML Escaping
                }
            } else {
                // References are written as the referenced object's ZID, not as a nested element,
                // and that text is not passed through replaceXMLEntities.
                OOAInterface oRef = (OOAInterface) o.getAttributeValue(info.getId());
                if (oRef != null) {
                    write(oRef.getAttributeValue(OOAObject.ZID).toString());
                }
            }
            writeln("</" + attrName + ">");
        }
        writeln("</" + cinfo.getXmlName() + ">");
    }

    /**
     * Returns true when the object should be left out: an ART1 prefix of TW, RW, BW, SB or NT is
     * checked against the matching export switch in config. Any other prefix gives false, and so
     * does a null object. ART1 must be set, because its toString is called directly. Example: ART1
     * "RW..." with isExportRw false yields true.
     */
    public boolean removeByArt1(OOAInterface o) {
        if (o == null) {
            return false;
        }
        String art1 = o.getAttributeValue(OOAProbenahmestelle.ART1).toString();
        if (art1.startsWith("TW") && !config.isExportTw()) {
            return true;
        } else if (art1.startsWith("RW") && !config.isExportRw()) {
            return true;
        } else if (art1.startsWith("BW") && !config.isExportBw()) {
            return true;
        } else if (art1.startsWith("SB") && !config.isExportSb()) {
            return true;
        } else if (art1.startsWith("NT") && !config.isExportNt()) {
            return true;
        }
        return false;
    }

    /**
     * Anonymisiert die Felder eines Betreiber.
     *
     * @param o OOAInterface
     * @return OOAInterface
     */
    public OOAInterface anonymizeBetreiber(OOAInterface o) {
        // The routine is skipped when the object fails the class check or anonymization is
        // disabled globally.
        if (!o.getOOAClass().isAssignableFrom(OOABetreiber.class)) {
            return o;
        }
        if (ConfigManager.getInstance().donotAnonymize.valueToboolean()) {
            return o;
        }
        // Only operators whose WEITERGABEZTEISKURZ equals OptBoolean.TRUE are blanked. The short
        // name becomes ZID minus its first two characters, so ZID "AB123" gives "123", and
        // BEZEICHNUNG1 takes the full ZID. ZID must have at least two characters or substring
        // throws. Memo and filename fields get new OptMemo and OptFilename objects instead of
        // empty strings.
        if (o.getAttributeValue(OOABetreiber.WEITERGABEZTEISKURZ).equals(OptBoolean.TRUE)) {
            o = o.duplicate();
            o.setAttributeValue(OOABetreiber.KURZBEZEICHNUNG,
                    o.getAttributeValue(OOABetreiber.ZID).toString().substring(2));
            o.setAttributeValue(OOABetreiber.BEZEICHNUNG1, o.getAttributeValue(OOABetreiber.ZID));
            o.setAttributeValue(OOABetreiber.BEZEICHNUNG2, "");
            o.setAttributeValue(OOABetreiber.ANREDE, "");
            o.setAttributeValue(OOABetreiber.ANSPRECHPARTNER, "");
            o.setAttributeValue(OOABetreiber.EMAIL, "");
            o.setAttributeValue(OOABetreiber.FILTERKUERZEL, "");
            o.setAttributeValue(OOABetreiber.NOTIZ, new OptMemo());
            o.setAttributeValue(OOABetreiber.PLZ,"");
            o.setAttributeValue(OOABetreiber.ORT, "");
            o.setAttributeValue(OOABetreiber.POSITION,"");
            o.setAttributeValue(OOABetreiber.RECHTSFORM, "");
            o.setAttributeValue(OOABetreiber.STICHWORT, "");
            o.setAttributeValue(OOABetreiber.STRASSE, "");
            o.setAttributeValue(OOABetreiber.TELEFON, "");
            o.setAttributeValue(OOABetreiber.TELMOBIL, "");
            o.setAttributeValue(OOABetreiber.TELEFAX, "");
            o.setAttributeValue(OOABetreiber.TELBEREITSCHAFT, "");
            o.setAttributeValue(OOABetreiber.WEBSITE, "");
            o.setAttributeValue(OOABetreiber.ETIKETT, new OptMemo());
            o.setAttributeValue(OOABetreiber.NUMMER, "");
            o.setAttributeValue(OOABetreiber.URL, new OptFilename());
            o.setAttributeValue(OOABetreiber.VERANTWORTLICHER, "");

        }
        return o;
    }

    /**
     * Anonymisiert die Felder eines Wasserversorgungsanlage.
     *
     * @param o OOAInterface
     * @return OOAInterface
     */
    public OOAInterface anonymizeWasserversorgungsanlage(OOAInterface o) {
        if (!o.getOOAClass().isAssignableFrom(OOAWasserversorgungsanlage.class)) {
            return o;
        }
        if (ConfigManager.getInstance().donotAnonymize.valueToboolean()) {
            return o;
        }
        // Same scheme as for operators, but triggered by WEITERGABEZTEISANONYM and clearing a
        // shorter list of contact fields.
        if (o.getAttributeValue(OOAWasserversorgungsanlage.WEITERGABEZTEISANONYM).equals(OptBoolean.TRUE)) {
            o = o.duplicate();
            o.setAttributeValue(OOAWasserversorgungsanlage.KURZBEZEICHNUNG,
                    o.getAttributeValue(OOAWasserversorgungsanlage.ZID).toString().substring(2));
            o.setAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG,
                    o.getAttributeValue(OOAWasserversorgungsanlage.ZID));
            o.setAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG2, "");
            o.setAttributeValue(OOAWasserversorgungsanlage.ANSPRECHPARTNER, "");
            o.setAttributeValue(OOAWasserversorgungsanlage.EMAIL, "");
            o.setAttributeValue(OOAWasserversorgungsanlage.FILTERKUERZEL, "");
            o.setAttributeValue(OOAWasserversorgungsanlage.PLZ, "");
            o.setAttributeValue(OOAWasserversorgungsanlage.ORT, "");
            o.setAttributeValue(OOAWasserversorgungsanlage.STICHWORT, "");
            o.setAttributeValue(OOAWasserversorgungsanlage.STRASSE, "");
            o.setAttributeValue(OOAWasserversorgungsanlage.TELEFON, "");
            o.setAttributeValue(OOAWasserversorgungsanlage.TELEFAX, "");
        }
        return o;
    }

    /**
     * Anonymisiert die Felder eines Nichteinhaltungsergebnis.
     *
     * @param o OOAInterface
     * @return OOAInterface
     */
    public OOAInterface anonymizeNichteinhaltungsergebnis(OOAInterface o) {
        if (!o.getOOAClass().isAssignableFrom(OOANichteinhaltungsergebnis.class)) {
            return o;
        }
        if (ConfigManager.getInstance().donotAnonymize.valueToboolean()) {
            return o;
        }
        // There is no per-object flag here, so unless disabled globally, each non-compliance
        // result is duplicated and its UEGINFO is overwritten with the UEG value.
        o = o.duplicate();
        o.setAttributeValue(OOANichteinhaltungsergebnis.UEGINFO, o.getAttributeValue(OOANichteinhaltungsergebnis.UEG));
        return o;
    }

    /**
     * Anonymisiert die Felder eines Probenahmestelle.
     *
     * @param o OOAInterface
     * @return OOAInterface
     */
    public OOAInterface anonymizeProbenahmestelle(OOAInterface o) {
        if (!o.getOOAClass().isAssignableFrom(OOAProbenahmestelle.class)) {
            return o;
        }
        if (ConfigManager.getInstance().donotAnonymize.valueToboolean()) {
            return o;
        }
        o = o.duplicate();
        // UNTERSUCHUNGSUMFANG is set to null on each duplicated sampling point, whether or not the
        // fields below are anonymized.
        o.setAttributeValue(OOAProbenahmestelle.UNTERSUCHUNGSUMFANG, null);
        boolean bAnonymHoch = false;
        boolean bAnonymMittel = false;
        boolean bAnonymNiedrig = false;
        boolean exportAnonym = false;
        // Anonymization is switched on either by this global setting or by ART3 containing
        // "anonym".
        if (ConfigManager.getInstance().exportProbenahmestelleAlwaysAnonymos.valueToboolean()) {
            exportAnonym = true;
        }
        if (o.getAttributeValue(OOAProbenahmestelle.ART3) != null) {
            String art3 = o.getAttributeValue(OOAProbenahmestelle.ART3).toString();
            // Levels are substring tests on ART3, so "anonym-hoch" also contains "anonym" and sets
            // exportAnonym. Example: ART3 "anonym-hoch" clears STRASSE and, with
            // exportGeodatenAnonym on, changes the coordinates. Plain "anonym" clears only the
            // common fields.
            if (art3.contains("anonym")) {
                exportAnonym = true;
                bAnonymNiedrig = true;
                if (art3.contains("anonym-hoch"))
                    bAnonymHoch = true;
                if (art3.contains("anonym-mittel"))
                    bAnonymMittel = true;
            }
        }
        if (exportAnonym) {
            o.setAttributeValue(OOAProbenahmestelle.KURZBEZEICHNUNG,
                    o.getAttributeValue(OOAProbenahmestelle.ZID).toString().substring(2));
            // BEZEICHNUNG1 takes the ART3 text, or an empty string when ART3 is null, which can
            // only happen when the global setting alone turned anonymization on.
            o.setAttributeValue(OOAProbenahmestelle.BEZEICHNUNG1,
                    Objects.toString(o.getAttributeValue(OOAProbenahmestelle.ART3), ""));
            o.setAttributeValue(OOAProbenahmestelle.BEZEICHNUNG2, "");
            if (bAnonymHoch)
                o.setAttributeValue(OOAProbenahmestelle.STRASSE, "");
            o.setAttributeValue(OOAProbenahmestelle.LAGE, "");
            o.setAttributeValue(OOAProbenahmestelle.STICHWORT, "");
            o.setAttributeValue(OOAProbenahmestelle.NOTIZ, new OptMemo());
            o.setAttributeValue(OOAProbenahmestelle.URL, new OptFilename());
            o.setAttributeValue(OOAProbenahmestelle.FILTERKUERZEL, "");

            // Coordinates change only at the high level and only with the geodata setting on. Each
            // helper leaves its field untouched when the field is null or prints as empty.
            if (bAnonymHoch && ConfigManager.getInstance().exportGeodatenAnonym.valueToboolean()) {
                anonymizeRechswert(o);
                anonymizeHochwert(o);
                anonymizeEast(o);
                anonymizeNorth(o);
                anonymizeLongitude(o);
                anonymizeLatitude(o);
            }
        }
        return o;
    }

    /**
     * Parses the latitude from its string form, so the stored value must print as a plain decimal
     * number or the BigDecimal constructor throws. A valid value is anonymized by GeoLatitude and
     * stored as a string with commas turned into dots. An invalid one is replaced by an empty
     * string.
     */
    private void anonymizeLatitude(OOAInterface o) {
        if (possibleGeo(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDLAT))) {
            BigDecimal bd = new BigDecimal(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDLAT).toString());
            OptBigDecimal latitude = new OptBigDecimal(bd);
            GeoCoordinate geo1 = new GeoLatitude(latitude);
            geo1.validateGeoCoord();
            if (geo1.isValidateOK()) {
                geo1.anonymize();
                o.setAttributeValue(OOAProbenahmestelle.GEOCOORDLAT, geo1.getGeoCoord().toString().replace(",", "."));
            } else {
                o.setAttributeValue(OOAProbenahmestelle.GEOCOORDLAT, "");
            }
        }
    }

    /**
     * Same steps as for latitude, applied to GEOCOORDLONG through GeoLongitude.
     */
    private void anonymizeLongitude(OOAInterface o) {
        if (possibleGeo(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDLONG))) {
            BigDecimal bd = new BigDecimal(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDLONG).toString());
            OptBigDecimal longitude = new OptBigDecimal(bd);
            GeoCoordinate geo1 = new GeoLongitude(longitude);
            geo1.validateGeoCoord();
            if (geo1.isValidateOK()) {
                geo1.anonymize();
                o.setAttributeValue(OOAProbenahmestelle.GEOCOORDLONG, geo1.getGeoCoord().toString().replace(",", "."));
            } else {
                o.setAttributeValue(OOAProbenahmestelle.GEOCOORDLONG, "");
            }
        }
    }

    /**
     * Unlike latitude and longitude, the stored value is cast to OptBigDecimal and written back as
     * returned by getGeoCoord. An invalid value becomes a new empty OptBigDecimal.
     */
    private void anonymizeNorth(OOAInterface o) {
        if (possibleGeo(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDNORTH))) {
            OptBigDecimal north = (OptBigDecimal) o.getAttributeValue(OOAProbenahmestelle.GEOCOORDNORTH);
            GeoCoordinate geo1 = new GeoNorth(north);
            geo1.validateGeoCoord();
            if (geo1.isValidateOK()) {
                geo1.anonymize();
                o.setAttributeValue(OOAProbenahmestelle.GEOCOORDNORTH, geo1.getGeoCoord());
            } else {
                o.setAttributeValue(OOAProbenahmestelle.GEOCOORDNORTH, new OptBigDecimal());
            }
        }
    }

    /**
     * Same handling as for GEOCOORDNORTH, applied to GEOCOORDEAST through GeoEast.
     */
    private void anonymizeEast(OOAInterface o) {
        if (possibleGeo(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDEAST))) {
            OptBigDecimal east = (OptBigDecimal) o.getAttributeValue(OOAProbenahmestelle.GEOCOORDEAST);
            GeoCoordinate geo1 = new GeoEast(east);
            geo1.validateGeoCoord();
            if (geo1.isValidateOK()) {
                geo1.anonymize();
                o.setAttributeValue(OOAProbenahmestelle.GEOCOORDEAST, geo1.getGeoCoord());
            } else {
                o.setAttributeValue(OOAProbenahmestelle.GEOCOORDEAST, new OptBigDecimal());
            }
        }
    }

    /**
     * Same handling, applied to HOCHWERT through GeoHochwert; the stored value must be an
     * OptBigDecimal or the cast throws.
     */
    private void anonymizeHochwert(OOAInterface o) {
        if (possibleGeo(o.getAttributeValue(OOAProbenahmestelle.HOCHWERT))) {
            OptBigDecimal hochwert = (OptBigDecimal) o.getAttributeValue(OOAProbenahmestelle.HOCHWERT);
            GeoCoordinate geo1 = new GeoHochwert(hochwert);
            geo1.validateGeoCoord();
            if (geo1.isValidateOK()) {
                geo1.anonymize();
                o.setAttributeValue(OOAProbenahmestelle.HOCHWERT, geo1.getGeoCoord());
            } else {
                o.setAttributeValue(OOAProbenahmestelle.HOCHWERT, new OptBigDecimal());
            }
        }
    }

    /**
     * Same handling, applied to RECHTSWERT through GeoRechtswert.
     */
    private void anonymizeRechswert(OOAInterface o) {
        if (possibleGeo(o.getAttributeValue(OOAProbenahmestelle.RECHTSWERT))) {
            OptBigDecimal rechtswert = (OptBigDecimal) o.getAttributeValue(OOAProbenahmestelle.RECHTSWERT);
            GeoCoordinate geo1 = new GeoRechtswert(rechtswert);
            geo1.validateGeoCoord();
            if (geo1.isValidateOK()) {
                geo1.anonymize();
                o.setAttributeValue(OOAProbenahmestelle.RECHTSWERT, geo1.getGeoCoord());
            } else {
                o.setAttributeValue(OOAProbenahmestelle.RECHTSWERT, new OptBigDecimal());
            }
        }
    }

    /**
     * True only when the value is non-null and its toString is non-empty, so a value that prints
     * as an empty string counts as absent.
     */
    private boolean possibleGeo(Object attributeValue) {
        if (attributeValue == null || attributeValue.toString().isEmpty()) {
            return false;
        }
        return true;
    }

}
