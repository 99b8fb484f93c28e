/*
 * Feedback form. On submit the trimmed content must be non-empty; an empty one only shows a toast
 * and nothing is sent. Otherwise content, contact and book name go to Biz.getopinion with this
 * activity as the callback. onSuccess closes the screen only for code 200; any other code shows a
 * failure toast and leaves the typed text in place for another try.
 */
package com.jalravik.book.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalravik.book.ui.biz.Biz;
import com.jalravik.book.ui.impl.BookStringFace;
import com.naikan.pes.R;

/**
 * 意见反馈
 */
public class BookFeedbackActivity extends AppCompatActivity implements BookStringFace {

    private EditText mContent;
    private EditText mContact;
    private EditText mBookName;

    public static void ToActivity(Context context) {
        Intent intent = new Intent(context, BookFeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_feedback);
        mContent = findViewById(R.id.feedback_content);
        mContact = findViewById(R.id.feedback_contact);
        mBookName = findViewById(R.id.feedback_book_name);
        findViewById(R.id.feedback_submit).setOnClickListener(v -> {
            String content = mContent.getText().toString().trim();
            if (content.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // Contact and book name are sent as typed after trimming, and may be empty; only the
            // content is checked.
            Biz.getInstance().getopinion("1", content, mContact.getText().toString().trim(),
                    mBookName.getText().toString().trim(), this);
        });
    }

    @Override
    public void onSuccess(int code, String msg) {
        if (code == 200) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
