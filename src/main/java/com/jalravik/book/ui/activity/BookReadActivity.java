package com.jalravik.book.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.google.android.material.appbar.AppBarLayout;
import com.naikan.pes.R;
import com.jalravik.book.ui.App;
import com.jalravik.book.ui.Constant;
import com.jalravik.book.ui.activity.adapter.BookCatalogueReadRecyclerAdapter;
import com.jalravik.book.ui.activity.reader.ReadContract;
import com.jalravik.book.ui.activity.reader.ReadPresenter;
import com.jalravik.book.ui.activity.reader.bean.BaseMVPActivity;
import com.jalravik.book.ui.activity.reader.bean.BookChapterBean;
import com.jalravik.book.ui.activity.reader.bean.CollBookBean;
import com.jalravik.book.ui.activity.reader.bean.DownloadTaskBean;
import com.jalravik.book.ui.activity.reader.dao.DownloadTaskBeanDao;
import com.jalravik.book.ui.activity.reader.dialog.ReadSettingDialog;
import com.jalravik.book.ui.activity.reader.local.BookRepository;
import com.jalravik.book.ui.activity.reader.local.DaoDbHelper;
import com.jalravik.book.ui.activity.reader.local.ReadSettingManager;
import com.jalravik.book.ui.activity.reader.utils.BrightnessUtils;
import com.jalravik.book.ui.activity.reader.utils.RxUtils;
import com.jalravik.book.ui.activity.reader.utils.ScreenUtils;
import com.jalravik.book.ui.activity.reader.utils.StringUtils;
import com.jalravik.book.ui.activity.reader.utils.SystemBarUtils;
import com.jalravik.book.ui.activity.reader.view.MyContentProvider;
import com.jalravik.book.ui.activity.reader.view.PageLoader2;
import com.jalravik.book.ui.activity.reader.view.PageView2;
import com.jalravik.book.ui.activity.reader.view.TxtChapter;
import com.jalravik.book.ui.activity.reader.view.adapter.CategoryAdapter;
import com.jalravik.book.ui.ad.sdk.AdCode;
import com.jalravik.book.ui.ad.sdk.TToast;
import com.jalravik.book.ui.biz.Biz;
import com.jalravik.book.ui.dao.Book;
import com.jalravik.book.ui.dao.BookDetaliInfoItemDao;
import com.jalravik.book.ui.dao.BookDownloadDao;
import com.jalravik.book.ui.dao.BookDownloadDao2;
import com.jalravik.book.ui.dao.BookHistoryItemDao;
import com.jalravik.book.ui.dao.BookItemDao;
import com.jalravik.book.ui.db.BookDao;
import com.jalravik.book.ui.dilaog.BookDilaog;
import com.jalravik.book.ui.fragment.adapter.BookClassifiRecyclerAdapter;
import com.jalravik.book.ui.fragment.dao.BookCatalogueItemDao;
import com.jalravik.book.ui.impl.BookCatalogueFace;
import com.jalravik.book.ui.impl.BookDetainfoFace;
import com.jalravik.book.ui.impl.BookGetReadFace;
import com.jalravik.book.ui.impl.BookHistoryFace;
import com.jalravik.book.ui.impl.ResultCallback;
import com.jalravik.book.ui.view.ActionItem;
import com.jalravik.book.ui.view.ActionSheetDialog;
import com.jalravik.book.ui.view.BookIncentiveVideoDialog;
import com.jalravik.book.ui.view.TitlePopup;
import com.jalravik.book.ui.view.newBookErrorDialog;
import com.jalravik.book.ui.view.recyclerLib.view.HeaderRecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读器页面
 */
public class BookReadActivity extends BaseMVPActivity<ReadContract.Presenter> implements BookIncentiveVideoDialog.OnSheetItemClickListener, BookGetReadFace, BookHistoryFace, ReadContract.View, BookCatalogueFace, BookDetainfoFace {

    private static final String TAG = "BookReadActivity";

    @Override
    protected int getContentId() {
        return R.layout.activity_book_reader;
    }



    @BindView(R.id.read_pv_page)
    PageView2 mPvPage;
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;
    @BindView(R.id.read_tv_category)
    TextView mTvCategory;
    @BindView(R.id.read_sb_chapter_progress)
    SeekBar mSbChapterProgress;
    @BindView(R.id.read_tv_pre_chapter)
    TextView mTvPreChapter;
    @BindView(R.id.read_tv_next_chapter)
    TextView mTvNextChapter;
    @BindView(R.id.read_tv_setting)
    TextView mTvSetting;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    @BindView(R.id.read_tv_brief)
    ImageView mTvBrief;
    @BindView(R.id.read_tv_community)
    ImageView mTvCommunity;
    @BindView(R.id.read_tv_hc)
    TextView mTvHc;
    @BindView(R.id.read_tv_night_mode)
    TextView mTvNightMode;
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.read_book_cache_download)
    TextView readBookCacheDownload;
    @BindView(R.id.zjLayout)
    LinearLayout zjLayout;
    @BindView(R.id.zjText)
    TextView zjText;
    @BindView(R.id.mc_layout)
    LinearLayout mc_layout;
    @BindView(R.id.read_iv_category)
    HeaderRecyclerView mLvCategory;
    @BindView(R.id.read_iv_categorys)
    ListView read_iv_categorys;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.caidlayout)
    LinearLayout caidlayout;
    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;

    //控制屏幕常亮
    private PowerManager.WakeLock mWakeLock;
    //亮度调节
    private boolean isVertical = true;
    private final Uri BRIGHTNESS_MODE_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    /**
     * This key is not a public Settings.System constant, so it is looked up by its string name.
     */
    private final Uri BRIGHTNESS_ADJ_URI = Settings.System.getUriFor("screen_auto_brightness_adj");

    private CollBookBean mCollBook;
    private PageLoader2 mPageLoader;
    private ReadSettingDialog mSettingDialog;
    private CategoryAdapter mCategoryAdapter;
    BookCatalogueReadRecyclerAdapter mAdapter;
    BookDilaog mDilaog;
    List<BookCatalogueItemDao> mChapter;
    List<BookCatalogueItemDao> mListlu;

    String Chapter;
    String Chapterid;
    private String bookname;
    private String picture;

    private static final int WHAT_CATEGORY = 1;
    private static final int WHAT_CHAPTER = 2;
    public static final int REQUEST_MORE_SETTING = 1;
    BookCatalogueItemDao bookCatalogueItemDao;

    private TitlePopup titlePopup;

    private boolean isRegistered = false;//判断是否注册了亮度监听

    boolean bookisAd = false;

    private String mBookId;
    private String mlid;
    private long lastClick;
    private String newbookid;


    boolean isNew = false;


    /**
     * Queues catalogue and chapter work through messages. onDestroy removes both kinds, so none
     * run after the loader is closed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_CATEGORY:
                    read_iv_categorys.setSelection(mPageLoader.getChapterPos());
                    break;
                case WHAT_CHAPTER:
                    mPageLoader.openChapter();
                    break;
            }
        }
    };

    //电池的广播
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The battery level extra defaults to 0 when missing. Registering for the sticky
            // ACTION_BATTERY_CHANGED delivers the current level at once. ACTION_TIME_TICK arrives
            // each minute and only reaches receivers registered in code.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                mPageLoader.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                mPageLoader.updateTime();
            }
        }
    };
    //亮度监听
    private ContentObserver mBrightObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form forwards a null uri. A null uri matches none of the URI checks
            // below and only reaches the final log branch.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            if (MyContentProvider.CONTENT_URI.equals(uri)) {
                // This clears the greenDAO identity scope before the query. Without it, the query
                // could return an already-cached entity whose chapter counters are stale.
                BookRepository.getInstance().getSession().getDownloadTaskBeanDao().detachAll();
                DownloadTaskBean book = DaoDbHelper.getInstance().getSession().getDownloadTaskBeanDao().queryBuilder().where(DownloadTaskBeanDao.Properties.BookId.eq(mBookId)).build().unique();
                if (book != null) {
                    // The cast forces float division, so the result is current over last times
                    // 100. For example, 45 of 200 chapters gives 22.5 and shows "22.5%".
                    // NumberFormat keeps at most two decimals. From 99 upward the label reads
                    // "已下载" instead of a number.
                    float curP = (float) book.getCurrentChapter() / book.getLastChapter() * 100.0F;
                    if ((int) curP < 99) {
                        NumberFormat nf = NumberFormat.getInstance();
                        nf.setMaximumFractionDigits(2);//设置保留的最大小数个数为2
                        String p = nf.format(curP) + "%";//格式化为百分比形式
                        readBookCacheDownload.setText(p);
                    } else {
                        readBookCacheDownload.setText("已下载");
                    }

                }
            }
            // Changes made by this app itself are ignored. System brightness is followed only when
            // the settings dialog says to. mSettingDialog is built in initClick, and this observer
            // is registered from onStart, which runs after it.
            if (!selfChange && mSettingDialog.isBrightFollowSystem()) {
                if (BRIGHTNESS_MODE_URI.equals(uri)) {
                    Log.d(TAG, "亮度模式改变");
                } else if (BRIGHTNESS_URI.equals(uri) && !BrightnessUtils.isAutoBrightness(BookReadActivity.this)) {
                    Log.d(TAG, "亮度模式为手动模式 值改变");
                    BrightnessUtils.setBrightness(BookReadActivity.this, BrightnessUtils.getScreenBrightness(BookReadActivity.this));
                } else if (BRIGHTNESS_ADJ_URI.equals(uri) && BrightnessUtils.isAutoBrightness(BookReadActivity.this)) {
                    Log.d(TAG, "亮度模式为自动模式 值改变");
                    BrightnessUtils.setDefaultBrightness(BookReadActivity.this);
                } else {
                    Log.d(TAG, "亮度调整 其他");
                }
            }
        }
    };

    private boolean isCollected = false;
    private boolean isNightMode = false;
    private boolean isFullScreen = false;

    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";

    public static final String EXTRA_COLL_BOOK = "extra_coll_book";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This check is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        // The rewarded ad is loaded at start, so it can be shown as soon as a gate or cache prompt
        // needs it.
        loadAdWithCallback(Constant.jhad.getJi_li_shi_pin(),1);
    }

    @Override
    protected ReadContract.Presenter bindPresenter() {
        return new ReadPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The alpha range is 0 to 255, so 133 is about 52% opaque. The 200 below is about 78%.
        zjLayout.getBackground().setAlpha(133);
        if (Constant.isBookne) {
            mc_layout.getBackground().setAlpha(200);
            mc_layout.setVisibility(View.VISIBLE);
            caidlayout.setVisibility(View.VISIBLE);


            mc_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isNew = false;

                    mc_layout.setVisibility(View.GONE);
                    caidlayout.setVisibility(View.GONE);

                }
            });
        } else {
            mc_layout.setVisibility(View.GONE);
            caidlayout.setVisibility(View.GONE);
        }
        titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopup.addAction(new ActionItem(this, "书籍详情", R.drawable.icon_book_xq));
        titlePopup.addAction(new ActionItem(this, "章节报错", R.drawable.icon_book_bc));
        titlePopup.addAction(new ActionItem(this, "分享书籍", R.drawable.icon_fx));
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {

                hideReadMenu();
                // Positions follow the addAction order above: 0 details, 1 error report, 2 share.
                if (position == 0) {
                    finish();
                } else if (position == 1) {

                    new ActionSheetDialog(BookReadActivity.this).builder().setTitle("报错").setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("内容排版混乱", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {

                                    new newBookErrorDialog(BookReadActivity.this).builder().setCancelable(true).setTextName("内容排版混乱", bookname, Chapter, newbookid, Chapterid).setCanceledOnTouchOutside(true).show();


                                }
                            }).addSheetItem("章节顺序错乱", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    new newBookErrorDialog(BookReadActivity.this).builder().setCancelable(true).setTextName("章节顺序错乱", bookname, Chapter, newbookid, Chapterid).setCanceledOnTouchOutside(true).show();

                                }
                            }).addSheetItem("章节缺失或重复", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    new newBookErrorDialog(BookReadActivity.this).builder().setCancelable(true).setTextName("章节缺失或重复", bookname, Chapter, newbookid, Chapterid).setCanceledOnTouchOutside(true).show();

                                }
                            }).addSheetItem("加载章节失败", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    new newBookErrorDialog(BookReadActivity.this).builder().setCancelable(true).setTextName("加载章节失败", bookname, Chapter, newbookid, Chapterid).setCanceledOnTouchOutside(true).show();

                                }
                            }).addSheetItem("更新延迟或断更", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    new newBookErrorDialog(BookReadActivity.this).builder().setCancelable(true).setTextName("更新延迟或断更", bookname, Chapter, newbookid, Chapterid).setCanceledOnTouchOutside(true).show();

                                }
                            }).addSheetItem("建议反馈", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {

                                    BookFeedbackActivity.ToActivity(BookReadActivity.this);

                                }
                            }).addSheetItem("其他", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    new newBookErrorDialog(BookReadActivity.this).builder().setCancelable(true).setTextName("其他", bookname, Chapter, newbookid, Chapterid).setCanceledOnTouchOutside(true).show();

                                }
                            }).show();
                } else if (position == 2) {

                    BookShareActivity.ToActivity(BookReadActivity.this, newbookid);
                }
            }
        });
    }





    @Override
    protected void setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");
        //沉浸式状态栏
        SystemBarUtils.transparentStatusBar(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mListlu = new ArrayList<>();
        mLvCategory.setLayoutManager(new LinearLayoutManager(this));
        //获取页面与相关数据
        mCollBook = getIntent().getParcelableExtra(EXTRA_COLL_BOOK);
        newbookid = getIntent().getStringExtra("newbookid");
        mlid = getIntent().getStringExtra("mlid");
        bookname = getIntent().getStringExtra("bookname");
        picture = getIntent().getStringExtra("picture");
        Biz.getInstance().getChapterData(newbookid, this);
        //是否已收藏
        isCollected = getIntent().getBooleanExtra(EXTRA_IS_COLLECTED, false);
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        isFullScreen = ReadSettingManager.getInstance().isFullScreen();
        mBookId = mCollBook.get_id();
        Log.e("cetabfxubfhue", newbookid);
        //API 11~17 使用软件绘制
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mPvPage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Locking the drawer closed stops swipe gestures from opening the catalogue. openDrawer
        // from mTvCategory still works, because the lock mode only affects user interaction.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);

        setUpAdapter();
        //夜间模式按钮的状态
        toggleNightMode();

        //初始化屏幕亮度
        if (ReadSettingManager.getInstance().isBrightnessAuto()) {
            BrightnessUtils.setDefaultBrightness(this);
        } else {
            BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().getBrightness());
        }

        //屏幕常亮锁
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "ireader:keep bright");

        //隐藏StatusBar
        mPvPage.post(() -> hideSystemBar());
        //初始化屏幕的参数
        initTopMenu();
        initBottomMenu();

    }

    private void initTopMenu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19 the status bar is transparent. Padding the top menu by its height keeps
            // the menu out from under it.
            mAblTopMenu.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
    }

    private void initBottomMenu() {
        //判断是否全屏
        if (ReadSettingManager.getInstance().isFullScreen()) {
            //如果全屏就增加底部 Margin
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            // In full screen the navigation bar overlays the page. This margin keeps the bottom
            // menu above it.
            lp.bottomMargin = ScreenUtils.getNavigationBarHeight();
            mLlBottomMenu.setLayoutParams(lp);
        } else {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            lp.bottomMargin = 0;
            mLlBottomMenu.setLayoutParams(lp);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged: " + mAblTopMenu.getMeasuredHeight());
    }

    private void toggleNightMode() {
        if (isNightMode) {
            mTvNightMode.setText("日间");
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_read_menu_morning);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            mTvNightMode.setText("夜间");
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_read_menu_night);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * 设置Adapter
     */
    private void setUpAdapter() {

        mCategoryAdapter = new CategoryAdapter();
        read_iv_categorys.setAdapter(mCategoryAdapter);
        read_iv_categorys.setFastScrollEnabled(true);
    }

    /**
     * 注册亮度观察者
     */
    private void registerBrightObserver() {
        try {
            if (mBrightObserver != null) {
                if (!isRegistered) {

                    final ContentResolver cr = getContentResolver();
                    // Clearing first keeps the same observer from being attached twice. One
                    // unregister call removes it from all four URIs at once.
                    cr.unregisterContentObserver(mBrightObserver);
                    cr.registerContentObserver(
                            BRIGHTNESS_MODE_URI,
                            false, mBrightObserver);
                    cr.registerContentObserver(
                            BRIGHTNESS_URI,
                            false, mBrightObserver);
                    cr.registerContentObserver(
                            BRIGHTNESS_ADJ_URI,
                            false, mBrightObserver);
                    // The same observer also watches the download provider URI. That URI drives
                    // the cache percentage label in onChange. notifyForDescendants is false, so
                    // only this exact URI triggers it.
                    cr.registerContentObserver(MyContentProvider.CONTENT_URI, false,
                            mBrightObserver);
                    isRegistered = true;
                }
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * 解注册
     */
    private void unregisterBrightObserver() {

        try {
            if (mBrightObserver != null) {
                if (isRegistered) {
                    getContentResolver().unregisterContentObserver(mBrightObserver);
                    isRegistered = false;
                }
            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The loader needs mCollBook, newbookid and mListlu, which are filled in initWidget.
        // Everything below that uses mPageLoader depends on this line running first.
        mPageLoader = mPvPage.getPageLoader(mCollBook, newbookid, mListlu);

        //初始化dialog
        mSettingDialog = new ReadSettingDialog(this, mPageLoader);
        //隐藏工具栏
        hideReadMenu();
        //页面事件监听
        mPageLoader.setOnPageChangeListener(new PageLoader2.OnPageChangeListener() {

                @Override
                public void onChapterChange(int pos) {
                    Log.e("防暑", pos + "");
                    // mChapter and mAdapter are both set in onSuccessCata. Until the catalogue
                    // arrives, chapter changes update nothing here. pos must be a valid index into
                    // mChapter.
                    if (mChapter == null) return;
                    Chapter = mChapter.get(pos).getName();
                    mCategoryAdapter.setChapter(pos);
                    mAdapter.setDefSelect(pos);
                    Chapterid = mChapter.get(pos).getId() + "";
                    mLvCategory.scrollToPosition(pos);
                    LinearLayoutManager manager = (LinearLayoutManager) mLvCategory.getLayoutManager();
                    // The offset of 1 px places the current chapter at the top of the catalogue
                    // list.
                    manager.scrollToPositionWithOffset(pos, 1);
                    // The catalogue highlight and scroll always follow the chapter. The getread
                    // request is rate-limited to one per 800 ms. lastClick moves only when a
                    // request is actually sent. For example, changes at 0, 500 and 900 ms send
                    // requests at 0 and 900 only.
                    if (System.currentTimeMillis() - lastClick <= 800) {

                        return;
                    }
                    Biz.getInstance().getread(newbookid, mChapter.get(pos).getId() + "", BookReadActivity.this);
                    lastClick = System.currentTimeMillis();
                }

                @Override
                public void requestChapters(List<TxtChapter> requestChapters) {
                    mPresenter.loadChapter(mBookId, requestChapters);
                    mHandler.sendEmptyMessage(WHAT_CATEGORY);
                    mTvPageTip.setVisibility(View.GONE);
                }

                @Override
                public void onCategoryFinish(List<TxtChapter> chapters) {
                    //设置目录
                    for (TxtChapter chapter : chapters) {
                        chapter.setTitle(
                                StringUtils.convertCC(chapter.getTitle(), mPvPage.getContext())
                        );
                    }

                    mCategoryAdapter.refreshItems(chapters);
                }


                @Override
                public void onPageCountChange(int count) {
                    // Page indices run from 0 to count-1, so the bar's maximum is count-1. For
                    // example, 12 pages give a maximum of 11. A count of 0 clamps to 0 rather than
                    // -1.
                    mSbChapterProgress.setMax(Math.max(0, count - 1));
                    mSbChapterProgress.setProgress(0);
                    //如果处于加载中或错误状态，那么就冻结使用
                    if (mPageLoader.getPageStatus() == PageLoader2.STATUS_LOADING
                            || mPageLoader.getPageStatus() == PageLoader2.STATUS_ERROR) {
                        mSbChapterProgress.setEnabled(false);
                    } else {
                        mSbChapterProgress.setEnabled(true);
                    }
                }

                @Override
                public void onPageChange(int pos) {
                    // The update is posted to the SeekBar's queue instead of being applied inside
                    // the page-change callback.
                    mSbChapterProgress.post(() -> mSbChapterProgress.setProgress(pos));
                }

                @Override
                public void onCategoryFinish2(List<BookCatalogueItemDao> chapters) {
                }

                @Override
                public void requestChapters2(List<BookCatalogueItemDao> requestChapters) {
                }
            });

            //监听接收电池信息和时间更新的广播
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            // This receiver is registered here and unregistered in onDestroy, so the two calls
            // must stay paired.
            registerReceiver(mReceiver, intentFilter);

            mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int pagePos = mSbChapterProgress.getProgress();
                    // Jumping is skipped when the bar already matches the current page, so
                    // releasing without moving does not reload the page.
                    if (pagePos != mPageLoader.getPagePos()) {
                        mPageLoader.skipToPage(pagePos);
                    }
                    mTvPageTip.setVisibility(View.GONE);
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                        // The tip shows 1-based page numbers. Progress 0 of 12 pages reads "1/12".
                        // It only appears while the bottom menu is open, so progress set by page
                        // turns stays silent.
                        mTvPageTip.setText((progress + 1) + "/" + (mSbChapterProgress.getMax() + 1));
                        mTvPageTip.setVisibility(View.VISIBLE);
                    }
                }
            });

            //点击显示菜单
            mPvPage.setTouchListener(new PageView2.TouchListener() {
                @Override
                public boolean onTouch() {
                    //显示菜单的时候禁止其他点击事件
                    return !hideReadMenu();
                }

                @Override
                public void center() {
                    Log.e("ccazaa", "中间区域");
                    toggleMenu(true);
                }

                @Override
                public void prePage() {
                    Log.e("ccazaa", "上一页");
                }

                @Override
                public void nextPage() {
                    Log.e("ccazaa", "下一页");
                }

                @Override
                public void cancel() {
                }
            },isNew);

            //设置点击事件
            read_iv_categorys.setOnItemClickListener((parent, view, position, id) -> {
                mDlSlide.closeDrawer(Gravity.START);
                // The list position is used directly as the chapter index.
                mPageLoader.skipToChapter(position);
            });

            mTvCategory.setOnClickListener(v -> {
                // setSelection runs only when the list has entries, so an empty catalogue does not
                // scroll it.
                if (mCategoryAdapter.getCount() > 0) {
                    read_iv_categorys.setSelection(mPageLoader.getChapterPos());
                }
                toggleMenu(true);
                mDlSlide.openDrawer(Gravity.START);
            });
            mTvSetting.setOnClickListener(v -> {
                toggleMenu(false);
                mSettingDialog.show();
            });
            mTvHc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ADOOFF is "0", caching starts at once. Any other value asks the user to
                    // watch a rewarded video first. The same caching steps also run from request
                    // code 2008 and from onRewardedAdClosed.
                    if (Constant.ADOOFF.equals("0")) {
                        if (BookDao.getInstance(BookReadActivity.this).isHasBookXiazai(newbookid)) {
                            Toast.makeText(BookReadActivity.this, "该书已缓存", Toast.LENGTH_SHORT).show();
                        } else {
                            zjLayout.setVisibility(View.VISIBLE);
                            Book book = new Book();
                            book.setName(bookname);
                            book.setBook_id(newbookid);
                            book.setPicture(picture);
                            Log.e("ceax", picture);
                            BookDao.getInstance(BookReadActivity.this).addBook(book);
                            // The counter is reset before the worker starts, because every chapter
                            // callback adds to this shared field.
                            curCacheChapterNum = 0;
                            App.getInstance().newThread(new Runnable() {
                                @Override
                                public void run() {
                                    ishc = false;
                                    // If the catalogue has not loaded, nothing is fetched, and
                                    // the cache fails.
                                    if (mChapter == null) {
                                        handler.sendEmptyMessage(3);
                                        return;
                                    }
                                    for (BookCatalogueItemDao catalogueItem : mChapter) {


                                        getChapterContent(catalogueItem, new ResultCallback() {
                                            @Override
                                            public void onFinish(Object response, int id) {
                                                // Each finished chapter adds one to the count, and
                                                // the message is chosen from it. With 120 chapters,
                                                // the 5th callback sends what 2 with arg2 5 and the
                                                // name of the chapter at index 5. The 120th callback
                                                // sends what 1. A chapter whose request ends in
                                                // onError is not counted, so the count never
                                                // reaches mChapter.size(): onError sends what 3.
                                                curCacheChapterNum += 1;
                                                Message message = new Message();
                                                if (curCacheChapterNum == mChapter.size()) {
                                                    message.what = 1;
                                                } else {
                                                    message.what = 2;
                                                    message.arg2 = curCacheChapterNum;
                                                    message.obj = mChapter.get(curCacheChapterNum).getName();
                                                }
                                                handler.sendMessage(message);


                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                handler.sendEmptyMessage(3);
                                            }
                                        });

                                    }
                                }
                            });
                        }
                    } else {
                        mDilaog = BookDilaog.Builder(BookReadActivity.this)
                                .setTitle("提示")
                                .setMessage("缓存小说需要观看视频，是否观看？")
                                .setOnConfirmClickListener("好的", view -> {
                                    // This flag makes onRewardedAdClosed start caching instead of
                                    // reporting a reading-gate ad.
                                    bookisAd = true;
                                    Log.e("tguanggao", Constant.jhad.getJi_li_shi_pin());
                                    // There is no ad until the ad config has loaded.
                                    if (mttRewardAd != null) {
                                        mttRewardAd.setRewardAdListener(mTTRewardedAdListener);
                                        mttRewardAd.showRewardAd(BookReadActivity.this);
                                    }
                                    if (mDilaog != null) {
                                        mDilaog.dismiss();
                                    }

                                }).setOnCancelClickListener("不了", view -> {
                            if (mDilaog != null) {
                                mDilaog.dismiss();
                            }
                        }).build().shown();
                    }
                }
            });


            mTvPreChapter.setOnClickListener(v -> {
                if (mPageLoader.skipPreChapter()) {
                    mCategoryAdapter.setChapter(mPageLoader.getChapterPos());
                    mAdapter.setDefSelect(mPageLoader.getChapterPos());
                }
            });

            mTvNextChapter.setOnClickListener(v -> {
                if (mPageLoader.skipNextChapter()) {
                    mCategoryAdapter.setChapter(mPageLoader.getChapterPos());
                    mAdapter.setDefSelect(mPageLoader.getChapterPos());
                }
            });


            mTvNightMode.setOnClickListener(v -> {
                //夜间模式按钮的状态
                if (isNightMode) {
                    isNightMode = false;
                } else {
                    isNightMode = true;
                }
                mPageLoader.setNightMode(isNightMode);
                toggleNightMode();

            });
            mTvBrief.setOnClickListener(v -> recreate());

            mTvCommunity.setOnClickListener(v -> {
                titlePopup.show(v);
            });
            mSettingDialog.setOnDismissListener(dialog -> {
                hideSystemBar();
            });

            readBookCacheDownload.setOnClickListener(v -> {
            });

            ivBack.setOnClickListener(v -> {
                this.onBackPressed();
            });
            // mlid must be numeric, or Integer.valueOf throws. Only a chapter index above 0 jumps.
            // Null or 0 keeps the position the loader opens on.
            if (mlid != null && Integer.valueOf(mlid) > 0) {
                mPageLoader.skipToChapter(Integer.valueOf(mlid));
            }

        }

        /**
         * 隐藏阅读界面的菜单显示
         *
         * @return 是否隐藏成功
         */
        private boolean hideReadMenu () {
            // The system bar is always hidden first. The method returns true only when it closed
            // the menu or the settings dialog. The page view uses that to skip a page turn on this
            // touch.
            hideSystemBar();
            if (mAblTopMenu.getVisibility() == View.VISIBLE) {
                toggleMenu(true);
                return true;
            } else if (mSettingDialog.isShowing()) {
                mSettingDialog.dismiss();
                return true;
            }
            return false;
        }

        private void showSystemBar () {
            //显示
            SystemBarUtils.showUnStableStatusBar(this);
            if (isFullScreen) {
                SystemBarUtils.showUnStableNavBar(this);
            }
        }

        private void hideSystemBar () {
            //隐藏
            SystemBarUtils.hideStableStatusBar(this);
            if (isFullScreen) {
                SystemBarUtils.hideStableNavBar(this);
            }
        }

        /////////////////////////////////////////////////////////////////////////
        // 菜单的显示与隐藏
        /////////////////////////////////////////////////////////////////////////

        /**
         * 切换菜单栏的可视状态
         * 默认是隐藏的
         */
        private void toggleMenu ( boolean hideStatusBar){
            initMenuAnim();

            if (mAblTopMenu.getVisibility() == View.VISIBLE) {
                //关闭
                mAblTopMenu.startAnimation(mTopOutAnim);
                mLlBottomMenu.startAnimation(mBottomOutAnim);
                mAblTopMenu.setVisibility(View.GONE);
                mLlBottomMenu.setVisibility(View.GONE);
                mTvPageTip.setVisibility(View.GONE);

                if (hideStatusBar) {
                    hideSystemBar();
                }

            } else {
                mAblTopMenu.setVisibility(View.VISIBLE);
                mLlBottomMenu.setVisibility(View.VISIBLE);
                mAblTopMenu.startAnimation(mTopInAnim);
                mLlBottomMenu.startAnimation(mBottomInAnim);
                showSystemBar();
            }
        }

        private void initMenuAnim () {
            // mTopInAnim serves as the marker for all four animations, since they are loaded
            // together.
            if (mTopInAnim != null) return;

            mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
            mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
            mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
            mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

            //退出的速度要快
            mTopOutAnim.setDuration(200);
            mBottomOutAnim.setDuration(200);
        }

        @Override
        protected void processLogic () {
            super.processLogic();
            try {
                // A collected book shows its stored chapters first. It fetches the catalogue again
                // only when it is marked as updated and is not a local file. A book that is not
                // collected always fetches.
                if (isCollected) {
                    BookRepository.getInstance().getBookChaptersInRx(mBookId).compose(RxUtils::toSimpleSingle)
                            .subscribe((bookChapterBeen, throwable) -> {
                                mPageLoader.getCollBook().setBookChapters(bookChapterBeen);
                                // 刷新章节列表
                                mPageLoader.refreshChapterList();

                                if (mCollBook.isUpdate() && !mCollBook.isLocal()) {
                                    mPresenter.loadCategory(mCollBook);
                                }
                            });
                } else {
                    mPresenter.loadCategory(mCollBook);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "图书解析错误,请联系管理员", Toast.LENGTH_LONG).show();
            }


        }

        @Override
        public void showCategory (List < BookChapterBean > bookChapters) {
            mPageLoader.getCollBook().setBookChapters(bookChapters);
            //刷新
            mPageLoader.refreshChapterList();
            // Chapters are written back only for a collected book that is marked as updated.
            if (mCollBook.isUpdate() && isCollected) {
                //存储更新
                BookRepository.getInstance().saveBookChaptersWithAsync(bookChapters);
            }
        }

        @Override
        public void finishChapter () {
            // The chapter is opened only while the page is still loading. The call goes
            // through mHandler rather than directly.
            if (mPageLoader.getPageStatus() == PageLoader2.STATUS_LOADING) {
                mHandler.sendEmptyMessage(WHAT_CHAPTER);
            }
            mCategoryAdapter.notifyDataSetChanged();
        }

        @Override
        public void errorChapter () {
            if (mPageLoader.getPageStatus() == PageLoader2.STATUS_LOADING) {
                mPageLoader.chapterError();
            }
        }

        @Override
        public void onBackPressed () {
            // Back first closes whatever is open, in this order: the menu (not in full screen),
            // the settings dialog, then the drawer. With the menu open in full screen, it falls
            // through to the shelf prompt and exit.
            if (mAblTopMenu.getVisibility() == View.VISIBLE) {
                //非全屏下才收缩，全屏下直接退出
                if (!ReadSettingManager.getInstance().isFullScreen()) {
                    toggleMenu(true);
                    return;
                }
            } else if (mSettingDialog.isShowing()) {
                mSettingDialog.dismiss();
                return;
            } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
                mDlSlide.closeDrawer(Gravity.START);
                return;
            }
            // newbookid must parse as an integer, or this throws NumberFormatException. Both
            // buttons call exit() right away. Choosing "好的" requests book info, and the shelf
            // entry is written later in onSuccess(BookDetaliInfoItemDao).
            if (!BookDao.getInstance(this).getShelfBookIsExistence(Integer.valueOf(newbookid))) {

                mDilaog = BookDilaog.Builder(BookReadActivity.this)
                        .setTitle("提示")
                        .setMessage("喜欢本书就加入书架吧")
                        .setOnConfirmClickListener("好的", view -> {
                            Biz.getInstance().getInfoData(newbookid, this);
                            if (mDilaog != null) {
                                mDilaog.dismiss();
                            }
                            exit();
                        }).setOnCancelClickListener("不了", view -> {
                    if (mDilaog != null) {
                        mDilaog.dismiss();
                    }
                    exit();
                }).build().shown();
            } else {

                exit();
            }
        }

        private void exit () {
            finish();
        }

        @Override
        protected void onStart () {
            super.onStart();
            //注册亮度监听
            registerBrightObserver();
        }

        @Override
        protected void onResume () {
            super.onResume();
            // The lock is held only while the activity is resumed, and onPause releases it.
            // acquire and release must stay paired, one each.
            mWakeLock.acquire();
        }

        @Override
        protected void onPause () {
            super.onPause();
            mWakeLock.release();
            // The reading position is saved on every pause, so it survives the process being
            // killed in the background.
            mPageLoader.saveRecord(newbookid);
        }

        @Override
        protected void onStop () {
            super.onStop();
            //解注册
            unregisterBrightObserver();
        }

        @Override
        protected void onDestroy () {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
            unregisterReceiver(mReceiver);
            mHandler.removeMessages(WHAT_CATEGORY);
            mHandler.removeMessages(WHAT_CHAPTER);
            mPageLoader.closeBook();
            // The loader is closed and dropped here. Nothing may use mPageLoader after onDestroy.
            mPageLoader = null;

            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);

            if (mttRewardAd != null) {
                mttRewardAd.destroy();
            }
        }

    private boolean iskey=false;
        @Override
        public boolean onKeyDown ( int keyCode, KeyEvent event){
            boolean isVolumeTurnPage = ReadSettingManager.getInstance().isVolumeTurnPage();

            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (isVolumeTurnPage) {
                        // With volume paging on, the loader's result is returned as is. A false
                        // result leaves the key unhandled at the first or last page.
                        return mPageLoader.skipToPrePage();
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (isVolumeTurnPage) {
                        return mPageLoader.skipToNextPage();
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Back is swallowed while the gating dialog is up. iskey is cleared when an ad
                    // result comes back: onActivityResult for the two ad request codes, or the
                    // gate's rewarded video closing.
                    if (iskey) {
                        return true;
                    }
            }

            return super.onKeyDown(keyCode, event);
        }


        @Override
        protected void onActivityResult ( int requestCode, int resultCode, Intent data){
            super.onActivityResult(requestCode, resultCode, data);

            SystemBarUtils.hideStableStatusBar(this);
            // Full screen may have been toggled in the settings screen. The bottom margin is
            // redone only when it changed. The navigation bar is then shown or hidden to match.
            if (requestCode == REQUEST_MORE_SETTING) {
                boolean isFullScreen = ReadSettingManager.getInstance().isFullScreen();
                if (this.isFullScreen != isFullScreen) {
                    this.isFullScreen = isFullScreen;
                    initBottomMenu();
                }
                if (this.isFullScreen) {
                    SystemBarUtils.hideStableNavBar(this);
                } else {
                    SystemBarUtils.showStableNavBar(this);
                }
            } else if (requestCode == AdCode.OPENADSDK) {
                iskey=false;

                Biz.getInstance().getdelviewAd("1");
            } else if (requestCode == AdCode.OPENADGDTSDK) {
                iskey=false;


                Biz.getInstance().getdelviewAd("1");

            }else if (requestCode == 2008) {

                if (BookDao.getInstance(BookReadActivity.this).isHasBookXiazai(newbookid)) {
                    Toast.makeText(BookReadActivity.this, "该书已缓存", Toast.LENGTH_SHORT).show();
                } else {
                    zjLayout.setVisibility(View.VISIBLE);
                    Book book = new Book();
                    book.setName(bookname);
                    book.setBook_id(newbookid);
                    book.setPicture(picture);
                    Log.e("ceax", picture);
                    BookDao.getInstance(BookReadActivity.this).addBook(book);
                    curCacheChapterNum = 0;
                    App.getInstance().newThread(new Runnable() {
                        @Override
                        public void run() {
                            ishc=false;
                            if (mChapter == null) {
                                handler.sendEmptyMessage(3);
                                return;
                            }
                            for (BookCatalogueItemDao catalogueItem : mChapter) {
                                getChapterContent(catalogueItem, new ResultCallback() {
                                    @Override
                                    public void onFinish(Object response, int id) {
                                        curCacheChapterNum += 1;
                                        Message message = new Message();
                                        if (curCacheChapterNum == mChapter.size()) {
                                            message.what = 1;
                                        } else {
                                            message.what = 2;
                                            message.arg2 = curCacheChapterNum;
                                            message.obj = mChapter.get(curCacheChapterNum).getName();
                                        }
                                        handler.sendMessage(message);


                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        handler.sendEmptyMessage(3);
                                    }
                                });
                            }
                        }
                    });
                }

            }
        }

    int curCacheChapterNum = 0;
    boolean ishc = false;
    /**
     * Reports whole-book caching progress to the UI. what 1 means every chapter has finished. It
     * marks the cache done, hides the progress strip and posts a BookDownloadDao2 with what 1.
     * what 2 carries in arg2 the number of chapters finished so far. It is created as a field, so
     * it is bound to the thread that builds the activity. what 3 means the cache failed: the first
     * one hides the progress strip, says so and unmarks the book, so that it can be cached again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            BookDownloadDao2 downloadDao = new BookDownloadDao2();
            if (msg.what == 1) {
                ishc=true;
                downloadDao.setWhat(1);
                zjLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(downloadDao);
                Toast.makeText(BookReadActivity.this, "缓存完成", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 2) {
                downloadDao.setWhat(2);
                downloadDao.setArg2(msg.arg2);
                downloadDao.setArraySize(mChapter.size());
                // arg2 is the count of finished chapters, reused as an index for the label. With
                // 120 chapters and arg2 5, this shows the name of chapter index 5 and "(5/120)".
                // arg2 is always below mChapter.size() here, because at equality what 1 is sent
                // instead.
                zjText.setText(mChapter.get(msg.arg2).getName() + "  (" + msg.arg2 + "/" + mChapter.size() + ")");
                EventBus.getDefault().post(downloadDao);

            } else if (msg.what == 3 && zjLayout.getVisibility() == View.VISIBLE) {
                zjLayout.setVisibility(View.GONE);
                BookDao.getInstance(BookReadActivity.this).delBook(newbookid);
                Toast.makeText(BookReadActivity.this, "缓存失败", Toast.LENGTH_SHORT).show();
            }


        }
    };


        //获取章节内容;
       private void getChapterContent (BookCatalogueItemDao bookChapterBean, ResultCallback
        resultCallback){

            if (resultCallback != null) {
                // With a callback, the content goes to the caller. With null, it is only logged.
                Constant.getChapterContent(bookChapterBean.getContent_url(), resultCallback);
            } else {
                Constant.getChapterContent(bookChapterBean.getContent_url(), new ResultCallback() {
                    @Override
                    public void onFinish(Object o, int i) {
                        Log.e("ceadcdfsdsfsd", (String) o);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        }

        @Override
        public void complete () {

        }


        @Override
        public void showError () {

        }

        @Override
        public void onSuccessCata (List < BookCatalogueItemDao > list) {
            // mListlu is the list handed to the page loader in initClick. Appending to it, rather
            // than replacing it, is what makes the chapters visible to the loader.
            mChapter = list;
            mAdapter = new BookCatalogueReadRecyclerAdapter(BookReadActivity.this, mChapter);
            mLvCategory.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BookClassifiRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    mPageLoader.skipToChapter(position);
                    mDlSlide.closeDrawer(Gravity.START);
                }
            });

            mListlu.addAll(list);

        }


        @Override
        public void onSuccess (BookDetaliInfoItemDao bean){
            BookItemDao dao = new BookItemDao();
            dao.setId(bean.getId());
            dao.setAuthor(bean.getAuthor());
            dao.setCategory_name(bean.getCategory_name());
            dao.setIntro(bean.getIntro());
            dao.setPicture(bean.getPicture());
            dao.setWord_num(bean.getWord_num());
            dao.setType_txt(bean.getType_txt());
            dao.setScore(bean.getScore());
            dao.setName(bean.getName());
            dao.setCategory_id(bean.getCategory_id());
            dao.setType(bean.getType());
            // The catalogue must already be loaded and non-empty. The last entry's name is stored
            // as the newest chapter. An empty list throws IndexOutOfBoundsException.
            dao.setBook_zhyz(mChapter.size());
            dao.setBook_zhyzmz(mChapter.get(mChapter.size() - 1).getName());
            BookDao.getInstance(BookReadActivity.this).AddBookshelf(dao);

        }

        @Override
        public void onSuccess (List < BookHistoryItemDao > list) {
            Log.e("cas", list.size() + "--");
        }

        @Override
        public void onSuccessGetReadFace (String result) {
            Log.e("casr", result + "------");
            // A result of "1" means reading is gated. The dialog cannot be cancelled, and iskey
            // blocks the back key until an ad result comes back.
            if (result.equals("1")) {
                iskey=true;
                new BookIncentiveVideoDialog(BookReadActivity.this).builder(BookReadActivity.this).setCancelable(false).setCanceledOnTouchOutside(false).show();
            }
        }
        @Override
        public void onClick ( int what){
            // 1 means the user chose to watch the ad. 2 means the user declined, and the reader
            // closes.
            if (what == 1) {
                // This is the reading-gate flow. Closing this ad reports to the server instead of
                // starting a cache.
                bookisAd = false;
                // There is no ad until the ad config has loaded. The gate then asks again at the
                // next chapter.
                if (mttRewardAd != null) {
                    mttRewardAd.setRewardAdListener(mTTRewardedAdListener);
                    mttRewardAd.showRewardAd(BookReadActivity.this);
                }
            } else if (what == 2) {
                finish();
            }

        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent (BookDownloadDao downloadDao){
            zjText.setText(downloadDao.getBookName());
        }



        private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                //config加载回调
                Log.e(TAG,"load ad 在config 回调中加载广告");
                // isVertical is never set to false, so this always loads the vertical orientation
                // 1.
                if(isVertical){
                    loadAd(Constant.jhad.getJi_li_shi_pin(),1);
                }else{
                    loadAd(Constant.jhad.getJi_li_shi_pin(),2);
                }
            }
        };
        /**
         * 加载广告，带3种广告回调
         */
        private void loadAdWithCallback(String adId,int orientation) {
            //判断config是否存在，直接加载或者等待config后加载广告
            if (GMMediationAdSdk.configLoadSuccess()) {
                Log.e("RewardVideoActivity","load ad 当前config配置存在，直接加载广告");
                loadAd(adId,orientation);
            } else {
                Log.e("RewardVideoActivity","load ad 当前config配置不存在，正在请求config配置....");
                //step1:接入网盟侧config回调
                GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
            }
        }
        private GMRewardedAdListener mTTRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                TToast.show(BookReadActivity.this,"激励onRewardedAdShow！");
                Log.d(TAG,"onRewardedAdShow");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                int code = 0;
                String message = "";
                if (error != null) {
                    code = error.thirdSdkErrorCode;
                    message = error.thirdSdkErrorMessage;
                }
                TToast.show(BookReadActivity.this,"激励onRewardedAdShowFail！ errCode: " + code + ", errMsg: " + message);
                Log.d(TAG, "onRewardedAdShowFail, errCode: " + code + ", errMsg: " + message);

                // After a failed show, a fresh ad is loaded, so the next request has one ready.
                if(isVertical){
                    loadAd(Constant.jhad.getJi_li_shi_pin(),1);
                }else{
                    loadAd(Constant.jhad.getJi_li_shi_pin(),2);
                }
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG,"onRewardClick");
                TToast.show(BookReadActivity.this,"激励onRewardClick！");
            }
            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG,"onRewardedAdClosed");
                // The same listener serves two flows. When bookisAd is false, the ad was the one
                // required to keep reading, and the server is told. When it is true, the ad was
                // for caching, and whole-book caching starts after it closes.
                if(!bookisAd){
                    iskey=false;
                    Biz.getInstance().getdelviewAd("1");
                }else if (BookDao.getInstance(BookReadActivity.this).isHasBookXiazai(newbookid)) {
                    Toast.makeText(BookReadActivity.this, "该书已缓存", Toast.LENGTH_SHORT).show();
                }else{
                    TToast.show(BookReadActivity.this,"激励onRewardedAdClosed！");

                    zjLayout.setVisibility(View.VISIBLE);
                    Book book = new Book();
                    book.setName(bookname);
                    book.setBook_id(newbookid);
                    book.setPicture(picture);
                    Log.e("ceax", picture);
                    BookDao.getInstance(BookReadActivity.this).addBook(book);
                    curCacheChapterNum = 0;
                    App.getInstance().newThread(new Runnable() {
                        @Override
                        public void run() {
                            ishc=false;
                            if (mChapter == null) {
                                handler.sendEmptyMessage(3);
                                return;
                            }
                            for (BookCatalogueItemDao catalogueItem : mChapter) {


                                getChapterContent(catalogueItem, new ResultCallback() {
                                    @Override
                                    public void onFinish(Object response, int id) {
                                        curCacheChapterNum += 1;
                                        Message message = new Message();
                                        if (curCacheChapterNum == mChapter.size()) {
                                            message.what = 1;
                                        } else {
                                            message.what = 2;
                                            message.arg2 = curCacheChapterNum;
                                            message.obj = mChapter.get(curCacheChapterNum).getName();
                                        }
                                        handler.sendMessage(message);


                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        handler.sendEmptyMessage(3);
                                    }
                                });

                            }
                        }
                    });

                }



            }
            @Override
            public void onVideoComplete() {
                Log.d(TAG,"onVideoComplete");
                TToast.show(BookReadActivity.this,"激励onVideoComplete！");
            }
            @Override
            public void onVideoError() {
                Log.d(TAG,"onVideoError");
                TToast.show(BookReadActivity.this,"激励onVideoError！");
            }
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                final Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    String adnName = (String) customData.get("adnName");//当中可以获得具体的adn信息
                    // When customData is present, adnName must be non-null. A switch on a null
                    // String throws NullPointerException.
                    switch (adnName) {
                        case "gdt": //取出gdt的透传信息
                            Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                        default:
                            break;
                    }
                }
                Log.d(TAG,"onRewardVerify");
                TToast.show(BookReadActivity.this,"onRewardVerify！");
            }
            @Override
            public void onSkippedVideo() {

            }


        };
    private GMRewardAd mttRewardAd;

    private void loadAd(String adId, int orientation){
            // Each load replaces mttRewardAd. showRewardAd and onDestroy only ever act on the
            // latest instance.
            mttRewardAd = new GMRewardAd(this, adId);
            Map<String, String> customData = new HashMap<>();
            customData.put("pangle", "pangle media_extra");
            customData.put("gdt", "gdt custom data");
            customData.put("ks", "ks custom data");
            GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                    .setMuted(true)
                    .setVolume(0f)
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setCustomData(customData)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setUserID("user123")//用户id
                    .setUseSurfaceView(true) //使用SurfaceView播放视频
                    .setOrientation(orientation)
                    .build();

            mttRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {


                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    Log.e(TAG,  "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                }

                @Override
                public void onRewardVideoAdLoad() {
                    List<GMAdEcpmInfo> showEcpmInfos = mttRewardAd.getMultiBiddingEcpm();
                    if (showEcpmInfos != null){
                        for (GMAdEcpmInfo showEcpm : showEcpmInfos) {
                            Log.e(TAG,  "***多阶+client相关信息*** "
                                    + "AdNetworkPlatformId" + showEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:" + showEcpm.getAdNetworkRitId()
                                    + "  ReqBiddingType:" + showEcpm.getReqBiddingType() + "  PreEcpm:" + showEcpm.getPreEcpm() + "  LevelTag:" + showEcpm.getLevelTag() + "  ErrorMsg:" + showEcpm.getErrorMsg());
                        }
                    }
                    // 获取实时填充/缓存池中价格最优的代码位信息
                    GMAdEcpmInfo bestEcpmInfo = mttRewardAd.getBestEcpm();
                    if (bestEcpmInfo != null){
                        Log.e(TAG,  "***实时填充/缓存池中价格最优的代码位信息*** "
                                + "AdNetworkPlatformId" + bestEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + bestEcpmInfo.getAdNetworkRitId()
                                + "  ReqBiddingType:" + bestEcpmInfo.getReqBiddingType() + "  PreEcpm:" + bestEcpmInfo.getPreEcpm() + "  LevelTag:" + bestEcpmInfo.getLevelTag() + "  ErrorMsg:" + bestEcpmInfo.getErrorMsg());
                    }

                    // 获取缓存池所有代码位ecpm信息
                    List<GMAdEcpmInfo> gmAdEcpmInfoList = mttRewardAd.getCacheList();
                    if (gmAdEcpmInfoList != null){
                        for (GMAdEcpmInfo adEcpmInfo : gmAdEcpmInfoList) {
                            Log.e(TAG,  "***缓存池的全部信息*** "
                                    + "AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId()
                                    + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType() + "  PreEcpm:" + adEcpmInfo.getPreEcpm() + "  LevelTag:" + adEcpmInfo.getLevelTag() + "  ErrorMsg:" + adEcpmInfo.getErrorMsg());
                        }
                    }
                    Log.e(TAG,  "load RewardVideo ad success !"+ mttRewardAd.isReady());


                }

                /**
                 * 视频素材缓存完成
                 */
                @Override
                public void onRewardVideoCached() {
                    Log.d(TAG,  "onRewardVideoCached....缓存成功" + mttRewardAd.isReady());
                    TToast.show(BookReadActivity.this,  "激励视频素材缓存成功！");
                }

            });

        }

    }
