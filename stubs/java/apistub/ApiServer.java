/*
 * A stand-in for the app's own API server, which cannot be had. It serves the
 * endpoints the app's NetworkClient calls, built from the JSON data files in a
 * data folder (stubs/api-data by default), on this machine's loopback
 * (http://127.0.0.1:<port>/). Any "{host}" in the served JSON is replaced with
 * that address. Data files are read again on every request.
 *
 * Run: java -cp <classes>:<android-all jar> apistub.ApiServer [port] [dataDir]
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer implements HttpHandler {

    public static final int DEFAULT_PORT = 18089;

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final int DEFAULT_PAGE_SIZE = 20;

    private final File dataDir;
    private HttpServer server;
    private ExecutorService executor;
    private String host;

    private ApiServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public static ApiServer start(int port, File dataDir) throws IOException {
        ApiServer api = new ApiServer(dataDir);
        api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api.host = "http://127.0.0.1:" + api.server.getAddress().getPort() + "/";
        api.executor = Executors.newFixedThreadPool(4);
        api.server.setExecutor(api.executor);
        api.server.createContext("/", api);
        api.server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("api.port", String.valueOf(DEFAULT_PORT));
        String dir = args.length > 1 ? args[1] : System.getProperty("api.data", "stubs/api-data");
        ApiServer api = start(Integer.parseInt(port), new File(dir));
        System.out.println("API stand-in on " + api.host + " serving " + new File(dir).getAbsolutePath());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (FileNotFoundException e) {
            notFound(exchange);
        } catch (Exception e) {
            send(exchange, 500, "text/plain; charset=utf-8", "Error: " + e);
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());

        if (path.startsWith("/img/")) {
            serveImage(exchange, path.substring("/img/".length()));
            return;
        }
        if (path.startsWith("/item/")) {
            serveItem(exchange, path.substring("/item/".length()));
            return;
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Object result;  // a missing data file throws FileNotFoundException, answered with 404
        if (path.equals("/v2/index")) {
            JSONObject home = (JSONObject) readJson("home.json");
            JSONArray cats = (JSONArray) readJson("categories.json");
            JSONArray icons = new JSONArray();
            for (int i = 0; i < cats.length() && i < 3; i++) {
                icons.put(cats.get(i));
            }
            result = page(goods(), q).put("banner_list", home.get("banner_list"))
                    .put("ads_data", home.get("ads_data")).put("icon_list", icons);
        } else if (path.equals("/v2/list")) {
            List<JSONObject> matches = new ArrayList<JSONObject>();
            for (JSONObject g : goods()) {
                if ((!q.containsKey("cate") || q.get("cate").equals(g.optString("url_name")))
                        && (!q.containsKey("tag") || hasTag(g, q.get("tag")))) {
                    matches.add(g);
                }
            }
            result = page(matches, q);
        } else if (path.equals("/v2/search")) {
            String word = lower(q.get("q"));
            List<JSONObject> matches = new ArrayList<JSONObject>();
            for (JSONObject g : goods()) {
                if (word.length() > 0 && lower(g.optString("title")).contains(word)) {
                    matches.add(g);
                }
            }
            result = page(matches, q);
        } else if (path.equals("/tags")) {
            JSONObject tags = (JSONObject) readJson("tags.json");
            result = new JSONObject().put("tags", tags.get("tags")).put("total_page", 1);
        } else if (path.equals("/v2/categories")) {
            result = readJson("categories.json");
        } else if (path.equals("/v2/info")) {
            result = readJson("info.json");
        } else if (path.equals("/v2/suggest")) {
            result = new JSONObject().put("result", suggest(lower(q.get("q"))));
        } else if (path.equals("/v2/hotkeys")) {
            result = readJson("hotkeys.json");
        } else {
            notFound(exchange);
            return;
        }
        // Android's org.json writes "/" as "\/"; both mean the same, the plain one reads better.
        String text = result.toString().replace("\\/", "/").replace("{host}", host);
        send(exchange, 200, JSON_TYPE, text);
    }

    /** Sorts the matches as asked and cuts out one page: {"goods":[...], "total_page":N}. */
    private JSONObject page(List<JSONObject> matches, Map<String, String> q) throws JSONException {
        int page = Math.max(1, intParam(q, "page", 1));
        int size = Math.max(1, intParam(q, "page_size", DEFAULT_PAGE_SIZE));
        final String sort = q.containsKey("sort") ? q.get("sort") : "datetime";
        List<JSONObject> sorted = new ArrayList<JSONObject>(matches);
        // Collections.sort is stable, so ties keep data order.
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                if (sort.equals("sellnum")) {
                    return Integer.compare(b.optInt("sellnum"), a.optInt("sellnum"));
                } else if (sort.equals("limited")) {
                    return Integer.compare(a.optInt("limited"), b.optInt("limited"));
                }
                return b.optString("begin_time").compareTo(a.optString("begin_time"));
            }
        });
        JSONArray goods = new JSONArray();
        long from = (long) (page - 1) * size;
        for (long i = from; i < sorted.size() && i < from + size; i++) {
            goods.put(sorted.get((int) i));
        }
        int totalPage = (int) ((sorted.size() + (long) size - 1) / size);
        return new JSONObject().put("goods", goods).put("total_page", totalPage);
    }

    /** Distinct titles containing the text, at most 10, each with how many titles contain it. */
    private JSONArray suggest(String text) throws IOException, JSONException {
        JSONArray result = new JSONArray();
        if (text.length() == 0) {
            return result;
        }
        List<JSONObject> all = goods();
        List<String> seen = new ArrayList<String>();
        for (JSONObject g : all) {
            String title = g.optString("title");
            if (seen.size() >= 10 || seen.contains(title) || !lower(title).contains(text)) {
                continue;
            }
            seen.add(title);
            int count = 0;
            for (JSONObject other : all) {
                if (lower(other.optString("title")).contains(lower(title))) {
                    count++;
                }
            }
            result.put(new JSONArray().put(title).put(String.valueOf(count)));
        }
        return result;
    }

    private void serveImage(HttpExchange exchange, String name) throws IOException {
        File file = new File(new File(dataDir, "img"), name);
        if (name.length() == 0 || name.contains("..") || name.contains("/") || name.contains("\\")
                || !file.isFile()) {
            notFound(exchange);
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private void serveItem(HttpExchange exchange, String numIid) throws IOException, JSONException {
        for (JSONObject g : goods()) {
            if (g.optString("num_iid").equals(numIid)) {
                String title = escapeHtml(g.optString("title"));
                String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head>\n<body><h1>" + title + "</h1>\n<p>\u00a5"
                        + escapeHtml(g.optString("now_price")) + "</p></body></html>\n";
                send(exchange, 200, "text/html; charset=utf-8", html);
                return;
            }
        }
        notFound(exchange);
    }

    private List<JSONObject> goods() throws IOException, JSONException {
        JSONArray array = (JSONArray) readJson("goods.json");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    /** The parsed data file: a JSONObject or a JSONArray. */
    private Object readJson(String name) throws IOException, JSONException {
        File file = new File(dataDir, name);
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        String text = new String(Files.readAllBytes(file.toPath()), UTF_8);
        return new JSONTokener(text).nextValue();
    }

    private static boolean hasTag(JSONObject g, String tag) {
        JSONArray tags = g.optJSONArray("tags");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            if (tag.equals(tags.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null || raw.length() == 0) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return q;
    }

    private static int intParam(Map<String, String> q, String name, int def) {
        try {
            return q.containsKey(name) ? Integer.parseInt(q.get(name).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain; charset=utf-8", "Not found");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
