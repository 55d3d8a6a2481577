package imports.teis3.ui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node of the TEIS 3.0 tree: holds a value and the label of the field it comes from.
 */
public class CheckNode extends DefaultMutableTreeNode {
	private String label = "";

	public CheckNode() {
		super();
	}

	public CheckNode(Object value, String label) {
		super(value);
		// A null label is accepted; toString treats it like an empty one.
		this.label = label;
	}

	/**
	 * Shows "label: value"; nodes wrapping whole objects have an empty label and show the object only.
	 */
	@Override
	public String toString() {
		// String.valueOf gives "null" for a missing user object instead of throwing.
		String value = String.valueOf(getUserObject());
		if (label == null || label.isEmpty()) {
			return value;
		}
		return label + ": " + value;
	}
}
