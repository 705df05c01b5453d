/*
 * Shared lazy instance; pay reports flag 1 when paid is set, else 2.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

// Stand-in for Unicom's billing SDK: it answers unpaid, unless a test sets paid.
public class Utils {

    public interface UnipayPayResultListener {
        void PayResult(String payCode, int flag, int flag2, String error);
    }

    public static boolean paid = false;
    private static Utils instance = null;

    public static Utils getInstances() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public void initPayContext(Context context, UnipayPayResultListener listener) {
        Log.d("Unipay", "initPayContext");
    }

    public void pay(Context context, String payCode, UnipayPayResultListener listener) {
        listener.PayResult(payCode, paid ? 1 : 2, 0, paid ? "" : "not paid");
    }
}
