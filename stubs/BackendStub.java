/*
 * BackendStub: a small working stand-in for the Mellano app's backend, the server behind
 * ApiClient.getBaseUrl(), which can't be had here. It keeps users, sessions, one-time Telegram
 * entry codes, favourites, history, devices and payments in memory and answers with the JSON
 * shapes ApiClient parses. It also plays the Telegram bot's part by issuing entry codes.
 *
 * Start it by hand from the repository root (JDK 17 only, no dependencies):
 *     java stubs/BackendStub.java [port]       (default 8080; binds 127.0.0.1 only)
 * It prints its base URL and a fresh one-time entry code for the demo Telegram id 100200300.
 * In tests: BackendStub stub = BackendStub.start(0); ... stub.baseUrl() ... stub.stop();
 *
 * VIP is never granted by any HTTP request; only grantVip / approvePayment (Java API) grant it.
 * Streams serve stubs/placeholder.mp4, found under the working directory (or up to three parents)
 * or on the classpath next to this class. Non-ASCII text is written as \\u escapes so the file
 * compiles under any default encoding.
 */
package stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

public final class BackendStub {

    /** A submitted payment as stored by POST /api/payments (read by tests via payments()). */
    public static final class Payment {
        public int id;
        public String method;
        public int planMonths;
        public String amountUsdt;      // exactly as sent
        public String transactionCode;
        public byte[] receipt;         // null when no receipt part was sent
        public String status;          // "pending" or "approved"
        public int userId;
        public String token;           // the session token the payer used
    }

    // ---------- catalogue model ----------

    private static final class Title {
        final int id, year;
        final String contentType, title, originalTitle, description, country, genre, posterUrl, quality, createdAt;
        final double rating;
        final boolean vip, featured;
        int seasonCount, episodeCount;

        Title(int id, String contentType, String title, String originalTitle, String description, int year, String country,
              String genre, double rating, boolean vip, boolean featured, String posterUrl, String quality, String createdAt) {
            this.id = id; this.contentType = contentType; this.title = title; this.originalTitle = originalTitle;
            this.description = description; this.year = year; this.country = country; this.genre = genre;
            this.rating = rating; this.vip = vip; this.featured = featured; this.posterUrl = posterUrl;
            this.quality = quality; this.createdAt = createdAt;
        }
    }

    private static final class Episode { int id, seriesId, number, duration; String title; Boolean vip; } // vip null: series' flag

    private static final class Season { int id, number; String title; final List<Episode> episodes = new ArrayList<>(); }

    // ---------- user state ----------

    private static final class User {
        int id;
        long telegramId;               // 0 for phone users
        String phone = "", passwordHash, vipPlan = "";
        Instant vipUntil;              // null: never had VIP
        final Set<Integer> favorites = new LinkedHashSet<>();
        final List<int[]> history = new ArrayList<>(); // {kind 0=film 1=episode, id, position, duration}, latest first
        final List<Device> devices = new ArrayList<>();
    }

    private static final class Device { int id; String deviceId, deviceName; Instant lastSeen; }

    private static final class Code { long telegramId; boolean used; }

    private static final String LANGUAGE = "\u0626\u06c7\u064a\u063a\u06c7\u0631\u0686\u06d5";
    private static final String POSTER_PATH = "/media/poster.png";
    private static final String LATEST_VERSION = "2.2";
    private static final String BOT_URL = "https://t.me/mellano_bot";
    private static final String SUPPORT_URL = "https://t.me/mellano_support";
    private static final List<String> METHODS = List.of("iban", "shamcash", "usdt");
    /** {months, price in USDT, purchasable, title} */
    private static final Object[][] PLANS = {
        {1, 5.0, true, "1 \u0626\u0627\u064a\u0644\u0649\u0642 VIP"},
        {3, 13.0, true, "3 \u0626\u0627\u064a\u0644\u0649\u0642 VIP"},
        {12, 45.0, false, "12 \u0626\u0627\u064a\u0644\u0649\u0642 VIP"},
    };

    private final Map<Integer, Title> films = new LinkedHashMap<>(), series = new LinkedHashMap<>();
    private final Map<Integer, List<Season>> seasons = new HashMap<>();
    private final Map<Integer, Episode> episodes = new HashMap<>();

    // Everything below is guarded by "this" (request handling runs synchronized on the stub).
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<Long, User> telegramUsers = new HashMap<>();
    private final Map<String, User> phoneUsers = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final List<Payment> payments = new ArrayList<>();
    private int nextUserId = 1, nextDeviceId = 1, nextPaymentId = 1, minVersion = 0;

    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final ExecutorService pool;
    private final byte[] video, poster;

    private BackendStub(int port) throws IOException {
        buildCatalogue();
        video = loadVideo();
        poster = png(120, 180);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::exchange);
        server.start();
    }

    // ---------- Java API for tests ----------

    public static BackendStub start(int port) {
        try {
            return new BackendStub(port);
        } catch (IOException e) {
            throw new IllegalStateException("BackendStub could not bind 127.0.0.1:" + port, e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** What the Telegram bot does: a fresh 6-digit code, valid once, for that Telegram id only. */
    public synchronized String issueCode(long telegramId) {
        if (telegramId <= 0) throw new IllegalArgumentException("telegram id must be positive");
        String code;
        do code = String.format("%06d", random.nextInt(1_000_000)); while (codes.containsKey(code));
        Code c = new Code();
        c.telegramId = telegramId;
        codes.put(code, c);
        return code;
    }

    /** Test shortcut: a new session for that Telegram user (created if new), without a code. */
    public synchronized String login(long telegramId) {
        if (telegramId <= 0) throw new IllegalArgumentException("telegram id must be positive");
        return newSession(telegramUser(telegramId));
    }

    /** Sets VIP of the user behind token to expire days from now (days <= 0 leaves it expired). */
    public synchronized void grantVip(String token, int days, String plan) {
        User u = requireUser(token);
        u.vipUntil = Instant.now().plus(days, ChronoUnit.DAYS);
        u.vipPlan = plan == null ? "" : plan;
    }

    /** Marks the payment approved and extends the payer's VIP by plan_months * 30 days. */
    public synchronized void approvePayment(int paymentId) {
        Payment p = payments.stream().filter(x -> x.id == paymentId).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("no payment " + paymentId));
        User u = userById(p.userId);
        Instant from = vipActive(u) ? u.vipUntil : Instant.now();
        u.vipUntil = from.plus(p.planMonths * 30L, ChronoUnit.DAYS);
        u.vipPlan = (String) plan(p.planMonths)[3];
        p.status = "approved";
    }

    public synchronized void setMinVersion(int minVersionCode) { minVersion = minVersionCode; }

    public synchronized List<Payment> payments() { return new ArrayList<>(payments); }

    public synchronized Set<Integer> favorites(String token) { return new LinkedHashSet<>(requireUser(token).favorites); }

    /** Film history entries, latest first, as {movieId, position, duration}. */
    public synchronized List<int[]> history(String token) {
        List<int[]> out = new ArrayList<>();
        for (int[] h : requireUser(token).history) if (h[0] == 0) out.add(new int[] {h[1], h[2], h[3]});
        return out;
    }

    public synchronized List<String> deviceIds(String token) {
        return requireUser(token).devices.stream().map(d -> d.deviceId).toList();
    }

    /** Every request so far as "METHOD /path cookie=<Cookie header or empty>" (query left out). */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    public static void main(String[] args) {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        long demoId = 100200300L;
        System.out.println("Mellano backend stub: " + stub.baseUrl());
        System.out.println("Telegram bot stand-in: entry code for Telegram id " + demoId + ": " + stub.issueCode(demoId));
        if (stub.video == null) System.out.println("warning: stubs/placeholder.mp4 not found; streams will answer 404");
    }

    private User requireUser(String token) {
        User u = token == null ? null : sessions.get(token);
        if (u == null) throw new IllegalArgumentException("unknown session token");
        return u;
    }

    // ---------- HTTP plumbing ----------

    private static final class Response {
        int status;
        String contentType = "application/json; charset=utf-8";
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Response(int status, byte[] body) { this.status = status; this.body = body; }
    }

    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String detail) { super(detail); this.status = status; }
    }

    private static final class Request { String method, path; Map<String, String> query; Headers headers; byte[] body; }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            Request req = new Request();
            req.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            req.path = ex.getRequestURI().getRawPath();
            req.query = parseQuery(ex.getRequestURI().getRawQuery());
            req.headers = ex.getRequestHeaders();
            req.body = ex.getRequestBody().readAllBytes();
            String cookie = req.headers.getFirst("Cookie");
            requestLog.add(req.method + " " + req.path + " cookie=" + (cookie == null ? "" : cookie));
            Response res;
            try {
                synchronized (this) {
                    res = route(req);
                }
            } catch (HttpError e) {
                res = error(e.status, e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                res = error(500, "Internal error: " + e);
            }
            Headers out = ex.getResponseHeaders();
            out.set("Content-Type", res.contentType);
            res.headers.forEach(out::set);
            ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(res.body);
            }
        }
    }

    private Response route(Request r) {
        String p = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        String key = r.method + " " + p;
        Matcher idm = Pattern.compile("/(\\d+)(?=/|$)").matcher(p);
        int id = -1;
        if (idm.find()) { // one numeric path segment becomes {id}
            try {
                id = Integer.parseInt(idm.group(1));
            } catch (NumberFormatException e) {
                throw new HttpError(404, "Not found");
            }
            key = key.replaceFirst("/\\d+(?=/|$)", "/{id}");
        }
        switch (key) {
            case "POST /api/auth/android": return androidLogin(r);
            case "GET /api/auth/android/me": return androidMe(r);
            case "POST /api/auth/register": return register(r);
            case "POST /api/auth/login": return phoneLogin(r);
            case "GET /api/auth/me": return me(r);
            case "GET /api/movies": return json(films.values().stream().map(this::titleJson).toList());
            case "GET /api/series": return json(obj("series", series.values().stream().map(this::titleJson).toList()));
            case "GET /api/series/{id}": return seriesDetail(id);
            case "GET /api/taxonomy": return taxonomy();
            case "GET /api/config": return json(obj("bot_url", BOT_URL, "support_telegram", SUPPORT_URL));
            case "GET /api/app/version": return json(obj("android_min_version", minVersion,
                "android_latest_version", LATEST_VERSION, "android_update_url", BOT_URL));
            case "GET " + POSTER_PATH: return binary(200, "image/png", poster);
            case "GET /api/movies/{id}/stream": return movieStream(r, id);
            case "GET /api/episodes/{id}/stream": return episodeStream(r, id);
            case "GET /api/favorites": return json(auth(r).favorites.stream().map(f -> titleJson(films.get(f))).toList());
            case "POST /api/favorites/{id}": return addFavorite(auth(r), id);
            case "DELETE /api/favorites/{id}": auth(r).favorites.remove(id); return ok();
            case "POST /api/history/{id}": return saveHistory(r, 0, id);
            case "POST /api/episode-history/{id}": return saveHistory(r, 1, id);
            case "GET /api/history": return historyList(auth(r));
            case "GET /api/devices": return json(auth(r).devices.stream().map(this::deviceJson).toList());
            case "POST /api/devices": return registerDevice(r);
            case "DELETE /api/devices/{id}": return removeDevice(auth(r), id);
            case "GET /api/vip/plans": return plans();
            case "GET /api/vip/payment-methods": return paymentMethods();
            case "POST /api/payments": return submitPayment(r);
            default: throw new HttpError(404, "Not found");
        }
    }

    // ---------- sessions and auth ----------

    /** The valid session token sent as "Authorization: Bearer" or as cookie mellano_session, else null. */
    private String sessionToken(Request r) {
        String auth = r.headers.getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) && sessions.containsKey(auth.substring(7).trim())) {
            return auth.substring(7).trim();
        }
        String cookie = r.headers.getFirst("Cookie");
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("mellano_session") && sessions.containsKey(kv[1].trim())) return kv[1].trim();
        }
        return null;
    }

    private User sessionUser(Request r) {
        String token = sessionToken(r);
        return token == null ? null : sessions.get(token);
    }

    private User auth(Request r) {
        User u = sessionUser(r);
        if (u == null) throw new HttpError(401, "Not authenticated");
        return u;
    }

    private String newSession(User u) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String token = HexFormat.of().formatHex(b);
        sessions.put(token, u);
        return token;
    }

    private User newUser() {
        User u = new User();
        u.id = nextUserId++;
        return u;
    }

    private User telegramUser(long telegramId) {
        return telegramUsers.computeIfAbsent(telegramId, tg -> {
            User u = newUser();
            u.telegramId = tg;
            return u;
        });
    }

    private User userById(int id) {
        for (User u : telegramUsers.values()) if (u.id == id) return u;
        for (User u : phoneUsers.values()) if (u.id == id) return u;
        throw new IllegalArgumentException("no user " + id);
    }

    private static boolean vipActive(User u) {
        return u != null && u.vipUntil != null && u.vipUntil.isAfter(Instant.now());
    }

    private static Map<String, Object> vipJson(User u) {
        long secondsLeft = vipActive(u) ? Instant.now().until(u.vipUntil, ChronoUnit.SECONDS) : 0;
        return obj("active", vipActive(u), "plan", u.vipUntil == null ? "" : u.vipPlan,
            "days_left", (int) Math.ceil(secondsLeft / 86400.0),
            "expires_at", u.vipUntil == null ? "" : LocalDate.ofInstant(u.vipUntil, ZoneOffset.UTC).toString());
    }

    private Response androidLogin(Request r) {
        Map<String, Object> body = jsonBody(r);
        long tgId = longField(body, "telegram_user_id");
        String code = stringField(body, "code").trim();
        if (tgId <= 0) throw new HttpError(400, "telegram_user_id is required");
        if (code.isEmpty()) throw new HttpError(400, "code is required");
        Code c = codes.get(code);
        if (c == null || c.telegramId != tgId) throw new HttpError(401, "Invalid code for this Telegram account");
        if (c.used) throw new HttpError(400, "This code has already been used");
        c.used = true;
        User u = telegramUser(tgId);
        return json(obj("session_token", newSession(u), "vip", vipJson(u)));
    }

    private Response androidMe(Request r) {
        User u = auth(r);
        return json(obj("user", obj("telegram_user_id", u.telegramId), "vip", vipJson(u)));
    }

    private Response register(Request r) {
        Map<String, Object> body = jsonBody(r);
        String phone = stringField(body, "phone").trim(), password = stringField(body, "password");
        if (phone.isEmpty()) throw new HttpError(400, "Phone is required");
        if (password.length() < 6) throw new HttpError(400, "Password must be at least 6 characters");
        if (phoneUsers.containsKey(phone)) throw new HttpError(400, "Phone is already registered");
        User u = newUser();
        u.phone = phone;
        u.passwordHash = hash(password);
        phoneUsers.put(phone, u);
        return json(obj("access_token", newSession(u)));
    }

    private Response phoneLogin(Request r) {
        Map<String, Object> body = jsonBody(r);
        User u = phoneUsers.get(stringField(body, "phone").trim());
        if (u == null || !u.passwordHash.equals(hash(stringField(body, "password")))) {
            throw new HttpError(401, "Incorrect phone or password");
        }
        return json(obj("access_token", newSession(u)));
    }

    private Response me(Request r) {
        User u = auth(r);
        return json(obj("id", u.id, "phone", u.phone, "role", "user", "is_active", true,
            "vip_until", u.vipUntil == null ? null : u.vipUntil.truncatedTo(ChronoUnit.SECONDS).toString()));
    }

    private static String hash(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------- catalogue, taxonomy, VIP info ----------

    private Map<String, Object> titleJson(Title t) {
        Map<String, Object> o = obj("id", t.id, "title", t.title, "original_title", t.originalTitle,
            "description", t.description, "year", t.year, "country", t.country, "genre", t.genre,
            "content_type", t.contentType, "is_vip", t.vip, "is_featured", t.featured, "poster_url", t.posterUrl,
            "rating", t.rating, "source_type", "upload", "quality", t.quality, "language", LANGUAGE, "created_at", t.createdAt);
        if (t.contentType.equals("series")) {
            o.put("season_count", t.seasonCount);
            o.put("episode_count", t.episodeCount);
        }
        return o;
    }

    private Response seriesDetail(int id) {
        if (!series.containsKey(id)) throw new HttpError(404, "Series not found");
        List<Object> out = new ArrayList<>();
        for (Season s : seasons.get(id)) {
            List<Object> eps = new ArrayList<>();
            for (Episode e : s.episodes) {
                eps.add(obj("id", e.id, "episode_number", e.number, "title", e.title, "duration", e.duration, "is_vip", e.vip));
            }
            out.add(obj("id", s.id, "season_number", s.number, "title", s.title, "episodes", eps));
        }
        return json(obj("seasons", out));
    }

    private Response taxonomy() {
        Set<Integer> years = new TreeSet<>();
        Set<String> countries = new TreeSet<>(), genres = new TreeSet<>();
        List<Title> all = new ArrayList<>(films.values());
        all.addAll(series.values());
        for (Title t : all) {
            years.add(t.year);
            countries.add(t.country);
            genres.add(t.genre);
        }
        return json(obj("years", years, "countries", countries, "genres", genres));
    }

    private Response plans() {
        List<Object> out = new ArrayList<>();
        for (Object[] p : PLANS) {
            out.add(obj("code", "vip_" + p[0] + "m", "title", p[3], "duration_months", p[0], "price_amount", p[1],
                "currency", "USDT", "purchasable", p[2]));
        }
        return json(obj("plans", out));
    }

    private static Object[] plan(int months) {
        for (Object[] p : PLANS) if ((int) p[0] == months) return p;
        return null;
    }

    private Response paymentMethods() {
        String howTo = "\u067e\u06c7\u0644 \u0626\u06d5\u06cb\u06d5\u062a\u0643\u06d5\u0646\u062f\u0649\u0646 \u0643\u06d0\u064a\u0649\u0646 \u0633\u0648\u062f\u0627 \u0646\u0648\u0645\u06c7\u0631\u0649\u0646\u0649 \u06cb\u06d5 \u0686\u06d5\u0643 \u0631\u06d5\u0633\u0649\u0645\u0649\u0646\u0649 \u064a\u0648\u0644\u0644\u0627\u06ad.";
        String[][] rows = {
            {"iban", "IBAN", "TR12 0006 4000 0011 2345 6789 01"},
            {"shamcash", "ShamCash", "SC-77120045"},
            {"usdt", "USDT (TRC20)", "TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE"},
        };
        List<Object> out = new ArrayList<>();
        for (String[] m : rows) {
            out.add(obj("code", m[0], "title", m[1], "account_name", "Mellano Media", "account_number", m[2], "instructions", howTo));
        }
        return json(obj("methods", out));
    }

    // ---------- streams ----------

    private Response movieStream(Request r, int id) {
        Title t = films.get(id);
        if (t == null) throw new HttpError(404, "Movie not found");
        if (t.vip && !vipActive(sessionUser(r))) throw new HttpError(403, "VIP subscription required");
        return serveVideo(r);
    }

    private Response episodeStream(Request r, int id) {
        Episode e = episodes.get(id);
        if (e == null) throw new HttpError(404, "Episode not found");
        boolean vip = e.vip != null ? e.vip : series.get(e.seriesId).vip;
        if (vip && !vipActive(sessionUser(r))) throw new HttpError(403, "VIP subscription required");
        return serveVideo(r);
    }

    /** The placeholder video, whole (200) or one byte range (206); 416 when the range can't be met. */
    private Response serveVideo(Request r) {
        if (video == null) throw new HttpError(404, "Video file is not available");
        int len = video.length;
        String range = r.headers.getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)(,.*)?").matcher(range == null ? "" : range.trim());
        Response res;
        if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            long start, end = len - 1;
            if (m.group(1).isEmpty()) { // suffix range: the last N bytes
                long n = Long.parseLong(m.group(2));
                start = n == 0 ? len : Math.max(0, len - n);
            } else {
                start = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) end = Math.min(Long.parseLong(m.group(2)), len - 1);
            }
            if (start >= len || start > end) {
                res = error(416, "Requested range not satisfiable");
                res.headers.put("Content-Range", "bytes */" + len);
                res.headers.put("Accept-Ranges", "bytes");
                return res;
            }
            res = binary(206, "video/mp4", Arrays.copyOfRange(video, (int) start, (int) end + 1));
            res.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + len);
        } else {
            res = binary(200, "video/mp4", video);
        }
        res.headers.put("Accept-Ranges", "bytes");
        return res;
    }

    private static byte[] loadVideo() {
        try {
            Path dir = Path.of("").toAbsolutePath();
            for (int i = 0; i < 4 && dir != null; i++, dir = dir.getParent()) {
                Path f = dir.resolve("stubs").resolve("placeholder.mp4");
                if (Files.isRegularFile(f)) return Files.readAllBytes(f);
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    // ---------- favourites, history, devices ----------

    private Response addFavorite(User u, int id) {
        if (!films.containsKey(id)) throw new HttpError(404, "Movie not found");
        u.favorites.add(id);
        return ok();
    }

    private Response saveHistory(Request r, int kind, int id) {
        User u = auth(r);
        if (kind == 0 && !films.containsKey(id)) throw new HttpError(404, "Movie not found");
        if (kind == 1 && !episodes.containsKey(id)) throw new HttpError(404, "Episode not found");
        int pos = intParam(r, "position_seconds"), dur = intParam(r, "duration_seconds");
        u.history.removeIf(h -> h[0] == kind && h[1] == id);
        u.history.add(0, new int[] {kind, id, pos, dur});
        return ok();
    }

    private Response historyList(User u) {
        List<Object> out = new ArrayList<>();
        for (int[] h : u.history) {
            if (h[0] == 0) out.add(obj("movie", titleJson(films.get(h[1])), "position_seconds", h[2], "duration_seconds", h[3]));
        }
        return json(out);
    }

    private static int intParam(Request r, String name) {
        String v = r.query.getOrDefault(name, "").trim();
        if (v.isEmpty()) return 0;
        if (!v.matches("\\d{1,9}")) throw new HttpError(400, name + " must be a non-negative integer");
        return Integer.parseInt(v);
    }

    private Map<String, Object> deviceJson(Device d) {
        return obj("id", d.id, "device_id", d.deviceId, "device_name", d.deviceName,
            "last_seen", d.lastSeen.truncatedTo(ChronoUnit.SECONDS).toString());
    }

    private Response registerDevice(Request r) {
        User u = auth(r);
        Map<String, Object> body = jsonBody(r);
        String deviceId = stringField(body, "device_id").trim(), name = stringField(body, "device_name").trim();
        if (deviceId.isEmpty()) throw new HttpError(400, "device_id is required");
        Device d = u.devices.stream().filter(x -> x.deviceId.equals(deviceId)).findFirst().orElse(null);
        if (d == null) {
            d = new Device();
            d.id = nextDeviceId++;
            d.deviceId = deviceId;
            u.devices.add(d);
        }
        d.deviceName = name.isEmpty() ? "Android" : name;
        d.lastSeen = Instant.now();
        return json(deviceJson(d));
    }

    private Response removeDevice(User u, int id) {
        if (!u.devices.removeIf(d -> d.id == id)) throw new HttpError(404, "Device not found");
        return ok();
    }

    // ---------- payments (multipart/form-data) ----------

    private Response submitPayment(Request r) {
        User u = auth(r);
        String ct = r.headers.getFirst("Content-Type");
        Matcher bm = Pattern.compile("(?i)multipart/form-data.*;\\s*boundary=\"?([^\";]+)\"?").matcher(ct == null ? "" : ct);
        if (!bm.find()) throw new HttpError(400, "Expected multipart/form-data with a boundary");
        Map<String, byte[]> parts = new HashMap<>();
        Set<String> files = new HashSet<>();
        parseMultipart(r.body, bm.group(1), parts, files);
        String method = text(parts, "method"), tx = text(parts, "transaction_code");
        String months = text(parts, "plan_months"), amount = text(parts, "amount_usdt");
        if (!METHODS.contains(method)) throw new HttpError(400, "Unknown payment method");
        if (tx.isEmpty()) throw new HttpError(400, "transaction_code is required");
        Object[] plan = months.matches("\\d{1,4}") ? plan(Integer.parseInt(months)) : null;
        if (plan == null || !(boolean) plan[2]) throw new HttpError(400, "This plan cannot be purchased");
        if (!amount.matches("\\d+(\\.\\d+)?") || Double.parseDouble(amount) <= 0) {
            throw new HttpError(400, "amount_usdt must be a positive number");
        }
        Payment p = new Payment();
        p.id = nextPaymentId++;
        p.method = method;
        p.planMonths = (int) plan[0];
        p.amountUsdt = amount;
        p.transactionCode = tx;
        p.receipt = files.contains("receipt") ? parts.get("receipt") : null;
        p.status = "pending";
        p.userId = u.id;
        p.token = sessionToken(r);
        payments.add(p);
        return json(obj("id", p.id, "status", p.status));
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] b = parts.get(name);
        return b == null ? "" : new String(b, StandardCharsets.UTF_8).trim();
    }

    /** Binary-safe multipart reader: fills parts (name to raw bytes) and the names of the file parts. */
    private static void parseMultipart(byte[] raw, String boundary, Map<String, byte[]> parts, Set<String> files) {
        byte[] body = new byte[raw.length + 2]; // a leading CRLF makes the first delimiter look like the others
        body[0] = '\r';
        body[1] = '\n';
        System.arraycopy(raw, 0, body, 2, raw.length);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        if (pos < 0) throw new HttpError(400, "Malformed multipart body");
        pos += delim.length;
        while (!startsWith(body, "--".getBytes(), pos)) { // "--" after a delimiter closes the body
            int headerEnd = startsWith(body, "\r\n".getBytes(), pos) ? indexOf(body, "\r\n\r\n".getBytes(), pos) : -1;
            int next = headerEnd < 0 ? -1 : indexOf(body, delim, headerEnd + 4);
            if (next < 0) throw new HttpError(400, "Malformed multipart body");
            for (String line : new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                Matcher m = name.matcher(line);
                if (lower.startsWith("content-disposition:") && m.find()) {
                    parts.put(m.group(1), Arrays.copyOfRange(body, headerEnd + 4, next));
                    if (lower.contains("filename=")) files.add(m.group(1));
                }
            }
            pos = next + delim.length;
        }
    }

    private static boolean startsWith(byte[] hay, byte[] needle, int at) {
        if (at < 0 || at + needle.length > hay.length) return false;
        for (int j = 0; j < needle.length; j++) if (hay[at + j] != needle[j]) return false;
        return true;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) if (startsWith(hay, needle, i)) return i;
        return -1;
    }

    // ---------- JSON and small helpers ----------

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Response json(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return new Response(200, sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Response binary(int status, String contentType, byte[] body) {
        Response r = new Response(status, body);
        r.contentType = contentType;
        return r;
    }

    private static Response ok() { return json(obj("ok", true)); }

    private static Response error(int status, String detail) {
        Response r = json(obj("detail", detail));
        r.status = status;
        return r;
    }

    private static void write(StringBuilder sb, Object v) {
        if (v instanceof String str) {
            sb.append('"');
            for (char c : str.toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        } else if (v instanceof Map<?, ?> m) {
            String sep = "{";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append(m.isEmpty() ? "{}" : "}");
        } else if (v instanceof Collection<?> c) {
            String sep = "[";
            for (Object o : c) { sb.append(sep); write(sb, o); sep = ","; }
            sb.append(c.isEmpty() ? "[]" : "]");
        } else {
            sb.append(v); // null, Number or Boolean
        }
    }

    private static Map<String, Object> jsonBody(Request r) {
        String s = new String(r.body, StandardCharsets.UTF_8).trim();
        try {
            int[] pos = {0};
            Object v = parse(s, pos);
            skipWs(s, pos);
            if (pos[0] == s.length() && v instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> m = (Map<String, Object>) v;
                return m;
            }
        } catch (RuntimeException e) {
            // reported below
        }
        throw new HttpError(400, "Request body must be a JSON object");
    }

    private static String stringField(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static long longField(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v instanceof Number n) return n.longValue();
        String s = v == null ? "" : String.valueOf(v).trim();
        if (s.isEmpty()) return 0;
        if (!s.matches("-?\\d{1,18}")) throw new HttpError(400, key + " must be a number");
        return Long.parseLong(s);
    }

    private static void skipWs(String s, int[] p) {
        while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0]))) p[0]++;
    }

    /** Minimal recursive JSON reader (objects, arrays, strings, numbers, literals); errors throw. */
    private static Object parse(String s, int[] p) {
        skipWs(s, p);
        char c = s.charAt(p[0]);
        if (c == '{' || c == '[') {
            boolean isObj = c == '{';
            char close = isObj ? '}' : ']';
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            p[0]++;
            skipWs(s, p);
            if (s.charAt(p[0]) == close) { p[0]++; return isObj ? m : l; }
            while (true) {
                Object v = parse(s, p);
                if (isObj) {
                    skipWs(s, p);
                    if (!(v instanceof String) || s.charAt(p[0]++) != ':') throw new IllegalArgumentException("bad key");
                    m.put((String) v, parse(s, p));
                } else l.add(v);
                skipWs(s, p);
                char d = s.charAt(p[0]++);
                if (d == close) return isObj ? m : l;
                if (d != ',') throw new IllegalArgumentException("expected ,");
            }
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            for (p[0]++; ; ) {
                char d = s.charAt(p[0]++);
                if (d == '"') return sb.toString();
                if (d != '\\') { sb.append(d); continue; }
                char e = s.charAt(p[0]++);
                if (e == 'u') { sb.append((char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16)); p[0] += 4; }
                else sb.append(switch (e) { case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; case 'b' -> '\b'; case 'f' -> '\f'; default -> e; });
            }
        }
        for (String lit : new String[] {"true", "false", "null"}) {
            if (s.startsWith(lit, p[0])) { p[0] += lit.length(); return lit.equals("null") ? null : Boolean.valueOf(lit); }
        }
        int start = p[0];
        while (p[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(p[0])) >= 0) p[0]++;
        String num = s.substring(start, p[0]);
        return num.matches("-?\\d{1,18}") ? (Object) Long.parseLong(num) : (Object) Double.parseDouble(num);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    /** A small PNG poster: a vertical blue gradient. */
    private static byte[] png(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, ((0x1a + 0xa0 * y / h) << 16) | 0x4f8b);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---------- catalogue data (original_title carries the Latin gloss of each title) ----------

    private void buildCatalogue() {
        for (Title t : List.of(
            new Title(1, "movie", "\u062a\u0627\u063a \u0626\u0627\u0631\u0649\u0633\u0649\u062f\u0649\u0643\u0649 \u0626\u06c6\u064a", "The House in the Mountains",
                "\u062a\u0627\u063a \u0628\u0627\u063a\u0631\u0649\u062f\u0649\u0643\u0649 \u0628\u0649\u0631 \u0626\u0627\u0626\u0649\u0644\u0649\u0646\u0649\u06ad \u0642\u0649\u0634 \u0626\u0627\u064a\u0644\u0649\u0631\u0649\u062f\u0649\u0643\u0649 \u06be\u0627\u064a\u0627\u062a\u0649.", 2016, "\u0642\u0627\u0632\u0627\u0642\u0649\u0633\u062a\u0627\u0646", "\u062f\u0631\u0627\u0645\u0627",
                7.4, false, true, POSTER_PATH, "1080p", "2024-01-15T09:00:00Z"),
            new Title(2, "movie", "\u064a\u0649\u0631\u0627\u0642 \u064a\u0648\u0644", "The Long Road",
                "\u0626\u0649\u0643\u0643\u0649 \u062f\u0648\u0633\u062a\u0646\u0649\u06ad \u0686\u0648\u06ad \u064a\u0648\u0644\u062f\u0649\u0643\u0649 \u0633\u0627\u064a\u0627\u06be\u0649\u062a\u0649.", 2018, "\u062a\u06c8\u0631\u0643\u0649\u064a\u06d5", "\u0633\u06d5\u0631\u06af\u06c8\u0632\u06d5\u0634\u062a",
                8.1, true, true, "", "1080p", "2024-02-20T12:30:00Z"),
            new Title(3, "movie", "\u0643\u06c8\u0644\u0643\u06d5 \u0643\u06d0\u0686\u0649\u0633\u0649", "Night of Laughter",
                "\u0628\u0649\u0631 \u0643\u06d0\u0686\u0649\u062f\u06d5 \u064a\u06c8\u0632 \u0628\u06d5\u0631\u06af\u06d5\u0646 \u0643\u06c8\u0644\u0643\u0649\u0644\u0649\u0643 \u06cb\u06d5\u0642\u06d5\u0644\u06d5\u0631.", 2020, "\u0626\u06c6\u0632\u0628\u06d0\u0643\u0649\u0633\u062a\u0627\u0646", "\u0643\u0648\u0645\u06d0\u062f\u0649\u064a\u06d5",
                6.8, false, false, "", "720p", "2024-03-05T18:45:00Z"),
            new Title(4, "movie", "\u0642\u0627\u0631\u0627\u06ad\u063a\u06c7 \u062f\u06d5\u0631\u064a\u0627", "Dark River",
                "\u062f\u06d5\u0631\u064a\u0627 \u0628\u0648\u064a\u0649\u062f\u0649\u0643\u0649 \u0633\u0649\u0631\u0644\u0649\u0642 \u062c\u0649\u0646\u0627\u064a\u06d5\u062a\u0646\u0649\u06ad \u062a\u06d5\u0643\u0634\u06c8\u0631\u06c8\u0644\u06c8\u0634\u0649.", 2022, "\u0626\u0627\u0645\u06d0\u0631\u0649\u0643\u0627", "\u062c\u0649\u0646\u0627\u064a\u0649",
                7.9, true, false, "", "1080p", "2024-04-10T08:15:00Z"),
            new Title(5, "movie", "\u0628\u0627\u06be\u0627\u0631 \u0646\u0627\u062e\u0634\u0649\u0633\u0649", "Spring Song",
                "\u064a\u0627\u0634 \u0646\u0627\u062e\u0634\u0649\u0686\u0649\u0646\u0649\u06ad \u0628\u0627\u06be\u0627\u0631\u062f\u0649\u0643\u0649 \u0626\u0627\u0631\u0632\u06c7\u0633\u0649.", 2014, "\u064a\u0627\u067e\u0648\u0646\u0649\u064a\u06d5", "\u0645\u06c7\u0632\u0649\u0643\u0627",
                7.0, false, false, "", "720p", "2024-05-01T20:00:00Z"))) {
            films.put(t.id, t);
        }
        // The one series has id 1 like film 1: films and series are separate tables.
        Title s = new Title(1, "series", "\u0626\u06d5\u062c\u062f\u0627\u062f\u0644\u0627\u0631 \u0626\u0649\u0632\u0649", "Footsteps of the Ancestors",
            "\u0628\u0649\u0631 \u0626\u0627\u0626\u0649\u0644\u0649\u0646\u0649\u06ad \u0626\u06d5\u06cb\u0644\u0627\u062f\u0644\u0627\u0631 \u0628\u0648\u064a\u0649 \u062f\u0627\u06cb\u0627\u0645 \u0642\u0649\u0644\u063a\u0627\u0646 \u062a\u0627\u0631\u0649\u062e\u0649.", 2021, "\u0642\u0649\u0631\u063a\u0649\u0632\u0649\u0633\u062a\u0627\u0646", "\u062a\u0627\u0631\u0649\u062e\u0649",
            8.4, false, true, "", "1080p", "2024-06-12T10:00:00Z");
        series.put(s.id, s);
        List<Season> list = new ArrayList<>();
        int[][] layout = {{101, 102, 103}, {201, 202}};
        for (int si = 0; si < layout.length; si++) {
            Season season = new Season();
            season.id = season.number = si + 1;
            season.title = (si + 1) + "-\u067e\u06d5\u0633\u0649\u0644";
            for (int ei = 0; ei < layout[si].length; ei++) {
                Episode e = new Episode();
                e.id = layout[si][ei];
                e.seriesId = s.id;
                e.number = ei + 1;
                e.title = (ei + 1) + "-\u0642\u0649\u0633\u0649\u0645";
                e.duration = 1500 + 60 * (si * 3 + ei);
                e.vip = e.id == 202 ? Boolean.TRUE : null; // the last episode is VIP on its own
                season.episodes.add(e);
                episodes.put(e.id, e);
            }
            list.add(season);
        }
        seasons.put(s.id, list);
        s.seasonCount = list.size();
        s.episodeCount = episodes.size();
    }
}
