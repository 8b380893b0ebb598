// Stand-in for the operator's API server (not available here): a small HTTP server on this machine
// that computes its answers from the request and its data file, operator-api.json beside it.
package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class OperatorApiStandIn {
    /** The port of the app's api_base_url setting. */
    public static final int PORT = 8733;
    public static final File DATA = new File("stubs/standin/operator-api.json");

    private static final JsonAdapter<Map<String, Object>> JSON =
            new Moshi.Builder().build().adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
    private static HttpServer running;

    private final Map<String, Object> data;
    /** The verifications sent so far: those of the data file, then each picture posted. */
    private final List<Map<String, Object>> verifications;

    @SuppressWarnings("unchecked")
    private OperatorApiStandIn(Map<String, Object> data) {
        this.data = data;
        this.verifications = new ArrayList<>((List<Map<String, Object>>) data.get("verifications"));
    }

    /** Starts the server on the setting's port unless this process, or another, already serves it. */
    public static synchronized void start() throws IOException {
        if (running == null) running = serve(PORT, new OperatorApiStandIn(read(DATA))::handle);
    }

    static Map<String, Object> read(File data) throws IOException {
        return JSON.fromJson(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
    }

    /** Serves the handler on the loopback port; null when the port is already served. */
    static HttpServer serve(int port, HttpHandler handler) throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException alreadyServed) {
            return null;
        }
        server.createContext("/", handler);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Operator API stand-in on http://localhost:" + PORT + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        Object answer = null;
        if (method.equals("POST")) {
            answer = post(path, exchange.getRequestHeaders().getFirst("Content-Type"));
        } else if (!method.equals("GET")) {
            answer = null;
        } else if (path.equals("/config/android/app")) {
            answer = data.get("config");
        } else if (path.equals("/operator")) {
            answer = data.get("operator");
        } else if (path.equals("/network/stops") && query.containsKey("bottom_left") && query.containsKey("top_right")) {
            answer = embedded("stops", stopsInBox(query.get("bottom_left"), query.get("top_right")));
        } else if (path.matches("/network/stops/[^/]+")) {
            answer = stop(path.substring("/network/stops/".length()));
        } else if (path.matches("/network/stops/[^/]+/visits") && stop(path.split("/")[3]) != null) {
            answer = embedded("visits", visits(path.split("/")[3]));
        } else if (path.equals("/network/changes") && query.containsKey("filter[status]")) {
            answer = networkChanges(query.get("filter[status]").split(","));
        } else if (path.equals("/lines")) {
            answer = embedded("lines", data.get("lines"));
        } else if (path.equals("/search") && query.containsKey("q")) {
            answer = embedded("place", search(query.get("q"), query.get("location")));
        } else if (path.equals("/ticketing/user")) {
            answer = ticketingUser();
        } else if (path.equals("/ticketing/user/verification/requirements")) {
            answer = embedded("requirements", outstandingRequirements());
        } else if (path.equals("/ticketing/user/verification/verifications")) {
            answer = embedded("verifications", verifications);
        }
        if (answer instanceof Integer) {
            send(exchange, (Integer) answer, "{\"message\":\"Not allowed: " + method + " " + path + "\"}");
        } else if (answer == null) {
            send(exchange, 404, "{\"message\":\"No " + method + " " + path + "\"}");
        } else {
            send(exchange, 200, new Moshi.Builder().build().adapter(Object.class).toJson(answer));
        }
    }

    /** A resend of the verification email (refused, 409, once verified), or a picture (multipart) that waits to be checked. */
    private Object post(String path, String contentType) {
        if (path.equals("/ticketing/user/verification/email")) {
            return outstandingRequirements().isEmpty() ? (Object) 409 : Collections.emptyMap();
        }
        // Only the content type is checked and the picture itself is never read, where the real
        // server takes the upload.
        if (path.equals("/ticketing/user/verification/images")) {
            if (contentType == null || !contentType.startsWith("multipart/form-data")) return 400;
            Map<String, Object> verification = new LinkedHashMap<>();
            verification.put("requirement", "photo_id");
            verification.put("status", "pending");
            verifications.add(verification);
            return Collections.emptyMap();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> ticketingUser() {
        Map<String, Object> user = new LinkedHashMap<>((Map<String, Object>) data.get("ticketing_user"));
        user.put("verified", outstandingRequirements().isEmpty());
        return user;
    }

    /** The requirements that no accepted verification meets yet. */
    @SuppressWarnings("unchecked")
    private List<String> outstandingRequirements() {
        List<String> outstanding = new ArrayList<>((List<String>) data.get("verification_requirements"));
        for (Map<String, Object> verification : verifications) {
            if ("accepted".equals(verification.get("status"))) outstanding.remove(verification.get("requirement"));
        }
        return outstanding;
    }

    /** A JSON:API document of the network changes with one of the statuses, their lines and the lines' operators included. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> networkChanges(String[] statuses) {
        List<String> wanted = java.util.Arrays.asList(statuses);
        List<Object> changes = new ArrayList<>();
        Map<String, Object> included = new LinkedHashMap<>();
        for (Map<String, Object> change : (List<Map<String, Object>>) data.get("network_changes")) {
            if (!wanted.contains(change.get("status"))) continue;
            List<Object> lineIds = new ArrayList<>();
            for (Object lineId : (List<Object>) change.get("lines")) {
                Map<String, Object> line = new LinkedHashMap<>(((Map<String, Map<String, Object>>) data.get("legacy_lines")).get(lineId));
                Object operatorId = line.remove("operator");
                Map<String, Object> operator = new LinkedHashMap<>(((Map<String, Map<String, Object>>) data.get("operators")).get(operatorId));
                included.put("operator/" + operatorId, resource("operator", operatorId, operator, Collections.emptyMap()));
                included.put("legacy-line/" + lineId, resource("legacy-line", lineId, line,
                        Collections.singletonMap("operator", Collections.singletonMap("data", identifier("operator", operatorId)))));
                lineIds.add(identifier("legacy-line", lineId));
            }
            Map<String, Object> attributes = new LinkedHashMap<>(change);
            attributes.remove("id");
            attributes.remove("lines");
            changes.add(resource("network-change", change.get("id"), attributes,
                    Collections.singletonMap("lines", Collections.singletonMap("data", lineIds))));
        }
        Map<String, Object> document = new LinkedHashMap<>();
        document.put("data", changes);
        document.put("included", new ArrayList<>(included.values()));
        return document;
    }

    private static Map<String, Object> identifier(String type, Object id) {
        Map<String, Object> identifier = new LinkedHashMap<>();
        identifier.put("type", type);
        identifier.put("id", id);
        return identifier;
    }

    private static Map<String, Object> resource(String type, Object id, Map<String, Object> attributes, Map<String, Object> relationships) {
        Map<String, Object> resource = identifier(type, id);
        resource.put("attributes", attributes);
        resource.put("relationships", relationships);
        return resource;
    }

    /** The places and stops whose name or locality holds the term; given "lat,lng", each with its distance in metres, nearest first. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> search(String term, String location) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> place : (List<Map<String, Object>>) data.get("places")) {
            String text = (place.get("common_name") + " " + place.get("locality_name")).toLowerCase(Locale.ROOT);
            if (!text.contains(term.toLowerCase(Locale.ROOT))) continue;
            Map<String, Object> result = new LinkedHashMap<>(place);
            if (location != null) {
                String[] from = location.split(",");
                List<Double> to = (List<Double>) ((Map<String, Object>) place.get("location")).get("coordinates");
                long metres = Math.round(metres(Double.parseDouble(from[0]), Double.parseDouble(from[1]), to.get(1), to.get(0)));
                result.put("distance", String.valueOf(metres));
            }
            found.add(result);
        }
        if (location != null) found.sort(Comparator.comparingLong(p -> Long.parseLong((String) p.get("distance"))));
        return found;
    }

    /** The stops inside the box from its south-west corner to its north-east one, each "lat,lng". */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> stopsInBox(String bottomLeft, String topRight) {
        String[] a = bottomLeft.split(",");
        String[] b = topRight.split(",");
        double south = Double.parseDouble(a[0]);
        double north = Double.parseDouble(b[0]);
        double west = Double.parseDouble(a[1]);
        double east = Double.parseDouble(b[1]);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> stop : (List<Map<String, Object>>) data.get("stops")) {
            List<Double> at = (List<Double>) ((Map<String, Object>) stop.get("location")).get("coordinates");
            if (at.get(1) >= south && at.get(1) <= north && at.get(0) >= west && at.get(0) <= east) found.add(stop(stop));
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> stop(String atcoCode) {
        for (Map<String, Object> stop : (List<Map<String, Object>>) data.get("stops")) {
            if (atcoCode.equals(stop.get("atco_code"))) return stop(stop);
        }
        return null;
    }

    private static Map<String, Object> stop(Map<String, Object> stop) {
        Map<String, Object> answer = new LinkedHashMap<>(stop);
        answer.put("href", "/network/stops/" + stop.get("atco_code"));
        return answer;
    }

    /** The stop's departures, timed from now: in "minutes", with an expected time when "live". */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> visits(String atcoCode) {
        List<Map<String, Object>> visits = new ArrayList<>();
        Map<String, List<Map<String, Object>>> all = (Map<String, List<Map<String, Object>>>) data.get("visits");
        for (Map<String, Object> visit : all.getOrDefault(atcoCode, Collections.emptyList())) {
            long minutes = ((Double) visit.get("minutes")).longValue();
            java.time.OffsetDateTime time = java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).plusMinutes(minutes).withNano(0);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("line", visit.get("line"));
            answer.put("destination_name", visit.get("destination_name"));
            answer.put("aimed_departure_time", time.toString());
            if (Boolean.TRUE.equals(visit.get("live"))) answer.put("expected_departure_time", time.toString());
            answer.put("display_time", minutes == 0 ? "Due" : minutes < 60 ? minutes + " min" : time.toLocalTime().toString());
            visits.add(answer);
        }
        return visits;
    }

    /** The great-circle distance between two points, in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, Object> embedded(String name, Object value) {
        return Collections.singletonMap("_embedded", Collections.singletonMap(name, value));
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
        return query;
    }

    static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
