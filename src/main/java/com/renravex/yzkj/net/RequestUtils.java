/*
 * Builds calls to the server's per-operation endpoints. Each public method appends its own path to
 * Paths.HOST and passes the caller's JSON to requestUri or requestUriSql. Those two wrap it in one
 * envelope object and send it as a string through a single shared HttpRequester. The envelope
 * always carries "request" and adds "others", "paging", "query_condition", "data_private" and
 * "sql" only when the caller supplied them. The reply comes back as an unparsed string, and any
 * exception while building or sending is logged under TAG and returned as null. Callers therefore
 * parse the text themselves and treat null as failure.
 */
package com.renravex.yzkj.net;

import com.renravex.yzkj.constants.Paths;
import com.renravex.yzkj.utils.LogUtil;

import org.json.JSONObject;

/**
 * Every method is static, so callers use the class without creating an instance; the only state is
 * the two static fields below.
 */
public class RequestUtils {
    /**
     * One requester, created when the class loads, is reused by both requestUri and requestUriSql
     * and so by every endpoint method here; replacing it changes the transport for all of them at
     * once.
     */
    private static HttpRequester httpRequester = new HttpRequester();
    /**
     * Log tag for the debug message written when a request fails; getName gives the fully
     * qualified class name.
     */
    private static String TAG = RequestUtils.class.getName();

    /**
     * Sends the caller's request object, plus the optional others object, to the login path and
     * returns the server's raw reply, or null if building or sending threw.
     */
    public static String getLogin(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        // 登录
        url.append(Paths.YP_DL);

        // Passing null for query, data and paging keeps the envelope to "request" and, when
        // non-null, "others"; most methods below use this same plain form.
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }
    /**
     * Uses the same plain envelope as getLogin, but the path is given as a literal rather than as
     * a Paths constant.
     */
    public static String getQxmk(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        // The literal is appended directly after HOST with no separator added, so any separator
        // must already be at the end of HOST; the same holds for every appended path in this
        // class.
        url.append("yp_login/YpLoginServlet.ypLogin?method=get_qxmk_sj");

        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }
    /**
     * 获取支付宝返回信息
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getFkxx(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        // Uses the same method=getFkxx parameter as getWxzfxx but on a different servlet path, so
        // the two endpoints are not interchangeable.
        url.append("yp_sign/ZfbPayZhServlet.zfbPay?method=getFkxx");

        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 1.入口查询，查询手机号是否存在
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String isExistsSjh(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        // The reply text is returned as-is; working out from it whether the phone number exists is
        // left to the caller's parsing.
        url.append(Paths.SJH);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 获取验证码
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getVcode(JSONObject reuqest, JSONObject others, int type) {
        // Starts as null and is assigned in both branches below before use.
        StringBuilder url = null;
        // Only type 0 selects the registration code path; every other value, for example 1 or -1,
        // falls through to the else branch and Paths.XG_GET_YZM.
        if (type == 0) {//获取会员注册验证码
            url = new StringBuilder(Paths.HOST);
            url.append(Paths.ZHCE_YZM);
        } else {//获取店铺申请验证码
            url = new StringBuilder(Paths.HOST);
            url.append(Paths.XG_GET_YZM);
        }
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 注册
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String setZhuCe(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.SET_ZHUCE);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 根据店铺编码获取店铺信息
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getKyxx(JSONObject reuqest, JSONObject others) {
        // The endpoint comes from Paths.GET_HYXX, which this method appends whatever its own name
        // suggests.
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_HYXX);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 获取代理商页面弹窗
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getHyDlspTc(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_HYDLSPTC);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 开通会员
     *
     * @param reuqest
     * @param sql
     * @return
     */
    public static String setHyxx(JSONObject reuqest, JSONObject sql) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        // 开通会员
        url.append(Paths.SET_HYXX);
        // Goes through requestUriSql so that the extra sql object can travel in the envelope;
        // others is passed as null, so at most "request" and "sql" are sent.
        String httpRespons = requestUriSql(url.toString(), reuqest, null, null,
                null, null, sql);

        return httpRespons;
    }

    /**
     * 支付宝支付记录保存
     *
     * @param reuqest
     * @return
     */
    public static String setHyZfxx(JSONObject reuqest, JSONObject others,JSONObject sql) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append("yp_ywgl/YpHyglServlet.ypHygl?method=setHyZfxx");
        // Unlike setHyxx, this passes both others and sql, so the envelope can carry "request",
        // "others" and "sql" together.
        String httpRespons = requestUriSql(url.toString(), reuqest, null, null,
                null, others,sql);

        return httpRespons;
    }

    /**
     * 获取已发布公告
     *
     * @param reuqest
     * @param querry
     * @param paging
     * @param others
     * @return
     */
    public static String getyfbgg(JSONObject reuqest, String querry,
                                  JSONObject paging, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_YFBGG);
        // With querry "abc", a paging object and a null others, the envelope becomes {"request":
        // ..., "paging": ..., "query_condition": "abc"}; a null querry omits that key instead of
        // sending an empty string.
        String httpRespons = requestUri(url.toString(), reuqest, querry, null,
                paging, others);

        return httpRespons;
    }

    /**
     * 地域
     *
     * @return
     */
    public static String getXzqy(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_XZDQ);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 获取药品纬度信息
     *
     * @return
     */
    public static String getYhwd(JSONObject reuqest, String querry, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_YHWD);
        // Sends a query_condition but no paging entry, so the server receives the filter text
        // without any page object.
        String httpRespons = requestUri(url.toString(), reuqest, querry, null,
                null, others);
        return httpRespons;
    }

    /**
     * 版本更新
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String ifVersionUpdate(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        // A version check uses the same envelope as the data calls; nothing here reads the reply,
        // so the caller decides what to do from the returned text.
        url.append("yp_config/YpConfigServlet.ypConfig?method=ifVersionUpdate");
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 代理商特价和套餐团购商品
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getDajs(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_DLJSSPLB);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 获取代理商用户的推广信息
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getAgencyPromotion(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_AGENCY_PROMOTION);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 获取代理商会员级别价格
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getDljsHyjb(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_DLJS_HYJB);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 获取会员主页信息
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getHyjfye(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_HYJFYE);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 获取地推可提现金余额
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getTxXjjfYe(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GETTXXJJFYE);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 根据银行卡会员进行提现申请
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String setJftx(JSONObject reuqest, JSONObject others) {
        // For this write call, a null return only says that an exception was thrown while building
        // or sending, so null alone does not tell the caller whether the server acted on it.
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.SETJFTX);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 验证码验证
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String vifi(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        // The path is a literal appended straight after HOST, as in getQxmk.
        url.append("yp_ytx/YpYtxServlet.ypYtx?method=verification");
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 新建会员
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getXjHy(JSONObject reuqest, JSONObject others) {
        // Two overloads share Paths.GET_XJHY; this one sends no query_condition.
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_XJHY);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 新建会员查询
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getXjHy(JSONObject reuqest, String querry, JSONObject others) {
        // Same endpoint as the two-argument overload, with the caller's query string added; a null
        // querry makes the request identical to that overload's.
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_XJHY);
        String httpRespons = requestUri(url.toString(), reuqest, querry, null,
                null, others);

        return httpRespons;
    }

    /**
     * 获取地区团队
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getDqtd(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_DQRS);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 根据团队制定会员级别
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getTjXjHyjb(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_XJHYJB);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 新建会员界面获取业务编码
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getTjYwbmByYgbh(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_TJYWBM_BYYGBH);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 获取我的供应商信息
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getWdGpdwlb(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_WDGPDWLD);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 根据供应商代码获取供应商商品列表信息
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getGpdwSplb(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_GPDWSPLB);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 修改密码
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String setHymm(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.SET_HYMM);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 绑定机型识别码
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String setHyIMEI(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.SET_HYIMEI);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 我的积分流水功能
     *
     * @param reuqest
     * @param paging
     * @param others
     * @return
     */
    public static String getHyjflb(JSONObject reuqest, JSONObject paging, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_HYJFLB);
        // Passes paging along with others, so both are added to the envelope when non-null.
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                paging, others);

        return httpRespons;
    }

    /**
     * 获取我的决策
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getWdjl(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_WDJL);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 根据代码获取我的决策消息
     *
     * @param reuqest
     * @param paging
     * @param others
     * @return
     */
    public static String getWdjlByDm(JSONObject reuqest, JSONObject paging, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_WDJLBYDM);
        // Paging goes with others here too; a null paging object simply omits the "paging" key.
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                paging, others);

        return httpRespons;
    }

    /**
     * 设置会员的推广状态
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String setDlsj(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        // The path is a literal appended to HOST rather than a Paths constant.
        url.append("yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=setDlsj");
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 获取系统发布的公告信息
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getGongGaoData(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.QY_DDG);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 设置供应单位
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String setGpdw(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.SET_GPDW);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 获取文件服务器
     *
     * @param reuqest
     * @return
     */
    public static String getFileServer(JSONObject reuqest) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.QY_UPYUNSERVER);
        // Only a request object is taken and others is passed as null, so the envelope holds at
        // most the "request" key.
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, null);

        return httpRespons;
    }

    /**
     * 店家上传商品
     *
     * @param reuqest
     * @return
     */
    public static String addDdsp(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.ADD_DDSP);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 获取订货信息列表
     *
     * @param reuqest
     * @return
     */
    public static String getHyDdxxlb(JSONObject reuqest, JSONObject paging, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_HYDDLB);
        // List call carrying both paging and others; either one is dropped from the envelope when
        // null.
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                paging, others);

        return httpRespons;
    }

    /**
     * 根据订货信息编号的获取订单信息下的商品
     *
     * @param reuqest
     * @return
     */
    public static String getDdByDdbh(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_DDDYBH);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 根据商品名称或条码获取商品信息
     *
     * @param reuqest
     * @return
     */
    public static String getSpxx(JSONObject reuqest, String querry, JSONObject paging) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_SPXX);
        // Sends a query and paging but never others, since null is passed in that slot.
        String httpRespons = requestUri(url.toString(), reuqest, querry, null,
                paging, null);

        return httpRespons;
    }

    /**
     * 根据订单编号，选择所要修改的商品
     *
     * @param reuqest
     * @return
     */
    public static String getDdspByDdbh(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GETDDSPBYDDBH);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 修改订货商品
     *
     * @param reuqest
     * @return
     */
    public static String editeDdsp(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.EDITEDDSP);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 删除单个商品
     *
     * @param reuqest
     * @return
     */
    public static String delDdsp(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.DELDDSP);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 商品添加购物车
     *
     * @param reuqest
     * @return
     */
    public static String setScgw(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.SET_SCGW);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 查询未发货订单的信息
     *
     * @param reuqest
     * @return
     */
    public static String getWfhDdxx(JSONObject reuqest, JSONObject paging) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_WFHDD);
        // Paging-only list call: neither a query string nor others is sent.
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                paging, null);

        return httpRespons;
    }

    /**
     * 查询未发货订单的商品信息
     *
     * @param reuqest
     * @return
     */
    public static String getWfhDdsplb(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_WFHDDSPLB);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 根据订单编码进行订单跟分货操作
     *
     * @param reuqest
     * @return
     */
    public static String setDdfh(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.SET_DDFH);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 订单列表
     *
     * @param reuqest
     * @return
     */
    public static String getDdxxlb(JSONObject reuqest, String querry, JSONObject paging, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GET_DDXXLB);
        // Uses every optional slot of requestUri except data, so query, paging and others all
        // reach the envelope when they are non-null.
        String httpRespons = requestUri(url.toString(), reuqest, querry, null,
                paging, others);

        return httpRespons;
    }

    /**
     * 根据供货单位获取积分信息
     *
     * @param reuqest
     * @return
     */
    public static String getJfByGpdwP(JSONObject reuqest, JSONObject paging, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GETJFBYGPDWP);
        // Paging and others are both forwarded, the same shape as getHyDdxxlb.
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                paging, others);

        return httpRespons;
    }

    /**
     * 根据供货单位获取商品列表信息
     *
     * @param reuqest
     * @return
     */
    public static String getDdshSplb(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GETDDSHSPLB);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 根据业务编码或手机号获取实名认证信息
     *
     * @param reuqest
     * @return
     */
    public static String getSmrzBySj(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GETSMRZBTSJ);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 提交进货单信息
     *
     * @return
     */
    public static String setJfzz(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        // Appends Paths.SETJFZZ and sends the plain envelope of request plus optional others.
        url.append(Paths.SETJFZZ);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 获取微信支付信息
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getWxzfxx(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        // Shares WxPayZhServlet with getWxZfcx; the two differ only in the method parameter.
        url.append("yp_sign/WxPayZhServlet.wxPay?method=getFkxx");

        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }
    /**
     * 获取数据配置
     * @param reuqest
     * @param qurey
     * @return
     */
    public static String getConfCs(JSONObject reuqest,String qurey){
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GETCONFCS);

        // Only the query string is added because others and paging are null, so the body is
        // "request" plus "query_condition" when qurey is non-null.
        String httpRespons = requestUri(url.toString(), reuqest, qurey, null,
                null, null);

        return httpRespons;
    }
    /**
     * 获取微信支付状态
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getWxZfcx(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        // Same servlet as getWxzfxx but with method=getFkxxZt, so a change to that servlet path
        // must be made in both literals.
        url.append("yp_sign/WxPayZhServlet.wxPay?method=getFkxxZt");
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 获取商品信息
     *
     * @param reuqest
     * @param others
     * @return
     */
    public static String getSpms(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        url.append(Paths.GETSPXXBYSPBH);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }

    /**
     * 会员请点
     *
     * @param reuqest
     * @param others
     * @return
     */

    public static String getHyqd(JSONObject reuqest, JSONObject others) {
        StringBuilder url = new StringBuilder(Paths.HOST);
        // Appends Paths.SETHYQD, so the request goes wherever that constant points.
        url.append(Paths.SETHYQD);
        String httpRespons = requestUri(url.toString(), reuqest, null, null,
                null, others);

        return httpRespons;
    }
    /**
     * 发起请求
     *
     * @param url
     * @param request
     * @param data
     *            (精准查询)
     * @param querry
     *            (模糊查询)
     * @param others
     * @param paging
     *            （分页）
     * @return
     */
    private static String requestUri(String url, JSONObject request,
                                     String querry, JSONObject data, JSONObject paging, JSONObject others) {
        // Stays null unless sendJson returns normally, so every failure path below ends in null.
        String httpRespons = null;

        try {
            // A fresh envelope is built on each call, so nothing from one request carries into the
            // next.
            JSONObject sendJson = new JSONObject();
            // Added unconditionally. With org.json a null value removes the key, so a null request
            // produces an envelope with no "request" entry rather than an error.
            sendJson.put("request", request);
            // Each optional part is added only when it is non-null, so unused slots reach the
            // server as absent keys and never as JSON null.
            if (others != null) {
                sendJson.put("others", others);
            }

            if (paging != null) {
                sendJson.put("paging", paging);
            }

            // The query travels as a plain string value under "query_condition", not as a nested
            // object.
            if (querry != null) {
                sendJson.put("query_condition", querry);
            }

            if (data != null) {
                sendJson.put("data_private", data);
            }

            if (sendJson != null) {
                // The envelope is serialized to text here and sent with the full URL; the reply
                // string is returned unchanged.
                httpRespons = httpRequester.sendJson(url, sendJson.toString());
            }
        } catch (Exception e) {
            // Catches any exception from building the envelope or sending it; only the localized
            // message is logged, not the stack trace.
            LogUtil.debug(TAG, e.getLocalizedMessage());
            // Set to null so that a failed call never returns a partial value; callers get the
            // same null whatever went wrong.
            httpRespons = null;
        }
        return httpRespons;
    }
    /**
     * 发起请求
     *
     * @param url
     * @param request
     * @param data
     *            (精准查询)
     * @param querry
     *            (模糊查询)
     * @param others
     * @param paging
     *            （分页）
     * @param sql
     * @return
     */
    private static String requestUriSql(String url, JSONObject request,
                                     String querry, JSONObject data, JSONObject paging, JSONObject others,JSONObject sql) {
        // Mirrors requestUri with one more optional part, so both methods must change together if
        // the envelope format changes.
        String httpRespons = null;

        try {
            JSONObject sendJson = new JSONObject();
            sendJson.put("request", request);
            // Adds the sql object under "sql" only when it is non-null. requestUri never adds this
            // key, so only setHyxx and setHyZfxx can send it.
            if (sql != null) {
                sendJson.put("sql", sql);
            }
            if (others != null) {
                sendJson.put("others", others);
            }

            if (paging != null) {
                sendJson.put("paging", paging);
            }

            if (querry != null) {
                sendJson.put("query_condition", querry);
            }

            if (data != null) {
                sendJson.put("data_private", data);
            }
            if (sendJson != null) {
                // Sent through the same shared requester as requestUri, so both methods share the
                // same transport behaviour.
                httpRespons = httpRequester.sendJson(url, sendJson.toString());
            }
        } catch (Exception e) {
            // Same failure handling as requestUri: log the message under TAG and return null.
            LogUtil.debug(TAG, e.getLocalizedMessage());
            httpRespons = null;
        }
        return httpRespons;
    }
}
