/*
 * Exports Betreiber and Probe rows from a JPA persistence unit to JSON files, zips them, then
 * reads one file back into plain in-memory objects. main runs a fixed sequence. It queries with
 * one EntityManager and turns the entity lists into JSON arrays, or into an object keyed probe1,
 * probe2 and so on. It writes each result to its path in jsonFiles, packs the first three files
 * into zipFile, and parses jsonFiles[2] into the static listProbeIn. The zip and parse steps read
 * files that earlier steps wrote, so the order in main must hold. Errors while writing, zipping or
 * reading are printed, not thrown.
 */
package poc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonReader;
import javax.json.JsonValue;
import javax.json.JsonWriter;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;

public class Main {
	private static EntityManagerFactory factory;
	private static final String PERSISTENCE_UNIT_NAME = "teis";
	/**
	 * Paths by position: 0 is the Betreiber array, 1 is the Probe array, and 2 is the keyed Probe
	 * object, which is also read back. createZipFile packs positions 0 to 2.
	 */
	private static final String[] jsonFiles = { 
		"/git/TEIS/Teis51/transfer/export/json/betreiber.json",
		"/git/TEIS/Teis51/transfer/export/json/proben.json",
		"/git/TEIS/Teis51/transfer/export/json/proben1.json",
		"/git/TEIS/Teis51/transfer/export/json/untersuchungsergebnis.json" };
	/**
	 * Target of createZipFile; an existing file at this path is overwritten.
	 */
	private static final String zipFile = "c:/git/TEIS/Teis51/transfer/export/json/zteis.zip";

	/**
	 * Filled only by parseJsonFileProbe and never cleared, so each parse call appends to it. main
	 * counts its entries and their results afterwards.
	 */
	private static List<ProbeIn> listProbeIn = new ArrayList<ProbeIn>();

	public static void main(String[] args) {
		System.out.println("Start....");
		factory = Persistence.createEntityManagerFactory(PERSISTENCE_UNIT_NAME);
		EntityManager em = factory.createEntityManager();
		System.out.println("Start query....");
		List<Betreiber> betreiberList = queryBetreiber(em);
		JsonArray jsonBetreiber = jsonBetreiber(betreiberList);
		List<Probe> probenList = queryProben(em);
		em.close();
		JsonArray jsonProben = jsonProben(probenList);
		JsonObject jsonObjectProbe = jsonProben1(probenList);
		System.out.println("Start Json Export....");
		// These files must exist on disk before createZipFile and parseJsonFileProbe open them.
		writeJsonObjects(jsonBetreiber, jsonFiles[0]);
		writeJsonObjects(jsonProben, jsonFiles[1]);
		writeJsonObjects(jsonObjectProbe, jsonFiles[2]);
		System.out.println("Start zip....");
		createZipFile();
		System.out.println("Start Reading....");
		parseJsonFileProbe(jsonFiles[2]);

		System.out.println("Anzahl ProbeIn: " + listProbeIn.size());
		int totalUntersuchungsergebnisse = 0;
		// Each ProbeIn got its result list inside parseJsonFileProbe, so
		// getUntersuchungsergebnisse returns a list here for every entry.
		for (ProbeIn probeIn : listProbeIn) {
			totalUntersuchungsergebnisse += probeIn.getUntersuchungsergebnisse().size();
		}
		System.out.println("Anzahl UntersuchungsergebnisseIn: " + totalUntersuchungsergebnisse);

		System.out.println("End...");
	}

	/**
	 * Reads the file as a top-level JSON array and discards it, so it only shows whether the
	 * content parses as an array. main uses parseJsonFileProbe instead.
	 */
	@Deprecated
	private static void readJsonFileProbe(String filename) {
		InputStream fis;
		JsonReader jsonReader = null;
		try {
			fis = new FileInputStream(filename);
			jsonReader = Json.createReader(fis);
			// read array [
			jsonReader.readArray();
			jsonReader.close();
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds ProbeIn objects from the keyed object that jsonProben1 writes. Each top-level key
	 * containing probe must map to an object with zid and entnahmedatum. Every array-valued member
	 * of that object is read as a list of result objects with zid, aktiv, iid and messwerttext. A
	 * missing key makes get return null and the toString call fail, and a non-object value fails
	 * the cast; neither is caught here.
	 */
	private static void parseJsonFileProbe(String filename) {
		InputStream fis;
		JsonReader jsonReader = null;

		try {
			fis = new FileInputStream(filename);
			jsonReader = Json.createReader(fis);
			// read object {
			JsonObject jsonObject = jsonReader.readObject();
			for (Map.Entry<String, JsonValue> set : jsonObject.entrySet()) {
				if (set.getKey().contains("probe")) {
					JsonObject jsonProbe = (JsonObject) set.getValue();
					ProbeIn probeIn = new ProbeIn();
					// toString gives the JSON text of the value, so a string abc is stored with
					// its quotes as "abc".
					probeIn.setZid(jsonProbe.get("zid").toString());
					probeIn.setEntnahmedatum(jsonProbe.get("entnahmedatum").toString());
					// The ProbeIn is listed before its results are known;
					// setUntersuchungsergebnisse at the end of this block completes it.
					listProbeIn.add(probeIn);

					List<UntersuchungsergebnisIn> listUntersuchungsergebnisIn = new ArrayList<UntersuchungsergebnisIn>();
					for (Map.Entry<String, JsonValue> setProbe : jsonProbe.entrySet()) {					
						JsonValue value = setProbe.getValue();
						// In files from jsonProben1 only untersuchungeergebnis holds an array, so
						// that is the list read. Any other array member would be merged into the
						// same list.
						if (value.getValueType() == JsonValue.ValueType.ARRAY) {
							JsonArray array = (JsonArray) value;
							for (JsonValue val : array) {
								JsonObject jsonUntersuchungsergebnis = (JsonObject) val;
								UntersuchungsergebnisIn untersuchungsergebnisIn = new UntersuchungsergebnisIn();
								untersuchungsergebnisIn.setZid(jsonUntersuchungsergebnis.get("zid").toString());
								untersuchungsergebnisIn.setAktiv(jsonUntersuchungsergebnis.get("aktiv").toString());
								untersuchungsergebnisIn.setIid(jsonUntersuchungsergebnis.get("iid").toString());
								untersuchungsergebnisIn.setMesswerttext(jsonUntersuchungsergebnis.get("messwerttext").toString());
								listUntersuchungsergebnisIn.add(untersuchungsergebnisIn);
							}
						}
					}					
					probeIn.setUntersuchungsergebnisse(listUntersuchungsergebnisIn);
				}
			}

			jsonReader.close();
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks objects and arrays recursively and prints each non-array member as key: value. An
	 * array member prints an Array: line and then its elements. A top-level scalar prints nothing.
	 */
	private static void print(JsonValue value) {
		JsonObject object = null;
		if (value.getValueType() == JsonValue.ValueType.OBJECT) {
			object = (JsonObject) value;
			for (Map.Entry<String, JsonValue> set : object.entrySet()) {
				if (set.getValue() instanceof JsonArray) {
					System.out.println("Array: ");
					print(set.getValue());
				} else {
					System.out.println(set.getKey() + ": " + set.getValue());
				}

			}
		} else {
			if (value.getValueType() == JsonValue.ValueType.ARRAY) {
				JsonArray array = (JsonArray) value;
				for (JsonValue val : array) {
					print(val);
				}
			}
		}
	}

	/**
	 * Loads every Betreiber row with JPQL; the raw result list is cast unchecked to the entity
	 * type.
	 */
	private static List<Betreiber> queryBetreiber(EntityManager em) {
		assert (em != null);
		Query q = em.createQuery("select bet from Betreiber bet");
		List<Betreiber> betreiberList = (List<Betreiber>) q.getResultList();
		System.out.println("Anzahl Betreiber: " + betreiberList.size());
		return betreiberList;
	}

	/**
	 * One object per Betreiber with zid, kurzbezeichnung and bezeichnung1, in query order.
	 */
	private static JsonArray jsonBetreiber(List<Betreiber> betreiberList) {
		assert (betreiberList != null);
		// An empty list yields an empty array, which writeJsonObjects writes as [].
		if (betreiberList.size() == 0) {
			return Json.createArrayBuilder().build();
		}
		JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
		for (Betreiber betreiber : betreiberList) {
			JsonObjectBuilder jsonBuilder = Json.createObjectBuilder();
			jsonBuilder.add("zid", betreiber.getZid());
			jsonBuilder.add("kurzbezeichnung", betreiber.getKurzbezeichnung());
			jsonBuilder.add("bezeichnung1", betreiber.getBezeichnung1());
			JsonObject json = jsonBuilder.build();
			jsonArrayBuilder.add(json);
		}
		JsonArray jsonArray = jsonArrayBuilder.build();
		return jsonArray;
	}

	private static List<Probe> queryProben(EntityManager em) {
		assert (em != null);
		// Wildcards on both sides keep samples whose entnahmedatum text contains 2015-01 anywhere.
		// For example, 2015-01-17 matches and 2015-02-01 does not.
		Query q1 = em.createQuery("select pro from Probe pro where pro.entnahmedatum like '%2015-01%'");
		List<Probe> probeList = q1.getResultList();
		System.out.println("Anzahl Proben: " + probeList.size());
		return probeList;
	}

	/**
	 * Builds an array of samples, each with its results nested under untersuchungeergebnis. With
	 * border 1, samples are added while count is 0 or 1, and the loop breaks when count reaches 2,
	 * so at most two samples are written. A border of -1 removes the cap.
	 */
	private static JsonArray jsonProben(List<Probe> probeList) {
		assert (probeList != null);
		int border = 1;
		int count = 0;
		if (probeList.size() == 0) {
			return Json.createArrayBuilder().build();
		}
		JsonArrayBuilder jsonProbeArrayBuilder = Json.createArrayBuilder();
		for (Probe probe : probeList) {
			if (border > -1 && count > border) {
				break;
			}
			JsonObjectBuilder jsonProbeBuilder = Json.createObjectBuilder();
			jsonProbeBuilder.add("zid", probe.getZid());
			jsonProbeBuilder.add("entnahmedatum", probe.getEntnahmedatum());

			JsonArrayBuilder jsonUntersuchungsergebnisArrayBuilder = Json.createArrayBuilder();
			for (Untersuchungsergebnis untersuchungsergebnis : probe.getUntersuchungsergebnisse()) {
				JsonObjectBuilder jsonUntersuchungsergebnisBuilder = Json.createObjectBuilder();
				jsonUntersuchungsergebnisBuilder.add("zid", untersuchungsergebnis.getZid());
				jsonUntersuchungsergebnisBuilder.add("iid", untersuchungsergebnis.getIid());
				jsonUntersuchungsergebnisBuilder.add("aktiv", untersuchungsergebnis.getAktiv());
				// These result keys differ from those jsonProben1 writes; parseJsonFileProbe
				// expects the jsonProben1 form.
				jsonUntersuchungsergebnisBuilder.add("messerttext", untersuchungsergebnis.getMesswerttext());
				jsonUntersuchungsergebnisBuilder.add("messwertwert", untersuchungsergebnis.getMesswertwert());

				JsonObject json = jsonUntersuchungsergebnisBuilder.build();
				jsonUntersuchungsergebnisArrayBuilder.add(json);
			}
			jsonProbeBuilder.add("untersuchungeergebnis", jsonUntersuchungsergebnisArrayBuilder);

			JsonObject json = jsonProbeBuilder.build();
			jsonProbeArrayBuilder.add(json);
			count++;
		}
		JsonArray jsonArray = jsonProbeArrayBuilder.build();
		return jsonArray;
	}

	/**
	 * Builds one object whose members are named by sample position, with each sample's zid,
	 * entnahmedatum and the toString of its Probenahmestelle. Each result also carries its
	 * Parameter's toString. border is -1, so every queried sample is included. parseJsonFileProbe
	 * reads this shape back.
	 */
	private static JsonObject jsonProben1(List<Probe> probeList) {
		assert (probeList != null);
		System.out.println("Start JsonBuilder Probe...");
		int border = -1;
		int count = 0;
		if (probeList.size() == 0) {
			return Json.createObjectBuilder().build();
		}
		JsonObjectBuilder jsonBuilderMain = Json.createObjectBuilder();
		for (Probe probe : probeList) {
			if (border > -1 && count > border) {
				break;
			}
			JsonObjectBuilder jsonProbeBuilder = Json.createObjectBuilder();
			jsonProbeBuilder.add("zid", probe.getZid());
			jsonProbeBuilder.add("entnahmedatum", probe.getEntnahmedatum());
			jsonProbeBuilder.add("probenahmestelle", probe.getProbenahmestelle().toString());

			JsonArrayBuilder jsonUntersuchungsergebnisArrayBuilder = Json.createArrayBuilder();
			for (Untersuchungsergebnis untersuchungsergebnis : probe.getUntersuchungsergebnisse()) {
				JsonObjectBuilder jsonUntersuchungsergebnisBuilder = Json.createObjectBuilder();
				jsonUntersuchungsergebnisBuilder.add("zid", untersuchungsergebnis.getZid());
				jsonUntersuchungsergebnisBuilder.add("iid", untersuchungsergebnis.getIid());
				jsonUntersuchungsergebnisBuilder.add("aktiv", untersuchungsergebnis.getAktiv());
				jsonUntersuchungsergebnisBuilder.add("messwerttext", untersuchungsergebnis.getMesswerttext());
				jsonUntersuchungsergebnisBuilder.add("parameter", untersuchungsergebnis.getParameter().toString());
				JsonObject jsonObjectUntersuchungsergebnis = jsonUntersuchungsergebnisBuilder.build();
				jsonUntersuchungsergebnisArrayBuilder.add(jsonObjectUntersuchungsergebnis);
			}
			jsonProbeBuilder.add("untersuchungeergebnis", jsonUntersuchungsergebnisArrayBuilder);
			// Raising count before forming the name makes the first key probe1, not probe0.
			count++;
			jsonBuilderMain.add("probe" + count, jsonProbeBuilder);
		}
		JsonObject jsonObjectProbe = jsonBuilderMain.build();
		return jsonObjectProbe;
	}

	private static List<Untersuchungsergebnis> queryUntersuchungsergebnis(EntityManager em) {
		assert (em != null);
		Query q1 = em.createQuery("select ueg from Untersuchungsergebnis ueg");
		List<Untersuchungsergebnis> untersuchungsergebnisList = q1.getResultList();
		System.out.println("Anzahl Untersuchungsergebnis: " + untersuchungsergebnisList.size());
		return untersuchungsergebnisList;
	}

	/**
	 * Flat form of the results: one object each, with the owning sample's zid under probe. An
	 * empty list returns null here, whereas the builders above return an empty array or object.
	 */
	private static JsonArray jsonUntersuchungsergebnis(List<Untersuchungsergebnis> untersuchungsergebnisList) {
		assert (untersuchungsergebnisList != null);
		if (untersuchungsergebnisList.size() == 0) {
			return null;
		}
		JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
		for (Untersuchungsergebnis untersuchungsergebnis : untersuchungsergebnisList) {
			JsonObjectBuilder jsonBuilder = Json.createObjectBuilder();
			jsonBuilder.add("zid", untersuchungsergebnis.getZid());
			jsonBuilder.add("iid", untersuchungsergebnis.getIid());
			jsonBuilder.add("aktiv", untersuchungsergebnis.getAktiv());
			jsonBuilder.add("messerttext", untersuchungsergebnis.getMesswerttext());
			jsonBuilder.add("messwertwert", untersuchungsergebnis.getMesswertwert());
			jsonBuilder.add("probe", untersuchungsergebnis.getProbe().getZid());
			JsonObject json = jsonBuilder.build();
			jsonArrayBuilder.add(json);
		}
		JsonArray jsonArray = jsonArrayBuilder.build();
		return jsonArray;
	}

	/**
	 * Writes the array as JSON text, replacing any existing file. An IOException is printed and
	 * the caller carries on, so the file may be missing or partial.
	 */
	private static void writeJsonObjects(JsonArray jsonArray, String filename) {
		try {
			FileWriter fw = new FileWriter(filename);
			JsonWriter jsonWriter = Json.createWriter(fw);
			jsonWriter.writeArray(jsonArray);
			jsonWriter.close();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the array overload, for a top-level object such as the output of jsonProben1.
	 */
	private static void writeJsonObjects(JsonObject jsonObject, String filename) {
		try {
			FileWriter fw = new FileWriter(filename);
			JsonWriter jsonWriter = Json.createWriter(fw);
			jsonWriter.writeObject(jsonObject);
			jsonWriter.close();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Packs the first three export files into zipFile. Each becomes a top-level entry named by its
	 * file name only, so betreiber.json keeps no directory path. Each file is copied in 1024-byte
	 * chunks; read returns -1 at end of file, which ends the loop. A missing source file stops the
	 * zip with a printed stack trace.
	 */
	private static void createZipFile() {
		File[] sourceFiles = { new File(jsonFiles[0]), // Betreiber
				new File(jsonFiles[1]), // Proben
				new File(jsonFiles[2])  // Proben1
		};
		try {
			byte[] buffer = new byte[1024];
			FileOutputStream fout = new FileOutputStream(zipFile);
			ZipOutputStream zout = new ZipOutputStream(fout);
			for (int i = 0; i < sourceFiles.length; i++) {
				System.out.println("Adding " + sourceFiles[i]);
				FileInputStream fin = new FileInputStream(sourceFiles[i]);
				zout.putNextEntry(new ZipEntry(sourceFiles[i].getName()));
				int length;
				while ((length = fin.read(buffer)) > 0) {
					zout.write(buffer, 0, length);
				}
				zout.closeEntry();
				fin.close();
			}
			zout.close();
			System.out.println("Zip file has been created!");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
