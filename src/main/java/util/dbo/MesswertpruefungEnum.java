/*
 * Keys under which Messwertpruefung caches its list entries.
 */
package util.dbo;

public enum MesswertpruefungEnum{
  GRENZWERTVERLETZUNG,
  GRENZWERTVERLETZUNG_AUSNAHME,
  RICHTWERTVERLETZUNG,
  RICHTWERTVERLETZUNG_AUSNAHME,
  PRUEFWERTVELETZUNG,
  KEINE_BEANSTANDUNG;

}
