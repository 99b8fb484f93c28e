/*
 * Converts text to traditional characters through opencc4j only when the ReadSettingManager
 * setting is on; null or empty input comes back as it is.
 */
package com.jalravik.book.ui.activity.reader.utils;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.jalravik.book.ui.activity.reader.local.ReadSettingManager;

public class StringUtils {

    /** Traditional characters when the reading setting asks for them, else the text as it is. */
    public static String convertCC(String input, Context context) {
        if (input == null || input.isEmpty() || !ReadSettingManager.getInstance().isConvertType()) return input;
        return ZhConverterUtil.toTraditional(input);
    }
}
