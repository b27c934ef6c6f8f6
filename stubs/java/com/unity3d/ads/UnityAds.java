/*
 * Stand-in for the Unity Ads SDK, which no registry here serves. It behaves as the SDK does on a
 * device that gets no ad: initialisation completes, loads fail, nothing is shown. Only a test's own
 * call to setTestAdAvailable(true) gives it an ad to serve. No network.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static boolean initialized;
    private static boolean testAdAvailable;

    public static void setTestAdAvailable(boolean available) {
        testAdAvailable = available;
    }

    public static boolean isTestAdAvailable() {
        return testAdAvailable;
    }

    /** Runs the callback on the main thread after the calling method returns, as the SDK does. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        initialized = true;
        post(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        post(() -> {
            if (testAdAvailable) listener.onUnityAdsAdLoaded(placementId);
            else listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill");
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        post(() -> {
            if (!testAdAvailable) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Not ready");
                return;
            }
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }
}
