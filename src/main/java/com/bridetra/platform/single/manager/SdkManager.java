/*
 * Holds the state that the SDK classes share through one lazily made SdkManager: the application
 * context that NetworkState uses, and one Session. DKPlatform sets the context in
 * invokeBDInitApplication and sets the callback before it starts the pay center. The pay center
 * then registers itself as the session's activity, and results reach the game through
 * PayCallback.onResult. The session keeps only the latest activity and callback.
 */
package com.bridetra.platform.single.manager;

import android.content.Context;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.payment.PayCenterActivity;

public class SdkManager {

    private static SdkManager instance = null;
    private Context context;
    private final Session session = new Session();

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Session getSession() {
        return session;
    }

    // the pay center that shows and the game's callback for its order
    public static class Session {
        private PayCenterActivity activity;
        private PayCallback callback;

        public PayCenterActivity getActivity() {
            return activity;
        }

        public void setActivity(PayCenterActivity activity) {
            this.activity = activity;
        }

        public PayCallback getCallback() {
            return callback;
        }

        public void setCallback(PayCallback callback) {
            this.callback = callback;
        }
    }

    public static class PayCallback {
        private final IDKSDKCallBack listener;

        public PayCallback(IDKSDKCallBack listener) {
            this.listener = listener;
        }

        /**
         * Turns the result into the JSON text the game's listener expects; for example, code 1
         * gives the info's fields plus "function_status_code":1.
         */
        public void onResult(int code, DKOrderInfoData info) {
            listener.onResponse(info.toResponse(code));
        }
    }
}
