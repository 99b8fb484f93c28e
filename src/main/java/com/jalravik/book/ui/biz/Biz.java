/*
 * Builds the wrapped POST requests that the reading app sends to its Apply API, and hands the
 * parsed replies to per-screen callback interfaces. Each endpoint method follows the same path.
 * getMapDate supplies the common app, agent and time fields. Endpoint parameters are added, and
 * sometimes device identifiers or the stored user's id and token. RequestUtil.skinEncrypt then
 * computes a "skin" entry from that map, and the map is turned into JSON, Base64-encoded, framed
 * with characters from randomString and posted as the single "data" field. Replies arrive as
 * ResponseD through GsonObjectCallback, and Gson maps their data part into an endpoint-specific
 * class before the caller's interface is invoked. getTextUrl alone skips the envelope and sends a
 * plain GET.
 */
package com.jalravik.book.ui.biz;

import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalravik.book.ui.App;
import com.jalravik.book.ui.Constant;
import com.jalravik.book.ui.dao.BookAd;
import com.jalravik.book.ui.dao.BookDetaliInfoDao;
import com.jalravik.book.ui.dao.BookEndDao;
import com.jalravik.book.ui.dao.BookEvaluateInfoDao;
import com.jalravik.book.ui.dao.BookEvaluateListDao;
import com.jalravik.book.ui.dao.BookGetCommentDao;
import com.jalravik.book.ui.dao.BookGetReadDao;
import com.jalravik.book.ui.dao.BookHistoryDao;
import com.jalravik.book.ui.dao.BookHomeCartyDao;
import com.jalravik.book.ui.dao.BookHomeDate;
import com.jalravik.book.ui.dao.BookPopularizeDao;
import com.jalravik.book.ui.dao.BookSearchHostFindDao;
import com.jalravik.book.ui.dao.BookSearchResultDao;
import com.jalravik.book.ui.dao.BookShelfDao;
import com.jalravik.book.ui.dao.BookTarRcommendDao;
import com.jalravik.book.ui.dao.BookUser;
import com.jalravik.book.ui.dao.BookUserInfo;
import com.jalravik.book.ui.dao.BooktagListDao;
import com.jalravik.book.ui.dao.BookversionInfoDao;
import com.jalravik.book.ui.dao.ResponseD;
import com.jalravik.book.ui.db.BookDao;
import com.jalravik.book.ui.fragment.dao.BookCatalogueDao;
import com.jalravik.book.ui.fragment.dao.BookCategoryDao;
import com.jalravik.book.ui.fragment.dao.BookDetailItemDao;
import com.jalravik.book.ui.fragment.dao.BookEvalutePraiseDao;
import com.jalravik.book.ui.http.GsonObjectCallback;
import com.jalravik.book.ui.http.OkHttp3Utils;
import com.jalravik.book.ui.impl.BookAdFace;
import com.jalravik.book.ui.impl.BookCatalogueFace;
import com.jalravik.book.ui.impl.BookCategoryFace;
import com.jalravik.book.ui.impl.BookCommentFace;
import com.jalravik.book.ui.impl.BookDetainfoFace;
import com.jalravik.book.ui.impl.BookEndFace;
import com.jalravik.book.ui.impl.BookEvaluateInfoFace;
import com.jalravik.book.ui.impl.BookEvaluateListFace;
import com.jalravik.book.ui.impl.BookEvalutePraiseFace;
import com.jalravik.book.ui.impl.BookGetCommentItemFace;
import com.jalravik.book.ui.impl.BookGetReadFace;
import com.jalravik.book.ui.impl.BookHistoryFace;
import com.jalravik.book.ui.impl.BookHomeIntface;
import com.jalravik.book.ui.impl.BookInfoAuthorface;
import com.jalravik.book.ui.impl.BookPopularizeFace;
import com.jalravik.book.ui.impl.BookSearchHostFindFace;
import com.jalravik.book.ui.impl.BookSearchResultFace;
import com.jalravik.book.ui.impl.BookShelfDaoFace;
import com.jalravik.book.ui.impl.BookSpecialFace;
import com.jalravik.book.ui.impl.BookStringFace;
import com.jalravik.book.ui.impl.BookTarRcommendFace;
import com.jalravik.book.ui.impl.BookUserFace;
import com.jalravik.book.ui.impl.BookinfoRecommendface;
import com.jalravik.book.ui.impl.BooktagListFace;
import com.jalravik.book.ui.impl.BookversionInfoDaoFace;
import com.jalravik.book.ui.utils.Base64Util;
import com.jalravik.book.ui.utils.RequestUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Apart from the singleton, each call builds its own maps and its own callback, so no request
 * reads another request's parameters.
 */
public class Biz {

    /**
     * Null until the first getInstance call, then kept for the life of the process.
     */
    private static Biz instance = null;

    /**
     * Lazy singleton. The check and the creation both run inside a lock on Biz.class, so two
     * threads calling at once still get the same object. The lock is taken on every call, not only
     * the first.
     */
    public static Biz getInstance(){
        synchronized(Biz.class){
            if(instance == null){
                instance = new Biz();
            }
            return instance;
        }
    }

    /**
     * Loads the home page for the given sex value. Only when the reply code is 200 does it pass
     * the recommend, hot, new, end and banner parts to mIntfac.OnSuccess, in that order. Any other
     * code ends without a call to mIntfac.
     */
    public void getHomeData(String sex, BookHomeIntface mIntfac) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        // Concatenation with the empty string turns the time value into the text that getMapDate
        // stores under time_stamp.
        String timeStamp = "" + Base64Util.getTime();
        // The common app_id, agent_id and time_stamp entries are copied in first, so an endpoint
        // key put afterwards under the same name would replace one of them.
        map.putAll(getMapDate(timeStamp));
        map.put("sex", sex);
        // skin has to be the last entry put. skinEncrypt is handed the map as it stands at this
        // point, so a key added after this line would travel in the JSON without ever having been
        // passed to that call.
        map.put("skin", RequestUtil.skinEncrypt(map));
        // The key order in the JSON follows HashMap iteration, which need not match the order of
        // the put calls above.
        JSONObject jsonObject = new JSONObject(map);
        // The JSON bytes are Base64-encoded, with 10 random characters in front and 5 behind. With
        // Base64.DEFAULT the text is wrapped at 76 characters and ends in a newline. For example,
        // a 40-character encoding plus its newline becomes 10 + 41 + 5 = 56 characters. To recover
        // the JSON, exactly 10 leading and 5 trailing characters have to be removed by position
        // before decoding.
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        // The whole envelope travels under the one key, data. The endpoint parameters are never
        // sent as separate fields.
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/home";
        // The reply is read as ResponseD, which carries an error code, an error message and the
        // endpoint's data part.
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                // Parsing runs before the code check, so the data part is mapped into BookHomeDate
                // even for replies that are not 200.
                BookHomeDate bookHomeDate = new Gson().fromJson(entrity.getData(), BookHomeDate.class);
                // 200 is the success code in this class. Only this method, getRegisterBook,
                // getRegadOnOff, getLoginBook, getfeedback and getchapterError test it before
                // acting.
                if (entrity.getErrorCode() == 200){
                    mIntfac.OnSuccess(bookHomeDate.getRecommend_list(),bookHomeDate.getHot_list(),bookHomeDate.getNew_list(),bookHomeDate.getEnd_list(),bookHomeDate.getBanner_info());
                }
            }

            // A transport failure ends here without any call to mIntfac, so a screen waiting on it
            // gets no reply at all. The same empty handler appears in every POST method below.
            @Override
            public void onFailed(Call call, IOException e) {
            }
        });
    }

    /**
     * Fetches one page of a home section chosen by sex and classify. The page number is sent as
     * decimal text, so 2 becomes "2".
     */
    public void getHomeListtData(String sex, String classify,int page,BookSpecialFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        // Writes the sex value to the error log under the tag ceas before it is added to the
        // request.
        Log.e("ceas", sex);
        map.put("sex", sex);
        map.put("classify", classify);
        map.put("page", page+"");
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/homeList";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                // There is no error-code check here, unlike getHomeData. Whatever code the reply
                // carries, its data is parsed and handed to mFace.Onsuccess.
                BookHomeCartyDao bookHomeCartyDao = new Gson().fromJson(entrity.getData(), BookHomeCartyDao.class);
               mFace.Onsuccess(bookHomeCartyDao);
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Loads the category list for a sex value and passes only its category part on.
     */
    public void getCategoryData(String sex,BookCategoryFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("sex", sex);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/category";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                // There is no error-code check, so getCategory() is read from whatever the data
                // part parsed into.
                BookCategoryDao mBookCategoryList = new Gson().fromJson(entrity.getData(), BookCategoryDao.class);
                mFace.OnSuccess(mBookCategoryList.getCategory());
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Loads a ranking list for sex and type. Its reply has the same BookHomeCartyDao shape as the
     * home and category pages, so one BookSpecialFace callback can serve all of them.
     */
    public void getCategoryRankListData(String sex,String type,BookSpecialFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("sex", sex);
        map.put("type", type);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/rankList";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookHomeCartyDao bookHomeCartyDao = new Gson().fromJson(entrity.getData(), BookHomeCartyDao.class);
                mFace.Onsuccess(bookHomeCartyDao);
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }


    /**
     * Asks for hot-search entries. The only parameters are the common fields plus skin, so the map
     * holds four entries when it is serialised.
     */
    public void getHotFindData(BookSearchHostFindFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/hotFind";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookSearchHostFindDao bookSearchHostFindDao = new Gson().fromJson(entrity.getData(), BookSearchHostFindDao.class);
                mFace.OnSuccess(bookSearchHostFindDao);
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Sends keyword into the JSON exactly as given, with no trimming or empty check. The parsed
     * BookSearchResultDao goes to mFace.OnSuccess regardless of the error code.
     */
    public void getSearchListData(String keyword,BookSearchResultFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("keyword", keyword);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/searchList";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookSearchResultDao bookSearchResultDao = new Gson().fromJson(entrity.getData(), BookSearchResultDao.class);
                mFace.OnSuccess(bookSearchResultDao);
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Pages through a category. Unlike getHomeListtData, page arrives here already as a String and
     * is sent unchanged.
     */
    public void getCategoryListData(String category_id, String type, String page,BookSpecialFace mFace ) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("category_id", category_id);
        map.put("type", type);
        map.put("page", page);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/categoryList";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookHomeCartyDao mCategoryListDao = new Gson().fromJson(entrity.getData(), BookHomeCartyDao.class);
                mFace.Onsuccess(mCategoryListDao);
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Loads the detail record for book_id.
     */
    public void getInfoData(String book_id,BookDetainfoFace mface) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("book_id", book_id);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/info";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                // Only the info part of BookDetaliInfoDao reaches mface.onSuccess. The rest of the
                // parsed object is dropped.
                BookDetaliInfoDao bookDetaliInfoDao = new Gson().fromJson(entrity.getData(), BookDetaliInfoDao.class);
                mface.onSuccess(bookDetaliInfoDao.getInfo());
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Calls homeEnd for a sex value and passes the whole parsed BookEndDao to OnSuccessEndDate.
     */
    public void  gethomeEnd(String sex,BookEndFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("sex", sex);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/homeEnd";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookEndDao mBookEndList = new Gson().fromJson(entrity.getData(), BookEndDao.class);
                mFace.OnSuccessEndDate(mBookEndList);
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Sends book_id_srt as one string, exactly as the caller built it.
     */
    public void getbookShelf(String book_id_srt,BookShelfDaoFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("book_id_srt",book_id_srt );
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/bookShelf";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookShelfDao bookShelfDao = new Gson().fromJson(entrity.getData(), BookShelfDao.class);
                // Only list_data of the parsed shelf reaches the callback.
                mFace.onSuccessShelf(bookShelfDao.getList_data());
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Loads the chapter list of book_id.
     */
    public void getChapterData(String book_id,BookCatalogueFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("book_id", book_id);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/chapter";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookCatalogueDao mBookChapter = new Gson().fromJson(entrity.getData(), BookCatalogueDao.class);
                // Only the chapter part of BookCatalogueDao goes to onSuccessCata.
                mFace.onSuccessCata(mBookChapter.getChapter());
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Calls infoRecommend for book_id.
     */
    public void getInfoRecommendData(String book_id,BookinfoRecommendface mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("book_id", book_id);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/infoRecommend";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookHomeCartyDao mRecommendBook = new Gson().fromJson(entrity.getData(), BookHomeCartyDao.class);
               // The reply reuses the BookHomeCartyDao shape, but only its list_data is handed on,
               // not the whole object as in the list pages.
               mFace.onSuccess(mRecommendBook.getList_data());
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Calls infoAuthorBook for book_id.
     */
    public void    getinfoAuthorBook(String book_id,BookInfoAuthorface mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("book_id", book_id);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/infoAuthorBook";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                // Parsed as BookDetailItemDao, and only its list_data reaches onSuccessT.
                BookDetailItemDao mAuthorList = new Gson().fromJson(entrity.getData(), BookDetailItemDao.class);
               mFace.onSuccessT(mAuthorList.getList_data());
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }
    //帐号注册
    public void    getRegisterBook(String name,String pwd,BookUserFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        // Registration sends device identifiers together with the chosen name and password. On
        // code 200 the parsed user_info goes to mFace.onSuccess. Otherwise the server's message is
        // shown as a long toast and mFace is not called.
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        // imei and android_id come from Constant helpers given the application context. oaid is
        // always sent as an empty string.
        map.put("imei", Constant.getIMIEStatus(App.getInstance()));
        map.put("android_id", Constant.getAndroidId(App.getInstance()));
        map.put("oaid","");
        map.put("user_name",name);
        map.put("pwd",pwd);
        // The same password fills both pwd and c_pwd, so any check that two typed passwords match
        // has to happen before this call.
        map.put("c_pwd",pwd);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/register";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                if (entrity.getErrorCode() == 200){
                    BookUserInfo mUserInfo = new Gson().fromJson(entrity.getData(), BookUserInfo.class);
                    mFace.onSuccess(mUserInfo.getUser_info());
                }else {
                    // The application context is used, so the toast does not depend on any
                    // particular screen still being open.
                    Toast.makeText(App.getInstance(),entrity.getErrorMsg(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Asks the adOnOff endpoint about platform, sending device identifiers as well.
     */
    public void getRegadOnOff(String platform,BookAdFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("imei", Constant.getIMIEStatus(App.getInstance()));
        map.put("android_id", Constant.getAndroidId(App.getInstance()));
        map.put("oaid","");
        map.put("platform", platform);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/adOnOff";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                if (entrity.getErrorCode() == 200){
                    // Parsing happens only after the 200 check. For other codes nothing is parsed
                    // and OnSuccessAd is not called.
                    BookAd bookAd = new Gson().fromJson(entrity.getData(), BookAd.class);
                    mFace.OnSuccessAd(bookAd.getPlatform());
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }


    /**
     * Login mirrors registration: the same device fields and the same split between a callback on
     * 200 and a toast otherwise. The difference is that c_pwd is not sent.
     */
    public void    getLoginBook(String name, String pwd, BookUserFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("imei", Constant.getIMIEStatus(App.getInstance()));
        map.put("android_id", Constant.getAndroidId(App.getInstance()));
        map.put("oaid","");
        map.put("user_name", name);
        map.put("pwd", pwd);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/login";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                if (entrity.getErrorCode() == 200){
                    // user_info is passed on alone. Saving it locally, if needed, is up to the
                    // BookUserFace implementation.
                    BookUserInfo mUserInfo = new Gson().fromJson(entrity.getData(), BookUserInfo.class);
                    mFace.onSuccess(mUserInfo.getUser_info());
                }else {
                    Toast.makeText(App.getInstance(),entrity.getErrorMsg(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }


    /**
     * Loads comments for book_id. The stored user's id and token are sent when a token is saved.
     */
    public void getinfoEvaluate(String book_id,BookGetCommentItemFace mface) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        // Reads the saved user from the local database. The returned object must not be null,
        // because its token is read directly on the next lines.
        BookUser bookUser = BookDao.getInstance(App.getInstance()).getUserList();
        String user_id = "";
        String access_token = "";
        // A null token is taken to mean no one is logged in: user_id becomes "0" and access_token
        // stays empty. A logged-in user with id 42 sends "42" and the stored token.
        if (bookUser.getAccess_token() == null ) {
            user_id = "0";
        }else {
            user_id = bookUser.getUser_id() +"";
            access_token = bookUser.getAccess_token();
        }
        map.put("user_id", user_id);
        map.put("access_token",access_token);
        map.put("book_id", book_id);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/infoEvaluate";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookGetCommentDao mGetCommentDao = new Gson().fromJson(entrity.getData(), BookGetCommentDao.class);
                mface.onCommentSuccess(mGetCommentDao.getList_data());
            }

            @Override
            public void onFailed(Call call, IOException e) {
            }
        });
    }

    /**
     * Posts a score and content for book_id under the current user, using the same id and token
     * rule as getinfoEvaluate.
     */
    public void     getaddEvaluate(String book_id,String score,String content,BookCommentFace bookCommentFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        BookUser bookUser = BookDao.getInstance(App.getInstance()).getUserList();
        String user_id = "";
        String access_token = "";
        if (bookUser.getAccess_token() == null ) {
            user_id = "0";
        }else {
            user_id = bookUser.getUser_id() +"";
            access_token = bookUser.getAccess_token();
        }
        map.put("user_id", user_id);
        map.put("access_token",access_token);
        map.put("book_id", book_id);
        map.put("score",score);
        map.put("content",content);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/addEvaluate";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                // The raw error code and message go straight to bookCommentFace, so the caller
                // decides what counts as success.
                bookCommentFace.onSuccess(entrity.getErrorCode(), entrity.getErrorMsg());
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Loads one evaluation by evaluate_id, with the same user id and token rule as above.
     */
    public void    getevaluateInfo(String evaluate_id,BookEvaluateInfoFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        BookUser bookUser = BookDao.getInstance(App.getInstance()).getUserList();
        String user_id = "";
        String access_token = "";
        if (bookUser.getAccess_token() == null ) {
            user_id = "0";
        }else {
            user_id = bookUser.getUser_id() +"";
            access_token = bookUser.getAccess_token();
        }
        map.put("user_id", user_id);
        map.put("access_token",access_token);
        map.put("evaluate_id", evaluate_id);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/evaluateInfo";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookEvaluateInfoDao mEvaluateInfoDao = new Gson().fromJson(entrity.getData(), BookEvaluateInfoDao.class);
                // Only the evaluate_info part is passed on, and the error code is not checked
                // first.
                mFace.onSuccessEvaluate(mEvaluateInfoDao.getEvaluate_info());
            }
            @Override
            public void onFailed(Call call, IOException e) {
            }
        });
    }



    /**
     * Posts reply content with evaluate_id, to_evaluate_id and to_user_id exactly as given, along
     * with the current user's id and token.
     */
    public void     getreplyEvaluate(String evaluate_id,String to_evaluate_id,String to_user_id,String content,BookCommentFace bookCommentFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        BookUser bookUser = BookDao.getInstance(App.getInstance()).getUserList();
        String user_id = "";
        String access_token = "";
        if (bookUser.getAccess_token() == null ) {
            user_id = "0";
        }else {
            user_id = bookUser.getUser_id() +"";
            access_token = bookUser.getAccess_token();
        }
        map.put("user_id", user_id);
        map.put("access_token",access_token);
        map.put("evaluate_id", evaluate_id);
        map.put("to_evaluate_id",to_evaluate_id);
        map.put("to_user_id",to_user_id);
        map.put("content",content);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/replyEvaluate";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                // Like getaddEvaluate, the code and message are returned unchanged for the caller
                // to interpret.
                bookCommentFace.onSuccess(entrity.getErrorCode(), entrity.getErrorMsg());
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }


    /**
     * Sends evaluatePraise for evaluate_id on behalf of the current user.
     */
    public void   getevaluatePraise(String evaluate_id,BookEvalutePraiseFace bookCommentFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        BookUser bookUser = BookDao.getInstance(App.getInstance()).getUserList();
        String user_id = "";
        String access_token = "";
        if (bookUser.getAccess_token() == null ) {
            user_id = "0";
        }else {
            user_id = bookUser.getUser_id() +"";
            access_token = bookUser.getAccess_token();
        }
        map.put("user_id", user_id);
        map.put("access_token",access_token);
        map.put("evaluate_id", evaluate_id);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/evaluatePraise";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookEvalutePraiseDao mEvaluatePraiseDao = new Gson().fromJson(entrity.getData(), BookEvalutePraiseDao.class);
                // The whole parsed BookEvalutePraiseDao is handed over, not one part of it.
                bookCommentFace.onSuccessPraise(mEvaluatePraiseDao);
            }

            @Override
            public void onFailed(Call call, IOException e) {
            }
        });
    }

    /**
     * Reports popularize_json together with device fields and the app version. The method takes no
     * callback and the reply handler is empty, so the caller never learns the outcome.
     */
    public void getinvite(String popularize_json) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("popularize_json", popularize_json);
        map.put("imei", Constant.getIMIEStatus(App.getInstance()));
        map.put("android_id", Constant.getAndroidId(App.getInstance()));
        map.put("version", Constant.getVersion(App.getInstance()));
        map.put("oaid","");
        // Logs the raw popularize_json at error level under a fixed tag before it is signed and
        // sent.
        Log.e("asdasdasd",popularize_json);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/invite";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {

            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Requests chapter_id of book_id, adding device fields and the app version.
     */
    public void   getread(String book_id,String chapter_id ,BookGetReadFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("book_id",book_id);
        map.put("imei", Constant.getIMIEStatus(App.getInstance()));
        map.put("android_id", Constant.getAndroidId(App.getInstance()));
        map.put("version", Constant.getVersion(App.getInstance()));
        map.put("oaid","");
        map.put("chapter_id",chapter_id);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/read";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookGetReadDao bookGetReadDao = new Gson().fromJson(entrity.getData(), BookGetReadDao.class);
                // Only the platforml part of BookGetReadDao goes to onSuccessGetReadFace.
                mFace.onSuccessGetReadFace(bookGetReadDao.getPlatforml());
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Sends a name and keyword with no callback. On code 200 a fixed confirmation toast is shown,
     * and any other code or failure shows nothing.
     */
    public void getfeedback(String name,String keyword) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("name", name);
        map.put("keyword", keyword);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/feedback";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                if (entrity.getErrorCode() == 200){
                    Toast.makeText(App.getInstance(),"提交成功，请耐心等待",Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Lists the evaluations of the current user. Without a saved token it still sends user id "0".
     */
    public void getmyEvaluateList(BookEvaluateListFace mfac) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        BookUser bookUser = BookDao.getInstance(App.getInstance()).getUserList();
        String user_id = "";
        String access_token = "";
        if (bookUser.getAccess_token() == null ) {
            user_id = "0";
        }else {
            user_id = bookUser.getUser_id() +"";
            access_token = bookUser.getAccess_token();
        }
        map.put("user_id", user_id);
        map.put("access_token",access_token);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/myEvaluateList";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookEvaluateListDao bookEvaluateListDao = new Gson().fromJson(entrity.getData(), BookEvaluateListDao.class);
                // The whole BookEvaluateListDao goes to mfac.Success, whatever the error code.
                mfac.Success(bookEvaluateListDao);
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Deletes evaluate_id for the current user.
     */
    public void  getmydelEvaluate(String evaluate_id,BookStringFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        BookUser bookUser = BookDao.getInstance(App.getInstance()).getUserList();
        String user_id = "";
        String access_token = "";
        if (bookUser.getAccess_token() == null ) {
            user_id = "0";
        }else {
            user_id = bookUser.getUser_id() +"";
            access_token = bookUser.getAccess_token();
        }
        map.put("user_id", user_id);
        map.put("access_token",access_token);
        map.put("evaluate_id", evaluate_id);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/delEvaluate";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
              // The callback gets the error code with an empty message, so the server's text never
              // reaches the caller.
              mFace.onSuccess(entrity.getErrorCode(),"");
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Submits type, content, contact and book_name with no user id, token or device fields.
     */
    public void getopinion(String type,String content,String contact,String book_name,BookStringFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("type", type);
        map.put("content", content);
        map.put("contact", contact);
        map.put("book_name", book_name);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/opinion";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
               // As in getmydelEvaluate, only the code is reported and the message is always
               // empty.
               mFace.onSuccess(entrity.getErrorCode(),"");
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Loads the popularize data for the current user, using the id and token rule above.
     */
    public void getpopularize(BookPopularizeFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        BookUser bookUser = BookDao.getInstance(App.getInstance()).getUserList();
        String user_id = "";
        String access_token = "";
        if (bookUser.getAccess_token() == null ) {
            user_id = "0";
        }else {
            user_id = bookUser.getUser_id() +"";
            access_token = bookUser.getAccess_token();
        }
        map.put("user_id", user_id);
        map.put("access_token",access_token);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/popularize";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookPopularizeDao bookPopularizeDao = new Gson().fromJson(entrity.getData(), BookPopularizeDao.class);
                // The whole parsed BookPopularizeDao goes to onSuccess.
                mFace.onSuccess(bookPopularizeDao);
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }



    /**
     * Loads tag recommendations for a sex value and passes the whole BookTarRcommendDao to
     * onSuccessTar.
     */
    public void gettagRecommend(String sex,BookTarRcommendFace mFce) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("sex", sex);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/tagRecommend";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookTarRcommendDao bookTarRcommendDao = new Gson().fromJson(entrity.getData(), BookTarRcommendDao.class);
                mFce.onSuccessTar(bookTarRcommendDao);
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Pages through the books of tag_id, with page sent as given. The reply takes the same
     * BookHomeCartyDao and Onsuccess path as the other book lists.
     */
    public void gettagBookList(String tag_id,String page,BookSpecialFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("tag_id", tag_id);
        map.put("page", page);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/tagBookList";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookHomeCartyDao bookHomeCartyDao = new Gson().fromJson(entrity.getData(), BookHomeCartyDao.class);
                mFace.Onsuccess(bookHomeCartyDao);
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Loads the tag list for a sex value.
     */
    public void gettagList(String sex,BooktagListFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("sex", sex);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/tagList";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BooktagListDao booktagListDao = new Gson().fromJson(entrity.getData(), BooktagListDao.class);
                // Only list_data of BookTagListDao reaches onSuccessTagList.
                mFace.onSuccessTagList(booktagListDao.getList_data());
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Reading history is requested by device only: imei, android_id, an empty oaid and the
     * version, with no user id or token.
     */
    public void  getReadLog(BookHistoryFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("imei", Constant.getIMIEStatus(App.getInstance()));
        map.put("android_id", Constant.getAndroidId(App.getInstance()));
        map.put("oaid","");
        map.put("version", Constant.getVersion(App.getInstance()));
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/readLog";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookHistoryDao bookHistoryDao = new Gson().fromJson(entrity.getData(), BookHistoryDao.class);
                // Only list_data of the parsed history goes to mFace.onSuccess.
                mFace.onSuccess(bookHistoryDao.getList_data());
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Startup call that sends device and system details along with the common fields.
     */
    public void  getStartUp(BookversionInfoDaoFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("imei", Constant.getIMIEStatus(App.getInstance()));
        map.put("android_id", Constant.getAndroidId(App.getInstance()));
        map.put("oaid","");
        map.put("version", Constant.getVersion(App.getInstance()));
        // system_version and phone_model come from Constant helpers that take no context.
        map.put("system_version",Constant.getSystemVersion());
        // ua is always sent empty, like oaid.
        map.put("ua","");
        map.put("phone_model",Constant.getSystemModel());
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/startUp";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookversionInfoDao bookversionInfoDao = new Gson().fromJson(entrity.getData(), BookversionInfoDao.class);
                // version_info, ad_platform and book_info are passed in that order, with no
                // error-code check.
                mFace.onSuccess(bookversionInfoDao.getVersion_info(),bookversionInfoDao.getAd_platform(),bookversionInfoDao.getBook_info());
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Deletes the history entries named in log_id_srt for this device, sending the same system
     * details as getStartUp except ua.
     */
    public void  getdelReadLog(String log_id_srt,BookStringFace mface) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("imei", Constant.getIMIEStatus(App.getInstance()));
        map.put("android_id", Constant.getAndroidId(App.getInstance()));
        map.put("oaid","");
        map.put("version", Constant.getVersion(App.getInstance()));
        map.put("system_version",Constant.getSystemVersion());
        map.put("log_id_srt",log_id_srt);
        map.put("phone_model",Constant.getSystemModel());
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/delReadLog";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
               // The raw code and message are passed back for the caller to judge.
               mface.onSuccess(entrity.getErrorCode(),entrity.getErrorMsg());
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Same user rule and reply shape as getinfoEvaluate, but sent to evaluateList. Because of
     * this, one BookGetCommentItemFace implementation can receive both.
     */
    public void    getevaluateList(String book_id,BookGetCommentItemFace mFace) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        BookUser bookUser = BookDao.getInstance(App.getInstance()).getUserList();
        String user_id = "";
        String access_token = "";
        if (bookUser.getAccess_token() == null ) {
            user_id = "0";
        }else {
            user_id = bookUser.getUser_id() +"";
            access_token = bookUser.getAccess_token();
        }
        map.put("user_id", user_id);
        map.put("access_token",access_token);
        map.put("book_id", book_id);
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/evaluateList";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                BookGetCommentDao bookEvaluateListDao = new Gson().fromJson(entrity.getData(), BookGetCommentDao.class);
                mFace.onCommentSuccess(bookEvaluateListDao.getList_data());
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Reports an ad view for platform with device and system details. There is no callback, and
     * the reply is discarded.
     */
    public void  getdelviewAd(String platform) {
        //传递给服务端的参数：
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("imei", Constant.getIMIEStatus(App.getInstance()));
        map.put("android_id", Constant.getAndroidId(App.getInstance()));
        map.put("oaid","");
        map.put("version", Constant.getVersion(App.getInstance()));
        map.put("system_version",Constant.getSystemVersion());
        map.put("platform",platform);
        map.put("phone_model",Constant.getSystemModel());
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/viewAd";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }

    /**
     * Reports a problem with chapter_id of book_id, giving type and content, plus device details.
     * Code 200 brings a fixed acknowledgement toast; any other code is silent.
     */
    public void   getchapterError(String book_id,String chapter_id,String type,String content) {
        Map<String, String> map = new HashMap<>();
        String timeStamp = "" + Base64Util.getTime();
        map.putAll(getMapDate(timeStamp));
        map.put("imei", Constant.getIMIEStatus(App.getInstance()));
        map.put("android_id", Constant.getAndroidId(App.getInstance()));
        map.put("oaid","");
        map.put("version", Constant.getVersion(App.getInstance()));
        map.put("system_version",Constant.getSystemVersion());
        map.put("book_id",book_id);
        map.put("chapter_id",chapter_id);
        map.put("type",type);
        map.put("content",content);
        map.put("phone_model",Constant.getSystemModel());
        // As in every POST method here, skin is computed only after all other fields are in the
        // map.
        map.put("skin", RequestUtil.skinEncrypt(map));
        JSONObject jsonObject = new JSONObject(map);
        String str = randomString(10) + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT) + randomString(5);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", str);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        String url = "https://api.novelapp.example/api/Apply/chapterError";
        okHttp3Utils.doPost(url, paramsMap, new GsonObjectCallback<ResponseD>() {
            @Override
            public void onUi(final ResponseD entrity) {
                if (entrity.getErrorCode() == 200){
                    Toast.makeText(App.getInstance(),"感谢您的反馈，我们会尽快核实",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }


    /**
     * Fetches any url with a plain GET, outside the envelope and outside OkHttp3Utils. The body
     * text is handed to face.onSuccess with code 0.
     */
    public void    getTextUrl(String url,BookStringFace face) {
        // A new client is made on every call, so this request shares no connection pool or
        // settings with the others.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Call call =  okHttpClient.newCall(request);
        // enqueue runs the request asynchronously. OkHttp calls onResponse and onFailure on one of
        // its own background threads, so face.onSuccess runs off the main thread.
        call.enqueue(new Callback() {
            // Failures end here, and face is not called for them.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse also fires for non-2xx statuses, so an error page's text arrives the
                // same way. string() reads the whole body into memory and can be called only once
                // per response.
                face.onSuccess(0,response.body().string());
            }
        });
    }

    /**
     * Returns length characters picked at random from the alphabet below. For example,
     * randomString(5) might give "aK3zQ". Letters and digits are also base64 characters, so the
     * padding can only be told apart from the payload by position.
     */
    private String randomString(int length) {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        String keyString = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        for (int i = 0; i < length; i++) {
            // nextInt(62) returns 0 to 61, which is exactly the index range of the 62-character
            // alphabet, so charAt stays in bounds. If the alphabet changes, this bound has to
            // change with it.
            int number = random.nextInt(62);
            sb.append(keyString.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Returns a fresh map of the fields every envelope starts with: app_id and agent_id, both
     * fixed at "1", and the caller's timeStamp text. Callers copy it with putAll, so their later
     * puts never touch another request's map.
     */
    public Map<String, String> getMapDate(String timeStamp) {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", "1");
        map.put("agent_id", "1");
        map.put("time_stamp", timeStamp);
        return map;
    }

    /**
     * Public and static, so it holds one value shared across the whole process, starting at zero.
     */
    public static int pop = 0;
}
