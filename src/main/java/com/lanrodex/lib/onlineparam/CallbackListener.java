/*
 * Receives the online parameter text on the thread that fetched it.
 */
package com.lanrodex.lib.onlineparam;

public interface CallbackListener {
    void onResult(String result);
}
