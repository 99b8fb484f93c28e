/*
 * Callback that receives the three parts of BookversionInfoDao as separate arguments: version, ad
 * platform and book.
 */
package com.jalravik.book.ui.impl;

import com.jalravik.book.ui.dao.BookAdPlatformDao;
import com.jalravik.book.ui.dao.BookItemDao;
import com.jalravik.book.ui.dao.BookVersionDao;

public interface BookversionInfoDaoFace {

    void onSuccess(BookVersionDao version_info, BookAdPlatformDao ad_platform, BookItemDao book_info);
}
