/*
 * One category entry: an integer id and a name, both read-only.
 */
package com.jalravik.book.ui.fragment.dao;

public class BookCategoryItemDao {

    private int id;
    private String name;

    public int getId() { return id; }
    public String getName() { return name; }
}
