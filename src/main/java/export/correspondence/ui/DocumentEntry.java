/*
 * Holds one list row: the target document file, the object it belongs to, the icon shown for it
 * and a status. The status decides whether a double-click in the view opens the file.
 */
package export.correspondence.ui;

import java.io.File;

import javax.swing.ImageIcon;

import ixterix.OOAInterface;

import resourcemanager.ResourceManager;

public class DocumentEntry {
	
	/**
	 * Status values: NEUTRAL entries are not opened on double-click, while OK and ERROR entries
	 * are.
	 */
	public static final int NEUTRAL = 0;
	public static final int OK = 1;
	public static final int ERROR = -1;
	
	String filename;
	File file;
	ImageIcon icon;
	int status;
	OOAInterface ooaObject;
	
	public DocumentEntry(File file, OOAInterface ooaObject) {
		super();
		this.file = file;
		// The name is taken once, here; setFile does not change it, so getFilename and toString
		// keep the old name after a new file is set.
		this.filename = file.getName();		
		this.ooaObject = ooaObject;
		this.status = NEUTRAL;
		this.icon = new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_TEXT).getImage());
		System.out.println(ooaObject);
	}


	public DocumentEntry(File file, OOAInterface ooaObject, ImageIcon icon, int status) {
		super();
		this.file = file;
		this.filename = file.getName();
		this.ooaObject = ooaObject;
		this.icon = icon;
		this.status = status;
	}


	public File getFile() {
		return file;
	}


	public void setFile(File file) {
		this.file = file;
	}


	public String getFilename() {
		return filename;
	}


	public ImageIcon getIcon() {
		return icon;
	}


	public int getStatus() {
		return status;
	}


	public OOAInterface getOoaObject() {
		return ooaObject;
	}


	public void setOoaObject(OOAInterface ooaObject) {
		this.ooaObject = ooaObject;
	}


	@Override
	public String toString() {
		return filename + " (" + ooaObject + ")";
	}	
}
