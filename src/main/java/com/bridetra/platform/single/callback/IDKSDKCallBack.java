/*
 * Receives each SDK answer as a string of JSON text.
 */
package com.bridetra.platform.single.callback;

public interface IDKSDKCallBack {
    void onResponse(String response);
}
