/*
 * Callback that receives one BookDetaliInfoItemDao object on success.
 */
package com.jalravik.book.ui.impl;

import com.jalravik.book.ui.dao.BookDetaliInfoItemDao;

public interface BookDetainfoFace {

    void onSuccess(BookDetaliInfoItemDao bean);
}
