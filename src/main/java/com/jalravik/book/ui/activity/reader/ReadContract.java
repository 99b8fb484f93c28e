/*
 * Contract between the reader screen and its presenter. The presenter loads the catalogue and
 * chapter text and reports back through View. attachView must come before any load, and detachView
 * drops the view so later results go nowhere.
 */
package com.jalravik.book.ui.activity.reader;

import com.jalravik.book.ui.activity.reader.bean.BookChapterBean;
import com.jalravik.book.ui.activity.reader.bean.CollBookBean;
import com.jalravik.book.ui.activity.reader.view.TxtChapter;

import java.util.List;

public interface ReadContract {

    interface BasePresenter<V> {
        void attachView(V view);

        void detachView();
    }

    interface View {
        void showCategory(List<BookChapterBean> bookChapters);

        void finishChapter();

        void errorChapter();

        void complete();

        void showError();
    }

    interface Presenter extends BasePresenter<View> {
        void loadCategory(CollBookBean collBook);

        void loadChapter(String bookId, List<TxtChapter> chapters);
    }
}
