/*
 * First welcome step. It fills a title, a description and an image from entry 0 of
 * ActivitySplash.welcomeModels, and loads the image through Glide with full disk caching. Both
 * buttons go through the interstitial call with true: Next targets ActivityWelcome_2 and Back
 * returns to ActivityMain. The hardware back key does nothing, so these two buttons are the only
 * way out.
 */
package com.elnorix.poktup.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elnorix.poktup.AdManager.AdManager;
import com.elnorix.poktup.R;
import com.elnorix.poktup.Views.ButtonView;

public class ActivityWelcome_1 extends AppCompatActivity {
    /**
     * This step's index into welcomeModels; ActivityWelcome_2 uses 1.
     */
    private final int activityPosition = 0;
    private AdManager adManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_1);
        adManager = new AdManager(this);
        adManager.buildInterstitial();
        TextView title = findViewById(R.id.title_1);
        TextView description = findViewById(R.id.description_1);
        ImageView imagePreview = findViewById(R.id.preview_1);
        title.setText(getTextTitle());
        description.setText(getTextDescription());
        Glide.with(getApplicationContext()).load(getImagePreview())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imagePreview);
        ButtonView next = findViewById(R.id.button_next_1);
        ButtonView back = findViewById(R.id.button_back_1);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivityWelcome_2.class);
                adManager.showInterstitial(intent, true);
                // overridePendingTransition(0, 0) asks for no enter or exit animation on the
                // transition this click triggers.
                overridePendingTransition(0, 0);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
                adManager.showInterstitial(intent,true);
            }
        });

    }
    private String getTextTitle() {
        // A size above 0 guarantees that index 0 exists. With a null or empty list, each getter
        // returns its placeholder text instead, so the screen still opens.
        if (ActivitySplash.welcomeModels != null && ActivitySplash.welcomeModels.size() > 0) {
            return ActivitySplash.welcomeModels.get(activityPosition).getTitle();
        }
        return "is no title";
    }

    private String getTextDescription() {
        if (ActivitySplash.welcomeModels != null && ActivitySplash.welcomeModels.size() > 0) {
            return ActivitySplash.welcomeModels.get(activityPosition).getDescription();
        }
        return "is no description";
    }

    private String getImagePreview() {
        if (ActivitySplash.welcomeModels != null && ActivitySplash.welcomeModels.size() > 0) {
            // The preview value is logged and returned as it is. Glide receives whatever string is
            // stored, including the placeholder text when the list is empty.
            Log.d("dodoo", "Image Preview : " + ActivitySplash.welcomeModels.get(activityPosition).getPreview());
            return ActivitySplash.welcomeModels.get(activityPosition).getPreview();
        }
        return "is no preview";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is built only on resume, while onCreate sets up just the interstitial.
        if (adManager != null) adManager.buildBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null){
            // The banner and the dialog ad are torn down through the manager after
            // super.onDestroy() runs.
            adManager.onDestroyBanner();
            adManager.onDestroyDialogAd();
        }
    }

    @Override
    public void onBackPressed() {
        // back press is disabled
    }
}
