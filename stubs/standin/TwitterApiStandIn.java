// Stand-in for the Twitter API (not available here): a small HTTP server on this machine that
// answers twitter4j's user-timeline requests from its data file, twitter-api.json beside it, and
// serves a plain placeholder picture (profile.png) for every account.
package standin;

import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class TwitterApiStandIn {
    /** The port of twitter4j's restBaseURL setting (src/main/resources/twitter4j.properties). */
    public static final int PORT = 8734;
    private static final File DATA = new File("stubs/standin/twitter-api.json");
    private static final File PICTURE = new File("stubs/standin/profile.png");
    private static HttpServer running;

    private final Map<String, Object> data;

    private TwitterApiStandIn(Map<String, Object> data) {
        this.data = data;
    }

    /** Starts the server on the setting's port unless this process, or another, already serves it. */
    public static synchronized void start() throws IOException {
        if (running == null) running = OperatorApiStandIn.serve(PORT, new TwitterApiStandIn(OperatorApiStandIn.read(DATA))::handle);
    }

    public static synchronized void stop() {
        if (running != null) running.stop(0);
        running = null;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Twitter API stand-in on http://localhost:" + PORT + "/");
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = OperatorApiStandIn.query(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/profile_images/")) {
            byte[] picture = Files.readAllBytes(PICTURE.toPath());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        // Only the consumer key in the Authorization header is checked here, and the OAuth
        // signature, token, nonce and timestamp are ignored, unlike Twitter, which verifies the
        // whole OAuth 1.0a signature.
        if (authorization == null || !authorization.contains("oauth_consumer_key=\"" + data.get("consumer_key") + "\"")) {
            OperatorApiStandIn.send(exchange, 401, error(32, "Could not authenticate you."));
            return;
        }
        // Users are looked up only by screen_name in this stub, so a request by user_id gets the
        // 404, whereas Twitter's user_timeline accepts either.
        Map<String, Object> user = ((Map<String, Map<String, Object>>) data.get("users")).get(query.get("screen_name"));
        if (!path.equals("/1.1/statuses/user_timeline.json") || user == null) {
            OperatorApiStandIn.send(exchange, 404, error(34, "Sorry, that page does not exist."));
            return;
        }
        OperatorApiStandIn.send(exchange, 200, new Moshi.Builder().build().adapter(Object.class).toJson(timeline(query, user)));
    }

    /** The account's tweets, newest first, as the page of the given size. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> timeline(Map<String, String> query, Map<String, Object> user) {
        String screenName = query.get("screen_name");
        int count = Integer.parseInt(query.getOrDefault("count", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String picture = "http://localhost:" + PORT + "/profile_images/" + screenName + "_normal.png";

        List<Map<String, Object>> tweets = new ArrayList<>();
        for (Map<String, Object> tweet : (List<Map<String, Object>>) data.get("tweets")) {
            if (screenName.equals(tweet.get("screen_name"))) tweets.add(tweet);
        }
        tweets.sort(Comparator.comparingDouble(t -> (Double) t.get("minutes_ago")));

        List<Map<String, Object>> answer = new ArrayList<>();
        // Paging here uses page and count alone, with no cap on count, and since_id, max_id and
        // the reply and retweet filters are ignored, unlike Twitter, which caps count at 200.
        for (int i = (page - 1) * count; i < Math.min(tweets.size(), page * count); i++) {
            Map<String, Object> tweet = tweets.get(i);
            Map<String, Object> author = new LinkedHashMap<>(user);
            author.put("id", ((Double) user.get("id")).longValue());
            author.put("screen_name", screenName);
            author.put("profile_image_url", picture);
            author.put("profile_image_url_https", picture);
            Map<String, Object> status = new LinkedHashMap<>();
            long minutes = ((Double) tweet.get("minutes_ago")).longValue();
            status.put("created_at", format.format(new Date(System.currentTimeMillis() - minutes * 60_000)));
            status.put("id", ((Double) tweet.get("id")).longValue());
            status.put("full_text", tweet.get("text"));
            status.put("in_reply_to_screen_name", tweet.get("in_reply_to_screen_name"));
            status.put("user", author);
            answer.add(status);
        }
        return answer;
    }

    private static String error(int code, String message) {
        return "{\"errors\":[{\"code\":" + code + ",\"message\":\"" + message + "\"}]}";
    }
}
