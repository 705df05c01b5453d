/*
 * Builds the JSON body of an order report from one shared builder. The new-order and paid-order
 * forms differ only in order_status, which is "new" or "paid", and both put the same seven fields.
 */
package com.bridetra.platform.single.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodyBuilder {

    private static RequestBodyBuilder instance = null;

    public static RequestBodyBuilder getInstance() {
        if (instance == null) {
            instance = new RequestBodyBuilder();
        }
        return instance;
    }

    public String buildNewOrderBody(String payChannel, String orderId, String price, String productId,
                                    String extInfo, String productName, String userData) {
        return build(false, payChannel, orderId, price, productId, extInfo, productName, userData);
    }

    public String buildPaidOrderBody(String payChannel, String orderId, String price, String productId,
                                     String extInfo, String productName, String userData) {
        return build(true, payChannel, orderId, price, productId, extInfo, productName, userData);
    }

    private String build(boolean paid, String payChannel, String orderId, String price, String productId,
                         String extInfo, String productName, String userData) {
        JSONObject body = new JSONObject();
        try {
            // PayCenterTest looks for exactly these two order_status values in the bodies the
            // server receives.
            body.put("order_status", paid ? "paid" : "new");
            // A null value leaves its field out of the body, because JSONObject.put removes a key
            // that is given null.
            body.put("pay_channel", payChannel);
            body.put("order_id", orderId);
            body.put("price", price);
            body.put("product_id", productId);
            body.put("ext_info", extInfo);
            body.put("product_name", productName);
            body.put("user_data", userData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSON error, the fields put so far are still returned.
        return body.toString();
    }
}
