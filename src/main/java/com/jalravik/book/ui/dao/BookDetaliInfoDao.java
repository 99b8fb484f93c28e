/*
 * Wraps one BookDetaliInfoItemDao as info, with a getter only.
 */
package com.jalravik.book.ui.dao;

public class BookDetaliInfoDao {

    private BookDetaliInfoItemDao info;

    public BookDetaliInfoItemDao getInfo() { return info; }
}
