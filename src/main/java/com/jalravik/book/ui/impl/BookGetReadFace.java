/*
 * Callback that receives one string, which the reader tests compare against "0".
 */
package com.jalravik.book.ui.impl;

public interface BookGetReadFace {

    void onSuccessGetReadFace(String platforml);
}
