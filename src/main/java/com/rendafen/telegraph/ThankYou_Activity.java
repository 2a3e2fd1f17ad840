/*
 * Shows a thank-you screen in a script font loaded from assets and closes it three seconds later;
 * Back closes it at once.
 */
package com.rendafen.telegraph;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class ThankYou_Activity extends AppCompatActivity {
    TextView thank_u_txt,using_txt;
    private static int SPLASH_TIME_OUT = 3000;
    protected void onCreate(Bundle b){
        super.onCreate(b);
        setContentView(R.layout.activity_thank_you);

        thank_u_txt=findViewById(R.id.thank_u_txt);
        using_txt=findViewById(R.id.using_txt);
        // createFromAsset needs BrockScript.ttf in the assets folder and throws if it is missing.
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "BrockScript.ttf");

        thank_u_txt.setTypeface(custom_font);
        using_txt.setTypeface(custom_font);
        // Posted to the main thread's queue, so finish runs 3000 ms after creation even if the
        // user has left the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                finish();
            }
        }, SPLASH_TIME_OUT);

    }

    @Override
    public void onBackPressed() {
       finish();
    }
}
