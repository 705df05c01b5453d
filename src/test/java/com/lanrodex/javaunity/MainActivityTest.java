/*
 * Drives MainActivity under Robolectric and checks what it sends to Unity and what it logs. setUp
 * clears the paid flags of the three billing classes before each test and shadows the telephony
 * service, so each test sets the IMSI or SIM operator it needs. The tests cover start-up sign-in,
 * the choice of billing SDK by IMSI, payment results, exit, and online parameters fetched from a
 * local HTTP server.
 */
package com.lanrodex.javaunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.sun.net.httpserver.HttpServer;
import com.unicom.dcLoader.Utils;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ShadowTelephonyManager telephony;

    @Before
    public void setUp() {
        // These fields are static, so a value set by one test would otherwise leak into the next.
        GameInterface.paidResult = null;
        Utils.paid = false;
        EgamePay.paid = false;
        activity = Robolectric.setupActivity(MainActivity.class);
        telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void startInitialisesThePlatformThenLogsIn() {
        // Setting up the activity is enough: init's 5001 answer and both 7001 sign-in answers must
        // already be logged.
        assertTrue(logged("{\"function_code\":5001}"));
        assertTrue(logged("GameMainActivity  initLogin mFunctionCode 7001"));
        assertTrue(logged("GameMainActivity  doLogin doLogin  mFunctionCode 7001"));
    }

    @Test
    public void initSdkChoosesTheOperatorByImsi() {
        // The array is indexed by phone type, so index 0 is unused and type 2 must log under the
        // tag Unipay.
        String[] sdkTags = {null, "GameInterface", "Unipay", "EgamePay"};
        // Each pair is an IMSI and the phone type expected. For example, 460011234567890 must give
        // type 2, while 410041234567890 and 310260123456789, which do not start with 460, fall to
        // type 1.
        String[][] cases = {{"460001234567890", "1"}, {"460021234567890", "1"}, {"460071234567890", "1"},
                {"410041234567890", "1"}, {"460011234567890", "2"}, {"460061234567890", "2"},
                {"460031234567890", "3"}, {"460051234567890", "3"}, {"310260123456789", "1"}};
        for (String[] c : cases) {
            // The log is reset so that the tag check below sees only this call's logs.
            ShadowLog.reset();
            telephony.setSubscriberId(c[0]);
            MainActivity.initSDK(activity);
            assertEquals(c[0], "GameStateMain.DoSetNativePhoneType(" + c[1] + ")", UnityMessages.last());
            assertFalse(c[0], ShadowLog.getLogsForTag(sdkTags[Integer.parseInt(c[1])]).isEmpty());
        }
        // With no IMSI, the choice must come from the SIM operator, which here is 46001 and gives
        // type 2.
        telephony.setSubscriberId(null);
        telephony.setSimOperator("46001");
        MainActivity.initSDK(activity);
        assertEquals("GameStateMain.DoSetNativePhoneType(2)", UnityMessages.last());
    }

    private void assertPay(String imsi, String result) throws Exception {
        telephony.setSubscriberId(imsi);
        MainActivity.initSDK(activity);
        // The result must be 1 only when the SDK chosen for that IMSI reports the purchase as
        // paid.
        MainActivity.pay(activity, "001");
        assertEquals(imsi, "GameStateMain.DoPayResult(" + result + ")", UnityMessages.last());
    }

    @Test
    public void payBillsThroughTheOperatorsSdk() throws Exception {
        String mobile = "460001234567890", unicom = "460011234567890", telecom = "460031234567890";
        assertPay(mobile, "0");
        assertPay(unicom, "0");
        assertPay(telecom, "0");
        // A paidResult of "0" counts as paid, and "10" below must count as a failure.
        GameInterface.paidResult = "0";
        Utils.paid = true;
        EgamePay.paid = true;
        assertPay(mobile, "1");
        assertPay(unicom, "1");
        assertPay(telecom, "1");
        GameInterface.paidResult = "10";
        assertPay(mobile, "0");
    }

    @Test
    public void exitSdkAnswersTheGame() throws Exception {
        MainActivity.exitSDK(activity, "");
        assertEquals("GameStateMain.onExitSDK(1)", UnityMessages.last());
    }

    private String onlineParams(String channel) throws InterruptedException {
        ShadowLog.reset();
        MainActivity.getParameter(activity, channel);
        return UnityMessages.await();
    }

    @Test
    public void getParameterHandsTheChannelsParametersToUnity() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the
        // property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/YOUR_GAME_ID/withParams", exchange -> {
            byte[] body = "[{\"show_ad\":\"1\"}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("onlineparam.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            assertEquals("GameStateMain.android_online_params([{\"show_ad\":\"1\"}])", onlineParams("withParams"));
            // An unknown channel gets a 404 from HttpServer, which must reach Unity as 0.
            assertEquals("GameStateMain.android_online_params(0)", onlineParams("none"));
        } finally {
            server.stop(0);
            System.clearProperty("onlineparam.url");
        }
        // With the server stopped and the property cleared, even a known channel must give 0.
        assertEquals("GameStateMain.android_online_params(0)", onlineParams("withParams"));
    }
}
