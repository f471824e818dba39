package com.fenrozo.bluetooth.notify.ui.activity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The update server for the tests: https requests are answered here instead of the network. Its
 * state lives in system properties, since the handler stays installed for the whole JVM.
 */
public class UpdateServer {
    private static final String ANSWER = "test.update.answer";
    private static final String REQUESTS = "test.update.requests";

    public static void install() {
        try {
            // Only one factory can be set per JVM, and a second call throws an Error. Returning
            // null for other protocols leaves them to the default handlers.
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Handler() : null);
        } catch (Error alreadyInstalled) {
            // The JVM keeps the first factory.
        }
    }

    /**
     * The JSON to answer with, or null to fail every request. Also resets the request count.
     */
    public static void answer(String json) {
        if (json == null) {
            System.clearProperty(ANSWER);
        } else {
            System.setProperty(ANSWER, json);
        }
        // The count is reset in both branches, so answer(null) also starts a fresh count.
        System.setProperty(REQUESTS, "0");
    }

    public static int requests() {
        // Reads 0 before answer() has ever been called.
        return Integer.parseInt(System.getProperty(REQUESTS, "0"));
    }

    private static class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) {
            return new HttpURLConnection(url) {
                // Opens nothing; the status and body come only from the system properties.
                @Override
                public void connect() {
                }

                @Override
                public int getResponseCode() throws IOException {
                    // The request is counted before the failure check, so failed requests count
                    // too.
                    System.setProperty(REQUESTS, String.valueOf(requests() + 1));
                    if (System.getProperty(ANSWER) == null) {
                        throw new IOException("no network");
                    }
                    return HTTP_OK;
                }

                @Override
                public InputStream getInputStream() {
                    // Reads the property when the body is opened, not when the connection was
                    // made.
                    return new ByteArrayInputStream(System.getProperty(ANSWER).getBytes());
                }

                @Override
                public void disconnect() {
                }

                @Override
                public boolean usingProxy() {
                    return false;
                }
            };
        }
    }
}
