/*
 * Selects the objects of the pane's set whose LOCKED attribute reads n and for which
 * DboNichteinhaltung.nichteinhaltungHasNeErg returns false. If any are found, it highlights the
 * Aktiv column with CellRendererNichteinhaltung.
 */
package zennono.quickselection;

import datasource.DatasourceException;

import java.util.Iterator;

import ixterix.OOAInterface;
import ixterix.OOANichteinhaltung;

import zennono.TablePane;
import zennono.renderer.CellRendererNichteinhaltung;

import util.dbo.DboNichteinhaltung;

/** 
 * Nicht gesperrte Nichteinhaltungen ohne Ergebnis.<br>
 */
public class QuickSelectionNichteinhaltungHasNeErg extends QuickSelection
{
	private int year = 0;
	
	/**
	 * Konstruktor.
	 * @param tablePane tablePane
	 * @param year year
	 */
	public QuickSelectionNichteinhaltungHasNeErg(TablePane tablePane, int year)
	{
		super(tablePane);

		QuickSelection.setQuickSelection(QuickSelectionEnum.NICHTEINHALTUNG_WITHOUT_NEERG);
		
		this.year = year;
	}

    /**
     *	{@inheritDoc}
     * @see DboNichteinhaltung#nichteinhaltungHasNeErg(OOAInterface)
     */
	public void computeQuickSelection() throws DatasourceException
	{
		OOAInterface oNichteinhaltung;
		
		int count = 0;
		Iterator<OOAInterface> it = this.os.iterator();
		
		while (it.hasNext())
		{
			oNichteinhaltung = (OOAInterface)it.next();
			
			// The comparison is exact and case-sensitive, so any value other than the string n
			// leaves the object out.
			if (oNichteinhaltung.getAttributeValue(OOANichteinhaltung.LOCKED).toString().equals("n"))
			{
				if (!DboNichteinhaltung.nichteinhaltungHasNeErg(oNichteinhaltung))
				{
					this.osSelected.add(oNichteinhaltung);
				}
			}

			// Progress is reported once every hundred objects, starting with count 0.
			if ((count % 100) == 0)
			{	
				this.sb.setProgressMessage(this.runnerDisplay + " (" + count + ")...");
			}
			
			count++;
		}

		removeCellRenderer();
		
		if (this.osSelected.size() > 0)
		{
			setCellRenderer(CellRendererNichteinhaltung.getInstance());
		}
	}
}
