/*
 * Keeps the backend's tables, settings and files in memory, seeded from seed.json on each reset,
 * and serves them on a loopback HttpServer: /yp_ calls run the handler registered for
 * servlet.method under the object's lock and answer with a return_status reply, while /upyun/,
 * /apk/, /kdniao/track and plain paths stand in for file storage, the app download and express
 * tracking.
 */
package com.renravex.yzkj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/** 后台替身 core: the stored state, the HTTP serving, the file store and the helpers the routes share. */
abstract class Store {
    interface H {
        JsonObject h(Rq r) throws Exception;
    }

    /** A failure reply (ztdm 0) with a text the user can read. */
    static class Fail extends RuntimeException {
        Fail(String m) {
            super(m);
        }
    }

    static class Rq {
        JsonObject o, p, sql;
        String q, host;
    }

    static final Pattern QC = Pattern.compile(
            "\\G\\s*(?:(\\w+)\\.)?(\\w+)\\s*=\\s*(-?\\d+|'((?:[^']|'')*)'|null)\\s*(?:(?i:and)(?=\\s)|$)");
    final HttpServer server;
    final ExecutorService pool;
    final Map<String, H> hs = new HashMap<>();
    final Map<String, List<JsonObject>> tb = new HashMap<>();
    final Map<String, JsonObject> cfg = new HashMap<>();
    final Map<String, byte[]> files = new TreeMap<>();
    final Map<String, Long> mtime = new HashMap<>();
    final Set<String> folders = new TreeSet<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, Long> verified = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();
    int seq;

    Store(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        routes();
        reset();
        server.start();
    }


    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Drops all state and seeds it again from seed.json. */
    public synchronized void reset() {
        tb.clear();
        cfg.clear();
        files.clear();
        mtime.clear();
        folders.clear();
        codes.clear();
        verified.clear();
        try (InputStreamReader in = new InputStreamReader(Backend.class.getResourceAsStream("seed.json"), UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonObject()) {
                    cfg.put(e.getKey(), e.getValue().getAsJsonObject());
                } else {
                    List<JsonObject> l = t(e.getKey());
                    e.getValue().getAsJsonArray().forEach(v -> l.add(v.getAsJsonObject()));
                }
            }
            for (JsonObject d : t("dd")) {
                d.getAsJsonArray("spxx").forEach(v -> snap(v.getAsJsonObject()));
            }
            // 商品和公告图片: solid colour PNGs
            for (JsonObject i : t("images")) {
                BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(new Color(Integer.parseInt(s(i, "rgb"), 16)));
                g.fillRect(0, 0, 240, 240);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                put(s(i, "path"), out.toByteArray());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- state accessors for tests ----

    /** The live member row of a phone (null if none). */
    public synchronized JsonObject member(String sj) {
        return one("hy", "sj", sj);
    }

    /** A balance of a member: jf_xj (现金积分), jf_xf (爱心豆) or jf_gp (福利积分). */
    public synchronized int balance(String sj, String col) {
        return n(member(sj), col);
    }

    /** A live table: hy, dd (orders), gwc (cart), wl (shipments), jftx (withdrawals), jfzz, jfls, zf ... */
    public synchronized List<JsonObject> table(String name) {
        return t(name);
    }

    public List<JsonObject> orders() {
        return table("dd");
    }

    public List<JsonObject> shipments() {
        return table("wl");
    }

    public List<JsonObject> withdrawals() {
        return table("jftx");
    }

    public synchronized List<JsonObject> cart(String sj) {
        return all("gwc", "ygbh", s(member(sj), "ygbh"));
    }

    /** The SMS code last issued to a phone and not yet used. */
    public synchronized String code(String sj) {
        String[] c = codes.get(sj);
        return c == null ? null : c[0];
    }

    /** A stored file by its path, e.g. "/a1/x.jpg". */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    public synchronized Set<String> files() {
        return new TreeSet<>(files.keySet());
    }

    public void setVersion(String v) {
        setVersion(v, 0);
    }

    public synchronized void setVersion(String v, int force) {
        cfg.get("bbgx").addProperty("version", v);
        cfg.get("bbgx").addProperty("update_force", force);
    }

    // ---- http ----

    void serve(HttpExchange x) {
        try {
            String p = x.getRequestURI().getPath();
            if (p.startsWith("/yp_")) {
                api(x);
            } else if (p.startsWith("/upyun/")) {
                upyun(x, p.substring(6));
            } else if (p.startsWith("/apk/")) {
                byte[] b = p.equals("/apk/" + apk()) ? apkBytes() : null;
                send(x, b == null ? 404 : 200, "application/vnd.android.package-archive", b);
            } else if (p.equals("/kdniao/track")) {
                send(x, 200, "application/json; charset=UTF-8", track(x).toString().getBytes(UTF_8));
            } else {
                download(x, p);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(x, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            x.close();
        }
    }

    static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        if (b == null) {
            b = "Not Found".getBytes(UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length);
        x.getResponseBody().write(b);
    }

    static void sendJson(HttpExchange x, int code, Object o) throws IOException {
        send(x, code, "application/json; charset=UTF-8", o.toString().getBytes(UTF_8));
    }

    void api(HttpExchange x) throws IOException {
        String body = new String(x.getRequestBody().readAllBytes(), UTF_8).trim();
        if (!body.isEmpty() && !body.startsWith("{")) {
            body = URLDecoder.decode(body.substring(body.indexOf('=') + 1), UTF_8);
        }
        String p = x.getRequestURI().getPath(), q = x.getRequestURI().getQuery();
        String key = p.substring(p.lastIndexOf('.') + 1) + "." + (q == null ? "" : q.replaceAll(".*method=([^&]*).*", "$1"));
        JsonObject res;
        try {
            JsonObject b = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            Rq r = new Rq();
            r.o = obj(b, "others");
            r.p = obj(b, "paging");
            r.sql = obj(b, "sql");
            r.q = b.has("query_condition") ? s(b, "query_condition") : null;
            r.host = x.getRequestHeaders().getFirst("Host");
            H h = hs.get(key);
            need(h != null, "未知的请求：" + key);
            synchronized (this) {
                res = h.h(r);
            }
        } catch (Fail f) {
            res = st(0, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            res = st(0, "请求数据有误");
        }
        System.out.println("[Backend] " + key + " -> " + res.get("return_status"));
        sendJson(x, 200, res);
    }

    // ---- helpers ----

    List<JsonObject> t(String name) {
        return tb.computeIfAbsent(name, k -> new ArrayList<>());
    }

    List<JsonObject> where(String t, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : t(t)) {
            if (p.test(o)) {
                l.add(o);
            }
        }
        return l;
    }

    List<JsonObject> all(String t, String k, Object v) {
        return where(t, o -> s(o, k).equals(String.valueOf(v)));
    }

    JsonObject one(String t, String k, Object v) {
        List<JsonObject> l = all(t, k, v);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject code(String lb, String dmbh) {
        List<JsonObject> l = where("dmb", o -> s(o, "lb").equals(lb) && s(o, "dmbh").equals(dmbh));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Name of a code (order state, type, points source ...). */
    String dm(String dmbh) {
        JsonObject c = one("dmb", "dmbh", dmbh);
        return c == null ? "" : s(c, "dmmc");
    }

    int set(String k) {
        return n(cfg.get("settings"), k);
    }

    JsonObject mem(JsonObject o) {
        JsonObject m = one("hy", "ygbh", s(o, "ygbh"));
        need(m != null, "会员不存在");
        return m;
    }

    JsonObject sp(String spbh) {
        JsonObject sp = one("spxx", "spbh", spbh);
        need(sp != null && n(sp, "sf_qy") == 1, "商品不存在或已下架");
        return sp;
    }

    static JsonObject obj(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k) {
        String v = s(o, k).trim();
        try {
            return v.isEmpty() ? 0 : new BigDecimal(v).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new Fail("请输入正确的数值");
        }
    }

    static void need(boolean c, String msg) {
        if (!c) {
            throw new Fail(msg);
        }
    }

    /** A JSON object the client sends as a string value (yzxx, shxx, jsxx, sql.where ...). */
    static JsonObject js(JsonObject o, String k) {
        JsonElement e = JsonParser.parseString(s(o, k));
        need(e.isJsonObject(), "请求数据有误");
        return e.getAsJsonObject();
    }

    static JsonElement el(Object v) {
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            ((List<?>) v).forEach(i -> a.add(el(i)));
            return a;
        }
        return v instanceof Number ? new JsonPrimitive((Number) v)
                : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject row(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    /** The listed keys of o; a missing one becomes "". */
    static JsonObject pick(JsonObject o, String keys) {
        JsonObject r = new JsonObject();
        for (String k : keys.split(",")) {
            r.add(k, o.has(k) && !o.get(k).isJsonNull() ? o.get(k) : new JsonPrimitive(""));
        }
        return r;
    }

    static List<JsonObject> pick(List<JsonObject> l, String keys) {
        List<JsonObject> r = new ArrayList<>();
        l.forEach(o -> r.add(pick(o, keys)));
        return r;
    }

    static Comparator<JsonObject> byN(String k) {
        return Comparator.comparingInt(o -> n(o, k));
    }

    static Comparator<JsonObject> byS(String k) {
        return Comparator.comparing(o -> s(o, k));
    }

    static List<JsonObject> page(List<JsonObject> l, JsonObject p) {
        int c = Math.max(1, n(p, "current_page")), k = n(p, "page_count");
        if (p == null || n(p, "ispage") != 1 || k <= 0) {
            return l;
        }
        int a = Math.min(l.size(), (c - 1) * k);
        return l.subList(a, Math.min(l.size(), a + k));
    }

    /** Reads a query_condition fragment as data: column -> value (null = SQL null); null if not understood. */
    static Map<String, String> qc(String q, String alias, String... cols) {
        Map<String, String> c = new HashMap<>();
        if (q == null) {
            return c;
        }
        Matcher m = QC.matcher(q);
        int end = 0;
        while (end < q.length() && m.find()) {
            if (m.group(1) != null && !m.group(1).equalsIgnoreCase(alias) || !Arrays.asList(cols).contains(m.group(2))) {
                return null;
            }
            c.put(m.group(2), m.group(4) != null ? m.group(4).replace("''", "'")
                    : m.group(3).equals("null") ? null : m.group(3));
            end = m.end();
        }
        return q.substring(end).trim().isEmpty() ? c : null;
    }

    static boolean match(JsonObject o, Map<String, String> c) {
        if (c == null) {
            return false;
        }
        for (Map.Entry<String, String> e : c.entrySet()) {
            if (e.getValue() == null || !e.getValue().equals(s(o, e.getKey()))) {
                return false;
            }
        }
        return true;
    }

    static JsonObject st(int ztdm, String ztmc) {
        JsonObject r = new JsonObject();
        r.add("return_status", row("ztdm", ztdm, "ztmc", ztmc));
        return r;
    }

    static JsonObject ok(String ztmc, Object data) {
        JsonObject r = st(1, ztmc);
        if (data != null) {
            JsonElement d = el(data);
            r.add("data", d);
            r.addProperty("record_count", d.isJsonArray() ? d.getAsJsonArray().size() : 1);
        } else {
            r.addProperty("record_count", 0);
        }
        return r;
    }

    static JsonObject ok(String ztmc, Object data, String k2, Object d2) {
        JsonObject r = ok(ztmc, data);
        r.add(k2, el(d2));
        return r;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String v) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(v.getBytes(UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Member row with the derived values: level name, bank name, jf/axd aliases, direct referrals. */
    JsonObject hv(JsonObject m) {
        JsonObject v = m.deepCopy();
        JsonObject j = one("hyjb", "dmbh_hyjb", s(m, "dmbh_hyjb")), b = code("dmbh_yh", s(m, "dmbh_yh"));
        v.addProperty("hyjb", j == null ? "" : s(j, "hyjb"));
        v.addProperty("yh", b == null ? "" : s(b, "dmmc"));
        v.addProperty("jf", n(m, "jf_xj"));
        v.addProperty("axd", n(m, "jf_xf"));
        v.addProperty("ztrs", all("hy", "sjbh", s(m, "ygbh")).size());
        return v;
    }

    int pxh(JsonObject m) {
        JsonObject j = one("hyjb", "dmbh_hyjb", s(m, "dmbh_hyjb"));
        return j == null ? 0 : n(j, "pxh");
    }

    List<JsonObject> levels() {
        List<JsonObject> l = new ArrayList<>(t("hyjb"));
        l.sort(byN("pxh"));
        return l;
    }

    /** Changes a balance (lx 1 jf_xj, 2 jf_xf, 3 jf_gp) and writes the ledger row. */
    JsonObject jf(JsonObject m, int lx, int d, int jfly, String xm, String dm) {
        if (d == 0) {
            return new JsonObject();
        }
        String col = lx == 1 ? "jf_xj" : lx == 2 ? "jf_xf" : "jf_gp";
        m.addProperty(col, n(m, col) + d);
        JsonObject j = row("ygbh", n(m, "ygbh"), "lx", lx, "jf", d, "dmbh_jfly", jfly, "xm", xm, "cjsj", now());
        if (dm != null) {
            j.addProperty("dm", dm);
        }
        t("jfls").add(j);
        return j;
    }

    // ---- SMS codes ----

    void issue(String sj) {
        String c = String.format("%06d", rnd.nextInt(1000000));
        codes.put(sj, new String[]{c, "" + System.currentTimeMillis()});
        System.out.println("[Backend] 验证码 " + sj + ": " + c);
    }

    void check(String sj, String yzm) {
        String[] c = codes.get(sj);
        need(!yzm.isEmpty(), "请输入验证码");
        need(c != null, "请先获取验证码");
        need(System.currentTimeMillis() - Long.parseLong(c[1]) < set("yzmyx") * 1000L, "验证码已过期，请重新获取");
        need(c[0].equals(yzm), "验证码错误");
        codes.remove(sj);
    }

    /** The yzxx of a money-moving call: the code sent to the member's own phone. */
    void yzxx(JsonObject o, JsonObject m) {
        JsonObject y = js(o, "yzxx");
        need(s(y, "sj").equals(s(m, "sj")), "验证手机号与会员不符");
        check(s(y, "sj"), s(y, "yzm"));
    }

    // ---- orders ----

    JsonObject snap(JsonObject line) {
        JsonObject sp = one("spxx", "spbh", s(line, "spbh"));
        for (String k : "spmc,sppp,sppl,spgg,spdw,fj".split(",")) {
            if (!line.has(k)) {
                line.addProperty(k, s(sp, k));
            }
        }
        return line;
    }

    JsonObject line(JsonObject sp, int sl, int dj) {
        return snap(row("spbh", n(sp, "spbh"), "sl", sl, "dj", dj, "je", sl * dj));
    }

    void addr(JsonObject sh) {
        need(!s(sh, "xm").isEmpty() && !s(sh, "sj").isEmpty() && !s(sh, "xxdz").isEmpty(), "请填写完整的收货信息");
    }

    /** Checks the split (jf + axd/100 == price) and balances, then the code, then debits. */
    void pay(JsonObject o, JsonObject m, int zje, int jf, int axd, int jfly) {
        need(jf >= 0 && axd >= 0 && jf + axd / 100 == zje, "支付积分与订单金额不一致");
        need(jf <= n(m, "jf_xj") && axd <= n(m, "jf_xf"), "积分余额不足");
        yzxx(o, m);
        jf(m, 1, -jf, jfly, dm("" + jfly), null);
        jf(m, 2, -axd, jfly, dm("" + jfly), null);
    }

    JsonObject order(JsonObject m, JsonObject sh, int ddlx, int zje, int jf, int axd, String bz, List<JsonObject> lines) {
        long no = 100000;
        for (JsonObject d : t("dd")) {
            no = Math.max(no, Long.parseLong(s(d, "ddbh")));
        }
        JsonObject d = row("ddbh", "" + (no + 1), "ygbh", n(m, "ygbh"), "xdr_xm", s(m, "xm"), "xdr_sj", s(m, "sj"),
                "ddrq", now(), "dmbh_ddzt", 1602, "dmbh_ddlx", ddlx, "zje", zje, "cjje", zje, "jf", jf, "axd", axd,
                "bz", bz, "shr_xm", s(sh, "xm"), "shr_sj", s(sh, "sj"), "shr_dqbh", s(sh, "dqbh"),
                "shr_dqmc", s(sh, "dqmc"), "shr_xxdz", s(sh, "xxdz"), "spxx", lines);
        t("dd").add(d);
        return d;
    }

    JsonObject dv(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.addProperty("ddzt", dm(s(d, "dmbh_ddzt")));
        v.addProperty("ddlx", dm(s(d, "dmbh_ddlx")));
        return v;
    }

    static List<JsonObject> lines(JsonObject d) {
        List<JsonObject> l = new ArrayList<>();
        d.getAsJsonArray("spxx").forEach(v -> l.add(v.getAsJsonObject()));
        return l;
    }

    /** Cart line price: the highest tier not above sl, else the base price. */
    void gs(JsonObject g, int sl) {
        need(sl >= 1 && sl <= 999, "数量须在1到999之间");
        int dj = n(one("spxx", "spbh", s(g, "spbh")), "jg");
        List<JsonObject> qj = all("qjjg", "spbh", s(g, "spbh"));
        qj.sort(byN("sl"));
        for (JsonObject q : qj) {
            if (n(q, "sl") <= sl) {
                dj = n(q, "jg");
            }
        }
        g.addProperty("sl", sl);
        g.addProperty("dj", dj);
        g.addProperty("je", dj * sl);
    }

    /** 左区 = downline of the first direct referral, 右区 = the rest: head counts and order totals. */
    int[] zones(JsonObject m) {
        List<JsonObject> xj = all("hy", "sjbh", s(m, "ygbh")), z = new ArrayList<>(), y = new ArrayList<>();
        for (int i = 0; i < xj.size(); i++) {
            down(xj.get(i), i == 0 ? z : y);
        }
        return new int[]{z.size(), y.size(), je(z), je(y)};
    }

    void down(JsonObject m, List<JsonObject> acc) {
        acc.add(m);
        all("hy", "sjbh", s(m, "ygbh")).forEach(c -> down(c, acc));
    }

    int je(List<JsonObject> ms) {
        int sum = 0;
        for (JsonObject m : ms) {
            for (JsonObject d : all("dd", "ygbh", s(m, "ygbh"))) {
                sum += n(d, "cjje");
            }
        }
        return sum;
    }

    /** Level products of DljsActivity / RenewActivity: the levels above the member with the gift product. */
    JsonObject dljs(JsonObject m, JsonObject o) {
        JsonObject sp = sp(s(o, "spbh"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject j : levels()) {
            if (n(j, "pxh") > pxh(m)) {
                l.add(row("spdw", s(sp, "spdw"), "spmc", s(sp, "spmc"), "spbh", s(sp, "spbh"), "hymc", s(j, "hyjb"),
                        "jg", n(j, "jf"), "gmsl", "1", "dmbh_hyjb", s(j, "dmbh_hyjb"), "dmbh_ddlx", "1533", "dmbh_jfly", "1405"));
            }
        }
        return ok("", l, "data2", List.of(row("xj_jf", n(m, "jf_xj"))));
    }

    /** setHyxx / setHyZfxx: an "upd" of whitelisted member columns. */
    JsonObject upd(Rq r, String cols, boolean yz) {
        need(r.sql != null && s(r.sql, "type").equals("upd"), "不支持的操作");
        JsonObject w = js(r.sql, "where"), f = js(r.sql, "filed");
        need(w.size() == 1 && w.has("ygbh"), "不支持的修改条件");
        JsonObject m = mem(w);
        need(f.size() > 0, "没有要修改的内容");
        for (String k : f.keySet()) {
            need(Arrays.asList(cols.split(",")).contains(k), "不允许修改的字段：" + k);
        }
        if (f.has("dmbh_smrz")) {
            need(n(f, "dmbh_smrz") == 1902 && (n(m, "dmbh_smrz") == 1901 || n(m, "dmbh_smrz") == 1904),
                    "当前实名认证状态不能提交");
        }
        if (f.has("dmbh_yh")) {
            need(code("dmbh_yh", s(f, "dmbh_yh")) != null, "请选择开户银行");
        }
        if (yz) {
            need(s(m, "sj").equals(s(r.o, "sj")), "手机号与会员不符");
            check(s(r.o, "sj"), s(r.o, "yzm"));
        }
        f.keySet().forEach(k -> m.add(k, f.get(k)));
        JsonObject cl = r.sql.has("changelog") ? js(r.sql, "changelog") : new JsonObject();
        cl.addProperty("cjsj", now());
        t("xgrz").add(cl);
        return ok("修改成功", null);
    }

    void on(String key, H h) {
        hs.put(key, h);
    }

    /** Registers the app's endpoints (servlet.method). */
    abstract void routes();


    /** A recharge order (unpaid until the provider says so). */
    String zf(Rq r, int zflx) {
        JsonObject m = mem(r.o);
        need(n(r.o, "czje") > 0, "请输入正确的充值金额");
        String no = (zflx == 1 ? "R" : "W") + System.currentTimeMillis() + (++seq);
        t("zf").add(row("out_trade_no", no, "ygbh", n(m, "ygbh"), "zflx", zflx, "czje", n(r.o, "czje"), "zt", 0, "cjsj", now()));
        return no;
    }

    JsonObject gwc(JsonObject m, String spbh) {
        List<JsonObject> l = where("gwc", g -> s(g, "ygbh").equals(s(m, "ygbh")) && s(g, "spbh").equals(spbh));
        return l.isEmpty() ? null : l.get(0);
    }

    /** A new public-queue unit; its ancestors (p/2, p/4 ...) earn the layer reward. */
    void unit(JsonObject m, String ddbh) {
        int p = t("gpdw").size() + 1, jl = set("gpjl");
        t("gpdw").add(row("p", p, "ygbh", n(m, "ygbh"), "ddbh", ddbh, "cjsj", now(), "jljf", 0));
        for (int c = 1, q = p / 2; c <= set("gpcs") && q >= 1; c++, q /= 2) {
            JsonObject u = one("gpdw", "p", q), o = one("hy", "ygbh", s(u, "ygbh"));
            u.addProperty("jljf", n(u, "jljf") + jl);
            t("gpjl").add(row("p", q, "p_from", p, "gp_c", c, "jf", jl, "axd", 0, "xm", s(m, "xm"), "cjsj", now()));
            jf(o, 1, jl, 1408, s(m, "xm"), "gpjl").addProperty("lyxm", "公排第" + c + "层奖励");
        }
    }

    /** Published notice: state 2802, fbrq reached, jzrq not passed. */
    static boolean fb(JsonObject g) {
        String now = now();
        return n(g, "dmbh_ggzt") == 2802 && !s(g, "fbrq").isEmpty() && s(g, "fbrq").compareTo(now) <= 0
                && (s(g, "jzrq").isEmpty() || s(g, "jzrq").compareTo(now.substring(0, 10)) >= 0);
    }

    JsonObject gv(JsonObject g) {
        JsonObject v = g.deepCopy();
        v.addProperty("gglx", dm(s(g, "dmbh_gglx")));
        v.addProperty("ggzt", dm(s(g, "dmbh_ggzt")));
        v.addProperty("llrs", "" + all("gg_yd", "ggbh", s(g, "ggbh")).size());
        return v;
    }

    static int cmpVer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    static int num(String v) {
        v = v.replaceAll("\\D", "");
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    // ---- APK ----

    synchronized String apk() {
        return "yzkj-" + s(cfg.get("bbgx"), "version") + ".apk";
    }

    static byte[] apkBytes() {
        byte[] b = new byte[64 * 1024];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (i * 31);
        }
        // The APK body is a fixed 64 KB byte pattern with only the two ZIP signature bytes set,
        // so, unlike a real APK (which is a ZIP archive), it cannot be opened or installed; only
        // its file name follows the bbgx version.
        b[0] = 'P';
        b[1] = 'K';
        return b;
    }

    // ---- express tracking ----

    synchronized JsonObject track(HttpExchange x) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String kv : new String(x.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                f.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        JsonElement e = JsonParser.parseString(f.getOrDefault("RequestData", ""));
        JsonObject q = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        JsonObject res = row("EBusinessID", f.getOrDefault("EBusinessID", ""), "ShipperCode", s(q, "ShipperCode"),
                "LogisticCode", s(q, "LogisticCode"), "Success", "1002".equals(f.get("RequestType")));
        List<JsonObject> l = where("wl", w -> s(w, "wlbm").equals(s(q, "ShipperCode")) && s(w, "wlbh").equals(s(q, "LogisticCode")));
        JsonArray tr = l.isEmpty() ? new JsonArray() : l.get(0).getAsJsonArray("Traces").deepCopy();
        res.addProperty("State", tr.size() == 0 ? "0" : "2");
        res.addProperty("Reason", !res.get("Success").getAsBoolean() ? "不支持的请求类型" : tr.size() == 0 ? "暂无轨迹信息" : "");
        res.add("Traces", tr);
        return res;
    }

    // ---- file store ----

    void put(String path, byte[] b) {
        files.put(path, b);
        mtime.put(path, System.currentTimeMillis() / 1000);
    }

    /** GET /<path>[!N]: a stored file; N > 0 scales an image to width N. */
    void download(HttpExchange x, String p) throws IOException {
        int bang = p.lastIndexOf('!');
        String path = bang > p.lastIndexOf('/') ? p.substring(0, bang) : p;
        int w = 0;
        byte[] b;
        synchronized (this) {
            b = files.get(path);
        }
        if (b != null && bang > p.lastIndexOf('/')) {
            w = p.substring(bang + 1).matches("\\d{1,4}") ? Integer.parseInt(p.substring(bang + 1)) : -1;
        }
        if (b == null || w < 0 || !x.getRequestMethod().equals("GET")) {
            send(x, 404, "text/plain", null);
            return;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase().replace("jpeg", "jpg");
        BufferedImage src = w > 0 ? ImageIO.read(new ByteArrayInputStream(b)) : null;
        if (src != null) {
            BufferedImage img = new BufferedImage(w, Math.max(1, src.getHeight() * w / src.getWidth()),
                    ext.equals("png") ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(src, 0, 0, img.getWidth(), img.getHeight(), null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, ImageIO.getImageWritersBySuffix(ext).hasNext() ? ext : "png", out);
            b = out.toByteArray();
        }
        send(x, 200, ext.equals("png") || ext.equals("gif") ? "image/" + ext : ext.equals("jpg") ? "image/jpeg"
                : "application/octet-stream", b);
    }

    /** /upyun/<bucket>...: form upload (POST multipart) and the REST calls; /upyun/purge. */
    synchronized void upyun(HttpExchange x, String p) throws IOException {
        JsonObject fs = cfg.get("file_server");
        String m = x.getRequestMethod(), ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = x.getRequestBody().readAllBytes();
        String bucket = "/" + s(fs, "name_space");
        if (m.equals("POST") && ct.startsWith("multipart/form-data") && (p.equals(bucket) || p.equals(bucket + "/"))) {
            Map<String, byte[]> f = multipart(body, ct);
            String pol = f.containsKey("policy") ? new String(f.get("policy"), UTF_8) : "";
            String sig = f.containsKey("signature") ? new String(f.get("signature"), UTF_8) : "";
            if (!f.containsKey("file") || !md5(pol + "&" + s(fs, "http_key")).equals(sig)) {
                sendJson(x, 403, row("code", 403, "message", "signature error"));
                return;
            }
            JsonObject po = JsonParser.parseString(new String(Base64.getDecoder().decode(pol), UTF_8)).getAsJsonObject();
            String key = (s(po, "save-key").startsWith("/") ? "" : "/") + s(po, "save-key");
            if (n(po, "expiration") < System.currentTimeMillis() / 1000 || !s(po, "bucket").equals(s(fs, "name_space"))) {
                sendJson(x, 403, row("code", 403, "message", "policy expired or wrong bucket"));
                return;
            }
            put(key, f.get("file"));
            sendJson(x, 200, row("code", 200, "message", "ok", "url", key, "time", System.currentTimeMillis() / 1000));
            return;
        }
        // One fixed token per account is accepted here: the operator name and the MD5 of the
        // password. UpYun's own REST signature also folds in the method, URI, date and content
        // length, so this stub needs no Date header, and the same header works for any method or
        // path.
        String auth = "UpYun " + s(fs, "ftp_user_name") + ":" + md5(s(fs, "ftp_user_password"));
        if (!auth.equals(x.getRequestHeaders().getFirst("Authorization"))) {
            send(x, 401, "text/plain", "Unauthorized".getBytes(UTF_8));
            return;
        }
        if (p.equals("/purge")) {
            sendJson(x, 200, new JsonObject());
            return;
        }
        if (!p.startsWith(bucket + "/")) {
            send(x, 404, "text/plain", null);
            return;
        }
        String path = p.substring(bucket.length()), q = x.getRequestURI().getQuery();
        byte[] out = new byte[0];
        int code = 200;
        if (m.equals("PUT")) {
            put(path, body);
        } else if (m.equals("POST") && "true".equals(x.getRequestHeaders().getFirst("folder"))) {
            folders.add(path.endsWith("/") ? path : path + "/");
        } else if (m.equals("DELETE")) {
            boolean gone = files.remove(path) != null || folders.remove(path.endsWith("/") ? path : path + "/");
            code = gone ? 200 : 404;
        } else if (m.equals("GET") && "usage".equals(q)) {
            out = ("" + files.entrySet().stream().filter(e -> e.getKey().startsWith(path))
                    .mapToLong(e -> e.getValue().length).sum()).getBytes(UTF_8);
        } else if (m.equals("GET") && path.endsWith("/")) {
            Map<String, String> ls = new TreeMap<>();
            for (String k : folders) {
                if (k.startsWith(path) && k.length() > path.length()) {
                    String name = k.substring(path.length()).split("/")[0];
                    ls.put(name, name + "\tF\t0\t0");
                }
            }
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                if (e.getKey().startsWith(path)) {
                    String rest = e.getKey().substring(path.length()), name = rest.split("/")[0];
                    ls.put(name, rest.contains("/") ? name + "\tF\t0\t0"
                            : name + "\tN\t" + e.getValue().length + "\t" + mtime.get(e.getKey()));
                }
            }
            code = ls.isEmpty() && !folders.contains(path) && !path.equals("/") ? 404 : 200;
            out = String.join("\n", ls.values()).getBytes(UTF_8);
        } else if (m.equals("GET") && files.containsKey(path)) {
            out = files.get(path);
        } else {
            code = 404;
        }
        send(x, code, "application/octet-stream", out);
    }

    static Map<String, byte[]> multipart(byte[] body, String ct) {
        Map<String, byte[]> f = new HashMap<>();
        String b = "--" + ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(b))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher nm = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (nm.find()) {
                String v = part.substring(h + 4);
                f.put(nm.group(1), (v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v).getBytes(ISO_8859_1));
            }
        }
        return f;
    }
}
