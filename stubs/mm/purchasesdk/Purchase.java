/*
 * One lazy shared instance; init always reports INIT_OK, and order, when paid is set, returns
 * appId plus the current milliseconds as both TradeID and OrderId.
 */
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

// Stand-in for MM's purchase SDK: it answers unpaid, unless a test sets paid.
public class Purchase {

    static final String INIT_OK = "100";
    static final String ORDER_OK = "1020000";
    static final String ORDER_FAILED = "401";

    public static boolean paid = false;
    private static Purchase instance = null;
    private String appId;

    public static Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
        this.appId = appId;
    }

    public void setAppInfo(String appId, String appKey, int skin) {
        setAppInfo(appId, appKey);
    }

    public void init(Context context, OnPurchaseListener listener) {
        Log.d("Purchase", "init " + appId);
        listener.onInitFinish(INIT_OK);
    }

    public void order(Context context, String payCode, int count, String userData, boolean nextCycle,
                      OnPurchaseListener listener) {
        if (!paid) {
            listener.onBillingFinish(ORDER_FAILED, null);
            return;
        }
        String tradeId = appId + System.currentTimeMillis();
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("Paycode", payCode);
        result.put("TradeID", tradeId);
        result.put("OrderId", tradeId);
        listener.onBillingFinish(ORDER_OK, result);
    }

    public static String getReason(String code) {
        return ORDER_OK.equals(code) ? "paid" : "not paid (" + code + ")";
    }
}
