/*
 * Bottom sheet built on BaseDialog. builder creates the dialog and must run before setTitle or
 * addSheetItem, which look up views inside it. Each item is a TextView inflated into the item
 * container, and it keeps the number it had when added. The cancel row only dismisses and calls no
 * listener.
 */
package com.jalravik.book.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.naikan.pes.R;

/**
 * 底部选项列表，点击一项后关闭并回调其序号（从 1 开始）
 */
public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {

    public enum SheetItemColor { Blue, Red }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private LinearLayout mLlItems;

    public ActionSheetDialog(Context context) {
        super(context);
    }

    public ActionSheetDialog builder() {
        create(R.layout.dialog_action_sheet);
        // Bottom gravity with full width and wrapped height makes the window span the screen's
        // bottom edge.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLlItems = mDialog.findViewById(R.id.sheet_ll_items);
        mDialog.findViewById(R.id.sheet_tv_cancel).setOnClickListener(v -> mDialog.dismiss());
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        TextView view = mDialog.findViewById(R.id.sheet_tv_title);
        view.setText(title);
        view.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        // Child count plus one, taken before addView: the first item gets 1 and the third gets 3.
        // Nothing here removes items, so the numbers stay fixed.
        int which = mLlItems.getChildCount() + 1;
        TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_text, mLlItems, false);
        item.setText(text);
        // Only Red picks the red ARGB value; any other colour, null included, gives blue.
        item.setTextColor(color == SheetItemColor.Red ? 0xFFE53935 : 0xFF1E88E5);
        item.setOnClickListener(v -> {
            // Dismisses before the callback, so the sheet closes even when the listener is null.
            mDialog.dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        });
        mLlItems.addView(item);
        return this;
    }
}
