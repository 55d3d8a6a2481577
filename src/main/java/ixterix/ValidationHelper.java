package ixterix;

import datatypes.Optional;

// ----------------------------------------------------------------------------
/**
 * ValidationHelper verifiziert Daten, die Typen und die Länge.
 */
public class ValidationHelper
{
    // -------------------------------------------------------------------------
    /**
     * Validiert den übergebenen Typen für das angegebene Attribut.
     * 
     * @param info
     *            Attributbeschreibung
     * @param data
     *            potentiell in das Attribut zu setzende Daten
     * @throws IllegalArgumentException
     *             Datentyp entspricht nicht dem erforderlichen Datentyp
     */
    public static void validateTypeSoft(OOAAttributeInfo info, Object data)
    {
        // Turns the checked type exception into an unchecked IllegalArgumentException, so setters
        // need not declare it.
        try
        {
            validateType(info, data);
        }
        catch(ValdiateFieldWrongTypeException ex)
        {
            throw new IllegalArgumentException(ex.getMessage());
        }
    }

    // -------------------------------------------------------------------------
    /**
     * Validiert den übergebenen Wert für das angegeben Attribut. Typ und Länge
     * werden geprueft.
     * 
     * @param info
     *            Attributbeschreibung
     * @param data
     *            potentiell in das Attribut zu setzende Daten
     * @throws ValidateFieldException
     *             wenn die Feldprüfung fehlgeschlagen ist
     */
    public static void validateValue(OOAAttributeInfo info, Object data) throws ValidateFieldException
    {
        // The type check runs first, so the casts in the branches below match the declared type
        // for non-null data.
        validateType(info, data);

        if(info.getType() == String.class)
        {
            validateString(info, (String) data);
        }
        else if(info.getType() == Integer.class)
        {
            validateInteger(info, (Integer) data);
        }
        else if(Optional.class.isAssignableFrom(info.getType()))
        {
            // Es muss eine der Optional-Unterklassen sein
            validateOptional(info, (Optional)data);
        }
        else if(info.isOOAObjectReference())
        {
            // Reached only for attribute types that are not String, Integer or an Optional
            // subclass.
            validateOOAObject(info, data);
        }
        else
        {
            // Every other declared type is rejected instead of being accepted without a check.
            throw new ValdiateFieldUnknownTypeException(info, data);
        }
    }

    // -------------------------------------------------------------------------
    /**
     * Überprüft den Typ des Objektes im Zusammenhang mit der internen Repräsentation der Attributes
     * 
     * @param info
     *            Attributbeschreibung
     * @param data
     *            potentiell in das Attribut zu setzende Daten
     * @throws ValdiateFieldWrongTypeException
     *             wenn der Typ nicht erlaubt ist
     */
    public static void validateType(OOAAttributeInfo info, Object data) throws ValdiateFieldWrongTypeException
    {
        // null passes the type check; whether null is allowed is decided by the per-type checks.
        if(data == null)
        {
            return;
        }
        if(info.isOOAObjectReference() && OOAObject.isOOAObject(data))
        {
            // A proxy is unwrapped first so that its real OOA class is compared with the declared
            // type.
            OOAObject o = OOAObjectProxy.stripObject(data);
            if(o.getOOAClass() == info.getType())
            {
                return;
            }
            throw new ValdiateFieldWrongTypeException(info, o);
        }
        // The class must match exactly, so subclasses of the declared type are rejected.
        if(data.getClass() == info.getType())
        {
            return;
        }
        throw new ValdiateFieldWrongTypeException(info, data);
    }

    // -------------------------------------------------------------------------
    /**
     * Überprüft ganze Zahlen
     * 
     * @param info
     *            Attributbeschreibung
     * @param data
     *            potentiell in das Attribut zu setzende Daten
     * @throws ValidateFieldException
     *             wenn die Feldprüfung fehlgeschlagen ist
     */
    private static void validateInteger(OOAAttributeInfo info, Integer data) throws ValidateFieldException
    {
        // Sicherheitshalber...
        if(data == null)
        {
            // Reached only when data is null, which validateType let through.
            throw new ValdiateFieldWrongTypeException(info, data);
        }

        Comparable min = info.getMinValue();
        Comparable max = info.getMaxValue();
        boolean baddata;

        if(min != null || max != null)
        {
            // Überprüfen ob der Datentype vom Intervall, stimmt
            validateType(info, min);
            validateType(info, max);

            // Bereichsprüfungen
            baddata = min != null && data.compareTo((Integer) min) < 0;
            // The exception carries the bound that was violated, not the rejected value.
            if(baddata) throw new ValidateFieldValueOutOfRangeException(info, min);

            baddata = max != null && data.compareTo((Integer) max) > 0;
            if(baddata) throw new ValidateFieldValueOutOfRangeException(info, max);

        }
    }

    // -------------------------------------------------------------------------
    /**
     * Überprüft Zeichenketten
     * 
     * @param info
     *            Attributbeschreibung
     * @param data
     *            potentiell in das Attribut zu setzende Daten
     * @throws ValidateFieldException
     *             wenn die Feldprüfung fehlgeschlagen ist
     */
    private static void validateString(OOAAttributeInfo info, String data) throws ValidateFieldException
    {
        // Sicherheitshalber...
        if(data == null)
        {
            throw new ValdiateFieldWrongTypeException(info, data);
        }

        if(info.isRequired() && data.length() == 0)
        {
            throw new ValidateFieldMandatoryException(info);
        }

		// The minimum length applies only to non-empty strings; an empty optional string passes.
		if(data.length() > 0 && data.length() < info.getMinLength())
		{
		    throw new ValidateFieldLengthException(info, data);
		}

		// The maximum length applies at all times; e.g. MaxLength 250 rejects a string of 251
		// characters.
		if(data.length() > info.getMaxLength())
		{
		    throw new ValidateFieldLengthException(info, data);
		}
    }

    // -------------------------------------------------------------------------
    /**
     * Überprüft Objekte der Klasse Optional
     * 
     * @param info
     *            Attributbeschreibung
     * @param data
     *            potentiell in das Attribut zu setzende Daten
     * @throws ValidateFieldException
     *             wenn die Feldprüfung fehlgeschlagen ist
     */
    private static void validateOptional(OOAAttributeInfo info, Optional data)
        throws ValidateFieldException
    {
        // Sicherheitshalber...
        if(data == null)
        {
            throw new ValdiateFieldWrongTypeException(info, data);
        }
        
        // Optionales Objekt überprüfen
        if(data.isEmpty())
        {
            if(info.isRequired())
            {
                throw new ValidateFieldMandatoryException(info);
            }
            else
            {
                return;
            }
        }
        
        // es muss nun ein Objekt da sein das betrachtet werden kann
        String sData = data.toString();
        if(info.isRequired() && sData.length() == 0)
        {
            throw new ValidateFieldMandatoryException(info);
        }

        if(sData.length() > 0 && sData.length() < info.getMinLength())
        {
            throw new ValidateFieldLengthException(info, sData);
        }

        if(sData.length() > info.getMaxLength())
        {
            throw new ValidateFieldLengthException(info, sData);
        }

        Object min = info.getMinValue();
        Object max = info.getMaxValue();
        boolean badValue;

        if(min != null || max != null)
        {
            // Überprüfen ob der Datentype vom Intervall, stimmt
            validateType(info, min);
            validateType(info, max);

            // Bereichsprüfungen
            badValue = min != null && data.compareTo(min) < 0;
            if(badValue) throw new ValidateFieldValueOutOfRangeException(info, min);

            badValue = max != null && data.compareTo(max) > 0;
            if(badValue) throw new ValidateFieldValueOutOfRangeException(info, max);

        }
    }

    // -------------------------------------------------------------------------
    /**
     * Überprüft OOA-Objekte, auch Fremdschlüssel.
     * 
     * @param info
     *            Attributbeschreibung
     * @param data
     *            potentiell in das Attribut zu setzende Daten
     * @throws ValidateFieldException
     *             wenn die Feldprüfung fehlgeschlagen ist
     */
    private static void validateOOAObject(OOAAttributeInfo info, Object data) throws ValidateFieldException
    {
        // A null reference is allowed only for attributes that are not required.
        if(data == null)
        {
            if(!info.isRequired())
            {
            	// für das besondere Objekt (null Objekt) wurde eine Ausnahme geschaffen
                return;
            }
            else
            {
                throw new ValidateFieldMandatoryException(info);
            }
        }
        // Defensive check; validateValue sends only references here.
        if(!info.isOOAObjectReference())
        {
            throw new ValdiateFieldWrongTypeException(info, data);
        }
    }

    // -------------------------------------------------------------------------
    /**
     * Vergleicht zwei Objekte miteinander. Beide Objekte müssen nicht existieren.
     * Sind beide Objekte vorhanden, muss ihr Vergleich true zurückgeben, damit
     * true als Endergebnis geliefert wird. Sind beide Objektwerte null, so werden
     * sie auch mit true verglichen.
     * 
     * @param o1
     *            Objekt 1
     * @param o2
     *            Objekt 2
     * @return true wenn beide Objekte existieren und gleich sind oder beide
     *         nicht existieren.
     */
    public static boolean isEqualValue(Object o1, Object o2)
    {
        // Two nulls are equal; otherwise the equals() of o1 decides, and a null o2 is handled by
        // that method.
        if (o1 == null)
        {
            return o2 == null;
        }
        else
        {
            return o1.equals(o2);
        }
    }

}
