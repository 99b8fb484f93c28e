/*
 * Generic base whose type parameter is the subclass itself, so setCancelable and
 * setCanceledOnTouchOutside return the subclass and chains can go on with its own methods. mDialog
 * stays null until a subclass calls create, so every other method needs create to have run first.
 */
package com.jalravik.book.ui.view;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The chained calls the dialog builders share.
 */
@SuppressWarnings("unchecked")
public abstract class BaseDialog<T extends BaseDialog<T>> {

    protected final Context mContext;
    protected AppCompatDialog mDialog;

    protected BaseDialog(Context context) {
        mContext = context;
    }

    protected void create(int layoutId) {
        mDialog = new AppCompatDialog(mContext);
        mDialog.setContentView(layoutId);
    }

    public T setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return (T) this;
    }

    public T setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return (T) this;
    }

    public void show() {
        mDialog.show();
    }
}
