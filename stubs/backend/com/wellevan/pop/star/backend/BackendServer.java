// Stand-in for the app's backend: the hosts the app posts to (register, login, account, withdraw
// page, base info, ad sources, rewards, event and attribution reports). A small HTTP server on
// 127.0.0.1 that decrypts each body with LogWriter, answers by its "m" in the envelope
// ParamResponse reads ({"resCode","msg","data"}, data encrypted) and computes each reply from
// what it is sent. Every request is recorded; tests steer failures per method.
package com.wellevan.pop.star.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.lib.storage.core.util.LogWriter;

public class BackendServer {

    /** The system property HttpClient reads (HttpClient.BACKEND). */
    public static final String PROPERTY = "popstar.backend";

    /** The withdraw amounts offered on the withdraw page, in the user's currency unit. */
    private static final String[] AMOUNTS = {"0.5", "1", "5", "10", "20", "50"};

    // Settings the replies are computed from; tests may change them at any time.
    /** "R": the ad_cpm_min price rule, sent as text. */
    public volatile double adCpmMin = 1.0;
    /** "J_L": conf.mergeNum and conf.audit. */
    public volatile int mergeNum = 3;
    public volatile boolean audit = false;
    /** "B": appInfo.enAdjust and healthIntervalTime. */
    public volatile boolean enAdjust = true;
    public volatile int healthIntervalTime = 60;

    /** A method listed here is answered with this resCode and no data. */
    public final Map<String, Integer> resCodes = new ConcurrentHashMap<>();
    /** A method listed here is answered with HTTP 503, which the app takes as a failed request. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();

    /** Every request's method and decrypted JSON, in arrival order; an undecryptable body is "?". */
    public final List<String> methods = new CopyOnWriteArrayList<>();
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();

    /** Per user id: the balance in cents and the number of rewards claimed. */
    public final Map<String, Long> balances = new ConcurrentHashMap<>();
    public final Map<String, Integer> rewardCounts = new ConcurrentHashMap<>();

    private final HttpServer server;

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 with a free port and points the app at it through PROPERTY. */
    public static BackendServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        BackendServer backend = new BackendServer(http);
        http.createContext("/", backend::handle);
        http.start();
        System.setProperty(PROPERTY, backend.url());
        return backend;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(PROPERTY);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int count(String m) {
        int n = 0;
        for (String each : methods) {
            n += each.equals(m) ? 1 : 0;
        }
        return n;
    }

    public List<JsonObject> requests(String m) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject each : received) {
            if (m.equals(text(each, "m"))) {
                list.add(each);
            }
        }
        return list;
    }

    public double balance(String userId) {
        return balances.getOrDefault(userId, 0L) / 100.0;
    }

    public void setBalance(String userId, double dollars) {
        balances.put(userId, Math.round(dollars * 100));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request;
            try {
                request = JsonParser.parseString(LogWriter.decrypt(body)).getAsJsonObject();
            } catch (RuntimeException e) {
                request = new JsonObject();
                request.addProperty("m", "?");
            }
            String m = text(request, "m");
            methods.add(m);
            received.add(request);
            if (failing.contains(m)) {
                send(exchange, 503, "{}");
                return;
            }
            Integer forced = resCodes.get(m);
            JsonObject data = forced == null ? answer(m, request) : null;
            JsonObject envelope = new JsonObject();
            if (forced != null) {
                envelope.addProperty("resCode", forced);
                envelope.addProperty("msg", "set by test");
            } else if (data == null) {
                envelope.addProperty("resCode", 1);
                envelope.addProperty("msg", "?".equals(m) ? "undecryptable body" : "unknown method");
            } else {
                envelope.addProperty("resCode", 0);
                envelope.addProperty("msg", "ok");
                if (data.size() > 0) {
                    envelope.addProperty("data", LogWriter.encrypt(data.toString()));
                }
            }
            send(exchange, 200, envelope.toString());
        } catch (RuntimeException e) {
            send(exchange, 500, "{}");
        } finally {
            exchange.close();
        }
    }

    /** The data for method m, or null for an unknown method; an empty object sends no data. */
    private JsonObject answer(String m, JsonObject request) {
        String userId = common(request, "userId");
        JsonObject data = new JsonObject();
        switch (m) {
            case "R": {
                String newId = UUID.randomUUID().toString();
                balances.put(newId, 0L);
                JsonObject param = new JsonObject();
                param.addProperty("key", "ad_cpm_min");
                param.addProperty("value", String.valueOf(adCpmMin));
                JsonArray params = new JsonArray();
                params.add(param);
                JsonObject rules = new JsonObject();
                rules.add("responseParams", params);
                data.addProperty("userId", newId);
                data.addProperty("registerTime", System.currentTimeMillis());
                data.add("rules", rules);
                return data;
            }
            case "J_L": {
                JsonObject conf = new JsonObject();
                conf.addProperty("mergeNum", mergeNum);
                conf.addProperty("audit", audit);
                data.add("conf", conf);
                return data;
            }
            case "J_ACI":
                data.addProperty("account", balances.getOrDefault(userId, 0L));
                data.addProperty("accountDollar", balance(userId));
                return data;
            case "J_WDI":
                return withdrawPage(request, userId);
            case "B": {
                JsonObject appInfo = new JsonObject();
                appInfo.addProperty("enAdjust", enAdjust);
                data.add("appInfo", appInfo);
                data.addProperty("healthIntervalTime", healthIntervalTime);
                return data;
            }
            case "S": {
                String location = text(request, "adLocationCode");
                JsonObject source = new JsonObject();
                source.addProperty("codeId", "unit-" + location);
                source.addProperty("sourceType", "max");
                source.addProperty("id", "source-" + location);
                JsonArray sources = new JsonArray();
                sources.add(source);
                JsonObject target = new JsonObject();
                target.addProperty("locationCode", location);
                data.add("sourceInfoList", sources);
                data.add("target", target);
                return data;
            }
            case "J_PR":
                return reward(request, userId);
            case "RP":
            case "J_RP":
            case "J":
                return data;
            default:
                return null;
        }
    }

    /**
     * The reward rule: rewardDollar = max(0.01, ecpm * 10 rounded half-up to 2 decimals), with
     * ecpm the request's data.ecpm (the app sends an ad's revenue per impression, or 0); so
     * 0.0025 gives 0.03 and 0 gives 0.01. It is added to the user's balance.
     */
    private JsonObject reward(JsonObject request, String userId) {
        JsonObject body = request.has("data") ? request.getAsJsonObject("data") : new JsonObject();
        double ecpm = body.has("ecpm") ? body.get("ecpm").getAsDouble() : 0;
        long cents = Math.max(1, BigDecimal.valueOf(ecpm).movePointRight(3)
                .setScale(0, RoundingMode.HALF_UP).longValue());
        long account = balances.merge(userId, cents, Long::sum);
        rewardCounts.merge(userId, 1, Integer::sum);
        JsonObject data = new JsonObject();
        data.addProperty("reward", cents);
        data.addProperty("rewardDollar", cents / 100.0);
        data.addProperty("account", account);
        data.addProperty("accountDollar", account / 100.0);
        return data;
    }

    /** level is the number of rewards the user claimed; amount i needs level 10 * (i + 1). */
    private JsonObject withdrawPage(JsonObject request, String userId) {
        String country = common(request, "country");
        String unit = "br".equalsIgnoreCase(country) ? "R$" : "id".equalsIgnoreCase(country) ? "Rp" : "$";
        JsonArray amounts = new JsonArray();
        for (int i = 0; i < AMOUNTS.length; i++) {
            JsonObject rules = new JsonObject();
            rules.addProperty("btn_toast", "Reach level " + 10 * (i + 1) + " to withdraw " + AMOUNTS[i]);
            rules.addProperty("group_title", "Withdraw " + unit + AMOUNTS[i]);
            JsonObject amount = new JsonObject();
            amount.addProperty("amount", AMOUNTS[i]);
            amount.addProperty("amountid", i + 1);
            amount.addProperty("unit", unit);
            amount.add("ruleGroup", rules);
            amounts.add(amount);
        }
        JsonObject data = new JsonObject();
        data.addProperty("level", rewardCounts.getOrDefault(userId, 0));
        data.addProperty("account", balances.getOrDefault(userId, 0L));
        data.addProperty("accountDollar", balance(userId));
        data.add("amounts", amounts);
        return data;
    }

    /** commonInfo's value for key, or the top-level one ("R" and "B" carry no commonInfo). */
    private static String common(JsonObject request, String key) {
        JsonElement info = request.get("commonInfo");
        String value = info != null && info.isJsonObject() ? text(info.getAsJsonObject(), key) : "";
        return value.isEmpty() ? text(request, key) : value;
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
