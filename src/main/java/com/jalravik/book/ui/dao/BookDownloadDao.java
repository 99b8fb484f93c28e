/*
 * Holds one bookName string with a getter and setter.
 */
package com.jalravik.book.ui.dao;

public class BookDownloadDao {

    private String bookName;

    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }
}
