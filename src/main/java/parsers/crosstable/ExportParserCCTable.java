/*
 * Writes a set of objects as a semicolon-separated cross table. Each row is one distinct Y value
 * chain, and each distinct X value chain gets a group of columns holding that object's Z
 * attributes. The setters choose the X, Y and Z attributes and optional preset X columns, and
 * count only if called before export. export sorts by Y, numbers the X chains in a first pass and
 * writes two header lines. A second pass collects Z chains per X index and writes a row at each Y
 * change and after the last object.
 */
package parsers.crosstable;

import configmanager.ConfigManager;
import configmanager.IIDRange;
import configmanager.IIDRangeList;

import datasource.Datasource;
import datasource.DatasourceException;

import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAParameter;
import ixterix.OOAUntersuchungsergebnis;

import parsers.ExportException;
import parsers.ExportParserObjectAbstract;

/**
 * Exportiert die Daten eines Drei-Koordinatensystems in einer extra Form.
 * Es wird ein zweidimensionales Array erzeugt.
 * Y Achse ist die Vertikale
 * X Achse ist die  Horizontale
 * Z Achse ist geschachtelt in der horizontalen
 */

public class ExportParserCCTable extends ExportParserObjectAbstract {
  private static final String DELIM = ";";

  private boolean m_exportHeaders = true;
  /**
   * Set by setZAttributes when a Z attribute has XML name MESSWERTTEXT. buildValueChain then
   * combines status and text for every attribute of that name.
   */
  private boolean bMesswertText = false;
  private Collection<OOAAttributeInfo> m_xinfos = new ArrayList<OOAAttributeInfo>();
  private Collection<OOAAttributeInfo> m_yinfos = new ArrayList<OOAAttributeInfo>();
  private Collection<OOAAttributeInfo> m_zinfos = new ArrayList<OOAAttributeInfo>();
  /**
   * Maps each X chain to its column group index in order of first appearance, presets first.
   * export never clears it, so entries remain for later calls on the same instance.
   */
  private AbstractMap<String,Integer> m_xvalues = new LinkedHashMap<String,Integer>();

  public void export() throws ExportException {
    // !!! Achtung, diese Klasse enthaelt manche Tricks und Logik, wie das Ganze funktioniert

    try {
      fireStarted();

      // set allowed ids
      IIDRangeList iids = new IIDRangeList();
      // The installation IID and the configured master and slave ranges are handed to
      // setAllowedIIDs before the object set is read.
      iids.add(new IIDRange( ConfigManager.getInstance().installationIID.valueToString()));
      iids.add(ConfigManager.getInstance().importMasters.valueToIIDRangeList());
      iids.add(ConfigManager.getInstance().importSlaves.valueToIIDRangeList());
      setAllowedIIDs(iids);

      // Objekte sortieren
      fireProgress("Objekte werden sortiert...", null);
      // Sorting only by Y puts objects with equal Y chains next to each other, which the row
      // grouping below relies on. X order within a group does not matter because each Z chain goes
      // to its X index.
      Collection<OOAAttributeInfo> sortInfos = new ArrayList<OOAAttributeInfo>(m_yinfos);
      OOAObjectSetHelper.sort(getObjectSet(), sortInfos, true, true);
      fireProgress("", null);

      // get X values
      Iterator<OOAInterface> itObj = getObjectSet().iterator();
      // An X chain not yet seen gets the next index, so numbering continues after the presets in
      // sorted order: presets A and B, then data values C and A, give C index 2.
      while ( itObj.hasNext() ) {
        OOAInterface o = itObj.next();
        String xvalue = buildValueChain(o, m_xinfos, DELIM);
        Integer ii = m_xvalues.get(xvalue);
        if (ii == null) {
          ii = new Integer(m_xvalues.size());
          m_xvalues.put(xvalue, ii);
        }
      }

      // header erzeugen
      String zvalueEmpty = repeat(m_zinfos.size()-1, DELIM);
      // zvalueEmpty has one delimiter fewer than there are Z attributes, so it spans one empty Z
      // group: 3 attributes give ";;", none gives "" because repeat ignores -1. yvalueEmpty leaves
      // the Y cells of the subheader empty.
      String yvalueEmpty = repeat(m_yinfos.size(), DELIM);
      if (m_exportHeaders) {
        String yheaders = buildHeaderChain(m_yinfos, DELIM);
        String zheaders = buildHeaderChain(m_zinfos, DELIM);
        String xheaders = "";
        Iterator<String> itKeys = m_xvalues.keySet().iterator();
        Iterator<Integer> itValues = m_xvalues.values().iterator();
        while ( itKeys.hasNext() ) {
          itValues.next();
          String xhead = itKeys.next();
          xhead = xHeadExpander(xhead);
          xheaders += xhead;
          // Each X header is repeated once per Z attribute, so it stands above every column of its
          // group.
          xheaders += repeat(m_zinfos.size()-1, DELIM + xhead);
          if ( itKeys.hasNext() )
            xheaders += DELIM;
        }

        String mainheader = yheaders + DELIM + xheaders;
        // With 2 Y attributes, Z labels Z1 and Z2 and 2 X values, this gives ";;" plus "Z1";"Z2"
        // plus ;"Z1";"Z2", in line with the main header's columns.
        String subheader = yvalueEmpty + zheaders + repeat(m_xvalues.size()-1, DELIM + zheaders);
        writeln(mainheader);
        writeln(subheader);
      }

      // get Y values
      String yvalueold = null;
      // alle redundanten Z Werte dazwischen nicht ausgeben
      AbstractList<String> zvalues = new ArrayList<String>();
      itObj = getObjectSet().iterator();
      while ( itObj.hasNext() ) {
        OOAInterface o = itObj.next();
        fireObjectAccepted(o);
        String xvalue = buildValueChain(o, m_xinfos, DELIM);
        String yvalue = buildValueChain(o, m_yinfos, DELIM);
        String zvalue = buildValueChain(o, m_zinfos, DELIM);

        // Y-Wechsel?
        if ( yvalueold == null)
          yvalueold = yvalue;
        // A group's row is written when the first object of the next group arrives, before that
        // object's Z chain is stored. The slots are then cleared. Data rows end with a trailing
        // delimiter.
        if (!yvalue.equals(yvalueold)) {
          // die alten Z-Werte ausgeben
          String exvalue = yvalueold + DELIM;
          for (Iterator<String> itX=zvalues.iterator(); itX.hasNext();)
            exvalue += itX.next().toString() + DELIM;
          writeln(exvalue);
          yvalueold=yvalue;
          zvalues.clear();
        }
        // Z-Wert ablegen
        Integer ii = m_xvalues.get(xvalue);
        if (ii == null) {
          System.out.println("### WARNUNG: xvalue nicht gefunden!");
          continue;
        }
        // After each clear the list is filled with empty groups up to one slot per X value, so an
        // X without an object in this group stays empty. A second object with the same X
        // overwrites the first.
        while (zvalues.size() < m_xvalues.size())
          zvalues.add(zvalueEmpty);
        zvalues.set(ii, zvalue);

        // Wenn gleich Ende, dann wegschreiben (ugly, aber geht)
        if (!itObj.hasNext()) {
          // die alten Z-Werte ausgeben
          String exvalue = yvalue + DELIM;
          // The last group has no following Y change, so its row is written here with the current
          // Y chain.
          for (Iterator<String> itX=zvalues.iterator(); itX.hasNext();)
            exvalue += itX.next().toString() + DELIM;
          writeln(exvalue);
        }


      } // while ( itObj.hasNext() )
      fireStopped();
    }
    catch (RuntimeException ex) {
      fireException(ex);
      throw ex;
    }
    catch (ExportException ex) {
      fireException(ex);
      throw ex;
    }
  }

  // xhead <Bezeichnung(Kurzbezeichnung)> um die Einheit des Parameters ergänzen
  private String xHeadExpander(String xhead) {
    // The header is expected to look like "Bezeichnung (Kurzbezeichnung)" in quotes: the short
    // name is taken from between the last pair of parentheses, and the name runs from after the
    // opening quote up to the character before the space. A header without parentheses is
    // returned as it is.
    ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
    infos.add(OOAParameter.INFOKURZBEZEICHNUNG);
    infos.add(OOAParameter.INFOBEZEICHNUNG);
    ArrayList<Object> values = new ArrayList<Object>();
    String kurzbezeichnung="";
    String bezeichnung= "";
    // For "Blei (Pb)" in quotes, the parentheses are at 6 and 9, giving Pb and Blei. A found
    // parameter with a unit turns the header into "Blei (Pb) [unit]" in quotes. A header with no
    // "(" gives -1 and is returned as it is.
    int end = xhead.lastIndexOf(")");
    int begin = xhead.lastIndexOf("(");
    if (begin < 2 || end < begin)
      return xhead;
    kurzbezeichnung = xhead.substring(begin+1, end);
    bezeichnung = xhead.substring(1, begin-1);
    System.out.println(kurzbezeichnung + " " + bezeichnung);
    values.add(kurzbezeichnung);
    values.add(bezeichnung);
    OOAInterface oPar = null;
    try {
      // Looks up the parameter matching both the short name and the name. A DatasourceException is
      // printed and leaves the header as it was.
      oPar = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOAParameter.class), infos, values);
    } catch (DatasourceException e1) {
      e1.printStackTrace();
    }
    if (oPar != null) {
      xhead = xhead.replaceAll("\"", "");
      Object einheit = oPar.getAttributeValue(OOAParameter.EINHEIT);
      if (einheit != null) {
        xhead = "\"" + xhead + " [" + einheit + "]" + "\"";
      }
    }

    return xhead;
  }

  private String buildValueChain(OOAInterface o, Collection<OOAAttributeInfo> infos, String delim) {
    String res = "";
    Iterator<OOAAttributeInfo> it = infos.iterator();
    while (it.hasNext()) {
      OOAAttributeInfo info = (OOAAttributeInfo) it.next();
      Object value=null;
      // With the flag on, the status text comes directly before the value text, so status "<" and
      // text "5" give "<5". Without a status only the text is used.
      if (info.getXmlName().equals("MESSWERTTEXT") && bMesswertText) {
        Object messwertstatus = o.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTSTATUS);
        if ( messwertstatus == null)
          value = o.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT);
        else
          value = messwertstatus.toString() + o.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT);
      } else
        value = o.getAttributeValue(info.getId());

      // A missing value becomes an empty quoted cell, so each chain keeps one cell per attribute.
      if ( value == null )
        value = "";
      res += quote(value.toString());
      if ( it.hasNext())
        res += delim;
    }
    return res;
  }

  private String buildHeaderChain(Collection<OOAAttributeInfo> infos, String delim) {
    String result = "";
    Iterator<OOAAttributeInfo> it = infos.iterator();
    while ( it.hasNext() ) {
      OOAAttributeInfo info = it.next();
      result +=  quote(info.getLabel());
      if ( it.hasNext() )
        result += ";";
    }
    return result;
  }

  private String repeat(int count, String s) {
    StringBuffer result = new StringBuffer();
    for (; count > 0; count--)
      result.append(s);
    return result.toString();
  }

  /**
   * Quotes are added and quotes already inside the value are doubled.
   */
  private String quote(String s) {
    return "\"" + s.replace("\"", "\"\"") + "\"";
  }

  public void setXAttributes(Collection<OOAAttributeInfo> infos) {
    m_xinfos = infos;
  }

  public void setYAttributes(Collection<OOAAttributeInfo> infos) {
    m_yinfos = infos;
  }

  public void setZAttributes(Collection<OOAAttributeInfo> infos) {
    m_zinfos = infos;
    Iterator<OOAAttributeInfo> it = infos.iterator();
    while (it.hasNext()) {
      OOAAttributeInfo ooaAttributeInfo = it.next();
      // The flag is only ever set here; a later call without this attribute does not clear it.
      if (ooaAttributeInfo.getXmlName().equals("MESSWERTTEXT"))
        bMesswertText = true;
    }
  }

  /**
   * Setze vorbelegte xvalues
   */
  public void setXValuesPreset(Collection<OOAInterface> items) {
    // Each item takes the next index in insertion order, keyed by its quoted toString. That
    // matches the X chain of a single X attribute that prints the same way.
    for (OOAInterface o : items)
      m_xvalues.put(quote(o.toString()), new Integer(m_xvalues.size()));
  }
}
