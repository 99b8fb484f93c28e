/*
 * Callback that receives a list of BookEvaluateItemDao entries on success.
 */
package com.jalravik.book.ui.impl;

import com.jalravik.book.ui.dao.BookEvaluateItemDao;
import java.util.List;

public interface BookGetCommentItemFace {

    void onCommentSuccess(List<BookEvaluateItemDao> list);
}
