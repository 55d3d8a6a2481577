/*
 * Selects the objects of the pane's set for which DboProbe.pnsHasPro returns false for the year
 * given to the constructor. On a match, it highlights the Aktiv column with
 * CellRendererProbenahmestelle.
 */
package zennono.quickselection;

import datasource.DatasourceException;

import java.util.Iterator;

import ixterix.OOAInterface;

import zennono.TablePane;
import zennono.renderer.CellRendererProbenahmestelle;

import util.dbo.DboProbe;

/** 
 * Probenahmestellen, ohne Proben.<br>
 * Es wird Bezug auf das uebergebene Jahr genommen.
 */
public class QuickSelectionPnsHasPro extends QuickSelection
{
	private int year = 0;
	
	/**
	 * Konstruktor.
	 * @param tablePane tablePane
	 * @param year year
	 */
	public QuickSelectionPnsHasPro(TablePane tablePane, int year)
	{
		super(tablePane);

		QuickSelection.setQuickSelection(QuickSelectionEnum.PNS_WITHOUT_PRO);
		
		this.year = year;
	}

    /**
     *	{@inheritDoc}
     * @see DboProbe#pnsHasPro(OOAInterface,int)
     */
	public void computeQuickSelection() throws DatasourceException
	{
		OOAInterface oPns;
		
		int count = 0;
		Iterator<OOAInterface> it = this.os.iterator();
		
		while (it.hasNext())
		{
			oPns = (OOAInterface)it.next();
			
			// An object counts as a match when pnsHasPro is false for this.year, with one call
			// made per object.
			if (!DboProbe.pnsHasPro(oPns, this.year))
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
			// Shares CellRendererProbenahmestelle and its static year with
			// QuickSelectionPnsHasPnUeb, so whichever of the two last ran with matches sets the
			// year the renderer shows.
			CellRendererProbenahmestelle.setYear(this.year);
		}
	}
}
