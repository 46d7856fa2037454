package co.melvolix.lovewallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * The host's WallpaperManager for the tests: Robolectric 4.18.1's own shadow can't load on SDK 35
 * (it names a class of SDK 36), so this one keeps the wallpaper last set: the bytes of a stream, or
 * the bitmap.
 */
@Implements(WallpaperManager.class)
public class WallpaperHost {
    static Object wallpaper;

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        wallpaper = data.readAllBytes();
        return 1;
    }

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = bitmap;
        return 1;
    }
}
