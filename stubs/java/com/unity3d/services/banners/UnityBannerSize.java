/* Stand-in for the Unity Ads SDK's banner size (see com.unity3d.ads.UnityAds). */
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {

    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** 728x90 on screens at least 728 dp wide, else 320x50. */
    public static UnityBannerSize getDynamicSize(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int widthDp = (int) (context.getResources().getDisplayMetrics().widthPixels / density);
        return widthDp >= 728 ? new UnityBannerSize(728, 90) : new UnityBannerSize(320, 50);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
