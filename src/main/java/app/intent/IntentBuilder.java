/*
 * Collects extras into a wrapped Intent through chainable put methods. Each put writes straight
 * into the shared intent field and returns the builder typed as I, so a chain started on a
 * subclass keeps that subclass's own methods in reach.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class IntentBuilder<I extends IntentBuilder<I>> extends BaseIntentBuilder {

    protected final Context context;
    protected final Intent intent;

    public IntentBuilder(final Context context, final Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public IntentBuilder(final Context context, final Class<?> cls) {
        // Builds an explicit intent that targets cls.
        this(context, new Intent(context, cls));
    }

    @SuppressWarnings({
            "unchecked",
            "UnusedDeclaration"
    })
    public I putInt(String key, int val) {
        // A later put with the same key replaces the earlier value.
        this.intent.putExtra(key, val);
        return (I) this;
    }

    @SuppressWarnings({
            "UnusedDeclaration",
            "unchecked"
    })
    public I putSerializable(String key, Serializable value) {
        this.intent.putExtra(key, value);
        return (I) this;
    }

    @SuppressWarnings({
            "UnusedDeclaration",
            "unchecked"
    })
    public I putString(String key, String val) {
        this.intent.putExtra(key, val);
        return (I) this;
    }

}
