/*
 * Stand-in for the adPromote house-ad library, which no registry here serves. It behaves as the
 * library does on a device that gets no ad: the load started on construction fails through the
 * listener, on the main thread after the caller returns, and nothing is loaded. Only a test's own
 * call to setTestAdAvailable(true) gives it an ad: then loads succeed, and show() reports the close
 * through OnAdClosed after it returns. No network.
 */
package com.gfx.adPromote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gfx.adPromote.Interfaces.OnAdClosed;
import com.gfx.adPromote.Interfaces.OnInterstitialAdListener;

public class InterstitialPromote {

    static boolean testAdAvailable;

    private OnInterstitialAdListener listener;
    private OnAdClosed onAdClosed;
    private boolean loaded;

    public static void setTestAdAvailable(boolean available) {
        testAdAvailable = available;
    }

    public InterstitialPromote(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = testAdAvailable;
            if (listener == null) return;
            if (loaded) listener.onInterstitialAdLoaded();
            else listener.onInterstitialAdFailedToLoad("No ad available");
        });
    }

    public void setStyle(InterstitialStyle style) {
    }

    public void setInstallTitle(String title) {
    }

    public void setRadiusButton(int radius) {
    }

    public void setOnInterstitialAdListener(OnInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setOnAdClosed(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onInterstitialAdClosed();
            if (onAdClosed != null) onAdClosed.onAdClosed();
        });
    }
}
