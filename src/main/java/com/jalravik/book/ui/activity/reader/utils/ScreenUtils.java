/*
 * Pixel sizes from App resources. System bar heights come from looking up the platform dimen by
 * name, and a missing resource gives 0. dp and sp conversions are rounded to the nearest pixel,
 * e.g. 18 sp at scale 2.75 gives 49.5, which rounds to 50.
 */
package com.jalravik.book.ui.activity.reader.utils;

import android.content.res.Resources;
import android.util.TypedValue;

import com.jalravik.book.ui.App;

public class ScreenUtils {

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    private static int systemDimen(String name) {
        Resources res = App.getInstance().getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(int dp) {
        return toPx(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static int spToPx(int sp) {
        return toPx(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    private static int toPx(int unit, int value) {
        return Math.round(TypedValue.applyDimension(unit, value, App.getInstance().getResources().getDisplayMetrics()));
    }
}
