/*
 * Displays the reader page: size changes and drawing go to one lazily created PageLoader2, and
 * each finished touch becomes a center, previous-page or next-page action. ACTION_DOWN records the
 * start point, ACTION_MOVE marks a swipe once the finger passes the touch slop, and ACTION_UP
 * decides the action. The TouchListener is told before the loader turns the page, and gets
 * cancel() when the loader cannot move or the gesture is cancelled.
 */
package com.jalravik.book.ui.activity.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalravik.book.ui.activity.reader.bean.CollBookBean;
import com.jalravik.book.ui.fragment.dao.BookCatalogueItemDao;

import java.util.List;

/** The reader's page: drawn by its PageLoader2; taps on the left / right third (or swipes) turn pages, the middle calls center(). */
public class PageView2 extends View {

    public interface TouchListener {
        /** False swallows the touch (e.g. it only closed the menu). */
        boolean onTouch();

        void center();

        void prePage();

        void nextPage();

        void cancel();
    }

    private PageLoader2 mLoader;
    private TouchListener mTouch;
    private boolean mLocked;
    private float mDownX, mDownY;
    private boolean mMoved;

    public PageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageLoader2 getPageLoader(CollBookBean collBook, String bookId, List<BookCatalogueItemDao> catalogue) {
        // The arguments are used only on the first call; later calls return the same loader.
        if (mLoader == null) mLoader = new PageLoader2(this, collBook, bookId, catalogue);
        return mLoader;
    }

    /** locked = true ignores touches (a guide is over the page). */
    public void setTouchListener(TouchListener listener, boolean locked) {
        mTouch = listener;
        mLocked = locked;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mLoader != null) mLoader.setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLoader != null) mLoader.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Consumed but ignored while locked or before a loader exists.
        if (mLocked || mLoader == null) return true;
        // dx is measured from the last ACTION_DOWN and only matters on MOVE and UP.
        float x = e.getX(), dx = x - mDownX;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = e.getY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(dx) > slop || Math.abs(e.getY() - mDownY) > slop) mMoved = true;
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                if (mTouch != null && !mTouch.onTouch()) break;
                // A tap in the middle third triggers center. Example: width 900, taps at 250 and
                // 300 go back, 500 is center and 700 goes forward.
                if (!mMoved && x > getWidth() / 3f && x < getWidth() * 2 / 3f) {
                    if (mTouch != null) mTouch.center();
                } else if (mMoved ? dx > 0 : x <= getWidth() / 3f) {
                    if (mTouch != null) mTouch.prePage();
                    // cancel follows when the loader is at the book's first page and nothing
                    // moved.
                    if (!mLoader.skipToPrePage() && mTouch != null) mTouch.cancel();
                } else {
                    if (mTouch != null) mTouch.nextPage();
                    // The same applies at the book's last page.
                    if (!mLoader.skipToNextPage() && mTouch != null) mTouch.cancel();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouch != null) mTouch.cancel();
                break;
        }
        // Always true, so the view keeps receiving the whole gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
