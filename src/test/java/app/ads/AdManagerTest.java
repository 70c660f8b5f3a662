/*
 * Runs under Robolectric. The test builds an activity holding an empty FrameLayout and checks that
 * getting AdManager starts MixAdIntentService. It then preloads ads and lets a simulated minute
 * pass. Finally it asserts that no ad is returned, added to the container or counted as a request.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.mix.ad.service.MixAdIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** AdManager reads the ad config and preloads, but behind its gates (not installed from Play) no ad loads or shows. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void adsStayOffBehindTheInstallGate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        // Cleared first, so the next started service can only come from AdManager.getInstance.
        shadowOf(activity.getApplication()).clearStartedServices();
        AdManager manager = AdManager.getInstance(activity);
        assertEquals(MixAdIntentService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        manager.preloadAllAds(activity);
        manager.preloadAdsForPlace(activity, "chaye_4");
        // Advances a simulated minute so any posted or delayed preload work has run before the
        // checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);

        assertNull(manager.showAd(activity, "chaye_4", null, container));
        assertNull(manager.showAd(activity, "boost", null, container));
        // The daily filled and unfilled counters must add up to zero, showing that no ad request
        // completed.
        assertEquals(0, container.getChildCount());
        assertEquals(0, AdManager.getCounter(activity, "daily_req_ad_filled") + AdManager.getCounter(activity, "daily_req_ad_no_filled"));
    }
}
