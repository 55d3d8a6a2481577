/*
 * Builds one output document per entry of a Swing list model by copying a template file and
 * replacing placeholders of the form "##KEY##" with values read from a domain object and the
 * objects linked to it: operators, water supply plants, sampling points, samples and their
 * measurement results. run walks the list model entry by entry. For each entry it clears the
 * shared map, fills it through fillMap and its helper methods, then passes the template, target
 * file and map to FillDocument.fillDocument. The list slot is then replaced by an entry with a
 * success or error icon. setTemplate and setListModel must be called before run, and the logger
 * and view from the superclass must also be set.
 */
package export.correspondence;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.correspondence.ui.DocumentEntry;
import export.exception.ExportException;
import export.impl.ExportModelDefault;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.DefaultListModel;

import ixterix.OOABetreiber;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAWasserversorgungsanlage;

import queries.QueryObjectSetDefault;

import resourcemanager.ResourceManager;

public class CorrespondenceModel extends ExportModelDefault implements Runnable {
	/**
	 * Placeholder map shared by all fill methods for the current document; keys are wrapped in VM
	 * and values are already XML-escaped by mapItem.
	 */
	HashMap <String, String> map = new HashMap <String, String> ();
	/**
	 * Source file that is copied and filled for every document; one template serves the whole run.
	 */
	File template;
	/**
	 * Entries are replaced in place by run, so after a run each processed slot holds a new
	 * DocumentEntry carrying the status 1 (ok) or -1 (error).
	 */
	DefaultListModel <DocumentEntry> listModel;
	/**
	 * Marker placed on both sides of every key, so the key "WVA1" is stored as "##WVA1##" and must
	 * appear that way in the template.
	 */
	private static String VM = "##";

	public CorrespondenceModel() { }

	/**
	 * Only prints each object of the set to standard output. Nothing is stored, so the list model
	 * and template still have to be set through the setters.
	 */
	public CorrespondenceModel(OOAObjectSet os) {
		for (Object object : os){
			OOAInterface o = (OOAInterface)object;
			System.out.println(o);
		}
	}
	
	@Override
	public void run() {
		// These checks run only with assertions enabled. Without them, a missing list model shows
		// up as a NullPointerException on the next statement.
		assert(logger != null):"Logger is null";
		assert(view != null):"View is null";
		assert(listModel != null):"ListModel is null";

		// Progress runs from 0 to the number of entries and is advanced with the index of each
		// written document.
		view.setProgressMaximum(listModel.getSize());
		logln("Start Erstellung der Dokumente: "+ new GregorianCalendar().getTime().toString());
		view.setProgressText("Die Dokumente werden erstellt...");
		// Decides whether the finally block reports completion; closing the logger and disabling
		// the cancel button happen in every case.
		boolean bError = false;
		try {
			int size = listModel.getSize();
			for(int i = 0; i < size; i++) {
				view.displayMemory();
				// Clearing is required because numbered keys vary per object. Without it,
				// "##WVA2##" from an operator with two plants would still fill the next document
				// for an operator with one plant.
				map.clear();
				// The sleep is where an interrupt of this thread takes effect: it throws
				// InterruptedException, which ends the whole loop instead of only the current
				// entry.
				Thread.sleep(100);
				DocumentEntry documentEntry = listModel.getElementAt(i);
				File document = documentEntry.getFile();
				logln("");
				logln(document.getAbsolutePath());
				OOAInterface o = documentEntry.getOoaObject();
				System.out.println("Object: " + o);
				// fillMap returns false only when a plant has no operator or more than one; the
				// document is then not written and the entry is marked with the error icon.
				if(fillMap(o)) {
					view.setProgressValue(i);
					// The returned keys are map entries that the template did not contain; they
					// are only printed and do not mark the entry as failed.
					ArrayList <String> keysNotFound = FillDocument.fillDocument(template, document, map);
					if(!keysNotFound.isEmpty()) {
						System.out.println("Folgende Schlüsselwerte konnten nicht im Dokument gefunden werden:");
						for (String key : keysNotFound) {
							System.out.println(key);
						}
					}
					markDocumentOk(document, o, i);
					logln("-> Erstellung O.K.");
				} else {
					markDocumentError(document, o, i);
				}
			}
		} catch (WordUtilException e) {
			view.showMessage("Die Datei konnte nicht erstellt werden. (Evtl. wird sie von einem anderem Prozess verwendet.)", Color.red);
			e.printStackTrace();
			logln(e.getLocalizedMessage().toString());
			bError = true;
		} catch (InterruptedException e) {
			e.printStackTrace();
			String msg = "Der Vorgang wurde abgebrochen.";
			logln(msg);
			view.showErrorMessage(msg);
			bError = true;
		} finally {
			if(!bError) {
				// Setting 1 and then the full size puts the progress bar at its end even when the
				// list is empty.
				view.setProgressValue(1);
				view.setProgressValue(listModel.getSize());
				String msg = "Die Dokumente wurden erstellt...";
				view.setProgressText(msg);
				view.showMessage("");
				logln("");
				logln("Ende Erstellung der Dokumente: "+ new GregorianCalendar().getTime().toString());
			}
			// The logger is closed after every run, so a further run needs a logger that can be
			// written to again.
			try {
				logger.close();
			} catch (ExportException e) {
				e.printStackTrace();
				view.showErrorMessage(e.getLocalizedMessage());
			}
			view.disableCancelButton();
		}

	}

	/**
	 * Replaces slot i with a new entry for the same file and object, carrying the accept icon and
	 * status 1.
	 */
	private void markDocumentOk(File document, OOAInterface o, int i) {
		listModel.setElementAt(new DocumentEntry(document, 
				o, 
				ResourceManager.getImageIcon(ResourceManager.ICON_ACCEPT2),
				1), 
				i);
	}

	/**
	 * Same as markDocumentOk but with the exclamation icon and status -1.
	 */
	private void markDocumentError(File document, OOAInterface o, int i) {
		listModel.setElementAt(new DocumentEntry(document, 
				o,
				ResourceManager.getImageIcon(ResourceManager.ICON_EXCLAMATION),
				-1), 
				i);
	}

	/**
	 * Chooses which keys to fill from the class of the object. An operator gets BET1 plus PNS1..n
	 * and WVA1..n from its active sampling points. A plant gets WVA1, its active sampling points
	 * as PNS1..n, and BET1 from the query over its sampling points. A sampling point gets PNS1,
	 * WVA1 and BET1 from its own attributes. A sample gets PRO1 keys, measurement keys and,
	 * through its sampling point, PNS1, WVA1 and BET1.
	 */
	private boolean fillMap(OOAInterface o) {
		if(o.getOOAClass().isAssignableFrom(OOABetreiber.class)) {
			fillMapBetreiber(o);
			fillMapWasserversorgungsanlageByBetreiber(o);
		} else if(o.getOOAClass().isAssignableFrom(OOAWasserversorgungsanlage.class)) {
			fillMapWasserversorgungsanlage(o);
			fillMapProbenahmestelleByWasserversorgungsanlage(o);
			if(!fillMapBetreiberByWasserversorgungsanlage(o)) {
				return false;
			}
		} else if (o.getOOAClass().isAssignableFrom(OOAProbenahmestelle.class)) {
			fillMapProbenahmestelle(o);
			fillMapWasserversorgungsanlageByProbenahmestelle(o);
			fillMapBetreiberByProbenahmestelle(o);
		} else if (o.getOOAClass().isAssignableFrom(OOAProbe.class)) {
			fillMapProbe(o);
			fillMapMesswert(o);
			// For a sample, the sampling point comes from the sample's own attribute. The plant
			// and operator are then reached through that point, so they are filled only if it is set.
			OOAInterface oPns = fillMapProbenahmestelleByProbe(o);
			if(oPns != null) {
				fillMapProbenahmestelle(oPns);
				fillMapWasserversorgungsanlageByProbenahmestelle(oPns);
				fillMapBetreiberByProbenahmestelle(oPns);
			}
		} else {
			view.showErrorMessage("Für diese Klasse kann kein Schriftverkehr verwaltet werden.");
		}
		return true;
	}

	private OOAInterface fillMapProbenahmestelleByProbe(OOAInterface o) {
		// Returns the sample's sampling point as stored, which may be null when none is set.
		OOAInterface oPns = (OOAInterface)o.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
		return oPns;
	}

	/**
	 * Queries the active investigation results of the sample. Each result is stored twice: under
	 * the parameter's short name made ASCII-like and under the parameter's ZID. Example: the short
	 * name "Härte" gives the key "##Harte##". If the query fails, only the stack trace is printed
	 * and the result set is read anyway.
	 */
	private void fillMapMesswert(OOAInterface oProbe) {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, oProbe);
		qu.addParameter(OOAUntersuchungsergebnis.INFOAKTIV, OptBoolean.TRUE);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}
		OOAObjectSet osUeg = qu.getResultSet();
		System.out.println(osUeg);
		for (Object o : osUeg) {
			OOAInterface oUeg = (OOAInterface)o;
			OOAInterface oPar = (OOAInterface)oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
			Object status = oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTSTATUS);
			Object messwert = oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT);
			String kb = oPar.getAttributeValue(OOAParameter.KURZBEZEICHNUNG).toString();
			// These replacements only shape the key; the value is escaped separately by mapItem.
			// "ß" becomes a single "s".
			kb = kb.replaceAll("°", "");
			kb = kb.replaceAll("ä", "a");
			kb = kb.replaceAll("ö", "o");
			kb = kb.replaceAll("ü", "u");
			kb = kb.replaceAll("Ä", "A");
			kb = kb.replaceAll("Ö", "O");
			kb = kb.replaceAll("Ü", "U");
			kb = kb.replaceAll("ß", "s");
			// A non-empty status is glued in front of the value with no separator, so status "<"
			// and value "0,5" give "<0,5". A null value is written as empty text.
			if(status!=null && !status.toString().isEmpty()) {
				map.put(VM+kb+VM, mapItem(""+status+(messwert!=null ? messwert : "")));
				map.put(VM+oPar.getAttributeValue(OOAParameter.ZID)+VM, mapItem(""+status+(messwert!=null ? messwert : "")));
			} else {
				map.put(VM+kb+VM, mapItem(messwert));
				map.put(VM+oPar.getAttributeValue(OOAParameter.ZID)+VM, mapItem(messwert));
			}
		}
	}

	/**
	 * An operator missing on the sampling point leaves all BET1 keys unset in the map.
	 */
	private void fillMapBetreiberByProbenahmestelle(OOAInterface o) {
		OOAInterface oBetreiber = (OOAInterface)o.getAttributeValue(OOAProbenahmestelle.BETREIBER);
		if(oBetreiber!=null) {
			fillMapBetreiber(oBetreiber);
		}
	}

	private void fillMapWasserversorgungsanlageByProbenahmestelle(
			OOAInterface o) {
				// Puts the plant into slot WVA1 only when the sampling point references one.
				OOAInterface oWasserversorgungsanlage = (OOAInterface)o.getAttributeValue(OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE);
		if(oWasserversorgungsanlage!=null) {
			fillMapWasserversorgungsanlage(oWasserversorgungsanlage);
		}		
			}

	/**
	 * Finds the operator of a plant indirectly, through every sampling point of that plant, with
	 * no filter on the active flag. Example: two sampling points linked to different operators
	 * give an extracted set of size 2, so nothing is filled and false is returned.
	 */
	private boolean fillMapBetreiberByWasserversorgungsanlage(OOAInterface o) {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAProbenahmestelle.INFOWASSERVERSORGUNGSANLAGE, o);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}
		OOAObjectSet osPns = qu.getResultSet();
		System.out.println(osPns);
		// Collects the operator objects referenced by the found sampling points; the number of
		// entries in this set decides the branch below.
		OOAObjectSet osBet = OOAObjectSetHelper.extract(osPns, OOAProbenahmestelle.INFOBETREIBER);
		if(osBet.size() > 1) {
			logln("Zu der Wasserversorgungsanlage "+o+" existiert mehr als ein Betreiber.");
			return false;
		} else if (osBet.size() == 0) {
			logln("Zu der Wasserversorgungsanlage "+o+" existiert kein Betreiber.");
			return false;
		} else {
			OOAInterface oBet = osBet.elementAt(0);
			fillMapBetreiber(oBet);
		}
		return true;
	}

	/**
	 * Operator values always go to the fixed BET1 slot, so a later call overwrites an earlier one.
	 */
	private void fillMapBetreiber(OOAInterface o) {
		map.put(VM+CorrespondenceEnum.BET1+VM, mapItem(o.getAttributeValue(OOABetreiber.KURZBEZEICHNUNG)));
		map.put(VM+CorrespondenceEnum.BET1_BEZ1+VM, mapItem(o.getAttributeValue(OOABetreiber.BEZEICHNUNG1)));
		map.put(VM+CorrespondenceEnum.BET1_BEZ2+VM, mapItem(o.getAttributeValue(OOABetreiber.BEZEICHNUNG2)));
		map.put(VM+CorrespondenceEnum.BET1_STR+VM, mapItem(o.getAttributeValue(OOABetreiber.STRASSE)));
		map.put(VM+CorrespondenceEnum.BET1_PLZ+VM, mapItem(o.getAttributeValue(OOABetreiber.PLZ)));
		map.put(VM+CorrespondenceEnum.BET1_ORT+VM, mapItem(o.getAttributeValue(OOABetreiber.ORT)));
		map.put(VM+CorrespondenceEnum.BET1_ANSPR+VM, mapItem(o.getAttributeValue(OOABetreiber.ANSPRECHPARTNER)));		
		map.put(VM+CorrespondenceEnum.BET1_EMAIL+VM, mapItem(o.getAttributeValue(OOABetreiber.EMAIL)));
		map.put(VM+CorrespondenceEnum.BET1_TEL+VM, mapItem(o.getAttributeValue(OOABetreiber.TELEFON)));
	}

	/**
	 * A query failure shows the message and returns before any PNS or WVA keys are written. The
	 * document is still produced with the operator keys alone.
	 */
	private void fillMapWasserversorgungsanlageByBetreiber(OOAInterface oBet) {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAProbenahmestelle.INFOBETREIBER, oBet);
		qu.addParameter(OOAProbenahmestelle.INFOAKTIV, OptBoolean.TRUE);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
			view.showErrorMessage(e.getMessage());
			return;
		}
		OOAObjectSet osPns = qu.getResultSet();
		fillMapProbenahmestellen(osPns);
		// Plants are taken from the same active sampling points, so a plant without an active
		// sampling point gets no WVA slot.
		OOAObjectSet osWva = OOAObjectSetHelper.extract(osPns, OOAProbenahmestelle.INFOWASSERVERSORGUNGSANLAGE);
		fillMapWasserversorgungsanlagen(osWva);
	}

	/**
	 * Numbers plants from 1 in iteration order: the third plant gets "##WVA3_ORT##". The contact
	 * keys carry an extra "_WVA_" segment, as in "##WVA1_WVA_TEL##".
	 */
	private void fillMapWasserversorgungsanlagen(OOAObjectSet osWva) {
		int count = 1;
		for(Iterator<OOAInterface> it = osWva.iterator(); it.hasNext();) {
			OOAInterface o = it.next();
			map.put(VM+"WVA" + count + VM, mapItem(o.getAttributeValue(OOAWasserversorgungsanlage.KURZBEZEICHNUNG)));
			map.put(VM+"WVA" + count + "_BEZ1"+VM, mapItem(o.getAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG)));
			map.put(VM+"WVA" + count + "_BEZ2"+VM, mapItem(o.getAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG2)));
			map.put(VM+"WVA" + count + "_STR"+VM, mapItem(o.getAttributeValue(OOAWasserversorgungsanlage.STRASSE)));
			map.put(VM+"WVA" + count + "_PLZ"+VM, mapItem(o.getAttributeValue(OOAWasserversorgungsanlage.PLZ)));
			map.put(VM+"WVA" + count + "_ORT"+VM, mapItem(o.getAttributeValue(OOAWasserversorgungsanlage.ORT)));
			map.put(VM+"WVA" + count + "_WVA_ANSPR"+VM, mapItem(o.getAttributeValue(OOAWasserversorgungsanlage.ANSPRECHPARTNER)));		
			map.put(VM+"WVA" + count + "_WVA_EMAIL"+VM, mapItem(o.getAttributeValue(OOAWasserversorgungsanlage.EMAIL)));
			map.put(VM+"WVA" + count + "_WVA_TEL"+VM, mapItem(o.getAttributeValue(OOAWasserversorgungsanlage.TELEFON)));
			count++;
		}
	}

	/**
	 * Wraps a single plant in a one-element set so that it is written to slot WVA1 with the same
	 * key names as in the list case.
	 */
	private void fillMapWasserversorgungsanlage(OOAInterface o) {
		OOAObjectSet os = OOAObjectSetFactory.create();
		os.add(o);
		fillMapWasserversorgungsanlagen(os);
	}

	/**
	 * Only active sampling points are listed; on a query failure the message is shown and no PNS
	 * keys are written.
	 */
	private void fillMapProbenahmestelleByWasserversorgungsanlage(
			OOAInterface oWva) {
			OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
			QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
			qu.addParameter(OOAProbenahmestelle.INFOWASSERVERSORGUNGSANLAGE, oWva);
			qu.addParameter(OOAProbenahmestelle.INFOAKTIV, OptBoolean.TRUE);
			try {
				qu.execute();
			} catch (DatasourceException e) {
				e.printStackTrace();
				view.showErrorMessage(e.getMessage());
				return;
			}
			OOAObjectSet osPns = qu.getResultSet();
			fillMapProbenahmestellen(osPns);
		}

	/**
	 * Same numbering scheme as for plants: the second sampling point's location is under
	 * "##PNS2_LAGE##".
	 */
	private void fillMapProbenahmestellen(OOAObjectSet osPns) {
		int count = 1;
		for(Iterator<OOAInterface> it = osPns.iterator(); it.hasNext();) {
			OOAInterface o = it.next();
			map.put(VM+"PNS"+count+VM, mapItem(o.getAttributeValue(OOAProbenahmestelle.KURZBEZEICHNUNG)));		
			map.put(VM+"PNS"+count+"_BEZ1"+VM, mapItem(o.getAttributeValue(OOAProbenahmestelle.BEZEICHNUNG1)));		
			map.put(VM+"PNS"+count+"_BEZ2"+VM, mapItem(o.getAttributeValue(OOAProbenahmestelle.BEZEICHNUNG2)));		
			map.put(VM+"PNS"+count+"_STR"+VM, mapItem(o.getAttributeValue(OOAProbenahmestelle.STRASSE)));		
			map.put(VM+"PNS"+count+"_PLZ"+VM, mapItem(o.getAttributeValue(OOAProbenahmestelle.PLZ)));		
			map.put(VM+"PNS"+count+"_ORT"+VM, mapItem(o.getAttributeValue(OOAProbenahmestelle.ORT)));		
			map.put(VM+"PNS"+count+"_LAGE"+VM, mapItem(o.getAttributeValue(OOAProbenahmestelle.LAGE)));		
			map.put(VM+"PNS"+count+"_ZID"+VM, mapItem(o.getAttributeValue(OOAProbenahmestelle.ZID)));		
			count++;
		}
	}

	/**
	 * Single sampling point goes to slot PNS1.
	 */
	private void fillMapProbenahmestelle(OOAInterface o) {
		OOAObjectSet os = OOAObjectSetFactory.create();
		os.add(o);
		fillMapProbenahmestellen(os);
	}

	/**
	 * Sample values go to the fixed PRO1 slot; the PRO1 key itself holds the text form of the
	 * whole sample object.
	 */
	private void fillMapProbe(OOAInterface o) {
		map.put(VM+CorrespondenceEnum.PRO1_DAT+VM, mapItem(o.getAttributeValue(OOAProbe.ENTNAHMEDATUM)));
		map.put(VM+CorrespondenceEnum.PRO1_NR+VM, mapItem(o.getAttributeValue(OOAProbe.PROBENUMMER)));
		map.put(VM+CorrespondenceEnum.PRO1_ADAT+VM, mapItem(o.getAttributeValue(OOAProbe.ANALYSEDATUM)));
		map.put(VM+CorrespondenceEnum.PRO1_ART+VM, mapItem(o.getAttributeValue(OOAProbe.PROBENART)));
		map.put(VM+CorrespondenceEnum.PRO1_NR+VM, mapItem(o.getAttributeValue(OOAProbe.PROBENUMMER)));
		map.put(VM+CorrespondenceEnum.PRO1_NOTIZ+VM, mapItem(o.getAttributeValue(OOAProbe.NOTIZ)));
		map.put(VM+CorrespondenceEnum.PRO1_UST+VM, mapItem(o.getAttributeValue(OOAProbe.UNTERSUCHUNGSSTELLE)));
		map.put(VM+CorrespondenceEnum.PRO1+VM, mapItem(o));
	}

	/**
	 * Null becomes the empty string, so a placeholder for a missing attribute is replaced by
	 * nothing rather than by the text "null".
	 */
	private String mapItem(Object o) {
		if(o!=null) {
			return replace4Xml(o.toString());
		}
		return "";
	}

	/**
	 * Umlauts, ß and ° become numeric or named entities and the five XML special characters are
	 * escaped, so the value can go into the template's XML as it stands. Example: "Müller & Söhne"
	 * becomes "M&#252;ller &amp; S&#246;hne".
	 */
	private String replace4Xml(String text) {
		// Replacing "&" before everything else keeps the ampersand of every entity added below,
		// such as "&#196;" or "&lt;", from being turned into "&amp;#196;".
		text = text.replaceAll("&", "&amp;"); // must run first, otherwise the entities inserted below would be escaped again
		// replaceAll takes a regular expression, but none of the characters replaced here has a
		// special meaning in one, so each call is a plain text replacement.
		text = text.replaceAll("Ä", "&#196;");
		text = text.replaceAll("Ö", "&#214;");
		text = text.replaceAll("Ü", "&#220;");
		text = text.replaceAll("ä", "&#228;");
		text = text.replaceAll("ö", "&#246;");
		text = text.replaceAll("ü", "&#252;");
		text = text.replaceAll("ß", "&#223;");
		text = text.replaceAll("'", "&apos;");
		text = text.replaceAll("<", "&lt;");
		text = text.replaceAll(">", "&gt;");
		text = text.replaceAll("\"", "&quot;");
		text = text.replaceAll("°", "&#176;");
		return text;
	}

	/**
	 * Must be set before run; the same file is used for every document.
	 */
	public void setTemplate(File template) {
		this.template = template;
	}

	/**
	 * Must be set before run; run both reads entries from this model and writes status entries
	 * back into it.
	 */
	public void setListModel(DefaultListModel <DocumentEntry> listModel) {
		this.listModel = listModel;
	}

}
