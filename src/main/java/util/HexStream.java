/*
 * Holds one byte sequence both as a hex string and as raw bytes, deriving either form from the
 * other at construction; the byte constructor and toRawData copy arrays so callers cannot change
 * the stored bytes.
 */
package util;

public class HexStream {
    private String m_string = "";
    private byte[] m_raw = null;

    public HexStream() {
    }

    /**
     * Null throws NullPointerException and an odd length throws NumberFormatException before any
     * parsing; an empty string gives zero bytes.
     */
    public HexStream(String val) {
        if (val == null)
            throw (new NullPointerException());
        if (val.length() % 2 != 0)
            throw (new NumberFormatException("Hex-String muss eine gerade Zahl von Zeichen enthalten: " + val));
        m_string = val;
        m_raw = calcRaw(m_string);
    }

    public HexStream(byte[] val) {
        m_raw = val;
        m_raw = new byte[val.length];
        System.arraycopy(val, 0, m_raw, 0, val.length);
        m_string = calcString(m_raw);
    }

    public byte[] toRawData() {
        byte[] copy = new byte[m_raw.length];
        System.arraycopy(m_raw, 0, copy, 0, m_raw.length);
        return copy;
    }

    public String toHexString() {
        return m_string;
    }

    public String getFormatted(int len) {
        return (blockFormat(toHexString(), len));
    }

    /**
     * Splits the string into quoted chunks of len characters joined by a plus and newline:
     * "abcdef" with len 4 gives "abcd"+ then "ef" on the next line.
     */
    private static String blockFormat(String s, int len) {
        StringBuffer f = new StringBuffer(s.length());
        for (int idx = 0; idx < s.length(); idx += len) {
            f.append('\"');
            if (idx + len < s.length()) {
                f.append(s.substring(idx, idx + len));
                f.append("\"+\n");
            } else {
                f.append(s.substring(idx));
                f.append("\"\n");
            }
        }
        return (f.toString());
    }

    private static String calcString(byte[] b) {
        StringBuffer retString = new StringBuffer(2 * b.length);
        for (int i = 0; i < b.length; i++) {
            // Adding 0x100 forces three hex digits so substring(1) keeps a leading zero: byte 10
            // gives "10a" and then "0a", byte -1 gives "1ff" and then "ff".
            retString.append(Integer.toHexString(0x0100 + (b[i] & 0x00FF)).substring(1));
        }
        return retString.toString();
    }

    private static byte[] calcRaw(String s) {
        try {
            int sz = s.length() / 2;
            byte[] res = new byte[sz];
            byte b;
            for (int idxb = 0, idxs = 0; idxb < sz; idxb++) {
                String hx = s.substring(idxs, idxs + 2);
                b = new Integer(Integer.parseInt(hx, 16) & 0xFF).byteValue();
                res[idxb] = b;
                idxs += 2;
            }
            return res;
        } catch (NumberFormatException ex) {
            // Rethrown with the whole input so the message shows the full string, not just the
            // failing pair.
            throw (new NumberFormatException("Ungültiger Hex-String: " + s));
        }
    }
}
