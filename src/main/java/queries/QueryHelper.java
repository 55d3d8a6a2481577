/*
 * Translates search input into OJB Criteria for the query classes. addAndCriteria dispatches on
 * the attribute: plain attributes get equality, LIKE or range conditions. References are matched
 * by object ID, by an ID set, or by a quick query that ORs the pattern across the primary
 * attributes of the target class, following nested references through dotted paths. User patterns
 * pass through formatParam, and a lone "-" asks for a missing value. Whether LIKE compares
 * upper-cased columns depends on the queryOracleLikeClauses setting.
 */
package queries;

import configmanager.ConfigManager;

import datatypes.OptBoolean;
import datatypes.OptDateRange;
import datatypes.Optional;
import datatypes.OptionalHelper;

import java.text.ParseException;
import java.util.Collection;
import java.util.Iterator;

import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAListe;
import ixterix.OOAObject;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetHelper;

import org.apache.ojb.broker.query.Criteria;

/**
 * Klasse zur Erstellung von Abfrageobjekten
 * und Ergebnismengen fuer Abfragen.
 */
public class QueryHelper {
    /**
     * Input consisting only of this character asks for a missing value: IS NULL, plus the empty
     * string for plain attributes.
     */
    private static final char NULLPATTERN = '-';
    private static final char ALLPATTERN = '*';
    private static final char ONEPATTERN = '?';

    private QueryHelper() {
    }

    /**
     * Requires the referenced entry's LISTE field to equal the class name of the attribute's type.
     * For an attribute named a, the path is a followed by a dot and the LISTE attribute name.
     */
    public static void addListeCriteria(Criteria crit, OOAAttributeInfo cinfo) {
        Criteria critAND = new Criteria();
        String attributeName = cinfo.getName() + "." + OOAListe.LISTE.getName();
        OOAClassInfo ci = OOAClassManager.getClassInfo(cinfo.getType());
        critAND.addEqualTo(attributeName, ci.getName());
        crit.addAndCriteria(critAND);
    }

    /**
     * Builds one OR group over all primary attributes of the class, with prefix as the dotted path
     * from the queried class. Plain attributes get equality or LIKE. References recurse into their
     * target class with the path extended, so a pattern reaches columns several hops away as paths
     * such as x.y.z. Recursion descends until a class's primary attributes hold no references.
     */
    public static Criteria createQuickQueryCriteriae(String prefix, OOAClassInfo cinfo, String pattern, boolean exactMatch) {
        Criteria critOR = new Criteria();
        Collection infos = cinfo.getPrimaryAttributeInfos();
        // With no primary attributes, only a warning is printed and the group stays empty apart
        // from the list condition below.
        if (infos.size() == 0) {
            System.out.println("### WARNUNG: Klasse " + cinfo.getOoaClass().getName() + ": Keine primaeren Attribute definiert!");
        }
        for (Iterator it = infos.iterator(); it.hasNext();) {
            OOAAttributeInfo info = (OOAAttributeInfo)it.next();

            if (info.isOOAObjectReference() == false) {
                if (exactMatch) {
                    addOrEqualToCriteria(critOR, chain(prefix, info.getName()), pattern);
                }
                else {
                    addOrLikeCriteria(critOR, chain(prefix, info.getName()), pattern);
                }
            }
            else {
                OOAClassInfo ci = OOAClassManager.getClassInfo(info.getType());
                critOR.addOrCriteria(createQuickQueryCriteriae(chain(prefix, info.getName()), ci, pattern, exactMatch));


            }

        }

        // If the class is derived from Liste, add a query criteria on it's name
        if (OOAListe.class.isAssignableFrom(cinfo.getOoaClass())) {
            // Embracing wraps this group in parentheses when it is nested into the caller's
            // criteria; the list-name equality is appended to the same group.
            critOR.setEmbraced(true);
            critOR.addEqualTo(chain(prefix, OOAListe.LISTE.getName()), cinfo.getName());
        }


        return critOR;
    }

    /**
     * Joins an OJB attribute path: chain("", "id") is "id" and chain("a", "id") is "a.id". prefix
     * must not be null.
     */
    public static String chain(String prefix, String name) {
        if (prefix.length() > 0) {
            return prefix + "." + name;
        }
        else {
            return name;
        }
    }

    /**
     * Adds the LIKE as its own OR branch. A pattern that formats to an empty string adds nothing,
     * so blank input never restricts. The pattern is upper-cased in both branches, but only with
     * the setting on is the column wrapped in upper() as well, making the match case-insensitive.
     */
    public static void addOrLikeCriteria(Criteria crit, String name, String pattern) {
        String p = formatParam(pattern);
        if (p.length() > 0) {
            Criteria critLIKE = new Criteria();
            boolean b  = ConfigManager.getInstance().queryOracleLikeClauses.valueToboolean();
            if (!b){
               critLIKE.addLike(name, p.toUpperCase());
             }
            else{
        critLIKE.addLike("upper(" + name + ")", p.toUpperCase());

    }

            crit.addOrCriteria(critLIKE);
        }
    }

    /**
     * Each OR helper wraps its condition in a fresh Criteria before addOrCriteria, so the new
     * branch is ORed with what crit already holds instead of ANDed onto it.
     */
    public static void addOrEqualToCriteria(Criteria crit, String name, Object value) {
        Criteria critEQUAL = new Criteria();
        critEQUAL.addEqualTo(name, value);
        crit.addOrCriteria(critEQUAL);
    }

    /**
     * AND variant of the LIKE: empty formatted patterns add nothing. Unlike addOrLikeCriteria, the
     * pattern is upper-cased only when the column is wrapped in upper().
     */
    public static void addAndLikeCriteria(Criteria crit, String name, String pattern) {
        String p = formatParam(pattern);
        if (p.length() > 0) {
            boolean b  = ConfigManager.getInstance().queryOracleLikeClauses.valueToboolean();
            if (!b){
              crit.addLike(name, p);
            }
            else{
              crit.addLike("upper(" + name + ")", p.toUpperCase());
            }

        }
    }

    public static void addAndLikeCriteria(Criteria crit, OOAAttributeID id, String pattern) {
        addAndLikeCriteria(crit, id.getName(), pattern);
    }

    public static void addAndEqualToCriteria(Criteria crit, String name, Object value) {
        crit.addEqualTo(name, value);
    }

    public static void addAndEqualToCriteria(Criteria crit, OOAAttributeID id, Object value) {
        crit.addEqualTo(id.getName(), value);
    }

    public static void addOrLikeCriteria(Criteria crit, OOAAttributeID id, String pattern) {
        addOrLikeCriteria(crit, id.getName(), pattern);
    }

    public static void addOrEqualToCriteria(Criteria crit, OOAAttributeID id, Object value) {
        Criteria critEQUAL = new Criteria();
        critEQUAL.addEqualTo(id.getName(), value);
        crit.addOrCriteria(critEQUAL);
    }

    public static void addOrBetween(Criteria crit, OOAAttributeInfo info, Object min, Object max) {
        Criteria critBETWEEN = new Criteria();
        critBETWEEN.addBetween(info.getName(), min, max);
        crit.addOrCriteria(critBETWEEN);
    }

    /**
     * Fuegt eine Bereichsbedingung hinzu; eine leere Grenze bleibt offen.
     */
    public static void addAndBetween(Criteria crit, OOAAttributeInfo info, String min, String max) {
        // Both bounds empty add no condition. Min "10" with max "" gives >= "10", and "" with "20"
        // gives <= "20". Bounds are passed on as the given strings and must not be null.
        if ((min.length() == 0) && (max.length() == 0)) {
            return;
        }
        Criteria critBETWEEN = new Criteria();
        if (min.length() > 0 && max.length() > 0) {
           critBETWEEN.addBetween(info.getName(), min, max);
        } else if (min.length() > 0) {
           critBETWEEN.addGreaterOrEqualThan(info.getName(), min);
        } else if (max.length() > 0) {
           critBETWEEN.addLessOrEqualThan(info.getName(), max);
        }

        crit.addAndCriteria(critBETWEEN);
    }

    /**
     * Konvertiert den Parameter ins interne Abfrageformat.
     */
    public static String formatParam(String p) {
        // Walks the buffer once: '*' becomes the SQL '%' and '?' is written back as '?', so
        // "ab*c?" becomes "ab%c?". A backslash that is not the last character is kept, and the
        // loop skips the following character, leaving it untranslated, so "a\*" stays "a\*". Empty
        // input returns an empty string, which callers read as no condition.
        StringBuffer res = new StringBuffer(p);
        int len = res.length();
        for (int i = 0; i < len; i++) {
            if ((res.charAt(i) == '\\') && (i < (len-1))) {
                switch (res.charAt(i)) {
                    case ALLPATTERN:
                        res.deleteCharAt(i);
                        break;
                    case ONEPATTERN:
                        res.deleteCharAt(i);
                        break;
                }
                i++;
            }
            else {
                switch (res.charAt(i)) {
                    case ALLPATTERN:
                        res.setCharAt(i, '%');
                        break;
                    case ONEPATTERN:
                        res.setCharAt(i, '?');
                        break;
                }
            }
        }
        return res.toString();
    }

    /**
     * addAndCriteria
     */
    public static void addAndCriteria(Criteria crit, OOAAttributeInfo info, Object data, boolean exactMatch) throws QueryException {
        // A transient attribute adds no condition at all; a warning is printed and the rest of the
        // query is built as if no value had been given.
        if (info.isTransient()) {
            System.out.println("### WARNUNG: Transientes Attribut wurde in Abfrage ignoriert: " + info);
            return;
        }
        if (info.isOOAObjectReference() == false) {
            addAndSimpleCriteria(crit, info, data, exactMatch);
        }
        else {
            addAndReferenceCriteria(crit, info, data, exactMatch);
        }
    }


    /**
     * The whole OR group from createQuickQueryCriteriae is ANDed in as one unit, so it narrows
     * crit instead of widening it.
     */
    public static void addAndQuickQueryCriteriae(Criteria crit, String prefix, OOAClassInfo cinfo, String pattern, boolean exactMatch) {
        Criteria critOR = createQuickQueryCriteriae(prefix, cinfo, pattern, exactMatch);
        crit.addAndCriteria(critOR);
    }


    /**
     * addAndReferenceCriteria
     */
    public static void addAndReferenceCriteria(Criteria crit, OOAAttributeInfo info, Object data, boolean exactMatch) throws QueryException {
        // The lone NULLPATTERN selects objects without a reference; unlike plain attributes, there
        // is no empty-string alternative.
        if (Character.toString(NULLPATTERN).equals(data)) {
            Criteria critOR = new Criteria();
            critOR.addIsNull(info.getName());
            crit.addAndCriteria(critOR);
        }
        else {
            // A String is search text for the referenced object and is matched against the target
            // class's primary attributes under this attribute's path. The early return skips the
            // list condition below, which createQuickQueryCriteriae adds itself when the target
            // class is a list.
            if (data instanceof String) {
                // Schnelle Suche:
                // Solange quick-query-Criteria hinzufügen,
                // bis alle Klassen erschöpft sind
                OOAClassInfo trgcinfo = OOAClassManager.getClassInfo(info.getType());
                addAndQuickQueryCriteriae(crit, info.getName(), trgcinfo, (String)data, exactMatch);
                return;
            }
            else {
                String attributeName;
                // A single object matches by its ID through the path attribute.id; an object set
                // becomes an IN over the IDs of its members.
                if (data instanceof OOAInterface) {
                    attributeName = chain(info.getName(), OOAObject.ID.getName());
                    OOAInterface o = (OOAInterface)data;
                    crit.addEqualTo(attributeName, o.getId().toInteger());
                }
                else if (data instanceof OOAObjectSet) {
                    OOAObjectSet os = (OOAObjectSet)data;
                    attributeName = chain(info.getName(), OOAObject.ID.getName());
                    crit.addIn(attributeName, OOAObjectSetHelper.getIDValues(os));
                }
                else {
                    // Any other value type cannot be mapped to a condition and aborts building the
                    // query.
                    throw new QueryException("Unerwarteter Datentyp für Vergleichswert.");
                }
            }
        }
        // Reached after the null and ID cases; a list-type target also gets the list-name
        // condition, so only entries of that list match.
        if (OOAListe.class.isAssignableFrom(info.getType())) {
            addListeCriteria(crit, info);
        }
    }

    /**
     * addAndSimpleCriteria
     */
    public static void addAndSimpleCriteria(Criteria crit, OOAAttributeInfo info, Object data, boolean exactMatch) throws QueryException {
        // Wildcards are refused in the ID attribute when matching by LIKE. isWildcard looks at the
        // raw input, so a '*' preceded by a backslash is refused too.
        if (OOAObject.ID.equals(info.getId()) &&
                (data instanceof String) &&
                (exactMatch == false) &&
                isWildcard((String)data)) {
            throw new QueryException("In " + info.getLabel() + " können keine Platzhalter verwendet werden.");
        }

        // For plain attributes, "-" matches both NULL and the empty string, ORed inside one group
        // that is ANDed into crit.
        if (Character.toString(NULLPATTERN).equals(data)) {
            Criteria critOR = new Criteria();
            critOR.addIsNull(info.getName());
            if (info.isOOAObjectReference() == false) {
                addOrEqualToCriteria(critOR, info.getName(), "");
            }
            crit.addAndCriteria(critOR);
            return;
        }

        // Text given for an attribute whose type accepts an OptBoolean is parsed and replaced by
        // its database string, and a parse error becomes a QueryException. The result is still a
        // String, so it is compared by LIKE unless exactMatch is set.
        if ((data instanceof String) && (info.getType().isAssignableFrom(OptBoolean.class))) {

            try {
                data = OptionalHelper.toDBString(new OptBoolean((String)data));
            }
            catch (ParseException ex) {
                throw new QueryException(ex.getMessage());
            }
        }

        // Optional values are always compared exactly, even when exactMatch is false. A date range
        // becomes a range condition, and any other Optional becomes an equality on its database
        // string.
        if ((exactMatch) || (data instanceof Optional)) {
            if (data instanceof Optional) {
                Optional o = (Optional)data;
                if (data instanceof OptDateRange) {
                    OptDateRange dr = (OptDateRange)o;
                    // The range holds days: the end day counts whole, also in a date-time column.
                    String to = OptionalHelper.toDBString(dr.getTo());
                    addAndBetween(crit, info, OptionalHelper.toDBString(dr.getFrom()), (to.length() > 0) ? to + " 23:59:59" : to);
                }
                else {
                    addAndEqualToCriteria(crit, info.getName(), OptionalHelper.toDBString(o));
                }
            }
            else {
                addAndEqualToCriteria(crit, info.getName(), data);
            }
        }
        else {
            // Default path: a LIKE on the value's text, so "ab*" becomes LIKE 'ab%', upper-cased
            // only if the setting is on.
            addAndLikeCriteria(crit, info.getName(), data.toString());
        }
    }

    /**
     * Looks only for the raw characters '*' and '?', without regard to backslashes.
     */
    private static boolean isWildcard(String s) {
        return (s.indexOf('*') >= 0) || (s.indexOf('?') >= 0);
    }
}
