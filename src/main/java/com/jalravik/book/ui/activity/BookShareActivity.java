/*
 * Share screen for one book, whose id comes in the intent extra set by ToActivity. onCreate asks
 * Biz.getInfoData for the details. onSuccess keeps the bean and fills the name, author and intro
 * views. The share button sends plain text, made of the title in 《》 plus the intro, through a
 * system chooser.
 */
package com.jalravik.book.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalravik.book.ui.biz.Biz;
import com.jalravik.book.ui.dao.BookDetaliInfoItemDao;
import com.jalravik.book.ui.impl.BookDetainfoFace;
import com.naikan.pes.R;

/**
 * 分享书籍
 */
public class BookShareActivity extends AppCompatActivity implements BookDetainfoFace {

    private static final String EXTRA_BOOK_ID = "bookId";
    private BookDetaliInfoItemDao mBook;

    public static void ToActivity(Context context, String bookId) {
        Intent intent = new Intent(context, BookShareActivity.class).putExtra(EXTRA_BOOK_ID, bookId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_share);
        findViewById(R.id.share_button).setOnClickListener(v -> {
            // mBook stays null until onSuccess delivers a non-null bean, so until then a tap only
            // shows the loading toast.
            if (mBook == null) {
                Toast.makeText(this, "书籍信息加载中", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "《" + mBook.getName() + "》\n" + mBook.getIntro());
            startActivity(Intent.createChooser(send, "分享书籍"));
        });
        // getStringExtra returns null when the activity was started without the bookId extra, and
        // that null is passed on to Biz as is.
        Biz.getInstance().getInfoData(getIntent().getStringExtra(EXTRA_BOOK_ID), this);
    }

    @Override
    public void onSuccess(BookDetaliInfoItemDao bean) {
        // A null bean leaves the previous state alone, so sharing stays blocked if nothing was
        // ever loaded.
        if (bean == null) return;
        mBook = bean;
        ((TextView) findViewById(R.id.share_name)).setText(bean.getName());
        ((TextView) findViewById(R.id.share_author)).setText("作者：" + bean.getAuthor());
        ((TextView) findViewById(R.id.share_intro)).setText(bean.getIntro());
    }
}
