/*
 * A history row holding log_id, book_id and chapter_id as ints and book_name, chapter_name and
 * create_time as strings. All have getters only, and create_time is kept unparsed.
 */
package com.jalravik.book.ui.dao;

public class BookHistoryItemDao {

    private int log_id;
    private int book_id;
    private String book_name;
    private int chapter_id;
    private String chapter_name;
    private String create_time;

    public int getLog_id() { return log_id; }
    public int getBook_id() { return book_id; }
    public String getBook_name() { return book_name; }
    public int getChapter_id() { return chapter_id; }
    public String getChapter_name() { return chapter_name; }
    public String getCreate_time() { return create_time; }
}
