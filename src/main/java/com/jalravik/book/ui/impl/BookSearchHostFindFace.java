/*
 * Callback that receives one BookSearchHostFindDao object on success.
 */
package com.jalravik.book.ui.impl;

import com.jalravik.book.ui.dao.BookSearchHostFindDao;

public interface BookSearchHostFindFace {

    void OnSuccess(BookSearchHostFindDao dao);
}
