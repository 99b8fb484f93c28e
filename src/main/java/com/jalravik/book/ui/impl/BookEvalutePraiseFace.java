/*
 * Callback that receives the holder of the praise count and is_praise value.
 */
package com.jalravik.book.ui.impl;

import com.jalravik.book.ui.fragment.dao.BookEvalutePraiseDao;

public interface BookEvalutePraiseFace {

    void onSuccessPraise(BookEvalutePraiseDao dao);
}
