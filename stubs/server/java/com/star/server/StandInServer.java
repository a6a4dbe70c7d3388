// Stand-in for the app's API server (the *.php endpoints of com.star.app.api), which can't be had:
// a small working one on the JDK's HttpServer and Gson. Written for this app, not the server's code.
package com.star.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves the endpoints of the app's api interfaces (MainApi, UserApi, FollowApi, StarNewsApi) on
 * 127.0.0.1 from its own in-memory {@link State}, seeded from the data file
 * (stubs/server/data.json).
 * Replies are the JSON the app's beans read: status "_0000" on success, otherwise another status
 * and a message for the user; the lists the interfaces type as ArrayList are bare JSON arrays.
 * Besides the api it serves a placeholder PNG for any /img/ or /star_news/ path (or the avatar uploaded
 * there), the app update file under /download/ and the plain pages the app's web view opens: the article
 * page (/tiyu/index.html), the star's info page (/tiyu/info.html), the rank guide (/tiyu/guide.html) and
 * the user agreement (/agreement.html).
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 8089;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final String OK = "_0000";
    private static final List<String> ADVISE_TYPES = Arrays.asList("Bug", "优化建议", "其他");
    private static final String[] SHARE_CHANNELS = {"微信", "朋友圈", "微博", "QQ"};
    private static final String[] GUIDE = {
            "每天登录后可为关注的明星签到，签到会为明星增加人气值。",
            "在明星主页为明星打榜，人气值越高，在人气榜上的排名越靠前。",
            "人气榜每日更新，箭头表示与昨日排名相比的升降。"};
    private static final String[] AGREEMENT = {
            "欢迎使用本应用。注册即表示您同意遵守本协议。",
            "您应妥善保管账号和密码，因个人保管不善造成的损失由您自行承担。",
            "您发表的评论应遵守法律法规，不得含有违法或侵犯他人权益的内容。",
            "我们仅为提供服务收集您的手机号等必要信息，不会向第三方出售。"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> pages = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final State state;

    private interface Handler {
        Object handle(Req r);
    }

    /** Starts a server on 127.0.0.1:port. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        state = new State(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), UTF8));
        addRoutes();
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable task) {
                Thread thread = new Thread(task, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    /** The last SMS code made for this phone and not yet used, or null. */
    public String getSmsCode(String phone) {
        synchronized (state) {
            return state.codes.get(phone);
        }
    }

    private void addRoutes() {
        // UserApi
        routes.put("phoneRegistered.php", this::phoneRegistered);
        routes.put("phoneRegisterYZM.php", this::phoneRegisterYZM);
        routes.put("phoneRegisterByMobile.php", this::phoneRegisterByMobile);
        routes.put("phoneLogin.php", this::phoneLogin);
        routes.put("phoneFindBackPwdYZM.php", this::phoneFindBackPwdYZM);
        routes.put("phoneResetPwd.php", this::phoneResetPwd);
        routes.put("phoneModifyPwd.php", this::phoneModifyPwd);
        routes.put("myInfo.php", this::myInfo);
        routes.put("oldPhoneYZM.php", this::phoneFindBackPwdYZM);
        routes.put("validateOldPhone.php", this::validateOldPhone);
        routes.put("newPhoneYZM.php", this::newPhoneYZM);
        routes.put("changePhone.php", this::changePhone);
        routes.put("modifyUserInfo.php", this::modifyUserInfo);
        routes.put("modifyName.php", this::modifyName);
        routes.put("upload.php", this::upload);
        // MainApi
        routes.put("home.php", this::home);
        routes.put("getNewVersion.php", this::getNewVersion);
        routes.put("collect.php", this::collect);
        routes.put("cancelCollect.php", this::cancelCollect);
        routes.put("queryStarDyn_1.php", this::collectState);
        routes.put("giveLike.php", this::giveLike);
        routes.put("queryStarDynComments.php", this::queryStarDynComments);
        routes.put("comment.php", this::comment);
        routes.put("getTopicList.php", this::getTopicList);
        routes.put("searchStar.php", this::searchStar);
        routes.put("queryMyCollect.php", this::queryMyCollect);
        routes.put("queryMyBrowse.php", this::queryMyBrowse);
        routes.put("myMessage.php", this::myMessage);
        routes.put("advise.php", this::advise);
        routes.put("getActive.php", this::getActive);
        routes.put("getRankList.php", this::getRankList);
        routes.put("popSearchStar.php", this::popSearchStar);
        routes.put("getConfig.php", this::getConfig);
        routes.put("sign.php", this::sign);
        // FollowApi
        routes.put("myFollow.php", this::myFollow);
        routes.put("queryStars.php", this::queryStars);
        routes.put("mostPopStars.php", this::mostPopStars);
        routes.put("batFollow.php", this::batFollow);
        routes.put("batCancelFollow.php", this::batCancelFollow);
        // StarNewsApi
        routes.put("queryStarNews.php", this::queryStarNews);
        routes.put("importStarInfo.php", this::importStarInfo);
        routes.put("queryStarMatchs.php", this::queryStarMatchs);
        routes.put("queryStarTrips.php", this::queryStarTrips);
        // the web view's pages
        pages.put("/tiyu/index.html", this::articlePage);
        pages.put("/tiyu/info.html", this::starPage);
        pages.put("/tiyu/guide.html", r -> textPage("打榜指南", GUIDE));
        pages.put("/agreement.html", r -> textPage("用户协议", AGREEMENT));
    }

    // ---------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = Req.read(ex);
            if (path.startsWith("/img/") || path.startsWith("/star_news/")) {
                byte[] image;
                synchronized (state) {
                    image = state.uploads.get(path);
                }
                send(ex, 200, "image/png", image != null ? image : placeholderPng(path));
            } else if (path.equals("/download/" + state.data.version.file)) {
                // streamed as a download script sends it: chunked, with no length
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, 0);
                ex.getResponseBody().write(updateFile());
                ex.getResponseBody().close();
            } else if (pages.containsKey(path)) {
                String page;
                synchronized (state) {
                    page = (String) pages.get(path).handle(r);
                }
                send(ex, 200, "text/html; charset=UTF-8", page.getBytes(UTF8));
            } else if (routes.containsKey(path.substring(1))) {
                Object reply;
                synchronized (state) {
                    reply = routes.get(path.substring(1)).handle(r);
                }
                send(ex, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(UTF8));
            } else {
                send(ex, 404, "text/plain; charset=UTF-8", ("no such path: " + path).getBytes(UTF8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8",
                    gson.toJson(fail("9999", "服务器错误")).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * The request's parameters, read alike from the query, a form body or a multipart body; a password
     * only from a body, as addresses end up in logs.
     */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String get(String name) {
            return params.get(name);
        }

        int getInt(String name, int def) {
            String value = params.get(name);
            try {
                return value == null ? def : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.addForm(ex.getRequestURI().getRawQuery());
            r.params.keySet().removeIf(name -> name.toLowerCase().contains("password"));
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type == null || body.length == 0) {
                return r;
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                r.addForm(new String(body, LATIN1));
            } else if (type.startsWith("multipart/form-data")) {
                r.addMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
            return r;
        }

        private void addForm(String encoded) throws IOException {
            if (encoded == null) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        // The body is read as Latin-1, one char per byte, so file bytes come back unchanged.
        private void addMultipart(byte[] body, String boundary) {
            for (String part : new String(body, LATIN1).split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                String name = split < 0 ? null : attribute(part.substring(0, split), "name");
                if (name == null) {
                    continue;
                }
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                if (attribute(part.substring(0, split), "filename") != null) {
                    files.put(name, value.getBytes(LATIN1));
                } else {
                    params.put(name, new String(value.getBytes(LATIN1), UTF8));
                }
            }
        }

        private static String attribute(String headers, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------- replies

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A success reply: status, message, then the given fields. */
    private static Map<String, Object> ok(String message, Object... fields) {
        Map<String, Object> reply = map("status", OK, "message", message);
        reply.putAll(map(fields));
        return reply;
    }

    private static Map<String, Object> fail(String status, String message) {
        return map("status", status, "message", message);
    }

    private static final Map<String, Object> NO_USER = fail("1002", "该手机号未注册");
    private static final Map<String, Object> BAD_PHONE = fail("1005", "请输入正确的手机号！");
    private static final Map<String, Object> BAD_CODE = fail("1004", "验证码错误！");
    private static final Map<String, Object> NO_ITEM = fail("1005", "内容不存在");
    private static final Map<String, Object> NO_STAR = fail("1005", "明星不存在");

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static String str(int value) {
        return String.valueOf(value);
    }

    private static String day(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    private static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        int from = (Math.max(pageNo, 1) - 1) * pageSize;
        return from >= list.size() ? new ArrayList<T>()
                : new ArrayList<>(list.subList(from, Math.min(from + pageSize, list.size())));
    }

    private Map<String, Object> hotInfo(State.Item item) {
        String key = State.key(item.commentType, item.id);
        return map("id", item.id, "title", item.title, "label", item.label, "url", item.url,
                "image", item.image, "publishDate", item.publishDate,
                "browseCount", str(item.browseCount), "commentNum", str(state.commentCount(key)),
                "commentType", item.commentType);
    }

    private List<Map<String, Object>> hotInfos(List<String> itemKeys) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String key : itemKeys) {
            list.add(hotInfo(state.items.get(key)));
        }
        return list;
    }

    private List<State.Item> newsOf(String starId) {
        List<State.Item> list = new ArrayList<>();
        for (State.Item item : state.data.news) {
            if (State.about(item.starIds, starId)) {
                list.add(item);
            }
        }
        return list;
    }

    // ---------------------------- UserApi

    private Object phoneRegistered(Req r) {
        String phone = r.get("phone");
        if (!isPhone(phone)) return BAD_PHONE;
        if (state.user(phone) != null) return fail("1001", "该手机号已注册");
        state.sendCode(phone);
        return ok("验证码已发送，请注意查收！");
    }

    private Object phoneRegisterYZM(Req r) {
        String phone = r.get("phone");
        if (!isPhone(phone)) return BAD_PHONE;
        if (state.user(phone) != null) return fail("1001", "该手机号已注册");
        state.sendCode(phone);
        return ok("验证码已发送！");
    }

    private Object phoneRegisterByMobile(Req r) {
        String phone = r.get("phone");
        String password = r.get("password");
        if (!isPhone(phone)) return BAD_PHONE;
        if (state.user(phone) != null) return fail("1001", "该手机号已注册");
        if (password == null || password.length() < 6) return fail("1005", "密码不能少于6位！");
        if (!state.useCode(phone, r.get("vphone"))) return BAD_CODE;
        state.addUser(phone, password);
        return ok("注册成功！");
    }

    private Object phoneLogin(Req r) {
        String phone = r.get("phone");
        State.User u = isPhone(phone) ? state.user(phone) : null;
        if (u == null) return NO_USER;
        if (!u.pwdMd5.equalsIgnoreCase(String.valueOf(r.get("password")))) return fail("1003", "密码错误！");
        return ok("登录成功！", "userInfo", map("id", u.id, "name", u.name, "sex", u.sex,
                "province", u.province, "city", u.city));
    }

    private Object phoneFindBackPwdYZM(Req r) {
        String phone = r.get("phone");
        if (!isPhone(phone)) return BAD_PHONE;
        if (state.user(phone) == null) return NO_USER;
        state.sendCode(phone);
        return ok("验证码已发送！");
    }

    private Object phoneResetPwd(Req r) {
        String phone = r.get("phone");
        String password = r.get("password");
        State.User u = isPhone(phone) ? state.user(phone) : null;
        if (u == null) return NO_USER;
        if (password == null || password.length() < 6) return fail("1005", "密码不能少于6位！");
        if (!state.useCode(phone, r.get("vphone"))) return BAD_CODE;
        u.pwdMd5 = State.md5(password + State.SALT);
        return ok("密码重置成功！");
    }

    private Object phoneModifyPwd(Req r) {
        State.User u = state.user(r.get("phone"));
        String password = r.get("password");
        if (u == null) return NO_USER;
        if (!u.pwdMd5.equals(State.md5(r.get("oldPassword") + State.SALT))) return fail("1003", "原密码错误！");
        if (password == null || password.length() < 6) return fail("1005", "密码不能少于6位！");
        if (!password.equals(r.get("passwordRepeat"))) return fail("1005", "两次输入的密码不一致！");
        u.pwdMd5 = State.md5(password + State.SALT);
        return ok("密码修改成功！");
    }

    private Object myInfo(Req r) {
        State.User u = state.user(r.get("phone"));
        if (u == null) return NO_USER;
        return ok("", "name", u.name, "headImage", u.headImage, "unreadMessage",
                map("official", str(state.unread(u, 1)), "system", str(state.unread(u, 2)),
                        "bug", str(state.unread(u, 3)), "replyMe", str(state.unread(u, 4))));
    }

    private Object validateOldPhone(Req r) {
        String phone = r.get("phone");
        State.User u = isPhone(phone) ? state.user(phone) : null;
        if (u == null) return NO_USER;
        if (!state.useCode(phone, r.get("vphone"))) return BAD_CODE;
        return ok("验证成功！", "userId", u.id);
    }

    private Object newPhoneYZM(Req r) {
        String phone = r.get("newPhone");
        if (!isPhone(phone)) return BAD_PHONE;
        if (state.user(phone) != null) return fail("1001", "该手机号已注册");
        state.sendCode(phone);
        return ok("验证码已发送！");
    }

    private Object changePhone(Req r) {
        String phone = r.get("newPhone");
        State.User u = state.userById(r.get("userId"));
        if (u == null) return fail("1002", "用户不存在");
        if (!isPhone(phone)) return BAD_PHONE;
        if (state.user(phone) != null) return fail("1001", "该手机号已注册");
        if (!state.useCode(phone, r.get("vphone"))) return BAD_CODE;
        u.phone = phone;
        return ok("手机号修改成功，请重新登录！");
    }

    private Object modifyUserInfo(Req r) {
        State.User u = state.userById(r.get("userId"));
        String sex = r.get("sex");
        if (u == null) return fail("1002", "用户不存在");
        if (sex != null && !sex.equals("男") && !sex.equals("女")) return fail("1005", "性别不正确");
        if (sex != null) u.sex = sex;
        if (r.get("province") != null) u.province = r.get("province");
        if (r.get("city") != null) u.city = r.get("city");
        return ok("修改成功！");
    }

    private Object modifyName(Req r) {
        State.User u = state.user(r.get("phone"));
        String name = r.get("name");
        if (u == null) return NO_USER;
        if (name == null || name.trim().isEmpty()) return fail("1005", "昵称不能为空！");
        u.name = name.trim();
        return ok("修改成功！");
    }

    private Object upload(Req r) {
        State.User u = state.user(r.get("phone"));
        byte[] image = r.files.get("file");
        if (u == null) return NO_USER;
        if (image == null || image.length == 0) return fail("1005", "请选择图片！");
        String path = "/img/head/" + u.id + "_" + state.newId() + ".png";
        state.uploads.put(path, image);
        u.headImage = base + path;
        return ok("上传成功！", "url", u.headImage);
    }

    // ---------------------------- MainApi

    private Object home(Req r) {
        State.User u = state.user(r.get("phone"));
        List<Map<String, Object>> stars = new ArrayList<>();
        if (u != null) {
            for (String id : u.follows) {
                State.Star s = state.star(id);
                stars.add(map("id", s.id, "name", s.name, "image", s.image, "fans", str(s.fans)));
            }
        }
        if (stars.isEmpty()) {
            for (State.Star s : page(state.byFans(), 1, 6)) {
                stars.add(map("id", s.id, "name", s.name, "image", s.image, "fans", str(s.fans)));
            }
        }
        List<Map<String, Object>> news = new ArrayList<>();
        for (State.Item item : page(state.data.news, 1, 10)) {
            news.add(hotInfo(item));
        }
        return ok("", "banners", state.data.posters, "stars", stars, "news", news);
    }

    /** The app sends no version of its own: without one the caller is taken to be out of date. */
    private Object getNewVersion(Req r) {
        State.Version v = state.data.version;
        String isNew = v.version.equals(r.get("version")) ? "1" : "0";
        return ok(v.notes, "data", map("isNew", isNew, "url", base + "/download/" + v.file,
                "version", v.version, "forceUpdate", v.forceUpdate));
    }

    private Object collect(Req r) {
        State.User u = state.user(r.get("phone"));
        String key = State.key(r.get("commentType"), r.get("did"));
        if (u == null) return NO_USER;
        if (!state.items.containsKey(key)) return NO_ITEM;
        if (!u.collects.contains(key)) u.collects.addFirst(key);
        return ok("收藏成功！");
    }

    private Object cancelCollect(Req r) {
        State.User u = state.user(r.get("phone"));
        if (u == null) return NO_USER;
        u.collects.remove(State.key(r.get("commentType"), r.get("did")));
        return ok("已取消收藏");
    }

    private Object collectState(Req r) {
        State.User u = state.user(r.get("phone"));
        String key = State.key(r.get("commentType"), r.get("did"));
        if (u == null) return NO_USER;
        if (!state.items.containsKey(key)) return NO_ITEM;
        return ok("", "collected", u.collects.contains(key) ? "1" : "0");
    }

    private Object giveLike(Req r) {
        State.User u = state.user(r.get("phone"));
        State.Comment c = state.comments.get(r.get("did"));
        if (u == null) return NO_USER;
        if (c == null || c.top != null) return fail("1005", "评论不存在");
        if (r.getInt("status", 1) == 1) {
            if (!c.likes.add(u.id)) return fail("1006", "您已经赞过了！");
            return ok("点赞成功！");
        }
        if (!c.likes.remove(u.id)) return fail("1006", "您还没有赞过！");
        return ok("已取消点赞");
    }

    /** The top comment cid with its replies, as a one-element array. */
    private Object queryStarDynComments(Req r) {
        State.Comment c = state.comments.get(r.get("cid"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (c == null || c.top != null || !c.itemKey.equals(State.key(r.get("commentType"), r.get("did")))) {
            return list;
        }
        List<Map<String, Object>> replies = new ArrayList<>();
        for (State.Comment reply : c.replies) {
            replies.add(map("id", reply.id, "userId", reply.userId, "userName", state.displayName(reply.userId),
                    "type", reply.type, "comment", decode(reply.content), "commentDate", reply.date,
                    "replyId", reply.replyId, "replyName", reply.replyName));
        }
        State.User author = state.userById(c.userId);
        int level = 1;
        for (Integer give : author.give.values()) {
            level = Math.max(level, State.level(give));
        }
        list.add(map("id", c.id, "userId", c.userId, "userName", author.name, "userHead", author.headImage,
                "userLevel", "LV" + level, "comment", decode(c.content), "commentDate", c.date,
                "like", str(c.likes.size()), "liked", c.likes.contains(r.get("userId")) ? "1" : "0",
                "cmts", replies));
        return list;
    }

    /** Comment text as the app shows it: the &#N; entities it sends for emoji turned back into characters. */
    private static String decode(String content) {
        Matcher m = Pattern.compile("&#(\\d+);").matcher(content);
        StringBuffer text = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(text, new String(Character.toChars(Integer.parseInt(m.group(1)))));
        }
        return m.appendTail(text).toString();
    }

    /** type 0: a comment on the item did; 1: a reply to the top comment cid; 2: a reply to the reply cid. */
    private Object comment(Req r) {
        State.User u = state.user(r.get("phone"));
        String key = State.key(r.get("commentType"), r.get("did"));
        String content = r.get("content");
        int type = r.getInt("type", 0);
        if (u == null) return NO_USER;
        if (!state.items.containsKey(key)) return NO_ITEM;
        if (content == null || content.trim().isEmpty()) return fail("1005", "请输入评论内容！");
        State.Comment target = type == 0 ? null : state.comments.get(r.get("cid"));
        if (type != 0 && (target == null || !target.itemKey.equals(key) || (target.top == null) != (type == 1))) {
            return fail("1005", "评论不存在");
        }
        State.Comment c = new State.Comment();
        c.id = state.newId();
        c.userId = u.id;
        c.itemKey = key;
        c.content = content;
        c.date = day("MM-dd");
        state.comments.put(c.id, c);
        if (target != null) {
            c.type = String.valueOf(type);
            c.top = type == 1 ? target : target.top;
            c.replyId = target.id;
            c.replyName = state.displayName(target.userId);
            c.top.replies.add(c);
            if (!target.userId.equals(u.id)) {
                State.Msg msg = new State.Msg();
                msg.type = 4;
                msg.body.putAll(map("headImg", u.headImage, "name", u.name, "commentDate", day("MM-dd HH:mm"),
                        "replyCmt", content, "cmt", target.content, "uid", c.top.userId,
                        "did", r.get("did"), "cid", c.top.id, "commentType", target.itemKey.substring(0, 1)));
                state.userById(target.userId).msgs.add(0, msg);
            }
        }
        return ok("评论成功", "data", map("id", c.id));
    }

    private Object getTopicList(Req r) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (State.TopicGroup group : state.data.topics) {
            List<Map<String, Object>> topics = new ArrayList<>();
            for (State.Item t : group.news) {
                topics.add(map("id", t.id, "title", t.title, "image", t.image, "url", t.url));
            }
            groups.add(map("name", group.name, "news", topics));
        }
        return ok("", "data", groups);
    }

    private Map<String, Object> searchStarInfo(State.Star s, State.User u) {
        return map("id", s.id, "name", s.name, "image", s.image, "popular", str(s.popular),
                "follow", u != null && u.follows.contains(s.id) ? "1" : "0");
    }

    /** Stars whose name holds the query, articles about them or titled with it, and a few others. */
    private Object searchStar(Req r) {
        State.User u = state.user(r.get("phone"));
        String query = r.get("searchContent") == null ? "" : r.get("searchContent").trim().toLowerCase();
        List<Map<String, Object>> stars = new ArrayList<>();
        List<Map<String, Object>> others = new ArrayList<>();
        List<String> found = new ArrayList<>();
        for (State.Star s : state.byPopular()) {
            if (!query.isEmpty() && s.name.toLowerCase().contains(query)) {
                found.add(s.id);
                stars.add(searchStarInfo(s, u));
                Integer times = state.searches.get(s.id);
                state.searches.put(s.id, times == null ? 1 : times + 1);
            } else if (others.size() < 4 && (u == null || !u.follows.contains(s.id))) {
                others.add(searchStarInfo(s, u));
            }
        }
        List<Map<String, Object>> articles = new ArrayList<>();
        for (State.Item item : state.data.news) {
            boolean about = false;
            for (String id : found) {
                about |= State.about(item.starIds, id);
            }
            if (articles.size() < 5 && !query.isEmpty() && (about || item.title.toLowerCase().contains(query))) {
                articles.add(map("id", item.id, "name", item.label, "title", item.title, "url", item.url));
            }
        }
        return ok("", "stars", stars, "favoriteStars", others, "articles", articles);
    }

    private Object queryMyCollect(Req r) {
        State.User u = state.user(r.get("phone"));
        if (u == null) return NO_USER;
        return hotInfos(page(u.collects, r.getInt("pageNo", 1), r.getInt("pageSize", 10)));
    }

    private Object queryMyBrowse(Req r) {
        State.User u = state.user(r.get("phone"));
        if (u == null) return NO_USER;
        return hotInfos(page(u.browses, r.getInt("pageNo", 1), r.getInt("pageSize", 10)));
    }

    /** The user's messages of one type (1 official, 2 system, 3 feedback replies, other: replies to me), now read. */
    private Object myMessage(Req r) {
        State.User u = state.user(r.get("phone"));
        int type = r.getInt("type", 4);
        type = type >= 1 && type <= 3 ? type : 4;
        if (u == null) return NO_USER;
        if (!u.pwdMd5.equalsIgnoreCase(String.valueOf(r.get("password")))) return fail("1003", "密码错误，请重新登录！");
        List<Object> list = new ArrayList<>();
        if (type <= 2) {
            List<State.Notice> notices = new ArrayList<>(state.data.messages);
            Collections.sort(notices, new Comparator<State.Notice>() {
                @Override
                public int compare(State.Notice a, State.Notice b) {
                    return b.publishDate.compareTo(a.publishDate);
                }
            });
            for (State.Notice n : notices) {
                if (n.type == type) {
                    u.readNotices.add(n.id);
                    list.add(map("title", n.title, "content", n.content, "publishDate", n.publishDate));
                }
            }
        } else {
            for (State.Msg m : u.msgs) {
                if (m.type == type) {
                    m.read = true;
                    list.add(m.body);
                }
            }
        }
        return list;
    }

    /** Takes the feedback; its answer arrives at once as a feedback reply (message type 3). */
    private Object advise(Req r) {
        State.User u = state.user(r.get("phone"));
        String type = r.get("type");
        String content = r.get("content");
        if (u == null) return NO_USER;
        if (!ADVISE_TYPES.contains(type)) return fail("1005", "请选择反馈类型！");
        if (content == null || content.trim().isEmpty()) return fail("1005", "请输入反馈内容！");
        if (content.length() > 200) return fail("1005", "反馈内容不能超过200字！");
        State.Msg reply = new State.Msg();
        reply.type = 3;
        reply.body.putAll(map("title", "意见反馈回复", "content", "您反馈的“" + content + "”我们已收到，感谢您的支持！",
                "publishDate", day("yyyy-MM-dd")));
        u.msgs.add(0, reply);
        return ok("反馈已提交！");
    }

    private Object getActive(Req r) {
        return ok("", "data", state.data.activities);
    }

    private Map<String, Object> rankInfo(State.Star s, int rank, State.User u) {
        return map("starId", s.id, "starName", s.name, "image", s.image, "popular", str(s.popular),
                "rank", str(rank), "up", str(s.lastRank - rank),
                "istate", u != null && u.follows.contains(s.id) ? "1" : "0");
    }

    /** zong: the popularity board; biaosheng: the same stars by places risen since yesterday. */
    private Object getRankList(Req r) {
        State.User u = state.userById(r.get("uid"));
        final List<State.Star> board = state.byPopular();
        List<State.Star> rising = new ArrayList<>(board);
        Collections.sort(rising, new Comparator<State.Star>() {
            @Override
            public int compare(State.Star a, State.Star b) {
                return (b.lastRank - board.indexOf(b)) - (a.lastRank - board.indexOf(a));
            }
        });
        List<Map<String, Object>> zong = new ArrayList<>();
        List<Map<String, Object>> biaosheng = new ArrayList<>();
        for (int i = 0; i < board.size(); i++) {
            zong.add(rankInfo(board.get(i), i + 1, u));
            biaosheng.add(rankInfo(rising.get(i), board.indexOf(rising.get(i)) + 1, u));
        }
        return ok("", "data", map("zong", zong, "biaosheng", biaosheng));
    }

    /** Star names, most searched first, 6 a page. */
    private Object popSearchStar(Req r) {
        List<State.Star> stars = state.byPopular();
        Collections.sort(stars, new Comparator<State.Star>() {
            @Override
            public int compare(State.Star a, State.Star b) {
                return times(b) - times(a);
            }

            private int times(State.Star s) {
                Integer times = state.searches.get(s.id);
                return times == null ? 0 : times;
            }
        });
        List<Map<String, Object>> names = new ArrayList<>();
        for (State.Star s : page(stars, r.getInt("pageNo", 1), 6)) {
            names.add(map("name", s.name));
        }
        return names;
    }

    private Object getConfig(Req r) {
        return ok("", "data", state.data.config);
    }

    private Object sign(Req r) {
        State.User u = state.user(r.get("phone"));
        State.Star s = state.star(r.get("starIds"));
        if (u == null) return NO_USER;
        if (s == null) return NO_STAR;
        if (!u.follows.contains(s.id)) return fail("1007", "请先关注该明星！");
        if (state.signedToday(u, s.id)) return fail("1006", "今天已经签到过了！");
        String today = State.today();
        int give = state.give(u, s.id) + State.SIGN_GIVE;
        Integer order = state.signCounts.get(s.id + " " + today);
        order = order == null ? 1 : order + 1;
        u.give.put(s.id, give);
        u.signedOn.put(s.id, today);
        state.signCounts.put(s.id + " " + today, order);
        s.popular += State.SIGN_GIVE;
        int level = State.level(give);
        return ok("签到成功！", "level", str(level), "give", str(give), "nextGive", str(level * State.LEVEL_GIVE),
                "popular", str(s.popular), "order", str(order), "signGive", str(State.SIGN_GIVE));
    }

    // ---------------------------- FollowApi

    private Object myFollow(Req r) {
        State.User u = state.user(r.get("phone"));
        if (u == null) return NO_USER;
        List<Map<String, Object>> stars = new ArrayList<>();
        for (String id : u.follows) {
            State.Star s = state.star(id);
            stars.add(map("id", s.id, "name", s.name, "image", s.image,
                    "level", str(State.level(state.give(u, id))), "fans", str(s.fans),
                    "popular", str(s.popular), "sign", state.signedToday(u, id) ? "1" : "0"));
        }
        List<Map<String, Object>> guesses = new ArrayList<>();
        for (State.Star s : state.byPopular()) {
            if (guesses.size() < 4 && !u.follows.contains(s.id)) {
                guesses.add(map("id", s.id, "name", s.name));
            }
        }
        return ok("", "stars", stars, "favoriteStars", guesses);
    }

    private Map<String, Object> selectInfo(State.Star s, State.User u) {
        return map("id", s.id, "name", s.name, "image", s.image, "fans", str(s.fans), "popular", str(s.popular),
                "desc", s.desc, "follow", u.follows.contains(s.id) ? "1" : "0");
    }

    private Object queryStars(Req r) {
        State.User u = state.user(r.get("phone"));
        if (u == null) return NO_USER;
        List<Map<String, Object>> hot = new ArrayList<>();
        List<Map<String, Object>> china = new ArrayList<>();
        List<Map<String, Object>> foreign = new ArrayList<>();
        for (State.Star s : state.byPopular()) {
            if (hot.size() < 4) hot.add(selectInfo(s, u));
            ("china".equals(s.region) ? china : foreign).add(selectInfo(s, u));
        }
        return ok("", "hotStars", hot, "chinaStars", china, "foreignStars", foreign);
    }

    private Object mostPopStars(Req r) {
        List<Map<String, Object>> stars = new ArrayList<>();
        for (State.Star s : page(state.byFans(), 1, 9)) {
            stars.add(map("id", s.id, "name", s.name, "image", s.image, "fans", str(s.fans)));
        }
        return stars;
    }

    private Object batFollow(Req r) {
        State.User u = state.user(r.get("phone"));
        if (u == null) return NO_USER;
        List<String> ids = Arrays.asList(String.valueOf(r.get("starIds")).split(","));
        for (String id : ids) {
            if (state.star(id.trim()) == null) return NO_STAR;
        }
        List<Map<String, Object>> infos = new ArrayList<>();
        for (String id : ids) {
            State.Star s = state.star(id.trim());
            if (u.follows.add(s.id)) s.fans++;
            infos.add(map("id", s.id, "signed", state.signedToday(u, s.id) ? "1" : "0"));
        }
        return ok("关注成功", "starsInfo", infos);
    }

    private Object batCancelFollow(Req r) {
        State.User u = state.user(r.get("phone"));
        if (u == null) return NO_USER;
        for (String id : String.valueOf(r.get("starIds")).split(",")) {
            State.Star s = state.star(id.trim());
            if (s != null && u.follows.remove(s.id)) s.fans--;
        }
        return ok("已取消关注");
    }

    // ---------------------------- StarNewsApi

    /** The star's news, newest first, 10 a page. */
    private Object queryStarNews(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Item item : page(newsOf(r.get("starIds")), r.getInt("pageNo", 1), 10)) {
            list.add(hotInfo(item));
        }
        return list;
    }

    /** The next event of the star from now on, else its last one; null if it has none. */
    private static State.Event latest(List<State.Event> events, String starId) {
        String now = day("yyyy-MM-dd HH:mm");
        State.Event next = null;
        State.Event last = null;
        for (State.Event e : events) {
            if (!State.about(e.starIds, starId)) continue;
            String date = State.date(e);
            if (date.compareTo(now) >= 0 && (next == null || date.compareTo(State.date(next)) < 0)) next = e;
            if (date.compareTo(now) < 0 && (last == null || date.compareTo(State.date(last)) > 0)) last = e;
        }
        return next != null ? next : last;
    }

    private Object importStarInfo(Req r) {
        State.User u = state.user(r.get("phone"));
        State.Star s = state.star(r.get("starIds"));
        if (s == null) return NO_STAR;
        int give = state.give(u, s.id);
        int level = State.level(give);
        State.Event match = latest(state.data.matches, s.id);
        State.Event trip = latest(state.data.trips, s.id);
        List<Map<String, Object>> news = new ArrayList<>();
        for (State.Item item : page(newsOf(s.id), 1, 5)) {
            news.add(hotInfo(item));
        }
        return ok("", "name", s.name, "image", s.image, "fans", str(s.fans),
                "follow", u != null && u.follows.contains(s.id) ? "1" : "0",
                "level", str(level), "give", str(give), "nextGive", str(level * State.LEVEL_GIVE),
                "popular", str(s.popular), "sign", state.signedToday(u, s.id) ? "1" : "0",
                "latestMatch", match == null ? null : map("name", match.name, "palyers", match.palyers,
                        "date", State.date(match), "city", match.city, "address", match.address),
                "latestTrip", trip == null ? null : map("name", trip.name, "date", State.date(trip),
                        "city", trip.city, "address", trip.address),
                "news", news);
    }

    /** The star's events in the month asked for ("yyyy-M"; none means the current one), by date. */
    private List<State.Event> eventsIn(List<State.Event> events, Req r) {
        YearMonth month = YearMonth.now();
        String asked = r.get("month");
        if (asked != null && asked.matches("\\d{4}-\\d{1,2}")) {
            String[] parts = asked.split("-");
            month = YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        }
        String prefix = month.toString();
        List<State.Event> list = new ArrayList<>();
        for (State.Event e : events) {
            if (State.about(e.starIds, r.get("starIds")) && State.date(e).startsWith(prefix)) {
                list.add(e);
            }
        }
        Collections.sort(list, new Comparator<State.Event>() {
            @Override
            public int compare(State.Event a, State.Event b) {
                return State.date(a).compareTo(State.date(b));
            }
        });
        return list;
    }

    private Object queryStarMatchs(Req r) {
        List<Map<String, Object>> matchs = new ArrayList<>();
        for (State.Event e : eventsIn(state.data.matches, r)) {
            // The score shows once the match has been played.
            String result = State.date(e).compareTo(day("yyyy-MM-dd HH:mm")) <= 0 ? e.result : "";
            matchs.add(map("name", e.name, "palyers", e.palyers, "result", result, "date", State.date(e),
                    "address", e.city + " " + e.address));
        }
        return ok("", "month", YearMonth.now().toString(), "matchs", matchs);
    }

    private Object queryStarTrips(Req r) {
        List<Map<String, Object>> trips = new ArrayList<>();
        for (State.Event e : eventsIn(state.data.trips, r)) {
            trips.add(map("name", e.name, "date", State.date(e), "address", e.city + " " + e.address));
        }
        return ok("", "month", YearMonth.now().toString(), "trips", trips);
    }

    // ---------------------------- pages and files

    private static String html(String text) {
        // numeric entities stay: the app sends emoji in comments as &#N;
        return text == null ? "" : text.replaceAll("&(?!#\\d+;)", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The article page of an item (did, commentType) with its comments. Opened from the app
     * (browseType=0, with the user's phone) it adds the item to the user's browse record; every
     * opening counts as a browse of the item.
     */
    private String articlePage(Req r) {
        String did = String.valueOf(r.get("did")).replace("comment", "");
        String key = State.key(r.get("commentType"), did);
        State.Item item = state.items.get(key);
        if (item == null) {
            return "<html><body><p>页面不存在</p></body></html>";
        }
        item.browseCount++;
        State.User u = state.user(r.get("phone"));
        if (u != null && "0".equals(r.get("browseType"))) {
            u.browses.remove(key);
            u.browses.addFirst(key);
        }
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(html(item.title)).append("</title></head><body><h3>").append(html(item.title))
                .append("</h3><p>").append(html(item.label)).append(" ").append(html(item.publishDate))
                .append("</p><img src=\"").append(html(item.image)).append("\" width=\"100%\"><h4>评论</h4>");
        for (State.Comment c : state.comments.values()) {
            if (c.top == null && c.itemKey.equals(key)) {
                page.append("<p><b>").append(html(state.displayName(c.userId))).append("</b>：")
                        .append(html(c.content)).append(" (").append(c.likes.size()).append("赞) <a href=\"javascript:android.reply('")
                        .append(c.userId).append("','").append(c.id).append("')\">回复</a></p>");
                for (State.Comment reply : c.replies) {
                    page.append("<p>&nbsp;&nbsp;").append(html(state.displayName(reply.userId))).append(" 回复 ")
                            .append(html(reply.replyName)).append("：").append(html(reply.content)).append("</p>");
                }
            }
        }
        page.append("<p>分享到：");
        for (int channel = 0; channel < SHARE_CHANNELS.length; channel++) {
            page.append("<a href=\"javascript:android.share('").append(channel).append("')\">")
                    .append(SHARE_CHANNELS[channel]).append("</a> ");
        }
        return page.append("</p></body></html>").toString();
    }

    /** The star's info page (starIds, one star id): the profile from its data. */
    private String starPage(Req r) {
        State.Star s = state.star(r.get("starIds"));
        if (s == null) {
            return "<html><body><p>明星不存在</p></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + html(s.name) + "</title></head><body><h3>" + html(s.name)
                + "</h3><img src=\"" + html(s.image) + "\" width=\"40%\"><p>" + html(s.desc) + "</p><p>粉丝 " + s.fans
                + " · 人气值 " + s.popular + "</p></body></html>";
    }

    private static String textPage(String title, String[] lines) {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3>");
        for (String line : lines) {
            page.append("<p>").append(line).append("</p>");
        }
        return page.append("</body></html>").toString();
    }

    /** The update file: 64 KB of filler bytes. */
    private static byte[] updateFile() {
        byte[] file = new byte[64 * 1024];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) i;
        }
        return file;
    }

    /** A 120x120 PNG of one light colour, chosen by the path. */
    static byte[] placeholderPng(String path) throws IOException {
        int size = 120;
        int hash = path.hashCode();
        byte[] rgb = {(byte) (150 + (hash & 0x5f)), (byte) (150 + ((hash >> 8) & 0x5f)), (byte) (150 + ((hash >> 16) & 0x5f))};
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
        for (int y = 0; y < size; y++) {
            deflater.write(0);
            for (int x = 0; x < size; x++) {
                deflater.write(rgb);
            }
        }
        deflater.close();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        pngChunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        pngChunk(png, "IDAT", pixels.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(LATIN1));
        crc.update(data);
        writeInt(png, data.length);
        png.write(type.getBytes(LATIN1));
        png.write(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
