// Stand-in for the update-app library (com.vector.update_app), which no registry serves.
package com.vector.update_app;

/**
 * The app hands in
 * the HTTP client that UpdateAppManager asks the update URL with. Only the GET that update() uses.
 */
public interface HttpManager {

    void asyncGet(String url, Callback callBack);

    interface Callback {
        /**
         * Called on the main thread with the answer's body.
         */
        void onResponse(String result);

        /**
         * Called on the main thread when the request failed.
         */
        void onError(Exception error);
    }
}
