// Stand-in for PRDownloader's download request: fetches a URL into a folder with OkHttp on a background thread and
// tells the listener on the main thread once the file is complete.
package download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class DownloadTask<T> {
    private static final OkHttpClient client = new OkHttpClient();

    public interface Listener {
        void onDownloadComplete();
    }

    public static class DownloadRequest<T> {
        public final String url;
        public final String dirPath;
        public final String fileName;
        /**
         * Never read here, so downloads are not ordered by it as PRDownloader's queue is.
         */
        public DownloadPriority priority;

        public DownloadRequest(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }
    }

    private final DownloadRequest<T> request;

    public DownloadTask(DownloadRequest<T> request) {
        this.request = request;
    }

    public void start(Listener listener) {
        client.newCall(new Request.Builder().url(request.url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A bad status or failed write throws out of onResponse and the listener
                        // hears nothing; PRDownloader would call its onError.
                        throw new IOException("HTTP " + r.code() + " for " + request.url);
                    }
                    File dir = new File(request.dirPath);
                    dir.mkdirs();
                    File part = new File(dir, request.fileName + ".part");
                    try (BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                        sink.writeAll(r.body().source());
                    }
                    if (!part.renameTo(new File(dir, request.fileName))) {
                        throw new IOException("cannot move " + part);
                    }
                }
                new Handler(Looper.getMainLooper()).post(listener::onDownloadComplete);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("DownloadTask", "download failed: " + request.url, e);
            }
        });
    }
}
