package util;

import java.util.List;
import java.util.Stack;

public class StringTokenizer {

    private String m_delimiter = null;

    /**
     * Default constructor using the tabulator as separation character.
     */
    public StringTokenizer() {
        this("\t");
    }

    /**
     * Constructor using the given string sequence to separate tokens.
     * 
     * @param delimiter
     *            String used to separate string tokens.
     */
    public StringTokenizer(String delimiter) {
        m_delimiter = delimiter;
    }

    /**
     * Get individual strings (tokens) from a given string separated by the defined token separator
     * 
     * @param source
     *            String to be split into tokens
     * @return A list of the string tokens generated from the given string
     */
    public List tokenize(final String source) {
        int tokenEnd;
        int tokenBegin;
        Stack tokens = new Stack();

        // Empty input gives an empty list, not a list with one empty token. A null source or an
        // empty delimiter is not handled.
        if (source.length() == 0) {
            return tokens;
        }

        tokenEnd = source.indexOf(m_delimiter);
        tokenBegin = 0;

        while (tokenEnd >= 0) {
            tokens.push(source.substring(tokenBegin, tokenEnd));
            tokenBegin = tokenEnd + m_delimiter.length();
            tokenEnd = source.indexOf(m_delimiter, tokenBegin);
        }
        // The text after the last delimiter is always added as the final token.
        tokens.push(source.substring(tokenBegin));
        return tokens;
    }

}
