/*
 * Holds one entry of a result list; toString returns the text, so components that show objects by
 * their string form display the model text.
 */
package imports.labgateway.impl;

import javax.swing.ImageIcon;

public class ResultEntry
	{
	/*
	 * Eintrag fuer die Ergebnisanzeige, mit Text, Icon und Status
	 */
	String model;
	ImageIcon icon;
	/**
	 * One of the constants below; it is only set through the constructor.
	 */
	int status;
	public static final int ZERO = 0;
	public static final int OK = 1;
	public static final int INFO = 2;
	public static final int ERROR = -1;

	public ResultEntry(String model, ImageIcon icon, int status)
		{
		this.model = model;
		this.icon = icon;
		this.status = status;
		}

	@Override
	public String toString()
		{
		return this.model;
		}

	public String getModel()
		{
		return model;
		}

	public void setModel(String model)
		{
		this.model = model;
		}

	public ImageIcon getIcon()
		{
		return icon;
		}

	public void setIcon(ImageIcon icon)
		{
		this.icon = icon;
		}
	}
