package com.elnorix.poktup.AdManager;

import android.app.Activity;
import android.content.Intent;

import com.elnorix.poktup.AdManager.AdNetwork.ApplovinManager;
import com.elnorix.poktup.AdManager.AdNetwork.UnityManager;
import com.elnorix.poktup.Helper.PrefSettings;

/**
 * Routes ad calls to the one network named in PrefSettings. Only that network's manager is ever
 * created.
 */
public class AdManager {
    private final String APPLOVIN = "applovin";
    private final String UNITYADS = "unity";
    private final Activity activity;
    private final PrefSettings prefSettings;
    private ApplovinManager applovinManager;
    private UnityManager unityManager;

    public AdManager(Activity activity) {
        this.activity = activity;
        this.prefSettings = new PrefSettings(activity.getApplicationContext());
        initializeNetwork();
    }

    /**
     * Chosen once at construction, with case-insensitive matching. A name that matches neither
     * network leaves both managers null: every ad call is a no-op, and showInterstitial only
     * navigates.
     */
    private void initializeNetwork() {
        if (isAdNetwork(APPLOVIN)) {
            applovinManager = new ApplovinManager(activity);
        } else if (isAdNetwork(UNITYADS)) {
            unityManager = new UnityManager(activity, prefSettings.getUnityGameID());
        }
    }

    // build banner ad
    public void buildBanner() {
        // The setting is read again on every call. buildBanner, buildInterstitial and
        // showInterstitial assume it still names the network picked in initializeNetwork, since
        // they don't null-check the manager.
        if (isAdNetwork(APPLOVIN)) {
            applovinManager.buildBannerMAX(prefSettings.getApplovinBanner());
        } else if (isAdNetwork(UNITYADS)) {
            unityManager.buildBannerUnity(prefSettings.getUnityBanner());
        }
    }

    // build interstitial ad
    public void buildInterstitial() {
        if (isAdNetwork(APPLOVIN)) {
            applovinManager.buildInterstitialMAX(prefSettings.getApplovinInterstitial());
        } else if (isAdNetwork(UNITYADS)) {
            unityManager.buildInterstitialUnity(prefSettings.getUnityInterstitial());
        }
    }

    // show interstitial ad
    public void showInterstitial(Intent intent, boolean wait) {
        if (isAdNetwork(APPLOVIN)) {
            applovinManager.showInterstitial(intent, wait);
        } else if (isAdNetwork(UNITYADS)) {
            // Unity is given the interstitial id again at show time; AppLovin is given only the
            // intent and wait flag.
            unityManager.showInterstitialUnity(prefSettings.getUnityInterstitial(), intent, wait);
        } else if (intent != null) {
            // No network: navigate at once, as the managers do when no ad is ready.
            activity.startActivity(intent);
            if (wait) activity.finish();
        }
    }

    // call onDestroy to avoid Memory Leak
    public void onDestroyBanner() {
        if (isAdNetwork(APPLOVIN)) {
            if (applovinManager != null)
                applovinManager.onDestroyBanner();
        } else if (isAdNetwork(UNITYADS)) {
            if (unityManager != null) unityManager.destroyBannerAd();
        }
    }

    // call onDestroy to avoid Memory Leak
    public void onDestroyDialogAd() {
        if (isAdNetwork(APPLOVIN)) {
            if (applovinManager != null) applovinManager.cancelDialogAd();
        } else if (isAdNetwork(UNITYADS)) {
            if (unityManager != null) unityManager.cancelDialogAd();
        }
    }

    // check whether the given network is the configured one
    private boolean isAdNetwork(String network) {
        // getAdNetwork must not return null, or every ad call throws here.
        return prefSettings.getAdNetwork().equalsIgnoreCase(network);
    }
}
