/*
 * Builds ImproveVoteActivity with Robolectric and checks two of its vote pages. One test moves the
 * ViewPager to the third page and reads the question and option list from include_vote3. The other
 * types a reason into the first page's footer, presses OK, and scans the Analytics log tag for the
 * result. The main looper is idled after setup and after paging so the pages are laid out before
 * views are read.
 */
package com.teltenia.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The improve-vote screen pages through three tabs, each showing its question and options. */
@RunWith(RobolectricTestRunner.class)
public class ImproveVoteActivityTest {

    @Test
    public void lastTabShowsItsQuestion() {
        ImproveVoteActivity activity = Robolectric.buildActivity(ImproveVoteActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Index 2 is the third page, and false skips the scroll animation, so a single idle
        // settles it.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();

        View page = activity.findViewById(R.id.include_vote3);
        TextView title = page.findViewById(R.id.vote_msg_tag);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Which new features would you like?", title.getText().toString());
        // Four options and the reason footer.
        assertEquals(5, ((ListView) page.findViewById(R.id.list)).getAdapter().getCount());
    }

    // OK sends the typed answer under the vote's name.
    @Test
    public void okLogsTheTypedReason() {
        ImproveVoteActivity activity = Robolectric.buildActivity(ImproveVoteActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View page = activity.findViewById(R.id.include_vote1);
        ListView list = page.findViewById(R.id.list);
        // The footer is the adapter's last item, and its first child is taken as the reason field.
        EditText reason = (EditText) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
        reason.setText("needs a dark mode");
        page.findViewById(R.id.ok).performClick();

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // An entry matches only with the vote name prefix and the reason followed by a
            // semicolon. Any single matching entry is enough.
            logged |= item.msg.startsWith("Vote_V5.0") && item.msg.contains("needs a dark mode;");
        }
        assertTrue(logged);
    }
}
