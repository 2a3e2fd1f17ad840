/*
 * Shows one filter preview per bitmap, in the order given, with a fixed label from fil. The item
 * count comes from the list, while labels are looked up by the same position, so list entry k is
 * named fil[k].
 */
package com.rendafen.telegraph;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class FilterAdapterLut extends RecyclerView.Adapter<FilterAdapterLut.FilterHolder> {
    ArrayList<Bitmap> myBitmaps = new ArrayList<Bitmap>();
     /**
      * Ten labels, so the list may hold at most ten bitmaps. LutEffect's list mode yields the
      * plain picture plus nine LUT results, so "Original" falls on the unfiltered one.
      */
     String fil[] = {"Original","Spring", "Summer","Autumn","Winter","B&W","Snow","Pink","Sharp","Orange"};
    public FilterAdapterLut(ArrayList<Bitmap> myBitmap) {
        myBitmaps = myBitmap;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.imf_filter_lut, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {

        holder.imFilter.setImageBitmap(myBitmaps.get(position));
        holder.imFilter.destroyDrawingCache();
        holder.textView.setText(fil[position]);
    }

    @Override
    public int getItemCount() {
        return myBitmaps.size();
    }

    public class FilterHolder extends RecyclerView.ViewHolder {

        public ImageView imFilter;
        TextView textView;

        public FilterHolder(View itemView) {
            super(itemView);

            imFilter = itemView.findViewById(R.id.effectsviewimage_item);
            textView=itemView.findViewById(R.id.filtername);

        }


    }
}
