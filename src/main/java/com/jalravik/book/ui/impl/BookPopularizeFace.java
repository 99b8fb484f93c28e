/*
 * Callback that receives one BookPopularizeDao object on success.
 */
package com.jalravik.book.ui.impl;

import com.jalravik.book.ui.dao.BookPopularizeDao;

public interface BookPopularizeFace {

    void onSuccess(BookPopularizeDao dao);
}
