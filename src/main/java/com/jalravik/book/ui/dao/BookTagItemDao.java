/*
 * A tag with an int id, a name and book_list of BookItemDao; the getters return the held values,
 * and the list is null until assigned.
 */
package com.jalravik.book.ui.dao;

import java.util.List;

public class BookTagItemDao {

    private int id;
    private String name;
    private List<BookItemDao> book_list;

    public int getId() { return id; }
    public String getName() { return name; }
    public List<BookItemDao> getBook_list() { return book_list; }
}
