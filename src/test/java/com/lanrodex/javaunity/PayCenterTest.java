/*
 * Drives the game's platPay through PayCenterActivity under Robolectric. It checks the rows left
 * in the order database, what Unity receives, the toasts, and that the pay center finishes. setUp
 * marks the purchase SDK as neither initialised nor paid and removes the active network, so each
 * test starts from a failing, offline payment unless it changes these itself. The last test also
 * catches the order reports with a local HTTP server that is reached as a proxy.
 */
package com.lanrodex.javaunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.db.OrderDbHelper;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.payment.PayCenterActivity;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayCenterTest {

    private MainActivity activity;
    private ShadowConnectivityManager connectivity;

    @Before
    public void setUp() {
        // These flags are static, so they are reset to keep an earlier test's init or paid
        // purchase from leaking in.
        DKSingleSDKSettings.MOBILE_MM_INIT_IS_OK = false;
        Purchase.paid = false;
        activity = Robolectric.setupActivity(MainActivity.class);
        connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // With no active network, NetworkState.isConnected is false unless a test sets a network.
        connectivity.setActiveNetworkInfo(null);
    }

    // the game's platPay, then the pay center that it starts, as Android would
    private PayCenterActivity platPay(boolean cashierDesk) {
        // 30000001 is the same text that the last test passes to init as the pay code.
        MainActivity.platPay(activity, "gold", "100 gold", "6", "", "30000001", "", "");
        // platPay only asks for the pay center, so the test takes that Intent and builds the
        // activity from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // This extra chooses between the plain pay path and the cashier desk path.
        intent.putExtra("need_cashier_desk_show", cashierDesk);
        // The log is reset after platPay, so the Unity logs counted later come only from the pay
        // center.
        ShadowLog.reset();
        return Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();
    }

    private long rows(String table) {
        // Counts the rows of a table in the database that OrderDbHelper shares with the code under
        // test.
        return DatabaseUtils.queryNumEntries(OrderDbHelper.getInstance(activity).getReadableDatabase(), table);
    }

    @Test
    public void platPayFailsWhileMmIsNotInitialised() {
        PayCenterActivity payCenter = platPay(false);
        // The order is written even though the payment then fails.
        assertEquals(1, rows("orders"));
        assertEquals("GameStateMain.DoPayResult(0)", UnityMessages.last());
        assertEquals("订购失败", ShadowToast.getTextOfLatestToast());
        assertTrue(payCenter.isFinishing());
    }

    @Test
    public void cashierDeskGoesRoundTheMainPayViewOnceMore() {
        PayCenterActivity payCenter = platPay(true);
        assertTrue(ShadowToast.showedToast("订购失败，请选择其他支付方式"));
        assertEquals("订购失败", ShadowToast.getTextOfLatestToast());
        // Going round the main pay view again writes the order a second time, yet Unity must be
        // told only once.
        assertEquals(2, rows("orders"));
        assertEquals(1, ShadowLog.getLogsForTag("Unity").size());
        assertEquals("GameStateMain.DoPayResult(0)", UnityMessages.last());
        assertTrue(payCenter.isFinishing());
    }

    @Test
    public void platPayWithMmPaidRecordsAndReportsTheOrder() throws Exception {
        List<String> bodies = new CopyOnWriteArrayList<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Plain HTTP goes through this proxy, so the local server receives every body that
        // RequestSender posts, whatever the URL.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            // init with order data, under a connected mobile network, is what this test relies on
            // to let the payment through.
            DKPlatform.getInstance().init(activity, false, DKPlatformSettings.SdkMode.SDK_PAY,
                    new DKCMMMData("300008", "key", "30000001", "zzxuser", 0), null, null, response -> { });
            Purchase.paid = true;
            PayCenterActivity payCenter = platPay(false);
            assertEquals("GameStateMain.DoPayResult(1)", UnityMessages.last());
            assertEquals(1, rows("pay_records"));
            assertEquals(1, rows("stat_records"));
            assertTrue(payCenter.isFinishing());
            // The reports are sent on background threads, so the test waits up to about ten
            // seconds for both bodies.
            for (int i = 0; i < 100 && bodies.size() < 2; i++) {
                Thread.sleep(100);
            }
            assertEquals(2, bodies.size());
            // One report must be for the new order and one for the paid order.
            assertTrue(bodies.stream().anyMatch(b -> b.contains("\"order_status\":\"new\"")));
            assertTrue(bodies.stream().anyMatch(b -> b.contains("\"order_status\":\"paid\"")));
        } finally {
            server.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
