/*
 * Wraps a single BookUser under the user_info field, exposed read-only.
 */
package com.jalravik.book.ui.dao;

public class BookUserInfo {

    private BookUser user_info;

    public BookUser getUser_info() { return user_info; }
}
