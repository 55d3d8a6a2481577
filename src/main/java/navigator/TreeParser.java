package navigator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import javax.swing.KeyStroke;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a navigator tree from an XML file on the classpath:
 * 
 * <pre>
 * &lt;tree label="Daten"&gt;
 *   &lt;node id="..." label="..." description="..." image="..." hotkey="ctrl 1"
 *         tablePaneClassname="..." queryPaneClassname="..." resultClassname="..."&gt;
 *     &lt;node .../&gt;
 *   &lt;/node&gt;
 * &lt;/tree&gt;
 * </pre>
 * 
 * The root element becomes the (hidden) root node, each node element a NavigatorNode below its
 * enclosing element. The hotkey is written in KeyStroke syntax ("ctrl 1") and stored as a
 * key-release stroke, as the main frame passes released keys to the navigator.
 */
public class TreeParser
{
	private static final String TAG_TREE = "tree";
	private static final String TAG_NODE = "node";

	private NavigatorNode m_root = null;

	public void parse(String name) throws TreeParserException
	{
		// The name is relative to the classpath root. A missing resource gives null here rather
		// than an exception.
		InputStream in = TreeParser.class.getClassLoader().getResourceAsStream(name);
		if (in == null)
		{
			throw new TreeParserException("Navigationsbaum " + name + " nicht gefunden.");
		}
		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			XMLReader reader = factory.newSAXParser().getXMLReader();
			// External entities are not resolved, so the file cannot pull in other files or URLs.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			XMLHandler handler = new XMLHandler();
			reader.setContentHandler(handler);
			reader.parse(new InputSource(in));
			// Set only after a successful parse; after a failure m_root keeps its previous value.
			m_root = handler.m_treeRoot;
		}
		catch (SAXException | IOException | ParserConfigurationException ex)
		{
			throw new TreeParserException("Navigationsbaum " + name + " fehlerhaft: " + ex.getMessage(), ex);
		}
		finally
		{
			try
			{
				// Closed on every path, including parse errors.
				in.close();
			}
			catch (IOException ex)
			{
				// nothing left to read
			}
		}
	}

	public NavigatorNode getRootNode()
	{
		return m_root;
	}

	private static class XMLHandler extends DefaultHandler
	{
		private NavigatorNode m_treeRoot = null;
		private Stack<NavigatorNode> m_nodes = new Stack<>();

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes)
				throws SAXException
		{
			NavigatorNode node;
			// An empty stack means this is the document element, which must be <tree>.
			if (m_nodes.isEmpty())
			{
				if (!TAG_TREE.equals(qName))
				{
					throw new SAXException("Wurzelelement <" + TAG_TREE + "> erwartet, <" + qName + "> gefunden.");
				}
				node = createNode(attributes);
				m_treeRoot = node;
			}
			else
			{
				if (!TAG_NODE.equals(qName))
				{
					throw new SAXException("Element <" + TAG_NODE + "> erwartet, <" + qName + "> gefunden.");
				}
				node = createNode(attributes);
				// The stack top is the enclosing element, so the XML nesting becomes the tree
				// structure.
				m_nodes.peek().add(node);
			}
			m_nodes.push(node);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
		{
			// Every element was pushed in startElement, so each end tag pops exactly one node.
			m_nodes.pop();
		}

		private NavigatorNode createNode(Attributes a) throws SAXException
		{
			String label = value(a, "label");
			NavigatorNode node = new NavigatorNode(label);
			node.setId(value(a, "id"));
			node.setLabel(label);
			node.setDescription(value(a, "description"));
			node.setImage(value(a, "image"));

			String hotkey = value(a, "hotkey");
			if (hotkey.length() > 0)
			{
				// getKeyStroke returns null for text it cannot read, e.g. a misspelled key name.
				KeyStroke key = KeyStroke.getKeyStroke(hotkey);
				if (key == null)
				{
					// The id is "" here if the node has no id attribute.
					throw new SAXException("Ungültiger Hotkey '" + hotkey + "' im Knoten " + node.getId());
				}
				// Same key code and modifiers, but fired on release: "ctrl 1" becomes ctrl+1
				// released.
				node.setHotkey(KeyStroke.getKeyStroke(key.getKeyCode(), key.getModifiers(), true));
			}

			// The setters load the classes; an absent attribute leaves the class unset.
			String cn = value(a, "tablePaneClassname");
			if (cn.length() > 0)
				node.setTablePaneClassname(cn);
			cn = value(a, "queryPaneClassname");
			if (cn.length() > 0)
				node.setQueryPaneClassname(cn);
			cn = value(a, "resultClassname");
			if (cn.length() > 0)
				node.setResultClassname(cn);

			// The label is the user object; it is restored after a filter mark was added.
			node.initUserObject();
			return node;
		}

		private String value(Attributes a, String name)
		{
			String v = a.getValue(name);
			// An absent attribute reads as "", and values are trimmed, so " x " and "x" are the
			// same.
			return v == null ? "" : v.trim();
		}
	}
}
