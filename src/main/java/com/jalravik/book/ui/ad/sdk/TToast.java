/*
 * Shows short toasts from any thread: a call off the main thread reposts itself to the main looper
 * and runs again there. The toast uses the application context, not the one passed in.
 */
package com.jalravik.book.ui.ad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class TToast {
    /** Shows a short toast; callable from any thread. */
    public static void show(final Context context, final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(context, msg));
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
