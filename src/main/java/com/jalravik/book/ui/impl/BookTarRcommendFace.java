/*
 * Callback that receives one BookTarRcommendDao, which wraps a tag list.
 */
package com.jalravik.book.ui.impl;

import com.jalravik.book.ui.dao.BookTarRcommendDao;

public interface BookTarRcommendFace {

    void onSuccessTar(BookTarRcommendDao dao);
}
