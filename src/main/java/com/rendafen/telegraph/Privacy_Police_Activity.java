/*
 * Loads a fixed privacy policy page into a WebView on creation, after switching the status bar to
 * light mode so its icons draw dark. onResume adds nothing to the default.
 */
package com.rendafen.telegraph;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

public class Privacy_Police_Activity extends AppCompatActivity {
    WebView pv_webview;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_privacy_police);

        pv_webview = findViewById(R.id.pv_webview);

        pv_webview.loadUrl("https://policy.example/privacy-policy.html");


    }

    @Override
    protected void onResume() {
        super.onResume();


    }

}
