/*
 * Runs an HTTP server on the loopback address and keeps all state in the lists and maps below.
 * handle reads the query string and a form or multipart body into a Req, then lets api answer
 * paths under /v1/ as a JSON object with api_code and api_msg, where a Fail becomes api_code 1
 * with its own message and any other RuntimeException becomes a general error. Other paths return
 * stored file bytes, or 404. handle is synchronized, so requests reach the shared state one at a
 * time. The seq counter gives ids to users, posts, orders and uploads alike. Protected paths need
 * a token header that maps to a user created at login.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's HTTP API (all paths of util/Requester, under /v1): data in memory, seeded
 * from stubs/server/seed.txt; SMS codes are printed on standard output.
 * Run: java stubs/server/ApiServer.java [port]   (default 8088, listens on 127.0.0.1)
 */
public class ApiServer {
    private static final String[] USER_F = {"id", "unique_id", "nickname", "avatar", "gender", "birthday", "reg_time", "deposit", "fisher", "factory"};
    private static final String[] GOODS_F = {"title", "category_id", "desc", "area"};
    private static final String[] DEMAND_F = {"title", "category_id", "price", "num", "demandstatus", "otherstatus", "area"};
    private static final String[] AUTH_F = {"name", "telphone", "id_hand_pic", "ship_auth_pic", "ship_pic"};
    private static final String[] COMPANY_F = {"name", "telphone", "company_pic", "id_hand_pic", "factory_pic"};
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final Random rnd = new Random();
    private final List<Map<String, Object>> users = new ArrayList<>(), goods = new ArrayList<>(), demands = new ArrayList<>(),
            orders = new ArrayList<>(), cates = new ArrayList<>(), big = new ArrayList<>(), small = new ArrayList<>(), auths = new ArrayList<>();
    private final Map<String, Map<String, Object>> tokens = new HashMap<>(), accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private String dealerName = "", dealerPhone = "";
    private int seq = 1;
    private final PrivateKey merchantKey;

    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** Parameters of one request: query, form or multipart fields, and multipart files. */
    private static class Req {
        final List<String[]> p = new ArrayList<>();
        final List<Object[]> files = new ArrayList<>();

        String s(String k) {
            for (String[] kv : p) if (kv[0].equals(k)) return kv[1];
            return null;
        }

        /** Values of k[], k[0], k[1].. (as RequestParams sends a List or an array), or of repeated k. */
        List<String> arr(String k) {
            List<String> l = new ArrayList<>();
            for (String[] kv : p) if (kv[0].equals(k) || kv[0].matches(Pattern.quote(k) + "\\[\\d*\\]")) l.add(kv[1]);
            return l;
        }

        void form(String s) throws UnsupportedEncodingException {
            if (s == null) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) p.add(new String[]{URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8")});
            }
        }

        void multipart(byte[] body, String boundary) {
            byte[] all = new byte[body.length + 2], d = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            all[0] = '\r';
            all[1] = '\n';
            System.arraycopy(body, 0, all, 2, body.length);
            for (int i = find(all, d, 0); i >= 0 && i + d.length + 1 < all.length && all[i + d.length] != '-'; ) {
                int h = find(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), i + d.length), e = find(all, d, h + 4);
                String head = new String(all, i + d.length, h - i - d.length, StandardCharsets.UTF_8);
                Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
                if (!n.find() || e < 0) break;
                byte[] v = new byte[e - h - 4];
                System.arraycopy(all, h + 4, v, 0, v.length);
                if (f.find()) files.add(new Object[]{n.group(1), f.group(1), v});
                else p.add(new String[]{n.group(1), new String(v, StandardCharsets.UTF_8)});
                i = e;
            }
            // imgs[i] come in no fixed order: sort them by i
            Collections.sort(files, (a, b) -> index((String) a[0]) - index((String) b[0]));
        }
    }

    private ApiServer(int port) throws IOException {
        File dir = new File("stubs/server");
        if (!new File(dir, "seed.txt").exists()) dir = new File(".");
        seed(dir);
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            merchantKey = g.generateKeyPair().getPrivate();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code made for that number and type (0 register, 1 reset). */
    public synchronized String code(String mobile, int type) {
        return codes.get(mobile + ":" + type);
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("ApiServer listening on http://127.0.0.1:" + s.port());
    }

    private void seed(File dir) throws IOException {
        Map<String, Object> owner = null;
        for (String line : Files.readAllLines(new File(dir, "seed.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            switch (line.startsWith("#") ? "" : f[0]) {
                case "cate":
                    cates.add(m("id", f[1], "parent", f[2], "name", f[3]));
                    break;
                case "big":
                case "small":
                    (f[0].equals("big") ? big : small).add(m("id", big.size() + small.size() + 1, "pic", f[1]));
                    files.put(f[1], Files.readAllBytes(new File(dir, f[1]).toPath()));
                    break;
                case "dealer":
                    dealerName = f[1];
                    dealerPhone = f[2];
                    break;
                case "user":
                    owner = newUser("1", f[1], f[3], "", 0);
                    owner.put("password", f[2]);
                    break;
                case "goods":
                case "demand":
                    boolean g = f[0].equals("goods");
                    String[] ks = g ? GOODS_F : DEMAND_F;
                    List<String> pics = new ArrayList<>();
                    Map<String, Object> p = m("id", seq++, "user_id", owner.get("id"), "pic", pics);
                    for (int i = 0; i < ks.length; i++) p.put(ks[i], f[i + 1]);
                    for (String pic : g ? f[5].split(",") : new String[0]) {
                        pics.add(pic);
                        files.put(pic, Files.readAllBytes(new File(dir, pic).toPath()));
                    }
                    (g ? goods : demands).add(p);
                    break;
            }
        }
        // seeded posts: one hour apart, the last line newest
        for (Map<String, Object> p : goods) p.put("created_at", now() - 3600L * (seq - (Integer) p.get("id")));
        for (Map<String, Object> p : demands) p.put("created_at", now() - 3600L * (seq - (Integer) p.get("id")));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] out;
        if (path.startsWith("/v1/")) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("api_code", 0);
            r.put("api_msg", "成功");
            try {
                Req q = new Req();
                q.form(ex.getRequestURI().getRawQuery());
                byte[] body = read(ex.getRequestBody());
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.startsWith("multipart/")) q.multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
                else q.form(new String(body, StandardCharsets.UTF_8));
                api(path.substring(4).replaceAll("/+$", ""), ex, q, r);
            } catch (RuntimeException e) {
                r.clear();
                r.put("api_code", 1);
                r.put("api_msg", e instanceof Fail ? e.getMessage() : "参数错误");
            }
            out = json(r).getBytes(StandardCharsets.UTF_8);
        } else {
            out = files.get(path.substring(1));
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private void api(String path, HttpExchange ex, Req q, Map<String, Object> r) {
        String token = ex.getRequestHeaders().getFirst("token");
        Map<String, Object> me = token == null ? null : tokens.get(token), u;
        switch (path) {
            case "users/code": {
                String mob = q.s("mobile"), type = q.s("type");
                need(mob != null && mob.matches("1[3-9]\\d{9}"), "请输入正确的手机号码");
                need("0".equals(type) || "1".equals(type), "验证码类型错误");
                boolean known = accounts.containsKey("1:" + mob);
                need(!"0".equals(type) || !known, "该手机号已注册");
                need(!"1".equals(type) || known, "该手机号未注册");
                String c = String.format("%06d", rnd.nextInt(1000000));
                codes.put(mob + ":" + type, c);
                System.out.println("SMS to " + mob + " (type " + type + "): " + c);
                r.put("api_msg", "验证码已发送");
                return;
            }
            case "users/oauth": {
                String t = q.s("type"), uid = q.s("external_uid");
                need(!empty(uid), "缺少用户标识");
                u = accounts.get(t + ":" + uid);
                if ("1".equals(t)) {
                    need(u == null, "该手机号已注册");
                    need(q.s("token") != null && q.s("token").equals(codes.get(uid + ":0")), "验证码错误");
                    need(!empty(q.s("password")), "请输入密码");
                    u = newUser(t, uid, empty(q.s("external_name")) ? uid : q.s("external_name"), "", 0);
                    u.put("password", q.s("password"));
                } else {
                    need("2".equals(t) || "3".equals(t) || "4".equals(t), "登录类型错误");
                    if (u == null) u = newUser(t, uid, empty(q.s("external_name")) ? "用户" + uid : q.s("external_name"), q.s("avatar"), gender(q.s("gender")));
                }
                if (!empty(q.s("clientId"))) u.put("push_cid", q.s("clientId"));
                login(u, r);
                return;
            }
            case "users/login":
                u = accounts.get("1:" + q.s("username"));
                need(u != null, "该手机号未注册");
                need(u.get("password").equals(q.s("password")), "密码错误");
                login(u, r);
                return;
            case "users/reset-pwd":
                u = accounts.get("1:" + q.s("mobile"));
                need(u != null, "该手机号未注册");
                need(q.s("code") != null && q.s("code").equals(codes.get(q.s("mobile") + ":1")), "验证码错误");
                need(!empty(q.s("password")), "请输入新密码");
                u.put("password", q.s("password"));
                login(u, r);
                return;
            case "category/firstcate":
            case "category/secondcate":
            case "category/secondall": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> c : cates) {
                    Object p = c.get("parent");
                    if (path.endsWith("firstcate") ? p.equals("0") : path.endsWith("secondall") ? !p.equals("0") : p.equals(q.s("cateId")))
                        l.add(m("id", c.get("id"), "name", c.get("name")));
                }
                r.put("data", l);
                return;
            }
            case "upload/upload": {
                List<Object> l = new ArrayList<>();
                for (Object[] f : q.files) {
                    String n = (String) f[1], ext = n.lastIndexOf('.') < 0 ? "" : n.substring(n.lastIndexOf('.')).toLowerCase().replaceAll("[^.a-z0-9]", "");
                    String p = "upload/" + seq++ + (ext.length() > 1 ? ext : ".jpg");
                    files.put(p, (byte[]) f[2]);
                    l.add(p);
                }
                r.put("data", l);
                return;
            }
            case "home/index":
                r.put("bigbanner", big);
                r.put("smallbanner", small);
                return;
            case "home/hotgoods": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> g : sorted(goods, false)) if (l.size() < num(q.s("goods"), 10)) l.add(post(g));
                r.put("hotgoods", l);
                return;
            }
            case "goods/search":
            case "demand/search": {
                String kw = def(q.s("keyword")), cat = def(q.s("categoryId")), st = def(q.s("start"));
                boolean asc = "2".equals(q.s("orderTime"));
                int start = st.isEmpty() ? -1 : Integer.parseInt(st), size = num(q.s("pageSize"), 10);
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> g : sorted(path.startsWith("goods") ? goods : demands, asc)) {
                    int id = (Integer) g.get("id");
                    Map<String, Object> c = find(cates, (String) g.get("category_id"));
                    if (l.size() < size && (start < 0 || (asc ? id > start : id < start))
                            && (def((String) g.get("title")).contains(kw) || def((String) g.get("desc")).contains(kw))
                            && (cat.isEmpty() || cat.equals(g.get("category_id")) || c != null && cat.equals(c.get("parent"))))
                        l.add(post(g));
                }
                r.put("data", l);
                return;
            }
            case "goods/detail":
                r.putAll(post(find(goods, q.s("goodsId"), "商品不存在")));
                return;
        }
        need(me != null, "请先登录");
        switch (path) {
            case "users":
                if ("POST".equals(ex.getRequestMethod())) {
                    for (String k : new String[]{"nickname", "avatar", "push_cid"}) if (q.s(k) != null) me.put(k, q.s(k));
                    if (q.s("gender") != null) me.put("gender", gender(q.s("gender")));
                    if (q.s("birthday") != null) me.put("birthday", Long.parseLong(q.s("birthday")));
                }
                r.putAll(view(me, USER_F));
                return;
            case "users/logout":
                tokens.remove(token);
                return;
            case "goods/add":
            case "demand/add":
            case "goods/update":
            case "demand/update": {
                boolean g = path.startsWith("goods"), add = path.endsWith("add");
                Map<String, Object> p = add ? m("id", seq, "user_id", me.get("id"), "pic", q.arr("pic"), "created_at", now())
                        : own(g ? goods : demands, q.s(g ? "goods_id" : "demand_id"), me);
                for (String f : g ? GOODS_F : DEMAND_F) {
                    need(!add || !empty(q.s(f)), "请填写完整信息");
                    if (!empty(q.s(f))) p.put(f, q.s(f));
                }
                need(find(cates, (String) p.get("category_id")) != null, "分类不存在");
                if (g && !q.arr("pic").isEmpty()) p.put("pic", q.arr("pic"));
                need(!g || !((List<?>) p.get("pic")).isEmpty(), "请上传图片");
                if (add) {
                    seq++;
                    (g ? goods : demands).add(p);
                }
                r.put("data", add ? "发布成功" : "修改成功");
                return;
            }
            case "user/delete": {
                boolean g = !empty(q.s("goods_id"));
                List<Map<String, Object>> l = g ? goods : demands;
                l.remove(own(l, q.s(g ? "goods_id" : "demand_id"), me));
                r.put("data", "删除成功");
                return;
            }
            case "auth/add":
            case "companyauth/add": {
                boolean f = path.startsWith("auth");
                Map<String, Object> a = m("user_id", me.get("id"), "kind", f ? "fisher" : "factory", "gender", q.s("gender"), "saler", q.s("saler"));
                for (String k : f ? AUTH_F : COMPANY_F) {
                    need(!empty(q.s(k)), "请填写完整信息");
                    a.put(k, q.s(k));
                }
                auths.add(a);
                me.put(f ? "fisher" : "factory", "1");
                r.put("data", "提交成功，请等待审核");
                return;
            }
            case "user/mygoods":
            case "user/mydemand": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> p : sorted(path.endsWith("goods") ? goods : demands, false))
                    if (p.get("user_id").equals(me.get("id"))) l.add(post(p));
                r.put("data", page(l, q));
                return;
            }
            case "order/add": {
                Map<String, Object> g = find(goods, q.s("goods_id"), "商品不存在");
                need(!g.get("user_id").equals(me.get("id")), "不能购买自己发布的商品");
                orders.add(m("id", seq, "goods_id", g.get("id"), "buyer", me.get("id"), "seller", g.get("user_id"), "goods_title", g.get("title"),
                        "goods_desc", g.get("desc"), "order_amount", "0.00", "pay_time", 0, "confirmed", false));
                r.put("order_id", seq++);
                return;
            }
            case "order/confirm": {
                Map<String, Object> o = order(q.s("order_id"), me, "buyer");
                BigDecimal a;
                try {
                    a = new BigDecimal(q.s("goods_amount").trim());
                } catch (RuntimeException e) {
                    a = BigDecimal.ZERO;
                }
                need(a.signum() > 0, "请输入正确的金额");
                o.put("order_amount", a.setScale(2, RoundingMode.HALF_UP).toPlainString());
                o.put("confirmed", true);
                r.put("order_id", o.get("id"));
                return;
            }
            case "pay/pay": {
                need("POST".equals(ex.getRequestMethod()), "请求方式错误");
                Map<String, Object> o = order(q.s("orderId"), me, "buyer");
                need(Boolean.TRUE.equals(o.get("confirmed")), "订单未确认");
                need(!empty(q.s("acct_name")) && !empty(q.s("id_no")), "请填写姓名和身份证号");
                o.put("acct_name", q.s("acct_name"));
                o.put("id_no", q.s("id_no"));
                o.put("platform", q.s("platform"));
                r.put("no_order", String.format("DX%08d", (Integer) o.get("id")));
                r.put("dt_order", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                r.put("name_goods", o.get("goods_title"));
                r.put("money_order", o.get("order_amount"));
                r.put("user_id", "" + me.get("id"));
                r.put("busi_partner", "109001");
                r.put("oid_partner", "201600000000001");
                r.put("sign_type", "RSA");
                r.put("valid_order", "10080");
                r.put("notify_url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/v1/pay/notify");
                r.put("risk_item", json(m("user_info_mercht_userno", "" + me.get("id"), "user_info_full_name", q.s("acct_name"), "user_info_id_no", q.s("id_no"))));
                Map<String, Object> signed = new TreeMap<>(r);
                signed.keySet().removeAll(Arrays.asList("api_code", "api_msg"));
                signed.putAll(m("acct_name", q.s("acct_name"), "id_no", q.s("id_no"), "flag_modify", "0"));
                r.put("sign", sign(signed));
                return;
            }
            case "user/buy":
            case "user/sell": {
                String side = path.endsWith("buy") ? "buyer" : "seller", other = path.endsWith("buy") ? "seller" : "buyer";
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> o : sorted(orders, false)) {
                    if (!Boolean.TRUE.equals(o.get("confirmed")) || !o.get(side).equals(me.get("id")) || o.containsKey("del_" + side)) continue;
                    u = find(users, "" + o.get(other));
                    l.add(m("id", o.get("id"), "goods_id", o.get("goods_id"), "avatar", u.get("avatar"), "nick_name", u.get("nickname"),
                            "pay_time", o.get("pay_time"), "goods_desc", o.get("goods_desc"), "order_amount", o.get("order_amount")));
                }
                r.put("data", page(l, q));
                return;
            }
            case "order/deletebuy":
            case "order/deletesell": {
                String side = path.endsWith("buy") ? "buyer" : "seller";
                order(q.s("order_id"), me, side).put("del_" + side, true);
                r.put("data", "删除成功");
                return;
            }
        }
        throw new Fail("接口不存在");
    }

    private Map<String, Object> newUser(String type, String uid, String nickname, String avatar, int gender) {
        int id = seq++;
        Map<String, Object> u = m("id", id, "unique_id", "" + (10000000 + id), "nickname", nickname, "avatar", def(avatar), "gender", gender, "birthday", 0L,
                "reg_time", now(), "deposit", "0", "fisher", "0", "factory", "0", "type", type, "external_uid", uid);
        users.add(u);
        accounts.put(type + ":" + uid, u);
        return u;
    }

    private void login(Map<String, Object> u, Map<String, Object> r) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        r.put("token", t);
        r.put("user", view(u, USER_F));
    }

    /** A goods or demand as the app reads it: with its owner and the trade adviser. */
    private Map<String, Object> post(Map<String, Object> p) {
        Map<String, Object> v = new LinkedHashMap<>(p), u = find(users, "" + p.get("user_id"));
        v.putAll(m("nickname", u.get("nickname"), "avatar", u.get("avatar"), "auth", u.get("fisher"), "companyauth", u.get("factory"),
                "dealer_name", dealerName, "dealer_phone", dealerPhone));
        return v;
    }

    private Map<String, Object> own(List<Map<String, Object>> l, String id, Map<String, Object> me) {
        Map<String, Object> p = find(l, id, "信息不存在");
        need(p.get("user_id").equals(me.get("id")), "无权操作");
        return p;
    }

    private Map<String, Object> order(String id, Map<String, Object> me, String side) {
        Map<String, Object> o = find(orders, id, "订单不存在");
        need(o.get(side).equals(me.get("id")), "订单不存在");
        return o;
    }

    private static Map<String, Object> find(List<Map<String, Object>> l, String id) {
        for (Map<String, Object> x : l) if (String.valueOf(x.get("id")).equals(id)) return x;
        return null;
    }

    private static Map<String, Object> find(List<Map<String, Object>> l, String id, String msg) {
        Map<String, Object> x = find(l, id);
        need(x != null, msg);
        return x;
    }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> l, boolean asc) {
        List<Map<String, Object>> c = new ArrayList<>(l);
        if (!asc) Collections.reverse(c);
        return c;
    }

    /** The merchant's signature of the pay order the app builds: its sorted key=value pairs, SHA1withRSA, Base64. */
    private String sign(Map<String, Object> order) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, Object> e : order.entrySet()) b.append(b.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initSign(merchantKey);
            s.update(b.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Object> page(List<Object> l, Req q) {
        int size = num(q.s("pageSize"), 10), from = Math.min(l.size(), num(q.s("page"), 0) * size);
        return l.subList(from, Math.min(l.size(), from + size));
    }

    private static Map<String, Object> view(Map<String, Object> x, String[] keys) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : keys) v.put(k, x.get(k));
        return v;
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> x = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) x.put((String) kv[i], kv[i + 1]);
        return x;
    }

    private static void need(boolean ok, String msg) {
        if (!ok) throw new Fail(msg);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String def(String s) {
        return s == null ? "" : s;
    }

    private static int num(String s, int d) {
        return empty(s) ? d : Integer.parseInt(s.trim());
    }

    private static int gender(String s) {
        return s == null ? 0 : s.matches("\\d+") ? Integer.parseInt(s) : s.equals("男") || s.equalsIgnoreCase("m") ? 1 : s.equals("女") || s.equalsIgnoreCase("f") ? 2 : 0;
    }

    private static int index(String name) {
        String d = name.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int find(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }

    private static String json(Object o) {
        StringBuilder b = new StringBuilder();
        json(b, o);
        return b.toString();
    }

    private static void json(StringBuilder b, Object o) {
        String sep = "";
        if (o instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                json(b.append(sep), e.getKey());
                json(b.append(':'), e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (o instanceof List) {
            b.append('[');
            for (Object x : (List<?>) o) {
                json(b.append(sep), x);
                sep = ",";
            }
            b.append(']');
        } else if (o == null || o instanceof Number || o instanceof Boolean) {
            b.append(o);
        } else {
            b.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
