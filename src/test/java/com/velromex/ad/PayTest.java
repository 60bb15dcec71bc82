/*
 * Exercises MainActivity.doPay against a local HTTP order endpoint. Each test points the order
 * request at a loopback server, calls doPay, waits for the toast, then checks its text and the
 * messages sent to the game. One test runs OrderServer on the port already in Constants.ORDER_URL
 * and flips VivoUnionSDK's test payment switch. The others either serve a fixed body to reach the
 * order error or stop the server to reach the parameter error. stopServer resets the switch and
 * stops whatever server the test left in the field.
 */
package com.velromex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.velromex.server.OrderServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PayTest extends GameTestBase {
    /**
     * Holds the last server a test started. When a test calls serve a second time, the first
     * server has already been stopped and this field is overwritten.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        VivoUnionSDK.setPaidForTest(false);
        if (server != null) {
            server.stop(0);
        }
    }

    /** A server that answers every request with this body. */
    private void serve(String body) throws Exception {
        // Port 0 lets the system choose a free port. The chosen port is then written into
        // ORDER_URL so that doPay reaches this server.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Constants.ORDER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/order";
    }

    private static void payAndWaitForToast() throws Exception {
        // Clearing the recorded toast first makes the wait stop on this call's toast, not on one
        // left from an earlier call.
        ShadowToast.reset();
        MainActivity.doPay();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void doPayAnswersUnpaidUnlessTheTestPays() throws Exception {
        startGame();
        // Listens on the port already named in ORDER_URL, so the URL needs no change for this
        // test.
        server = OrderServer.start(new URL(Constants.ORDER_URL).getPort());
        payAndWaitForToast();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(unityMessages().contains("sdkManager.PayFailourCallBack()"));

        VivoUnionSDK.setPaidForTest(true);
        payAndWaitForToast();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(unityMessages().contains("sdkManager.PaySuccessCallBack()"));
    }

    @Test
    public void aReplyWithoutCode200OrNotJsonStartsNoPayment() throws Exception {
        startGame();
        serve("{\"respCode\":\"500\"}");
        payAndWaitForToast();
        assertEquals("获取订单错误", ShadowToast.getTextOfLatestToast());
        server.stop(0);

        serve("<html>busy</html>");
        payAndWaitForToast();
        assertEquals("获取订单错误", ShadowToast.getTextOfLatestToast());
        // Neither the 500 reply nor the HTML reply may send anything to the game.
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void theOrderServerDownShowsTheParamsError() throws Exception {
        startGame();
        // Starting and then stopping a server leaves ORDER_URL on a port where nothing listens, so
        // the request cannot connect.
        serve("");
        server.stop(0);
        payAndWaitForToast();
        assertEquals("获取参数错误", ShadowToast.getTextOfLatestToast());
    }
}
