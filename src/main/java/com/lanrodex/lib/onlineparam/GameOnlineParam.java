/*
 * Fetches a game's online parameters by HTTP GET from the server named in the onlineparam.url
 * system property. getServerParameter runs fetch on a new thread and passes the text it returns to
 * the listener on that thread. A missing property, a failed request, a status other than 200 and
 * an empty body all yield NO_PARAMS, so the listener is called exactly once, always with some
 * text.
 */
package com.lanrodex.lib.onlineparam;

import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class GameOnlineParam {

    private static final String TAG = "GameOnlineParam";
    // the answer when there are no parameters to be had
    private static final String NO_PARAMS = "[{}]";

    // fetches <onlineparam.url>/<gameId>/<channel> on a background thread
    public static void getServerParameter(final String gameId, final String channel, Context context,
                                          final CallbackListener listener) {
        new Thread(new Runnable() {
            public void run() {
                // The context is not used, and the listener must be ready to be called from a
                // background thread.
                listener.onResult(fetch(gameId, channel));
            }
        }).start();
    }

    private static String fetch(String gameId, String channel) {
        String server = System.getProperty("onlineparam.url");
        if (server == null || server.isEmpty()) {
            Log.d(TAG, "no onlineparam.url set");
            return NO_PARAMS;
        }
        try {
            // The ids go into the path unencoded, so gameId g and channel c give <server>/g/c.
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + gameId + "/" + channel)
                    .openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.d(TAG, "no parameters for " + gameId + "/" + channel + ": HTTP " + connection.getResponseCode());
                    return NO_PARAMS;
                }
                Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                String result = scanner.hasNext() ? scanner.next().trim() : "";
                // A body made only of whitespace counts as empty.
                return result.isEmpty() ? NO_PARAMS : result;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.d(TAG, "request failed: " + e);
            return NO_PARAMS;
        }
    }
}
