/*
 * Handles the reply of a settings request on Retrofit's callback thread in three steps. First it
 * copies the keys that are present into the store in one edit. Next it makes sure the first listed
 * video is on disk and recorded. Last it fetches the certificate with a separate OkHttp call and
 * then records its path. The constructor publishes the files folder through FilePaths.baseDir,
 * which the certificate step relies on.
 */
package callback;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

import cloud.FilePaths;
import download.DownloadPriority;
import download.DownloadTask;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.BufferedSink;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import storage.PreferenceStore;

/**
 * Stores the server settings into the settings store: Agoraid, VideoPriority, EndCallAd,
 * WebSocket, VideoList (the JSON array text) and CertificateFile (the path of the certificate,
 * fetched from its URL into FilePaths.baseDir). The list's first video is put in the files folder
 * under its file name, as AGCallActviity queues the next ones, and stored as VIDEO_PATH once it is
 * there. Keys the server leaves out keep their stored values; a failed fetch changes nothing.
 */
public class ServerCallback implements Callback<JsonObject> {
    public final Activity activity;

    public ServerCallback(Activity activity) {
        this.activity = activity;
        FilePaths.baseDir = activity.getFilesDir().getPath();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        // An unsuccessful HTTP reply also has a null body, so server errors end here without
        // changes.
        if (body == null) {
            return;
        }
        SharedPreferences preferences = new PreferenceStore(activity).sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        // getAsString and getAsInt throw on an incompatible value, such as an object for Agoraid
        // or "abc" for VideoPriority. The throw skips apply, so none of the edits are saved.
        if (body.has("Agoraid")) editor.putString("Agoraid", body.get("Agoraid").getAsString());
        if (body.has("VideoPriority")) editor.putInt("VideoPriority", body.get("VideoPriority").getAsInt());
        if (body.has("EndCallAd")) editor.putInt("EndCallAd", body.get("EndCallAd").getAsInt());
        if (body.has("WebSocket")) editor.putString("WebSocket", body.get("WebSocket").getAsString());
        // toString keeps the array as JSON text, which BaseCallActivity parses back into
        // VideoEntry objects.
        if (body.has("VideoList")) editor.putString("VideoList", body.get("VideoList").toString());
        editor.apply();
        JsonArray videos = body.has("VideoList") ? body.getAsJsonArray("VideoList") : new JsonArray();
        if (videos.size() > 0) {
            String url = videos.get(0).getAsJsonObject().get("doo").getAsString();
            // The file name is the text after the last slash, so "a/b/clip.mp4" becomes clip.mp4;
            // a URL with no slash uses the whole string.
            File video = new File(activity.getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
            // An existing file of that name counts as downloaded and is recorded at once;
            // otherwise the path is recorded only from the download's completion callback.
            if (video.exists()) {
                preferences.edit().putString("VIDEO_PATH", video.getPath()).apply();
            } else {
                DownloadTask.DownloadRequest<?> request = new DownloadTask.DownloadRequest<>(url, video.getParent(), video.getName());
                request.priority = DownloadPriority.MEDIUM;
                new DownloadTask<>(request).start(() -> preferences.edit().putString("VIDEO_PATH", video.getPath()).apply());
            }
        }
        if (body.has("CertificateFile")) {
            String url = body.get("CertificateFile").getAsString();
            File file = new File(FilePaths.baseDir, url.substring(url.lastIndexOf('/') + 1));
            new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response fileResponse) throws IOException {
                    if (!fileResponse.isSuccessful()) {
                        fileResponse.close();
                        return;
                    }
                    // The response and the sink both close when the block ends, even if writing
                    // throws. The path is stored only after the whole body was written, so an
                    // unsuccessful fetch leaves CertificateFile as it was.
                    try (okhttp3.Response r = fileResponse; BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(r.body().source());
                    }
                    preferences.edit().putString("CertificateFile", file.getPath()).apply();
                }

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                }
            });
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
