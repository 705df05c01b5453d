/*
 * Carries one order from DKPlatform into the pay center inside an Intent, which is why it is
 * Serializable. The constructor takes product id, price, name and user data in that order. orderId
 * and payChannel stay null until their setters run, and OrderDbHelper writes all six fields.
 */
package com.bridetra.platform.single.model;

import java.io.Serializable;

public class PayOrder implements Serializable {
    public String orderId;
    public String productId;
    public String productName;
    public String payChannel;
    public String userData;
    private String price;

    public PayOrder(String productId, String price, String productName, String userData) {
        this.productId = productId;
        this.price = price;
        this.productName = productName;
        this.userData = userData;
    }

    public String getPrice() {
        return price;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
