/*
 * A reply holding its int id, user_id, user_name, to_user_id, to_user_name, content and
 * create_time. All have getters only, and create_time is kept as an unparsed string.
 */
package com.jalravik.book.ui.dao;

public class BookReplyItemDao {

    private int id;
    private int user_id;
    private String user_name;
    private int to_user_id;
    private String to_user_name;
    private String content;
    private String create_time;

    public int getId() { return id; }
    public int getUser_id() { return user_id; }
    public String getUser_name() { return user_name; }
    public int getTo_user_id() { return to_user_id; }
    public String getTo_user_name() { return to_user_name; }
    public String getContent() { return content; }
    public String getCreate_time() { return create_time; }
}
