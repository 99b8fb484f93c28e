/*
 * Callback that receives a single BookEvaluateItemDao entry on success.
 */
package com.jalravik.book.ui.impl;

import com.jalravik.book.ui.dao.BookEvaluateItemDao;

public interface BookEvaluateInfoFace {

    void onSuccessEvaluate(BookEvaluateItemDao evaluate);
}
