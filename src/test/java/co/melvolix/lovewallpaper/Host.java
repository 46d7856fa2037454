package co.melvolix.lovewallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.bumptech.glide.Glide;

import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import photoservice.PhotoService;

/**
 * Test helpers: the photo service stand-in on the port base_url names, pictures to serve, and
 * running the host's main looper while the background work of the app goes on.
 */
final class Host {

    /**
     * Also drops Glide's process-wide instance: it keeps the cache folder of the test that made it,
     * which the host deletes once that test ends.
     */
    static PhotoService startService(File folder) throws Exception {
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        return new PhotoService(folder, Uri.parse(baseUrl).getPort());
    }

    /** Writes count JPEG pictures of distinct colours into folder. */
    static File pictures(File folder, int count) throws IOException {
        folder.mkdirs();
        for (int i = 0; i < count; i++) {
            BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 90; x++) {
                for (int y = 0; y < 160; y++) {
                    image.setRGB(x, y, Color.HSBtoRGB(i / (float) count, x < 45 ? 1f : .3f, 1f));
                }
            }
            ImageIO.write(image, "jpg", new File(folder, String.format("p%02d.jpg", i)));
        }
        return folder;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
