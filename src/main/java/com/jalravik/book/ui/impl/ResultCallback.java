/*
 * Generic callback: onFinish gets an untyped response plus an id, and onError gets an exception.
 */
package com.jalravik.book.ui.impl;

public interface ResultCallback {

    void onFinish(Object response, int id);

    void onError(Exception e);
}
