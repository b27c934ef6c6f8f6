/*
 * Home screen reached from the splash. It spins a logo, asks the Play review API for an in-app
 * review each time it is created, sets up a promoted interstitial and a native promo, and wires
 * three buttons. Start opens ActivityWelcome_1 and finishes this screen: after the interstitial
 * closes when one is loaded, or straight away otherwise. Rate Us and the back key open the same
 * rating dialog through setExitAlert. The only difference is whether the "never" button also
 * closes the activity.
 */
package com.elnorix.poktup.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.gfx.adPromote.Interfaces.OnAdClosed;
import com.gfx.adPromote.Interfaces.OnInterstitialAdListener;
import com.gfx.adPromote.Interfaces.OnNativeListener;
import com.gfx.adPromote.InterstitialPromote;
import com.gfx.adPromote.InterstitialStyle;
import com.gfx.adPromote.NativePromote;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.elnorix.poktup.Helper.Utils;
import com.elnorix.poktup.R;
import com.elnorix.poktup.Views.ButtonView;

import java.util.Objects;

public class ActivityMain extends AppCompatActivity {

    /**
     * This is built in onCreate before the buttons are wired, so the Start handler can call
     * isAdLoaded without a null check.
     */
    private InterstitialPromote interstitialPromote;
    private AlertDialog ratingAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initializeReviewManager();
        ImageView imageRotate = findViewById(R.id.rotate);
        setRotateAnimation(imageRotate);
        buildOurInterstitialAd();
        buildOurNativeAd();
        ButtonView buttonStart = findViewById(R.id.button_start);
        ButtonView buttonRateUs = findViewById(R.id.button_rate_us);
        ButtonView buttonPrivacy = findViewById(R.id.button_privacy);
        buttonStart.setOnClickListener(v -> {
            if (interstitialPromote.isAdLoaded()) {
                interstitialPromote.show();
                // The close listener is attached after show() returns, and in this branch
                // navigation happens only from that callback.
                interstitialPromote.setOnAdClosed(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(getApplicationContext(), ActivityWelcome_1.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }else {
                startActivity(new Intent(getApplicationContext(), ActivityWelcome_1.class));
                finish();
            }
        });

        buttonRateUs.setOnClickListener(v -> setExitAlert(false));

        buttonPrivacy.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), ActivityPrivacy.class)));

    }

    private void buildOurInterstitialAd(){
        interstitialPromote = new InterstitialPromote(this);
        // Style, button label and corner radius are set before the listener. Its callbacks only
        // log, so load success or failure changes nothing else on this screen.
        interstitialPromote.setStyle(InterstitialStyle.Advance);
        interstitialPromote.setInstallTitle("Play Now");
        interstitialPromote.setRadiusButton(10);
        interstitialPromote.setOnInterstitialAdListener(new OnInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.d("dodoo", "Interstitial loaded.");
            }

            @Override
            public void onInterstitialAdFailedToLoad(String message) {
                Log.d("dodoo", "Interstitial Failed : "+ message);
            }

            @Override
            public void onInterstitialAdClicked() {

            }

            @Override
            public void onInterstitialAdClosed() {

            }
        });
    }

    private void buildOurNativeAd(){
        RelativeLayout logo = findViewById(R.id.logo_home);
        NativePromote nativePromote = findViewById(R.id.native_ad);
        nativePromote.setButtonColor("#1C7DCA");
        nativePromote.setButtonTitle("Play Now");
        nativePromote.setRadiusButton(10);
        nativePromote.setOnNativeListener(new OnNativeListener() {
            @Override
            public void onNativeAdLoaded() {
                // When the native promo loads it takes the header slot in place of the logo. On
                // failure the logo is shown and the promo is hidden.
                logo.setVisibility(View.GONE);
                nativePromote.setVisibility(View.VISIBLE);
                Log.d("dodoo", "native loaded.");
            }

            @Override
            public void onNativeAdFailedToLoad(String message) {
                Log.d("dodoo", "native Failed : "+ message);
                logo.setVisibility(View.VISIBLE);
                nativePromote.setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdClicked() {

            }
        });
    }

    private void initializeReviewManager() {
        ReviewManager manager = ReviewManagerFactory.create(getApplicationContext());
        // The review flow is requested on every onCreate. A failed request is ignored, and a
        // successful one launches the flow at once with this activity as host. The completion
        // listener is empty, so the outcome has no effect.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(ActivityMain.this, reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
            }
        });
    }


    private void setRotateAnimation(ImageView imageView) {
        // Pivots at 0.5 of the view's own width and height spin the image about its centre. One 0
        // to 360 degree turn every 8000 ms with a linear interpolator gives a steady 45 degrees
        // per second, repeated without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(8000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(rotateAnimation);
    }

    private void setExitAlert(final boolean exitApp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMain.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        // Because the dialog is not cancelable, touches outside it and the back key do not dismiss
        // it. Only the "never" button or a user rating of 3 or more closes it.
        builder.setView(view).setCancelable(false);
        // The field is overwritten on each call, so the handlers below always cancel the most
        // recently created dialog.
        ratingAlert = builder.create();
        ratingAlert.show();
        // getWindow() is read after show(), and its background is made transparent so that only
        // the inflated layout's own shape shows. requireNonNull throws if there is no window.
        Objects.requireNonNull(ratingAlert.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.never).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratingAlert != null) ratingAlert.cancel();
                // Only this path honours exitApp. A high rating closes the dialog but leaves the
                // activity open, even when the dialog came from the back key.
                if (exitApp) finish();
            }
        });

        RatingBar ratingbar = view.findViewById(R.id.ratingbar);
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser is true only for user changes. Ratings below 3 leave the dialog open.
                if (fromUser && rating >= 3) {
                    // For example, a user tap that settles on 3.0 or 4.5 calls
                    // Utils.setRateApplication and closes the dialog, while 2.5 does nothing.
                    Utils.setRateApplication(getApplicationContext());
                    if (ratingAlert != null) ratingAlert.cancel();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // If building or showing the dialog throws, the default back handling runs and the
        // activity is then finished.
        try {
            setExitAlert(true);
        } catch (Exception ex) {
            super.onBackPressed();
            finish();
        }
    }
}
