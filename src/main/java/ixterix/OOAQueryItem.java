/*
 * Stores a saved query as a persistent record: its user, result class name, label, parameter-pane
 * class name, tab-joined parameter text and two flags. From those strings it rebuilds a live
 * ParameterPane and result Class by reflection. Generic reads and writes go through
 * getAttributeValue/setAttributeValue, keyed by the static OOAAttributeID constants, and most
 * typed setters delegate there so change tracking stays in one path. The broker hooks regenerate
 * the parameter text from the live pane before insert or update, and rebuild pane and class after
 * lookup. The static block registers attribute metadata, primary and unique attributes and the
 * display format with OOAClassManager.
 */
package ixterix;

import configmanager.ConfigManager;

import datatypes.OptBoolean;
import datatypes.OptMemo;
import datatypes.OptMemoException;

import java.util.Iterator;

import main.MainFrame;

import org.apache.ojb.broker.PersistenceBroker;
import org.apache.ojb.broker.PersistenceBrokerAware;

import eldavel.ParameterPane;

import querymanager.QueryManagerItem;

import util.StringTokenizer;

public class OOAQueryItem extends OOAObject implements QueryManagerItem, PersistenceBrokerAware
{
	/**
	 * Attribute IDs are matched by identity (==) in getAttributeValue and setAttributeValue, so
	 * callers must pass these exact instances, not equal copies.
	 */
	public final static OOAAttributeID USERID = new OOAAttributeID(OOAQueryItem.class,"m_userID");

	public final static OOAAttributeID RESULTCLASSNAME =
		new OOAAttributeID(OOAQueryItem.class,"m_resultClassName");

	public final static OOAAttributeID BEZEICHNUNG = new OOAAttributeID(OOAQueryItem.class,"m_bezeichnung");

	public final static OOAAttributeID PARAMETERPANECLASSNAME =
		new OOAAttributeID(OOAQueryItem.class,"m_parameterPaneClassName");

	public final static OOAAttributeID PARAMETERS =
		new OOAAttributeID(OOAQueryItem.class,"m_parameters");

	public final static OOAAttributeID AUTOEXECUTE =
		new OOAAttributeID(OOAQueryItem.class,"m_autoexecute");

	public final static OOAAttributeID STANDARD =
		new OOAAttributeID(OOAQueryItem.class,"m_standard");

	/**
	 * Assigned in the static block at the end of the class, which runs after the OOAAttributeID
	 * constants above because static initializers execute in textual order.
	 */
	public static final OOAAttributeInfo INFOUSERID;
	public static final OOAAttributeInfo INFORESULTCLASSNAME;
	public static final OOAAttributeInfo INFOBEZEICHNUNG;
	public static final OOAAttributeInfo INFOPARAMETERPANECLASSNAME;
	public static final OOAAttributeInfo INFOPARAMETERS;
	public static final OOAAttributeInfo INFOAUTOEXECUTE;
	public static final OOAAttributeInfo INFOSTANDARD;

	private String m_userID = "";
	private String m_resultClassName = "";
	private String m_bezeichnung = "";
	private String m_parameterPaneClassName = "";
	private OptMemo m_parameters = new OptMemo();
	private OptBoolean m_autoexecute = OptBoolean.FALSE;
	private OptBoolean m_standard = OptBoolean.FALSE;

	/**
	 * Derived state, not a registered attribute: the constructor and afterLookup rebuild it from
	 * m_resultClassName.
	 */
	private Class m_resultClass = null;

	/**
	 * Live pane built from m_parameterPaneClassName and m_parameters; the broker hooks write its
	 * parameters back into m_parameters before saving.
	 */
	private ParameterPane m_parameterPane = null;

	/**
	 * The same delimiter joins parameters in parameterPane2String and splits them in
	 * string2ParameterPane, so both sides must keep using it.
	 */
	private final String PARAMETER_DELEMITER = "\t";


	public OOAQueryItem()
	{
	}

	/**
	 * Copies another item's values. The pane is serialized once, and that string feeds both the
	 * memo and a freshly created pane of the same class, so this object does not hold the source's
	 * pane instance.
	 */
	public OOAQueryItem (QueryManagerItem item)
	{
		m_userID = item.getUserID();
		m_resultClassName = item.getResultClass().getName();
		m_bezeichnung = item.getBezeichnung();
		m_parameterPaneClassName = item.getParameterPane().getClass().getName();
		String s = parameterPane2String(item.getParameterPane());
		try
		{
			m_parameters = new OptMemo(s);
		} catch (OptMemoException ex)
		{
			ex.printStackTrace();
			// Even when the memo rejects the string and falls back to empty, the pane below is
			// still rebuilt from s rather than from the empty memo.
			m_parameters = new OptMemo();
		}
		m_standard = new OptBoolean(item.isInitial());
		m_autoexecute = new OptBoolean(item.isAutoExecute());

		try {
			m_parameterPane = string2ParameterPane(s);
			// Runs only if the pane class loaded; a ClassNotFoundException from the line above
			// also leaves m_resultClass null.
			m_resultClass = Class.forName(m_resultClassName);
		} 
		catch (ClassNotFoundException ex) 
		{
			ex.printStackTrace();
		}
	}


	public QueryManagerItem asQueryManagerItem()
	{
		return (QueryManagerItem)OOAObjectProxy.stripObject(this);
	}


	/**
	 * Unknown IDs fall through to the superclass, which covers the common attributes registered in
	 * the static block, such as the ID and timestamps.
	 */
	public Object getAttributeValue(OOAAttributeID id)
	{
		if (id == USERID)
		{
			return m_userID;
		}
		else if (id == RESULTCLASSNAME)
		{
			return m_resultClassName;
		}
		else if (id == BEZEICHNUNG)
		{
			return m_bezeichnung;
		}
		else if (id == PARAMETERPANECLASSNAME)
		{
			return m_parameterPaneClassName;
		}
		else if (id == PARAMETERS)
		{
			return m_parameters;
		}
		else if (id == AUTOEXECUTE)
		{
			return m_autoexecute;
		}
		else if (id == STANDARD)
		{
			return m_standard;
		}
		return super.getAttributeValue(id);
	}

	public void setAttributeValue(OOAAttributeID id, Object data)
	{
		OOAAttributeInfo info =
			OOAClassManager.getClassInfo(this.getClass()).getAttributeInfo(id);
		ValidationHelper.validateTypeSoft(info,data);

		// A write of an equal value returns here, so setModified is only raised by real changes.
		if (ValidationHelper.isEqualValue(data,getAttributeValue(id))) return;

		if (id == USERID)
		{
			// "$user" is a placeholder for the currently configured user
			if ("$user".equals(data))
			{
				m_userID = ConfigManager.getInstance().getUserID();
			}
			else
			{
				m_userID = (String)data;
			}
			setModified(true);
			return;
		}
		else if (id == RESULTCLASSNAME)
		{
			m_resultClassName = (String)data;
			setModified(true);
			return;
		}
		else if (id == BEZEICHNUNG)
		{
			m_bezeichnung = (String)data;
			setModified(true);
			return;
		}
		else if (id == AUTOEXECUTE)
		{
			m_autoexecute = (OptBoolean)data;
			setModified(true);
			return;
		}
		else if (id == STANDARD)
		{
			m_standard = (OptBoolean)data;
			setModified(true);
			return;
		}
		else if (id == PARAMETERPANECLASSNAME)
		{
			m_parameterPaneClassName = (String)data;
			setModified(true);
			return;
		}
		else if (id == PARAMETERS)
		{
			// The pane is rebuilt before m_parameters is replaced, so a failed class load throws
			// and leaves both the old memo and the old pane in place. It uses the current
			// m_parameterPaneClassName, so when both change, PARAMETERPANECLASSNAME must be set
			// before PARAMETERS.
			OptMemo params = (OptMemo)data;
			try{
					m_parameterPane = string2ParameterPane(params.toString());
				}
				catch (ClassNotFoundException e){
					e.printStackTrace();
					throw new IllegalArgumentException(e.toString());
				}
			m_parameters = params;
			setModified(true);
			return;
			}
		super.setAttributeValue(id,data);
	}


	/**
	 * Joins each parameter's toString with the delimiter and adds no trailing separator:
	 * parameters "a", "b", "c" give "a\tb\tc", and an empty list gives "".
	 */
	private String parameterPane2String(ParameterPane pp)
	{
		Iterator it = pp.getParameters().iterator();
		StringBuffer res = new StringBuffer();
		while (it.hasNext())
		{
			res.append(it.next().toString());
			if (it.hasNext())
			{
				res.append(PARAMETER_DELEMITER);
			}
		}
		return res.toString();
	}


	/**
	 * Creates a pane of the class named in m_parameterPaneClassName. Parameters are set only for
	 * non-empty text, so an empty string leaves the new pane with whatever parameters the factory
	 * gave it.
	 */
	private ParameterPane string2ParameterPane (String ppstr) throws ClassNotFoundException
	{
		Class c = Class.forName(m_parameterPaneClassName);
		ParameterPane pp = ParameterPane.createParameterPaneByClass(c);
		if (ppstr.length() > 0)
		{
			StringTokenizer tokenizer = new StringTokenizer(PARAMETER_DELEMITER);
			pp.setParameters(tokenizer.tokenize(ppstr));
		}
		return pp;
	}



	public String getBezeichnung()
	{
		return m_bezeichnung;
	}

	public ParameterPane getParameterPane()
	{
		return m_parameterPane;
	}

	/**
	 * Unlike the PARAMETERS attribute path, this keeps the caller's pane instance and loads no
	 * class. A difference in instance, serialized text or class name replaces all three fields
	 * together and marks the object modified.
	 */
	public void setParameterPane(ParameterPane pp)
	{
		String s = parameterPane2String(pp);
		OptMemo parameters;
		try
		{
			parameters = new OptMemo(s);
		}
		catch (OptMemoException e)
		{
			e.printStackTrace();
			parameters = new OptMemo();
		}
		String parameterPaneClassName = pp.getClass().getName();

		// Identity is compared first, so passing a different pane with identical text and class
		// still counts as a change.
		boolean modified = ((pp != m_parameterPane) ||
				!parameters.equals(m_parameters) ||
				!parameterPaneClassName.equals(m_parameterPaneClassName));
		if (modified)
		{
			m_parameterPaneClassName = parameterPaneClassName;
			m_parameters = parameters;
			m_parameterPane = pp
			;
			setModified(true);
		}
	}



	/**
	 * An OptBoolean whose toBoolean is null counts as false; isInitial does the same for
	 * m_standard.
	 */
	public boolean isAutoExecute()
	{
		Boolean b = m_autoexecute.toBoolean();
		return b != null ? b.booleanValue() : false;
	}



	public boolean isInitial()
	{
		Boolean b = m_standard.toBoolean();
		return b != null ? b.booleanValue() : false;
	}

	public void setAutoExecute(boolean b)
	{
		setAttributeValue(AUTOEXECUTE,new OptBoolean(b));
	}


	public void setInitial(boolean b)
	{
		setAttributeValue(STANDARD,new OptBoolean(b));

	}


	public Class getResultClass()
	{
		return m_resultClass;
	}

	/**
	 * Bypasses setAttributeValue and its validation, but keeps m_resultClassName in step with the
	 * Class. A null argument throws NullPointerException at the equals call.
	 */
	public void setResultClass(Class resultClass)
	{
		if(resultClass.equals(m_resultClass)) return;
		m_resultClass = resultClass;
		m_resultClassName = resultClass.getName();
		setModified(true);
	}

	public String getUserID()
	{
		return m_userID;
	}


	public void setBezeichnung(String name)
	{
		setAttributeValue(BEZEICHNUNG,name);
	}

	public void setUserID(String userID)
	{
		setAttributeValue(USERID,userID);
	}





	public void afterUpdate(PersistenceBroker broker)
	{
	}

	public void afterInsert(PersistenceBroker broker)
	{
	}

	public void beforeDelete(PersistenceBroker broker)
	{
	}

	public void afterDelete(PersistenceBroker broker)
	{
	}

	/**
	 * Refreshes the stored text from the live pane so that edits to the pane's parameters after it
	 * was assigned reach the database. This does not call setModified; beforeUpdate repeats the
	 * same step.
	 */
	public void beforeInsert(PersistenceBroker broker)
	{
		if (m_parameterPane != null)
		{
			try{
				m_parameters = new OptMemo(parameterPane2String(m_parameterPane));
			}
			catch (OptMemoException e){
				e.printStackTrace();
				m_parameters = new OptMemo();
			}
		}
	}

	public void beforeUpdate(PersistenceBroker broker)
	{
		if (m_parameterPane != null)
		{
			try{
				m_parameters = new OptMemo(parameterPane2String(m_parameterPane));
			}
			catch (OptMemoException e){
				e.printStackTrace();
				m_parameters = new OptMemo();
			}
		}
	}


	/**
	 * Reflection runs only when a pane class name was loaded; otherwise both m_resultClass and
	 * m_parameterPane stay null. A missing class is passed to MainFrame.fatalShutDown with a
	 * message naming the class. The message says the program version probably does not match the
	 * database.
	 */
	public void afterLookup(PersistenceBroker broker)
	{
		if (m_parameterPaneClassName.length() > 0)
        {
			try {
				m_resultClass = Class.forName(m_resultClassName);
				m_parameterPane = string2ParameterPane(m_parameters.toString());
 			} catch (ClassNotFoundException e)
            {
				String msg = "Beim Laden der Abfragen aus der Datenbank " +
                    "wird versucht eine Klasse zu laden, die nicht vorhanden ist. \n" +
                    "Die vorliegende Programmversion passt wahrscheinlich nicht zur Datenbank.\n" +
                    "- fehlende Klasse: " +
					e.getMessage() + "\n- aufrufende Klasse: " + OOAQueryItem.class.getName();
    		    MainFrame.fatalShutDown(msg);
            }
        }
	}


	/**
	 * Registers class ID "42" under XML name "QUERY". The inherited common attributes are
	 * registered first, then this class's seven, each with its XML name. The parameters attribute
	 * gets a height factor of 10.
	 */
	static
	{
		OOAClassInfo cinfo = new OOAClassInfo("Query");
		cinfo.setClassID("42");
		cinfo.setXmlName("Query".toUpperCase());
		cinfo.setOoaClass(OOAQueryItem.class);
        cinfo.registerAttribute(INFOID);
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);
        cinfo.registerAttribute(INFOAKTIV);
        cinfo.registerAttribute(INFOCREATESTAMP);
        cinfo.registerAttribute(INFOMODIFYSTAMP);
        cinfo.registerAttribute(INFOIMPORTSTAMP);
        cinfo.registerAttribute(INFOEXPORTSTAMP);
        cinfo.registerAttribute(INFOFILTERKUERZEL);

        INFOSTANDARD = OOAAttributeInfo.createAttributeInfoByClass(STANDARD,
        	OptBoolean.class,
			"Standard",true);
		INFOSTANDARD.setXmlName("STANDARD");
		cinfo.registerAttribute(INFOSTANDARD);

		INFOAUTOEXECUTE = OOAAttributeInfo.createAttributeInfoByClass(AUTOEXECUTE,
        	OptBoolean.class,
			"Autoexecute",true);
		INFOAUTOEXECUTE.setXmlName("AUTOEXECUTE");
		cinfo.registerAttribute(INFOAUTOEXECUTE);

		INFOUSERID = OOAAttributeInfo.createAttributeInfoBySubtype(USERID,
			OOAAttributeInfo.Subtype.UserID,
			"Benutzerkennung", true);
		INFOUSERID.setXmlName("USERID");
		cinfo.registerAttribute(INFOUSERID);

		INFORESULTCLASSNAME = OOAAttributeInfo.createAttributeInfoBySubtype(RESULTCLASSNAME,
        	OOAAttributeInfo.Subtype.MaxString,
			"ResultClassName",true);
		INFORESULTCLASSNAME.setXmlName("RESULTCLASSNAME");
		cinfo.registerAttribute(INFORESULTCLASSNAME);

		INFOBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG,
        	OOAAttributeInfo.Subtype.Bezeichnung,
			"Bezeichnung",true);
		INFOBEZEICHNUNG.setXmlName("BEZEICHNUNG");
		cinfo.registerAttribute(INFOBEZEICHNUNG);

		INFOPARAMETERPANECLASSNAME = OOAAttributeInfo.createAttributeInfoBySubtype(PARAMETERPANECLASSNAME,
        	OOAAttributeInfo.Subtype.MaxString,
			"ParameterPaneClassname", true);
		INFOPARAMETERPANECLASSNAME.setXmlName("PARAMETERPANECLASSNAME");
		cinfo.registerAttribute(INFOPARAMETERPANECLASSNAME);

		INFOPARAMETERS = OOAAttributeInfo.createAttributeInfoByClass(PARAMETERS,
			OptMemo.class,
			"Parameters",false);
		INFOPARAMETERS.setXmlName("PARAMETERS");
		INFOPARAMETERS.setHeightFactor(10);
		cinfo.registerAttribute(INFOPARAMETERS);




        // The user, result class name and label are registered as primary attributes.
        cinfo.registerAttributeAsPrimary(INFOUSERID);
		cinfo.registerAttributeAsPrimary(INFORESULTCLASSNAME);
        cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG);

        // Unique combination "U1" covers INFOIID, user, result class name and label together, so
        // one user may reuse a label for a different result class.
        String combID="U1";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, INFOIID);
		cinfo.registerAttributeAsUnique(combID, INFOUSERID);
		cinfo.registerAttributeAsUnique(combID, INFORESULTCLASSNAME);
		cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG);

		// The display text is the label alone, inserted through the "{0}" placeholder.
		OOAAttributeMapping map = new OOAAttributeMapping();
		map.addMapping(INFOBEZEICHNUNG);
		map.setFormat("{0}");
		cinfo.setDisplayMapping(map);

		OOAClassManager.registerClassInfo(cinfo);
	}

}
