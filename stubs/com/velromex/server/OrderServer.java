// Stand-in for the game's order server (billing, not rebuilt): an HTTP server on loopback. A POST
// with productName, productDesc, price and appId gets respCode "200", a fresh orderNumber and an
// accessKey made from the order; a missing field gets respCode "400".
package com.velromex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OrderServer {
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] reply = answer(form(exchange.getRequestBody())).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, reply.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            }
        });
        server.start();
        return server;
    }

    private static JSONObject answer(Map<String, String> order) {
        try {
            for (String field : new String[]{"productName", "productDesc", "price", "appId"}) {
                if (order.get(field) == null || order.get(field).isEmpty()) {
                    return new JSONObject().put("respCode", "400").put("respMsg", "missing " + field);
                }
            }
            String orderNumber = UUID.randomUUID().toString().replace("-", "");
            byte[] key = MessageDigest.getInstance("SHA-256").digest(
                    (order.get("appId") + orderNumber + order.get("price") + order.get("productName")).getBytes(StandardCharsets.UTF_8));
            return new JSONObject().put("respCode", "200").put("orderNumber", orderNumber)
                    .put("accessKey", String.format("%064x", new BigInteger(1, key)));
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = body.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return fields;
    }
}
