package co.melvolix.lovewallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

/**
 * The host's WallpaperManager for the tests: Robolectric 4.18.1's own shadow can't load on SDK 35
 * (it names a class of SDK 36), so this one keeps the wallpaper last set.
 */
@Implements(WallpaperManager.class)
public class WallpaperHost {
    static Bitmap wallpaper;

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = BitmapFactory.decodeStream(data);
        return 1;
    }

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = bitmap;
        return 1;
    }
}
