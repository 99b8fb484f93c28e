/*
 * Two-button dialog. builder creates it from its layout and wires each button to dismiss first and
 * then call the listener with that button's fixed code. The listener is required: with null,
 * tapping either button throws.
 */
package com.jalravik.book.ui.view;

import android.content.Context;

import com.naikan.pes.R;

/**
 * 激励视频提示：观看 = onClick(1)，离开 = onClick(2)
 */
public class BookIncentiveVideoDialog extends BaseDialog<BookIncentiveVideoDialog> {

    public interface OnSheetItemClickListener {
        void onClick(int what);
    }

    public BookIncentiveVideoDialog(Context context) {
        super(context);
    }

    public BookIncentiveVideoDialog builder(OnSheetItemClickListener listener) {
        create(R.layout.dialog_incentive_video);
        mDialog.findViewById(R.id.video_tv_watch).setOnClickListener(v -> {
            mDialog.dismiss();
            listener.onClick(1);
        });
        mDialog.findViewById(R.id.video_tv_leave).setOnClickListener(v -> {
            mDialog.dismiss();
            listener.onClick(2);
        });
        return this;
    }
}
