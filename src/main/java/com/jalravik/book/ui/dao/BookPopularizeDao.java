/*
 * Holds invite_code as a string and invite_num as an int, with getters only.
 */
package com.jalravik.book.ui.dao;

public class BookPopularizeDao {

    private String invite_code;
    private int invite_num;

    public String getInvite_code() { return invite_code; }
    public int getInvite_num() { return invite_num; }
}
