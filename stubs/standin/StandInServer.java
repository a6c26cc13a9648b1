// Stand-in for the plug-in's servers (SDK account, SMS code, real name, anti-addiction, pay order,
// cloud config, settings, update): sign-in and billing services are not rebuilt here. One plain
// HTTP server on 127.0.0.1 (a free port) answers the paths that the plug-in's API interfaces
// declare, computing each answer from the request; start() points the setting union.server at it.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class StandInServer {
    /** One request as the server saw it. */
    public static class Received {
        public String method;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body;

        public String param(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }
    }

    private final Gson gson = new Gson();
    private HttpServer server;
    public String baseUrl;
    public final List<Received> received = new CopyOnWriteArrayList<>();
    /** The last SMS code sent to each phone number: what the user reads off the phone. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The phone number that each token stands for, from a passed SMS-code check. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Long> userIds = new ConcurrentHashMap<>();
    /** The pay orders created, by order id: the form each was created from. */
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    /** Products whose orders are paid on an H5 page rather than at the cashier (a test adds them). */
    public final Set<String> h5PayProducts = ConcurrentHashMap.newKeySet();
    /** Phone numbers whose accounts have no verified identity yet (a test adds them); a verify takes them out. */
    public final Set<String> unverifiedPhones = ConcurrentHashMap.newKeySet();
    /** The age type of each phone number's verified identity. */
    private final Map<String, Integer> ageTypes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    /** The seconds each account (phone number or game user id) has played; play-time reports add to it. */
    private final Map<String, Integer> playSeconds = new ConcurrentHashMap<>();
    /** A minor's play time, and that of an account without a verified identity, in seconds. */
    public static final int MINOR_PLAY_SECONDS = 3600;
    public static final int TRY_PLAY_SECONDS = 1800;
    /** The titles of the floating drawer's home-page tabs, in order. */
    public final List<String> homeTabs = new ArrayList<>(List.of("Notices", "Gifts", "Events"));
    /** The newest build's version code that the update check offers (0: none); a test sets it. */
    public volatile int updateVersionCode;
    /** The version name that a forced update brings (null: none); a test sets it. */
    public volatile String forceUpdateVersion;
    /** Whether the update files are served; a test takes them away to make a download fail. */
    public volatile boolean updateFilesServed = true;
    /** Profile changes (nickname, avatar_uri) that each phone number's user made. */
    private final Map<String, Map<String, String>> profiles = new ConcurrentHashMap<>();
    /**
     * The login codes that the game's own server gave out (the game, or a test, puts them here), with
     * the game user id each stands for; a game-account login uses its code up.
     */
    public final Map<String, String> gameLoginCodes = new ConcurrentHashMap<>();
    /** The game user id that each game-account access token stands for. */
    private final Map<String, String> gameTokens = new ConcurrentHashMap<>();
    /** Game user ids whose accounts have no verified identity yet (a test adds them). */
    public final Set<String> unverifiedGameUsers = ConcurrentHashMap.newKeySet();
    /**
     * Phone numbers whose accounts are bound to another device (a test adds them): their login gets
     * -1011 (the device must be rebound) until a visitor_bind binds the device and takes them out.
     */
    public final Set<String> rebindPhones = ConcurrentHashMap.newKeySet();
    /** The phone number of the login that each device was told to rebind for, by device id. */
    private final Map<String, String> pendingBinds = new ConcurrentHashMap<>();

    /** The size and colour of the images under /static/. */
    public static final int IMAGE_WIDTH = 40;
    public static final int IMAGE_HEIGHT = 20;
    public static final int IMAGE_COLOR = 0xFF3366CC;

    public static StandInServer start() throws IOException {
        StandInServer standIn = new StandInServer();
        standIn.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        standIn.server.createContext("/", standIn::handle);
        standIn.server.start();
        standIn.baseUrl = "http://127.0.0.1:" + standIn.server.getAddress().getPort() + "/";
        System.setProperty("union.server", standIn.baseUrl);
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Received request = new Received();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        parse(exchange.getRequestURI().getRawQuery(), request.query);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        request.body = exchange.getRequestBody().readAllBytes();
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(request.body, StandardCharsets.UTF_8), request.form);
        }
        received.add(request);
        if (request.path.startsWith("/static/update/") && updateFilesServed) {
            byte[] file = updateFile(request.path);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        if (request.path.startsWith("/static/") && request.path.endsWith(".html")) {
            // The agreement pages that the cloud config names and the orders' H5 pay pages: a small
            // page titled by its path.
            byte[] page = ("<html><body><h1>" + request.path.substring(8) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        }
        if (request.path.startsWith("/static/") && request.path.endsWith(".png")) {
            byte[] png = png();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
            return;
        }
        Object answer = answer(request);
        byte[] bytes = gson.toJson(answer == null ? error(-1, "not found") : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Every /static/ PNG (the logo, avatars): IMAGE_WIDTH x IMAGE_HEIGHT pixels of IMAGE_COLOR. */
    static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < IMAGE_HEIGHT; y++) {
            for (int x = 0; x < IMAGE_WIDTH; x++) {
                image.setRGB(x, y, IMAGE_COLOR);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The answer to a request, or null for a path that no API declares. */
    private Object answer(Received request) {
        switch (request.path) {
            case "/sdk/usdk/cloud/config":
                return ok(cloudConfig());
            case "/passport/sms/send_code":
                String code = String.format("%04d", random.nextInt(10000));
                smsCodes.put(request.param("mobile"), code);
                System.out.println("[stand-in server] SMS code for " + request.param("mobile") + ": " + code);
                return passport(true, 0, "");
            case "/passport/sms/verify":
                if (request.param("code") == null || !request.param("code").equals(smsCodes.get(request.param("mobile")))) {
                    return passport(false, 1202, "The code is wrong");
                }
                Map<String, Object> verified = passport(true, 0, "");
                String token = "token-" + UUID.randomUUID();
                tokens.put(token, request.param("mobile"));
                verified.put("token", token);
                return verified;
            case "/sdk/usdk/account/auto_login":
            case "/gsdk/usdk/account/login":
                String presented = request.param("code") != null ? request.param("code") : String.valueOf(request.param("token"));
                if (tokens.containsKey(presented) && rebindPhones.contains(tokens.get(presented))) {
                    pendingBinds.put(String.valueOf(request.param("device_id")), tokens.get(presented));
                    Map<String, Object> rebind = error(-1011, "The device must be bound to the account again");
                    Map<String, Object> account = user(tokens.get(presented), "");
                    account.put("tt_user_id", account.get("user_id"));
                    rebind.put("data", account);
                    return rebind;
                }
                return tokens.containsKey(presented) ? ok(user(tokens.get(presented), presented)) : error(1001, "The login has expired");
            case "/sdk/bind/visitor_bind":
                // Binds this device to the account whose login was told to rebind it, and logs that account in.
                String bound = pendingBinds.remove(String.valueOf(request.param("device_id")));
                if (bound == null) {
                    return error(-1008, "This account does not match this device");
                }
                rebindPhones.remove(bound);
                return newLogin(bound);
            case "/sdk/usdk/account/login":
                // is_check_bind=0: the account whose login was told to rebind this device logs in without binding it.
                String unbound = "0".equals(request.param("is_check_bind"))
                        ? pendingBinds.remove(String.valueOf(request.param("device_id"))) : null;
                return unbound == null ? error(1001, "The login has expired") : newLogin(unbound);
            case "/passport/user_info":
                return authorise("device:" + request.param("device_id"));
            case "/passport/oauth/authorize":
                return authorise(request.param("platform") + ":" + request.param("device_id"));
            case "/sdk/account/visitor_login":
                return newLogin("device:" + request.param("device_id"));
            case "/sdk/usdk/account/switch":
                if (tokens.containsKey(String.valueOf(request.param("token")))) {
                    return ok(switchResult(0, ""));
                }
                Map<String, Object> refused = error(1, "error");
                refused.put("data", switchResult(1, "The login has expired"));
                return refused;
            case "/sdk/usdk/pay/create_order":
                return createOrder(request);
            case "/sdk/usdk/account/real_name/verify":
                return verifyRealName(request);
            case "/sdk/usdk/account/real_name/query":
                String holder = tokens.get(String.valueOf(request.param("token")));
                return holder == null ? error(1001, "The login has expired")
                        : ok(identity(holder, unverifiedPhones.contains(holder) ? "self" : "done"));
            case "/health/update_time":
                return playTime(request);
            case "/usdk/vip/home":
                return homePage(request);
            case "/sdk/usdk/account/info":
            case "/sdk/usdk/account/avatar_token":
            case "/sdk/usdk/account/update":
                return profile(request);
            case "/osdk/account/login":
            case "/osdk/account/auto_login":
                return gameAccountLogin(request);
            // Either check answers without data when nothing newer is on offer.
            case "/sdk/usdk/update/check":
                int versionCode = Integer.parseInt(request.param("version_code"));
                return ok(versionCode < updateVersionCode ? Map.of("download_url",
                        baseUrl + "static/update/" + request.param("package_name") + "-" + updateVersionCode + ".apk") : null);
            case "/sdk/usdk/update/force_check":
                return ok(forceUpdateVersion != null && older(request.param("version_name"), forceUpdateVersion)
                        ? Map.of("update_url", baseUrl + "static/update/" + forceUpdateVersion + ".apk",
                        "update_info", "Version " + forceUpdateVersion + " is out", "dst_version", forceUpdateVersion)
                        : null);
            default:
                return null;
        }
    }

    /** Whether version name a (e.g. "1.2") comes before b ("1.10"); a missing part counts as 0. */
    static boolean older(String a, String b) {
        String[] x = a == null || a.isEmpty() ? new String[0] : a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    /** The build that an update URL names: 64 KiB made from its name. */
    public static byte[] updateFile(String path) {
        byte[] name = path.getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[64 * 1024];
        for (int i = 0; i < file.length; i++) {
            file[i] = name[i % name.length];
        }
        return file;
    }

    /** An order of the logged-in user (the access token names them) for the game's product. */
    private Map<String, Object> createOrder(Received request) {
        if (!tokens.containsKey(String.valueOf(request.param("access_token")))) {
            return error(1001, "The login has expired");
        }
        String amount = request.param("total_amount");
        if (request.param("cp_order_id") == null || request.param("cp_order_id").isEmpty()
                || amount == null || !amount.matches("[1-9][0-9]*")) {
            return error(1002, "The order is not valid");
        }
        String orderId = "order-" + (orders.size() + 1);
        orders.put(orderId, new LinkedHashMap<>(request.form));
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("cp_order_id", request.param("cp_order_id"));
        trade.put("product_id", request.param("product_id"));
        trade.put("total_amount", Integer.parseInt(amount));
        trade.put("way", 1);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", orderId);
        order.put("trade_info", trade);
        if (h5PayProducts.contains(request.param("product_id"))) {
            // The order's H5 pay page: a plain page (see handle) that never confirms the payment.
            order.put("sdk_info", Map.of("mweb_url", baseUrl + "static/pay/" + orderId + ".html"));
        }
        return ok(order);
    }

    /**
     * A real-name check of the logged-in account (token): a well-formed 18-character id number
     * (6-digit area, valid birth date, 3-digit sequence, ISO 7064 check character) verifies the
     * account, and its birth date gives the age type; anything else is refused.
     */
    private Object verifyRealName(Received request) {
        // A game account comes with its access token; its game user id stands where a phone number does.
        String phone = request.param("access_token") != null ? gameTokens.get(request.param("access_token"))
                : tokens.get(String.valueOf(request.param("token")));
        if (phone == null) {
            return error(1001, "The login has expired");
        }
        String id = String.valueOf(request.param("identity_number")).trim().toUpperCase();
        LocalDate birth = birthDate(id);
        if (birth == null || String.valueOf(request.param("real_name")).trim().isEmpty()) {
            return error(1104, "The name and id number do not match");
        }
        int age = Period.between(birth, LocalDate.now()).getYears();
        ageTypes.put(phone, age >= 18 ? 18 : age >= 16 ? 16 : age >= 8 ? 8 : 1);
        unverifiedPhones.remove(phone);
        unverifiedGameUsers.remove(phone);
        Map<String, Object> result = identity(phone, "done");
        result.put("real_name_mask", "*" + request.param("real_name").trim().substring(1));
        result.put("id_number_mask", id.charAt(0) + "****************" + id.charAt(17));
        return ok(result);
    }

    private Map<String, Object> identity(String phone, String step) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("step", step);
        result.put("age_type", ageTypes.getOrDefault(phone, 0));
        return result;
    }

    /** The birth date of a well-formed 18-character id number, or null. */
    static LocalDate birthDate(String id) {
        if (!id.matches("[1-9][0-9]{16}[0-9X]")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /**
     * A game account's login: a code that the game's server gave out (login) or the access token of
     * an earlier login (auto_login) signs its game user in; an unknown code is refused and an
     * unknown token is invalid (-1004). An account without a verified identity gets 201101 (real
     * name first) instead of 0.
     */
    private Map<String, Object> gameAccountLogin(Received request) {
        boolean auto = request.path.endsWith("/auto_login");
        String token = auto ? String.valueOf(request.param("access_token")) : "game-token-" + UUID.randomUUID();
        String gameUserId = auto ? gameTokens.get(token) : gameLoginCodes.remove(String.valueOf(request.param("code")));
        if (gameUserId == null) {
            return auto ? error(-1004, "The access token is not valid") : error(1101, "The login code is not valid");
        }
        gameTokens.put(token, gameUserId);
        boolean verified = !unverifiedGameUsers.contains(gameUserId);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("gameUserId", gameUserId);
        account.put("accessToken", token);
        account.put("sdkOpenId", "game-open-" + gameUserId);
        account.put("nickname", gameUserId);
        account.put("userType", 101);
        account.put("isVerified", verified);
        account.put("ageType", ageTypes.getOrDefault(gameUserId, 0));
        account.put("needAntiAddiction", true);
        account.put("loginTime", System.currentTimeMillis());
        Map<String, Object> answer = ok(account);
        answer.put("code", verified ? 0 : 201101);
        return answer;
    }

    /** The drawer's tabs for the user that the access token names, each linking to its page for them. */
    private Map<String, Object> homePage(Received request) {
        String mobile = tokens.get(String.valueOf(request.headers.get("x-access-token")));
        if (mobile == null) {
            return error(1001, "The login has expired");
        }
        String openId = String.valueOf(user(mobile, "").get("sdk_open_id"));
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (String title : homeTabs) {
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("title", title);
            tab.put("desc", title + " (" + ("2".equals(request.param("type")) ? "refreshed" : "home") + ")");
            tab.put("content", baseUrl + "usdk/vip/page/" + tabs.size() + "?sdk_open_id=" + openId);
            tab.put("target_type", 1);
            tab.put("default", tabs.isEmpty() ? 1 : 0);
            tabs.add(tab);
        }
        return ok(Map.of("tab_list", tabs));
    }

    /** The profile of the user that the token names: reads it, hands out an avatar upload token or changes it. */
    private Map<String, Object> profile(Received request) {
        String mobile = tokens.get(String.valueOf(request.param("token")));
        if (mobile == null) {
            return error(1001, "The login has expired");
        }
        Map<String, String> changes = profiles.computeIfAbsent(mobile, m -> new ConcurrentHashMap<>());
        if (request.path.endsWith("/update")) {
            for (String field : new String[]{"nickname", "avatar_uri"}) {
                if (request.param(field) != null) {
                    changes.put(field, request.param(field));
                }
            }
            return error(0, "success");
        }
        if (request.path.endsWith("/avatar_token")) {
            return ok(Map.of("avatar_token", "avatar-" + UUID.randomUUID()));
        }
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("nickname", changes.getOrDefault("nickname", "user" + user(mobile, "").get("user_id")));
        profile.put("avatar_url", changes.containsKey("avatar_uri") ? baseUrl + "static/" + changes.get("avatar_uri") : "");
        profile.put("mobile", user(mobile, "").get("mobile"));
        profile.put("is_default_avatar", changes.containsKey("avatar_uri") ? "0" : "1");
        profile.put("is_default_nickname", !changes.containsKey("nickname"));
        return ok(profile);
    }

    /**
     * A play-time report (access token, duration in seconds): adds it to the account's play time.
     * An account whose identity gives an age of 18 or more plays without limit (operation 0); any
     * other has MINOR_PLAY_SECONDS, or TRY_PLAY_SECONDS without a verified identity. Operation 1
     * (the time left) answers the first report and the one that leaves under 10 minutes, 2 every
     * report once the time is used up, 0 the others.
     */
    private Map<String, Object> playTime(Received request) {
        // A game account's access token stands for its game user id.
        String token = String.valueOf(request.param("access_token"));
        String holder = tokens.containsKey(token) ? tokens.get(token) : gameTokens.get(token);
        if (holder == null) {
            return error(1001, "The login has expired");
        }
        int duration = Integer.parseInt(request.param("duration"));
        int played = playSeconds.merge(holder, duration, Integer::sum);
        boolean adult = ageTypes.getOrDefault(holder, 0) >= 18;
        int limit = unverifiedPhones.contains(holder) || unverifiedGameUsers.contains(holder) ? TRY_PLAY_SECONDS : MINOR_PLAY_SECONDS;
        int left = limit - played;
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("open_id", request.param("open_id"));
        state.put("max_time", adult ? 0 : limit);
        state.put("accumu_time", played);
        state.put("try_time", TRY_PLAY_SECONDS);
        state.put("operation", adult ? 0 : left <= 0 ? 2 : played == duration || (left < 600 && left + duration >= 600) ? 1 : 0);
        state.put("time_node", adult ? 0 : Math.max(0, left) / 60);
        return ok(state);
    }

    private Map<String, Object> cloudConfig() {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("id", 1);
        config.put("logo_url", baseUrl + "static/logo.png");
        config.put("protocol", baseUrl + "static/protocol.html");
        config.put("policy_url", baseUrl + "static/policy.html");
        config.put("protocol_check", true);
        config.put("login_list", new int[]{1, 2});
        config.put("identity_type", 1);
        config.put("anti_addiction", 1);
        config.put("pay_status", true);
        config.put("log_status", true);
        config.put("game_type", 1);
        config.put("business_label", "union");
        return config;
    }

    /**
     * The account of a phone number, or of a device's guest ("device:" id) or third-party
     * ("Aweme:" id) account, with the token that the request came with.
     */
    private Map<String, Object> user(String mobile, String token) {
        long userId = userIds.computeIfAbsent(mobile, m -> 10000L + userIds.size());
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", userId);
        user.put("token", token);
        user.put("access_token", token);
        boolean phone = !mobile.contains(":");
        user.put("user_type", phone ? 2 : mobile.startsWith("device:") ? 1 : 4);
        user.put("login_time", System.currentTimeMillis());
        user.put("login_way", phone ? 2 : mobile.startsWith("device:") ? 1 : 3);
        if (phone) {
            user.put("mobile", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        }
        user.put("sdk_open_id", "open-" + userId);
        user.put("nickname", "user" + userId);
        user.put("is_verified", !unverifiedPhones.contains(mobile));
        user.put("health_info", new LinkedHashMap<>());
        user.put("age_type", ageTypes.getOrDefault(mobile, 0));
        return user;
    }

    /** A login of the account with a new token. */
    private Map<String, Object> newLogin(String mobile) {
        String token = "token-" + UUID.randomUUID();
        tokens.put(token, mobile);
        return ok(user(mobile, token));
    }

    /** An authorisation of this device's account (a guest, or a third-party app's), as a code that logs in. */
    private Map<String, Object> authorise(String account) {
        Map<String, Object> authorised = passport(true, 0, "");
        String code = "code-" + UUID.randomUUID();
        tokens.put(code, account);
        authorised.put("auth_code", code);
        return authorised;
    }

    private static Map<String, Object> switchResult(int errorCode, String description) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("error_code", errorCode);
        result.put("description", description);
        return result;
    }

    static Map<String, Object> passport(boolean success, int errorCode, String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", success);
        answer.put("error_code", errorCode);
        answer.put("description", description);
        return answer;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = error(0, "success");
        answer.put("data", data);
        return answer;
    }

    static Map<String, Object> error(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
