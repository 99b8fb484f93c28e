/*
 * Gives the app one shared OkHttpClient and sends form posts through it asynchronously. Every url
 * passes through resolve first, so setting the api.server system property sends calls meant for
 * the app's API host to another origin, which ApiRule does in tests.
 */
package com.jalravik.book.ui.http;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttp3Utils {

    private static final String API = "https://api.novelapp.example";
    private static OkHttp3Utils instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized OkHttp3Utils getInstance() {
        if (instance == null) instance = new OkHttp3Utils();
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** Sends API-host urls to the origin in the system property api.server, when it is set. */
    public static String resolve(String url) {
        String server = System.getProperty("api.server");
        // Only urls that start with API plus a slash are rewritten, and path and query are kept:
        // API + "/a?b=1" becomes the property's origin + "/a?b=1". Any other url is returned
        // unchanged.
        return server != null && url.startsWith(API + "/") ? server + url.substring(API.length()) : url;
    }

    public void doPost(String url, Map<String, String> form, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        // enqueue returns at once, and the callback runs on OkHttp's dispatcher threads.
        client.newCall(new Request.Builder().url(resolve(url)).post(body.build()).build()).enqueue(callback);
    }
}
