/*
 * Wraps list_data, a list of BookHistoryItemDao, with a getter only.
 */
package com.jalravik.book.ui.dao;

import java.util.List;

public class BookHistoryDao {

    private List<BookHistoryItemDao> list_data;

    public List<BookHistoryItemDao> getList_data() { return list_data; }
}
