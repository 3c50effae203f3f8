/*
 * Stand-in for the servers the app calls, which can't be had here: the feed server and the push
 * backend. A small JDK HttpServer on this machine's loopback address. Runs reach it as the JVM's
 * HTTP proxy (useAsProxy), so no URL in the app changes.
 * - Feed: a request path is served from the folder given (by default stubs/feed).
 * - Push backend (paths under /api/): each call answers "true" when it carries the fields the call
 *   needs, else "false"; an unknown call answers 404.
 * Every request it receives is kept, in order, in received.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer implements HttpHandler {

    static final Map<String, List<String>> PUSH_CALLS = new HashMap<String, List<String>>();

    static {
        PUSH_CALLS.put("SetTokenUserData", Arrays.asList("ProductCode", "tokenCode"));
        PUSH_CALLS.put("RegisterDevice", Arrays.asList("ProductCode", "regId"));
        PUSH_CALLS.put("RegisterUser", Arrays.asList("ProductCode", "regId", "Name", "Email"));
    }

    public final List<URI> received = Collections.synchronizedList(new ArrayList<URI>());
    private final File folder;
    private final HttpServer server;

    public StandInServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public StandInServer() throws IOException {
        this(new File("stubs/feed"));
    }

    /**
     * Points the JVM's plain HTTP traffic at this server.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The decoded query parameters of a request.
     */
    public static Map<String, String> query(URI uri) {
        Map<String, String> params = new HashMap<String, String>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int i = pair.indexOf('=');
                params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i)),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1)));
            }
        }
        return params;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        received.add(uri);
        String path = uri.getPath();
        int code = 200;
        byte[] body;
        if (path.startsWith("/api/")) {
            List<String> fields = PUSH_CALLS.get(path.substring(path.lastIndexOf('/') + 1));
            boolean bAccepted = fields != null;
            Map<String, String> params = query(uri);
            for (int i = 0; bAccepted && i < fields.size(); i++) {
                String value = params.get(fields.get(i));
                bAccepted = value != null && !value.isEmpty() && !value.equals("null");
            }
            code = fields == null ? 404 : 200;
            body = String.valueOf(bAccepted).getBytes("UTF-8");
        } else {
            File file = new File(folder, path);
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                code = 404;
                body = "Not found".getBytes("UTF-8");
            }
        }
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
