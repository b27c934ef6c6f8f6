/*
 * Second welcome step. It shows entry 1 of ActivitySplash.welcomeModels. Next goes on to
 * ActivityWelcome_3 and Previous goes back to ActivityWelcome_1, both through the interstitial
 * call with true and with no transition animation. The hardware back key is disabled, so these
 * buttons are the only way to leave.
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

public class ActivityWelcome_2 extends AppCompatActivity {
    /**
     * With index 1, the list needs at least two entries before real content appears on this step.
     */
    private final int activityPosition = 1;
    private AdManager adManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_2);
        adManager = new AdManager(this);
        adManager.buildInterstitial();
        TextView title = findViewById(R.id.title_2);
        TextView description = findViewById(R.id.description_2);
        ImageView imagePreview = findViewById(R.id.preview_2);

        title.setText(getTextTitle());
        description.setText(getTextDescription());
        // Glide loads whatever getImagePreview returns and caches it on disk with
        // DiskCacheStrategy.ALL, so a later visit can reuse the stored image.
        Glide.with(getApplicationContext()).load(getImagePreview())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imagePreview);

        ButtonView next = findViewById(R.id.button_next_2);
        ButtonView previous = findViewById(R.id.button_previous_2);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivityWelcome_3.class);
                adManager.showInterstitial(intent, true);
                // Both buttons follow the same pattern: build the target intent, pass it to the
                // interstitial call with true, then request no transition animation.
                overridePendingTransition(0, 0);
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivityWelcome_1.class);
                adManager.showInterstitial(intent, true);
                overridePendingTransition(0, 0);
            }
        });

    }
    private String getTextTitle() {
        // The guard is size > activityPosition. So with one entry (size 1), index 1 is out of
        // range and the placeholder text is returned instead of an exception; two or more entries
        // give the real title.
        if (ActivitySplash.welcomeModels != null && ActivitySplash.welcomeModels.size() > activityPosition) {
            return ActivitySplash.welcomeModels.get(activityPosition).getTitle();
        }
        return "is no title";
    }

    private String getTextDescription() {
        if (ActivitySplash.welcomeModels != null && ActivitySplash.welcomeModels.size() > activityPosition) {
            return ActivitySplash.welcomeModels.get(activityPosition).getDescription();
        }
        return "is no description";
    }
    private String getImagePreview() {
        if (ActivitySplash.welcomeModels != null && ActivitySplash.welcomeModels.size() > activityPosition) {
            return ActivitySplash.welcomeModels.get(activityPosition).getPreview();
        }
        return "is no preview";
    }
    @Override
    protected void onResume() {
        super.onResume();
        // buildBanner is called on every resume, including the first one after onCreate, rather
        // than once during creation.
        if (adManager != null) adManager.buildBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null){
            adManager.onDestroyBanner();
            adManager.onDestroyDialogAd();
        }
    }

    @Override
    public void onBackPressed() {
        // back press is disabled
    }
}
