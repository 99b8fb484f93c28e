/*
 * Chapter error report. builder creates the layout and wires submit, and setTextName must follow,
 * because it stores the ids that submit sends and writes into the dialog's views. Submit reads the
 * typed text at tap time, rejects blank input with a toast that leaves the dialog open, and
 * otherwise passes book id, chapter id, type and text to Biz and then dismisses.
 */
package com.jalravik.book.ui.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.naikan.pes.R;
import com.jalravik.book.ui.biz.Biz;

/**
 * 章节报错：显示类型、书名、章节，填写说明后提交
 */
public class newBookErrorDialog extends BaseDialog<newBookErrorDialog> {

    private String mType;
    private String mBookId;
    private String mChapterId;

    public newBookErrorDialog(Context context) {
        super(context);
    }

    public newBookErrorDialog builder() {
        create(R.layout.dialog_book_error);
        EditText content = mDialog.findViewById(R.id.error_et_content);
        mDialog.findViewById(R.id.error_tv_submit).setOnClickListener(v -> {
            // Trimmed, so input of only spaces counts as empty.
            String text = content.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(mContext, R.string.error_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            // The fields are read at tap time, so a later setTextName changes what is sent.
            Biz.getInstance().getchapterError(mBookId, mChapterId, mType, text);
            mDialog.dismiss();
        });
        return this;
    }

    public newBookErrorDialog setTextName(String type, String bookName, String chapterName, String bookId, String chapterId) {
        mType = type;
        mBookId = bookId;
        mChapterId = chapterId;
        setText(R.id.error_tv_type, R.string.error_type, type);
        setText(R.id.error_tv_book, R.string.error_book, bookName);
        setText(R.id.error_tv_chapter, R.string.error_chapter, chapterName);
        return this;
    }

    /**
     * Fills the format's single argument with value, using an empty string for null so the text
     * never shows "null".
     */
    private void setText(int id, int format, String value) {
        ((TextView) mDialog.findViewById(id)).setText(mContext.getString(format, value == null ? "" : value));
    }
}
