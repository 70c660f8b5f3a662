/*
 * Checks the card manager. The card list is passed with "1|GONE", so card 1 starts hidden. The
 * list is measured and laid out at 480 by 800 so the rows exist. The first row is swiped left and
 * the hide item in its menu is tapped, which marks that card GONE. finish then saves "0|GONE"
 * under "v1" in the "card" preferences and returns the list with RESULT_OK.
 */
package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.search.adapter.SearchItemViewHolder;
import com.teltenia.launcher.coom.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/** The card manager lists the cards, hides one through its swipe menu and saves the order. */
@RunWith(RobolectricTestRunner.class)
public class CardManagerTest {

    @Test
    public void swipeMenuHidesCardAndFinishSavesList() {
        // The "|GONE" suffix marks a hidden card, so card 1 starts hidden.
        Intent intent = new Intent().putStringArrayListExtra("list",
                new ArrayList<>(Arrays.asList("0", "1|GONE", "2")));
        ActivityController<CardManager> controller =
                Robolectric.buildActivity(CardManager.class, intent).setup();
        CardManager manager = controller.get();
        SwipeMenuRecyclerView list = manager.recyclerView;
        // The activity lays nothing out by itself here. Fixed sizes create the rows and make the
        // touch positions land on them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(3, list.getChildCount());
        SearchItemViewHolder hidden = (SearchItemViewHolder) list.getChildViewHolder(list.getChildAt(1));
        // Hidden cards stay in the list. The row at index 1 shows the hot_word_search title.
        assertEquals(manager.getString(R.string.hot_word_search), hidden.titleView.getText().toString());

        // Slide the first row left past half its menu, then tap the menu's hide item.
        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The gesture moves from x 460 to x 300, 160 px to the left, at the row's centre height.
        touch(list, down, MotionEvent.ACTION_DOWN, 460, y);
        touch(list, down, MotionEvent.ACTION_MOVE, 400, y);
        touch(list, down, MotionEvent.ACTION_MOVE, 300, y);
        touch(list, down, MotionEvent.ACTION_UP, 300, y);
        ShadowLooper.idleMainLooper();
        assertTrue(row.getTranslationX() < 0);
        // The row's translation is negative by the menu's width, so halving it points into the
        // middle of the menu. For example, -200 gives 480 - 100 = 380.
        float menuX = 480 + row.getTranslationX() / 2;
        touch(list, down, MotionEvent.ACTION_DOWN, menuX, y);
        touch(list, down, MotionEvent.ACTION_UP, menuX, y);
        ShadowLooper.idleMainLooper();

        // Card 0 now carries the GONE mark, and cards 1 and 2 are unchanged.
        assertEquals(Arrays.asList("0|GONE", "1|GONE", "2"), manager.cardList);
        manager.finish();
        assertEquals("0|GONE", manager.getSharedPreferences("card", Context.MODE_PRIVATE).getString("v1", null));
        Intent result = Shadows.shadowOf(manager).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(manager).getResultCode());
        assertEquals(manager.cardList, result.getStringArrayListExtra("list"));
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        // Every event shares the gesture's downTime so they read as one touch. Each event is
        // recycled after it is dispatched.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
