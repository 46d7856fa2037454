/*
 * Static helpers called with a Context. The two setWallpaper forms pass WallpaperManager either a
 * content stream or a bitmap, and they log I/O failures instead of throwing; the other methods
 * build intents and start them. The attach, feedback and share intents go through a system
 * chooser, while rateApp opens the store app's page directly and falls back to the store's web
 * page when no activity handles that URI.
 */
package co.melvolix.lovewallpaper.util;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import co.melvolix.lovewallpaper.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets pictures as wallpaper, hands them to other apps, and opens the feedback, share and rate
 * intents.
 */
public class WallpaperSetter {
    private static final String TAG = WallpaperSetter.class.getName();
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    public static void setWallpaper(Context context, Uri uri) {
        // try-with-resources closes the stream after setStream, also when setStream fails; an
        // IOException from opening the URI or from closing the stream is logged too.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            WallpaperManager.getInstance(context).setStream(in);
        } catch (IOException e) {
            Log.e(TAG, "error set wallpaper: " + e);
        }
    }

    public static void setWallpaper(Context context, Bitmap bitmap) {
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (IOException e) {
            Log.e(TAG, "error set wallpaper: " + e);
        }
    }

    /** Offers the picture to the apps that can use it (as wallpaper, contact photo ...). */
    public static void setImageAs(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("mimeType", "image/*");
        // Lets the receiving app read the content URI without holding its own permission for it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.use_as)));
    }

    public static void sendFeedback(Context context) {
        // A mailto: URI with no address, so ACTION_SENDTO reaches mail apps and the user fills in
        // the recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.help_feedback) + " - " + context.getString(R.string.app_name));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.help_feedback)));
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The text is the store web page prefix followed by the package name, so the link points
        // to this app's own page.
        intent.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    /** The store app's page of this app, or the store's web page where no store app is there. */
    public static void rateApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // startActivity throws ActivityNotFoundException when no app handles the market:
            // scheme.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + context.getPackageName())));
        }
    }
}
