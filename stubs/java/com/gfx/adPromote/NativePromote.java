/*
 * Stand-in for the adPromote house-ad library's native ad view (see InterstitialPromote). Inflated
 * from a layout, it loads at once and reports through its listener on the main thread; with a
 * test's ad it is a plain placeholder in its button colour, else the load fails.
 */
package com.gfx.adPromote;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.gfx.adPromote.Interfaces.OnNativeListener;

public class NativePromote extends View {

    private OnNativeListener listener;

    public NativePromote(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (InterstitialPromote.testAdAvailable) listener.onNativeAdLoaded();
            else listener.onNativeAdFailedToLoad("No ad available");
        });
    }

    public void setButtonColor(String color) {
        setBackgroundColor(Color.parseColor(color));
    }

    public void setButtonTitle(String title) {
    }

    public void setRadiusButton(int radius) {
    }

    public void setOnNativeListener(OnNativeListener listener) {
        this.listener = listener;
    }
}
