package util;

import java.io.File;
import java.util.Iterator;

public final class StringHelper {
    private StringHelper() {
    }

    /**
     * Check if the string (representation) of a given object is empty
     * 
     * @param text
     * @return True if the string representation of the given object is null or an empty string
     */
    public static boolean isEmptyString(Object text) {
        return (text == null) || text.toString().isEmpty();
    }

    /**
     * Trim path by adding a path separator character
     * 
     * @param path
     *            The path to modify
     * @return The path with an appended path separator character, iF missing
     */
    public static String trimPath(String path) {
        if (path.endsWith(File.separator)) {
            return path;
        }
        return path + File.separator;
    }

    /**
     * Wrap all lines in a text to a given line length; words exceeding the given wrapping length are wrapping by word split.
     * 
     * @param s
     *            Text to be wrapped
     * @param wraplen
     *            Line length used for wrapping
     * @return The wrapped string
     */
    public static String wrap(String s, int wraplen) {
        // Text no longer than wraplen is returned untouched. Otherwise every line gets a trailing
        // newline, and the line-wrapped results carry trailing spaces.
        if (s.length() <= wraplen)
            return s;

        StringBuffer res = new StringBuffer();

        for (Iterator it = (new StringTokenizer("\n")).tokenize(s).iterator(); it.hasNext();) {
            String cur = (String) it.next();
            res.append(wrapSingleLine(cur, wraplen));
            res.append("\n");
        }
        return res.toString();
    }

    /**
     * Wraps all lines in a single-line text to a given line length; words exceeding the given wrapping length are wrapping by word split
     * 
     * @param s
     *            Text to be wrapped
     * @param wraplen
     *            Line length used for wrapping
     * @return Wrapped string
     */
    private static String wrapSingleLine(String s, int wraplen) {
        if (s.length() <= wraplen)
            return s;

        StringBuffer res = new StringBuffer();

        // cnt counts output lines. The break check allows about wraplen-1 characters per line,
        // including the newlines already written.
        int cnt = 1;

        for (Iterator it = (new StringTokenizer(" ")).tokenize(s).iterator(); it.hasNext();) {
            String cur = (String) it.next();
            // Words longer than wraplen are cut into hard chunks of wraplen characters.
            while (cur.length() > wraplen) {
                res.append(cur.substring(0, wraplen));
                res.append("\n");
                cur = cur.substring(wraplen);
                cnt++;
            }
            if (cur.length() + res.length() > cnt * wraplen - cnt) {
                res.append("\n");
                cnt++;
            }
            res.append(cur);
            res.append(" ");
        }
        return res.toString();
    }

}
