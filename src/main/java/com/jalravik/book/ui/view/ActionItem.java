/*
 * Pairs a menu title with a drawable that is resolved once, from a resource id, when the item is
 * built. TitlePopup shows that drawable to the left of the title.
 */
package com.jalravik.book.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * TitlePopup 的一项：文字和图标
 */
public class ActionItem {

    public final String mTitle;
    public final Drawable mDrawable;

    public ActionItem(Context context, String title, int drawableId) {
        mTitle = title;
        mDrawable = ContextCompat.getDrawable(context, drawableId);
    }
}
