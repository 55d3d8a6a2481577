package datasource;

import configmanager.ConfigManager;

/**
 * Zentrale Objekt-ID: ZID = CID (Klassen-ID, 2 Zeichen) + IID (Installations-ID, 7 Zeichen)
 * + LID (laufende Nummer, 12 Zeichen, mit Nullen aufgefuellt), zusammen 21 Zeichen.
 */
public class Zid {

	public static final int CID_LENGTH = 2;
	public static final int IID_LENGTH = 7;
	public static final int LID_LENGTH = 12;
	public static final int LENGTH = CID_LENGTH + IID_LENGTH + LID_LENGTH;

	/**
	 * Never null; the empty string marks an empty ZID.
	 */
	private String m_zid = "";

	/**
	 * Zerlegt eine vorhandene ZID; null gilt als leere ZID.
	 */
	public Zid(String zid) {
		m_zid = (zid == null) ? "" : zid;
	}

	/**
	 * Bildet eine neue ZID aus Klassen-ID, der IID der eigenen Installation und der LID.
	 */
	public Zid(String cid, int lid) {
		if (cid == null || cid.length() != CID_LENGTH) {
			throw new IllegalArgumentException("CID hat falsche Laenge: " + cid);
		}
		if (lid < 0) {
			throw new IllegalArgumentException("LID ist negativ: " + lid);
		}
		// Taken from ConfigManager without a length check, so the result has LENGTH characters
		// only when that IID has IID_LENGTH characters.
		String iid = ConfigManager.getInstance().installationIID.valueToString();
		String sLid = String.valueOf(lid);
		StringBuilder sb = new StringBuilder(LENGTH);
		sb.append(cid).append(iid);
		// Left-pads the LID with zeros to LID_LENGTH: lid 42 gives "000000000042". An int has at
		// most 10 digits, so at least two zeros are always added and nothing is cut.
		for (int i = sLid.length(); i < LID_LENGTH; i++) {
			sb.append('0');
		}
		sb.append(sLid);
		m_zid = sb.toString();
	}

	public boolean isEmpty() {
		return m_zid.length() == 0;
	}

	/** Klassen-ID (Zeichen 1-2), leer bei zu kurzer ZID. */
	public String getCID() {
		return part(0, CID_LENGTH);
	}

	/** Installations-ID (Zeichen 3-9), leer bei zu kurzer ZID. */
	public String getIID() {
		return part(CID_LENGTH, CID_LENGTH + IID_LENGTH);
	}

	/** Laufende Nummer (ab Zeichen 10) wie in der ZID abgelegt. */
	public String getLID() {
		// Takes everything after the IID, so a longer tail is returned whole rather than cut to
		// LID_LENGTH.
		return m_zid.length() > CID_LENGTH + IID_LENGTH ? m_zid.substring(CID_LENGTH + IID_LENGTH) : "";
	}

	/** true, wenn die LID eine nicht negative Zahl im int-Bereich ist. */
	public boolean isValidLid() {
		try {
			// parseInt accepts the leading zeros, so "000000000042" is valid. An empty,
			// non-numeric or out-of-int-range LID gives false.
			return Integer.parseInt(getLID()) >= 0;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	private String part(int from, int to) {
		// Returns "" instead of throwing when the ZID is shorter than the end of the part.
		return m_zid.length() >= to ? m_zid.substring(from, to) : "";
	}

	public String toString() {
		return m_zid;
	}
}
