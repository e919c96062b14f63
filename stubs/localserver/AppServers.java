// Stands in for the app's servers, which can't be reached from here: the cloud API (ServerTime's
// and CloudAPI's base, `time` and `user/login|tourist_login|bind`) and the config host (the index
// that SyncConfigTask reads and the files it lists). One JDK HTTP server on 127.0.0.1. The app
// reaches it through the system properties health.cloud.url and health.config.url.
package localserver;

import app.device.HexUtils;

import com.cmcm.health.cloud.bean.ResponseBaseBean;
import com.cmcm.health.cloud.bean.login.request.LoginRequestBean;
import com.cmcm.health.cloud.bean.login.response.LoginResponseBean;
import com.cmcm.health.cloud.bean.login.response.UserLoginInfo;
import com.cmcm.health.cloud.bean.srvtime.response.SrvTimeResponseBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Paths: GET /time; POST /user/login, /user/tourist_login, /user/bind (cloud base
 * http://127.0.0.1:PORT/); GET /config/index (the index of the config folder: url, md5,
 * file_name of each file) and GET /config/files/NAME (with Range: bytes=N- answered by 206).
 */
public class AppServers {
    private static final Gson GSON = new Gson();

    /** Usage: AppServers PORT CONFIG_FOLDER. Serves until the process ends. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("serving on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port, File configDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mount(server, configDir);
        server.start();
        return server;
    }

    /**
     * Every endpoint of the stand-in. Another endpoint is one more line here, its handler in its own
     * file in this package: server.createContext("/path", new SomeHandler());
     */
    public static void mount(HttpServer server, File configDir) {
        server.createContext("/time", AppServers::time);
        Set<String> accounts = ConcurrentHashMap.newKeySet();
        server.createContext("/user/", exchange -> login(exchange, accounts));
        server.createContext("/config/index", exchange -> index(exchange, configDir));
        server.createContext("/config/files/", exchange -> file(exchange, configDir));
        server.createContext("/stats", new AnalyticsHandler());
    }

    static void time(HttpExchange exchange) throws IOException {
        Instant now = Instant.now();
        SrvTimeResponseBean bean = new SrvTimeResponseBean();
        bean.second_timestamp = now.getEpochSecond();
        bean.nano_timestamp = now.getEpochSecond() * 1_000_000_000L + now.getNano();
        bean.now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date.from(now));
        sendJson(exchange, GSON.toJson(bean));
    }

    /**
     * A plain sign-in: the WeChat code or QQ token (for tourist_login the device id) is the
     * account; uid and token are hashes of it. bind keeps the uid of the request's common block.
     * An account's first sign-in with this server is a new user (is_new_user 1), later ones are
     * not. Empty login data, and a bind without its common block, are refused with
     * resp_common.ret 1.
     */
    static void login(HttpExchange exchange, Set<String> accounts) throws IOException {
        String action = exchange.getRequestURI().getPath().substring("/user/".length());
        LoginRequestBean request = GSON.fromJson(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), LoginRequestBean.class);
        String key = null;
        if (request != null && request.wx != null && !isEmpty(request.wx.authorization_code)) {
            key = "wx:" + request.wx.authorization_code;
        } else if (request != null && request.qq != null && !isEmpty(request.qq.access_token)) {
            key = "qq:" + request.qq.access_token;
        } else if (request != null && action.equals("tourist_login") && request.common != null
                && !isEmpty(request.common.device_id)) {
            key = "tourist:" + request.common.device_id;
        }
        LoginResponseBean response = new LoginResponseBean();
        response.resp_common = new ResponseBaseBean.RespCommonBean();
        String refused = key == null ? "empty login data"
                : !Arrays.asList("login", "tourist_login", "bind").contains(action) ? "unknown action " + action
                : action.equals("bind") && request.common == null ? "no common block" : null;
        if (refused != null) {
            response.resp_common.ret = 1;
            response.resp_common.msg = refused;
        } else {
            response.resp_common.msg = "ok";
            response.uid = action.equals("bind") && !isEmpty(request.common.uid)
                    ? request.common.uid : sha256(key).substring(0, 16);
            response.token = sha256(response.uid + "|" + key);
            response.user_info = new UserLoginInfo();
            response.user_info.is_tourist = action.equals("tourist_login") ? 1 : 0;
            response.user_info.is_new_user = accounts.add(key) ? 1 : 0;
        }
        sendJson(exchange, GSON.toJson(response));
    }

    static void index(HttpExchange exchange, File configDir) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/config/files/";
        File[] files = configDir.listFiles(File::isFile);
        Arrays.sort(files);
        StringBuilder json = new StringBuilder("[");
        for (File f : files) {
            JsonObject entry = new JsonObject();
            entry.addProperty("url", base + f.getName());
            entry.addProperty("md5", md5(f));
            entry.addProperty("file_name", f.getName());
            json.append(json.length() > 1 ? "," : "").append(entry);
        }
        sendJson(exchange, json.append("]").toString());
    }

    /** Sends the file with Content-Length; "Range: bytes=N-" gets 206 and the bytes from N on. */
    static void file(HttpExchange exchange, File configDir) throws IOException {
        File f = new File(configDir, exchange.getRequestURI().getPath().substring("/config/files/".length()));
        if (!f.isFile() || !f.getParentFile().getCanonicalFile().equals(configDir.getCanonicalFile())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        long length = f.length();
        long start = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        boolean ranged = range != null && range.matches("bytes=\\d+-");
        if (ranged) {
            start = Long.parseLong(range.substring(6, range.length() - 1));
            if (start >= length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
        }
        // A length of 0 would mean chunked to HttpServer; -1 sends Content-Length: 0.
        exchange.sendResponseHeaders(ranged ? 206 : 200, length == 0 ? -1 : length - start);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        }
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String sha256(String s) {
        try {
            return HexUtils.toHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) digest.update(buf, 0, n);
            return HexUtils.toHex(digest.digest());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

}
