/*
 * Pager adapter backed by the activity's fragments list. Each call reads the list directly, so the
 * activity must fill it before setting the adapter, and a position indexes straight into it.
 */
package com.example.emoji2.activitys;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class EmojiPagerAdapter extends FragmentPagerAdapter {
    final EmojiMainActivity activity;

    EmojiPagerAdapter(EmojiMainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.activity.fragments.get(position);
    }
}
