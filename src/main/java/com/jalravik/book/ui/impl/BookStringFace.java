/*
 * Callback that receives an integer code and a message, with the same shape as BookCommentFace.
 */
package com.jalravik.book.ui.impl;

public interface BookStringFace {

    void onSuccess(int code, String msg);
}
