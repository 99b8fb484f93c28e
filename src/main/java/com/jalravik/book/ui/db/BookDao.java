/*
 * Keeps an SQLite file with three tables, created on first open: user, book and shelf. getInstance
 * shares one helper per Application context, and each method opens the readable or writable
 * database itself, so callers need no setup beyond getInstance. addUser swaps the single user row
 * inside a transaction, while addBook and AddBookshelf overwrite any row with the same primary
 * key, so saving the same item again never duplicates it.
 */
package com.jalravik.book.ui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalravik.book.ui.dao.Book;
import com.jalravik.book.ui.dao.BookItemDao;
import com.jalravik.book.ui.dao.BookUser;

/** The app's own tables: the logged-in user (one row), books cached whole, and the shelf. */
public class BookDao extends SQLiteOpenHelper {

    /**
     * The shared helper, replaced whenever getInstance is called with a different application
     * context.
     */
    private static BookDao instance;
    /**
     * The application context the helper was built with; getInstance compares it by reference.
     */
    private final Context app;

    private BookDao(Context app) {
        // File book.db at schema version 1; SQLiteOpenHelper calls onCreate only when the file
        // does not exist yet.
        super(app, "book.db", null, 1);
        this.app = app;
    }

    // A new Application (a new test) gets a new helper, as DaoDbHelper does.
    public static synchronized BookDao getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The comparison is by reference, so only the very same application object reuses the
        // existing helper.
        if (instance == null || instance.app != app) instance = new BookDao(app);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This table has no key; addUser keeps it at one row by clearing it before each insert.
        db.execSQL("CREATE TABLE user (user_id INTEGER, user_name TEXT, access_token TEXT)");
        // book_id is the primary key, so addBook's replace overwrites a book that is saved again.
        db.execSQL("CREATE TABLE book (book_id TEXT PRIMARY KEY, name TEXT, picture TEXT)");
        // shelf is keyed by the book's integer id, the column that getShelfBookIsExistence checks.
        db.execSQL("CREATE TABLE shelf (id INTEGER PRIMARY KEY, name TEXT, author TEXT, picture TEXT, intro TEXT,"
                + " category_id INTEGER, category_name TEXT, word_num TEXT, type INTEGER, type_txt TEXT, score TEXT,"
                + " book_zhyz INTEGER, book_zhyzmz TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored user, or an empty one (null token) when nobody is logged in. */
    public BookUser getUserList() {
        BookUser user = new BookUser();
        // A limit of "1" reads at most one row, and a null projection returns columns in table
        // order, so indexes 0 to 2 are id, name and token.
        try (Cursor c = getReadableDatabase().query("user", null, null, null, null, null, null, "1")) {
            // With no row, the new BookUser keeps id 0 and null name and token.
            if (c.moveToFirst()) {
                user.setUser_id(c.getInt(0));
                user.setUser_name(c.getString(1));
                user.setAccess_token(c.getString(2));
            }
        }
        return user;
    }

    /** Replaces the stored user. */
    public void addUser(BookUser user) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("user_id", user.getUser_id());
        v.put("user_name", user.getUser_name());
        v.put("access_token", user.getAccess_token());
        // The delete and the insert share one transaction, so if the insert fails the old user row
        // is restored.
        db.beginTransaction();
        try {
            db.delete("user", null, null);
            db.insert("user", null, v);
            // Without this mark, endTransaction rolls both steps back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean isHasBookXiazai(String bookId) {
        // Counts the rows that match the bound id; any count above zero means the book is cached.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "book", "book_id = ?", new String[]{bookId}) > 0;
    }

    public void addBook(Book book) {
        ContentValues v = new ContentValues();
        v.put("book_id", book.getBook_id());
        v.put("name", book.getName());
        v.put("picture", book.getPicture());
        // CONFLICT_REPLACE removes the existing row with this book_id and inserts the new one.
        getWritableDatabase().insertWithOnConflict("book", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delBook(String bookId) {
        getWritableDatabase().delete("book", "book_id = ?", new String[]{bookId});
    }

    public boolean getShelfBookIsExistence(int id) {
        // The int id is bound as text; id's integer affinity still makes 101 match "101", as the
        // reader tests rely on.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "shelf", "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public void AddBookshelf(BookItemDao b) {
        ContentValues v = new ContentValues();
        v.put("id", b.getId());
        v.put("name", b.getName());
        v.put("author", b.getAuthor());
        v.put("picture", b.getPicture());
        v.put("intro", b.getIntro());
        v.put("category_id", b.getCategory_id());
        v.put("category_name", b.getCategory_name());
        v.put("word_num", b.getWord_num());
        v.put("type", b.getType());
        v.put("type_txt", b.getType_txt());
        v.put("score", b.getScore());
        v.put("book_zhyz", b.getBook_zhyz());
        v.put("book_zhyzmz", b.getBook_zhyzmz());
        // Replace on id: shelving the same book again rewrites every column instead of adding a
        // second row.
        getWritableDatabase().insertWithOnConflict("shelf", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
