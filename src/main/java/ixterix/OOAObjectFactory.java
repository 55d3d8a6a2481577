package ixterix;

/**
 * Erzeugt neue OOA-Objekte zu einer OOA-Klasse.
 */
public final class OOAObjectFactory {

    private OOAObjectFactory() {
    }

    /**
     * Erzeugt ein neues, leeres Objekt der angegebenen OOA-Klasse über deren
     * parameterlosen Konstruktor.
     *
     * @param c OOA-Klasse, die OOAInterface implementiert.
     * @return das neue Objekt.
     */
    public static OOAInterface createObjectByClass(Class c) {
        try {
            // The class needs an accessible no-argument constructor. If c does not implement
            // OOAInterface, the cast throws a ClassCastException, which is not wrapped below.
            return (OOAInterface) c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible constructor, an abstract class or a throwing constructor
            // ends up here, named by class.
            throw new IllegalArgumentException("OOA-Objekt konnte nicht instantiiert werden aus " + c.getName(), e);
        }
    }
}
