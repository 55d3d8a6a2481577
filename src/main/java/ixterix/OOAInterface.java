package ixterix;

import datasource.DatasourceException;

import datatypes.OptInteger;

/**Jedes Objekt der verschiedenen Klassen muss dieses Interface implementieren. Es ist die Basis
 * für alles nötige, um Objekte anzuzeigen, zu editieren und zu speichern.
 */

public interface OOAInterface extends Comparable
{
	/**
	 * Sequence number of the object, separate from getId.
	 */
	public int getSequenceID();
	/**Gibt die, dem Interface darunterliegende Objektklasse zurück.
	 * @return Klasseninformationen für das Objekt (nicht für das Interface)*/
	public Class getOOAClass();
	
	/**Erzeugt eine Kopie von dem Objekt (also nicht vom Interface).
	 *@return Kopie des Objektes*/
	public OOAInterface duplicate();
	/**kopiert die Inhalte des übergebenen Objektes in dieses Objekt.*/
	public void copyFrom(OOAInterface object);
	/**Gibt die Nummer des Objektes zurück.
	 *@return Referenznummer des Objektes*/
	public OptInteger getId();	
	
	/**
	 * Sets the reference number returned by getId.
	 */
	public void setId(OptInteger value);	
	/**gib das Kürzel des Bearbeiters zurück.
	 * @return Kürzel des Bearbeiters*/
	public String getZid();	
	
	/**
	 * The IID is part of the unique combination "U1" of OOAInformationWasserqualitaet.
	 */
	public String getIid();
	
	public void setZid(String value);
	
	/**fragt ab, ab ein Objekt neu ist.
	 * @return true, falls neu, sonst false*/
	public boolean isNew();
	/**setzt das aktuelle Objekt als neu oder nicht.
	 * @param value*/
	public void setNew(boolean value);
	/**besagt, ob das Objekt verändert wurde.
	 * @return true wenn das Objekt verändert wurde, sonst false*/
	public boolean isModified();
	/**Setzt, ob ein Objekt modifiziert / verändert wurde.
	 * @param modified*/
	public void setModified(boolean modified);
	/**überprüft, ob die Attribute innerhalb des Objektes gültige Werte enthalten
	 * bzw. ob die Attribute in korrekten Verhältniss zueinander stehen.*/
	public void validateFieldValues() throws ValidateException;
	/**prüft mit der Datenquelle, ob alle Eindeutigkeitsbedingungen erfüllt sind.*/
	public void validateUniqueConstraints() throws DatasourceException, ValidateException;
	
	/**
	 * Implementations should hand IDs they do not handle to their superclass, as
	 * OOAInformationWasserqualitaet does.
	 */
	public Object getAttributeValue(OOAAttributeID id);
	
	/**
	 * The value must have the Java type recorded for the attribute, or the implementation's cast
	 * fails.
	 */
	public void setAttributeValue(OOAAttributeID id, Object value);

	/**
	 * Sets a value from its text form, taking the attribute's metadata in place of the ID.
	 */
	public void setAttributeValueByString(OOAAttributeInfo attribute, String value);
	/**Speichert im Objekt, wer das Objekt erzeugt / aktualisiert.
	 * @param zid kuerzel des Mitarbeiters*/
	public void updateAccessStamps(String zid);
	
	/**
	 * Stores the import stamp with the given text.
	 */
	public void updateImportStamp(String text);
	
	/**
	 * Stores the export stamp with the given text.
	 */
	public void updateExportStamp(String text);
	}
