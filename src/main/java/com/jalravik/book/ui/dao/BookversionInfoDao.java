/*
 * Groups the three parts of one reply: version details, an ad platform entry and a book item.
 * BookversionInfoDaoFace passes the same three as separate arguments.
 */
package com.jalravik.book.ui.dao;

public class BookversionInfoDao {

    private BookVersionDao version_info;
    private BookAdPlatformDao ad_platform;
    private BookItemDao book_info;

    public BookVersionDao getVersion_info() { return version_info; }
    public BookAdPlatformDao getAd_platform() { return ad_platform; }
    public BookItemDao getBook_info() { return book_info; }
}
