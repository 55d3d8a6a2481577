/*
 * Caches six Messwertpruefung list entries, loaded once by ZID when the class is initialised, and
 * hands each out through a getter keyed by MesswertpruefungEnum. Load errors are reported on the
 * main status bar and printed, not thrown.
 */
package util.dbo;

import customcontrols.MessageAcceptor;

import datasource.Datasource;
import datasource.DatasourceException;

import java.util.HashMap;
import java.util.Map;

import ixterix.OOAInterface;
import ixterix.OOAListeMesswertpruefung;

import util.ComponentAccessor;

public class Messwertpruefung {
  /**
   * Static initialisers run in declaration order, so the status bar is fetched before the static
   * block below can use it; ComponentAccessor must already provide it when the class is first
   * touched.
   */
  static MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
  /**
   * Filled only by initializeMap, and only for the lookups that succeeded.
   */
  static Map<MesswertpruefungEnum, OOAInterface> map = new HashMap<MesswertpruefungEnum, OOAInterface>();

  static {
    initializeMap();
  }

  private static void initializeMap() {
    OOAInterface messwertPruefung = null;
    // All six lookups share one try. If the third throws, GRENZWERTVERLETZUNG and
    // GRENZWERTVERLETZUNG_AUSNAHME stay cached while the rest are never loaded, and their getters
    // return null.
    try {
      messwertPruefung = Datasource.findObjectByZID(OOAListeMesswertpruefung.class, "089999999000000000054");
      map.put(MesswertpruefungEnum.GRENZWERTVERLETZUNG, messwertPruefung);
      messwertPruefung = Datasource.findObjectByZID(OOAListeMesswertpruefung.class, "089999999000000000058");
      map.put(MesswertpruefungEnum.GRENZWERTVERLETZUNG_AUSNAHME, messwertPruefung);
      messwertPruefung = Datasource.findObjectByZID(OOAListeMesswertpruefung.class, "089999999000000000056");
      map.put(MesswertpruefungEnum.RICHTWERTVERLETZUNG, messwertPruefung);
      messwertPruefung = Datasource.findObjectByZID(OOAListeMesswertpruefung.class, "089999999000000000055");
      map.put(MesswertpruefungEnum.RICHTWERTVERLETZUNG_AUSNAHME, messwertPruefung);
      messwertPruefung = Datasource.findObjectByZID(OOAListeMesswertpruefung.class, "089999999000000000057");
      map.put(MesswertpruefungEnum.PRUEFWERTVELETZUNG, messwertPruefung);
      messwertPruefung = Datasource.findObjectByZID(OOAListeMesswertpruefung.class, "089999999900000000061");
      map.put(MesswertpruefungEnum.KEINE_BEANSTANDUNG, messwertPruefung);
    } catch (DatasourceException e1) {
      sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e1.getMessage());
      e1.printStackTrace();
    }

  }

  /**
   * Each getter returns null when its entry was not loaded.
   */
  public static OOAInterface getGrenzwertverletzung() {
    return map.get(MesswertpruefungEnum.GRENZWERTVERLETZUNG);
  }

  public static OOAInterface getGrenzwertverletzungAusname() {
    return map.get(MesswertpruefungEnum.GRENZWERTVERLETZUNG_AUSNAHME);
  }

  public static OOAInterface getRichtwertverletzung() {
    return map.get(MesswertpruefungEnum.RICHTWERTVERLETZUNG);
  }

  public static OOAInterface getRichtwertverletzungAusnahme() {
    return map.get(MesswertpruefungEnum.RICHTWERTVERLETZUNG_AUSNAHME);
  }

  public static OOAInterface getPruefwertverletzung() {
    return map.get(MesswertpruefungEnum.PRUEFWERTVELETZUNG);
  }

  public static OOAInterface getKeineBeanstandung() {
    return map.get(MesswertpruefungEnum.KEINE_BEANSTANDUNG);
  }

}
