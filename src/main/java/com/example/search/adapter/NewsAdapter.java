package com.example.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.example.search.model.SearchWordInfo;
import com.teltenia.launcher.coom.R;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class NewsAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Raw list of SearchWordInfo; getItemCount and every bind read it by index, and addItems
     * appends to it in place.
     */
    List items;
    private String imageUrl;
    public String currentDate;
    private String[] dateParts;

    public NewsAdapter(Context context, List items, String imageUrl, String currentDate) {
        this.context = context;
        this.items = items;
        this.currentDate = currentDate;
    }

    /**
     * Appends to the current list, so that list must be mutable; nothing here notifies the
     * RecyclerView, so the caller has to.
     */
    public void addItems(List list) {
        items.addAll(list);
    }

    /**
     * Clears the old list before switching references, so anyone else holding the old list sees it
     * emptied; the given list is kept as is.
     */
    public void replaceItems(List list) {
        this.items.clear();
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((NewsViewHolder) holder, i);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new NewsViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.news_item, viewGroup, false));
    }

    public void bindItem(final NewsViewHolder newsViewHolder, final int i) {
        newsViewHolder.titleView.setText(((SearchWordInfo) this.items.get(i)).getKeyword());
        String title = ((SearchWordInfo) this.items.get(i)).getTitle();
        newsViewHolder.sourceView.setText(title.replace("WWW.", ""));
        // The link doubles as the thumbnail URL; a null link sets the thumbnail to GONE so the row
        // collapses instead of leaving blank space.
        this.imageUrl = ((SearchWordInfo) this.items.get(i)).getLink();
        if (this.imageUrl != null) {
            newsViewHolder.thumbView.setVisibility(View.VISIBLE);
            RequestCreator request = Picasso.with(this.context).load(((SearchWordInfo) this.items.get(i)).getLink());
            // One loading drawable serves as both placeholder and error image; fit() scales the
            // download to the ImageView's bounds.
            request.placeholder(R.drawable.news_image_loading);
            request.fit();
            request.error(R.drawable.news_image_loading);
            request.into(newsViewHolder.thumbView, null);
        } else {
            newsViewHolder.thumbView.setVisibility(View.GONE);
        }
        // The listener gets the index i from bind time rather than the holder.
        newsViewHolder.itemView.setOnClickListener(new NewsClickListener(this, i));
        if (this.currentDate != null) {
            // Both dates are split into year, month, day, hour, minute fields to show how long ago the item appeared.
            this.dateParts = this.currentDate.split("-|:|\\s");
            // The summary must hold a timestamp in the same layout as currentDate; splitting on
            // '-', ':' or whitespace turns "Y-M-D h:m" into five parts, with the hour at index 3
            // and the minute at index 4.
            String[] split = ((SearchWordInfo) this.items.get(i)).getSummary().split("-|:|\\s");
            int parseInt = Integer.parseInt(this.dateParts[3]);
            int parseInt2 = Integer.parseInt(this.dateParts[4]);
            int parseInt3 = Integer.parseInt(split[3]);
            int parseInt4 = Integer.parseInt(split[4]);
            // Whole days between the two dates, turned into hours; a one-day gap gives 24, and the
            // same day gives 0, which selects the minute branch.
            int parseInt5 = (int) (dayNumber(this.dateParts) - dayNumber(split)) * 24;
            int parseInt6 = (Integer.parseInt(this.dateParts[3]) - Integer.parseInt(split[3])) * 60;
            String str;
            TextView textView;
            StringBuilder stringBuilder;
            // Different days: elapsed hours are the current hour plus the day gap minus the item
            // hour. For example, current hour 10 against item hour 20 the day before gives 10 + 24
            // - 20 = 14, shown with hours_ago. Values from 24 to 47 show one_day_ago, and 48 or
            // more show two_day_ago.
            if (parseInt5 != 0) {
                int i2 = (parseInt + parseInt5) - parseInt3;
                if (i2 >= 48) {
                    textView = newsViewHolder.timeView;
                    str = this.context.getResources().getString(R.string.two_day_ago);
                } else if (i2 < 24) {
                    textView = newsViewHolder.timeView;
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(i2);
                    stringBuilder.append(this.context.getResources().getString(R.string.hours_ago));
                    str = stringBuilder.toString();
                } else {
                    textView = newsViewHolder.timeView;
                    str = this.context.getResources().getString(R.string.one_day_ago);
                }
            } else {
                // Same day: elapsed minutes are the hour gap times 60 plus the current minute
                // minus the item minute. For example, 14:05 against 13:50 gives 60 + 5 - 50 = 15,
                // which is under an hour, so it is shown with minutes_ago. 15:40 against 13:10
                // gives 150, and 150 / 60 = 2 is shown with hours_ago.
                int i3 = (parseInt2 + parseInt6) - parseInt4;
                int i2 = i3 / 60;
                if (i2 == 0) {
                    i2 = i3 % 60;
                    textView = newsViewHolder.timeView;
                    str = i2 + this.context.getResources().getString(R.string.minutes_ago);
                } else {
                    textView = newsViewHolder.timeView;
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(i2);
                    stringBuilder.append(this.context.getResources().getString(R.string.hours_ago));
                    str = stringBuilder.toString();
                }
            }
            textView.setText(str);
        }
    }

    /**
     * Counts days since the epoch for the year, month and day in parts 0 to 2. clear() zeroes the
     * time fields, the month is made zero-based as Calendar needs, and UTC keeps daylight shifts
     * out, so dividing by the milliseconds in a day gives a whole day count.
     */
    private static long dayNumber(String[] parts) {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        return calendar.getTimeInMillis() / 86400000L;
    }
}
