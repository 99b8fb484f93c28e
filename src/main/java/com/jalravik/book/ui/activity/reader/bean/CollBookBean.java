/*
 * Carries the book id and the update and local flags between screens as a Parcelable. The Parcel
 * constructor must read fields in the exact order writeToParcel writes them: the id string, then
 * the update byte, then the local byte. Adding a field means changing both in step.
 */
package com.jalravik.book.ui.activity.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** The book the reader opens (EXTRA_COLL_BOOK); its chapters are not parcelled. */
public class CollBookBean implements Parcelable {

    private String _id;
    private boolean isUpdate;
    private boolean isLocal;
    /**
     * Never written to the Parcel, so it is null on the receiving side until setBookChapters is
     * called there.
     */
    private List<BookChapterBean> bookChapters;

    public CollBookBean() {
    }

    protected CollBookBean(Parcel in) {
        _id = in.readString();
        // Booleans travel as one byte each, 1 or 0, and any non-zero byte reads back as true.
        isUpdate = in.readByte() != 0;
        isLocal = in.readByte() != 0;
    }

    public static final Creator<CollBookBean> CREATOR = new Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel in) {
            return new CollBookBean(in);
        }

        @Override
        public CollBookBean[] newArray(int size) {
            return new CollBookBean[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        _id = id;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public List<BookChapterBean> getBookChapters() {
        return bookChapters;
    }

    public void setBookChapters(List<BookChapterBean> chapters) {
        bookChapters = chapters;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeByte((byte) (isUpdate ? 1 : 0));
        dest.writeByte((byte) (isLocal ? 1 : 0));
    }
}
