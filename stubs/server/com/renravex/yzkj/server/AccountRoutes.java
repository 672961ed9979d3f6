/*
 * Registers the account handlers on the in-memory member table "hy". They cover log-in with
 * optional device binding and verification codes. Registration under an inviter takes the next
 * staff number, at least 10001. They also cover password change, device unbinding within yzmyx
 * seconds of a verification, the version check and the file-server address.
 */
package com.renravex.yzkj.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

/** 后台替身 routes: log-in, registration, codes, passwords, version, file server. */
abstract class AccountRoutes extends Store {
    AccountRoutes(int port) throws IOException {
        super(port);
    }

    void accountRoutes() {
        on("ypLogin.sjLogin", r -> {
            JsonObject m = one("hy", "sj", s(r.o, "dlzh"));
            need(m != null && s(m, "mm").equalsIgnoreCase(s(r.o, "mm")), "手机号或密码错误");
            need(n(m, "sf_qy") == 1, "该账号已停用");
            String imei = s(r.o, "imei");
            if (n(m, "sf_bdsj") == 1 && s(m, "imei").isEmpty()) {
                m.addProperty("imei", imei);
            } else if (n(m, "sf_bdsj") == 1 && !s(m, "imei").equals(imei)) {
                return st(-1, "该账号已绑定其他手机，");
            }
            return ok("登录成功", List.of(pick(hv(m), "xm,xb,nc,zp,bmbh,bmmc,sj,sf_qy,ftpml,ygbh,voippwd,voipaccount,"
                    + "subaccountsid,subtoken,sf_bdsj,dmbh_jsqx,sfz,p1,p2,p3,p4,p5,p6,p7,p8,p9,dqbh,dqmc,dmbh_yh,yhwd,"
                    + "wx,zfb,dmbh_hyjb,hyjb,dmbh_smrz")));
        });
        on("ypConfig.isExistsSjh", r -> {
            JsonObject m = one("hy", "sj", s(r.o, "sjh"));
            need(m != null && n(m, "sf_qy") == 1, "邀请人不存在");
            return ok("邀请人存在", s(m, "xm"));
        });
        on("ypConfig.getVcode", r -> {
            String sj = s(r.o, "sj");
            need(sj.matches("1\\d{10}"), "请输入正确的手机号");
            boolean reg = one("hy", "sj", sj) != null;
            need(!reg || !s(r.o, "yzsjcz").equals("true"), "该手机号已注册");
            need(reg || s(r.o, "yzsjcz").equals("true"), "该手机号未注册");
            issue(sj);
            return ok("短信发送成功", null);
        });
        on("ypYtx.getVcode", r -> {
            need(one("hy", "sj", s(r.o, "sj")) != null, "该手机号未注册");
            issue(s(r.o, "sj"));
            return ok("短信发送成功", null);
        });
        on("ypYtx.verification", r -> {
            check(s(r.o, "sj"), s(r.o, "yzm"));
            verified.put(s(r.o, "sj"), System.currentTimeMillis());
            return ok("验证成功", null);
        });
        on("ypConfig.setZhuCe", r -> {
            String sj = s(r.o, "sj");
            need(sj.matches("1\\d{10}"), "请输入正确的手机号");
            need(one("hy", "sj", sj) == null, "该手机号已注册");
            JsonObject yq = one("hy", "sj", s(r.o, "yqr_sj"));
            need(yq != null, "邀请人不存在");
            need(!s(r.o, "mm").isEmpty() && !s(r.o, "xm").isEmpty(), "请填写姓名和密码");
            check(sj, s(r.o, "yzm"));
            int ygbh = 10000;
            for (JsonObject m : t("hy")) {
                ygbh = Math.max(ygbh, n(m, "ygbh"));
            }
            t("hy").add(row("ygbh", ygbh + 1, "sj", sj, "mm", s(r.o, "mm"), "xm", s(r.o, "xm"), "bmbh", n(yq, "bmbh"),
                    "bmmc", s(yq, "bmmc"), "sf_qy", 1, "ftpml", s(cfg.get("settings"), "ftpml"),
                    "dmbh_jsqx", s(cfg.get("settings"), "jsqx"), "dmbh_hyjb", set("hyjb"), "sjbh", n(yq, "ygbh"),
                    "zcrq", now(), "dqbh", s(r.o, "dqbh"), "dqmc", s(r.o, "dqmc"), "dmbh_smrz", 1901, "sf_bdsj", 1,
                    "imei", "", "jf_xj", 0, "jf_xf", 0, "jf_gp", 0));
            return ok("注册成功", null);
        });
        on("ypConfig.ifVersionUpdate", r -> {
            JsonObject v = cfg.get("bbgx");
            if (cmpVer(s(v, "version"), s(r.o, "current_version")) <= 0) {
                return ok("已是最新版本", List.of());
            }
            return ok("", List.of(row("url", "http://" + r.host + "/apk/" + apk(), "version_date", s(v, "version_date"),
                    "update_content", s(v, "update_content"), "update_force", n(v, "update_force"))));
        });
        on("ypConfig.setHymm", r -> {
            JsonObject m = one("hy", "sj", s(r.o, "sj"));
            need(m != null, "该手机号未注册");
            need(!s(r.o, "mm").isEmpty(), "请输入新密码");
            m.addProperty("mm", s(r.o, "mm"));
            return ok("修改成功", null);
        });
        on("ypConfig.setHyIMEI", r -> {
            JsonObject m = one("hy", "sj", s(r.o, "sj"));
            need(m != null, "该手机号未注册");
            Long v = verified.remove(s(r.o, "sj"));
            need(v != null && System.currentTimeMillis() - v < set("yzmyx") * 1000L, "请先验证手机号");
            m.addProperty("imei", "");
            return ok("解绑成功", null);
        });
        on("ypConfig.getFileServer", r -> {
            JsonObject f = cfg.get("file_server").deepCopy();
            f.addProperty("http_address", "0.0.1:" + port());
            return ok("", f);
        });
    }
}
