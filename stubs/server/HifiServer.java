package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stands in for the product's servers, which can't be had here: on the loopback address it
 * answers the catalogue API (under api/), the anti-stealing resource lookup (anti2496.s) with the
 * audio files it points to (audio/, silent 8 kHz WAV data as long as the track), the pictures the
 * answers name (pic/, one solid colour each), the banner's web page (page/) and the region check
 * (ip_check_2496). Every answer is computed from catalogue.json and the request; collects,
 * membership, orders and feedback are kept while it runs; each resource lookup is a play record of
 * the user whose catalogue calls come from the same address. It is the billing side too: an order is
 * paid, and an activation code valid, only by a test's own call (setPaid, addActivationCode).
 * The account calls sign in the users of catalogue.json by name and password (sessions kept while
 * it runs), and keep their briefs and uploaded head pictures (head/).
 */
public class HifiServer {
    private static final int OK = 200;
    private static final int NO_MORE_DATA = 13001;
    private static final int NOT_VIP = 13002;
    private static final int NOT_LOGGED_IN = 13003;
    private static final int NOT_FOUND = 13004;
    private static final int BAD_REQUEST = 13005;
    private static final int SAMPLE_RATE = 8000;

    private final HttpServer http;
    private final JsonObject data;
    private final String base;
    private final Map<Long, JsonObject> tracks = new HashMap<>();
    private final Map<Long, JsonObject> trackAlbums = new HashMap<>();
    private final List<JsonObject> dynamics = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<Integer, Set<Integer>> albumCollects = new HashMap<>();
    private final Map<Integer, Set<Long>> songListCollects = new HashMap<>();
    private final Map<Integer, String> vips = new HashMap<>();
    private final Map<Integer, JsonObject> users = new TreeMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<InetAddress, Integer> listeners = new HashMap<>();
    private final Map<String, byte[]> headPics = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, Integer> activationCodes = new HashMap<>();
    private boolean paid;
    private volatile boolean regionDenied;

    /**
     * Starts on a free port with stubs/server/catalogue.json (paths are from the project folder).
     */
    public static HifiServer start() throws IOException {
        return new HifiServer(new File("stubs/server/catalogue.json"));
    }

    private HifiServer(File dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (JsonObject album : objects("albums")) {
            for (JsonElement track : album.getAsJsonArray("tracks")) {
                tracks.put(track.getAsJsonObject().get("mid").getAsLong(), track.getAsJsonObject());
                trackAlbums.put(track.getAsJsonObject().get("mid").getAsLong(), album);
            }
        }
        dynamics.addAll(objects("dynamics"));
        // The feed's album collects and the listed song-list collects are the users' collections.
        List<JsonObject> byTime = new ArrayList<>(dynamics);
        byTime.sort(Comparator.comparingLong(d -> d.get("created_at").getAsLong()));
        for (JsonObject dynamic : filter(byTime, d -> d.get("type").getAsString().equals("albumCollect"))) {
            albumCollects.computeIfAbsent(dynamic.get("uid").getAsInt(), k -> new LinkedHashSet<>()).add(dynamic.get("aid").getAsInt());
        }
        for (JsonObject collect : objects("songlistCollects")) {
            songListCollects.computeIfAbsent(collect.get("uid").getAsInt(), k -> new LinkedHashSet<>()).add(collect.get("id").getAsLong());
        }
        for (JsonObject user : objects("users")) {
            users.put(user.get("uid").getAsInt(), user.deepCopy());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * The stand-in's address, ending in "/"; the catalogue API is under url() + "api/".
     */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Makes uid a member until expiration (yyyy-MM-dd), or no member for null. Only a test's own
     * call does this.
     */
    public synchronized void setVip(int uid, String expiration) {
        if (expiration == null) {
            vips.remove(uid);
        } else {
            vips.put(uid, expiration);
        }
    }

    /**
     * While set, the payment for each pay order made is received at once, as the payment
     * service's notice would tell, and its user's membership grows by the VIP type's days; unset
     * (the start), no payment comes. Only a test's own call sets it.
     */
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    /**
     * Makes code valid once, for vipType's days of membership. Only a test's own call does this.
     */
    public synchronized void addActivationCode(String code, int vipType) {
        activationCodes.put(code, vipType);
    }

    public void setRegionDenied(boolean denied) {
        regionDenied = denied;
    }

    /**
     * The feedback received, each with the fields sent.
     */
    public synchronized List<JsonObject> getFeedback() {
        return new ArrayList<>(feedback);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange);
        try {
            if (path.equals("/api/pay/order")) {
                send(exchange, 200, "text/plain", payOrder(params).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/account/")) {
                JsonObject answer = account(path.substring("/api/account/".length()), params, exchange);
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                // The user of an address's catalogue calls is the one its resource lookups play for.
                listeners.put(exchange.getRemoteAddress().getAddress(), number(params, "uid", 0));
                JsonObject answer = new JsonObject();
                try {
                    JsonElement result = api(path.substring("/api/".length()), params);
                    answer.addProperty("code", OK);
                    answer.addProperty("message", "成功");
                    answer.add("data", result);
                } catch (Failure failure) {
                    answer.addProperty("code", failure.code);
                    answer.addProperty("message", failure.getMessage());
                }
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/anti2496.s")) {
                long mid = Long.parseLong(params.get("mid"));
                JsonObject track = tracks.get(mid);
                String format = params.get("format");
                if (track == null || !("flac".equals(format) || "aac".equals(format))) {
                    send(exchange, 404, "text/plain", "no resource".getBytes(StandardCharsets.UTF_8));
                } else {
                    int uid = listeners.getOrDefault(exchange.getRemoteAddress().getAddress(), 0);
                    if (uid > 0) {
                        addDynamic(uid, "playRecord", trackAlbums.get(mid).get("aid").getAsInt());
                    }
                    send(exchange, 200, "text/plain", (base + "audio/" + params.get("mid") + "." + format).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/audio/")) {
                String name = path.substring("/audio/".length());
                JsonObject track = tracks.get(Long.parseLong(name.substring(0, name.indexOf('.'))));
                if (track == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "audio/wav", wav(track.get("duration").getAsInt()));
                }
            } else if (headPics.containsKey(path)) {
                send(exchange, 200, "image/png", headPics.get(path));
            } else if (path.startsWith("/pic/")) {
                send(exchange, 200, "image/png", png(path.hashCode()));
            } else if (path.startsWith("/page/") && data.getAsJsonObject("pages").has(pageName(path))) {
                send(exchange, 200, "text/html; charset=utf-8",
                        data.getAsJsonObject("pages").get(pageName(path)).getAsString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/ip_check_2496")) {
                JsonObject answer = new JsonObject();
                // Here the answer follows setRegionDenied alone, and the address is only echoed
                // back; a region check goes by where the address is.
                answer.addProperty("status", regionDenied ? "deny" : "allow");
                answer.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void addDynamic(int uid, String type, int aid) {
        JsonObject dynamic = new JsonObject();
        dynamic.addProperty("uid", uid);
        dynamic.addProperty("type", type);
        dynamic.addProperty("aid", aid);
        dynamic.addProperty("created_at", System.currentTimeMillis() / 1000);
        dynamics.add(dynamic);
    }

    private JsonElement api(String call, Map<String, String> params) {
        int uid = number(params, "uid", 0);
        switch (call) {
            case "album/featured":
                return record(sorted(filter(objects("albums"), a -> a.get("featured").getAsBoolean()), "created_at", false), params);
            case "album/newest":
                return record(sorted(objects("albums"), "created_at", false), params);
            case "album/hottest": {
                List<JsonObject> all = new ArrayList<>(objects("albums"));
                all.addAll(objects("songlists"));
                all.sort(Comparator.comparingInt((JsonObject o) -> o.get("hot").getAsInt()).reversed());
                return record(all, params);
            }
            case "findmusic":
                return findMusic();
            case "calendar/latest": {
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                List<JsonObject> days = filter(objects("calendar"), d -> d.get("date").getAsString().compareTo(today) <= 0);
                return albumDate(page(days, 0, number(params, "size", 10)));
            }
            case "calendar/bydate": {
                // Either order of the two ends is taken as the range they span.
                String start = params.get("start");
                String end = params.get("end");
                String from = start.compareTo(end) <= 0 ? start : end;
                String to = start.compareTo(end) <= 0 ? end : start;
                List<JsonObject> days = filter(objects("calendar"),
                        d -> d.get("date").getAsString().compareTo(from) >= 0 && d.get("date").getAsString().compareTo(to) <= 0);
                if (days.isEmpty()) {
                    throw new Failure(NO_MORE_DATA, "没有更多数据了");
                }
                return albumDate(days);
            }
            case "album/detail":
                return albumDetail(album(number(params, "aid", 0)), uid);
            case "songlist/detail":
                return songListDetail(songList(number(params, "id", 0)), uid);
            case "collect/album":
            case "collect/album/cancel": {
                int aid = album(number(params, "aid", 0)).get("aid").getAsInt();
                requireVip(uid);
                Set<Integer> collects = albumCollects.computeIfAbsent(uid, k -> new LinkedHashSet<>());
                if (call.endsWith("cancel")) {
                    collects.remove(aid);
                } else if (collects.add(aid)) {
                    addDynamic(uid, "albumCollect", aid);
                }
                return null;
            }
            case "collect/songlist":
            case "collect/songlist/cancel": {
                long id = songList(number(params, "id", 0)).get("id").getAsLong();
                requireVip(uid);
                Set<Long> collects = songListCollects.computeIfAbsent(uid, k -> new LinkedHashSet<>());
                if (call.endsWith("cancel")) {
                    collects.remove(id);
                } else {
                    collects.add(id);
                }
                return null;
            }
            case "collect/albums": {
                // Another user's by userid, else the caller's; the latest collect first.
                List<JsonObject> albums = new ArrayList<>();
                for (int aid : albumCollects.getOrDefault(number(params, "userid", uid), new HashSet<>())) {
                    albums.add(0, album(aid));
                }
                return record(albums, params);
            }
            case "collect/songlists": {
                List<JsonObject> songLists = new ArrayList<>();
                for (long id : songListCollects.getOrDefault(number(params, "userid", uid), new HashSet<>())) {
                    songLists.add(0, songList(id));
                }
                return record(songLists, params);
            }
            case "collect/check": {
                JsonObject result = new JsonObject();
                result.addProperty("column", 0);
                result.addProperty("album", params.containsKey("aid") && isAlbumCollected(uid, number(params, "aid", 0)) ? 1 : 0);
                result.addProperty("songlist", params.containsKey("songlistid") && isSongListCollected(uid, number(params, "songlistid", 0)) ? 1 : 0);
                return result;
            }
            case "feedback":
            case "album/feedback": {
                if (isEmpty(params.get("reasons")) && isEmpty(params.get("content")) && isEmpty(params.get("remark"))) {
                    throw new Failure(BAD_REQUEST, "请选择问题或输入意见");
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("call", call);
                for (Map.Entry<String, String> param : params.entrySet()) {
                    entry.addProperty(param.getKey(), param.getValue());
                }
                feedback.add(entry);
                return null;
            }
            case "style/list":
                return array(objects("styles"));
            case "style/albums": {
                String sid = params.get("styleid");
                boolean byName = "name".equals(params.get("sort"));
                List<JsonObject> albums = sorted(filter(objects("albums"), a -> a.get("sid").getAsString().equals(sid)),
                        byName ? "name" : "created_at", "asc".equals(params.get("order")));
                return record(albums, params);
            }
            case "artist/index": {
                Map<String, JsonArray> groups = new TreeMap<>();
                for (JsonObject artist : sorted(objects("artists"), "name", true)) {
                    char first = Character.toUpperCase(artist.get("name").getAsString().charAt(0));
                    String key = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
                    JsonObject bean = new JsonObject();
                    bean.add("id", artist.get("id"));
                    bean.add("name", artist.get("name"));
                    groups.computeIfAbsent(key, k -> new JsonArray()).add(bean);
                }
                JsonArray index = new JsonArray();
                for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                    JsonObject result = new JsonObject();
                    result.addProperty("fristchar", group.getKey());
                    result.add("list", group.getValue());
                    index.add(result);
                }
                return index;
            }
            case "artist/albums": {
                JsonObject artist = artist(params.get("artistid"));
                JsonObject result = new JsonObject();
                result.add("artistinfo", artist);
                List<JsonObject> albums = sorted(filter(objects("albums"),
                        a -> a.get("artistid").getAsString().equals(artist.get("id").getAsString())), "created_at", false);
                result.add("albumlist", items(page(albums, params)));
                return result;
            }
            case "search/hotwords": {
                JsonArray words = new JsonArray();
                for (JsonElement word : data.getAsJsonArray("hotwords")) {
                    JsonObject hotWord = new JsonObject();
                    hotWord.add("word", word);
                    words.add(hotWord);
                }
                JsonObject result = new JsonObject();
                result.add("list", words);
                return result;
            }
            case "search/music": {
                String keyword = keyword(params);
                List<JsonObject> found = new ArrayList<>();
                for (Map.Entry<Long, JsonObject> track : tracks.entrySet()) {
                    JsonObject music = music(track.getKey());
                    if (matches(keyword, music, "name", "artist", "album")) {
                        found.add(music);
                    }
                }
                found.sort(Comparator.comparingLong(m -> m.get("mid").getAsLong()));
                return array(page(found, params));
            }
            case "search/album": {
                String keyword = keyword(params);
                return items(page(filter(objects("albums"),
                        a -> matches(keyword, a, "name") || matches(keyword, artist(a.get("artistid").getAsString()), "name")), params));
            }
            case "search/artist": {
                String keyword = keyword(params);
                return array(page(filter(objects("artists"), a -> matches(keyword, a, "name")), params));
            }
            case "user/dynamics": {
                List<JsonObject> all = new ArrayList<>(dynamics);
                all.sort(Comparator.comparingLong((JsonObject d) -> d.get("created_at").getAsLong()).reversed());
                JsonArray list = new JsonArray();
                for (JsonObject dynamic : page(all, params)) {
                    JsonObject item = albumItem(album(dynamic.get("aid").getAsInt()));
                    item.add("uid", dynamic.get("uid"));
                    item.add("type", dynamic.get("type"));
                    item.add("created_at", dynamic.get("created_at"));
                    list.add(item);
                }
                JsonObject result = new JsonObject();
                result.addProperty("total", all.size());
                result.add("list", list);
                return result;
            }
            case "vip/types": {
                JsonObject result = new JsonObject();
                result.add("list", data.getAsJsonArray("viptypes"));
                return result;
            }
            case "vip/order": {
                requireLogin(uid);
                JsonObject type = vipType(number(params, "type", 0));
                JsonObject order = new JsonObject();
                order.addProperty("scode", uid + "-" + (orders.size() + 1));
                order.addProperty("uid", uid);
                order.add("type", type.get("type"));
                orders.put(order.get("scode").getAsString(), order);
                JsonObject result = new JsonObject();
                result.add("scode", order.get("scode"));
                return result;
            }
            case "vip/activate": {
                requireLogin(uid);
                Integer type = activationCodes.remove(params.get("code"));
                if (type == null) {
                    throw new Failure(BAD_REQUEST, "激活码无效");
                }
                addVipDays(uid, vipType(type).get("time").getAsInt());
                return null;
            }
            case "user/brief": {
                JsonObject user = isEmpty(params.get("userid")) ? users.get(signedIn(params)) : users.get(number(params, "userid", 0));
                if (user == null) {
                    throw new Failure(NOT_FOUND, "用户不存在");
                }
                JsonObject result = new JsonObject();
                result.add("brief", user.get("brief"));
                return result;
            }
            case "user/brief/update":
                users.get(signedIn(params)).addProperty("brief", params.containsKey("brief") ? params.get("brief") : "");
                return null;
            case "user/records": {
                // The albums a user played, the latest first, each once.
                int userId = number(params, "userid", uid);
                List<JsonObject> played = filter(dynamics, d -> d.get("uid").getAsInt() == userId && d.get("type").getAsString().equals("playRecord"));
                played.sort(Comparator.comparingLong((JsonObject d) -> d.get("created_at").getAsLong()).reversed());
                List<JsonObject> albums = new ArrayList<>();
                for (JsonObject dynamic : played) {
                    JsonObject album = album(dynamic.get("aid").getAsInt());
                    if (!albums.contains(album)) {
                        albums.add(album);
                    }
                }
                return record(albums, params);
            }
            case "vip/info": {
                JsonObject result = new JsonObject();
                result.addProperty("vipstatus", vips.containsKey(uid) ? 1 : 0);
                result.addProperty("expiration_time", vips.get(uid));
                return result;
            }
            default:
                throw new Failure(NOT_FOUND, "接口不存在");
        }
    }

    /**
     * The pay order for an order of the user's, at its VIP type's price: what the chosen payment
     * service (102 Alipay, 123 WeChat) takes, as the app reads it. The app XORs the answer with
     * its key, which is blank here, so the bytes go as they are, Base64-coded.
     */
    private String payOrder(Map<String, String> params) {
        JsonObject order = orders.get(params.get("scode"));
        int payType = number(params, "paytype", 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "0");
        if (order != null && order.get("uid").getAsInt() == number(params, "uid", 0) && (payType == 102 || payType == 123)) {
            JsonObject type = vipType(order.get("type").getAsInt());
            if (type.get("price").getAsFloat() == Float.parseFloat(params.get("price"))) {
                answer.addProperty("result", "1");
                String subject = "VIP" + type.get("time").getAsInt() + "天";
                if (payType == 102) {
                    try {
                        // Alipay's app payment order string also carries app_id and a sign;
                        // neither is here.
                        answer.addProperty("reqParas", "out_trade_no=" + order.get("scode").getAsString()
                                + "&total_amount=" + type.get("price").getAsString() + "&subject=" + URLEncoder.encode(subject, "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                } else {
                    JsonObject wx = new JsonObject();
                    // A made-up prepay id. WeChat Pay issues real ones from its unified order, and
                    // its app payment request also carries appid, partnerid and sign.
                    wx.addProperty("prepayid", "wx" + order.get("scode").getAsString());
                    wx.addProperty("package", "Sign=WXPay");
                    wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                    wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    answer.addProperty("reqParas", wx.toString());
                }
                if (paid && !order.has("paid")) {
                    order.addProperty("paid", payType);
                    addVipDays(order.get("uid").getAsInt(), type.get("time").getAsInt());
                }
            }
        }
        return Base64.getEncoder().encodeToString(answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject vipType(int type) {
        for (JsonObject vipType : objects("viptypes")) {
            if (vipType.get("type").getAsInt() == type) {
                return vipType;
            }
        }
        throw new Failure(BAD_REQUEST, "会员类型不存在");
    }

    /**
     * Membership from its end (or today) on, days longer.
     */
    private void addVipDays(int uid, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String today = format.format(new Date());
        Calendar end = Calendar.getInstance();
        try {
            end.setTime(format.parse(vips.containsKey(uid) && vips.get(uid).compareTo(today) > 0 ? vips.get(uid) : today));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        end.add(Calendar.DAY_OF_MONTH, days);
        vips.put(uid, format.format(end.getTime()));
    }

    private JsonObject findMusic() {
        JsonArray banner = new JsonArray();
        for (JsonObject entry : objects("banner")) {
            JsonObject item = entry.deepCopy();
            if (entry.has("aid")) {
                item.addProperty("pic", pic("album" + entry.get("aid").getAsInt()));
            } else if (entry.has("songlistid")) {
                item.addProperty("pic", pic("songlist" + entry.get("songlistid").getAsLong()));
            } else {
                item.addProperty("url", base + "page/" + entry.get("page").getAsString() + ".html");
                item.addProperty("pic", pic("banner_" + entry.get("page").getAsString()));
            }
            banner.add(item);
        }
        JsonArray sections = new JsonArray();
        for (JsonObject section : objects("sections")) {
            String type = section.get("type").getAsString();
            List<JsonObject> list;
            if (type.equals("recommend")) {
                list = sorted(filter(objects("albums"), a -> a.get("featured").getAsBoolean()), "created_at", false);
            } else if (type.equals("new")) {
                list = sorted(objects("albums"), "created_at", false);
            } else if (type.equals("songlist")) {
                list = new ArrayList<>(objects("songlists"));
                list.sort(Comparator.comparingInt((JsonObject o) -> o.get("hot").getAsInt()).reversed());
            } else {
                list = new ArrayList<>();
                List<JsonObject> latest = new ArrayList<>(dynamics);
                latest.sort(Comparator.comparingLong((JsonObject d) -> d.get("created_at").getAsLong()).reversed());
                for (JsonObject dynamic : page(latest, 0, 3)) {
                    list.add(album(dynamic.get("aid").getAsInt()));
                }
            }
            JsonObject item = section.deepCopy();
            item.add("list", items(page(list, 0, 6)));
            sections.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("banner", banner);
        result.add("sections", sections);
        return result;
    }

    private JsonObject albumDetail(JsonObject album, int uid) {
        int aid = album.get("aid").getAsInt();
        JsonObject detail = albumItem(album);
        detail.addProperty("style", styleName(album.get("sid").getAsString()));
        detail.addProperty("collect", isAlbumCollected(uid, aid) ? 1 : 0);
        JsonArray list = new JsonArray();
        for (JsonElement track : album.getAsJsonArray("tracks")) {
            list.add(music(track.getAsJsonObject().get("mid").getAsLong()));
        }
        detail.add("list", list);
        JsonObject equi = data.getAsJsonObject("equis").getAsJsonObject(album.get("equi").getAsString()).deepCopy();
        equi.addProperty("pic", pic("equi_" + album.get("equi").getAsString()));
        for (String kind : new String[]{"player", "preamp", "cartridge", "converter"}) {
            for (JsonElement device : equi.getAsJsonArray(kind)) {
                String name = device.getAsJsonObject().get("name").getAsString();
                device.getAsJsonObject().addProperty("icon", pic("device_" + name.hashCode()));
                device.getAsJsonObject().addProperty("icon300", pic("device_" + name.hashCode() + "_300"));
            }
        }
        detail.add("equi", equi);
        JsonArray img = new JsonArray();
        for (int i = 1; i <= album.get("img").getAsInt(); i++) {
            JsonArray picture = new JsonArray();
            picture.add(pic("album" + aid + "_" + i));
            picture.add(pic("album" + aid + "_" + i + "_204"));
            img.add(picture);
        }
        detail.add("img", img);
        if (album.has("columinfo")) {
            detail.add("columinfo", album.get("columinfo"));
        }
        return detail;
    }

    private JsonObject songListDetail(JsonObject songList, int uid) {
        long id = songList.get("id").getAsLong();
        JsonObject detail = songListItem(songList);
        detail.addProperty("id", id);
        detail.addProperty("pic_60", pic("songlist" + id));
        detail.addProperty("collect", isSongListCollected(uid, id) ? 1 : 0);
        int collectnum = 0;
        for (Set<Long> collects : songListCollects.values()) {
            collectnum += collects.contains(id) ? 1 : 0;
        }
        detail.addProperty("collectnum", collectnum);
        JsonArray list = new JsonArray();
        for (JsonElement mid : songList.getAsJsonArray("mids")) {
            list.add(music(mid.getAsLong()));
        }
        detail.add("list", list);
        return detail;
    }

    /**
     * A track as the app's Music: a FLAC resource to keep and an AAC one to listen to.
     */
    private JsonObject music(long mid) {
        JsonObject track = tracks.get(mid);
        JsonObject album = trackAlbums.get(mid);
        JsonObject music = new JsonObject();
        music.addProperty("mid", mid);
        music.add("name", track.get("name"));
        music.add("artist", artist(album.get("artistid").getAsString()).get("name"));
        music.addProperty("artistId", album.get("artistid").getAsLong());
        music.add("album", album.get("name"));
        music.add("aid", album.get("aid"));
        music.addProperty("albumPic", pic("album" + album.get("aid").getAsInt()));
        JsonArray resources = new JsonArray();
        // Both formats lead to the same silent 8 kHz, 8-bit WAV, so the bitrate, bit depth and
        // sample rate listed are not those of the data served.
        resources.add(resource(mid, "flac", track.get("duration").getAsInt(), 1411, "24", "96000"));
        resources.add(resource(mid, "aac", track.get("duration").getAsInt(), 320, "16", "44100"));
        music.add("list", resources);
        return music;
    }

    private static JsonObject resource(long mid, String format, int duration, int bitrate, String bitprecision, String samplerate) {
        JsonObject resource = new JsonObject();
        resource.addProperty("format", format);
        resource.addProperty("mid", String.valueOf(mid));
        resource.addProperty("duration", String.valueOf(duration));
        // This is the size of the WAV served, not of a file at the bitrate given: 44 header bytes
        // plus 8000 a second, so a 3 s track gives 24044.
        resource.addProperty("filesize", 44 + SAMPLE_RATE * duration);
        resource.addProperty("bitrate", bitrate);
        resource.addProperty("bitprecision", bitprecision);
        resource.addProperty("samplerate", samplerate);
        return resource;
    }

    /**
     * An album or a song list as a row of the app's album lists.
     */
    private JsonArray items(List<JsonObject> list) {
        JsonArray items = new JsonArray();
        for (JsonObject o : list) {
            items.add(o.has("aid") ? albumItem(o) : songListItem(o));
        }
        return items;
    }

    private JsonObject albumItem(JsonObject album) {
        int aid = album.get("aid").getAsInt();
        JsonObject item = new JsonObject();
        item.addProperty("aid", aid);
        item.add("name", album.get("name"));
        item.add("artist", artist(album.get("artistid").getAsString()).get("name"));
        item.add("content", album.get("content"));
        item.add("releasesdate", album.get("releasesdate"));
        item.addProperty("pic", pic("album" + aid));
        item.addProperty("pic_204", pic("album" + aid + "_204"));
        return item;
    }

    private JsonObject songListItem(JsonObject songList) {
        long id = songList.get("id").getAsLong();
        JsonObject item = new JsonObject();
        item.addProperty("songlistid", id);
        item.add("name", songList.get("name"));
        item.add("content", songList.get("content"));
        item.addProperty("pic", pic("songlist" + id));
        item.addProperty("pic_204", pic("songlist" + id + "_204"));
        return item;
    }

    private JsonObject albumDate(List<JsonObject> days) {
        JsonArray list = new JsonArray();
        for (JsonObject day : days) {
            JsonObject album = album(day.get("aid").getAsInt());
            JsonObject item = new JsonObject();
            item.add("aid", album.get("aid"));
            item.add("title", day.get("title"));
            item.add("name", album.get("name"));
            item.add("artist", artist(album.get("artistid").getAsString()).get("name"));
            item.add("online_at", day.get("date"));
            item.addProperty("pic_60", pic("album" + album.get("aid").getAsInt() + "_60"));
            item.addProperty("pic_1024", pic("album" + album.get("aid").getAsInt()));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    private JsonObject record(List<JsonObject> list, Map<String, String> params) {
        JsonObject result = new JsonObject();
        result.addProperty("total", list.size());
        result.add("list", items(page(list, params)));
        return result;
    }

    private static void requireLogin(int uid) {
        if (uid <= 0) {
            throw new Failure(NOT_LOGGED_IN, "请先登录");
        }
    }

    /**
     * The account calls (login, logout, usersinfo, headpic): plain answers with their own result
     * field, "succ", else "fail" with msg. A login opens a session (sid) that the calls of the
     * signed-in user send with their uid.
     */
    private JsonObject account(String call, Map<String, String> params, HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            switch (call) {
                case "login": {
                    JsonObject found = null;
                    for (JsonObject user : users.values()) {
                        if (user.get("userName").getAsString().equals(params.get("username"))) {
                            found = user;
                        }
                    }
                    if (found == null || !found.get("password").getAsString().equals(params.get("password"))) {
                        throw new Failure(BAD_REQUEST, "用户名或密码错误");
                    }
                    String sid = UUID.randomUUID().toString();
                    sessions.put(sid, found.get("uid").getAsInt());
                    JsonObject info = userInfo(found);
                    info.addProperty("sessionId", sid);
                    answer.add("userInfo", info);
                    break;
                }
                case "logout":
                    signedIn(params);
                    sessions.remove(params.get("sid"));
                    break;
                case "usersinfo": {
                    JsonArray list = new JsonArray();
                    for (String id : params.getOrDefault("userids", "").split(",")) {
                        JsonObject user = id.trim().matches("\\d+") ? users.get(Integer.parseInt(id.trim())) : null;
                        if (user != null) {
                            list.add(userInfo(user));
                        }
                    }
                    if (list.size() == 0) {
                        throw new Failure(NOT_FOUND, "用户不存在");
                    }
                    answer.add("data", list);
                    break;
                }
                case "headpic": {
                    int uid = signedIn(params);
                    byte[] picture = filePart(exchange, "headPic");
                    if (picture == null || picture.length == 0) {
                        throw new Failure(BAD_REQUEST, "请选择图片");
                    }
                    String path = "/head/" + uid + "_" + (headPics.size() + 1) + ".png";
                    headPics.put(path, picture);
                    users.get(uid).addProperty("pic", base + path.substring(1));
                    answer.addProperty("img", base + path.substring(1));
                    break;
                }
                default:
                    throw new Failure(NOT_FOUND, "接口不存在");
            }
            answer.addProperty("result", "succ");
        } catch (Failure failure) {
            answer = new JsonObject();
            answer.addProperty("result", "fail");
            answer.addProperty("msg", failure.getMessage());
        }
        return answer;
    }

    /**
     * The uid that a request's uid and sid stand for, from a login of this run.
     */
    private int signedIn(Map<String, String> params) {
        int uid = number(params, "uid", 0);
        Integer owner = sessions.get(params.get("sid"));
        if (owner == null || owner != uid) {
            throw new Failure(NOT_LOGGED_IN, "请先登录");
        }
        return uid;
    }

    private JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        info.add("uid", user.get("uid"));
        info.add("userName", user.get("userName"));
        info.add("nickName", user.get("nickName"));
        info.addProperty("pic", user.has("pic") ? user.get("pic").getAsString() : pic("user" + user.get("uid").getAsInt()));
        return info;
    }

    private void requireVip(int uid) {
        requireLogin(uid);
        if (!vips.containsKey(uid)) {
            throw new Failure(NOT_VIP, "此功能为付费功能，请开通会员");
        }
    }

    private boolean isAlbumCollected(int uid, int aid) {
        return albumCollects.containsKey(uid) && albumCollects.get(uid).contains(aid);
    }

    private boolean isSongListCollected(int uid, long id) {
        return songListCollects.containsKey(uid) && songListCollects.get(uid).contains(id);
    }

    private JsonObject album(int aid) {
        for (JsonObject album : objects("albums")) {
            if (album.get("aid").getAsInt() == aid) {
                return album;
            }
        }
        throw new Failure(NOT_FOUND, "专辑不存在");
    }

    private JsonObject songList(long id) {
        for (JsonObject songList : objects("songlists")) {
            if (songList.get("id").getAsLong() == id) {
                return songList;
            }
        }
        throw new Failure(NOT_FOUND, "歌单不存在");
    }

    private JsonObject artist(String id) {
        for (JsonObject artist : objects("artists")) {
            if (artist.get("id").getAsString().equals(id)) {
                return artist;
            }
        }
        throw new Failure(NOT_FOUND, "歌手不存在");
    }

    private String styleName(String sid) {
        for (JsonObject style : objects("styles")) {
            if (style.get("sid").getAsString().equals(sid)) {
                return style.get("name").getAsString();
            }
        }
        return "";
    }

    private String pic(String name) {
        return base + "pic/" + name + ".png";
    }

    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(key)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> test) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : list) {
            if (test.test(o)) {
                result.add(o);
            }
        }
        return result;
    }

    private static List<JsonObject> sorted(List<JsonObject> list, String field, boolean ascending) {
        List<JsonObject> result = new ArrayList<>(list);
        Comparator<JsonObject> order = Comparator.comparing(o -> o.get(field).getAsString().toLowerCase(Locale.ROOT));
        result.sort(ascending ? order : order.reversed());
        return result;
    }

    private static List<JsonObject> page(List<JsonObject> list, Map<String, String> params) {
        return page(list, number(params, "offset", 0), number(params, "size", 20));
    }

    private static List<JsonObject> page(List<JsonObject> list, int offset, int size) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + Math.max(size, 0), list.size())));
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o);
        }
        return array;
    }

    private static String keyword(Map<String, String> params) {
        if (isEmpty(params.get("keyword"))) {
            throw new Failure(BAD_REQUEST, "请输入搜索关键词");
        }
        return params.get("keyword").trim().toLowerCase(Locale.ROOT);
    }

    private static boolean matches(String keyword, JsonObject o, String... fields) {
        for (String field : fields) {
            if (o.has(field) && o.get(field).getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int number(Map<String, String> params, String key, int defaultValue) {
        return isEmpty(params.get(key)) ? defaultValue : Integer.parseInt(params.get(key));
    }

    private static String pageName(String path) {
        return path.substring("/page/".length()).replace(".html", "");
    }

    /**
     * The query's and a form body's fields.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                ? new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8) : null;
        for (String fields : new String[]{query, form}) {
            if (isEmpty(fields)) {
                continue;
            }
            for (String field : fields.split("&")) {
                int eq = field.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(field.substring(0, eq), "UTF-8"), URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The bytes of the multipart/form-data body's field called name, or null.
     */
    private static byte[] filePart(HttpExchange exchange, String name) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "");
        // Latin-1 keeps each byte as one char, so the file's bytes come back unchanged.
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (int start = body.indexOf(boundary), next; start >= 0; start = next) {
            next = body.indexOf(boundary, start + boundary.length());
            if (next < 0) {
                break;
            }
            String part = body.substring(start + boundary.length(), next);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                return part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Silence: 8 kHz, 8-bit mono PCM in a WAV file.
     */
    private static byte[] wav(int seconds) {
        int size = SAMPLE_RATE * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE).putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        while (wav.hasRemaining()) {
            wav.put((byte) 0x80);
        }
        return wav.array();
    }

    /**
     * A 16x16 PNG of one colour, picked from seed.
     */
    private static byte[] png(int seed) throws IOException {
        int side = 16;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < side; y++) {
                deflater.write(0);
                for (int x = 0; x < side; x++) {
                    deflater.write(new byte[]{(byte) (64 + (seed & 0x7f)), (byte) (64 + (seed >> 8 & 0x7f)), (byte) (64 + (seed >> 16 & 0x7f))});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(side).putInt(side).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] content) throws IOException {
        byte[] typeAndContent = ByteBuffer.allocate(4 + content.length).put(type.getBytes(StandardCharsets.US_ASCII)).put(content).array();
        CRC32 crc = new CRC32();
        crc.update(typeAndContent);
        png.write(ByteBuffer.allocate(4).putInt(content.length).array());
        png.write(typeAndContent);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
