/*
 * Backs a paged view where each page shows one paragraph from paragraphList. Every page shares the
 * same title and image, read from ActivitySplash.infoModels at previewIndex, so pages differ only
 * in their text. Exceptions during binding are printed and the page is left as it stood.
 */
package com.elnorix.poktup.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elnorix.poktup.Activities.ActivitySplash;
import com.elnorix.poktup.Adapters.Holder.HolderPreview;
import com.elnorix.poktup.R;

import java.util.List;

public class AdapterPreview extends RecyclerView.Adapter<HolderPreview> {

    private final Context context;
    /**
     * Holds one page per entry.
     */
    private final List<String> paragraphList;
    /**
     * Index into the shared static list ActivitySplash.infoModels; it must be in range whenever a
     * page is bound.
     */
    private final int previewIndex;

    public AdapterPreview(Context context, List<String> paragraphList, int previewIndex) {
        this.context = context;
        this.paragraphList = paragraphList;
        this.previewIndex = previewIndex;
    }

    @NonNull
    @Override
    public HolderPreview onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates using the parent for layout params but does not attach, since RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.items_pager, parent, false);
        return new HolderPreview(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderPreview holder, int position) {
        try {
            // Reads the static list on every bind; if it is empty or the index is out of range,
            // the exception is caught below.
            final String image = ActivitySplash.infoModels.get(previewIndex).getPreview();
            final String title = ActivitySplash.infoModels.get(previewIndex).getTitle();
            String paragraph = paragraphList.get(position);
            holder.content.setText(paragraph);
            holder.title.setText(title);

            // The listener returns false in both callbacks, so Glide handles loading and errors
            // the default way.
            Glide.with(context)
                    .load(image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(holder.picture);

        } catch (Exception e) {
            // If the exception comes before setText, a recycled holder keeps the text of the page
            // it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The page count follows the paragraphs; for example, five paragraphs give five pages, all
        // with the same title and image.
        return paragraphList.size();
    }
}
