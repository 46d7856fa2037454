// Stand-in for the shortened name com.a.a.e_2: Glide 3's entry point and request builder under the
// short names the app calls; it hands on to the real Glide.
package com.a.a;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.a.a.d.b.b_2;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class e_2 {
    private final RequestManager manager;

    private e_2(RequestManager manager) {
        this.manager = manager;
    }

    public static e_2 a(Context context) {
        return new e_2(Glide.with(context));
    }

    public static e_2 b(Context context) {
        return a(context);
    }

    public Request a(String url) {
        return new Request(manager.load(url));
    }

    public Request a(Uri uri) {
        return new Request(manager.load(uri));
    }

    public static final class Request {
        private DrawableRequestBuilder<?> builder;

        Request(DrawableRequestBuilder<?> builder) {
            this.builder = builder;
        }

        /** disk cache strategy */
        public Request a(b_2 strategy) {
            builder = builder.diskCacheStrategy(strategy.strategy);
            return this;
        }

        /** center crop */
        public Request a() {
            builder = builder.centerCrop();
            return this;
        }

        /** no animation */
        public Request d() {
            builder = builder.dontAnimate();
            return this;
        }

        /** load into the view */
        public void a(ImageView view) {
            builder.into(view);
        }
    }
}
