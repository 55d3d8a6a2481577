/*
 * Fills RTF templates whose placeholders may be broken up by RTF markup. fill first adds a TOKENS
 * entry, listing every key=value pair, to the caller's map. It then scans the template for ##...##
 * spans, decodes and strips each one to a plain name, and records a replacement keyed by the raw
 * span text. A second pass replaces each recorded ##raw## with its value, turning line breaks into
 * \par. The file variant reads the template, fills it and writes the result in windows-1252.
 */
package report.impl.rtf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

public class RTFTemplateFillerAdvanced {

	private static final Logger logger = Logger
			.getLogger(RTFTemplateFillerAdvanced.class.getName());

	private static String TOKEN_DELIM = "##";

	/**
	 * Shared by every call. When true, a placeholder without a matching key is replaced by an
	 * empty string; when false, it stays in the output as written.
	 */
	public static boolean removeUnknownTokens = true;

	public static String fill(String template, Map<String, Object> tokens) {
		StringBuffer tokenList = new StringBuffer();
		for (Map.Entry<String, Object> entry : tokens.entrySet()) {
			String key = TOKEN_DELIM + entry.getKey() + TOKEN_DELIM;
			String value = entry.getValue().toString();
			value = value.replace("\n", "\\par ");
			tokenList.append(key + "=" + value);
			tokenList.append("\n");
		}
		// The StringBuffer is stored as it is and only turned into text when a ##TOKENS## span is
		// looked up.
		tokens.put("TOKENS", tokenList);

		Map<String, Object> parsedTokens = new LinkedHashMap<String, Object>();
		int endPos = 0;
		int startPos = template.indexOf(TOKEN_DELIM, endPos);
		while (startPos >= 0) {
			endPos = template.indexOf(TOKEN_DELIM, startPos + 1);
			// an unclosed delimiter ends the scan
			if (endPos < 0)
				break;
			// Only a non-empty span counts. For "####" the search from startPos + 1 finds endPos
			// 1, and 0 + 2 < 1 fails, so it is skipped.
			if ((endPos >= 0) && (startPos + TOKEN_DELIM.length() < endPos)) {
				String rawToken = template.substring(startPos
						+ TOKEN_DELIM.length(), endPos);
				// Known \'xx escapes are decoded to their characters before cleanToken runs;
				// otherwise cleanToken would treat them as control words and drop them.
				String cleanToken = cleanToken(escapeSpecialCharacters(rawToken));
				logger.fine("Found token: " + cleanToken);
				Object replacement = tokens.get(cleanToken);
				if (replacement != null) {
					logger.fine("Found replacement: " + replacement.toString());
					// Keys are the raw span text, so any markup inside the placeholder is replaced
					// together with it, and repeated spans collapse into one entry.
					parsedTokens.put(rawToken, replacement.toString());
				} else if (removeUnknownTokens) {
					parsedTokens.put(rawToken, "");
					logger.fine("No replacement, using empty string instead.");
				} else
					logger.fine("No replacement, ignoring.");
			}
			// The scan resumes right after the closing delimiter, so a closing "##" is
			// never reused as the next opening one.
			startPos = template.indexOf(TOKEN_DELIM, endPos
					+ TOKEN_DELIM.length());
		}

		String res = template;
		for (Map.Entry<String, Object> entry : parsedTokens.entrySet()) {
			String key = TOKEN_DELIM + entry.getKey() + TOKEN_DELIM;
			String value = entry.getValue().toString();
			value = value.replace("\n", "\\par ");
			// String.replace swaps every occurrence, so one entry covers each repeat of the same
			// placeholder.
			res = res.replace(key, value.toString());
		}
		return res;
	}

	public static void fill(File templateFile, Map<String, Object> tokens,
			File outFile) throws IOException {
		String template = readTextFile(templateFile);
		String res = fill(template, tokens);
		writeTextFile(outFile, res);
	}

	private static String readTextFile(File inFile) throws IOException {
		final int BUFFER_SIZE = 2048;
		StringBuffer sb = new StringBuffer(BUFFER_SIZE);
		BufferedReader reader = new BufferedReader(new FileReader(inFile));
		char[] chars = new char[BUFFER_SIZE];
		int szRead;
		while ((szRead = reader.read(chars)) > -1)
			sb.append(chars, 0, szRead);
		reader.close();
		return sb.toString();
	}

	private static void writeTextFile(File outFile, String content)
			throws IOException {
		// in the code page the template declares (\ansicpg1252)
		FileWriter writer = new FileWriter(outFile, Charset.forName("windows-1252"));
		writer.append(content);
		writer.close();
	}

	/**
	 * Die hier angegebenen RTF-Kodierungen der Sonderzeichen werden durch die
	 * entsprechenden Zeichen ersetzt, damit Token-Namen mit Sonderzeichen
	 * gefunden werden.
	 */
	private static String escapeSpecialCharacters(String data) {
		String REPLACE_TABLE[][] = { { "ä", "\\'e4" }, { "ö", "\\'f6" },
				{ "ü", "\\'fc" }, { "Ä", "\\'c4" }, { "Ö", "\\'d6" },
				{ "Ü", "\\'dc" }, { "ß", "\\'df" }, { "°", "\\'b0" }, };
		String res = data;
		for (int i = 0; i < REPLACE_TABLE.length; i++) {
			String src = REPLACE_TABLE[i][1];
			String trg = REPLACE_TABLE[i][0];
			res = res.replace(src, trg);
		}
		return res;
	}

	/**
	 * Entfernt RTF-Steuerwörter, Gruppenenden, Leerzeichen und Zeilenumbrüche
	 * aus einem Token-Namen.
	 */
	private static String cleanToken(String token) {
		StringBuffer res = new StringBuffer();
		StringCharacterIterator ci = new StringCharacterIterator(token);
		// A backslash or '}' starts skipping, which lasts until a space or '}'. For example,
		// "Na}{\f0 me" reduces to "Name".
		boolean inCtrl = false;
		for (Character c = ci.first(); c != CharacterIterator.DONE; c = ci
				.next()) {
			if (inCtrl) {
				switch (c) {
				case ' ':
					inCtrl = false;
					break;
				case '}':
					inCtrl = false;
					break;
				}
			} else {
				switch (c) {
				case '\\':
				case '}':
					inCtrl = true;
					break;
				case ' ':
					inCtrl = false;
					break;
				case '\n':
				case '\r':
					break;
				default:
					res.append(c);
					break;
				}
			}
		}
		return res.toString();
	}
}
