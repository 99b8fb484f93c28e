/*
 * Turns OkHttp's background callbacks into two abstract hooks: onUi gets the decoded object and
 * onFailed gets any error. A subclass must fix T with a concrete type argument, because onResponse
 * reads T from the generic superclass at run time. Read errors, parse errors and empty replies all
 * become IOException and take the same failure path as network errors.
 */
package com.jalravik.book.ui.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Parses the reply body into T with Gson; both outcomes reach the main thread. */
public abstract class GsonObjectCallback<T> implements Callback {

    public abstract void onUi(T t);

    public abstract void onFailed(Call call, IOException e);

    @Override
    public void onFailure(final Call call, final IOException e) {
        // A new Handler on the main looper for each call; posting defers onFailed until the main
        // thread runs it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFailed(call, e);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        final T t;
        // Try-with-resources closes the body on every path, including the early failure returns.
        try (ResponseBody body = response.body()) {
            // Only works for a direct subclass that fixes T, such as new
            // GsonObjectCallback<Foo>(){}; a raw subclass makes this cast fail.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            t = new Gson().fromJson(body.string(), type);
            // Gson returns null for an empty body, so a blank reply is treated as a failure here.
            if (t == null) throw new IOException("empty reply");
        } catch (IOException e) {
            // Goes through onFailure, which posts onFailed to the main thread just as for a
            // network error.
            onFailure(call, e);
            return;
        } catch (JsonParseException e) {
            onFailure(call, new IOException(e));
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onUi(t);
            }
        });
    }
}
