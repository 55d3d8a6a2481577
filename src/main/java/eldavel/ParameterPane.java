/*
 * Base for query-parameter panels. Subclasses turn the entered values into a QueryObjectSet with
 * gui2query and show a set again with query2gui, while this class works on the JTextField children
 * generically. getParameters and setParameters read and write the field texts by position in
 * component order. That lets duplicate copy a pane into a fresh instance of the same class, made
 * by reflection. Static helpers build labels and width-capped fields from attribute metadata and
 * find the attribute that matches a master object set's class.
 */
package eldavel;

import customcontrols.MultiColumnPanel;

import java.awt.Component;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import ixterix.OOAAttributeInfo;
import ixterix.OOAObjectSet;

import queries.QueryObjectSet;

import cyvozo.QueryPane;

public abstract class ParameterPane extends MultiColumnPanel
{

	public abstract QueryObjectSet gui2query() throws ParseException;
	
	public abstract void query2gui(QueryObjectSet qos);
	
	public void clear()
	{
		Component[] ca = getComponents();
		for (int i = 0; i < ca.length; i++)
		{
			if (ca[i] instanceof JTextField)
			{
				JTextField tf = (JTextField) ca[i];
				tf.setText("");
			}
		}
	}
	
	/**
	 * Values are matched by position, so this relies on the new instance building the same fields
	 * in the same order.
	 */
	public ParameterPane duplicate()
	{
		ParameterPane pCopy = createParameterPaneByClass(getClass());
		pCopy.setParameters(getParameters());
		return pCopy; 
	}
	
	public Collection getParameters()
	{
		Collection data = new ArrayList();
		Component[] ca = getComponents();
		for (int i = 0; i < ca.length; i++)
		{
			if (JTextField.class.isAssignableFrom(ca[i].getClass()))
			{
				JTextField tf = (JTextField) ca[i];  
				data.add(tf.getText());
			}
		}
		return data;
	}
	
	/**
	 * Items are used up only at text fields, and filling stops when either side runs out: children
	 * [label, field, label, field] with data ["a", null] give "a" and "", and any surplus fields
	 * keep their text.
	 */
	public void setParameters(Collection data)
	{
		Iterator it = data.iterator();
		Component[] ca = getComponents();
		for (int i = 0; i < ca.length & it.hasNext(); i++)
		{
			if (JTextField.class.isAssignableFrom(ca[i].getClass()))
			{
				JTextField tf = (JTextField) ca[i];  
				Object item = it.next();
				if (item != null)
				{
					tf.setText(item.toString());	
				} else
				{
					tf.setText(""); 
				}
			}
		}
	}
	
	/**
	 * Null unless the direct parent is a QueryPane.
	 */
	public QueryPane getQueryPane()
	{
		Component p = getParent();
		if (p instanceof QueryPane)
		{
			return (QueryPane) p;
		} else
		{
			return null;
		}
	}
	
	//------------------------------------------------------------------------
	// Hilfsmethoden für die Suche im DataManager, 
	// falls zentral gefiltert werden kann 
	//------------------------------------------------------------------------
	public boolean isFiltering()
	{
		Component[] ca = getComponents();
		for (int i = 0; i < ca.length; i++)
		{
			if (JTextField.class.isAssignableFrom(ca[i].getClass()))
			{
				JTextField tf = (JTextField) ca[i];
				// Any non-empty field counts, whitespace included.
				if (tf.getText().length() > 0)
				{
					return true;    // mindestens ein TextField mit eingabe
				}
			}
		}
		return false;
	}
	
	public boolean isMasterObjectSetCapable()
	{
		return false;			// default, unterklassen ändern diesen Defaultwert ggf.
	}
	
	
	//---------------------------------------------------------------------------
	// HILFSMETHODEN  
	//---------------------------------------------------------------------------
	protected static JLabel createLabel(JComponent comp, OOAAttributeInfo info)
	{
		JLabel laLabel = new JLabel(info.getLabel(), JLabel.LEFT);
		laLabel.setLabelFor(comp);
		return laLabel;
	}

	
	protected JTextField createField(OOAAttributeInfo info)
	{
		// An attribute width of 60 gives 40 columns, while a width of 12 stays 12.
		int len = Math.min(info.getWidth(), 40); 
		JTextField tf = new JTextField(len);
		return tf;
	}
	
	
	/**
	 * Needs an accessible no-argument constructor; on failure the stack trace is printed and null
	 * is returned.
	 */
	public static ParameterPane createParameterPaneByClass(Class c)
	{
		try
		{
			ParameterPane pp = (ParameterPane) c.newInstance(); 
			return pp; 
		} catch (InstantiationException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		return null; 
	}
	
	/**
	 * finde das erste OOAAttributeInfo, das dieser Klasse gehört 
	 */
	protected static OOAAttributeInfo findAttributeByClass(Class refclass, Collection infos)
	{
		OOAAttributeInfo result = null; 
		Iterator itVisible = infos.iterator();
		while (itVisible.hasNext())
		{
			OOAAttributeInfo info = (OOAAttributeInfo) itVisible.next();
			// Class objects are compared by identity, so subclasses of refclass do not match; the
			// result is null when nothing matches.
			if (info.getType() == refclass)
			{
				// TODO: suche primäres Key Attribut dieser Klasse
				result = info; 
				break;
			}
		}
		return result;		
	}
	
	protected static OOAAttributeInfo findAttributeBySet(OOAObjectSet masterSet, Collection infos)
	{
		if ((masterSet != null) && (masterSet.size() > 0))
		{
			// Only the first element decides the class; a null or empty set yields null.
			Class masterSetClass = masterSet.elementAt(0).getOOAClass(); 
			return findAttributeByClass(masterSetClass, infos);
		} else
		{
			return null;		//noch nicht initialisiert
		}
	}
	
	
}
