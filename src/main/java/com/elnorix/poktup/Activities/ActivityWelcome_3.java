/*
 * Shows the third welcome page: it fills a title, a description and a preview image from entry 2
 * of ActivitySplash.welcomeModels, and its next and previous buttons go to ActivityWelcome_4 and
 * ActivityWelcome_2 through the AdManager interstitial. The interstitial is prepared in onCreate
 * so that a tap can show it. The banner is built again on every onResume, and both ad views are
 * released in onDestroy. Back presses are swallowed, so the buttons are the only way off the page.
 */
package com.elnorix.poktup.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elnorix.poktup.AdManager.AdManager;
import com.elnorix.poktup.R;
import com.elnorix.poktup.Views.ButtonView;

public class ActivityWelcome_3 extends AppCompatActivity {
    /**
     * Zero-based index into ActivitySplash.welcomeModels: 2 picks the third entry, so the list
     * needs at least three items (size > 2) before real text replaces the placeholders.
     */
    private final int activityPosition = 2;
    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_3);

        // Kept in a field so the click listeners, onResume and onDestroy all act on the same
        // instance and the same chosen ad network.
        adManager = new AdManager(this);
        // Preloads the interstitial so it can be ready by the time either button calls
        // showInterstitial.
        adManager.buildInterstitial();

        TextView title = findViewById(R.id.title_3);
        TextView description = findViewById(R.id.description_3);
        ImageView preview = findViewById(R.id.preview_3);

        title.setText(getTextTitle());
        description.setText(getTextDescription());
        // DiskCacheStrategy.ALL keeps both the downloaded image and the resized result on disk, so
        // revisiting the page need not fetch the preview again.
        Glide.with(getApplicationContext())
                .load(getImagePreview())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(preview);

        ButtonView buttonNext = findViewById(R.id.button_next_3);
        ButtonView buttonPrevious = findViewById(R.id.button_previous_3);

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ActivityWelcome_4.class);
                // With wait set to true and no ad network configured, AdManager starts the next
                // page and then finishes this one, so it does not stay on the back stack.
                adManager.showInterstitial(intent, true);
                // Zero for both the enter and exit animation turns off the transition, so the
                // pages swap without sliding.
                overridePendingTransition(0, 0);
            }
        });

        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ActivityWelcome_2.class);
                adManager.showInterstitial(intent, true);
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Falls back to a placeholder when the splash list is null or has no entry at activityPosition,
     * otherwise reads that entry. The same rule applies to the description and preview.
     */
    private String getTextTitle() {
        String str = "is no title";
        if (ActivitySplash.welcomeModels != null && ActivitySplash.welcomeModels.size() > activityPosition)
            str = ActivitySplash.welcomeModels.get(activityPosition).getTitle();
        return str;
    }

    private String getTextDescription() {
        String str = "is no description";
        if (ActivitySplash.welcomeModels != null && ActivitySplash.welcomeModels.size() > activityPosition)
            str = ActivitySplash.welcomeModels.get(activityPosition).getDescription();
        return str;
    }

    private String getImagePreview() {
        String str = "is no preview";
        if (ActivitySplash.welcomeModels != null && ActivitySplash.welcomeModels.size() > activityPosition)
            str = ActivitySplash.welcomeModels.get(activityPosition).getPreview();
        return str;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is built again each time the page comes back to the
        // foreground.
        if (adManager != null)
            adManager.buildBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner and cancels any pending ad dialog so that neither outlives the
        // activity.
        if (adManager != null) {
            adManager.onDestroyBanner();
            adManager.onDestroyDialogAd();
        }
    }

    /**
     * Not calling super means the system back action does nothing on this page.
     */
    @Override
    public void onBackPressed() {
        // disable backpressed
    }
}
