/*
 * Stand-in for the Unity Ads SDK's banner (see com.unity3d.ads.UnityAds). A load fails unless a
 * test gave the stand-in an ad; a loaded banner is a plain coloured placeholder of its size.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.unity3d.ads.UnityAds;

public class BannerView extends View {

    public interface IListener {

        void onBannerLoaded(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView bannerView);

        void onBannerLeftApplication(BannerView bannerView);
    }

    private final UnityBannerSize size;
    private IListener listener;
    private boolean destroyed;

    /**
     * The placement id is ignored here, unlike the Unity Ads SDK, whose banner loads the ad for
     * that placement.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        UnityAds.post(() -> {
            if (listener == null || destroyed) return;
            if (UnityAds.isTestAdAvailable()) {
                setBackgroundColor(Color.rgb(0x1C, 0x7D, 0xCA));
                listener.onBannerLoaded(this);
            } else {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("No fill"));
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (size.getWidth() * density), (int) (size.getHeight() * density));
    }
}
