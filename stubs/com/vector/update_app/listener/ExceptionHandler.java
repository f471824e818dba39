// Stand-in for the update-app library (com.vector.update_app), which no registry serves.
package com.vector.update_app.listener;

/**
 * It receives
 * every failure of an update check.
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
