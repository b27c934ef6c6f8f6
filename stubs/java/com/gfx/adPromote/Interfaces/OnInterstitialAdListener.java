/* Stand-in for the adPromote house-ad library's interstitial listener (see InterstitialPromote). */
package com.gfx.adPromote.Interfaces;

public interface OnInterstitialAdListener {

    void onInterstitialAdLoaded();

    void onInterstitialAdFailedToLoad(String message);

    void onInterstitialAdClicked();

    void onInterstitialAdClosed();
}
