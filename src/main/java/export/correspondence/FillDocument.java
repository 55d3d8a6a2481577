package export.correspondence;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FillDocument {
		
	private final static String WORD_DOCUMENT_XML = "word/document.xml";
	
	/**
	 * Diese Methode liest ein Schriftverkehrstemplate ein (z.B. 'AnschreibenPruefwerte_Stoerungen.docx') und 
	 * ein Hashmap mit Schlüssel-Wert-Paaren. Als Schlüssel wird z.B. '#TEIS1#' erwartet. Als Wert kann eine 
	 * beliebiger Datentyp in String gewandelt werden. Das resultierende Dokument wird in die 'neu'-Datei geschrieben.
	 * 
	 * @param vorlage DocumentTemplate
	 * @param neu der Name unter dem das zu erstellende Dokument geschrieben wird.
	 * @param map parameter für das Dokument
	 * @return Liste der nicht gefundenen Schlüsselwerte. Wenn die Liste leer ist, wurden keine Fehler gefunden.
	 * @throws WordUtilException
	 */
	public static ArrayList<String> fillDocument(File vorlage, File neu, HashMap<String,String> map) throws WordUtilException {
		ZipInputStream inZip = null;
		ZipOutputStream outZip = null;
		ZipFile zipFile = null;
		ArrayList<String> keysNotFound = new ArrayList<String>();
		try {
			
			// Einlesen der Vorlage
			zipFile = new ZipFile(vorlage);
	        // The template is opened twice: the stream only walks the entry order, while the
	        // ZipFile supplies each entry's bytes, so both must stay open until the loop ends.
	        inZip = new ZipInputStream(new BufferedInputStream(new FileInputStream(vorlage)));	
	                
	        // An existing file at this path is overwritten.
	        outZip = new ZipOutputStream(new FileOutputStream(neu));
	        ZipEntry in = inZip.getNextEntry();
	        while (in != null) {
                	           
	        	// Only the main body part is filled; headers, footers and all other entries are
	        	// copied byte for byte, so placeholders there stay unreplaced.
	        	if(in.getName().equals(WORD_DOCUMENT_XML)) {
	        		// WORD_DOCUMENT_XML wird bearbeitet, Ersetzen von '#TEISx#' durch Werte in der Karte
	        		createDocumentXML(keysNotFound, map, outZip, zipFile, in);	        		
	            
	        	} else {
	        		// Alle anderen Dateien nur kopieren
	        		copyZipEntry(outZip, zipFile, in);
	        	}
	           
	            in = inZip.getNextEntry();
	        }

	        // Zurückschreiben des Dokuments in die neue Datei
	        outZip.flush();
	        return keysNotFound;
		} catch (Exception e) {			
			// Any failure, including a missing template or an unreadable entry, reaches the caller
			// wrapped in WordUtilException; the output file may then be left incomplete.
			throw new WordUtilException(e);
		} finally {
			System.out.println("ready");
			// Each close is tried separately so one stream is closed before the next; an exception
			// thrown here replaces the return value or any earlier exception.
			try {
				if(outZip != null) outZip.close();
			} catch (IOException e2) {				
				throw new WordUtilException(e2);
			}
			try {
				if(inZip != null) inZip.close();
			} catch (IOException e1) {				
				throw new WordUtilException(e1);
			}
			try {
				if(zipFile != null) zipFile.close();
			} catch (IOException e) {			
				throw new WordUtilException(e);
			}
		}
	}
	
	private static void copyZipEntry(ZipOutputStream outZip, ZipFile zipFile, ZipEntry in) throws IOException {
		ZipEntry out = new ZipEntry(in.getName());       
        InputStream source = zipFile.getInputStream(in);
        outZip.putNextEntry(out);
        writeInputToZipOutputStream(outZip, source);
        outZip.closeEntry();
	}
	
	private static void createDocumentXML(ArrayList<String> keysNotFound, HashMap<String, String> map, ZipOutputStream outZip, ZipFile zipFile, ZipEntry in) throws IOException {
		// dieser Teil ersetzt die '#TEISx#' durch Inhalte in der Map
		InputStream source = zipFile.getInputStream(in);
		// A fresh entry is made from the name alone because the content length changes after
		// replacement.
		ZipEntry out = new ZipEntry(in.getName());
		outZip.putNextEntry(out);
		// Line breaks are dropped when reading, and bytes are decoded as UTF-8, the encoding of
		// the document part.
		String text = copyDocumentXMLToString(source);
		
		text = replaceKeysByValues(keysNotFound, map, text);
		// Encoded again as UTF-8, matching the charset used when reading.
		InputStream is = new ByteArrayInputStream( text.getBytes("UTF-8") );
		writeInputToZipOutputStream(outZip, is);
		outZip.closeEntry();
	}

	private static void writeInputToZipOutputStream(ZipOutputStream outZip, InputStream is) throws IOException {
		byte[] buf = new byte[1024];
        int len;
        // Stops when read returns 0 or -1; a blocking stream like these only returns 0 for an
        // empty buffer.
        while ((len = is.read(buf)) > 0) {
            outZip.write(buf, 0, len);
        }
	}

	/**
	 * A key is reported as missing when its text is absent, yet replace still runs for it. Keys
	 * are visited in hash order, so a value that contains another key may or may not be replaced
	 * again. A null value makes replace throw.
	 */
	private static String replaceKeysByValues(ArrayList<String> keysNotFound, HashMap<String, String> map, String text) {
		for (String key : map.keySet()) {
			// A placeholder split across several Word runs does not appear as one string and is
			// reported as missing.
			if (!text.contains(key))
				keysNotFound.add(key);
			text = text.replace(key, map.get(key));
		}
		return text;
	}

	private static String copyDocumentXMLToString(InputStream source) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(source, "UTF-8")); 
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = br.readLine()) != null) {			
			sb.append(line);
		}
		br.close();
		String text = sb.toString();
		System.out.println("Länge: " + text.length());
		return text;
	}

	/*
	 * Für Testzwecke.
	 */
	public static void main(String[] args) {		
        File vorlage = new File("C:/Temp/DOC.docx");
        File neu = new File("C:/Temp/DOC_filled.docx");        
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("#TEIS1#", "Hallo Welt1");
        map.put("#TEIS2#", "Hallo Welt2");
        map.put("#TEIS3#", "Hallo Welt3");
        map.put("#TEIS4#", "Hallo Welt4");
        map.put("#TEIS5#", "Hallo Welt5");
        map.put("#TEIS6#", "Hallo Welt6");
                        
		try {
			ArrayList<String> keysNotFound = fillDocument(vorlage, neu, map);
			if (!keysNotFound.isEmpty()) {
				System.out.println("Folgende Schlüsselwerte konnten nicht im Dokument gefunden werden:");
				for (String key : keysNotFound)
					System.out.println(key);
			}
		} catch (WordUtilException e) {
			e.printStackTrace();
		}

	}

}
