package standin;

import com.gamesdk.common.utils.VivoSignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the store's trade server, on 127.0.0.1 only: reads the posted order, checks its signature with
 * the given key and answers respCode 200 with orderAmount, accessKey and a new orderNumber, or 400.
 */
public class PayServer implements HttpHandler, AutoCloseable {
    private final HttpServer server;
    private final String key;
    public volatile Map<String, String> lastOrder;

    public PayServer(String key) throws IOException {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vcoin/trade", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/vcoin/trade";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> order = new HashMap<String, String>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) order.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        lastOrder = order;
        JSONObject answer = new JSONObject();
        try {
            if (VivoSignUtils.getVivoSign(order, key).equals(order.get("signature"))) {
                answer.put("respCode", "200").put("orderAmount", order.get("orderAmount"))
                        .put("accessKey", UUID.randomUUID().toString()).put("orderNumber", "N" + System.nanoTime());
            } else {
                answer.put("respCode", "400");
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
