/*
 * Serves the app's /game/ paths from one in-memory JSON store on a loopback port. handle merges
 * query and body form fields, then, under the class lock, either renders a stored page as escaped
 * HTML or dispatches an api/ name to a builder that filters, joins and computes rows (balances,
 * prize pools, standings, prediction points). An empty result becomes a one-row {key: -1} marker,
 * an unknown path gives 404 and an exception gives 500. Match times are minute offsets turned into
 * absolute millis at load, so open and closed windows follow the clock. Writes change the store
 * until reset reloads it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * A stand-in for the app's web server (the PHP site under BASE_URL + "game/"), which can't be had
 * here. It answers every path the app calls: the api/*.php ones as JSON arrays whose keys are the
 * app's model field names, and the four WebView pages as small HTML. Every answer is computed from
 * an in-memory store, loaded from one JSON data file (system property "standin.data", else
 * stubs/data.json), and from the request's form fields (POST body, form-encoded, or GET query).
 * Writes change the store; reset() reloads it.
 */
public final class WebServerStandIn {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] QUESTIONS = {"challenge_q1", "challenge_q1_option1", "challenge_q1_option2",
            "challenge_q2", "challenge_q2_option1", "challenge_q2_option2",
            "challenge_q3", "challenge_q3_option1", "challenge_q3_option2"};
    private static final Gson GSON = new Gson();

    private static HttpServer server;
    private static String baseUrl;
    private static JsonObject store;

    private WebServerStandIn() {
    }

    /** Starts the server once per JVM on 127.0.0.1 (a free port); returns "http://127.0.0.1:PORT/game/". */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        store = load();
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        s.createContext("/game/", WebServerStandIn::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread inherits daemon status from the thread that starts the server, so
        // starting it from a daemon thread lets a JVM that only uses the stand-in exit.
        Thread starter = new Thread(s::start, "standin-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
        baseUrl = "http://127.0.0.1:" + s.getAddress().getPort() + "/game/";
        return baseUrl;
    }

    /** Reloads the store from the data file, dropping every write made since. */
    public static synchronized void reset() {
        store = load();
    }

    /** The live store, for a test that sets up what the server says (synchronize on this class). */
    public static synchronized JsonObject store() {
        return store;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- loading

    private static JsonObject load() {
        String file = System.getProperty("standin.data", "stubs/data.json");
        JsonObject data;
        try (Reader r = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stand-in data " + file, e);
        }
        // Match times are minute offsets from now, so countdowns stay in the future.
        long now = System.currentTimeMillis();
        for (JsonObject m : rows(data, "matches")) {
            m.addProperty("_start", now + 60000L * i(m, "startMin"));
            m.addProperty("_predictClose", now + 60000L * i(m, "predictCloseMin"));
            m.addProperty("_challengeClose", now + 60000L * i(m, "challengeCloseMin"));
        }
        int id = 0;
        for (JsonObject p : rows(data, "predictions")) p.addProperty("_id", ++id);
        return data;
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            String path = ex.getRequestURI().getPath().substring("/game/".length());
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            synchronized (WebServerStandIn.class) {
                if (store.getAsJsonObject("pages").has(path)) {
                    type = "text/html; charset=utf-8";
                    body = page(path);
                } else {
                    JsonArray answer = path.startsWith("api/") ? api(path.substring(4), p) : null;
                    body = answer == null ? null : GSON.toJson(answer);
                }
            }
            if (body == null) {
                code = 404;
                type = "text/plain; charset=utf-8";
                body = "Not found: " + path;
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            type = "text/plain; charset=utf-8";
            body = "Server error: " + e;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Adds name=value pairs of a form-encoded string (query or body) to p. */
    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static JsonArray api(String name, Map<String, String> p) {
        switch (name) {
            case "login.php": return login(p);
            case "create_user.php": return createUser(p);
            case "update_login_password.php": return updatePassword(p);
            case "get_profile.php": return playerAnswer(find("players", "playerId", num(p, "profileId")));
            case "get_player_wallet_balance.php":
            case "get_upgrade_version.php": return playerAnswer(find("players", "playerId", num(p, "playerId")));
            case "update_version_name.php": return updateVersion(p);
            case "get_player_transaction_history.php": return transactions(p);
            case "get_active_seasonid.php": return activeSeason();
            case "get_season.php": return seasons(false);
            case "get_completed_seasons.php": return seasons(true);
            case "get_prize_breakup.php": return list(rows(store, "prizeBreakups"), "prizeBreakupId");
            case "get_teams.php": return teams(p);
            case "get_ipl_points_table.php": return pointsTable(p);
            case "get_contests.php":
            case "get_match_contest.php": return contests(p);
            case "create_contest.php": return createContest(p);
            case "update_contest.php": return updateContest(p);
            case "get_contest_leaderboard.php": return leaderboard(p);
            case "get_my_contest_winners.php": return contestWinners(num(p, "playerId"));
            case "get_all_contest_winners.php": return contestWinners(null);
            case "get_winner_profile.php": return winnerProfile(p);
            case "get_all_live_matches.php":
            case "get_all_completed_matches.php": return matches(num(p, "seasonId"), num(p, "matchStatus"));
            case "get_live_matches.php": return matches(num(p, "seasonId"), 1);
            case "get_upcoming_prediction_matches.php": return matches(num(p, "seasonId"), 0);
            case "get_live_prediction_matches.php": return homeContestMatches(p, false);
            case "get_live_challenges_matches.php": return homeContestMatches(p, true);
            case "get_match_predictions.php": return matchPredictions(p);
            case "get_player_statistics.php": return playerStatistics(p);
            case "get_points_breakup.php": return pointsBreakup(p);
            case "update_predictions.php": return updatePrediction(p, false);
            case "update_challenge_predictions.php": return updatePrediction(p, true);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- players and wallet

    private static JsonArray login(Map<String, String> p) {
        for (JsonObject pl : rows(store, "players")) {
            if (s(pl, "playerContact").equals(str(p, "playerContact"))
                    && s(pl, "loginPassword").equals(str(p, "loginPassword")) && !str(p, "loginPassword").isEmpty()) {
                return one(playerRow(pl));
            }
        }
        return marker("playerId");
    }

    /** playerId -1 when the mobile number is taken, 0 when a required field is missing. */
    private static JsonArray createUser(Map<String, String> p) {
        String contact = str(p, "playerContact").trim();
        if (str(p, "playerName").trim().isEmpty() || contact.isEmpty() || str(p, "loginPassword").isEmpty()) {
            JsonObject error = new JsonObject();
            error.addProperty("playerId", 0);
            return one(error);
        }
        for (JsonObject pl : rows(store, "players")) {
            if (s(pl, "playerContact").equals(contact)) return marker("playerId");
        }
        JsonObject pl = new JsonObject();
        pl.addProperty("playerId", nextId("players", "playerId"));
        pl.addProperty("playerType", "1");
        pl.addProperty("playerContact", contact);
        pl.addProperty("loginPassword", str(p, "loginPassword"));
        pl.addProperty("playerName", str(p, "playerName").trim());
        pl.addProperty("playerFullName", str(p, "playerFullName").trim());
        pl.addProperty("playerEmailId", str(p, "playerEmailId").trim());
        pl.addProperty("playerImage", "");
        store.getAsJsonArray("players").add(pl);
        return one(playerRow(pl));
    }

    private static JsonArray updatePassword(Map<String, String> p) {
        JsonObject pl = find("players", "playerId", num(p, "playerId"));
        if (pl == null || str(p, "loginPassword").isEmpty()) return marker("playerId");
        pl.addProperty("loginPassword", str(p, "loginPassword"));
        return one(playerRow(pl));
    }

    private static JsonArray updateVersion(Map<String, String> p) {
        JsonObject pl = find("players", "playerId", num(p, "playerId"));
        if (pl == null || str(p, "appVersionInstalled").trim().isEmpty()) return marker("playerId");
        pl.addProperty("appVersionInstalled", str(p, "appVersionInstalled").trim());
        return one(playerRow(pl));
    }

    private static JsonArray playerAnswer(JsonObject pl) {
        return pl == null ? marker("playerId") : one(playerRow(pl));
    }

    /** A ModelPlayer row: the stored player without password and version, plus computed counts. */
    private static JsonObject playerRow(JsonObject pl) {
        int id = i(pl, "playerId");
        JsonObject r = copy(pl, "loginPassword", "appVersionInstalled");
        String current = s(store.getAsJsonObject("settings"), "versionName");
        r.addProperty("upgradeVersion", compareVersions(s(pl, "appVersionInstalled"), current) < 0 ? 1 : 0);
        int count = 0;
        for (JsonObject c : rows(store, "contests")) if (isMember(c, id)) count++;
        long balance = 0, won = 0;
        for (JsonObject t : rows(store, "transactions")) {
            if (i(t, "playerId") != id) continue;
            balance += i(t, "transactionAmount");
            if ("WON_CONTEST".equals(s(t, "transactionTypeIcon"))) won += i(t, "transactionAmount");
        }
        r.addProperty("contestCount", count);
        r.addProperty("wallet", "" + balance);
        r.addProperty("winnings", "" + won);
        r.addProperty("amount", "" + balance);
        return r;
    }

    /** Compares dotted version names numerically; a missing version counts as older than any. */
    private static int compareVersions(String a, String b) {
        if (a.isEmpty()) return b.isEmpty() ? 0 : -1;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int u = k < x.length ? parseInt(x[k], 0) : 0, v = k < y.length ? parseInt(y[k], 0) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }

    private static JsonArray transactions(Map<String, String> p) {
        Integer playerId = num(p, "playerId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : rows(store, "transactions")) {
            if (playerId != null && i(t, "playerId") == playerId) out.add(copy(t, "playerId"));
        }
        out.sort(Comparator.comparing((JsonObject t) -> s(t, "transactionDateTime")).reversed());
        return list(out, "playerWalletId");
    }

    // ---------------------------------------------------------------- seasons, teams, points table

    private static JsonArray activeSeason() {
        JsonObject r = new JsonObject();
        r.add("appActiveSeasonId", store.getAsJsonObject("settings").get("appActiveSeasonId"));
        return one(r);
    }

    private static JsonArray seasons(boolean completed) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : rows(store, "seasons")) {
            if (bool(s, "completed") == completed) out.add(copy(s, "completed"));
        }
        out.sort(Comparator.comparing((JsonObject s) -> i(s, "seasonId")).reversed());
        return list(out, "seasonId");
    }

    /** Teams that play in the season (its matches or points table); all teams when no season is sent. */
    private static JsonArray teams(Map<String, String> p) {
        Integer season = num(p, "seasonId");
        Set<Integer> ids = new HashSet<>();
        for (JsonObject m : rows(store, "matches")) {
            if (season == null || i(m, "seasonId") == season) {
                ids.add(i(m, "teamAId"));
                ids.add(i(m, "teamBId"));
            }
        }
        for (JsonObject t : rows(store, "pointsTable")) {
            if (season == null || i(t, "seasonId") == season) ids.add(i(t, "teamId"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : rows(store, "teams")) if (ids.contains(i(t, "teamId"))) out.add(copy(t));
        return list(out, "teamId");
    }

    private static JsonArray pointsTable(Map<String, String> p) {
        Integer season = num(p, "seasonId"), group = num(p, "groupNo");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : rows(store, "pointsTable")) {
            if ((season != null && i(t, "seasonId") != season) || (group != null && i(t, "groupNo") != group)) continue;
            JsonObject r = copy(t, "seasonId", "groupNo", "teamId");
            JsonObject team = find("teams", "teamId", i(t, "teamId"));
            r.addProperty("teamCode", s(team, "teamCode"));
            r.addProperty("teamUrl", s(team, "teamUrl"));
            out.add(r);
        }
        out.sort(Comparator.comparing((JsonObject r) -> i(r, "points"))
                .thenComparing(r -> Double.parseDouble(s(r, "netRunRate"))).reversed());
        return list(out, "iplId");
    }

    // ---------------------------------------------------------------- contests

    private static JsonArray contests(Map<String, String> p) {
        Integer season = num(p, "seasonId"), playerId = num(p, "playerId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows(store, "contests")) {
            if ((season == null || i(c, "seasonId") == season) && (playerId == null || isMember(c, playerId))) {
                out.add(contestRow(c));
            }
        }
        return list(out, "contestId");
    }

    /** Only a player of type "2" may create; the creator joins the new contest. */
    private static JsonArray createContest(Map<String, String> p) {
        JsonObject season = find("seasons", "seasonId", num(p, "seasonId"));
        JsonObject creator = find("players", "playerId", num(p, "contestCreatedBy"));
        JsonObject breakup = find("prizeBreakups", "prizeBreakupId", num(p, "prizeBreakupId"));
        double fees = parseDouble(str(p, "entryFees"), -1), extra = parseDouble(str(p, "additionalMoney"), 0);
        int size = parseInt(str(p, "contestSize"), -1);
        if (season == null || bool(season, "completed") || creator == null || !"2".equals(s(creator, "playerType"))
                || breakup == null || str(p, "contestName").trim().isEmpty() || fees < 0 || size < 1 || extra < 0) {
            return marker("contestId");
        }
        JsonObject settings = store.getAsJsonObject("settings");
        JsonObject points = settings.getAsJsonObject("contestPoints");
        JsonObject c = new JsonObject();
        c.addProperty("contestId", nextId("contests", "contestId"));
        c.addProperty("seasonId", i(season, "seasonId"));
        c.addProperty("contestName", str(p, "contestName").trim());
        c.addProperty("contestIcon", s(settings, "defaultContestIcon"));
        c.add("entryFees", number(fees));
        c.addProperty("contestSize", size);
        c.add("additionalMoney", number(extra));
        c.addProperty("prizeBreakupId", i(breakup, "prizeBreakupId"));
        for (String k : new String[]{"win", "loss", "noPredict"}) c.addProperty(k, i(points, k));
        c.addProperty("isPrivate", false);
        c.addProperty("totalMatches", parseInt(str(p, "totalMatches"), i(season, "totalMatches")));
        c.addProperty("createdBy", i(creator, "playerId"));
        JsonArray members = new JsonArray();
        members.add(i(creator, "playerId"));
        c.add("players", members);
        store.getAsJsonArray("contests").add(c);
        return one(contestRow(c));
    }

    private static JsonArray updateContest(Map<String, String> p) {
        JsonObject c = find("contests", "contestId", num(p, "contestId"));
        if (c == null) return marker("contestId");
        if (!str(p, "contestIcon").trim().isEmpty()) c.addProperty("contestIcon", str(p, "contestIcon").trim());
        return one(contestRow(c));
    }

    /**
     * A ModelContest / ModelContestWinners row. The pool is entry fees times contest size plus
     * additional money; each prize is the pool times the breakup's percentage.
     */
    private static JsonObject contestRow(JsonObject c) {
        JsonObject season = find("seasons", "seasonId", i(c, "seasonId"));
        JsonObject breakup = find("prizeBreakups", "prizeBreakupId", i(c, "prizeBreakupId"));
        JsonObject r = copy(c, "players", "createdBy");
        double fees = d(c, "entryFees"), entryTotal = fees * i(c, "contestSize"), pool = entryTotal + d(c, "additionalMoney");
        int members = c.getAsJsonArray("players").size();
        r.addProperty("contestEntryFees", (int) fees);
        r.addProperty("seasonName", s(season, "seasonName"));
        r.addProperty("contestSeasonUrl", s(season, "seasonUrl"));
        r.addProperty("prizePoolType", s(breakup, "prizeBreakupName"));
        r.addProperty("playedMatches", completedMatches(i(c, "seasonId")).size());
        r.addProperty("contestPlayers", members);
        r.addProperty("totalPlayers", members);
        r.add("entryTotal", number(entryTotal));
        r.add("subTotal", number(pool));
        r.addProperty("predictBattleCharges", 0);
        r.addProperty("predictBattleChargeAmount", 0);
        r.add("finalAmount", number(pool));
        String[] pct = {"percentFirst", "percentSecond", "percentThird", "percentFourth"};
        String[] prize = {"firstPrize", "secondPrize", "thirdPrize", "fourthPrize"};
        for (int k = 0; k < 4; k++) {
            r.addProperty(pct[k], i(breakup, pct[k]));
            r.add(prize[k], number(prize(c, k + 1)));
        }
        return r;
    }

    private static double prize(JsonObject c, int rank) {
        if (rank < 1 || rank > 4) return 0;
        JsonObject breakup = find("prizeBreakups", "prizeBreakupId", i(c, "prizeBreakupId"));
        String[] pct = {"percentFirst", "percentSecond", "percentThird", "percentFourth"};
        double pool = d(c, "entryFees") * i(c, "contestSize") + d(c, "additionalMoney");
        return pool * i(breakup, pct[rank - 1]) / 100.0;
    }

    private static boolean isMember(JsonObject c, int playerId) {
        for (JsonElement e : c.getAsJsonArray("players")) if (e.getAsInt() == playerId) return true;
        return false;
    }

    // ---------------------------------------------------------------- standings and winners

    /** The contest's players with totalPoints over the season's completed matches, ranked (ties share a rank). */
    private static List<JsonObject> standings(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("players")) {
            JsonObject pl = find("players", "playerId", e.getAsInt());
            if (pl == null) continue;
            int total = 0;
            for (JsonObject m : completedMatches(i(c, "seasonId"))) {
                for (int pts : points(c, m, pick(c, m, e.getAsInt()))) total += pts;
            }
            JsonObject r = new JsonObject();
            r.addProperty("playerId", e.getAsInt());
            r.addProperty("playerName", s(pl, "playerName"));
            r.addProperty("playerImage", s(pl, "playerImage"));
            r.addProperty("totalPoints", total);
            out.add(r);
        }
        out.sort(Comparator.comparing((JsonObject r) -> -i(r, "totalPoints")).thenComparing(r -> i(r, "playerId")));
        for (int k = 0; k < out.size(); k++) {
            boolean tie = k > 0 && i(out.get(k), "totalPoints") == i(out.get(k - 1), "totalPoints");
            out.get(k).addProperty("rank", tie ? i(out.get(k - 1), "rank") : k + 1);
        }
        return out;
    }

    private static JsonArray leaderboard(Map<String, String> p) {
        JsonObject c = find("contests", "contestId", num(p, "contestId"));
        if (c == null) return marker("pointsTableId");
        boolean over = bool(find("seasons", "seasonId", i(c, "seasonId")), "completed");
        List<JsonObject> out = standings(c);
        int id = 0;
        for (JsonObject r : out) {
            double won = prize(c, i(r, "rank"));
            r.addProperty("pointsTableId", ++id);
            r.addProperty("winnerText", won <= 0 ? "" : (over ? "Won \u20B9" : "Winning zone \u20B9") + text(won));
        }
        return list(out, "pointsTableId");
    }

    /** Contests of completed seasons (only the player's when playerId is given). */
    private static JsonArray contestWinners(Integer playerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows(store, "contests")) {
            if (bool(find("seasons", "seasonId", i(c, "seasonId")), "completed")
                    && (playerId == null || isMember(c, playerId))) {
                out.add(contestRow(c));
            }
        }
        return list(out, "contestId");
    }

    private static JsonArray winnerProfile(Map<String, String> p) {
        JsonObject c = find("contests", "contestId", num(p, "contestId"));
        List<JsonObject> out = new ArrayList<>();
        if (c != null && bool(find("seasons", "seasonId", i(c, "seasonId")), "completed")) {
            for (JsonObject r : standings(c)) {
                double won = prize(c, i(r, "rank"));
                if (won <= 0) continue;
                JsonObject w = copy(r, "totalPoints");
                w.addProperty("contestId", i(c, "contestId"));
                w.addProperty("winnerPrize", text(won));
                out.add(w);
            }
        }
        return list(out, "contestId");
    }

    // ---------------------------------------------------------------- matches and predictions

    private static List<JsonObject> completedMatches(int seasonId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rows(store, "matches")) {
            if (i(m, "seasonId") == seasonId && i(m, "matchStatus") == 2) out.add(m);
        }
        out.sort(Comparator.comparing(m -> i(m, "matchNo")));
        return out;
    }

    /** Matches of the season with the status (0 upcoming, 1 live, 2 completed); completed newest first. */
    private static JsonArray matches(Integer season, Integer status) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : rows(store, "matches")) {
            if ((season == null || i(m, "seasonId") == season) && (status == null || i(m, "matchStatus") == status)) {
                found.add(m);
            }
        }
        Comparator<JsonObject> byStart = Comparator.comparing(m -> l(m, "_start"));
        found.sort(status != null && status == 2 ? byStart.reversed() : byStart);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : found) out.add(matchRow(m));
        return list(out, "matchId");
    }

    /**
     * Home's per-contest lists: one row per live match of the season and contest of the player,
     * with the player's pick. Challenges: while challenges are open; predictions: while winner
     * picks are open.
     */
    private static JsonArray homeContestMatches(Map<String, String> p, boolean challenges) {
        Integer season = num(p, "seasonId"), playerId = num(p, "playerId");
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        if (playerId != null) {
            for (JsonObject m : rows(store, "matches")) {
                if ((season != null && i(m, "seasonId") != season) || i(m, "matchStatus") != 1) continue;
                if (challenges ? i(m, "enableChallenges") != 1 || now >= l(m, "_challengeClose") : now >= l(m, "_predictClose")) continue;
                for (JsonObject c : rows(store, "contests")) {
                    if (i(c, "seasonId") != i(m, "seasonId") || !isMember(c, playerId)) continue;
                    JsonObject r = matchRow(m);
                    JsonObject pick = pick(c, m, playerId);
                    r.addProperty("contestId", i(c, "contestId"));
                    r.addProperty("contestName", s(c, "contestName"));
                    for (String k : new String[]{"predictWinnerId", "predict_q1", "predict_q2", "predict_q3"}) {
                        r.addProperty(k, pick == null ? 0 : i(pick, k));
                    }
                    out.add(r);
                }
            }
        }
        out.sort(Comparator.comparing(r -> l(find("matches", "matchId", i(r, "matchId")), "_start")));
        return list(out, "matchId");
    }

    /** A ModelMatch row: the stored match with its teams, formatted times and prediction status. */
    private static JsonObject matchRow(JsonObject m) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"matchId", "matchNo", "teamAId", "teamBId", "venueName", "enableChallenges"}) r.add(k, m.get(k));
        for (String k : QUESTIONS) if (m.has(k)) r.add(k, m.get(k));
        JsonObject season = find("seasons", "seasonId", i(m, "seasonId"));
        r.addProperty("seasonName", s(season, "seasonName"));
        for (String side : new String[]{"A", "B"}) {
            JsonObject t = find("teams", "teamId", i(m, "team" + side + "Id"));
            r.addProperty("team" + side + "Code", s(t, "teamCode"));
            r.addProperty("team" + side + "Name", s(t, "teamName"));
            r.addProperty("team" + side + "Url", s(t, "teamUrl"));
            r.addProperty("team" + side + "_logo", 0);
        }
        r.addProperty("matchDate", format(l(m, "_start"), "yyyy-MM-dd"));
        r.addProperty("matchTime", format(l(m, "_start"), TIME));
        r.addProperty("matchCounterTime", format(l(m, "_predictClose"), TIME));
        r.addProperty("challengeTime", format(l(m, "_challengeClose"), TIME));
        int status = i(m, "matchStatus"), id;
        if (status == 2) id = 3;
        else if (status == 1) id = System.currentTimeMillis() < l(m, "_predictClose") ? 1 : 2;
        else id = 0;
        r.addProperty("predictionStatusId", id);
        r.addProperty("predictionStatus", new String[]{"Upcoming", "Prediction Open", "Prediction Closed", "Result Announced"}[id]);
        return r;
    }

    private static JsonObject pick(JsonObject c, JsonObject m, int playerId) {
        for (JsonObject p : rows(store, "predictions")) {
            if (i(p, "contestId") == i(c, "contestId") && i(p, "matchId") == i(m, "matchId") && i(p, "playerId") == playerId) return p;
        }
        return null;
    }

    /**
     * Points of one pick on a completed match: {winner, q1, q2, q3}. Winner pick: the contest's win,
     * loss or (no pick) noPredict points; each answered challenge: win or loss points, unanswered 0.
     */
    private static int[] points(JsonObject c, JsonObject m, JsonObject pick) {
        int[] pts = new int[4];
        if (i(m, "matchStatus") != 2) return pts;
        int picked = pick == null ? 0 : i(pick, "predictWinnerId");
        pts[0] = picked == 0 ? i(c, "noPredict") : picked == i(m, "winnerId") ? i(c, "win") : i(c, "loss");
        for (int q = 1; q <= 3 && i(m, "enableChallenges") == 1; q++) {
            int answer = pick == null ? 0 : i(pick, "predict_q" + q);
            pts[q] = answer == 0 ? 0 : answer == i(m, "actual_q" + q) ? i(c, "win") : i(c, "loss");
        }
        return pts;
    }

    /** A ModelPlayerPrediction row for one player, match and contest (predictionId 0 when no pick). */
    private static JsonObject predictionRow(JsonObject c, JsonObject m, int playerId) {
        JsonObject pick = pick(c, m, playerId), pl = find("players", "playerId", playerId), match = matchRow(m);
        boolean done = i(m, "matchStatus") == 2;
        JsonObject r = new JsonObject();
        r.addProperty("predictionId", pick == null ? 0 : i(pick, "_id"));
        r.addProperty("contestId", i(c, "contestId"));
        r.addProperty("contestName", s(c, "contestName"));
        r.addProperty("playerId", playerId);
        r.addProperty("playerName", s(pl, "playerName"));
        r.addProperty("playerImage", s(pl, "playerImage"));
        for (String k : new String[]{"matchId", "teamAId", "teamACode", "teamBId", "teamBCode", "matchDate", "enableChallenges", "challengeTime"}) {
            r.add(k, match.get(k));
        }
        for (String k : QUESTIONS) if (match.has(k)) r.add(k, match.get(k));
        int picked = pick == null ? 0 : i(pick, "predictWinnerId");
        r.addProperty("predictWinnerId", picked);
        r.addProperty("predictTeamCode", picked == 0 ? "-" : teamCode(picked));
        r.addProperty("actualWinnerId", done ? i(m, "winnerId") : 0);
        r.addProperty("winnerTeamCode", done ? teamCode(i(m, "winnerId")) : "-");
        r.addProperty("winnerText", !done ? "Result awaited" : picked == 0 ? "No prediction"
                : picked == i(m, "winnerId") ? "Correct prediction" : "Wrong prediction");
        int[] pts = points(c, m, pick);
        r.addProperty("matchPoint", pts[0]);
        for (int q = 1; q <= 3; q++) {
            r.addProperty("predict_q" + q, pick == null ? 0 : i(pick, "predict_q" + q));
            r.addProperty("actual_q" + q, done ? i(m, "actual_q" + q) : 0);
            r.addProperty("points_q" + q, pts[q]);
        }
        return r;
    }

    private static JsonArray matchPredictions(Map<String, String> p) {
        JsonObject c = find("contests", "contestId", num(p, "contestId")), m = find("matches", "matchId", num(p, "matchId"));
        List<JsonObject> out = new ArrayList<>();
        if (c != null && m != null) {
            for (JsonElement e : c.getAsJsonArray("players")) out.add(predictionRow(c, m, e.getAsInt()));
        }
        return list(out, "predictionId");
    }

    private static JsonArray playerStatistics(Map<String, String> p) {
        JsonObject c = find("contests", "contestId", num(p, "contestId"));
        Integer playerId = num(p, "playerId");
        List<JsonObject> out = new ArrayList<>();
        if (c != null && playerId != null && isMember(c, playerId)) {
            for (JsonObject m : completedMatches(i(c, "seasonId"))) out.add(predictionRow(c, m, playerId));
        }
        return list(out, "predictionId");
    }

    private static JsonArray pointsBreakup(Map<String, String> p) {
        JsonObject c = find("contests", "contestId", num(p, "contestId")), m = find("matches", "matchId", num(p, "matchId"));
        Integer playerId = num(p, "playerId");
        if (c == null || m == null || playerId == null || !isMember(c, playerId)) return marker("predictionId");
        return one(predictionRow(c, m, playerId));
    }

    /**
     * Records a winner pick (predictWinnerId, while winner picks are open) or a challenge answer
     * (optionSelected 11/12, 21/22, 31/32, while challenges are open) of a contest's player.
     */
    private static JsonArray updatePrediction(Map<String, String> p, boolean challenge) {
        JsonObject c = find("contests", "contestId", num(p, "contestId")), m = find("matches", "matchId", num(p, "matchId"));
        Integer playerId = num(p, "playerId");
        if (c == null || m == null || playerId == null || !isMember(c, playerId)
                || i(c, "seasonId") != i(m, "seasonId") || i(m, "matchStatus") == 2) {
            return marker("predictionId");
        }
        long now = System.currentTimeMillis();
        int option = parseInt(str(p, "optionSelected"), 0), winner = parseInt(str(p, "predictWinnerId"), 0);
        int question = option / 10, answer = option % 10;
        if (challenge ? i(m, "enableChallenges") != 1 || now >= l(m, "_challengeClose") || question < 1 || question > 3 || answer < 1 || answer > 2
                : now >= l(m, "_predictClose") || (winner != i(m, "teamAId") && winner != i(m, "teamBId"))) {
            return marker("predictionId");
        }
        JsonObject pick = pick(c, m, playerId);
        if (pick == null) {
            pick = new JsonObject();
            pick.addProperty("contestId", i(c, "contestId"));
            pick.addProperty("matchId", i(m, "matchId"));
            pick.addProperty("playerId", playerId);
            pick.addProperty("_id", nextId("predictions", "_id"));
            store.getAsJsonArray("predictions").add(pick);
        }
        if (challenge) pick.addProperty("predict_q" + question, answer);
        else pick.addProperty("predictWinnerId", winner);
        return one(predictionRow(c, m, playerId));
    }

    // ---------------------------------------------------------------- pages

    /** A WebView page: its title and paragraphs from the store, with the active season and version. */
    private static String page(String path) {
        JsonObject pg = store.getAsJsonObject("pages").getAsJsonObject(path);
        JsonObject settings = store.getAsJsonObject("settings");
        JsonObject season = find("seasons", "seasonId", i(settings, "appActiveSeasonId"));
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\"><title>").append(html(s(pg, "title")))
                .append("</title></head><body><h2>").append(html(s(pg, "title"))).append("</h2>");
        for (JsonElement e : pg.getAsJsonArray("paragraphs")) b.append("<p>").append(html(e.getAsString())).append("</p>");
        return b.append("<p><small>").append(html(s(season, "seasonName"))).append(" &middot; app version ")
                .append(html(s(settings, "versionName"))).append("</small></p></body></html>").toString();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- small helpers

    private static List<JsonObject> rows(JsonObject data, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(String key, String idKey, Integer id) {
        if (id == null) return null;
        for (JsonObject o : rows(store, key)) if (o.has(idKey) && i(o, idKey) == id) return o;
        return null;
    }

    private static int nextId(String key, String idKey) {
        int max = 0;
        for (JsonObject o : rows(store, key)) max = Math.max(max, i(o, idKey));
        return max + 1;
    }

    private static String teamCode(int teamId) {
        return s(find("teams", "teamId", teamId), "teamCode");
    }

    /** A deep copy without the listed keys and without internal "_" keys. */
    private static JsonObject copy(JsonObject o, String... drop) {
        JsonObject r = o.deepCopy();
        for (String k : drop) r.remove(k);
        for (String k : new ArrayList<>(r.keySet())) if (k.startsWith("_")) r.remove(k);
        return r;
    }

    /** The rows, or the one-row answer [{markerKey: -1}] the caller checks when nothing matches. */
    private static JsonArray list(List<JsonObject> rows, String markerKey) {
        if (rows.isEmpty()) return marker(markerKey);
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(copy(r));
        return a;
    }

    private static JsonArray marker(String key) {
        JsonObject r = new JsonObject();
        r.addProperty(key, -1);
        return one(r);
    }

    private static JsonArray one(JsonObject r) {
        JsonArray a = new JsonArray();
        a.add(r);
        return a;
    }

    private static int i(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
    }

    private static long l(JsonObject o, String k) {
        return o == null || !o.has(k) ? 0 : o.get(k).getAsLong();
    }

    private static double d(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsDouble();
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static boolean bool(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).getAsBoolean();
    }

    /** A form field, "" when absent. */
    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    /** A numeric form field, null when absent, empty or not a number (so reads don't filter on it). */
    private static Integer num(Map<String, String> p, String k) {
        try {
            return Integer.valueOf(str(p, k).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double parseDouble(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A whole amount as an integer JSON number (so int fields parse too), else a decimal. */
    private static JsonPrimitive number(double v) {
        return v == Math.rint(v) ? new JsonPrimitive((long) v) : new JsonPrimitive(Math.round(v * 100) / 100.0);
    }

    private static String text(double v) {
        return number(v).getAsString();
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
