/*
 * Provides a quick-entry dialog for an examination result: seven fields are shown read-only, and
 * only the measured-value text and its unit can be edited. subj2gui decides whether the
 * examination-parameter unit (UPAR) or the parameter unit (PAR) applies, loads both into the unit
 * combo with UPAR first, and shows any status text directly in front of the value. gui2subj
 * reverses this: it cuts a recognised status prefix off the text and uses the unit selection to
 * choose which text attribute receives it. A SyncListener tidies the value text after key releases
 * and list selections.
 */
package dialogs;

import customcontrols.MultiColumnPanel;

import datatypes.OptBigDecimal;
import datatypes.OptBigDecimalParser;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.AbstractList;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ixterix.EinheitConversionException;
import ixterix.EinheitConverter;
import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAListeMesswertstatus;
import ixterix.OOAObjectProxy;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;
import ixterix.OOARefValueFinder;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.RefValueFinderException;

import galrorix.TaggedLabel;
import galrorix.WComboBoxRef;
import galrorix.WComboBoxString;
import galrorix.WrappedControl;

/**
 * Dialog zum vereinfachten Erfassen von Ergebnissen.
 * 
 */
public class DetailDialogUntersuchungsergebnisQuick extends DetailDialogDefault
{
	/**
	 * Steuerelement für Messwert-Eingabe.
	 */
	private WComboBoxString m_cbMesswerttext = null;
	/**
	 * Steuerelement für Einheit.
	 */
	private WComboBoxRef m_cbEinheit = null;
  
	public DetailDialogUntersuchungsergebnisQuick()
	{
		super();

		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class); 

		setClassInfo(cinfo);
		initDialog();
	}

	/**
	 * Erzeugt die Eingabelemente.
	 */
	 protected JComponent createDetailPane()
	{
		// create detail view for elements not editable
		MultiColumnPanel pnView = new MultiColumnPanel();
		// The view panel is given ten rows but receives only the seven read-only fields added
		// below.
		pnView.setRowCount(10);
		pnView.setBorder(BorderFactory.createTitledBorder(""));
		OOAAttributeInfo infoMesswertText = new OOAAttributeInfo(OOAUntersuchungsergebnis.INFOMESSWERTTEXT);
		infoMesswertText.setRequired(false); // #hack: do not use validator
		
		AbstractList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		infos.add(new OOAAttributeInfo(OOAUntersuchungsergebnis.INFOPARAMETER));
		infos.add(new OOAAttributeInfo(OOAUntersuchungsergebnis.INFOPROBE));
		infos.add(new OOAAttributeInfo(OOAUntersuchungsergebnis.INFOANALYSEVERFAHREN));
		infos.add(new OOAAttributeInfo(OOAUntersuchungsergebnis.INFOMESSWERTSTATUS));
		infos.add(infoMesswertText);
		infos.add(new OOAAttributeInfo(OOAUntersuchungsergebnis.INFOMESSWERTWERT));
		infos.add(new OOAAttributeInfo(OOAUntersuchungsergebnis.INFOPAREINHEIT));
		for (int i = 0; i < infos.size(); i++)
		{
			OOAAttributeInfo info = (OOAAttributeInfo)infos.get(i);
			// Every field in the view is set to non-editable and quick queries are not run
			// automatically, so the upper panel only displays values.
			info.setEditable(false);
      info.setQuickQueryAutoExecute(false);
			addControl(pnView, info);
		}

		// create detail view for elements editable
		MultiColumnPanel pnInput = new MultiColumnPanel();		
		pnInput.setBorder(BorderFactory.createTitledBorder("Eingabe"));
		// combobox for Messwerttext
		m_cbMesswerttext = (WComboBoxString)addControl(pnInput, OOAUntersuchungsergebnis.INFOMESSWERTTEXT);
		// One listener instance handles both the editor's key events and the combo's list
		// selection, so typing and picking trigger the same sync.
		SyncListener lis = new SyncListener();
		m_cbMesswerttext.getDataEditor().addKeyListener(lis);
		m_cbMesswerttext.addListSelectionListener(lis);

		// combobox for Einheit
		OOAAttributeInfo infoEinheit = new OOAAttributeInfo(OOAParameter.INFOEINHEIT);
		// All lookup dialog classes are cleared and the field is marked editable before
		// createField builds the unit control from this info.
		infoEinheit.setDetailDialogClass(null);
		infoEinheit.setQueryPaneClass(null);
		infoEinheit.setQuickQueryClass(null);
		infoEinheit.setSearchDialogClass(null);
		infoEinheit.setEditable(true);
		WrappedControl ctrl = createField(infoEinheit);
		// add tagged label to control
		TaggedLabel label = new TaggedLabel(ctrl.getAttributeInfo().getLabel(), SwingConstants.LEFT);
		label.setActive(DetailDialogUntersuchungsergebnisQuick.this.isTaggedLabels());
		label.setLabelFor((JComponent)ctrl);
		pnInput.addField(label, ctrl);
		// The cast is kept in a field because subj2gui fills its selection set and gui2subj reads
		// the chosen unit back.
		m_cbEinheit = (WComboBoxRef)ctrl;

		// The read-only view takes the centre and the input panel sits at the bottom.
		JPanel pnDetail = new JPanel(new BorderLayout());
		pnDetail.add(pnView, BorderLayout.CENTER);
		pnDetail.add(pnInput, BorderLayout.SOUTH);

		return pnDetail;
	}

	/**
	 * @see DetailDialog.subj2gui(OOAInterface)
	 */
	protected void subj2gui(OOAInterface o)
	{
		// The superclass fills the standard controls first; the code below then overrides the unit
		// and value text.
		super.subj2gui(o);

		OOAUntersuchungsergebnis oU = (OOAUntersuchungsergebnis)OOAObjectProxy.stripObject(o);
    
    // prio Untersuchungsparameter
		boolean useUmfang = oU.getHelper()!=null && oU.getHelper().getUntersuchungsumfang()!=null;
    boolean useUPAR = useUmfang;
    OOAInterface oEinheitUPAR = null;
		OOAInterface oEinheitPAR = (OOAInterface)oU.getAttributeValue(OOAUntersuchungsergebnis.PAREINHEIT);
    if(useUmfang) {
      oEinheitUPAR = (OOAInterface)oU.getAttributeValue(OOAUntersuchungsergebnis.UPAREINHEIT);
      // UPAR is used only when that unit exists and differs from the parameter unit; otherwise PAR
      // stays in use.
      useUPAR = oEinheitUPAR!=null && !oEinheitUPAR.equals(oEinheitPAR);
    }
    
		try {
			// test conversion
      EinheitConverter.getInstance().convert(new OptBigDecimal(1), oEinheitPAR, oEinheitUPAR);
      EinheitConverter.getInstance().convert(new OptBigDecimal(1), oEinheitUPAR, oEinheitPAR);
		} catch (EinheitConversionException ex) {
      // do not use U-Parameter
			// write warning
			System.out.println("### WARNUNG: Umrechnung zwischen Parameter und Untersuchungsparameter unvollständig!");
      
      // reset local variables
      oEinheitUPAR = null;
      useUPAR = false;
		}
    
    // select Einheiten from U-Sollwert-Set and parameter
     OOAObjectSet os = OOAObjectSetFactory.create();
    if(oEinheitUPAR!=null) os.add(oEinheitUPAR);
    if(oEinheitPAR!=null) os.add(oEinheitPAR);
		m_cbEinheit.setSelectionSet(os);

		// The preselected unit tells the user which of the two value texts is being shown.
		if(useUPAR)
      m_cbEinheit.setData(oEinheitUPAR);
    else          
      m_cbEinheit.setData(oEinheitPAR);
    
		// combine status and value for messwerttext
    if(useUPAR) {
      Object value = oU.getAttributeValue(OOAUntersuchungsergebnis.UPARMESSWERTTEXT);
      Object status = oU.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTSTATUS);
      if(status != null) {
        m_cbMesswerttext.setData(status.toString()+value.toString());
      } else {
        m_cbMesswerttext.setData(value.toString());
      }  
    } else {
      Object value = oU.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT);
      Object status = oU.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTSTATUS);
      if(status != null) {
        m_cbMesswerttext.setData(status.toString()+value.toString());
      } else {
        m_cbMesswerttext.setData(value.toString());
      }  
    }
		// set focus to combobox for Messwerttext
		m_cbMesswerttext.getDataEditor().toJComponent().grabFocus();
	}
	
	/**
	 * @see DetailDialog.gui2subj()
	 */
	protected OOAInterface gui2subj() throws ParseException
	{
	    // The superclass builds the object from the standard controls; status and value text are
	    // then overwritten here.
	    OOAInterface o = super.gui2subj();

		// get combined message text from combo description and notation
		String value = m_cbMesswerttext.getData().toString();
		OOAInterface oStatusGroesser = null;
		OOAInterface oStatusKleiner = null;
		
		try {
			oStatusGroesser = OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEMESSWERTSTATUS_GROESSER);
			oStatusKleiner = OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEMESSWERTSTATUS_KLEINER);
		} catch (RefValueFinderException e) {
			// A failed lookup of either status is turned into a ParseException at offset 0, so
			// callers handle it like an input error.
			throw new ParseException(e.getMessage(), 0);
		}
		
		
		// The greater status is tested before the smaller one, and a match removes exactly one
		// leading character. Text with neither prefix clears the status.
		if(value.startsWith(oStatusGroesser.getAttributeValue(OOAListeMesswertstatus.BEZEICHNUNG).toString() ) ) {
			o.setAttributeValue( OOAUntersuchungsergebnis.MESSWERTSTATUS, oStatusGroesser );
			value = value.substring(1);
		} else if(value.startsWith(oStatusKleiner.getAttributeValue(OOAListeMesswertstatus.BEZEICHNUNG).toString() ) ) {
			o.setAttributeValue( OOAUntersuchungsergebnis.MESSWERTSTATUS, oStatusKleiner );
			value = value.substring(1);
		} else {
			o.setAttributeValue( OOAUntersuchungsergebnis.MESSWERTSTATUS, null );
		}
		
    // decide if Messwerttext or UMesswerttext
		OOAObjectSet os = m_cbEinheit.getSelectionSet();
    // The value goes to UPARMESSWERTTEXT only when two units were offered and the chosen one
    // equals the first, which subj2gui fills with UPAR. In every other case, including a one-unit
    // set, MESSWERTTEXT is used.
    boolean useUPar = os.size()==2 && os.get(0).equals(m_cbEinheit.getData());
    if(useUPar) {
      o.setAttributeValue(OOAUntersuchungsergebnis.UPARMESSWERTTEXT, value);
    } else {  
      o.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT, value);
    }
    
	    return o;
	}
  
  /**
   * Listener for synchronyzing the value of GUI elements.
   */
  private class SyncListener
        extends KeyAdapter
        implements ListSelectionListener
    {
        /**
         * Synchronize GUI elements.
         */
		    private void sync()
        {
			      try {
                System.out.println("### DEBUG: sync");
				        // The text is always trimmed and written back, even when it is not
				        // reformatted.
				        String mwtStr = ((String)m_cbMesswerttext.getData()).trim();
                System.out.println("### DEBUG: str= " + mwtStr);
			          // Only text that begins with a decimal separator is reparsed; if safeParse
			          // returns null, the trimmed text is kept as typed.
			          if(mwtStr.startsWith(".") || mwtStr.startsWith(","))
			          {
			             OptBigDecimal mwtVal = OptBigDecimalParser.safeParse(mwtStr);
			             if(mwtVal != null)
			             {
			            	mwtStr = mwtVal.toString();
			             }
			          }
			          m_cbMesswerttext.setData(mwtStr);

			      } catch (ParseException ex) {
                // A ParseException from reading the combo is only printed, so the typed text stays
                // unchanged.
                System.out.println("### WARNUNG: Synchronisation nicht moeglich:" + ex);
			      }
        }
        
        /**
         * Synchronize GUI elements when the list selection changes.
         */
        public void valueChanged(ListSelectionEvent e)
        {
            sync();
        }
        
        /**
         * Synchronize GUI elements on key release if key is
         * not a modifiers.
         */
        public void keyReleased(KeyEvent e)
        {
            int code = e.getKeyCode();
            // Releasing a modifier key on its own does not trigger a sync.
            if(
                code != KeyEvent.VK_CONTROL
                && code != KeyEvent.VK_SHIFT
                && code != KeyEvent.VK_ALT
                && code != KeyEvent.VK_ALT_GRAPH
             )
            {
                sync();
            }
        }
    }

}
