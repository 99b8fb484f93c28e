/*
 * Opens BookReadActivity under Robolectric with the extras a book-detail screen passes, after
 * first fetching the book's info through Biz. It then waits for the page loader and prints the
 * title, chapter, page text, page count and catalogue size. Last, it saves a PNG of the whole
 * window. The book id and chapter come from the system properties book and mlid, which default to
 * 101 and 0.
 */
package com.jalravik.book.ui.activity;

import static com.jalravik.book.ui.ApiRule.await;
import static com.jalravik.book.ui.ApiRule.get;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.jalravik.book.ui.ApiRule;
import com.jalravik.book.ui.activity.reader.bean.CollBookBean;
import com.jalravik.book.ui.activity.reader.view.PageLoader2;
import com.jalravik.book.ui.activity.reader.view.PageView2;
import com.jalravik.book.ui.biz.Biz;
import com.jalravik.book.ui.dao.BookDetaliInfoItemDao;
import com.naikan.pes.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: opens the reader on a book of the stand-in API server, as the book-detail screen would, and prints what
 * it shows. Not a test (surefire's default run skips it): mvn -q test -Dtest=ReaderStart -Dbook=101 [-Dmlid=2]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderStart {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void start() throws Exception {
        String id = System.getProperty("book", "101");
        // get only returns once the callback has passed a value to face. The intent below needs
        // the name and picture from this reply, so the fetch must finish before the activity is
        // built.
        BookDetaliInfoItemDao info = get(face -> Biz.getInstance().getInfoData(id, face::accept));
        CollBookBean book = new CollBookBean();
        book.set_id(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookReadActivity.class)
                .putExtra(BookReadActivity.EXTRA_COLL_BOOK, book).putExtra("newbookid", id)
                .putExtra("bookname", info.getName()).putExtra("picture", info.getPicture())
                .putExtra("mlid", System.getProperty("mlid", "0"));
        // setup() takes the activity through create, start, resume and visible, so the view tree
        // exists before the findViewById calls below.
        BookReadActivity reader = Robolectric.buildActivity(BookReadActivity.class, intent).setup().get();
        PageLoader2 loader = ((PageView2) reader.findViewById(R.id.read_pv_page)).getPageLoader(null, null, null);
        // The chapter loads asynchronously, so nothing is printed until await sees the loader's
        // page status reach 2.
        await(() -> loader.getPageStatus() == 2);
        System.out.println("书名: " + info.getName() + " (" + info.getAuthor() + ")");
        System.out.println("章节: " + loader.getChapterPos() + " " + reader.Chapter);
        System.out.println(loader.getPageText());
        // The page position and the seek bar maximum both count from zero, hence the two +1s: a
        // pagePos of 0 and a max of 4 print 页: 1/5.
        System.out.println("页: " + (loader.getPagePos() + 1) + "/" + (((SeekBar) reader.findViewById(R.id.read_sb_chapter_progress)).getMax() + 1));
        System.out.println("目录: " + ((ListView) reader.findViewById(R.id.read_iv_categorys)).getCount() + " 章");
        View screen = reader.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the screenshot covers the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // mkdirs creates target if it is absent, because FileOutputStream will not create missing
        // directories.
        new java.io.File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/reader.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("截图: target/reader.png");
    }
}
