/*
 * Tests the splash load from the served folder. It checks that the load fills ActivitySplash's
 * static welcome, list and paragraph lists, stores the ad settings in PrefSettings and writes a
 * cache file. It also checks which outcome follows: home, the update screen or a failure toast.
 * The lists are static, so clearLists replaces them before every test, and AppDriver.launch counts
 * a new list instance as one sign that the load has answered.
 */
package com.elnorix.poktup.Activities;

import static com.elnorix.poktup.AppDriver.config;
import static com.elnorix.poktup.AppDriver.follow;
import static com.elnorix.poktup.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.elnorix.poktup.AppDriver;
import com.elnorix.poktup.Helper.ConnectionHelper;
import com.elnorix.poktup.Helper.PrefSettings;
import com.elnorix.poktup.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void clearLists() {
        // New list objects for each test. launch compares references, so a load that assigns new
        // lists ends its wait.
        ActivitySplash.welcomeModels = new ArrayList<>();
        ActivitySplash.infoModels = new ArrayList<>();
        ActivitySplash.paragraphModels = new ArrayList<>();
    }

    @Test
    public void startLoadsConfigCachesItAndOpensHome() throws Exception {
        // Four welcome steps, then entries of 2 and 3 paragraphs. Entry 2 joins its three pages
        // with "//" after each one, the last included.
        JSONObject config = config("Unity", "off", 4, 2, 3);
        try (AppDriver ignored = AppDriver.serving(config.toString())) {
            ActivitySplash splash = launch();
            follow(splash, ActivityMain.class);
            assertTrue(splash.isFinishing());
        }
        assertEquals(4, ActivitySplash.welcomeModels.size());
        assertEquals("About 2", ActivitySplash.welcomeModels.get(1).getDescription());
        assertEquals("Entry 2", ActivitySplash.infoModels.get(1).getTitle());
        assertEquals("Entry 2 page 1//Entry 2 page 2//Entry 2 page 3//", ActivitySplash.paragraphModels.get(1).getParagraph());
        PrefSettings prefs = new PrefSettings(app);
        assertEquals("Unity", prefs.getAdNetwork());
        assertEquals("ub", prefs.getUnityBanner());
        assertEquals("ai", prefs.getApplovinInterstitial());
        // This is the cache file that the failing and offline launches of a later test fall back
        // on.
        assertTrue(new File(app.getFilesDir(), "ConnectionHelper.json").exists());
    }

    @Test
    public void configMissingKeyOrNotJsonShowsFailureAndStays() throws Exception {
        // Two bad bodies in turn: valid JSON without the MyList key, then a page that is not JSON.
        // Each must toast the failure, start no screen and leave the list empty.
        JSONObject config = config("unity", "off", 4, 2);
        config.remove("MyList");
        for (String body : new String[]{config.toString(), "<html>not the config</html>"}) {
            try (AppDriver ignored = AppDriver.serving(body)) {
                ActivitySplash splash = launch();
                assertEquals("Failed to connection, try again !", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(splash).getNextStartedActivity());
                assertTrue(ActivitySplash.infoModels.isEmpty());
            }
        }
    }

    @Test
    public void cacheServesNon200AndOfflineLoads() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        try (AppDriver server = AppDriver.serving(config("unity", "off", 3, 2).toString())) {
            // Order matters here. A 500 with no cache fails; a 200 fills the cache; a later 500,
            // and then no network at all, both load from that cache and reach home.
            server.status = 500;
            launch();
            assertEquals("no answer and no cache", "Failed to connection, try again !", ShadowToast.getTextOfLatestToast());

            server.status = 200;
            launch();
            assertEquals(3, ActivitySplash.welcomeModels.size());

            server.status = 500;
            // The lists are cleared before each cached launch, so the sizes read afterwards (3
            // steps, 1 entry) can only come from the cache.
            clearLists();
            follow(launch(), ActivityMain.class);
            assertEquals(3, ActivitySplash.welcomeModels.size());

            // A null active network makes the device look offline.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            clearLists();
            follow(launch(), ActivityMain.class);
            assertEquals(1, ActivitySplash.infoModels.size());
        }
    }

    @Test
    public void redirectOnOpensUpdateScreenWhoseLinkOpensAViewer() throws Exception {
        // A redirect status of "On" must open UpdateActivity and stop before ad settings or lists
        // are written. The "applovin" value set beforehand therefore survives, and the list stays
        // empty.
        new PrefSettings(app).setAdNetwork("applovin");
        try (AppDriver ignored = AppDriver.serving(config("unity", "On", 4, 2).toString())) {
            ActivitySplash splash = launch();
            assertTrue(splash.isFinishing());
            UpdateActivity update = follow(splash, UpdateActivity.class);
            assertEquals("applovin", new PrefSettings(app).getAdNetwork());
            assertTrue(ActivitySplash.infoModels.isEmpty());

            // With no viewer registered, the tap only toasts. After installHandlerFor, the same
            // tap starts a view intent for the redirect link.
            update.findViewById(R.id.update).performClick();
            assertEquals("There is no app available", ShadowToast.getTextOfLatestToast());

            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/new"));
            AppDriver.installHandlerFor(view);
            update.findViewById(R.id.update).performClick();
            assertEquals(Uri.parse("https://example.org/new"), shadowOf(update).getNextStartedActivity().getData());

            update.findViewById(R.id.close).performClick();
            assertTrue(update.isFinishing());

            // The older Context constructor has no activity, yet opens the update screen too.
            new ConnectionHelper(app, ActivitySplash.contentLink);
            // The load answers from background work, so the looper is run until a screen has
            // started or ten seconds pass. The update screen it opens then carries the link in
            // EXTRA_UPDATE.
            AppDriver.idleUntil(() -> shadowOf(update).peekNextStartedActivity() != null, 10000);
            assertEquals("https://example.org/new", follow(update, UpdateActivity.class).getIntent().getStringExtra(UpdateActivity.EXTRA_UPDATE));
        }
    }

    @Test
    public void updateWithoutLinkToasts() {
        // A null extra and the literal text "null" both count as having no link: the tap toasts
        // and starts nothing.
        for (String link : new String[]{null, "null"}) {
            Intent intent = new Intent(app, UpdateActivity.class).putExtra(UpdateActivity.EXTRA_UPDATE, link);
            UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
            update.findViewById(R.id.update).performClick();
            assertEquals("failed to open update link.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(update).getNextStartedActivity());
        }
    }
}
