/*
 * Offers the SDK's loading-dialog call, which here only logs.
 */
package com.bridetra.platform.single.util;

import android.util.Log;

public class LoadingUtil {

    // this program shows no loading dialog, so there is none to dismiss
    public static void hideLoading() {
        Log.d("LoadingUtil", "hideLoading");
    }
}
