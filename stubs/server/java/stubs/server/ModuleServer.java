/*
 * Stand-in for the measurement module's servers (jp.co.ixvano), joined to LocalServer's HTTP port:
 * the API server (/module-api: getSetting, getSendLogTime, getUdpRttSetting,
 * getModuleThroughputSetting, and the throughput download/upload URLs it hands out; uploads go
 * to a plain socket on 127.0.0.1), the log
 * server (/module-log/sendLogModule: unwraps the AES key with the private half of the key pair
 * whose public half stubs/native/ixvanokey.c returns, decrypts, unzips and keeps the CSVs) and a
 * UDP echo on 127.0.0.1 for the RTT datagrams. Settings are seeded from server/module.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ModuleServer {
    private static final long POLICY_MILLIS = 15 * 60 * 1000L;

    private static JsonObject seed;
    private static PrivateKey logKey;
    private static DatagramSocket echo;
    /** the throughput upload target: its client sends a chunked body with a Content-Length too, which HttpServer refuses */
    private static ServerSocket uploadTarget;
    /** each received log upload: CSV file name -> content */
    private static final List<Map<String, String>> receivedLogs = new ArrayList<>();
    /** key name -> bytes of each accepted throughput upload */
    private static final Map<String, Long> uploads = new LinkedHashMap<>();

    private ModuleServer() {
    }

    /** Adds the module's routes to the server and starts the UDP echo (once per JVM). */
    static synchronized void join(HttpServer server) throws Exception {
        if (seed == null) {
            seed = JsonParser.parseString(text("module.json")).getAsJsonObject();
            byte[] der = Base64.getMimeDecoder().decode(text("module_log_key.pk8.b64"));
            logKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
            echo = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
            Thread t = new Thread(ModuleServer::echo, "module-udp-echo");
            t.setDaemon(true);
            t.start();
            uploadTarget = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread u = new Thread(ModuleServer::acceptUploads, "module-upload");
            u.setDaemon(true);
            u.start();
        }
        server.createContext("/module-api", ModuleServer::handle);
        server.createContext("/module-log", ModuleServer::handle);
    }

    /** The CSVs of every log upload received so far, oldest first. */
    public static synchronized List<Map<String, String>> receivedLogs() {
        return new ArrayList<>(receivedLogs);
    }

    /** Bytes received by each accepted throughput upload, by key name. */
    public static synchronized Map<String, Long> uploads() {
        return new LinkedHashMap<>(uploads);
    }

    private static String text(String name) throws IOException {
        try (InputStream in = ModuleServer.class.getResourceAsStream("/server/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void echo() {
        byte[] buf = new byte[65536];
        while (true) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                echo.receive(packet);
                echo.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- dispatch ----

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        int status = 200;
        String type = "application/json";
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            if (path.equals("/module-api/throughput/download")) {
                download(exchange, Long.parseLong(q.get("size")));
                return;
            }
            byte[] request = in.readAllBytes();
            JsonObject reply;
            synchronized (ModuleServer.class) {
                switch (path) {
                    case "/module-api/getSetting":
                        reply = getSetting(q);
                        break;
                    case "/module-api/getSendLogTime":
                        reply = version(q, "1") ? ok() : ng("unsupported apiVersion");
                        if (reply.get("result").getAsInt() == 0) {
                            reply.addProperty("sendLogTime", seed.get("sendLogTime").getAsLong());
                        }
                        break;
                    case "/module-api/getUdpRttSetting":
                        reply = version(q, "1") ? ok() : ng("unsupported apiVersion");
                        if (reply.get("result").getAsInt() == 0) {
                            reply.addProperty("serverUrl", "127.0.0.1");
                            reply.addProperty("serverPort", echo.getLocalPort());
                        }
                        break;
                    case "/module-api/getModuleThroughputSetting":
                        reply = throughputSetting(q, base);
                        break;
                    case "/module-log/sendLogModule":
                        reply = sendLog(exchange.getRequestHeaders().getFirst("Content-Type"), request);
                        break;
                    default:
                        status = 404;
                        reply = null;
                }
            }
            body = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 400;
            type = "text/plain";
            body = ("bad request: " + e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static boolean version(Map<String, String> q, String expected) {
        return expected.equals(q.get("apiVersion"));
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.addProperty("code", "OK");
        return o;
    }

    private static JsonObject ng(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("code", code);
        return o;
    }

    // ---- API server ----

    /** apiVersion 2: every controller's settings from the seed, the server time and the log send delay. */
    private static JsonObject getSetting(Map<String, String> q) {
        if (!version(q, "2")) {
            return ng("unsupported apiVersion");
        }
        JsonObject o = ok();
        for (Map.Entry<String, com.google.gson.JsonElement> e : seed.getAsJsonObject("setting").entrySet()) {
            o.add(e.getKey(), e.getValue().deepCopy());
        }
        o.getAsJsonObject("moduleThroughputSetting").addProperty("serverTime", System.currentTimeMillis());
        o.addProperty("sendLogTime", seed.get("sendLogTime").getAsLong());
        return o;
    }

    /** Download and upload targets on this server; the upload carries a signed, expiring policy. */
    private static JsonObject throughputSetting(Map<String, String> q, String base) {
        if (!version(q, "1")) {
            return ng("unsupported apiVersion");
        }
        try {
            Double.parseDouble(q.get("latitude"));
            Double.parseDouble(q.get("longitude"));
        } catch (RuntimeException e) {
            return ng("invalid location");
        }
        JsonObject tp = seed.getAsJsonObject("throughput");
        JsonObject o = ok();
        o.addProperty("moduleThroughputIsRun", seed.getAsJsonObject("setting")
                .getAsJsonObject("moduleThroughputSetting").get("moduleThroughputIsRun").getAsBoolean());
        for (String f : new String[]{"dlTraffic", "dlThresholdTime", "ulTraffic", "ulThresholdTime"}) {
            o.add(f, tp.get(f));
        }
        JsonObject dl = new JsonObject();
        // the body is longer than the threshold, so the measurement ends on the threshold
        dl.addProperty("url", base + "/module-api/throughput/download?size=" + 4 * tp.get("dlTraffic").getAsLong());
        JsonArray dls = new JsonArray();
        dls.add(dl);
        o.add("dlUrlInfo", dls);

        String key = "throughput/" + UUID.randomUUID();
        JsonObject policy = new JsonObject();
        policy.addProperty("expiration", System.currentTimeMillis() + POLICY_MILLIS);
        policy.addProperty("key", key);
        policy.addProperty("acl", "private");
        String encoded = Base64.getEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject ul = new JsonObject();
        ul.addProperty("url", "http://127.0.0.1:" + uploadTarget.getLocalPort() + "/upload");
        ul.addProperty("keyName", key);
        ul.addProperty("acl", "private");
        ul.addProperty("awsAccessKeyId", seed.get("accessKeyId").getAsString());
        ul.addProperty("policy", encoded);
        ul.addProperty("signature", sign(encoded));
        JsonArray uls = new JsonArray();
        uls.add(ul);
        o.add("ulUrlInfo", uls);
        return o;
    }

    private static String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(seed.get("signingSecret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void download(HttpExchange exchange, long size) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, size);
        byte[] buf = new byte[8192];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = size; left > 0; left -= buf.length) {
                out.write(buf, 0, (int) Math.min(buf.length, left));
            }
        } catch (IOException e) {
            // the client stops reading once its threshold is reached
        }
    }

    private static void acceptUploads() {
        while (true) {
            try {
                Socket socket = uploadTarget.accept();
                Thread t = new Thread(() -> receiveUpload(socket), "module-upload-request");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One POST: the head of the body (its fields) is kept, the rest is counted; chunked or fixed length. */
    private static void receiveUpload(Socket socket) {
        try (Socket s = socket; InputStream in = new java.io.BufferedInputStream(s.getInputStream())) {
            String contentType = null;
            boolean chunked = false;
            long length = 0;
            for (String line; !(line = line(in)).isEmpty(); ) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-type:")) {
                    contentType = line.substring(13).trim();
                } else if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) {
                    chunked = true;
                } else if (lower.startsWith("content-length:")) {
                    length = Long.parseLong(line.substring(15).trim());
                }
            }
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            long total = 0;
            while (true) {
                long size = chunked ? chunkSize(in) : length - total;
                if (size <= 0) {
                    break;
                }
                for (long left = size; left > 0; ) {
                    byte[] b = in.readNBytes((int) Math.min(8192, left));
                    if (b.length == 0) {
                        throw new IOException("body ended early");
                    }
                    if (head.size() < 16384) {
                        head.write(b, 0, Math.min(b.length, 16384 - head.size()));
                    }
                    left -= b.length;
                    total += b.length;
                }
                if (!chunked) {
                    break;
                }
                line(in);
            }
            boolean ok;
            synchronized (ModuleServer.class) {
                ok = upload(contentType, head.toByteArray(), total - head.size());
            }
            s.getOutputStream().write((ok ? "HTTP/1.1 204 No Content" : "HTTP/1.1 403 Forbidden")
                    .concat("\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }

    /**
     * Size of the next chunk, 0 at the end of the body. The module's throughput upload closes the
     * connection without reading the answer, before its HTTP client sent the last (empty) chunk:
     * a connection closed where a chunk would begin also ends the body.
     */
    private static long chunkSize(InputStream in) {
        try {
            return Long.parseLong(line(in).split(";")[0].trim(), 16);
        } catch (IOException e) {
            return 0;
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    /** Accepts an upload whose policy fields match a policy this server signed and that has not expired. */
    private static boolean upload(String contentType, byte[] request, long skipped) {
        Map<String, byte[]> parts = multipart(contentType, request);
        String policy = string(parts.get("policy"));
        if (policy == null || !sign(policy).equals(string(parts.get("signature")))
                || !seed.get("accessKeyId").getAsString().equals(string(parts.get("AWSAccessKeyId")))) {
            return false;
        }
        JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
        if (p.get("expiration").getAsLong() < System.currentTimeMillis()
                || !p.get("key").getAsString().equals(string(parts.get("key")))
                || !p.get("acl").getAsString().equals(string(parts.get("acl")))
                || !parts.containsKey("file")) {
            return false;
        }
        uploads.put(p.get("key").getAsString(), parts.get("file").length + skipped);
        return true;
    }

    // ---- log server ----

    /** apiVersion 3, part "file": a zip of "key" (RSA-wrapped AES key) and "log" (IV + AES-CBC of a zip of CSVs). */
    private static JsonObject sendLog(String contentType, byte[] request) {
        Map<String, byte[]> parts = multipart(contentType, request);
        if (!"3".equals(string(parts.get("apiVersion")))) {
            return ng("unsupported apiVersion");
        }
        try {
            Map<String, byte[]> outer = unzip(parts.get("file"));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, logKey);
            byte[] aesKey = rsa.doFinal(outer.get("key"));
            byte[] log = outer.get("log");
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(Arrays.copyOf(log, 16)));
            Map<String, String> csvs = new LinkedHashMap<>();
            for (Map.Entry<String, byte[]> e : unzip(aes.doFinal(log, 16, log.length - 16)).entrySet()) {
                csvs.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
            }
            receivedLogs.add(csvs);
        } catch (Exception e) {
            return ng("invalid log archive: " + e);
        }
        JsonObject o = ok();
        o.addProperty("sendLogTime", seed.get("sendLogTime").getAsLong());
        return o;
    }

    /** File entries of a zip by their name without folders. */
    private static Map<String, byte[]> unzip(byte[] zip) throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!e.isDirectory()) {
                    files.put(e.getName().substring(e.getName().lastIndexOf('/') + 1), in.readAllBytes());
                }
            }
        }
        return files;
    }

    // ---- multipart/form-data ----

    private static String string(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    /** Part name -> content of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) {
                break;
            }
            int next = indexOf(body, delimiter, headersEnd + 4);
            int end = next < 0 ? body.length : next - 2;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            int n = headers.toLowerCase().indexOf("name=\"");
            if (n >= 0 && end >= headersEnd + 4) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, end));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
