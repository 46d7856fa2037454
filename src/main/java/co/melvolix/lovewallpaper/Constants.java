package co.melvolix.lovewallpaper;

public interface Constants {

    /**
     * What a screen shows, which decides the actions the host offers.
     */
    enum ContentType {
        TYPE_HOME, TYPE_DOWNLOAD, TYPE_DOWNLOAD_AND_VIEW
    }
}
