/*
 * Wraps a NewsAdapter and adds one footer row after the news items for loading and no-more status.
 * News rows are created and bound by the inner adapter, while this adapter computes positions and
 * sends the change notifications. Callers grow the list with addNews, reset it with replaceNews,
 * and switch the footer's indicators with the show and hide methods.
 */
package com.example.search.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.List;

public class LoadMoreAdapter extends RecyclerView.Adapter {
    private Context context;
    private Bundle args;
    private String query;

    private LoadMoreListener loadMoreListener;
    private NewsAdapter newsAdapter;
    private View footerView;
    private ProgressBar loadingBar;
    private TextView loadingText;
    private TextView noMoreText;

    /**
     * A null args uses an empty country for the inner adapter; otherwise the "country" string from
     * args is used.
     */
    public LoadMoreAdapter(Context context, Bundle args, String query) {
        this.context = context;
        this.args = args;
        this.query = query;
        List list = new ArrayList<>();
        if (args != null) {
            newsAdapter = new NewsAdapter(this.context, list, args.getString("country"), this.query);
        } else {
            newsAdapter = new NewsAdapter(this.context, list, "", this.query);
        }
        // The footer is inflated once with no parent, so its layout params are set by hand; the
        // same view is reused for every footer holder.
        footerView = LayoutInflater.from(context).inflate(R.layout.status_view, null);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingBar = (ProgressBar) footerView.findViewById(R.id.pb_loading);
        loadingText = ((TextView) footerView.findViewById(R.id.tv_loading));
        noMoreText = (TextView) footerView.findViewById(R.id.tv_no_load);
    }

    public LoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    /**
     * A null listener is ignored, so an existing listener cannot be cleared through this setter.
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        if (loadMoreListener != null) {
            this.loadMoreListener = loadMoreListener;
        }
    }

    /**
     * The insert range is measured before and after adding: with 5 items and 3 added, positions 5
     * to 7 are reported as inserted and the footer moves to 8.
     */
    public void addNews(List list) {
        int p = newsAdapter.getItemCount();
        newsAdapter.addItems(list);
        this.notifyItemRangeInserted(p, newsAdapter.getItemCount() - p);
    }

    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
    }

    /**
     * The whole list may change, so every row is refreshed, the footer included.
     */
    public void replaceNews(List list) {
        newsAdapter.replaceItems(list);
        this.notifyDataSetChanged();
    }

    public void hideNoMoreText() {
        noMoreText.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
    }

    public void showNoMoreText() {
        noMoreText.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The + 1 is the footer, so the count is 1 even when there is no news.
        return newsAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // the last position holds the footer
        if (position == newsAdapter.getItemCount()) {
            // 1111 marks the footer; every news row returns 0 whatever type the inner adapter
            // reports.
            return 1111;
        }
        newsAdapter.getItemViewType(position);
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This bound check keeps the footer position away from the inner adapter, whose holders
        // are cast to NewsViewHolder.
        if (position >= 0 && position < newsAdapter.getItemCount()) {
            newsAdapter.bindItem((NewsViewHolder) holder, position);
        }
        if (holder.getItemViewType() == 1111) {
            // The footer sits at position 0 only when there is no news, so the spinner and loading
            // text are hidden then and shown otherwise.
            if (position == 0) {
                hideLoading();
            } else {
                showLoading();
            }
            // Each footer bind hides the no-more text; showNoMoreText must be called after any
            // bind to keep it visible.
            hideNoMoreText();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1111) {
            return new FooterViewHolder(this, footerView);
        }
        // News rows are built by the inner adapter, and their layout params are then read as
        // RecyclerView.LayoutParams.
        RecyclerView.ViewHolder holder = newsAdapter.onCreateViewHolder(parent, viewType);

        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The top margin spaces the news cards apart, using the news_card_margin dimension
        // converted to pixels.
        p.topMargin = (int) (parent.getContext().getResources().getDimension(R.dimen.news_card_margin));
        holder.itemView.setLayoutParams(p);
        return holder;
    }
}
