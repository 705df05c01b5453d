/*
 * Tells whether the device has a connected active network, using the application context held by
 * SdkManager, so that context must be set first.
 */
package com.bridetra.platform.single.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridetra.platform.single.manager.SdkManager;

public class NetworkState {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) SdkManager.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
