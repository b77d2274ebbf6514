/*
 * Stand-in for the app's own server (which cannot be had here): a small working replacement on
 * 127.0.0.1 that serves what the app requests and answers from what it holds.
 *   POST /api/rpc             JSON-RPC 2.0 (always HTTP 200): login, quickLogin, logout, getSessionUser,
 *                             getQuickLoginToken, getClientConstants, getRoadsAPIState, addObjectCreation,
 *                             vote, addObjectUpdate. The x-cv-token checksum is not checked.
 *   GET  /db/<country>        camera database file built from the cameras held for the country
 *   GET  /heat/<country>      ambush heat file, same layout, from the heat points held
 *   GET  /ambushes/<country>  global ambush list, same layout, from the ambushes held
 *   POST /api/input           road-event upload; the text is stored
 * A file with nothing held for its country answers 404. Profiles carry no Pro; only givePro gives it.
 * Beyond start/url/stop/addAccount/givePro/addCamera/requests it offers addHeat, addAmbush, object(oid),
 * votes(oid), inputs(), and the held answers clientConstants and roadsState, which tests may change.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves JSON-RPC, road-event uploads and per-country data files over HTTP on a free loopback
 * port; start() builds it and starts listening, and url() reports the port that was bound. Tests
 * fill the account, Pro, session and file maps through the public methods, and handle() reads the
 * same maps while holding the instance lock, so changes made by tests and by requests never
 * overlap. handle() sends /api/rpc to rpc(), stores /api/input bodies, renders /kind/country
 * through file() when entries are held for it, and answers anything else with a 404 and an empty
 * body. rpc() records a copy of each parsed request under its method name before dispatching it,
 * and any runtime error while reading params becomes a -32602 error. login and quickLogin open a
 * new session token, and a quick-login token works once because it is removed when used.
 * addObjectCreation gives the new camera the id one past the highest id added so far and files it
 * under the country of the nearest held camera.
 */
public final class ReplacementServer {
    private static final long DAY = 86400000L;

    private final HttpServer http;
    private final Map<String, String[]> accounts = new HashMap<>();      // email -> password, name, rank
    private final Map<String, Long> proUntil = new HashMap<>();          // email -> end of Pro (ms)
    private final Map<String, String> sessions = new HashMap<>();        // user token -> email
    private final Map<String, String> quickTokens = new HashMap<>();     // quick-login token -> email
    // kind ("db", "heat", "ambushes") -> country -> entries in the database file format
    private final Map<String, Map<String, List<JsonObject>>> files = new HashMap<>();
    private final Map<Integer, Integer> votes = new HashMap<>();
    private final Map<String, List<JsonObject>> requests = new HashMap<>();
    private final List<String> inputs = new ArrayList<>();
    private int lastOid;

    /** The result of getClientConstants. */
    public final JsonObject clientConstants = new JsonObject();
    /** The result of getRoadsAPIState. */
    public final JsonObject roadsState = new JsonObject();

    private ReplacementServer() throws IOException {
        clientConstants.addProperty("googleplay_build_ru_alternative_payment_dialog_hudspeed", true);
        clientConstants.addProperty("googleplay_build_radarbase_store_target_url_hudspeed", "apps");
        JsonObject constants = new JsonObject();
        constants.addProperty("accelerationThreshold", 2);
        constants.addProperty("speedThreshold", 2);
        constants.addProperty("rotationThreshold", 7);
        constants.addProperty("stabilizationTimeout", 5000);
        constants.addProperty("sendEventRate", 30000);
        roadsState.addProperty("allowed", true);
        roadsState.add("constants", constants);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    public static ReplacementServer start() {
        try {
            ReplacementServer s = new ReplacementServer();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A confirmed account. */
    public synchronized void addAccount(String email, String password, String name, int rank) {
        accounts.put(email, new String[]{password, name, String.valueOf(rank)});
    }

    /** Gives the account the app's Pro (aHP) for the next days. */
    public synchronized void givePro(String email, int days) {
        proUntil.put(email, System.currentTimeMillis() + days * DAY);
    }

    public void addCamera(String country, String jsonEntry) {
        add("db", country, JsonParser.parseString(jsonEntry).getAsJsonObject());
    }

    public void addHeat(String country, String jsonEntry) {
        add("heat", country, JsonParser.parseString(jsonEntry).getAsJsonObject());
    }

    public void addAmbush(String country, String jsonEntry) {
        add("ambushes", country, JsonParser.parseString(jsonEntry).getAsJsonObject());
    }

    /** The RPC requests received for the method, whole envelopes. */
    public synchronized List<JsonObject> requests(String method) {
        return new ArrayList<>(requests.getOrDefault(method, new ArrayList<>()));
    }

    /** The held camera or ambush with this id, or null. */
    public synchronized JsonObject object(int oid) {
        for (String kind : new String[]{"db", "ambushes"}) {
            for (List<JsonObject> list : files.getOrDefault(kind, new HashMap<>()).values()) {
                for (JsonObject o : list) {
                    if (o.has("id") && o.get("id").getAsInt() == oid) return o;
                }
            }
        }
        return null;
    }

    /** The sum of the votes (+1 confirm, -1 deny) received for the object. */
    public synchronized int votes(int oid) {
        return votes.getOrDefault(oid, 0);
    }

    /** The road events uploaded to /api/input. */
    public synchronized List<String> inputs() {
        return new ArrayList<>(inputs);
    }

    private synchronized void add(String kind, String country, JsonObject entry) {
        files.computeIfAbsent(kind, k -> new HashMap<>()).computeIfAbsent(country, c -> new ArrayList<>()).add(entry);
        if (entry.has("id")) lastOid = Math.max(lastOid, entry.get("id").getAsInt());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] parts = path.split("/");
        String answer;
        synchronized (this) {
            if (path.equals("/api/rpc")) {
                answer = rpc(body, ex.getRequestHeaders().getFirst("x-auth-token")).toString();
            } else if (path.equals("/api/input")) {
                inputs.add(body);
                answer = "";
            } else if (parts.length == 3 && files.containsKey(parts[1]) && files.get(parts[1]).containsKey(parts[2])) {
                answer = file(files.get(parts[1]).get(parts[2]));
            } else {
                answer = null;
            }
        }
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", path.equals("/api/rpc")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The file layout the app reads line by line: header, one entry a line with a comma, "]}". */
    private static String file(List<JsonObject> entries) {
        StringBuilder sb = new StringBuilder("{\"v\":1,\"cams\":[\n");
        for (int i = 0; i < entries.size(); i++) {
            sb.append(entries.get(i)).append(i < entries.size() - 1 ? ",\n" : "\n");
        }
        return sb.append("]}").toString();
    }

    private JsonObject rpc(String body, String token) {
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(null, -32700, "Parse error");
        }
        JsonElement id = req.get("id");
        String user = token == null ? null : sessions.get(token);
        try {
            String method = req.has("method") ? req.get("method").getAsString() : "";
            requests.computeIfAbsent(method, m -> new ArrayList<>()).add(req.deepCopy());
            JsonObject params = req.has("params") ? req.getAsJsonObject("params") : new JsonObject();
            JsonObject data = params.has("data") ? params.getAsJsonObject("data") : new JsonObject();
            switch (method) {
                case "login": {
                    String email = params.get("email").getAsString();
                    String[] account = accounts.get(email);
                    if (account == null) return error(id, 1, "User not found");
                    if (!account[0].equals(params.get("password").getAsString())) return error(id, 2, "Wrong password");
                    return result(id, profile(email, newSession(email)));
                }
                case "quickLogin": {
                    String email = quickTokens.remove(params.get("token").getAsString());
                    if (email == null) return error(id, 1, "User not found");
                    return result(id, profile(email, newSession(email)));
                }
                case "getSessionUser": {
                    if (user == null) {
                        JsonObject out = new JsonObject();
                        out.addProperty("loggedIn", false);
                        return result(id, out);
                    }
                    return result(id, profile(user, token));
                }
                case "getQuickLoginToken": {
                    if (user == null) return error(id, 1, "User not found");
                    String quick = UUID.randomUUID().toString();
                    quickTokens.put(quick, user);
                    return result(id, new JsonPrimitive(quick));
                }
                case "logout":
                    if (token != null) sessions.remove(token);
                    return result(id, new JsonPrimitive(true));
                case "getClientConstants":
                    return result(id, clientConstants);
                case "getRoadsAPIState":
                    return result(id, roadsState);
                case "addObjectCreation": {
                    if (!data.has("lat") || !data.has("lng")) return error(id, -32602, "Invalid params");
                    JsonObject cam = new JsonObject();
                    cam.addProperty("id", ++lastOid);
                    for (Map.Entry<String, JsonElement> e : data.entrySet()) cam.add(e.getKey(), e.getValue());
                    String country = nearestCountry(data.get("lat").getAsDouble(), data.get("lng").getAsDouble());
                    files.computeIfAbsent("db", k -> new HashMap<>()).computeIfAbsent(country, c -> new ArrayList<>()).add(cam);
                    JsonObject out = new JsonObject();
                    out.addProperty("oid", lastOid);
                    return result(id, out);
                }
                case "vote":
                    votes.merge(params.get("targetId").getAsInt(), params.get("voteType").getAsInt(), Integer::sum);
                    return result(id, new JsonPrimitive(true));
                case "addObjectUpdate": {
                    JsonObject cam = object(params.get("oid").getAsInt());
                    if (cam == null || data.size() == 0) return error(id, -32602, "Invalid params");
                    for (Map.Entry<String, JsonElement> e : data.entrySet()) cam.add(e.getKey(), e.getValue());
                    return result(id, new JsonPrimitive(true));
                }
                default:
                    return error(id, -32601, "Method not found");
            }
        } catch (RuntimeException e) {
            return error(id, -32602, "Invalid params");
        }
    }

    /** A new object belongs to the country of the nearest camera held; "" when none is held. */
    private String nearestCountry(double lat, double lng) {
        String best = "";
        double bestDistance = Double.MAX_VALUE;
        for (Map.Entry<String, List<JsonObject>> e : files.getOrDefault("db", new HashMap<>()).entrySet()) {
            for (JsonObject o : e.getValue()) {
                double dLat = o.get("lat").getAsDouble() - lat;
                double dLng = o.get("lng").getAsDouble() - lng;
                if (dLat * dLat + dLng * dLng < bestDistance) {
                    bestDistance = dLat * dLat + dLng * dLng;
                    best = e.getKey();
                }
            }
        }
        return best;
    }

    private String newSession(String email) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, email);
        return token;
    }

    /** The profile as getSessionUser, login and quickLogin return it. */
    private JsonObject profile(String email, String token) {
        String[] account = accounts.get(email);
        long now = System.currentTimeMillis();
        Long until = proUntil.get(email);
        boolean pro = until != null && until > now;
        JsonObject hp = new JsonObject();
        if (pro) hp.addProperty("expiresInDays", (until - now + DAY - 1) / DAY);
        else hp.addProperty("expiresInDays", "");
        hp.addProperty("expiredOn", until != null && !pro ? Instant.ofEpochMilli(until).toString().substring(0, 10) : "");
        JsonObject sp = new JsonObject();
        sp.addProperty("expiresInDays", "");
        sp.addProperty("expiredOn", "");
        JsonObject appPro = new JsonObject();
        appPro.addProperty("aHP", pro);
        appPro.addProperty("aSP", false);
        JsonObject details = new JsonObject();
        details.add("aHP", hp);
        details.add("aSP", sp);
        JsonObject user = new JsonObject();
        user.addProperty("name", account[1]);
        user.addProperty("rank", Integer.parseInt(account[2]));
        user.add("appPro", appPro);
        user.add("appProDetails", details);
        JsonObject out = new JsonObject();
        out.addProperty("loggedIn", true);
        out.addProperty("token", token);
        out.add("user", user);
        return out;
    }

    private static JsonObject result(JsonElement id, JsonElement result) {
        JsonObject out = new JsonObject();
        out.addProperty("jsonrpc", "2.0");
        out.add("id", id);
        out.add("result", result);
        return out;
    }

    private static JsonObject error(JsonElement id, int code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.addProperty("jsonrpc", "2.0");
        out.add("id", id);
        out.add("error", err);
        return out;
    }
}
