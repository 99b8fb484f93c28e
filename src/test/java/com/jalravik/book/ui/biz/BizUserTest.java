/*
 * Drives Biz's account, evaluation, history, report and start-up calls through ApiRule and checks
 * the values handed to their callbacks and the toasts shown when a call is refused. Each step
 * takes one callback result with get before the next step runs, so later steps see what earlier
 * requests stored on the server. logIn registers a user and stores it in BookDao, and the calls
 * that need a logged-in user depend on that step. Calls with no result callback are checked
 * through awaitToast, or through awaitCalls for getinvite.
 */
package com.jalravik.book.ui.biz;

import static com.jalravik.book.ui.ApiRule.await;
import static com.jalravik.book.ui.ApiRule.awaitCalls;
import static com.jalravik.book.ui.ApiRule.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.jalravik.book.ui.ApiRule;
import com.jalravik.book.ui.App;
import com.jalravik.book.ui.dao.BookEvaluateItemDao;
import com.jalravik.book.ui.dao.BookHistoryItemDao;
import com.jalravik.book.ui.dao.BookPopularizeDao;
import com.jalravik.book.ui.dao.BookUser;
import com.jalravik.book.ui.db.BookDao;
import com.jalravik.book.ui.fragment.dao.BookEvalutePraiseDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Account, evaluation, history and report calls of Biz against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BizUserTest {

    @Rule
    public final ApiRule api = new ApiRule();
    private final Biz biz = Biz.getInstance();

    /**
     * Registers the user with a six-character password, the shortest the server's register
     * accepts, and stores the returned user in BookDao; evaluations shows the effect: addEvaluate
     * gets 403 before this step and 200 after it.
     */
    private BookUser logIn(String name) {
        BookUser user = get(f -> biz.getRegisterBook(name, "secret1", f::accept));
        BookDao.getInstance(App.getInstance()).addUser(user);
        return user;
    }

    /**
     * Calling equals on text rather than on the toast keeps a null result, when no toast has been
     * shown yet, from throwing.
     */
    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerLoginAndWrongPassword() {
        BookUser reg = get(f -> biz.getRegisterBook("amy", "secret1", f::accept));
        BookUser user = get(f -> biz.getLoginBook("amy", "secret1", f::accept));
        // Login must give back the same name and id as registration, but the server issues a new
        // token on every login, so the two tokens differ.
        assertEquals("amy " + reg.getUser_id(), user.getUser_name() + " " + user.getUser_id());
        assertNotEquals(reg.getAccess_token(), user.getAccess_token());
        BookDao.getInstance(App.getInstance()).addUser(user);
        // popularize answers with a code only for a valid user_id + access_token
        get(f -> biz.getpopularize(d -> f.accept(d.getInvite_code())));
        // The wrong password is refused with 401, so the callback never runs and face stays null;
        // the refusal shows only as the toast.
        AtomicReference<BookUser> face = new AtomicReference<>();
        biz.getLoginBook("amy", "wrong1", face::set);
        awaitToast("用户名或密码错误");
        assertNull(face.get());
    }

    @Test
    public void evaluations() {
        assertEquals(403, (int) get(f -> biz.getaddEvaluate("101", "5", "好书", (c, m) -> f.accept(c))));
        BookUser me = logIn("bob");
        assertEquals(200, (int) get(f -> biz.getaddEvaluate("101", "5", "好书", (c, m) -> f.accept(c))));
        // Evaluations come back newest first, so index 0 is bob's only one; infoEvaluate returns
        // at most three.
        BookEvaluateItemDao e = get(f -> biz.getinfoEvaluate("101", l -> f.accept(l.get(0))));
        assertEquals("bob 好书 5", e.getUser_name() + " " + e.getContent() + " " + e.getScore());
        assertEquals(e.getId(), (int) get(f -> biz.getevaluateList("101", l -> f.accept(l.get(0).getId()))));
        String id = "" + e.getId();
        // The reply is addressed to bob's own user id.
        assertEquals(200, (int) get(f -> biz.getreplyEvaluate(id, "0", "" + me.getUser_id(), "同意", (c, m) -> f.accept(c))));
        assertEquals("同意", get(f -> biz.getevaluateInfo(id, d -> f.accept(d.getReply_list().get(0).getContent()))));
        // evaluatePraise toggles bob's praise, so the first call gives count 1 and praised 1, and
        // the repeat gives 0 and 0; swapping or dropping a call changes both results.
        BookEvalutePraiseDao p = get(f -> biz.getevaluatePraise(id, f::accept));
        assertEquals("1 1", p.getPraise_num() + " " + p.getIs_praise());
        p = get(f -> biz.getevaluatePraise(id, f::accept));
        assertEquals("0 0", p.getPraise_num() + " " + p.getIs_praise());
        assertEquals(1, (int) get(f -> biz.getmyEvaluateList(d -> f.accept(d.getList_data().size()))));
        // Only the author may delete an evaluation; after deletion bob's own list is empty.
        assertEquals(200, (int) get(f -> biz.getmydelEvaluate(id, (c, m) -> f.accept(c))));
        assertEquals(0, (int) get(f -> biz.getmyEvaluateList(d -> f.accept(d.getList_data().size()))));
    }

    @Test
    public void feedbackAndReports() {
        // Feedback and chapter reports return nothing to the caller, so the only check is the
        // confirmation toast.
        biz.getfeedback("找不到的书", "某作者");
        awaitToast("提交成功，请耐心等待");
        biz.getchapterError("101", "10102", "1", "错字");
        awaitToast("感谢您的反馈，我们会尽快核实");
        assertEquals(200, (int) get(f -> biz.getopinion("1", "很好用", "qq", "长门剑说", (c, m) -> f.accept(c))));
        // An opinion with empty content is refused with 400, because the server requires content
        // to be non-empty.
        assertEquals(400, (int) get(f -> biz.getopinion("1", "", "", "", (c, m) -> f.accept(c))));
    }

    @Test
    public void readHistory() {
        get(f -> biz.getread("101", "10102", f::accept));
        get(f -> biz.getread("202", "20201", f::accept));
        // Chapter ids are book id × 100 + position, so 10102 is the second chapter of book 101 and
        // 20201 the first of book 202; each read goes to the front of the log, so book 202 comes
        // first.
        List<BookHistoryItemDao> log = get(f -> biz.getReadLog(f::accept));
        assertEquals(2, log.size());
        assertEquals("后来的我们 第一章 书店", log.get(0).getBook_name() + " " + log.get(0).getChapter_name());
        // Deleting the newest entry by its log_id leaves only the book 101 entry.
        assertEquals(200, (int) get(f -> biz.getdelReadLog("" + log.get(0).getLog_id(), (c, m) -> f.accept(c))));
        List<BookHistoryItemDao> left = get(f -> biz.getReadLog(f::accept));
        assertEquals(1, left.size());
        assertEquals("长门剑说 第二章 问剑", left.get(0).getBook_name() + " " + left.get(0).getChapter_name());
    }

    @Test
    public void startUpAdsAndInvites() {
        String start = get(f -> biz.getStartUp((v, ad, book) ->
                f.accept(v.getVersion() + " " + ad.getJi_li_shi_pin() + " " + book.getName())));
        assertEquals("2.1 rv-0001 长门剑说", start);
        assertEquals("1", get(f -> biz.getRegadOnOff("1", f::accept)));
        assertEquals("0", get(f -> biz.getRegadOnOff("2", f::accept)));
        logIn("cat");
        // A newly registered user has an invite code and no installs yet.
        BookPopularizeDao mine = get(f -> biz.getpopularize(f::accept));
        assertEquals(0, mine.getInvite_num());
        // getinvite takes the code wrapped in JSON and has no callback, so awaitCalls waits for
        // the request before the count is read; the server counts one install per device, giving
        // 1.
        biz.getinvite("{\"invite_code\":\"" + mine.getInvite_code() + "\"}");
        awaitCalls();
        assertEquals(1, (int) get(f -> biz.getpopularize(d -> f.accept(d.getInvite_num()))));
    }
}
