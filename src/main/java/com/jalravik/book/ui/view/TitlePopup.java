/*
 * Drop-down menu in a focusable PopupWindow whose content view is the item container. addAction
 * appends one row per ActionItem, and each row keeps the position it had when added. The listener
 * is read when a row is clicked, so it can be set before or after the rows are added. show places
 * the popup below an anchor view.
 */
package com.jalravik.book.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.naikan.pes.R;

/**
 * 下拉菜单，点击一项后关闭并回调其位置（从 0 开始）
 */
public class TitlePopup extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final LinearLayout mLlItems;
    private OnItemOnClickListener mListener;

    public TitlePopup(Context context, int width, int height) {
        // The final true makes the popup focusable, so it receives key events such as back while
        // it is shown.
        super(LayoutInflater.from(context).inflate(R.layout.popup_title, null), width, height, true);
        mLlItems = (LinearLayout) getContentView();
        // Together with outside touchability, the background lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void addAction(ActionItem action) {
        // Child count before adding: the first action gets 0 and the second gets 1.
        int position = mLlItems.getChildCount();
        TextView item = (TextView) LayoutInflater.from(mLlItems.getContext()).inflate(R.layout.item_text, mLlItems, false);
        item.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        item.setText(action.mTitle);
        item.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null, null);
        // Reuses the row's left padding as the gap between icon and text.
        item.setCompoundDrawablePadding(item.getPaddingLeft());
        item.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onItemClick(action, position);
            }
        });
        mLlItems.addView(item);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mListener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
