/* Stand-in for the adPromote house-ad library's interstitial styles (see InterstitialPromote). */
package com.gfx.adPromote;

public enum InterstitialStyle {
    Advance
}
