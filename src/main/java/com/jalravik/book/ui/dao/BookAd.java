/*
 * Holds one platform string, read only through its getter.
 */
package com.jalravik.book.ui.dao;

public class BookAd {

    private String platform;

    public String getPlatform() { return platform; }
}
