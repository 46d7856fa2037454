// Stand-in for the shortened name com.kaopiz.kprogresshud.f: the progress HUD library, which no
// registry serves; it hands on to the framework's ProgressDialog.
package com.kaopiz.kprogresshud;

import android.app.ProgressDialog;
import android.content.Context;

public class f {
    public enum b_2 {
        SPIN_INDETERMINATE
    }

    private final ProgressDialog dialog;

    private f(Context context) {
        dialog = new ProgressDialog(context);
    }

    public static f a(Context context) {
        return new f(context);
    }

    public f a(b_2 style) {
        dialog.setIndeterminate(true);
        return this;
    }

    public f a(String label) {
        dialog.setMessage(label);
        return this;
    }

    public f a(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** show */
    public f a() {
        dialog.show();
        return this;
    }

    /** dismiss */
    public void c() {
        dialog.dismiss();
    }
}
