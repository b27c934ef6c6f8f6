/*
 * Stores app settings in the private SharedPreferences file named by AppPrefs: the policy-accepted
 * flag and the ad network and unit IDs that ConnectionHelper saves from the remote config. One
 * Editor is made in the constructor and reused, and each setter applies at once, so values read
 * back right away in memory while the disk write happens in the background.
 */
package com.elnorix.poktup.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefSettings {

    public static final String AppPrefs = "ApplicationPrefs";

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor prefEditor;

    /*
     * ----------------------------------------------------------
     * Store KEY for data
     * ----------------------------------------------------------
     */
    private final String AcceptPolicy = "AcceptPolicy";
    /**
     * These storage keys differ from the JSON keys in JsonInfo; renaming one loses the value
     * already stored under the old name.
     */
    private final String AdNetwork = "AdNetwork";
    private final String Applovin_Banner = "ApplovinBanner";
    private final String Applovin_Interstitial = "ApplovinInterstitial";
    private final String Unity_GameID = "UnityGameID";
    private final String Unity_Banner = "UnityBanner";
    private final String Unity_Interstitial = "UnityInterstitial";

    public PrefSettings(Context context) {

        prefs = context.getSharedPreferences(
                AppPrefs, Context.MODE_PRIVATE);
        // Each setter puts one value and applies it, so no edit waits on this shared Editor
        // between calls.
        prefEditor = prefs.edit();
    }

    /*
     * ----------------------------------------------------------
     * Set/Store here Data into [SharePreferences]
     * ----------------------------------------------------------
     */

    public void setAcceptPolicy(boolean policy) {
        prefEditor.putBoolean(AcceptPolicy, policy);
        prefEditor.apply();
    }

    public Boolean isAcceptPolicy() {
        // False until setAcceptPolicy has stored a value.
        return prefs.getBoolean(AcceptPolicy, false);
    }

    public void setAdNetwork(String network) {
        prefEditor.putString(AdNetwork, network);
        prefEditor.apply();
    }

    public String getAdNetwork() {
        // Each string getter returns "0" when nothing has been stored yet, e.g. before the first
        // config parse.
        return prefs.getString(AdNetwork, "0");
    }

    public void setApplovinBanner(String bannerId) {
        prefEditor.putString(Applovin_Banner, bannerId);
        prefEditor.apply();
    }

    public String getApplovinBanner() {
        return prefs.getString(Applovin_Banner, "0");
    }

    public void setApplovinInterstitial(String interstitialId) {
        prefEditor.putString(Applovin_Interstitial, interstitialId);
        prefEditor.apply();
    }

    public String getApplovinInterstitial() {
        return prefs.getString(Applovin_Interstitial, "0");
    }

    public void setUnityGameID(String gameId) {
        prefEditor.putString(Unity_GameID, gameId);
        prefEditor.apply();
    }

    public String getUnityGameID() {
        return prefs.getString(Unity_GameID, "0");
    }

    public void setUnityBanner(String bannerId) {
        prefEditor.putString(Unity_Banner, bannerId);
        prefEditor.apply();
    }

    public String getUnityBanner() {
        return prefs.getString(Unity_Banner, "0");
    }

    public void setUnityInterstitial(String interstitialId) {
        prefEditor.putString(Unity_Interstitial, interstitialId);
        prefEditor.apply();
    }

    public String getUnityInterstitial() {
        return prefs.getString(Unity_Interstitial, "0");
    }
}
