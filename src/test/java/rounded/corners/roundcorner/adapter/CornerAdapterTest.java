/*
 * Stores the corner preferences directly, binds and clicks the only item of a one-style
 * CornerAdapter, and checks the stored style and the corner views the window manager's shadow
 * holds.
 */
package rounded.corners.roundcorner.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import rounded.corners.roundcorner.util.CornerPreferences;

/** Picking a corner style in the style grid puts the selected corners on screen in that style. */
@RunWith(RobolectricTestRunner.class)
public class CornerAdapterTest {

    @Test
    public void pickingAStyleShowsTheSelectedCorners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(true);
        CornerPreferences.setEnableCorner(activity, true);
        // Two of the four flags are true, which is why two corner views are expected below.
        CornerPreferences.setSelectedCorner(activity, "true,false,true,false,");
        // Style 0 is stored first, and the click must replace it with the drawable id, not the
        // item's position.
        CornerPreferences.setStyleSelected(activity, 0);

        CornerAdapter adapter = new CornerAdapter(activity, new int[]{R.drawable.default_style});
        // A plain FrameLayout serves as the parent that the item view is created for.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();

        assertEquals(R.drawable.default_style, CornerPreferences.getStyleSelected(activity));
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int corners = 0;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof ImageView) {
                // Each counted corner view must have a drawable set.
                assertNotNull(((ImageView) view).getDrawable());
                corners++;
            }
        }
        assertEquals(2, corners);
    }
}
