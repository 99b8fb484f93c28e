/*
 * Callback that receives an integer code and a message string.
 */
package com.jalravik.book.ui.impl;

public interface BookCommentFace {

    void onSuccess(int code, String msg);
}
