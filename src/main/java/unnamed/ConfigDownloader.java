/*
 * Each call runs on its own new named thread and returns through a Handler on the main looper, so
 * Callback code may touch views. Every failure is logged through CrashReporter and reported as
 * (false, null); this covers a bad address, a timeout and a read error. The callback is posted
 * exactly once per download call.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches a remote config file: an HTTP GET of the name under the config_base_url setting, off the
 * main thread. The callback runs on the main thread with (true, body) for a 200 answer and
 * (false, null) for anything else.
 */
public final class ConfigDownloader {
    private ConfigDownloader() {
    }

    public interface Callback {
        void onResult(boolean downloadResult, String content);
    }

    public static void download(Context context, String name, Callback callback) {
        // The base comes from a string resource, and name is appended without escaping.
        String address = context.getString(R.string.config_base_url) + name;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                // Ten-second connect and read timeouts keep a silent server from blocking the
                // thread forever.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try {
                    // Any status other than 200, such as 404 or 500, leaves body null.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                            // The bytes are decoded as UTF-8 whatever charset the server declares.
                            body = new String(out.toByteArray(), StandardCharsets.UTF_8);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Throwable e) {
                CrashReporter.report(e);
            }
            final String result = body;
            // The lambda needs a final copy of body. A 200 answer with an empty body still gives
            // (true, "").
            main.post(() -> callback.onResult(result != null, result));
        }, "ConfigDownloader").start();
    }
}
