package galrorix;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Hilfsklasse für Property-Zugriff auf Controls.
 * Macht ein {@link javax.swing.JFormattedTextField} und stellt 
 * die Border zur Verfügung.
 */
public class WComboBoxEditorHelper 
{
	/**
	 * Linien-Farbe der Border des jeweils aktuellen Look & Feel.
	 */
	protected static Color ms_lineColor = Color.LIGHT_GRAY;

	/**
	 * Border des jeweils aktuellen Look & Feel.
	 */
	protected static Border ms_border = BorderFactory.createLineBorder(ms_lineColor);

	/**
	 * Runs once at class load time, so the border and line color reflect the Look & Feel that is
	 * active at that moment and are not updated by a later Look & Feel change.
	 */
	static 
	{
		try 
		{
			JFormattedTextField tf = new JFormattedTextField();
			Border bd = tf.getBorder();
			// ms_border is assigned before the cast, so it keeps the text field border even when
			// that border is not a LineBorder.
			ms_border = bd;
			// Throws ClassCastException if the Look & Feel border is not a LineBorder;
			// ms_lineColor then stays LIGHT_GRAY and only the warning is printed.
			LineBorder bl = (LineBorder)bd;
			ms_lineColor = bl.getLineColor();
		}
		catch ( Throwable t )
		{
			String msg = 
				"### WARNUNG: Problem beim Ermitteln der LineBorder-Color in " + 
				WComboBoxEditorHelper.class.getName();
			System.out.println(msg);
		}
	}

	/**
	 * Privater Konstruktor.
	 * Verhindert das Instanziieren dieser Hilfsklasse.
	 */
	private WComboBoxEditorHelper()
	{
		// ist privat, weil es sich um eine Helper-Klasse handelt, die nicht
		// instanziiert werden soll. 
	}
	
	/**
	 * Liefert die Linien-Farbe der Border des jeweils aktuellen Look & Feel.
	 * @return Farbe der Linien der Border.
	 */
	public static Color getLineColor()
	{
		return ms_lineColor;
	}
	
	/**
	 * Liefert die Border des jeweils aktuellen Look & Feel.
	 * @return Border, die von einem {@link javax.swing.JFormattedTextField} verwendet wird.
	 */
	public static Border getBorder()
	{
		return ms_border;
	}
}
