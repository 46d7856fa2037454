package co.melvolix.lovewallpaper.bus;

/**
 * Event posted on the bus to make subscribers reload their content.
 */
public class RefreshEvent
{

}
