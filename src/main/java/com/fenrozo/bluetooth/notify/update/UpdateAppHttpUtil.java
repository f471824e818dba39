/*
 * Implements the update library's HttpManager GET. asyncGet runs the blocking request on
 * Util.EXECUTOR, and get reads the whole body as UTF-8. The body or the IOException is handed to
 * the callback through App.runUi, so the callback always runs on the main thread. Any response
 * code other than 200 becomes an error.
 */
package com.fenrozo.bluetooth.notify.update;

import com.fenrozo.bluetooth.notify.App;
import com.fenrozo.bluetooth.notify.util.Util;
import com.vector.update_app.HttpManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The update check's HTTP client: a GET on Util.EXECUTOR, answered on the main thread.
 */
public class UpdateAppHttpUtil implements HttpManager {
    /**
     * Used for both the connect and each read, so a stalled server ends in an IOException instead
     * of holding an executor thread.
     */
    private static final int TIMEOUT_MS = 15000;

    @Override
    public void asyncGet(final String url, final Callback callBack) {
        Util.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // MalformedURLException is also an IOException, so a bad url reaches onError as
                // well.
                try {
                    final String body = get(url);
                    App.runUi(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(body);
                        }
                    });
                } catch (final IOException e) {
                    App.runUi(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(e);
                        }
                    });
                }
            }
        });
    }

    private String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // getResponseCode sends the request. Any code other than 200, even 204, is thrown as
            // an IOException and reported through onError.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the body in 4 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs in finally, so the connection is released after a success and after any thrown
            // error.
            connection.disconnect();
        }
    }
}
