package ixterix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Verwaltung von Informationen ueber die Meta-Daten der OOA-Klassen.
 * 
 */
public class OOAClassManager {

    /** Informationen ueber Klassen. Klasse -&lt; OOAClassInfo. */
    private static HashMap<Class, OOAClassInfo> ms_classInfos = new HashMap<Class, OOAClassInfo>();

    /**
     * This class is never instantiated; all of its state and access is static.
     */
    private OOAClassManager() {
        // leer
    }

    /**
     * Registriert die Informationen zu einer Klasse.
     * 
     * @param info Meta-Informationen zu einer Klasse.
     */
    protected static void registerClassInfo(OOAClassInfo info) {
        // ClassID muss zweistellig sein
        if (info.getClassID().length() != 2) {
            // Invalid infos are only reported on the console and are not registered; no exception
            // reaches the caller. Later getClassInfo calls for such a class then throw.
            System.out.println("### FEHLER: ClassID muss exakt zwei Zeichen lang sein in " + info);
            return;
        }
        // Doppelte Namen und ClassIDs verhindern
        Iterator<?> it = ms_classInfos.values().iterator();
        while (it.hasNext()) {
            OOAClassInfo cinfo = (OOAClassInfo) it.next();
            // Name, XML name and ClassID must each be unique across all registered classes. The
            // first conflict found ends the registration.
            if (cinfo.getName().equals(info.getName())) {
                System.out.println("### FEHLER: Doppelter Klassenname in " + info);
                return;
            }
            if (cinfo.getXmlName().equals(info.getXmlName())) {
                System.out.println("### FEHLER: Doppelter XML-Name in " + info);
                return;
            }
            if (cinfo.getClassID().equals(info.getClassID())) {
                System.out.println("### FEHLER: Doppelte ClassID in " + info);
                return;
            }
        }

        // The OOA class is the key, so it must have been set on the info before this call.
        ms_classInfos.put(info.getOoaClass(), info);
    }

    /**
     * Liefert alle Class-Infos.
     * 
     * @return Class-Infos.
     */
    public static Collection<OOAClassInfo> getClassInfos() {
        return ms_classInfos.values();
    }

    /**
     * Liefert die Info ueber eine Klasse.
     * 
     * @param clazz Klasse.
     * @return CLass-Info.
     */
    public static OOAClassInfo getClassInfo(Class clazz) {
        // Unregistered classes throw an IllegalArgumentException instead of returning null.
        OOAClassInfo info = ms_classInfos.get(clazz);
        if (info != null) {
            return info;
        }
        throw new IllegalArgumentException("Klasse " + clazz.getName() + " wurde nicht registriert.");
    }

    /**
     * Liefert die Info ueber eine Klasse anhand der ClassID.
     * 
     * @param classID Die Kennung der Klasse.
     * @return Class-Info.
     */
    public static OOAClassInfo getClassInfoByClassID(String classID) {
        // This is a linear search over all registered classes; the first class with an equal
        // ClassID is returned.
        Iterator<?> it = ms_classInfos.values().iterator();
        while (it.hasNext()) {
            OOAClassInfo info = (OOAClassInfo) it.next();
            if (info.getClassID().equals(classID)) {
                return info;
            }
        }
        throw new IllegalArgumentException("ClassID " + classID + " gehoert zu keiner registrierten Klasse.");
    }

    /**
     * Liefert die Info ueber eine Klasse anhand des XML-Namens.
     * 
     * @param xmlName XML-Name der Klasse in der Datenbank.
     * @return Class-Info.
     */
    public static OOAClassInfo getClassInfoByXMLName(String xmlName) {
        // This is a linear search; the XML name is compared exactly, including case.
        Iterator<?> it = ms_classInfos.values().iterator();
        while (it.hasNext()) {
            OOAClassInfo info = (OOAClassInfo) it.next();
            if (info.getXmlName().equals(xmlName)) {
                return info;
            }
        }
        throw new IllegalArgumentException("XML-Name " + xmlName + " gehoert zu keiner registrierten Klasse.");
    }

    /**
     * Liefert die registrierten Attribut-IDs einer Klasse.
     * 
     * @param clazz Klasse.
     * @return Set mit Attribut-Ids.
     */
    public static Set<OOAAttributeID> getAttributeIds(Class clazz) {
        return getClassInfo(clazz).getAttributeIds();
    }

    /**
     * Liefert die registrierten Attribut-Infos einer Klasse.
     * 
     * @param clazz Klasse
     * @return Collection an Attribut-Infos.
     */
    public static Collection<OOAAttributeInfo> getAttributeInfos(Class clazz) {
        return getClassInfo(clazz).getAttributeInfos();
    }

    /**
     * Liefert die Info eines Attributs einer Klasse.
     * 
     * @param clazz Klasse
     * @param id Attribut
     * @return Attribut-Info.
     */
    public static OOAAttributeInfo getAttributeInfo(Class clazz, OOAAttributeID id) {
        return getClassInfo(clazz).getAttributeInfo(id);
    }

    /**
     * Aktualisiert die Importreihenfolgen der registrierten Entity-Klassen.
     */
    public static void updateImportOrder() {
        // Importreihenfolge jeder Klasse auf die Abhaengigkeitstiefe anheben
        Iterator<?> it = ms_classInfos.values().iterator();
        while (it.hasNext()) {
            OOAClassInfo cinfo = (OOAClassInfo) it.next();
            int currentOrder = cinfo.getImportOrder();
            // The maximum is taken, so the import order can only rise and never fall below a value
            // set beforehand.
            cinfo.setImportOrder(Math.max(calcClassDependencyDepth(cinfo), currentOrder));
        }
    }

    /**
     * Sortiert die Cass-Infos nach der Reihenfolge, mit der sie fuer einen Import abgearbeitet werden muessen.
     * 
     * @param cinfos Klasseninfos, die sortiert werden sollen.
     * @return Liste mit Class-Infos.
     */
    public static List<OOAClassInfo> sortClassInfosByImportOrder(Collection<OOAClassInfo> cinfos) {
        // Import orders are recalculated before every sort so that they reflect all classes
        // registered so far.
        updateImportOrder();

        if (cinfos == null) {
            return new ArrayList<OOAClassInfo>();
        }

        // The input is copied, so the caller's collection is neither sorted nor changed.
        List<OOAClassInfo> sortInfos = new ArrayList<OOAClassInfo>(cinfos);

        // Sortiere Klassen nach Wertigkeit fuer den Import
        Collections.sort(sortInfos, new Comparator<Object>() {

            @Override
            public int compare(Object o1, Object o2) {
                // Ascending order puts classes with fewer dependencies first. Collections.sort is
                // stable, so classes with the same value keep their input order.
                return ((OOAClassInfo) o1).getImportOrder() - ((OOAClassInfo) o2).getImportOrder();
            }
        });

        // Streue Eintraege ohne XML-Tagnamen aus
        for (Iterator<OOAClassInfo> iterator = sortInfos.iterator(); iterator.hasNext();) {
            OOAClassInfo cinfo = (OOAClassInfo) iterator.next();
            // Classes without an XML name are left out of the result. A value above 1 means the
            // class references other classes, which is why that case gets a warning.
            if (cinfo.getXmlName().length() == 0) {
                iterator.remove();
                if (cinfo.getImportOrder() > 1) {
                    System.out.println("### WARNUNG: Klasse mit Importorder > 1 ohne XML-Tag gefunden: " + cinfo);
                }
            }
        }

        return sortInfos;
    }

    /**
     * Berechnet die Importwertigkeit fuer eine Klasse.
     * 
     * @param cinfo Klasseninfo.
     * @return Wertigkeit.
     */
    private static int calcClassDependencyDepth(OOAClassInfo cinfo) {
        return calcClassDependencyDepth(cinfo, new HashSet<Class>());
    }

    /**
     * Berechnet die Importwertigkeit fuer eine Klasse; Klassen auf dem aktuellen Pfad werden nicht erneut betreten.
     * 
     * @param cinfo Klasseninfo.
     * @param path Klassen auf dem aktuellen Rekursionspfad.
     * @return Wertigkeit.
     */
    private static int calcClassDependencyDepth(OOAClassInfo cinfo, Set<Class> path) {
        // Each referenced class counts at most once per level. Example: references to A (depth 1)
        // and B (depth 2) give 1 + 1 + 2 = 4.
        Set<Class> countedClasses = new HashSet<Class>();
        countedClasses.add(cinfo.getOoaClass());
        path.add(cinfo.getOoaClass());

        int depth = 1;
        Iterator<OOAAttributeInfo> it = cinfo.getAttributeInfos().iterator();
        while (it.hasNext()) {
            OOAAttributeInfo info = (OOAAttributeInfo) it.next();
            Class refClass = info.getType();
            if (info.isOOAObjectReference() && !countedClasses.contains(refClass) && !path.contains(refClass)) {
                // Referenced classes must be registered, or getClassInfo throws here.
                depth += calcClassDependencyDepth(getClassInfo(refClass), path);
                countedClasses.add(refClass);
            }
        }

        path.remove(cinfo.getOoaClass());
        return depth;
    }

}
