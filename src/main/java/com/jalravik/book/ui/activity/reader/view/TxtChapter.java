/*
 * One chapter entry whose book id and link are fixed and whose title can change; PageLoader2 looks
 * up chapter text by the link.
 */
package com.jalravik.book.ui.activity.reader.view;

public class TxtChapter {

    private final String bookId;
    private final String link;
    private String title;

    public TxtChapter(String bookId, String title, String link) {
        this.bookId = bookId;
        this.title = title;
        this.link = link;
    }

    public String getBookId() {
        return bookId;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
