/*
 * ApiServer: a stand-in for the vendor's account-security API server, which cannot be had here.
 *
 * It follows the app's API contract (paths /Api/..., form-encoded POST bodies, JSON answers with
 * "success", "code", "message" and, on success, "data") and computes every answer from its state.
 * It serves plain HTTP on the loopback interface, on the port it is given. Its state is kept in
 * memory and seeded from a small data file (default stubs/server/seed.txt); the runtime state
 * (tokens, bindings, SMS codes, verified phones, feedback) starts empty. SMS codes are printed on
 * the console as "SMS <phone> <code>" and can be read with codeFor(phone). It also serves the apk
 * file named in the seed as GET /<apk file name>. The request signature ("sign") is not checked.
 *
 * Start it from the project root with one command:
 *     java stubs/server/standin/ApiServer.java 18080 [seed file]
 * and point the app at it with the system property safe.api.base=http://127.0.0.1:18080.
 * From tests (this directory is a test source root):
 *     ApiServer server = ApiServer.start(0, "stubs/server/seed.txt");   // 0 = any free port
 *     ... server.baseUrl(), server.codeFor(phone), server.isBound(uid, sn) ...
 *     server.stop();
 *
 * JDK only (com.sun.net.httpserver); Java 8 language level and APIs.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ApiServer {

    /** Seed file used when none is given, relative to the working directory. */
    public static final String DEFAULT_SEED = "stubs/server/seed.txt";

    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private static final Set<String> API_PATHS = new HashSet<String>(Arrays.asList(
            "/Api/User/login",
            "/Api/UserDynamicPassword/getList",
            "/Api/UserDynamicPassword/bind",
            "/Api/UserDynamicPassword/unbind",
            "/Api/Sys/sendSms",
            "/Api/Sys/checkSms",
            "/Api/User/bindPhone",
            "/Api/User/ChangeEncrypted",
            "/Api/User/resetPwd",
            "/Api/User/getUserEncryptedInfo",
            "/Api/User/getUnreadMessageNum",
            "/Api/Sys/getVersion",
            "/Api/Sys/getOnlineKefuUrl",
            "/Api/User/GameLoginLog",
            "/Api/DynamicPasswordGame/getList",
            "/Api/DynamicPasswordGame/close",
            "/Api/DynamicPasswordGame/closeAll",
            "/Api/DynamicPasswordGame/changeUserAuthType",
            "/Api/User/getFreezeStatus",
            "/Api/User/freeze",
            "/Api/User/unfreeze",
            "/Api/User/postFeedback"));

    // ---------------------------------------------------------------- state

    private static final class Game {
        String appId;
        String name;
        String icon;
        String status;
    }

    private static final class LoginRecord {
        String appId;
        String deviceName;
        String loginIp;
        long loginTime;
        String appName;
        String icon;
        String area;
    }

    private static final class User {
        String uid;
        String username;
        String password;
        String phone = "";
        String email = "";
        String weixin = "";
        String qq = "";
        int unread;
        String auth = "1";
        String freeze = "0";
        final List<Game> games = new ArrayList<Game>();
        final List<LoginRecord> records = new ArrayList<LoginRecord>();
    }

    private static final class Binding {
        final String uid;
        final String sn;
        final String secret;

        Binding(String uid, String sn, String secret) {
            this.uid = uid;
            this.sn = sn;
            this.secret = secret;
        }
    }

    /** A failed request: its message becomes the answer's "message". */
    private static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message, null, false, false);
        }
    }

    // Seeded state.
    private String version;
    private String apkName;
    private String kefuUrl;
    private Path apkFile;
    private final Map<String, User> users = new LinkedHashMap<String, User>(); // uid -> user

    // Runtime state.
    private final Map<String, String> tokens = new HashMap<String, String>(); // token -> uid
    private final List<Binding> bindings = new ArrayList<Binding>();
    private final Map<String, String> smsCodes = new HashMap<String, String>(); // phone -> code
    private final Set<String> verifiedPhones = new HashSet<String>();
    private final List<String> feedback = new ArrayList<String>();

    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService pool;
    private int port;

    private ApiServer() {
    }

    // ---------------------------------------------------------------- start / stop

    /** Command line: {@code java stubs/server/standin/ApiServer.java [port [seed file]]}. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String seed = args.length > 1 ? args[1] : DEFAULT_SEED;
        final ApiServer server = start(port, seed);
        System.out.println("ApiServer: stand-in API server listening on " + server.baseUrl()
                + " (seed " + seed + "); run the app with -Dsafe.api.base=" + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                server.stop();
            }
        }));
        new CountDownLatch(1).await();
    }

    /**
     * Loads the seed file and starts serving on 127.0.0.1:{@code port} (0 = any free port).
     * The apk file named in the seed is looked up next to the seed file.
     */
    public static ApiServer start(int port, String seedPath) throws IOException {
        ApiServer server = new ApiServer();
        Path seed = Paths.get(seedPath == null ? DEFAULT_SEED : seedPath);
        server.loadSeed(seed);
        Path dir = seed.toAbsolutePath().getParent();
        server.apkFile = dir.resolve(server.apkName);
        if (!Files.isRegularFile(server.apkFile)) {
            System.out.println("ApiServer: warning: apk file " + server.apkFile + " not found");
        }
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ApiServer-worker");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.http.setExecutor(server.pool);
        server.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handle(exchange);
            }
        });
        server.http.start();
        server.port = server.http.getAddress().getPort();
        return server;
    }

    /** The port the server listens on. */
    public int port() {
        return port;
    }

    /** "http://127.0.0.1:<port>", the value for the app's safe.api.base property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Stops serving. Calling it again does nothing. */
    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            pool.shutdownNow();
        }
    }

    // ---------------------------------------------------------------- read methods for tests

    /** The last SMS code sent to {@code phone}, or null if none was sent. */
    public synchronized String codeFor(String phone) {
        return smsCodes.get(phone);
    }

    /** Whether the binding (uid, sn) exists. */
    public synchronized boolean isBound(String uid, String sn) {
        return findBinding(uid, sn) != null;
    }

    /** The Base32 secret of the binding (uid, sn), or null if it does not exist. */
    public synchronized String secretFor(String uid, String sn) {
        Binding b = findBinding(uid, sn);
        return b == null ? null : b.secret;
    }

    /** The status ("1"/"0") of game {@code appId} of user {@code uid}, or null if unknown. */
    public synchronized String gameStatus(String uid, String appId) {
        User u = users.get(uid);
        Game g = u == null ? null : findGame(u, appId);
        return g == null ? null : g.status;
    }

    /** The master switch ("1"/"0") of user {@code uid}, or null if unknown. */
    public synchronized String authStatus(String uid) {
        User u = users.get(uid);
        return u == null ? null : u.auth;
    }

    /** The freeze status ("1" frozen, "0" not) of user {@code uid}, or null if unknown. */
    public synchronized String freezeStatus(String uid) {
        User u = users.get(uid);
        return u == null ? null : u.freeze;
    }

    /**
     * One profile field of user {@code uid}: {@code field} is "phone", "email", "weixin" or "qq".
     * "" means not set; null means the user is unknown.
     */
    public synchronized String profileField(String uid, String field) {
        User u = users.get(uid);
        if (u == null) {
            return null;
        }
        if ("phone".equals(field)) {
            return u.phone;
        } else if ("email".equals(field)) {
            return u.email;
        } else if ("weixin".equals(field)) {
            return u.weixin;
        } else if ("qq".equals(field)) {
            return u.qq;
        }
        throw new IllegalArgumentException("unknown profile field: " + field);
    }

    /** The feedback texts accepted so far, oldest first. */
    public synchronized List<String> feedback() {
        return Collections.unmodifiableList(new ArrayList<String>(feedback));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            if (API_PATHS.contains(path)) {
                if (!"POST".equals(method)) {
                    sendJson(ex, 405, fail("只支持POST请求"));
                    return;
                }
                Map<String, String> params;
                try {
                    params = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    sendJson(ex, 400, fail("参数格式错误"));
                    return;
                }
                String host = ex.getRequestHeaders().getFirst("Host");
                Map<String, Object> answer;
                synchronized (this) {
                    try {
                        answer = dispatch(path, params, host);
                    } catch (Fail f) {
                        answer = fail(f.getMessage());
                    }
                }
                System.out.println("API " + path + " -> "
                        + (Boolean.TRUE.equals(answer.get("success")) ? "ok" : "fail") + " " + answer.get("message"));
                sendJson(ex, 200, answer);
            } else if (apkName != null && path.equals("/" + apkName)) {
                if (!"GET".equals(method)) {
                    sendJson(ex, 405, fail("只支持GET请求"));
                    return;
                }
                if (!Files.isRegularFile(apkFile)) {
                    sendJson(ex, 404, fail("文件不存在"));
                    return;
                }
                System.out.println("GET " + path);
                send(ex, 200, APK_TYPE, Files.readAllBytes(apkFile));
            } else {
                sendJson(ex, 404, fail("not found"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, fail("服务器错误"));
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, Map<String, Object> answer) throws IOException {
        send(ex, status, JSON_TYPE, toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes an application/x-www-form-urlencoded UTF-8 body; a repeated key keeps its last value. */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    // ---------------------------------------------------------------- endpoints

    private Map<String, Object> dispatch(String path, Map<String, String> params, String host) throws Fail {
        switch (path) {
            case "/Api/User/login":
                return login(params);
            case "/Api/UserDynamicPassword/getList":
                return bindingList(params);
            case "/Api/UserDynamicPassword/bind":
                return bind(params);
            case "/Api/UserDynamicPassword/unbind":
                return unbind(params);
            case "/Api/Sys/sendSms":
                return sendSms(params);
            case "/Api/Sys/checkSms":
                return checkSms(params);
            case "/Api/User/bindPhone":
                return bindPhone(params);
            case "/Api/User/ChangeEncrypted":
                return changeEncrypted(params);
            case "/Api/User/resetPwd":
                return resetPwd(params);
            case "/Api/User/getUserEncryptedInfo":
                return userInfo(params);
            case "/Api/User/getUnreadMessageNum":
                return unreadNum(params);
            case "/Api/Sys/getVersion":
                return version(host);
            case "/Api/Sys/getOnlineKefuUrl":
                return ok("ok", obj("url", kefuUrl));
            case "/Api/User/GameLoginLog":
                return loginLog(params);
            case "/Api/DynamicPasswordGame/getList":
                return gameList(params);
            case "/Api/DynamicPasswordGame/close":
                return closeGame(params);
            case "/Api/DynamicPasswordGame/closeAll":
                return closeAll(params);
            case "/Api/DynamicPasswordGame/changeUserAuthType":
                return changeAuthType(params);
            case "/Api/User/getFreezeStatus":
                return freezeStatusAnswer(params);
            case "/Api/User/freeze":
                return setFreeze(params, "1", "冻结成功");
            case "/Api/User/unfreeze":
                return setFreeze(params, "0", "解冻成功");
            case "/Api/User/postFeedback":
                return postFeedback(params);
            default:
                throw new IllegalStateException("no handler for " + path);
        }
    }

    private Map<String, Object> login(Map<String, String> params) throws Fail {
        String username = param(params, "username");
        String password = param(params, "password");
        String sn = param(params, "sn");
        User user = null;
        for (User u : users.values()) {
            if (u.username.equals(username)) {
                user = u;
            }
        }
        if (user == null || !user.password.equals(password)) {
            throw new Fail("用户名或密码错误");
        }
        String token = newToken();
        tokens.put(token, user.uid);
        String bind;
        if (findBinding(user.uid, sn) != null) {
            bind = "1";
        } else if (hasAnyBinding(user.uid)) {
            bind = "-1";
        } else {
            bind = "0";
        }
        return ok("登录成功", obj("user_id", user.uid, "username", user.username, "token", token,
                "phone", user.phone, "bind", bind));
    }

    private Map<String, Object> bindingList(Map<String, String> params) throws Fail {
        requireToken(params);
        String sn = param(params, "sn");
        List<Object> list = new ArrayList<Object>();
        for (Binding b : bindings) {
            if (b.sn.equals(sn)) {
                User u = users.get(b.uid);
                list.add(obj("uid", b.uid, "secret", b.secret, "username", u == null ? "" : u.username));
            }
        }
        return ok("ok", list);
    }

    private Map<String, Object> bind(Map<String, String> params) throws Fail {
        requireToken(params);
        User user = requireUser(params);
        String sn = param(params, "sn");
        if (sn.isEmpty()) {
            throw new Fail("设备号不能为空");
        }
        Binding b = findBinding(user.uid, sn);
        if (b == null) {
            b = new Binding(user.uid, sn, newSecret());
            bindings.add(b);
        }
        return ok("绑定成功", obj("secret", b.secret));
    }

    private Map<String, Object> unbind(Map<String, String> params) throws Fail {
        requireToken(params);
        User user = requireUser(params);
        String sn = param(params, "sn");
        Binding b = findBinding(user.uid, sn);
        if (b == null) {
            throw new Fail("该设备未绑定此账号");
        }
        if (user.phone.isEmpty() || !verifiedPhones.contains(user.phone)) {
            throw new Fail("请先验证手机");
        }
        bindings.remove(b);
        verifiedPhones.remove(user.phone);
        return ok("解绑成功", null);
    }

    private Map<String, Object> sendSms(Map<String, String> params) throws Fail {
        requireToken(params);
        String phone = param(params, "phone");
        if (phone.isEmpty()) {
            throw new Fail("手机号不能为空");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        verifiedPhones.remove(phone);
        System.out.println("SMS " + phone + " " + code);
        System.out.flush();
        return ok("发送成功", null);
    }

    private Map<String, Object> checkSms(Map<String, String> params) throws Fail {
        requireToken(params);
        String phone = requireCode(params);
        verifiedPhones.add(phone);
        return ok("验证成功", null);
    }

    private Map<String, Object> bindPhone(Map<String, String> params) throws Fail {
        requireToken(params);
        User user = requireUser(params);
        user.phone = requireCode(params);
        return ok("绑定成功", null);
    }

    private Map<String, Object> changeEncrypted(Map<String, String> params) throws Fail {
        requireToken(params);
        User user = requireUser(params);
        requireCode(params);
        String type = param(params, "type");
        String value = param(params, "new_val");
        if ("phone".equals(type)) {
            user.phone = value;
        } else if ("email".equals(type)) {
            user.email = value;
        } else if ("weixin".equals(type)) {
            user.weixin = value;
        } else if ("qq".equals(type)) {
            user.qq = value;
        } else {
            throw new Fail("类型错误");
        }
        return ok("修改成功", null);
    }

    private Map<String, Object> resetPwd(Map<String, String> params) throws Fail {
        requireToken(params);
        User user = requireUser(params);
        requireCode(params);
        String newPwd = param(params, "new_pwd");
        if (newPwd.isEmpty()) {
            throw new Fail("新密码不能为空");
        }
        if (!newPwd.equals(param(params, "re_pwd"))) {
            throw new Fail("两次输入的密码不一致");
        }
        user.password = newPwd;
        return ok("修改成功", null);
    }

    private Map<String, Object> userInfo(Map<String, String> params) throws Fail {
        requireToken(params);
        User u = requireUser(params);
        return ok("ok", obj("uid", u.uid, "qq", u.qq, "weixin", u.weixin, "email", u.email, "phone", u.phone));
    }

    private Map<String, Object> unreadNum(Map<String, String> params) throws Fail {
        requireToken(params);
        User u = requireUser(params);
        return ok("ok", obj("num", String.valueOf(u.unread)));
    }

    private Map<String, Object> version(String host) {
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + port();
        }
        return ok("ok", obj("android_version", version, "android_apk_url", "http://" + host + "/" + apkName));
    }

    private Map<String, Object> loginLog(Map<String, String> params) throws Fail {
        requireToken(params);
        User u = requireUser(params);
        List<LoginRecord> sorted = new ArrayList<LoginRecord>(u.records);
        Collections.sort(sorted, new Comparator<LoginRecord>() {
            @Override
            public int compare(LoginRecord a, LoginRecord b) {
                return Long.compare(b.loginTime, a.loginTime);
            }
        });
        List<Object> list = new ArrayList<Object>();
        for (LoginRecord r : sorted) {
            list.add(obj("app_id", r.appId, "device_name", r.deviceName, "login_ip", r.loginIp,
                    "login_time", r.loginTime, "app_name", r.appName, "icon_image", r.icon,
                    "login_area", r.area));
        }
        return ok("ok", list);
    }

    private Map<String, Object> gameList(Map<String, String> params) throws Fail {
        requireToken(params);
        User u = requireUser(params);
        if (!"1".equals(u.auth)) {
            throw new Fail("动态密码保护已关闭");
        }
        List<Object> list = new ArrayList<Object>();
        for (Game g : u.games) {
            list.add(obj("app_id", g.appId, "name", g.name, "icon_image", g.icon, "status", g.status));
        }
        return ok("ok", list);
    }

    private Map<String, Object> closeGame(Map<String, String> params) throws Fail {
        requireToken(params);
        User u = requireUser(params);
        String status = requireSwitch(params);
        Game g = findGame(u, param(params, "app_id"));
        if (g == null) {
            throw new Fail("游戏不存在");
        }
        g.status = status;
        return ok("设置成功", null);
    }

    private Map<String, Object> closeAll(Map<String, String> params) throws Fail {
        requireToken(params);
        User u = requireUser(params);
        String status = requireSwitch(params);
        for (Game g : u.games) {
            g.status = status;
        }
        return ok("设置成功", null);
    }

    private Map<String, Object> changeAuthType(Map<String, String> params) throws Fail {
        requireToken(params);
        User u = requireUser(params);
        u.auth = requireSwitch(params);
        return ok("设置成功", null);
    }

    private Map<String, Object> freezeStatusAnswer(Map<String, String> params) throws Fail {
        requireToken(params);
        User u = requireUser(params);
        return ok("ok", obj("end_time", "0", "status", u.freeze));
    }

    private Map<String, Object> setFreeze(Map<String, String> params, String status, String message) throws Fail {
        requireToken(params);
        User u = requireUser(params);
        u.freeze = status;
        return ok(message, null);
    }

    private Map<String, Object> postFeedback(Map<String, String> params) throws Fail {
        requireToken(params);
        requireUser(params);
        String content = param(params, "content");
        if (content.codePointCount(0, content.length()) < 10) {
            throw new Fail("请您详细描述您的问题，不少于10个字");
        }
        feedback.add(content);
        return ok("留言成功", null);
    }

    // ---------------------------------------------------------------- checks and helpers

    private static String param(Map<String, String> params, String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    private void requireToken(Map<String, String> params) throws Fail {
        String token = param(params, "token");
        if (token.isEmpty()) {
            throw new Fail("TOKEN不能为空");
        }
        if (!tokens.containsKey(token)) {
            throw new Fail("TOKEN已失效，请重新登录");
        }
    }

    private User requireUser(Map<String, String> params) throws Fail {
        User u = users.get(param(params, "uid"));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return u;
    }

    /** Checks `code` against the last code sent to `phone`; returns the phone. */
    private String requireCode(Map<String, String> params) throws Fail {
        String phone = param(params, "phone");
        String kept = smsCodes.get(phone);
        if (phone.isEmpty() || kept == null || !kept.equals(param(params, "code"))) {
            throw new Fail("验证码错误");
        }
        return phone;
    }

    private static String requireSwitch(Map<String, String> params) throws Fail {
        String status = param(params, "status");
        if (!"0".equals(status) && !"1".equals(status)) {
            throw new Fail("状态参数错误");
        }
        return status;
    }

    private Binding findBinding(String uid, String sn) {
        for (Binding b : bindings) {
            if (b.uid.equals(uid) && b.sn.equals(sn)) {
                return b;
            }
        }
        return null;
    }

    private boolean hasAnyBinding(String uid) {
        for (Binding b : bindings) {
            if (b.uid.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private static Game findGame(User u, String appId) {
        for (Game g : u.games) {
            if (g.appId.equals(appId)) {
                return g;
            }
        }
        return null;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private String newSecret() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(BASE32.charAt(random.nextInt(32)));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- answers and JSON

    private static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> m = obj("success", Boolean.TRUE, "code", "0", "message", message);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static Map<String, Object> fail(String message) {
        return obj("success", Boolean.FALSE, "code", "-1", "message", message);
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static String toJson(Object value) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Boolean || v instanceof Integer || v instanceof Long) {
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) v).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<?, ?> e = it.next();
                writeString(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
                if (it.hasNext()) {
                    sb.append(',');
                }
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            List<?> list = (List<?>) v;
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                writeJson(sb, list.get(i));
            }
            sb.append(']');
        } else {
            writeString(sb, v.toString());
        }
    }

    private static void writeString(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }

    // ---------------------------------------------------------------- seed file

    /** Reads the seed file; its format is described at the top of seed.txt. */
    private void loadSeed(Path seed) throws IOException {
        List<String> lines = Files.readAllLines(seed, StandardCharsets.UTF_8);
        List<User> seeded = new ArrayList<User>();
        String section = "";
        User user = null;
        for (int n = 1; n <= lines.size(); n++) {
            String line = lines.get(n - 1).trim();
            if (n == 1 && line.startsWith("\uFEFF")) {
                line = line.substring(1).trim();
            }
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String where = seed + ":" + n + ": ";
            if (line.equals("[global]")) {
                section = "global";
                user = null;
                continue;
            }
            if (line.equals("[user]")) {
                section = "user";
                user = new User();
                seeded.add(user);
                continue;
            }
            int eq = line.indexOf('=');
            if (line.startsWith("[") || eq < 0) {
                throw new IllegalArgumentException(where + "expected [global], [user] or key=value: " + line);
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            if (section.equals("global")) {
                if (key.equals("version")) {
                    version = value;
                } else if (key.equals("apk")) {
                    apkName = value;
                } else if (key.equals("kefu_url")) {
                    kefuUrl = value;
                } else {
                    throw new IllegalArgumentException(where + "unknown global key " + key);
                }
            } else if (section.equals("user")) {
                setUserField(user, key, value, where);
            } else {
                throw new IllegalArgumentException(where + "key outside a section: " + key);
            }
        }
        for (User u : seeded) {
            if (u.uid == null || u.username == null || u.password == null) {
                throw new IllegalArgumentException(seed + ": every [user] needs uid, username and password");
            }
            if (users.containsKey(u.uid)) {
                throw new IllegalArgumentException(seed + ": duplicate uid " + u.uid);
            }
            for (User other : users.values()) {
                if (other.username.equals(u.username)) {
                    throw new IllegalArgumentException(seed + ": duplicate username " + u.username);
                }
            }
            users.put(u.uid, u);
        }
        if (version == null || !version.matches("\\d+\\.\\d+\\.\\d+")) {
            throw new IllegalArgumentException(seed + ": [global] version must have three numeric parts");
        }
        if (apkName == null || apkName.isEmpty() || apkName.contains("/") || kefuUrl == null) {
            throw new IllegalArgumentException(seed + ": [global] needs apk (a plain file name) and kefu_url");
        }
    }

    private static void setUserField(User u, String key, String value, String where) {
        if (key.equals("uid")) {
            u.uid = value;
        } else if (key.equals("username")) {
            u.username = value;
        } else if (key.equals("password")) {
            u.password = value;
        } else if (key.equals("phone")) {
            u.phone = value;
        } else if (key.equals("email")) {
            u.email = value;
        } else if (key.equals("weixin")) {
            u.weixin = value;
        } else if (key.equals("qq")) {
            u.qq = value;
        } else if (key.equals("unread")) {
            u.unread = Integer.parseInt(value);
        } else if (key.equals("auth")) {
            u.auth = value;
        } else if (key.equals("freeze")) {
            u.freeze = value;
        } else if (key.equals("game")) {
            String[] fields = value.split("\\|", -1);
            if (fields.length != 4) {
                throw new IllegalArgumentException(where + "game needs app_id|name|icon_image|status");
            }
            Game g = new Game();
            g.appId = fields[0].trim();
            g.name = fields[1].trim();
            g.icon = fields[2].trim();
            g.status = fields[3].trim();
            u.games.add(g);
        } else if (key.equals("record")) {
            String[] fields = value.split("\\|", -1);
            if (fields.length != 7) {
                throw new IllegalArgumentException(where
                        + "record needs app_id|device_name|login_ip|login_time|app_name|icon_image|login_area");
            }
            LoginRecord r = new LoginRecord();
            r.appId = fields[0].trim();
            r.deviceName = fields[1].trim();
            r.loginIp = fields[2].trim();
            r.loginTime = Long.parseLong(fields[3].trim());
            r.appName = fields[4].trim();
            r.icon = fields[5].trim();
            r.area = fields[6].trim();
            u.records.add(r);
        } else {
            throw new IllegalArgumentException(where + "unknown user key " + key);
        }
    }
}
