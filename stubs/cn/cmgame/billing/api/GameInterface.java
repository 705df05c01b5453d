package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

// Stand-in for China Mobile's game base billing: it answers unpaid, unless a test sets paidResult,
// the object of its paid answer.
public class GameInterface {

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public interface ILoginCallback {
        void onResult(int resultCode, String account, Object obj);
    }

    public static Object paidResult = null;

    public static void initializeApp(Activity activity, String loginNo, ILoginCallback callback) {
        Log.d("GameInterface", "initializeApp " + loginNo);
    }

    public static void doBilling(Activity activity, int billingType, String billingIndex, String cpParam,
                                 IPayCallback callback) {
        if (paidResult != null) {
            callback.onResult(1, billingIndex, paidResult);
        } else {
            callback.onResult(2, billingIndex, null);
        }
    }
}
