/*
 * Runs a carrier SMS purchase through the mm.purchasesdk Purchase object for one PayOrder at a
 * time, and reports the outcome to the session callback. handleOrderIntent is the entry point. It
 * reads the order and channel data from the Intent, gives the order a random 24-character id,
 * posts a new-order body when online, stores the order locally and then starts the purchase. The
 * SDK answers through the OnPurchaseListener methods: onBillingFinish sends success to
 * finishPaidOrder and any other code to onOrderFailed. The singleton's fields context, order and
 * mmData carry the current order between these calls. A purchase only proceeds after onInitFinish
 * has set the init flag.
 */
package com.bridetra.platform.single.mmpay;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bridetra.platform.single.db.OrderDbHelper;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.manager.SdkManager;
import com.bridetra.platform.single.manager.SettingManager;
import com.bridetra.platform.single.model.PayOrder;
import com.bridetra.platform.single.net.NetworkState;
import com.bridetra.platform.single.net.RequestSender;
import com.bridetra.platform.single.payment.PayViewType;
import com.bridetra.platform.single.protocol.RequestBodyBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.ui.channel.DKChannelViewValue;
import com.bridetra.platform.single.util.LoadingUtil;
import com.bridetra.platform.single.util.RandomUtil;
import com.bridetra.platform.single.util.RequestIdUtil;
import com.bridetra.platform.single.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * 
 * @desc:CMMM短代处理类
 */
public class MmPayHandler extends BasePayHandler implements OnPurchaseListener {

    /**
     * Lazily created single instance that every purchase reuses, so each new handleOrderIntent
     * overwrites the order state held in the fields below.
     */
    private static MmPayHandler instance = null;
    /**
     * Activity taken from the session in handleOrderIntent. The local database and the Toasts in
     * onOrderFailed both use it.
     */
    Context context;
    /**
     * Order being paid. handleOrderIntent sets it, and onOrderFailed, submitMakeOrder and
     * finishPaidOrder read it.
     */
    PayOrder order;
    /**
     * Channel settings that startPurchase reads: app id, key, skin, pay code and user data.
     */
    DKCMMMData mmData;
    Purchase purchase;
    public static Map<String, String> paramMap = new HashMap<String, String>();

    private MmPayHandler() {
    }

    /**
     * 获得购买对象实例
     *
     * @return 购买管理对象
     */
    public static MmPayHandler getInstance() {
        if (MmPayHandler.instance == null) {
            MmPayHandler.instance = new MmPayHandler();
        }
        return MmPayHandler.instance;
    }

    /**初始化购买系统
     * @param context
     * @param mmId
     *            基地申请的购买ID
     * @param key
     *            秘钥
     */
    public void initPurchaseSdk(Context context, String mmId, String key) {
        // Registers this handler as the listener. The SDK then reports completion through
        // onInitFinish, which sets the flag that startPurchase checks.
        Purchase tempPurchase = Purchase.getInstance();
        try {
            tempPurchase.setAppInfo(mmId, key);
            tempPurchase.init(context, this);
        } catch (Exception e) {
            // Errors are only printed. As long as onInitFinish has not set the init flag,
            // startPurchase takes the onOrderFailed path.
            e.printStackTrace();
        }
    }

    @Override
    public void handleOrderIntent(Object... args) {
        // args[0] must be an Intent carrying the serialized "order" and "channel_view_value"
        // extras. Any other type throws ClassCastException.
        Intent data = (Intent) args[0];
        order = (PayOrder) data
                .getSerializableExtra("order");
        DKChannelViewValue value = (DKChannelViewValue) data
                .getSerializableExtra("channel_view_value");
        mmData = value.getMmData();

        // A fresh 24-character id is made for every attempt. The server request, the database row
        // and any failure report all share it.
        String orderId = RandomUtil.randomString(24);
        order.setOrderId(orderId);
        order.setPayChannel("MM");

        // Must be set before saveOrderRecord, which opens the database with this context.
        context = SdkManager.getInstance().getSession().getActivity();
        // 联网提交到服务器生成订单
        if (NetworkState.isConnected()) {
            // With no connection the server is not told about the new order, but the local record
            // and the purchase still go ahead.
            submitMakeOrder(orderId, false);
        }
        saveOrderRecord(order);
        // The purchase starts whether or not the server request was sent and whether or not the
        // row was stored.
        startPurchase();
    }

    /**
     * Returns true when the insert yields a row id. handleOrderIntent ignores the result.
     */
    public boolean saveOrderRecord(PayOrder order) {
        long insertId = OrderDbHelper.getInstance(context).insertOrder(order);
        if (insertId != -1) {// -1为插入记录失败
            return true;
        }
        return false;
    }

    private void startPurchase() {
        purchase = Purchase.getInstance();
        // Until onInitFinish sets this flag, the order is reported as failed instead of being
        // attempted.
        if (DKSingleSDKSettings.MOBILE_MM_INIT_IS_OK) {
        	int skin = mmData.getSKIN();
            try {
            	// Only skin values 1 to 3 go to the SDK. Any other value, for example 0, takes the
            	// two-argument setAppInfo with no skin.
            	if (skin == 1 || skin == 2 || skin == 3) {
            		purchase.setAppInfo(mmData.getMMid(), mmData.getMMkey(), skin);
            	}else{
            		purchase.setAppInfo(mmData.getMMid(),
                            mmData.getMMkey());
            	}
                // Orders quantity 1 of the configured pay code. The result arrives later in
                // onBillingFinish.
                purchase.order(SdkManager.getInstance().getSession().getActivity(), mmData.getPaycode(),
                        1, mmData.getUserdata(), false, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onOrderFailed();
        }
    }

    /**
     * These download and apply stage callbacks are required by OnPurchaseListener and need no
     * handling in this flow.
     */
    public void onAfterApply() {
    }

    public void onAfterDownload() {
    }

    public void onBeforeApply() {
    }

    public void onBeforeDownload() {
    }

    public void onBillingFinish(String code, HashMap result) {
        StringBuilder builder = new StringBuilder("\u8ba2\u8d2d\u7ed3\u679c\uff1a");
        // These three result codes count as a successful order. Any other code, for example
        // "1010000", goes to the else branch and onOrderFailed.
        if ("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code)
                || "1090003".equalsIgnoreCase(code)) {
            builder.append("\u8ba2\u8d2d\u6210\u529f");

            // finishPaidOrder runs only when the SDK supplies a result map.
            if (result != null) {
                String leftTime = (String) result
                        .get("LeftDay");
                if (leftTime != null && leftTime.trim().length() != 0) {
                    builder.append(",\u5269\u4f59\u65f6\u95f4 \uff1a ").append(leftTime);
                }

                String orderID = (String) result.get("OrderId");
                if (orderID != null && orderID.trim().length() != 0) {
                    builder.append(",OrderID \uff1a ").append(orderID);
                }

                String payCode = (String) result.get("Paycode");
                if (payCode != null && payCode.trim().length() != 0) {
                    builder.append(",Paycode:").append(payCode);
                }

                // The TradeID read here is also what finishPaidOrder puts in the success report as
                // the order id.
                String tradeID = (String) result.get("TradeID");
                if (tradeID != null && tradeID.trim().length() != 0) {
                    builder.append(",tradeID:").append(tradeID);
                }

                String orderType = (String) result.get("OrderType");
                if (tradeID != null && tradeID.trim().length() != 0) {
                    builder.append(",ORDERTYPE:").append(orderType);
                }

                // The reported order id becomes the SDK's trade id, not the local random id from
                // handleOrderIntent.
                finishPaidOrder(tradeID);
            }

        } else {
            // Purchase.getReason turns the result code into reason text for the message.
            builder.append("\u8ba2\u8d2d\u5931\u8d25:").append(Purchase.getReason(code));
            onOrderFailed();
        }

    }

    public void onInitFinish(String code) {
        // Any completion of init marks the SDK ready, whatever the code.
        DKSingleSDKSettings.MOBILE_MM_INIT_IS_OK = true;
    }

    public void onQueryFinish(String code, HashMap result) {

    }

    public void onUnsubscribeFinish(String code) {

    }

    /**
     * Builds a failure report from the current order, then picks one of three outcomes from flags
     * on the activity's Intent: hide the loading view, go back to the payment chooser, or report
     * 3011 and close the activity.
     */
    public void onOrderFailed() {

        DKOrderInfoData orderInfo = new DKOrderInfoData();
        orderInfo
                .setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_CMMM_CP);
        orderInfo.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
        // Uses the local random id, since no trade id exists on failure.
        orderInfo.setDkOrderId(order.orderId);

        orderInfo.setDkOrderPrice(order.getPrice());
        orderInfo.setDkOrderProductId(order.productId);
        orderInfo.setPayChannelString(order.payChannel);

        //是否需要展示微信支付
        boolean needShowWeixinPayLayout = SdkManager.getInstance().getSession().getActivity().getIntent()
                .getBooleanExtra("need_weinxin_show", false);
        // When the alternate pay layout is to be shown, only the loading view is hidden and the
        // report built above is not sent.
        if(needShowWeixinPayLayout){
            LoadingUtil.hideLoading();
            return;
        }
        //是否需要选择支付方式
        boolean needShowCashierDesk = SdkManager.getInstance().getSession().getActivity().getIntent()
                .getBooleanExtra("need_cashier_desk_show", false);
        // Sends the user back to the payment main view to pick another channel instead of ending
        // the flow.
        if (needShowCashierDesk) {
            Toast.makeText(
                    this.context,
                    ResourceUtil.getString(this.context,
                            "dk_payment_order_failed_choice_other"),
                    Toast.LENGTH_SHORT).show();
            // Clearing the flag before switching means a second failure in the same activity falls
            // to the else branch, which reports 3011 and closes it.
            SdkManager.getInstance().getSession().getActivity().getIntent()
                    .putExtra("need_cashier_desk_show", false);
            Intent intent = SdkManager.getInstance().getSession().getActivity().getIntent();
            SdkManager.getInstance().getSession().getActivity().switchView(
                    PayViewType.VT_PayMainBaseView, intent);
        } else {
            // 3011 is the failure result passed to the session callback. The success path in
            // finishPaidOrder uses 3010.
            SdkManager.getInstance().getSession().getCallback().onResult(3011, orderInfo);
            Toast.makeText(this.context,
                    ResourceUtil.getString(this.context, "dk_payment_order_failed"),
                    Toast.LENGTH_LONG).show();
            SdkManager.getInstance().getSession().getActivity().finish();
        }
    }

    /**
     * Builds a paid-order body when needFinish is true, otherwise a new-order body. Both come from
     * the same current order fields, with an empty string in the fifth position.
     */
    private void submitMakeOrder(final String orderId, final boolean needFinish) {
        String postContent = "";
        if (needFinish) {
            postContent = RequestBodyBuilder.getInstance()
                    .buildPaidOrderBody(order.payChannel,
                            orderId,
                            order.getPrice(),
                            order.productId, "",
                            order.productName, order.userData);
        } else {
            postContent = RequestBodyBuilder.getInstance()
                    .buildNewOrderBody(order.payChannel,
                            orderId,
                            order.getPrice(),
                            order.productId, "",
                            order.productName, order.userData);
        }

        // No listener is passed, so this method does not read the server's answer.
        RequestSender.getInstance()
                .sendRequest(
                        "http://gamesdk.m.bridetra.com/standalone/makeOrder",
                        3, postContent, null);
    }

    /**
     * Called on a successful purchase. It notifies the server when online, writes the statistics
     * and pay records, reports 3010 to the session callback and closes the activity.
     */
    private void finishPaidOrder(String operatorOrderId) {
        if (NetworkState.isConnected()) {
            submitMakeOrder(order.orderId, true);
        }

        // One request id links the optional stat record and the pay record.
        String requestId = RequestIdUtil.newRequestId();
        // The stat row is written only when pay records are enabled in settings. The pay record
        // below is always written.
        if (SettingManager.getInstance().isPayRecordEnabled()) {
            OrderDbHelper.getInstance(context).insertStatRecord(
                    requestId, "MM",
                    order.getPrice(), false);
        }

        OrderDbHelper.getInstance(context).insertPayRecord(requestId,
                DKSingleSDKSettings.PHONE_MNC, order.payChannel,
                order.getPrice(), false);
        DKOrderInfoData orderInfo = new DKOrderInfoData();
        orderInfo
                .setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_CMMM_CP);
        orderInfo.setDkOrderPrice(order.getPrice());
        orderInfo.setDkOrderProductId(order.productId);
        // May be null if the SDK's result map had no TradeID.
        orderInfo.setDkOrderId(operatorOrderId);
        orderInfo.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);

        orderInfo.setPayChannelString(order.payChannel);

        SdkManager.getInstance().getSession().getCallback()
                .onResult(3010, orderInfo);
        // The activity is finished only after the callback has received the success result.
        SdkManager.getInstance().getSession().getActivity().finish();
    }
}
