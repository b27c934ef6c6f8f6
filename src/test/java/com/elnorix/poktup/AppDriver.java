package com.elnorix.poktup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.elnorix.poktup.Activities.ActivitySplash;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Serves a content folder over HTTP on 127.0.0.1 and drives the app's screens as a user would.
 */
public class AppDriver implements AutoCloseable {

    private final HttpServer server;
    /** The answer's status; anything but 200 answers with no body. */
    public volatile int status = 200;

    public AppDriver(Path contentDir) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = contentDir.resolve(exchange.getRequestURI().getPath().substring(1));
            int code = status != 200 ? status : Files.isRegularFile(file) ? 200 : 404;
            byte[] body = code == 200 ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ActivitySplash.contentLink = "http://127.0.0.1:" + server.getAddress().getPort() + "/game_data.json";
    }

    /** Serves the given config from a fresh folder. */
    public static AppDriver serving(String config) throws Exception {
        Path dir = Files.createTempDirectory("content");
        Files.writeString(dir.resolve("game_data.json"), config);
        return new AppDriver(dir);
    }

    /** A config in the app's schema with the given ad network, redirect status and sizes. */
    public static JSONObject config(String adNetwork, String redirect, int welcomeSteps, int... paragraphs) throws Exception {
        JSONObject ads = new JSONObject().put("AdNetwork", adNetwork)
                .put("Applovin_Banner", "ab").put("Applovin_InterstitialAd", "ai")
                .put("Unity_GameID", "42").put("Unity_Banner", "ub").put("Unity_InterstitialAd", "ui");
        JSONArray steps = new JSONArray();
        for (int i = 1; i <= welcomeSteps; i++) {
            steps.put(new JSONObject().put("title", "Step " + i).put("description", "About " + i).put("image", "http://127.0.0.1:9/s" + i + ".png"));
        }
        JSONArray list = new JSONArray();
        for (int i = 1; i <= paragraphs.length; i++) {
            JSONArray pages = new JSONArray();
            for (int p = 1; p <= paragraphs[i - 1]; p++) pages.put("Entry " + i + " page " + p);
            list.put(new JSONObject().put("title", "Entry " + i).put("image", "http://127.0.0.1:9/e" + i + ".png").put("paragraph", pages));
        }
        return new JSONObject()
                .put("AppRedirect", new JSONObject().put("status", redirect).put("redirect_link", "https://example.org/new"))
                .put("AdsController", ads).put("WelcomeSteps", steps).put("MyList", list);
    }

    /**
     * Starts the splash and runs the main looper until the load has answered: another screen was
     * started, or a toast was shown. Then lets the three-second wait pass.
     */
    public static ActivitySplash launch() throws Exception {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    public static ActivitySplash launch(Intent intent) throws Exception {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, intent).setup().get();
        int toasts = ShadowToast.shownToastCount();
        Object lists = ActivitySplash.infoModels;
        idleUntil(() -> ShadowToast.shownToastCount() != toasts || shadowOf(splash).peekNextStartedActivity() != null
                || ActivitySplash.infoModels != lists, 10000);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return splash;
    }

    /** Opens the screen that the given one started last, checking that it is of the given class. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper, letting background work post back, until done or the time is up. */
    public static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs an app that handles the given intent. */
    public static void installHandlerFor(Intent intent) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "org.example.handler";
        handler.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
