// Stand-in for the shortened name android.support.v7.a.f: appcompat-v7's AppCompatActivity, under
// the short member names the app calls; it hands on to the real AppCompatActivity.
package android.support.v7.a;

import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

public class f extends AppCompatActivity {

    /** The action bar, or null when the theme has none. */
    public Bar f() {
        ActionBar bar = getSupportActionBar();
        return bar == null ? null : new Bar(bar);
    }

    /** ActionBar under the short names. */
    public static final class Bar {
        private final ActionBar bar;

        Bar(ActionBar bar) {
            this.bar = bar;
        }

        public void b(boolean showTitle) {
            bar.setDisplayShowTitleEnabled(showTitle);
        }

        public void a(boolean showHome) {
            bar.setDisplayHomeAsUpEnabled(showHome);
        }

        public void a(Drawable background) {
            bar.setBackgroundDrawable(background);
        }
    }
}
