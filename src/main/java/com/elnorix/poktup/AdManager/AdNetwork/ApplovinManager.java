/*
 * Shows AppLovin MAX banner and interstitial ads inside one activity. The constructor starts the
 * SDK if it has not been started yet. buildBannerMAX looks up the banner container and its shimmer
 * placeholder, then loads a MaxAdView; on success displayBannerMax moves it into the container and
 * swaps the two views' visibility. buildInterstitialMAX loads an interstitial and reloads it each
 * time one is closed. showInterstitial shows it behind a DialogAd when it is ready, and otherwise
 * only navigates.
 */
package com.elnorix.poktup.AdManager.AdNetwork;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.elnorix.poktup.AdManager.DialogAd;
import com.elnorix.poktup.R;

public class ApplovinManager {

    private final Activity activity;
    private final DialogAd dialogAd;
    /**
     * Both are looked up in buildBannerMAX and stay null until then, so shimmerLayout and
     * displayBannerMax depend on that call having run first.
     */
    private RelativeLayout layoutAd, shimmerAd;
    /**
     * Holds the current banner; each buildBannerMAX call destroys it and replaces it.
     */
    private MaxAdView maxBanner;
    /**
     * Null until buildInterstitialMAX runs; showInterstitial checks for that.
     */
    private MaxInterstitialAd maxInterstitialAd;

    public ApplovinManager(Activity activity) {
        this.activity = activity;
        dialogAd = new DialogAd(activity);

        // Skips the start-up when another manager or screen has already initialized the SDK.
        if (!AppLovinSdk.getInstance(activity).isInitialized()){
            initializeSDK();
        }

    }

    //Initialize SDK
    private void initializeSDK() {
        // Ties the SDK instance to the application context rather than to this activity.
        final AppLovinSdk applovinSdk = AppLovinSdk.getInstance(activity.getApplicationContext());
        // The mediation provider is set before initializeSdk is called.
        applovinSdk.setMediationProvider("max");

        // The callback is empty, so no ad load in this class waits for initialization to finish.
        AppLovinSdk.initializeSdk(activity.getApplicationContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
            }
        });
    }

    // Create Banner Ad Unit
    public void buildBannerMAX(String auidBanner){
        // The activity's current layout must contain both ids, or later visibility changes have no
        // view to act on.
        layoutAd = activity.findViewById(R.id.adView);
        shimmerAd = activity.findViewById(R.id.shimmerBanner);

        // Destroys the banner from an earlier call before its reference is overwritten and can no
        // longer be reached.
        if (maxBanner != null) maxBanner.destroy();
        maxBanner = new MaxAdView(auidBanner, activity);
        maxBanner.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                displayBannerMax();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // On failure the shimmer placeholder stays shown and the ad container is hidden.
                shimmerLayout(false);
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }
        });

        maxBanner.loadAd();

    }

    // Create Interstitial Ad Unit
    public void buildInterstitialMAX(String auidInterstitial){
        maxInterstitialAd = new MaxInterstitialAd( auidInterstitial, activity );
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Loads the next ad as soon as one is closed, so isReady can be true at the next
                // showInterstitial call.
                maxInterstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });

        // Load the first ad
        maxInterstitialAd.loadAd();

    }

    // Display Interstitial Ad Unit
    public void showInterstitial(final Intent intent, final boolean isIntentFinished){
        // Not ready covers a missing build, an ad still loading and a failed load; all of them
        // take the plain navigation branch.
        if (maxInterstitialAd != null && maxInterstitialAd.isReady()){
            dialogAd.showDialogAd();
            // The intent is started, and the activity possibly finished, before showAd is called.
            dialogAd.setOnDialogAdFinish(() -> {
                // A null intent means the ad is shown with no navigation.
                if (intent != null) {
                    activity.startActivity(intent);
                    if (isIntentFinished) {
                        activity.finish();
                    }
                }
                maxInterstitialAd.showAd();
            });
        }else{
            // Same navigation as the ad path, so callers get it whether or not an ad is shown.
            if (intent != null) {
                activity.startActivity(intent);
                if (isIntentFinished) {
                    activity.finish();
                }
            }
        }
    }

    // Destroy Banner Ad Unit
    public void onDestroyBanner() {
        // The reference is kept after destroy, so a later buildBannerMAX destroys it again before
        // replacing it.
        if (maxBanner != null) {
            maxBanner.destroy();
        }
    }

    // Cancel Interstitial Ad Progress Dialog
    public void cancelDialogAd() {
        // Dismisses only a dialog that is still showing, so calling this with no dialog open has
        // no effect.
        if (dialogAd != null && dialogAd.isShowing()) {
            dialogAd.dismiss();
        }
    }


    //Display Banner
    private void displayBannerMax(){
        if (maxBanner != null) {
            // A view can have only one parent, so addView would throw if the banner were still
            // attached elsewhere.
            if (maxBanner.getParent() != null) {
                ((ViewGroup) maxBanner.getParent()).removeView(maxBanner);
            }
            shimmerLayout(true);
            // Clears the container so the banner is its only child.
            layoutAd.removeAllViews();

            // Set banner height
            int heightDp = MaxAdFormat.BANNER.getAdaptiveSize( activity ).getHeight();
            // LayoutParams take pixels, so the adaptive dp height is converted; for example 50 dp
            // at density 2.0 gives 100 px.
            int heightPx = AppLovinSdkUtils.dpToPx( activity.getApplicationContext(), heightDp );
            maxBanner.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightPx));
            maxBanner.setExtraParameter("adaptive_banner", "true");
            layoutAd.addView(maxBanner);
            layoutAd.invalidate();
        }
    }


    //Shimmer Banner Layout
    private void shimmerLayout(boolean isLoaded){
        if (isLoaded){
            shimmerAd.setVisibility(View.GONE);
            layoutAd.setVisibility(View.VISIBLE);
        }else{
            shimmerAd.setVisibility(View.VISIBLE);
            layoutAd.setVisibility(View.GONE);
        }
    }

    private void logAd(String message){ Log.d(ApplovinManager.class.getName(), message); }
}
