/*
 * Unity activity that connects the game to several payment and platform SDKs through static
 * methods called from the game side, and reports results back with UnitySendMessage to the
 * GameStateMain object. onCreate stores the activity in thisActivity and starts a chain: platform
 * init, then initAds on function code 5001, whose callback runs initLogin, whose code 7001 runs
 * doLogin. Payments take two routes. platPay goes through the platform pay center and
 * RechargeCallback, while pay dispatches on m_phoneType to one of three carrier SDKs. initSDK must
 * run before pay. DoPayResult receives "1" for success and "0" for every other outcome.
 */
package com.lanrodex.javaunity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCpWoStoreData;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.lanrodex.lib.onlineparam.CallbackListener;
import com.lanrodex.lib.onlineparam.GameOnlineParam;
import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    private static final String TAG = "\ufffd\ufffd\ufffd\u04f2\ufffd\ufffd\ufffd\u04e1";
    /**
     * Set in onCreate. getPhoneType and the init and login callbacks read it, so none of them may
     * run before onCreate.
     */
    public static MainActivity thisActivity;
    /**
     * Replaced with a new listener on every initLogin call.
     */
    public static IDKSDKCallBack loginlistener;
    /**
     * Shared pay-center callback. A function_status_code of 3010 reports success; any other code,
     * or a response that is not JSON or lacks that key, reports failure to the game.
     */
    public static IDKSDKCallBack RechargeCallback = new IDKSDKCallBack() {

        @Override
        public void onResponse(String response) {
            Log.d("GamePropsActivity", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                int function_status_code = jsonObject.getInt("function_status_code");
                if (function_status_code == 3010) {
                    paySuccess();
                } else {
                    payFailed();
                }
            } catch (Exception e) {
                // Parse errors also count as a failed payment, so the game always receives one
                // DoPayResult.
                payFailed();
                e.printStackTrace();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "MainActivity onCreate ");
        // Must come before initBaiduSDK, because the callbacks it sets off pass thisActivity
        // along.
        thisActivity = this;
        initBaiduSDK(thisActivity);
    }

    /**
     * Initializes the platform in pay mode. The listener moves on to initAds only for function
     * code 5001; other codes are logged and ignored.
     */
    public static void initBaiduSDK(Activity context) {
        IDKSDKCallBack initcompletelistener = new IDKSDKCallBack() {

            @Override
            public void onResponse(String response) {
                Log.d("GameMainActivity", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int function_code = jsonObject.getInt("function_code");

                    if (function_code == 5001) {
                        Log.d(TAG, "GameMainActivity  BDG_CROSSRECOMMEND_INIT_FINSIH");
                        initAds(thisActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        //初始化SDK
        DKCMMMData mmData = null;
        DKCMGBData gbData = null;
        DKCpWoStoreData wostoreData = null;
        // All three channel data objects are passed as null.
        DKPlatform.getInstance().init(context, false,
                DKPlatformSettings.SdkMode.SDK_PAY, mmData, gbData, wostoreData, initcompletelistener);
    }

    public static void initLogin(Activity context) {
        Log.d(TAG, "GameMainActivity  initLogin initLogin");
        loginlistener = new IDKSDKCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int function_code = jsonObject.getInt("function_code");
                    // bd_uid is read before the code check. A response without it throws here, so
                    // it is only printed and neither branch runs.
                    String resultValue = jsonObject.getString("bd_uid");

                    Log.d(TAG, "GameMainActivity  initLogin mFunctionCode " + function_code);
                    // 7000 is accepted with no action. 7001 starts an explicit login.
                    if (function_code == 7000) {

                    } else if (function_code == 7001) {
                        doLogin(thisActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        DKPlatform.getInstance().invokeBDInit(context, loginlistener);
    }

    public static void doLogin(Activity context) {
        Log.d(TAG, "GameMainActivity  doLogin doLogin");
        // The login result is only logged. Nothing is sent to the game.
        IDKSDKCallBack dologinlistener = new IDKSDKCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int function_code = jsonObject.getInt("function_code");
                    String resultValue = jsonObject.getString("bd_uid");
                    Log.d(TAG, "GameMainActivity  doLogin doLogin  mFunctionCode " + function_code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        DKPlatform.getInstance().invokeBDLogin(context, dologinlistener);
    }

    public static void initAds(Activity context) {
        Log.d(TAG, "GameMainActivity  initAds initAds initAds");
        // Whatever bdgameInit answers, login starts next, so login depends on this callback
        // firing.
        DKPlatform.getInstance().bdgameInit(context, new IDKSDKCallBack() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "initAds initAds  paramString " + response);
                initLogin(MainActivity.thisActivity);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Statistics pause before the activity's own pause. In onResume they resume before the
        // activity's own resume.
        DKPlatform.getInstance().pauseBaiduMobileStatistic(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        DKPlatform.getInstance().resumeBaiduMobileStatistic(this);
        super.onResume();
    }

    public static void platPay(Activity context, String name, String des, String money, String vivoSignature, String payCode,
                               String appID, String orderID) {
        Log.d(TAG, "GameMainActivity  platPay platPay " + money + "  "
                + payCode + "  " + des);
        // Builds a props item from the pay code, price and description, with a fixed user string
        // and third-pay tag. The outcome arrives in RechargeCallback.
        GamePropsInfo propsFirst = new GamePropsInfo(payCode, money, des, "zzxuser");
        propsFirst.setThirdPay("qpfangshua");
        DKPlatform.getInstance().invokePayCenterActivity(context, propsFirst, null, null, null, null,
                null, RechargeCallback);
    }

    /**
     * Handles results from doJidiPay. Code 1 is success unless obj's text is "10", which counts as
     * failure; code 2 and every other code are failures. For example, resultCode 1 with obj "10"
     * sends "0".
     */
    static final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
        public void onResult(int resultCode, String billingIndex, Object obj) {
            String resultString = "";
            switch (resultCode) {
                case 1:
                    if ("10".equals(obj.toString())) {
                        payFailed();
                        break;
                    }
                    resultString = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u07e3\ufffd[" + billingIndex + "] \ufffd\u0279\ufffd\ufffd\ufffd";
                    paySuccess();
                    break;
                case 2:
                    resultString = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u07e3\ufffd[" + billingIndex + "] \u02a7\ufffd\u0723\ufffd";
                    payFailed();
                    break;
                default:
                    resultString = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u07e3\ufffd[" + billingIndex + "] \u0221\ufffd\ufffd\ufffd\ufffd";
                    payFailed();
                    break;
            }

        }
    };

    /**
     * Stays 1 until getPhoneType runs. pay and initSDK compare it against the three constants
     * below.
     */
    public static int m_phoneType = 1; //1:移动/MM, 2: 联通/WO 3: 电信/Egame
    public static int m_phoneType_YIDONG = 1;
    public static int m_phoneType_UNICOM = 2;
    public static int m_phoneType_EGAME = 3;

    /**
     * The SDK chosen here must match the one initSDK initialized, so initSDK has to run first.
     * With the default value of 1, pay always takes doJidiPay.
     */
    public static void pay(Activity context, String pay) throws Exception {
        if (m_phoneType == m_phoneType_YIDONG) {
            doJidiPay(context, pay);
        } else if (m_phoneType == m_phoneType_UNICOM) {
            doUniocmPay(context, pay);
        } else if (m_phoneType == m_phoneType_EGAME) {
            doEgamePay(context, pay);
        }
    }

    public static void doJidiPay(Activity context, String pay) throws Exception {
        Log.d(TAG, "billing pay, doJidiPay = " + pay);
        // The result reaches payCallback, which passes success or failure on to the game.
        GameInterface.doBilling(context, 2, pay, "",
                payCallback);
    }

    public static void paySuccess() {
        // "1" is the success value the game expects. payFailed sends "0" on the same method.
        UnityPlayer.UnitySendMessage("GameStateMain", "DoPayResult", "1");
    }

    public static void payFailed() {

        UnityPlayer.UnitySendMessage("GameStateMain", "DoPayResult", "0");
    }

    /**
     * Detects the carrier, tells the game the chosen type as a decimal string, for example "2",
     * and then initializes only that carrier's SDK.
     */
    public static void initSDK(Activity context) {
        getPhoneType();
        UnityPlayer.UnitySendMessage("GameStateMain", "DoSetNativePhoneType", "" + m_phoneType);
        Log.d("", "initSdk");
        if (m_phoneType == m_phoneType_YIDONG) {
            initJidiSdk(context);
        } else if (m_phoneType == m_phoneType_UNICOM) {
            intUniocmPay(context);
        } else if (m_phoneType == m_phoneType_EGAME) {
            initEgameSDK(context);
        }

    }

    public static void initJidiSdk(Activity context) {
        Log.d(TAG, "initJidiSdk ");
        String loginNo = "0123456789012345";
        GameInterface.initializeApp(context, loginNo,
                new GameInterface.ILoginCallback() {

                    public void onResult(int resultCode, String account,
                                         Object obj) {
                    }
                });
    }

    public static void getParameter(final Activity context, String channel) {

        // Fetches online parameters for the channel and passes them to the game. One fixed marker
        // response and the empty-array reply "[{}]" are both replaced by "0".
        GameOnlineParam.getServerParameter("YOUR_GAME_ID", channel, context, new CallbackListener() {
            public void onResult(String result) {
                if (result.equals("\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd") || result.equals("[{}]")) {
                    result = "0";
                }
                UnityPlayer.UnitySendMessage("GameStateMain", "android_online_params", result);
            }
        });
    }

    public static void moreGame(final Activity context) throws Exception {
    }

    public static void exitSDK(final Activity context, String pay) throws Exception {
        Log.d("", "billing exitSDK, exitSDK = ");
        // The game gets onExitSDK "1" whatever the platform's exit callback answers.
        DKPlatform.getInstance().bdgameExit(context, new IDKSDKCallBack() {

            @Override
            public void onResponse(String response) {
                UnityPlayer.UnitySendMessage("GameStateMain", "onExitSDK", "1");
            }
        });
    }

    public static void intUniocmPay(final Activity context) {
        Log.d(TAG, "intUniocmPay ");
        // Registers the payment context. This listener only logs its results.
        Utils.getInstances().initPayContext(context, new Utils.UnipayPayResultListener() {

            public void PayResult(String payCode, int flag, int flag2, String error) {
                Log.d(TAG, "intUniocmPay " + payCode + "  " + flag);
                switch (flag) {
                    default:
                        break;
                }
            }
        });
    }

    public static void doUniocmPay(final Activity context, String pay) throws Exception {
        Log.d(TAG, "doUniocmPay, pay = " + pay);
        Utils.getInstances().pay(context, pay, new Utils.UnipayPayResultListener() {

            public void PayResult(String payCode, int flag, int flag2, String error) {

                // Flag 1 is success. Flags 2 and 3, and any other flag, report failure.
                switch (flag) {
                    case 1:
                        UnityPlayer.UnitySendMessage("GameStateMain", "DoPayResult", "1");
                        break;
                    case 2:
                        UnityPlayer.UnitySendMessage("GameStateMain", "DoPayResult", "0");
                        break;
                    case 3:
                        UnityPlayer.UnitySendMessage("GameStateMain", "DoPayResult", "0");
                        break;
                    default:
                        UnityPlayer.UnitySendMessage("GameStateMain", "DoPayResult", "0");
                        break;
                }
            }
        });
    }

    public static void initEgameSDK(Activity context) {
        Log.d(TAG, "billing initEgameSDK, initSDK = \ufffd\ufffd\u02bc\ufffd\ufffd ");
        // Must run before doEgamePay, which initSDK makes sure of when the type is 3.
        EgamePay.init(context);
    }

    public static void doEgamePay(final Activity context, String pay) throws Exception {

        Log.d(TAG, "doEgamePay pay, pay = " + pay);

        HashMap<String, String> payParams = new HashMap<String, String>();

        // Pays by tool alias with sms priority. Failure and cancel both send "0"; success sends
        // "1".
        payParams.put("toolsAlias", pay);// 道具alias
        payParams.put("priority", "sms");

        EgamePay.pay(context, payParams, new EgamePayListener() {

            public void payFailed(Map<String, String> params, int errorCode) {
                Log.d(TAG, "doEgamePay pay, payFailed = " + errorCode);
                UnityPlayer.UnitySendMessage("GameStateMain", "DoPayResult", "0");
            }

            public void paySuccess(Map<String, String> params) {
                UnityPlayer.UnitySendMessage("GameStateMain", "DoPayResult", "1");
            }

            public void payCancel(Map<String, String> params) {
                UnityPlayer.UnitySendMessage("GameStateMain", "DoPayResult", "0");
            }

        });

    }

    /**
     * Reads the subscriber id and falls back to the SIM operator code when that is null, then
     * matches the leading five digits. For example, "46001…" gives 2 and "46003…" gives 3, while
     * unmatched prefixes and a null value both give 1. Stores the result in m_phoneType and
     * returns it.
     */
    public static int getPhoneType() {
        Log.d(TAG, "getPhoneType, getPhoneType s ");
        TelephonyManager telManager = (TelephonyManager) thisActivity.getSystemService(Context.TELEPHONY_SERVICE);
        Log.d(TAG, "getPhoneType, getPhoneType e ");
        String imsi = telManager.getSubscriberId();

        if (imsi == null) {
            imsi = telManager.getSimOperator();
        }

        if (imsi != null) {
            Log.d(TAG, "getPhoneType, getPhoneType imsi " + imsi);
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("41004"))//中国移动
            {
                m_phoneType = m_phoneType_YIDONG;
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006"))//中国联通
            {
                m_phoneType = m_phoneType_UNICOM;
            } else if (imsi.startsWith("46003") || imsi.startsWith("46005"))//中国电信
            {
                m_phoneType = m_phoneType_EGAME;
            } else {
                m_phoneType = m_phoneType_YIDONG;
            }

        } else {
            m_phoneType = m_phoneType_YIDONG;
        }
        Log.d(TAG, "getPhoneType, getPhoneType eee " + m_phoneType);
        return m_phoneType;
    }

}
