package com.rendafen.telegraph;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Start screen: the picture with its filter previews and overlays, and the way to the other
 * screens.
 */
public class MainActivity extends AppCompatActivity implements OnBitmapConvertedListener, View.OnClickListener {

    ImageView main_img, overlay_img;
    RecyclerView recycler_filter, recycler_overlay;
    Button privacy_btn;
    /**
     * One overlay per OverLayAdapter label, "None" first.
     */
    int[] ids = {R.drawable.overlay_none, R.drawable.overlay_paper, R.drawable.overlay_grunge, R.drawable.overlay_color,
            R.drawable.overlay_rust, R.drawable.overlay_crimson, R.drawable.overlay_haze, R.drawable.overlay_soil,
            R.drawable.overlay_coldplay, R.drawable.overlay_raspberry, R.drawable.overlay_mulberry};

    protected void onCreate(Bundle b){
        super.onCreate(b);
        setContentView(R.layout.activity_main);
        main_img = findViewById(R.id.main_img);
        overlay_img = findViewById(R.id.overlay_img);
        recycler_filter = findViewById(R.id.recycler_filter);
        recycler_overlay = findViewById(R.id.recycler_overlay);
        privacy_btn = findViewById(R.id.privacy_btn);

        recycler_filter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_overlay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_overlay.setAdapter(new OverLayAdapter(this, ids));
        tapRows(recycler_filter);
        tapRows(recycler_overlay);
        privacy_btn.setOnClickListener(this);

        // List mode: the plain picture and one preview per LUT.
        LutEffect lutEffect = new LutEffect(this, null, 0, false);
        lutEffect.listener = this;
        lutEffect.execute();
    }

    /**
     * The adapters set no click listener, so each row gets this screen's as it is attached.
     */
    void tapRows(RecyclerView recycler) {
        recycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(MainActivity.this);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == privacy_btn) {
            startActivity(new Intent(MainActivity.this, Privacy_Police_Activity.class));
            return;
        }
        RecyclerView parent = (RecyclerView) v.getParent();
        int position = parent.getChildAdapterPosition(v);
        if (parent == recycler_filter) {
            // LutEffect advances the filter before applying it, so position - 1 applies the
            // filter labelled at position.
            LutEffect lutEffect = new LutEffect(this, null, position - 1, true);
            lutEffect.listener = this;
            lutEffect.execute();
        } else if (position == 0) {
            overlay_img.setImageDrawable(null);
        } else {
            overlay_img.setImageResource(ids[position]);
        }
    }

    @Override
    public void resultBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            main_img.setImageBitmap(bitmap);
        }
    }

    @Override
    public void resultBitmapArrayList(ArrayList<Bitmap> bitmap) {
        // Single mode hands over an empty list, which must not replace the previews.
        if (bitmap.size() > 0) {
            recycler_filter.setAdapter(new FilterAdapterLut(bitmap));
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, ExitActivity.class));
        finish();
    }
}
