/*
 * Registers handlers for the role-based function list and for config values with {host} filled in.
 * Notices are filtered by role or staff number and sorted by sf_zd then fbrq, both descending, and
 * a member's first read is recorded in gg_yd.
 */
package com.renravex.yzkj.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** 后台替身 routes: the function grid, notices and config texts. */
abstract class HomeRoutes extends AccountRoutes {
    HomeRoutes(int port) throws IOException {
        super(port);
    }

    void homeRoutes() {
        on("ypLogin.get_qxmk_sj", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : all("js_qxmk", "dmbh_jsqx", s(mem(r.o), "dmbh_jsqx"))) {
                l.addAll(all("qxmk", "id", s(g, "id")));
            }
            l.sort(byN("pxh"));
            return ok("", pick(l, "id,text,pxh,pid"));
        });
        on("ypGgyw.getConfCs", r -> {
            Map<String, String> c = qc(r.q, null, "ywzd");
            List<JsonObject> l = where("conf", o -> match(o, c));
            need(!l.isEmpty(), "没有找到配置参数");
            JsonObject d = pick(l.get(0), "zdz,zdz_html");
            d.addProperty("zdz", s(d, "zdz").replace("{host}", String.valueOf(r.host)));
            return ok("", List.of(d));
        });
        on("ypGggl.getYiFaBuGongGao", r -> {
            JsonObject m = mem(r.o);
            Map<String, String> c = qc(r.q, null);
            List<JsonObject> l = where("gg", g -> fb(g) && match(g, c)
                    && (s(g, "fbfw_jsqx").isEmpty() && s(g, "fbfw_ygbh").isEmpty()
                    || Arrays.asList(s(g, "fbfw_jsqx").split(",")).contains(s(m, "dmbh_jsqx"))
                    || Arrays.asList(s(g, "fbfw_ygbh").split(",")).contains(s(m, "ygbh"))));
            l.sort(byN("sf_zd").thenComparing(byS("fbrq")).reversed());
            List<JsonObject> p = new ArrayList<>();
            page(l, r.p).forEach(g -> p.add(pick(gv(g), "ggbh,ggbt,gglx,gjz,cjr,cjrq,fbrq,jzrq,llrs")));
            return ok("", p);
        });
        on("ypGggl.getGongGaoData", r -> {
            JsonObject m = mem(r.o), g = one("gg", "ggbh", s(r.o, "ggbh"));
            need(g != null && fb(g), "公告不存在");
            if (where("gg_yd", y -> s(y, "ggbh").equals(s(g, "ggbh")) && s(y, "ygbh").equals(s(m, "ygbh"))).isEmpty()) {
                t("gg_yd").add(row("ggbh", n(g, "ggbh"), "ygbh", n(m, "ygbh"), "ydsj", now()));
            }
            return ok("", List.of(pick(gv(g), "ggbh,ggbt,gglx,gjz,cjr,cjrq,fbrq,jzrq,dmbh_gglx,dmbh_ggzt,fbfw_jsqx,"
                    + "fbfw_ygbh,sf_zd,ygbh_cjr,fj,ggzt,nr")));
        });
    }
}
