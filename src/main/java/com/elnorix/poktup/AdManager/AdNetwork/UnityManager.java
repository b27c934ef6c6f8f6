/*
 * Shows Unity Ads banner and interstitial ads inside one activity. The constructor initializes the
 * SDK once with the given game id and test mode off. buildBannerUnity loads a dynamically sized
 * BannerView; on success displayBannerUnity places it in the container and hides the shimmer
 * placeholder, and on failure the banner is destroyed and the placeholder shown.
 * buildInterstitialUnity loads a placement and records success in isUnityAdsAdLoaded, which
 * showInterstitialUnity reads to choose between showing the ad behind a DialogAd and plain
 * navigation. After a show completes or fails, the placement is loaded again.
 */
package com.elnorix.poktup.AdManager.AdNetwork;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elnorix.poktup.AdManager.DialogAd;
import com.elnorix.poktup.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityManager {

    /**
     * Written only by the load listener in buildInterstitialUnity and read by
     * showInterstitialUnity; false until the first load succeeds.
     */
    private boolean isUnityAdsAdLoaded = false;
    private final DialogAd dialogAd;
    private BannerView unityBanner;
    /**
     * Looked up in buildBannerUnity; both are null before that call.
     */
    private RelativeLayout layoutAd, shimmerAd;
    private final Activity activity;
    /**
     * Banner widths in dp. bannerWidth returns 468 on screens at least 400 dp wide and 320
     * otherwise.
     */
    private static final int STANDARD_WIDTH = 320;
    private static final int IAB_STANDARD_WIDTH = 468;


    public UnityManager(Activity activity, String gameId) {
        this.activity = activity;
        dialogAd = new DialogAd(activity);

        // The third argument is Unity's test-mode flag, here false; initialization runs only if
        // the SDK is not already initialized.
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(activity.getApplicationContext(), gameId, false, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {}
                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {}
            });
        }
    }

    //Build Banner Ad
    public void buildBannerUnity(String bannerUnity){
        layoutAd = activity.findViewById(R.id.adView);
        shimmerAd = activity.findViewById(R.id.shimmerBanner);

        // Destroys the banner from an earlier call before it is replaced.
        if (unityBanner != null) unityBanner.destroy();
        unityBanner = new BannerView(activity, bannerUnity, UnityBannerSize.getDynamicSize(activity.getApplicationContext()));
        unityBanner.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                // Any exception thrown while attaching is swallowed, leaving the views as they
                // stood at that point.
                try {
                    displayBannerUnity();
                } catch (Exception e) { }
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                // Destroys the failed banner and leaves the shimmer placeholder visible with the
                // container hidden.
                if (unityBanner!=null){
                    unityBanner.destroy();
                }
                shimmerLayout(false);

            }

            @Override
            public void onBannerClick(BannerView bannerView) {}
            @Override
            public void onBannerLeftApplication(BannerView bannerView) {}
        });
        unityBanner.load();
    }

    /**
     * Converts the screen width from pixels to dp to choose a width; 1080 px at density 2.625
     * gives 411 dp and so 468, while 720 px at 2.0 gives 360 dp and so 320.
     */
    private int bannerWidth() {
        Display display =  activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The cast drops the fraction, so 399.9 dp counts as 399 and selects the narrower width.
        int adWidth = (int) (widthPixels / density);
        return (adWidth >= 400) ? IAB_STANDARD_WIDTH : STANDARD_WIDTH;
    }

    //Build Interstitial Ad
    public void buildInterstitialUnity(String InterstitialUnity) {
        // Loading is asynchronous; the flag changes only when one of these callbacks runs.
        UnityAds.load(InterstitialUnity, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                isUnityAdsAdLoaded = true;
            }
            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                // A failed load clears the flag, so the next show call only navigates.
                isUnityAdsAdLoaded = false;
            }
        });
    }

    //Show Interstitial Ad
    public void showInterstitialUnity(final String InterstitialUnity, final Intent intent, final boolean isIntentFinished){
        // Exceptions are swallowed here; if one is thrown before startActivity, no navigation
        // takes place.
        try {
            if (isUnityAdsAdLoaded) {
                dialogAd.showDialogAd();
                // As with the other network, the intent is started before the ad is shown.
                dialogAd.setOnDialogAdFinish(() -> {
                    if (intent != null) {
                        activity.startActivity(intent);
                        if (isIntentFinished) {
                            activity.finish();
                        }
                    }
                    showInterstitialAd(InterstitialUnity);
                });
            } else {
                // Fallback navigation, so callers get the same screen change with or without an
                // ad.
                if (intent != null) {
                    activity.startActivity(intent);
                    if (isIntentFinished) {
                        activity.finish();
                    }
                }
            }
        }catch (Exception e){ }
    }

    //Execute Interstitial Ad
    private void showInterstitialAd(String InterstitialUnity) {
        UnityAds.show(activity, InterstitialUnity, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                // Loads again after a failed show so the flag can become true for a later call.
                buildInterstitialUnity(InterstitialUnity);
            }
            @Override
            public void onUnityAdsShowStart(String placementId) {}
            @Override
            public void onUnityAdsShowClick(String placementId) {}
            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                // Loads the next interstitial after completion, as a show failure does too.
                buildInterstitialUnity(InterstitialUnity);
            }
        });
    }


    //Display Banner
    private void displayBannerUnity(){
        if (unityBanner!=null) {
            // Detaches the banner from any previous parent, since addView throws for a view that
            // already has one.
            if (unityBanner.getParent() != null) {
                ((ViewGroup) unityBanner.getParent()).removeView(unityBanner);
            }
            shimmerLayout(true);
            layoutAd.removeAllViews();
            layoutAd.addView(unityBanner);
            layoutAd.invalidate();
        }
    }

    //Destroy Banner
    public void destroyBannerAd(){
        // Null guard for a banner that was never built.
        if (unityBanner!=null){
            unityBanner.destroy();
        }
    }

    //Cancel Dialog Ad Interstitial
    public void cancelDialogAd() {
        // Dismisses only a dialog that is still showing.
        if (dialogAd != null && dialogAd.isShowing()) {
            dialogAd.dismiss();
        }
    }

    //Shimmer Banner Layout
    private void shimmerLayout(boolean isLoaded){
        // True means an ad is ready to be seen: the placeholder is removed and the container
        // shown.
        if (isLoaded){
            shimmerAd.setVisibility(View.GONE);
            layoutAd.setVisibility(View.VISIBLE);
        }else{
            shimmerAd.setVisibility(View.VISIBLE);
            layoutAd.setVisibility(View.GONE);
        }
    }

    private void logAd(String message){ Log.d(UnityManager.class.getName(), message); }

}
