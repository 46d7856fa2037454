package co.melvolix.lovewallpaper.bus;

/**
 * Declares nothing; events are separate classes such as RefreshEvent.
 */
public class Events {
}
