/*
 * Builds the JSON that a pay result hands to the game's listener. Each setter stores one named
 * field, and toResponse adds the status code and serialises all the fields.
 */
package com.bridetra.platform.single.item;

import org.json.JSONException;
import org.json.JSONObject;

public class DKOrderInfoData {
    private final JSONObject fields = new JSONObject();

    public void setDkOrderPayChannel(String payChannel) {
        put("dk_order_pay_channel", payChannel);
    }

    public void setDkOrderStatus(int status) {
        put("dk_order_status", status);
    }

    public void setDkOrderId(String orderId) {
        put("dk_order_id", orderId);
    }

    public void setDkOrderPrice(String price) {
        put("dk_order_price", price);
    }

    public void setDkOrderProductId(String productId) {
        put("dk_order_product_id", productId);
    }

    public void setPayChannelString(String payChannel) {
        put("pay_channel_string", payChannel);
    }

    /**
     * Errors are printed, not thrown, and the field is then skipped; a null value removes the
     * field.
     */
    private void put(String name, Object value) {
        try {
            fields.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // the order's fields with the status code, as the game's callback reads them
    public String toResponse(int statusCode) {
        // This writes into the same object, so calling toResponse again overwrites the code
        // instead of adding a second one.
        put("function_status_code", statusCode);
        return fields.toString();
    }
}
