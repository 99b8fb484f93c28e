/*
 * Reads the system brightness mode and level, and sets or releases a brightness override on one
 * activity's window only. The system setting itself is never changed.
 */
package com.jalravik.book.ui.activity.reader.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessUtils {

    public static boolean isAutoBrightness(Activity activity) {
        // An unset mode reads as 0, which is treated as manual.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /** The system brightness, 0..255. */
    public static int getScreenBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /** This window's brightness, 0..255. */
    public static void setBrightness(Activity activity, int brightness) {
        // The value is clamped to 1..255, then scaled to 0..1. For example 0 gives 1/255, so the
        // window never goes fully dark, and 300 gives 1.0.
        setWindow(activity, Math.max(1, Math.min(255, brightness)) / 255f);
    }

    /** This window follows the system brightness again. */
    public static void setDefaultBrightness(Activity activity) {
        setWindow(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    private static void setWindow(Activity activity, float value) {
        // The attributes are set back on the window, which is what applies the change.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value;
        activity.getWindow().setAttributes(lp);
    }
}
