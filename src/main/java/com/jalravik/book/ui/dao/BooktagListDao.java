/*
 * Wraps a list_data list of BookTagItemDao entries, the same shape as BookTarRcommendDao.
 */
package com.jalravik.book.ui.dao;

import java.util.List;

public class BooktagListDao {

    private List<BookTagItemDao> list_data;

    public List<BookTagItemDao> getList_data() { return list_data; }
}
