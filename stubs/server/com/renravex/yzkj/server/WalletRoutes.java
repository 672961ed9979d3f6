/*
 * Registers wallet handlers over the tables reached through t, one, where and all. Most handlers
 * find the caller with mem, check each rule with need, then move points with jf and append rows
 * such as sign-ins, withdrawals and transfers; the payment handlers build their order strings
 * locally.
 */
package com.renravex.yzkj.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

/** 后台替身 routes: points, rewards, sign-in, transfer, withdraw and top-up orders. */
abstract class WalletRoutes extends ShopRoutes {
    WalletRoutes(int port) throws IOException {
        super(port);
    }

    void walletRoutes() {
        on("ypHygl.getSmrzBySj", r -> {
            JsonObject m = mem(r.o), to = one("hy", "sj", s(r.o, "sj"));
            need(to != null, "对方账户不存在");
            need(to != m, "不能给自己转账");
            need(n(to, "dmbh_smrz") == 1903, "对方未通过实名认证");
            return ok("", List.of(row("xm", s(to, "xm"), "sj", s(to, "sj"), "ygbh", s(to, "ygbh"), "jf", n(m, "jf_xj"))));
        });
        on("ypHygl.setHyqd", r -> {
            JsonObject m = mem(r.o);
            String day = now().substring(0, 10);
            if (!where("hyqd", q -> s(q, "ygbh").equals(s(m, "ygbh")) && s(q, "qdrq").equals(day)).isEmpty()) {
                return st(0, "今天已经签到过了");
            }
            int jf = set("qdjf");
            t("hyqd").add(row("ygbh", n(m, "ygbh"), "qdrq", day, "jf", jf));
            jf(m, 3, jf, 1407, "签到", null);
            return ok("签到成功，获得" + jf + "积分", null);
        });
        on("ypJfgl2.getHyjfye", r -> {
            JsonObject m = mem(r.o);
            return ok("", List.of(row("xj_jf", n(m, "jf_xj"), "xf_jf", n(m, "jf_xf"), "gp_jf", n(m, "jf_gp"))));
        });
        on("ypJfgl2.getHyJflb", r -> {
            JsonObject m = mem(r.o);
            List<JsonObject> l = where("jfls", j -> s(j, "ygbh").equals(s(m, "ygbh")) && s(j, "lx").equals(s(r.o, "type")));
            l.sort(byS("cjsj").reversed());
            List<JsonObject> p = new ArrayList<>();
            for (JsonObject j : page(l, r.p)) {
                p.add(row("jf", (n(j, "jf") > 0 ? "+" : "") + n(j, "jf"), "xm", s(j, "xm"), "cjsj", s(j, "cjsj"),
                        "jfly", dm(s(j, "dmbh_jfly"))));
            }
            return ok("", p);
        });
        on("ypJfgl2.getTxXjjfYe", r -> ok("", n(mem(r.o), "jf_xj")));
        on("ypJfgl2.setJftx", r -> {
            JsonObject m = mem(r.o);
            int tx = n(r.o, "txjf");
            need(tx > 0 && tx % 100 == 0, "提现积分须为100的整数倍");
            need(tx <= n(m, "jf_xj"), "积分余额不足");
            need(n(m, "dmbh_smrz") == 1903, "未通过实名认证");
            need(!s(m, "zfb").isEmpty() && !s(m, "wx").isEmpty(), "请完善提款账户信息");
            yzxx(r.o, m);
            JsonObject w = pick(m, "ygbh,zfb,wx,dmbh_yh,yhzh");
            w.addProperty("txjf", tx);
            w.addProperty("zt", 0);
            w.addProperty("cjsj", now());
            t("jftx").add(w);
            jf(m, 1, -tx, 1406, "积分提现", null);
            return ok("申请成功", null);
        });
        on("ypJfgl2.setJfzz", r -> {
            JsonObject z = js(r.o, "zzxx"), m = mem(z), to = one("hy", "ygbh", s(z, "ygbh_jsr"));
            int jf = n(z, "jf");
            need(to != null && to != m, "对方账户不存在");
            need(jf > 0, "请输入正确的转账积分");
            need(jf <= n(m, "jf_xj"), "积分余额不足");
            yzxx(r.o, m);
            jf(m, 1, -jf, 1402, s(to, "xm"), null);
            jf(to, 1, jf, 1402, s(m, "xm"), null);
            t("jfzz").add(row("ygbh", n(m, "ygbh"), "ygbh_jsr", n(to, "ygbh"), "jf", jf, "bz", s(z, "bz"), "cjsj", now()));
            return ok("转账成功", null);
        });
        on("ypJfgl2.getWdjl", r -> {
            JsonObject m = mem(r.o);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : t("jx")) {
                int[] sum = new int[4];
                all("jfls", "dm", s(x, "dm")).stream().filter(j -> s(j, "ygbh").equals(s(m, "ygbh")))
                        .forEach(j -> sum[n(j, "lx")] += n(j, "jf"));
                l.add(row("jx", s(x, "jx"), "dm", s(x, "dm"), "jf", sum[1], "axd", "" + sum[2]));
            }
            return ok("", l);
        });
        on("ypJfgl2.getWdjlByDm", r -> {
            JsonObject m = mem(r.o);
            List<JsonObject> l = where("jfls", j -> s(j, "ygbh").equals(s(m, "ygbh")) && s(j, "dm").equals(s(r.o, "dm")));
            l.sort(byS("cjsj").reversed());
            List<JsonObject> p = new ArrayList<>();
            for (JsonObject j : page(l, r.p)) {
                p.add(row("cjsj", s(j, "cjsj"), "lyxm", s(j, "lyxm").isEmpty() ? s(j, "xm") : s(j, "lyxm"),
                        "jf", n(j, "lx") == 1 ? n(j, "jf") : 0, "axd", n(j, "lx") == 2 ? n(j, "jf") : 0));
            }
            return ok("", p);
        });
        on("ypJfgl2.getWdGpdwlb", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : all("gpdw", "ygbh", s(mem(r.o), "ygbh"))) {
                l.add(row("cjsj", s(u, "cjsj"), "p", s(u, "p"), "jljf", s(u, "jljf")));
            }
            return ok("", l);
        });
        on("ypJfgl2.getJfByGpdwP", r -> {
            List<JsonObject> l = r.o != null && r.o.has("dwbh") ? all("gpjl", "p", s(r.o, "dwbh")) : new ArrayList<>();
            l.sort(byS("cjsj").reversed());
            List<JsonObject> p = new ArrayList<>();
            for (JsonObject j : page(l, r.p)) {
                p.add(row("cjsj", s(j, "cjsj"), "gp_c", s(j, "gp_c"), "jf", s(j, "jf"), "axd", s(j, "axd"), "xm", s(j, "xm")));
            }
            return ok("", p);
        });
        on("ypJfgl2.getGpdwSplb", r -> {
            JsonObject m = mem(r.o), sp = sp(s(r.o, "spbh"));
            JsonObject res = ok("", List.of(row("spbh", s(sp, "spbh"), "spmc", s(sp, "spmc"), "sl", s(sp, "sl"),
                    "jf", s(sp, "jf"), "jg", s(sp, "jg"))), "data2", List.of(pick(m, "xm,sj,dqmc,xxdz,dqbh")));
            res.add("data3", el(List.of(row("jf", n(m, "jf_xj"), "axd", n(m, "jf_xf")))));
            return res;
        });
        on("ypJfgl2.setGpdw", r -> {
            JsonObject sh = js(r.o, "shxx"), j = js(r.o, "jsxx"), m = mem(j), sp = sp(s(j, "spbh"));
            int sl = n(j, "sl"), zje = n(sp, "jf") * sl;
            need(n(sp, "jf") > 0 && sl > 0, "该商品不能公排购买");
            need(n(j, "zje") == zje, "订单金额不正确");
            addr(sh);
            pay(r.o, m, zje, n(j, "jf"), n(j, "axd"), 1403);
            JsonObject d = order(m, sh, 1531, zje, n(j, "jf"), n(j, "axd"), s(j, "bz"), List.of(line(sp, sl, n(sp, "jf"))));
            for (int i = 0; i < sl; i++) {
                unit(m, s(d, "ddbh"));
            }
            return ok("购买成功", null);
        });
        on("zfbPay.getFkxx", r -> {
            String no = zf(r, 1);
            // The partner id is a fixed placeholder, and sign is just Base64 of an MD5 of the
            // content. Alipay's mobile payment instead expects a real partner id and a signature
            // made with the merchant's private key.
            String content = "partner=\"stub-partner\"&out_trade_no=\"" + no + "\"&subject=\"积分充值\"&total_fee=\""
                    + n(r.o, "czje") + ".00\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"";
            return ok("", row("content", content, "sign", Base64.getEncoder().encodeToString(md5(content).getBytes(UTF_8))));
        });
        on("wxPay.getFkxx", r -> {
            String no = zf(r, 2), ts = "" + System.currentTimeMillis() / 1000, nonce = md5(no).substring(0, 16);
            // appid and partnerid are fixed, and prepayid is built locally instead of coming from
            // WeChat Pay's order API. sign hashes only no, nonce and timestamp, whereas WeChat Pay
            // signs the sorted parameter set with the merchant's API key.
            return ok("", row("out_trade_no", no, "appid", "stub-appid", "noncestr", nonce, "partnerid", "stub-partner",
                    "prepayid", "wx" + no, "sign", md5(no + nonce + ts).toUpperCase(), "timestamp", ts, "package", "Sign=WXPay"));
        });
        on("wxPay.getFkxxZt", r -> {
            JsonObject z = one("zf", "out_trade_no", s(r.o, "out_trade_no"));
            need(z != null, "订单不存在");
            need(n(z, "zt") == 1, "未支付");
            return ok("支付成功", null);
        });
    }
}
