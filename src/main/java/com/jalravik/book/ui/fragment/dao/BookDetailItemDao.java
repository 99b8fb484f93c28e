/*
 * Wraps a list_data list of BookItemDao entries, the field name the other wrappers use too.
 */
package com.jalravik.book.ui.fragment.dao;

import com.jalravik.book.ui.dao.BookItemDao;
import java.util.List;

public class BookDetailItemDao {

    private List<BookItemDao> list_data;

    public List<BookItemDao> getList_data() { return list_data; }
}
