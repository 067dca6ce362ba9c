/*
 * Stand-in for the app's backend server, which cannot be had: a small HTTP server on
 * 127.0.0.1 that answers every request, whatever its path, with the JSON document it is
 * given. The app finds it through the system property HOST_PROPERTY, which the start
 * command and the tests set (AdConfigConstants.selectHost reads it).
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendStandIn {
    public static final String HOST_PROPERTY = "yhyyb.backend.host";

    private final HttpServer server;
    private volatile byte[] document;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private BackendStandIn(String json) throws IOException {
        document = json.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // the answer is fixed before the request is listed: a caller that has seen the request
            // may give the next document
            byte[] body = document;
            try (InputStream in = exchange.getRequestBody()) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Starts a server that answers with {@code json} and points the app's host setting at it. */
    public static BackendStandIn start(String json) throws IOException {
        BackendStandIn backend = new BackendStandIn(json);
        System.setProperty(HOST_PROPERTY, backend.host());
        return backend;
    }

    public static BackendStandIn startWithFile(String path) throws IOException {
        return start(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    /** Answers later requests with another document. */
    public void answer(String json) {
        document = json.getBytes(StandardCharsets.UTF_8);
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The requests received so far: method, path and body. */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn backend = startWithFile(args[0]);
        System.out.println(backend.host());
    }
}
