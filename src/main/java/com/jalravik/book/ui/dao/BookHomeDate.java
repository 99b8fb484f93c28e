/*
 * Groups four BookItemDao lists (recommend_list, hot_list, new_list and end_list) with
 * banner_info, a list of BookBannerDao. The getters return the held lists, which are null until
 * assigned.
 */
package com.jalravik.book.ui.dao;

import java.util.List;

public class BookHomeDate {

    private List<BookItemDao> recommend_list;
    private List<BookItemDao> hot_list;
    private List<BookItemDao> new_list;
    private List<BookItemDao> end_list;
    private List<BookBannerDao> banner_info;

    public List<BookItemDao> getRecommend_list() { return recommend_list; }
    public List<BookItemDao> getHot_list() { return hot_list; }
    public List<BookItemDao> getNew_list() { return new_list; }
    public List<BookItemDao> getEnd_list() { return end_list; }
    public List<BookBannerDao> getBanner_info() { return banner_info; }
}
