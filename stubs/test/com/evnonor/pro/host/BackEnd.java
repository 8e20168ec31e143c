// Stand-in for the app's own back end that ClientPresenter reports to, on this machine at the port of R.string.api_base_url.
package com.evnonor.pro.host;

import com.evnonor.pro.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST {api_base_url}{path} with a form body; answers {"code": int, "message": "ok", "errors": {}, "extras": {}}.
 * "version" answers lowestVersion (the lowest version code still supported), "client/get" answers
 * clientCode, "client/license" and "client/purchase" answer 200; other paths get 404, other methods 405.
 * Every request is recorded as its form fields plus "path".
 */
public class BackEnd implements HttpHandler {

    public volatile int lowestVersion = 0;
    public volatile int clientCode = 1;
    private final List<Map<String, String>> received = new ArrayList<>();
    private final HttpServer server;
    private final String base;

    private BackEnd(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        base = uri.getPath();
        server = HttpServer.create(new InetSocketAddress("localhost", uri.getPort()), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts serving at the app's api_base_url. */
    public static BackEnd start() throws IOException {
        return new BackEnd(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The fields of the first request to path that has the given name/value pairs, waiting up to
     * 5 s for it; null if none came.
     */
    public Map<String, String> await(String path, String... fields) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        synchronized (received) {
            while (true) {
                search:
                for (Map<String, String> request : received) {
                    if (!path.equals(request.get("path"))) {
                        continue;
                    }
                    for (int i = 0; i + 1 < fields.length; i += 2) {
                        if (!fields[i + 1].equals(request.get(fields[i]))) {
                            continue search;
                        }
                    }
                    return request;
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        path = path.startsWith(base) ? path.substring(base.length()) : path;
        int code;
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, null);
            return;
        } else if (path.equals("version")) {
            code = lowestVersion;
        } else if (path.equals("client/get")) {
            code = clientCode;
        } else if (path.equals("client/license") || path.equals("client/purchase")) {
            code = 200;
        } else {
            reply(exchange, 404, null);
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("path", path);
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        synchronized (received) {
            received.add(fields);
            received.notifyAll();
        }
        reply(exchange, 200, "{\"code\": " + code + ", \"message\": \"ok\", \"errors\": {}, \"extras\": {}}");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json == null ? new byte[0] : json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
