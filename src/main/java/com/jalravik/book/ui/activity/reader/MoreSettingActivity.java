/*
 * Three switches mirror ReadSettingManager flags: full screen, volume-key paging and
 * traditional-character conversion. Every toggle writes straight to preferences, so there is no
 * save step, and leaving the screen by any path keeps the changes.
 */
package com.jalravik.book.ui.activity.reader;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.naikan.pes.R;
import com.jalravik.book.ui.activity.reader.local.ReadSettingManager;

/**
 * 更多设置：全屏、音量键翻页、繁体字
 */
public class MoreSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting);
        // The reader re-reads the settings in onActivityResult, whichever way this screen closes.
        setResult(RESULT_OK);
        ReadSettingManager setting = ReadSettingManager.getInstance();
        bind(R.id.more_setting_sw_full_screen, setting.isFullScreen(), (b, on) -> setting.setFullScreen(on));
        bind(R.id.more_setting_sw_volume, setting.isVolumeTurnPage(), (b, on) -> setting.setVolumeTurnPage(on));
        bind(R.id.more_setting_sw_convert, setting.isConvertType(), (b, on) -> setting.setConvertType(on));
        findViewById(R.id.more_setting_tv_close).setOnClickListener(v -> finish());
    }

    /**
     * The checked state is set before the listener is attached, so showing the stored value does
     * not write it back.
     */
    private void bind(int id, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = findViewById(id);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }
}
