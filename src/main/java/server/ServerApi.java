/*
 * Retrofit resolves settings.json against the client's base URL and returns the body as a raw
 * JsonObject.
 */
package server;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The server settings (Agora id, video list and priority, end-call ad rate, the cloud socket's
 * address and certificate), relative to the decoded key id base.
 */
public interface ServerApi {
    @GET("settings.json")
    Call<JsonObject> fetch();
}
