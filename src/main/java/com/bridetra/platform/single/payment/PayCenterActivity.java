/*
 * Shows the pay flow for one order. On create it registers itself in the SdkManager session, where
 * the pay flow can reach it, and then hands its Intent to MmPayHandler.
 */
package com.bridetra.platform.single.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridetra.platform.single.manager.SdkManager;
import com.bridetra.platform.single.mmpay.MmPayHandler;

public class PayCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkManager.getInstance().getSession().setActivity(this);
        switchView(PayViewType.VT_PayMainBaseView, getIntent());
    }

    // this program's main pay view has MM as its only channel
    public void switchView(PayViewType viewType, Intent intent) {
        MmPayHandler.getInstance().handleOrderIntent(intent);
    }
}
