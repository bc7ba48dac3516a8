// Stand-in for the app's backend (not available): an in-memory HTTP server answering the app's Retrofit endpoints.
package com.velvabex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Keeps users, sessions, SMS codes, balances, events, keys, contacts and messages in memory.
 * Start with {@link #start(int)}; every answer is computed from the requests and the kept state.
 */
public final class StubServer {

    /** Error codes of the app's ApiException. */
    static final int BAD_ARGUMENT = 5, WRONG_SMS = 101, NICK_INVALID = 202, NICK_TAKEN = 203, EMAIL_INVALID = 204,
            NOT_ENOUGH_NIMS = 215, TOO_MANY_TRIES = 216, USER_DELETED = 236, EMAIL_OCCUPIED = 250,
            EMAIL_VERIFIED = 251, ADD_KEY_AGAIN = 322, CREATE_ACCOUNT = 324, TX_FAILED = 325, NO_KEY = 327,
            NOT_FOUND = 404, NO_SESSION = 1, BLOCKED = 3, MAINTENANCE = 6, EMAIL_LIMIT = 255, DATA_LINK_REQUESTED = 425;
    static final int MAX_CODE_TRIES = 3;
    static final long REFERRAL_REWARD = 10;
    static final long TAX_PERIOD_MS = 24L * 3600 * 1000, TAX_PERCENT = 10;
    static final int MAX_EMAILS = 5;
    static final Pattern NICK = Pattern.compile("[A-Za-z0-9_.]{3,20}");
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");

    static final class Err extends RuntimeException {
        final int code;

        Err(int code) {
            super("status " + code, null, false, false);
            this.code = code;
        }
    }

    static final class User {
        String id = UUID.randomUUID().toString(), phone, nickName, displayName = "", firstName = "", lastName = "",
                email = "", birthdate = "", city = "", about = "", avatarUrl = "", facePhotoUrl, lang = "en",
                refCode, referrerId;
        int gender;
        long balance, taxDue, sentTime;
        int emailsSent;
        String gdprState, dataLinkEmail;
        boolean faceVerified, emailConfirmed, deleted, blocked, account, hasLocation;
        Boolean gdprAccepted;
        double lat, lon;
        float accuracy;
        Date createdAt = new Date(), lastTime = new Date();
        int phonebookVersion;
        final Map<String, Contact> contacts = new LinkedHashMap<>();
        final Map<String, String> pushTokens = new LinkedHashMap<>();
        final List<Ev> events = new ArrayList<>();
        final List<Msg> messages = new ArrayList<>();
        final List<Keys.Key> keys = new ArrayList<>();
    }

    static final class Contact {
        String id, name;
        List<String> phones = new ArrayList<>();
    }

    static final class Ev {
        final String id = UUID.randomUUID().toString();
        final Date createdAt = new Date();
        int type;
        final Map<String, Object> data = new LinkedHashMap<>();
    }

    static final class Msg {
        final String id = UUID.randomUUID().toString();
        final Date createdAt = new Date();
        Date readAt;
        String text;
    }

    static final class Sms {
        String requestId = UUID.randomUUID().toString(), phone, code;
        int tries;
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new LinkedHashMap<>();
    final Map<String, Sms> smsRequests = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, String> dataLinks = new HashMap<>();
    final Map<String, String> emailTokens = new HashMap<>();
    int promoVersion, promoCounter;
    boolean maintenance;
    final Map<String, byte[]> files = new HashMap<>();
    final Keys keys = new Keys(this);
    private HttpServer http;

    private StubServer() {
    }

    // ---------------------------------------------------------------- public API used by tests and the start command

    public static StubServer start(int port) {
        StubServer server = new StubServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on port " + port, e);
        }
        server.http.createContext("/", server::handle);
        server.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.http.start();
        log("listening on http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The last SMS code sent to this phone (as written to the log), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastCodes.get(normalizePhone(phone));
    }

    /** Creates a signed-up user (nickname set) with a balance; returns {userId, sessionToken}. */
    public synchronized String[] createUser(String phone, String nickname, long balance) {
        User u = newUser(normalizePhone(phone));
        u.nickName = nickname;
        u.displayName = nickname;
        u.balance = balance;
        return new String[]{u.id, openSession(u)};
    }

    public synchronized long balance(String userId) {
        return users.get(userId).balance;
    }

    /** Adds an unread system message to the user's inbox. */
    public synchronized void addSystemMessage(String userId, String text) {
        Msg m = new Msg();
        m.text = text;
        users.get(userId).messages.add(m);
    }

    /** What GET api/v2.0/app/promo answers (version above the shown one: update dialog; counter > 13: forced update). */
    public synchronized void setPromo(int version, int counter) {
        promoVersion = version;
        promoCounter = counter;
    }

    /** Blocks a user: its requests answer 3 (the app opens the blocked-user screen). */
    public synchronized void setBlocked(String userId, boolean blocked) {
        users.get(userId).blocked = blocked;
    }

    /** Maintenance mode: every api request answers 6 (the app opens the maintenance screen). */
    public synchronized void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** The e-mail address a "download my data" link was sent to for this user, or null. */
    public synchronized String dataLinkEmail(String userId) {
        return users.get(userId).dataLinkEmail;
    }

    /** Whether the user accepted the privacy terms (as posted to api/v2.0/gdpr/user_state). */
    public synchronized boolean gdprAccepted(String userId) {
        return Boolean.TRUE.equals(users.get(userId).gdprAccepted);
    }

    /** Sets a user's location, as PUT api/v2.0/location would. */
    public synchronized void setLocation(String userId, double lat, double lon) {
        User u = users.get(userId);
        u.lat = lat;
        u.lon = lon;
        u.hasLocation = true;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    static final class Req {
        String method, path, body, token;
        Map<String, String> query = new HashMap<>();
        com.sun.net.httpserver.Headers headers;
        byte[] raw;
        User user;

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body == null || body.isEmpty() ? "{}" : body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw new Err(BAD_ARGUMENT);
            }
        }

        String q(String name) {
            return query.get(name);
        }

        int qi(String name, int dflt) {
            try {
                return query.containsKey(name) ? Integer.parseInt(query.get(name)) : dflt;
            } catch (NumberFormatException e) {
                throw new Err(BAD_ARGUMENT);
            }
        }

        double qd(String name) {
            try {
                return Double.parseDouble(query.get(name));
            } catch (RuntimeException e) {
                throw new Err(BAD_ARGUMENT);
            }
        }
    }

    static final class Raw {
        final int http;
        final String type;
        final byte[] bytes;

        Raw(int http, String type, byte[] bytes) {
            this.http = http;
            this.type = type;
            this.bytes = bytes;
        }

        Raw(int http, String type, String text) {
            this(http, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.US);
        String rawPath = ex.getRequestURI().getRawPath();
        r.path = URLDecoder.decode(rawPath, "UTF-8").replaceAll("/+", "/").replaceAll("^/|/$", "");
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String kv : rawQuery.split("&")) {
                int i = kv.indexOf('=');
                if (kv.isEmpty()) continue;
                r.query.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        r.headers = ex.getRequestHeaders();
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            r.raw = out.toByteArray();
            r.body = new String(r.raw, StandardCharsets.UTF_8);
        }
        int httpCode = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        try {
            Object result;
            synchronized (this) {
                result = route(r);
            }
            if (result instanceof Raw) {
                httpCode = ((Raw) result).http;
                type = ((Raw) result).type;
                bytes = ((Raw) result).bytes;
            } else {
                bytes = gson.toJson(envelope(0, result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Err e) {
            httpCode = e.code == NOT_FOUND ? 404 : 200;
            bytes = gson.toJson(envelope(e.code, null)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            bytes = gson.toJson(envelope(4, null)).getBytes(StandardCharsets.UTF_8);
        }
        log(r.method + " /" + r.path + (rawQuery != null ? "?" + rawQuery : "") + " -> " + httpCode + " "
                + (type.startsWith("application/json") ? abbreviate(new String(bytes, StandardCharsets.UTF_8)) : type));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(httpCode, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static String abbreviate(String text) {
        return text.length() > 400 ? text.substring(0, 400) + "..." : text;
    }

    static Map<String, Object> envelope(int status, Object body) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("body", body);
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---------------------------------------------------------------- routing

    private Object route(Req r) {
        String p = r.path, m = r.method;
        if (m.equals("GET") && p.equals("gdpr")) return GdprPage.html(r);
        if (m.equals("GET") && p.startsWith("gdpr/data/")) return dataLink(p.substring(10));
        if (m.equals("GET") && p.startsWith("files/")) return file(p.substring(6));
        if (m.equals("GET") && p.startsWith("email/confirm/")) return confirmEmail(p.substring(14));
        if (!p.startsWith("api/v")) throw new Err(NOT_FOUND);
        if (maintenance) throw new Err(MAINTENANCE);
        String a = p.substring(p.indexOf('/', 4) + 1); // path after api/vX.Y/
        switch (m + " " + a) {
            case "POST auth/sendsms": return sendSms(r.json());
            case "POST auth/code": return verifyCode(r.json());
            case "GET check_nickname": return checkNickname(r.q("nickname"), auth(r, false));
            case "GET check_ref_code": return map("userId", owner(r.q("ref_code")));
            case "GET app/promo": return new Raw(200, "application/json", gson.toJson(map("version", promoVersion, "counter", promoCounter)));
            default:
        }
        if (a.equals("keys") || a.startsWith("keys/")) return keys.route(r, auth(r, true), a);
        User u = auth(r, !(a.equals("users/self/restore") || a.equals("signout")));
        if (u == null) throw new Err(NO_SESSION);
        switch (m + " " + a) {
            case "GET users/self": return map("user", userJson(u));
            case "PUT users/self": return map("user", userJson(updateUser(u, r.json())));
            case "PUT users/self/photo": return photo(u, str(r.json(), "url"));
            case "PUT users/self/nickname": checkNickname(r.q("nickname"), u); u.nickName = r.q("nickname"); return null;
            case "POST users/self/email": return sendEmail(u, str(r.json(), "email"));
            case "DELETE users/self":
                u.deleted = true;
                sessions.values().removeIf(u.id::equals);
                return null;
            case "POST users/self/restore": u.deleted = false; return null;
            case "POST signout": sessions.remove(r.token); return null;
            case "GET sessions/count": return map("sessions", sessionsOf(u).size() - 1);
            case "DELETE sessions/other":
                for (String t : sessionsOf(u)) if (!t.equals(r.token)) sessions.remove(t);
                return null;
            case "POST ref_code": return submitRefCode(u, str(r.json(), "refCode"));
            case "GET ref_code": return map("code", u.refCode);
            case "GET events": return events(u, r);
            case "POST verification/face/upload":
                return faceUpload(u, r.q("photoUrl") != null || r.raw.length == 0 ? r.q("photoUrl") : (String) ((Map<?, ?>) upload(r)).get("url"));
            case "POST gdpr/user_state": return gdprState(u, r.json());
            case "GET gdpr/states": return map("states", gdprStateList(u));
            case "POST gdpr/private_data_link": return privateDataLink(u, r.json());
            case "POST push_tokens": return pushToken(u, r.json());
            case "GET tax": return tax(u);
            case "POST reset/tax": return resetTax(u, r.json());
            case "GET users/nearby": return nearby(u, r);
            case "POST users/nim": return sendNims(u, r.json());
            case "PUT location": return location(u, r.json());
            case "GET phonebook/contacts": return friends(u, r.q("cursor"), r.qi("limit", 30), r.qi("filter", 1));
            case "POST phonebook/contacts": return syncContacts(u, r.json());
            case "GET phonebook/version": return map("version", u.phonebookVersion);
            case "GET users/search": return search(u, r.q("query"), r.qi("limit", 20), r.qi("offset", 0));
            case "GET system_chat/messages": return messages(u);
            case "GET system_chat/unread_count": return map("count", unread(u));
            case "POST upload": return upload(r);
            default:
        }
        if (m.equals("GET") && a.startsWith("events/")) return eventById(u, a.substring(7));
        throw new Err(NOT_FOUND);
    }

    /** The session's user (its token may come in any header); when required: none -> 1, deleted -> 236, blocked -> 3. */
    private User auth(Req r, boolean required) {
        for (List<String> values : r.headers.values()) {
            for (String v : values) {
                String t = v.startsWith("Bearer ") ? v.substring(7).trim() : v.trim();
                if (sessions.containsKey(t)) {
                    r.token = t;
                    r.user = users.get(sessions.get(t));
                    r.user.lastTime = new Date();
                }
            }
        }
        if (r.user == null && required) throw new Err(NO_SESSION);
        if (r.user != null && r.user.deleted && required) throw new Err(USER_DELETED);
        if (r.user != null && r.user.blocked && required) throw new Err(BLOCKED);
        if (r.user != null) chargeTax(r.user);
        return r.user;
    }

    List<String> sessionsOf(User u) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, String> e : sessions.entrySet()) if (e.getValue().equals(u.id)) out.add(e.getKey());
        return out;
    }

    String openSession(User u) {
        String token = hex(24);
        sessions.put(token, u.id);
        return token;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String normalizePhone(String phone) {
        if (phone == null) return "";
        String digits = phone.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? "" : "+" + digits;
    }

    User newUser(String phone) {
        User u = new User();
        u.phone = phone;
        do {
            u.refCode = hex(3).toUpperCase(Locale.US);
        } while (owner(u.refCode) != null && !owner(u.refCode).isEmpty());
        u.taxDue = System.currentTimeMillis() + TAX_PERIOD_MS;
        users.put(u.id, u);
        Msg welcome = new Msg();
        welcome.text = "Welcome to Velvabex";
        u.messages.add(welcome);
        return u;
    }

    User byNick(String nick) {
        for (User u : users.values()) if (nick != null && nick.equalsIgnoreCase(u.nickName)) return u;
        return null;
    }

    /** The id of the user owning the referral code, or "" when no user has it. */
    String owner(String code) {
        for (User u : users.values()) if (u.refCode != null && u.refCode.equalsIgnoreCase(code)) return u.id;
        return "";
    }

    // ---------------------------------------------------------------- JSON of the app's classes

    static String date(Date d) {
        if (d == null) return null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static Date parseDate(String s) {
        if (s == null || s.isEmpty()) return null;
        if (s.matches("\\d+")) return new Date(Long.parseLong(s));
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss'Z'"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return f.parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** BaseUser (base/data/user/BaseUser.java) with its @SerializedName keys. */
    Map<String, Object> userJson(User u) {
        return map("userId", u.id, "profileType", 1, "nickName", u.nickName, "displayName", u.displayName,
                "birthdate", u.birthdate, "genderCode", u.gender, "city", u.city, "about", u.about,
                "avatarUrl", u.avatarUrl, "distance", 0, "badges", new ArrayList<>(), "genuineLevel", level(u),
                "userClaims", 0, "followers", 0, "following", 0, "createdAt", date(u.createdAt),
                "onlineStatus", 1, "lastTime", date(u.lastTime), "hasLobby", false, "faceVerified", u.faceVerified,
                "userLevel", level(u), "hidden", false, "hasAccount", u.account,
                "hasPublicKey", keys.activeKeys(u).size() > 0, "balance", u.balance, "nimIn", 0, "nimOut", 0,
                "email", u.email, "firstName", u.firstName, "lastName", u.lastName, "lang", u.lang,
                "phone", u.phone, "publicKey", keys.activeKeys(u).isEmpty() ? null : keys.activeKeys(u).get(0).pubKey);
    }

    /** User status as the app reads it (UserStatusView): 1 user, 2 human (face verified); 3 (angel) is never given. */
    static int level(User u) {
        return u.faceVerified ? 2 : 1;
    }

    /** Profile (humanid/transfer/data/entity/Profile.java). */
    Map<String, Object> profileJson(User u) {
        return map("userId", u.id, "profileType", 1, "nickName", u.nickName, "displayName", u.displayName,
                "genderCode", u.gender, "avatarUrl", u.avatarUrl, "onlineStatus", 1, "lastTime", date(u.lastTime),
                "userLevel", level(u), "balance", u.balance);
    }

    // ---------------------------------------------------------------- auth

    private Object sendSms(JsonObject b) {
        String phone = normalizePhone(str(b, "phone"));
        if (phone.length() < 8 || phone.length() > 16) throw new Err(BAD_ARGUMENT);
        int digits = b.has("digits") ? b.get("digits").getAsInt() : 4;
        int length = digits == 6 ? 6 : 4;
        Sms sms = new Sms();
        sms.phone = phone;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(random.nextInt(10));
        sms.code = code.toString();
        smsRequests.put(sms.requestId, sms);
        lastCodes.put(phone, sms.code);
        log("SMS to " + phone + ": Your Velvabex code is " + sms.code);
        return map("requestId", sms.requestId);
    }

    private Object verifyCode(JsonObject b) {
        Sms sms = smsRequests.get(str(b, "requestId"));
        if (sms == null) throw new Err(BAD_ARGUMENT);
        if (sms.tries >= MAX_CODE_TRIES) throw new Err(TOO_MANY_TRIES);
        if (!sms.code.equals(str(b, "code"))) {
            sms.tries++;
            throw new Err(sms.tries >= MAX_CODE_TRIES ? TOO_MANY_TRIES : WRONG_SMS);
        }
        smsRequests.remove(sms.requestId);
        User u = null;
        for (User x : users.values()) if (x.phone.equals(sms.phone)) u = x;
        if (u == null) u = newUser(sms.phone);
        boolean returning = u.nickName != null;
        return map("user", returning ? userJson(u) : null, "sessionId", openSession(u), "userId", u.id);
    }

    private Object checkNickname(String nick, User me) {
        if (nick == null || !NICK.matcher(nick).matches()) throw new Err(NICK_INVALID);
        User holder = byNick(nick);
        if (holder != null && holder != me) throw new Err(NICK_TAKEN);
        return null;
    }

    private User updateUser(User u, JsonObject b) {
        String nick = str(b, "nickName");
        if (nick != null && !nick.equals(u.nickName)) checkNickname(nick, u);
        String email = str(b, "email");
        if (email != null && !email.isEmpty() && !email.equalsIgnoreCase(u.email)) {
            if (!EMAIL.matcher(email).matches()) throw new Err(EMAIL_INVALID);
            for (User x : users.values()) if (x != u && email.equalsIgnoreCase(x.email)) throw new Err(EMAIL_OCCUPIED);
            u.email = email;
            u.emailConfirmed = false;
        }
        if (nick != null) u.nickName = nick;
        if (str(b, "displayName") != null) u.displayName = str(b, "displayName");
        if (str(b, "firstName") != null) u.firstName = str(b, "firstName");
        if (str(b, "lastName") != null) u.lastName = str(b, "lastName");
        if (str(b, "birthdate") != null) u.birthdate = str(b, "birthdate");
        if (str(b, "city") != null) u.city = str(b, "city");
        if (str(b, "about") != null) u.about = str(b, "about");
        if (str(b, "avatarUrl") != null) u.avatarUrl = str(b, "avatarUrl");
        if (str(b, "lang") != null) u.lang = str(b, "lang");
        JsonElement g = b.get("genderCode");
        if (g != null && g.isJsonPrimitive()) u.gender = g.getAsJsonPrimitive().isNumber() ? g.getAsInt() : genderOf(g.getAsString());
        if (u.displayName.isEmpty() && u.nickName != null) u.displayName = u.nickName;
        return u;
    }

    static int genderOf(String name) {
        switch (name.toUpperCase(Locale.US)) {
            case "MALE": return 1;
            case "FEMALE": return 2;
            case "OTHER": return 3;
            default: return 0;
        }
    }

    private Object submitRefCode(User u, String code) {
        String ownerId = owner(code);
        if (ownerId.isEmpty() || ownerId.equals(u.id) || u.referrerId != null) throw new Err(BAD_ARGUMENT);
        User referrer = users.get(ownerId);
        u.referrerId = ownerId;
        u.balance += REFERRAL_REWARD;
        referrer.balance += REFERRAL_REWARD;
        event(u, 7, referrer, REFERRAL_REWARD).data.put("refRewardType", 0);
        event(referrer, 14, u, REFERRAL_REWARD);
        return null;
    }

    // ---------------------------------------------------------------- events and messages

    Ev event(User owner, int type, User other, long amount) {
        Ev e = new Ev();
        e.type = type;
        if (other != null) {
            e.data.put("userId", other.id);
            e.data.put("displayName", other.displayName.isEmpty() ? other.nickName : other.displayName);
            e.data.put("avatarUrl", other.avatarUrl);
            e.data.put("gender", other.gender);
        }
        e.data.put("nimAmount", amount);
        e.data.put("amount", amount);
        owner.events.add(e);
        return e;
    }

    Map<String, Object> eventJson(Ev e, boolean v3) {
        return v3 ? map("id", e.id, "createdAt", date(e.createdAt), "type", e.type, "data", e.data)
                : map("id", e.id, "createdAt", date(e.createdAt), "eventTimestamp", e.createdAt.getTime(),
                "eventType", e.type, "eventData", e.data);
    }

    private Object events(User u, Req r) {
        int limit = Math.max(1, r.qi("limit", 15));
        Date before = parseDate(r.q("timestamp"));
        List<Ev> list = new ArrayList<>();
        for (Ev e : u.events) if (before == null || e.createdAt.getTime() < before.getTime() + 1000) list.add(e);
        Collections.reverse(list);
        List<Object> page = new ArrayList<>();
        for (int i = 0; i < Math.min(limit, list.size()); i++) page.add(eventJson(list.get(i), false));
        return map("events", page, "hasMore", list.size() > limit);
    }

    private Object eventById(User u, String id) {
        for (Ev e : u.events) if (e.id.equals(id)) return new Raw(200, "application/json; charset=utf-8", gson.toJson(eventJson(e, true)));
        return new Raw(404, "application/json; charset=utf-8", gson.toJson(map("code", NOT_FOUND, "message", "event not found")));
    }

    private Object messages(User u) {
        List<Object> out = new ArrayList<>();
        for (int i = u.messages.size() - 1; i >= 0; i--) {
            Msg m = u.messages.get(i);
            out.add(map("messageId", m.id, "chatId", "system", "createdAt", date(m.createdAt), "readAt", date(m.readAt),
                    "content", map("createdAt", date(m.createdAt), "type", 1, "text", m.text)));
            if (m.readAt == null) m.readAt = new Date();
        }
        return map("messages", out);
    }

    int unread(User u) {
        int n = 0;
        for (Msg m : u.messages) if (m.readAt == null) n++;
        return n;
    }

    // ---------------------------------------------------------------- profile, gdpr, push, tax

    private Object faceUpload(User u, String photoUrl) {
        if (photoUrl == null || photoUrl.isEmpty()) throw new Err(BAD_ARGUMENT);
        u.facePhotoUrl = photoUrl;
        u.faceVerified = true;
        return map();
    }

    private Object gdprState(User u, JsonObject b) {
        JsonElement a = b.get("accepted");
        u.gdprAccepted = a != null && a.isJsonPrimitive() && a.getAsBoolean();
        u.gdprState = b.toString();
        return map("show_gdpr_scrn", !u.gdprAccepted);
    }

    List<Object> gdprStateList(User u) {
        List<Object> states = new ArrayList<>();
        JsonObject saved = u.gdprState == null ? new JsonObject() : JsonParser.parseString(u.gdprState).getAsJsonObject();
        for (String type : new String[]{"accepted", "analytics", "marketing"}) {
            JsonElement v = saved.get(type);
            states.add(map("type", type.equals("accepted") ? "privacy_policy" : type, "accepted",
                    v != null && v.isJsonPrimitive() && v.getAsBoolean(), "version", 1));
        }
        return states;
    }

    private Object privateDataLink(User u, JsonObject b) {
        String email = null;
        for (Map.Entry<String, JsonElement> e : b.entrySet()) if (e.getValue().isJsonPrimitive()) email = e.getValue().getAsString();
        if (email == null || !EMAIL.matcher(email).matches()) throw new Err(EMAIL_INVALID);
        if (u.dataLinkEmail != null) throw new Err(DATA_LINK_REQUESTED);
        u.dataLinkEmail = email;
        String token = hex(16);
        dataLinks.put(token, u.id);
        log("E-mail to " + email + ": your data is ready at http://127.0.0.1:" + port() + "/gdpr/data/" + token);
        return null;
    }

    private Object dataLink(String token) {
        User u = users.get(dataLinks.get(token));
        if (u == null) throw new Err(NOT_FOUND);
        List<Object> evs = new ArrayList<>();
        for (Ev e : u.events) evs.add(eventJson(e, false));
        return new Raw(200, "application/json; charset=utf-8", gson.toJson(map("user", userJson(u), "events", evs)));
    }

    private Object pushToken(User u, JsonObject b) {
        String token = str(b, "id");
        if (token == null || token.isEmpty()) throw new Err(BAD_ARGUMENT);
        u.pushTokens.put(String.valueOf(str(b, "deviceId")), token);
        return null;
    }

    /** The last push token registered by the user (for tests), or null. */
    public synchronized String pushToken(String userId) {
        String last = null;
        for (String t : users.get(userId).pushTokens.values()) last = t;
        return last;
    }

    /** sentTime: nims sent in this tax period; taxTime: next tax date (ms); end - start: nims the user may still send. */
    private Object tax(User u) {
        return map("sentTime", u.sentTime, "taxTime", u.taxDue, "taxUpdate", map("start", 0, "end", u.balance));
    }

    /** When the tax date has passed without an "I'm alive" reset, TAX_PERCENT of the balance is taken (event 26). */
    void chargeTax(User u) {
        while (System.currentTimeMillis() >= u.taxDue) {
            long amount = u.balance * TAX_PERCENT / 100;
            u.balance -= amount;
            Ev e = event(u, 26, null, amount);
            e.data.put("taxAmount", amount);
            e.data.put("taxBase", u.balance + amount);
            e.data.put("taxDate", date(new Date(u.taxDue)));
            u.taxDue += TAX_PERIOD_MS;
            u.sentTime = 0;
        }
    }

    private Object resetTax(User u, JsonObject b) {
        Keys.Tx tx = keys.verifiedTx(u, b);
        if (tx.type != null && !tx.type.equalsIgnoreCase("taxReset")) throw new Err(TX_FAILED);
        u.taxDue = System.currentTimeMillis() + TAX_PERIOD_MS;
        return null;
    }

    private Object sendEmail(User u, String email) {
        if (email == null || !EMAIL.matcher(email).matches()) throw new Err(EMAIL_INVALID);
        if (email.equalsIgnoreCase(u.email) && u.emailConfirmed) throw new Err(EMAIL_VERIFIED);
        for (User x : users.values()) if (x != u && email.equalsIgnoreCase(x.email)) throw new Err(EMAIL_OCCUPIED);
        if (u.emailsSent >= MAX_EMAILS) throw new Err(EMAIL_LIMIT);
        u.emailsSent++;
        u.email = email;
        u.emailConfirmed = false;
        String token = hex(16);
        emailTokens.put(token, u.id);
        log("E-mail to " + email + ": confirm your address at http://127.0.0.1:" + port() + "/email/confirm/" + token);
        return null;
    }

    private Object confirmEmail(String token) {
        User u = users.get(emailTokens.remove(token));
        if (u == null) throw new Err(NOT_FOUND);
        u.emailConfirmed = true;
        return new Raw(200, "text/html; charset=utf-8", "<html><body>Your e-mail address is confirmed.</body></html>");
    }

    private Object photo(User u, String url) {
        if (url == null || url.isEmpty()) throw new Err(BAD_ARGUMENT);
        u.avatarUrl = url;
        return map("url", url);
    }

    // ---------------------------------------------------------------- transfers and people

    private Object sendNims(User u, JsonObject b) {
        Keys.Tx tx = keys.verifiedTx(u, b);
        User to = tx.to == null ? null : users.get(tx.to);
        if (to == null || to == u || to.deleted || tx.amount <= 0) throw new Err(TX_FAILED);
        if (tx.amount > u.balance) throw new Err(NOT_ENOUGH_NIMS);
        u.balance -= tx.amount;
        to.balance += tx.amount;
        u.sentTime += tx.amount;
        event(u, 0, to, tx.amount);
        event(to, 1, u, tx.amount);
        return null;
    }

    private Object location(User u, JsonObject b) {
        if (!b.has("lat") || !b.has("lon")) throw new Err(BAD_ARGUMENT);
        u.lat = b.get("lat").getAsDouble();
        u.lon = b.get("lon").getAsDouble();
        u.accuracy = b.has("accuracy") ? b.get("accuracy").getAsFloat() : 0;
        u.hasLocation = true;
        return null;
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    boolean listed(User x, User me) {
        return x != me && !x.deleted && x.nickName != null;
    }

    private Object nearby(User u, Req r) {
        double lat = r.qd("lat"), lon = r.qd("lon");
        u.lat = lat;
        u.lon = lon;
        u.hasLocation = true;
        List<User> near = new ArrayList<>();
        for (User x : users.values()) if (listed(x, u) && x.hasLocation && km(lat, lon, x.lat, x.lon) <= 50) near.add(x);
        near.sort((x, y) -> Double.compare(km(lat, lon, x.lat, x.lon), km(lat, lon, y.lat, y.lon)));
        return map("profiles", page(near, r.qi("offset", 0), r.qi("limit", 20)));
    }

    List<Object> page(List<User> list, int offset, int limit) {
        List<Object> out = new ArrayList<>();
        for (int i = Math.max(0, offset); i < list.size() && out.size() < limit; i++) out.add(profileJson(list.get(i)));
        return out;
    }

    private Object search(User u, String query, int limit, int offset) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.US);
        List<User> found = new ArrayList<>();
        for (User x : users.values()) {
            if (listed(x, u) && (x.nickName.toLowerCase(Locale.US).contains(q) || x.displayName.toLowerCase(Locale.US).contains(q))) found.add(x);
        }
        return map("profiles", page(found, offset, limit), "hasMore", found.size() > offset + limit);
    }

    User byPhone(String phone) {
        String p = normalizePhone(phone);
        for (User x : users.values()) {
            if (!p.isEmpty() && (x.phone.equals(p) || (p.length() >= 8 && x.phone.endsWith(p.substring(p.length() - 8))))) return x;
        }
        return null;
    }

    private Object syncContacts(User u, JsonObject b) {
        if (b.has("removed") && b.get("removed").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("removed")) u.contacts.remove(str(e.getAsJsonObject(), "id"));
        }
        if (b.has("added") && b.get("added").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("added")) {
                Contact c = new Contact();
                c.id = str(e.getAsJsonObject(), "id");
                c.name = str(e.getAsJsonObject(), "name");
                JsonElement phones = e.getAsJsonObject().get("phoneNumbers");
                if (phones != null && phones.isJsonArray()) for (JsonElement ph : phones.getAsJsonArray()) c.phones.add(ph.getAsString());
                if (c.id == null) throw new Err(BAD_ARGUMENT);
                u.contacts.put(c.id, c);
            }
        }
        u.phonebookVersion++;
        return map("version", u.phonebookVersion);
    }

    /** filter 1: only contacts who use the app; 0: every contact. cursor: index of the next contact, "" at the end. */
    private Object friends(User u, String cursor, int limit, int filter) {
        List<Object> all = new ArrayList<>();
        for (Contact c : u.contacts.values()) {
            User x = null;
            for (String ph : c.phones) if (x == null && byPhone(ph) != null && listed(byPhone(ph), u)) x = byPhone(ph);
            if (filter == 1 && x == null) continue;
            all.add(map("contactId", c.id, "contactName", c.name, "phoneNumbers", c.phones, "uid", x == null ? null : x.id,
                    "avatarUrl", x == null ? null : x.avatarUrl, "displayName", x == null ? c.name : x.displayName,
                    "nickName", x == null ? null : x.nickName, "userLevel", x == null ? 0 : level(x), "badges", new ArrayList<>(),
                    "claim", false, "claimRequestId", null, "claimRequestStatus", 0, "balance", x == null ? 0 : x.balance));
        }
        int from;
        try {
            from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        } catch (NumberFormatException e) {
            throw new Err(BAD_ARGUMENT);
        }
        int to = Math.min(all.size(), from + Math.max(1, limit));
        return map("cursor", to < all.size() ? String.valueOf(to) : null, "friends", new ArrayList<>(all.subList(Math.min(from, to), to)));
    }

    // ---------------------------------------------------------------- files

    /** Raw image bytes, or a multipart/form-data body whose first part is kept. */
    private Object upload(Req r) {
        byte[] data = r.raw;
        String type = r.headers.getFirst("Content-Type");
        if (type != null && type.contains("boundary=")) {
            String text = new String(data, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4, end = text.indexOf("\r\n" + boundary, start);
            if (start < 4 || end < 0) throw new Err(BAD_ARGUMENT);
            data = text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
        }
        if (data.length == 0) throw new Err(BAD_ARGUMENT);
        String id = hex(8);
        files.put(id, data);
        String url = "http://127.0.0.1:" + port() + "/files/" + id;
        return map("url", url);
    }

    private Object file(String id) {
        byte[] b = files.get(id);
        if (b == null) throw new Err(NOT_FOUND);
        return new Raw(200, "application/octet-stream", b);
    }
}
