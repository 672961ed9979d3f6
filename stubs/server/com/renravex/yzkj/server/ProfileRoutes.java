/*
 * Registers member-profile handlers for reads and field updates. They also serve region children
 * with a leaf flag and code lists for dmbh_yh and dmbh_wl only. Promotion needs a higher pxh and
 * pays the level's jf. It then sets the new level, orders that level's package goods and credits
 * the inviter zje*tjjl/100.
 */
package com.renravex.yzkj.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 后台替身 routes: member info and updates, regions and code lists, levels and promotion. */
abstract class ProfileRoutes extends WalletRoutes {
    ProfileRoutes(int port) throws IOException {
        super(port);
    }

    void profileRoutes() {
        on("ypHygl.getHyxxByYgbh", r -> ok("", List.of(pick(hv(mem(r.o)), "sj,xm,nc,xb,sfz,hyjb,dmbh_hyjb,sf_bdsj,"
                + "dmbh_smrz,dqmc,dqbh,xxdz,wx,zfb,yhwd,yh,dmbh_yh,yhzh,axd,jf"))));
        on("ypHygl.setHyxx", r -> upd(r, "xm,nc,xb,sfz,sf_bdsj,imei,dqmc,dqbh,xxdz,dmbh_smrz,sfz_fj", false));
        on("ypHygl.setHyZfxx", r -> upd(r, "wx,zfb,dmbh_yh,yhwd,yhzh", true));
        on("ypGgyw.getXzqh", r -> {
            String p = s(r.o, "dqbh").isEmpty() ? "0" : s(r.o, "dqbh");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : all("xzqh", "sjdqbh", p)) {
                l.add(row("dqbh", n(d, "dqbh"), "dqmc", s(d, "dqmc"), "leaf", all("xzqh", "sjdqbh", s(d, "dqbh")).isEmpty()));
            }
            return ok("", l);
        });
        on("ypGgyw.getDaiMa", r -> {
            String lb = s(r.o, "column_name");
            need(lb.equals("dmbh_yh") || lb.equals("dmbh_wl"), "不支持的代码类别");
            Map<String, String> c = qc(r.q, null, "sf_qy");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : all("dmb", "lb", lb)) {
                if (match(d, c)) {
                    l.add(row("dmbh", n(d, "dmbh"), "dmmc", s(d, "dmmc"), "leaf", true));
                }
            }
            return ok("", l);
        });
        on("ypJfgl2.getDljsHyjb", r -> {
            JsonObject m = mem(r.o);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject j : levels()) {
                if (n(j, "jf") > 0) {
                    l.add(row("dmbh_hyjb", s(j, "dmbh_hyjb"), "hyjb", s(j, "hyjb"), "jf", s(j, "jf"),
                            "hyzt", n(j, "pxh") > pxh(m) ? "1" : "0"));
                }
            }
            return ok("", l, "data2", List.of(row("jf", n(m, "jf_xj"), "axd", n(m, "jf_xf"))));
        });
        on("ypJfgl2.getHyDlspTc", r -> {
            JsonObject m = mem(r.o);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : all("hyjb_tc", "dmbh_hyjb", s(r.o, "dmbh_hyjb"))) {
                l.add(row("spmc", s(one("spxx", "spbh", s(c, "spbh")), "spmc"), "spbh", n(c, "spbh"),
                        "dmbh_hyjb", n(c, "dmbh_hyjb"), "gmsl", s(c, "gmsl")));
            }
            return ok("", l, "data2", List.of(row("axd", n(m, "jf_xf"), "jf", n(m, "jf_xj"), "jf2", n(m, "jf_gp"))));
        });
        on("ypJfgl2.setDlsj", r -> {
            JsonObject sh = js(r.o, "shxx"), j = js(r.o, "jsxx"), m = mem(j);
            JsonObject lv = one("hyjb", "dmbh_hyjb", s(j, "dmbh_sjhyjb"));
            need(lv != null, "会员级别不存在");
            need(n(lv, "pxh") > pxh(m), "只能晋升到更高的级别");
            int zje = n(lv, "jf");
            addr(sh);
            pay(r.o, m, zje, n(j, "jf"), n(j, "axd"), 1405);
            m.addProperty("dmbh_hyjb", n(lv, "dmbh_hyjb"));
            List<JsonObject> ls = new ArrayList<>();
            for (JsonObject c : all("hyjb_tc", "dmbh_hyjb", s(lv, "dmbh_hyjb"))) {
                JsonObject sp = one("spxx", "spbh", s(c, "spbh"));
                ls.add(line(sp, n(c, "gmsl"), n(sp, "jg")));
            }
            order(m, sh, 1533, zje, n(j, "jf"), n(j, "axd"), "代理晋升", ls);
            JsonObject yq = one("hy", "ygbh", s(m, "sjbh"));
            if (yq != null) {
                jf(yq, 1, zje * set("tjjl") / 100, 1408, s(m, "xm"), "tjjl").addProperty("lyxm", "推荐" + s(m, "xm") + "晋升");
            }
            return ok("晋升成功", null);
        });
        on("ypJfgl2.getDljsSplb", r -> dljs(mem(r.o), r.o));
        on("ypDlgl.getDlxqByYgbh", r -> {
            JsonObject m = mem(r.o);
            int[] z = zones(m);
            return ok("", List.of(row("xm", s(m, "xm"), "zcrq", s(m, "zcrq"), "yxq", s(m, "yxq"), "ztrs", n(hv(m), "ztrs"),
                    "yb", "" + z[0], "eb", "" + z[1], "jf_xj", s(m, "jf_xj"), "jf_gp", s(m, "jf_gp"), "jf_xf", s(m, "jf_xf"))));
        });
    }
}
