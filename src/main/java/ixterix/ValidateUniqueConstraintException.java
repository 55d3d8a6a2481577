package ixterix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

// ----------------------------------------------------------------------------
/**
 * ValidateUniqueConstraintException wird geworfen, wenn eine als Unique deklarierte
 * ID-Kombination bereits existiert.
 */
public class ValidateUniqueConstraintException extends ValidateException
{
	//--------------------------------------------------------------------------
	private String m_idComb = "";
	/**
	 * Both collections are read in parallel; buildMessage uses only the labels from infos.
	 */
	private Collection m_infos = null;	
	private Collection m_values = null;	
	//--
	private OOAInterface m_present = null;

	//--------------------------------------------------------------------------
	/**
	 * Konstruktor.
	 * @param idComb
	 * @param infos = Collection von OOAAttributeInfo-Objekten
	 * @param values = Collection von dazugehörigen Objektwerten
	 * @param present Instanzenimplementierung, die schon vorhanden ist
	 */
	public ValidateUniqueConstraintException(String idComb, Collection infos, Collection values, OOAInterface present) 
	{
		m_idComb = idComb;
		m_infos = infos;
		m_values = values;
		// present is the object that already holds the value combination.
		m_present = present;
	}

	//-------------------------------------------------
	/**
	 * @param idComb
	 * @param info
	 * @param value
	 * @param present
	 */
	public ValidateUniqueConstraintException(String idComb, OOAAttributeInfo info, Object value, OOAInterface present)
	{
		m_idComb = idComb;
		// The single-attribute case is wrapped in one-element lists so buildMessage handles both
		// forms the same way.
		m_infos = new ArrayList(1);
		m_infos.add(info);	
		m_values = new ArrayList(1);	
		m_values.add(value);	
		m_present = present;
	}

	//--------------------------------------------------------------------------
	public String getMessage() 
	{
		return buildMessage();
	}
	
	//--------------------------------------------------------------------------
	/**
	 * Gibt das Objekt zurück, das schon vorhanden ist.
	 * @return Present-Objekt
	 */
	public OOAInterface getPresent() 
	{
		return m_present;
	}


	//--------------------------------------------------------------------------
	private String buildMessage()
	{
		String msg = "";
		// Joins the labels with ", "; e.g. two infos labelled A and B give "(A, B)".
		Iterator itInfos = m_infos.iterator();
		String labelChain = "";
		while(itInfos.hasNext())
		{
			OOAAttributeInfo info = (OOAAttributeInfo)itInfos.next();
			if(labelChain.length() > 0) labelChain += ", ";
			labelChain += info.getLabel();
		}
		msg = "Regel " + m_idComb + ": Kombination (";
		// The values themselves do not appear in the message.
		msg += labelChain + ") muß eindeutig sein. Es existiert bereits ein Objekt mit der Wertekombination.";

		return msg;
	}

}
