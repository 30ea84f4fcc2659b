// Stands in for the app's backend server (BuildConfig.BaseUrl): the JSON API under /app/api/v1/ that OKGoHelper posts
// to, the multipart uploads /app/api/v1/uploadFile and /uploadFiles (UploadFileViewModel), the agreement pages
// /app/display/agreementHtml (H5Activity, PrivacyContentDialog), the files it hands out (config paths such as the
// APK and invite image are handed out as full URLs) and /gateway.do, the pay gateway's order query the Alipay
// stand-in asks (paid only after markPaid). The real server cannot be had; this one keeps everything in memory, on
// 127.0.0.1 and a free port. What the app
// posts is stored and comes back in later lists and details. Seed data (topics, gifts, prices, lists, config, a few
// other users) is read from stubs/backend/data/*.json under the project dir (or the "backend.data" property).
// Replies use the app's flat envelope: code "200" + success true, code "110" when aidou is short, else a msg.
package com.dortanex.yzkj.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
public final class Backend {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<String> EDITABLE = Arrays.asList("headimg", "nickname", "xuanyan", "beijingimg", "birthday",
            "province", "city", "shengao", "tizhong", "quanling", "qingganzhuangtaiId", "rengeleixingId", "isyincangdingwei",
            "isyincangzaixiantime", "isyinshenfangwen", "isotherlookmyguanzhu", "isotherlookmyfensi", "isbangdanshowmy",
            "xxtzpinlun", "xxtzdianzan", "xxtzaite", "xxtzliaotianxiangqing", "xxtzlingsheng", "xxtzzhendong");
    private static final List<String> PROFILE = Arrays.asList("headimg", "beijingimg", "nickname", "sex", "birthday", "city",
            "province", "xuanyan", "quanling", "shengao", "tizhong", "vipendtime", "isshiming", "zhenrenrenzhengState",
            "isguanfang", "isotherlookmyguanzhu", "isotherlookmyfensi", "isbangdanshowmy", "isyincangdingwei",
            "isyincangzaixiantime", "isyinshenfangwen", "xxtzpinlun", "xxtzdianzan", "xxtzaite", "xxtzliaotianxiangqing",
            "xxtzlingsheng", "xxtzzhendong", "aidou", "ailizhi", "ailizhisum", "invitecode", "xiaozhitiao", "isjinyan");
    private static final int BOARD = 50;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final String url;
    private final Map<String, List<Map<String, Object>>> db = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private Map<String, Object> config, lists, shop;
    private List<Object> gifts;
    private long seq = 500000, userSeq = 20000;

    private Backend(HttpServer server) {
        this.server = server;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        seed();
    }

    // ---- what tests call ----

    /** Binds 127.0.0.1 on a free port, loads the seed data and starts serving. */
    public static Backend start() {
        try {
            Backend b = new Backend(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0));
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() { return url; }

    /** The last code /sendSms issued for this phone (null if none is pending). */
    public synchronized String smsCode(String phone) { return sms.get(phone); }

    /** Marks an order paid (the only way an order gets paid) and credits VIP days or aidou. False if unknown or paid. */
    public synchronized boolean markPaid(String orderId) {
        Map<String, Object> o = byId("orders", orderId);
        if (o == null || "1".equals(o.get("paid"))) return false;
        o.put("paid", "1");
        Map<String, Object> u = user(s(o.get("uid")));
        if (u == null) return true;
        if ("vip".equals(o.get("kind"))) {
            long from = Math.max(System.currentTimeMillis(), parseDate(s(u.get("vipendtime"))));
            u.put("vipendtime", fmt(from + num(o.get("days"), 0) * 86400000L));
            add(u, "xiaozhitiao", num(platform("openvip_zhifeiji"), 0));
        } else {
            add(u, "aidou", num(o.get("aidou"), 0));
            row("aidoulog", "uid", sid(u), "sz", "1", "type", "1", "aidou", s(o.get("aidou")));
        }
        return true;
    }

    /** Id of the newest order of this user (null if none). */
    public synchronized String lastOrderId(String uid) {
        List<Map<String, Object>> l = where(t("orders"), r -> uid.equals(r.get("uid")));
        return l.isEmpty() ? null : sid(l.get(l.size() - 1));
    }

    /** Runs an API endpoint (e.g. "/guanzhu_member") as the given user (null = not logged in), without HTTP. */
    public synchronized Map<String, Object> call(String uid, String endpoint, Map<String, ?> body) {
        byTest = true;
        try {
            return dispatch(endpoint.replaceFirst("^/+", ""), uid == null ? null : user(uid), new LinkedHashMap<>(body));
        } finally {
            byTest = false;
        }
    }

    /** Set while a test's own call runs: it is not the app opening, so it does not do the day's check-in. */
    private boolean byTest;

    /** Adds a finished user that no login created (fields as in users.json); returns the uid. */
    public synchronized String addUser(Map<String, Object> fields) {
        Map<String, Object> u = newUser(s(fields.get("phone")));
        u.put("perfect", "1");
        for (Map.Entry<String, Object> e : fields.entrySet()) if (!"id".equals(e.getKey())) u.put(e.getKey(), e.getValue());
        return sid(u);
    }

    /** Delivers a message to a user's box: "xiaozhushou" (assistant) or "anquantongzhi" (security). Returns its id. */
    public synchronized String deliver(String uid, String box, Map<String, Object> fields) {
        Map<String, Object> m = row("inbox", "to", uid, "box", box, "state", "0");
        m.putAll(fields);
        return sid(m);
    }

    /** Sets the customer-service IM account /getkefu hands out ("" = no agent), as the operator's console would. */
    public synchronized void setKefu(String imId) { config.put("kefuId", imId); }

    /** The gift catalogue itself (seed gifts.json), for a test to add gifts to and take them back. */
    public synchronized List<Object> gifts() { return gifts; }

    /** Publishes a build that /versionUpdate offers (number, version name, APK URL, update type "1": forced), as the operator's console would. */
    @SuppressWarnings("unchecked")
    public synchronized void publishVersion(String number, String version, String url, String type) {
        Map<String, Object> v = (Map<String, Object>) config.get("version");
        v.put("number", number);
        v.put("version", version);
        v.put("url", url);
        v.put("type", type);
    }

    /** Ends the review of a real-person verification, as the staff would, and tells the user. */
    public synchronized void review(String uid, boolean passed) {
        Map<String, Object> u = user(uid);
        u.put("zhenrenrenzhengState", passed ? "2" : "3");
        if (passed) add(u, "xiaozhitiao", num(platform("zhenrenrenzheng_zhifeiji"), 0));
        deliver(uid, "anquantongzhi", map("type", "2", "title", passed ? "真人认证已通过" : "真人认证未通过", "fid", uid));
    }

    /** Ends the review of an album photo (saved as 1 审核中): 2 shown, 3 rejected. */
    public synchronized void reviewPhoto(String id, boolean passed) {
        byId("albums", id).put("state", passed ? "2" : "3");
    }

    /** A copy of a stored table: users, posts, comments, follows, blacks, orders, gifts, reports, feedback, requests… */
    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : t(name)) l.add(new LinkedHashMap<>(r));
        return l;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/app/api/v1/uploadFile")) {
                send(ex, 200, "application/json", GSON.toJson(upload(ex, path.endsWith("s"))).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/app/api/v1/")) {
                String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
                Map<String, Object> body = text.isEmpty() ? new LinkedHashMap<>() : GSON.fromJson(text, LinkedHashMap.class);
                Map<String, Object> res;
                synchronized (this) {
                    Map<String, Object> me = user(tokens.get(s(ex.getRequestHeaders().getFirst("apptoken"))));
                    res = dispatch(path.substring("/app/api/v1/".length()), me, body);
                }
                send(ex, 200, "application/json", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/gateway.do")) {
                // the pay gateway's order query (alipay.trade.query), answered from the orders table
                String q = s(ex.getRequestURI().getRawQuery()), no = "";
                // The order number is read from a bare out_trade_no query parameter, and the
                // method, app id and signature are never checked. Alipay's gateway, by contrast,
                // reads out_trade_no from inside the signed biz_content and refuses requests whose
                // signature does not verify.
                for (String kv : q.split("&")) if (kv.startsWith("out_trade_no=")) no = URLDecoder.decode(kv.substring(13), "UTF-8");
                Map<String, Object> o;
                synchronized (this) {
                    o = byId("orders", no);
                }
                // An unknown order comes back here as trade_status TRADE_NOT_EXIST. Alipay instead
                // answers it with an error code whose sub_code is ACQ.TRADE_NOT_EXIST, and gives
                // no trade status.
                String status = o == null ? "TRADE_NOT_EXIST" : "1".equals(o.get("paid")) ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY";
                // The reply is a flat object, without the alipay_trade_query_response wrapper and
                // sign field that Alipay's gateway puts around an order query's answer.
                send(ex, 200, "application/json", GSON.toJson(map("out_trade_no", no, "trade_status", status)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/app/display/agreementHtml") || path.equals("/app/display/faqHtml")) {
                page(ex, path.endsWith("faqHtml"));
            } else if (files.containsKey(path)) {
                send(ex, 200, mime(path), files.get(path));
            } else if (path.startsWith("/static/")) {
                send(ex, 200, mime(path), path.endsWith(".png") ? PNG : ("stand-in file " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String mime(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** Multipart upload: every part with a filename is stored; the reply names the URLs that serve it back. */
    private Map<String, Object> upload(HttpExchange ex, boolean many) throws IOException {
        String ct = s(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(ex.getRequestBody());
        List<String> urls = new ArrayList<>();
        int at = ct.indexOf("boundary=");
        if (at >= 0) {
            byte[] delim = ("--" + ct.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
            for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
                int start = pos + delim.length + 2, next = indexOf(body, delim, start);
                if (start > body.length || next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, Math.max(0, headEnd - start), StandardCharsets.UTF_8);
                int fn = head.indexOf("filename=\"");
                if (headEnd >= 0 && headEnd < next && fn >= 0) {
                    String name = head.substring(fn + 10, head.indexOf('"', fn + 10));
                    String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).replaceAll("[^.\\w]", "") : "";
                    String key;
                    synchronized (this) {
                        key = "/files/" + (++seq) + ext;
                        files.put(key, Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)));
                        row("requests", "path", many ? "uploadFiles" : "uploadFile", "body", map("file", name, "url", url + key));
                    }
                    urls.add(url + key);
                }
                pos = next;
            }
        }
        if (many) return ok("urls", urls);
        if (urls.isEmpty()) return map("code", "400", "success", false, "msg", "没有收到文件");
        return ok("url", urls.get(0));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Agreement pages (ids from config.json) and FAQ pages (ids from lists.json), as plain HTML. */
    private void page(HttpExchange ex, boolean faq) throws IOException {
        String q = s(ex.getRequestURI().getRawQuery()), id = "";
        for (String kv : q.split("&")) if (kv.startsWith("id=")) id = URLDecoder.decode(kv.substring(3), "UTF-8");
        Map<String, Object> doc;
        synchronized (this) {
            String key = id;
            doc = faq ? first(lists("faq"), r -> key.equals(r.get("id"))) : (Map<String, Object>) ((Map<String, Object>) config.get("agreements")).get(id);
        }
        if (doc == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String title = esc(s(doc.get("title")));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + esc(s(doc.get("content"))) + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A path of this server ("/static/…") as a full URL; other values unchanged. */
    private String full(String path) { return path.startsWith("/") ? url + path : path; }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    // ---- the API ----

    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static void need(boolean ok, String msg) { if (!ok) throw new Refused("400", msg); }

    private static Map<String, Object> me(Map<String, Object> u) {
        if (u == null) throw new Refused("401", "请先登录");
        return u;
    }

    private Map<String, Object> dispatch(String ep, Map<String, Object> u, Map<String, Object> b) {
        row("requests", "path", ep, "uid", u == null ? "" : sid(u), "body", new LinkedHashMap<>(b));
        if (u != null) u.put("lastActive", System.currentTimeMillis());
        try {
            return api(ep, u, b);
        } catch (Refused e) {
            return map("code", e.code, "success", false, "msg", e.getMessage());
        }
    }

    private Map<String, Object> api(String ep, Map<String, Object> u, Map<String, Object> b) {
        String id = s(b.get("id"));
        switch (ep) {
            // -- auth / account
            case "sendSms": {
                String phone = s(b.get("phone"));
                need(phone.matches("1\\d{10}"), "请输入正确的手机号");
                sms.put(phone, String.format("%06d", random.nextInt(1000000)));
                return ok();
            }
            case "phonelogin":
                checkCode(s(b.get("phone")), s(b.get("code")));
                return login(s(b.get("phone")));
            case "onekey_login": {
                String token = s(b.get("token"));
                need(token.matches("jv:1\\d{10}"), "一键登录失败，请使用验证码登录");
                return login(token.substring(3));
            }
            case "checknicknameishave": {
                String nick = s(b.get("nickname")).trim();
                return ok("ishave", flag(taken(nick, u)), "isteshu", flag(banned(nick)));
            }
            case "wanshanziliao": {
                Map<String, Object> m = u != null ? u : user(s(b.get("uid")));
                need(m != null, "用户不存在");
                checkNickname(s(b.get("nickname")).trim(), m);
                need(!s(b.get("headimg")).isEmpty(), "请上传头像");
                need("1".equals(b.get("sex")) || "2".equals(b.get("sex")), "请选择性别");
                need(!age(s(b.get("birthday"))).isEmpty(), "请选择出生年月");
                need(s(b.get("xuanyan")).trim().length() >= 10, "请输入至少10个字");
                String inv = s(b.get("invitecode")).trim();
                if (!inv.isEmpty()) {
                    Map<String, Object> by = first(t("users"), r -> inv.equalsIgnoreCase(s(r.get("invitecode"))) && r != m);
                    need(by != null, "邀请码不正确");
                    m.put("inviter", sid(by));
                }
                for (String k : Arrays.asList("nickname", "headimg", "sex", "birthday", "province", "city", "xuanyan")) m.put(k, s(b.get(k)).trim());
                m.put("perfect", "1");
                return ok();
            }
            case "update_bangding_phone": {
                Map<String, Object> me = me(u);
                String phone = s(b.get("phone"));
                need(phone.matches("1\\d{10}"), "请输入正确的手机号");
                need(first(t("users"), r -> phone.equals(r.get("phone")) && r != me) == null, "该手机号已绑定其他账号");
                checkCode(phone, s(b.get("code")));
                me.put("phone", phone);
                return ok();
            }
            case "zhuxiao": {
                Map<String, Object> me = me(u);
                need(s(b.get("phone")).equals(me.get("phone")), "手机号与当前账号不一致");
                checkCode(s(b.get("phone")), s(b.get("code")));
                String uid = sid(me);
                t("users").remove(me);
                tokens.values().removeIf(uid::equals);
                for (String tb : Arrays.asList("posts", "comments", "follows", "blacks", "albums", "likes", "favs", "clikes", "visits"))
                    t(tb).removeIf(r -> uid.equals(r.get("uid")) || uid.equals(r.get("from")) || uid.equals(r.get("to")));
                return ok();
            }

            // -- profile
            case "getuserinfo": {
                String uid = s(b.get("uid"));
                Map<String, Object> p = uid.isEmpty() ? me(u) : user(uid);
                need(p != null, "用户不存在");
                if (u != null && p != u && !"1".equals(u.get("isyinshenfangwen"))) {
                    t("visits").removeIf(r -> sid(u).equals(r.get("from")) && uid.equals(r.get("to")));
                    row("visits", "from", sid(u), "to", uid);
                }
                Map<String, Object> r = ok();
                if (p == u && !byTest && !LocalDate.now().toString().equals(u.get("qiandaoDay"))) {
                    // the app's first look of the day at one's own profile checks in and gives the check-in notes
                    u.put("qiandaoDay", LocalDate.now().toString());
                    add(u, "xiaozhitiao", num(platform("qiandao_zhifeiji"), 0));
                    r.put("tishiyu", "签到成功，获得" + num(platform("qiandao_zhifeiji"), 0) + "张小纸条");
                }
                r.putAll(profile(p, u));
                r.put("todayisqiandao", flag(LocalDate.now().toString().equals(p.get("qiandaoDay"))));
                return r;
            }
            case "update_member_info": {
                Map<String, Object> me = me(u);
                for (String k : b.keySet()) need(EDITABLE.contains(k), "不支持修改" + k);
                if (b.containsKey("nickname")) checkNickname(s(b.get("nickname")).trim(), me);
                if (b.containsKey("xuanyan")) need(!s(b.get("xuanyan")).trim().isEmpty(), "请输入交友宣言");
                if (b.containsKey("birthday")) need(!age(s(b.get("birthday"))).isEmpty(), "生日格式不正确");
                for (Map.Entry<String, Object> e : b.entrySet()) me.put(e.getKey(), s(e.getValue()).trim());
                return ok();
            }
            case "update_member_jiaoyoumudi":
                me(u).put("jiaoyoumudi", ids(b.get("infos"), "id"));
                return ok();
            case "update_member_biaoqian":
                me(u).put("biaoqian", ids(b.get("infos"), "id"));
                return ok();
            case "biaoqianList":
                return page(b, where(lists("biaoqian"), r -> s(b.get("type")).equals(r.get("type"))), 100);
            case "jiaoyoumudiList":
            case "qingganzhuangtaiList":
            case "rengeleixingList":
                return page(b, lists(ep.substring(0, ep.length() - 4)), 100);
            case "xiangce_page": {
                String uid = s(b.get("uid")).isEmpty() ? sid(me(u)) : s(b.get("uid"));
                return page(b, views(where(t("albums"), r -> uid.equals(r.get("uid")) && s(b.get("type")).equals(r.get("type"))), this::view), 10);
            }
            case "xiangce_save": {
                Map<String, Object> me = me(u);
                String type = s(b.get("type"));
                need(type.equals("1") || type.equals("2"), "相册类型不正确");
                List<String> imgs = ids(b.get("infos"), "img");
                need(!imgs.isEmpty(), "请选择照片");
                need(!type.equals("1") || albums(me, "1").size() + imgs.size() <= 3, "形象照最多3张");
                for (String img : imgs) row("albums", "uid", sid(me), "type", type, "img", img, "state", "1");
                return ok();
            }
            case "xiangce_delete": {
                Map<String, Object> a = byId("albums", id);
                need(a != null && sid(me(u)).equals(a.get("uid")), "照片不存在");
                t("albums").remove(a);
                return ok();
            }
            case "zhenrenrenzheng_save":
                need(!s(b.get("video")).isEmpty(), "请上传认证视频");
                me(u).put("zhenrenrenzhengState", "1");
                u.put("zhenrenrenzhengVideo", s(b.get("video")));
                return ok();
            case "shimingrenzheng_save":
                need(!s(b.get("name")).trim().isEmpty(), "请输入姓名");
                need(s(b.get("idcard")).trim().matches("\\d{17}[\\dXx]"), "身份证号格式不正确");
                me(u).put("isshiming", "1");
                u.put("realname", s(b.get("name")).trim());
                return ok();

            // -- feed, posts, comments
            case "dynamic_page": {
                String type = s(b.get("type")), h1 = s(b.get("huati1id")), h2 = s(b.get("huati2id"));
                String uid = s(b.get("uid")).isEmpty() && "4".equals(type) ? sid(me(u)) : s(b.get("uid"));
                if ("3".equals(type)) me(u);
                List<Map<String, Object>> l = newest(where(t("posts"), p -> user(s(p.get("uid"))) != null && !blocked(u, s(p.get("uid")))
                        && (!"4".equals(type) || uid.equals(p.get("uid")))
                        && (!"3".equals(type) || has("follows", sid(u), s(p.get("uid"))))
                        && (h1.isEmpty() || h1.equals(p.get("huati2id")) || h1.equals(s(topicOf(p).get("parent"))))
                        && (h2.isEmpty() || h2.equals(p.get("huati2id")))
                        && !("0".equals(b.get("iswenzitie")) && "1".equals(p.get("type")))));
                if ("1".equals(type)) l.sort(Comparator.comparing(p -> "1".equals(p.get("iszd")) ? 0 : 1));
                return page(b, views(l, p -> postView(p, u)), 10);
            }
            case "dynamic_details": {
                Map<String, Object> p = byId("posts", id);
                need(p != null && user(s(p.get("uid"))) != null, "该动态已删除");
                add(p, "looknum", 1);
                Map<String, Object> r = ok();
                r.putAll(postView(p, u));
                return r;
            }
            case "dynamic_fabu": {
                Map<String, Object> me = me(u);
                need(!"1".equals(me.get("isjinyan")), "您已被禁言");
                String type = s(b.get("type")), h2 = s(b.get("huati2id"));
                List<String> imgs = split(s(b.get("imgs")));
                need(Arrays.asList("1", "2", "3").contains(type), "动态类型不正确");
                need(!"1".equals(type) || !s(b.get("content")).trim().isEmpty(), "请输入内容");
                need(!"2".equals(type) || !imgs.isEmpty(), "请选择图片");
                need(!"3".equals(type) || !s(b.get("video")).isEmpty(), "请选择视频");
                need(h2.isEmpty() || topic(h2) != null, "话题不存在");
                Map<String, Object> p = row("posts", "uid", sid(me), "type", type, "content", s(b.get("content")), "imgs", imgs,
                        "video", s(b.get("video")), "videoimg", s(b.get("videoimg")), "huati2id", h2, "province", s(b.get("province")),
                        "city", s(b.get("city")), "isyincangpinlun", flag("1".equals(b.get("isyincangpinlun"))), "iszd", "0",
                        "looknum", "0", "aite", ids(b.get("aiteInfos"), "uid"));
                for (String to : (List<String>) p.get("aite")) dmsg(to, me, "3", "1", p, s(p.get("content")));
                return ok("id", sid(p));
            }
            case "dynamic_delete": {
                Map<String, Object> p = byId("posts", id);
                need(p != null, "该动态已删除");
                need(sid(me(u)).equals(p.get("uid")), "只能删除自己的动态");
                t("posts").remove(p);
                t("comments").removeIf(c -> id.equals(c.get("postId")));
                return ok();
            }
            case "dynamic_dianzan": {
                Map<String, Object> p = byId("posts", id);
                need(p != null, "该动态已删除");
                boolean on = toggle("likes", sid(me(u)), id);
                if (on) dmsg(s(p.get("uid")), u, "2", "1", p, "赞了你的动态");
                return ok("isdianzan", flag(on));
            }
            case "dynamic_shoucang":
                need(byId("posts", id) != null, "该动态已删除");
                return ok("isshoucang", flag(toggle("favs", sid(me(u)), id)));
            case "dianzan_dynamic_page":
            case "shoucang_dynamic_page": {
                String tb = ep.startsWith("dianzan") ? "likes" : "favs", me = sid(me(u));
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> r : newest(where(t(tb), r -> me.equals(r.get("from"))))) {
                    Map<String, Object> p = byId("posts", s(r.get("to")));
                    if (p != null && user(s(p.get("uid"))) != null) l.add(postView(p, u));
                }
                return page(b, l, 20);
            }
            case "dynamic_pinlun_page": {
                List<Map<String, Object>> all = where(t("comments"), c -> id.equals(c.get("postId")));
                List<Map<String, Object>> top = newest(where(all, c -> s(c.get("parentId")).isEmpty()));
                Map<String, Object> r = page(b, views(top, c -> {
                    Map<String, Object> v = commentView(c, u);
                    v.put("huifuList", views(where(all, x -> sid(c).equals(x.get("parentId"))), x -> commentView(x, u)));
                    return v;
                }), 20);
                r.put("allCount", String.valueOf(all.size()));
                return r;
            }
            case "dynamic_pinglun": {
                Map<String, Object> me = me(u), p = byId("posts", id);
                need(!"1".equals(me.get("isjinyan")), "您已被禁言");
                need(p != null, "该动态已删除");
                need(!s(b.get("content")).trim().isEmpty(), "请输入评论内容");
                String parentId = "", replyTo = "";
                if (!s(b.get("pinlunid")).isEmpty()) {
                    Map<String, Object> pc = byId("comments", s(b.get("pinlunid")));
                    need(pc != null && id.equals(pc.get("postId")), "该评论已删除");
                    parentId = s(pc.get("parentId")).isEmpty() ? sid(pc) : s(pc.get("parentId"));
                    replyTo = s(pc.get("uid"));
                }
                Map<String, Object> c = row("comments", "postId", id, "uid", sid(me), "parentId", parentId, "replyTo", replyTo,
                        "content", s(b.get("content")), "imgs", s(b.get("imgs")), "aite", ids(b.get("aiteInfos"), "uid"));
                if (replyTo.isEmpty()) dmsg(s(p.get("uid")), me, "1", "1", p, s(c.get("content")));
                else dmsg(replyTo, me, "1", "2", p, s(c.get("content")));
                for (String to : (List<String>) c.get("aite")) dmsg(to, me, "3", "2", p, s(c.get("content")));
                return ok("info", commentView(c, me));
            }
            case "dynamic_pinglun_dianzan":
                need(byId("comments", id) != null, "该评论已删除");
                return ok("isdianzan", flag(toggle("clikes", sid(me(u)), id)));
            case "dynamic_pinglun_delete": {
                Map<String, Object> c = byId("comments", id);
                need(c != null, "该评论已删除");
                Map<String, Object> p = byId("posts", s(c.get("postId")));
                need(sid(me(u)).equals(c.get("uid")) || (p != null && sid(u).equals(p.get("uid"))), "只能删除自己的评论");
                t("comments").removeIf(x -> x == c || id.equals(x.get("parentId")));
                return ok();
            }

            // -- topics
            case "huatiListAllerji":
                return page(b, views(where(t("topics"), h -> "2".equals(h.get("level")) && (id.isEmpty() || id.equals(h.get("parent")))),
                        this::topicView), 100);
            case "huatiListAllyiji":
                return page(b, views(where(t("topics"), h -> "1".equals(h.get("level"))), this::topicView), 20);
            case "huati_details": {
                Map<String, Object> h = topic(id);
                need(h != null, "话题不存在");
                Map<String, Object> r = ok();
                r.putAll(topicView(h));
                return r;
            }

            // -- social graph and discovery
            case "tuijianyonghu_page": {
                String lon = s(b.get("longitude")), lat = s(b.get("latitude")), sex = s(b.get("sex"));
                if (u != null && !lon.isEmpty() && !lat.isEmpty()) { u.put("lon", lon); u.put("lat", lat); }
                List<Map<String, Object>> l = where(t("users"), r -> r != u && "1".equals(r.get("perfect")) && !blocked(u, sid(r))
                        && (sex.isEmpty() || sex.equals(r.get("sex")))
                        && (!"1".equals(b.get("iszhenren")) || "2".equals(r.get("zhenrenrenzhengState"))));
                if ("3".equals(b.get("type"))) l.sort(Comparator.comparingDouble(r -> distance(r, lon, lat, Double.MAX_VALUE)));
                else l.sort(Comparator.comparing(r -> online(r)));
                return page(b, views(l, r -> card(r, u, lon, lat)), 10);
            }
            case "guanzhu_member": {
                Map<String, Object> me = me(u);
                String uid = s(b.get("uid"));
                need(user(uid) != null, "用户不存在");
                need(!uid.equals(sid(me)), "不能关注自己");
                need(has("follows", sid(me), uid) || !blocked(me, uid), "对方在黑名单中，无法关注");
                return ok("isguanzhu", flag(toggle("follows", sid(me), uid)));
            }
            case "guanzhu_member_piliang": {
                Map<String, Object> me = me(u);
                for (String uid : ids(b.get("uids"), "uid"))
                    if (user(uid) != null && !uid.equals(sid(me)) && !blocked(me, uid) && !has("follows", sid(me), uid))
                        row("follows", "from", sid(me), "to", uid);
                return ok();
            }
            case "guanzhu_page": {
                String uid = s(b.get("uid")).isEmpty() ? sid(me(u)) : s(b.get("uid")), type = s(b.get("type"));
                Map<String, Object> owner = user(uid);
                need(owner != null, "用户不存在");
                boolean self = u == owner;
                List<Map<String, Object>> l;
                if ("2".equals(type)) l = self || !"0".equals(owner.get("isotherlookmyfensi")) ? where(t("follows"), r -> uid.equals(r.get("to"))) : new ArrayList<>();
                else l = self || !"0".equals(owner.get("isotherlookmyguanzhu")) ? where(t("follows"), r -> uid.equals(r.get("from"))
                        && (!"3".equals(type) || has("follows", s(r.get("to")), uid))) : new ArrayList<>();
                return page(b, views(newest(l), r -> person(user(s(r.get("2".equals(type) ? "from" : "to"))), u, r)), 20);
            }
            case "heimingdan_page": {
                String me = sid(me(u));
                return page(b, views(newest(where(t("blacks"), r -> me.equals(r.get("from")))), r -> person(user(s(r.get("to"))), u, r)), 20);
            }
            case "heimingdan_save": {
                String me = sid(me(u)), uid = s(b.get("uid"));
                need(user(uid) != null && !uid.equals(me), "用户不存在");
                boolean on = toggle("blacks", me, uid);
                if (on) t("follows").removeIf(r -> me.equals(r.get("from")) && uid.equals(r.get("to")) || uid.equals(r.get("from")) && me.equals(r.get("to")));
                return ok("isblack", flag(on));
            }
            case "fangke_page": {
                String me = sid(me(u));
                return page(b, views(newest(where(t("visits"), r -> me.equals(r.get("to")))), r -> person(user(s(r.get("from"))), u, r)), 20);
            }
            case "liaotianhaoyou_page": {
                String me = sid(me(u)), kw = s(b.get("keyword")).trim();
                return page(b, views(newest(where(t("follows"), r -> me.equals(r.get("from")) && has("follows", s(r.get("to")), me)
                        && s(user(s(r.get("to"))).get("nickname")).contains(kw))), r -> person(user(s(r.get("to"))), u, r)), 100);
            }

            // -- messages and notifications
            case "message_list_show": {
                String me = sid(me(u));
                return ok("xiaozhushou", boxSummary(me, "xiaozhushou"), "anquantongzhi", boxSummary(me, "anquantongzhi"));
            }
            case "xiaozhushou_page":
            case "anquantongzhi_page": {
                String me = sid(me(u)), box = ep.substring(0, ep.indexOf('_'));
                return page(b, views(newest(where(t("inbox"), r -> me.equals(r.get("to")) && box.equals(r.get("box")))), this::view), 10);
            }
            case "xiaozhushou_yidu":
            case "anquantongzhi_yidu": {
                String me = sid(me(u));
                List<String> which = split(s(b.get("ids")).replace(',', '|'));
                for (Map<String, Object> r : t("inbox")) if (me.equals(r.get("to")) && which.contains(sid(r))) r.put("state", "1");
                return ok();
            }
            case "dynamic_message_page": {
                String me = sid(me(u));
                List<Map<String, Object>> mine = where(t("dmsgs"), r -> me.equals(r.get("to")));
                Map<String, Object> r = page(b, views(newest(where(mine, m -> s(b.get("type")).equals(m.get("cat")))), m -> {
                    Map<String, Object> v = view(m), from = user(s(m.get("from")));
                    v.put("uid", s(m.get("from")));
                    v.put("uheadimg", from == null ? "" : s(from.get("headimg")));
                    v.put("unickname", from == null ? "" : s(from.get("nickname")));
                    return v;
                }), 10);
                for (int i = 1; i <= 3; i++) {
                    String cat = String.valueOf(i);
                    r.put("messagenum" + i, where(mine, m -> cat.equals(m.get("cat")) && "0".equals(m.get("state"))).size());
                }
                return r;
            }
            case "dynamic_message_yidu": {
                String me = sid(me(u));
                for (Map<String, Object> r : t("dmsgs")) if (me.equals(r.get("to")) && (id.isEmpty() || id.equals(sid(r)))) r.put("state", "1");
                return ok();
            }
            case "usesiaidianbouser_page": {
                Map<String, Object> me = me(u);
                List<Map<String, Object>> l = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (Map<String, Object> d : newest(t("dianbo"))) {
                    Map<String, Object> from = user(s(d.get("uid")));
                    if (from == null || from == me || seen.contains(sid(from)) || blocked(me, sid(from))) continue;
                    if (!s(d.get("sex")).isEmpty() && !s(d.get("sex")).equals(me.get("sex"))) continue;
                    seen.add(sid(from));
                    l.add(map("id", sid(from), "uid", sid(from), "dianboId", sid(d), "headimg", s(from.get("headimg")),
                            "nickname", s(from.get("nickname")), "online", online(from), "content", s(d.get("tishiyu"))));
                }
                return page(b, l, 200);
            }
            case "siaidianbo_send": {
                Map<String, Object> me = me(u);
                need(!s(b.get("tishiyu")).trim().isEmpty(), "请输入内容");
                spend(me, num(platform("siaidianbo_aidou"), 0), "3");
                if (!s(b.get("longitude")).isEmpty()) { me.put("lon", s(b.get("longitude"))); me.put("lat", s(b.get("latitude"))); }
                Map<String, Object> d = row("dianbo", "uid", sid(me), "tishiyu", s(b.get("tishiyu")), "sex", s(b.get("sex")),
                        "longitude", s(b.get("longitude")), "latitude", s(b.get("latitude")), "city", s(b.get("city")), "jieshou", new ArrayList<String>());
                return ok("id", sid(d));
            }
            case "siaidianbo_jieshou": {
                Map<String, Object> d = byId("dianbo", id);
                need(d != null, "广播已失效");
                List<String> by = (List<String>) d.get("jieshou");
                if (!by.contains(sid(me(u)))) by.add(sid(u));
                return ok();
            }
            case "siaidianbo_get": {
                Map<String, Object> d = byId("dianbo", id);
                need(d != null, "广播已失效");
                Map<String, Object> v = view(d), from = user(s(d.get("uid")));
                v.put("content", s(d.get("tishiyu")));
                if (from != null) { v.put("headimg", from.get("headimg")); v.put("nickname", from.get("nickname")); }
                v.remove("jieshou");
                return ok("info", v);
            }
            case "zhifeiji_send": {
                Map<String, Object> me = me(u);
                String uid = s(b.get("uid"));
                need(user(uid) != null && !uid.equals(sid(me)), "用户不存在");
                need(!blocked(me, uid), "对方在黑名单中，无法发送");
                if (num(me.get("xiaozhitiao"), 0) > 0) add(me, "xiaozhitiao", -1);
                else spend(me, num(platform("zhifeiji_aidou"), 0), "4");
                row("notes", "from", sid(me), "to", uid);
                return ok();
            }

            // -- gifts, coins, VIP and pay
            case "gift_list":
                return page(b, where(items(gifts), g -> s(b.get("type")).isEmpty() || s(b.get("type")).equals(g.get("type"))), 100);
            case "song_gift": {
                Map<String, Object> me = me(u), to = user(s(b.get("uid")));
                Map<String, Object> g = first(items(gifts), x -> s(b.get("giftId")).equals(x.get("id")));
                need(to != null && to != me, "用户不存在");
                need(g != null, "礼物不存在");
                need(!blocked(me, sid(to)), "对方在黑名单中，无法送礼");
                long n = Math.max(1, num(b.get("num"), 1)), cost = n * num(g.get("price"), 0);
                long gain = (long) (cost * Double.parseDouble(s(platform("aidou_ailizhi")).isEmpty() ? "1" : s(platform("aidou_ailizhi"))));
                spend(me, cost, "2".equals(g.get("type")) ? "5" : "2");
                add(to, "ailizhi", gain);
                add(to, "ailizhisum", gain);
                Map<String, Object> sent = row("gifts", "from", sid(me), "to", sid(to), "giftId", sid(g), "giftname", s(g.get("name")),
                        "num", String.valueOf(n), "aidou", String.valueOf(cost));
                row("ailizhilog", "uid", sid(to), "type", "1", "sz", "1", "ailizhi", String.valueOf(gain), "giftname", s(g.get("name")), "from", sid(me));
                return ok("id", sid(sent));
            }
            case "bangdan_page": {
                List<Map<String, Object>> all = board(s(b.get("type")), s(b.get("ezy"))), top = all.subList(0, Math.min(BOARD, all.size()));
                Map<String, Object> r = page(b, top, 20);
                int rank = -1;
                long mine = 0;
                for (int i = 0; i < all.size(); i++) if (u != null && sid(u).equals(all.get(i).get("uid"))) { rank = i + 1; mine = num(all.get(i).get("aidou"), 0); }
                r.put("headimg", u == null ? "" : s(u.get("headimg")));
                r.put("nickname", u == null ? "" : s(u.get("nickname")));
                r.put("paiming", rank > 0 && rank <= BOARD ? String.valueOf(rank) : "");
                r.put("cha", rank > 0 && rank <= BOARD ? "0" : top.size() < BOARD ? "1" : String.valueOf(num(top.get(BOARD - 1).get("aidou"), 0) + 1 - mine));
                return r;
            }
            case "vipinfo_list": {
                Map<String, Object> r = page(b, shop("vip"), 100);
                r.put("tequanList", shop("tequan"));
                return r;
            }
            case "buyvippay":
            case "aidouchongzhipay": {
                Map<String, Object> me = me(u);
                boolean vip = ep.equals("buyvippay");
                Map<String, Object> item = first(shop(vip ? "vip" : "aidou"), x -> id.equals(x.get("id")));
                need(item != null, "套餐不存在");
                need("1".equals(b.get("paytype")) || "2".equals(b.get("paytype")), "请选择支付方式");
                Map<String, Object> o = row("orders", "uid", sid(me), "kind", vip ? "vip" : "aidou", "item", id, "price", s(item.get("price")),
                        "days", s(item.get("days")), "aidou", s(item.get("anzhuoaidou")), "paytype", s(b.get("paytype")), "paid", "0");
                Map<String, Object> r = ok("orderId", sid(o));
                if ("1".equals(b.get("paytype"))) r.put("wxinfo", map("appid", "YOUR_WECHAT_APP_ID", "partnerid", "stand-in",
                        "prepayid", sid(o), "noncestr", Long.toHexString(random.nextLong()), "sign", "stand-in",
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
                else r.put("aliinfo", "out_trade_no=" + sid(o) + "&total_amount=" + s(item.get("price")) + "&subject=" + (vip ? "会员" : "爱豆"));
                return r;
            }
            case "chongzhiinfo_list":
                return page(b, shop("aidou"), 100);
            case "aidou_record_page": {
                String me = sid(me(u)), sz = s(b.get("sz"));
                return page(b, views(newest(where(t("aidoulog"), r -> me.equals(r.get("uid")) && (sz.isEmpty() || sz.equals(r.get("sz"))))), this::view), 20);
            }
            case "ailizhi_record_page": {
                Map<String, Object> me = me(u);
                Map<String, Object> r = page(b, views(newest(where(t("ailizhilog"), x -> sid(me).equals(x.get("uid")))), x -> {
                    Map<String, Object> v = view(x), from = user(s(x.get("from")));
                    if (from != null) for (String k : Arrays.asList("headimg", "nickname", "sex")) v.put(k, s(from.get(k)));
                    if (from != null) v.put("age", age(s(from.get("birthday"))));
                    return v;
                }), 20);
                r.put("ailizhiSum", s(me.get("ailizhisum")));
                r.put("ailizhi", s(me.get("ailizhi")));
                return r;
            }
            case "ailizhi_duihuan_list":
                return page(b, shop("duihuan"), 100);
            case "ailizhi_duihuan": {
                Map<String, Object> me = me(u), item = first(shop("duihuan"), x -> id.equals(x.get("id")));
                need(item != null, "兑换档位不存在");
                need(!s(b.get("aliname")).trim().isEmpty() && !s(b.get("alinumber")).trim().isEmpty(), "请填写支付宝姓名和账号");
                long cost = num(item.get("ailizhi"), 0);
                need(num(me.get("ailizhi"), 0) >= cost, "爱力值不足");
                add(me, "ailizhi", -cost);
                row("ailizhilog", "uid", sid(me), "type", "2", "sz", "2", "ailizhi", String.valueOf(cost), "money", s(item.get("money")));
                row("exchanges", "uid", sid(me), "item", id, "ailizhi", String.valueOf(cost), "money", s(item.get("money")),
                        "aliname", s(b.get("aliname")).trim(), "alinumber", s(b.get("alinumber")).trim());
                return ok();
            }

            // -- settings, support, misc
            case "versionUpdate": {
                Map<String, Object> r = ok();
                r.putAll((Map<String, Object>) config.get("version"));
                r.put("url", full(s(r.get("url"))));
                return r;
            }
            case "faqList":
                return page(b, views(lists("faq"), f -> map("id", f.get("id"), "title", f.get("title"), "url", url + "/app/display/faqHtml?id=" + f.get("id"))), 20);
            case "getkefu":
                return ok("kefuId", s(config.get("kefuId")));
            case "freeback_save":
                need(!s(b.get("content")).trim().isEmpty(), "请输入反馈内容");
                row("feedback", "uid", sid(me(u)), "content", s(b.get("content")).trim(), "imgs", split(s(b.get("imgs"))));
                return ok();
            case "getplatformsetinfo": {
                Map<String, Object> r = ok();
                r.putAll((Map<String, Object>) config.get("platform"));
                r.put("yaoqingimg", full(s(r.get("yaoqingimg"))));
                return r;
            }
            case "sextishiyuList":
                return page(b, where(lists("tishiyu"), r -> s(b.get("type")).equals(r.get("type"))
                        && (s(r.get("sex")).isEmpty() || s(r.get("sex")).equals(b.get("sex")))), 100);
            case "jubaoReasonList":
                return page(b, lists("jubaoReason"), 100);
            case "jubao_save": {
                Map<String, Object> me = me(u);
                String type = s(b.get("type"));
                need(!s(b.get("reason")).isEmpty(), "请选择举报原因");
                need("1".equals(type) ? user(id) != null : byId("posts", id) != null, "举报对象不存在");
                row("reports", "uid", sid(me), "target", id, "type", type, "reason", split(s(b.get("reason"))),
                        "content", s(b.get("content")), "imgs", split(s(b.get("imgs"))));
                return ok();
            }
            default:
                throw new Refused("404", "接口不存在: " + ep);
        }
    }

    // ---- account helpers ----

    private void checkCode(String phone, String code) {
        need(!phone.isEmpty(), "请输入手机号");
        need(!code.isEmpty() && code.equals(sms.get(phone)), "验证码错误");
        sms.remove(phone);
    }

    private Map<String, Object> login(String phone) {
        Map<String, Object> u = first(t("users"), r -> phone.equals(r.get("phone")));
        if (u == null) u = newUser(phone);
        String token = "tk" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(token, sid(u));
        return ok("apptoken", token, "uid", sid(u), "rytoken", "usersig:" + sid(u), "isPerfect", "1".equals(u.get("perfect")) ? "0" : "1");
    }

    private Map<String, Object> newUser(String phone) {
        String id = String.valueOf(++userSeq);
        Map<String, Object> u = row("users", "id", id, "phone", phone, "perfect", "0", "invitecode", invitecode(id),
                "xiaozhitiao", s(config.get("newUserXiaozhitiao")), "aidou", "0", "ailizhi", "0", "ailizhisum", "0", "isshiming", "0",
                "zhenrenrenzhengState", "0", "isguanfang", "0", "isjinyan", "0", "vipendtime", "", "biaoqian", new ArrayList<String>(),
                "jiaoyoumudi", new ArrayList<String>(), "isotherlookmyguanzhu", "1", "isotherlookmyfensi", "1", "isbangdanshowmy", "1",
                "isyincangdingwei", "0", "isyincangzaixiantime", "0", "isyinshenfangwen", "0", "lastActive", System.currentTimeMillis());
        for (String k : Arrays.asList("xxtzpinlun", "xxtzdianzan", "xxtzaite", "xxtzliaotianxiangqing", "xxtzlingsheng", "xxtzzhendong")) u.put(k, "1");
        return u;
    }

    private static String invitecode(String uid) { return Long.toString(Long.parseLong(uid) * 7919 % 1679616 + 1679616, 36).toUpperCase(); }

    private boolean banned(String nick) {
        for (Object w : (List<Object>) config.get("bannedNicknames")) if (nick.toLowerCase().contains(s(w).toLowerCase())) return true;
        return false;
    }

    private boolean taken(String nick, Map<String, Object> self) {
        return first(t("users"), r -> r != self && nick.equals(r.get("nickname"))) != null;
    }

    private void checkNickname(String nick, Map<String, Object> self) {
        need(!nick.isEmpty(), "请输入昵称");
        need(!banned(nick), "昵称不可用");
        need(!taken(nick, self), "昵称被占用");
    }

    private void spend(Map<String, Object> u, long aidou, String type) {
        if (aidou <= 0) return;
        if (num(u.get("aidou"), 0) < aidou) throw new Refused("110", "爱豆不足");
        add(u, "aidou", -aidou);
        row("aidoulog", "uid", sid(u), "sz", "2", "type", type, "aidou", String.valueOf(aidou));
    }

    private boolean blocked(Map<String, Object> u, String other) {
        return u != null && (has("blacks", sid(u), other) || has("blacks", other, sid(u)));
    }

    // ---- views ----

    private Map<String, Object> profile(Map<String, Object> p, Map<String, Object> viewer) {
        String id = sid(p), v = viewer == null ? "" : sid(viewer);
        boolean self = id.equals(v);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("uid", id);
        for (String k : PROFILE) r.put(k, s(p.get(k)));
        String birthday = s(p.get("birthday"));
        r.put("age", age(birthday));
        r.put("xingzuo", xingzuo(birthday));
        r.put("isvip", flag(parseDate(s(p.get("vipendtime"))) > System.currentTimeMillis()));
        r.put("online", online(p));
        r.put("onlinecity", "1".equals(p.get("isyincangdingwei")) ? "" : s(p.get("city")));
        r.put("phone", self ? s(p.get("phone")) : "");
        r.put("rengeleixingname", name("rengeleixing", s(p.get("rengeleixingId"))));
        r.put("qingganzhuangtainame", name("qingganzhuangtai", s(p.get("qingganzhuangtaiId"))));
        r.put("isbenren", flag(self));
        r.put("isguanzhu", flag(has("follows", v, id)));
        r.put("isblack", flag(has("blacks", v, id)));
        r.put("isXiaozhitiaoSend", flag(has("notes", v, id)));
        r.put("isshowwanshan", flag(!"1".equals(p.get("perfect"))));
        r.put("dynamicnum", String.valueOf(where(t("posts"), x -> id.equals(x.get("uid"))).size()));
        r.put("guanzhunum", String.valueOf(where(t("follows"), x -> id.equals(x.get("from"))).size()));
        r.put("fensinum", String.valueOf(where(t("follows"), x -> id.equals(x.get("to"))).size()));
        r.put("fangkenum", String.valueOf(where(t("visits"), x -> id.equals(x.get("to"))).size()));
        List<Map<String, Object>> portraits = albums(p, "1"), album = albums(p, "2");
        r.put("xiangcenum", String.valueOf(portraits.size() + album.size()));
        r.put("xiangcenum_xx", where(portraits, a -> !"3".equals(a.get("state"))).size());
        List<Map<String, Object>> imgs = new ArrayList<>(portraits);
        imgs.addAll(album);
        r.put("xiangceList", views(imgs, a -> map("id", sid(a), "img", a.get("img"))));
        List<String> tags = (List<String>) p.get("biaoqian");
        String[] groups = {"xinggeList", "aihaoList", "taoyanList"};
        for (int i = 0; i < 3; i++) {
            String type = String.valueOf(i + 1);
            r.put(groups[i], views(where(lists("biaoqian"), x -> type.equals(x.get("type")) && tags.contains(sid(x))), x -> map("id", sid(x), "name", x.get("name"))));
        }
        List<String> mudi = (List<String>) p.get("jiaoyoumudi");
        r.put("jiaoyoumudiList", where(lists("jiaoyoumudi"), x -> mudi.contains(sid(x))));
        return r;
    }

    private Map<String, Object> card(Map<String, Object> p, Map<String, Object> viewer, String lon, String lat) {
        Map<String, Object> r = person(p, viewer, null);
        r.put("id", sid(p));
        double d = "1".equals(p.get("isyincangdingwei")) ? -1 : distance(p, lon.isEmpty() && viewer != null ? s(viewer.get("lon")) : lon,
                lat.isEmpty() && viewer != null ? s(viewer.get("lat")) : lat, -1);
        r.put("distance", d < 0 ? "" : String.valueOf(Math.round(d)));
        String[] words = {"", "在线", "今日活跃", "本周活跃", "近期活跃"};
        r.put("onlineTime", "1".equals(p.get("isyincangzaixiantime")) ? "" : words[Integer.parseInt(online(p))]);
        r.put("xingzuo", xingzuo(s(p.get("birthday"))));
        r.put("rengeleixing", name("rengeleixing", s(p.get("rengeleixingId"))));
        r.put("xiangceList", views(albums(p, "2"), a -> map("img", a.get("img"))));
        return r;
    }

    /** A person row (follows, fans, visitors, friends, blacklist); createDate is when the row's relation began. */
    private Map<String, Object> person(Map<String, Object> p, Map<String, Object> viewer, Map<String, Object> rel) {
        Map<String, Object> r = new LinkedHashMap<>();
        if (p == null) return r;
        String id = sid(p);
        r.put("uid", id);
        for (String k : Arrays.asList("headimg", "nickname", "sex", "city", "xuanyan", "isguanfang", "zhenrenrenzhengState")) r.put(k, s(p.get(k)));
        r.put("age", age(s(p.get("birthday"))));
        r.put("online", online(p));
        r.put("isvip", flag(parseDate(s(p.get("vipendtime"))) > System.currentTimeMillis()));
        r.put("isguanzhu", flag(viewer != null && has("follows", sid(viewer), id)));
        if (rel != null) r.put("createDate", fmt(num(rel.get("ts"), 0)));
        return r;
    }

    private Map<String, Object> postView(Map<String, Object> p, Map<String, Object> viewer) {
        Map<String, Object> r = new LinkedHashMap<>(), a = user(s(p.get("uid"))), h = topicOf(p);
        String id = sid(p), v = viewer == null ? "" : sid(viewer);
        for (String k : Arrays.asList("id", "uid", "type", "content", "imgs", "video", "videoimg", "province", "city", "isyincangpinlun", "iszd", "looknum"))
            r.put(k, k.equals("imgs") ? p.get(k) : s(p.get(k)));
        for (String k : Arrays.asList("headimg", "nickname", "sex")) r.put(k, s(a.get(k)));
        r.put("isvip", flag(parseDate(s(a.get("vipendtime"))) > System.currentTimeMillis()));
        r.put("age", age(s(a.get("birthday"))));
        r.put("xingzuo", xingzuo(s(a.get("birthday"))));
        r.put("createDate", fmt(num(p.get("ts"), 0)));
        r.put("dianzannum", String.valueOf(where(t("likes"), x -> id.equals(x.get("to"))).size()));
        r.put("shoucangnum", String.valueOf(where(t("favs"), x -> id.equals(x.get("to"))).size()));
        r.put("pinlunnum", String.valueOf(where(t("comments"), x -> id.equals(x.get("postId"))).size()));
        r.put("isdianzan", flag(has("likes", v, id)));
        r.put("isZan", r.get("isdianzan"));
        r.put("isshoucang", flag(has("favs", v, id)));
        r.put("isguanzhu", flag(has("follows", v, s(p.get("uid")))));
        r.put("huatiId", s(p.get("huati2id")));
        r.put("huatiIdLevel", s(h.get("level")));
        r.put("huati2name", s(h.get("name")));
        r.put("aiteList", mentions((List<String>) p.get("aite")));
        return r;
    }

    private Map<String, Object> commentView(Map<String, Object> c, Map<String, Object> viewer) {
        Map<String, Object> r = new LinkedHashMap<>(), a = user(s(c.get("uid"))), o = user(s(c.get("replyTo")));
        String id = sid(c);
        for (String k : Arrays.asList("id", "uid", "content", "parentId")) r.put(k, s(c.get(k)));
        r.put("dynamicId", s(c.get("postId")));
        r.put("uheadimg", a == null ? "" : s(a.get("headimg")));
        r.put("unickname", a == null ? "" : s(a.get("nickname")));
        r.put("onickname", o == null ? "" : s(o.get("nickname")));
        r.put("createDate", fmt(num(c.get("ts"), 0)));
        r.put("dianzannum", String.valueOf(where(t("clikes"), x -> id.equals(x.get("to"))).size()));
        r.put("isdianzan", flag(viewer != null && has("clikes", sid(viewer), id)));
        r.put("aiteList", mentions((List<String>) c.get("aite")));
        return r;
    }

    private List<Map<String, Object>> mentions(List<String> uids) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String uid : uids) {
            Map<String, Object> m = user(uid);
            if (m != null) l.add(map("uid", uid, "nickanme", s(m.get("nickname")), "nickname", s(m.get("nickname"))));
        }
        return l;
    }

    private Map<String, Object> topicView(Map<String, Object> h) {
        Map<String, Object> r = view(h);
        r.put("num", String.valueOf(where(t("posts"), p -> sid(h).equals(p.get("huati2id")) || sid(h).equals(s(topicOf(p).get("parent")))).size()));
        return r;
    }

    /** A stored row as the app reads it: without internal keys, with createDate. */
    private Map<String, Object> view(Map<String, Object> row) {
        Map<String, Object> r = new LinkedHashMap<>(row);
        r.put("createDate", fmt(num(row.get("ts"), 0)));
        r.remove("ts");
        r.remove("to");
        return r;
    }

    private Map<String, Object> boxSummary(String uid, String box) {
        List<Map<String, Object>> l = where(t("inbox"), r -> uid.equals(r.get("to")) && box.equals(r.get("box")));
        Map<String, Object> last = l.isEmpty() ? null : l.get(l.size() - 1);
        return map("title", last == null ? "" : s(last.get("title")), "createDate", last == null ? "" : fmt(num(last.get("ts"), 0)),
                "num", where(l, r -> "0".equals(r.get("state"))).size());
    }

    /** A notice of the post-message boxes: cat "1" comments/replies (type "1"/"2"), "2" likes, "3" @ mentions. */
    private void dmsg(String to, Map<String, Object> from, String cat, String type, Map<String, Object> post, String content) {
        if (user(to) == null || to.equals(sid(from))) return;
        row("dmsgs", "to", to, "from", sid(from), "cat", cat, "type", type, "state", "0", "dynamicId", sid(post),
                "dynamicType", s(post.get("type")), "content", content);
    }

    private List<Map<String, Object>> board(String type, String ezy) {
        LocalDate today = LocalDate.now();
        LocalDate start = "1".equals(ezy) ? today : "2".equals(ezy) ? today.minusDays(6) : "3".equals(ezy) ? today.minusDays(29) : LocalDate.of(2000, 1, 1);
        long since = start.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Map<String, Object> g : t("gifts")) {
            String who = s(g.get("1".equals(type) ? "from" : "to"));
            Map<String, Object> p = user(who);
            if (num(g.get("ts"), 0) < since || p == null || "0".equals(p.get("isbangdanshowmy"))) continue;
            if ("2".equals(type) && !"2".equals(p.get("sex")) || "3".equals(type) && !"1".equals(p.get("sex"))) continue;
            sums.merge(who, num(g.get("aidou"), 0), Long::sum);
        }
        List<Map<String, Object>> l = new ArrayList<>();
        sums.entrySet().stream().sorted((x, y) -> Long.compare(y.getValue(), x.getValue())).forEach(e -> {
            Map<String, Object> r = person(user(e.getKey()), null, null);
            r.put("id", e.getKey());
            r.put("aidou", String.valueOf(e.getValue()));
            l.add(r);
        });
        return l;
    }

    private String online(Map<String, Object> p) {
        if (!s(p.get("online")).isEmpty()) return s(p.get("online"));
        long ago = System.currentTimeMillis() - num(p.get("lastActive"), 0);
        return ago < 600000 ? "1" : ago < 86400000 ? "2" : ago < 7 * 86400000L ? "3" : "4";
    }

    private static double distance(Map<String, Object> p, String lon, String lat, double unknown) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(Double.parseDouble(s(p.get("lat"))));
            double dLon = Math.toRadians(Double.parseDouble(s(p.get("lon"))) - Double.parseDouble(lon));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return unknown;
        }
    }

    private static String age(String birthday) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(birthday.trim()), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String xingzuo(String birthday) {
        try {
            LocalDate d = LocalDate.parse(birthday.trim());
            int md = d.getMonthValue() * 100 + d.getDayOfMonth();
            int[] starts = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
            String[] names = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
            for (int i = 11; i >= 0; i--) if (md >= starts[i]) return names[i];
            return "摩羯座";
        } catch (RuntimeException e) {
            return "";
        }
    }

    // ---- store ----

    private List<Map<String, Object>> t(String name) { return db.computeIfAbsent(name, k -> new ArrayList<>()); }

    private Map<String, Object> row(String table, Object... kv) {
        Map<String, Object> m = map(kv);
        m.putIfAbsent("id", String.valueOf(++seq));
        m.putIfAbsent("ts", System.currentTimeMillis());
        t(table).add(m);
        return m;
    }

    private Map<String, Object> byId(String table, String id) { return first(t(table), r -> id.equals(sid(r))); }

    private Map<String, Object> user(String id) { return id == null ? null : byId("users", id); }

    private static Map<String, Object> first(List<Map<String, Object>> l, Predicate<Map<String, Object>> p) {
        for (Map<String, Object> r : l) if (p.test(r)) return r;
        return null;
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> l, Predicate<Map<String, Object>> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> l) {
        List<Map<String, Object>> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    private static List<Map<String, Object>> views(List<Map<String, Object>> l, java.util.function.Function<Map<String, Object>, Map<String, Object>> f) {
        return l.stream().map(f).collect(Collectors.toList());
    }

    private boolean has(String table, String from, String to) {
        return first(t(table), r -> from.equals(r.get("from")) && to.equals(r.get("to"))) != null;
    }

    private boolean toggle(String table, String from, String to) {
        if (t(table).removeIf(r -> from.equals(r.get("from")) && to.equals(r.get("to")))) return false;
        row(table, "from", from, "to", to);
        return true;
    }

    private List<Map<String, Object>> albums(Map<String, Object> p, String type) {
        return where(t("albums"), a -> sid(p).equals(a.get("uid")) && type.equals(a.get("type")));
    }

    private Map<String, Object> topic(String id) { return byId("topics", id); }

    private Map<String, Object> topicOf(Map<String, Object> post) {
        Map<String, Object> h = topic(s(post.get("huati2id")));
        return h == null ? new HashMap<>() : h;
    }

    private static void add(Map<String, Object> m, String key, long delta) { m.put(key, String.valueOf(num(m.get(key), 0) + delta)); }

    private static Map<String, Object> page(Map<String, Object> b, List<Map<String, Object>> items, int defaultSize) {
        int size = (int) num(b.get("pageSize"), defaultSize), no = (int) Math.max(1, num(b.get("pageNo"), 1));
        if (size <= 0) size = defaultSize;
        int from = Math.min(items.size(), (no - 1) * size), to = Math.min(items.size(), from + size);
        return ok("dataList", new ArrayList<>(items.subList(from, to)), "totalCount", String.valueOf(items.size()),
                "totalPage", (items.size() + size - 1) / size);
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("code", "200", "success", true, "msg", "操作成功");
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(s(kv[i]), kv[i + 1]);
        return m;
    }

    private static String s(Object o) {
        if (o == null) return "";
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    private static String sid(Map<String, Object> r) { return r == null ? "" : s(r.get("id")); }

    private static String flag(boolean b) { return b ? "1" : "0"; }

    private static long num(Object o, long def) {
        try {
            return s(o).isEmpty() ? def : (long) Double.parseDouble(s(o));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static List<String> split(String joined) {
        List<String> l = new ArrayList<>();
        for (String x : joined.split("\\|")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    /** The values of key in a posted [{key: …}] array. */
    private static List<String> ids(Object infos, String key) {
        List<String> l = new ArrayList<>();
        if (infos instanceof List) for (Object o : (List<Object>) infos) if (o instanceof Map && !s(((Map<String, Object>) o).get(key)).isEmpty()) l.add(s(((Map<String, Object>) o).get(key)));
        return l;
    }

    private static String fmt(long ts) { return ts <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ts)); }

    private static long parseDate(String s) {
        try {
            return s.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    // ---- seed data ----

    private static List<Map<String, Object>> items(List<Object> l) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Object o : l) r.add((Map<String, Object>) o);
        return r;
    }

    private List<Map<String, Object>> lists(String name) { return items((List<Object>) lists.get(name)); }

    private List<Map<String, Object>> shop(String name) { return items((List<Object>) shop.get(name)); }

    private Object platform(String key) { return ((Map<String, Object>) config.get("platform")).get(key); }

    private String name(String list, String id) {
        Map<String, Object> x = first(lists(list), r -> id.equals(r.get("id")));
        return x == null ? "" : s(x.get("name"));
    }

    private Object load(String file) {
        Path dir = Paths.get(System.getProperty("backend.data", Paths.get(System.getProperty("user.dir"), "stubs", "backend", "data").toString()));
        try {
            return resolve(GSON.fromJson(new String(Files.readAllBytes(dir.resolve(file)), StandardCharsets.UTF_8), Object.class));
        } catch (IOException e) {
            throw new UncheckedIOException("backend seed data " + dir.resolve(file), e);
        }
    }

    /** Seed paths "/static/…" become URLs of this server. */
    private Object resolve(Object o) {
        if (o instanceof String && ((String) o).startsWith("/static/")) return url + o;
        if (o instanceof List) ((List<Object>) o).replaceAll(this::resolve);
        if (o instanceof Map) ((Map<String, Object>) o).replaceAll((k, v) -> resolve(v));
        return o;
    }

    private void seed() {
        config = (Map<String, Object>) load("config.json");
        lists = (Map<String, Object>) load("lists.json");
        shop = (Map<String, Object>) load("shop.json");
        gifts = (List<Object>) load("gifts.json");
        for (Map<String, Object> h : items((List<Object>) load("topics.json"))) {
            row("topics", "id", h.get("id"), "level", "1", "parent", "", "name", h.get("name"), "icon", h.get("icon"), "beijing", h.get("beijing"), "content", h.get("content"));
            for (Map<String, Object> c : items((List<Object>) h.get("children")))
                row("topics", "id", c.get("id"), "level", "2", "parent", h.get("id"), "name", c.get("name"), "icon", c.get("icon"), "beijing", c.get("beijing"), "content", c.get("content"));
        }
        long ts = System.currentTimeMillis() - 3600000L;
        for (Map<String, Object> seedUser : items((List<Object>) load("users.json"))) {
            Map<String, Object> u = newUser(s(seedUser.get("phone")));
            userSeq--;
            List<Object> albums = (List<Object>) seedUser.remove("albums"), posts = (List<Object>) seedUser.remove("posts");
            u.putAll(seedUser);
            u.put("perfect", "1");
            u.put("invitecode", invitecode(sid(u)));
            for (Object img : albums) row("albums", "uid", sid(u), "type", "2", "img", img, "state", "2");
            for (Map<String, Object> p : items(posts))
                row("posts", "uid", sid(u), "type", p.get("type"), "content", p.get("content"), "imgs", p.get("imgs"), "video", "", "videoimg", "",
                        "huati2id", p.get("huati2id"), "province", u.get("province"), "city", u.get("city"), "isyincangpinlun", "0",
                        "iszd", "0", "looknum", "0", "aite", new ArrayList<String>(), "ts", ts += 60000);
        }
    }
}
