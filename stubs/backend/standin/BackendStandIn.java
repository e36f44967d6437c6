/*
 * Stand-in for the app's game server: the Fandromeda fantasy-cricket backend that ServerCalls
 * talks to (https://<name>.example), which can't be had. A plain JDK HttpsServer on 127.0.0.1:443
 * answers every path of ServerCalls in the JSON shapes the app's models read, serves back the
 * pictures uploaded to it, and serves the schedule page that ScheduleFragment shows. Reference data
 * (tournament 1, teams, players, fixtures, events, pools, points, seeded users and their squads)
 * comes from the JSON files in stubs/backend/data; everything users do lives in memory only.
 */
package standin;

import com.google.gson.*;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.*;

import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.text.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.regex.*;
import java.util.stream.*;

import javax.net.ssl.*;

/** The app's server stand-in; {@link #start()} brings up one server per JVM. */
public final class BackendStandIn {
    /** Name of the session cookie set by login, register and fbuser. */
    public static final String COOKIE = "fsid";
    private static final Gson GSON = new Gson();
    private static final String FMT = "yyyy-MM-dd HH:mm:ss";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpsServer server;

    // Reference data, read once from the data directory.
    private static JsonObject teams, fixtures, events, pools, stat, tournament;
    private static final Map<Integer, JsonObject> players = new LinkedHashMap<>(), matches = new LinkedHashMap<>(),
            eventById = new LinkedHashMap<>(), poolById = new LinkedHashMap<>();
    private static final Map<Integer, Integer> poolEvent = new HashMap<>();
    /** match id -> player id -> {batting, bowling, fielding, bonus}; a match is scored when it is here. */
    private static final TreeMap<Integer, Map<Integer, double[]>> points = new TreeMap<>();
    private static final Map<Integer, String> pointsTime = new HashMap<>();

    // In-memory state.
    private static final Map<Integer, User> users = new LinkedHashMap<>();
    private static final Map<Integer, Squad> squads = new LinkedHashMap<>();
    private static final Map<Integer, Champ> champs = new LinkedHashMap<>();
    private static final Map<Integer, League> leagues = new LinkedHashMap<>();
    private static final Map<String, Integer> sessions = new HashMap<>();
    private static int uploads;
    private static final Map<Integer, Body> uploaded = new HashMap<>();
    /** The app version code that tests set in place of static.json's, until the next reset. */
    private static Integer appVersion;
    /** Requests under this path wait for a release, then fail with heldCode when it is not 0 (tests set it, until the next reset). */
    private static volatile String heldPath;
    private static volatile int heldCode;
    private static final Semaphore released = new Semaphore(0, true);
    private static final List<Route> routes = new ArrayList<>();

    private static final class User { int id, balance; String username, password, email, phone = "", country = "", pic = "", fbId; }
    /** A picked player with its batting and bowling star flags ("T"/"F"). */
    private record Pick(int id, String bat, String bowl, String updated) {}
    private static final class Squad { int id, user, event, pool; String name; List<Pick> players = new ArrayList<>(); }
    private static final class Champ { int user, subs; String name = "", motto = "", emblem = "", since, time; List<Pick> players = new ArrayList<>(); }
    private static final class League {
        int id, owner, code; @SerializedName("public") int pub; String name, photo; @SerializedName("description") String desc;
        @SerializedName("created_on") String created; List<Integer> members = new ArrayList<>();
    }
    private record Route(String method, Pattern path, Handler handler) {}
    /** A reply that is not JSON: an uploaded file, or a page. */
    private record Body(String type, byte[] bytes) {}
    private interface Handler { Object on(Req r) throws Exception; }
    @SuppressWarnings("serial") private static final class Fail extends RuntimeException { final int code; Fail(int code, String m) { super(m); this.code = code; } }

    /** One request: path parameters, JSON body or form/multipart fields, and the session's user id. */
    private static final class Req {
        HttpExchange ex; List<String> p = new ArrayList<>(); JsonObject body = new JsonObject();
        Map<String, String> form = new HashMap<>(); boolean multipart; Body file; Integer session;
        int i(int k) { try { return Integer.parseInt(p.get(k)); } catch (NumberFormatException e) { throw new Fail(404, "not an id: " + p.get(k)); } }
        String s(String k) { JsonElement e = body.get(k); return e == null || e.isJsonNull() ? form.get(k) : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
        Integer n(String k) { return toInt(s(k)); }
        User me() { User u = sessionUser(); if (u == null) throw new Fail(401, "not signed in"); return u; }
        User sessionUser() { return session == null ? null : users.get(session); }
    }

    private BackendStandIn() {}

    /** Starts the server once per JVM (idempotent); later calls return the running one. */
    public static HttpsServer start() {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (BackendStandIn.class.getClassLoader() != system) {
            // Robolectric loads test classes once per sandbox; the copy on the system class path owns the one server.
            try { return (HttpsServer) system.loadClass(BackendStandIn.class.getName()).getMethod("start").invoke(null); }
            catch (ClassNotFoundException notOnSystemClassPath) { return startHere(); }
            catch (java.lang.reflect.InvocationTargetException e) { throw e.getCause() instanceof RuntimeException re ? re : new IllegalStateException(e.getCause()); }
            catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        }
        return startHere();
    }

    /** Starts the server if needed and puts its state back to the seeded data, for tests that change it. */
    public static void reset() {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (BackendStandIn.class.getClassLoader() != system) {
            try { system.loadClass(BackendStandIn.class.getName()).getMethod("reset").invoke(null); return; }
            catch (ClassNotFoundException notOnSystemClassPath) { /* this copy owns the server */ }
            catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        }
        start();
        heldPath = null;
        released.release(released.getQueueLength());
        synchronized (BackendStandIn.class) {
            try { loadState(Paths.get(System.getProperty("standin.data", "stubs/backend/data"))); }
            catch (IOException e) { throw new UncheckedIOException(e); }
        }
    }

    /** Makes the server answer this app version code until the next reset (for the update dialog's tests). */
    public static void setAppVersion(int code) {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (BackendStandIn.class.getClassLoader() != system) {
            try { system.loadClass(BackendStandIn.class.getName()).getMethod("setAppVersion", int.class).invoke(null, code); return; }
            catch (ClassNotFoundException notOnSystemClassPath) { /* this copy owns the server */ }
            catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        }
        synchronized (BackendStandIn.class) { appVersion = code; }
    }

    /**
     * Makes each request whose path starts with the given one wait until {@link #release()} lets it
     * go (a release may come first), then answer as usual, or fail with the code when it is not 0;
     * until the next reset. For tests of replies that come late or fail.
     */
    public static void hold(String path, int code) {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (BackendStandIn.class.getClassLoader() != system) {
            try { system.loadClass(BackendStandIn.class.getName()).getMethod("hold", String.class, int.class).invoke(null, path, code); return; }
            catch (ClassNotFoundException notOnSystemClassPath) { /* this copy owns the server */ }
            catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        }
        released.drainPermits();
        heldCode = code;
        heldPath = path;
    }

    /** Lets the held request that has waited longest go on, or the next one that comes. */
    public static void release() {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (BackendStandIn.class.getClassLoader() != system) {
            try { system.loadClass(BackendStandIn.class.getName()).getMethod("release").invoke(null); return; }
            catch (ClassNotFoundException notOnSystemClassPath) { /* this copy owns the server */ }
            catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        }
        released.release();
    }

    private static synchronized HttpsServer startHere() {
        if (server != null) return server;
        try {
            load(Paths.get(System.getProperty("standin.data", "stubs/backend/data")));
            routes();
            String keystore = System.getProperty("standin.keystore");
            if (keystore == null) throw new IllegalStateException("system property standin.keystore is not set");
            char[] password = System.getProperty("standin.keystore.password", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) { ks.load(in, password); }
            // The JDK's own TLS provider, whichever providers come first (Robolectric may put Conscrypt there).
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE");
            kmf.init(ks, password);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", BackendStandIn::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin-http"); t.setDaemon(true); return t; }));
            // The server's dispatcher thread inherits the daemon flag of the thread that starts it.
            Thread starter = new Thread(s::start, "standin-start");
            starter.setDaemon(true); starter.start(); starter.join();
            return server = s;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start: " + e, e);
        }
    }

    /** Runs the stand-in on its own (for trying it with curl). */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("backend stand-in listening on " + start().getAddress());
        Thread.currentThread().join();
    }

    private static void routes() {
        routes.clear();
        // Files the real server publishes.
        get("/bHWtZtIlYO", r -> stat.get("home"));
        get("/static/json/android_app_version.json", r -> appVersion != null ? new JsonPrimitive(appVersion) : stat.get("app_version"));
        get("/fandromeda/static/json/events.json", r -> events);
        get("/fandromeda/static/json/fixture.json", r -> fixtures);
        get("/fandromeda/static/json/team.json", r -> teams);
        get("/fandromeda/static/json/api_index.json", r -> o("index", stat.get("index"), "current_time", now()));
        get("/fandromeda/static/json/pool.json", r -> poolsNow());
        get("/static/json/champ_player_price_1.json", r -> champPrices());
        get("/static/json/player_points_champ.json", r -> champPoints());
        get("/static/json/player_price_{}.json", r -> o("players", eventPlayers(event(r.i(0)))));
        get("/static/json/player_points_{}.json", r -> eventPoints(event(r.i(0))));
        get("/static/json/champ_leader_{}.json", r -> leaderboard(tour(r.i(0))));
        // Accounts.
        post("/logreg/login", BackendStandIn::login);
        post("/logreg/register", BackendStandIn::register);
        post("/logreg/request_reset_password", r -> o("status", userBy(r.s("email")) != null));
        get("/logreg/resend_regmail", r -> o("status", r.sessionUser() != null));
        post("/logreg/fbuser", BackendStandIn::fbUser);
        post("/logreg/update_fb_user_name", BackendStandIn::fbRename);
        get("/user_profile/profile", r -> profile(r.me()));
        post("/user_profile/profile", BackendStandIn::updateProfile);
        // Event squads.
        get("/fandromeda/squad/team_count_api.json", BackendStandIn::teamCounts);
        get("/squad/event_detail/{}", BackendStandIn::eventDetail);
        get("/squad/get_all_team", r -> o("time", now(), "events", arr(mySquads(r.me(), null).map(q -> o("event_id", q.event,
                "pool_type", poolType(q.pool), "team_id", q.id, "team_name", q.name, "players", picks(q.players))))));
        get("/squad/check_balance.json/{}/{}", BackendStandIn::checkBalance);
        post("/fandromeda/event/create_team", BackendStandIn::createTeam);
        post("/squad/manage_team", BackendStandIn::manageTeam);
        post("/squad/change_squad_name", BackendStandIn::renameTeam);
        post("/squad/withdraw_team", BackendStandIn::withdrawTeam);
        get("/squad/view_team/{}", BackendStandIn::viewTeam);
        get("/event/result_json/{}", BackendStandIn::results);
        get("/event/pool_standing/{}/{}", BackendStandIn::standing);
        // Championship.
        get("/champ/squad/{}/{}", BackendStandIn::champProfile);
        post("/champ/squad", BackendStandIn::champSave);
        post("/champ/create_team", BackendStandIn::champCreate);
        post("/tools/imageUpload.json", r -> o("url", uploadUrl(r)));
        get("/static/uploads/{}.jpg", r -> found(uploaded.get(r.i(0)), "upload " + r.i(0)));
        get("/schedule", r -> schedulePage());
        get("/champ/history_scores/{}", BackendStandIn::historyScores);
        get("/champ/history_get_player/{}/0/{}", BackendStandIn::lastMatch);
        get("/champ/history_get_player/{}/{}", BackendStandIn::matchPlayers);
        // Leagues.
        get("/league/my_leagues/{}/{}", BackendStandIn::myLeagues);
        get("/league/details/{}/{}", BackendStandIn::leagueDetails);
        post("/league/create_league", BackendStandIn::createLeague);
        post("/league/edit_league", BackendStandIn::editLeague);
        post("/league/league_join", BackendStandIn::joinLeague);
        post("/league/league_withdraw", BackendStandIn::withdrawLeague);
        post("/league/toggle_public", BackendStandIn::togglePublic);
    }

    private static void get(String path, Handler h) { route("GET", path, h); }
    private static void post(String path, Handler h) { route("POST", path, h); }

    /** "{}" stands for one path segment (or part of one); the rest is literal. First match wins. */
    private static void route(String method, String path, Handler h) {
        String[] parts = path.split("\\{}", -1);
        StringBuilder re = new StringBuilder(Pattern.quote(parts[0]));
        for (int k = 1; k < parts.length; k++) re.append("([^/]+?)").append(Pattern.quote(parts[k]));
        routes.add(new Route(method, Pattern.compile(re.toString()), h));
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object res;
        String held = heldPath;
        try {
            if (held != null && ex.getRequestURI().getPath().startsWith(held)) {
                released.acquireUninterruptibly();
                if (heldCode != 0) throw new Fail(heldCode, "held by a test");
            }
            synchronized (BackendStandIn.class) { res = dispatch(ex); }
        } catch (Fail f) {
            code = f.code; res = o("error", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500; res = o("error", String.valueOf(e));
        }
        reply(ex, code, res instanceof Body b ? b : new Body("application/json; charset=UTF-8",
                (res instanceof JsonElement e ? GSON.toJson(e) : String.valueOf(res)).getBytes(StandardCharsets.UTF_8)));
    }

    private static void reply(HttpExchange ex, int code, Body body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", body.type());
        ex.sendResponseHeaders(code, body.bytes().length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body.bytes()); }
    }

    private static Object dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        boolean known = false;
        for (Route rt : routes) {
            Matcher m = rt.path().matcher(path);
            if (!m.matches()) continue;
            known = true;
            if (!rt.method().equals(ex.getRequestMethod())) continue;
            Req r = new Req(); r.ex = ex;
            for (int g = 1; g <= m.groupCount(); g++) r.p.add(URLDecoder.decode(m.group(g), StandardCharsets.UTF_8));
            r.session = sessions.get(cookie(ex));
            readBody(ex, r);
            return rt.handler().on(r);
        }
        throw new Fail(known ? 405 : 404, ex.getRequestMethod() + " " + path);
    }

    /** The app sends back the whole Set-Cookie value ("fsid=...; Path=/"), so look for our pair anywhere. */
    private static String cookie(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) return kv[1].trim();
            }
        return null;
    }

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), ""), lower = type.toLowerCase(Locale.ROOT);
        if (raw.length == 0) return;
        if (lower.startsWith("multipart/")) {
            r.multipart = true;
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (b.find()) multipart(r, new String(raw, StandardCharsets.ISO_8859_1), b.group(1));
        } else if (lower.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                r.form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        } else {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (e.isJsonObject()) r.body = e.getAsJsonObject();
        }
    }

    /**
     * Text parts into the form by name (Retrofit's Gson converter sends them JSON-encoded); a file
     * part, with its type, into the request's file. The body is read as ISO-8859-1, one char a byte.
     */
    private static void multipart(Req r, String all, String boundary) {
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep), body = part.substring(sep + 4);
            if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) {
                Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                r.file = new Body(type.find() ? type.group(1) : "application/octet-stream", body.getBytes(StandardCharsets.ISO_8859_1));
                continue;
            }
            String text = new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String value = text;
            try { JsonElement e = JsonParser.parseString(text); if (e.isJsonPrimitive()) value = e.getAsString(); } catch (RuntimeException notJson) { /* plain text */ }
            r.form.put(name.group(1), value);
        }
    }

    private static JsonObject read(Path dir, String file) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(file))).getAsJsonObject();
    }

    private static void load(Path dir) throws IOException {
        teams = read(dir, "teams.json"); fixtures = read(dir, "fixtures.json"); events = read(dir, "events.json");
        pools = read(dir, "pools.json"); stat = read(dir, "static.json"); tournament = stat.getAsJsonObject("tournament");
        for (JsonElement p : read(dir, "players.json").getAsJsonArray("players")) players.put(num(p, "player_id"), p.getAsJsonObject());
        for (JsonElement m : fixtures.getAsJsonArray("fixtures")) matches.put(num(m, "id"), m.getAsJsonObject());
        for (JsonElement e : events.getAsJsonArray("events")) eventById.put(num(e, "id"), e.getAsJsonObject());
        for (JsonElement p : pools.getAsJsonArray("pool"))
            for (JsonElement ep : p.getAsJsonObject().getAsJsonArray("event_pool")) {
                poolById.put(num(ep, "id"), ep.getAsJsonObject()); poolEvent.put(num(ep, "id"), num(p, "event_id"));
            }
        for (JsonElement m : read(dir, "points.json").getAsJsonArray("matches")) {
            Map<Integer, double[]> rows = new HashMap<>();
            for (JsonElement row : m.getAsJsonObject().getAsJsonArray("rows")) {
                JsonArray a = row.getAsJsonArray();
                rows.put(a.get(0).getAsInt(), new double[]{a.get(1).getAsDouble(), a.get(2).getAsDouble(), a.get(3).getAsDouble(), a.get(4).getAsDouble()});
            }
            points.put(num(m, "match_id"), rows); pointsTime.put(num(m, "match_id"), str(m, "updated_on"));
        }
        loadState(dir);
    }

    /** The users, leagues and squads that the data seeds; what users did since is forgotten. */
    private static void loadState(Path dir) throws IOException {
        users.clear(); squads.clear(); champs.clear(); leagues.clear(); sessions.clear(); uploads = 0; uploaded.clear(); appVersion = null;
        JsonObject st = read(dir, "state.json");
        for (JsonElement e : st.getAsJsonArray("users")) { User u = seed(e, User.class); users.put(u.id, u); }
        for (JsonElement e : st.getAsJsonArray("leagues")) { League l = seed(e, League.class); leagues.put(l.id, l); }
        for (JsonElement e : st.getAsJsonArray("squads")) {
            Squad q = seed(e, Squad.class); q.players = seedPicks(e.getAsJsonObject(), str(st, "seeded_on")); squads.put(q.id, q);
        }
        for (JsonElement e : st.getAsJsonArray("champ_teams")) {
            Champ c = seed(e, Champ.class); c.time = c.since; c.players = seedPicks(e.getAsJsonObject(), c.since); champs.put(c.user, c);
        }
    }

    /** Seed rows use the state classes' field names; their player lists are read by seedPicks. */
    private static <T> T seed(JsonElement e, Class<T> type) {
        JsonObject j = e.getAsJsonObject().deepCopy();
        j.remove("players"); j.remove("stars");
        return GSON.fromJson(j, type);
    }

    /** Seed squads list player ids plus "stars": [batting star id, bowling star id]. */
    private static List<Pick> seedPicks(JsonObject e, String updated) {
        JsonArray stars = e.getAsJsonArray("stars");
        List<Pick> list = new ArrayList<>();
        for (JsonElement id : e.getAsJsonArray("players"))
            list.add(new Pick(id.getAsInt(), id.getAsInt() == stars.get(0).getAsInt() ? "T" : "F",
                    id.getAsInt() == stars.get(1).getAsInt() ? "T" : "F", updated));
        return list;
    }

    private static int tid() { return num(tournament, "id"); }
    private static <T> T found(T value, String what) { if (value == null) throw new Fail(404, "no " + what); return value; }
    private static int tour(int id) { return found(id == tid() ? id : null, "tournament " + id); }
    private static JsonObject event(Integer id) { return found(eventById.get(id), "event " + id); }

    private static List<Integer> eventMatches(JsonObject e) {
        return StreamSupport.stream(e.getAsJsonArray("matches").spliterator(), false).map(JsonElement::getAsInt).collect(Collectors.toList());
    }

    private static Set<Integer> eventTeams(JsonObject e) {
        return eventMatches(e).stream().flatMap(m -> Stream.of(num(matches.get(m), "team1"), num(matches.get(m), "team2"))).collect(Collectors.toSet());
    }

    private static boolean started(JsonObject eventOrMatch) { return ms(str(eventOrMatch, "sched_start")) <= System.currentTimeMillis(); }
    private static int poolType(int pool) { return num(poolById.get(pool), "pool_type"); }
    private static int fee(int pool) { return num(poolById.get(pool), "entry_fees"); }
    private static int teamOf(int player) { return num(players.get(player), "team_id"); }

    private static JsonArray eventPlayers(JsonObject e) {
        Set<Integer> teamIds = eventTeams(e);
        return arr(players.values().stream().filter(p -> teamIds.contains(num(p, "team_id"))).map(p -> put(p.deepCopy(), "event_id", num(e, "id"))));
    }

    private static JsonObject eventPoints(JsonObject e) {
        JsonArray list = new JsonArray();
        for (int m : eventMatches(e))
            points.getOrDefault(m, Map.of()).forEach((pid, v) -> list.add(o("event_id", num(e, "id"), "score_updated_time",
                    str(e, "score_updated_time"), "player_id", pid, "match_id", m, "team_id", teamOf(pid),
                    "batting_pts", v[0], "bowling_pts", v[1], "fielding_pts", v[2], "bonus_pts", v[3])));
        return o("points", list);
    }

    private static JsonObject poolsNow() {
        JsonObject copy = pools.deepCopy();
        for (JsonElement p : copy.getAsJsonArray("pool"))
            for (JsonElement ep : p.getAsJsonObject().getAsJsonArray("event_pool"))
                ep.getAsJsonObject().addProperty("no_of_entries", standingList(num(ep, "id")).size());
        copy.addProperty("time", now());
        return copy;
    }

    private static JsonObject champPrices() {
        return o("player", arr(players.values().stream().map(p -> {
            int pid = num(p, "player_id");
            double total = points.values().stream().mapToDouble(rows -> rows.containsKey(pid) ? sum(rows.get(pid)) : 0).sum();
            return put(p.deepCopy(), "opt_skill_id", num(p, "skill_id"), "points", (int) Math.round(total), "player_img", "", "not_available", 0);
        })));
    }

    private static JsonObject champPoints() {
        JsonArray list = new JsonArray();
        points.forEach((m, rows) -> rows.forEach((pid, v) -> list.add(o("player_id", pid, "team_id", teamOf(pid), "match_id", m,
                "batting_pts", v[0], "bowling_pts", v[1], "fielding_pts", v[2], "bonus_pts", v[3], "total_pts", sum(v),
                "updated_on", pointsTime.get(m)))));
        return o("player_points", list);
    }

    private static double sum(double[] v) { return v[0] + v[1] + v[2] + v[3]; }

    /** A star doubles that player's batting or bowling points. */
    private static double pts(int match, Pick p) {
        double[] v = points.getOrDefault(match, Map.of()).get(p.id());
        return v == null ? 0 : v[0] * ("T".equals(p.bat()) ? 2 : 1) + v[1] * ("T".equals(p.bowl()) ? 2 : 1) + v[2] + v[3];
    }

    private static int score(List<Pick> picks, List<Integer> inMatches) {
        return (int) Math.round(inMatches.stream().mapToDouble(m -> picks.stream().mapToDouble(p -> pts(m, p)).sum()).sum());
    }

    private static int score(Squad q) { return score(q.players, eventMatches(event(q.event))); }
    private static int rankOf(List<Integer> scores, int score) { return 1 + (int) scores.stream().filter(s -> s > score).count(); }

    /** Entered (non-empty) squads of a pool, best first. */
    private static List<Squad> standingList(int pool) {
        return squads.values().stream().filter(q -> q.pool == pool && !q.players.isEmpty())
                .sorted(Comparator.comparingInt((Squad q) -> -score(q)).thenComparingInt(q -> q.id)).collect(Collectors.toList());
    }

    private static int rank(Squad q) { return rankOf(standingList(q.pool).stream().map(BackendStandIn::score).collect(Collectors.toList()), score(q)); }

    private static int winnings(Squad q) {
        if (num(event(q.event), "status") != 2) return 0;
        int rank = rank(q), upTo = 0;
        for (JsonElement ps : poolById.get(q.pool).getAsJsonArray("prize_structure")) if (rank <= (upTo += num(ps, "no_winner"))) return num(ps, "prize");
        return 0;
    }

    /** Scored championship matches that started after the team was made. */
    private static List<Integer> champMatches(Champ c) {
        return points.keySet().stream().filter(m -> ms(str(matches.get(m), "sched_start")) >= ms(c.since)).collect(Collectors.toList());
    }

    private static int champScore(Champ c) { return score(c.players, champMatches(c)); }

    private static List<Champ> champTable() {
        return champs.values().stream().filter(c -> !c.players.isEmpty())
                .sorted(Comparator.comparingInt((Champ c) -> -champScore(c)).thenComparingInt(c -> c.user)).collect(Collectors.toList());
    }

    private static int champRank(Champ c) {
        return c.players.isEmpty() ? 0 : rankOf(champTable().stream().map(BackendStandIn::champScore).collect(Collectors.toList()), champScore(c));
    }

    /** The user's championship team, or a blank one (not stored) if there is none yet. */
    private static Champ champOf(int user) {
        Champ c = champs.get(user);
        if (c != null) return c;
        c = new Champ(); c.user = user; c.subs = num(tournament, "subs"); c.since = c.time = now();
        return c;
    }

    private static boolean hasChampSquad(int user) { return champs.containsKey(user) && !champs.get(user).players.isEmpty(); }
    private static int memberScore(int user) { return champs.containsKey(user) ? champScore(champs.get(user)) : 0; }
    private static int top10(League l) { return l.members.stream().map(BackendStandIn::memberScore).sorted(Comparator.reverseOrder()).limit(10).mapToInt(i -> i).sum(); }
    private static int leagueRank(League l) { return rankOf(leagues.values().stream().map(BackendStandIn::top10).collect(Collectors.toList()), top10(l)); }
    private static User byName(String name) { return name == null ? null : users.values().stream().filter(u -> name.trim().equalsIgnoreCase(u.username)).findFirst().orElse(null); }
    private static User byMail(String mail) { return mail == null ? null : users.values().stream().filter(u -> mail.trim().equalsIgnoreCase(u.email)).findFirst().orElse(null); }
    private static User userBy(String nameOrMail) { return byName(nameOrMail) != null ? byName(nameOrMail) : byMail(nameOrMail); }

    private static User newUser(String name, String mail) {
        User u = new User();
        u.id = nextId(users); u.username = name; u.email = mail; u.balance = num(tournament, "balance");
        users.put(u.id, u);
        return u;
    }

    /** Opens a session and sets its cookie. */
    private static void signIn(Req r, User u) {
        String sid = new BigInteger(96, RANDOM).toString(16);
        sessions.put(sid, u.id);
        r.ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/");
    }

    private static Object login(Req r) {
        User u = userBy(r.s("username"));
        String pw = r.s("password");
        if (u == null || pw == null || !pw.equals(u.password)) return o("status", 0);
        signIn(r, u);
        return o("status", 1);
    }

    private static Object register(Req r) {
        String name = r.s("username"), mail = r.s("email"), pw = r.s("password");
        boolean nameTaken = byName(name) != null, mailTaken = byMail(mail) != null;
        if (nameTaken || mailTaken || blank(name) || blank(mail) || blank(pw))
            return o("status", 0, "username_exists", nameTaken, "email_exists", mailTaken);
        User u = newUser(name.trim(), mail.trim());
        u.password = pw; u.phone = nz(r.s("phone")); u.pic = nz(r.s("image_url"));
        signIn(r, u);
        return o("status", 1, "username_exists", false, "email_exists", false, "user_id", u.id);
    }

    private static Object fbUser(Req r) {
        String fb = r.s("fb_id"), name = r.s("username"), mail = r.s("email");
        if (blank(fb)) return o("status", 0, "message", "Facebook sign-in failed.");
        User u = users.values().stream().filter(x -> fb.equals(x.fbId)).findFirst().orElse(null);
        if (u == null) {
            if (byMail(mail) != null) return o("status", 0, "message", "Email already registered. Try signing in with this email.");
            u = newUser(blank(name) || byName(name) != null ? null : name.trim(), nz(mail));
            if (u.username == null) u.username = "fb_user_" + u.id;
            u.fbId = fb;
        }
        signIn(r, u);
        return o("status", 1, "message", "Signed in with Facebook.");
    }

    private static Object fbRename(Req r) {
        User u = r.sessionUser(), other = byName(r.s("username"));
        if (u == null) return o("status", 0, "message", "Please sign in with Facebook first.");
        if (blank(r.s("username"))) return o("status", 0, "message", "Please enter a screen name.");
        if (other != null && other != u) return o("status", 0, "message", "This Screen Name is already taken.");
        u.username = r.s("username").trim();
        return o("status", 1, "message", "Screen name saved.");
    }

    private static JsonObject profile(User u) {
        return o("user_id", u.id, "username", u.username, "email", u.email, "phone", u.phone, "country", u.country, "profile_pic", u.pic);
    }

    private static Object updateProfile(Req r) {
        User u = r.me();
        if (r.s("phone") != null) u.phone = r.s("phone");
        if (r.s("country") != null) u.country = r.s("country");
        if (r.s("profile_pic") != null) u.pic = r.s("profile_pic");
        return o("status", 1, "message", "Profile updated.");
    }

    private static Stream<Squad> mySquads(User u, Integer event) {
        return squads.values().stream().filter(q -> q.user == u.id && !q.players.isEmpty() && (event == null || q.event == event));
    }

    private static Squad mySquad(Req r, Integer id) {
        Squad q = id == null ? null : squads.get(id);
        return q != null && q.user == r.me().id ? q : null;
    }

    private static JsonArray picks(List<Pick> list) {
        return arr(list.stream().map(p -> o("player_id", p.id(), "batting_power", p.bat(), "bowling_power", p.bowl())));
    }

    private static Object teamCounts(Req r) {
        Map<Integer, Long> perPool = mySquads(r.me(), null).collect(Collectors.groupingBy(q -> q.pool, TreeMap::new, Collectors.counting()));
        return o("team_count", arr(perPool.entrySet().stream().map(e -> o("event_id", poolEvent.get(e.getKey()),
                "cnt", e.getValue().intValue(), "pool_id", e.getKey(), "pool_type_id", poolType(e.getKey())))));
    }

    private static Object eventDetail(Req r) {
        JsonObject e = event(r.i(0));
        return o("server_time", now(), "show_flag", 1, "squad", arr(mySquads(r.me(), num(e, "id")).map(q -> o("team_id", q.id,
                "team_name", q.name, "pool_type", poolType(q.pool), "player_id", picks(q.players)))));
    }

    private static JsonObject eventPool(int event, Integer pool) {
        if (pool == null || !Objects.equals(poolEvent.get(pool), event)) throw new Fail(404, "no pool " + pool + " in event " + event);
        return poolById.get(pool);
    }

    private static Object checkBalance(Req r) {
        JsonObject e = event(r.i(0));
        eventPool(r.i(0), r.i(1));
        double left = Math.max(0, (ms(str(e, "sched_start")) - System.currentTimeMillis()) / 1000.0);
        return o("status", 1, "message", left > 0 ? "ok" : "Event locked.", "timeleft", left,
                "debited", String.valueOf(fee(r.i(1))), "currbalance", r.me().balance);
    }

    /** Form fields event_id and pool_id: a new, still empty squad whose id the editor then fills. */
    private static Object createTeam(Req r) {
        JsonObject e = event(r.n("event_id"));
        eventPool(num(e, "id"), r.n("pool_id"));
        if (started(e)) throw new Fail(400, "event " + num(e, "id") + " is locked");
        Squad q = new Squad();
        q.id = nextId(squads); q.user = r.me().id; q.event = num(e, "id"); q.pool = r.n("pool_id");
        q.name = "Squad " + (squads.values().stream().filter(s -> s.user == q.user && s.event == q.event).count() + 1);
        squads.put(q.id, q);
        return o("id", q.id);
    }

    /** States the editor reads: 1 error (event locked), 2 invalid players, 3 not enough T$, 4 no such team. */
    private static Object manageTeam(Req r) {
        Squad q = mySquad(r, r.n("team_id"));
        if (q == null) return o("status", false, "state", 4);
        JsonObject e = event(q.event);
        if (started(e)) return o("status", false, "state", 1);
        Set<Integer> teamIds = eventTeams(e), seen = new HashSet<>();
        JsonElement in = r.body.get("player");
        if (in == null || !in.isJsonArray()) return o("status", false, "state", 2);
        List<JsonObject> sent = new ArrayList<>();
        in.getAsJsonArray().forEach(p -> sent.add(p.getAsJsonObject()));
        sent.sort(Comparator.comparingInt(p -> Objects.requireNonNullElse(toInt(str(p, "pos")), 99)));
        List<Pick> list = new ArrayList<>();
        for (JsonObject p : sent) {
            Integer id = toInt(str(p, "player_id"));
            if (id == null || !players.containsKey(id) || !teamIds.contains(teamOf(id)) || !seen.add(id)) return o("status", false, "state", 2);
            list.add(picked(q.players, id, flag(p, "batting_power"), flag(p, "bowling_power")));
        }
        if (list.size() != 11) return o("status", false, "state", 2);
        User me = r.me();
        if (q.players.isEmpty()) {
            if (fee(q.pool) > me.balance) return o("status", false, "state", 3);
            me.balance -= fee(q.pool);
        }
        q.players = list;
        return o("status", true, "state", 0);
    }

    /** Keeps a player's update time when neither the player nor the star flags changed. */
    private static Pick picked(List<Pick> old, int id, String bat, String bowl) {
        return old.stream().filter(p -> p.id() == id && p.bat().equals(bat) && p.bowl().equals(bowl)).findFirst()
                .orElse(new Pick(id, bat, bowl, now()));
    }

    private static Object renameTeam(Req r) {
        Squad q = mySquad(r, r.n("team_id"));
        if (q == null || blank(r.s("team_name"))) return new JsonPrimitive("0");
        q.name = r.s("team_name").trim();
        return new JsonPrimitive("1");
    }

    private static Object withdrawTeam(Req r) {
        Squad q = mySquad(r, r.n("id"));
        if (q == null || started(event(q.event))) return new JsonPrimitive("0");
        if (!q.players.isEmpty()) r.me().balance += fee(q.pool);
        squads.remove(q.id);
        return new JsonPrimitive("1");
    }

    private static Object viewTeam(Req r) {
        Squad q = found(squads.get(r.i(0)), "team " + r.i(0));
        return o("server_time", now(), "players", arr(q.players.stream().map(p -> o("player_id", p.id(), "bat_pp", p.bat(),
                "bowl_pp", p.bowl(), "event_id", q.event, "team_id", q.id, "updated_on", p.updated()))));
    }

    private static Object results(Req r) {
        JsonObject e = event(r.i(0));
        return o("detail", arr(mySquads(r.me(), num(e, "id")).map(q -> o("team_id", q.id, "event_id", q.event, "pool_id", q.pool,
                "pool_type_id", poolType(q.pool), "score", score(q), "rank", rank(q), "winnings", winnings(q), "actual_winnings", winnings(q)))));
    }

    /** Ten rows from the offset. */
    private static Object standing(Req r) {
        found(poolById.get(r.i(0)), "pool " + r.i(0));
        return o("detail", arr(standingList(r.i(0)).stream().skip(Math.max(0, r.i(1))).limit(10).map(q -> o("username",
                users.get(q.user).username, "score", score(q), "rank", rank(q), "team_id", String.valueOf(q.id)))));
    }

    private static User userOrMe(Req r, int id) { return found(id == 0 ? r.me() : users.get(id), "user " + id); }

    private static JsonArray champPicks(Champ c, Integer match) {
        return arr(c.players.stream().map(p -> {
            JsonObject j = o("player_id", p.id(), "bat_pp", p.bat(), "bowl_pp", p.bowl(), "updated_on", p.updated());
            return match == null ? j : put(j, "match_id", match, "tournament_id", tid());
        }));
    }

    /** u_id 0 is the session's user, who may edit; anyone else's squad comes back read-only. */
    private static Object champProfile(Req r) {
        int t = tour(r.i(0));
        User u = userOrMe(r, r.i(1));
        Champ c = champOf(u.id);
        int score = champScore(c), rank = champRank(c);
        return o("edit", u == r.me(), "time", c.time, "profile_pic", u.pic, "players", champPicks(c, null),
                "team_info", o("name", c.name, "motto", c.motto, "emblem", c.emblem, "tournament_id", t, "user_id", u.id,
                        "owner_name", u.username, "no_of_subs", c.subs, "rank", rank, "score", score, "stage1_rank", rank, "stage1_score", score));
    }

    private static Integer nextMatch() {
        return matches.values().stream().filter(m -> !started(m)).min(Comparator.comparingLong(m -> ms(str(m, "sched_start"))))
                .map(m -> num(m, "id")).orElse(null);
    }

    private static JsonObject starReply(boolean ok, int state, Champ saved) {
        return o("status", ok, "state", state, "match_id", nextMatch(), "squad", saved == null ? new JsonArray() : champPicks(saved, null));
    }

    /** States the app reads: 0 not enough subs, 1 error, 2 invalid team, 4 match locked (reply names the next match). */
    private static Object champSave(Req r) {
        Champ c = champs.get(r.me().id);
        JsonElement in = r.body.get("player");
        if (c == null || in == null || !in.isJsonArray() || in.getAsJsonArray().size() == 0) return starReply(false, 2, null);
        Integer match = r.n("match_id");
        if (match != null && matches.containsKey(match) && started(matches.get(match))) return starReply(false, 4, null);
        List<Pick> list = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (JsonElement e : in.getAsJsonArray()) {
            Integer id = toInt(str(e, "player_id"));
            if (id == null || !players.containsKey(id) || !seen.add(id)) return starReply(false, 2, null);
            list.add(picked(c.players, id, flag(e.getAsJsonObject(), "bat_pp"), flag(e.getAsJsonObject(), "bowl_pp")));
        }
        Set<Integer> old = c.players.stream().map(Pick::id).collect(Collectors.toSet());
        int subsUsed = old.isEmpty() ? 0 : (int) seen.stream().filter(id -> !old.contains(id)).count();
        if (c.subs != -1 && subsUsed > c.subs) return starReply(false, 0, null);
        if (c.subs != -1) c.subs -= subsUsed;
        c.players = list; c.time = now();
        return starReply(true, 0, c);
    }

    private static Object champCreate(Req r) {
        if (blank(r.s("team_name"))) return o("status", 0);
        Champ c = champs.computeIfAbsent(r.me().id, BackendStandIn::champOf);
        c.name = r.s("team_name").trim(); c.motto = nz(r.s("team_motto"));
        if (r.s("emblem") != null) c.emblem = r.s("emblem");
        return o("status", 1);
    }

    /** Keeps the request's file, if it has one, at the address returned. */
    private static String uploadUrl(Req r) {
        uploads++;
        if (r.file != null) uploaded.put(uploads, r.file);
        return "https://appserver.example/static/uploads/" + uploads + ".jpg";
    }

    /** The site's schedule page: its header and quick links (which the app hides), then the tournament's fixtures. */
    private static Body schedulePage() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Schedule</title></head><body>\n"
                + "<div class=\"header\">Fandromeda</div>\n<div class=\"quickLinks\"><a href=\"/schedule\">Schedule</a></div>\n"
                + "<table>\n<tr><th>Match</th><th>Teams</th><th>Venue</th><th>Start</th></tr>\n");
        for (JsonObject m : matches.values())
            if (num(m, "tournament_id") == tid())
                html.append("<tr><td>").append(str(m, "title")).append("</td><td>").append(str(m, "longname")).append("</td><td>")
                        .append(str(m, "venue")).append("</td><td>").append(str(m, "sched_start")).append("</td></tr>\n");
        return new Body("text/html; charset=UTF-8", html.append("</table>\n</body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Object historyScores(Req r) {
        tour(r.i(0));
        Champ c = champOf(r.me().id);
        return o("status", true, "results", arr(champMatches(c).stream().map(m -> o("match_id", m, "score", score(c.players, List.of(m))))));
    }

    /** The user's squad in the last scored match it played. */
    private static Object lastMatch(Req r) {
        tour(r.i(0));
        Champ c = champOf(userOrMe(r, r.i(1)).id);
        List<Integer> played = champMatches(c);
        boolean ok = !c.players.isEmpty() && !played.isEmpty();
        return o("status", ok, "results", o("1", ok ? champPicks(c, played.get(played.size() - 1)) : new JsonArray()));
    }

    private static Object matchPlayers(Req r) {
        tour(r.i(0));
        Champ c = champOf(r.me().id);
        boolean ok = !c.players.isEmpty() && champMatches(c).contains(r.i(1));
        return o("status", ok, "results", o("1", ok ? champPicks(c, r.i(1)) : new JsonArray()));
    }

    private static JsonObject leaderboard(int t) {
        JsonArray leader = new JsonArray(), main = new JsonArray(), top = new JsonArray();
        for (Champ c : champTable()) {
            User u = users.get(c.user);
            int score = champScore(c), rank = champRank(c);
            int budget = num(tournament, "budget") - c.players.stream().mapToInt(p -> num(players.get(p.id()), "price")).sum();
            JsonObject row = o("tournament_id", t, "user_id", u.id, "owner_name", u.username, "banned", 0, "budget", budget,
                    "name", c.name, "emblem", c.emblem, "motto", c.motto, "is_applicable", 1, "no_of_subs", c.subs, "sub_state", 0, "created_on", c.since);
            main.add(put(row.deepCopy(), "stage1_score", score, "stage1_rank", rank));
            leader.add(put(row, "score", score, "rank", rank));
        }
        leagues.values().stream().sorted(Comparator.comparingInt(l -> leagueRank(l))).forEach(l -> top.add(o("id", l.id, "name", l.name,
                "tournament_id", t, "owner_name", users.get(l.owner).username, "created_by", l.owner, "description", l.desc,
                "league_url_code", l.code, "photo", l.photo, "public", l.pub, "members", l.members.size(), "top_10_sum", top10(l),
                "rank", leagueRank(l), "moder", 0, "banned", 0, "updated_for", points.isEmpty() ? 0 : points.lastKey(), "created_on", l.created)));
        return o("leader", leader, "main", main, "leagues", top);
    }

    private static League league(Integer id) { return found(leagues.get(id), "league " + id); }

    private static Object myLeagues(Req r) {
        tour(r.i(0));
        User u = userOrMe(r, r.i(1));
        return o("leagues", arr(leagues.values().stream().filter(l -> l.members.contains(u.id)).map(l -> o("id", l.id,
                "name", l.name, "rank", leagueRank(l), "owner_name", users.get(l.owner).username))));
    }

    /** LeagueMembers has no @SerializedName, so its rows use the Java field names. */
    private static Object leagueDetails(Req r) {
        int t = tour(r.i(0));
        League l = league(r.i(1));
        User me = r.me();
        List<Integer> scores = l.members.stream().map(BackendStandIn::memberScore).collect(Collectors.toList());
        JsonArray members = arr(l.members.stream().sorted(Comparator.comparingInt((Integer m) -> -memberScore(m))).map(m -> o("ownerId", m,
                "rank", rankOf(scores, memberScore(m)), "ownerName", users.get(m).username, "subsLeft", champOf(m).subs, "points", memberScore(m))));
        JsonObject info = o("name", l.name, "description", l.desc, "photo", l.photo, "owner_name", users.get(l.owner).username,
                "league_url_code", String.valueOf(l.code), "tournament_id", t, "public", l.pub, "members", l.members.size(),
                "rank", leagueRank(l), "top_10_sum", top10(l), "owned", l.owner == me.id, "is_member", l.members.contains(me.id),
                "champ_team", hasChampSquad(me.id));
        return o("league_info", arr(Stream.of(info)), "subs_appl", 1, "members", members);
    }

    /** JSON body (sendCreateLeague: status and id) or multipart with a logo (sendLeagueCreateDetails: the logo's URL). */
    private static Object createLeague(Req r) {
        if (blank(r.s("league_name"))) return r.multipart ? new JsonPrimitive("") : o("status", 0);
        League l = new League();
        l.id = nextId(leagues); l.owner = r.me().id; l.name = r.s("league_name").trim(); l.desc = nz(r.s("league_motto"));
        l.photo = r.multipart ? uploadUrl(r) : nz(r.s("emblem")); l.code = 1000 + RANDOM.nextInt(9000); l.created = now();
        l.members.add(l.owner);
        leagues.put(l.id, l);
        return r.multipart ? new JsonPrimitive(l.photo) : o("status", 1, "id", l.id);
    }

    private static Object editLeague(Req r) {
        League l = league(r.n("league_id"));
        if (l.owner != r.me().id || blank(r.s("league_name"))) return o("status", 0);
        l.name = r.s("league_name").trim(); l.desc = nz(r.s("league_motto"));
        if (r.s("emblem") != null) l.photo = r.s("emblem");
        return o("status", 1);
    }

    /** Joining needs a championship squad, and an open league or its invite code. */
    private static Object joinLeague(Req r) {
        League l = league(r.n("league_id"));
        int me = r.me().id;
        boolean ok = !l.members.contains(me) && hasChampSquad(me) && (l.pub == 1 || String.valueOf(l.code).equals(r.s("invite_code")));
        if (ok) l.members.add(me);
        return o("state", ok);
    }

    private static Object withdrawLeague(Req r) {
        League l = league(r.n("league_id"));
        int me = r.me().id;
        boolean ok = l.owner != me && l.members.remove(Integer.valueOf(me));
        return o("state", ok);
    }

    /** The owner flips the league between closed (0) and open (1); the reply is the league's public value. */
    private static Object togglePublic(Req r) {
        League l = league(r.n("league_id"));
        if (l.owner == r.me().id) l.pub = 1 - l.pub;
        return new JsonPrimitive(String.valueOf(l.pub));
    }

    private static JsonObject o(Object... kv) { return put(new JsonObject(), kv); }

    /** Adds name/value pairs; values other than JSON elements go through Gson. */
    private static JsonObject put(JsonObject j, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) j.add((String) kv[k], kv[k + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[k + 1]));
        return j;
    }

    private static JsonArray arr(Stream<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static int num(JsonElement e, String key) { return e.getAsJsonObject().get(key).getAsInt(); }

    private static String str(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static String flag(JsonObject p, String key) { return "T".equals(str(p, key)) ? "T" : "F"; }

    private static Integer toInt(String s) {
        try { return s == null ? null : Integer.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }
    private static String nz(String s) { return s == null ? "" : s; }
    private static int nextId(Map<Integer, ?> m) { return m.keySet().stream().mapToInt(i -> i).max().orElse(0) + 1; }
    private static String now() { return new SimpleDateFormat(FMT).format(new Date()); }

    private static long ms(String time) {
        try { return new SimpleDateFormat(FMT).parse(time).getTime(); } catch (ParseException e) { throw new IllegalStateException("bad time " + time); }
    }
}
