/*
 * Builds a prompt dialog in two steps. Builder creates the AppCompatDialog and sets its layout at
 * once, and each setter fills one TextView in it. build then wraps that same dialog so it can be
 * shown and dismissed.
 */
package com.jalravik.book.ui.dilaog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.naikan.pes.R;

/**
 * 提示对话框：标题、内容、确定与取消
 */
public class BookDilaog {

    private final AppCompatDialog mDialog;

    private BookDilaog(AppCompatDialog dialog) {
        mDialog = dialog;
    }

    /**
     * Static factory named like the nested class, so callers write BookDilaog.Builder(context) and
     * chain from there.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    /**
     * Returns this, so a caller can keep the handle for a later dismiss.
     */
    public BookDilaog shown() {
        mDialog.show();
        return this;
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class Builder {
        private final AppCompatDialog mDialog;

        /**
         * The content view is set here, so the setters' findViewById calls find the layout's
         * views.
         */
        Builder(Context context) {
            mDialog = new AppCompatDialog(context);
            mDialog.setContentView(R.layout.dialog_book);
        }

        public Builder setTitle(String title) {
            return text(R.id.dialog_tv_title, title, null);
        }

        public Builder setMessage(String message) {
            return text(R.id.dialog_tv_message, message, null);
        }

        public Builder setOnConfirmClickListener(String text, View.OnClickListener listener) {
            return text(R.id.dialog_tv_confirm, text, listener);
        }

        public Builder setOnCancelClickListener(String text, View.OnClickListener listener) {
            return text(R.id.dialog_tv_cancel, text, listener);
        }

        /**
         * Shared by all four setters. A null listener clears any earlier click handler on that
         * view, and an id missing from the layout makes setText throw.
         */
        private Builder text(int id, String text, View.OnClickListener listener) {
            TextView view = mDialog.findViewById(id);
            view.setText(text);
            view.setOnClickListener(listener);
            return this;
        }

        /**
         * The wrapped dialog is not shown yet; call shown on the result.
         */
        public BookDilaog build() {
            return new BookDilaog(mDialog);
        }
    }
}
