/*
 * Wraps list_data, a list of BookEvaluateItemDao, with a getter only.
 */
package com.jalravik.book.ui.dao;

import java.util.List;

public class BookGetCommentDao {

    private List<BookEvaluateItemDao> list_data;

    public List<BookEvaluateItemDao> getList_data() { return list_data; }
}
