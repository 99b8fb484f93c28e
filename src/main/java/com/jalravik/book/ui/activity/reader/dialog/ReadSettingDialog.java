/*
 * Bottom settings sheet for the reader. It offers a brightness bar, a follow-system checkbox, text
 * size steps of 2 and a link to MoreSettingActivity. Brightness goes both to this window, through
 * BrightnessUtils, and to ReadSettingManager. Text size goes through PageLoader2.setTextSize. The
 * numbers shown on opening are read from ReadSettingManager, so the dialog reflects whatever was
 * stored last.
 */
package com.jalravik.book.ui.activity.reader.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.naikan.pes.R;
import com.jalravik.book.ui.activity.BookReadActivity;
import com.jalravik.book.ui.activity.reader.MoreSettingActivity;
import com.jalravik.book.ui.activity.reader.local.ReadSettingManager;
import com.jalravik.book.ui.activity.reader.utils.BrightnessUtils;
import com.jalravik.book.ui.activity.reader.view.PageLoader2;

/**
 * 阅读设置：亮度、跟随系统、字号、更多设置
 */
public class ReadSettingDialog extends AppCompatDialog implements SeekBar.OnSeekBarChangeListener {

    private final Activity mActivity;
    private final PageLoader2 mPageLoader;
    private final ReadSettingManager mSetting = ReadSettingManager.getInstance();
    private final CheckBox mCbAuto;
    private final TextView mTvSize;

    public ReadSettingDialog(Activity activity, PageLoader2 pageLoader) {
        super(activity);
        mActivity = activity;
        mPageLoader = pageLoader;
        setContentView(R.layout.dialog_read_setting);
        // Gravity and layout are set after setContentView on the dialog window, making it a
        // full-width strip at the screen bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SeekBar brightness = findViewById(R.id.setting_sb_brightness);
        mCbAuto = findViewById(R.id.setting_cb_brightness_auto);
        mTvSize = findViewById(R.id.setting_tv_size);
        brightness.setProgress(mSetting.getBrightness());
        brightness.setOnSeekBarChangeListener(this);
        mCbAuto.setChecked(mSetting.isBrightnessAuto());
        // Checking hands this window back to system brightness; unchecking applies the bar's
        // current value at once.
        mCbAuto.setOnCheckedChangeListener((button, checked) -> {
            mSetting.setAutoBrightness(checked);
            if (checked) {
                BrightnessUtils.setDefaultBrightness(mActivity);
            } else {
                BrightnessUtils.setBrightness(mActivity, brightness.getProgress());
            }
        });
        mTvSize.setText(String.valueOf(mSetting.getTextSize()));
        findViewById(R.id.setting_tv_size_minus).setOnClickListener(v -> changeTextSize(-2));
        findViewById(R.id.setting_tv_size_plus).setOnClickListener(v -> changeTextSize(2));
        findViewById(R.id.setting_tv_more).setOnClickListener(v -> {
            dismiss();
            // The result comes back to the reader activity under REQUEST_MORE_SETTING, where the
            // new settings are read again.
            mActivity.startActivityForResult(new Intent(mActivity, MoreSettingActivity.class),
                    BookReadActivity.REQUEST_MORE_SETTING);
        });
    }

    private void changeTextSize(int step) {
        // Each step starts from the size stored in ReadSettingManager, not from the number on
        // screen, and this method does not write that setting itself.
        int size = mSetting.getTextSize() + step;
        // 12 px is the only bound. For example 13 - 2 = 11 is refused and nothing changes, while
        // there is no upper limit.
        if (size >= 12) {
            mPageLoader.setTextSize(size);
            mTvSize.setText(String.valueOf(size));
        }
    }

    public boolean isBrightFollowSystem() {
        return mCbAuto.isChecked();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user count; programmatic progress changes neither touch the window nor
        // save anything.
        if (fromUser) {
            // Moving the bar by hand leaves the follow-system mode.
            mCbAuto.setChecked(false);
            BrightnessUtils.setBrightness(mActivity, progress);
            mSetting.setBrightness(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
