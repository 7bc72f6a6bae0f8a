/*
 * Inflates the main layout and wires its rooms button to an explicit intent; with no state kept,
 * recreation just repeats this setup.
 */
package com.galbevia.software.update.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galbevia.software.update.R;

/**
 * Reached once the permissions and the terms are settled. Its one button opens VideoCallRooms.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or findViewById finds nothing and the listener call
        // throws.
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_rooms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, VideoCallRooms.class));
            }
        });
    }
}
