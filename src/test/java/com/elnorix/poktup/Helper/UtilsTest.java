/*
 * Runs the Utils share, store-page and rate helpers under Robolectric and checks the intents they
 * start or the toast they show. Each result is read from the shadow application's queue of started
 * activities or from the latest toast, so each call is checked before the next one. The second
 * test needs its steps in order: it expects the store intent while activity checks are off, then
 * the toast once they are on, then the web fallback once a browser handler is installed.
 */
package com.elnorix.poktup.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.elnorix.poktup.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shareSendsTheStoreLinkOfThisApp() {
        Utils.setShareApplication(app);
        // No handler is installed yet, so sharing shows this toast instead of starting an
        // activity.
        assertEquals("There is no app available", ShadowToast.getTextOfLatestToast());

        AppDriver.installHandlerFor(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        Utils.setShareApplication(app);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries this app's own package id, com.elnorix.poktup, not a
        // caller-supplied one.
        assertEquals("Install from Google play store : \nhttps://play.google.com/store/apps/details?id=com.elnorix.poktup",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storePageOpensMarketElseWebElseToasts() {
        // Activity checks are still off here, so Robolectric records the store intent even though
        // no store app resolves it.
        Utils.setOpenByPackage(app, "org.example.game");
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=org.example.game"), market.getData());
        assertEquals("com.android.vending", market.getPackage());

        // From here Robolectric throws ActivityNotFoundException for any intent no installed
        // activity resolves.
        shadowOf(app).checkActivities(true);
        Utils.setOpenByPackage(app, "org.example.game");
        assertEquals("There is no app available", ShadowToast.getTextOfLatestToast());
        // The failed start leaves the queue empty, so the toast is the only outcome.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Without the store app, a browser opens the https page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.example.game"));
        AppDriver.installHandlerFor(web);
        Utils.setOpenByPackage(app, "org.example.game");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(web.getData(), opened.getData());
        // A null package shows that the fallback is a plain view intent that any browser can take.
        assertNull(opened.getPackage());

        Intent rateWeb = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.elnorix.poktup"));
        AppDriver.installHandlerFor(rateWeb);
        // Rating targets this app's own id, and with checks still on it also falls back to the web
        // page.
        Utils.setRateApplication(app);
        assertEquals(rateWeb.getData(), shadowOf(app).getNextStartedActivity().getData());
    }
}
