/*
 * Stand-in for the servers the app talks to: the Xtream-style IPTV portal, the config / app-detail panel
 * (config.example, endpoint.example, panel.example, api.provider.example), the QR login API, the QR image of
 * api.qrserver.com, the VPN server list, the cloud favourites API, the YouTube watch page (www.youtube.com) and
 * OpenWeatherMap's current weather (api.openweathermap.org).
 * JDK com.sun.net.httpserver on 127.0.0.1: HTTP on a given (or ephemeral) port and on 80, HTTPS on 443 with the
 * keystore -Dlocalserver.keystore (password -Dlocalserver.password; the build makes target/tls/server.p12).
 * Every answer comes from the data folder the caller gives; routing is by path only, any host mapped to 127.0.0.1 works.
 *
 * Data folder (a missing file answers 404):
 *   accounts.json           [user_info objects with "username" and "password" (+ status, exp_date, is_trial, ... as sent)]
 *   server_info.json        {"timezone": ..., ...}, sent as server_info
 *   live_categories.json, vod_categories.json, series_categories.json    [{category_id, category_name, ...}]
 *   live_streams.json, vod_streams.json, series.json                     [streams / series], filtered by category_id
 *   vod_info/{vod_id}.json, series_info/{series_id}.json                the get_vod_info / get_series_info answers
 *   xmltv.xml               the guide: xmltv.php, and get_simple_data_table (programmes of the stream's epg_channel_id,
 *                           title/description Base64, has_archive 1 when the stream has tv_archive 1 and the show is over)
 *   streams/{live|movie|series}/{id}.{ext}   stream bytes; both timeshift forms serve the channel's live file
 *   appdetail/{code}.json   /api/appdetail?code={code}, sent Base64-encoded four times (the activation-code endpoint too,
 *                           when app_api_endpoint is "https://panel.example/api/appdetail?code=")
 *   vpn/{country}_{city}.ovpn   listed by /vpn/servers as {"files":[{country, city, file}]}, served at /vpn/{name}
 *   youtube/{video_id}/{itag}.{ext}   listed by /watch?v={video_id}: an HTML page whose script holds
 *                           "ytInitialPlayerResponse = {videoDetails:{videoId, title}, streamingData:{formats:[{itag, url}]}};",
 *                           each url served at /videoplayback/{video_id}/{file}
 *   weather/{city_id}_{City}.json   /data/2.5/weather?id={city_id} or ?q={City}[,country] (name case-insensitive):
 *                           the answer as sent, {name, sys:{country}, main:{temp}, rain:{1h}, weather:[{id, description}]};
 *                           an unknown city answers 404 {"cod":"404","message":"city not found"}, no appid 401
 *   www/...                 any other path, e.g. www/app/rb_v1.json, www/launcher/rb_v1.json, images
 *   cloud_favourites.json   written: what /cloud/favourites receives (reqtype add appends, del removes)
 * Also: /qr/register (POST is_code -> {url, code}), /qr/link?code=&username=&password= (what the phone does),
 *   /qr/poll (POST code -> {"xstream":null} until linked, then {"xstream":{username, pwd, url}}),
 *   /v1/create-qr-code/?size=WxH&data=... (PNG made with zxing).
 * Parameters come from the query, an urlencoded or a multipart form. Wrong portal credentials: 401 {"user_info":{"auth":0}}.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class LocalServer {
    private static final String DATA = "localserver.data", RUNNING = "localserver.running";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** QR codes handed out: code -> "" while waiting, "username\npassword" once linked. */
    private static final Map<String, String> qrCodes = new ConcurrentHashMap<>();

    /** java localserver.LocalServer DATA_DIR [HTTP_PORT] */
    public static void main(String[] args) throws Exception {
        int port = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("LocalServer: http://127.0.0.1:" + port + " serving " + new File(args[0]).getAbsolutePath());
        Thread.currentThread().join();
    }

    public static int start(File dataDir) {
        return start(dataDir, Integer.getInteger("localserver.port", 0));
    }

    /**
     * Starts the servers once per JVM (Robolectric may load this class in several class loaders, so the state is in
     * system properties) and returns the HTTP port. A later call only points the running server at dataDir.
     */
    public static int start(File dataDir, int port) {
        synchronized (System.getProperties()) {
            System.setProperty(DATA, dataDir.getAbsolutePath());
            if (System.getProperty(RUNNING) != null) return Integer.getInteger(RUNNING);
            try {
                InetAddress lo = InetAddress.getByName("127.0.0.1");
                List<HttpServer> servers = new ArrayList<>();
                servers.add(HttpServer.create(new InetSocketAddress(lo, port), 50));
                try {
                    if (port != 80) servers.add(HttpServer.create(new InetSocketAddress(lo, 80), 50));
                } catch (BindException e) {
                    System.err.println("LocalServer: port 80 busy, not served: " + e);
                }
                try {
                    String keystore = System.getProperty("localserver.keystore");
                    if (keystore != null && new File(keystore).isFile()) {
                        char[] password = System.getProperty("localserver.password", "changeit").toCharArray();
                        KeyStore ks = KeyStore.getInstance("PKCS12");
                        try (InputStream in = new FileInputStream(keystore)) {
                            ks.load(in, password);
                        }
                        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                        kmf.init(ks, password);
                        SSLContext ssl = SSLContext.getInstance("TLS");
                        ssl.init(kmf.getKeyManagers(), null, null);
                        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 50);
                        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                        servers.add(https);
                    } else {
                        System.err.println("LocalServer: no keystore (-Dlocalserver.keystore), HTTPS not served");
                    }
                } catch (BindException e) {
                    System.err.println("LocalServer: port 443 busy, HTTPS not served: " + e);
                }
                // Started from a daemon thread, so the servers' own threads are daemons and never keep a JVM alive.
                Thread starter = new Thread(() -> {
                    for (HttpServer server : servers) {
                        server.createContext("/", LocalServer::handle);
                        server.setExecutor(Executors.newCachedThreadPool(task -> {
                            Thread worker = new Thread(task);
                            worker.setDaemon(true);
                            return worker;
                        }));
                        server.start();
                    }
                });
                starter.setDaemon(true);
                starter.start();
                starter.join();
                int httpPort = servers.get(0).getAddress().getPort();
                System.setProperty(RUNNING, String.valueOf(httpPort));
                return httpPort;
            } catch (Exception e) {
                throw new IllegalStateException("LocalServer could not start", e);
            }
        }
    }

    private static Path data(String name) {
        if (name.contains("..")) throw new IllegalArgumentException("bad name " + name);
        return Paths.get(System.getProperty(DATA), name);
    }

    private static void handle(HttpExchange ex) {
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            String base = (ex instanceof HttpsExchange ? "https://" : "http://") + ex.getRequestHeaders().getFirst("Host");
            String[] seg = path.substring(1).split("/");
            if (path.equals("/player_api.php")) {
                playerApi(ex, p);
            } else if (path.equals("/xmltv.php")) {
                if (account(p.get("username"), p.get("password")) == null) refuse(ex);
                else send(ex, 200, "application/xml", Files.readAllBytes(data("xmltv.xml")));
            } else if (seg.length == 4 && seg[0].matches("live|movie|series")) {
                stream(ex, seg[1], seg[2], seg[0], seg[3]);
            } else if (seg.length == 6 && seg[0].equals("timeshift")) {
                // The duration and start segments of the timeshift path are skipped, so the live
                // file is served whatever span is asked for, unlike an IPTV portal, which serves
                // the archived span those segments name.
                stream(ex, seg[1], seg[2], "live", seg[5]);
            } else if (path.equals("/streaming/timeshift.php")) {
                stream(ex, p.get("username"), p.get("password"), "live", p.get("stream") + ".ts");
            } else if (path.equals("/api/appdetail")) {
                String body = Files.readString(data("appdetail/" + p.get("code") + ".json"));
                for (int i = 0; i < 4; i++) body = Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8));
                send(ex, 200, "text/plain", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/qr/register")) {
                String code = String.valueOf(100000 + new Random().nextInt(900000));
                qrCodes.put(code, "");
                JsonObject o = new JsonObject();
                o.addProperty("url", base + "/qr/link?code=");
                o.addProperty("code", code);
                json(ex, 200, o);
            } else if (path.equals("/qr/link")) {
                if (!qrCodes.containsKey(p.get("code")) || account(p.get("username"), p.get("password")) == null) refuse(ex);
                else {
                    qrCodes.put(p.get("code"), p.get("username") + "\n" + p.get("password"));
                    json(ex, 200, JsonParser.parseString("{\"linked\":true}"));
                }
            } else if (path.equals("/qr/poll")) {
                String linked = qrCodes.get(p.get("code"));
                JsonObject o = new JsonObject();
                if (linked == null) { json(ex, 404, o); return; }
                if (linked.isEmpty()) o.add("xstream", null);
                else {
                    JsonObject x = new JsonObject();
                    x.addProperty("username", linked.split("\n")[0]);
                    x.addProperty("pwd", linked.split("\n")[1]);
                    x.addProperty("url", base);
                    o.add("xstream", x);
                }
                json(ex, 200, o);
            } else if (path.startsWith("/v1/create-qr-code")) {
                String[] size = p.getOrDefault("size", "250x250").split("x");
                int w = Integer.parseInt(size[0]), h = Integer.parseInt(size[1]);
                // Only size and data are read here, and the answer is always a PNG; further
                // parameters of api.qrserver.com, such as format or color, are ignored, while the
                // real service honours them.
                BitMatrix m = new QRCodeWriter().encode(p.get("data"), BarcodeFormat.QR_CODE, w, h);
                BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                send(ex, 200, "image/png", png.toByteArray());
            } else if (path.equals("/vpn/servers")) {
                JsonArray files = new JsonArray();
                try (Stream<Path> list = Files.list(data("vpn"))) {
                    list.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".ovpn") && n.contains("_")).sorted().forEach(n -> {
                        JsonObject f = new JsonObject();
                        f.addProperty("country", n.substring(0, n.indexOf('_')));
                        f.addProperty("city", n.substring(n.indexOf('_') + 1, n.length() - 5));
                        f.addProperty("file", base + "/vpn/" + URLEncoder.encode(n, StandardCharsets.UTF_8).replace("+", "%20"));
                        files.add(f);
                    });
                }
                JsonObject o = new JsonObject();
                o.add("files", files);
                json(ex, 200, o);
            } else if (path.equals("/data/2.5/weather")) {
                weather(ex, p);
            } else if (path.equals("/cloud/favourites")) {
                cloudFavourite(ex, p);
            } else if (path.equals("/watch")) {
                JsonArray formats = new JsonArray();
                try (Stream<Path> list = Files.list(data("youtube/" + p.get("v")))) {
                    list.map(f -> f.getFileName().toString()).filter(n -> n.matches("\\d+\\..+")).sorted().forEach(n -> {
                        JsonObject f = new JsonObject();
                        f.addProperty("itag", Integer.parseInt(n.substring(0, n.indexOf('.'))));
                        f.addProperty("url", base + "/videoplayback/" + p.get("v") + "/" + n);
                        formats.add(f);
                    });
                }
                JsonObject o = JsonParser.parseString("{\"videoDetails\":{},\"streamingData\":{}}").getAsJsonObject();
                o.getAsJsonObject("videoDetails").addProperty("videoId", p.get("v"));
                // The title is set to the video id here, unlike YouTube, whose page gives the
                // video's own title.
                o.getAsJsonObject("videoDetails").addProperty("title", p.get("v"));
                o.getAsJsonObject("streamingData").add("formats", formats);
                send(ex, 200, "text/html", ("<html><head><title>" + p.get("v") + "</title></head><body><script>var ytInitialPlayerResponse = "
                        + GSON.toJson(o) + ";</script></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (seg.length == 3 && seg[0].equals("videoplayback")) {
                file(ex, data("youtube/" + seg[1] + "/" + seg[2]));
            } else if (seg.length == 2 && seg[0].equals("vpn")) {
                file(ex, data("vpn/" + seg[1]));
            } else {
                file(ex, data("www" + path));
            }
        } catch (NoSuchFileException e) {
            send(ex, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void playerApi(HttpExchange ex, Map<String, String> p) throws Exception {
        JsonObject account = account(p.get("username"), p.get("password"));
        if (account == null) { refuse(ex); return; }
        String action = p.getOrDefault("action", "");
        switch (action) {
            case "":
                JsonObject o = new JsonObject();
                account.addProperty("auth", 1);
                o.add("user_info", account);
                o.add("server_info", Files.exists(data("server_info.json")) ? read("server_info.json") : new JsonObject());
                json(ex, 200, o);
                break;
            case "get_live_categories": case "get_vod_categories": case "get_series_categories":
                json(ex, 200, read(action.substring(4) + ".json"));
                break;
            case "get_live_streams": case "get_vod_streams": case "get_series":
                JsonArray list = read((action.equals("get_series") ? "series" : action.substring(4)) + ".json").getAsJsonArray();
                JsonArray kept = new JsonArray();
                for (JsonElement e : list) {
                    if (p.get("category_id") == null || p.get("category_id").equals(text(e, "category_id"))) kept.add(e);
                }
                json(ex, 200, kept);
                break;
            case "get_vod_info":
                json(ex, 200, read("vod_info/" + p.get("vod_id") + ".json"));
                break;
            case "get_series_info":
                json(ex, 200, read("series_info/" + p.get("series_id") + ".json"));
                break;
            case "get_simple_data_table":
                json(ex, 200, epgListings(p.get("stream_id")));
                break;
            default:
                send(ex, 400, "text/plain", ("unknown action " + action).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The programmes of the stream's epg_channel_id in xmltv.xml, as the portal's get_simple_data_table lists them. */
    private static JsonObject epgListings(String streamId) throws Exception {
        JsonObject stream = null;
        for (JsonElement e : read("live_streams.json").getAsJsonArray()) {
            if (String.valueOf(streamId).equals(text(e, "stream_id"))) stream = e.getAsJsonObject();
        }
        JsonArray listings = new JsonArray();
        if (stream != null) {
            String channel = text(stream, "epg_channel_id");
            boolean archive = "1".equals(text(stream, "tv_archive"));
            JsonObject serverInfo = Files.exists(data("server_info.json")) ? read("server_info.json").getAsJsonObject() : new JsonObject();
            SimpleDateFormat xmltvDate = new SimpleDateFormat("yyyyMMddHHmmss Z");
            SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            out.setTimeZone(TimeZone.getTimeZone(serverInfo.has("timezone") ? serverInfo.get("timezone").getAsString() : "UTC"));
            long now = System.currentTimeMillis() / 1000;
            NodeList programmes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(data("xmltv.xml").toFile()).getElementsByTagName("programme");
            for (int i = 0; i < programmes.getLength(); i++) {
                Element programme = (Element) programmes.item(i);
                if (!programme.getAttribute("channel").equals(channel)) continue;
                long start = xmltvDate.parse(programme.getAttribute("start")).getTime() / 1000;
                long stop = xmltvDate.parse(programme.getAttribute("stop")).getTime() / 1000;
                JsonObject show = new JsonObject();
                show.addProperty("id", String.valueOf(i + 1));
                show.addProperty("title", base64(child(programme, "title")));
                show.addProperty("description", base64(child(programme, "desc")));
                show.addProperty("lang", programme.getElementsByTagName("title").getLength() > 0
                        ? ((Element) programme.getElementsByTagName("title").item(0)).getAttribute("lang") : "");
                show.addProperty("channel_id", channel);
                show.addProperty("start", out.format(start * 1000));
                show.addProperty("end", out.format(stop * 1000));
                show.addProperty("start_timestamp", String.valueOf(start));
                show.addProperty("stop_timestamp", String.valueOf(stop));
                show.addProperty("now_playing", start <= now && now < stop ? 1 : 0);
                show.addProperty("has_archive", archive && stop <= now ? 1 : 0);
                listings.add(show);
            }
        }
        JsonObject o = new JsonObject();
        o.add("epg_listings", listings);
        return o;
    }

    /** Records what the app posts: reqtype "add" appends the entry, "del" removes the same user's entry for that item. */
    private static synchronized void cloudFavourite(HttpExchange ex, Map<String, String> p) throws Exception {
        Path file = data("cloud_favourites.json");
        JsonArray all = Files.exists(file) ? read("cloud_favourites.json").getAsJsonArray() : new JsonArray();
        JsonArray kept = new JsonArray();
        for (JsonElement e : all) {
            if (!(text(e, "user").equals(String.valueOf(p.get("user"))) && text(e, "url").equals(String.valueOf(p.get("url")))
                    && text(e, "stream_id").equals(String.valueOf(p.get("stream_id"))) && text(e, "series_id").equals(String.valueOf(p.get("series_id"))))) {
                kept.add(e);
            }
        }
        if ("add".equals(p.get("reqtype"))) {
            Map<String, String> entry = new HashMap<>(p);
            entry.remove("pass");
            entry.remove("reqtype");
            kept.add(GSON.toJsonTree(entry));
        }
        Files.writeString(file, GSON.toJson(kept));
        json(ex, 200, JsonParser.parseString("{\"status\":\"ok\"}"));
    }

    /** Stream bytes for a portal account: streams/{type}/{id}.{ext}, or another file of that id when the ext differs. */
    private static void stream(HttpExchange ex, String user, String password, String type, String name) throws Exception {
        if (account(user, password) == null) { refuse(ex); return; }
        Path file = data("streams/" + type + "/" + name);
        if (!Files.exists(file) && name.contains(".")) {
            String id = name.substring(0, name.lastIndexOf('.') + 1);
            try (Stream<Path> list = Files.list(data("streams/" + type))) {
                file = list.filter(f -> f.getFileName().toString().startsWith(id)).findFirst().orElse(file);
            }
        }
        file(ex, file);
    }

    private static JsonObject account(String user, String password) throws Exception {
        if (user == null || password == null) return null;
        for (JsonElement e : read("accounts.json").getAsJsonArray()) {
            if (user.equals(text(e, "username")) && password.equals(text(e, "password"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static void weather(HttpExchange ex, Map<String, String> p) throws Exception {
        // Any non-empty appid is accepted here, unlike OpenWeatherMap, which answers 401 for a key
        // it does not know.
        if (p.get("appid") == null || p.get("appid").isEmpty()) {
            send(ex, 401, "application/json", "{\"cod\":401,\"message\":\"Invalid API key.\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The country after the comma is dropped, so the first file with that city name matches
        // whatever country was asked for, unlike OpenWeatherMap, which uses the country code to
        // choose between cities of the same name.
        String id = p.get("id"), city = p.get("q") == null ? null : p.get("q").split(",")[0].trim();
        Path found;
        try (Stream<Path> list = Files.list(data("weather"))) {
            found = list.filter(f -> {
                String n = f.getFileName().toString();
                return n.endsWith(".json") && n.contains("_") && (n.substring(0, n.indexOf('_')).equals(id)
                        || n.substring(n.indexOf('_') + 1, n.length() - 5).equalsIgnoreCase(city));
            }).findFirst().orElse(null);
        }
        if (found == null) send(ex, 404, "application/json", "{\"cod\":\"404\",\"message\":\"city not found\"}".getBytes(StandardCharsets.UTF_8));
        else file(ex, found);
    }

    private static void refuse(HttpExchange ex) {
        send(ex, 401, "application/json", "{\"user_info\":{\"auth\":0}}".getBytes(StandardCharsets.UTF_8));
    }

    private static JsonElement read(String name) throws Exception {
        return JsonParser.parseString(Files.readString(data(name)));
    }

    private static String text(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static String child(Element e, String tag) {
        NodeList l = e.getElementsByTagName(tag);
        return l.getLength() > 0 ? l.item(0).getTextContent() : "";
    }

    private static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Query parameters, then the form fields of a POST (multipart/form-data or application/x-www-form-urlencoded). */
    private static Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new HashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/form-data") && boundary.find()) {
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) continue;
                String value = part.substring(split + 4).replaceFirst("\r\n$", "");
                p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void decodeForm(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void file(HttpExchange ex, Path file) throws Exception {
        if (Files.isDirectory(file)) throw new NoSuchFileException(file.toString());
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
    }

    private static void json(HttpExchange ex, int code, JsonElement body) {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) {
        try (ex) {
            ex.getResponseHeaders().set("Content-Type", type);
            boolean head = ex.getRequestMethod().equals("HEAD");
            ex.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
            if (!head) ex.getResponseBody().write(body);
        } catch (Exception e) {
            System.err.println("LocalServer: " + e);
        }
    }
}
