/*
 * Opens store pages, the share sheet and the privacy policy page through implicit Intents, showing
 * a short toast when no app can handle one. Store links first try the market URI pinned to the
 * Play Store package and, if that throws ActivityNotFoundException, fall back to the https details
 * page after checking isIntentAvailable. Every intent gets NEW_TASK, CLEAR_TASK and CLEAR_TOP, so
 * these can be started from a non-Activity Context.
 */
package com.elnorix.poktup.Helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

public class Utils {

    /**
     * GG_APPS and GGMarket take a package name appended at the end; GG_APPS is the https form used
     * for the web fallback and the share text.
     */
    public static String GG_APPS = "https://play.google.com/store/apps/details?id=";
    public static String GG_DEV = "https://play.google.com/store/apps/developer?id=";
    public static String GGMarket = "market://details?id=";
    public static String GG_VENDING = "com.android.vending";
    public static String GG_FEEDBACK = "com.google.android.feedback";

    public static String GG_TXT = "Install from Google play store : \n";

    public static String NotAvailableMessage = "There is no app available";

    /**
     * Opens this app's store page. The market URI pinned to the Play Store package is tried first,
     * then, if no activity handles it, the https details page in any app that opens it, such as a
     * browser.
     */
    public static void setRateApplication(Context context) {

        Uri uri = Uri.parse(GGMarket + context.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);

        // NEW_TASK is required when context is not an Activity; with CLEAR_TASK the store's
        // existing task is cleared before the page opens.
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            marketIntent.setPackage(GG_VENDING);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No availability check here; a missing market handler shows up as
        // ActivityNotFoundException and triggers the web fallback.
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(GG_APPS + context.getPackageName()));
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (isIntentAvailable(context, webIntent)) {

                context.startActivity(webIntent);
            } else {
                Toast.makeText(context, NotAvailableMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same flow as setRateApplication but for any given package, e.g. opening another app's store
     * page.
     */
    public static void setOpenByPackage(Context context, String packageName) {

        Uri uri = Uri.parse(GGMarket + packageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);

        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            marketIntent.setPackage(GG_VENDING);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(GG_APPS + packageName));
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (isIntentAvailable(context, webIntent)) {

                context.startActivity(webIntent);
            } else {
                Toast.makeText(context, NotAvailableMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void setShareApplication(Context context) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the GG_TXT line followed by this app's https details URL.
        shareIntent.putExtra(Intent.EXTRA_TEXT, GG_TXT + GG_APPS + context.getPackageName());
        shareIntent.setType("text/plain");

        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isIntentAvailable(context, shareIntent)) {

            context.startActivity(shareIntent);
        } else {
            Toast.makeText(context, NotAvailableMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a fixed web page in whatever app handles it, such as a browser.
     */
    public static void setPrivacyPolicyApplication(Context context) {

        Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view"));
        privacyPolicyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        privacyPolicyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isIntentAvailable(context, privacyPolicyIntent)) {

            context.startActivity(privacyPolicyIntent);
        } else {
            Toast.makeText(context, NotAvailableMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which startActivity
     * needs for an implicit intent; an empty result makes the caller show the toast instead.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {

        final PackageManager packageManager = context.getPackageManager();

        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
