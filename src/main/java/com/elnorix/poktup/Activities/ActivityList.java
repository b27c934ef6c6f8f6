/*
 * Shows the loaded info entries in a one-column list and opens ActivityPreviewList for the tapped
 * entry, passing the row position as EXTRA_POSITION. Leaving this screen always goes through the
 * AdManager interstitial call with the target intent, and falls back to a plain activity start
 * when there is no manager. The list reads ActivitySplash.infoModels directly, so the splash
 * screen must fill that static list first.
 */
package com.elnorix.poktup.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnorix.poktup.AdManager.AdManager;
import com.elnorix.poktup.Adapters.AdapterList;
import com.elnorix.poktup.R;
import com.elnorix.poktup.Views.ButtonView;

public class ActivityList extends AppCompatActivity {

    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        adManager = new AdManager(this);
        adManager.buildBanner();
        adManager.buildInterstitial();
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // A GridLayoutManager with a span count of 1 lays the items out as a single vertical
        // column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),1));
        AdapterList adapterList = new AdapterList(getApplicationContext(), ActivitySplash.infoModels);
        recyclerView.setAdapter(adapterList);
        adapterList.setOnListListener(position -> {
            Intent intent = new Intent(getApplicationContext(), ActivityPreviewList.class);
            intent.putExtra(ActivityPreviewList.EXTRA_POSITION, position);
            // Opening a preview passes false, and its fallback branch keeps this activity alive.
            // Going back to the main screen passes true, and its fallback finishes this activity,
            // so the flag matches whether this screen closes.
            if (adManager != null) adManager.showInterstitial(intent, false);
            else {
                startActivity(intent);

            }
        });
        ButtonView buttonBack = findViewById(R.id.back);
        buttonBack.setOnClickListener(v ->{
            Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
            if (adManager != null) adManager.showInterstitial(intent, true);
            else {
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // buildBanner runs on every resume, including the first one right after onCreate, rather
        // than once in onCreate.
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
