/*
 * Carries the order data the game gives DKPlatform: the id and key that start the purchase SDK,
 * the pay code, the user data and SKIN, all fixed at construction. It is Serializable so that
 * DKChannelViewValue can carry it in the pay center's Intent.
 */
package com.bridetra.platform.single.item;

import java.io.Serializable;

public class DKCMMMData implements Serializable {
    private String MMid;
    private String MMkey;
    private String Paycode;
    private String Userdata;
    private int SKIN;

    public DKCMMMData(String MMid, String MMkey, String Paycode, String Userdata, int SKIN) {
        this.MMid = MMid;
        this.MMkey = MMkey;
        this.Paycode = Paycode;
        this.Userdata = Userdata;
        this.SKIN = SKIN;
    }

    public String getMMid() {
        return MMid;
    }

    public String getMMkey() {
        return MMkey;
    }

    public String getPaycode() {
        return Paycode;
    }

    public String getUserdata() {
        return Userdata;
    }

    public int getSKIN() {
        return SKIN;
    }
}
