/*
 * Non-persistent object holding four related entries: water supply plant (WVA), supply area (VSG),
 * operator (BET) and sampling point (PNS), each as a ZID plus a display text, together with a PK
 * string. The static block describes the nine String attributes to OOAClassManager once, when the
 * class is loaded. The getter and setter then route each OOAAttributeID constant to its own field
 * and hand any other id on to OOAObject.
 */
package ixterix;

public class ViewWvaVsg extends OOAObject
{
	public static final OOAAttributeID WVAZID = new OOAAttributeID(ViewWvaVsg.class, "m_wvazid");
	public static final OOAAttributeID VSGZID = new OOAAttributeID(ViewWvaVsg.class, "m_vsgzid");
	public static final OOAAttributeID BETZID = new OOAAttributeID(ViewWvaVsg.class, "m_betzid");
	public static final OOAAttributeID PNSZID = new OOAAttributeID(ViewWvaVsg.class, "m_pnszid");
	public static final OOAAttributeID PK     = new OOAAttributeID(ViewWvaVsg.class, "m_pk");
	public static final OOAAttributeID WVA    = new OOAAttributeID(ViewWvaVsg.class, "m_wva");
	public static final OOAAttributeID VSG    = new OOAAttributeID(ViewWvaVsg.class, "m_vsg");
	public static final OOAAttributeID BET    = new OOAAttributeID(ViewWvaVsg.class, "m_bet");
	public static final OOAAttributeID PNS    = new OOAAttributeID(ViewWvaVsg.class, "m_pns");
	public static final OOAAttributeInfo INFOPK;
	public static final OOAAttributeInfo INFOWVAZID;
	public static final OOAAttributeInfo INFOVSGZID;
	public static final OOAAttributeInfo INFOBETZID;
	public static final OOAAttributeInfo INFOPNSZID;
	public static final OOAAttributeInfo INFOWVA;
	public static final OOAAttributeInfo INFOVSG;
	public static final OOAAttributeInfo INFOBET;
	public static final OOAAttributeInfo INFOPNS;
	
	/**
	 * This block runs after the OOAAttributeID constants above, because static initializers run in
	 * text order, so every createAttributeInfoByClass call gets a non-null id. Each final INFO
	 * constant must be assigned exactly once here.
	 */
	static
	{
		// get class info (of this class only)
		OOAClassInfo cinfo = new OOAClassInfo("ViewWvaVsg");
		cinfo.setClassID("74");
		cinfo.setXmlName("ViewWvaVsg".toUpperCase());
		cinfo.setOoaClass(ViewWvaVsg.class);
		cinfo.setPersistent(false);
	
		// Registrierung der Attribute
		INFOWVAZID = OOAAttributeInfo.createAttributeInfoByClass(WVAZID, String.class, "WVA ZID", true);
		INFOWVAZID.setXmlName("WVAZID");
		cinfo.registerAttribute(INFOWVAZID);

		INFOWVA = OOAAttributeInfo.createAttributeInfoByClass(WVA, String.class, "Wasserversorgungsanlage", true);
		INFOWVA.setXmlName("WVA");
		cinfo.registerAttribute(INFOWVA);
		
		INFOBETZID = OOAAttributeInfo.createAttributeInfoByClass(BETZID, String.class, "BET ZID", true);
		INFOBETZID.setXmlName("BETZID");
		cinfo.registerAttribute(INFOBETZID);

		INFOBET = OOAAttributeInfo.createAttributeInfoByClass(BET, String.class, "Betreiber", true);
		INFOBET.setXmlName("BET");
		cinfo.registerAttribute(INFOBET);

		INFOPNSZID = OOAAttributeInfo.createAttributeInfoByClass(PNSZID, String.class, "PNS ZID", true);
		INFOPNSZID.setXmlName("PNSZID");
		cinfo.registerAttribute(INFOPNSZID);
		
		INFOPNS = OOAAttributeInfo.createAttributeInfoByClass(PNS, String.class, "Probenahmestelle", true);
		INFOPNS.setXmlName("PNS");
		cinfo.registerAttribute(INFOPNS);
		
		INFOVSGZID = OOAAttributeInfo.createAttributeInfoByClass(VSGZID, String.class, "VSG ZID", true);
		INFOVSGZID.setXmlName("VSGZID");
		cinfo.registerAttribute(INFOVSGZID);

		INFOVSG = OOAAttributeInfo.createAttributeInfoByClass(VSG, String.class, "Versorgungsgebiet", true);
		INFOVSG.setXmlName("VSG");
		cinfo.registerAttribute(INFOVSG);

		INFOPK = OOAAttributeInfo.createAttributeInfoByClass(PK, String.class, "Primärschlüssel", true);
		INFOPK.setXmlName("INFOPK");
		cinfo.registerAttribute(INFOPK);

		// Together the four ZID attributes form the primary key, registered after all attributes
		// exist; PK itself is not among them.
		cinfo.registerAttributeAsPrimary(INFOBETZID);
		cinfo.registerAttributeAsPrimary(INFOVSGZID);
		cinfo.registerAttributeAsPrimary(INFOPNSZID);
		cinfo.registerAttributeAsPrimary(INFOWVAZID);
		// Registration comes last, so the manager receives the class info with its attributes and
		// key already complete.
		OOAClassManager.registerClassInfo(cinfo);
	}
	
	// Deklaration der Attribute
	private String m_pk     = "";
	private String m_wvazid = "";
	private String m_betzid = "";
	private String m_pnszid = "";
	private String m_vsgzid = "";
	private String m_wva    = "";
	private String m_bet    = "";
	private String m_pns    = "";
	private String m_vsg    = "";

	
	@Override
	public Object getAttributeValue(OOAAttributeID id)
	{
		// Ids are compared by reference, so only the static constants of this class match; an
		// equal but separately created id falls through to the superclass.
		if (id == PK) return m_pk;
		if (id == WVAZID) return m_wvazid;
		if (id == BETZID) return m_betzid;
		if (id == PNSZID) return m_pnszid;
		if (id == VSGZID) return m_vsgzid;
		if (id == WVA   ) return m_wva;
		if (id == BET   ) return m_bet;
		if (id == PNS   ) return m_pns;
		if (id == VSG   ) return m_vsg;
		return super.getAttributeValue(id);
	}
	
	@Override
	public void setAttributeValue(OOAAttributeID id, Object data)
	{
		// Each branch casts to String, so a non-String value throws ClassCastException, while null
		// is stored as given. Every matched write marks the object modified, even when the value
		// is unchanged.
		if (id == PK)
		{
			m_pk = (String) data; 
			setModified(true);
			return; 
		}

		if (id == WVAZID)
		{
			m_wvazid = (String) data; 
			setModified(true);
			return; 
		}
		if (id == BETZID)
		{
			m_betzid = (String) data; 
			setModified(true);
			return; 
		}
		if (id == PNSZID)
		{
			m_pnszid = (String) data; 
			setModified(true);
			return; 
		}
		if (id == VSGZID)
		{
			m_vsgzid = (String) data; 
			setModified(true);
			return; 
		}
		if (id == WVA)
		{
			m_wva = (String) data; 
			setModified(true);
			return; 
		}
		if (id == BET)
		{
			m_bet = (String) data; 
			setModified(true);
			return; 
		}
		if (id == PNS)
		{
			m_pns = (String) data; 
			setModified(true);
			return; 
		}
		if (id == VSG)
		{
			m_vsg = (String) data; 
			setModified(true);
			return; 
		}
		super.setAttributeValue(id, data);
	}
}
