/*
 * Key names of the remote config JSON that ConnectionHelper reads with getJSONObject, getString
 * and getJSONArray; a renamed constant must match the served config or parsing fails with a
 * JSONException.
 */
package com.elnorix.poktup.Helper;

public class JsonInfo {

    /**
     * Object holding status and redirect_link; a status of "on" makes ConnectionHelper redirect.
     */
    public static final String AppRedirect = "AppRedirect";

    public static final String redirectStatus = "status";
    public static final String redirectLink = "redirect_link";

    /**
     * Object holding the ad network name and per-network unit IDs.
     */
    public static final String AdsController = "AdsController";

    public static final String AdTypeNetwork = "AdNetwork";
    public static final String ADMOB_ID = "AdMob_ID";

    public static final String IronSourceKey = "IronSourceKey";

    public static final String UnityGameID = "Unity_GameID";

    public static final String BannerApplovin = "Applovin_Banner";
    public static final String NativeApplovin = "Applovin_Native";
    public static final String InterstitialApplovin = "Applovin_InterstitialAd";
    public static final String RewardApplovin = "Applovin_RewardAd";

    public static final String BannerAdMob = "AdMob_Banner";
    public static final String NativeAdMob = "AdMob_Native";
    public static final String InterstitialAdMob = "AdMob_InterstitialAd";
    public static final String RewardAdMob = "AdMob_RewardAd";

    public static final String BannerUnity = "Unity_Banner";
    public static final String InterstitialUnity = "Unity_InterstitialAd";
    public static final String RewardUnity = "Unity_RewardAd";

    /**
     * Array of step objects, each with title, description and image.
     */
    public static final String WELCOME_STEPS = "WelcomeSteps";

    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String IMAGE = "image";

    /**
     * Array of entries, each with title, image and a paragraph array of strings; title and image
     * use the same key strings as the welcome steps.
     */
    public static final String MY_LIST = "MyList";

    public static final String MY_LIST_TITLE = "title";
    public static final String MY_LIST_IMAGE = IMAGE;
    public static final String MY_LIST_PARAGRAPH = "paragraph";

}
