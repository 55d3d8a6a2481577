/*
 * Selects the objects of the pane's set for which DboProbenahmestelle.pnsHasPnu returns false for
 * the year given to the constructor. On a match, it highlights the Aktiv column with
 * CellRendererProbenahmestelle.
 */
package zennono.quickselection;

import datasource.DatasourceException;

import java.util.Iterator;

import ixterix.OOAInterface;

import zennono.TablePane;
import zennono.renderer.CellRendererProbenahmestelle;

import util.dbo.DboProbenahmestelle;

/** 
 * Probenahmestellen, ohne PN-Ueberpruefung.<br>
 * Es wird Bezug auf das uebergebene Jahr genommen.
 */
public class QuickSelectionPnsHasPnUeb extends QuickSelection
{
	private int year = 0;
	
	/**
	 * Konstruktor.
	 * @param tablePane tablePane
	 * @param year year
	 */
	public QuickSelectionPnsHasPnUeb(TablePane tablePane, int year)
	{
		super(tablePane);

		QuickSelection.setQuickSelection(QuickSelectionEnum.PNS_WITHOUT_PNU);
		
		this.year = year;
	}

    /**
     *	{@inheritDoc}
     * @see DboProbenahmestelle#pnsHasPnu(OOAInterface,int)
     */
	public void computeQuickSelection() throws DatasourceException
	{
		OOAInterface oPns;
		
		int count = 0;
		Iterator<OOAInterface> it = this.os.iterator();
		
		while (it.hasNext())
		{
			oPns = (OOAInterface)it.next();
			
			// The year is fixed at construction, so a selection for another year needs a new
			// instance.
			if (!DboProbenahmestelle.pnsHasPnu(oPns, this.year))
			{
				this.osSelected.add(oPns);
			}

			if ((count % 100) == 0)
			{	
				this.sb.setProgressMessage(this.runnerDisplay + " (" + count + ")...");
			}
			
			count++;
		}

		removeCellRenderer();
		
		if (this.osSelected.size() > 0)
		{
			setCellRenderer(CellRendererProbenahmestelle.getInstance());
			// The renderer's year is set statically, after the renderer is installed and only on a
			// match, so the renderer shows this selection's year.
			CellRendererProbenahmestelle.setYear(this.year);
		}
	}
}
