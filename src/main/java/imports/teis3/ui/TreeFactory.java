/*
 * Turns the samples of an XMLFile into a tree of CheckNode objects once, inside the constructor,
 * and records how many samples and results it walked. Under a root created without arguments, each
 * sample gets a node whose children are, in order: the sampling point, the investigation point and
 * the sampling kind with their fields, the date, the TVO flag, the keyword, and then one node per
 * result. A result node holds its measured-value state, text, keyword, analytical method and
 * parameter, and the parameter node holds the parameter's own method and unit. After the walk the
 * totals are written back to the file.
 */
package imports.teis3.ui;

import imports.teis3.XMLFile;
import imports.teis3.objects.AnalyticalMethod;
import imports.teis3.objects.ListenObjekt;
import imports.teis3.objects.Parameter;
import imports.teis3.objects.Result;
import imports.teis3.objects.Sample;
import imports.teis3.objects.Unit;
import imports.teis3.objects.Untersuchungsstelle;

public class TreeFactory {
	private CheckNode root;
	private XMLFile file;
	
	/**
	 * Incremented during the single walk in init; they start at zero and the constructor calls
	 * init only once, so they hold the totals of one file.
	 */
	private long countResults = 0;
	private long countSamples = 0;
	
	public TreeFactory(XMLFile file) {
		this.file = file;
		// Runs the whole build here, so getRoot returns a complete tree as soon as construction
		// returns.
		init();
	}
	private void init() {
		//root Node
		root = new CheckNode();
		
		// A null file leaves the root without children and both counts at zero, and nothing is
		// written back.
		if(file != null) {
			for(Sample sample : file.getSamples()) {
				// Made without arguments and added to the root before its children are filled;
				// children appear in the order of the add calls below.
				CheckNode sampleNode = new CheckNode();
				root.add(sampleNode);
				
				sampleNode.add(new CheckNode(sample.getSamplingpoint(), "Probenahmestelle"));
				
				//Untersuchungsstelle
				Untersuchungsstelle investigationPoint = sample.getInvestigationpoint();
				// No null checks follow: Sample creates an investigation point object up front,
				// but one set to null through its setter throws here.
				CheckNode node = new CheckNode(investigationPoint, "");
				sampleNode.add(node);
				node.add(new CheckNode(investigationPoint.getZID(), "ZID"));
				node.add(new CheckNode(investigationPoint.isAktiv(), "Aktiv"));
				node.add(new CheckNode(investigationPoint.getFilterkuerzel(), "Filterkürzel"));
				node.add(new CheckNode(investigationPoint.getKurzbeschreibung(), "Kurzbezeichnung"));
				node.add(new CheckNode(investigationPoint.getBezeichnung1(), "Bezeichnung1"));
				node.add(new CheckNode(investigationPoint.getBezeichnung2(), "Bezeichnung2"));
				node.add(new CheckNode(investigationPoint.getZulassung(), "Zulassung"));
				node.add(new CheckNode(investigationPoint.getStrasse(), "Straße"));
				node.add(new CheckNode(investigationPoint.getPlz(), "Plz"));
				node.add(new CheckNode(investigationPoint.getOrt(), "Stadt"));
				node.add(new CheckNode(investigationPoint.getAnsprechpartner(), "Kontaktperson"));
				node.add(new CheckNode(investigationPoint.getTelefon(), "Telefon"));
				node.add(new CheckNode(investigationPoint.getTelefax(), "Fax"));
				node.add(new CheckNode(investigationPoint.getEmail(), "Email"));
				node.add(new CheckNode(investigationPoint.getStichwort(), "Stichwort"));
				node.add(new CheckNode(investigationPoint.getNotiz(), "Notiz"));
			
				//Probenahmeart
				ListenObjekt listenObjekt = sample.getSamplingkind();
				// The same variable is reused for each group node; every earlier node is already
				// attached, so overwriting it loses nothing.
				node = new CheckNode(listenObjekt, "");
				sampleNode.add(node);
				node.add(new CheckNode(listenObjekt.getZid(), "ZID"));
				node.add(new CheckNode(listenObjekt.isAktiv(), "Aktiv"));
				node.add(new CheckNode(listenObjekt.getFilterkuerzel(), "Filterkürzel"));
				node.add(new CheckNode(listenObjekt.getKurzbezeichnung(), "Kurzbezeichnung"));
				node.add(new CheckNode(listenObjekt.getBezeichnung(), "Bezeichnung"));
				node.add(new CheckNode(listenObjekt.getListenbezeichnung(), "Listenbezeichnung"));
				node.add(new CheckNode(listenObjekt.getNummer(), "Nummer"));
				
				
				sampleNode.add(new CheckNode(sample.getSamplingdate(), "Probenahmedatum"));
				sampleNode.add(new CheckNode(sample.isSamplingTVO(), "Probenahme nach TVO"));
				sampleNode.add(new CheckNode(sample.getKeyword(), "Stichwort"));
				// Counted once per sample, before its results. For example, two samples holding
				// three results and one result end with countSamples 2 and countResults 4.
				countSamples++;
				
				for(Result result : sample.getResults()) {
					// Result nodes follow the sample's own fields, in list order; the list is
					// filled as Result objects are constructed against this sample.
					node = new CheckNode(result, "");
					sampleNode.add(node);
					
					//Messwerttext
					listenObjekt = result.getMeasuredvalueState();
					CheckNode measuredNode = new CheckNode(listenObjekt, "Messwerttext");
					node.add(measuredNode);
					measuredNode.add(new CheckNode(listenObjekt.getZid(), "ZID"));
					measuredNode.add(new CheckNode(listenObjekt.isAktiv(), "Aktiv"));
					measuredNode.add(new CheckNode(listenObjekt.getFilterkuerzel(), "Filterkürzel"));
					measuredNode.add(new CheckNode(listenObjekt.getKurzbezeichnung(), "Kurzbezeichnung"));
					measuredNode.add(new CheckNode(listenObjekt.getBezeichnung(), "Bezeichnung"));
					measuredNode.add(new CheckNode(listenObjekt.getListenbezeichnung(), "Listenbezeichnung"));
					measuredNode.add(new CheckNode(listenObjekt.getNummer(), "Nummer"));

					// The free text sits beside the state node built from the list entry above.
					node.add(new CheckNode(result.getMeasuredvalueText(), "Messwerttext"));
					node.add(new CheckNode(result.getKeyword(), "Stichwort"));
					countResults++;
					
					//Analytical Method
					AnalyticalMethod method = result.getAnalyticalMethod();
					CheckNode methodNode = new CheckNode(method, "");
					node.add(methodNode);
					methodNode.add(new CheckNode(method.getZid(), "ZID"));
					methodNode.add(new CheckNode(method.getActive(), "Aktiv"));
					methodNode.add(new CheckNode(method.getFiltertoken(), "Filterkürzel"));
					methodNode.add(new CheckNode(method.getShortlabel(), "Kurzbezeichnung"));
					methodNode.add(new CheckNode(method.getLabel1(), "Bezeichnung1"));
					methodNode.add(new CheckNode(method.getLabel2(), "Bezeichnung2"));
					methodNode.add(new CheckNode(method.getKeyword(), "Stichwort"));
					
					//Parameter
					Parameter parameter = result.getParameter();
					CheckNode parameterNode = new CheckNode(parameter, "");
					node.add(parameterNode);
					parameterNode.add(new CheckNode(parameter.getZid(), "ZID"));
					parameterNode.add(new CheckNode(parameter.isActive(), "Aktiv"));
					parameterNode.add(new CheckNode(parameter.getFiltertoken(), "Filterkürzel"));
					parameterNode.add(new CheckNode(parameter.getMainparameter(), "Hauptparameter"));
					parameterNode.add(new CheckNode(parameter.getShortlabel(), "Kurzbezeichnung"));
					parameterNode.add(new CheckNode(parameter.getDeterminationlimit(), "Bestimmungsgrenze"));
					parameterNode.add(new CheckNode(parameter.getDetectionlimit(), "Nachweisgrenze"));
					parameterNode.add(new CheckNode(parameter.getKeyword(), "Stichwort"));
					parameterNode.add(new CheckNode(parameter.getHistshortlabel(), "hist. Kurzbezeichnung"));
					parameterNode.add(new CheckNode(parameter.getCasnumber(), "CAS-Numer"));
					parameterNode.add(new CheckNode(parameter.getSynonym1(), "Synonym1"));
					parameterNode.add(new CheckNode(parameter.getSynonym2(), "Synonym2"));
					parameterNode.add(new CheckNode(parameter.getSynonym3(), "Synonym3"));
					parameterNode.add(new CheckNode(parameter.getSynonym4(), "Synonym4"));
					parameterNode.add(new CheckNode(parameter.getSynonym5(), "Synonym5"));
					
					//Analytical Method of the parameter
					method = parameter.getAnalyticalmethod();
					methodNode = new CheckNode(method, "");
					parameterNode.add(methodNode);
					methodNode.add(new CheckNode(method.getZid(), "ZID"));
					methodNode.add(new CheckNode(method.getActive(), "Aktiv"));
					methodNode.add(new CheckNode(method.getFiltertoken(), "Filterkürzel"));
					methodNode.add(new CheckNode(method.getShortlabel(), "Kurzbezeichnung"));
					methodNode.add(new CheckNode(method.getLabel1(), "Bezeichnung1"));
					methodNode.add(new CheckNode(method.getLabel2(), "Bezeichnung2"));
					methodNode.add(new CheckNode(method.getKeyword(), "Stichwort"));
					
					//Einheit
					Unit unit = parameter.getUnit();
					CheckNode unitNode = new CheckNode(unit, "");
					parameterNode.add(unitNode);
					unitNode.add(new CheckNode(unit.getZid(), "ZID"));
					unitNode.add(new CheckNode(unit.isActive(), "Aktiv"));
					unitNode.add(new CheckNode(unit.getFiltertoken(), "Filterkürzel"));
					unitNode.add(new CheckNode(unit.getShortlabel(), "Kurzbezeichnung"));
				}
			}
			// Written after every sample has been walked, so the file's totals match the tree just
			// built; this step is skipped for a null file.
			file.setCountresults(countResults);
			file.setCountsamples(countSamples);
		}
	}
	public CheckNode getRoot() {
		return root;
	}
	/**
	 * Swaps only the root; the counters and the file's totals keep the values from the original
	 * walk.
	 */
	public void setRoot(CheckNode root) {
		this.root = root;
	}
	public XMLFile getFile() {
		return file;
	}
	/**
	 * Stores the file without rebuilding; the root and counters still reflect the file given to
	 * the constructor.
	 */
	public void setFile(XMLFile file) {
		this.file = file;
	}

	public long getCountResults() {
		return countResults;
	}
	/**
	 * Changes only this field; the total already written to the file stays as it was.
	 */
	public void setCountResults(long countResults) {
		this.countResults = countResults;
	}
	public long getCountSamples() {
		return countSamples;
	}
	public void setCountSamples(long countSamples) {
		this.countSamples = countSamples;
	}

}
