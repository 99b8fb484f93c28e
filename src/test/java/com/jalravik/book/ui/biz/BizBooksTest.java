/*
 * Runs Biz's catalogue and book calls against the ApiServer that ApiRule provides, and checks the
 * book names each reply carries. Each call is wrapped in get, which hands Biz a consumer and
 * returns whatever that consumer receives, so every assert runs after the asynchronous reply.
 * names joins book names with commas, so an empty result compares as "". The last test goes below
 * Biz to OkHttp3Utils and Constant to check that bad replies and failed calls reach only the error
 * callbacks.
 */
package com.jalravik.book.ui.biz;

import static com.jalravik.book.ui.ApiRule.awaitCalls;
import static com.jalravik.book.ui.ApiRule.get;
import static com.jalravik.book.ui.ApiRule.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalravik.book.ui.ApiRule;
import com.jalravik.book.ui.Constant;
import com.jalravik.book.ui.dao.ResponseD;
import com.jalravik.book.ui.http.GsonObjectCallback;
import com.jalravik.book.ui.http.OkHttp3Utils;
import com.jalravik.book.ui.impl.ResultCallback;
import com.jalravik.book.ui.dao.BookDetaliInfoItemDao;
import com.jalravik.book.ui.dao.BookItemDao;
import com.jalravik.book.ui.dao.BookTagItemDao;
import com.jalravik.book.ui.fragment.dao.BookCatalogueItemDao;
import com.jalravik.book.ui.fragment.dao.BookCategoryItemDao;
import com.jalravik.stub.api.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.Call;

/** Catalogue calls of Biz against the stand-in server, as the screens make them. */
@RunWith(RobolectricTestRunner.class)
public class BizBooksTest {

    @Rule
    public final ApiRule api = new ApiRule();
    /**
     * Biz is a single shared instance, so every test here goes through the same object.
     */
    private final Biz biz = Biz.getInstance();

    @Test
    public void homeLists() {
        // Of the five lists the callback receives, hot is ignored. The others are folded into one
        // string with the first banner's book id, so a single assert covers the whole home reply.
        String home = get(f -> biz.getHomeData("1", (rec, hot, news, end, banner) ->
                f.accept(names(rec) + "|" + names(news) + "|" + names(end) + "|" + banner.get(0).getBook_id())));
        assertEquals("长门剑说,开天书院,都市门后|长门剑说,都市门后|开天书院|101", home);
        // Pages 1 and 2 of the same list split its three books two and one, while gethomeEnd below
        // returns all three in one reply.
        String page1 = get(f -> biz.getHomeListtData("2", "1", 1, d -> f.accept(names(d.getList_data()))));
        String page2 = get(f -> biz.getHomeListtData("2", "1", 2, d -> f.accept(names(d.getList_data()))));
        assertEquals("长安发簪,春日书信", page1);
        assertEquals("后来的我们", page2);
        assertEquals("长安发簪,春日书信,后来的我们", get(f -> biz.gethomeEnd("2", d -> f.accept(names(d.getList_data())))));
    }

    @Test
    public void categoriesAndRankings() {
        List<BookCategoryItemDao> cats = get(f -> biz.getCategoryData("1", f::accept));
        assertEquals("玄幻,都市", cats.stream().map(BookCategoryItemDao::getName).collect(Collectors.joining(",")));
        // The category id is turned into a string by concatenating it with "", since the call
        // takes strings. The first category, 玄幻, holds one book.
        assertEquals("开天书院", get(f -> biz.getCategoryListData("" + cats.get(0).getId(), "2", "1",
                d -> f.accept(names(d.getList_data())))));
        assertEquals("开天书院,长门剑说,都市门后", get(f -> biz.getCategoryRankListData("1", "2",
                d -> f.accept(names(d.getList_data())))));
    }

    @Test
    public void tags() {
        List<BookTagItemDao> rec = get(f -> biz.gettagRecommend("2", d -> f.accept(d.getList_data())));
        assertEquals("甜宠", rec.get(0).getName());
        assertEquals("长安发簪,春日书信", names(rec.get(0).getBook_list()));
        List<BookTagItemDao> tags = get(f -> biz.gettagList("1", f::accept));
        assertEquals("热血,修仙,逆袭", tags.stream().map(BookTagItemDao::getName).collect(Collectors.joining(",")));
        // tags.get(1) is the second tag, 修仙, whose book list holds two titles.
        assertEquals("长门剑说,开天书院", get(f -> biz.gettagBookList("" + tags.get(1).getId(), "1",
                d -> f.accept(names(d.getList_data())))));
    }

    @Test
    public void searchAndHotFind() {
        assertEquals("开天书院", get(f -> biz.getSearchListData("书院", d -> f.accept(names(d.getList_data())))));
        assertEquals("长门剑说,开天书院", get(f -> biz.getSearchListData("江北", d -> f.accept(names(d.getList_data())))));
        // A term that matches nothing yields an empty list, which names turns into "" instead of
        // failing.
        assertEquals("", get(f -> biz.getSearchListData("没有这本", d -> f.accept(names(d.getList_data())))));
        String hot = get(f -> biz.getHotFindData(d -> f.accept(names(d.getList_data()))));
        // Only the first two hot entries are fixed, so books after them may come in any order.
        assertTrue(hot, hot.startsWith("开天书院,长门剑说,"));
    }

    @Test
    public void bookDetail() {
        BookDetaliInfoItemDao info = get(f -> biz.getInfoData("203", f::accept));
        assertEquals("春日书信 温言 现言 完结 3", info.getName() + " " + info.getAuthor() + " " + info.getCategory_name()
                + " " + info.getType_txt() + " " + info.getBook_zhyz());
        assertEquals("后来的我们", get(f -> biz.getInfoRecommendData("203", l -> f.accept(names(l)))));
        assertEquals("开天书院", get(f -> biz.getinfoAuthorBook("101", l -> f.accept(names(l)))));
    }

    @Test
    public void shelfRefresh() {
        List<BookItemDao> shelf = get(f -> biz.getbookShelf("101,202", f::accept));
        assertEquals("长门剑说,后来的我们", names(shelf));
        // Entry 1 is 后来的我们 with book_zhyz 3, and entry 0 carries its latest chapter name in
        // book_zhyzmz.
        assertEquals(3, shelf.get(1).getBook_zhyz());
        assertEquals("第三章 夜读", shelf.get(0).getBook_zhyzmz());
    }

    @Test
    public void chaptersAndReadGate() {
        List<BookCatalogueItemDao> chapters = get(f -> biz.getChapterData("201", f::accept));
        assertEquals("第二章 进宫", chapters.get(1).getName());
        String text = get(f -> biz.getTextUrl(chapters.get(1).getContent_url(), (c, s) -> f.accept(s)));
        assertTrue(text, text.contains("三天后，宫里来人"));
        // Pins the server's READ_GATE, because the getread answers asserted below depend on that
        // setting.
        assertEquals(3, ApiServer.READ_GATE);
        for (BookCatalogueItemDao c : chapters) {
            // Every chapter of book 201 gets "0". Book 101's chapter 10101 gets "1" until
            // getdelviewAd has been sent.
            assertEquals("0", get(f -> biz.getread("201", "" + c.getId(), f::accept)));
        }
        assertEquals("1", get(f -> biz.getread("101", "10101", f::accept)));
        biz.getdelviewAd("1");
        // getdelviewAd takes no callback, so awaitCalls is what keeps the recheck below from
        // running before the server has handled it.
        awaitCalls();
        assertEquals("0", get(f -> biz.getread("101", "10101", f::accept)));
    }

    @Test
    public void unreadableRepliesAndFailedCallsReachOnlyTheFailurePath() throws Exception {
        List<String> got = new ArrayList<>();
        GsonObjectCallback<ResponseD> callback = new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(ResponseD reply) {
                got.add("ui");
            }

            @Override
            public void onFailed(Call call, IOException e) {
                got.add("failed");
            }
        };
        int closed;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so the second post fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Map<String, String> form = Collections.singletonMap("data", "x");
        // The reply is plain chapter text that cannot be parsed as ResponseD, so it must reach
        // onFailed and never onUi.
        OkHttp3Utils.getInstance().doPost(api.server().url() + "/text/101/10101.txt", form, callback); // text, not JSON
        OkHttp3Utils.getInstance().doPost("http://127.0.0.1:" + closed + "/api", form, callback);
        // The two posts finish in either order, so only the count is awaited. The assert then
        // requires both entries to be "failed".
        ApiRule.await(() -> got.size() == 2);
        assertEquals(Arrays.asList("failed", "failed"), got);
        // Chapter 10109's text is missing on the server. The assert reads got.get(2) right after
        // this call with no await, so the 404 error must be delivered before getChapterContent
        // returns.
        Constant.getChapterContent(api.server().url() + "/text/101/10109.txt", new ResultCallback() {
            @Override
            public void onFinish(Object response, int id) {
                got.add("text");
            }

            @Override
            public void onError(Exception e) {
                got.add(e.getMessage());
            }
        });
        assertEquals("HTTP 404", got.get(2));
    }
}
