/*
 * Holder for an item view the caller has already inflated; it caches the title, description text
 * and picture views found in it, unlike HolderList, which inflates its own layout.
 */
package com.elnorix.poktup.Adapters.Holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnorix.poktup.R;

public class HolderPreview extends RecyclerView.ViewHolder {

    public TextView title;
    public TextView content;
    public ImageView picture;

    public HolderPreview(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.pager_title);
        content = itemView.findViewById(R.id.pager_description);
        picture = itemView.findViewById(R.id.pager_preview);
    }
}
