/*
 * Wraps one BookEvaluateItemDao as evaluate_info, with a getter only.
 */
package com.jalravik.book.ui.dao;

public class BookEvaluateInfoDao {

    private BookEvaluateItemDao evaluate_info;

    public BookEvaluateItemDao getEvaluate_info() { return evaluate_info; }
}
