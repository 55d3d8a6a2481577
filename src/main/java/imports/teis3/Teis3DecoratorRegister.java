package imports.teis3;

import imports.teis3.objects.Sample;

import java.util.ArrayList;

/**
 * This singleton is for logical separation of the {@link Teis3Decorator}s
 * into which they register themselves.
 * 
 */
public class Teis3DecoratorRegister {
	/**
	 * volatile is required for double-checked locking, so no thread sees a partly built instance.
	 */
	private static volatile Teis3DecoratorRegister instance = null;

	private Teis3DecoratorRegister() {
	};

	public static Teis3DecoratorRegister getInstance() {
		// Singleton pattern with double-checked locking
		if (instance == null) {
			synchronized (Teis3DecoratorRegister.class) {
				if (instance == null) {
					instance = new Teis3DecoratorRegister();
				}
			}
		}
		return instance;
	}

	/**
	 * List of the registered extensions that can modify data of TEIS3
	 */
	private ArrayList<Teis3Decorator> list = new ArrayList<Teis3Decorator>();

	public void addDecorator(Teis3Decorator decorator) {
		list.add(decorator);
	}

	public void removeDecorator(Teis3Decorator decorator) {
		list.remove(decorator);
	}

	/**
	 * @return Get the list of registered {@link Teis3Decorator}s
	 */
	public ArrayList<Teis3Decorator> getList() {
		// This returns the live list, so callers' changes affect the register directly.
		return list;
	}

	/**
	 * Method iterates over every {@link Teis3Decorator}
	 * 
	 * @param proben will be decorated
	 * @throws DecoratorException
	 */
	public void decorateAll(ArrayList<Sample> proben) throws DecoratorException {
		// Decorators run in registration order, and the first exception stops the rest.
		for (Teis3Decorator d : list) {
			d.decorate(proben);
		}
	}

}
