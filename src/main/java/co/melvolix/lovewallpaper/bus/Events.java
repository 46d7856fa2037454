package co.melvolix.lovewallpaper.bus;

/**
 * Posted on the bus once the blur editor has saved its picture.
 */
public class Events {
}
