package imports.teis3;

import com.sun.xml.ws.api.ResourceLoader;

import imports.teis3.objects.Sample;

import java.util.ArrayList;

/**
 * Base class of the decorators that register themselves in the
 * {@link Teis3DecoratorRegister}
 * 
 */

public abstract class Teis3Decorator extends ResourceLoader {

	/**
	 * Plugin id of the extension point.
	 */
	public static String ID = "de.iwwtech.teis.xmlviewer.core.teis3decorator";

	/**
	 * Create a new {@link Teis3Decorator}
	 */
	public Teis3Decorator(){
		// Every instance adds itself to the global register on construction, so creating one makes
		// it active in decorateAll.
		this.register();
	}

	/**
	 * Adds this extension to the {@link Teis3DecoratorRegister}
	 */
	private void register(){
		// This is called from the constructor, before any subclass fields are initialised.
		Teis3DecoratorRegister.getInstance().addDecorator(this);
	}

	/**
	 * Implementation of this method makes some changes to xml-data of the samples
	 * @param proben will be decorated
	 * @throws DecoratorException when decoration can not be proceeded from some reason
	 */
	public abstract void decorate(ArrayList<Sample> proben)throws DecoratorException;

}
