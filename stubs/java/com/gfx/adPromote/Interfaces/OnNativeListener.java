/* Stand-in for the adPromote house-ad library's native listener (see InterstitialPromote). */
package com.gfx.adPromote.Interfaces;

public interface OnNativeListener {

    void onNativeAdLoaded();

    void onNativeAdFailedToLoad(String message);

    void onNativeAdClicked();
}
