/*
 * Fills RTF templates by plain string replacement: each parameter key wrapped in ## is replaced by
 * its value's text, with line breaks turned into RTF \par paragraph marks. The file variant reads
 * the whole template, fills it in memory and writes the result, both through FileReader and
 * FileWriter in the platform's default charset. A ##TOKENS## placeholder receives every key=value
 * pair, one per paragraph.
 */
package report.impl.rtf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;

public class RTFTemplateFiller {

	private static final Logger logger = Logger
			.getLogger(RTFTemplateFiller.class);

	private static String TOKEN_DELIM = "##";

	public static String fill(String template, Map<String, Object> tokens) {
		String res = template;
		StringBuffer tokenList = new StringBuffer();
		for (Map.Entry<String, Object> entry : tokens.entrySet()) {
			String key = TOKEN_DELIM + entry.getKey() + TOKEN_DELIM;
			// Values must be non-null, since toString is called on each one.
			String value = entry.getValue().toString();
			value = value.replace("\n", "\\par ");
			tokenList.append(key + "=" + value);
			tokenList.append("\n");
			// The key is searched for in its RTF-escaped form, so a key "Größe" matches
			// "##Gr\'f6\'dfe##" in the template.
			res = res.replace(escapeSpecialCharacters(key), value.toString());
		}
		System.out.println(tokenList.toString());
		// The list is inserted after all keys are replaced, so the ##name## texts inside it are
		// left as they are.
		res = res.replace(TOKEN_DELIM + "TOKENS" + TOKEN_DELIM, tokenList
				.toString().replace("\n", "\\par "));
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
		int szRead = 0;
		// read returns -1 only at the end of the stream; each chunk is appended up to the count
		// actually read.
		while ((szRead = reader.read(chars)) > -1)
			sb.append(chars, 0, szRead);
		reader.close();
		return sb.toString();
	}

	private static void writeTextFile(File outFile, String content)
			throws IOException {
		FileWriter writer = new FileWriter(outFile);
		writer.append(content);
		writer.close();
	}

	/**
	 * Die folgenden Zeichen werden innerhalb eines RTF durch die hier
	 * angegebenen Zeichenketten ersetzt, um die Kodierung der Sonderzeichen
	 * innerhalb des Textes vorzunehmen.
	 */
	private static String escapeSpecialCharacters(String data) {
		String REPLACE_TABLE[][] = { { "ä", "\\'e4" }, { "ö", "\\'f6" },
				{ "ü", "\\'fc" }, { "Ä", "\\'c4" }, { "Ö", "\\'d6" },
				{ "Ü", "\\'dc" }, { "ß", "\\'df" }, { "°", "\\'b0" }, };
		String res = data;
		for (int i = 0; i < REPLACE_TABLE.length; i++) {
			String src = REPLACE_TABLE[i][0];
			String trg = REPLACE_TABLE[i][1];
			res = res.replace(src, trg);
		}
		return res;
	}
}
