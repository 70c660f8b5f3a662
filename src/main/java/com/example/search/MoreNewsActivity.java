/*
 * Shows a paged news list read from the cached News.txt for the country given in the intent
 * bundle. onCreate builds the adapter from that bundle and the "current_time" extra, attaches
 * NewsScrollListener and loads page 1. Each time the list is scrolled to its end, the scroll
 * listener raises currentPage and calls loadNews, stopping once currentPage reaches maxPage.
 * loadNews works out the page count again on every call, and maxPage can only shrink from its
 * starting value of 6.
 */
package com.example.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.adapter.LoadMoreAdapter;
import com.example.search.utils.AppUtils;
import com.teltenia.launcher.coom.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreNewsActivity extends BaseActivity {
    private RecyclerView recyclerView;
    LoadMoreAdapter adapter;
    int currentPage;
    private Bundle countryBundle;
    boolean hasMore = true;
    int maxPage = 6;

    public MoreNewsActivity() {
        new Intent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_news;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("current_time");
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_more_news);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The bundle key is the package name plus ".country"; if the bundle or its "country"
        // string is missing, loadNews does nothing.
        this.countryBundle = getIntent().getBundleExtra(getPackageName() + ".country");
        this.adapter = new LoadMoreAdapter(this, this.countryBundle, stringExtra);
        this.adapter.setLoadMoreListener(new MoreNewsLoadListener(this));
        this.recyclerView.addOnScrollListener(new NewsScrollListener(this));
        this.recyclerView.setAdapter(this.adapter);
        this.currentPage = 1;
        loadNews(this.currentPage, false);
    }

    // Loads one page (10 items per page) of cached news for the selected country.
    void loadNews(int i, boolean z) {
        int i2;
        if (this.countryBundle != null && !TextUtils.isEmpty(this.countryBundle.getString("country"))) {
            String string = this.countryBundle.getString("country");
            String readFile = AppUtils.readFile("News.txt");
            try {
                JSONArray jSONArray = new JSONObject(readFile).getJSONArray(SearchDataUtils.normalizeCountry(string));
                // The page count rounds up: 23 items give 2 + 1 = 3 pages, and 20 give exactly 2;
                // any failure to read or parse counts as 0 pages.
                i2 = (jSONArray.length() / 10) + (jSONArray.length() % 10 > 0 ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
                i2 = 0;
            } catch (Exception e2) {
                i2 = 0;
            }
            // Only a smaller count replaces maxPage, and a request for the old last page is moved
            // to the new last page: page 6 with 3 pages becomes page 3.
            if (i2 < this.maxPage) {
                if (i == this.maxPage) {
                    i = i2;
                }
                this.maxPage = i2;
            }
            if (!TextUtils.isEmpty(readFile)) {
                // z chooses replacing over appending; onCreate and the scroll listener both pass
                // false.
                if (z) {
                    this.adapter.replaceNews(SearchDataUtils.parseNewsPage(readFile, string, i));
                } else {
                    this.adapter.addNews(SearchDataUtils.parseNewsPage(readFile, string, i));
                }
            }
        }
    }
}
