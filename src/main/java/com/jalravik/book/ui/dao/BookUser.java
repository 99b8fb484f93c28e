/*
 * Holds one user's id, name and access token. BookDao stores one such row and rebuilds it, leaving
 * the name and token null when the table is empty.
 */
package com.jalravik.book.ui.dao;

public class BookUser {

    private int user_id;
    private String user_name;
    private String access_token;

    public int getUser_id() { return user_id; }
    public void setUser_id(int user_id) { this.user_id = user_id; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public String getAccess_token() { return access_token; }
    public void setAccess_token(String access_token) { this.access_token = access_token; }
}
