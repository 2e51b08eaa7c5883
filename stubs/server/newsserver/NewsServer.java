// 新闻服务器的替身：应用原来的新闻服务器在这里拿不到，这个小程序代替它。
// The replacement for the app's news server, which can't be had here: POST /<apiName> with a form body,
// a JSON reply (return_code "0" = 成功), data from stubs/server/seed.json, state in memory for the run.
package newsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class NewsServer {
    /** 占位图的颜色：浅色，压在图上的字仍看得清；相邻的图取不同的颜色 */
    private static final int[] COLOURS = {0xF6D7A7, 0xC8E6C9, 0xBBDEFB, 0xF8BBD0, 0xD1C4E9, 0xFFF59D, 0xB2EBF2};
    private static final String[] PROFILE = {"sex", "age", "city", "eduLevel", "careerPath", "position", "income"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private HttpServer http;
    private ExecutorService pool;
    private String base;
    private JsonObject seed;

    // 种子数据
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    private final Map<String, String> channels = new LinkedHashMap<>();
    private final Map<String, N> news = new LinkedHashMap<>();
    private final Map<String, JsonObject> issues = new LinkedHashMap<>();
    private final Map<String, JsonObject> articles = new HashMap<>();
    private final Map<String, Integer> searchCounts = new HashMap<>();
    // 运行中的状态
    private final Map<String, String> guestTokens = new HashMap<>();   // deviceUuid → 临时token
    private final Map<String, String> tokens = new HashMap<>();        // 登录token → userUuid
    private final Map<String, String> sessions = new HashMap<>();      // sessionId → userUuid
    private final Map<String, String> lastUser = new HashMap<>();      // deviceUuid → 最近登录的userUuid
    private final Map<String, U> users = new HashMap<>();
    private final Map<String, U> byMobile = new HashMap<>();
    private final Map<String, U> byOpenid = new HashMap<>();           // "QQ:openid" → 用户
    private final Map<String, String> codes = new HashMap<>();         // 手机号 → 最近的验证码
    private final Set<String> spent = new HashSet<>();                 // 验证码已用过的手机号
    private final Map<String, List<String>> selections = new HashMap<>();
    private final Set<String> likes = new HashSet<>();                 // "谁|newsUuid"
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JsonObject> records = new ArrayList<>();        // 统计、推荐上报

    /** 一条新闻：种子内容加上计数 */
    private static class N {
        JsonObject s;
        int favor, views, shares;
    }

    /** 一个用户 */
    private static class U {
        String id, mobile = "", pwd = "", payPwd = "", name, pic;
        final Map<String, String> prof = new HashMap<>();
        final Map<String, String> binds = new HashMap<>();             // QQ / WEIXIN / SINA → openid
        final List<String> favs = new ArrayList<>();                   // 新的在前
        final List<JsonObject> msgs = new ArrayList<>(), signs = new ArrayList<>(), subs = new ArrayList<>();
        int points, praise;
        boolean bonus, gone;
    }

    /** 失败回复 */
    private static class Fail extends RuntimeException {
        final JsonObject r;

        Fail(String message) {
            r = new JsonObject();
            r.addProperty("return_code", "-1");
            r.addProperty("message", message);
        }
    }

    public static NewsServer start(int port) {
        NewsServer s = new NewsServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
            s.load(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)
                    .replace("${host}", "127.0.0.1:" + s.http.getAddress().getPort()));
        } catch (IOException e) {
            if (s.http != null) s.http.stop(0);
            throw new UncheckedIOException(e);
        }
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** 最近给这个手机号生成的验证码 */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) {
        NewsServer s = start(8765);
        System.out.println("新闻服务器已启动：http://127.0.0.1:" + s.port() + "/ （Ctrl+C 结束）");
    }

    private void load(String text) {
        seed = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("channels")) channels.put(s(e, "uuid"), s(e, "name"));
        for (JsonElement e : seed.getAsJsonArray("topics")) topics.put(s(e, "uuid"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("news")) {
            N n = new N();
            n.s = e.getAsJsonObject();
            n.favor = num(s(e, "favor"), 0);
            n.views = num(s(e, "views"), 0);
            news.put(s(e, "uuid"), n);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) comments.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("epapers")) {
            issues.put(s(e, "uuid"), e.getAsJsonObject());
            for (JsonElement b : e.getAsJsonObject().getAsJsonArray("boards"))
                for (JsonElement a : b.getAsJsonObject().getAsJsonArray("detail")) {
                    a.getAsJsonObject().addProperty("issue", s(e, "uuid"));
                    articles.put(s(a, "articleUuid"), a.getAsJsonObject());
                }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("hotWords").entrySet())
            searchCounts.put(e.getKey(), e.getValue().getAsInt());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
                return;
            }
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            p.putAll(form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)));
            String name = path.substring(1);
            JsonObject r;
            synchronized (this) {
                if (name.startsWith("rcmd/")) {
                    record(name, p);
                    r = new JsonObject();
                } else {
                    try {
                        r = api(name, p);
                    } catch (Fail f) {
                        r = f.r;
                    }
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(r).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", "服务器内部错误".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, String path) throws IOException {
        byte[] body = null;
        String type = "text/html;charset=UTF-8";
        if (path.startsWith("/img/")) {
            synchronized (this) {
                body = uploads.get(path.substring(5));
            }
            if (body == null) body = png(path.substring(5));
            type = "image/png";
        } else if (path.startsWith("/news/") && path.endsWith(".html")) {
            N n = news.get(path.substring(6, path.length() - 5));
            if (n != null) body = page(n).getBytes(StandardCharsets.UTF_8);
        } else if (s(seed.getAsJsonObject("version"), "appDownloadUrl").equals(base + path.substring(1))) {
            body = "EEO update package".getBytes(StandardCharsets.UTF_8);   // 几个字节的更新包
            type = "application/vnd.android.package-archive";
        } else if (path.equals("/about.html")) {
            JsonObject a = seed.getAsJsonObject("about");
            body = html(s(a, "title"), s(a, "html")).getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) send(ex, 404, type, html("页面不存在", "<p>页面不存在</p>").getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, body);
    }

    /** 新闻配图、报纸封面、头像与图标的占位图：一块纯色，颜色随文件名，大小随图的用处 */
    private static byte[] png(String name) throws IOException {
        int w = 180, h = 100;                                    // 新闻配图，首条大图宽高 9:5
        if (name.startsWith("epaper_")) { w = 90; h = 120; }     // 报纸封面
        else if (!name.matches("[an]\\d+\\.png")) w = h = 60;    // 头像、栏目与来源图标
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)]);
        img.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int k; (k = in.read(buf)) > 0; ) out.write(buf, 0, k);
        return out.toByteArray();
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private String page(N n) {
        JsonObject s = n.s;
        return html(s(s, "title"), "<h1>" + s(s, "title") + "</h1><p style=\"color:#888\">" + s(s, "source") + " "
                + s(s, "author") + " " + s(s, "time") + "</p><img src=\"" + s(s, "pic") + "\" style=\"width:100%\">"
                + "<p>" + s(s, "summary") + "</p>" + s(s, "body"));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    // ---------------------------------------------------------------- 接口

    private JsonObject api(String name, Map<String, String> p) {
        U u;
        N n;
        JsonObject r = ok("成功");
        switch (name) {
            // ---------- 首页与栏目
            case "indexPage": {
                List<N> items = page(r, topicNews(p.get("belongTopicUuid")), p);
                JsonArray rows = new JsonArray();
                for (int i = 0; i < items.size(); ) {
                    // 第一页首条单独成行（大图），其余两两成行
                    int k = (i == 0 && num(p.get("nowPage"), 1) <= 1) || i + 1 == items.size() ? 1 : 2;
                    JsonArray row = new JsonArray();
                    for (int j = 0; j < k; j++) row.add(feed(items.get(i + j)));
                    rows.add(row);
                    i += k;
                }
                r.add("newsList", rows);
                return r;
            }
            case "noPicNewsList":
                r.add("newsList", map(page(r, topicNews(p.get("belongTopicUuid")), p), this::feed));
                return r;
            case "getSelectedTopics": {
                JsonArray a = new JsonArray();
                for (String t : selected(p)) a.add(topic(t, "1"));
                r.add("selectedTopics", a);
                return r;
            }
            case "getAllTopics": {
                List<String> sel = selected(p);
                JsonArray info = new JsonArray();
                for (Map.Entry<String, String> c : channels.entrySet()) {
                    JsonArray a = new JsonArray();
                    for (JsonObject t : topics.values())
                        if (c.getKey().equals(s(t, "channel"))) {
                            JsonObject o = topic(s(t, "uuid"), sel.contains(s(t, "uuid")) ? "1" : "0");
                            o.addProperty("isShowTop", false);
                            a.add(o);
                        }
                    JsonObject o = o("belongChannelUuid", c.getKey(), "belongChannelName", c.getValue());
                    o.add("topics", a);
                    info.add(o);
                }
                r.add("topicinfo", info);
                return r;
            }
            case "getAllTopicsList": {
                List<String> all = new ArrayList<>(selected(p));
                int k = all.size();
                for (String t : topics.keySet()) if (!all.contains(t)) all.add(t);
                JsonArray a = new JsonArray();
                for (int i = 0; i < all.size(); i++) a.add(topic(all.get(i), i < k ? "1" : "0"));
                r.add("topics", a);
                r.addProperty("recommendIndex", String.valueOf(k));
                return r;
            }
            case "topicInitSelecte": {
                List<String> sel = new ArrayList<>();
                try {
                    for (JsonElement e : JsonParser.parseString(p.get("topicUuids")).getAsJsonArray())
                        if (topics.containsKey(e.getAsString()) && !sel.contains(e.getAsString())) sel.add(e.getAsString());
                } catch (RuntimeException e) {
                    throw new Fail("栏目数据有误");
                }
                if (sel.isEmpty()) throw new Fail("请至少选择一个栏目");
                selections.put(who(p), sel);
                return ok("栏目保存成功");
            }
            case "getPageTurningList": {
                String w = who(p);
                U me = opt(p);
                JsonArray a = new JsonArray();
                for (N x : page(r, topicNews(p.get("belongTopicUuid")), p)) {
                    JsonObject o = o("newsUuid", id(x), "newstitle", s(x.s, "title"), "newsPic", s(x.s, "pic"),
                            "newsTime", s(x.s, "time"), "favorCount", x.favor, "commentCount", commentCount(id(x)),
                            "isFavored", likes.contains(w + "|" + id(x)) ? "1" : "0",
                            "isCollected", me != null && me.favs.contains(id(x)) ? "1" : "0", "newsUrl", url(x),
                            "author", s(x.s, "author").isEmpty() ? s(x.s, "source") : s(x.s, "author"),
                            "generalDescr", s(x.s, "summary"), "logoUrl", s(seed, "logo"));
                    belong(o, x);
                    a.add(o);
                }
                r.add("newsList", a);
                return r;
            }
            // ---------- 正文、点赞、收藏、评论
            case "newsDetail": {
                n = news(p.get("newsUuid"));
                U me = opt(p);
                n.views++;
                r.add("newsDetail", o("newsTitle", s(n.s, "title"), "content", s(n.s, "summary"),
                        "logo", s(n.s, "pic").isEmpty() ? s(seed, "logo") : s(n.s, "pic"),
                        "isCollected", me != null && me.favs.contains(id(n)) ? "1" : "0",
                        "isFavored", likes.contains(who(p) + "|" + id(n)) ? "1" : "0",
                        "favorCount", n.favor, "commentCount", commentCount(id(n)), "newsDetailUrl", url(n)));
                return r;
            }
            case "newsBase64Content": {
                String key = p.get("newsDetailUrl") == null ? "" : p.get("newsDetailUrl");
                key = key.substring(key.lastIndexOf('/') + 1).replace(".html", "");
                n = news(key);
                r.addProperty("content", Base64.getEncoder().encodeToString(page(n).getBytes(StandardCharsets.UTF_8)));
                return r;
            }
            case "favorNews": {
                n = news(p.get("newsUuid"));
                U me = opt(p);
                if (!likes.add(who(p) + "|" + id(n))) throw new Fail("不能重复点赞");
                n.favor++;
                if (me != null) {
                    me.praise++;
                    me.points += 5;
                }
                return ok("点赞成功");
            }
            case "collectNews":
                u = me(p);
                n = news(p.get("newsUuid"));
                if (u.favs.contains(id(n))) throw new Fail("您已收藏过该新闻");
                u.favs.add(0, id(n));
                return ok("收藏成功");
            case "noCollectNews":
                u = me(p);
                if (!u.favs.remove(id(news(p.get("newsUuid"))))) throw new Fail("您还没有收藏该新闻");
                return ok("取消成功");
            case "getCollectedNewsList": {
                u = me(p);
                List<N> l = new ArrayList<>();
                for (String f : u.favs) l.add(news.get(f));
                r.add("collectedNews", map(page(r, l, p), this::item));
                return l.isEmpty() ? failWith(r, "暂无收藏内容") : more(r, "collectedNews");
            }
            case "commentNews": {
                u = me(p);
                n = news(p.get("newsUuid"));
                String c = p.get("commentContent") == null ? "" : p.get("commentContent").trim();
                if (c.isEmpty()) throw new Fail("评论内容不能为空");
                JsonObject o = o("news", id(n), "user", u.id, "content", c, "time", now(), "status", "0");
                comments.add(o);
                u.points += 20;
                r = ok("评论成功");
                r.addProperty("commentStatus", "0");
                return r;
            }
            case "getNewsCommentList": {
                n = news(p.get("newsUuid"));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : comments) if (id(n).equals(s(c, "news")) && "0".equals(s(c, "status"))) l.add(0, c);
                JsonArray a = new JsonArray();
                for (JsonObject c : page(r, l, p)) {
                    U w = users.get(s(c, "user"));
                    a.add(o("userPic", w != null ? w.pic : s(c, "userPic"), "username", w != null ? w.name : s(c, "username"),
                            "time", s(c, "time"), "content", s(c, "content")));
                }
                r.add("comments", a);
                return l.isEmpty() ? failWith(r, "还没有任何评论，赶紧发布吧") : more(r, "comments");
            }
            case "getQuickNewsList": {
                List<JsonElement> days = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("quickNews")) days.add(e);
                r.add("quickNews", map(page(r, days, p), e -> e));
                return r;
            }
            case "shareTotal": {
                n = news(p.get("newsUuid"));
                U me = opt(p);
                n.shares++;
                if (me != null) me.points += 10;
                return ok("分享成功");
            }
            // ---------- 搜索
            case "getSearchHotWords": {
                List<Map.Entry<String, Integer>> l = new ArrayList<>(searchCounts.entrySet());
                Collections.sort(l, (a, b) -> b.getValue() - a.getValue());
                JsonArray a = new JsonArray();
                for (int i = 0; i < l.size() && i < 10; i++) a.add(l.get(i).getKey());
                r.add("hotWords", a);
                return r;
            }
            case "searchNews": {
                String k = p.get("keyword") == null ? "" : p.get("keyword").trim().toLowerCase();
                if (k.isEmpty()) throw new Fail("请输入搜索关键词");
                List<N> l = new ArrayList<>();
                for (N x : news.values())
                    if (s(x.s, "title").toLowerCase().contains(k) || s(x.s, "summary").toLowerCase().contains(k)) l.add(x);
                r.add("searchNews", map(page(r, l, p), this::item));
                if (l.isEmpty()) return failWith(r, "暂无相关新闻");
                if (num(p.get("nowPage"), 1) <= 1) {
                    Integer c = searchCounts.get(p.get("keyword").trim());
                    searchCounts.put(p.get("keyword").trim(), c == null ? 1 : c + 1);
                }
                return r;
            }
            case "getEveryBodyLook": {
                List<N> l = new ArrayList<>(news.values());
                Collections.sort(l, (a, b) -> b.views - a.views);
                r.add("newsList", map(page(r, l, p), this::item));
                return r;
            }
            // ---------- 电子报
            case "getEPagerNewsList": {
                String sub = subscribed(opt(p)) ? "yes" : "no";
                JsonArray a = new JsonArray();
                for (JsonObject e : page(r, new ArrayList<>(issues.values()), p)) a.add(issue(e, sub));
                r.add("ePagerNews", a);
                return r;
            }
            case "getArticleList": {
                JsonObject e = issues.get(p.get("ePagernNewsUuid"));
                if (e == null) throw new Fail("该期报纸不存在");
                r = issue(e, subscribed(opt(p)) ? "yes" : "no");
                r.addProperty("return_code", "0");
                r.addProperty("message", "成功");
                JsonArray a = new JsonArray();
                List<JsonElement> boards = new ArrayList<>();
                for (JsonElement b : e.getAsJsonArray("boards")) boards.add(b);
                for (JsonElement b : page(r, boards, p)) {
                    JsonArray d = new JsonArray();
                    for (JsonElement x : b.getAsJsonObject().getAsJsonArray("detail"))
                        d.add(o("articleUuid", s(x, "articleUuid"), "articlePic", s(x, "articlePic"),
                                "articleTitle", s(x, "articleTitle"), "author", s(x, "author")));
                    JsonObject o = o("belongToPlate", s(b, "belongToPlate"));
                    o.add("detail", d);
                    a.add(o);
                }
                r.add("ePagerNews", a);
                return r;
            }
            case "eArticleDetail": {
                JsonObject x = articles.get(p.get("articleUuid"));
                if (x == null) throw new Fail("文章不存在");
                JsonObject e = issues.get(s(x, "issue"));
                r.add("detail", o("pic", s(x, "articlePic"), "dateTime", s(e, "dateTime"), "ebookSerial", s(e, "versionSerial"),
                        "author", s(x, "author"), "title", s(x, "articleTitle"), "subTitle", s(x, "subTitle"),
                        "content", s(x, "content"), "isSubscribed", subscribed(opt(p)) ? "1" : "0", "isAd", "0"));
                return r;
            }
            case "getSubscribeRules":
                r.addProperty("apppayUrl", s(seed, "apppayUrl"));
                r.add("rules", seed.get("rules"));
                return r;
            case "ePagerBookByIntegration": {
                u = me(p);
                JsonObject rule = null;
                for (JsonElement e : seed.getAsJsonObject("rules").getAsJsonArray("intergrationPay"))
                    if (s(e, "ruleUuid").equals(p.get("ruleUuid"))) rule = e.getAsJsonObject();
                if (rule == null) throw new Fail("订阅规则不存在");
                int cost = num(s(rule, "intergration"), 0);
                if (u.points < cost) throw new Fail("积分不足，无法订阅");
                u.points -= cost;
                LocalDate start = LocalDate.now();
                for (JsonObject s : u.subs) {
                    LocalDate end = LocalDate.parse(s(s, "end"));
                    if (!end.isBefore(start)) start = end.plusDays(1);
                }
                String end = start.plusDays(num(s(rule, "days"), 30) - 1).toString();
                u.subs.add(o("start", start.toString(), "end", end));
                message(u, "您已用" + cost + "积分订阅电子报，有效期至" + end + "。");
                return ok("积分换购成功");
            }
            case "mySubscribeList": {
                u = me(p);
                JsonArray a = new JsonArray();
                for (JsonObject s : page(r, u.subs, p)) a.add(o("userName", u.name, "start", s(s, "start"), "end", s(s, "end")));
                r.add("subscribes", a);
                return u.subs.isEmpty() ? failWith(r, "暂无订阅") : r;
            }
            // ---------- 登录、注册、密码、验证码
            case "getTmpToken": {
                String d = p.get("deviceUuid");
                String t = empty(d) ? null : guestTokens.get(d);
                if (t == null) t = newId();
                if (!empty(d)) guestTokens.put(d, t);
                r.addProperty("token", t);
                return r;
            }
            case "getTokenAndSessionId":
                r.addProperty("token", newId());
                r.addProperty("sessionId", newId());
                return r;
            case "getValidCode":
                sendCode(p.get("mobileNo"));
                return ok("验证码已发送");
            case "getMobileCode":
                if (byMobile.containsKey(p.get("mobile"))) throw new Fail("该手机号已注册");
                return codeReply(p);
            case "getMobileCodeForFindPwd":
                if (!byMobile.containsKey(p.get("mobile"))) throw new Fail("该手机号未注册");
                return codeReply(p);
            case "getMobileCodeForPayPwd":
                return codeReply(p);
            case "":
                // 空接口名：带手机号时是"修改密码获取验证码"，否则是"登出"
                if (p.containsKey("mobile")) return codeReply(p);
                tokens.remove(p.get("token"));
                sessions.remove(p.get("sessionId"));
                return ok("已退出登录");
            case "validateCode":
                checkCode(p.get("mobile"), p.get("captcha"), false);
                return ok("验证成功");
            case "judgeMobile":
                if (byMobile.containsKey(p.get("mobileNo"))) {
                    r.addProperty("return_code", "1");
                    r.addProperty("message", "已注册");
                } else r.addProperty("message", "未注册");
                return r;
            case "codeUserToLogin": {
                String m = p.get("mobile");
                checkCode(m, p.get("code"), true);
                u = byMobile.get(m);
                if (u == null) u = newUser(m, "用户" + m.substring(m.length() - 4), null);
                return login(u, p.get("deviceUuid"));
            }
            case "userToLogin":
            case "userToCodeLogin": {
                String m = p.get("mobile");
                u = m == null ? users.get(lastUser.get(p.get("deviceUuid"))) : byMobile.get(m);
                if (u == null || u.gone) throw new Fail(m == null ? "请先登录" : "该手机号未注册");
                if (u.pwd.isEmpty() || !u.pwd.equals(p.get("password"))) throw new Fail("账号或密码错误");
                return login(u, p.get("deviceUuid"));
            }
            case "otherUserToLogin": {
                String t = bindType(p.get("type")), o = p.get("openid") == null ? "" : p.get("openid").trim();
                if (o.isEmpty()) throw new Fail("授权失败，请重试");
                u = byOpenid.get(t + ":" + o);
                if (u == null) {
                    u = newUser("", empty(p.get("username")) ? "用户" + o.substring(Math.max(0, o.length() - 4)) : p.get("username"),
                            p.get("userPic"));
                    u.binds.put(t, o);
                    byOpenid.put(t + ":" + o, u);
                }
                return login(u, p.get("deviceUuid"));
            }
            case "userRegister": {
                String m = p.get("mobile"), pw = p.get("password");
                if (byMobile.containsKey(m)) throw new Fail("该手机号已注册");
                if (pw == null || pw.length() < 6) throw new Fail("密码不能少于6位");
                checkCode(m, p.containsKey("valicateCode") ? p.get("valicateCode") : p.get("captcha"), true);
                u = newUser(m, "用户" + m.substring(m.length() - 4), null);
                u.pwd = pw;
                return login(u, p.get("deviceUuid"));
            }
            case "resetCustomerPwd":
            case "updateCustomerPwd": {
                String m = p.containsKey("mobileNo") ? p.get("mobileNo") : p.get("mobile");
                u = byMobile.get(m);
                if (u == null) throw new Fail("该手机号未注册");
                String pw = p.get("password");
                if (pw == null || pw.length() < 6) throw new Fail("密码不能少于6位");
                checkCode(m, p.containsKey("validCode") ? p.get("validCode") : p.get("captcha"), true);
                u.pwd = pw;
                return ok("密码设置成功");
            }
            case "updatePayPwd":
                u = me(p);
                if (u.mobile.isEmpty()) throw new Fail("请先绑定手机号");
                checkCode(u.mobile, p.get("captcha"), true);
                u.payPwd = p.get("password");
                return ok("支付密码设置成功");
            case "editCustomerPwd": {
                u = me(p);
                String pw = p.get("newpassword");
                // 验证码或第三方登录的用户还没有密码：第一次设置时不核对原密码
                if (!u.pwd.isEmpty() && !u.pwd.equals(p.get("password"))) throw new Fail("原密码错误");
                if (pw == null || pw.length() < 6) throw new Fail("新密码不能少于6位");
                u.pwd = pw;
                return ok("修改成功");
            }
            case "userLogoff":
                u = me(p);
                u.gone = true;
                byMobile.remove(u.mobile);
                for (Map.Entry<String, String> b : u.binds.entrySet()) byOpenid.remove(b.getKey() + ":" + b.getValue());
                tokens.values().removeAll(Collections.singleton(u.id));
                sessions.values().removeAll(Collections.singleton(u.id));
                return ok("账号已注销");
            // ---------- 绑定
            case "isBand":
                u = opt(p);
                if (u == null) throw new Fail("请先登录");
                r = o("return_code", u.mobile.isEmpty() ? "0" : "2", "message", u.mobile.isEmpty() ? "未绑定手机号" : "已绑定手机号",
                        "is_show", "1", "isBand_qq", u.binds.containsKey("QQ") ? "1" : "0",
                        "isBand_weixin", u.binds.containsKey("WEIXIN") ? "1" : "0",
                        "isBand_weibo", u.binds.containsKey("SINA") ? "1" : "0", "mobile", u.mobile,
                        "uuid", u.mobile.isEmpty() ? "" : u.id, "isBand_app", u.mobile.isEmpty() ? "0" : "1");
                return r;
            case "otherBand": {
                u = me(p);
                String t = bindType(p.get("type")), o = p.get("openid") == null ? "" : p.get("openid").trim();
                if (o.isEmpty()) throw new Fail("授权失败，请重试");
                U other = byOpenid.get(t + ":" + o);
                if (other != null && other != u) throw new Fail("该账号已被其他用户绑定");
                if (u.binds.containsKey(t)) byOpenid.remove(t + ":" + u.binds.get(t));
                u.binds.put(t, o);
                byOpenid.put(t + ":" + o, u);
                return ok("绑定成功");
            }
            case "untieBand": {
                u = me(p);
                String t = bindType(p.get("type"));
                if (!u.binds.containsKey(t)) throw new Fail("尚未绑定该账号");
                if (u.mobile.isEmpty() && u.binds.size() == 1) throw new Fail("这是您唯一的登录方式，请先绑定手机号");
                byOpenid.remove(t + ":" + u.binds.remove(t));
                return ok("解绑成功");
            }
            case "changeBand": {
                u = me(p);
                String m = p.get("mobile");
                U other = byMobile.get(m);
                if (other != null && other != u) throw new Fail("该手机号已被其他账号绑定");
                checkCode(m, p.get("mobilecode"), true);
                byMobile.remove(u.mobile);
                u.mobile = m;
                byMobile.put(m, u);
                r = ok("绑定成功");
                r.addProperty("userId", u.id);
                r.addProperty("token", p.get("token"));
                return r;
            }
            case "otherUserToLoginBand": {
                String t = bindType(p.get("type")), o = p.get("openid") == null ? "" : p.get("openid").trim(), m = p.get("mobile");
                u = byOpenid.get(t + ":" + o);
                if (u == null || (!empty(p.get("userId")) && !u.id.equals(p.get("userId")))) throw new Fail("第三方账号信息有误，请重新登录");
                checkCode(m, p.get("mobilecode"), true);
                U owner = byMobile.get(m);
                if (owner != null && owner != u) {
                    // 手机号已有账号：把第三方账号并进去
                    if (owner.binds.containsKey(t)) throw new Fail("该手机号已绑定其他" + t + "账号");
                    u.binds.remove(t);
                    owner.binds.put(t, o);
                    byOpenid.put(t + ":" + o, owner);
                    if (u.binds.isEmpty()) u.gone = true;
                    u = owner;
                } else {
                    u.mobile = m;
                    byMobile.put(m, u);
                }
                String tk = newId();
                tokens.put(tk, u.id);
                r = ok("绑定成功");
                r.addProperty("token", tk);
                r.addProperty("userId", u.id);
                return r;
            }
            // ---------- 我的
            case "getUserBasicInfo":
                u = me(p);
                r.add("customerBasicInfo", o("mobileNo", u.mobile, "userName", u.name, "sex", prof(u, "sex"),
                        "position", prof(u, "position"), "city", prof(u, "city"), "eduLevel", prof(u, "eduLevel"),
                        "income", prof(u, "income"), "age", prof(u, "age"), "careerPath", prof(u, "careerPath"),
                        "systemMsgCount", u.msgs.size(), "collectedNewsCount", u.favs.size(),
                        "praiseNewsCount", u.praise, "integration", u.points));
                return r;
            case "saveUserBasicInfo": {
                u = me(p);
                JsonObject in;
                try {
                    in = JsonParser.parseString(p.get("userBasicInfo")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail("资料格式有误");
                }
                if (in.has("userName") && !in.get("userName").isJsonNull()) {
                    if (in.get("userName").getAsString().trim().isEmpty()) throw new Fail("昵称不能为空");
                    u.name = in.get("userName").getAsString().trim();
                }
                for (String k : PROFILE)
                    if (in.has(k) && !in.get(k).isJsonNull()) u.prof.put(k, in.get(k).getAsString());
                r = ok("修改成功");
                boolean full = true;
                for (String k : PROFILE) full &= !prof(u, k).isEmpty();
                if (full && !u.bonus) {
                    u.bonus = true;
                    u.points += 50;
                    r.addProperty("infoCompleteHint", "资料完善成功，积分+50");
                } else r.addProperty("infoCompleteHint", "保存成功");
                return r;
            }
            case "getDefaultPic":
                r.add("picInfo", seed.get("avatars"));
                return r;
            case "saveUserHeadPic":
                u = me(p);
                for (JsonElement e : seed.getAsJsonArray("avatars"))
                    if (s(e, "img_id").equals(p.get("head_img"))) {
                        u.pic = s(e, "path");
                        return ok("修改成功");
                    }
                throw new Fail("头像不存在");
            case "uploadHeadImage": {
                u = me(p);
                byte[] img;
                try {
                    img = Base64.getMimeDecoder().decode(p.get("image") == null ? "" : p.get("image"));
                } catch (IllegalArgumentException e) {
                    throw new Fail("图片格式有误");
                }
                if (img.length == 0) throw new Fail("请选择图片");
                String f = "u_" + newId() + ".png";
                uploads.put(f, img);
                u.pic = base + "img/" + f;
                return ok("上传成功");
            }
            case "getCustomerInfo":
            case "customerCenter":
                u = me(p);
                r.add("getCustomerInfo".equals(name) ? "customerInfo" : "customerIndexInfo",
                        o("nickName", u.name, "sex", prof(u, "sex"), "birthday", prof(u, "birthday")));
                return r;
            case "updateCustomerInfo":
                u = me(p);
                if (!empty(p.get("nickName"))) u.name = p.get("nickName");
                if (!empty(p.get("gender"))) u.prof.put("sex", p.get("gender"));
                if (!empty(p.get("birthday"))) u.prof.put("birthday", p.get("birthday"));
                return ok("修改成功");
            case "getUserMassges":
                u = me(p);
                r.add("messagesList", map(page(r, u.msgs, p), m -> m));
                return r;
            case "activitySign": {
                u = me(p);
                JsonObject ev = null;
                for (JsonElement e : seed.getAsJsonArray("events")) if (s(e, "id").equals(p.get("activityId"))) ev = e.getAsJsonObject();
                if (ev == null) throw new Fail("活动不存在");
                for (JsonObject s : u.signs) if (s(ev, "id").equals(s(s, "id"))) throw new Fail("您已报名该活动");
                u.signs.add(0, o("id", s(ev, "id"), "activityTitle", s(ev, "title"), "signTime", now(), "isSigned", "1"));
                return ok("报名成功");
            }
            case "mySignList":
                u = me(p);
                r.add("signUpList", map(page(r, u.signs, p), s -> o("activityTitle", s(s, "activityTitle"),
                        "signTime", s(s, "signTime"), "isSigned", s(s, "isSigned"))));
                return r;
            case "aboutEEO":
                r.addProperty("aboutUrl", base + "about.html");
                return r;
            // ---------- 广告、版本、统计
            case "qdAd":
            case "shareAd":
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject(name).entrySet()) r.add(e.getKey(), e.getValue());
                return r;
            case "detailAd":
                r.add("ad", seed.get("detailAd"));
                return r;
            case "getAppVersion":
                r.add("versionDetail", seed.get("version"));
                return r;
            case "terminalStatistics":
            case "onePieceTime":
            case "oneDayTime":
                record(name, p);
                return r;
            case "getProductGroup":
                throw new Fail("商品不存在");
            case "test":
                r.addProperty("message", "测试");
                r.add("neirong", o("content", "内容"));
                return r;
            default:
                throw new Fail("未知接口：" + name);
        }
    }

    // ---------------------------------------------------------------- 帮手

    private JsonObject ok(String message) {
        return o("return_code", "0", "message", message);
    }

    private static JsonObject failWith(JsonObject r, String message) {
        r.addProperty("return_code", "-1");
        r.addProperty("message", message);
        return r;
    }

    /** 翻过最后一页：成功、空列表，提示没有更多 */
    private static JsonObject more(JsonObject r, String key) {
        if (r.getAsJsonArray(key).size() == 0) r.addProperty("message", "没有更多了");
        return r;
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v != null) o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    private static <T> JsonArray map(List<T> l, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : l) a.add(f.apply(t));
        return a;
    }

    private static String s(JsonElement o, String k) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** nowPage / pageShow 分页，写入 pages */
    private static <T> List<T> page(JsonObject r, List<T> all, Map<String, String> p) {
        int show = Math.max(1, num(p.get("pageShow"), 20)), now = Math.max(1, num(p.get("nowPage"), 1));
        int total = all.size(), from = (int) Math.min(total, (long) (now - 1) * show);
        r.add("pages", o("pageShow", show, "totalNum", total, "nowPage", now, "totalPage", (total + show - 1) / show));
        return all.subList(from, Math.min(total, from + show));
    }

    private void record(String name, Map<String, String> p) {
        JsonObject o = o("api", name, "time", now());
        o.add("params", gson.toJsonTree(p));
        records.add(o);
    }

    private static String id(N n) {
        return n.s.get("uuid").getAsString();
    }

    private N news(String uuid) {
        N n = uuid == null ? null : news.get(uuid);
        if (n == null) throw new Fail("新闻不存在");
        return n;
    }

    private String url(N n) {
        return base + "news/" + id(n) + ".html";
    }

    private List<N> topicNews(String topic) {
        JsonObject t = empty(topic) ? null : topics.get(topic);
        if (!empty(topic) && t == null) throw new Fail("栏目不存在");
        List<N> l = new ArrayList<>();
        for (N n : news.values()) if (t == null || "1".equals(s(t, "all")) || topic.equals(s(n.s, "topic"))) l.add(n);
        return l;
    }

    private int commentCount(String uuid) {
        int k = 0;
        for (JsonObject c : comments) if (uuid.equals(s(c, "news")) && "0".equals(s(c, "status"))) k++;
        return k;
    }

    private void belong(JsonObject o, N n) {
        JsonObject t = topics.get(s(n.s, "topic"));
        o.addProperty("belongTopicUuid", s(t, "uuid"));
        o.addProperty("belongTopicName", s(t, "name"));
    }

    /** 首页条目（NewsObject） */
    private JsonElement feed(N n) {
        JsonObject t = topics.get(s(n.s, "topic"));
        JsonObject o = o("belongChannelUuid", s(t, "channel"), "belongChannelName", channels.get(s(t, "channel")),
                "newsUuid", id(n), "newsPic", s(n.s, "pic"), "newsPicType", "1", "newstitle", s(n.s, "title"),
                "newsDetailUrl", url(n), "newSource", s(n.s, "source"), "newTime", s(n.s, "time"),
                "eeoTag", s(n.s, "eeoTag"), "outUrl", s(n.s, "outUrl"));
        if (!s(n.s, "parameter").isEmpty()) o.addProperty("parameter", s(n.s, "parameter"));
        belong(o, n);
        return o;
    }

    /** 搜索、大家都在看、收藏的条目 */
    private JsonElement item(N n) {
        JsonObject o = o("outUrl", s(n.s, "outUrl"), "newsPic", s(n.s, "pic"), "newsTitle", s(n.s, "title"),
                "newsUuid", id(n), "newsDetailUrl", url(n), "favorCount", n.favor, "commentCount", commentCount(id(n)),
                "newSource", s(n.s, "source"), "newTime", s(n.s, "time"), "eeoTag", s(n.s, "eeoTag"));
        belong(o, n);
        return o;
    }

    private JsonObject topic(String uuid, String selected) {
        JsonObject t = topics.get(uuid);
        return o("belongChannelUuid", s(t, "channel"), "belongChannelName", channels.get(s(t, "channel")),
                "topicUuid", uuid, "topicName", s(t, "name"), "topicLogo", s(t, "logo"), "topicSelecte", selected);
    }

    private List<String> selected(Map<String, String> p) {
        List<String> l = selections.get(who(p));
        if (l != null) return l;
        l = new ArrayList<>();
        for (JsonObject t : topics.values()) if ("1".equals(s(t, "default"))) l.add(s(t, "uuid"));
        return l;
    }

    private JsonObject issue(JsonObject e, String sub) {
        return o("coverPic", s(e, "coverPic"), "dateTime", s(e, "dateTime"), "versionSerial", s(e, "versionSerial"),
                "ePagernNewsUuid", s(e, "uuid"), "isSubscribed", sub);
    }

    private static boolean subscribed(U u) {
        if (u == null) return false;
        String d = LocalDate.now().toString();
        for (JsonObject s : u.subs) if (s(s, "start").compareTo(d) <= 0 && s(s, "end").compareTo(d) >= 0) return true;
        return false;
    }

    private static String prof(U u, String k) {
        String v = u.prof.get(k);
        return v == null ? "" : v;
    }

    // ---------------------------------------------------------------- 用户与登录

    /** 登录用户：userId（editCustomerPwd 是 userUuid）须与 token 或 sessionId 对得上 */
    private U me(Map<String, String> p) {
        String id = p.containsKey("userId") ? p.get("userId") : p.get("userUuid");
        if (empty(id)) throw new Fail("请先登录");
        U u = users.get(id);
        if (u == null || u.gone || !(id.equals(tokens.get(p.get("token"))) || id.equals(sessions.get(p.get("sessionId")))))
            throw new Fail("登录已失效，请重新登录");
        return u;
    }

    /** 登录了就是用户，否则当游客 */
    private U opt(Map<String, String> p) {
        try {
            return me(p);
        } catch (Fail f) {
            return null;
        }
    }

    /** 点赞、栏目选择记在谁名下：用户，或游客的 token */
    private String who(Map<String, String> p) {
        U u = opt(p);
        return u != null ? u.id : "g:" + (p.get("token") == null ? "" : p.get("token"));
    }

    private U newUser(String mobile, String name, String pic) {
        U u = new U();
        u.id = newId();
        u.mobile = mobile;
        u.name = name;
        u.pic = empty(pic) ? s(seed.getAsJsonArray("avatars").get(0), "path") : pic;
        users.put(u.id, u);
        if (!mobile.isEmpty()) byMobile.put(mobile, u);
        message(u, "欢迎加入" + s(seed, "siteName") + "！完善个人资料可获得50积分。");
        return u;
    }

    private static void message(U u, String content) {
        u.msgs.add(0, o("content", content, "create_time_date", now()));
    }

    private JsonObject login(U u, String device) {
        String tk = newId(), ss = newId();
        tokens.put(tk, u.id);
        sessions.put(ss, u.id);
        if (!empty(device)) lastUser.put(device, u.id);
        JsonObject r = ok("登录成功");
        r.add("customerInfo", o("token", tk, "sessionId", ss, "userUuid", u.id, "userName", u.name, "userPic", u.pic,
                "userPhone", u.mobile, "userPassword", u.pwd));
        return r;
    }

    private static String bindType(String type) {
        String t = type == null ? "" : type.toUpperCase();
        if (!t.equals("QQ") && !t.equals("WEIXIN") && !t.equals("SINA")) throw new Fail("不支持的账号类型");
        return t;
    }

    private void sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        String c = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, c);
        spent.remove(phone);
        System.out.println("[短信] " + phone + " 的验证码：" + c);
    }

    private JsonObject codeReply(Map<String, String> p) {
        sendCode(p.get("mobile"));
        JsonObject r = ok("验证码已发送");
        r.addProperty("sessionId", empty(p.get("sessionId")) ? newId() : p.get("sessionId"));
        return r;
    }

    private void checkCode(String phone, String code, boolean use) {
        if (empty(phone) || empty(code) || !code.equals(codes.get(phone)) || spent.contains(phone))
            throw new Fail("验证码错误或已失效");
        if (use) spent.add(phone);
    }
}
