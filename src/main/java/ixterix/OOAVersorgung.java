/*
 * Describes a record that ties a water supply facility to a supply area and carries a keyword. The
 * static initializer builds the class metadata once, when the class loads, and registers it with
 * OOAClassManager: attribute infos, dialog and pane classes, primaries and the display mapping.
 * The getter and setter dispatch on the three attribute ID constants and pass any other ID to the
 * superclass. The setter looks up that registered metadata, so it relies on the static initializer
 * having run.
 */
package ixterix;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;
import dialogs.TabbedDetailDialogProbenahmestelle;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

public class OOAVersorgung extends OOAObject {
	
	//definitions for attribute Stichwort
	public static final OOAAttributeID STICHWORT = 
			new OOAAttributeID(OOAVersorgung.class,"m_stichwort");

	//definitions for attribute Wasserversorgungsanlage
	public static final OOAAttributeID WASSERVERSORGUNGSANLAGE = 
			new OOAAttributeID(OOAVersorgung.class,"m_wasserversorgungsanlage");

	//definitions for attribute Versorgungsgebiet
	public static final OOAAttributeID VERSORGUNGSGEBIET = 
			new OOAAttributeID(OOAVersorgung.class,"m_versorgungsgebiet");

	//definitions for attribute information
	public static final OOAAttributeInfo INFOSTICHWORT;
	/**
	 * These blank finals get their values only inside the static initializer, and each must be
	 * assigned exactly once there.
	 */
	public static final OOAAttributeInfo INFOWASSERVERSORGUNGSANLAGE;
	public static final OOAAttributeInfo INFOVERSORGUNGSGEBIET;

	//definitions for attribute values
	private String m_stichwort = "";
	private Integer m_wasserversorgungsanlageid = null; //index of foreign key
	private OOAInterface m_wasserversorgungsanlage = null;
	private Integer m_versorgungsgebietid = null; //index of foreign key
	private OOAInterface m_versorgungsgebiet = null;
	
	public OOAVersorgung() {
		//do nothing
	}

	/**
	 * The first argument becomes Versorgungsgebiet and the second Wasserversorgungsanlage. Both go
	 * through setAttributeValue, so validation and the modified flag apply to them.
	 */
	public OOAVersorgung(OOAInterface oPns,OOAInterface oGruppe) {
		setAttributeValue(VERSORGUNGSGEBIET,oPns);
		setAttributeValue(WASSERVERSORGUNGSANLAGE,oGruppe);
	}
	
	//static initializer
	static {
		OOAClassInfo cinfo = new OOAClassInfo("Versorgung");
		cinfo.setClassID("88");
		cinfo.setLabel("Versorgung");
		// Derived from the name, so "Versorgung" gives the XML name "VERSORGUNG".
		cinfo.setXmlName(cinfo.getName().toUpperCase());
		cinfo.setOoaClass(OOAVersorgung.class);
		// The inherited base attributes are registered before this class's own ones.
		cinfo.registerAttribute(INFOID);
		cinfo.registerAttribute(INFOZID);
		cinfo.registerAttribute(INFOIID);
		cinfo.registerAttribute(INFOAKTIV);
		cinfo.registerAttribute(INFOCREATESTAMP);
		cinfo.registerAttribute(INFOMODIFYSTAMP);
		cinfo.registerAttribute(INFOIMPORTSTAMP);
		cinfo.registerAttribute(INFOEXPORTSTAMP);		
		cinfo.registerAttribute(INFOFILTERKUERZEL);
		
		//add stichwort
		INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(
				STICHWORT, OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
		INFOSTICHWORT.setXmlName("STICHWORT");
		INFOSTICHWORT.setWidth(40);
		cinfo.registerAttribute(INFOSTICHWORT);

		//add wasserversorgungsanlage to class primary
		INFOWASSERVERSORGUNGSANLAGE = OOAAttributeInfo.createAttributeInfoByClass(
				WASSERVERSORGUNGSANLAGE,OOAWasserversorgungsanlage.class,"Wasserversorgungsanlage",true);
		INFOWASSERVERSORGUNGSANLAGE.setXmlName("WASSERVERSORGUNGSANLAGE");
		INFOWASSERVERSORGUNGSANLAGE.setQuickQueryClass(QuickQueryDefault.class);
		INFOWASSERVERSORGUNGSANLAGE.setDetailDialogClass(DetailDialogDefault.class);
		INFOWASSERVERSORGUNGSANLAGE.setSearchDialogClass(SearchDialogDefault.class);
		INFOWASSERVERSORGUNGSANLAGE.setQueryPaneClass(QueryPaneDefault.class);
		INFOWASSERVERSORGUNGSANLAGE.setTablePaneClass(TablePane.class);
		cinfo.registerAttribute(INFOWASSERVERSORGUNGSANLAGE);

		//add versorgungsgebiet 
		INFOVERSORGUNGSGEBIET = OOAAttributeInfo.createAttributeInfoByClass(		
				VERSORGUNGSGEBIET,OOAVersorgungsgebiet.class,"Versorgungsgebiet",true);
		INFOVERSORGUNGSGEBIET.setXmlName("VERSORGUNGSGEBIET");
		INFOVERSORGUNGSGEBIET.setQuickQueryClass(QuickQueryDefault.class);
		// Unlike the facility attribute, the area attribute opens a tabbed detail dialog instead
		// of the default one.
		INFOVERSORGUNGSGEBIET.setDetailDialogClass(
				TabbedDetailDialogProbenahmestelle.class);
		INFOVERSORGUNGSGEBIET.setSearchDialogClass(SearchDialogDefault.class);
		INFOVERSORGUNGSGEBIET.setQueryPaneClass(QueryPaneDefault.class);
		INFOVERSORGUNGSGEBIET.setTablePaneClass(TablePane.class);
		cinfo.registerAttribute(INFOVERSORGUNGSGEBIET);

		//register primaries
		cinfo.registerAttributeAsPrimary(INFOVERSORGUNGSGEBIET);
		// Both references are primaries, registered with the area first.
		cinfo.registerAttributeAsPrimary(INFOWASSERVERSORGUNGSANLAGE);
		
		// prepare display mapping
		OOAAttributeMapping map = new OOAAttributeMapping();
		// The display mapping lists the facility before the area, which is the reverse of the
		// primary order.
		map.addMapping(INFOWASSERVERSORGUNGSANLAGE);
		map.addMapping(INFOVERSORGUNGSGEBIET);
		cinfo.setDisplayMapping(map);
		// Registration comes last, so the class info is only published once it is complete.
		OOAClassManager.registerClassInfo(cinfo);	   	    	    
	}
	
	@Override
	public Object getAttributeValue(OOAAttributeID id) {
		// IDs are compared by reference, which works because each ID is a single static instance.
		// A separately constructed ID with the same field name would fall through to the
		// superclass.
		if(id == STICHWORT) {
			return m_stichwort;
		}
		if(id == WASSERVERSORGUNGSANLAGE) {
			return m_wasserversorgungsanlage;
		}
		if(id == VERSORGUNGSGEBIET) {
			return m_versorgungsgebiet;
		}
		return super.getAttributeValue(id);
	}

	@Override
	public void setAttributeValue(OOAAttributeID id, Object data) {
		// Validation uses the class info registered for the runtime class, looked up by attribute
		// ID.
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id),data);
		// An unchanged value returns before any field is touched, so the object is not marked
		// modified. For example, setting "" as the keyword on a new instance leaves it unmodified.
		if(ValidationHelper.isEqualValue(data,getAttributeValue(id)))
			return;
		if(id == STICHWORT) {
			m_stichwort = (String)data;
			setModified(true);
			return;
		}
		if(id == WASSERVERSORGUNGSANLAGE) {
			m_wasserversorgungsanlage = (OOAInterface)data;
			setModified(true);
			return;
		}
		if(id == VERSORGUNGSGEBIET) {
			m_versorgungsgebiet = (OOAInterface)data;
			setModified(true);
			return;
		}
		// Inherited attributes such as the ID and the timestamps are handled by the superclass.
		super.setAttributeValue(id,data);
	}

}
