package com.jalravik.book.ui;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jalravik.book.ui.dao.BookAdPlatformDao;
import com.jalravik.book.ui.http.OkHttp3Utils;
import com.jalravik.book.ui.impl.ResultCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Constant {

    public static BookAdPlatformDao jhad = new BookAdPlatformDao();
    public static boolean isBookne = true;
    public static String ADOOFF = "0";

    @SuppressWarnings("deprecation")
    public static String getIMIEStatus(Context context) {
        try {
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

    /** GETs url; cb hears back on an OkHttp worker thread. */
    public static void getChapterContent(String url, final ResultCallback cb) {
        Request request;
        try {
            request = new Request.Builder().get().url(OkHttp3Utils.resolve(url)).build();
        } catch (RuntimeException e) {
            cb.onError(e);
            return;
        }
        OkHttp3Utils.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    text = body.string();
                } catch (IOException e) {
                    cb.onError(e);
                    return;
                }
                cb.onFinish(text, 0);
            }
        });
    }
}
