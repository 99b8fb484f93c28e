/*
 * Loads the catalogue through Biz and turns each entry into a BookChapterBean with a null id,
 * bound to the book id. Chapter text is fetched on one background thread, one chapter at a time.
 * Each chapter posts exactly one finishChapter or errorChapter to the main thread. Every callback
 * checks mView first, so results that arrive after detachView are dropped.
 */
package com.jalravik.book.ui.activity.reader;

import android.os.Handler;
import android.os.Looper;

import com.jalravik.book.ui.App;
import com.jalravik.book.ui.Constant;
import com.jalravik.book.ui.activity.reader.bean.BookChapterBean;
import com.jalravik.book.ui.activity.reader.bean.CollBookBean;
import com.jalravik.book.ui.activity.reader.view.TxtChapter;
import com.jalravik.book.ui.biz.Biz;
import com.jalravik.book.ui.fragment.dao.BookCatalogueItemDao;
import com.jalravik.book.ui.impl.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/** Catalogue through Biz, chapter text through Constant.getChapterContent (which keeps it in BookRepository). */
public class ReadPresenter implements ReadContract.Presenter {

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private ReadContract.View mView;

    @Override
    public void attachView(ReadContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void loadCategory(CollBookBean collBook) {
        String bookId = collBook.get_id();
        Biz.getInstance().getChapterData(bookId, list -> {
            List<BookChapterBean> beans = new ArrayList<>();
            if (list != null) {
                for (BookCatalogueItemDao item : list) {
                    // The id stays null; saveBookChaptersWithAsync nulls ids anyway, so the
                    // database numbers rows in catalogue order.
                    beans.add(new BookChapterBean(null, bookId, item.getName(), item.getContent_url()));
                }
            }
            // A null or empty result from Biz still reaches the view, as an empty list.
            if (mView != null) mView.showCategory(beans);
        });
    }

    @Override
    public void loadChapter(String bookId, List<TxtChapter> chapters) {
        // The copy keeps the background walk stable if the caller changes its list afterwards.
        List<TxtChapter> list = new ArrayList<>(chapters);
        App.getInstance().newThread(() -> fetch(list, 0));
    }

    // One chapter after the other, so the current chapter (first in the list) answers first.
    private void fetch(List<TxtChapter> chapters, int i) {
        // Ends the walk; an empty list produces no answers at all.
        if (i >= chapters.size()) return;
        TxtChapter chapter = chapters.get(i);
        // getChapterContent calls back on this thread before it returns, so the next fetch nests
        // inside this one, one level per chapter.
        Constant.getChapterContent(chapter.getLink(), new ResultCallback() {
            @Override
            public void onFinish(Object response, int id) {
                answer(true);
                fetch(chapters, i + 1);
            }

            @Override
            public void onError(Exception e) {
                // A failed chapter does not stop the walk; later chapters are still fetched.
                answer(false);
                fetch(chapters, i + 1);
            }
        });
    }

    private void answer(boolean ok) {
        // View methods run on the main looper, and mView is checked when the post runs, not when
        // it is queued.
        mMain.post(() -> {
            if (mView == null) return;
            if (ok) mView.finishChapter();
            else mView.errorChapter();
        });
    }
}
