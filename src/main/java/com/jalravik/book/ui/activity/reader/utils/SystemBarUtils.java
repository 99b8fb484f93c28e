/*
 * Each call reads the decor view's current flags, ORs in the ones to add and masks off the ones to
 * clear, so calls combine rather than replace earlier state. A flag that is in both sets ends up
 * cleared.
 */
package com.jalravik.book.ui.activity.reader.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/** Status and navigation bars through window flags and system UI visibility. */
@SuppressWarnings("deprecation")
public class SystemBarUtils {

    private static final int STABLE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    private static final int STATUS = View.SYSTEM_UI_FLAG_FULLSCREEN;
    /**
     * Hiding pairs with immersive sticky, so a swipe shows the navigation bar only for a while.
     */
    private static final int NAV = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * The window draws the bar background itself, in transparent, while content is laid out
     * underneath the status bar.
     */
    public static void transparentStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        set(activity, STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, 0);
    }

    /**
     * Only the fullscreen flag is cleared, so layout flags set earlier stay and content remains
     * under the bar.
     */
    public static void showUnStableStatusBar(Activity activity) {
        set(activity, 0, STATUS);
    }

    /**
     * Layout stays fixed while the bar hides, so the content does not jump.
     */
    public static void hideStableStatusBar(Activity activity) {
        set(activity, STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | STATUS, 0);
    }

    /**
     * Clearing the layout-hide flag as well lets the content move back above the navigation bar.
     */
    public static void showUnStableNavBar(Activity activity) {
        set(activity, 0, NAV | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public static void showStableNavBar(Activity activity) {
        set(activity, STABLE, NAV);
    }

    public static void hideStableNavBar(Activity activity) {
        set(activity, STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | NAV, 0);
    }

    private static void set(Activity activity, int add, int clear) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility((decor.getSystemUiVisibility() | add) & ~clear);
    }
}
