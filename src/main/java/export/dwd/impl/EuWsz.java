/*
 * Builds one water-supply-zone record for each supply area in the preflight's area set and writes
 * each record as XML wrapped in a gml:featureMember element. execute calls initialize and then
 * createEuTable, which loops over the areas only when the set is non-empty. For each area a new
 * bean is filled with identifiers, the short names of the administrative districts of its parts,
 * configuration parameters, names and consumption figures. The bean is then aliased, serialized
 * and appended to the list returned by getListeuWszBeans. The current bean is kept in a field that
 * the loop, addNutsCodes and writeEuBean all share.
 */
package export.dwd.impl;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.dwd.beans.EuWszBean;
import export.dwd.helper.EuQueryHelper;
import export.dwd.report.IEuReport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAProbenahmeueberwachung;
import ixterix.OOAVersorgungsgebiet;
import ixterix.OOAVerwaltungsbezirk;
import ixterix.OOAVsgTeil;
import ixterix.OOAVsgVerbrauch;

public class EuWsz extends EuObjects implements IEuReport
{
  /**
   * Static java.util.logging logger that receives the start and end messages at FINE level, next
   * to the inherited logger.
   */
  private static Logger ms_logger = Logger.getLogger(EuGeneralInfo.class.getName());

  /**
   * Bean for the area currently being processed; it is replaced for each area, and addNutsCodes
   * and writeEuBean only work after it is set.
   */
  private EuWszBean euWszBean;
  private EuPreflight euPreflight;
  /**
   * Every bean that is written is added here in iteration order; the shown code never clears it,
   * so repeated runs append to it.
   */
  private List<EuWszBean> listeuWszBeans = new ArrayList<EuWszBean>();

  /**
   * Anlegen der EU-Tabellen-Klasse
   * @param pEuPreflight
   */
  public EuWsz(EuPreflight pEuPreflight)
  {
    // The preflight provides the area set that createEuTable reads.
    euPreflight = pEuPreflight;
  }

  @Override
  public void execute()
  {
    // initialize is called before any bean is built or written.
    initialize();
    createEuTable();
  }

  @Override
  public void createEuTable()
  {
    euConfigPar.setLog(true);

    OOAObjectSet osVsg = euPreflight.getOsVsg();

    // An empty area set produces no beans and no feature members from this method.
    if (osVsg.size() > 0)
    {
      queryVsgTeilAndVerbrauch(osVsg);
    }
  }

  @Override
  public void aliasEuBean()
  {
    xstream.alias("dwd:WSZ", EuWszBean.class);
    // The bean's id is written as a gml:id attribute instead of a child element.
    xstream.aliasField("gml:id", EuWszBean.class, "id");
    xstream.useAttributeFor(EuWszBean.class, "id");
    
    xstream.aliasField("dwd:ReportType", EuWszBean.class, "reportType");
    xstream.aliasField("dwd:CountryStateCode", EuWszBean.class, "countryStateCode");
    xstream.aliasField("dwd:Year", EuWszBean.class, "reportYear");

    xstream.aliasField("dwd:Name", EuWszBean.class, "bezeichnung");

    xstream.aliasField("dwd:WSZ_ID", EuWszBean.class, "wszId");
    // wszId is written as a nested dwd:WSZ_Identification element with CountryStateCode and Value
    // children.
    xstream.alias("dwd:WSZ_Identification", WszIdentification.class);
    xstream.aliasField("dwd:CountryStateCode", WszIdentification.class, "countryStateCode");
    xstream.aliasField("dwd:Value", WszIdentification.class, "value");

    xstream.processAnnotations(EuWszBean.class);

    xstream.aliasField("dwd:Residents", EuWszBean.class, "residents");
    xstream.aliasField("dwd:Volume", EuWszBean.class, "volume");

    // kurzbezeichnung is filled on the bean but left out of the XML.
    xstream.omitField(EuWszBean.class, "kurzbezeichnung");

  }

  @Override
  public void writeEuBean()
  {
    String xml = xstream.toXML(euWszBean);
    // Each bean gets its own featureMember element, followed by a newline.
    xmlWriter.write("<gml:featureMember>");
    xmlWriter.write(xml);
    xmlWriter.write("</gml:featureMember>\n");
  }

  /**
   * Ermitteln des Verbrauchswerte des VSG für das Berichtsjahr.
   *
   * @param oVsg Ermittelter Versorgungsgebiet für Berichtsjahr
   * @return OOAInterface des VSG-Verbrauch, null wenn VSG nicht gefunden
   */
  private OOAInterface queryVsgVerbrauch(OOAInterface oVsg)
  {
    // Attribute infos and values are matched by list position, so both lists must stay in the same
    // order: area, year, active.
    ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
    infos.add(OOAVsgVerbrauch.INFOVERSORGUNGSGEBIET);
    infos.add(OOAVsgVerbrauch.INFOJAHR);
    infos.add(OOAVsgVerbrauch.INFOAKTIV);

    ArrayList<Object> values = new ArrayList<Object>();
    // Looks up the active consumption record whose area attribute equals the area's short name,
    // for the configured report year.
    values.add(oVsg.getAttributeValue(OOAVersorgungsgebiet.KURZBEZEICHNUNG));
    values.add(this.euConfigPar.getReportYear());
    values.add(OptBoolean.TRUE);

    OOAInterface oVsgVerbrauch = null;
    try
    {
      oVsgVerbrauch = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOAVsgVerbrauch.class), infos, values);
    }
    catch (DatasourceException e)
    {
      // When the lookup throws, the error is logged and null is returned, so the caller falls back
      // to zero values.
      logger.fireError(e);
    }

    return oVsgVerbrauch;
  }

  /**
   * Ermitteln die Zuordnung des Versorgungsgebietes zu seinen LAU2-Codes und Verbrauchswerte
   *
   * @param osVsg Liste der Versorgungsgebiete für Berichtsjahr
   */
  private void queryVsgTeilAndVerbrauch(OOAObjectSet osVsg)
  {
    int count = 0;

    OOAInterface oVsg = null;
    OOAObjectSet osVsgTeile = null;
    OOAInterface oVsgVerbrauch = null;

    Iterator<OOAInterface> it = osVsg.iterator();
    while (it.hasNext())
    {
      oVsg = it.next();
      // Neue Bean Instanz anlegen
      this.euWszBean = new EuWszBean(this.euConfigPar.getCountryStateCode(), EuQueryHelper.getVsgId(oVsg));

      // The id is the ZID value with the prefix "ZID_", for example 4711 becomes "ZID_4711".
      euWszBean.setId("ZID_" + oVsg.getAttributeValue(OOAProbenahmeueberwachung.ZID).toString());
      
      // Dazugehörige VsgTeile und LAU-Codes bestimmen und zuordnen
      osVsgTeile = EuQueryHelper.queryVsgTeile(oVsg, this.euConfigPar);
      // If an area has no parts, the code set stays empty; the error below is logged, but the bean
      // is still written.
      addNutsCodes(osVsgTeile);
      // Einen Fehler loggen, wenn keine LAU2-Codes ermittelt werden konnten
      if (euWszBean.getNutsSet().size() == 0)
      {
        logger.fireError("Fehler: Für das Versorgungsgebiet: '" + oVsg.getAttributeValue(OOAVersorgungsgebiet.ZID) + " (" + oVsg.getAttributeValue(OOAVersorgungsgebiet.BEZEICHNUNG) + ")' " +
            "können keine LAU2-Codes ermittelt werden (keine VSG-Teile vorhanden).");
      }

      // Übertragen der Konfigurationsparameter
      euWszBean.setReportType(this.euConfigPar.getReportType());
      euWszBean.setcountryStateCode(this.euConfigPar.getCountryStateCode());
      euWszBean.setReportYear(this.euConfigPar.getReportYear());

      euWszBean.setKurzbezeichnung(oVsg.getAttributeValue(OOAVersorgungsgebiet.KURZBEZEICHNUNG).toString());
      euWszBean.setBezeichnung(oVsg.getAttributeValue(OOAVersorgungsgebiet.BEZEICHNUNG).toString());

      // Dazugehörige Verbrauchsdaten ermitteln und dem Bean zuordnen
      oVsgVerbrauch = queryVsgVerbrauch(oVsg);
      // Zero defaults ensure that an area without a consumption record still has both values.
      euWszBean.setResidents("0");
      euWszBean.setVolume("0");
      // Nur ein Eintrag pro VSG muss gefunden werden!
      if (oVsgVerbrauch != null)
      {
        oVsgVerbrauch.getAttributeValue(OOAVsgVerbrauch.WASSERVOLUMEN).toString();
        // A decimal comma in the volume becomes a point, for example "1234,5" becomes "1234.5";
        // the residents value is copied unchanged.
        euWszBean.setVolume(oVsgVerbrauch.getAttributeValue(OOAVsgVerbrauch.WASSERVOLUMEN).toString().replace(',', '.'));
        euWszBean.setResidents(oVsgVerbrauch.getAttributeValue(OOAVsgVerbrauch.BEVOELKERUNG).toString());
      }

      listeuWszBeans.add(euWszBean);

      // The mappings are set again before each serialization, so writeEuBean always runs with the
      // aliases in place.
      aliasEuBean();

      writeEuBean();
    }
  }

  /**
   * Zuordnen der NUTS-Codes zum Bean
   *
   * @param osVsgTeile Alle VSG-Teile des jeweiligen Versorgungsgebietes
   */
  private void addNutsCodes(OOAObjectSet osVsgTeile)
  {
    OOAInterface oVsgTeil = null;
    OOAInterface oVwb = null;
    OOAAttributeInfo info = null;

    // Starts the current bean with an empty code set.
    euWszBean.clearNuts();

    Iterator<OOAInterface> it = osVsgTeile.iterator();
    while (it.hasNext())
    {
      oVsgTeil = it.next();
      euConfigPar.getLogger().writeInfo("Versorgungsgebiet-Teil: " + oVsgTeil.toString());
      // The part's district attribute is cast to OOAInterface, and the district's short name
      // becomes a code.
      oVwb = (OOAInterface) oVsgTeil.getAttributeValue(OOAVsgTeil.VERWALTUNGSBEZIRK);
      euWszBean.addNuts(oVwb.getAttributeValue(OOAVerwaltungsbezirk.KURZBEZEICHNUNG).toString());
    }
  }

  @Override
  public void header()
  {
    // Alternative Beschreibung für die Tabellenausgabe
    euConfigPar.setLogDescription("Tab. 1 (Versorgungsgebiete): (General Information, Water Supply Zones)");
    String msg = "\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.";
    logger.write(msg);
    ms_logger.fine(msg);

    // An XML comment marks the start of this section in the output.
    xmlWriter.write("<!-- WaterSupplyZones -->\n");
  }

  @Override
  public void footer()
  {
    String msg = "Ausgabe: " + euConfigPar.getLogDescription() + " ist beendet.";
    logger.write(msg);
    ms_logger.fine(msg);
  }

  /**
   * @return the listeuWszBeans
   */
  public List<EuWszBean> getListeuWszBeans()
  {
    // Returns the field itself, not a copy.
    return listeuWszBeans;
  }

}
