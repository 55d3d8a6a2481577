/*
 * Called by coordinate validation whenever a value fails its format or range check.
 */
package geo;

public interface IGeoValidationObserver {

	public void displayError();
}
