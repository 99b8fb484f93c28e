/*
 * Feeds a list view with chapter titles, one single-line TextView per TxtChapter, and colours the
 * entry at mCurrent differently. refreshItems and setChapter each replace state and call
 * notifyDataSetChanged, so rows are rebound through getView.
 */
package com.jalravik.book.ui.activity.reader.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalravik.book.ui.activity.reader.utils.ScreenUtils;
import com.jalravik.book.ui.activity.reader.view.TxtChapter;

import java.util.ArrayList;
import java.util.List;

/** The chapter list of the reader's drawer; the current chapter is drawn in the accent colour. */
public class CategoryAdapter extends BaseAdapter {

    public static final int COLOR_CURRENT = 0xFFE8554E;
    public static final int COLOR_OTHER = 0xFF333333;
    private final List<TxtChapter> mItems = new ArrayList<>();
    /**
     * -1 means no row is highlighted; any index outside the list also highlights nothing.
     */
    private int mCurrent = -1;

    public void refreshItems(List<TxtChapter> items) {
        // Items are copied into mItems, so later changes to the passed list do not show until the
        // next refresh.
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setChapter(int pos) {
        mCurrent = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public TxtChapter getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        // Padding and single-line mode are set only when a view is created; recycled views keep
        // them.
        if (tv == null) {
            tv = new TextView(parent.getContext());
            int pad = ScreenUtils.dpToPx(12);
            tv.setPadding(pad, pad, pad, pad);
            tv.setSingleLine();
        }
        tv.setText(getItem(position).getTitle());
        // The colour is set on every bind so a recycled row does not keep an old highlight.
        tv.setTextColor(position == mCurrent ? COLOR_CURRENT : COLOR_OTHER);
        return tv;
    }
}
