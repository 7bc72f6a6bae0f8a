/*
 * Declares one Retrofit GET of GirlsLiveCall.json, parsed into an untyped Object.
 */
package app.ads;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {
    @GET("GirlsLiveCall.json")
    Call<Object> getId();
}
