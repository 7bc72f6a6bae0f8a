/*
 * Displays an exit screen with a large AdMob native ad loaded into its full-size container. One
 * button returns to LetsStartActivity and the other closes every activity in the task that shares
 * this affinity.
 */
package com.galbevia.software.update.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galbevia.software.update.R;

import app.ads.NativeAds;

/**
 * Exit confirmation screen with a full native ad. "no_cancel" goes back to the LetsStartActivity
 * below and closes this screen.
 */
public class BackActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);


        new NativeAds().loadAdMobBigAd(this, findViewById(R.id.Admob_Native_Full));

        findViewById(R.id.no_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BackActivity.this, LetsStartActivity.class);
                // With both flags, an existing LetsStartActivity in the task has the screens above
                // it cleared and receives the intent instead of being recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.taptoexit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this activity and all activities below it in the task that share its
                // affinity.
                finishAffinity();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
