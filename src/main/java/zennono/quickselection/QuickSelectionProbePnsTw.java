/*
 * Selects probes whose sampling site has an ART1 equal to one list entry, which is looked up by a
 * fixed ZID. If that lookup fails, the error is shown and oTrinkwasser stays null. Every probe in
 * os is checked, with progress every 100, and the renderer is refreshed at the end.
 */
package zennono.quickselection;

import datasource.Datasource;
import datasource.DatasourceException;

import java.util.Iterator;

import ixterix.OOAInterface;
import ixterix.OOAListePnstellenart1;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;

import zennono.TablePane;

public class QuickSelectionProbePnsTw extends QuickSelection
{
	public QuickSelectionProbePnsTw(TablePane tablePane)
	{
		super(tablePane);
		setQuickSelection(QuickSelectionEnum.TW);
	}

	@Override
	public void computeQuickSelection()
	{
		OOAInterface oTrinkwasser = null;

		try
		{
			oTrinkwasser = Datasource.findObjectByZID(OOAListePnstellenart1.class, "089999999000000000193");
		}
		catch (DatasourceException e1)
		{
			displayException(e1);
		}

		int ii=0;

		Iterator<OOAInterface> itPro = os.iterator();
		while (itPro.hasNext())
		{
		    OOAInterface oPro = itPro.next();
		    // Each probe's sampling site is read from its PROBENAHMESTELLE attribute and cast to
		    // OOAInterface.
		    OOAInterface oPns = (OOAInterface) oPro.getAttributeValue(OOAProbe.PROBENAHMESTELLE);

		    if ((ii % 100) == 0) sb.setProgressMessage(runnerDisplay + " (" + ii + ")...");

			// The site's ART1 value does the equals call, so the looked-up entry is passed as the
			// argument.
			if (oPns.getAttributeValue(OOAProbenahmestelle.ART1).equals(oTrinkwasser))
	        	osSelected.add(oPro);

			ii++;
		}

		removeCellRenderer();
		if (osSelected.size() > 0) setCellRendererProbe();
	}
}
