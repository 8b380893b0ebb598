// Stand-in for the operator's API server (not available here): a small HTTP server on this machine
// that computes its answers from the request and its data file, operator-api.json beside it.
package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public final class OperatorApiStandIn {
    /** The port of the app's api_base_url setting. */
    public static final int PORT = 8733;
    public static final File DATA = new File("stubs/standin/operator-api.json");

    private static final JsonAdapter<Map<String, Object>> JSON =
            new Moshi.Builder().build().adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
    private static HttpServer running;

    private final Map<String, Object> data;

    private OperatorApiStandIn(Map<String, Object> data) {
        this.data = data;
    }

    /** Starts the server on the setting's port unless this process, or another, already serves it. */
    public static synchronized void start() throws IOException {
        if (running != null) return;
        Map<String, Object> data = JSON.fromJson(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
        try {
            running = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException alreadyServed) {
            return;
        }
        running.createContext("/", new OperatorApiStandIn(data)::handle);
        running.start();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Operator API stand-in on http://localhost:" + PORT + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object answer;
        if (!"GET".equals(exchange.getRequestMethod())) {
            answer = null;
        } else if (path.equals("/config/android/app")) {
            answer = data.get("config");
        } else if (path.equals("/operator")) {
            answer = data.get("operator");
        } else {
            answer = null;
        }
        if (answer == null) {
            send(exchange, 404, "{\"message\":\"No " + exchange.getRequestMethod() + " " + path + "\"}");
        } else {
            send(exchange, 200, new Moshi.Builder().build().adapter(Object.class).toJson(answer));
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
