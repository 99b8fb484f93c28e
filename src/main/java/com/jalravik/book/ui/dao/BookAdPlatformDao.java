/*
 * Holds ji_li_shi_pin, which starts as an empty string rather than null.
 */
package com.jalravik.book.ui.dao;

public class BookAdPlatformDao {

    private String ji_li_shi_pin = "";

    public String getJi_li_shi_pin() { return ji_li_shi_pin; }
}
