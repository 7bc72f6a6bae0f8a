/*
 * Read-only reply that Gson fills from keys matching the snake_case field names. A key the server
 * omits leaves null, or 0 for video_count, so stun_server can be null.
 */
package com.galbevia.software.update.ChatsModelClass;

import java.util.ArrayList;

/**
 * The stranger-match reply: the room to join, the caller's id, the callers in the room and the STUN
 * servers to use.
 */
public class StrangerMeetModel {
    private int video_count;
    private String user_id;
    private String room_id;
    private ArrayList<ServerModel> stun_server;

    public int getVideo_count() {
        return video_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public ArrayList<ServerModel> getStun_server() {
        return stun_server;
    }
}
