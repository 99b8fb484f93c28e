/*
 * Static helpers for device, system and app identity strings, which never come back null, and for
 * a blocking chapter download. getChapterContent does its network call on the calling thread. It
 * stores the text through BookRepository and then reports to the callback, so ReadPresenter runs
 * it inside App.newThread.
 */
package com.jalravik.book.ui;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jalravik.book.ui.activity.reader.local.BookRepository;
import com.jalravik.book.ui.dao.BookAdPlatformDao;
import com.jalravik.book.ui.http.OkHttp3Utils;
import com.jalravik.book.ui.impl.ResultCallback;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class Constant {

    public static BookAdPlatformDao jhad = new BookAdPlatformDao();
    public static boolean isBookne = true;
    public static String ADOOFF = "0";

    @SuppressWarnings("deprecation")
    public static String getIMIEStatus(Context context) {
        try {
            // Any exception, such as a null TelephonyManager or a denied permission, yields an
            // empty result instead of propagating to the caller.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return orEmpty(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getVersion(Context context) {
        try {
            return orEmpty(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    public static String getSystemModel() {
        return orEmpty(Build.MODEL);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** GETs url on the calling thread (a worker thread), keeps the text in BookRepository under url; cb hears back on it. */
    public static void getChapterContent(String url, ResultCallback cb) {
        String text;
        // Try-with-resources closes the response and its body even when the status check below
        // throws.
        try (Response response = OkHttp3Utils.getInstance().getClient()
                .newCall(new Request.Builder().get().url(OkHttp3Utils.resolve(url)).build()).execute()) {
            // A non-2xx status becomes an IOException, so it reaches cb.onError by the same path
            // as network failures.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            text = response.body().string();
        } catch (IOException | RuntimeException e) {
            // Runtime failures while building or running the call also land here, so the callback
            // hears onError or onFinish, never both.
            cb.onError(e);
            return;
        }
        // The text is written to disk before onFinish, so a callback that calls
        // BookRepository.getChapterText for this url already finds it.
        BookRepository.getInstance().saveChapterText(url, text);
        cb.onFinish(text, 0);
    }
}
