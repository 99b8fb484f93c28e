/*
 * Callback that receives a list of BookItemDao entries on success.
 */
package com.jalravik.book.ui.impl;

import com.jalravik.book.ui.dao.BookItemDao;
import java.util.List;

public interface BookinfoRecommendface {

    void onSuccess(List<BookItemDao> list);
}
