package co.melvolix.lovewallpaper;

/**
 * The photo pager screen: the toolbar is set up once the layout is bound; the pager itself comes
 * with the options menu.
 */
public class SimpleImageActivity extends WallpaperBaseActivity {

    void initContent() {
        setUpToolbar();
    }
}
