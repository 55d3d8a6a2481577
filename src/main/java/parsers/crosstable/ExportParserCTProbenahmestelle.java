/*
 * Writes a crosstable of examination results to the export target. Columns are keyed by each
 * result's sampling point, rows by extraction date, position and parameter, and each crossing cell
 * holds the measured value and its unit. export first has HeaderSortedSetCalculator collect the
 * sorted, distinct axis headers, using HeaderObjectCalulator to build them, and then puts a
 * Header00 corner cell at the front of both axes. It then fills an ExportTableFastSearch with the
 * headers and one ValueItem per result, and passes the table to ExportTablePrinter. If
 * setUntersuchungsparameter is called before export, the row axis becomes the full grid of dates ×
 * parameters.
 */
package parsers.crosstable;

import datatypes.OptDateTime;
import datatypes.OptInteger;
import datatypes.OptionalHelper;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsparameter;

import parsers.ExportException;
import parsers.ExportParserObjectAbstract;

public class ExportParserCTProbenahmestelle extends ExportParserObjectAbstract
{                                                                  
  /**
   * Sorted copy of the examination parameters. It stays null until setUntersuchungsparameter is
   * called, and while null calcHeaders derives the rows from the results alone.
   */
  private OOAObjectSet m_upars = null;


  public void export() throws ExportException
  {
    try
    {
      fireStarted();

      fireProgress("Wertebereiche für Beschriftungsachsen werden ermittelt...", null);
      // The same hoc instance builds the axis headers and, in the fill loop below, the cell keys,
      // so both sides produce headers of the same kinds.
      HeaderObjectCalulator hoc = new HeaderObjectCalulator();
      HeaderSortedSetCalculator hc = new HeaderSortedSetCalculator(hoc);
      hc.calcHeaders(getObjectSet(), getUntersuchungsparamter());
      
      List<ExportTableItem> colHeaders = hc.getColumnHeaders(); 
      // Index 0 of both axes is reserved for the corner cell, so the first real column and row
      // headers start at index 1.
      colHeaders.add(0, new Header00());
      List<ExportTableItem> rowHeaders = hc.getRowHeaders();
      rowHeaders.add(0, new Header00());

      int maxItems = getObjectSet().size();
      fireProgress(calcProgressMessage("Matrix wird aufgebaut", 0, maxItems), null);
      ExportTable data = new ExportTableFastSearch(colHeaders.size(), rowHeaders.size());
      // Row 0 receives the column headers and column 0 the row headers. Both loops write the
      // corner cell at (0,0).
      for (int xi=0; xi<colHeaders.size(); xi++)
      {
        data.set(xi, 0, colHeaders.get(xi));
      }

      for (int yi=0; yi<rowHeaders.size(); yi++)
      {
        data.set(0, yi, rowHeaders.get(yi));
      }

      for (int i=0; i<maxItems; i++)
      {
        OOAInterface o = getObjectSet().elementAt(i);
        fireObjectAccepted(o);
        // Progress is reported on every tenth result only, e.g. at 0, 10 and 20 for 25 results.
        if (i%10 == 0) fireProgress(this.calcProgressMessage("Matrix wird aufgebaut", i, maxItems), null);
        ExportTableItem xobj = hoc.calcColumnHeader(o);
        ExportTableItem yobj = hoc.calcRowHeader(o);
        ValueItem item = new ValueItem(o);
        // The value is placed by freshly built header objects rather than by indices. A result
        // therefore lands where its sampling point's column meets its date/position/parameter row.
        data.set(xobj, yobj, item);
      }

      fireProgress("Matrix wird ausgegebenen...", null);
      PrintWriter pw = new PrintWriter(getTarget());
      
      ExportTablePrinter printer = new ExportTablePrinter(data);
      printer.print(pw);
      
      // Closing the PrintWriter flushes the printed table and closes the target it wraps.
      pw.close();
      fireStopped();
    }
    catch (RuntimeException ex)
    {
      // Runtime failures are reported to listeners and then rethrown, so fireStopped is not sent
      // in that case.
      fireException(ex);
      throw ex;
    }
  }              


  /**
   * Builds the progress text; e.g. ("Matrix wird aufgebaut", 10, 40) gives "Matrix wird aufgebaut
   * (10 von 40 Untersuchungsergebnissen)...", and the suffix "sen" is dropped only when total is
   * 1.
   */
  private String calcProgressMessage(String prefix, int current, int total)
  {
    return prefix + " (" + current + " von " + total + " Untersuchungsergebnis" + (total != 1 ? "sen" : "") + ")...";
  }

  
  public void setUntersuchungsparameter(OOAObjectSet osUPars)
  {
    // The set produced by the factory is sorted by INFOPOSITION before it is kept.
    m_upars = OOAObjectSetFactory.create(osUPars);
    Collection<OOAAttributeInfo> sortInfos = new ArrayList<OOAAttributeInfo>(1);
    sortInfos.add(OOAUntersuchungsparameter.INFOPOSITION);
    
    OOAObjectSetHelper.sort(m_upars, sortInfos, true, false);    
  }


  public OOAObjectSet getUntersuchungsparamter()
  {
    // Returns null until setUntersuchungsparameter has been called.
    return m_upars;
  }                                                                                      




  /**
   * Collects row and column headers in TreeSets, so they come out sorted and with duplicates
   * merged by compareTo. It then exposes them as lists, which export extends with the corner cell.
   */
  @SuppressWarnings("unused")
  private class HeaderSortedSetCalculator
  {
    private HeaderObjectCalculator m_hoc;
    private List<ExportTableItem> m_rowHeaders;
    private List<ExportTableItem> m_colHeaders;
    

    public HeaderSortedSetCalculator(HeaderObjectCalculator hoc)
    {
      m_hoc = hoc;
    }

    
    public List<ExportTableItem> getRowHeaders()
    {
      return m_rowHeaders;
    }

    
    public List<ExportTableItem> getColumnHeaders()
    {
      return m_colHeaders;
    }

    
    public void setRowHeaders(List<ExportTableItem> rowHeaders)
    {
      this.m_rowHeaders = rowHeaders;
    }

    
    public void setColHeaders(List<ExportTableItem> colHeaders)
    {
      this.m_colHeaders = colHeaders;
    }


    /**
     * The loops read getObjectSet() and m_upars directly; osUpar only decides which branch runs.
     */
    public void calcHeaders(List<OOAInterface> osUerg, List<OOAInterface> osUpar)
    {
      Set<ExportTableItem> rowHeaders = new TreeSet<ExportTableItem>();
      Set<ExportTableItem> colHeaders = new TreeSet<ExportTableItem>();

      // TODO: SortedSet entfernen und dafür eine ArrayList<?> passend zu abgesucht werden kann.

      if (osUpar == null)
      {
        // Without parameters, every result adds one row and one column header. Two results with
        // the same date, position and parameter id collapse into one row.
        int maxItems = getObjectSet().size();
        for (int i=0; i<maxItems; i++)
        {
          OOAInterface o = getObjectSet().elementAt(i);
          rowHeaders.add(m_hoc.calcRowHeader(o));
          colHeaders.add(m_hoc.calcColumnHeader(o));
          if (i%25 == 0) 
            fireProgress(calcProgressMessage("Wertebereiche für Achsen werden ermittelt", i, maxItems), null);  
        }
      }
      else
      {
        // With parameters, the first pass collects only the distinct extraction dates and the
        // column headers. Rows are not taken from the results.
        int maxItems = getObjectSet().size();
        SortedSet<OptDateTime> dates = new TreeSet<OptDateTime>();
        int cnt = 0;
        for (OOAInterface o: (Iterable<OOAInterface>)getObjectSet())
        {
          dates.add((OptDateTime)o.getAttributeValue(OOAUntersuchungsergebnis.ENTNAHMEDATUM));
          colHeaders.add(m_hoc.calcColumnHeader(o));
          // The counter is incremented before it is shown, so the first message reports 1.
          if (cnt++%25 == 0) 
            fireProgress(calcProgressMessage("Wertebereich für Entnahmedatum wird ermittelt", cnt, maxItems), null);  
        }
        
        cnt = 0;
        // Expected row count is dates × parameters; e.g. 3 dates and 4 parameters give 12 steps.
        maxItems = dates.size() * m_upars.size();
        for (OptDateTime odt: dates)
        {
          for (OOAInterface oUpar: (Iterable<OOAInterface>)m_upars)
          {
            OOAInterface oParam = (OOAInterface)oUpar.getAttributeValue(OOAUntersuchungsparameter.PARAMETER);
            OptInteger oPosition = (OptInteger)oUpar.getAttributeValue(OOAUntersuchungsparameter.POSITION);
            // Built from the parameter's POSITION and PARAMETER values, so it compares with a
            // result's row header on date, position and parameter id.
            ExportTableItem item = new ExportParserCTProbenahmestelle.HeaderY(odt, oPosition, oParam);
            rowHeaders.add(item);
                                                                                                                 
            if (cnt++%25 == 0) 
              fireProgress(calcProgressMessage("Wertebereich für (Entnahmedatum x Untersuchungsumfang) wird ermittelt", cnt, maxItems), null);  
          }
        }
      }

      // FIXME: Set mit HashCode-Eigenschaften ausstatten und streamlinen !!!

      setRowHeaders(new ArrayList<ExportTableItem>(rowHeaders));
      setColHeaders(new ArrayList<ExportTableItem>(colHeaders));
    }
  }


  /**
   * Builds the column header from a result's sampling point and the row header from its date,
   * position and parameter.
   */
  private class HeaderObjectCalulator implements HeaderObjectCalculator
  {
    public ExportTableItem calcColumnHeader(OOAInterface o)
    {
      return new ExportParserCTProbenahmestelle.HeaderX(o);
    }

    
    public ExportTableItem calcRowHeader(OOAInterface oUerg)
    {
      return new ExportParserCTProbenahmestelle.HeaderY(oUerg);
    }
  }


  /**
   * Corner cell at (0,0). compareTo gives 0 for an equal item and -1 for anything else.
   */
  private class Header00 extends ExportTableItemAbstract
  {
    public String get(int xi, int yi)
    {
      // Only row 0 carries text, labelling the columns that hold the row headers.
      if (yi == 0)
      {
        if (xi == 0)
          return "Parameter";
        else if (xi == 1)
          return "Entnahmedatum";
        else if (xi == 2)
          return "Position";
      }
        
      return "";
    }


    public int getWidth()
    {
      return 2;
    }


    public int getHeight()
    {
      return 2;
    }

    
    public int compareTo(ExportTableItem o)
    {
      return this.equals(o) ? 0 : -1;
    }
  }


  /**
   * Two columns wide, matching the value and unit columns of ValueItem.
   */
  private class HeaderX extends ExportTableItemAbstract
  {
    String m_pnsBez;
    
    public HeaderX(OOAInterface oUerg)
    {
      OOAInterface oPNS = (OOAInterface)oUerg.getAttributeValue(OOAUntersuchungsergebnis.PROBENAHMESTELLE);
      // Falls back to "(keine PNS)" when the result has no sampling point.
      m_pnsBez = oPNS != null ? (String)oPNS.getAttributeValue(OOAProbenahmestelle.KURZBEZEICHNUNG) : "(keine PNS)";
    }
    
    
    public String get(int xi, int yi)
    {
      // The sampling point name fills both columns of row 0. Row 1 labels the value and unit
      // columns beneath it.
      if (yi == 0 && xi <= 1)
      {
        return m_pnsBez;
      }
      else
      {
        if (yi == 1)
        {
          if (xi == 0)
            return "Messwert (num.)";
          else if (xi == 1)
            return "Einheit";
        }
      }

      return "";
    }


    public int getWidth()
    {
      return 2;
    }


    public int getHeight()
    {
      return 2;     // the sampling point line and the "value"/"unit" line
    }
  }


  /**
   * Row key of three columns: parameter, extraction date and position.
   */
  private class HeaderY extends ExportTableItemAbstract
  {
    private OptDateTime m_entnahmedatum;
    private OptInteger  m_position;
    private OOAInterface  m_param;
    
    public HeaderY(OOAInterface oUerg)
    {
      this((OptDateTime)oUerg.getAttributeValue(OOAUntersuchungsergebnis.ENTNAHMEDATUM), 
           (OptInteger)oUerg.getAttributeValue(OOAUntersuchungsergebnis.UPARPOSITION),
           (OOAInterface)oUerg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER));
    }

    
    public HeaderY(OptDateTime oEntnahmedatum, OptInteger oPosition, OOAInterface oParam)
    {
      m_entnahmedatum = oEntnahmedatum;
      m_position = oPosition;
      m_param = oParam;
    }

    
    public HeaderY(OptDateTime oEntnahmedatum, OOAInterface oParam)
    {
      // Uses OptInteger.EMPTY when no position is given.
      this(oEntnahmedatum, OptInteger.EMPTY, oParam);
    }
    
    
    public String get(int ci, int ri)
    {
      if (ri == 0)
      {
        if (ci == 0)
          return m_param.toString();
        else if (ci == 1)
          return m_entnahmedatum.toString();
        else if (ci == 2)
          return m_position.toString();
      }
        
      return "";
    }


    public int getWidth()
    {
      return 3;
    }


    public int getHeight()
    {
      return 1;   
    }

    
    /**
     * Orders by date, then position, then parameter id. For example, with the same date, position
     * 1 sorts before position 2, and a full tie makes TreeSet keep only one row.
     */
    public int compareTo(ExportTableItem o2)
    {
      ExportTableItem o1 = this;
      if (o1 instanceof ExportParserCTProbenahmestelle.HeaderY && o2 instanceof ExportParserCTProbenahmestelle.HeaderY)
      {
        if (o1 == null)
          return 1;
        
        HeaderY ho1 = (HeaderY)o1;
        HeaderY ho2 = (HeaderY)o2;

        int res = OptionalHelper.compareTo(ho1.m_entnahmedatum, ho2.m_entnahmedatum);
        if (res != 0)
          return res;

        res = OptionalHelper.compareTo(ho1.m_position, ho2.m_position);
        if (res != 0)
          return res;

        return OptionalHelper.compareTo(ho1.m_param.getId(), ho2.m_param.getId());
      }
      else
      {
        return o1.compareTo(o2);	
      }
    }
  }



  /**
   * One row high and two columns wide, so it fits under a HeaderX column pair and beside one
   * HeaderY row.
   */
  private class ValueItem extends ExportTableItemAbstract
  {
    private String m_messwert;
    private String m_einheit;
    
    public ValueItem(OOAInterface oUerg)
    {
      m_messwert = oUerg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT).toString();
      OOAInterface oEinheit = (OOAInterface)oUerg.getAttributeValue(OOAUntersuchungsergebnis.PAREINHEIT);
      // Shows "-" when the result has no unit.
      m_einheit = oEinheit != null ? oEinheit.toString() : "-";
    }

    
    public String get(int xi, int yi)
    {
      if (yi == 0)
      {
        if (xi == 0)
          return m_messwert;
        else if (xi == 1)
          return m_einheit;
      }

      return "";
    }

    public int getWidth()
    {
      return 2;
    }


    public int getHeight()
    {
      return 1;
    }
  }  
}
