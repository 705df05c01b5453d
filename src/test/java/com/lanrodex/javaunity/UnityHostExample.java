/*
 * Runs MainActivity under Robolectric as a game would: after setup, and with the network cut off,
 * it calls the static entry points in order, initSDK first and exitSDK last. Nothing is asserted;
 * each step's effect shows only in the log.
 */
package com.lanrodex.javaunity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.bridetra.platform.single.payment.PayCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: it plays the Unity engine, which hosts MainActivity and calls its static methods
// as the game's scripts do. Its log shows each step and each message that the game receives.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // no network, so the pay center does not call the order server
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity.initSDK(activity);
        MainActivity.getParameter(activity, "default");
        MainActivity.pay(activity, "001");
        MainActivity.platPay(activity, "gold", "100 gold", "6", "", "30000001", "", "");
        // Replays the intent the activity started into a real PayCenterActivity, so the pay screen
        // goes through its lifecycle too.
        Intent payCenter = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(PayCenterActivity.class, payCenter).setup();
        MainActivity.exitSDK(activity, "");
        Thread.sleep(1000); // the online parameters' answer comes from a background thread
    }
}
