/*
 * Resolves the launcher screen from the app's manifest rather than naming it, drives it with
 * AppDriver and prints what home shows after the load.
 */
package com.elnorix.poktup;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;


import com.elnorix.poktup.Activities.ActivityMain;
import com.elnorix.poktup.Activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;

/**
 * The app's start here: serves stubs/content/ as the content server, launches the launcher screen
 * in Robolectric as Android would, and prints the screen that is up after the load and the wait.
 * Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The folder path is relative to the directory the test runs in. The server stops when the
        // try block ends.
        try (AppDriver ignored = new AppDriver(Path.of("stubs/content"))) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // The resolved name is printed and set on the intent, but launch always builds
            // ActivitySplash with that intent.
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            System.out.println("Launching " + info.activityInfo.name + " with content from " + ActivitySplash.contentLink);
            ActivitySplash splash = AppDriver.launch(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
            // follow fails the run unless the splash started ActivityMain.
            ActivityMain home = AppDriver.follow(splash, ActivityMain.class);
            System.out.println("Screen up: " + home.getClass().getSimpleName() + " (home)");
            System.out.println("Buttons: " + words(home, R.id.button_start) + ", " + words(home, R.id.button_rate_us) + ", " + words(home, R.id.button_privacy));
            System.out.println("Logo shown: " + (home.findViewById(R.id.logo_home).getVisibility() == View.VISIBLE));
            System.out.println("Welcome steps loaded: " + ActivitySplash.welcomeModels.size());
            System.out.println("List entries loaded: " + ActivitySplash.infoModels.size());
        }
    }

    /**
     * Returns a view's text as the screen shows it.
     */
    private static String words(ActivityMain home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
