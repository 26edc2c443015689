/*
 * Every request goes through handle. It first merges the query with a form-urlencoded body, or
 * splits a multipart body into named byte arrays, then routes by path prefix: /api/ goes to api,
 * /sns/ goes to wechat, and anything else goes to media. The api and wechat calls run under the
 * server's own lock, because the cached thread pool shares the token, openid, code and post maps
 * and the id counters, which are plain collections. api returns plain objects that Gson places
 * under data in the envelope, and an ApiError fills status and msg there instead, still with HTTP
 * 200. The seed is read once at construction with {base} replaced by the bound address, and its
 * posts enter the post list in reverse seed order with pids from the shared counter.
 */
package com.calvonex.museum.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the museum's backend, which cannot be had. It answers every endpoint of the app's
 * ApiService under /api/ with the {status, msg, data} envelope, working on the data it loads from
 * seed.json: paging, the keyword filter, per-user collections, WeChat-bound users with issued
 * tokens, uploads and posts, system messages grouped by date, ticket orders and version info. A
 * user's data asked for with an unknown token answers 405. It also serves the media the data
 * names (plain generated images, map tiles, route lines on a transparent ground, a short tone)
 * and, as a plain sign-in stand-in, the two WeChat OAuth calls the app makes
 * (/sns/oauth2/access_token and /sns/userinfo).
 *
 * <p>Start: {@code java -cp <jar>:<gson jar> com.calvonex.museum.server.MuseumServer [port]}.
 */
public class MuseumServer {

    private static final int OK = 200;
    private static final int NOT_BOUND = 0;
    private static final int TOKEN_INVALID = 405;

    private final HttpServer server;
    private final String base;
    private final JsonObject seed;
    private final Path uploads;
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByOpenid = new HashMap<>();
    private final Map<String, String> wxCodes = new HashMap<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private int nextUid = 1;
    private int nextPid = 1;

    private static final class User {
        int uid;
        String openid;
        String unionid;
        String nickname;
        String avatar;
        final Map<Integer, String> collects = new LinkedHashMap<>();
    }

    private static final class ApiError extends Exception {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private MuseumServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        try (InputStream in = MuseumServer.class.getResourceAsStream("/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            seed = JsonParser.parseString(text).getAsJsonObject();
        }
        for (JsonElement post : seed.getAsJsonArray("posts")) {
            JsonObject p = post.getAsJsonObject();
            p.addProperty("pid", nextPid++);
            posts.add(0, p);
        }
        uploads = Files.createTempDirectory("museum-uploads");
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
    }

    /** Starts a server on the port (0 picks a free one). */
    public static MuseumServer start(int port) throws IOException {
        MuseumServer museum = new MuseumServer(port);
        museum.server.start();
        return museum;
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        MuseumServer museum = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Museum stand-in server at " + museum.baseUrl() + "/api/");
    }

    /** For example http://127.0.0.1:8080, without the /api/ path. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, List<String>> params = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new HashMap<>();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8)).forEach((k, v) -> params.computeIfAbsent(k, x -> new ArrayList<>()).addAll(v));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), files);
            }
            if (path.startsWith("/api/")) {
                String token = first(params, "api_token");
                if (token.isEmpty()) {
                    String header = exchange.getRequestHeaders().getFirst("Authorization");
                    token = header == null ? "" : header;
                }
                JsonObject envelope = new JsonObject();
                synchronized (this) {
                    try {
                        envelope.add("data", new Gson().toJsonTree(api(path.substring(5), params, token, files)));
                        envelope.addProperty("status", OK);
                        envelope.addProperty("msg", "ok");
                    } catch (ApiError e) {
                        envelope.addProperty("status", e.status);
                        envelope.addProperty("msg", e.getMessage());
                    }
                }
                send(exchange, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/sns/")) {
                JsonObject answer;
                synchronized (this) {
                    answer = wechat(path, params);
                }
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                media(exchange, path);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- the API ----

    private Object api(String endpoint, Map<String, List<String>> p, String token, Map<String, byte[]> files) throws ApiError {
        switch (endpoint) {
            case "users/login_bind": {
                User user = usersByOpenid.get(first(p, "openid"));
                if (user == null) throw new ApiError(NOT_BOUND, "微信账号未绑定");
                return issueToken(user);
            }
            case "users/register_bind": {
                String openid = first(p, "openid");
                if (openid.isEmpty()) throw new ApiError(400, "缺少openid");
                User user = usersByOpenid.get(openid);
                if (user == null) {
                    user = new User();
                    user.uid = nextUid++;
                    user.openid = openid;
                    usersByOpenid.put(openid, user);
                }
                user.unionid = first(p, "unionid");
                user.avatar = first(p, "b_avatar");
                user.nickname = first(p, "b_nickname");
                return issueToken(user);
            }
            case "users/logout":
                requireUser(token);
                usersByToken.remove(token);
                return "ok";
            case "check_version":
                return seed.get("version");
            case "m_home": {
                JsonObject home = new JsonObject();
                JsonArray lunbo = new JsonArray();
                JsonArray news = new JsonArray();
                List<JsonObject> all = objects("news");
                for (int i = 0; i < all.size(); i++) {
                    if (i < 4) lunbo.add(newsBean(all.get(i), true));
                    if (i < 5) news.add(newsBean(all.get(i), false));
                }
                JsonArray theme = new JsonArray();
                for (JsonObject e : objects("exhibitions")) {
                    if (theme.size() < 4 && e.get("type").getAsInt() == 1) {
                        JsonObject t = new JsonObject();
                        t.addProperty("exhibition_id", e.get("exhibition_id").getAsInt());
                        t.addProperty("exhibition_name", e.get("exhibition_name").getAsString());
                        t.addProperty("exhibition_img", img("exhibition-" + e.get("exhibition_id")));
                        theme.add(t);
                    }
                }
                home.add("lunbo", lunbo);
                home.add("theme", theme);
                home.add("news", news);
                return home;
            }
            case "intro":
                return seed.get("intro");
            case "article_list": {
                JsonArray data = new JsonArray();
                for (JsonObject n : page(objects("news"), integer(p, "page", 0), integer(p, "limit", 20))) data.add(newsBean(n, false));
                JsonObject parent = new JsonObject();
                parent.add("data", data);
                return parent;
            }
            case "article_detail": {
                JsonObject n = find("news", "article_id", integer(p, "article_id", 0));
                JsonObject detail = new JsonObject();
                detail.addProperty("article_id", n.get("article_id").getAsInt());
                detail.addProperty("title", n.get("title").getAsString());
                detail.addProperty("default_img", img("news-" + n.get("article_id")));
                detail.addProperty("content_url", base + "/media/article/" + n.get("article_id") + ".html");
                detail.addProperty("created_at", n.get("created_at").getAsString());
                JsonObject parent = new JsonObject();
                parent.add("curr_article", detail);
                return parent;
            }
            case "exhibitList": {
                String keyword = first(p, "keyword").trim();
                String exhibition = first(p, "exhibition_id");
                List<JsonObject> matches = new ArrayList<>();
                for (JsonObject e : objects("exhibits")) {
                    if (!keyword.isEmpty() && !e.get("exhibit_name").getAsString().contains(keyword)) continue;
                    if (!exhibition.isEmpty() && e.get("exhibition_id").getAsInt() != Integer.parseInt(exhibition)) continue;
                    matches.add(e);
                }
                JsonArray list = new JsonArray();
                for (JsonObject e : page(matches, integer(p, "skip", 0), integer(p, "take", 10))) {
                    JsonObject row = new JsonObject();
                    int id = e.get("exhibit_id").getAsInt();
                    row.addProperty("exhibit_id", id);
                    row.addProperty("exhibit_name", e.get("exhibit_name").getAsString());
                    row.addProperty("list_img", img("exhibit-" + id));
                    row.addProperty("audio", audio(e));
                    row.addProperty("timelong", e.get("timelong").getAsInt());
                    row.addProperty("content", e.get("content").getAsString());
                    list.add(row);
                }
                return counted(matches.size(), list);
            }
            case "exhibitDetail": {
                User user = usersByToken.get(token);
                JsonObject e = find("exhibits", "exhibit_id", integer(p, "exhibit_id", 0));
                int id = e.get("exhibit_id").getAsInt();
                JsonObject d = new JsonObject();
                d.addProperty("exhibit_id", id);
                d.addProperty("exhibit_name", e.get("exhibit_name").getAsString());
                d.addProperty("timelong", e.get("timelong").getAsString());
                d.add("exhibit_imgs", images("exhibit-" + id, 2));
                d.addProperty("audio", audio(e));
                d.addProperty("content", e.get("content").getAsString());
                d.addProperty("order_id", "P" + id);
                d.addProperty("url_ar", "");
                d.addProperty("unity_id", "");
                d.addProperty("autonum", e.get("autonum").getAsInt());
                d.addProperty("exhibit_collect_count", collectCount(id));
                d.addProperty("exhibit_collect", user != null && user.collects.containsKey(id) ? 1 : 0);
                return d;
            }
            case "collect": {
                User user = requireUser(token);
                int id = find("exhibits", "exhibit_id", integer(p, "id", 0)).get("exhibit_id").getAsInt();
                if (user.collects.remove(id) == null) user.collects.put(id, now());
                JsonObject state = new JsonObject();
                state.addProperty("exhibit_collect", user.collects.containsKey(id) ? 1 : 0);
                state.addProperty("exhibit_collect_count", collectCount(id));
                return state;
            }
            case "myCollect": {
                JsonArray list = new JsonArray();
                if (!token.isEmpty()) {
                    User user = requireUser(token);
                    for (Map.Entry<Integer, String> c : user.collects.entrySet()) list.add(collectBean(user, c.getKey(), c.getValue()));
                }
                return counted(list.size(), list);
            }
            case "link_list":
                return seed.get("links");
            case "recommendedLine": {
                JsonArray roads = new JsonArray();
                for (JsonObject m : objects("maps")) {
                    JsonObject road = new JsonObject();
                    int id = m.get("id").getAsInt();
                    road.addProperty("map_id", id);
                    road.addProperty("floor_id", m.get("floor_id").getAsInt());
                    road.addProperty("road_path", base + "/media/road/" + id + ".png");
                    road.addProperty("boutique_road_path", base + "/media/road/" + id + "-boutique.png");
                    roads.add(road);
                }
                return roads;
            }
            case "ar_game": {
                JsonArray games = new JsonArray();
                int i = 0;
                for (JsonElement url : seed.getAsJsonArray("ar_games")) {
                    JsonObject game = new JsonObject();
                    game.addProperty("game_img", img("ar-" + i++));
                    game.addProperty("game_url", url.getAsString());
                    games.add(game);
                }
                return games;
            }
            case "mapExhibitionList": {
                JsonArray maps = new JsonArray();
                for (JsonObject m : objects("maps")) {
                    int id = m.get("id").getAsInt();
                    JsonObject map = m.deepCopy();
                    map.addProperty("png_map_path", base + "/media/map");
                    JsonArray exhibits = new JsonArray();
                    for (JsonObject e : objects("exhibits")) if (e.get("map_id").getAsInt() == id) exhibits.add(exhibitBean(e));
                    JsonArray services = new JsonArray();
                    for (JsonObject s : objects("services")) {
                        if (s.get("map_id").getAsInt() != id) continue;
                        JsonObject service = s.deepCopy();
                        service.addProperty("img", img("service-" + s.get("service_name").getAsString().hashCode()));
                        services.add(service);
                    }
                    map.add("exhibit_list", exhibits);
                    map.add("service_list", services);
                    maps.add(map);
                }
                return maps;
            }
            case "exhibitionList": {
                int type = integer(p, "type", 1);
                List<JsonObject> matches = new ArrayList<>();
                for (JsonObject e : objects("exhibitions")) if (e.get("type").getAsInt() == type) matches.add(e);
                JsonArray list = new JsonArray();
                for (JsonObject e : page(matches, integer(p, "skip", 0), integer(p, "take", 20))) {
                    int id = e.get("exhibition_id").getAsInt();
                    JsonObject row = new JsonObject();
                    row.addProperty("exhibition_id", id);
                    row.addProperty("exhibition_name", e.get("exhibition_name").getAsString());
                    row.addProperty("exhibition_address", e.get("exhibition_address").getAsString());
                    row.addProperty("exhibition_img", img("exhibition-" + id));
                    row.addProperty("type", e.get("type").getAsInt());
                    row.addProperty("url_panorama", "");
                    row.addProperty("exhibition_logo", img("logo-" + id));
                    row.addProperty("dsp_list_img", img("exhibition-" + id));
                    list.add(row);
                }
                return counted(matches.size(), list);
            }
            case "exhibitionDetail": {
                JsonObject e = find("exhibitions", "exhibition_id", integer(p, "exhibition_id", 0));
                int id = e.get("exhibition_id").getAsInt();
                JsonObject d = e.deepCopy();
                d.add("exhibition_img", images("exhibition-" + id, 3));
                d.addProperty("order_id", "E" + id);
                d.addProperty("exhibition_logo", img("logo-" + id));
                return d;
            }
            case "my/ticketorder": {
                requireUser(token);
                JsonArray orders = seed.getAsJsonArray("orders");
                JsonObject list = new JsonObject();
                list.addProperty("current_page", 1);
                list.addProperty("last_page", 1);
                list.add("orders", orders);
                list.addProperty("per_page", orders.size());
                list.addProperty("total", orders.size());
                return list;
            }
            case "systemmsg_list": {
                Map<String, JsonArray> byDate = new LinkedHashMap<>();
                List<JsonObject> messages = objects("messages");
                messages.sort((a, b) -> b.get("publish_date").getAsString().compareTo(a.get("publish_date").getAsString()));
                for (JsonObject m : messages) byDate.computeIfAbsent(m.get("publish_date").getAsString(), k -> new JsonArray()).add(m);
                return new ArrayList<>(byDate.values());
            }
            case "systemmsg_detail": {
                JsonObject m = find("messages", "id", integer(p, "id", 0)).deepCopy();
                m.addProperty("is_publish", 1);
                m.addProperty("uid", 0);
                m.addProperty("updated_at", m.get("created_at").getAsString());
                return m;
            }
            case "pai_list":
                return postPage(posts, integer(p, "page", 1), integer(p, "limit", 10));
            case "my_pai_list": {
                User user = requireUser(token);
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject post : posts) if (post.get("uid").getAsInt() == user.uid) mine.add(post);
                return postPage(mine, integer(p, "page", 1), integer(p, "limit", 10));
            }
            case "del_my_pai_list": {
                User user = requireUser(token);
                int pid = integer(p, "pid", 0);
                if (!posts.removeIf(post -> post.get("pid").getAsInt() == pid && post.get("uid").getAsInt() == user.uid)) {
                    throw new ApiError(404, "留言不存在");
                }
                return "ok";
            }
            case "pai_uploadimg": {
                requireUser(token);
                byte[] file = files.get("pai");
                if (file == null || file.length == 0) throw new ApiError(400, "没有上传图片");
                String name = UUID.randomUUID() + ".jpg";
                try {
                    Files.write(uploads.resolve(name), file);
                } catch (IOException e) {
                    throw new ApiError(500, "图片保存失败");
                }
                return base + "/uploads/" + name;
            }
            case "send_pai": {
                User user = requireUser(token);
                JsonArray imgs = new JsonArray();
                for (String url : p.getOrDefault("pai_img[]", List.of())) if (!url.isEmpty()) imgs.add(url);
                String content = first(p, "pai_content");
                if (content.trim().isEmpty() && imgs.size() == 0) throw new ApiError(400, "留言内容不能为空");
                JsonObject post = new JsonObject();
                post.addProperty("pid", nextPid++);
                post.addProperty("uid", user.uid);
                post.addProperty("nickname", user.nickname);
                post.addProperty("avatar", user.avatar);
                post.addProperty("content", content);
                post.add("imgs", imgs);
                post.addProperty("created_at", now());
                posts.add(0, post);
                JsonObject sent = new JsonObject();
                sent.addProperty("pid", post.get("pid").getAsInt());
                return sent;
            }
            default:
                throw new ApiError(404, "接口不存在: " + endpoint);
        }
    }

    private JsonObject issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        JsonObject bean = new JsonObject();
        bean.addProperty("api_token", token);
        return bean;
    }

    private User requireUser(String token) throws ApiError {
        User user = usersByToken.get(token);
        if (user == null) throw new ApiError(TOKEN_INVALID, "登录已失效，请重新登录");
        return user;
    }

    private int collectCount(int exhibitId) {
        int count = 0;
        for (User user : usersByOpenid.values()) if (user.collects.containsKey(exhibitId)) count++;
        return count;
    }

    private JsonObject newsBean(JsonObject n, boolean banner) {
        JsonObject bean = new JsonObject();
        bean.addProperty("article_id", n.get("article_id").getAsInt());
        bean.addProperty("title", n.get("title").getAsString());
        bean.addProperty("video_url", "");
        bean.addProperty("default_img", img("news-" + n.get("article_id")));
        bean.addProperty("des", n.get("des").getAsString());
        bean.addProperty("source", n.get("source").getAsString());
        bean.addProperty("created_at", n.get("created_at").getAsString());
        if (banner) bean.addProperty("is_new", n.get("is_new").getAsInt());
        return bean;
    }

    private JsonObject exhibitBean(JsonObject e) {
        int id = e.get("exhibit_id").getAsInt();
        JsonObject bean = e.deepCopy();
        bean.addProperty("id", id);
        JsonObject imgs = new JsonObject();
        imgs.addProperty("exhibit_list", img("exhibit-" + id));
        imgs.addProperty("bubble_img", img("bubble-" + id));
        imgs.add("exhibit_imgs", images("exhibit-" + id, 2));
        bean.add("exhibit_img", imgs);
        bean.addProperty("collect_count", collectCount(id));
        JsonObject language = new JsonObject();
        language.addProperty("audio", audio(e));
        language.addProperty("timelong", e.get("timelong").getAsInt());
        language.addProperty("content", e.get("content").getAsString());
        bean.add("one_language", language);
        return bean;
    }

    private JsonObject collectBean(User user, int exhibitId, String time) throws ApiError {
        JsonObject e = find("exhibits", "exhibit_id", exhibitId);
        JsonObject collect = new JsonObject();
        JsonObject imgs = new JsonObject();
        imgs.addProperty("bubble_img", img("bubble-" + exhibitId));
        imgs.add("exhibit_imgs", images("exhibit-" + exhibitId, 2));
        imgs.addProperty("exhibit_list", img("exhibit-" + exhibitId));
        collect.add("exhibit_img", imgs);
        collect.addProperty("exhibit_name", e.get("exhibit_name").getAsString());
        collect.addProperty("exhibit_num", String.valueOf(e.get("autonum").getAsInt()));
        collect.addProperty("id", exhibitId);
        collect.addProperty("map_id", e.get("map_id").getAsInt());
        JsonObject language = new JsonObject();
        language.addProperty("audio", audio(e));
        language.addProperty("content", e.get("content").getAsString());
        language.addProperty("exhibit_id", exhibitId);
        language.addProperty("exhibit_name", e.get("exhibit_name").getAsString());
        language.addProperty("id", exhibitId);
        language.addProperty("timelong", e.get("timelong").getAsInt());
        collect.add("one_language", language);
        JsonObject bean = new JsonObject();
        bean.add("collect", collect);
        bean.addProperty("created_at", time);
        bean.addProperty("exhibit_id", exhibitId);
        bean.addProperty("id", exhibitId);
        bean.addProperty("uid", user.uid);
        bean.addProperty("updated_at", time);
        return bean;
    }

    private static JsonObject postPage(List<JsonObject> all, int page, int limit) {
        JsonArray data = new JsonArray();
        for (JsonObject post : page(all, (Math.max(page, 1) - 1) * limit, limit)) data.add(post);
        JsonObject bean = new JsonObject();
        bean.addProperty("current_page", Math.max(page, 1));
        bean.add("data", data);
        bean.addProperty("last_page", Math.max(1, (all.size() + limit - 1) / limit));
        bean.addProperty("per_page", limit);
        bean.addProperty("total", all.size());
        return bean;
    }

    private static JsonObject counted(int count, JsonArray list) {
        JsonObject bean = new JsonObject();
        bean.addProperty("count", count);
        bean.add("list", list);
        return bean;
    }

    private static <T> List<T> page(List<T> all, int skip, int take) {
        int from = Math.min(Math.max(skip, 0), all.size());
        return all.subList(from, Math.min(all.size(), from + Math.max(take, 0)));
    }

    private List<JsonObject> objects(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject find(String name, String key, int id) throws ApiError {
        for (JsonObject o : objects(name)) if (o.get(key).getAsInt() == id) return o;
        throw new ApiError(404, "数据不存在");
    }

    private String img(String name) {
        return base + "/media/img/" + name + ".png";
    }

    private JsonArray images(String name, int count) {
        JsonArray list = new JsonArray();
        for (int i = 1; i <= count; i++) list.add(img(name + "-" + i));
        return list;
    }

    /** The exhibit's audio guide: a tone as long as the exhibit's timelong. */
    private String audio(JsonObject exhibit) {
        return base + "/media/audio/" + exhibit.get("timelong").getAsInt() + "s-" + exhibit.get("exhibit_id") + ".wav";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- the WeChat sign-in stand-in ----

    private JsonObject wechat(String path, Map<String, List<String>> p) {
        JsonObject answer = new JsonObject();
        // Any non-empty code is accepted, as often as it is sent, and appid, secret and grant_type
        // are not read, whereas WeChat accepts each code only once and checks all four.
        if (path.equals("/sns/oauth2/access_token") && !first(p, "code").isEmpty()) {
            String code = first(p, "code");
            String token = UUID.randomUUID().toString();
            // Tokens stay in wxCodes for the life of the server, so they never lapse even though
            // expires_in says 7200, whereas WeChat's access token stops working after that time.
            wxCodes.put(token, code);
            answer.addProperty("access_token", token);
            answer.addProperty("expires_in", 7200);
            answer.addProperty("openid", "o_" + code);
            // WeChat's answer also carries a refresh_token, which this one lacks.
            answer.addProperty("scope", "snsapi_userinfo");
            answer.addProperty("unionid", "u_" + code);
        } else if (path.equals("/sns/userinfo") && wxCodes.containsKey(first(p, "access_token"))
                && ("o_" + wxCodes.get(first(p, "access_token"))).equals(first(p, "openid"))) {
            String code = wxCodes.get(first(p, "access_token"));
            // Only these four fields come back, whereas WeChat's userinfo also has sex, province,
            // city, country and privilege.
            answer.addProperty("openid", "o_" + code);
            answer.addProperty("unionid", "u_" + code);
            answer.addProperty("nickname", "微信用户" + code);
            answer.addProperty("headimgurl", img("avatar-" + code));
        } else {
            // Every failure gets 40029, which WeChat gives for an invalid code, including a bad
            // access token or openid on /sns/userinfo and an unknown /sns/ path; WeChat reports a
            // bad access token or openid with other codes.
            answer.addProperty("errcode", 40029);
            answer.addProperty("errmsg", "invalid code or token");
        }
        return answer;
    }

    // ---- media ----

    private void media(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        if (path.startsWith("/media/img/")) {
            send(exchange, 200, "image/png", png(path, 240, 160));
        } else if (path.startsWith("/media/map/")) {
            send(exchange, 200, "image/png", png(path, 256, 256));
        } else if (path.startsWith("/media/road/")) {
            send(exchange, 200, "image/png", route(path, 256, 256));
        } else if (path.startsWith("/media/audio/") && parts.length == 4) {
            send(exchange, 200, "audio/wav", wav(Integer.parseInt(parts[3].substring(0, parts[3].indexOf('s')))));
        } else if (path.startsWith("/media/article/")) {
            String id = parts[parts.length - 1].replace(".html", "");
            String html = "<html><body><h3>文章 " + id + "</h3></body></html>";
            try {
                JsonObject n = find("news", "article_id", Integer.parseInt(id));
                html = "<html><meta charset=\"utf-8\"><body><h3>" + n.get("title").getAsString() + "</h3><p>"
                        + n.get("des").getAsString() + "</p></body></html>";
            } catch (ApiError | NumberFormatException ignored) {
            }
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/booking/")) {
            String html = "<html><meta charset=\"utf-8\"><body><h3>在线预约</h3><p>" + parts[parts.length - 1] + "</p></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/uploads/") && Files.isRegularFile(uploads.resolve(parts[parts.length - 1]))) {
            send(exchange, 200, "image/jpeg", Files.readAllBytes(uploads.resolve(parts[parts.length - 1])));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A plain image, one colour picked from its path. */
    private static byte[] png(String path, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.35f, 0.9f);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, color.getRGB());
        return encode(image);
    }

    /** A route over the map: one thick line, its colour picked from its path, on a transparent ground. */
    private static byte[] route(String path, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.9f, 0.8f));
        g.setStroke(new BasicStroke(width / 24f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.drawPolyline(new int[]{width / 8, width / 8, width / 2, width * 7 / 8}, new int[]{height / 8, height * 7 / 8, height / 2, height * 7 / 8}, 4);
        g.dispose();
        return encode(image);
    }

    private static byte[] encode(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A 440 Hz tone of the given length: 8 kHz, mono, 16-bit PCM. */
    private static byte[] wav(int seconds) {
        int samples = 8000 * Math.max(seconds, 1);
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / 8000.0) * 8000));
        return b.array();
    }

    // ---- HTTP plumbing ----

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String first(Map<String, List<String>> p, String key) {
        List<String> values = p.get(key);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    private static int integer(Map<String, List<String>> p, String key, int fallback) {
        try {
            return Integer.parseInt(first(p, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, List<String>> parseQuery(String query) {
        Map<String, List<String>> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return params;
    }

    /** Keeps each part's content under its form name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
    }
}
