package co.melvolix.lovewallpaper.bus;

/**
 * Holds one bus for the whole process, created when the class loads.
 */
public class BusProvider {
	private static com.squareup.a.b_2 bus;

	static {
		bus = new com.squareup.a.b_2();
	}

	public static com.squareup.a.b_2 getBus() {
        return bus;
    }
}
