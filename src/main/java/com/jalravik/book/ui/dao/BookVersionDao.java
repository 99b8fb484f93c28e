/*
 * Carries a version string, a url and a content text, each readable only through getters.
 */
package com.jalravik.book.ui.dao;

public class BookVersionDao {

    private String version;
    private String url;
    private String content;

    public String getVersion() { return version; }
    public String getUrl() { return url; }
    public String getContent() { return content; }
}
