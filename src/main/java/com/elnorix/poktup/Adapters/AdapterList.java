/*
 * Fills a RecyclerView with InfoModel entries: each row shows the model's title and loads its
 * preview image through Glide into a HolderList. Tapping a row reports its position to an optional
 * OnListListener that the caller supplies afterwards.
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
import com.elnorix.poktup.Adapters.Holder.HolderList;
import com.elnorix.poktup.Interfaces.OnListListener;
import com.elnorix.poktup.Models.InfoModel;

import java.util.List;

public class AdapterList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Kept by reference; getItemCount reads its size on each call, so the caller must notify the
     * adapter after changing it.
     */
    private final List<InfoModel> list;
    /**
     * Null until setOnListListener is called; while null, taps are ignored.
     */
    private OnListListener onListListener;

    public AdapterList(Context context, List<InfoModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one view type is used, and HolderList inflates its own row from the parent.
        return new HolderList(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HolderList holders = (HolderList) holder;
        String title = list.get(position).getTitle();
        String preview = list.get(position).getPreview();

        holders.title.setText(title);

        // Both listener callbacks return false, which leaves Glide's normal handling in place: the
        // drawable is set on success and the error handling runs on failure.
        Glide.with(context)
                .load(preview)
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
                .into(holders.preview);

        // Replaces the click listener left by the holder's previous binding and keeps the position
        // from this bind.
        holders.items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListListener != null)
                    onListListener.onListListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnListListener(OnListListener onListListener) {
        this.onListListener = onListListener;
    }
}
