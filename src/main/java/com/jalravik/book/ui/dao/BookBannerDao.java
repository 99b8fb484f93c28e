/*
 * A banner entry: int id, picture string and book_id as an int, all with read-only getters.
 */
package com.jalravik.book.ui.dao;

public class BookBannerDao {

    private int id;
    private String picture;
    private int book_id;

    public int getId() { return id; }
    public String getPicture() { return picture; }
    public int getBook_id() { return book_id; }
}
