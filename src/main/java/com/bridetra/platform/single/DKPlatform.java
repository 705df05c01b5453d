/*
 * Keeps one shared DKPlatform that the game drives for start-up and payment. init records the
 * order data, takes the network code from the SIM, starts the purchase SDK through MmPayHandler
 * when order data is given, and then answers 5001. The sign-in calls answer NOT_SIGNED_IN, and the
 * game and statistics calls only answer or log. invokePayCenterActivity puts the game's listener
 * into the SdkManager session and starts PayCenterActivity with the order, so the listener is
 * called later from the pay flow rather than from this call.
 */
package com.bridetra.platform.single;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCpWoStoreData;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.manager.SdkManager;
import com.bridetra.platform.single.mmpay.MmPayHandler;
import com.bridetra.platform.single.model.PayOrder;
import com.bridetra.platform.single.payment.PayCenterActivity;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.ui.channel.DKChannelViewValue;

// The platform SDK's entry. Sign-in, ads and statistics are the platform's services and are not
// rebuilt here: for them it is a plain stand-in, with nobody signed in, no ad and no exit dialog.
public class DKPlatform {

    private static final String TAG = "DKPlatform";
    private static final String NOT_SIGNED_IN = "{\"function_code\":7001,\"bd_uid\":\"\"}";
    private static DKPlatform instance = null;
    /**
     * Set by init and used by invokePayCenterActivity when a payment brings no order data of its
     * own; it is null until init runs, or when init is given null.
     */
    private DKCMMMData mmData;

    public static DKPlatform getInstance() {
        if (instance == null) {
            instance = new DKPlatform();
        }
        return instance;
    }

    public void invokeBDInitApplication(Application application) {
        SdkManager.getInstance().setContext(application.getApplicationContext());
    }

    public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, DKCMMMData mmData,
                     DKCMGBData gbData, DKCpWoStoreData woData, IDKSDKCallBack listener) {
        this.mmData = mmData;
        // getSimOperator may give null or a short string when there is no SIM, and the check below
        // then leaves PHONE_MNC empty; for "46001" it becomes "01".
        String simOperator = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                .getSimOperator();
        // the operator is MCC (3 digits) then MNC
        DKSingleSDKSettings.PHONE_MNC = simOperator != null && simOperator.length() > 3 ? simOperator.substring(3) : "";
        if (mmData != null) {
            MmPayHandler.getInstance().initPurchaseSdk(activity, mmData.getMMid(), mmData.getMMkey());
        }
        // The listener is answered before init returns, whether or not the purchase SDK was
        // started.
        listener.onResponse("{\"function_code\":5001}");
    }

    public void invokeBDInit(Activity activity, IDKSDKCallBack listener) {
        listener.onResponse(NOT_SIGNED_IN);
    }

    public void invokeBDLogin(Activity activity, IDKSDKCallBack listener) {
        listener.onResponse(NOT_SIGNED_IN);
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack listener) {
        listener.onResponse("{}");
    }

    public void bdgameExit(Activity activity, IDKSDKCallBack listener) {
        listener.onResponse("{}");
    }

    public void pauseBaiduMobileStatistic(Context context) {
        Log.d(TAG, "pause statistic");
    }

    public void resumeBaiduMobileStatistic(Context context) {
        Log.d(TAG, "resume statistic");
    }

    public void invokePayCenterActivity(Context context, GamePropsInfo props, DKCMMMData orderMmData,
                                        DKCMGBData gbData, DKCpWoStoreData woData, String reserved1,
                                        String reserved2, IDKSDKCallBack listener) {
        PayOrder order = new PayOrder(props.propsId, props.price, props.title, props.userData);
        // This must come before startActivity, because the pay flow reads the callback from the
        // shared session; a second payment replaces the first one's callback.
        SdkManager.getInstance().getSession().setCallback(new SdkManager.PayCallback(listener));
        Intent intent = new Intent(context, PayCenterActivity.class);
        intent.putExtra("order", order);
        // Order data given with the payment wins over the data from init, and both may be null.
        intent.putExtra("channel_view_value", new DKChannelViewValue(orderMmData != null ? orderMmData : mmData));
        context.startActivity(intent);
    }
}
