// Stand-in for the app's API server (https://api.novelapp.example/api/Apply/..., which can't be had).
// Answers are computed from the request, stubs/api/catalogue.json and what earlier requests stored in memory.
// Start alone from the project root (port 8765 by default), then run the app with -Dapi.server=http://127.0.0.1:8765:
//   java -cp ~/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar stubs/api/com/jalravik/stub/api/ApiServer.java
package com.jalravik.stub.api;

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
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

public class ApiServer {

    static final String SIGN_KEY = "naikan-pes-sign";
    /** Chapters a device may read since its last ad view before read answers platforml "1". */
    public static final int READ_GATE = Integer.getInteger("api.readGate", 3);
    static final int PAGE = 2;

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final JsonObject cat;
    private final List<JsonObject> books = new ArrayList<>();
    // state: users are {name, pwd, token, invite code}; user id = index + 1
    private final List<String[]> users = new ArrayList<>();
    private final List<Map<String, Object>> evals = new ArrayList<>();
    private final Map<Object, List<Map<String, Object>>> replies = new HashMap<>();
    private final Map<Object, Set<Integer>> praises = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> readLogs = new HashMap<>();
    private final Map<String, Set<String>> readSinceAd = new HashMap<>();
    private final Map<Integer, Integer> searches = new HashMap<>();
    private final Map<String, Set<String>> installs = new HashMap<>();
    private final List<Map<String, String>> notes = new ArrayList<>(); // feedback, opinions, chapter errors
    private int nextId = 1;

    public ApiServer(int port, String cataloguePath) throws IOException {
        cat = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(cataloguePath)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement b : cat.getAsJsonArray("books")) books.add(b.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on port (0 = a free one) with the catalogue at api.catalogue or stubs/api/catalogue.json. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port, System.getProperty("api.catalogue", "stubs/api/catalogue.json"));
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stand-in API server at " + s.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        int status = 200;
        String out;
        if (path.startsWith("/text/")) {
            String[] p = path.split("/");
            JsonArray ch = p.length == 4 ? chapter(p[2], p[3]) : null;
            type = "text/plain; charset=utf-8";
            status = ch == null ? 404 : 200;
            out = ch == null ? "" : ch.get(0).getAsString() + "\n" + ch.get(1).getAsString();
        } else {
            Map<String, Object> r;
            try {
                Map<String, String> q = decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String host = ex.getRequestHeaders().getFirst("Host");
                if (host == null) host = url().substring(7);
                synchronized (this) {
                    r = m("errorCode", 200, "errorMsg", "", "data", answer(path.substring(path.lastIndexOf('/') + 1), q, host));
                }
            } catch (Refused e) {
                r = m("errorCode", e.code, "errorMsg", e.getMessage(), "data", m());
            } catch (RuntimeException e) {
                r = m("errorCode", 500, "errorMsg", "服务器错误：" + e, "data", m());
            }
            out = gson.toJson(r);
        }
        byte[] b = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** data = 10 padding chars + base64 of a JSON object of strings + 5 padding chars; skin must match. */
    private Map<String, String> decode(String form) {
        String data = null;
        for (String kv : form.split("&")) {
            if (kv.startsWith("data=")) data = URLDecoder.decode(kv.substring(5), StandardCharsets.UTF_8);
        }
        if (data == null || data.length() < 16) throw new Refused(400, "缺少参数：data");
        Map<String, String> q = new TreeMap<>();
        try {
            String b64 = data.substring(10, data.length() - 5).replaceAll("\\s", "");
            JsonObject o = JsonParser.parseString(new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (String k : o.keySet()) q.put(k, o.get(k).getAsString());
        } catch (RuntimeException e) {
            throw new Refused(400, "数据格式错误");
        }
        String skin = q.remove("skin");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : q.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        if (!md5(sb + SIGN_KEY).equals(skin)) throw new Refused(403, "签名错误");
        need(q, "app_id", "agent_id", "time_stamp");
        return q;
    }

    private Object answer(String api, Map<String, String> q, String host) {
        switch (api) {
            case "home": {
                List<JsonObject> l = sorted(ofSex(q), "score");
                return m("recommend_list", list(l, b -> true), "hot_list", list(sorted(l, "reads"), b -> true),
                        "new_list", list(l, b -> b.get("type").getAsInt() == 1),
                        "end_list", list(l, b -> b.get("type").getAsInt() == 2), "banner_info", banners(l));
            }
            case "homeList":
                return page(homeList(ofSex(q), q.get("classify")), q);
            case "homeEnd":
                return m("list_data", list(sorted(ofSex(q), "reads"), b -> true));
            case "category": {
                Set<Integer> ids = new HashSet<>();
                for (JsonObject b : ofSex(q)) ids.add(b.get("category_id").getAsInt());
                List<Object> l = new ArrayList<>();
                for (JsonElement c : cat.getAsJsonArray("categories")) {
                    if (ids.contains(c.getAsJsonObject().get("id").getAsInt())) l.add(c);
                }
                return m("category", l);
            }
            case "categoryList": {
                need(q, "category_id", "page");
                String t = q.getOrDefault("type", "");
                return page(filter(sorted(books, "score"), b -> b.get("category_id").getAsString().equals(q.get("category_id"))
                        && (t.isEmpty() || t.equals("0") || b.get("type").getAsString().equals(t))), q);
            }
            case "rankList": {
                // type 2 = by word count, 3 = by readers, else by score
                String by = "2".equals(q.get("type")) ? "word_num" : "3".equals(q.get("type")) ? "reads" : "score";
                return m("list_data", list(sorted(ofSex(q), by), b -> true));
            }
            case "hotFind":
                return m("list_data", list(sorted(books, "searches"), b -> true));
            case "searchList": {
                String k = need(q, "keyword").trim();
                List<JsonObject> l = filter(books, b -> !k.isEmpty()
                        && (str(b, "name").contains(k) || str(b, "author").contains(k)));
                for (JsonObject b : l) searches.merge(b.get("id").getAsInt(), 1, Integer::sum);
                return m("list_data", list(l, b -> true));
            }
            case "info":
                return m("info", book(book(q)));
            case "infoRecommend": {
                JsonObject me = book(q);
                return m("list_data", list(sorted(books, "score"),
                        b -> b != me && b.get("category_id").equals(me.get("category_id"))));
            }
            case "infoAuthorBook": {
                JsonObject me = book(q);
                return m("list_data", list(books, b -> b != me && b.get("author").equals(me.get("author"))));
            }
            case "bookShelf": {
                List<Object> l = new ArrayList<>();
                for (String id : need(q, "book_id_srt").split(",")) {
                    for (JsonObject b : books) if (b.get("id").getAsString().equals(id.trim())) l.add(book(b));
                }
                return m("list_data", l);
            }
            case "chapter": {
                JsonObject b = book(q);
                JsonArray ch = b.getAsJsonArray("chapters");
                List<Object> l = new ArrayList<>();
                for (int i = 0; i < ch.size(); i++) {
                    int id = chapterId(b, i);
                    l.add(m("id", id, "name", ch.get(i).getAsJsonArray().get(0).getAsString(),
                            "content_url", "http://" + host + "/text/" + b.get("id").getAsInt() + "/" + id + ".txt"));
                }
                return m("chapter", l);
            }
            case "register": {
                String name = need(q, "user_name").trim(), pwd = need(q, "pwd");
                if (name.isEmpty() || pwd.length() < 6) throw new Refused(400, "用户名不能为空，密码至少6位");
                if (!pwd.equals(need(q, "c_pwd"))) throw new Refused(400, "两次输入的密码不一致");
                for (String[] u : users) if (u[0].equals(name)) throw new Refused(400, "该用户名已被注册");
                users.add(new String[]{name, md5(pwd), token(), "YQ" + (1000 + users.size() + 1)});
                return m("user_info", user(users.size()));
            }
            case "login": {
                String name = need(q, "user_name").trim(), pwd = md5(need(q, "pwd"));
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i)[0].equals(name) && users.get(i)[1].equals(pwd)) {
                        users.get(i)[2] = token();
                        return m("user_info", user(i + 1));
                    }
                }
                throw new Refused(401, "用户名或密码错误");
            }
            case "adOnOff": {
                JsonElement v = cat.getAsJsonObject("ad_on_off").get(need(q, "platform"));
                return m("platform", v == null ? "0" : v.getAsString());
            }
            case "infoEvaluate":
            case "evaluateList": {
                int me = userId(q, false);
                Object book = book(q).get("id").getAsInt();
                List<Object> l = new ArrayList<>();
                for (int i = evals.size() - 1; i >= 0; i--) {
                    if (evals.get(i).get("book_id").equals(book)) l.add(eval(evals.get(i), me));
                }
                return m("list_data", api.equals("infoEvaluate") && l.size() > 3 ? l.subList(0, 3) : l);
            }
            case "addEvaluate": {
                int me = userId(q, true);
                JsonObject b = book(q);
                String content = need(q, "content").trim();
                if (content.isEmpty()) throw new Refused(400, "评论内容不能为空");
                evals.add(m("id", nextId++, "book_id", b.get("id").getAsInt(), "book_name", str(b, "name"), "user_id", me,
                        "user_name", users.get(me - 1)[0], "score", need(q, "score"), "content", content, "create_time", now()));
                return m();
            }
            case "evaluateInfo":
                return m("evaluate_info", eval(evaluation(need(q, "evaluate_id")), userId(q, false)));
            case "replyEvaluate": {
                int me = userId(q, true);
                Map<String, Object> e = evaluation(need(q, "evaluate_id"));
                String content = need(q, "content").trim();
                if (content.isEmpty()) throw new Refused(400, "回复内容不能为空");
                int to = parse(q.getOrDefault("to_user_id", "0"));
                replies.computeIfAbsent(e.get("id"), k -> new ArrayList<>()).add(m("id", nextId++, "user_id", me,
                        "user_name", users.get(me - 1)[0], "to_user_id", to,
                        "to_user_name", to > 0 && to <= users.size() ? users.get(to - 1)[0] : "",
                        "content", content, "create_time", now()));
                return m();
            }
            case "evaluatePraise": {
                int me = userId(q, true);
                Object id = evaluation(need(q, "evaluate_id")).get("id");
                Set<Integer> p = praises.computeIfAbsent(id, k -> new HashSet<>());
                if (!p.remove(me)) p.add(me);
                return m("praise_num", p.size(), "is_praise", p.contains(me) ? 1 : 0);
            }
            case "myEvaluateList": {
                int me = userId(q, true);
                List<Object> l = new ArrayList<>();
                for (int i = evals.size() - 1; i >= 0; i--) {
                    if (evals.get(i).get("user_id").equals(me)) l.add(eval(evals.get(i), me));
                }
                return m("list_data", l);
            }
            case "delEvaluate": {
                int me = userId(q, true);
                Map<String, Object> e = evaluation(need(q, "evaluate_id"));
                if (!e.get("user_id").equals(me)) throw new Refused(403, "只能删除自己的评论");
                evals.remove(e);
                replies.remove(e.get("id"));
                return m();
            }
            case "invite": {
                String json = need(q, "popularize_json").trim(), code;
                try {
                    code = JsonParser.parseString(json).getAsJsonObject().get("invite_code").getAsString();
                } catch (RuntimeException e) {
                    code = json; // a bare invite code
                }
                String c = code;
                if (users.stream().noneMatch(u -> u[3].equals(c))) throw new Refused(404, "邀请码无效");
                installs.computeIfAbsent(c, k -> new HashSet<>()).add(device(q));
                return m();
            }
            case "popularize": {
                String code = users.get(userId(q, true) - 1)[3];
                return m("invite_code", code, "invite_num", installs.getOrDefault(code, new HashSet<>()).size());
            }
            case "read": {
                JsonObject b = book(q);
                JsonArray ch = chapter(str(b, "id"), need(q, "chapter_id"));
                if (ch == null) throw new Refused(404, "章节不存在");
                String dev = device(q), key = str(b, "id") + "/" + q.get("chapter_id");
                List<Map<String, Object>> log = readLogs.computeIfAbsent(dev, k -> new ArrayList<>());
                log.removeIf(r -> r.get("book_id").equals(b.get("id").getAsInt()));
                log.add(0, m("log_id", nextId++, "book_id", b.get("id").getAsInt(), "book_name", str(b, "name"),
                        "chapter_id", parse(q.get("chapter_id")), "chapter_name", ch.get(0).getAsString(), "create_time", now()));
                Set<String> read = readSinceAd.computeIfAbsent(dev, k -> new HashSet<>());
                boolean gated = !read.contains(key) && read.size() >= READ_GATE;
                if (!gated) read.add(key);
                return m("platforml", gated ? "1" : "0");
            }
            case "viewAd":
                need(q, "platform");
                readSinceAd.remove(device(q));
                return m();
            case "readLog":
                return m("list_data", readLogs.getOrDefault(device(q), new ArrayList<>()));
            case "delReadLog": {
                Set<String> ids = new HashSet<>();
                for (String id : need(q, "log_id_srt").split(",")) ids.add(id.trim());
                readLogs.getOrDefault(device(q), new ArrayList<>()).removeIf(r -> ids.contains(r.get("log_id").toString()));
                return m();
            }
            case "feedback":
            case "opinion":
            case "chapterError": {
                String[] f = api.equals("feedback") ? new String[]{"name", "keyword"}
                        : api.equals("opinion") ? new String[]{"type", "content", "contact", "book_name"}
                        : new String[]{"book_id", "chapter_id", "type", "content"};
                Map<String, String> n = new TreeMap<>();
                n.put("api", api);
                for (String k : f) n.put(k, need(q, k).trim());
                if (n.get(f[api.equals("opinion") ? 1 : 0]).isEmpty()) throw new Refused(400, "内容不能为空");
                notes.add(n);
                return m();
            }
            case "startUp": {
                JsonElement v = cat.get("version");
                need(q, "version", "android_id");
                return m("version_info", v, "ad_platform", cat.get("ad_platform"),
                        "book_info", book(sorted(books, "score").get(0)));
            }
            case "tagRecommend": {
                List<Object> l = new ArrayList<>();
                for (JsonObject t : tags(q)) {
                    l.add(m("id", t.get("id").getAsInt(), "name", str(t, "name"), "book_list", list(books, tagged(t))));
                }
                return m("list_data", l);
            }
            case "tagList":
                return m("list_data", tags(q));
            case "tagBookList": {
                JsonPrimitive tag = new JsonPrimitive(parse(need(q, "tag_id")));
                return page(filter(sorted(books, "score"), b -> b.getAsJsonArray("tags").contains(tag)), q);
            }
            default:
                throw new Refused(404, "接口不存在：" + api);
        }
    }

    private List<JsonObject> homeList(List<JsonObject> l, String classify) {
        // classify 1..4 = the home lists recommend, hot, new, end
        switch (classify == null ? "" : classify) {
            case "2": return sorted(l, "reads");
            case "3": return filter(sorted(l, "score"), b -> b.get("type").getAsInt() == 1);
            case "4": return filter(sorted(l, "score"), b -> b.get("type").getAsInt() == 2);
            default: return sorted(l, "score");
        }
    }

    private Map<String, Object> page(List<JsonObject> l, Map<String, String> q) {
        int from = Math.min(l.size(), (Math.max(1, parse(need(q, "page"))) - 1) * PAGE);
        return m("list_data", list(l.subList(from, Math.min(l.size(), from + PAGE)), b -> true));
    }

    private List<Object> list(List<JsonObject> l, Predicate<JsonObject> keep) {
        List<Object> r = new ArrayList<>();
        for (JsonObject b : l) if (keep.test(b)) r.add(book(b));
        return r;
    }

    private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> keep) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject b : l) if (keep.test(b)) r.add(b);
        return r;
    }

    private List<JsonObject> ofSex(Map<String, String> q) {
        String sex = need(q, "sex");
        return filter(books, b -> str(b, "sex").equals(sex));
    }

    /** Best first by score, word count, readers (devices) or searches, then by score. */
    private List<JsonObject> sorted(List<JsonObject> l, String by) {
        List<JsonObject> r = new ArrayList<>(l);
        r.sort(Comparator.comparingDouble((JsonObject b) -> -(by.equals("reads") ? reads(b) : by.equals("searches")
                ? searches.getOrDefault(b.get("id").getAsInt(), 0) : number(b, by))).thenComparingDouble(b -> -number(b, "score")));
        return r;
    }

    private static double number(JsonObject b, String k) {
        return Double.parseDouble(str(b, k).replaceAll("[^0-9.]", ""));
    }

    private List<Object> banners(List<JsonObject> l) {
        List<Object> r = new ArrayList<>();
        for (JsonObject b : l.subList(0, Math.min(2, l.size()))) {
            r.add(m("id", r.size() + 1, "picture", str(b, "picture"), "book_id", b.get("id").getAsInt()));
        }
        return r;
    }

    private int reads(JsonObject b) {
        int n = 0;
        for (List<Map<String, Object>> log : readLogs.values()) {
            for (Map<String, Object> r : log) if (r.get("book_id").equals(b.get("id").getAsInt())) n++;
        }
        return n;
    }

    private List<JsonObject> tags(Map<String, String> q) {
        Set<String> used = new HashSet<>();
        for (JsonObject b : ofSex(q)) for (JsonElement t : b.getAsJsonArray("tags")) used.add(t.getAsString());
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement t : cat.getAsJsonArray("tags")) {
            if (used.contains(str(t.getAsJsonObject(), "id"))) r.add(t.getAsJsonObject());
        }
        return r;
    }

    private Predicate<JsonObject> tagged(JsonObject t) {
        return b -> b.getAsJsonArray("tags").contains(t.get("id"));
    }

    /** A catalogue book as the app's BookItemDao reads it. */
    private Map<String, Object> book(JsonObject b) {
        JsonArray ch = b.getAsJsonArray("chapters");
        int cid = b.get("category_id").getAsInt(), type = b.get("type").getAsInt();
        String cname = "";
        for (JsonElement c : cat.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").getAsInt() == cid) cname = str(c.getAsJsonObject(), "name");
        }
        return m("id", b.get("id").getAsInt(), "name", str(b, "name"), "author", str(b, "author"), "picture", str(b, "picture"),
                "intro", str(b, "intro"), "category_id", cid, "category_name", cname, "word_num", str(b, "word_num"),
                "type", type, "type_txt", type == 2 ? "完结" : "连载", "score", str(b, "score"),
                "book_zhyz", ch.size(), "book_zhyzmz", ch.get(ch.size() - 1).getAsJsonArray().get(0).getAsString());
    }

    private JsonObject book(Map<String, String> q) {
        String id = need(q, "book_id");
        for (JsonObject b : books) if (str(b, "id").equals(id)) return b;
        throw new Refused(404, "书籍不存在");
    }

    private static int chapterId(JsonObject b, int i) {
        return b.get("id").getAsInt() * 100 + i + 1;
    }

    /** [name, text] of a chapter, or null. */
    private JsonArray chapter(String bookId, String chapterId) {
        for (JsonObject b : books) {
            JsonArray ch = b.getAsJsonArray("chapters");
            for (int i = 0; i < ch.size(); i++) {
                if (str(b, "id").equals(bookId) && chapterId.replace(".txt", "").equals("" + chapterId(b, i))) {
                    return ch.get(i).getAsJsonArray();
                }
            }
        }
        return null;
    }

    /** An evaluation as the viewer me sees it, with its praises and replies. */
    private Map<String, Object> eval(Map<String, Object> e, int me) {
        Map<String, Object> r = new LinkedHashMap<>(e);
        Set<Integer> p = praises.getOrDefault(e.get("id"), new HashSet<>());
        r.put("praise_num", p.size());
        r.put("is_praise", p.contains(me) ? 1 : 0);
        r.put("reply_list", replies.getOrDefault(e.get("id"), new ArrayList<>()));
        return r;
    }

    private Map<String, Object> evaluation(String id) {
        for (Map<String, Object> e : evals) if (e.get("id").toString().equals(id)) return e;
        throw new Refused(404, "评论不存在");
    }

    private Map<String, Object> user(int id) {
        return m("user_id", id, "user_name", users.get(id - 1)[0], "access_token", users.get(id - 1)[2]);
    }

    /** The logged-in user's id from user_id + access_token; 0 for nobody (refused when required). */
    private int userId(Map<String, String> q, boolean required) {
        int id = parse(need(q, "user_id"));
        if (id == 0) {
            if (required) throw new Refused(403, "请先登录");
            return 0;
        }
        if (id < 0 || id > users.size() || !users.get(id - 1)[2].equals(q.get("access_token"))) {
            throw new Refused(401, "登录已过期，请重新登录");
        }
        return id;
    }

    private static String device(Map<String, String> q) {
        return need(q, "android_id") + "|" + need(q, "imei");
    }

    private static String need(Map<String, String> q, String... keys) {
        for (String k : keys) if (q.get(k) == null) throw new Refused(400, "缺少参数：" + k);
        return q.get(keys[0]);
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            throw new Refused(400, "参数错误：" + s);
        }
    }

    private static String str(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
}
