/*
 * Holds one Otto Bus, created when the class loads; getBus always returns that same instance.
 */
package co.melvolix.lovewallpaper.bus;

import com.squareup.otto.Bus;

public class BusProvider {
	private static Bus bus;

	static {
		bus = new Bus();
	}

	public static Bus getBus() {
        return bus;
    }
}
