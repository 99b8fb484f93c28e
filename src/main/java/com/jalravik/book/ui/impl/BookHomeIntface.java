/*
 * Callback that receives five lists at once: recommended, hot, new and end book lists, plus banner
 * entries.
 */
package com.jalravik.book.ui.impl;

import com.jalravik.book.ui.dao.BookBannerDao;
import com.jalravik.book.ui.dao.BookItemDao;
import java.util.List;

public interface BookHomeIntface {

    void OnSuccess(List<BookItemDao> recommend_list, List<BookItemDao> hot_list, List<BookItemDao> new_list, List<BookItemDao> end_list, List<BookBannerDao> banner_info);
}
