/*
 * Robolectric tests of BookReadActivity. Each test opens a book through an intent, waits until the
 * page loader reports a shown page and both catalogues are filled, then acts through clicks, taps,
 * keys, broadcasts and activity results. Helpers turn waits into looper idling through ApiRule,
 * read the visible page from PageLoader2, and record what PageView2 draws on a capturing Canvas.
 * Static state, namely the Constant flags and ReadSettingManager's text size, is reset before
 * every test so one test's changes do not leak into the next.
 */
package com.jalravik.book.ui.activity;

import static com.jalravik.book.ui.ApiRule.await;
import static com.jalravik.book.ui.ApiRule.awaitCalls;
import static com.jalravik.book.ui.ApiRule.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravik.book.ui.ApiRule;
import com.jalravik.book.ui.App;
import com.jalravik.book.ui.Constant;
import com.jalravik.book.ui.activity.reader.MoreSettingActivity;
import com.jalravik.book.ui.activity.reader.bean.CollBookBean;
import com.jalravik.book.ui.activity.reader.dao.DownloadTaskBeanDao;
import com.jalravik.book.ui.activity.reader.local.ReadSettingManager;
import com.jalravik.book.ui.activity.reader.view.MyContentProvider;
import com.jalravik.book.ui.activity.reader.view.PageLoader2;
import com.jalravik.book.ui.activity.reader.view.PageView2;
import com.jalravik.book.ui.biz.Biz;
import com.jalravik.book.ui.dao.BookDownloadDao;
import com.jalravik.book.ui.db.BookDao;
import com.jalravik.stub.api.ApiServer;
import com.naikan.pes.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The reader screen, driven as a reader would, against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class BookReadActivityTest {

    /**
     * A new server and api.server property for each test; tests also use it to stop the server
     * partway through.
     */
    @Rule
    public final ApiRule api = new ApiRule();
    /**
     * Controller, activity, page view and loader from the latest open; each open or rebuild
     * replaces them.
     */
    private ActivityController<BookReadActivity> ctl;
    private BookReadActivity reader;
    private PageView2 pv;
    private PageLoader2 loader;

    @Before
    public void reset() {
        // "0" makes the cache button start at once; the cache tests set "1" to go through the
        // video prompt instead.
        Constant.ADOOFF = "0";
        // The battery test sets this to true and then expects the guide layout to be visible.
        Constant.isBookne = false;
        // The text size is a stored setting, so without this the size test's 50 would carry into
        // later tests.
        ReadSettingManager.getInstance().setTextSize(40); // two pages a chapter on the default screen
    }

    /**
     * The book id goes in twice, as the CollBookBean extra and as newbookid. mlid "2" opens the
     * third chapter, while "0" keeps the saved position.
     */
    private void open(String id, String mlid) {
        CollBookBean book = new CollBookBean();
        book.set_id(id);
        ctl = Robolectric.buildActivity(BookReadActivity.class, new Intent(App.getInstance(), BookReadActivity.class)
                .putExtra(BookReadActivity.EXTRA_COLL_BOOK, book).putExtra("newbookid", id).putExtra("mlid", mlid)
                .putExtra("bookname", "书" + id).putExtra("picture", "cover.jpg")).setup();
        reader = ctl.get();
        pv = v(R.id.read_pv_page);
        loader = pv.getPageLoader(null, null, null);
        RecyclerView rv = v(R.id.read_iv_category);
        // Waits for page status 2, the value shown() also waits for, and for both catalogue views
        // to have content; the frame then lays them out so view holders exist.
        await(() -> loader.getPageStatus() == 2 && rv.getAdapter() != null && this.<ListView>v(R.id.read_iv_categorys).getCount() > 0);
        frame();
    }

    private void close() {
        // Pause, stop and destroy run the save and unregister steps that later assertions depend
        // on.
        ctl.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        return (T) reader.findViewById(id);
    }

    private String text(int id) {
        return this.<TextView>v(id).getText().toString();
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a frame pass, which lays out what was shown or changed. */
    private static void frame() {
        // Moves the looper clock 100 ms ahead, running any delayed tasks that fall due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    private void click(int id) {
        click(v(id));
    }

    /** A tap at a fraction of the page's width; then waits for the page asked for. */
    private void tap(float at) {
        // Down and up at one spot make a tap: the tests use 0.9 for the next page, 0.1 for the
        // previous page and 0.5 for the menus.
        touch(pv, MotionEvent.ACTION_DOWN, pv.getWidth() * at);
        touch(pv, MotionEvent.ACTION_UP, pv.getWidth() * at);
        shown();
    }

    private static void touch(View view, int action, float x) {
        long t = SystemClock.uptimeMillis();
        // Touches at the view's vertical centre with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, view.getHeight() / 2f, 0));
    }

    private boolean key(int code) {
        // Reports whether the activity consumed the key; per turnsPages, volume keys are consumed
        // only once volume paging is on.
        boolean used = reader.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        shown();
        return used;
    }

    private void shown() {
        await(() -> loader.getPageStatus() == 2);
    }

    private String page() {
        return loader.getPageText();
    }

    private int pages() {
        // The bar spans page indexes, so a max of 1 means two pages.
        return this.<SeekBar>v(R.id.read_sb_chapter_progress).getMax() + 1;
    }

    private static Dialog dialog() {
        // The last dialog Robolectric saw, whether or not it is showing; callers check isShowing
        // themselves.
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog awaitDialog(int viewId) {
        // Also requires the given view, so an older dialog that is still showing is not taken for
        // the one awaited.
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(viewId) != null);
        return dialog();
    }

    private static void awaitToast(String text) {
        // showedToast matches any toast shown since the last ShadowToast.reset, not only the
        // latest one.
        await(() -> ShadowToast.showedToast(text));
    }

    /** What the page draws: the background colour (hex) first, then each text. */
    private List<String> drawn() {
        List<String> out = new ArrayList<>();
        // A Canvas that records calls as well as painting; draw calls it does not override paint
        // onto the bitmap as usual.
        pv.draw(new Canvas(Bitmap.createBitmap(pv.getWidth(), pv.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawColor(int color) {
                // Records colours as ARGB hex, such as fff5efdc for the day background.
                out.add(Integer.toHexString(color));
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }
        });
        return out;
    }

    @Test
    public void opensBookFetchesChapterAndShowsItsFirstPage() {
        open("101", "0");
        ListView list = v(R.id.read_iv_categorys);
        RecyclerView rv = v(R.id.read_iv_category);
        // Both catalogues hold three chapters, and the recycler's third row shows the third title.
        assertEquals("3 3 第三章 夜读", list.getCount() + " " + rv.getAdapter().getItemCount() + " "
                + ((TextView) rv.findViewHolderForAdapterPosition(2).itemView).getText());
        // The page starts with the chapter title, then paragraphs indented with two ideographic
        // spaces and broken where lines wrap.
        assertTrue(page(), page().startsWith("第一章 长门\n\u3000\u3000长门外的风\n很大。"));
        assertEquals(2, pages());
        List<String> drawn = drawn();
        // Every text line of the page is among the drawn texts, together with the page tip 1/2.
        assertTrue(drawn.containsAll(Arrays.asList(page().split("\n"))));
        assertTrue(drawn.contains("1/2"));
        // The menus start hidden.
        assertEquals(View.GONE, v(R.id.read_abl_top_menu).getVisibility());
    }

    @Test
    public void turnsPagesByTapsVolumeKeysAndSeekBar() {
        open("101", "0");
        String first = page();
        // A tap on the right moves to page index 1.
        tap(0.9f);
        assertEquals(1, loader.getPagePos());
        assertNotEquals(first, page());
        tap(0.1f);
        assertEquals(first, page());
        // Volume paging is off by default, so the key is not consumed and the page stays where it
        // is.
        assertFalse(key(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, loader.getPagePos());
        // The setting takes effect on the next key press, without reopening the reader.
        ReadSettingManager.getInstance().setVolumeTurnPage(true);
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, loader.getPagePos());
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(first, page());
        // A centre tap shows the bottom menu with the seek bar, and the frame lays it out so the
        // bar has a width.
        tap(0.5f);
        SeekBar bar = v(R.id.read_sb_chapter_progress);
        frame();
        // Dragging the thumb from 0 to full width shows the tip 2/2 during the move; the 0 in the
        // expected text is View.VISIBLE.
        touch(bar, MotionEvent.ACTION_DOWN, 0);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth());
        assertEquals("2/2 0", text(R.id.read_tv_page_tip) + " " + v(R.id.read_tv_page_tip).getVisibility());
        // Releasing the thumb turns to the chosen page and hides the tip.
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth());
        assertEquals(1, loader.getPagePos());
        assertEquals(View.GONE, v(R.id.read_tv_page_tip).getVisibility());
    }

    @Test
    public void changesChapterByButtonsAndBothCatalogueLists() {
        open("101", "0");
        click(R.id.read_tv_next_chapter);
        shown();
        assertTrue(page().startsWith("第二章 问剑"));
        click(R.id.read_tv_pre_chapter);
        shown();
        assertTrue(page().startsWith("第一章 长门"));
        ListView list = v(R.id.read_iv_categorys);
        // performItemClick with the view for index 2 selects the third chapter, as a real tap
        // would.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        shown();
        assertTrue(page().startsWith("第三章 夜读"));
        RecyclerView rv = v(R.id.read_iv_category);
        frame();
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        shown();
        assertTrue(page().startsWith("第二章 问剑"));
        // The list marks the current chapter, index 1 after the recycler jump, in the highlight
        // colour.
        assertEquals(0xFFE8554E, ((TextView) list.getAdapter().getView(1, null, list)).getCurrentTextColor());
    }

    @Test
    public void centreTapShowsMenusAndBackClosesMenuDialogAndDrawer() {
        open("101", "0");
        tap(0.5f);
        assertEquals(View.VISIBLE, v(R.id.read_abl_top_menu).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.read_ll_bottom_menu).getVisibility());
        // The first back closes the menus without leaving the reader.
        reader.onBackPressed();
        assertEquals(View.GONE, v(R.id.read_abl_top_menu).getVisibility());
        assertEquals(View.GONE, v(R.id.read_ll_bottom_menu).getVisibility());
        click(R.id.read_tv_setting);
        Dialog setting = awaitDialog(R.id.setting_tv_more);
        // With the settings dialog open, one back hides the menus and the next back closes the
        // dialog.
        reader.onBackPressed();
        assertEquals(View.GONE, v(R.id.read_abl_top_menu).getVisibility());
        assertTrue(setting.isShowing());
        reader.onBackPressed();
        assertFalse(setting.isShowing());
        DrawerLayout drawer = v(R.id.read_dl_slide);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        reader.onBackPressed();
        // Robolectric draws nothing: let the closing slide run its time, then take the draw pass's scroll step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open only closes the drawer, and the activity keeps running.
        assertFalse(reader.isFinishing());
    }

    @Test
    public void nightModeSwitchesPageColoursAndButtonText() {
        open("101", "0");
        // The button names the mode it switches to, and each click flips both that label and the
        // background colour, which is always the first thing drawn.
        assertEquals("夜间 fff5efdc", text(R.id.read_tv_night_mode) + " " + drawn().get(0));
        click(R.id.read_tv_night_mode);
        assertEquals("日间 ff151515", text(R.id.read_tv_night_mode) + " " + drawn().get(0));
        click(R.id.read_tv_night_mode);
        assertEquals("夜间 fff5efdc", text(R.id.read_tv_night_mode) + " " + drawn().get(0));
    }

    @Test
    public void settingsChangeBrightnessTextSizeScreenKeysAndCharacters() {
        open("101", "0");
        click(R.id.read_tv_setting);
        Dialog setting = awaitDialog(R.id.setting_tv_more);
        SeekBar bright = setting.findViewById(R.id.setting_sb_brightness);
        CompoundButton follow = setting.findViewById(R.id.setting_cb_brightness_auto);
        // Following the system brightness puts the override-none value on the window.
        click(follow);
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, reader.getWindow().getAttributes().screenBrightness, 0);
        // A key step on the bar switches to manual brightness: follow is unchecked and the window
        // gets progress/255, so 128 gives about 0.502.
        bright.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertFalse(follow.isChecked());
        assertEquals(bright.getProgress() / 255f, reader.getWindow().getAttributes().screenBrightness, 0.001);
        assertEquals(bright.getProgress(), ReadSettingManager.getInstance().getBrightness());
        // Five steps from 40 reach 50, so each step adds 2, and a chapter then needs three pages.
        for (int i = 0; i < 5; i++) click(setting.findViewById(R.id.setting_tv_size_plus));
        assertEquals("50 3", ((TextView) setting.findViewById(R.id.setting_tv_size)).getText() + " " + pages());
        // More closes the dialog and starts MoreSettingActivity for a result, which the test then
        // drives itself.
        click(setting.findViewById(R.id.setting_tv_more));
        assertFalse(setting.isShowing());
        Intent more = shadowOf(reader).getNextStartedActivityForResult().intent;
        MoreSettingActivity screen = Robolectric.buildActivity(MoreSettingActivity.class, more).setup().get();
        // Toggles full screen, volume paging and character conversion on the settings screen.
        for (int id : new int[]{R.id.more_setting_sw_full_screen, R.id.more_setting_sw_volume, R.id.more_setting_sw_convert}) {
            screen.findViewById(id).performClick();
        }
        screen.findViewById(R.id.more_setting_tv_close).performClick();
        assertTrue(screen.isFinishing());
        // The result is handed back by hand with the screen's own result code.
        shadowOf(reader).receiveResult(more, shadowOf(screen).getResultCode(), null);
        // Full screen lifts the bottom menu off the edge and hides the navigation bar.
        assertTrue(((ViewGroup.MarginLayoutParams) v(R.id.read_ll_bottom_menu).getLayoutParams()).bottomMargin > 0);
        assertTrue((reader.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, loader.getPagePos());
        close();
        open("101", "0");
        ListView list = v(R.id.read_iv_categorys);
        // After reopening, the catalogue shows converted characters, 長門 instead of 长门, so the
        // conversion setting was stored.
        assertEquals("第一章 長門", ((TextView) list.getAdapter().getView(0, null, list)).getText());
    }

    @Test
    public void cachesWholeBookAtOnceOrAfterTheVideo() {
        open("101", "0");
        click(R.id.read_tv_hc);
        // The progress row appears while caching runs.
        assertEquals(View.VISIBLE, v(R.id.zjLayout).getVisibility());
        awaitToast("缓存完成");
        // When done, the row keeps the last chapter text with (2/3) and is hidden; the 8 is
        // View.GONE.
        assertEquals("第三章 夜读  (2/3) 8", text(R.id.zjText) + " " + v(R.id.zjLayout).getVisibility());
        // Completion records the book in BookDao's book table.
        assertTrue(BookDao.getInstance(reader).isHasBookXiazai("101"));
        click(R.id.read_tv_hc);
        // Once the book is recorded, a second cache request is refused with a toast.
        assertEquals("该书已缓存", ShadowToast.getTextOfLatestToast());
        close();
        // With "1", the cache button asks about the video first.
        Constant.ADOOFF = "1";
        ShadowToast.reset();
        open("102", "0");
        click(R.id.read_tv_hc);
        Dialog ask = awaitDialog(R.id.dialog_tv_confirm);
        assertEquals("缓存小说需要观看视频，是否观看？", ((TextView) ask.findViewById(R.id.dialog_tv_message)).getText());
        click(ask.findViewById(R.id.dialog_tv_confirm));
        assertFalse(ask.isShowing());
        awaitToast("缓存完成");
        // Both toasts appear, so this cache went through the video path.
        assertTrue(ShadowToast.showedToast("激励onRewardedAdClosed！"));
        assertTrue(BookDao.getInstance(reader).isHasBookXiazai("102"));
        api.server().stop(); // the cache kept the chapter that the reader had not opened
        // Waits until the status leaves 1, then requires status 2 with text that can only have
        // come from the cache.
        loader.skipToChapter(2);
        await(() -> loader.getPageStatus() != 1);
        assertEquals(2, loader.getPageStatus());
        assertTrue(page().replace("\n", "").contains("留下的人成了同门"));
    }

    /** Waits for the failure notice of a cache whose chapters can't be fetched; the book is then not marked cached. */
    private void cacheFails() throws InterruptedException {
        awaitToast("缓存失败");
        // A failed cache hides the progress row again.
        assertEquals(View.GONE, v(R.id.zjLayout).getVisibility());
        assertFalse(BookDao.getInstance(reader).isHasBookXiazai(reader.getIntent().getStringExtra("newbookid")));
        Thread.sleep(300); // the worker's other chapters fail too
        idle();
        // Clears toasts so the next awaitToast can't match this failure.
        ShadowToast.reset();
    }

    @Test
    public void aCacheThatCannotFetchItsChaptersSaysSoEachWayItStarts() throws Exception {
        open("101", "0");
        // With the server stopped, every chapter fetch fails.
        api.server().stop();
        click(R.id.read_tv_hc);
        cacheFails();
        // An activity result with request 2008 also starts a cache, as the progress row shows.
        reader.onActivityResult(2008, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, v(R.id.zjLayout).getVisibility());
        cacheFails();
        Constant.ADOOFF = "1";
        // The dialog path: confirming starts a cache, which fails in the same way.
        click(R.id.read_tv_hc);
        click(awaitDialog(R.id.dialog_tv_confirm).findViewById(R.id.dialog_tv_confirm));
        cacheFails();
        close();
        Constant.ADOOFF = "0";
        ctl = Robolectric.buildActivity(BookReadActivity.class, reader.getIntent()).setup(); // no catalogue comes
        reader = ctl.get();
        // Even without a catalogue, the cache request ends in the failure toast.
        click(R.id.read_tv_hc);
        cacheFails();
    }

    /** Reads so many chapters of other books that the device's next new chapter is behind the gate. */
    private static void readUpToGate() {
        String[] books = {"102", "103", "201", "202", "203"};
        // Three chapters per book, so i from 0 to 2 uses 102 and i from 3 to 5 uses 103; i=4 gives
        // chapter 10302. READ_GATE above 15 would run past the five books.
        for (int i = 0; i < ApiServer.READ_GATE; i++) {
            String b = books[i / 3], chapter = b + "0" + (i % 3 + 1);
            get(f -> Biz.getInstance().getread(b, chapter, f::accept));
        }
    }

    /** Turns the chapter with the button; returns the incentive dialog that the read answer opened. */
    private Dialog nextGate(int button) throws InterruptedException {
        // Settles earlier calls and dialogs first, so a dialog that appears after the click can be
        // told apart from any before it.
        awaitCalls();
        idle();
        Dialog before = dialog();
        Thread.sleep(850); // the reader asks read at most once in 800 ms
        click(button);
        awaitCalls();
        idle();
        // A new dialog must appear, and it must be the incentive dialog with a watch button.
        assertNotEquals(before, dialog());
        assertTrue(dialog().isShowing() && dialog().findViewById(R.id.video_tv_watch) != null);
        return dialog();
    }

    @Test
    public void readGateShowsIncentiveDialogThatWatchesOrLeaves() throws Exception {
        readUpToGate();
        open("101", "0");
        Dialog gate = nextGate(R.id.read_tv_next_chapter);
        // Back is consumed while the gate dialog is up, and the reader stays open.
        assertTrue(reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(reader.isFinishing());
        // Watching closes the gate dialog.
        click(gate.findViewById(R.id.video_tv_watch));
        awaitCalls();
        assertFalse(gate.isShowing());
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // back works again
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back then asks to shelve the book, just as when leaving normally.
        assertEquals("喜欢本书就加入书架吧", ((TextView) awaitDialog(R.id.dialog_tv_message).findViewById(R.id.dialog_tv_message)).getText().toString());
        dialog().dismiss();
        assertEquals("0", get(f -> Biz.getInstance().getread("101", "10103", f::accept))); // viewAd reopened the gate
        // Reaching the gate again brings the dialog back, this time for the previous-chapter
        // button.
        readUpToGate();
        gate = nextGate(R.id.read_tv_pre_chapter);
        // Choosing to leave closes the reader.
        click(gate.findViewById(R.id.video_tv_leave));
        assertTrue(reader.isFinishing());
    }

    /**
     * Opens the community popup and taps one row: per the test below, 0 leaves the reader, 1 opens
     * the report sheet and 2 starts sharing.
     */
    private PopupWindow menuItem(int position) {
        click(R.id.read_tv_community);
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(((ViewGroup) popup.getContentView()).getChildAt(position));
        return popup;
    }

    /**
     * Finds a sheet row by its exact text, failing with that text when no row matches.
     */
    private static View sheetItem(Dialog sheet, String text) {
        ViewGroup items = sheet.findViewById(R.id.sheet_ll_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(text)) return items.getChildAt(i);
        }
        throw new AssertionError(text);
    }

    @Test
    public void popupMenuReportsErrorsFeedbackSharesAndDetails() {
        open("101", "0");
        // Moves to the second chapter, so each report must name it rather than the first.
        click(R.id.read_tv_next_chapter);
        shown();
        // For each report type, the popup closes on the tap, the sheet row opens the error dialog
        // showing type and chapter, and non-blank text submits.
        for (String type : new String[]{"内容排版混乱", "章节顺序错乱", "章节缺失或重复", "加载章节失败", "更新延迟或断更", "其他"}) {
            assertFalse(menuItem(1).isShowing());
            click(sheetItem(awaitDialog(R.id.sheet_ll_items), type));
            Dialog error = awaitDialog(R.id.error_tv_submit);
            String shown = ((TextView) error.findViewById(R.id.error_tv_type)).getText() + " "
                    + ((TextView) error.findViewById(R.id.error_tv_chapter)).getText();
            assertTrue(shown, shown.contains(type) && shown.contains("第二章 问剑"));
            ((EditText) error.findViewById(R.id.error_et_content)).setText("错字");
            // Reset just before submitting, so the thanks toast awaited next comes from this
            // round.
            ShadowToast.reset();
            click(error.findViewById(R.id.error_tv_submit));
            awaitToast("感谢您的反馈，我们会尽快核实");
        }
        menuItem(1);
        // The feedback row starts a separate activity, which the test builds from the started
        // intent.
        click(sheetItem(awaitDialog(R.id.sheet_ll_items), "建议反馈"));
        Intent next = shadowOf(reader).getNextStartedActivity();
        BookFeedbackActivity feedback = Robolectric.buildActivity(BookFeedbackActivity.class, next).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("字太小");
        click(feedback.findViewById(R.id.feedback_submit));
        awaitToast("提交成功");
        assertTrue(feedback.isFinishing());
        menuItem(2);
        next = shadowOf(reader).getNextStartedActivity();
        BookShareActivity share = Robolectric.buildActivity(BookShareActivity.class, next).setup().get();
        // The share screen fills in the book name later, so the test waits for it.
        await(() -> "长门剑说".equals(((TextView) share.findViewById(R.id.share_name)).getText().toString()));
        assertFalse(reader.isFinishing());
        menuItem(0);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void leavingAsksToShelveTheBook() {
        open("101", "0");
        reader.onBackPressed();
        Dialog ask = awaitDialog(R.id.dialog_tv_confirm);
        assertEquals("喜欢本书就加入书架吧", ((TextView) ask.findViewById(R.id.dialog_tv_message)).getText());
        // Confirming finishes the reader and shelves the book; the shelf row is written
        // asynchronously, so the test waits for it.
        click(ask.findViewById(R.id.dialog_tv_confirm));
        assertTrue(reader.isFinishing());
        BookDao db = BookDao.getInstance(reader);
        await(() -> db.getShelfBookIsExistence(101));
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT name, book_zhyz, book_zhyzmz FROM shelf", null)) {
            assertTrue(c.moveToFirst());
            // The shelf row holds the book name, 3, and the third chapter's title.
            assertEquals("长门剑说 3 第三章 夜读", c.getString(0) + " " + c.getInt(1) + " " + c.getString(2));
        }
        close();
        open("101", "0");
        reader.onBackPressed();
        // Once the book is shelved, back leaves without asking, and the latest dialog is still the
        // old, closed one.
        assertTrue(reader.isFinishing());
        assertFalse(ask.isShowing() || dialog() != ask);
    }

    @Test
    public void savesPositionOnPauseAndMlidJumpsToChapter() {
        open("101", "0");
        click(R.id.read_tv_next_chapter);
        shown();
        // The reader now stands at chapter 1, page 1.
        tap(0.9f);
        String at = page();
        close();
        open("101", "0");
        // Reopening with mlid "0" restores both indexes that were saved on pause.
        assertEquals("1 1", loader.getChapterPos() + " " + loader.getPagePos());
        assertEquals(at, page());
        close();
        // mlid "2" overrides the saved place and opens the third chapter.
        open("101", "2");
        assertTrue(page().startsWith("第三章 夜读"));
    }

    @Test
    public void batteryTimeCacheProgressDownloadNameAndGuide() {
        Constant.isBookne = true;
        open("101", "0");
        assertEquals(View.VISIBLE, v(R.id.caidlayout).getVisibility());
        // Tapping the guide hides it together with its container.
        click(R.id.mc_layout);
        assertEquals(View.GONE, v(R.id.mc_layout).getVisibility());
        assertEquals(View.GONE, v(R.id.caidlayout).getVisibility());
        // A sticky battery broadcast with level 42; the page footer then draws 42%, two spaces and
        // an HH:mm time.
        reader.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        idle();
        assertTrue(drawn().stream().anyMatch(s -> s.matches("42% {2}\\d\\d:\\d\\d")));
        shadowOf(pv).clearWasInvalidated();
        // A time tick must invalidate the page so the clock is redrawn.
        reader.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertTrue(shadowOf(pv).wasInvalidated());
        ContentValues task = new ContentValues();
        task.put(DownloadTaskBeanDao.Properties.BookId.columnName, "101");
        task.put(DownloadTaskBeanDao.Properties.CurrentChapter.columnName, 1);
        task.put(DownloadTaskBeanDao.Properties.LastChapter.columnName, 3);
        // A download task row for book 101 at chapter 1 of 3, sent through the content provider;
        // 1/3 is shown as 33.33%.
        reader.getContentResolver().insert(MyContentProvider.CONTENT_URI, task);
        idle();
        assertEquals("33.33%", text(R.id.read_book_cache_download));
        task.put(DownloadTaskBeanDao.Properties.CurrentChapter.columnName, 3);
        // When the current chapter reaches the last, the label reads as downloaded.
        reader.getContentResolver().insert(MyContentProvider.CONTENT_URI, task);
        idle();
        assertEquals("已下载", text(R.id.read_book_cache_download));
        BookDownloadDao download = new BookDownloadDao();
        download.setBookName("长门剑说");
        // A posted BookDownloadDao puts its book name into the progress row.
        EventBus.getDefault().post(download);
        idle();
        assertEquals("长门剑说", text(R.id.zjText));
        close();
        // close unregisters the reader from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(reader));
    }

    @Test
    public void turnsStopAtTheBookEndsAndAChapterThatFailsToLoadShowsTheError() {
        open("101", "0");
        // On the first page of the first chapter, neither backward turn succeeds.
        assertFalse(loader.skipToPrePage() || loader.skipPreChapter());
        api.server().stop();
        click(R.id.read_tv_next_chapter); // fetched with the first chapter
        assertEquals(2, loader.getPageStatus());
        // The third chapter can't be fetched, so the status reaches 3 and the seek bar is
        // disabled.
        click(R.id.read_tv_next_chapter);
        await(() -> loader.getPageStatus() == 3);
        assertFalse(this.<SeekBar>v(R.id.read_sb_chapter_progress).isEnabled());
        // On that failed chapter, forward turns fail as well.
        assertFalse(loader.skipToNextPage() || loader.skipNextChapter());
    }
}
