/* Stand-in for the adPromote house-ad library's close callback (see InterstitialPromote). */
package com.gfx.adPromote.Interfaces;

public interface OnAdClosed {

    void onAdClosed();
}
