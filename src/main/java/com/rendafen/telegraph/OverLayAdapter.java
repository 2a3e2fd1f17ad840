/*
 * Shows overlay choices as drawable thumbnails with fixed names, reusing the cell layout of
 * FilterAdapterLut. Each position reads both the drawable id from mItems and the name from ove,
 * and the count comes from mItems.
 */
package com.rendafen.telegraph;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class OverLayAdapter extends RecyclerView.Adapter<OverLayAdapter.FilterHolder> {
    private Context mContext;
    /**
     * Eleven names, so mItems may hold at most eleven drawable ids; position 0 is "None".
     */
    String ove[] = {"None", "Paper", "Grunge", "Color", "Rust", "Crimson", "Haze", "Soil", "Coldplay", "Raspberry", "Mulberry"};
    int[] mItems;

    public OverLayAdapter(Context mContext, int[] mItem) {
        this.mContext = mContext;
        mItems = mItem;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.imf_filter_lut, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        // The drawable is loaded from its resource id directly on the main thread, with no async
        // loader.
        holder.imFilter.setImageResource(mItems[position]);
        holder.textView.setText(ove[position]);
    }

    @Override
    public int getItemCount() {
        return mItems.length;
    }

    public class FilterHolder extends RecyclerView.ViewHolder {

        public ImageView imFilter;
        TextView textView;

        public FilterHolder(View itemView) {
            super(itemView);
            imFilter = itemView.findViewById(R.id.effectsviewimage_item);
            textView = itemView.findViewById(R.id.filtername);
        }
    }
}
