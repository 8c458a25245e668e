/*
 * Stand-in for the app's servers, all in one local server on 127.0.0.1:
 * the member API (ReferencePoint.aspx, SdkApi.aspx under api_header), the custom MA API
 * (POST /api/{stage}/{version}/<op>; "login" is the platform's login: it ties a cid to the member
 * whose balance that cid's check-in points go to), the shop API (slot_configuration_search,
 * content/(ids), products/(ids) under slot_configuration_endpoint, over TLS), the RSS feeds (/rss/{category}),
 * the JSON config files (/json/<name> under s3_json_endpoint) and the images those answers and the SDK seeds name
 * (/img/<name>.png, drawn here), and the measurement module's servers (ModuleServer). Answers are computed from the request and the state below,
 * seeded from the files in stubs/server/resources/server/.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalServer {
    /** Plain HTTP port (api_header, s3_json_endpoint, the custom MA API, RSS). */
    public static final int DEFAULT_PORT = 8089;
    /** TLS port (slot_configuration_endpoint: its callers prefix https://). */
    public static final int DEFAULT_TLS_PORT = 8443;
    private static final String STARTED = "stubs.server.ports";
    private static final ZoneId JST = ZoneId.of("Asia/Tokyo");
    private static final String CSV_HEADER = "status,message,point,proximate_point,proximate_expires,update_possible,rank,"
            + "expires_date,regular_status,fav_character_no,store,rank_up_date,coupon_event_id,app_customer_id";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Random RANDOM = new Random();
    private static final Object LOCK = new Object();

    private static Properties keys;
    private static JsonArray members, frames, greetings, pinbadges, slots, content, products, checkinPoints;
    private static JsonObject collections, rss;
    /** cid -> frame id -> pieces; a cid is present once set_member_piece ran or it checked in. */
    private static final Map<String, Map<Integer, Integer>> pieces = new HashMap<>();
    /** cid -> frame ids whose reward was drawn */
    private static final Map<String, Set<Integer>> rewarded = new HashMap<>();
    /** cid -> "checkinId@yyyy-MM-dd" of each check-in; cid -> JST dates with a check-in */
    private static final Map<String, Set<String>> checkIns = new HashMap<>();
    private static final Map<String, Set<LocalDate>> checkInDays = new HashMap<>();
    /** cid -> app_customer_id of the member who logged in with it (the platform's login) */
    private static final Map<String, String> logins = new HashMap<>();
    /** issued shop tokens -> expiry */
    private static final Map<String, OffsetDateTime> tokens = new HashMap<>();
    /** app_customer_id -> one-time token of a device change */
    private static final Map<String, String> oneTimeTokens = new HashMap<>();

    private LocalServer() {
    }

    /** Starts the server once per JVM; returns {http port, tls port}. */
    public static synchronized int[] start() {
        String started = System.getProperty(STARTED);
        if (started == null) {
            int port = Integer.getInteger("stubs.server.port", DEFAULT_PORT);
            int tlsPort = Integer.getInteger("stubs.server.tlsPort", DEFAULT_TLS_PORT);
            try {
                seed();
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", tlsPort), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                for (HttpServer server : new HttpServer[]{http, https}) {
                    server.createContext("/", LocalServer::handle);
                    server.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "local-server");
                        t.setDaemon(true);
                        return t;
                    }));
                    server.start();
                }
                ModuleServer.join(http);
            } catch (Exception e) {
                throw new IllegalStateException("local server did not start", e);
            }
            started = port + "," + tlsPort;
            System.setProperty(STARTED, started);
        }
        String[] p = started.split(",");
        return new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1])};
    }

    public static void main(String[] args) {
        int[] ports = start();
        System.out.println("local server: http://127.0.0.1:" + ports[0] + " https://127.0.0.1:" + ports[1]);
    }

    // ---- seed ----

    private static void seed() throws IOException {
        keys = new Properties();
        try (InputStream in = resource("server.properties")) {
            keys.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        members = JsonParser.parseString(text("members.json")).getAsJsonArray();
        frames = JsonParser.parseString(text("frames.json")).getAsJsonArray();
        greetings = JsonParser.parseString(text("greetings.json")).getAsJsonArray();
        pinbadges = JsonParser.parseString(text("pinbadges.json")).getAsJsonArray();
        slots = JsonParser.parseString(text("slots.json")).getAsJsonArray();
        content = JsonParser.parseString(text("content.json")).getAsJsonArray();
        products = JsonParser.parseString(text("products.json")).getAsJsonArray();
        checkinPoints = JsonParser.parseString(text("checkin_points.json")).getAsJsonArray();
        collections = JsonParser.parseString(text("collection.json")).getAsJsonObject();
        rss = JsonParser.parseString(text("rss.json")).getAsJsonObject();
    }

    private static InputStream resource(String name) {
        return LocalServer.class.getResourceAsStream("/server/" + name);
    }

    private static String text(String name) throws IOException {
        try (InputStream in = resource(name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = resource("localhost.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---- dispatch ----

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (LOCK) {
                reply = route(exchange, body);
            }
        } catch (RuntimeException e) {
            reply = new Reply(400, "text/plain", "bad request: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply route(HttpExchange exchange, String body) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String method = exchange.getRequestMethod();
        String base = (exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
                + exchange.getRequestHeaders().getFirst("Host");
        String[] seg = path.split("/");
        if (method.equals("GET") && path.equals("/services/omnichannel/ReferencePoint.aspx")) {
            return referencePoint(path, query);
        } else if (method.equals("GET") && path.equals("/services/omnichannel/SdkApi.aspx")) {
            return sdkApi(path, query);
        } else if (method.equals("POST") && seg.length == 5 && seg[1].equals("api")) {
            return customApi(exchange, seg[3], seg[4], JsonParser.parseString(body).getAsJsonObject(), base);
        } else if (method.equals("POST") && path.equals("/s/-/dw/data/v21_6/sites/exampleStoreSite/slot_configuration_search")) {
            return slotSearch(exchange, params(query), JsonParser.parseString(body).getAsJsonObject());
        } else if (method.equals("GET") && path.startsWith("/dw/shop/v21_6/content/(")) {
            return byIds(path, params(query), content, "content_result", base);
        } else if (method.equals("GET") && path.startsWith("/dw/shop/v21_6/products/(")) {
            return byIds(path, params(query), products, "product_result", base);
        } else if (method.equals("GET") && seg.length == 3 && seg[1].equals("rss")) {
            return rssFeed(seg[2], base);
        } else if (method.equals("GET") && seg.length == 3 && seg[1].equals("json")) {
            // a test may serve another version of a file: system property stubs.server.json.<name>
            String json = seg[2].contains("..") ? null : System.getProperty("stubs.server.json." + seg[2], text("json/" + seg[2]));
            return json == null ? notFound() : new Reply(200, "application/json", json.replace("{base}", base));
        } else if (method.equals("GET") && seg.length == 3 && seg[1].equals("img") && seg[2].endsWith(".png")) {
            return image(seg[2], params(query));
        }
        return notFound();
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain", "not found");
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    // ---- member API (signed with HMAC-SHA256 of path + query under secret_key) ----

    /** Returns null when the request is signed and fresh, else why it is refused. */
    private static String checkSignature(String path, String rawQuery) {
        int at = rawQuery == null ? -1 : rawQuery.lastIndexOf("&signature=");
        if (at < 0) {
            return "signature missing";
        }
        String signed = path + "?" + rawQuery.substring(0, at);
        String sent = URLDecoder.decode(rawQuery.substring(at + "&signature=".length()), StandardCharsets.UTF_8);
        Map<String, String> p = params(rawQuery.substring(0, at));
        if (!keys.getProperty("access_key").equals(p.get("access_key"))) {
            return "invalid access key";
        }
        if (!hmac(keys.getProperty("secret_key"), signed).equals(sent)) {
            return "invalid signature";
        }
        try {
            OffsetDateTime time = java.time.LocalDateTime.parse(p.get("timestamp"),
                    DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'")).atOffset(ZoneOffset.UTC);
            long minutes = Math.abs(Duration.between(time, OffsetDateTime.now(ZoneOffset.UTC)).toMinutes());
            if (minutes > Long.parseLong(keys.getProperty("timestamp_window_minutes"))) {
                return "timestamp expired";
            }
        } catch (RuntimeException e) {
            return "invalid timestamp";
        }
        return null;
    }

    /** The signature the app computes (FsiApiUtil.createHash), before its URL encoding. */
    private static String hmac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject member(String appCustomerId) {
        for (JsonElement m : members) {
            if (m.getAsJsonObject().get("app_customer_id").getAsString().equals(appCustomerId)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** Point and rank of a member; the sign-up form (empty appcustomerid) registers a new member. */
    private static Reply referencePoint(String path, String rawQuery) {
        Map<String, String> p = params(rawQuery);
        String id = p.getOrDefault("appcustomerid", "");
        String refused = checkSignature(path, rawQuery);
        JsonObject m = null;
        if (refused == null && id.isEmpty()) {
            m = new JsonObject();
            // member numbers are EAN-13 codes (the card's barcode): a 12-digit body and its check digit
            long next = 290001000001L;
            for (JsonElement e : members) {
                next = Math.max(next, Long.parseLong(e.getAsJsonObject().get("app_customer_id").getAsString()) / 10 + 1);
            }
            int sum = 0;
            for (int i = 0; i < 12; i++) {
                sum += (String.valueOf(next).charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
            }
            next = next * 10 + (10 - sum % 10) % 10;
            for (String f : new String[]{"swid", "proximate_expires", "expires_date", "fav_character_no", "store", "rank_up_date", "coupon_event_id"}) {
                m.addProperty(f, "");
            }
            m.addProperty("app_customer_id", String.valueOf(next));
            m.addProperty("point", "0");
            m.addProperty("proximate_point", "0");
            m.addProperty("update_possible", "0");
            m.addProperty("rank", "1");
            m.addProperty("regular_status", "0");
            m.addProperty("enter_date", LocalDate.now(JST).format(DateTimeFormatter.BASIC_ISO_DATE));
            members.add(m);
        } else if (refused == null) {
            m = member(id);
            refused = m == null ? "member not found" : null;
        }
        String row;
        if (refused != null) {
            row = "False," + refused + ",,,,,,,,,,,," + id;
        } else {
            row = String.join(",", "True", "", s(m, "point"), s(m, "proximate_point"), s(m, "proximate_expires"),
                    s(m, "update_possible"), rank(m), s(m, "expires_date"), s(m, "regular_status"), s(m, "fav_character_no"),
                    s(m, "store"), s(m, "rank_up_date"), s(m, "coupon_event_id"), s(m, "app_customer_id"));
        }
        return new Reply(200, "text/csv; charset=utf-8", CSV_HEADER + "\n" + row + "\n");
    }

    private static String s(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** Seeded rank 1 (free) or 3 (paid); a member with a SWID is reported as linked: 0 or 2. */
    private static String rank(JsonObject m) {
        String rank = s(m, "rank");
        if (!s(m, "swid").isEmpty()) {
            return rank.equals("1") ? "0" : rank.equals("3") ? "2" : rank;
        }
        return rank;
    }

    /** Registers a SWID to a member (mode 0) or finds the member of a SWID for a device change (mode 1). */
    private static Reply sdkApi(String path, String rawQuery) {
        Map<String, String> p = params(rawQuery);
        String refused = checkSignature(path, rawQuery);
        String id = p.getOrDefault("app_customer_id", "");
        String swid = p.getOrDefault("uid", "");
        String code = "0000";
        String message = "OK";
        JsonObject m = null;
        if (refused != null) {
            code = "B900";
            message = refused;
        } else if ("1".equals(p.get("mode"))) {
            for (JsonElement e : members) {
                if (!swid.isEmpty() && swid.equalsIgnoreCase(s(e.getAsJsonObject(), "swid"))) {
                    m = e.getAsJsonObject();
                }
            }
            if (m == null) {
                code = "B004";
                message = "SWID is not linked to a member";
            } else {
                oneTimeTokens.put(s(m, "app_customer_id"), p.getOrDefault("onetime_token", ""));
            }
        } else {
            m = member(id);
            for (JsonElement e : members) {
                JsonObject other = e.getAsJsonObject();
                if (other != m && !swid.isEmpty() && swid.equalsIgnoreCase(s(other, "swid"))) {
                    code = "B001";
                    message = "SWID is already linked to another member";
                }
            }
            if (m == null) {
                code = "B002";
                message = "member not found";
            } else if (swid.isEmpty()) {
                code = "B003";
                message = "uid missing";
            } else if (code.equals("0000")) {
                m.addProperty("swid", swid);
            }
        }
        boolean ok = code.equals("0000");
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<SdkApi><Status>" + ok + "</Status><Message><ResultCode>" + code
                + "</ResultCode><ResultMessage>" + message + "</ResultMessage></Message>"
                + (ok ? "<app_customer_id>" + s(m, "app_customer_id") + "</app_customer_id>" : "") + "</SdkApi>\n";
        return new Reply(200, "text/xml; charset=utf-8", xml);
    }

    // ---- custom MA API ----

    private static Reply customApi(HttpExchange exchange, String version, String op, JsonObject request, String base) {
        if (!keys.getProperty("api_key").equals(exchange.getRequestHeaders().getFirst("X-DearOne-Secret"))) {
            return maError(401, 401, "invalid api key");
        }
        String expected = op.equals("check_in") ? "2" : "1";
        if (!expected.equals(version)) {
            return maError(404, 404, "unknown api version " + version + " of " + op);
        }
        String cid = request.has("a_cid") ? request.get("a_cid").getAsString() : "";
        if (cid.isEmpty()) {
            return maError(400, 400, "a_cid is required");
        }
        JsonObject out = new JsonObject();
        out.addProperty("date", ZonedDateTime.now(JST).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        out.add("pid", request.get("a_pid"));
        LocalDate today = LocalDate.now(JST);
        boolean checkedInToday = checkInDays.getOrDefault(cid, new HashSet<>()).contains(today);
        switch (op) {
            case "check_in": {
                String checkinId = request.get("a_checkin_id").getAsString();
                JsonObject point = null;
                for (JsonElement e : checkinPoints) {
                    if (s(e.getAsJsonObject(), "checkin_id").equals(checkinId)) {
                        point = e.getAsJsonObject();
                    }
                }
                if (point == null) {
                    return maError(400, 400, "unknown check-in point " + checkinId);
                }
                JsonObject result = new JsonObject();
                result.addProperty("target_id", checkinId);
                result.addProperty("shop_cd", s(point, "shop_cd"));
                if (!checkIns.computeIfAbsent(cid, k -> new HashSet<>()).add(checkinId + "@" + today)) {
                    result.addProperty("action_result", "ALREADY_CHECKED_IN");
                    result.addProperty("add_piece_count", 0);
                    result.addProperty("add_point", 0);
                } else {
                    checkInDays.computeIfAbsent(cid, k -> new HashSet<>()).add(today);
                    int add = request.get("n_member_type").getAsInt() == 2 ? 2 : 1;
                    Integer frame = currentFrame(cid);
                    int added = 0;
                    if (frame != null) {
                        Map<Integer, Integer> mine = pieces.computeIfAbsent(cid, k -> new HashMap<>());
                        int have = mine.getOrDefault(frame, 0);
                        added = Math.min(add, frame(frame).get("frame_piece_num").getAsInt() - have);
                        mine.put(frame, have + added);
                    }
                    int points = point.get("point").getAsInt();
                    JsonObject member = member(logins.getOrDefault(cid, ""));
                    if (member != null) {
                        member.addProperty("point", String.valueOf(Integer.parseInt(s(member, "point")) + points));
                    }
                    result.addProperty("action_result", "SUCCESS");
                    result.addProperty("add_piece_count", added);
                    result.addProperty("add_point", points);
                }
                out.add("check_in_result", result);
                break;
            }
            case "get_frame_id":
                out.addProperty("frame_id", currentFrame(cid));
                break;
            case "get_frame": {
                int id = request.get("n_shop_account_frame_id").getAsInt();
                JsonObject seed = frame(id);
                if (seed == null) {
                    return maError(404, 404, "unknown frame " + id);
                }
                JsonObject frame = new JsonObject();
                for (String f : new String[]{"shop_account_frame_id", "frame_name", "sort_num", "wallpaper", "piece_sort"}) {
                    frame.add(f, seed.get(f));
                }
                // the app reads "pieces" as the frame's size and "frame_piece_num" as the pieces the member holds
                frame.add("pieces", seed.get("frame_piece_num"));
                frame.addProperty("frame_piece_num", pieces.getOrDefault(cid, new HashMap<>()).getOrDefault(id, 0));
                frame.addProperty("checkin_status", checkedInToday ? 1 : 0);
                out.add("frame", frame);
                break;
            }
            case "execute_lottery_reward": {
                int id = request.get("n_shop_account_frame_id").getAsInt();
                JsonObject frame = frame(id);
                if (frame == null) {
                    return maError(404, 404, "unknown frame " + id);
                }
                Set<Integer> done = rewarded.computeIfAbsent(cid, k -> new HashSet<>());
                if (done.contains(id)) {
                    return maError(409, 409, "reward of frame " + id + " already drawn");
                }
                if (pieces.getOrDefault(cid, new HashMap<>()).getOrDefault(id, 0) < frame.get("frame_piece_num").getAsInt()) {
                    return maError(400, 400, "frame " + id + " is not complete");
                }
                JsonArray choices = frame.getAsJsonArray("rewards");
                String reward = choices.get(RANDOM.nextInt(choices.size())).getAsString();
                done.add(id);
                Integer next = currentFrame(cid);
                if (reward.equals("次フレームピース付与") && next != null) {
                    pieces.computeIfAbsent(cid, k -> new HashMap<>()).merge(next, 1, Integer::sum);
                }
                if (reward.equals("グリーティングキャラクター")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("contents_name", "greeting_" + s(frame, "frame_name"));
                    item.addProperty("contents_data", "{base}/img/greeting_" + id + ".png");
                    item.addProperty("thumbnail", "{base}/img/greeting_" + id + "_thumb.png");
                    collection(cid).add(item);
                }
                JsonObject r = new JsonObject();
                r.addProperty("shop_account_frame_id", String.valueOf(next == null ? id : next));
                r.addProperty("content", reward);
                out.add("reward", r);
                break;
            }
            case "get_collection":
                out.add("collection", collection(cid));
                break;
            case "get_greeting": {
                int hour = ZonedDateTime.now(JST).getHour();
                for (JsonElement e : greetings) {
                    JsonObject g = e.getAsJsonObject();
                    int from = g.get("from_hour").getAsInt();
                    int to = g.get("to_hour").getAsInt();
                    if ((hour >= from && hour < to) || (hour + 24 >= from && hour + 24 < to)) {
                        JsonObject greeting = new JsonObject();
                        for (String f : new String[]{"contents_name", "contents_data", "thumbnail"}) {
                            greeting.add(f, g.get(f));
                        }
                        out.add("greeting", greeting);
                    }
                }
                break;
            }
            case "get_pinbadge": {
                JsonElement enter = request.get("n_enter_date");
                JsonObject badge = null;
                if (enter != null && !enter.isJsonNull()) {
                    LocalDate entered = LocalDate.parse(enter.getAsString(), DateTimeFormatter.BASIC_ISO_DATE);
                    int years = Period.between(entered, today).getYears();
                    for (JsonElement e : pinbadges) {
                        if (e.getAsJsonObject().get("years").getAsInt() <= years) {
                            badge = new JsonObject();
                            badge.add("pin_name", e.getAsJsonObject().get("pin_name"));
                            badge.add("pin_image_url", e.getAsJsonObject().get("pin_image_url"));
                            badge.addProperty("checkin_status", checkedInToday ? 1 : 0);
                        }
                    }
                }
                out.add("pinbadge", badge == null ? JsonNull.INSTANCE : badge);
                break;
            }
            case "ocapi_access_token": {
                String token = UUID.randomUUID().toString().replace("-", "");
                OffsetDateTime expire = OffsetDateTime.now(ZoneOffset.UTC).plusMinutes(Long.parseLong(keys.getProperty("token_minutes")));
                tokens.put(token, expire);
                out.addProperty("access_token", token);
                out.addProperty("scope", "");
                out.addProperty("token_type", "Bearer");
                out.addProperty("expire_at", expire.toString());
                out.addProperty("client_id", keys.getProperty("client_id"));
                break;
            }
            case "login":
                logins.put(cid, request.get("a_manage_code").getAsString());
                break;
            case "set_member_piece":
                if (pieces.containsKey(cid)) {
                    out.addProperty("error_code", 600);
                    out.addProperty("error_msg", "member piece already set");
                } else {
                    pieces.put(cid, new HashMap<>());
                }
                break;
            default:
                return maError(404, 404, "unknown operation " + op);
        }
        return new Reply(200, "application/json", GSON.toJson(out).replace("{base}", base));
    }

    private static Reply maError(int status, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("date", ZonedDateTime.now(JST).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        error.addProperty("error_code", code);
        error.addProperty("error_msg", message);
        return new Reply(status, "application/json", GSON.toJson(error));
    }

    private static JsonObject frame(int id) {
        for (JsonElement e : frames) {
            if (e.getAsJsonObject().get("shop_account_frame_id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The first frame (by sort_num) whose reward the member has not drawn yet; null when all are done. */
    private static Integer currentFrame(String cid) {
        Set<Integer> done = rewarded.getOrDefault(cid, new HashSet<>());
        JsonObject best = null;
        for (JsonElement e : frames) {
            JsonObject f = e.getAsJsonObject();
            if (!done.contains(f.get("shop_account_frame_id").getAsInt())
                    && (best == null || f.get("sort_num").getAsInt() < best.get("sort_num").getAsInt())) {
                best = f;
            }
        }
        return best == null ? null : best.get("shop_account_frame_id").getAsInt();
    }

    private static JsonArray collection(String cid) {
        if (!collections.has(cid)) {
            collections.add(cid, new JsonArray());
        }
        return collections.getAsJsonArray(cid);
    }

    // ---- shop API ----

    private static Reply shopFault(int status, String type, String message) {
        return new Reply(status, "application/json", "{\"_v\":\"21.6\",\"fault\":{\"type\":\"" + type + "\",\"message\":\"" + message + "\"}}");
    }

    private static Reply slotSearch(HttpExchange exchange, Map<String, String> p, JsonObject body) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        OffsetDateTime expire = tokens.get(token);
        if (expire == null || expire.isBefore(OffsetDateTime.now(ZoneOffset.UTC))) {
            return shopFault(401, "InvalidAccessTokenException", "The access token is missing, unknown or expired.");
        }
        if (!keys.getProperty("client_id").equals(p.get("client_id"))) {
            return shopFault(401, "ClientAccessForbiddenException", "Unknown client id.");
        }
        // Only a filtered_query with a term_query and a text_query is read here, and any missing
        // part throws, which handle turns into a 400; OCAPI search also accepts other query shapes
        // such as bool_query, match_all_query or a bare term_query.
        JsonObject filtered = body.getAsJsonObject("query").getAsJsonObject("filtered_query");
        JsonObject term = filtered.getAsJsonObject("query").getAsJsonObject("term_query");
        JsonObject text = filtered.getAsJsonObject("filter").getAsJsonObject("query_filter").getAsJsonObject("query").getAsJsonObject("text_query");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : slots) {
            JsonObject slot = e.getAsJsonObject();
            boolean termMatch = false;
            // The term_query operator is ignored, so a slot matches when any listed field equals
            // any listed value, as with one_of; OCAPI applies the operator given, such as is,
            // not_in or is_null.
            for (JsonElement field : term.getAsJsonArray("fields")) {
                for (JsonElement value : term.getAsJsonArray("values")) {
                    termMatch |= s(slot, field.getAsString()).equals(value.getAsString());
                }
            }
            boolean textMatch = false;
            for (JsonElement field : text.getAsJsonArray("fields")) {
                textMatch |= s(slot, field.getAsString()).toLowerCase(Locale.ROOT)
                        .contains(text.get("search_phrase").getAsString().toLowerCase(Locale.ROOT));
            }
            if (termMatch && textMatch) {
                hits.add(slot);
            }
        }
        if (body.has("sorts")) {
            for (int i = body.getAsJsonArray("sorts").size() - 1; i >= 0; i--) {
                JsonObject sort = body.getAsJsonArray("sorts").get(i).getAsJsonObject();
                String field = sort.get("field").getAsString();
                Comparator<JsonObject> order = Comparator.comparing(o -> s(o, field));
                hits.sort("desc".equals(s(sort, "sort_order")) ? order.reversed() : order);
            }
        }
        int total = hits.size();
        int count = body.has("count") ? body.get("count").getAsInt() : 25;
        JsonObject out = new JsonObject();
        out.addProperty("_v", "21.6");
        out.addProperty("_type", "slot_configuration_search_result");
        out.addProperty("count", Math.min(count, total));
        out.add("hits", GSON.toJsonTree(hits.subList(0, Math.min(count, total))));
        // The request's start is ignored, so the first count hits always come back with start 0;
        // OCAPI search pages from the start the request gives.
        out.addProperty("start", 0);
        out.addProperty("total", total);
        return new Reply(200, "application/json", GSON.toJson(out));
    }

    private static Reply byIds(String path, Map<String, String> p, JsonArray all, String type, String base) {
        if (!keys.getProperty("client_id").equals(p.get("client_id"))) {
            return shopFault(401, "ClientAccessForbiddenException", "Unknown client id.");
        }
        String inner = URLDecoder.decode(path.substring(path.indexOf('(') + 1, path.lastIndexOf(')')), StandardCharsets.UTF_8);
        String[] ids = inner.split(",");
        if (ids.length > 50) {
            return shopFault(400, "TooManyIdsException", "At most 50 ids per request.");
        }
        JsonArray data = new JsonArray();
        for (String id : ids) {
            for (JsonElement e : all) {
                if (s(e.getAsJsonObject(), "id").equals(id.trim())) {
                    data.add(e);
                }
            }
        }
        if (data.size() == 0) {
            return shopFault(404, "NotFoundException", "No item found for " + inner + ".");
        }
        JsonObject out = new JsonObject();
        out.addProperty("_v", "21.6");
        out.addProperty("_type", type);
        out.addProperty("count", data.size());
        out.add("data", data);
        return new Reply(200, "application/json", GSON.toJson(out).replace("{base}", base));
    }

    // ---- RSS, images ----

    private static Reply rssFeed(String category, String base) {
        if (!rss.has(category)) {
            return notFound();
        }
        List<JsonObject> items = new ArrayList<>();
        rss.getAsJsonArray(category).forEach(e -> items.add(e.getAsJsonObject()));
        items.sort(Comparator.comparing((JsonObject o) -> OffsetDateTime.parse(s(o, "date"))).reversed());
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        rfc822.setTimeZone(java.util.TimeZone.getTimeZone(JST));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\" xmlns:media=\"http://search.yahoo.com/mrss/\">"
                + "<channel><title>" + category + "</title><link>" + base + "/rss/" + category + "</link>");
        for (JsonObject item : items) {
            xml.append("<item><title>").append(escape(s(item, "title"))).append("</title><link>")
                    .append(escape(s(item, "link").replace("{base}", base))).append("</link><pubDate>")
                    .append(rfc822.format(Date.from(OffsetDateTime.parse(s(item, "date")).toInstant())))
                    .append("</pubDate><content:encoded><![CDATA[").append(s(item, "encoded"))
                    .append("]]></content:encoded><media:thumbnail url=\"").append(escape(s(item, "thumbnail").replace("{base}", base)))
                    .append("\"/></item>");
        }
        xml.append("</channel></rss>\n");
        return new Reply(200, "application/rss+xml; charset=utf-8", xml.toString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A one-colour PNG whose colour comes from the name; size from ?w=&h= (default 16). */
    private static Reply image(String name, Map<String, String> p) throws IOException {
        int w = Math.min(512, Integer.parseInt(p.getOrDefault("w", "16")));
        int h = Math.min(512, Integer.parseInt(p.getOrDefault("h", "16")));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }
}
