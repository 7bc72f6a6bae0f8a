/*
 * Follows the navigation buttons: btn_rooms on MainActivity starts VideoCallRooms, and btn_room on
 * a VideoCallRooms built on its own starts SelectRoomActivity. Only the class names of the started
 * intents are checked.
 */
package com.galbevia.software.update.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.galbevia.software.update.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainLeadsToRoomsThenSelectRoom() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_rooms).performClick();
        assertEquals(VideoCallRooms.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Robolectric records the intent from the first click but does not launch it, so the rooms
        // screen is built separately.
        VideoCallRooms rooms = Robolectric.setupActivity(VideoCallRooms.class);
        rooms.findViewById(R.id.btn_room).performClick();
        assertEquals(SelectRoomActivity.class.getName(), shadowOf(rooms).getNextStartedActivity().getComponent().getClassName());
    }
}
