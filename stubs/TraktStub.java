/*
 * Stand-in for the trakt v1 JSON API, which can't be had here: a small HTTP server on this
 * machine that answers the paths the app's handlers ask, whatever the key segment, from the
 * catalogue stubs/trakt-catalogue.json, and serves the images that the catalogue names.
 * The app's URLs stay as written: the tests point http.proxyHost and http.proxyPort at it.
 */
package se.lorvaNor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TraktStub {

    private static final Path DIR = Paths.get("stubs");
    private static HttpServer server;
    private static JSONArray shows;
    /** The poster and screen images that the catalogue names. */
    private static final Set<String> images = new HashSet<>();

    /** Starts the server once and returns its port on 127.0.0.1. */
    public static synchronized int start() throws IOException, JSONException {
        if (server == null) {
            shows = new JSONArray(new String(Files.readAllBytes(DIR.resolve("trakt-catalogue.json")),
                    StandardCharsets.UTF_8));
            for (int i = 0; i < shows.length(); i++) {
                images.add(shows.getJSONObject(i).getString("poster"));
                JSONArray seasons = shows.getJSONObject(i).getJSONArray("seasons");
                for (int s = 0; s < seasons.length(); s++) {
                    JSONArray episodes = seasons.getJSONObject(s).getJSONArray("episodes");
                    for (int e = 0; e < episodes.length(); e++) {
                        images.add(episodes.getJSONObject(e).getString("screen"));
                    }
                }
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", TraktStub::handle);
            server.start();
        }
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // /search/shows.json/<key>/<text>, /show/seasons.json/<key>/<slug>,
        // /show/season.json/<key>/<slug>/<n> or /images/<name>
        String[] part = exchange.getRequestURI().getPath().substring(1).split("/");
        String imageUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        try {
            if (part.length == 2 && part[0].equals("images") && images.contains(part[1])) {
                send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve(part[1])));
                return;
            }
            Object answer = null;
            String call = part.length > 1 ? part[0] + "/" + part[1] : "";
            if (call.equals("search/shows.json") && part.length == 4) {
                answer = search(part[3], imageUrl);
            } else if (call.equals("show/seasons.json") && part.length == 4) {
                JSONObject show = show(part[3]);
                if (show != null) {
                    answer = seasons(show);
                }
            } else if (call.equals("show/season.json") && part.length == 5) {
                JSONObject show = show(part[3]);
                if (show != null) {
                    answer = episodes(show, part[4], imageUrl);
                }
            }
            if (answer == null) {
                answer = new JSONObject().put("status", "failure").put("error", "not found");
            }
            send(exchange, answer instanceof JSONArray ? 200 : 404, "application/json",
                    answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The shows whose titles hold every word of the text, hyphens read as spaces. */
    private static JSONArray search(String text, String imageUrl) throws JSONException {
        String[] words = text.toLowerCase(Locale.ROOT).replace('-', ' ').trim().split(" +");
        JSONArray found = new JSONArray();
        for (int i = 0; i < shows.length(); i++) {
            JSONObject show = shows.getJSONObject(i);
            String title = show.getString("title").toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= title.contains(word);
            }
            if (all) {
                // Each hit carries only title, overview, poster and percentage rating, far fewer
                // fields than trakt's show objects.
                found.put(new JSONObject()
                        .put("title", show.getString("title"))
                        .put("overview", show.getString("overview"))
                        .put("images", new JSONObject().put("poster", imageUrl + show.getString("poster")))
                        .put("ratings", new JSONObject().put("percentage", show.getInt("rating"))));
            }
        }
        return found;
    }

    /** The show whose title, lower-cased with spaces as hyphens and apostrophes dropped, is the slug. */
    private static JSONObject show(String slug) throws JSONException {
        for (int i = 0; i < shows.length(); i++) {
            JSONObject show = shows.getJSONObject(i);
            String title = show.getString("title").replace(' ', '-').replace("'", "");
            if (title.equalsIgnoreCase(slug)) {
                return show;
            }
        }
        return null;
    }

    private static JSONArray seasons(JSONObject show) throws JSONException {
        JSONArray seasons = show.getJSONArray("seasons");
        JSONArray answer = new JSONArray();
        for (int i = 0; i < seasons.length(); i++) {
            answer.put(new JSONObject().put("season", seasons.getJSONObject(i).getInt("season")));
        }
        return answer;
    }

    private static JSONArray episodes(JSONObject show, String season, String imageUrl) throws JSONException {
        JSONArray seasons = show.getJSONArray("seasons");
        for (int i = 0; i < seasons.length(); i++) {
            if (String.valueOf(seasons.getJSONObject(i).getInt("season")).equals(season)) {
                JSONArray episodes = seasons.getJSONObject(i).getJSONArray("episodes");
                JSONArray answer = new JSONArray();
                for (int e = 0; e < episodes.length(); e++) {
                    JSONObject episode = episodes.getJSONObject(e);
                    answer.put(new JSONObject()
                            .put("title", episode.getString("title"))
                            .put("episode", e + 1)
                            .put("first_aired", episode.getLong("first_aired"))
                            .put("screen", imageUrl + episode.getString("screen"))
                            .put("overview", episode.getString("overview")));
                }
                return answer;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
