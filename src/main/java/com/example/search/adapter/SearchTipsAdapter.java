/*
 * Shows suggested apps as icon-and-label rows from search_tips_apps_item. Tapping an icon launches
 * the app through TipAppClickListener. When the package name contains "model", a long press goes
 * to TipAppLongClickListener, which vibrates and opens an ActionPopup kept in popup. The listeners
 * read apps, context, vibrator and visibleRect directly from this adapter, which is why those
 * fields are package-visible.
 */
package com.example.search.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.model.AppItem;
import com.example.search.view.ActionPopup;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

public class SearchTipsAdapter extends RecyclerView.Adapter {
    ArrayList apps;

    Context context;

    ActionPopup popup;

    /**
     * Reused on each long press to receive the row's on-screen bounds, which position the popup.
     */
    final Rect visibleRect = new Rect();

    Vibrator vibrator;

    public SearchTipsAdapter(ArrayList arrayList, Context context) {
        this.apps = arrayList;
        this.context = context;
        // Looked up once here so each long press can vibrate without another service lookup.
        this.vibrator = (Vibrator) context.getSystemService("vibrator");
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TipAppViewHolder tipAppViewHolder = (TipAppViewHolder) holder;
        tipAppViewHolder.icon.setImageDrawable(((AppItem) this.apps.get(i)).icon);
        tipAppViewHolder.title.setText(((AppItem) this.apps.get(i)).label);
        tipAppViewHolder.icon.setOnClickListener(new TipAppClickListener(this, tipAppViewHolder));
        if (this.context.getPackageName().contains("model")) {
            tipAppViewHolder.icon.setOnLongClickListener(new TipAppLongClickListener(this, tipAppViewHolder, i));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TipAppViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.search_tips_apps_item, viewGroup, false));
    }
}
