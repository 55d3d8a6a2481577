/*
 * Reads an FDF form-data file into a map from field name to value. setFilename checks that the
 * file exists; parseFile then checks the header, keeps the raw text for getInhalt, and joins all
 * lines into one string for parseString, which walks the entries recursively. Names and values
 * pass through an unescape loop that turns backslash-r into a newline and keeps the character
 * after any other backslash.
 */
package imports.twi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class FdfParser {

	private String filename;
	private HashMap<String,String> map;
	private ArrayList<HashMap<String,String>> mapList = new ArrayList<HashMap<String,String>>();
	private String inhalt;
	
	public ArrayList<HashMap<String,String>> getMapList(){
		return mapList;
	}
	
	public String getFilename() {
		return filename;
	}

	/**
	 * Each successful call replaces the map, so values from an earlier file are lost; a null or
	 * missing file throws before any state changes.
	 */
	public void setFilename(String filename) throws FDFParserException, IOException {
		if (filename != null && new File(filename).exists()){
			this.filename = filename;
			map = new HashMap<String, String>();
			parseFile();
		}else throw new FDFParserException("Die Datei kann nicht geladen werden: " + filename);
	}
	
	public HashMap<String,String> getMap(){
		return map;
	}
	
	/**
	 * Null for a null key or for a field absent from the file.
	 */
	public String getValue(String key) {
		if (key == null) return null;
		if (map.containsKey(key)) return map.get(key);
		return null;
	}
	
	public String getInhalt(){
		return inhalt;
	}
	
	private void parseFile() throws FDFParserException, IOException{
		BufferedReader br = null;
		FileReader fr = null;
		StringBuilder sb = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		try {
			
			fr = new FileReader(new File(filename));
			br = new BufferedReader(fr);
			String line = null;
			
			System.out.println("Beginne mit dem Lesen der Datei: " + filename);
			
			// check if the file is valid
			if ((line = br.readLine()) != null){
				if (!line.contains("%FDF-1.2")) throw new FDFParserException("Keine gültige FDF-Datei.");
				System.out.println("Datei ist eine gültige FDF-Datei");	
				sb2.append(line);
			}
			
			// Lines are joined without separators for parsing, while sb2 keeps the newlines so
			// getInhalt returns the text as read.
			while ((line = br.readLine()) != null) {
				sb.append(line);
				sb2.append("\n" + line);
			}
			inhalt = sb2.toString();
			
			System.out.println("Beginne mit dem Parsen");
			parseString(sb.toString());
		} finally {			
			br.close();
			fr.close();
		}
	}

	/**
	 * Handles one entry per call, then recurses on the text from its closing >>. For
	 * <</T(Name)/V(Wert)>> the slice tmp becomes (Name)/V(Wert), a text value, while (Name)/V/Ja
	 * marks a name value; an entry in neither form is skipped.
	 */
	private void parseString(String text) {
		int pos = text.indexOf("<</T(");
		if (pos > 0){
			String[] pair = null;
			text = text.substring(pos+4);	
			pos = text.indexOf(">>");
			String tmp = text.substring(0, pos);
			System.out.println("TMP: " + tmp);
			int pos2 = tmp.indexOf(")/V(");
			if (pos2 > 0){
				pair = new String[] {parseName(tmp), parseText(tmp)};
			}else {
				pos2 = tmp.indexOf(")/V/");
				if (pos2 > 0){
					pair = new String[] {parseName(tmp), parseObjekt(tmp)};
				}
			}
			if (pair != null)
				map.put(pair[0], pair[1]);
			parseString(text.substring(pos));
		}
	}
	
	/**
	 * Demo entry point that parses one fixed path and prints each field and the raw text.
	 */
	public static void main(String[] args) {
		FdfParser f = new FdfParser();
		try {
			System.out.println("\n\n");
			f.setFilename("C:/Temp/Beispiel4.fdf");
			for (String s: f.getMap().keySet()) {
				System.out.println("Key= " + s + " : Value= " + f.getMap().get(s));
			}
			System.out.println("\n\n" + f.getInhalt());
			
		} catch (FDFParserException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Takes the characters after )/V( and drops the last one, the closing parenthesis, e.g.
	 * (A)/V(x\ry) gives x, a newline, y.
	 */
	private String parseText(String line) {

		int pos = line.indexOf(")/V(");
		char[] chars = line.toCharArray();
		StringBuilder sb = new StringBuilder();
		boolean out = false;
		for (int i = pos+4; i < chars.length - 1; i++) {
			if (chars[i] == '\\' && !out)
				out = true;
			else {

				if (out && chars[i] == 'r')
					sb.append("\n");
				else
					sb.append(chars[i]);

				out = false;
			}
		}								
		return sb.toString();
	}
	
	/**
	 * Starts after the opening parenthesis at index 0 and stops before )/V, so (A\(b)/V(x) gives
	 * A(b.
	 */
	private String parseName(String line) {

		int pos = line.indexOf(")/V");
		char[] chars = line.toCharArray();
		StringBuilder sb = new StringBuilder();
		boolean out = false;
		for (int i = 1; i < pos; i++) {
			if (chars[i] == '\\' && !out)
				out = true;
			else {

				if (out && chars[i] == 'r')
					sb.append("\n");
				else
					sb.append(chars[i]);

				out = false;
			}
		}								
		return sb.toString();
	}

	/**
	 * Keeps everything after )/V/ up to the end, so (A)/V/Ja gives Ja.
	 */
	private String parseObjekt(String line) {

		int pos = line.indexOf(")/V/");
		char[] chars = line.toCharArray();
		StringBuilder sb = new StringBuilder();
		boolean out = false;
		for (int i = pos+4; i < chars.length; i++) {
			if (chars[i] == '\\' && !out)
				out = true;
			else {

				if (out && chars[i] == 'r')
					sb.append("\n");
				else
					sb.append(chars[i]);

				out = false;
			}
		}								
		return sb.toString();
	}
}
