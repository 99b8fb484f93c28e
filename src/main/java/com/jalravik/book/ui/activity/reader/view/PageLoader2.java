/*
 * Turns a book's chapter list into TxtChapter entries and lays out the current chapter's stored
 * text as pages of lines that fit the view. It then draws one page, with the chapter title at the
 * top and battery, time and page count at the bottom. refreshChapterList builds mChapters and, on
 * its first non-empty run, opens the saved or pending position through loadChapter. loadChapter
 * either shows the chapter at once via openChapter, or stays in STATUS_LOADING and asks the
 * listener for missing texts; openChapter must be called again once they are stored. paginate
 * rebuilds mPages after any change of text, size or text size, while draw and the skip methods
 * only read mPages and mPagePos.
 */
package com.jalravik.book.ui.activity.reader.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.jalravik.book.ui.activity.reader.bean.BookChapterBean;
import com.jalravik.book.ui.activity.reader.bean.CollBookBean;
import com.jalravik.book.ui.activity.reader.local.BookRepository;
import com.jalravik.book.ui.activity.reader.local.ReadSettingManager;
import com.jalravik.book.ui.activity.reader.utils.ScreenUtils;
import com.jalravik.book.ui.activity.reader.utils.StringUtils;
import com.jalravik.book.ui.fragment.dao.BookCatalogueItemDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the chapters, splits the current chapter's text into lines and pages for the view's size,
 * draws the page and keeps the position (saveRecord: SharedPreferences "read_record").
 */
public class PageLoader2 {

    public static final int STATUS_LOADING = 1, STATUS_FINISH = 2, STATUS_ERROR = 3;

    /**
     * Callbacks from the loader: onCategoryFinish receives copies of the chapters and
     * onChapterChange the new chapter index. requestChapters receives the chapters whose text is
     * not stored, onPageCountChange the page count (0 while loading) and onPageChange the shown
     * page.
     */
    public interface OnPageChangeListener {
        void onChapterChange(int pos);

        void requestChapters(List<TxtChapter> requestChapters);

        void onCategoryFinish(List<TxtChapter> chapters);

        void onPageCountChange(int count);

        void onPageChange(int pos);

        void onCategoryFinish2(List<BookCatalogueItemDao> chapters);

        void requestChapters2(List<BookCatalogueItemDao> requestChapters);
    }

    /**
     * Colour sets as indexed by draw: 0 is the background, 1 the text and title, 2 the header and
     * footer tips.
     */
    private static final int[] DAY = {0xFFF5EFDC, 0xFF3A3A3A, 0xFF8C8474}, NIGHT = {0xFF151515, 0xFF8A8A8A, 0xFF555555};
    private final PageView2 mView;
    private final CollBookBean mCollBook;
    private final String mBookId;
    /**
     * Used for the chapters only when the book's own chapter list is null or empty.
     */
    private final List<BookCatalogueItemDao> mCatalogue;
    private final List<TxtChapter> mChapters = new ArrayList<>();
    /**
     * One list of lines per page of the current chapter. It is empty while the text is missing or
     * the view has no size, and draw then shows the loading or error text.
     */
    private final List<List<String>> mPages = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * mMarginW pads left and right; mMarginH is the top and bottom band in which the header title
     * and footer are drawn.
     */
    private final int mMarginW = ScreenUtils.dpToPx(16), mMarginH = ScreenUtils.dpToPx(28);
    private OnPageChangeListener mListener;
    /**
     * mTitleLines counts the title lines at the top of page 0, so draw can use the title paint for
     * them. mWantPage is the page asked for when the chapter was loaded, used by the next paginate
     * that does not keep a relative position.
     */
    private int mWidth, mHeight, mTitleLines, mWantPage;
    /**
     * mPendingChapter stays -1 until skipToChapter is called before any chapter exists.
     */
    private int mChapterPos, mPagePos, mStatus = STATUS_LOADING, mPendingChapter = -1;
    private int mBattery = 100;
    /**
     * mOpened makes refreshChapterList apply the saved position only once.
     */
    private boolean mOpened, mNight;
    private String mTitle = "", mText, mTime = "";

    PageLoader2(PageView2 view, CollBookBean collBook, String bookId, List<BookCatalogueItemDao> catalogue) {
        mView = view;
        mCollBook = collBook;
        mBookId = bookId;
        mCatalogue = catalogue;
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTipPaint.setTextSize(ScreenUtils.spToPx(12));
        // Paint sizes are set before setSize because setSize paginates with them. Before layout
        // the view size may be 0, in which case paginate returns early and onSizeChanged supplies
        // the real size later.
        applyTextSize(ReadSettingManager.getInstance().getTextSize());
        mNight = ReadSettingManager.getInstance().isNightMode();
        updateTime();
        setSize(view.getWidth(), view.getHeight());
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public CollBookBean getCollBook() {
        return mCollBook;
    }

    public int getPageStatus() {
        return mStatus;
    }

    public int getChapterPos() {
        return mChapterPos;
    }

    public int getPagePos() {
        return mPagePos;
    }

    /** The lines of the page shown, one per line (for tests and accessibility). */
    public String getPageText() {
        // Empty while loading or after an error.
        return mStatus == STATUS_FINISH && !mPages.isEmpty() ? TextUtils.join("\n", mPages.get(mPagePos)) : "";
    }

    private SharedPreferences record() {
        // Keys are the book id plus _chapter and _page; saveRecord writes them and
        // refreshChapterList reads them.
        return mView.getContext().getSharedPreferences("read_record", Context.MODE_PRIVATE);
    }

    /** Rebuilds the chapters from the book's chapter list (else the catalogue) and opens the book once. */
    public void refreshChapterList() {
        mChapters.clear();
        List<BookChapterBean> beans = mCollBook.getBookChapters();
        if (beans != null && !beans.isEmpty()) {
            // The book's own chapter list wins over the catalogue, and each entry takes the
            // collection's get_id() as its book id.
            for (BookChapterBean b : beans) mChapters.add(new TxtChapter(mCollBook.get_id(), b.getTitle(), b.getLink()));
        } else if (mCatalogue != null) {
            for (BookCatalogueItemDao c : mCatalogue) mChapters.add(new TxtChapter(mCollBook.get_id(), c.getName(), c.getContent_url()));
        }
        if (mListener != null) {
            // The listener gets fresh copies, so changing their titles does not touch mChapters.
            List<TxtChapter> copies = new ArrayList<>();
            for (TxtChapter c : mChapters) copies.add(new TxtChapter(c.getBookId(), c.getTitle(), c.getLink()));
            mListener.onCategoryFinish(copies);
        }
        // Later refreshes only update the list and never move the reader back to the saved
        // position.
        if (mChapters.isEmpty() || mOpened) return;
        mOpened = true;
        int chapter = record().getInt(mBookId + "_chapter", 0), page = record().getInt(mBookId + "_page", 0);
        // A pending chapter other than the saved one opens at its first page; a pending chapter
        // equal to it keeps the saved page. Example: saved chapter 3 page 5 with pending 7 opens
        // 7/0, with pending 3 opens 3/5.
        if (mPendingChapter >= 0 && mPendingChapter != chapter) {
            chapter = mPendingChapter;
            page = 0;
        }
        // A saved or pending chapter past the end, for example after the list shrank, falls back
        // to the first page of chapter 0.
        if (chapter >= mChapters.size()) chapter = page = 0;
        loadChapter(chapter, page);
    }

    /** Shows chapter pos at page (Integer.MAX_VALUE = its last page), asking for the text it lacks. */
    private void loadChapter(int pos, int page) {
        mChapterPos = pos;
        // mPages and mText are cleared first, so draw shows the loading text until openChapter
        // paginates.
        mPagePos = 0;
        mWantPage = page;
        mText = null;
        mPages.clear();
        mTitle = StringUtils.convertCC(mChapters.get(pos).getTitle(), mView.getContext());
        if (mListener != null) mListener.onChapterChange(pos);
        List<TxtChapter> missing = new ArrayList<>();
        // Checks this chapter and the next one, so the next text is requested ahead of time.
        for (int i = pos; i < Math.min(pos + 2, mChapters.size()); i++) {
            TxtChapter c = mChapters.get(i);
            if (!BookRepository.getInstance().hasChapterText(c.getLink())) missing.add(c);
        }
        // Loading is shown only when this chapter itself lacks text: the loop starts at pos, so
        // the first missing entry is this chapter exactly in that case. Example: with chapter 4
        // stored and 5 not, chapter 4 opens now and 5 is still requested below.
        if (!missing.isEmpty() && missing.get(0) == mChapters.get(pos)) {
            mStatus = STATUS_LOADING;
            if (mListener != null) mListener.onPageCountChange(0);
            mView.invalidate();
        } else {
            openChapter();
        }
        if (!missing.isEmpty() && mListener != null) mListener.requestChapters(missing);
    }

    /** Shows the current chapter from its stored text (stays loading while there is none). */
    public void openChapter() {
        if (mChapters.isEmpty()) return;
        // Text is looked up by the chapter's link; a null result leaves status, pages and listener
        // untouched.
        String text = BookRepository.getInstance().getChapterText(mChapters.get(mChapterPos).getLink());
        if (text == null) return;
        mText = StringUtils.convertCC(text, mView.getContext());
        mStatus = STATUS_FINISH;
        // Passing false makes the page come from mWantPage rather than the old relative position.
        paginate(false);
    }

    public void chapterError() {
        // While mStatus is STATUS_ERROR, draw shows the error text whatever mPages holds.
        mStatus = STATUS_ERROR;
        mView.invalidate();
    }

    void setSize(int w, int h) {
        mWidth = w;
        mHeight = h;
        paginate(true);
    }

    /** Text size in px: stored, and the chapter is paginated again near the same place. */
    public void setTextSize(int px) {
        ReadSettingManager.getInstance().setTextSize(px);
        applyTextSize(px);
        paginate(true);
    }

    private void applyTextSize(int px) {
        mTextPaint.setTextSize(px);
        // Titles are 1.2 times the text size; for example, 40 px text gives 48 px titles.
        mTitlePaint.setTextSize(px * 1.2f);
    }

    private void paginate(boolean keep) {
        // Relative position to keep: page 3 of 10 gives 0.3, which maps to page 6 if the chapter
        // becomes 20 pages. A value of -1 means use mWantPage instead.
        float at = keep && !mPages.isEmpty() ? (float) mPagePos / mPages.size() : -1;
        mPages.clear();
        float w = mWidth - 2 * mMarginW, h = mHeight - 2 * mMarginH;
        // With no text or no drawing area, for example a 0-wide view before layout, mPages stays
        // empty and the page shows the loading text.
        if (mText == null || w <= 0 || h <= 0) {
            mView.invalidate();
            return;
        }
        float size = mTextPaint.getTextSize(), used = 0;
        List<String> page = new ArrayList<>();
        for (String line : split(mTitle, mTitlePaint, w)) {
            page.add(line);
            // Each title line takes 1.5 title sizes, then one text size of gap follows; start
            // marks where body text begins.
            used += mTitlePaint.getTextSize() * 1.5f;
        }
        mTitleLines = page.size();
        float start = used += size;
        for (String para : mText.replace("\r", "").split("\n")) {
            // Trims ordinary and ideographic (U+3000) spaces at both ends, before the paragraph is
            // indented with two U+3000 characters.
            para = para.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
            // Blank paragraphs are dropped, and a first paragraph equal to the title is skipped so
            // the title is not shown twice.
            if (para.isEmpty() || para.equals(mTitle) && used == start) continue;
            for (String line : split("\u3000\u3000" + para, mTextPaint, w)) {
                // A page breaks when the next line's glyph height no longer fits; each placed line
                // then takes 1.5 text sizes. Example: h 1000 and size 40 put lines at 0, 60, …,
                // 960 on a fresh page, 17 lines in all, since 960 + 40 ≤ 1000 but 1020 + 40 >
                // 1000. The emptiness check gives every page at least one line even when h is
                // smaller than a line.
                if (used + size > h && !page.isEmpty()) {
                    mPages.add(page);
                    page = new ArrayList<>();
                    used = 0;
                }
                page.add(line);
                used += size * 1.5f;
            }
        }
        // The last page is always added, so a paginated chapter has at least one page, possibly
        // holding only the title.
        mPages.add(page);
        // Clamped to 0..last page, so Integer.MAX_VALUE from skipToPrePage becomes the last page.
        // A kept fraction is floored: 0.3 × 17 = 5.1 gives page 5.
        mPagePos = Math.max(0, Math.min(at < 0 ? mWantPage : (int) (at * mPages.size()), mPages.size() - 1));
        if (mListener != null) {
            mListener.onPageCountChange(mPages.size());
            mListener.onPageChange(mPagePos);
        }
        mView.invalidate();
    }

    /**
     * Breaks s greedily into lines no wider than width; an empty string gives no lines, so an
     * empty title adds no title lines.
     */
    private static List<String> split(String s, Paint paint, float width) {
        float size = paint.getTextSize();
        // Robolectric's legacy graphics measures 1 px a character: then a CJK character counts as the text size.
        boolean real = paint.measureText("\u4e2d") > size / 2;
        List<String> lines = new ArrayList<>();
        while (!s.isEmpty()) {
            int n = 0;
            // breakText counts how many leading characters fit in width. The estimate on the next
            // line counts characters below U+2E80 as half the text size and the rest as full size.
            // Example: size 40, width 100, two Latin letters then one character above U+2E80 sum
            // to 20 + 20 + 40 = 80, and a fourth full-size one would reach 120, so 3 characters
            // fit.
            if (real) n = paint.breakText(s, true, width, null);
            else for (float w = 0; n < s.length() && (w += s.charAt(n) < 0x2E80 ? size / 2 : size) <= width; ) n++;
            // At least one character per line, so a character wider than the line still advances
            // and the loop ends.
            n = Math.max(1, n);
            lines.add(s.substring(0, n));
            s = s.substring(n);
        }
        return lines;
    }

    void draw(Canvas canvas) {
        // The colour set is chosen on every draw, so setNightMode only needs an invalidate.
        int[] c = mNight ? NIGHT : DAY;
        canvas.drawColor(c[0]);
        mTextPaint.setColor(c[1]);
        mTitlePaint.setColor(c[1]);
        mTipPaint.setColor(c[2]);
        // bottom is the footer baseline, centring the tip text height in the bottom band; the
        // header title uses the same centring in the top band. Example: mMarginH 84 and tip 36 put
        // the footer baseline 24 px above the bottom edge.
        float tip = mTipPaint.getTextSize(), bottom = mHeight - (mMarginH - tip) / 2;
        canvas.drawText(mTitle, mMarginW, (mMarginH + tip) / 2, mTipPaint);
        // The battery box is 1.8 tip sizes wide and filled in proportion to mBattery; for example,
        // tip 36 gives a 64.8 px box, 32.4 px filled at 50%.
        float x = mMarginW, bw = tip * 1.8f;
        mTipPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x, bottom - tip, x + bw, bottom, mTipPaint);
        // The paint goes back to FILL so the footer text that follows is drawn solid.
        mTipPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, bottom - tip, x + bw * mBattery / 100f, bottom, mTipPaint);
        canvas.drawText(mBattery + "%  " + mTime, x + bw + tip / 2, bottom, mTipPaint);
        // While loading, after an error, or with no pages, only the message is drawn, centred at
        // mid-height, and the page counter is left out.
        if (mStatus != STATUS_FINISH || mPages.isEmpty()) {
            String msg = mStatus == STATUS_ERROR ? "加载失败" : "正在加载中…";
            canvas.drawText(msg, (mWidth - mTextPaint.measureText(msg)) / 2, mHeight / 2f, mTextPaint);
            return;
        }
        // The counter is 1-based, such as 3/12, and right-aligned to the right margin.
        String pages = (mPagePos + 1) + "/" + mPages.size();
        canvas.drawText(pages, mWidth - mMarginW - mTipPaint.measureText(pages), bottom, mTipPaint);
        float y = mMarginH, size = mTextPaint.getTextSize();
        List<String> lines = mPages.get(mPagePos);
        // Spacing matches paginate: each line advances by its size before drawing (its baseline)
        // and by half a size after. The last title line adds one text size of gap, and title lines
        // exist only on page 0.
        for (int i = 0; i < lines.size(); i++) {
            boolean title = mPagePos == 0 && i < mTitleLines;
            Paint p = title ? mTitlePaint : mTextPaint;
            y += p.getTextSize();
            canvas.drawText(lines.get(i), mMarginW, y, p);
            y += p.getTextSize() / 2 + (title && i == mTitleLines - 1 ? size : 0);
        }
    }

    public boolean skipToPage(int pos) {
        // Moves only within the paginated chapter; returns false, with no callbacks, while not
        // finished or for an index out of range.
        if (mStatus != STATUS_FINISH || pos < 0 || pos >= mPages.size()) return false;
        mPagePos = pos;
        if (mListener != null) mListener.onPageChange(pos);
        mView.invalidate();
        return true;
    }

    /** Before the chapters arrive, the chapter is remembered and opened when they do. */
    public void skipToChapter(int pos) {
        // With chapters present, an out-of-range pos is ignored. While the list is empty any pos
        // is stored; refreshChapterList later ignores a negative one and resets one past the end
        // to 0.
        if (mChapters.isEmpty()) mPendingChapter = pos;
        else if (pos >= 0 && pos < mChapters.size()) loadChapter(pos, 0);
    }

    public boolean skipPreChapter() {
        // Loads whether or not the current chapter finished loading.
        if (mChapterPos <= 0 || mChapters.isEmpty()) return false;
        loadChapter(mChapterPos - 1, 0);
        return true;
    }

    public boolean skipNextChapter() {
        // Also reached from skipToNextPage, and works while loading too.
        if (mChapterPos + 1 >= mChapters.size()) return false;
        loadChapter(mChapterPos + 1, 0);
        return true;
    }

    /** The page before, else the last page of the chapter before; false at the book's first page. */
    public boolean skipToPrePage() {
        // While the chapter is still loading or failed, this goes straight to the previous
        // chapter.
        if (mStatus == STATUS_FINISH && mPagePos > 0) return skipToPage(mPagePos - 1);
        if (mChapterPos <= 0 || mChapters.isEmpty()) return false;
        // paginate clamps Integer.MAX_VALUE to that chapter's last page.
        loadChapter(mChapterPos - 1, Integer.MAX_VALUE);
        return true;
    }

    /** The page after, else the next chapter; false at the book's last page. */
    public boolean skipToNextPage() {
        // At the last page, or while not finished, it moves to the next chapter's first page.
        if (mStatus == STATUS_FINISH && mPagePos + 1 < mPages.size()) return skipToPage(mPagePos + 1);
        return skipNextChapter();
    }

    public void setNightMode(boolean night) {
        mNight = night;
        // Stored in ReadSettingManager, which the constructor reads, so the next loader starts in
        // the same mode.
        ReadSettingManager.getInstance().setNightMode(night);
        mView.invalidate();
    }

    public void updateBattery(int level) {
        // Clamped to 0..100 so the fill stays inside the battery box; for example, 120 draws as
        // 100%.
        mBattery = Math.max(0, Math.min(100, level));
        mView.invalidate();
    }

    public void updateTime() {
        // The footer clock changes only when this is called; nothing here schedules it.
        mTime = DateFormat.format("HH:mm", System.currentTimeMillis()).toString();
        mView.invalidate();
    }

    /** Keeps chapter and page: the book opens there next time. */
    public void saveRecord(String bookId) {
        if (mChapters.isEmpty()) return;
        // The bookId passed must match the id this loader was created with, since
        // refreshChapterList reads under mBookId. apply() writes in the background.
        record().edit().putInt(bookId + "_chapter", mChapterPos).putInt(bookId + "_page", mPagePos).apply();
    }

    public void closeBook() {
        // The listener is dropped first so no callback fires afterwards. mOpened stays true, so a
        // later refreshChapterList only rebuilds the list.
        mListener = null;
        mChapters.clear();
        mPages.clear();
        mText = null;
    }
}
