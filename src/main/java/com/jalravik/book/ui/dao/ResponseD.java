/*
 * Reply envelope: an error code, its message, and a data part left as a JsonElement for callers to
 * decode further.
 */
package com.jalravik.book.ui.dao;

import com.google.gson.JsonElement;

public class ResponseD {

    private int errorCode;
    private String errorMsg;
    private JsonElement data;

    public int getErrorCode() { return errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public JsonElement getData() { return data; }
}
