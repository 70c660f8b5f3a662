package com.example.search;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.LinearLayout;

import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The search screen lays out its cards from the saved card list, leaving out a hidden one. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void savedHiddenCardIsLeftOut() {
        RuntimeEnvironment.getApplication().getSharedPreferences("card", 0).edit().putString("v2", "1|GONE").commit();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        LinearLayout cards = activity.findViewById(R.id.ll_content);
        assertNull(cards.findViewWithTag("hotword"));
        assertNotNull(cards.findViewWithTag("topsites"));
        assertNotNull(cards.findViewWithTag("news"));
        assertSame(activity.findViewById(R.id.card_management), cards.getChildAt(cards.getChildCount() - 1));
    }
}
