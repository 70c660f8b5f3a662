/*
 * Lets the user reorder and hide the search page's cards. The intent's "list" extra gives one
 * string per card: an index into the five titles, followed by "|" and a suffix when that card is
 * hidden. onCreate maps each entry to its title in visibleTitles. It then hands the swipe list to
 * CardMenuCreator, CardMenuItemClickListener and CardTouchCallback, which change cardList and
 * visibleTitles in place through this activity's fields. finish saves the final cardList to
 * preferences and also returns it as the result.
 */
package com.example.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.adapter.SearchHistoryAdapter;
import com.example.search.utils.AppUtils;
import com.teltenia.launcher.coom.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.SwipeListener;

import java.util.ArrayList;

public class CardManager extends AppCompatActivity {
    /**
     * Holds the order and hidden state of each card; the listener classes edit it, and it must
     * stay index-aligned with visibleTitles.
     */
    ArrayList cardList;
    Context context = this;
    SearchHistoryAdapter adapter;
    ArrayList visibleTitles = new ArrayList();
    /**
     * The order of these adds fixes which number in cardList maps to which card title, from 0 for
     * recent apps to 4 for the everyday sentence.
     */
    ArrayList titles = new ArrayList();
    private SwipeListener onItemMoveListener = new CardTouchCallback(this);
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new CardMenuItemClickListener(this);
    SwipeMenuRecyclerView recyclerView;
    private SwipeMenuCreator swipeMenuCreator = new CardMenuCreator(this);
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle bundle) {
        int i = 0;
        super.onCreate(bundle);
        setContentView(R.layout.card_manager);
        if (this.titles.size() == 0) {
            this.titles.add(this.context.getResources().getString(R.string.recent_apps));
            this.titles.add(this.context.getResources().getString(R.string.hot_word_search));
            this.titles.add(this.context.getResources().getString(R.string.top_sites));
            this.titles.add(this.context.getResources().getString(R.string.news));
            this.titles.add(this.context.getResources().getString(R.string.everyday_sentence));
        }
        this.cardList = getIntent().getStringArrayListExtra("list");
        while (i < this.cardList.size()) {
            // An entry longer than one character carries a suffix: "3|GONE" splits to "3", so the
            // title at index 3 is shown, while a bare "2" is parsed whole.
            if (((String) this.cardList.get(i)).length() > 1) {
                this.visibleTitles.add(this.titles.get(Integer.parseInt(((String) this.cardList.get(i)).split("\\|")[0])));
            } else {
                this.visibleTitles.add(this.titles.get(Integer.parseInt((String) this.cardList.get(i))));
            }
            i++;
        }
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.search_status_color));
        this.recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerview);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setSwipeMenuCreator(this.swipeMenuCreator);
        this.recyclerView.setSwipeMenuItemClickListener(this.swipeMenuItemClickListener);
        // Dragging after a long press reaches CardTouchCallback.onMove, which swaps both lists
        // together.
        this.recyclerView.setLongPressDragEnabled(true);
        this.recyclerView.setOnItemMoveListener(this.onItemMoveListener);
        this.adapter = new SearchHistoryAdapter(this.visibleTitles, this.cardList);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true at once for this item, unlike BaseActivity, which also asks the superclass.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Entries go under keys "v1", "v2" and so on in list order, so position 0 is stored at
        // "v1"; keys past the list size are not removed.
        SharedPreferences.Editor edit = getSharedPreferences("card", 0).edit();
        for (int i = 0; i < this.cardList.size(); i++) {
            edit.putString("v" + (i + 1), (String) this.cardList.get(i));
        }
        // commit writes synchronously, so the stored order is saved before the result is set.
        edit.commit();
        intent.putStringArrayListExtra("list", this.cardList);
        setResult(-1, intent);
        super.finish();
    }
}
