/*
 * Exports result objects from getObjectSet() as a semicolon-separated cross table. It has one
 * column per Probenahmestelle short name and one row per distinct combination of ENTNAHMEDATUM,
 * position and parameter, and each result's value goes in the cell where they meet.
 * HeaderSortedSetCalculator uses HeaderObjectCalulator to collect sorted, de-duplicated headers.
 * export() writes these into row 0 and column 0 of an ExportTableFastSearch, finds each result's
 * cell by looking up its own headers, and hands the grid to ExportTablePrinter.
 * setUntersuchungsparameter and setInfos must be called before export(), because they decide the
 * rows and how values are read.
 */
package parsers.crosstable;

import datatypes.OptDateTime;
import datatypes.OptInteger;
import datatypes.OptionalHelper;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAParameter;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsparameter;

import parsers.ExportException;
import parsers.ExportParserObjectAbstract;

public class ExportParserCTProbenahmestelleNew  extends ExportParserObjectAbstract  {

    /**
     * Sorted copy made by setUntersuchungsparameter. While it is null, calcHeaders builds rows
     * only from the results.
     */
    private OOAObjectSet m_upars = null;

    /**
     * Set to true by setInfos and never set back to false. It switches the value cells to status
     * plus text and changes the column label from "Messwert (num.)" to "Messwert".
     */
    private boolean bMesswertText = false;

    @Override
    public void export() throws ExportException {
        try {
        fireStarted();

        fireProgress( "Wertebereiche für Beschriftungsachsen werden ermittelt...", null);
        HeaderObjectCalulator hoc = new HeaderObjectCalulator();
        HeaderSortedSetCalculator hc = new HeaderSortedSetCalculator( hoc);
        hc.calcHeaders( getObjectSet(), getUntersuchungsparamter());
        List<ExportTableItem> colHeaders = hc.getColumnHeaders();
        // Header00 is put first in both sorted lists, so cell (0,0) holds the corner labels and
        // every real header sits at index 1 or higher. Its compareTo reports it as smaller than
        // any item it does not equal, which keeps the header arrays ordered for binary search.
        colHeaders.add(0, new Header00());
        List<ExportTableItem> rowHeaders = hc.getRowHeaders();
        rowHeaders.add(0, new Header00());

        int maxItems = getObjectSet().size();

        fireProgress( calcProgressMessage( "Matrix wird aufgebaut", 0, maxItems), null);
        // The grid is one larger than the header count in each direction. For example, 3 station
        // columns and 10 rows give a 4 x 11 table, counting the Header00 entries.
        ExportTable data = new ExportTableFastSearch( colHeaders.size(), rowHeaders.size());
        // Row 0 receives the column headers and column 0 the row headers, both in sorted order,
        // which ExportTableFastSearch's binary search requires. Cell (0,0) is written twice and
        // ends up holding the row list's Header00.
        for(int xi=0; xi<colHeaders.size(); xi++)
            data.set(xi,0, colHeaders.get(xi));
        for(int yi=0; yi<rowHeaders.size(); yi++)
            data.set(0,yi, rowHeaders.get(yi));

        // calcHeaders puts the row and column header of every result into the header lists, so
        // set finds an index for each result.
        for(int i=0;i<maxItems; i++) {
            OOAInterface o = getObjectSet().elementAt(i);
            fireObjectAccepted(o);
            // Progress is reported every tenth result, starting with "0 von N" for the first one.
            if( i%10 == 0)
                fireProgress( calcProgressMessage( "Matrix wird aufgebaut", i, maxItems), null);
            ExportTableItem xobj = hoc.calcColumnHeader(o);
            ExportTableItem yobj = hoc.calcRowHeader(o);
            ValueItem item = new ValueItem(o);
            // Cells are looked up by header content, not identity. A later result with the same
            // station short name, date, position and parameter id overwrites the earlier value.
            data.set( xobj, yobj, item);
        }

        fireProgress( "Matrix wird ausgegebenen...", null);
        PrintWriter pw = new PrintWriter( getTarget());
        ExportTablePrinter printer = new ExportTablePrinter(data);
        printer.print( pw);
        // Closing the PrintWriter also closes the target it wraps.
        pw.close();

        fireStopped();
        }
        catch( RuntimeException ex) {
            // Runtime failures are passed to listeners and then rethrown. An ExportException from
            // the calls above skips fireException.
            fireException( ex);
            throw ex;
        }
    }

    private String calcProgressMessage( String prefix, int current, int total) {
        // The plural suffix depends only on total. For example, (2, 1) gives "(2 von 1
        // Untersuchungsergebnis)" and (2, 5) gives "(2 von 5 Untersuchungsergebnissen)".
        return prefix+" ("+current+" von "+total+" Untersuchungsergebnis"+(total != 1 ? "sen" : "")+")...";
    }

    /**
     * Copies the set through OOAObjectSetFactory.create and sorts the copy by INFOPOSITION. Row
     * order itself comes from HeaderY.compareTo in calcHeaders' TreeSet, so this sort only affects
     * the order in which the cross product is generated.
     */
    public void setUntersuchungsparameter( OOAObjectSet osUPars) {
        m_upars = OOAObjectSetFactory.create( osUPars);
        Collection<OOAAttributeInfo> sortInfos = new ArrayList<OOAAttributeInfo>(1);
        sortInfos.add( OOAUntersuchungsparameter.INFOPOSITION);
        OOAObjectSetHelper.sort( m_upars, sortInfos, true, false);
    }

    public OOAObjectSet getUntersuchungsparamter() {
        return m_upars;
    }

    /**
     * Gathers headers into TreeSets, which sort them and drop duplicates by compareTo, then
     * publishes them as new ArrayLists. The getters return null until calcHeaders has run.
     */
    private class HeaderSortedSetCalculator {
        private HeaderObjectCalculator m_hoc;
        private List<ExportTableItem> m_rowHeaders;
        private List<ExportTableItem> m_colHeaders;

        public HeaderSortedSetCalculator( HeaderObjectCalculator hoc) {
            m_hoc = hoc;
        }

        public List<ExportTableItem> getRowHeaders() {
            return m_rowHeaders;
        }

        public List<ExportTableItem> getColumnHeaders() {
            return m_colHeaders;
        }

        public void setRowHeaders( List<ExportTableItem> rowHeaders) {
            m_rowHeaders = rowHeaders;
        }

        public void setColHeaders( List<ExportTableItem> colHeaders) {
            m_colHeaders = colHeaders;
        }

        /**
         * When parameters are set, rows are the cross product of every sampling date with every
         * parameter, so a row appears even where no result exists; rows of results outside that
         * list are added as well. Otherwise rows come only from the results.
         */
        public void calcHeaders( List<OOAInterface> osUerg, List<OOAInterface> osUpar) {
            Set<ExportTableItem> rowHeaders = new TreeSet<ExportTableItem>();
            Set<ExportTableItem> colHeaders = new TreeSet<ExportTableItem>();
            if( osUpar == null) {
                int maxItems = getObjectSet().size();
                for(int i=0;i<maxItems; i++) {
                    OOAInterface o = getObjectSet().elementAt(i);
                    rowHeaders.add(m_hoc.calcRowHeader(o));
                    colHeaders.add(m_hoc.calcColumnHeader(o));
                    if( i%25 == 0)
                        fireProgress( calcProgressMessage( "Wertebereiche für Achsen werden ermittelt", i, maxItems), null);
                }
            }
            else {
                int maxItems = getObjectSet().size();
                // Distinct sampling dates of all results, in ascending order, used for the cross
                // product below.
                SortedSet<OptDateTime> dates = new TreeSet<OptDateTime>();
                int cnt = 0;
                for( OOAInterface o : (Iterable<OOAInterface>)getObjectSet()) {
                    dates.add( (OptDateTime)o.getAttributeValue( OOAUntersuchungsergebnis.ENTNAHMEDATUM));
                    rowHeaders.add(m_hoc.calcRowHeader(o));
                    colHeaders.add(m_hoc.calcColumnHeader(o));
                    // cnt++ tests the old value but the message shows the new one. The first
                    // result tests 0 and reports 1, and the next report comes at the 26th result.
                    if( cnt++%25 == 0)
                        fireProgress( calcProgressMessage( "Wertebereich für Entnahmedatum wird ermittelt", cnt, maxItems), null);
                }
                cnt = 0;
                // Progress total for the cross product. For example, 4 dates and 5 parameters give
                // 20 generated rows before duplicates merge.
                maxItems = dates.size() * m_upars.size();
                for( OptDateTime odt : dates) {
                    for( OOAInterface oUpar : (Iterable<OOAInterface>)m_upars) {
                        OOAInterface oParam = (OOAInterface)oUpar.getAttributeValue( OOAUntersuchungsparameter.PARAMETER);
                        OptInteger oPosition = (OptInteger)oUpar.getAttributeValue( OOAUntersuchungsparameter.POSITION);
                        // The generated row takes the parameter's POSITION. A result's own row
                        // matches it only if its UPARPOSITION, date and parameter id are all
                        // equal; otherwise the result adds a separate row.
                        ExportTableItem item = new HeaderY( odt, oPosition, oParam);
                        rowHeaders.add( item);
                        if( cnt++%25 == 0)
                            fireProgress( calcProgressMessage( "Wertebereich für (Entnahmedatum x Untersuchungsumfang) wird ermittelt", cnt, maxItems), null);
                    }
                }
            }
            setRowHeaders( new ArrayList<ExportTableItem>( rowHeaders));
            setColHeaders( new ArrayList<ExportTableItem>( colHeaders));
        }
    }

    /**
     * Each call returns a new header object. TreeSet membership and table lookup rely on compareTo
     * rather than identity.
     */
    private class HeaderObjectCalulator implements HeaderObjectCalculator {
        public ExportTableItem calcColumnHeader( OOAInterface o) {
            return new HeaderX(o);
        }
        public ExportTableItem calcRowHeader( OOAInterface oUerg) {
            return new HeaderY(oUerg);
        }
    }

    /**
     * Corner item. Column 0 is printed as wide as its widest item, HeaderY with width 3, so get is
     * also asked for xi 2 and returns "Position" even though getWidth is 2. Row 0's height of 2
     * comes from HeaderX, so the corner's second line is blank.
     */
    private class Header00 extends ExportTableItemAbstract {
        public String get( int xi, int yi) {
            if( yi == 0) {
                if( xi == 0)
                    return "Parameter";
                if( xi == 1)
                    return "Entnahmedatum";
                if( xi == 2)
                    return "Position";
            }
            return "";
        }

        public int getWidth() {
            return 2;
        }


        public int getHeight() {
            return 2;
        }

        public int compareTo(ExportTableItem o) {
            return equals( o) ? 0 : -1;
        }
    }

    private class HeaderX extends ExportTableItemAbstract {
        String m_pnsBez;

        public HeaderX( OOAInterface oUerg) {
            OOAInterface oPNS = (OOAInterface)oUerg.getAttributeValue( OOAUntersuchungsergebnis.PROBENAHMESTELLE);
            m_pnsBez = oPNS != null ? (String)oPNS.getAttributeValue( OOAProbenahmestelle.KURZBEZEICHNUNG) : "(keine PNS)";
        }

        public String get( int xi, int yi) {
            if( yi == 0 && xi == 0)
                return m_pnsBez;
            if( yi == 1 && xi == 0){
                if(bMesswertText){
                    return "Messwert";
                }else{
                    return "Messwert (num.)";
                }
            }
            return "x";
        }

        public int getWidth() {
            return 1;
        }


        public int getHeight() {
            return 2;
        }
    }

    private class HeaderY extends ExportTableItemAbstract {
        private OptDateTime m_entnahmedatum;
        private OptInteger m_position;
        private OOAInterface m_param;

        public HeaderY( OOAInterface oUerg) {
            this((OptDateTime) oUerg.getAttributeValue( OOAUntersuchungsergebnis.ENTNAHMEDATUM),
                 (OptInteger)oUerg.getAttributeValue( OOAUntersuchungsergebnis.UPARPOSITION),
                 (OOAInterface)oUerg.getAttributeValue( OOAUntersuchungsergebnis.PARAMETER));
        }

        public HeaderY( OptDateTime oEntnahmedatum, OptInteger oPosition, OOAInterface oParam) {
            m_entnahmedatum = oEntnahmedatum;
            // A null position is replaced with OptInteger.EMPTY so that get can always call
            // toString on it.
            m_position = oPosition != null ? oPosition : OptInteger.EMPTY;
            m_param = oParam;
        }

        public HeaderY( OptDateTime oEntnahmedatum, OOAInterface oParam) {
            this( oEntnahmedatum, OptInteger.EMPTY, oParam);
        }

        public String get( int ci, int ri) {
            if( ri == 0) {
                if( ci == 0) {
                    // Builds "Bezeichnung (Kurzbezeichnung)" and adds " [Einheit]" only when the
                    // unit is non-empty. For example, Nitrat, NO3 and mg/l give "Nitrat (NO3)
                    // [mg/l]".
                    Object bezeichnung = m_param.getAttributeValue( OOAParameter.BEZEICHNUNG).toString();
                    Object kurzbezeichnung = m_param.getAttributeValue( OOAParameter.KURZBEZEICHNUNG).toString();
                    Object einheit = m_param.getAttributeValue( OOAParameter.EINHEIT);
                    assert bezeichnung != null : "Parameter-Bezeichnung ist null! Wenden Sie sich an den Support.";
                    assert kurzbezeichnung !=null : "Parameter-Kurzbezeichnung ist null! Wenden Sie sich an den Support.";
                    String par = bezeichnung+" ("+kurzbezeichnung+")";
                    if(einheit != null && !einheit.toString().isEmpty()){
                        par += " ["+einheit+"]";
                    }
                    return par;
                }
                if( ci == 1)
                    return m_entnahmedatum.toString();
                if( ci == 2)
                    return m_position.toString();
            }
            return "";
        }

        public int getWidth() {
            return 3;
        }

        public int getHeight() {
            return 1;
        }

        /**
         * Orders rows by sampling date, then position, then parameter id, all through
         * OptionalHelper.compareTo. Against any other item type it falls back to comparing cell
         * text.
         */
        public int compareTo( ExportTableItem o2) {
            ExportTableItem o1 = this;
            if( o1 instanceof HeaderY && o2 instanceof HeaderY) {
                if( o1 == null)
                    return 1;
                HeaderY ho1 = (HeaderY)o1;
                HeaderY ho2 = (HeaderY)o2;
                int res = OptionalHelper.compareTo( ho1.m_entnahmedatum, ho2.m_entnahmedatum);
                if( res != 0)
                    return res;
                res = OptionalHelper.compareTo( ho1.m_position, ho2.m_position);
                if( res != 0)
                    return res;
                return OptionalHelper.compareTo( ho1.m_param.getId(), ho2.m_param.getId());
            }
            return super.compareTo( o2);
        }
    }

    /**
     * Single-cell item whose text is fixed in the constructor, so bMesswertText must already be
     * set when export() creates it.
     */
    private class ValueItem extends ExportTableItemAbstract {
        private String m_messwert;
        private String m_einheit;

        public ValueItem( OOAInterface oUerg) {
        	if(bMesswertText){
        		//Wenn der Messwertstatus belegt ist, den Messwertstatus dem Messwert voranstellen, da der Messwert ansonsten nicht
        		//verständlich ist
	            Object messwertstatus = oUerg.getAttributeValue( OOAUntersuchungsergebnis.MESSWERTSTATUS);
	            if(messwertstatus == null){
                    m_messwert = oUerg.getAttributeValue( OOAUntersuchungsergebnis.MESSWERTTEXT).toString();
	            }else{
	            	 // Status and text are joined with no separator. For example, status "<" and
	            	 // text "0.5" give "<0.5".
	            	 m_messwert = messwertstatus.toString() + oUerg.getAttributeValue( OOAUntersuchungsergebnis.MESSWERTTEXT);
	            }
        	}else{
        		m_messwert = oUerg.getAttributeValue( OOAUntersuchungsergebnis.MESSWERTWERT).toString();
        	}
        }

        public String get(int xi, int yi) {
            if( yi == 0 && xi == 0)
                return m_messwert;
            return "";
        }

        public int getWidth() { return 1; }
        public int getHeight() {  return 1; }
    }

	public void setInfos(List<OOAAttributeInfo> selInfos) {
		  // Any entry whose getXmlName is exactly "MESSWERTTEXT" turns text mode on. A later call
		  // without that entry does not turn it off.
		  Iterator<OOAAttributeInfo> it = selInfos.iterator();
          while (it.hasNext()) {
              OOAAttributeInfo ooaAttributeInfo = it.next();
              if(ooaAttributeInfo.getXmlName().equals("MESSWERTTEXT")){
            	  bMesswertText = true;
              }
	}
	
}
}
