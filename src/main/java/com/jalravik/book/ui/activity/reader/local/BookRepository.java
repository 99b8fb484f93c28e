/*
 * A singleton over DaoDbHelper's session. Chapter lists are read as a Single ordered by id, and
 * replaced asynchronously in one transaction. Chapter text is stored as UTF-8 files named from the
 * link. Text is written to a .tmp file and then renamed, so a reader sees either the whole
 * previous file or the whole new one.
 */
package com.jalravik.book.ui.activity.reader.local;

import com.jalravik.book.ui.App;
import com.jalravik.book.ui.activity.reader.bean.BookChapterBean;
import com.jalravik.book.ui.activity.reader.dao.BookChapterBeanDao;
import com.jalravik.book.ui.activity.reader.dao.DaoSession;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** Chapter lists in the database; chapter text in files/book/<the chapter's url, made a file name>.txt. */
public class BookRepository {

    private static final BookRepository INSTANCE = new BookRepository();

    public static BookRepository getInstance() {
        return INSTANCE;
    }

    public DaoSession getSession() {
        return DaoDbHelper.getInstance().getSession();
    }

    public Single<List<BookChapterBean>> getBookChaptersInRx(String bookId) {
        // fromCallable defers the query until subscription; composing with RxUtils.toSimpleSingle
        // runs it on the IO scheduler. Ordering by id gives catalogue order, because inserts
        // follow list order.
        return Single.fromCallable(() -> getSession().getBookChapterBeanDao().queryBuilder()
                .where(BookChapterBeanDao.Properties.BookId.eq(bookId))
                .orderAsc(BookChapterBeanDao.Properties.Id).list());
    }

    /** Replaces the stored chapters of the books in the list, in the list's order. */
    public void saveBookChaptersWithAsync(List<BookChapterBean> chapters) {
        // An empty list returns at once, and nothing stored is deleted.
        if (chapters.isEmpty()) return;
        BookChapterBeanDao dao = getSession().getBookChapterBeanDao();
        // The method returns before anything is written, and the transaction makes the delete and
        // the inserts land together or not at all.
        Schedulers.io().scheduleDirect(() -> getSession().runInTx(() -> {
            // Only the first chapter's bookId is cleared, so the list is expected to hold chapters
            // of a single book.
            dao.queryBuilder().where(BookChapterBeanDao.Properties.BookId.eq(chapters.get(0).getBookId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            // Clearing ids makes the insert assign fresh ones in list order; this changes the
            // caller's own objects.
            for (BookChapterBean c : chapters) c.setId(null);
            dao.insertInTx(chapters);
        }));
    }

    private File file(String link) {
        File dir = new File(App.getInstance().getFilesDir(), "book");
        dir.mkdirs();
        return new File(dir, String.valueOf(link).replaceAll("[\\\\/:*?\"<>|]", "_") + ".txt");
    }

    public boolean hasChapterText(String link) {
        // Only existence is checked; the content is not read.
        return file(link).exists();
    }

    public void saveChapterText(String link, String text) {
        File f = file(link);
        File tmp = new File(f.getPath() + ".tmp");
        try {
            Files.write(tmp.toPath(), text.getBytes(StandardCharsets.UTF_8));
            tmp.renameTo(f);
        } catch (IOException e) {
            // After a failed write the partial .tmp file is removed, and any earlier text for the
            // link stays in place.
            tmp.delete();
        }
    }

    /** The stored text, or null. */
    public String getChapterText(String link) {
        try {
            return new String(Files.readAllBytes(file(link).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable file gives null rather than an exception.
            return null;
        }
    }
}
