/*
 * Wraps a category list of BookCategoryItemDao entries behind a getter.
 */
package com.jalravik.book.ui.fragment.dao;

import java.util.List;

public class BookCategoryDao {

    private List<BookCategoryItemDao> category;

    public List<BookCategoryItemDao> getCategory() { return category; }
}
