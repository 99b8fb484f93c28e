/*
 * Singleton facade over the "read_setting" preferences. Every call fetches the preferences through
 * App, so it only works after App.onCreate. Writes use apply, which updates memory at once and
 * disk in the background. Boolean settings default to false.
 */
package com.jalravik.book.ui.activity.reader.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalravik.book.ui.App;
import com.jalravik.book.ui.activity.reader.utils.ScreenUtils;

/** The reading settings, in SharedPreferences "read_setting". */
public class ReadSettingManager {

    private static final ReadSettingManager INSTANCE = new ReadSettingManager();

    public static ReadSettingManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("read_setting", Context.MODE_PRIVATE);
    }

    private boolean get(String key) {
        return sp().getBoolean(key, false);
    }

    private void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public boolean isNightMode() {
        return get("night");
    }

    public void setNightMode(boolean on) {
        put("night", on);
    }

    public boolean isFullScreen() {
        return get("full_screen");
    }

    public void setFullScreen(boolean on) {
        put("full_screen", on);
    }

    public boolean isBrightnessAuto() {
        return get("bright_auto");
    }

    public void setAutoBrightness(boolean on) {
        put("bright_auto", on);
    }

    public boolean isVolumeTurnPage() {
        return get("volume_page");
    }

    public void setVolumeTurnPage(boolean on) {
        put("volume_page", on);
    }

    public boolean isConvertType() {
        return get("traditional");
    }

    public void setConvertType(boolean on) {
        put("traditional", on);
    }

    public int getBrightness() {
        // The default is 100 on the 0..255 scale that BrightnessUtils.setBrightness takes.
        return sp().getInt("brightness", 100);
    }

    public void setBrightness(int brightness) {
        sp().edit().putInt("brightness", brightness).apply();
    }

    public int getTextSize() {
        // Stored sizes are pixels. The default is 18 sp converted at read time, e.g. 36 px at
        // density 2 with font scale 1, so it follows the device until a size is saved.
        return sp().getInt("text_size", ScreenUtils.spToPx(18));
    }

    public void setTextSize(int px) {
        sp().edit().putInt("text_size", px).apply();
    }
}
