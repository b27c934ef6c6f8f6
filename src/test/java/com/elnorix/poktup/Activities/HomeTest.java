/*
 * Checks the home screen: the spinning logo, the house ad that can take the logo's place, Start,
 * the rate-us dialog, back handling and the privacy screen. Each test builds ActivityMain directly
 * and idles the main looper before checking any view. The house-ad switch on InterstitialPromote
 * is static, so noHouseAd turns it off after every test to keep it out of the next one.
 */
package com.elnorix.poktup.Activities;

import static com.elnorix.poktup.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import com.elnorix.poktup.AppDriver;
import com.elnorix.poktup.Helper.PrefSettings;
import com.elnorix.poktup.R;
import com.gfx.adPromote.InterstitialPromote;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void noHouseAd() {
        InterstitialPromote.setTestAdAvailable(false);
    }

    private static ActivityMain home() {
        ActivityMain home = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Without this idle, work posted to the main looper during setup would not yet have run
        // when views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void homeSpinsLogoAndStartOpensWelcome() {
        ActivityMain home = home();
        assertNotNull(home.findViewById(R.id.rotate).getAnimation());
        assertEquals(View.VISIBLE, home.findViewById(R.id.logo_home).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.native_ad).getVisibility());
        home.findViewById(R.id.button_start).performClick();
        follow(home, ActivityWelcome_1.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void houseAdsTakeTheLogoSpotAndStartWaitsForTheInterstitialToClose() {
        // With a house ad available, the native ad slot replaces the logo. Start then starts
        // nothing until the looper runs, which this test treats as the interstitial closing, and
        // only after that is ActivityWelcome_1 started.
        InterstitialPromote.setTestAdAvailable(true);
        ActivityMain home = home();
        assertEquals(View.GONE, home.findViewById(R.id.logo_home).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.native_ad).getVisibility());
        home.findViewById(R.id.button_start).performClick();
        assertNull(shadowOf(home).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        follow(home, ActivityWelcome_1.class);
    }

    /**
     * Calls the bar's listener directly with fromUser true, as a drag would, and returns the
     * dialog that holds the bar.
     */
    private static Dialog rate(ActivityMain home, float stars) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RatingBar bar = dialog.findViewById(R.id.ratingbar);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
        return dialog;
    }

    @Test
    public void rateUsOpensStorePageFromThreeStarsAndNeverCloses() {
        ActivityMain home = home();
        home.findViewById(R.id.button_rate_us).performClick();
        // The threshold is three stars. At 2 the dialog stays open and nothing starts; at 3 it
        // closes and the app's store page is opened.
        assertTrue(rate(home, 2).isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Dialog dialog = rate(home, 3);
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.elnorix.poktup"), store.getData());

        // When the dialog is opened from the button, Never only dismisses it and home stays. When
        // it is opened by back, the next test shows that the same Never finishes home.
        home.findViewById(R.id.button_rate_us).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.never).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void backOpensRatingWhoseNeverClosesTheApp() {
        ActivityMain home = home();
        // Back does not leave home directly; it shows the rating dialog first.
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.never).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void privacyOpensPolicyAndAcceptIsRecorded() {
        ActivityMain home = home();
        home.findViewById(R.id.button_privacy).performClick();
        ActivityPrivacy privacy = follow(home, ActivityPrivacy.class);

        // Without a registered viewer the app finds none to open the link, as the update test in
        // SplashTest shows, so a handler is installed first.
        AppDriver.installHandlerFor(new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view")));
        privacy.findViewById(R.id.button_policy).performClick();
        assertEquals(Uri.parse("https://sites.google.com/view"), shadowOf(privacy).getNextStartedActivity().getData());

        // Acceptance is read through new PrefSettings instances, so it must be stored, not held by
        // the screen. It is false before the tap and true after, and the tap also closes the
        // screen.
        assertFalse(new PrefSettings(privacy).isAcceptPolicy());
        privacy.findViewById(R.id.button_accept).performClick();
        assertTrue(new PrefSettings(privacy).isAcceptPolicy());
        assertTrue(privacy.isFinishing());
    }
}
