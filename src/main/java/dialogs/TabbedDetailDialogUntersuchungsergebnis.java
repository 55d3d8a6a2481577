/*
 * Builds the detail dialog for OOAUntersuchungsergebnis objects and keeps dependent fields in step
 * while the user edits. The constructor registers the full attribute list, splits the same
 * attributes over two tabs, calls initDialog, then looks up seven controls and attaches one shared
 * SyncListener. Any trigger copies the current inputs into a scratch OOAUntersuchungsergebnis and
 * writes the values it then reports for Messwertwert, Probenahmestelle and ParEinheit back into
 * their controls.
 */
package dialogs;

import datatypes.OptBigDecimal;
import datatypes.OptBigDecimalParser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAUntersuchungsergebnis;

import galrorix.WComboBox;
import galrorix.WrappedControl;

public class TabbedDetailDialogUntersuchungsergebnis extends TabbedDetailDialogDefault
{  
	private WComboBox wNichteinhaltung = null;
	
	private OOAObjectSet osNichteinhaltungen = OOAObjectSetFactory.create();
	
	public TabbedDetailDialogUntersuchungsergebnis()
	{
		super(OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class));
		// The full list goes to setAttributes; the tab lists below repeat these entries split in
		// two, with the ID and stamp entries only on the first tab.
		Collection<OOAAttributeInfo> infos = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		infos.add(OOAUntersuchungsergebnis.INFOAKTIV);
		infos.add(OOAUntersuchungsergebnis.INFOPROBENAHMESTELLE);
		infos.add(OOAUntersuchungsergebnis.INFOPROBE);
		infos.add(OOAUntersuchungsergebnis.INFOPARAMETER);
        infos.add(OOAUntersuchungsergebnis.INFOANALYSEVERFAHREN);
        infos.add(OOAUntersuchungsergebnis.INFOMESSWERTSTATUS);
        infos.add(OOAUntersuchungsergebnis.INFOMESSWERTTEXT);
        infos.add(OOAUntersuchungsergebnis.INFOMESSWERTWERT);
        infos.add(OOAUntersuchungsergebnis.INFOPAREINHEIT);
        infos.add(OOAUntersuchungsergebnis.INFOMESSWERTBEURTEILUNG);
		infos.add(OOAUntersuchungsergebnis.INFOMESSWERTPRUEFUNG);
		infos.add(OOAUntersuchungsergebnis.INFOPRUEFERGEBNIS);
		infos.add(OOAUntersuchungsergebnis.INFOPRUEFTEXT);
		infos.add(OOAUntersuchungsergebnis.INFOPRUEFUMFANG);
		infos.add(OOAUntersuchungsergebnis.INFOFILTERKUERZEL);
		infos.add(OOAUntersuchungsergebnis.INFOSTICHWORT);
		setAttributes(infos);
        Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
        attr.add(OOAUntersuchungsergebnis.INFOAKTIV);
        attr.add(OOAUntersuchungsergebnis.INFOPROBENAHMESTELLE);
        attr.add(OOAUntersuchungsergebnis.INFOPROBE);
        attr.add(OOAUntersuchungsergebnis.INFOPARAMETER);
        attr.add(OOAUntersuchungsergebnis.INFOANALYSEVERFAHREN);
        attr.add(OOAUntersuchungsergebnis.INFOMESSWERTSTATUS);
        attr.add(OOAUntersuchungsergebnis.INFOMESSWERTTEXT);
        attr.add(OOAUntersuchungsergebnis.INFOMESSWERTWERT);
        attr.add(OOAUntersuchungsergebnis.INFOPAREINHEIT);
        addTab("Detail 1",attr);
        // A fresh list is used for the second tab instead of clearing the one just handed to
        // addTab.
        attr = new ArrayList<OOAAttributeInfo>();
		attr.add(OOAUntersuchungsergebnis.INFOMESSWERTBEURTEILUNG);
		attr.add(OOAUntersuchungsergebnis.INFOMESSWERTPRUEFUNG);
		attr.add(OOAUntersuchungsergebnis.INFOPRUEFERGEBNIS);
		attr.add(OOAUntersuchungsergebnis.INFOPRUEFTEXT);
		attr.add(OOAUntersuchungsergebnis.INFOPRUEFUMFANG);
		attr.add(OOAUntersuchungsergebnis.INFOFILTERKUERZEL);
		attr.add(OOAUntersuchungsergebnis.INFOSTICHWORT);
		addTab("Detail 2",attr);
		
		initDialog();
		
		try
		{
			System.out.println("### SYNCLISTENER");
			// Abgreifen der noetigen Komponenten
			WComboBox wrpProbe = (WComboBox)this.findControlByAttribute(OOAUntersuchungsergebnis.PROBE);
			// The four casts assume these attributes are shown as WComboBox; the other three
			// controls are only written to, so the WrappedControl interface is enough for them.
			WComboBox wrpParameter = (WComboBox)this.findControlByAttribute(OOAUntersuchungsergebnis.PARAMETER);
			WComboBox wrpMesswertText = (WComboBox)this.findControlByAttribute(OOAUntersuchungsergebnis.MESSWERTTEXT);
			WComboBox wrpMesswertStatus = (WComboBox)this.findControlByAttribute(OOAUntersuchungsergebnis.MESSWERTSTATUS);
			WrappedControl wrpMesswertWert = this.findControlByAttribute(OOAUntersuchungsergebnis.MESSWERTWERT);
			WrappedControl wrpProbenahmestelle = this.findControlByAttribute(OOAUntersuchungsergebnis.PROBENAHMESTELLE);
			WrappedControl wrpParEinheit = this.findControlByAttribute(OOAUntersuchungsergebnis.PAREINHEIT);
			
			// Listener definieren
			SyncListener lis = new SyncListener(wrpProbe, wrpParameter, wrpMesswertStatus, wrpMesswertText, wrpMesswertWert,wrpProbenahmestelle, wrpParEinheit);
			
			wrpProbe.addListSelectionListener(lis);
			wrpParameter.addListSelectionListener(lis);
			
			// Messwerttext und -status reagieren zusaetzlich auf Tastatureingaben
			wrpMesswertText.getDataEditor().addKeyListener(lis);
			// Messwerttext and Messwertstatus trigger the same listener both on key release in
			// their editors and on list selection; Probe and Parameter only on selection.
			wrpMesswertText.addListSelectionListener(lis);
			wrpMesswertStatus.getDataEditor().addKeyListener(lis);
			wrpMesswertStatus.addListSelectionListener(lis);
		}
		catch (NullPointerException ex)
		{
			// Only the four combo boxes are dereferenced in this block, so a missing one ends up
			// here; the rethrown exception carries the class name but not the original as its
			// cause. The other three controls are first used inside sync.
			throw new NullPointerException("Control == null bei Listener-Registrierung in " + this.getClass().getName());
		}
	}
	
	// Gleicht die abhaengigen Controls ueber ein Hilfsobjekt ab, bei Tastatureingabe und Listenauswahl
	class SyncListener extends KeyAdapter implements ListSelectionListener
	{
		/**
		 * Controls fixed at construction; sync reads the first four and writes the last three plus
		 * the text control.
		 */
		private WrappedControl m_wrpProbe = null;
		private WrappedControl m_wrpParameter = null;
		private WrappedControl m_wrpMesswertStatus = null;
		private WrappedControl m_wrpMesswertText = null;
		private WrappedControl m_wrpMesswertWert = null;
		private WrappedControl m_wrpProbenahmestelle = null;
		private WrappedControl m_wrpParEinheit = null;
		/**
		 * Scratch object created once per listener and reused by every sync, so values set earlier
		 * stay in it until overwritten.
		 */
		private OOAInterface m_uerg = null;
		
		
		public SyncListener(WrappedControl wrpProbe, WrappedControl wrpParameter, WrappedControl wrpMesswertStatus, WrappedControl wrpMesswertText, WrappedControl wrpMesswertWert, WrappedControl wrpProbenahmestelle, WrappedControl wrpParEinheit)
		{
			m_wrpProbe = wrpProbe;
			m_wrpParameter = wrpParameter;
			m_wrpMesswertStatus = wrpMesswertStatus;
			m_wrpMesswertText = wrpMesswertText;
			m_wrpMesswertWert = wrpMesswertWert;
			m_wrpProbenahmestelle = wrpProbenahmestelle;
			m_wrpParEinheit = wrpParEinheit;
			
			// Objekt vorbereiten
			m_uerg = new OOAUntersuchungsergebnis();
		}
		
		/**
		 * Sets Probe, Parameter, Messwertstatus and the cleaned Messwerttext on m_uerg, then reads
		 * Messwertwert, Probenahmestelle and ParEinheit back; whatever the object derives from the
		 * set values is what the controls receive.
		 */
		private void sync()
		{	
			try
			{
				m_uerg.setAttributeValue(OOAUntersuchungsergebnis.PROBE,m_wrpProbe.getData());
				m_uerg.setAttributeValue(OOAUntersuchungsergebnis.PARAMETER,m_wrpParameter.getData());
				m_uerg.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTSTATUS,m_wrpMesswertStatus.getData());
				String mwtStr = ((String)m_wrpMesswertText.getData()).trim();

				// Werte mit fuehrendem Dezimaltrenner normalisieren
				if( mwtStr.startsWith(".") || mwtStr.startsWith(",") )
				{	
					// Only text beginning with a separator is reparsed: " ,5" trims to ",5" and
					// takes this branch, while "0,5" passes unchanged. If safeParse returns null
					// the trimmed text is kept.
					OptBigDecimal mwtVal = OptBigDecimalParser.safeParse(mwtStr);
					if( mwtVal!=null )
						mwtStr = mwtVal.toString();
				}
				m_uerg.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT,mwtStr);

				// The trimmed, possibly reformatted text is written back to the control on every
				// sync, including each key release while typing.
				m_wrpMesswertText.setData(mwtStr);
				m_wrpMesswertWert.setData(m_uerg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT));
				m_wrpProbenahmestelle.setData(m_uerg.getAttributeValue(OOAUntersuchungsergebnis.PROBENAHMESTELLE));
				m_wrpParEinheit.setData(m_uerg.getAttributeValue(OOAUntersuchungsergebnis.PAREINHEIT));
			}
			catch (ParseException ex)
			{
				// A ParseException from any getData call ends this sync early: attributes already
				// set stay in m_uerg and no control is written.
				System.out.println("### WARNUNG: Synchronisation nicht moeglich:" +  ex);
			}
		}
		
		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			// Runs a full sync for every selection event, without checking whether the selection
			// is still adjusting.
			sync();
		}
		
		@Override
		public void keyReleased(KeyEvent e)
		{
			sync();
		}
	}
}
