/*
 * Describes the item the game buys. DKPlatform copies propsId, price, title and userData into a
 * PayOrder, and thirdPay stays null unless setThirdPay is called.
 */
package com.bridetra.platform.single.item;

public class GamePropsInfo {
    public String propsId;
    public String price;
    public String title;
    public String userData;
    public String thirdPay;

    public GamePropsInfo(String propsId, String price, String title, String userData) {
        this.propsId = propsId;
        this.price = price;
        this.title = title;
        this.userData = userData;
    }

    public void setThirdPay(String thirdPay) {
        this.thirdPay = thirdPay;
    }
}
