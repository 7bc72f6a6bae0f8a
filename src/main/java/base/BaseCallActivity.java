/*
 * Gives call screens their shared setup in onCreate: the Settings wrapper over the settings store,
 * an ApiService when "APIURL" is stored, and the parsed video list. All of these are filled there,
 * so they are null or empty before super.onCreate runs. DownloadCompleteListener writes a finished
 * download back to the store, and LinkedMapConverterFactory reshapes API replies.
 */
package base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import b5.LinkedMap;
import download.DownloadTask;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import storage.PreferenceStore;

/**
 * Base of the call screens: the add_agora service at "APIURL", the settings store (under the two
 * names the screens use) and the video list stored under "VideoList".
 */
public abstract class BaseCallActivity extends AppCompatActivity {

    /**
     * The relative path "." sends each request to the base URL itself, with mid and pid as query
     * parameters.
     */
    public interface ApiService {
        @GET(".")
        Call<Object> request(@Query("mid") String mid, @Query("pid") String pid);
    }

    /** The settings store's preferences. */
    public static class Settings {
        public final SharedPreferences preferences;
        public final SharedPreferences prefs;

        Settings(Context context) {
            // Both fields hold the same SharedPreferences object, so an edit through either one is
            // seen through the other.
            preferences = prefs = new PreferenceStore(context).sharedPreferences;
        }
    }

    /** One entry of the video list: doo is the video's URL. */
    public static class VideoEntry {
        public String doo;
    }

    public ApiService apiService;
    public Settings preferenceManager;
    public Settings prefsHolder;
    public ArrayList<VideoEntry> jsonTextArrayList = new ArrayList<>();

    public abstract Context getContext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = prefsHolder = new Settings(this);
        String apiUrl = preferenceManager.preferences.getString("APIURL", "");
        // An empty value would make Retrofit's builder throw, so apiService stays null when no URL
        // is stored. A stored URL must also end in "/", or the builder throws.
        if (!apiUrl.isEmpty()) {
            apiService = new Retrofit.Builder().baseUrl(apiUrl).addConverterFactory(new LinkedMapConverterFactory())
                    .build().create(ApiService.class);
        }
        // A missing key reads as "[]", which gives an empty list. A stored empty string makes Gson
        // return null, and the check below then keeps the empty list. Malformed text throws
        // JsonSyntaxException out of onCreate.
        ArrayList<VideoEntry> videos = new Gson().fromJson(preferenceManager.preferences.getString("VideoList", "[]"),
                new TypeToken<ArrayList<VideoEntry>>() {
                }.getType());
        if (videos != null) {
            jsonTextArrayList = videos;
        }
    }

    /** Reports a call that ended before anyone joined. */
    public void onCallNotConnected(String channelId) {
        Log.i("Call", "not connected: " + channelId);
    }

    /** Stores the downloaded video as the next one to play. */
    public class DownloadCompleteListener implements DownloadTask.Listener {
        public final File destFile;

        public DownloadCompleteListener(File destFile) {
            this.destFile = destFile;
        }

        @Override
        public void onDownloadComplete() {
            // apply writes to disk in the background; readers in this process see the new path at
            // once.
            prefsHolder.prefs.edit().putString("VIDEO_PATH", destFile.getPath()).apply();
        }
    }

    /** Gson's converter, handing JSON objects over as LinkedMap. */
    static class LinkedMapConverterFactory extends Converter.Factory {
        private final GsonConverterFactory gson = GsonConverterFactory.create();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            Converter<ResponseBody, ?> converter = gson.responseBodyConverter(type, annotations, retrofit);
            // A reply that Gson produced as a Map, such as a JSON object read into Object, is
            // copied into a LinkedMap; lists, strings and numbers pass through unchanged.
            return body -> {
                Object value = converter.convert(body);
                return value instanceof Map ? new LinkedMap<>((Map<?, ?>) value) : value;
            };
        }
    }
}
