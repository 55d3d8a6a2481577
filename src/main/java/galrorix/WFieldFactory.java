package galrorix;

import customcontrols.MessageAcceptor;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptDate;
import datatypes.OptDateInYear;
import datatypes.OptDateTime;
import datatypes.OptDouble;
import datatypes.OptFilename;
import datatypes.OptInteger;
import datatypes.OptMemo;
import datatypes.OptTimeStamp;

import java.awt.Dimension;

import javax.swing.JLabel;

import ixterix.OOAAttributeInfo;

/**
 * Static factory that maps an attribute's declared type to the matching WrappedControl; the
 * constructor is private so it is never instantiated.
 */
public class WFieldFactory {

    private WFieldFactory() {
    }

    /**
     * Exact class identity is compared, so a subclass of a listed type matches no branch; object
     * references are checked only after all Opt types, and String last.
     */
    public static WrappedControl createWField(
	    final OOAAttributeInfo info,
	    MessageAcceptor msgacceptor) {

	// Integer
	if (info.getType() == OptInteger.class) {
	    return new WOptIntegerField(info, msgacceptor);
	}

	// Double
	if (info.getType() == OptDouble.class) {
	    return new WOptDoubleField(info, msgacceptor);
	}

	// Boolean
	if (info.getType() == OptBoolean.class) {
	    return new WCheckBox(info, msgacceptor);
	}

	// Date
	if (info.getType() == OptDate.class) {
	    return new WOptDateField(info, msgacceptor);
	}

	// DateInYear
	if (info.getType() == OptDateInYear.class) {
	    return new WOptDateInYearField(info, msgacceptor);
	}

	// DateTime
	if (info.getType() == OptDateTime.class) {
	    return new WOptDateTimeField(info, msgacceptor);
	}

	// BigDecimal
	if (info.getType() == OptBigDecimal.class) {
	    return new WOptBigDecimalField(info, msgacceptor);
	}

	// Memo
	if (info.getType() == OptMemo.class) {
	    return new WOptMemoField(info, msgacceptor);
	}

	// Filename
	if (info.getType() == OptFilename.class) {
	    return new WOptFilenameField(info, msgacceptor);
	}

	// TimeStamp
	if (info.getType() == OptTimeStamp.class) {
	    return new WOptTimeStampField(info, msgacceptor);
	}
	
	// Referenz auf ein Objekt
	if (info.isOOAObjectReference()) {
	    return new WComboBoxRef(info, msgacceptor);
	}

	// String
	if (info.getType() == String.class) {

	    // Freie Eingabe
	    if (info.getQuickQueryClass() == null) {
		// No quick-query class means free text only; otherwise a combo box that still allows free
		// input.
		return new WTextField(info, msgacceptor);
	    } else {
		// ComboBox mit freier Eingabe
		return new WComboBoxString(info, msgacceptor);
	    }
	}

	// Fehler
	throw new IllegalArgumentException(
		"Kann kein WrappedControl erzeugen fuer "
			+ info.getType().getName());
    }

    /**
     * Erzeugt ein Label als JLabel zu einem WrappedControl
     * 
     * @param wrp
     *            Das WrappedControl fuer das ein Label erzeugt werden
     *            soll
     * @return JLabel mit dem ermittelten Beschriftungstext
     */
    public static JLabel createLabel(WrappedControl wrp) {
	JLabel la = new JLabel(wrp.getAttributeInfo().getLabel());
	la.setLabelFor(wrp.toJComponent());
	return la;
    }

    /**
     * Berechnet fuer ein WrappedControl die preferredSize in Abhaengigkeit
     * zur Breite des OOAAttributes das durch das WrappedControl
     * dargestellt wird.
     * 
     * @param prefSize
     *            Standard-PreferredSize des WrappedControl (wird als
     *            Basis verwendet und nicht veraendert)
     * @param info
     *            OOAAttributeInfo fuer das OOAAttribute das durch das
     *            WrappedControl dargestellt wird
     * @return Berechnetes Dimension-Objekt
     */
    public static Dimension calcPreferredSize(Dimension prefSize,
	    OOAAttributeInfo info, int columnWidth) {
	Dimension size = new Dimension(prefSize);
	// Width is capped at 40 columns; e.g. width 60 with columnWidth 11 gives 440 pixels, width 10
	// gives 110.
	size.width = columnWidth * Math.min(info.getWidth(), 40);
	// Height is scaled from the copy, so the caller's prefSize stays unchanged; the product is
	// truncated to int.
	size.height *= info.getHeightFactor();
	return size;
    }

}
