/*
 * Wraps list_data, a list of BookItemDao, with a getter only.
 */
package com.jalravik.book.ui.dao;

import java.util.List;

public class BookShelfDao {

    private List<BookItemDao> list_data;

    public List<BookItemDao> getList_data() { return list_data; }
}
