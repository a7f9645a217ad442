/*
 * Drives payments end to end through SdkFun.pay against a local HTTP server that records each
 * posted body and answers with the status in answer. The server binds a free loopback port, which
 * pay writes into product_notifyurl. enterServer sends an enterServer step through setExtendData;
 * the tests expect held purchases to be sent again at that point. setApprovedForTest decides
 * whether the billing flow ends paid, and because it is static, tearDown resets it so it cannot
 * carry into the next test.
 */
package com.ixmedex.undead.gp;

import static com.ixmedex.undead.gp.UnityHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.android.billingclient.api.BillingClient;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final UnityHost host = new UnityHost();
    private final List<String> received = new ArrayList<>();
    private int answer = 200;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/notify", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes()));
            // Length -1 means no response body; the status alone decides whether GoogleBilling
            // consumes.
            exchange.sendResponseHeaders(answer, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        BillingClient.setApprovedForTest(false);
        server.stop(0);
    }

    private void pay(String price) throws Exception {
        SdkFun.pay("{\"product_id\":\"gem\",\"product_price\":" + price + ",\"product_order\":\"o1\",\"product_ext\":\"e1\","
                + "\"product_notifyurl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/notify\"}");
        idle();
    }

    private void enterServer() throws Exception {
        JSONObject actor = new JSONObject().put("step", "enterServer");
        // Fills each actor field with "1" so the message carries a complete actor.
        for (String key : "actorname actorid actorlevel actorvip actortoken clubname createtime levelmtime serverid servername".split(" ")) actor.put(key, "1");
        SdkFun.setExtendData(actor.toString());
        idle();
    }

    @Test
    public void badPriceStartsNoPurchaseAndUnpaidOneSendsNothing() throws Exception {
        // A price that is not a number must stop pay before the progress dialog is even created,
        // so mProgressDialog stays null.
        pay("\"six\"");
        assertNull(SdkFun.mProgressDialog);
        // Without approval the flow ends cancelled and the listener hides the dialog; no purchase
        // is held, so enterServer has nothing to send.
        pay("6");
        assertFalse(SdkFun.mProgressDialog.isShowing());
        enterServer();
        assertEquals(0, received.size());
    }

    @Test
    public void approvedPurchaseIsDeliveredAndConsumed() throws Exception {
        BillingClient.setApprovedForTest(true);
        pay("6");
        // idle's repeated short sleeps give deliver's thread time to post before this read.
        JSONObject sent = new JSONObject(received.get(0));
        assertEquals("gem o1 e1", sent.getString("product_id") + " " + sent.getString("product_order") + " " + sent.getString("product_ext"));
        assertFalse(sent.getString("purchase_token").isEmpty());
        assertFalse(SdkFun.mProgressDialog.isShowing());
        enterServer();
        // The consumed purchase is gone, so enterServer adds no second post.
        assertEquals(1, received.size());
    }

    @Test
    public void refusedPurchaseIsHeldAndSentAgainWithItsOrderOnEnterServer() throws Exception {
        BillingClient.setApprovedForTest(true);
        // A 500 makes notifyServer return false, so the purchase stays unconsumed.
        answer = 500;
        pay("6");
        // Changing the current order checks that the resent body still carries o1, because the
        // order is read from the purchase and not from SdkFun.
        SdkFun.m_product_order = "another";
        answer = 200;
        enterServer();
        enterServer();
        // The first enterServer resends and, now answered 200, consumes; the second finds nothing.
        // That leaves two identical posts, the refused one and the resent one.
        assertEquals(2, received.size());
        assertEquals(received.get(0), received.get(1));
    }
}
