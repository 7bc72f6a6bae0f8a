/*
 * Retrofit declaration of one form-encoded POST to "stranger_meet" on the base URL; it sends
 * device_id and parses the reply as StrangerMeetModel.
 */
package app.socket;

import com.galbevia.software.update.ChatsModelClass.StrangerMeetModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The stranger-match service at Server2Baseurl: pairs callers into rooms.
 */
public interface StrangerMeetApi {
    @FormUrlEncoded
    @POST("stranger_meet")
    Call<StrangerMeetModel> strangerMeet(@Field("device_id") String deviceId);
}
