/*
 * Base activity for the reader. It creates the presenter from bindPresenter, attaches this
 * activity as its view and detaches it in onDestroy, while subclasses override the empty hooks.
 * The raw presenter type leaves attachView(this) unchecked, so a subclass must itself implement
 * the view type its presenter expects.
 */
package com.jalravik.book.ui.activity.reader.bean;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.jalravik.book.ui.activity.reader.ReadContract;
import com.naikan.pes.R;

/** onCreate: content, ButterKnife, presenter, then initData, setUpToolbar, initWidget, initClick, processLogic. */
public abstract class BaseMVPActivity<P extends ReadContract.BasePresenter> extends AppCompatActivity {

    protected P mPresenter;

    protected abstract int getContentId();

    protected abstract P bindPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        // Binding must follow setContentView, so the annotated views exist in the hierarchy.
        ButterKnife.bind(this);
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
        // initData runs after the presenter is attached, so subclasses may already start loads
        // there.
        initData(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional; a layout without R.id.toolbar simply skips setUpToolbar.
        if (toolbar != null) setUpToolbar(toolbar);
        initWidget();
        initClick();
        processLogic();
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void setUpToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view reference, so its pending results stop calling
        // into a destroyed activity.
        mPresenter.detachView();
    }
}
