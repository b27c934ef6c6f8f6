/*
 * Pages through the text of one entry. The entry is chosen by using the EXTRA_POSITION index into
 * ActivitySplash.paragraphModels, and its paragraph is split on "//" into pages. Swiping is turned
 * off, so the next and previous buttons are the only way to move. Each move updates the "n/total"
 * counter and makes the interstitial call with a null intent. The page-change callback hides the
 * previous button on the first page and the next button on the last.
 */
package com.elnorix.poktup.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.elnorix.poktup.AdManager.AdManager;
import com.elnorix.poktup.Adapters.AdapterPreview;
import com.elnorix.poktup.R;
import com.elnorix.poktup.Views.ButtonView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityPreviewList extends AppCompatActivity {
    public static String EXTRA_POSITION = "EXTRA_POSITION";
    private AdManager adManager;
    /**
     * This is set in onCreate before the callback is registered, so the last-page check compares
     * against the real page count.
     */
    private int paragraphSize;
    private ButtonView next, prev;

    ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            Log.d("motyaa", "callback position : "+position);
            Log.d("motyaa", "last position : "+paragraphSize);
            if (position == 0) prev.setVisibility(View.INVISIBLE);
            else prev.setVisibility(View.VISIBLE);
            if (position == paragraphSize - 1) next.setVisibility(View.INVISIBLE);
            else next.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_preview);
        // The index is the row tapped in ActivityList, which lists infoModels, so paragraphModels
        // must hold its entries in the same order. The default of 0 picks the first entry.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        adManager = new AdManager(this);
        adManager.buildInterstitial();
        ViewPager2 pager = findViewById(R.id.viewpager);
        paragraphSize = paragraphByIndex(position).size();
        AdapterPreview adapterPreview = new AdapterPreview(this, paragraphByIndex(position), position);
        pager.setAdapter(adapterPreview);
        pager.registerOnPageChangeCallback(callback);
        pager.setUserInputEnabled(false);
        TextView counter = findViewById(R.id.counter);
        next = findViewById(R.id.button_next);
        prev = findViewById(R.id.button_previous);

        counter.setText((pager.getCurrentItem() + 1) + "/" + paragraphByIndex(position).size());

        next.setOnClickListener(v -> {
            // For example, with 3 pages and the pager on index 1, next moves to index 2 and the
            // counter then reads "3/3". The counter is built from getCurrentItem() after the move.
            if (pager.getCurrentItem() < paragraphByIndex(position).size()) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                counter.setText((pager.getCurrentItem() + 1) + "/" + paragraphByIndex(position).size());
                adManager.showInterstitial(null, false);
            }
        });

        prev.setOnClickListener(v -> {
            if (pager.getCurrentItem() > 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
                counter.setText((pager.getCurrentItem() + 1 + "/" + paragraphByIndex(position).size()));
                adManager.showInterstitial(null, false);
            }
        });

        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    private List<String> paragraphByIndex(int index) {
        // String.split treats "//" as a regex that matches two literal slashes, and it drops
        // trailing empty strings. So "A//B//" gives 2 pages, while "//A" gives an empty first
        // page. Each call splits the text again and returns a new list.
        String paragraph = ActivitySplash.paragraphModels.get(index).getParagraph();
        return new ArrayList<>(Arrays.asList(paragraph.split("//")));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adManager != null) adManager.buildBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.onDestroyBanner();
            adManager.onDestroyDialogAd();
        }
    }

}
