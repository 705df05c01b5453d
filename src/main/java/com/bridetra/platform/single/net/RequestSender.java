/*
 * Sends JSON bodies to a server by HTTP POST from one shared sender. sendRequest starts a new
 * thread for each call and retries post until one try succeeds, then gives the answer to the
 * listener on that thread. post throws on any status other than 200 and on any I/O error, and each
 * of these counts as a failed try.
 */
package com.bridetra.platform.single.net;

import android.util.Log;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class RequestSender {

    private static final String TAG = "RequestSender";
    private static RequestSender instance = null;

    public static RequestSender getInstance() {
        if (instance == null) {
            instance = new RequestSender();
        }
        return instance;
    }

    // POSTs the body on a background thread, up to tries times until the server answers
    public void sendRequest(final String url, final int tries, final String body, final IDKSDKCallBack listener) {
        new Thread(new Runnable() {
            public void run() {
                // If every try fails, or if tries is 0 or less, the listener is never called and
                // failures are only logged.
                for (int i = 0; i < tries; i++) {
                    try {
                        String answer = post(url, body);
                        if (listener != null) {
                            // This runs on the background thread, not on the main thread.
                            listener.onResponse(answer);
                        }
                        return;
                    } catch (Exception e) {
                        Log.d(TAG, "request " + (i + 1) + " to " + url + " failed: " + e);
                    }
                }
            }
        }).start();
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            // The \\A delimiter makes next() read the whole body at once; an empty body has no
            // token, so "" is returned.
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            // This runs on success and on failure, so the connection is released either way.
            connection.disconnect();
        }
    }
}
