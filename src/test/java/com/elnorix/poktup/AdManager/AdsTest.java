/*
 * Checks how the welcome flow uses the ad network that the config names: AppLovin, Unity or none.
 * firstPage runs the splash, goes home and opens the first welcome page. The asserts then check
 * the banner slot and whether Next shows a wait dialog before it navigates. Unity ad availability
 * is a static test switch, reset after every test.
 */
package com.elnorix.poktup.AdManager;

import static com.elnorix.poktup.AppDriver.config;
import static com.elnorix.poktup.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.applovin.sdk.AppLovinSdk;
import com.elnorix.poktup.Activities.ActivityMain;
import com.elnorix.poktup.Activities.ActivityWelcome_1;
import com.elnorix.poktup.Activities.ActivityWelcome_2;
import com.elnorix.poktup.AppDriver;
import com.elnorix.poktup.R;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void noUnityAd() {
        UnityAds.setTestAdAvailable(false);
    }

    /** Loads a config naming the given network and opens the first welcome page from home. */
    private static ActivityWelcome_1 firstPage(String adNetwork) throws Exception {
        // The server closes on return, after the splash has already loaded the config.
        try (AppDriver ignored = AppDriver.serving(config(adNetwork, "off", 4, 2).toString())) {
            ActivityMain home = follow(AppDriver.launch(), ActivityMain.class);
            home.findViewById(R.id.button_start).performClick();
            ActivityWelcome_1 page = follow(home, ActivityWelcome_1.class);
            // Idles so that work posted during the page's setup has run before the banner slot is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            return page;
        }
    }

    /**
     * A loaded banner shows adView and hides the shimmer placeholder; without one it is the
     * reverse.
     */
    private static void assertBannerSlot(ActivityWelcome_1 page, boolean loaded) {
        assertEquals(loaded ? View.VISIBLE : View.GONE, page.findViewById(R.id.adView).getVisibility());
        assertEquals(loaded ? View.GONE : View.VISIBLE, page.findViewById(R.id.shimmerBanner).getVisibility());
    }

    /**
     * Counts the shown dialogs first, so that ActivityWelcome_2 starting with no new dialog proves
     * Next skipped the wait dialog.
     */
    private static void assertNavigatesAtOnce(ActivityWelcome_1 page) {
        int dialogs = ShadowDialog.getShownDialogs().size();
        page.findViewById(R.id.button_next_1).performClick();
        follow(page, ActivityWelcome_2.class);
        assertTrue(page.isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void applovinStartsMaxAndNavigatesAtOnceWhileNoAdIsReady() throws Exception {
        ActivityWelcome_1 page = firstPage("AppLovin");
        // With AppLovin, MAX is set as the mediation provider. No ad is ready, so the placeholder
        // stays and Next navigates at once.
        assertEquals("max", AppLovinSdk.getInstance(page).getMediationProvider());
        assertBannerSlot(page, false);
        assertNavigatesAtOnce(page);
    }

    @Test
    public void unityShowsBannerAndWaitDialogThenNavigatesAndShowsAd() throws Exception {
        UnityAds.setTestAdAvailable(true);
        ActivityWelcome_1 page = firstPage("unity");
        assertTrue(UnityAds.isInitialized());
        assertBannerSlot(page, true);
        assertTrue(((ViewGroup) page.findViewById(R.id.adView)).getChildAt(0) instanceof BannerView);

        // With an ad ready, Next shows a DialogAd and starts nothing yet. The condition never
        // holds, so the looper runs the full 1.5 seconds, by which time the progress bar reads 100
        // and ActivityWelcome_2 has started.
        page.findViewById(R.id.button_next_1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogAd && dialog.isShowing());
        assertNull(shadowOf(page).peekNextStartedActivity());
        AppDriver.idleUntil(() -> false, 1500);
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progress)).getProgress());
        follow(page, ActivityWelcome_2.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void unityShowFailureReloadsSoTheNextStepNavigatesAtOnce() throws Exception {
        UnityAds.setTestAdAvailable(true);
        ActivityWelcome_1 page = firstPage("unity");
        // The ad is ready while the page loads but withdrawn before Next, so showing it fails. The
        // page must still navigate within 1.5 seconds, and a second tap must then navigate at once
        // with no dialog.
        UnityAds.setTestAdAvailable(false);
        page.findViewById(R.id.button_next_1).performClick();
        AppDriver.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null, 1500);
        follow(page, ActivityWelcome_2.class);
        assertNavigatesAtOnce(page);
    }

    @Test
    public void unityWithoutAdKeepsPlaceholderAndNavigatesAtOnce() throws Exception {
        ActivityWelcome_1 page = firstPage("unity");
        assertBannerSlot(page, false);
        assertNavigatesAtOnce(page);
    }

    @Test
    public void noNetworkMakesAdCallsNothingAndStillNavigates() throws Exception {
        // With "none", no banner view is ever added to adView.
        ActivityWelcome_1 page = firstPage("none");
        assertBannerSlot(page, false);
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.adView)).getChildCount());
        assertNavigatesAtOnce(page);
    }
}
