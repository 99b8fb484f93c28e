/*
 * RecyclerView subclass that adds no behaviour. Its three constructors mirror the parent's, so it
 * can be created in code or inflated from XML, with or without a default style.
 */
package com.jalravik.book.ui.view.recyclerLib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderRecyclerView extends RecyclerView {

    public HeaderRecyclerView(Context context) {
        super(context);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
