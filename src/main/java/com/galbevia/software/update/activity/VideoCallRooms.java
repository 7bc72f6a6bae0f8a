/*
 * Inflates the rooms layout and wires its single button to an explicit intent for the room picker;
 * nothing is stored, so recreation repeats the setup.
 */
package com.galbevia.software.update.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galbevia.software.update.R;

/**
 * The rooms screen. Its one button opens SelectRoomActivity, whose back press returns here.
 */
public class VideoCallRooms extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViewById, or the button lookup returns null.
        setContentView(R.layout.activity_video_call_rooms);

        findViewById(R.id.btn_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoCallRooms.this, SelectRoomActivity.class));
            }
        });
    }
}
