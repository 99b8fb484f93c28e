/*
 * Callback that receives one BookHomeCartyDao object through Onsuccess.
 */
package com.jalravik.book.ui.impl;

import com.jalravik.book.ui.dao.BookHomeCartyDao;

public interface BookSpecialFace {

    void Onsuccess(BookHomeCartyDao dao);
}
