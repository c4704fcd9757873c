package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import stub.server.StubServer.Reply;
import stub.server.StubServer.Req;

/**
 * The backend's state and rules: users and sessions, the catalogue (seed file stub/catalogue.json),
 * sign-in, tasks, wheel, goods, orders, addresses, coin ledger, community, union ids and devices,
 * ad switches. Every reply is computed from the request and this state. Strings in the catalogue
 * starting with "@/" are links to this server's /files/ folder.
 */
final class Backend {

    static final String DEFAULT_TOKEN = "1.1.1";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new Gson();
    private final JsonObject cat;
    private final Map<Integer, JsonObject> games = new LinkedHashMap<>();
    final File generated;

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, Map<String, String>> devices = new HashMap<>();
    private final Map<String, Set<String>> popupDays = new HashMap<>();
    private final Map<Integer, Integer> conversions = new HashMap<>();
    private final Map<Integer, Integer> likes = new HashMap<>();
    private final Map<String, int[]> adStats = new HashMap<>();
    private final Map<Long, String> sdkTokens = new HashMap<>();
    private long nextSdkUid = 50000;
    private final List<Map<String, Object>> log = new ArrayList<>();
    /** Paths whose answers wait until released (seam stub/hold): a slow backend. */
    private final Set<String> held = new HashSet<>();
    private final Random random = new Random();
    private int nextId = 1000;
    private int dayOffset;

    Backend(StubServer server) throws IOException {
        try (Reader r = new InputStreamReader(Backend.class.getResourceAsStream("/stub/catalogue.json"), StandardCharsets.UTF_8)) {
            cat = JsonParser.parseReader(r).getAsJsonObject();
        }
        generated = Files.createTempDirectory("stub-server-files").toFile();
        generated.deleteOnExit();
        for (JsonElement e : cat.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            games.put(g.get("id").getAsInt(), g);
            if (g.has("apkSize")) {
                String file = "apk/" + g.get("gamePackageName").getAsString() + ".apk";
                g.addProperty("md5", generate(file, g.get("apkSize").getAsInt()));
                g.addProperty("gameDownloadUrl", "@/files/" + file);
                g.addProperty("gamePackageSize", String.format("%.1fM", g.get("apkSize").getAsInt() / 1048576.0));
            }
        }
        JsonObject upgrade = cat.getAsJsonObject("upgrade");
        upgrade.addProperty("md5", generate(upgrade.get("fileName").getAsString(), upgrade.get("fileLength").getAsInt()));
        upgrade.addProperty("downloadUrl", "@/files/" + upgrade.get("fileName").getAsString());
        for (JsonElement v : cat.getAsJsonArray("videos")) {
            generate(v.getAsString(), 32768);
        }
    }

    /** A deterministic file of the given size under the generated folder; returns its MD5. */
    private String generate(String rel, int size) throws IOException {
        File f = new File(generated, rel);
        f.getParentFile().mkdirs();
        f.deleteOnExit();
        f.getParentFile().deleteOnExit();
        byte[] data = new byte[size];
        new Random(rel.hashCode()).nextBytes(data);
        if (size >= 4) {
            data[0] = 'P';
            data[1] = 'K';
            data[2] = 3;
            data[3] = 4;
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return Crypto.md5(data);
    }

    LocalDate today() {
        return LocalDate.now().plusDays(dayOffset);
    }

    private String now() {
        return LocalDateTime.now().plusDays(dayOffset).format(TIME);
    }

    // ------------------------------------------------------------------------------------------
    // dispatch

    synchronized Reply handle(Req req) {
        if (!req.path.startsWith("stub/")) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("method", req.method);
            entry.put("path", req.path);
            entry.put("encrypted", req.aesKey != null);
            entry.put("raw", req.raw.length() > 400 ? req.raw.substring(0, 400) : req.raw);
            entry.put("params", new LinkedHashMap<>(req.params));
            entry.put("body", req.body);
            log.add(entry);
            if (log.size() > 1000) {
                log.remove(0);
            }
        }
        String tid = req.params.get("_tid");
        if (tid != null && !Crypto.tidSignOk(tid, req.params.get("_sign"))) {
            return fail(401, "bad _sign");
        }
        Ctx c = new Ctx(req);
        Reply reply = route(c);
        if (c.newToken != null) {
            reply.headers.put("X-game-Token", c.newToken);
        }
        reply.json = reply.json.replace("@/", req.base);
        return reply;
    }

    private Reply route(Ctx c) {
        switch (c.req.path) {
            // account
            case "game/login/v2": return login(c);
            case "game/checkAccount": return ok(findBy(u -> c.req.param("phone") != null && c.req.param("phone").equals(u.phone)) == null ? "10001" : "0");
            case "game/user/getPersonalData": return ok(userBean(c.user()));
            case "game/user/updatePersonalData": return updatePersonal(c);
            case "game/user/uploadAvatar": return uploadAvatar(c);
            case "game/user/updatePassword": return updatePassword(c);
            case "game/logout": return logout(c, false);
            case "game/cancellation": return logout(c, true);
            // catalogue
            case "home/playfast": return playFast(c);
            case "home/partition": return ok(columns(c, cat.getAsJsonArray("partitions"), 0, Integer.MAX_VALUE, Integer.MAX_VALUE));
            case "home/partition/list": return ok(page(columnGames(c, "partitions", c.req.intParam("columnId", 0)), c));
            case "game/gameApp/columnByPage": return ok(page(columnGames(c, null, c.req.intParam("columnId", 0)), c));
            case "category/list": return ok(categories(c, 0));
            case "category/children": return ok(page(categories(c, c.req.intParam("categoryId", 0)), c));
            case "category/game/list": return ok(page(gamesOfCategory(c, c.req.intParam("categoryId", 0)), c));
            case "game/gameApp/keySearchV2": return ok(search(c));
            case "game/user/gameList/v2": return gameColumns(c);
            case "game/user/latestgameList": return ok(latestGames(c));
            case "game/gameApp/gameDetail": return gameDetail(c);
            case "mypage/recommend": return ok(littleRecommend(c));
            case "game/home/homeIndex/v2": return ok(homeIndex(c));
            // play, statistics
            case "game/gameApp/gamePlayedRecord": return played(c);
            case "game/gameApp/havePlayed": return ok(gameList(c, c.user().played));
            case "mypage/gameDuration/report": return duration(c);
            case "game/statistics/DownInstallStatistics": return statistics(c);
            case "game/gameApp/delete": return ok(c.req.param("gamePackageName"));
            case "gameUnlock/unlockReport": return unlock(c);
            case "game/appUpgrade/getNewestApk": return ok(cat.get("upgrade"));
            case "game/user/userLabel": return ok(cat.get("userLabels"));
            case "game/common/adSwitch": return ok(map("youKeYingSwitch", c.user().userType == 1 ? 1 : 0));
            case "popupConfig/report": return popup(c);
            // coins
            case "sign/calendar": return signCalendar(c);
            case "sign/in": return signIn(c);
            case "sign/double": return signDouble(c);
            case "task/config": return taskConfig(c);
            case "task/report": return taskReport(c);
            case "activity/turntable": return ok(turntable(c.user()));
            case "activity/lottery": return lottery(c);
            case "goods/list": return ok(goodsList(c.user()));
            case "order/submit": return submitOrder(c);
            case "order/list": return orderList(c);
            case "address/list": return ok(c.user().addresses);
            case "address/save": return saveAddress(c);
            case "address/delete": return deleteAddress(c);
            case "coin/records": return ok(page(ledger(c.user()), c));
            // community
            case "community/home": return communityHome(c);
            case "community/topics": return ok(page(topicRanking(null), c));
            case "community/topics/search": return ok(page(topicRanking(c.req.param("title")), c));
            case "community/topic": return topicDetail(c);
            case "community/like": return like(c);
            // channel, agreement
            case "mobileInstallChannel/getChannelAndTime": return channel(c);
            case "agreement/getAgreement": return agreement();
            // union id backend (YBClient path and union-id SDK path)
            case "device/uid": return unionId(c);
            case "device/system": return deviceSystem(c);
            case "Time/GetServerTime": return new Reply(gson.toJson(map("status", 200, "detail", map("dt", String.valueOf(System.currentTimeMillis() / 1000 + dayOffset * 86400L)))));
            // ad backends
            case "AdsSwitch/GetSwitch": return adSwitch(c);
            case "Stat/AdverLog": return adLog(c);
            // content SDKs: the video SDK's feed, the novel SDK's chapters (through ttnet)
            case "yl/feed": return ylFeed(c);
            case "novel/chapter": return novelChapter(c);
            // mini-game SDK backends
            case "xyx_sdk/config/support": return new Reply(gson.toJson(map("ret", 0, "msg", "ok", "app_id", c.req.param("app_id"), "play_time_report", true)));
            case "xyx-personalize/recommend/related_games": return relatedLittleGames(c);
            case "xyx_sdk/game/list": return sdkGameList(c);
            case "xyx_sdk/account/guest_login": return sdkGuestLogin();
            case "xyx_sdk/account/auth_login": return sdkAuthLogin(c);
            case "xyx_sdk/account/refresh_token": return sdkRefreshToken(c);
            case "xyx_sdk/account/game_auth": return sdkGameAuth(c);
            case "xyxjili/gamedata/report": return new Reply(gson.toJson(map("ret", 0, "msg", "ok")));
            // test seams
            // WeChat's sign-in service (open platform OAuth), the calls LoginVM makes
            case "sns/oauth2/access_token": return wxAccessToken(c);
            case "sns/oauth2/refresh_token": return wxRefreshToken(c);
            case "sns/userinfo": return wxUserInfo(c);

            case "stub/log": return stubLog(c);
            case "stub/clock": dayOffset += c.req.intParam("days", 1); return ok(today().toString());
            case "stub/user": return stubUser(c);
            case "stub/upgrade": cat.getAsJsonObject("upgrade").addProperty("versionCode", c.req.intParam("versionCode", 4)); return ok(cat.get("upgrade"));
            case "stub/hold": return hold(c);
            default:
                if (c.req.path.startsWith("gamesdk/") && c.req.path.endsWith("/cmgamesdk_ad_config.json")) {
                    return new Reply(gson.toJson(cat.get("sdkAdConfig")));
                }
                Reply r = new Reply(gson.toJson(map("code", "404", "status", 404, "message", "no such call: " + c.req.path)));
                r.status = 404;
                return r;
        }
    }

    // ------------------------------------------------------------------------------------------
    // envelopes

    private Reply ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "200");
        m.put("status", 200);
        m.put("message", "success");
        m.put("data", data);
        return new Reply(gson.toJson(m));
    }

    private Reply fail(int code, String message) {
        return new Reply(gson.toJson(map("code", String.valueOf(code), "status", code, "message", message)));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private <T> List<T> page(List<T> all, Ctx c) {
        int page = Math.max(1, c.req.intParam("page", 1));
        int limit = c.req.intParam("limit", c.req.intParam("size", 10));
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    // ------------------------------------------------------------------------------------------
    // users and sessions

    static final class User {
        int id;
        String token;
        int userType = 1;
        String phone;
        String password;
        String openId;
        String unionId;
        String nickname;
        String avatarUrl = "@/files/img/avatar.png";
        int sex = 1;
        String birthday = "";
        String introduction = "";
        int coinTotal;
        int continueDays;
        LocalDate lastSign;
        int lastSignCoin;
        LocalDate doubledOn;
        final Set<LocalDate> signDays = new LinkedHashSet<>();
        int gameTime;
        int failures;
        String updateTime;
        final Set<Integer> played = new LinkedHashSet<>();
        final Set<Integer> unlocked = new LinkedHashSet<>();
        final Set<Integer> praised = new LinkedHashSet<>();
        final List<Map<String, Object>> coinLog = new ArrayList<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
        final Map<Integer, int[]> tasks = new HashMap<>();
        LocalDate tasksDay;
        LocalDate wheelDay;
        int paidSpins;
        boolean freeSpun;
        boolean videoSpun;
    }

    interface UserTest {
        boolean test(User u);
    }

    private User findBy(UserTest t) {
        for (User u : users.values()) {
            if (t.test(u)) {
                return u;
            }
        }
        return null;
    }

    private User newGuest() {
        User u = new User();
        u.id = ++nextId;
        u.nickname = "Guest" + u.id;
        u.coinTotal = cat.get("newUserCoins").getAsInt();
        u.updateTime = now();
        users.put(u.id, u);
        return u;
    }

    /** The request with its user: an unknown or default token gets a new guest and a new token. */
    final class Ctx {
        final Req req;
        String newToken;
        private User user;

        Ctx(Req req) {
            this.req = req;
        }

        User user() {
            if (user == null) {
                user = req.token == null ? null : byToken.get(req.token);
                if (user == null) {
                    user = newGuest();
                    issueToken(user);
                }
            }
            return user;
        }

        void issueToken(User u) {
            if (u.token != null) {
                byToken.remove(u.token);
            }
            u.token = UUID.randomUUID().toString().replace("-", "");
            byToken.put(u.token, u);
            user = u;
            newToken = u.token;
        }

        JsonObject body() {
            return req.body != null && req.body.isJsonObject() ? req.body.getAsJsonObject() : new JsonObject();
        }
    }

    private Map<String, Object> userBean(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("avatarUrl", u.avatarUrl);
        m.put("nickname", u.nickname);
        m.put("sex", u.sex);
        m.put("birthday", u.birthday);
        m.put("introduction", u.introduction);
        m.put("status", 1);
        m.put("coinTotal", u.coinTotal);
        m.put("coinExpire", 0);
        m.put("latestGameCount", u.played.size());
        m.put("updateTime", u.updateTime);
        m.put("todaySign", today().equals(u.lastSign) ? 1 : 0);
        m.put("continueDays", streak(u));
        m.put("userType", u.userType);
        m.put("gameTime", u.gameTime);
        int below = 0;
        for (User o : users.values()) {
            if (o.gameTime < u.gameTime) {
                below++;
            }
        }
        m.put("percentage", users.size() > 1 ? Math.round(below * 1000.0 / (users.size() - 1)) / 10.0 : 100.0);
        JsonArray ranks = cat.getAsJsonArray("rankPictures");
        m.put("rankPicture", ranks.get(Math.min(ranks.size() - 1, u.gameTime / 3600)).getAsString());
        m.put("phone", u.phone == null ? "" : u.phone);
        m.put("token", u.token);
        return m;
    }

    private Reply login(Ctx c) {
        JsonObject b = c.body();
        if (b.has("sign")) {
            Map<String, String> fields = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    fields.put(e.getKey(), e.getValue().getAsString());
                }
            }
            if (!b.get("sign").getAsString().equals(Crypto.objectSign(fields))) {
                return fail(401, "bad sign");
            }
        }
        String type = str(b, "loginType");
        User current = c.user();
        if ("3".equals(type)) {
            String openId = str(b, "openId");
            String unionId = str(b, "unionId");
            if (openId == null && unionId == null) {
                return fail(400, "openId missing");
            }
            User u = findBy(x -> x.userType == 3 && (openId != null && openId.equals(x.openId) || unionId != null && unionId.equals(x.unionId)));
            if (u == null) {
                u = current.userType == 1 ? current : newGuest();
                u.userType = 3;
                u.openId = openId;
                u.unionId = unionId;
                if (str(b, "nickname") != null) {
                    u.nickname = str(b, "nickname");
                }
                if (str(b, "avatar") != null) {
                    u.avatarUrl = str(b, "avatar");
                }
            }
            c.issueToken(u);
            return ok(userBean(u));
        }
        String phone = Crypto.decryptField(str(b, "phone"));
        String password = Crypto.decryptField(str(b, "password"));
        if (phone == null || password == null) {
            return fail(400, "phone and password required");
        }
        User u = findBy(x -> phone.equals(x.phone));
        if (u == null) {
            u = current.userType == 1 ? current : newGuest();
            u.userType = 2;
            u.phone = phone;
            u.password = password;
            u.nickname = "Player" + phone.substring(Math.max(0, phone.length() - 4));
        } else {
            if (u.failures >= 5) {
                return fail(10002, "account frozen");
            }
            if (!password.equals(u.password)) {
                u.failures++;
                return u.failures >= 5 ? fail(10001, "too many wrong passwords") : fail(10003, "wrong password");
            }
            u.failures = 0;
        }
        c.issueToken(u);
        return ok(userBean(u));
    }

    private Reply updatePersonal(Ctx c) {
        User u = c.user();
        JsonObject b = c.body();
        if (b.has("nickname")) u.nickname = b.get("nickname").getAsString();
        if (b.has("sex")) u.sex = b.get("sex").getAsInt();
        if (b.has("birthday")) u.birthday = b.get("birthday").getAsString();
        if (b.has("introduction")) u.introduction = b.get("introduction").getAsString();
        u.updateTime = now();
        return ok(userBean(u));
    }

    private Reply uploadAvatar(Ctx c) {
        String img = str(c.body(), "imgStr");
        if (img == null || !img.contains(",")) {
            return fail(400, "imgStr missing");
        }
        User u = c.user();
        String rel = "avatar/" + u.id + "-" + System.nanoTime() + ".jpg";
        try {
            File f = new File(generated, rel);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), Base64.getMimeDecoder().decode(img.substring(img.indexOf(',') + 1)));
            f.deleteOnExit();
        } catch (Exception e) {
            return fail(400, "bad image");
        }
        u.avatarUrl = "@/files/" + rel;
        return ok(u.avatarUrl);
    }

    private Reply updatePassword(Ctx c) {
        String phone = null;
        String password = null;
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : c.body().entrySet()) {
            String v = e.getValue().isJsonPrimitive() ? Crypto.decryptField(e.getValue().getAsString()) : null;
            String k = e.getKey().toLowerCase();
            if (k.contains("phone") || k.contains("mobile")) phone = v;
            else if (k.contains("pass") || k.contains("pwd")) password = v;
            values.add(v);
        }
        if (phone == null && values.size() == 2) phone = values.get(0);
        if (password == null && values.size() == 2) password = values.get(1);
        String p = phone;
        User u = p == null ? null : findBy(x -> p.equals(x.phone));
        if (u == null || password == null || password.isEmpty()) {
            return fail(10004, "phone not registered");
        }
        if (u.failures >= 5) {
            return fail(10002, "account frozen");
        }
        u.password = password;
        return ok("success");
    }

    private Reply logout(Ctx c, boolean delete) {
        User u = c.user();
        if (delete) {
            users.remove(u.id);
            byToken.remove(u.token);
        }
        User guest = newGuest();
        c.issueToken(guest);
        return ok(userBean(guest));
    }

    // ------------------------------------------------------------------------------------------
    // WeChat sign-in service: the WeChat app stand-in (stubs/java standin/wechat/WeChatApp) hands out
    // auth codes "account.nonce"; each is good once and names the WeChat account. Replies are WeChat's
    // plain JSON ({"errcode":..,"errmsg":..} on failure), not the backend's envelope.

    private final Set<String> wxUsedCodes = new LinkedHashSet<>();
    private final Map<String, String> wxAccess = new HashMap<>();
    private final Map<String, String> wxRefresh = new HashMap<>();

    private Reply wxError(int code, String message) {
        return new Reply(gson.toJson(map("errcode", code, "errmsg", message)));
    }

    private static String wxId(String prefix, String account) {
        return prefix + Crypto.md5(prefix + account);
    }

    private Reply wxToken(String account, String refresh) {
        String access = UUID.randomUUID().toString().replace("-", "");
        wxAccess.put(access, account);
        wxRefresh.put(refresh, account);
        // These tokens never lapse here and the map only grows. WeChat expires an access token
        // after the 7200 seconds it announces and a refresh token after 30 days.
        return new Reply(gson.toJson(map("access_token", access, "expires_in", 7200, "refresh_token", refresh,
                "openid", wxId("o", account), "scope", "snsapi_userinfo", "unionid", wxId("u", account))));
    }

    private Reply wxAccessToken(Ctx c) {
        String code = c.req.param("code");
        // Only a non-empty appid is required, and the secret parameter is never read. WeChat's
        // access_token call needs a matching appid and secret.
        if (c.req.param("appid") == null || c.req.param("appid").isEmpty()) {
            return wxError(40013, "invalid appid");
        }
        if (!"authorization_code".equals(c.req.param("grant_type"))) {
            return wxError(40002, "invalid grant_type");
        }
        // Any code of this shape is accepted, even one WeChatApp never issued. WeChat answers
        // 40029 to a code it did not hand out, and its codes also lapse after a short time unused.
        if (code == null || !code.matches("\\w+\\.[0-9a-f]+")) {
            return wxError(40029, "invalid code");
        }
        if (!wxUsedCodes.add(code)) {
            return wxError(40163, "code been used");
        }
        return wxToken(code.substring(0, code.indexOf('.')), UUID.randomUUID().toString().replace("-", ""));
    }

    private Reply wxRefreshToken(Ctx c) {
        String refresh = c.req.param("refresh_token");
        if (!"refresh_token".equals(c.req.param("grant_type"))) {
            return wxError(40002, "invalid grant_type");
        }
        // The appid is not read here, although WeChat's refresh call carries it. The same refresh
        // token is handed back and stays usable, and each refresh adds a new access token while
        // earlier ones keep working.
        if (refresh == null || !wxRefresh.containsKey(refresh)) {
            return wxError(40030, "invalid refresh_token");
        }
        return wxToken(wxRefresh.get(refresh), refresh);
    }

    private Reply wxUserInfo(Ctx c) {
        String account = wxAccess.get(c.req.param("access_token"));
        if (account == null) {
            return wxError(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (!wxId("o", account).equals(c.req.param("openid"))) {
            return wxError(40003, "invalid openid");
        }
        // The reply leaves out the province, city and country fields that WeChat's userinfo reply
        // carries. The nickname is the account string itself.
        return new Reply(gson.toJson(map("openid", wxId("o", account), "nickname", account, "sex", 0,
                "headimgurl", "@/files/img/avatar.png", "privilege", new ArrayList<>(), "unionid", wxId("u", account))));
    }

    // ------------------------------------------------------------------------------------------
    // catalogue

    private JsonObject game(Ctx c, int id) {
        JsonObject g = games.get(id);
        if (g == null) {
            return null;
        }
        JsonObject out = g.deepCopy();
        out.remove("categoryIds");
        out.remove("apkSize");
        out.addProperty("locked", g.has("locked") && g.get("locked").getAsBoolean() && !c.user().unlocked.contains(id));
        if (!out.has("showTypeId")) {
            out.addProperty("showTypeId", 2);
        }
        return out;
    }

    private List<JsonObject> gameList(Ctx c, Iterable<Integer> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) {
            JsonObject g = game(c, id);
            if (g != null) {
                list.add(g);
            }
        }
        return list;
    }

    private static List<Integer> ids(JsonElement array) {
        List<Integer> ids = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array.getAsJsonArray()) {
                ids.add(e.getAsInt());
            }
        }
        return ids;
    }

    private JsonObject column(Ctx c, JsonObject col, int gameLimit) {
        JsonObject out = col.deepCopy();
        out.remove("games");
        List<JsonObject> list = gameList(c, ids(col.get("games")));
        JsonArray arr = new JsonArray();
        for (JsonObject g : list.subList(0, Math.min(gameLimit, list.size()))) {
            g.addProperty("columnName", col.get("columnName").getAsString());
            g.addProperty("columnTypeName", col.get("columnTypeName").getAsString());
            arr.add(g);
        }
        out.add("gameAppInfos", arr);
        return out;
    }

    private List<JsonObject> columns(Ctx c, JsonArray cols, int from, int count, int gameLimit) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = from; i < cols.size() && list.size() < count; i++) {
            list.add(column(c, cols.get(i).getAsJsonObject(), gameLimit));
        }
        return list;
    }

    private Reply playFast(Ctx c) {
        int page = Math.max(1, c.req.intParam("page", 1));
        int limit = c.req.intParam("limit", 6);
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("columnList", columns(c, cat.getAsJsonArray("homeColumns"), (page - 1) * limit, limit, c.req.intParam("gameLimit", 6)));
        home.put("negativeOneScreen", column(c, cat.getAsJsonObject("negativeOneScreen"), Integer.MAX_VALUE));
        return ok(home);
    }

    /** The games of a column, looked up among partitions, home columns and location columns. */
    private List<JsonObject> columnGames(Ctx c, String only, int columnId) {
        List<JsonArray> sources = new ArrayList<>();
        sources.add(cat.getAsJsonArray("partitions"));
        if (only == null) {
            sources.add(cat.getAsJsonArray("homeColumns"));
            for (Map.Entry<String, JsonElement> e : cat.getAsJsonObject("locationColumns").entrySet()) {
                sources.add(e.getValue().getAsJsonArray());
            }
        }
        for (JsonArray cols : sources) {
            for (JsonElement e : cols) {
                if (e.getAsJsonObject().get("columnId").getAsInt() == columnId) {
                    return gameList(c, ids(e.getAsJsonObject().get("games")));
                }
            }
        }
        return new ArrayList<>();
    }

    /** A category's app games (apk and H5, those with a download URL); the SDK lists the little games. */
    private List<JsonObject> gamesOfCategory(Ctx c, int categoryId) {
        List<Integer> wanted = new ArrayList<>();
        wanted.add(categoryId);
        for (JsonElement e : cat.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("parentId").getAsInt() == categoryId && categoryId != 0) {
                wanted.add(e.getAsJsonObject().get("id").getAsInt());
            }
        }
        List<Integer> found = new ArrayList<>();
        for (JsonObject g : games.values()) {
            if (!g.has("gameDownloadUrl")) {
                continue;
            }
            for (int id : ids(g.get("categoryIds"))) {
                if (wanted.contains(id) && !found.contains(g.get("id").getAsInt())) {
                    found.add(g.get("id").getAsInt());
                }
            }
        }
        return gameList(c, found);
    }

    private List<JsonObject> categories(Ctx c, int parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("categories")) {
            JsonObject cg = e.getAsJsonObject();
            if (cg.get("parentId").getAsInt() != parentId) {
                continue;
            }
            JsonObject out = cg.deepCopy();
            out.remove("parentId");
            JsonArray arr = new JsonArray();
            for (JsonObject g : gamesOfCategory(c, cg.get("id").getAsInt())) {
                arr.add(g);
            }
            out.add("gameList", arr);
            list.add(out);
        }
        list.sort(Comparator.comparingInt(o -> o.get("displayOrder").getAsInt()));
        return list;
    }

    private List<JsonObject> search(Ctx c) {
        String q = c.req.param("gameName");
        List<Integer> found = new ArrayList<>();
        if (q != null && !q.trim().isEmpty()) {
            String needle = q.trim().toLowerCase();
            for (JsonObject g : games.values()) {
                // the results open an apk game's detail or start a little game: H5 games are not listed
                if ((g.get("gameType").getAsInt() == 1 || g.has("smallGameId")) && (g.get("gameName").getAsString().toLowerCase().contains(needle)
                        || g.has("gameSlogan") && g.get("gameSlogan").getAsString().toLowerCase().contains(needle))) {
                    found.add(g.get("id").getAsInt());
                }
            }
        }
        return gameList(c, found);
    }

    private Reply gameColumns(Ctx c) {
        String location = String.valueOf(c.body().has("locationTypeId") ? c.body().get("locationTypeId").getAsInt() : 2);
        JsonArray cols = cat.getAsJsonObject("locationColumns").getAsJsonArray(location);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("orderColumns", cols == null ? new ArrayList<>() : columns(c, cols, 0, Integer.MAX_VALUE, Integer.MAX_VALUE));
        info.put("banners", banners());
        info.put("unreadCount", 0);
        return ok(info);
    }

    private List<Map<String, Object>> banners() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject g = games.get(b.get("gameId").getAsInt());
            list.add(map("id", g.get("id").getAsInt(), "gamePackageName", str(g, "gamePackageName"), "gameDownloadUrl", str(g, "gameDownloadUrl"),
                    "isEnable", true, "bannerUrl", b.get("bannerUrl").getAsString(), "detailType", g.get("detailType").getAsInt(),
                    "isDynamic", 0, "dynamicUrl", "", "dynamicLocation", 0));
        }
        return list;
    }

    private Map<String, Object> homeIndex(Ctx c) {
        Map<String, Object> info = new LinkedHashMap<>();
        int page = Math.max(1, c.req.intParam("page", 1));
        int limit = c.req.intParam("limit", 6);
        info.put("orderColumns", columns(c, cat.getAsJsonArray("homeColumns"), (page - 1) * limit, limit, Integer.MAX_VALUE));
        info.put("banners", banners());
        info.put("recommends", gameList(c, ids(cat.get("recommend"))));
        List<String> names = new ArrayList<>();
        for (JsonObject g : games.values()) {
            names.add(g.get("gameName").getAsString());
        }
        info.put("rotation", names);
        info.put("unreadCount", 0);
        return info;
    }

    /** Games of the apk kind, most recently updated (highest version) first. */
    private List<JsonObject> latestGames(Ctx c) {
        List<Integer> found = new ArrayList<>();
        for (JsonObject g : games.values()) {
            if (g.get("gameType").getAsInt() == 1) {
                found.add(g.get("id").getAsInt());
            }
        }
        List<JsonObject> list = gameList(c, found);
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "gameVersion")).reversed());
        return list;
    }

    private Reply gameDetail(Ctx c) {
        int id;
        try {
            id = Integer.parseInt(str(c.body(), "gameId"));
        } catch (Exception e) {
            return fail(400, "gameId missing");
        }
        JsonObject g = game(c, id);
        return g == null ? fail(404, "no such game") : ok(g);
    }

    private Map<String, Object> littleRecommend(Ctx c) {
        List<Integer> pool = new ArrayList<>(ids(cat.get("recommend")));
        pool.removeAll(c.user().played);
        pool.addAll(c.user().played);
        List<JsonObject> list = gameList(c, pool.subList(0, Math.min(pool.size(), c.req.intParam("limit", 5))));
        return map("columnId", 0, "columnName", "Recommended", "columnTypeName", "NEW_SMALL_GAME", "gameType", 2, "gameAppInfos", list);
    }

    private Reply relatedLittleGames(Ctx c) {
        JsonObject b = c.body();
        String last = b.has("scene_params") ? str(b.getAsJsonObject("scene_params"), "last_played_game") : null;
        List<Map<String, Object>> list = new ArrayList<>();
        int count = b.has("count") ? b.get("count").getAsInt() : 8;
        for (JsonObject g : games.values()) {
            if (g.has("smallGameId") && !g.get("smallGameId").getAsString().equals(last) && list.size() < count) {
                list.add(map("game_id", g.get("smallGameId").getAsString(), "name", g.get("gameName").getAsString(),
                        "icon", str(g, "smallIcon"), "slogan", str(g, "gameSlogan")));
            }
        }
        return new Reply(gson.toJson(map("ret", 0, "msg", "ok", "scene", str(b, "scene"), "games", list)));
    }

    // ------------------------------------------------------------------------------------------
    // mini-game SDK: its game list (the catalogue's little games) and its own accounts

    /** The little games (those with a smallGameId) as the SDK lists them; each plays the shipped H5 page. */
    private Reply sdkGameList(Ctx c) {
        Map<Integer, String> categoryNames = new HashMap<>();
        for (JsonElement e : cat.getAsJsonArray("categories")) {
            categoryNames.put(e.getAsJsonObject().get("id").getAsInt(), str(e.getAsJsonObject(), "name"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject g : games.values()) {
            if (!g.has("smallGameId")) {
                continue;
            }
            List<String> tags = new ArrayList<>();
            if (g.has("categoryIds")) {
                for (JsonElement id : g.getAsJsonArray("categoryIds")) {
                    if (categoryNames.containsKey(id.getAsInt())) {
                        tags.add(categoryNames.get(id.getAsInt()));
                    }
                }
            }
            String id = g.get("smallGameId").getAsString();
            list.add(map("gameId", id, "name", str(g, "gameName"), "iconUrl", str(g, "smallIcon"),
                    "iconUrlSquare", str(g, "bigIcon"), "slogan", str(g, "gameSlogan"), "typeTagList", tags,
                    "h5Game", map("h5_game_url", "@/files/h5/game.html?id=" + id)));
        }
        return new Reply(gson.toJson(map("ret", 0, "msg", "ok", "games", list)));
    }

    private static Map<String, Object> sdkCommon(int ret, String msg) {
        return map("ret", ret, "msg", msg);
    }

    private Reply sdkGuestLogin() {
        long uid = nextSdkUid++;
        String token = UUID.randomUUID().toString().replace("-", "");
        sdkTokens.put(uid, token);
        return new Reply(gson.toJson(map("resp_common", sdkCommon(0, "ok"), "user_info", map("uid", uid, "token", token))));
    }

    /** Why the account in the request (uid and token, body or query) is not valid, or null when it is. */
    private Map<String, Object> sdkAccountError(Ctx c) {
        String token = c.req.param("token");
        long uid;
        try {
            uid = sdkUid(c);
        } catch (Exception e) {
            return sdkCommon(1, "uid missing");
        }
        if (!sdkTokens.containsKey(uid)) {
            return sdkCommon(1, "no such account");
        }
        if (!sdkTokens.get(uid).equals(token)) {
            return sdkCommon(2, "token expired");
        }
        return null;
    }

    private long sdkUid(Ctx c) {
        return Long.parseLong(c.req.param("uid").trim());
    }

    private Reply sdkAuthLogin(Ctx c) {
        Map<String, Object> error = sdkAccountError(c);
        if (error != null) {
            return new Reply(gson.toJson(map("resp_common", error)));
        }
        long uid = sdkUid(c);
        return new Reply(gson.toJson(map("resp_common", sdkCommon(0, "ok"), "user_info", map("uid", uid, "token", sdkTokens.get(uid)))));
    }

    /** A new token for a valid account; the old one stops working. */
    private Reply sdkRefreshToken(Ctx c) {
        Map<String, Object> error = sdkAccountError(c);
        if (error != null) {
            return new Reply(gson.toJson(map("resp_common", error)));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sdkTokens.put(sdkUid(c), token);
        return new Reply(gson.toJson(map("resp_common", sdkCommon(0, "ok"), "refresh_token", token)));
    }

    /** A game token for a valid account: a signature of its uid and token the H5 games can check. */
    private Reply sdkGameAuth(Ctx c) {
        Map<String, Object> error = sdkAccountError(c);
        if (error != null) {
            return new Reply(gson.toJson(map("resp_common", error)));
        }
        long uid = sdkUid(c);
        String gameToken = UUID.nameUUIDFromBytes((uid + ":" + sdkTokens.get(uid)).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        return new Reply(gson.toJson(map("resp_common", sdkCommon(0, "ok"), "uid", uid, "game_token", gameToken)));
    }

    // ------------------------------------------------------------------------------------------
    // play and statistics

    private Reply played(Ctx c) {
        int id = c.req.intParam("gameId", -1);
        if (!games.containsKey(id)) {
            return fail(404, "no such game");
        }
        c.user().played.remove(id);
        c.user().played.add(id);
        return ok(c.user().played.size());
    }

    private Reply duration(Ctx c) {
        User u = c.user();
        int seconds;
        try {
            seconds = (int) Double.parseDouble(str(c.body(), "time"));
        } catch (Exception e) {
            return fail(400, "time missing");
        }
        u.gameTime += Math.max(0, seconds);
        return ok(u.gameTime);
    }

    private Reply statistics(Ctx c) {
        JsonObject b = c.body();
        int id;
        try {
            id = Integer.parseInt(str(b, "gameId"));
        } catch (Exception e) {
            return fail(400, "gameId missing");
        }
        JsonObject g = games.get(id);
        if (g == null) {
            return fail(404, "no such game");
        }
        String key = "count" + (b.has("actionType") ? b.get("actionType").getAsInt() : 0);
        int n = g.has(key) ? g.get(key).getAsInt() + 1 : 1;
        g.addProperty(key, n);
        if (b.has("actionType") && b.get("actionType").getAsInt() == 1) {
            g.addProperty("downloadNumber", g.get("downloadNumber").getAsFloat() + 1);
        }
        return ok(String.valueOf(n));
    }

    private Reply unlock(Ctx c) {
        JsonObject b = c.body();
        User u = c.user();
        int id;
        try {
            id = Integer.parseInt(str(b, "gameId"));
        } catch (Exception e) {
            return fail(400, "gameId missing");
        }
        if (!games.containsKey(id)) {
            return fail(404, "no such game");
        }
        if (u.unlocked.contains(id)) {
            return ok(map("gameId", id, "locked", false));
        }
        if (b.has("type") && b.get("type").getAsInt() == 2) {
            int coin = b.has("coin") ? b.get("coin").getAsInt() : 200;
            if (u.coinTotal < coin) {
                return fail(40001, "not enough coins");
            }
            coins(u, -coin, 4);
        }
        u.unlocked.add(id);
        return ok(map("gameId", id, "locked", false, "coinTotal", u.coinTotal));
    }

    private Reply popup(Ctx c) {
        JsonObject b = c.body();
        int location = b.has("locationType") ? b.get("locationType").getAsInt() : 0;
        Set<String> seen = popupDays.computeIfAbsent(c.user().id + "/" + location, k -> new LinkedHashSet<>());
        boolean first = seen.add(today().toString());
        return ok(map("locationType", location, "popupEnable", first));
    }

    // ------------------------------------------------------------------------------------------
    // coins: ledger, sign-in, tasks, wheel, goods, orders, addresses

    /** changeItem: 1 exchange, 2 task, 3 sign-in, 4 order/lottery, 5 task reward. */
    private void coins(User u, int amount, int changeItem) {
        u.coinTotal += amount;
        Map<String, Object> row = new LinkedHashMap<>();
        LocalDateTime t = LocalDateTime.now().plusDays(dayOffset);
        row.put("changeType", amount >= 0 ? 1 : 2);
        row.put("changeItem", changeItem);
        row.put("coinCount", Math.abs(amount));
        row.put("createTime", t.format(TIME));
        row.put("createYear", String.valueOf(t.getYear()));
        row.put("createMonth", String.valueOf(t.getMonthValue()));
        u.coinLog.add(0, row);
    }

    private List<Map<String, Object>> ledger(User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, int[]> months = new HashMap<>();
        for (Map<String, Object> r : u.coinLog) {
            int[] sums = months.computeIfAbsent(r.get("createYear") + "-" + r.get("createMonth"), k -> new int[2]);
            sums[(int) r.get("changeType") == 1 ? 0 : 1] += (int) r.get("coinCount");
        }
        String last = null;
        for (Map<String, Object> r : u.coinLog) {
            Map<String, Object> row = new LinkedHashMap<>(r);
            String month = r.get("createYear") + "-" + r.get("createMonth");
            row.put("totalObtain", String.valueOf(months.get(month)[0]));
            row.put("totalConsume", String.valueOf(months.get(month)[1]));
            row.put("isshow", month.equals(last) ? 1 : 0);
            last = month;
            rows.add(row);
        }
        return rows;
    }

    /** Days in the current 7-day run, counting today or yesterday's sign-in; 0 once a day is missed. */
    private int streak(User u) {
        if (u.lastSign == null || u.lastSign.isBefore(today().minusDays(1))) {
            return 0;
        }
        return u.continueDays;
    }

    private int signCoin(int day) {
        JsonArray table = cat.getAsJsonArray("signCoins");
        return table.get((day - 1) % table.size()).getAsInt();
    }

    /** Signs in for today unless already done; returns whether this call signed. */
    private boolean signToday(User u, boolean doubled) {
        if (today().equals(u.lastSign)) {
            return false;
        }
        int days = streak(u) % 7 + 1;
        u.continueDays = days;
        u.lastSign = today();
        u.signDays.add(today());
        u.lastSignCoin = signCoin(days) * (doubled ? 2 : 1);
        if (doubled) {
            u.doubledOn = today();
        }
        coins(u, u.lastSignCoin, 3);
        return true;
    }

    private List<Map<String, Object>> signWeek(User u) {
        List<Map<String, Object>> week = new ArrayList<>();
        int done = streak(u);
        for (int i = 1; i <= 7; i++) {
            week.add(map("coinAmount", signCoin(i), "day", String.valueOf(i), "isSing", i <= done));
        }
        return week;
    }

    private Reply signCalendar(Ctx c) {
        User u = c.user();
        signToday(u, false);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coinTotal", u.coinTotal);
        m.put("coinExpire", 0);
        m.put("continueDays", u.continueDays);
        m.put("todaySign", 1);
        m.put("todayCoin", u.lastSignCoin);
        m.put("tomorrowSign", signCoin(u.continueDays % 7 + 1));
        m.put("isWatchVideo", today().equals(u.doubledOn) ? 1 : 0);
        List<Map<String, Object>> month = new ArrayList<>();
        for (LocalDate d : u.signDays) {
            if (d.getYear() == today().getYear() && d.getMonth() == today().getMonth()) {
                month.add(map("day", d.getDayOfMonth()));
            }
        }
        m.put("monthSignLogs", month);
        m.put("coin", signWeek(u));
        return ok(m);
    }

    private Reply signIn(Ctx c) {
        User u = c.user();
        boolean signed = signToday(u, "1".equals(str(c.body(), "isDouble")));
        JsonObject popup = cat.getAsJsonObject("signPopup");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("continueDays", u.continueDays);
        m.put("todaySign", 1);
        m.put("totalCoin", u.coinTotal);
        m.put("todayCoin", u.lastSignCoin);
        m.put("coin", signWeek(u));
        m.put("isPopup", signed ? 1 : 0);
        m.put("openTime", popup.get("openTime").getAsString());
        m.put("closeTime", popup.get("closeTime").getAsString());
        String hm = LocalDateTime.now().toLocalTime().toString().substring(0, 5);
        m.put("isInPopupTime", hm.compareTo(popup.get("openTime").getAsString()) >= 0 && hm.compareTo(popup.get("closeTime").getAsString()) <= 0 ? 1 : 0);
        return ok(m);
    }

    private Reply signDouble(Ctx c) {
        User u = c.user();
        if (!today().equals(u.lastSign)) {
            return fail(40003, "not signed in today");
        }
        if (today().equals(u.doubledOn)) {
            return fail(40004, "already doubled today");
        }
        u.doubledOn = today();
        int extra = u.lastSignCoin;
        u.lastSignCoin += extra;
        coins(u, extra, 3);
        return ok(extra);
    }

    private List<JsonObject> tasks(User u, String kind) {
        if (!today().equals(u.tasksDay)) {
            for (JsonElement e : cat.getAsJsonObject("tasks").getAsJsonArray("daily")) {
                u.tasks.remove(e.getAsJsonObject().get("id").getAsInt());
            }
            u.tasksDay = today();
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonObject("tasks").getAsJsonArray(kind)) {
            list.add(taskBean(u, e.getAsJsonObject()));
        }
        return list;
    }

    private JsonObject taskBean(User u, JsonObject t) {
        JsonObject out = t.deepCopy();
        int[] p = u.tasks.getOrDefault(t.get("id").getAsInt(), new int[3]);
        out.addProperty("userTaskId", t.get("id").getAsInt());
        out.addProperty("completedNumber", p[0]);
        out.addProperty("taskStatus", p[1]);
        out.addProperty("coinStatus", p[2]);
        out.addProperty("taskButton", p[2] == 1 ? 2 : p[1]);
        return out;
    }

    private Reply taskConfig(Ctx c) {
        User u = c.user();
        return ok(map("newUserTaskList", tasks(u, "newUser"), "dayUserTaskList", tasks(u, "daily")));
    }

    private Reply taskReport(Ctx c) {
        User u = c.user();
        JsonObject b = c.body();
        long id = b.has("userTaskId") && b.get("userTaskId").getAsLong() != 0 ? b.get("userTaskId").getAsLong()
                : b.has("id") ? b.get("id").getAsLong() : 0;
        String second = str(b, "taskSecondType");
        tasks(u, "daily");
        JsonObject task = null;
        boolean daily = false;
        for (String kind : new String[]{"newUser", "daily"}) {
            for (JsonElement e : cat.getAsJsonObject("tasks").getAsJsonArray(kind)) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("id").getAsLong() == id || id == 0 && t.get("taskSecondType").getAsString().equals(second)) {
                    task = t;
                    daily = kind.equals("daily");
                }
            }
        }
        if (task == null) {
            return fail(404, "no such task");
        }
        int[] p = u.tasks.computeIfAbsent(task.get("id").getAsInt(), k -> new int[3]);
        int total = task.get("totalNumber").getAsInt();
        int handler = b.has("handlerType") ? b.get("handlerType").getAsInt() : 1;
        if (handler == 2) {
            if (p[1] != 1 || p[2] != 0) {
                return fail(40010, p[2] == 1 ? "reward already claimed" : "task not finished");
            }
            p[2] = 1;
            coins(u, task.get("coin").getAsInt(), daily ? 2 : 5);
        } else if (p[0] < total) {
            p[0]++;
            if (p[0] >= total) {
                p[1] = 1;
            }
        }
        return ok(taskBean(u, task));
    }

    private JsonObject turntable(User u) {
        JsonObject w = cat.getAsJsonObject("turntable");
        if (!today().equals(u.wheelDay)) {
            u.wheelDay = today();
            u.paidSpins = 0;
            u.freeSpun = false;
            u.videoSpun = false;
        }
        JsonObject out = w.deepCopy();
        out.remove("paidSpinsPerDay");
        JsonArray prizes = new JsonArray();
        for (JsonElement e : w.getAsJsonArray("prizeInfoList")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.remove("weight");
            p.remove("coin");
            prizes.add(p);
        }
        out.add("prizeInfoList", prizes);
        out.addProperty("availableNumber", Math.max(0, w.get("paidSpinsPerDay").getAsInt() - u.paidSpins));
        out.addProperty("freeButton", u.freeSpun ? 0 : 1);
        out.addProperty("videoButton", u.videoSpun ? 0 : 1);
        return out;
    }

    private Reply lottery(Ctx c) {
        User u = c.user();
        JsonObject b = c.body();
        JsonObject state = turntable(u);
        JsonObject w = cat.getAsJsonObject("turntable");
        if (!w.get("id").getAsString().equals(str(b, "id"))) {
            return fail(404, "no such activity");
        }
        int button = b.has("buttonType") ? b.get("buttonType").getAsInt() : 0;
        if (button == 2) {
            if (u.freeSpun) return fail(40005, "free spin already used today");
            u.freeSpun = true;
        } else if (button == 1) {
            if (u.videoSpun) return fail(40006, "video spin already used today");
            u.videoSpun = true;
        } else {
            int cost = w.get("coinConsume").getAsInt();
            if (state.get("availableNumber").getAsInt() <= 0) return fail(40007, "no spins left today");
            if (u.coinTotal < cost) return fail(40001, "not enough coins");
            u.paidSpins++;
            coins(u, -cost, 4);
        }
        JsonArray prizes = w.getAsJsonArray("prizeInfoList");
        int totalWeight = 0;
        for (JsonElement e : prizes) {
            totalWeight += e.getAsJsonObject().get("weight").getAsInt();
        }
        int roll = random.nextInt(totalWeight);
        JsonObject prize = null;
        for (JsonElement e : prizes) {
            prize = e.getAsJsonObject();
            roll -= prize.get("weight").getAsInt();
            if (roll < 0) {
                break;
            }
        }
        int coin = prize.has("coin") ? prize.get("coin").getAsInt() : 0;
        if (coin > 0) {
            coins(u, coin, 4);
        }
        return ok(map("prizeIndex", prize.get("prizeIndex").getAsInt(), "lotteryStatus", coin > 0 ? 1 : 0,
                "prizeName", prize.get("prizeName").getAsString(), "prizeMessage", prize.get("prizeMessage").getAsString()));
    }

    private JsonObject goods(int goodsId) {
        for (JsonElement e : cat.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("goodsId").getAsInt() == goodsId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Map<String, Object> goodsList(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("exchangeStatus", u.coinTotal >= g.get("coin").getAsInt() ? 1 : 2);
            g.addProperty("conversionNum", conversions.getOrDefault(g.get("goodsId").getAsInt(), 0));
            list.add(g);
        }
        return map("goodsList", list);
    }

    private Reply submitOrder(Ctx c) {
        User u = c.user();
        JsonObject b = c.body();
        JsonArray items = b.has("goodsOfSubmitOrderDtoList") ? b.getAsJsonArray("goodsOfSubmitOrderDtoList") : new JsonArray();
        if (items.size() == 0) {
            return fail(400, "no goods");
        }
        List<JsonObject> chosen = new ArrayList<>();
        int cost = 0;
        boolean shipping = false;
        for (JsonElement e : items) {
            JsonObject g;
            try {
                g = goods(Integer.parseInt(str(e.getAsJsonObject(), "goodsId")));
            } catch (Exception ex) {
                g = null;
            }
            if (g == null) {
                return fail(404, "no such goods");
            }
            chosen.add(g);
            cost += g.get("coin").getAsInt();
            shipping |= g.get("shippingMode").getAsInt() == 1;
        }
        Map<String, Object> address = null;
        for (Map<String, Object> a : u.addresses) {
            if (String.valueOf(a.get("id")).equals(str(b, "addressId"))) {
                address = a;
            }
        }
        if (shipping && address == null) {
            return fail(40002, "address required");
        }
        if (u.coinTotal < cost) {
            return fail(40001, "not enough coins");
        }
        coins(u, -cost, 1);
        List<Map<String, Object>> lines = new ArrayList<>();
        for (JsonObject g : chosen) {
            int goodsId = g.get("goodsId").getAsInt();
            conversions.merge(goodsId, 1, Integer::sum);
            lines.add(map("id", g.get("id").getAsInt(), "goodsId", goodsId, "goodsName", g.get("goodsName").getAsString(),
                    "picUrl", str(g, "picUrl"), "brief", str(g, "brief"), "coin", g.get("coin").getAsInt(), "money", 0,
                    "exchangeType", 1, "shippingMode", g.get("shippingMode").getAsInt()));
        }
        long id = ++nextId;
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("orderId", id);
        order.put("orderSn", today().toString().replace("-", "") + id);
        order.put("shipChannel", "");
        order.put("shipSn", "");
        order.put("createTime", now());
        order.put("goodsList", lines);
        if (address != null) {
            order.put("address", new LinkedHashMap<>(address));
        }
        u.orders.add(0, order);
        return ok(order);
    }

    private Reply orderList(Ctx c) {
        List<Map<String, Object>> all = c.user().orders;
        int limit = Math.max(1, c.req.intParam("limit", 15));
        return ok(map("page", Math.max(1, c.req.intParam("page", 1)), "limit", limit, "total", all.size(),
                "pages", (all.size() + limit - 1) / limit, "list", page(all, c)));
    }

    private Reply saveAddress(Ctx c) {
        User u = c.user();
        JsonObject b = c.body();
        for (String k : new String[]{"name", "tel", "province", "city", "addressDetail"}) {
            if (str(b, k) == null || str(b, k).trim().isEmpty()) {
                return fail(400, k + " missing");
            }
        }
        int id = b.has("id") ? b.get("id").getAsInt() : 0;
        Map<String, Object> a = null;
        for (Map<String, Object> x : u.addresses) {
            if ((int) x.get("id") == id) {
                a = x;
            }
        }
        if (a == null) {
            if (id != 0) {
                return fail(404, "no such address");
            }
            a = new LinkedHashMap<>();
            a.put("id", ++nextId);
            u.addresses.add(a);
        }
        for (String k : new String[]{"name", "tel", "province", "city", "county", "addressDetail"}) {
            a.put(k, str(b, k) == null ? "" : str(b, k));
        }
        boolean makeDefault = b.has("isDefault") && b.get("isDefault").getAsBoolean() || u.addresses.size() == 1;
        if (makeDefault) {
            for (Map<String, Object> x : u.addresses) {
                x.put("isDefault", false);
            }
        }
        a.put("isDefault", makeDefault);
        return ok(a.get("id"));
    }

    private Reply deleteAddress(Ctx c) {
        User u = c.user();
        int id = c.body().has("id") ? c.body().get("id").getAsInt() : 0;
        for (Map<String, Object> a : u.addresses) {
            if ((int) a.get("id") == id) {
                u.addresses.remove(a);
                if (Boolean.TRUE.equals(a.get("isDefault")) && !u.addresses.isEmpty()) {
                    u.addresses.get(0).put("isDefault", true);
                }
                return ok(id);
            }
        }
        return fail(404, "no such address");
    }

    // ------------------------------------------------------------------------------------------
    // community

    private JsonObject topic(int topicId) {
        for (JsonElement e : cat.getAsJsonArray("topics")) {
            if (e.getAsJsonObject().get("topicId").getAsInt() == topicId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The topic's own fields plus its game's (name, icons, slogan, players). */
    private JsonObject topicHead(JsonObject t) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"topicId", "topicTitle", "topicUrl", "backgroundUrl", "adCode"}) {
            if (t.has(k)) out.add(k, t.get(k));
        }
        JsonObject g = games.get(t.get("gameId").getAsInt());
        if (g != null) {
            // a little game is started by its mini-game SDK id
            out.addProperty("gameId", g.has("smallGameId") ? str(g, "smallGameId") : g.get("id").getAsString());
            out.addProperty("gameName", str(g, "gameName"));
            out.addProperty("gameIcon", str(g, "gameIcon"));
            out.addProperty("bigIcon", str(g, "bigIcon"));
            out.addProperty("gameSlogan", str(g, "gameSlogan"));
            out.addProperty("playingNumber", g.get("playingNumber").getAsLong());
        }
        return out;
    }

    private JsonObject comment(User u, JsonObject t, JsonObject cm) {
        JsonObject out = topicHead(t);
        out.remove("adCode");
        if (cm.get("showTypeId").getAsInt() != 1) {
            // only a game post carries its topic's game
            for (String k : new String[]{"gameId", "gameName", "gameIcon", "bigIcon", "gameSlogan", "playingNumber"}) {
                out.remove(k);
            }
        }
        for (Map.Entry<String, JsonElement> e : cm.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        int id = cm.get("commentId").getAsInt();
        out.addProperty("praise", cm.get("praise").getAsLong() + likes.getOrDefault(id, 0));
        out.addProperty("praised", u.praised.contains(id));
        return out;
    }

    private List<JsonObject> comments(User u, JsonObject onlyTopic) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (onlyTopic == null || onlyTopic == t) {
                for (JsonElement cm : t.getAsJsonArray("comments")) {
                    list.add(comment(u, t, cm.getAsJsonObject()));
                }
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return list;
    }

    private List<JsonObject> topicRanking(String title) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (title == null || t.get("topicTitle").getAsString().toLowerCase().contains(title.trim().toLowerCase())) {
                JsonObject r = new JsonObject();
                r.add("topicId", t.get("topicId"));
                r.add("topicTitle", t.get("topicTitle"));
                r.add("topicUrl", t.get("topicUrl"));
                r.addProperty("heat", heat(t));
                list.add(r);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("heat").getAsLong()).reversed());
        for (JsonObject r : list) {
            r.remove("heat");
        }
        return list;
    }

    private long heat(JsonObject t) {
        long heat = 0;
        for (JsonElement cm : t.getAsJsonArray("comments")) {
            int id = cm.getAsJsonObject().get("commentId").getAsInt();
            heat += 1 + cm.getAsJsonObject().get("praise").getAsLong() + likes.getOrDefault(id, 0);
        }
        return heat;
    }

    private Reply communityHome(Ctx c) {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject r : topicRanking(null)) {
            JsonObject t = topic(r.get("topicId").getAsInt());
            JsonObject head = topicHead(t);
            JsonArray few = new JsonArray();
            for (JsonObject cm : comments(c.user(), t).subList(0, Math.min(3, t.getAsJsonArray("comments").size()))) {
                few.add(cm);
            }
            head.add("commentList", few);
            hot.add(head);
        }
        return ok(map("featuredNews", page(comments(c.user(), null), c), "hotList", hot.subList(0, Math.min(5, hot.size()))));
    }

    private Reply topicDetail(Ctx c) {
        JsonObject t = topic(c.req.intParam("topicId", -1));
        if (t == null) {
            return fail(404, "no such topic");
        }
        JsonObject out = topicHead(t);
        JsonArray list = new JsonArray();
        for (JsonObject cm : page(comments(c.user(), t), c)) {
            list.add(cm);
        }
        out.add("commentList", list);
        return ok(out);
    }

    private Reply like(Ctx c) {
        User u = c.user();
        JsonObject b = c.body();
        int id = b.has("commentId") ? b.get("commentId").getAsInt() : -1;
        boolean known = false;
        for (JsonObject cm : comments(u, null)) {
            known |= cm.get("commentId").getAsInt() == id;
        }
        if (!known) {
            return fail(404, "no such comment");
        }
        int type = b.has("type") ? b.get("type").getAsInt() : 1;
        if (type == 1 && u.praised.add(id)) {
            likes.merge(id, 1, Integer::sum);
        } else if (type == 2 && u.praised.remove(id)) {
            likes.merge(id, -1, Integer::sum);
        }
        return ok(u.praised.contains(id));
    }

    // ------------------------------------------------------------------------------------------
    // content SDKs

    private Reply ylFeed(Ctx c) {
        for (JsonElement e : cat.getAsJsonArray("ylChannels")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(c.req.param("channel_id"))) {
                return ok(e);
            }
        }
        return fail(404, "no such channel");
    }

    private Reply novelChapter(Ctx c) {
        JsonObject book = null;
        for (JsonElement e : cat.getAsJsonArray("novels")) {
            String id = c.req.param("book_id");
            if (id == null || e.getAsJsonObject().get("id").getAsString().equals(id)) {
                book = e.getAsJsonObject();
                break;
            }
        }
        int index = c.req.intParam("index", 0);
        JsonArray chapters = book == null ? new JsonArray() : book.getAsJsonArray("chapters");
        if (index < 0 || index >= chapters.size()) {
            return fail(404, "no such chapter");
        }
        JsonObject chapter = chapters.get(index).getAsJsonObject();
        return ok(map("bookId", book.get("id").getAsString(), "bookName", book.get("name").getAsString(),
                "index", index, "count", chapters.size(), "title", chapter.get("title").getAsString(),
                "content", chapter.get("content").getAsString()));
    }

    // ------------------------------------------------------------------------------------------
    // channel, agreement, union id, ads

    private String deviceKey(Req req) {
        for (String k : new String[]{"union_id", "unionId", "imei", "androidId", "androidid", "oaid"}) {
            String v = req.param(k);
            if (v != null && !v.isEmpty() && !v.equals("null")) {
                return k.startsWith("union") ? "u:" + v : "d:" + v;
            }
        }
        return null;
    }

    private Reply channel(Ctx c) {
        String key = deviceKey(c.req);
        Map<String, String> d = key == null ? null : devices.get(key);
        long first = d != null ? Long.parseLong(d.get("firstLinkTime")) : System.currentTimeMillis() / 1000;
        String channel = c.req.param("installChannel") != null && !c.req.param("installChannel").isEmpty()
                ? c.req.param("installChannel") : c.req.param("channel");
        return ok(map("sourceChannel", channel == null ? "" : channel, "firstLinkTime", first));
    }

    private Reply agreement() {
        JsonObject a = cat.getAsJsonObject("agreement").deepCopy();
        a.addProperty("status", 200);
        return new Reply(gson.toJson(a));
    }

    private Reply unionId(Ctx c) {
        Req r = c.req;
        String expected = Crypto.valuesSign(r.param("imei"), r.param("imei2"), r.param("androidId"), r.param("oaid"),
                r.param("appVersion"), r.param("channel"), r.param("nonce"), r.param("timestamp"));
        if (!expected.equalsIgnoreCase(r.param("signature"))) {
            return new Reply(gson.toJson(map("code", 401, "status", 401, "message", "bad signature")));
        }
        Map<String, String> device = null;
        for (String k : new String[]{"imei", "imei2", "androidId", "oaid"}) {
            String v = r.param(k);
            if (v != null && !v.isEmpty() && !v.equals("null") && devices.containsKey("d:" + v)) {
                device = devices.get("d:" + v);
            }
        }
        if (device == null) {
            device = new HashMap<>();
            device.put("unionId", "U" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            device.put("appDeviceId", "D" + (++nextId));
            device.put("firstLinkTime", String.valueOf(System.currentTimeMillis() / 1000));
            devices.put("u:" + device.get("unionId"), device);
        }
        for (String k : new String[]{"imei", "imei2", "androidId", "oaid"}) {
            String v = r.param(k);
            if (v != null && !v.isEmpty() && !v.equals("null")) {
                devices.put("d:" + v, device);
                device.put(k, v);
            }
        }
        return new Reply(gson.toJson(map("code", 0, "status", 200, "message", "success", "data",
                map("unionId", device.get("unionId"), "appDeviceId", device.get("appDeviceId"), "firstLinkTime", Long.parseLong(device.get("firstLinkTime"))))));
    }

    private Reply deviceSystem(Ctx c) {
        Req r = c.req;
        String expected = Crypto.valuesSign(r.param("unionId"), r.param("coid"), r.param("ncoid"), r.param("appVersion"),
                r.param("channel"), r.param("nonce"), r.param("timestamp"));
        if (!expected.equalsIgnoreCase(r.param("signature"))) {
            return new Reply(gson.toJson(map("code", 401, "status", 401, "message", "bad signature")));
        }
        Map<String, String> device = devices.get("u:" + r.param("unionId"));
        if (device == null) {
            return new Reply(gson.toJson(map("code", 404, "status", 404, "message", "unknown unionId")));
        }
        for (String k : new String[]{"manufacture", "brand", "deviceModel", "sdkVersion", "systemVersion", "density", "resolution"}) {
            if (r.param(k) != null) {
                device.put(k, r.param(k));
            }
        }
        return new Reply(gson.toJson(map("code", 0, "status", 200, "message", "success", "data", device.get("unionId"))));
    }

    private Reply adSwitch(Ctx c) {
        String code = c.req.params.get("AdsCode");
        JsonObject ads = cat.getAsJsonObject("ads");
        if (code == null || !ads.has(code)) {
            // A code the switch has no entry for: no network, no slots, so the app's loader ends in loadAdError.
            return new Reply(gson.toJson(map("status", 200, "detail", map("id", 0, "resource", 0, "isMultiAds", 0,
                    "commonSwitch", new ArrayList<>(), "multiAdsList", new ArrayList<>()))));
        }
        return new Reply(gson.toJson(map("status", 200, "detail", ads.getAsJsonObject(code).deepCopy())));
    }

    /** Counts shows (ActionType 0) and clicks (1) per ad code and slot. */
    private Reply adLog(Ctx c) {
        String code = c.req.params.get("AdsCode");
        if (code == null || code.isEmpty()) {
            return new Reply(gson.toJson(map("status", 400, "detail", "AdsCode missing")));
        }
        int[] n = adStats.computeIfAbsent(code + "/" + c.req.params.get("AdsId"), k -> new int[2]);
        n["1".equals(c.req.params.get("ActionType")) ? 1 : 0]++;
        return new Reply(gson.toJson(map("status", 200, "detail", map("AdsCode", code, "AdsId", c.req.params.get("AdsId"), "shows", n[0], "clicks", n[1]))));
    }

    // ------------------------------------------------------------------------------------------
    // test seams (plain HTTP, no encryption): /stub/log, /stub/clock, /stub/user, /stub/upgrade, /stub/hold

    /** stub/hold?path=P&on=1 keeps back the answers on path P (a slow backend) until on=0 releases them. */
    private Reply hold(Ctx c) {
        synchronized (held) {
            if ("1".equals(c.req.params.get("on"))) {
                held.add(c.req.params.get("path"));
            } else {
                held.remove(c.req.params.get("path"));
                held.notifyAll();
            }
            return ok(new ArrayList<>(held));
        }
    }

    /** Called outside handle's lock: waits while answers on this path are held. */
    void awaitRelease(String path) throws InterruptedException {
        synchronized (held) {
            while (held.contains(path)) {
                held.wait();
            }
        }
    }

    private Reply stubLog(Ctx c) {
        if (c.req.params.containsKey("count")) {
            return new Reply(String.valueOf(log.size()));
        }
        String path = c.req.params.get("path");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : log) {
            if (path == null || path.equals(e.get("path"))) {
                out.add(e);
            }
        }
        return new Reply(gson.toJson(out));
    }

    private Reply stubUser(Ctx c) {
        User u = byToken.get(c.req.params.get("token"));
        if (u == null) {
            return fail(404, "no such token");
        }
        if (c.req.params.containsKey("coinTotal")) {
            u.coinTotal = Integer.parseInt(c.req.params.get("coinTotal"));
        }
        return ok(userBean(u));
    }

    private static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
