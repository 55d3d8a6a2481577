package galrorix;

import java.awt.Color;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.text.DefaultFormatter;

import ixterix.OOAAttributeInfo;

/**
 * Die Standardfunktionen eines Widget, das Daten und
 * Attribut-Informationen speichert.
 */
public interface WrappedControl extends WrappedControlTalker {

  /// Einige nützlich vordefinierte Farben: Anzeigen, wenn ein Fehler vorliegt (Daten ungültig etc)
  public static final Color COLOR_ERROR = Color.RED;

  /// Anzeigen, wenn eine Abfrage nich fertig ist
  public static final Color COLOR_QUERYING = Color.GREEN;

  /// Farbe, die anzeigt, nicht editierbar
  public static final Color COLOR_NOT_EDITABLE = Color.GRAY;

  /// Farbe, die anzeigt, dass Pflichtdaten eingegeben werden müssen
  public static final Color COLOR_REQUIRED = Color.YELLOW;

  /// Standardfarbe des Hintergrunds des Controls
  public static final Color COLOR_DEFAULT = Color.WHITE;

  /**
   * Die Daten aus dem Steuerelement als Objekt holen.
   * @return Ein Objekt oder null (z.B. String, Date, Integer, OOAInterface)
   * @throws ParseException Wen während der Übertragung ein Fehler auftrat
   */
  Object getData() throws ParseException;

  /**
   * Die Daten in das Steuerelement schreiben.
   * @param data Ein Objekt (z.B. String, Date, Integer, OOAInterface) oder null
   */
  void setData(Object data);

  /**
   * Die Attribut-Inormationen des Objekts erfragen, dem dieses
   * Steuerelement zugeordnet ist.
   * @return Eine OOAAttributeInfo
   */
  OOAAttributeInfo getAttributeInfo();

  /**
   * Eine Meldung ausgeben. Wenn es den MessageAcceptor
   * gibt, wird eine Message dort ausgegeben, ansonsten wird es ignoriert
   * @param msg Die Message
   */
  void setMessage(String msg);

  /**
   * Aktiviert oder deaktiviert das Steuerelement.
   * @param enable true oder false
   */
  void setEnabled(boolean enable);

  /**
   * Wenn true dann ist es enabled, ansonsten disabled
   * @return true wenn enabled
   */
  boolean isEnabled();

  /**
   * Markiert das Steuerelement als gültig oder ungültig.
   * @param valid true oder false.
   */
  void markValid(boolean valid);

  /**
   * Das WrappedControl als JComponent liefern.
   * @return Ein JComponent
   */
  public JComponent toJComponent();

  /**
   * Erzeugt ein Popup-Menü für das Steuerelement.
   * @return Ein WPopupMenu oder null
   */
  public WPopupMenu createPopupMenu();

  /**
   * Wert zurücksetzen. Sucht in der Benutzerkonfiguration nach
   * einem Eintrag für das Feld, wenn nichts vorhanden ist
   * passiert nichts.
   */
  public void restoreDefaultValue();

  /**
   * Der Erbe muss die Funktionen {@link #stringToValue(String)} und
   * {@link #valueToString(Object)} beschreiben
   */
  abstract class WrapperDefaultFormatter extends DefaultFormatter {

    /**
     * Erzeugt den Formatter ohne Überschreibmodus
     */
    public WrapperDefaultFormatter() {

      // Overwrite mode off means typing inserts instead of replacing characters.
      super();
      setOverwriteMode(false);
    }

    /// Gespeicherte Hintergrundfarbe
    private Color m_savedColor = null;

    /**
     * Subclasses must supply both conversions; stringToValue signals bad input with
     * ParseException.
     */
    @Override
    public abstract Object stringToValue(String text) throws ParseException;
    @Override
    public abstract String valueToString(Object value) throws ParseException;
  }
}
