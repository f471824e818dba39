package com.vector.update_app.listener;

/**
 * Stand-in for the update-app library's ExceptionHandler, which no registry serves: it receives
 * every failure of an update check.
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
