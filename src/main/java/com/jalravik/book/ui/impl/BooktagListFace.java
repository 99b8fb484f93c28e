/*
 * Callback that receives a bare list of BookTagItemDao entries.
 */
package com.jalravik.book.ui.impl;

import com.jalravik.book.ui.dao.BookTagItemDao;
import java.util.List;

public interface BooktagListFace {

    void onSuccessTagList(List<BookTagItemDao> list);
}
