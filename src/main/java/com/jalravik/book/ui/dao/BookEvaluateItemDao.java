/*
 * An evaluation record with int ids for itself, its book and its user; strings for book_name,
 * user_name, score, content and create_time; and praise_num and is_praise as ints. Its replies are
 * a list of BookReplyItemDao, and all fields have getters only.
 */
package com.jalravik.book.ui.dao;

import java.util.List;

public class BookEvaluateItemDao {

    private int id;
    private int book_id;
    private String book_name;
    private int user_id;
    private String user_name;
    /**
     * score and create_time stay strings, so nothing here parses or validates them.
     */
    private String score;
    private String content;
    private int praise_num;
    private int is_praise;
    private String create_time;
    /**
     * reply_list is null rather than empty when never assigned.
     */
    private List<BookReplyItemDao> reply_list;

    public int getId() { return id; }
    public int getBook_id() { return book_id; }
    public String getBook_name() { return book_name; }
    public int getUser_id() { return user_id; }
    public String getUser_name() { return user_name; }
    public String getScore() { return score; }
    public String getContent() { return content; }
    public int getPraise_num() { return praise_num; }
    public int getIs_praise() { return is_praise; }
    public String getCreate_time() { return create_time; }
    public List<BookReplyItemDao> getReply_list() { return reply_list; }
}
