/*
 * Registers shop handlers over goods spxx, the per-member cart gwc and orders dd. Checkout sums
 * cart je and requires jf + axd/100, an integer division, to equal it: jf 50 with axd 5000 matches
 * a total of 100. It then pays, creates one order and empties the cart. Order lists sort newest
 * first by ddrq, then ddbh.
 */
package com.renravex.yzkj.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 后台替身 routes: goods, cart, checkout and the buyer's orders. */
abstract class ShopRoutes extends HomeRoutes {
    ShopRoutes(int port) throws IOException {
        super(port);
    }

    void shopRoutes() {
        on("ypSpgl.getSpxx", r -> {
            Map<String, String> c = qc(r.q, null, "sf_qy", "sf_dl");
            return ok("", pick(page(where("spxx", o -> match(o, c)), r.p),
                    "jg,spdw,spmc,sppl,sppp,spbh,spgg,fj"));
        });
        on("ypSpgl.getSpxxBySpbh", r -> ok("", List.of(pick(sp(s(r.o, "spbh")), "fj,spbh,jg,spms"))));
        on("ypSpgl.addDdsp2", r -> {
            JsonObject m = mem(r.o), sp = sp(s(r.o, "spbh"));
            need(n(r.o, "sl") > 0, "请输入正确的数量");
            JsonObject g = gwc(m, s(sp, "spbh"));
            if (g == null) {
                t("gwc").add(g = row("ygbh", n(m, "ygbh"), "spbh", n(sp, "spbh"), "sl", 0, "cjsj", now()));
            }
            gs(g, n(g, "sl") + n(r.o, "sl"));
            return ok("添加成功", null);
        });
        on("ypSpgl.getDdspByDdbh2", r -> {
            List<JsonObject> l = all("gwc", "ygbh", s(mem(r.o), "ygbh")), spxx = new ArrayList<>(), qjjg = new ArrayList<>();
            for (JsonObject g : l) {
                JsonObject v = one("spxx", "spbh", s(g, "spbh")).deepCopy();
                v.add("sl", g.get("sl"));
                v.add("dj", g.get("dj"));
                v.add("je", g.get("je"));
                spxx.add(pick(v, "spmc,sl,spdw,dj,je,spbh,sppp,spgg,fj"));
                List<JsonObject> q = all("qjjg", "spbh", s(g, "spbh"));
                q.sort(byN("sl"));
                q.forEach(o -> qjjg.add(row("spbh", s(o, "spbh"), "sl", n(o, "sl"), "jg", s(o, "jg"))));
            }
            return ok("", row("spxx", spxx, "qjjg", qjjg));
        });
        on("ypSpgl.editeDdsp2", r -> {
            JsonObject g = gwc(mem(r.o), s(r.o, "spbh"));
            need(g != null, "购物车中没有该商品");
            gs(g, n(r.o, "sl"));
            return ok("修改成功", null);
        });
        on("ypSpgl.delDdsp", r -> {
            JsonObject g = gwc(mem(r.o), s(r.o, "spbh"));
            need(g != null, "购物车中没有该商品");
            t("gwc").remove(g);
            return ok("删除成功", null);
        });
        on("ypSpgl.getDdshJfye", r -> {
            JsonObject m = mem(r.o);
            return ok("", List.of(row("jf", n(m, "jf_xj"), "axd", n(m, "jf_xf"))), "data2",
                    List.of(pick(hv(m), "sj,xm,nc,xb,sfz,hyjb,dmbh_hyjb,sf_bdsj,dqmc,dqbh,xxdz")));
        });
        on("ypSpgl.setScgw", r -> {
            JsonObject sh = js(r.o, "shxx"), j = js(r.o, "jsxx"), m = mem(j);
            List<JsonObject> l = all("gwc", "ygbh", s(m, "ygbh")), ls = new ArrayList<>();
            need(!l.isEmpty(), "购物车是空的");
            int zje = 0;
            for (JsonObject g : l) {
                zje += n(g, "je");
                ls.add(line(one("spxx", "spbh", s(g, "spbh")), n(g, "sl"), n(g, "dj")));
            }
            need(n(j, "jf") + n(j, "axd") / 100 == zje, "结算金额与订单金额不一致，请全选购物车商品");
            addr(sh);
            pay(r.o, m, zje, n(j, "jf"), n(j, "axd"), 1404);
            order(m, sh, 1532, zje, n(j, "jf"), n(j, "axd"), "", ls);
            t("gwc").removeAll(l);
            return ok("下单成功", null);
        });
        on("ypDdgl.getDdByYgbh", r -> {
            List<JsonObject> l = all("dd", "ygbh", s(mem(r.o), "ygbh")), p = new ArrayList<>();
            l.sort(byS("ddrq").thenComparing(byS("ddbh")).reversed());
            page(l, r.p).forEach(d -> p.add(pick(dv(d), "ddrq,ddzt,shr_xm,ddlx,cjje,ddbh")));
            return ok("", p);
        });
        on("ypDdgl.getDdByDdbh", r -> {
            JsonObject d = one("dd", "ddbh", s(r.o, "ddbh"));
            need(d != null, "订单不存在");
            JsonObject v = pick(dv(d), "shr_xm,shr_dqmc,shr_xxdz,shr_sj,wlbh,wlgs,wlbm,fhbz,fhr_xm,fhfj,fhsj,xdr_xm,"
                    + "xdr_sj,ddzt,ddbh,ddlx,zje,cjje");
            v.add("spxx", el(pick(lines(d), "sppl,spdw,spmc,sppp,spgg,fj,sl,dj")));
            return ok("", List.of(v));
        });
    }
}
