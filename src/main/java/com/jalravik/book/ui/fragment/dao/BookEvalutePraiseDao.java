/*
 * Holds a praise count and an is_praise integer, both read-only.
 */
package com.jalravik.book.ui.fragment.dao;

public class BookEvalutePraiseDao {

    private int praise_num;
    private int is_praise;

    public int getPraise_num() { return praise_num; }
    public int getIs_praise() { return is_praise; }
}
