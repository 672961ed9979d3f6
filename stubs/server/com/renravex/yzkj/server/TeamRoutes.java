/*
 * Registers team and shipping handlers. Shipping takes a comma-separated ddbh list and checks that
 * every order is in state 1602 before changing any. It then sets each order to 1603 with the
 * carrier and tracking number. A pick-up trace goes onto the wl record for that carrier code and
 * number, which is created if absent. Other handlers list referrals, region members, referral
 * counts per level and orders in state 1602, oldest first.
 */
package com.renravex.yzkj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 后台替身 routes: team and referrals, shipping and the order query. */
abstract class TeamRoutes extends ProfileRoutes {
    TeamRoutes(int port) throws IOException {
        super(port);
    }

    void teamRoutes() {
        on("ypHygl.getXjHy", r -> {
            Map<String, String> c = qc(r.q, null, "dmbh_hyjb");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : all("hy", "sjbh", s(r.o, "sjbh"))) {
                if (match(m, c)) {
                    l.add(pick(hv(m), "ygbh,xm,nc,ztrs,sj,hyjb"));
                }
            }
            return ok("", l);
        });
        on("ypHygl.getDqtd", r -> {
            String dq = s(mem(r.o), "dqbh");
            if (dq.isEmpty() || dq.equals("0")) {
                return st(-1, "您还没有加入团队");
            }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : all("hy", "dqbh", dq)) {
                l.add(row("xm", s(m, "xm"), "ygbh", s(m, "ygbh"), "pxh", "" + (l.size() + 1)));
            }
            return ok("", l);
        });
        on("ypHygl.getTjXjHyjb", r -> {
            List<JsonObject> xj = all("hy", "sjbh", s(mem(r.o), "ygbh")), l = new ArrayList<>();
            for (JsonObject j : levels()) {
                long rs = xj.stream().filter(m -> s(m, "dmbh_hyjb").equals(s(j, "dmbh_hyjb"))).count();
                l.add(row("dmbh_hyjb", s(j, "dmbh_hyjb"), "hyjb", s(j, "hyjb"), "rs", "" + rs));
            }
            return ok("", l);
        });
        on("ypHygl.getTjYwbmByYgbh", r -> {
            int[] z = zones(mem(r.o));
            return ok("", List.of(row("zqrs", "" + z[0], "yqrs", "" + z[1], "zqjl", "" + z[2], "yqjl", "" + z[3])));
        });
        on("ypDdgl.getWfhDdlb", r -> {
            List<JsonObject> l = all("dd", "dmbh_ddzt", 1602), p = new ArrayList<>();
            l.sort(byS("ddrq").thenComparing(byS("ddbh")));
            for (JsonObject d : page(l, r.p)) {
                p.add(row("ddrq", s(d, "ddrq"), "xm", s(d, "shr_xm"), "sj", s(d, "shr_sj"), "dqmc", s(d, "shr_dqmc"),
                        "xxdz", s(d, "shr_xxdz"), "spsl", "" + lines(d).stream().mapToInt(i -> n(i, "sl")).sum(),
                        "je", s(d, "zje"), "cjje", s(d, "cjje"), "ddbh", s(d, "ddbh")));
            }
            return ok("", p);
        });
        on("ypDdgl.getWfhDdsplb", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String id : s(r.o, "ddbh").split(",")) {
                JsonObject d = one("dd", "ddbh", id.trim());
                need(d != null, "订单不存在：" + id);
                l.addAll(pick(lines(d), "spdw,spmc,spgg,sppp,dj,sl,je,fj"));
            }
            return ok("", l);
        });
        on("ypDdgl.setDdfh", r -> {
            JsonObject fhr = mem(r.o), w = code("dmbh_wl", s(r.o, "dmbh_wl"));
            String wlbh = s(r.o, "wlbh").replace(" ", "");
            need(w != null, "请选择物流公司");
            need(!wlbh.isEmpty(), "请输入物流单号");
            List<JsonObject> ds = new ArrayList<>();
            for (String id : s(r.o, "ddbh").split(",")) {
                JsonObject d = one("dd", "ddbh", id.trim());
                need(d != null, "订单不存在：" + id);
                need(n(d, "dmbh_ddzt") == 1602, "订单" + id + "不是待发货状态");
                ds.add(d);
            }
            for (JsonObject d : ds) {
                for (Map.Entry<String, JsonElement> e : row("dmbh_ddzt", 1603, "dmbh_wl", n(w, "dmbh"), "wlgs", s(w, "dmmc"),
                        "wlbm", s(w, "bm"), "wlbh", wlbh, "ygbh_fhr", n(fhr, "ygbh"), "fhr_xm", s(fhr, "xm"), "fhsj", now(),
                        "fhbz", s(r.o, "bz"), "fhfj", s(r.o, "fj")).entrySet()) {
                    d.add(e.getKey(), e.getValue());
                }
            }
            List<JsonObject> l = where("wl", o -> s(o, "wlbm").equals(s(w, "bm")) && s(o, "wlbh").equals(wlbh));
            JsonObject sh = l.isEmpty() ? row("wlbm", s(w, "bm"), "wlbh", wlbh, "Traces", new JsonArray()) : l.get(0);
            if (l.isEmpty()) {
                t("wl").add(sh);
            }
            sh.addProperty("ddbh", s(r.o, "ddbh"));
            sh.getAsJsonArray("Traces").add(row("AcceptTime", now(), "AcceptStation",
                    "【" + s(w, "dmmc") + "】已揽收，发货人：" + s(fhr, "xm"), "Remark", s(r.o, "bz")));
            return ok("发货成功", null);
        });
        on("ypDdgl.getDdxxlb", r -> {
            Map<String, String> c = qc(r.q, "dd", "dmbh_ddzt");
            List<JsonObject> l = where("dd", d -> match(d, c)), p = new ArrayList<>();
            l.sort(byS("ddrq").thenComparing(byS("ddbh")).reversed());
            for (JsonObject d : page(l, r.p)) {
                JsonObject v = pick(dv(d), "shr_xm,shr_dqmc,shr_xxdz,shr_sj,wlbh,wlgs,fhbz,fhr_xm,fhfj,ddrq,xdr_xm,ddzt,"
                        + "ddbh,ddlx,zje,cjje");
                v.add("spxx", el(pick(lines(d), "sl,spmc,spdw,spgg,dj")));
                p.add(v);
            }
            return ok("", p);
        });
    }
}
