/*
 * Holds the platforml string, read only through its getter.
 */
package com.jalravik.book.ui.dao;

public class BookGetReadDao {

    private String platforml;

    public String getPlatforml() { return platforml; }
}
