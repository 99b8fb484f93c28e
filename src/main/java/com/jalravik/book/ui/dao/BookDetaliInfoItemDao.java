/*
 * Adds nothing to BookItemDao, so it carries every BookItemDao field and accessor.
 */
package com.jalravik.book.ui.dao;

public class BookDetaliInfoItemDao extends BookItemDao {
}
