package galrorix;

import java.awt.Component;
import java.awt.Container;
import java.text.ParseException;

import ixterix.OOAAttributeID;

/**
 * Statische Helferlein
 */
public class WrappedControlHelper {

  private WrappedControlHelper() {
  }

  /**
   * Prüft, ob {@link WrappedControl#getData()} gleich dem Parameter ist
   */
  public static boolean isDataEqual(WrappedControl wrp, Object data) {

    try {

      // A ParseException from getData counts as not equal, so the caller treats the value as
      // changed.
      Object oldValue = wrp.getData();
      if (oldValue != null) {

        return oldValue.equals(data);
      }
    } catch (ParseException ex) {

      return false;
    }

    // Reached only when the current value is null, so two nulls compare as equal.
    return data == null;
  }

  /**
   * Holt die Daten und fängt die Exception ab
   * @param wrp Das Steuerelement, von dem die Daten übertragen werden sollen
   * @return Ein Objekt oder null im Fehler- oder keinDaten-Fall
   */
  public static Object safeGetData(WrappedControl wrp) {

    try {

      return wrp.getData();
    } catch (ParseException ex) {

      // Callers cannot tell a parse error from an empty control, since both give null.
      return null;
    }
  }

  /**
   * Hilfsfunktion, um eine entsprechende PArseException zu erzeugen
   * @param ex Die zu verpackende Exception
   * @return Eine PE
   */
  public static ParseException createParseException(Exception ex) {

    // Error offset is always 0; the original exception stays reachable as the cause.
    ParseException pex = new ParseException(ex.getMessage(), 0);
    pex.initCause(ex);
    return pex;
  }

  /**
   * Hilfsfunktion, um ein WrappedControl zu finden, das ein gewisses Attribut managt.
   * @param parent Der rekursive Start
   * @param id Die zu findende ID
   * @return null wenn es das Wrapped Control nicht gefunden wurde
   */
  public static WrappedControl recursiveFindControlByAttribute(Container parent, OOAAttributeID id) {

    for (int ci = 0; ci < parent.getComponentCount(); ci++) {

      Component c = parent.getComponent(ci);
      // A wrapped control is not searched inside, even if it is a container itself.
      if (WrappedControl.class.isAssignableFrom(c.getClass())) {

        WrappedControl wrp = (WrappedControl) c;
        // Needs getAttributeInfo and its id to be non-null on every wrapped control in the tree.
        if (wrp.getAttributeInfo().getId().equals(id)) {

          // Depth-first search returns the first match in component order.
          return wrp;
        }
      } else if (Container.class.isAssignableFrom(c.getClass())) {

        WrappedControl wrp = recursiveFindControlByAttribute((Container) c, id);
        if (wrp != null) {

          return wrp;
        }
      }
    }

    return null;
  }
}
