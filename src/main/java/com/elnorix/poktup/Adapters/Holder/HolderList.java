/*
 * Row holder that inflates items_list and caches its card, preview image, title and color bar, so
 * binding code fills them without repeated lookups.
 */
package com.elnorix.poktup.Adapters.Holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elnorix.poktup.R;

public class HolderList extends RecyclerView.ViewHolder {

    public CardView items;
    public ImageView preview;
    public TextView title;
    public RelativeLayout colorBar;

    public HolderList(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // the layout params.
        super(inflater.inflate(R.layout.items_list, parent, false));

        items = itemView.findViewById(R.id.items);
        preview = itemView.findViewById(R.id.preview_items);
        title = itemView.findViewById(R.id.items_title);
        colorBar = itemView.findViewById(R.id.colorBar);

    }
}
