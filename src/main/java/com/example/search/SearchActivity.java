/*
 * Hosts a launcher search screen: a text box whose typed query is matched against installed app
 * labels (including their pinyin forms), a web-search action routed to the engine chosen in
 * preferences, and a column of cards (recent apps, hot words, top sites, news, a daily sentence,
 * card management) whose order and visibility come from a saved string list. onCreate wires every
 * view, reads preferences and either asks for storage permission or calls delayInit;
 * onRequestPermissionsResult also leads to delayInit. The static loaders read cached text files
 * first and fall back to HTTP requests whose callbacks update the shared lists and adapters.
 * pageState, together with updateViewState, switches between the home cards, the search results
 * and the engine picker. Query text is also reported to the config server from search and
 * onBackPressed.
 */
package com.example.search;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

import app.launcher.util.CommonUtils;
import ads.id.AdvertisingIdHelper;
import app.threads.RequestExecutor;
import stats.tracking.events.ActivityTracker;
import com.teltenia.launcher.util.PinyinConverter;
import com.teltenia.launcher.DensityUtils;

import com.example.search.adapter.HotWordsAdapter;
import com.example.search.adapter.NewsAdapter;
import com.example.search.adapter.RecentAppsAdapter;
import com.example.search.adapter.SearchTipsAdapter;
import com.example.search.adapter.TopSitesAdapter;
import com.example.search.model.AppItem;
import com.example.search.model.OneWordInfo;
import com.example.search.utils.AppUtils;
import com.example.search.utils.FullyGridLayoutManager;
import com.example.search.utils.HttpRequestUtil;
import com.teltenia.ripple.layout.OnRippleCompleteListener;
import com.teltenia.ripple.layout.RippleView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Activity acting as its own click, text-change, permission-result and ripple-complete listener,
 * so the overrides below all share the fields declared here.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher,
        ActivityCompat.OnRequestPermissionsResultCallback, OnRippleCompleteListener {

    private static final String TAG = "SearchActivity";
    /**
     * When true, updateCards logs every card entry before rebuilding the container.
     */
    private boolean debugLog = false;
    private ObjectAnimator hotWordRefreshAnimator;
    /**
     * Infinite linear spinners built in onCreate for the news and hot-word loading icons;
     * runnables elsewhere start them and refreshHotWords cancels the hot-word one.
     */
    ObjectAnimator newsLoadingAnimator;
    ObjectAnimator hotWordLoadingAnimator;
    /**
     * Built in onCreate with the lowercased locale country under "country". It is sent as request
     * parameters for hot words and news and is handed to NewsAdapter and MoreNewsActivity.
     */
    Bundle countryBundle;
    /**
     * One string per card, either "index" or "index|GONE", where index points into cardViews. Read
     * from the "card" preference keys v1..v5, sent to CardManager, and replaced by its result.
     */
    private ArrayList cardList;
    /**
     * Points at whichever preference file was assigned last: "card" in onCreate, then
     * "engine_style" once checkEngine or search runs. loadSentence reads "downTime" through
     * whatever it points at then.
     */
    SharedPreferences prefs;
    DataSource dataSource;
    private RecyclerView searchResultList;
    private LinearLayout searchResultLayout;
    Context context;
    /**
     * 主屏幕卡片管理
     */
    private RippleView rippleView;
    private LinearLayout cardContainer;
    boolean initialized;
    private RadioGroup engineRadioGroup;
    private ImageView topSearchButton;
    private EditText searchInput;
    /**
     * hotWords is the slice shown by HotWordsAdapter, refilled by refreshHotWords from
     * allHotWords; allHotWords holds the full parsed list and is replaced on every load.
     */
    List hotWords;
    List allHotWords;
    List topSites;
    List newsItems;
    ImageView newsLoading;
    ImageButton hotWordRefresh;
    ImageView hotWordLoading;
    CheckBox notifyCheckBox;
    ImageView pictureView;
    TextView sentenceText;
    private TextView cardManagerText;
    private LinearLayout searchLayout;
    ImageView topSearchStyle;
    private ScrollView homeScroll;
    public String currentTime;
    ServerTimeTask serverTimeTask;
    private View helperView;
    private RecyclerView topSitesRecycler;
    TopSitesAdapter topSitesAdapter;
    LinearLayout topSitesLayout;
    LinearLayout newsLayout;
    private RecyclerView newsRecycler;
    NewsAdapter newsAdapter;
    LinearLayout hotWordLayout;
    private RecyclerView hotWordRecycler;
    private HotWordsAdapter hotWordsAdapter;
    /**
     * Start position in allHotWords for the next refresh. It is seeded from the "count_hotwords"
     * preference, with the hotword_count resource as the default.
     */
    int hotWordIndex;
    private View searchEngineView;
    //最近打开的App
    private LinearLayout recentAppsLayout;
    private RecyclerView recentAppsRecycler;
    private RecentAppsAdapter recentAppsAdapter;

    private ConnectivityReceiver receiver;
    private FrameLayout darkMask;
    private boolean nightMode = false;
    //cards
    private ArrayList cardViews;
    private boolean withNews;

    /**
     * Values of pageState, which updateViewState turns into visibility changes. REQUEST_MORE_NEWS
     * is the request code for MoreNewsActivity.
     */
    private static final int PAGE_HOME = 1;
    private static final int PAGE_ENGINE_STYLE = 2;
    private static final int PAGE_SEARCH_TYPE = 3;
    private static final int REQUEST_MORE_NEWS = 11;
    private int pageState;

    /**
     * Apps that searchWords matches against. Filled from DataSource.getSelectedItems in onCreate
     * only when the Application implements DataSource; otherwise it stays empty and no app results
     * appear.
     */
    private ArrayList appItems;

    /**
     * Splits the lowercased query on runs of whitespace, Java space characters or the '|'
     * character, since '|' is literal inside a character class.
     */
    private static final Pattern SPACE_PATTERN = Pattern.compile("[\\s|\\p{javaSpaceChar}]+");

    /**
     * Creates every list up front so the adapters built in onCreate can hold references to them.
     * The default page is PAGE_HOME, and news is shown unless the intent says otherwise.
     */
    public SearchActivity() {
        this.receiver = null;
        this.cardViews = new ArrayList();
        this.withNews = true;
        this.pageState = PAGE_HOME;
        this.initialized = false;
        this.hotWords = new ArrayList();
        this.allHotWords = new ArrayList();
        this.topSites = new ArrayList();
        this.newsItems = new ArrayList();
        this.cardList = new ArrayList();
        this.context = this;
        this.appItems = new ArrayList();
    }

    //当天已下载则读取缓存句子，否则重新请求
    static void loadSentence(SearchActivity activity) {
        String downTime = activity.prefs.getString("downTime", "2017-01-01");
        String str = AppUtils.readFile("OneWord.txt");
        Date date = new Date(System.currentTimeMillis());
        if (new SimpleDateFormat("yyyy-MM-dd").format(date).equals(downTime) && !TextUtils.isEmpty(str)) {
            OneWordInfo sentence = SearchDataUtils.parseDailySentence(str);
            // Parsing happens on the calling thread, and only the image/text update is posted to
            // the UI thread.
            activity.runOnUiThread(new ImageLoadRunnable(activity, sentence));
        } else {
            try {
                HttpRequestUtil.sendGetRequest(activity, new OneWordCallback(activity, str),
                        "http://" + activity.getString(R.string.config_server_host) + ":8002/sentence/sentence.txt", new Bundle(), true, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //缓存的热词在同一天且时间相差不大时直接使用，否则重新请求
    static void loadHotWords(SearchActivity activity) {
        Bundle countryBundle = activity.countryBundle;
        if (countryBundle == null || !TextUtils.isEmpty(countryBundle.getString("country"))) {
            String str = AppUtils.readFile("HotWord.txt");
            if (!TextUtils.isEmpty(str)) {
                // Both timestamps use "yyyy-MM-dd HH:mm:ss" and are compared piece by piece after
                // splitting on the space, "-" and ":".
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                String lastTime = SearchDataUtils.getPreferenceString(activity, "hotwords_time", "2017-01-01 00:00:00");
                boolean useCache = false;
                try {
                    String[] nowParts = now.split(" ");
                    String[] lastParts = lastTime.split(" ");
                    String[] nowDate = nowParts[0].split("-");
                    String[] lastDate = lastParts[0].split("-");
                    boolean sameDay = true;
                    // Year, month and day must all match numerically for the same-day test to
                    // pass.
                    for (int i = 0; i < nowDate.length; i++) {
                        if (Integer.parseInt(nowDate[i]) != Integer.parseInt(lastDate[i])) {
                            sameDay = false;
                            break;
                        }
                    }
                    if (sameDay) {
                        String[] nowClock = nowParts[1].split(":");
                        String[] lastClock = lastParts[1].split(":");
                        // Tests only the raw hour and minute differences. Last 09:30 and now 11:31
                        // gives hours 2 and minutes 1, so the cache is used. Now 12:00 gives hours
                        // 3, so a fetch follows. Last 10:50 and now 11:05 gives minutes -45, which
                        // also passes.
                        if (Integer.parseInt(nowClock[0]) - Integer.parseInt(lastClock[0]) <= 2
                                && Integer.parseInt(nowClock[1]) - Integer.parseInt(lastClock[1]) <= 2) {
                            useCache = true;
                        }
                    }
                } catch (Exception e) {
                    useCache = true;
                }
                if (useCache) {
                    // Replaces the whole list and returns early, so no network request is made
                    // when the cache is accepted.
                    activity.allHotWords = SearchDataUtils.parseHotWords(str);
                    activity.runOnUiThread(new SearchReloadRunnable(activity));
                    return;
                }
            }
            try {
                // The spinner is posted before the request so it is visible while the callback is
                // pending.
                activity.runOnUiThread(new LoadingViewRunnable(activity));
                HttpRequestUtil.sendGetRequest(activity, new HotWordFetchCallback(activity),
                        "http://" + activity.getString(R.string.config_server_host) + ":8002/hotword/hotword.php", activity.countryBundle, true, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //优先读取新闻缓存，需要刷新时重新请求
    static void loadNews(SearchActivity activity) {
        Bundle countryBundle = activity.countryBundle;
        if (countryBundle == null || !TextUtils.isEmpty(countryBundle.getString("country"))) {
            try {
                String str = AppUtils.readFile("News.txt");
                if (!TextUtils.isEmpty(str) && !AppUtils.shouldUpdateNews(activity)) {
                    // In this branch the list and adapter are updated on the calling thread,
                    // unlike the network branch, which posts its loading view through
                    // runOnUiThread.
                    activity.newsItems.clear();
                    activity.newsItems = SearchDataUtils.parseNewsList(str, activity.countryBundle.getString("country"));
                    activity.newsAdapter.replaceItems(activity.newsItems);
                    activity.newsAdapter.notifyDataSetChanged();
                } else {
                    try {
                        activity.runOnUiThread(new NewsLoadingShowRunnable(activity));
                        HttpRequestUtil.sendGetRequest(activity, new NewsSaveCallback(activity),
                                "http://" + activity.getString(R.string.config_server_host) + ":8002/news/news.php", activity.countryBundle, true, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                activity.hideViews();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete(RippleView view) {
        if (view.getId() == R.id.ripple_viewgroup) {
            Intent e = new Intent(this, CardManager.class);
            e.putStringArrayListExtra("list", this.cardList);
            // Request code 1 is the one onActivityResult accepts to replace cardList.
            this.startActivityForResult(e, 1);
            ActivityTracker.onEvent(context, "search_homepage_cardmanage");
            return;
        }
        if (view.getId() == R.id.ripple_view_more) {
            Intent e = new Intent(getApplicationContext(), MoreNewsActivity.class);
            // The country bundle travels under the package name plus ".country", together with the
            // server time held in currentTime.
            e.putExtra(getPackageName() + ".country", countryBundle);
            e.putExtra("current_time", currentTime);
            startActivityForResult(e, REQUEST_MORE_NEWS);
            ActivityTracker.onEvent(context, "search_homepage_more_news");
            return;
        }
    }

    //自定义排序算法
    @SuppressWarnings("unchecked")
    protected ArrayList searchWords(String paramString) {
        String tempString = paramString.toLowerCase();
        String[] arrayOfString = SPACE_PATTERN.split(tempString);
        ArrayList mResultList = new ArrayList();

        ArrayList mEngAppStartList = new ArrayList();
        ArrayList mEngAppStartWSpaceList = new ArrayList();
        ArrayList mEngAppStartWSpaceStartList = new ArrayList();
        ArrayList mEngAppNotStartWSpaceList = new ArrayList();
        ArrayList mEngAppNotStartWSpaceStartList = new ArrayList();
        ArrayList mCnAppStartList = new ArrayList();
        ArrayList mCnAppStartWSpaceList = new ArrayList();
        ArrayList mCnAppStartWSpaceStartList = new ArrayList();
        ArrayList mCnAppNotStartWSpaceList = new ArrayList();
        ArrayList mCnAppNotStartWSpaceStartList = new ArrayList();
        ArrayList mInitialList = new ArrayList();

        // Items with empty labels are skipped before any string work.
        for (AppItem appItem : (ArrayList<AppItem>) appItems) {
            if (TextUtils.isEmpty(appItem.label)){
                continue;
            }
            int resultType = 0;
            // Any exception while classifying one app, for example from the pinyin conversion, is
            // swallowed, and that app is left out of the results.
            try {
                String labelString = appItem.label.toString().toLowerCase();
                // The label is compared in four forms: lowercase text, its pinyin, and both of
                // these with every space removed.
                String labelToPinyin = PinyinConverter.getInstance().toPinyin(labelString).toLowerCase();
                String labelToTrim = labelString.trim().replaceAll(" ", "");
                String pinyinToTrim = labelToPinyin.trim().replaceAll(" ", "");

                // Checks run from strongest to weakest for each query word. A result of 0 moves on
                // to the next word, and any nonzero result stops the loop.
                for (String inputWord : arrayOfString) {
                    //AppName 以关键字开始
                    if (labelString.startsWith(inputWord)) {
                        resultType = 1;
                        break;
                    }

                    //拼音（无空格）开始
                    if (labelToPinyin.startsWith(inputWord) || pinyinToTrim.startsWith(inputWord)) {
                        resultType = 1;
                        break;
                    }

                    //汉字分写的情况
                    String[] labelArray = labelString.split(" ");
                    String[] pinyinArray = labelToPinyin.split(" ");
                    boolean isContinue = false;
                    //labelAndPinyin 含有关键字以开始
                    for (int i = 0, len = labelArray.length + pinyinArray.length; i < len; i++) {
                        if (i < labelArray.length) {
                            String ll = labelArray[i];
                            if (ll.startsWith(inputWord)) {
                                if (i < 4) {
                                    resultType = 1 + i;
                                    isContinue = true;
                                } else {
                                    resultType = 5;
                                }
                                break;
                            }
                        } else {
                            String s = pinyinArray[i - labelArray.length];
                            if (s.startsWith(inputWord)) {
                                if (i - labelArray.length < 4) {
                                    resultType = 5 + i - labelArray.length;
                                } else {
                                    resultType = 9;
                                }
                                isContinue = true;
                                break;
                            }
                        }
                    }
                    if (isContinue) {
                        break;
                    }

                    //初始化 输入字母包含关键字
                    String mInc = "";
                    for (String s : pinyinArray) {
                        mInc += s.substring(0, 1);
                    }

                    if (mInc.contains(inputWord)) {
                        resultType = 10;
                        break;
                    }

                    // Drops whole pinyin words from the front of the space-free pinyin one at a
                    // time and tests the rest. With ["wei","xin"] and "weixin", dropping "wei"
                    // leaves "xin", so "xi" gives type 11. The last word is never dropped.
                    String temp = pinyinToTrim;

                    //label某单词的全拼开始
                    for (int i = 0, len = pinyinArray.length - 1; i < len; i++) {
                        int length = pinyinArray[i].length();
                        if (length > 0) {
                            temp = temp.substring(length, temp.length());
                            if (temp.startsWith(inputWord)) {
                                resultType = 11;
                                isContinue = true;
                                break;
                            }
                        }
                    }
                    if (resultType != 0) {
                        break;
                    }
                }

                // Maps the numeric type to its bucket; type 0 adds nothing.
                if (resultType == 1) {
                    mEngAppStartList.add(appItem);
                } else if (resultType == 2) {
                    mEngAppStartWSpaceList.add(appItem);
                } else if (resultType == 3) {
                    mEngAppStartWSpaceStartList.add(appItem);
                } else if (resultType == 4) {
                    mEngAppNotStartWSpaceList.add(appItem);
                } else if (resultType == 5) {
                    mEngAppNotStartWSpaceStartList.add(appItem);
                } else if (resultType == 6) {
                    mCnAppStartList.add(appItem);
                } else if (resultType == 7) {
                    mCnAppStartWSpaceList.add(appItem);
                } else if (resultType == 8) {
                    mCnAppStartWSpaceStartList.add(appItem);
                } else if (resultType == 9) {
                    mCnAppNotStartWSpaceList.add(appItem);
                } else if (resultType == 10) {
                    mInitialList.add(appItem);
                } else if (resultType == 11) {
                    mCnAppNotStartWSpaceStartList.add(appItem);
                }
            } catch (Exception e) {
            }

        }

        // Result order: types 1–5, then 6–9, then initials (10), and last the pinyin-suffix
        // matches (11).
        mResultList.addAll(mEngAppStartList);
        mResultList.addAll(mEngAppStartWSpaceList);
        mResultList.addAll(mEngAppStartWSpaceStartList);
        mResultList.addAll(mEngAppNotStartWSpaceList);
        mResultList.addAll(mEngAppNotStartWSpaceStartList);

        mResultList.addAll(mCnAppStartList);
        mResultList.addAll(mCnAppStartWSpaceList);
        mResultList.addAll(mCnAppStartWSpaceStartList);
        mResultList.addAll(mCnAppNotStartWSpaceList);
        mResultList.addAll(mInitialList);
        mResultList.addAll(mCnAppNotStartWSpaceStartList);

        return mResultList;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && (v instanceof EditText)) {
                int[] location = {0, 0};
                v.getLocationInWindow(location);
                int left = location[0], top = location[1], right = left + v.getWidth(), bottom = top + v.getHeight();
                if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                    return super.dispatchTouchEvent(ev);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_card_manager:
                break;
            case R.id.iv_picture:
                ActivityTracker.onEvent(context, "search_click_picture");
                break;
            case R.id.top_search_style:
                // pageState must be set before updateViewState, and checkEngine then syncs the
                // radio buttons with the saved engine.
                pageState = PAGE_ENGINE_STYLE;
                updateViewState();
                checkEngine();
                ActivityTracker.onEvent(context, "search_homepage_SE");
                break;
            case R.id.top_content:
                break;
            case R.id.top_search:
                search();
                break;

            case R.id.helper_view:
                // Tapping the helper area focuses the input, toggles the keyboard and switches to
                // the search page.
                searchInput.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                pageState = PAGE_SEARCH_TYPE;
                updateViewState();
                ActivityTracker.onEvent(context, "search_homepage_search");
                break;
            case R.id.hotword_refresh_content:
                ActivityTracker.onEvent(context, "search_homepage_hwrefresh");
                refreshHotWords();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        Intent searchActivityIntent = getIntent();
        if (searchActivityIntent != null) {
            // The "extra_with_news" flag only changes the default for card v4; an already saved
            // value wins.
            withNews = searchActivityIntent.getBooleanExtra("extra_with_news", true);
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        nightMode = sp.getBoolean("pref_night_mode_enable", false);

        View topView = findViewById(R.id.recommended_statement);
        this.hotWordLayout = (LinearLayout) findViewById(R.id.hotword_layout);
        topSitesLayout = (LinearLayout) findViewById(R.id.top_sites);
        this.newsLayout = (LinearLayout) findViewById(R.id.news);

        View cardManagerView = findViewById(R.id.card_management);
        View recentAppsView = findViewById(R.id.recent_apps);
        darkMask = findViewById(R.id.search_dark);
        // The order of these adds defines the indexes stored in cardList, so changing it moves
        // cards between saved slots.
        cardViews.add(recentAppsView);
        cardViews.add(hotWordLayout);
        cardViews.add(topSitesLayout);
        cardViews.add(newsLayout);
        cardViews.add(topView);
        cardViews.add(cardManagerView);

        prefs = getSharedPreferences("card", 0);
        String card_recent = prefs.getString("v1", "0");
        String card_hot = prefs.getString("v2", "1");
        String card_top = prefs.getString("v3", "2");
        // With news disabled, the default entry "3|GONE" keeps the news card out of the container.
        String card_news = prefs.getString("v4", withNews? "3" : "3|GONE");
        String card_manage = prefs.getString("v5", "4");
        cardList.add(card_recent);
        cardList.add(card_hot);
        cardList.add(card_top);
        cardList.add(card_news);
        cardList.add(card_manage);

        // For one specific package name, the status and navigation bars become transparent on API
        // 21+. All other packages get a status colour and a dark mask that depend on night mode.
        if (TextUtils.equals(getPackageName(), "com.welrovan.os.launcher")) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        } else {
            if (nightMode) {
                AppUtils.setStatusBarColor(this, Color.parseColor("#000000"));
                darkMask.setVisibility(View.VISIBLE);
            } else {
                AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.search_status_color));
                darkMask.setVisibility(View.GONE);
            }
        }

        rippleView = (RippleView) findViewById(R.id.ripple_viewgroup);
        rippleView.setOnRippleCompleteListener(this);
        this.helperView = findViewById(R.id.helper_view);
        this.helperView.setOnClickListener(this);
        this.countryBundle = new Bundle();
        // Only the locale's country code is used, lowercased; for example, a US locale gives "us".
        String countryName = this.getResources().getConfiguration().locale.getCountry();
        this.countryBundle.putString("country", countryName.toLowerCase());

        homeScroll = (ScrollView) findViewById(R.id.home);
        searchResultLayout = (LinearLayout) findViewById(R.id.search_result);
        searchResultList = (RecyclerView) findViewById(R.id.search_result_list);

        LinearLayout layout = (LinearLayout) findViewById(R.id.top);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);

        this.pictureView = (ImageView) this.findViewById(R.id.iv_picture);
        this.pictureView.setOnClickListener(this);
        // The picture height follows the screen width. The weight field holds the width minus
        // 20dp, and the height is that value divided by 3.43. At 1080px width and density 3 this
        // gives 1020 and then 297px.
        Display display = this.getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        LinearLayout.LayoutParams pictureViewLayoutParams = (LinearLayout.LayoutParams) pictureView.getLayoutParams();
        float margin = DensityUtils.dpToPx(20.0F, getResources().getDisplayMetrics());
        pictureViewLayoutParams.weight = screenWidth - margin;
        pictureViewLayoutParams.height = (int) (pictureViewLayoutParams.weight / 3.43F);

        sentenceText = (TextView) findViewById(R.id.tv_sentense);

        this.cardManagerText = (TextView) findViewById(R.id.tv_card_manager);
        this.cardManagerText.setOnClickListener(this);
        cardContainer = (LinearLayout) findViewById(R.id.ll_content);
        RelativeLayout notifyView = (RelativeLayout) findViewById(R.id.notify_content);
        // The notification row is always hidden, although its checkbox is still wired below.
        notifyView.setVisibility(View.GONE);

        topSearchStyle = (ImageView) findViewById(R.id.top_search_style);
        topSearchStyle.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.top_content);
        searchInput.addTextChangedListener(this);
        searchInput.setOnClickListener(this);
        searchInput.setOnKeyListener(new EnterKeyListener(this));
        topSearchButton = (ImageView) findViewById(R.id.top_search);
        topSearchButton.setOnClickListener(this);

        searchEngineView = findViewById(R.id.search_engine);
        engineRadioGroup = (RadioGroup) searchEngineView.findViewById(R.id.radiogroup);
        notifyCheckBox = (CheckBox) findViewById(R.id.cb_open_notify);

        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_set_notification", false)) {
            notifyCheckBox.setChecked(true);
        } else {
            notifyCheckBox.setChecked(false);
        }
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_notification_toolbar", false)) {
            notifyCheckBox.setChecked(true);
        } else {
            notifyCheckBox.setChecked(false);
        }
        notifyCheckBox.setOnClickListener(new NotificationToggleListener(this));
        engineRadioGroup.setOnCheckedChangeListener(new EngineStyleListener(this));

        checkEngine();
        topSitesLayout = (LinearLayout) findViewById(R.id.top_sites);
        topSitesRecycler = (RecyclerView) findViewById(R.id.top_sites_content);
        // Top sites appear in five columns, recent apps in four, hot words in two and news in one;
        // nested scrolling is off so the outer ScrollView scrolls them.
        topSitesRecycler.setLayoutManager(new FullyGridLayoutManager(SearchActivity.this, 5));
        topSitesRecycler.setNestedScrollingEnabled(false);
        topSitesAdapter = new TopSitesAdapter(this, topSites);
        topSitesRecycler.setAdapter(topSitesAdapter);
        topSitesAdapter.setOnItemClickListener(new WebsiteClickListener(this));

        newsLayout = (LinearLayout) findViewById(R.id.news);
        newsLoading = (ImageView) findViewById(R.id.news_loading);
        newsRecycler = (RecyclerView) findViewById(R.id.news_content);
        newsRecycler.setNestedScrollingEnabled(false);
        newsAdapter = new NewsAdapter(this, newsItems, countryBundle.getString("country"), currentTime);
        newsRecycler.setAdapter(newsAdapter);
        newsRecycler.setLayoutManager(new FullyGridLayoutManager(this, 1));

        hotWordLayout = (LinearLayout) findViewById(R.id.hotword_layout);
        FrameLayout hotword_refresh_content = (FrameLayout) findViewById(R.id.hotword_refresh_content);
        hotword_refresh_content.setOnClickListener(this);
        hotWordRefresh = (ImageButton) findViewById(R.id.hotword_refresh);
        hotWordLoading = (ImageView) findViewById(R.id.hotword_loading);
        hotWordRecycler = (RecyclerView) findViewById(R.id.hotword);
        hotWordRecycler.setNestedScrollingEnabled(false);
        hotWordRecycler.setLayoutManager(new FullyGridLayoutManager(this, 2));
        hotWordsAdapter = new HotWordsAdapter(this, this.hotWords);
        hotWordRecycler.setAdapter(hotWordsAdapter);
        hotWordsAdapter.setOnItemClickListener(new HotWordClickListener(this));

        initialized = true;

        // Registered here for connectivity changes and unregistered in onDestroy.
        receiver = new ConnectivityReceiver(this, null);
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, intentFilter);
        int count = getResources().getInteger(R.integer.hotword_count);
        hotWordIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt("count_hotwords", count);

        // The refresh button spins once in 400ms per refresh. The loading icons repeat forever (-1
        // means infinite) at 500ms per turn, with a linear interpolator so the rotation speed
        // stays constant.
        hotWordRefreshAnimator = ObjectAnimator.ofFloat(hotWordRefresh, "rotation", 0.0F, 360.0F);
        hotWordRefreshAnimator.setDuration(400);

        newsLoadingAnimator = ObjectAnimator.ofFloat(newsLoading, "rotation", 0.0F, 360.0F);
        newsLoadingAnimator.setDuration(500);
        newsLoadingAnimator.setRepeatCount(-1);
        newsLoadingAnimator.setInterpolator(new LinearInterpolator());

        hotWordLoadingAnimator = ObjectAnimator.ofFloat(hotWordLoading, "rotation", 0.0F, 360.0F);
        hotWordLoadingAnimator.setDuration(500);
        hotWordLoadingAnimator.setRepeatCount(-1);
        hotWordLoadingAnimator.setInterpolator(new LinearInterpolator());

        // Request code 1 is matched in onRequestPermissionsResult, which calls delayInit only when
        // access is granted. Below API 23, or when both permissions are already held, delayInit
        // runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !this.hasStoragePermission()) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        } else {
            this.delayInit();
        }


        ArrayList itemList = new ArrayList<>();
        // The previous appItems is cleared before the field is replaced by the source's selected
        // items; recent apps use the source's full item list.
        if (getApplication() instanceof DataSource) {
            if (!appItems.isEmpty()) {
                appItems.clear();
            }
            dataSource = (DataSource) getApplication();
            appItems = dataSource.getSelectedItems();
            itemList = dataSource.getItems();
        }
        recentAppsLayout = (LinearLayout) findViewById(R.id.recent_apps);
        recentAppsRecycler = (RecyclerView) findViewById(R.id.recent_apps_content);
        recentAppsRecycler.setLayoutManager(new FullyGridLayoutManager(context, 4));
        recentAppsAdapter = new RecentAppsAdapter(this, itemList);
        recentAppsRecycler.setAdapter(recentAppsAdapter);
        // The recent-apps card is hidden when the source gave no items or there is no source.
        if (itemList == null || itemList.size() == 0) {
            recentAppsLayout.setVisibility(View.GONE);
        }

        RippleView moreNews = (RippleView) findViewById(R.id.ripple_view_more);
        moreNews.setOnRippleCompleteListener(this);

        searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        // Cards are arranged only after every card view exists and cardList has been read.
        updateCards(cardList);

        if (getIntent() != null) {
            // When launched with GUIDE_TO_SHOW_SEARCH, FinishActivityRunnable is posted to run
            // after 1500ms.
            if (getIntent().getBooleanExtra("GUIDE_TO_SHOW_SEARCH", false)) {
                new Handler().postDelayed(new FinishActivityRunnable(this), 1500);
            }
        }
        // ServerTimeTask gets a handler bound to this activity so it can report back on the UI
        // thread.
        RefreshHandler mRedrawHandler = new RefreshHandler(this);
        serverTimeTask = new ServerTimeTask(this, mRedrawHandler);
        serverTimeTask.execute();
    }

    /**
     * Opens the query in the engine saved under "engine_style", defaulting to google, with the
     * query URL-encoded. An unknown engine opens nothing but is still reported. A non-empty query
     * is also sent with the advertising id and the current millis; the tracker events fire even
     * for empty input.
     */
    public void search() {
        prefs = getSharedPreferences("engine_style", 0);
        if (!TextUtils.isEmpty(searchInput.getText())) {
            String searchKey = searchInput.getText().toString();
            String engine_style = prefs.getString("engine_style", "google");
            if (engine_style != null && engine_style.equals("google")) {
                AppUtils.openUrl(this, "http://www.google.com/search?q=" + Uri.encode(searchKey));
            } else if (engine_style != null && engine_style.equals("bing")) {
                AppUtils.openUrl(this, "http://bing.com/search?q=" + Uri.encode(searchKey));
            } else if (engine_style != null && engine_style.equals("baidu")) {
                AppUtils.openUrl(this, "https://www.baidu.com/s?wd=" + Uri.encode(searchKey));
            } else if (engine_style != null && engine_style.equals("yahoo")) {
                AppUtils.openUrl(this, "https://search.yahoo.com/search?p=" + Uri.encode(searchKey));
            } else if (engine_style != null && engine_style.equals("yandex")) {
                AppUtils.openUrl(this, "https://yandex.com/search/?text=" + Uri.encode(searchKey));
            } else if (engine_style != null && engine_style.equals("duckduckgo")) {
                AppUtils.openUrl(this, "https://i.duckduckgo.com/?q=" + Uri.encode(searchKey));
            }

            String gaid = AdvertisingIdHelper.getAdId(context);
            Bundle params = new Bundle();
            params.putString("search_key", searchKey);
            params.putString("gaid", gaid);
            params.putString("time", "" + System.currentTimeMillis());
            RequestExecutor.fetch("http://" + getString(R.string.config_server_host) + ":8002/search/str.php", params, null);
        }
        ActivityTracker.onEvent(context, "new_click_search_go_search");
        ActivityTracker.onEvent(context, "search_click_searchpic");
    }

    /**
     * Stores the current local time as "yyyy-MM-dd HH:mm:ss" under the given key; this is the
     * format loadHotWords parses.
     */
    public void saveTime(String stringKey) {
        String time;
        @SuppressLint("SimpleDateFormat") SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = timeFormat.format(new Date(System.currentTimeMillis()));
        CommonUtils.putStringPref(this, stringKey, time);
    }

    /**
     * Posts InitRunnable 100ms later on a Handler for the current thread, so it runs after the
     * current message, such as onCreate or the permission callback, returns.
     */
    final void delayInit() {
        (new Handler()).postDelayed(new InitRunnable(this), 100L);
    }

    /**
     * A non-empty cache file is used with no age check; only an empty or missing cache triggers a
     * fetch. Only IOException is caught.
     */
    final void loadTopSites() {
        try {
            String str = AppUtils.readFile("TopSites.txt");
            if (!TextUtils.isEmpty(str)) {
                topSites = SearchDataUtils.parseTopSites(str);
                runOnUiThread(new TopSitesShowRunnable(this));
            } else {
                HttpRequestUtil.sendGetRequest(this, new TopSitesFetchCallback(this),
                        "http://" + getString(R.string.config_server_host) + ":8002/hotsites/get_hotsites.php", new Bundle(), true, false);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the radio button matching the saved engine. An unrecognised value leaves the current
     * selection unchanged.
     */
    private void checkEngine() {
        prefs = getSharedPreferences("engine_style", 0);
        if (prefs.getString("engine_style", "google").equals("google")) {
            engineRadioGroup.check(R.id.rb_1);
        } else if (prefs.getString("engine_style", "google").equals("bing")) {
            engineRadioGroup.check(R.id.rb_2);
        } else if (prefs.getString("engine_style", "google").equals("yahoo")) {
            engineRadioGroup.check(R.id.rb_3);
        } else if (prefs.getString("engine_style", "google").equals("yandex")) {
            engineRadioGroup.check(R.id.rb_4);
        } else if (prefs.getString("engine_style", "google").equals("duckduckgo")) {
            engineRadioGroup.check(R.id.rb_5);
        } else if (prefs.getString("engine_style", "google").equals("baidu")) {
            engineRadioGroup.check(R.id.rb_6);
        }
    }

    //刷新搜索词
    final void refreshHotWords() {
        boolean flag;
        int hotWordNowCount;
        int count = allHotWords.size();
        // With no words loaded, nothing changes, so a refresh before the first load does nothing.
        if (count <= 0) {
            return;
        }
        // A visible loading icon (0 is VISIBLE) means this is the first fill after loading: the
        // spinner stops and the refresh button returns, and the list is not cleared. Otherwise the
        // button spins and the old slice is cleared.
        if (hotWordLoading.getVisibility() == 0) {
            hotWordLoadingAnimator.cancel();
            hotWordLoading.setVisibility(View.GONE);
            hotWordRefresh.setVisibility(View.VISIBLE);
        } else {
            hotWordRefreshAnimator.start();
            hotWords.clear();
        }

        flag = false;
        hotWordNowCount = 0;
        for (int i = 0; i < 6; i++) {
            if (hotWordIndex + i < allHotWords.size()) {
                hotWords.add(allHotWords.get(hotWordIndex + i));
                hotWordNowCount = hotWordIndex + i;
            } else {
                hotWords.add(allHotWords.get((hotWordIndex + i) % allHotWords.size()));
                hotWordNowCount = (hotWordIndex + i) % allHotWords.size();
                if (!flag) {
                    Collections.shuffle(allHotWords);
                    flag = true;
                }
            }
        }

        hotWordIndex = hotWordNowCount;
        hotWordsAdapter.notifyDataSetChanged();
    }

    /**
     * Can be called from any thread, because the work is posted to the UI thread.
     */
    final void hideViews() {
        runOnUiThread(new HideViewsRunnable(this));
    }

    @Override
    public void afterTextChanged(Editable s) {
        String searchString = s.toString();
        if (!TextUtils.isEmpty(searchString)) {
            ArrayList searchResults = searchWords(searchString);
            if (searchResults.size() > 0) {
                searchResultList.setLayoutManager(new FullyGridLayoutManager(context, 4));
                SearchTipsAdapter adapter = new SearchTipsAdapter(searchResults, context);
                searchResultList.setAdapter(adapter);
                searchResultLayout.setVisibility(View.VISIBLE);
            } else {
                searchResultLayout.setVisibility(View.GONE);
            }
            pageState = PAGE_SEARCH_TYPE;
            updateViewState();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Rebuilds the card container from the given list. Entries with "|GONE" are removed by
     * matching view tags; others are detached from any parent and appended in list order. Finally
     * the last cardViews entry is moved to the end.
     */
    public void updateCards(ArrayList cardList) {
        if (debugLog) {
            for (int i = 0; i < cardList.size(); i++) {
                String ss = (String) cardList.get(i);
                Log.e(TAG, CommonUtils.newBuilderOf("_____________").append(ss).append("\n").toString());
            }
        }
        //清空数据
        for (int i = 1; i < cardContainer.getChildCount(); i++) {
            String tag1 = (String) cardContainer.getChildAt(i).getTag();
            Log.e(TAG, "" + cardContainer.getChildAt(i).getTag());
            cardContainer.removeViewAt(i);
        }
        for (int i = 0; i < cardList.size(); i++) {
            String ss = (String) cardList.get(i);
            String[] split = ss.split("\\|");
            // A hidden card is found by comparing its view tag with each child's tag; children
            // without a tag are skipped.
            if (split.length > 1 && split[1].equals("GONE")) {//删除卡片、隐藏或者不显示卡片

                View view = (View) cardViews.get(Integer.parseInt(split[0]));
                for (int j = 0; j < cardContainer.getChildCount(); j++) {
                    if(cardContainer.getChildAt(j).getTag()!=null){
                        if (view.getTag().equals(cardContainer.getChildAt(j).getTag())) {
                            cardContainer.removeViewAt(j);
                        }
                    }
                }

            } else {//显示卡片
                View view = (View) cardViews.get(Integer.parseInt(split[0]));
                // A view can have only one parent, so it is detached first; addView would
                // otherwise throw.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                cardContainer.addView(view);
            }
        }
        // The last cardViews entry always ends up last in the container, whatever its place in the
        // list.
        if (((View) cardViews.get(cardViews.size() - 1)).getParent() != null) {
            ((ViewGroup) ((View) cardViews.get(cardViews.size() - 1)).getParent()).removeView((View) cardViews.get(cardViews.size() - 1));
        }
        cardContainer.addView((View) cardViews.get(cardViews.size() - 1));
    }

    //排列好卡片顺序
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList list = data.getStringArrayListExtra("list");
            this.cardList = list;
            updateCards(cardList);
        }
    }

    @Override
    public void onBackPressed() {
        if (pageState == PAGE_ENGINE_STYLE || searchResultLayout.getVisibility() == View.VISIBLE) {
            if (this.searchInput != null && !TextUtils.isEmpty(this.searchInput.getText())) {
                String searchKey = this.searchInput.getText().toString();
                String gaid = AdvertisingIdHelper.getAdId(this.context);
                Bundle params = new Bundle();
                params.putString("search_key", searchKey);
                params.putString("gaid", gaid);
                params.putString("time", "" + System.currentTimeMillis());
                RequestExecutor.fetch("http://" + getString(R.string.config_server_host) + ":8002/search/str.php", params, null);
                this.searchInput.setText("");
            }
            this.pageState = PAGE_HOME;
            this.updateViewState();
        } else {
            if (this.pageState == PAGE_SEARCH_TYPE && this.searchInput != null) {
                this.searchInput.setText("");
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (this.receiver != null) {
            this.unregisterReceiver(this.receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (this.hasStoragePermission()) {
                    this.delayInit();
                }
            } else {
                Toast.makeText(this, "Please allow permission for search!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onStop() {
        HttpRequestUtil.execute(new CountHotwordsRunnable(this));
        super.onStop();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            cardContainer.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
        }else{
            cardContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Both checks compare against 0, which is PERMISSION_GRANTED; the result is true only when
     * read and write access are both granted.
     */
    public boolean hasStoragePermission() {
        boolean writePermission = true;
        boolean readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0;
        boolean writeNotGranted = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        if (!writeNotGranted) {
            writePermission = false;
        }
        return readPermission && writePermission;
    }

    /**
     * Applies pageState to the views. Home fades the scroll view from 0 to full opacity over 300ms
     * and shows the cards. The search page only hides the engine picker. The engine page hides
     * cards and results and shows the picker.
     */
    public void updateViewState() {
        switch (this.pageState) {

            case PAGE_HOME:
                this.searchLayout.setVisibility(View.VISIBLE);
                homeScroll.setAlpha(0);
                searchEngineView.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(homeScroll, ViewAnimator.ALPHA, homeScroll.getAlpha(), 1f);
                animator.setDuration(300);
                animator.start();
                cardContainer.setVisibility(View.VISIBLE);
                break;
            case PAGE_SEARCH_TYPE:
                this.searchLayout.setVisibility(View.VISIBLE);
                searchEngineView.setVisibility(View.GONE);
                break;
            case PAGE_ENGINE_STYLE:
                cardContainer.setVisibility(View.GONE);
                this.searchLayout.setVisibility(View.VISIBLE);
                searchEngineView.setVisibility(View.VISIBLE);
                searchResultLayout.setVisibility(View.GONE);
                break;
        }
    }
}
