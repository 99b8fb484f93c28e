/*
 * Callback that receives a list of BookItemDao entries through onSuccessT.
 */
package com.jalravik.book.ui.impl;

import com.jalravik.book.ui.dao.BookItemDao;
import java.util.List;

public interface BookInfoAuthorface {

    void onSuccessT(List<BookItemDao> list);
}
