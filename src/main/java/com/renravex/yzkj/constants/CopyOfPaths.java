/*
 * Collects server endpoint paths as string constants, alongside a HOST value taken from IPConfig.
 * Every path is relative, with no scheme or leading slash, so a caller must join it to a host. Two
 * shapes appear: module/Servlet.ext?method=name, where the query has already begun, and
 * module/action with no query at all. Some values repeat under different names, so editing one
 * constant leaves its twin unchanged.
 */
package com.renravex.yzkj.constants;

import com.renravex.yzkj.utils.IPConfig;

public class CopyOfPaths {

	/**
	 * This is evaluated once, when the class is first initialized. Because it is non-final, it
	 * keeps that value unless code reassigns it, so a later change inside IPConfig is not seen
	 * here.
	 */
	public static String HOST = IPConfig.getHost();

	/********************** config *********************/
	// 版本更新接口
	final public static String QY_BBGX = "qy_bbgx1/bbgx.bbgx?method=ifVersionUpdate";

	// 验证码
	final public static String VALIDATING = "qy_config/getVcode";

	// 企业注册
	final public static String QY_REG = "qy_config/setQiYeZhuZhuCe";

	// 为云空间请求鉴权
	final public static String QY_UPYUNSERVER = "qy_config/getFileServer";

	/********************** 企业用户 *********************/
	// 企业登录
	final public static String QY_DL = "qy_dlqx/qyDlServlet.dl?method=dengLuSj";
	/**
	 * QY_DL, QY_DL2 and QY_DL3 share one servlet and differ only in the method parameter. Each
	 * already contains '?', so any extra parameters must be appended with '&'.
	 */
	final public static String QY_DL2 = "qy_dlqx/qyDlServlet.dl?method=dengLuShouJi";
	final public static String QY_DL3 = "qy_dlqx/qyDlServlet.dl?method=dengLuShouJiUpdate1";

	// 企业权限
	final public static String GET_QXMK = "qy_gzpt/getQxmk";//get用户的权限模块
	// 企业通讯录
	final public static String TJ_LXR = "qy_jcxx/qyYgglServlet.yggl?method=impYuanGong";
	/**
	 * QY_DMB and GET_KHQD_TREE both live under qy_qycs, while GET_DM_TREE sends the same
	 * getDaiMaTree action to qy_khgl. The two tree paths therefore differ only by module.
	 */
	final public static String QY_DMB = "qy_qycs/getDaiMa";
	final public static String GET_DM_TREE = "qy_khgl/getDaiMaTree";
	final public static String GET_KHQD_TREE = "qy_qycs/getDaiMaTree";
	/**
	 * This trio of get, set and del actions shares the qy_xxlb module and has no query, so
	 * parameters start with '?'.
	 */
	final public static String GET_XXLB = "qy_xxlb/getXxlb";
	final public static String SET_XXZT = "qy_xxlb/setXxzt";
	final public static String DEL_XXLB = "qy_xxlb/delXxlb";

	// 新版企业权限
	final public static String GET_QBGN = "qy_qxgl/getYuanGongMoKuai";
	/**
	 * This is a query-style path under qy_dlqx naming qyQxglServlet, unlike GET_QBGN just above,
	 * which uses the plain module/action shape.
	 */
	final public static String QY_KQGL = "qy_dlqx/qyQxglServlet.qxgl?method=getYuanGongDangTianKaoQin";

	// 云通信
	final public static String QY_TXL = "qy_yggl/getQiYeTongXunLu";
	final public static String RESETMM = "qy_yggl/reSetYuanGongMiMa";
	final public static String QYXGMM = "qy_yggl/setYuanGongMiMa";
	/**
	 * Calls method getYuanGongMoKuai through qyDlServlet with a .qxgl suffix, whereas GET_QBGN
	 * reaches an action of the same name at qy_qxgl/getYuanGongMoKuai.
	 */
	final public static String QY_QYGL = "qy_dlqx/qyDlServlet.qxgl?method=getYuanGongMoKuai";
	final public static String QY_QYYG = "qy_yggl/getYuanGong";
	final public static String SET_DANGAN = "qy_yggl/setYuanGong";
	final public static String QY_GRZL = "qy_yggl/getMySelf";
	final public static String QY_XGGRZL = "qy_yggl/setMySelf";

	final public static String QY_XGYGZPL = "qy_yggl/setYuanGongZhaoPian";
	// 消息
	// get / set消息，读已读消息
	final public static String QY_GETXIAOXI = "qy_xxfx/getXiaoXi";
	final public static String QY_SETXIAOXI = "qy_xxfx/setXiaoXi";
	final public static String QY_DELXIAOXI = "qy_xxfx/delXiaoXi";
	/**
	 * The action segment here is getXiaXiByJlbh, spelled unlike the getXiaoXi of the entries
	 * above, so it has to be copied letter for letter.
	 */
	final public static String QY_GETXXBYJLBH = "qy_xxfx/getXiaXiByJlbh";

	// 公告
	// get公告
	final public static String QY_DDGG = "qy_gggl/getYiFaBuGongGao";
	final public static String QY_DDG = "qy_gggl/getGongGaoData";
	/**
	 * QY_DDGG, QY_DDG and this entry all point into qy_gggl, but at three different get actions.
	 */
	final public static String QY_GETGONGGAOBYJLBH = "qy_gggl/getGongGaoByJlbh";

	// set公告，读已读公告
	final public static String READ_GONGGAO = "qy_gggl/setYueDu";

	// 业务审批
	final public static String QY_YWSP = "qy_ggyw/setYeWuShenPi";
	/**
	 * QY_YWSP_NEW and QY_SPZF share the setYeWuShenPiZhuanFa stem. The first adds a New suffix, so
	 * the two are separate paths.
	 */
	final public static String QY_YWSP_NEW = "qy_ggyw/setYeWuShenPiZhuanFaNew";
	final public static String QY_SPZF = "qy_ggyw/setYeWuShenPiZhuanFa";
	final public static String QY_HFRB = "qy_ggyw/setYeWuHuiFu";
	/**
	 * QY_HFHB sits in the qy_gzrw module rather than qy_ggyw like the entries above it.
	 */
	final public static String QY_HFHB = "qy_gzrw/setHuiBao";

	// 考勤
	final public static String QY_KQJL = "qy_ydkq/QyKqglServlet.kqgl?method=getKaoQinJiLu";
	/**
	 * The servlet segment is qyKqglServlet here but QyKqglServlet in the other three entries.
	 * Because the case differs, each string must be kept exactly as written.
	 */
	final public static String QY_GET_KQZ = "qy_ydkq/qyKqglServlet.kqgl?method=getKaoQinZu";
	final public static String QY_YGYKQJL = "qy_ydkq/QyKqglServlet.kqgl?method=getYuanGongKaoQinJiLu";
	final public static String QY_YGKQJL = "qy_ydkq/QyKqglServlet.kqgl?method=setYuanGongKaoQinJiLu";
	/**
	 * Uses the same servlet as QY_YGKQJL, with method setYuanGongKaoQinJiLuNew, so the two
	 * endpoints differ only in the query.
	 */
	final public static String QY_YGKQJL_NEW = "qy_ydkq/QyKqglServlet.kqgl?method=setYuanGongKaoQinJiLuNew";
	// 缺勤记录
	final public static String QY_YGQQJL = "qy_kqgl/getYuanGongQueQinJiLu";
	// 请假
	final public static String QY_SCQJ = "qy_kqgl/delQingJia";
	final public static String QY_DDQJ = "qy_kqgl/getQingJia";
	final public static String QY_XQJ = "qy_kqgl/setQingJia";
	/**
	 * All four leave entries use qy_kqgl and differ only in the action segment after the slash.
	 */
	final public static String QY_GETDAYOFF = "qy_kqgl/getQingJiaByJlbh";
	// 部门
	final public static String QY_DDBM = "qy_dlqx/qyQxglServlet.qxgl?method=qyQgetBuMenTree";
	// 外出
	final public static String QY_GETOUTTER_SINGLE = "qy_kqgl/getWaiChuByJlbh";
	/**
	 * This group follows the same layout as the leave group: a ByJlbh get, a list get, a set and a
	 * del, all in qy_kqgl.
	 */
	final public static String QY_GETOUTTER = "qy_kqgl/getWaiChu";
	final public static String QY_CREATEOUTTER = "qy_kqgl/setWaiChu";
	final public static String QY_DELOUTTER = "qy_kqgl/delWaiChu";
	// 员工监控
	final public static String QY_SET_YEWU = "qy_jkgl/setYuanGongYeWuJianKong";
	final public static String QY_SET_QUYU = "qy_jkgl/setYuanGongQuYuJianKong";
	/**
	 * QY_SET_FOOTPRINT targets setYuanGongGuiJi, while QY_SET_GUIJI targets
	 * setYuanGongGuiJiJianKong. The constant names and paths do not line up one to one, so check
	 * the path string rather than the name.
	 */
	final public static String QY_SET_FOOTPRINT = "qy_jkgl/setYuanGongGuiJi";
	final public static String QY_SET_GUIJI = "qy_jkgl/setYuanGongGuiJiJianKong";
	final public static String QY_YGGJBYYGBH = "qy_jkgl/getYuanGongGuiJiByYgbh";
	final public static String QY_YGWZ = "qy_jkgl/getYuanGongWeiZhi";
	final public static String QY_YGGJYCWZ = "qy_jkgl/getYuanGongYiChangWeiZhi";
	final public static String QY_GET_JKZ = "qy_jkgl/getJianKongZu";

	// 客户管理
	final public static String SET_KH = "qy_khgl/setKeHu";
	/**
	 * GET_CUSTOMER_BY and GET_CUSTOMER differ only by the ShouJi suffix on the action, and both
	 * point into qy_khgl.
	 */
	final public static String GET_CUSTOMER_BY = "qy_khgl/getKeHuShouJi";
	final public static String GET_CUSTOMER = "qy_khgl/getKeHu";
	final public static String GET_CUSTOMER_BY_KHBH = "qy_khgl/getKeHuByKhbh";
	final public static String SET_KH_CONTACTOR = "qy_khgl/setKeHuLianXiRen";
	final public static String GET_VISIT_CUSTOMER = "qy_khgl/getKeHuBaiFangJiLu";
	final public static String GET_VISIT_CUSTOMER_NO_TYPE = "qy_khgl/getKeHuBaiFang";
	final public static String SET_VISIT_CUSTOMER = "qy_khgl/setKeHuBaiFang";
	/**
	 * Despite the GET prefix, this path names the setKeHuWeiZhi action.
	 */
	final public static String GET__CUSTOMER_MARK = "qy_khgl/setKeHuWeiZhi";
	final public static String SET_KH_DISPLAY = "qy_khgl/setSpcl";
	final public static String GET_GOODS_DISPLAY = "qy_khgl/getSpcl";
	final public static String SET_JPXX = "qy_khgl/setJpxx";
	final public static String GET_JPXX_LIST = "qy_khgl/getJpxx";
	final public static String GET_KH_CONTACTORS = "qy_khgl/getKeHuLianXiRenByKhbh";
	/********************** 日报 *********************/

	// get/set日报
	final public static String QY_GZRB = "qy_gzrb/getRiBao";
	final public static String QY_WDRB = "qy_gzrb/setRiBao";
	final public static String GET_SINGLE_REPORT = "qy_gzrb/getRiBaoByJlbh";

	// 日报点评
	final public static String QY_DPHF = "qy_gzrb/setDianPing";

	/********************** 任务 *********************/
	// get/set任务
	final public static String QY_GZRW = "qy_gzrw/getRenWu";
	final public static String QY_XRB = "qy_gzrw/setRenWu";
	/**
	 * QY_SCHB points at the delRenWu action in qy_gzrw.
	 */
	final public static String QY_SCHB = "qy_gzrw/delRenWu";
	final public static String GET_SINGLE_MISSION = "qy_gzrw/getRenWuByJlbh";

	/********************** 订单 *********************/
	// get订单列表
	final public static String QY_GET_DD = "qy_ddgl/getDdcx";
	final public static String QY_SET_DD = "qy_ddgl/setDd";
	final public static String QY_DEL_DD = "qy_ddgl/delDd";
	final public static String QY_GET_DDSPBYDDBH = "qy_ddgl/getDdspByDdbh";
	final public static String QY_GET_DDXXBYDDBH = "qy_ddgl/getDdByDdbh";
	final public static String QY_SET_DDSP = "qy_ddgl/setDdsp";
	final public static String QY_CANCEL_OR_SUBMIT_DD = "qy_ddgl/setDdTjzt";

	// 审核订单
	final public static String QY_DD_SCSP = "qy_ddgl/setDdScsp";
	/**
	 * These review entries come in set/get pairs: setDdScsp with getDdScsp, and setDdCwsp with
	 * getDdCwsp.
	 */
	final public static String QY_DD_SCSPLIST = "qy_ddgl/getDdScsp";
	final public static String QY_DD_CWSP = "qy_ddgl/setDdCwsp";
	final public static String QY_DD_CWSPLIST = "qy_ddgl/getDdCwsp";

	// 订单商品信息
	final public static String GET_WPXX = "qy_ddgl/getSpxx";
	/**
	 * GET_WPXX above and QY_GET_SPXX further down hold the identical string qy_ddgl/getSpxx, while
	 * this entry calls getSpxxKcsl instead.
	 */
	final public static String GET_WUPINLIST_BY_CKBH = "qy_ddgl/getSpxxKcsl";
	final public static String SET_WPXX = "qy_ddgl/setSpxx";
	/**
	 * DEL_WPXX is grouped by name with GET_WPXX and SET_WPXX, yet its path is delDdyw rather than
	 * a Spxx action.
	 */
	final public static String DEL_WPXX = "qy_ddgl/delDdyw";

	// 订单发货
	final public static String QY_DD_FH = "qy_ddgl/setDdFh";
	final public static String QY_DD_FHLIST = "qy_ddgl/getDdFhxx";

	/********************** 公共 *********************/
	// 公共
	final public static String QY_GET_SPQD = "qy_ddgl/getSpqdjg";
	// get商品信息
	final public static String QY_GET_SPXX = "qy_ddgl/getSpxx";

	/**
	 * This is the only path in the qy_ckgl module.
	 */
	final public static String GET_ALL_CK_LIST = "qy_ckgl/getCkda";

	/********************** 行政 外批 申请*********************/

	final public static String SET_FYSQ = "qy_fygl/setFysq";

	/**
	 * Together with SET_FYSQ above, these five fygl paths hold one set, one del and three distinct
	 * get actions.
	 */
	final public static String GET_FYSQ_LIST = "qy_fygl/getFysq";

	final public static String GET_FYSQ_BY_JLBH = "qy_fygl/getFysqByJlbh";

	final public static String DEL_FYSQ = "qy_fygl/delFysq";

	final public static String GET_FYSQ_BY_WNSP = "qy_fygl/getWnspFysqJl";

	/********************** 领用 申请*********************/

	// 领用系统处理
	final public static String SET_WPLY_APPROVAL = "qy_wply/setShenPi";

	// 物品归还系统处理
	final public static String SET_WPGH_APPROVAL = "qy_wpgh/setShenPi";
	// 新系统获取物品领用申请列表
	final public static String GET_NEWWUPINLINGYONG_BY_YGBH = "qy_wply/getWplySqJl";
	// 新系统获取物品归还申请详情
	final public static String GET_WPGH_INFO_BY_LYBH = "qy_wpgh/getWpghSqByGhbh";
	// 新系统获取物品领用申请详情
	final public static String GET_WPLY_INFO_BY_LYBH = "qy_wply/getWplySqByLybh";

	// 新系统添加归还流水
	final public static String SET_NEWWUPINGUIHUAN = "qy_wpgh/setWpghSqJl";
	// 新系统添加领用流水
	final public static String SET_NEW_WUPINLINGYONG = "qy_wply/setWplySqJl";

	// 物品归还列表
	final public static String GET_WUPINGUIHUAN_BY_YGBH = "qy_wpgh/getWpghSq";
	// 新系统物品归还列表
	final public static String GET_NEWWUPINGUIHUAN_BY_YGBH = "qy_wpgh/getWpghSqJl";
	// 新系统未归还物品流水
	final public static String GET_WGH_WUPIN_BY_YGBH = "qy_wpgh/getWghwWpJlByYgbh";

	// 确认物品领用申请
	final public static String SET_QRWPLYSQ = "qy_wply/setWplySq";

	// 确认物品归还申请
	final public static String SET_QRWPGHSQ = "qy_wpgh/setWpghSq";

	/**
	 * Requests and their records go through separate actions, delWplySq versus delWplySqJl, and
	 * the wpgh pair below splits the same way.
	 */
	final public static String DEL_WPLYSQ = "qy_wply/delWplySq";

	final public static String DEL_WPLYSQJL = "qy_wply/delWplySqJl";

	final public static String DEL_WUGHSQ = "qy_wpgh/delWpghSq";
	final public static String DEL_WUGHSQJL = "qy_wpgh/delWpghSqJl";

	// 获取物品领用申请列表
	final public static String GET_WUPINLINGYONG_BY_YGBH = "qy_wply/getWplySq";

	final public static String ADD_GZPT = "qy_gzpt/addGzpt"; // 添加工作平台数据

	final public static String GET_GZPT = "qy_gzpt/getGzpt"; // 获取工作平台数据

	/**
	 * DEL_GZPT and SET_GZPT complete the qy_gzpt group with the add and get entries above.
	 * GET_QXMK also lives in this module.
	 */
	final public static String DEL_GZPT = "qy_gzpt/delGzpt";

	final public static String SET_GZPT = "qy_gzpt/setGzpt";
	// 获取员工信息
	final public static String GET_YUANGONG_BY_YGBH = "qy_yggl/getYuanGongByYgbh";

	/***************** 统计详情 ********************/

	// 订单统计
	final public static String CENSUS_CUSTOMERS = "qy_ddgl/getDdtjBySh2"; // 按客户统计
	/**
	 * All three statistics paths end in 2 and differ only in the suffix after getDdtjBy: Sh2, Ry2
	 * and Sp2.
	 */
	final public static String CENSUS_PEOPLE = "qy_ddgl/getDdtjByRy2"; // 按员工统计
	final public static String CENSUS_GOODS = "qy_ddgl/getDdtjBySp2"; // 按商品统计

	/****************** 推送相关请求*************/
	final public static String PUSH_MISSION = "qy_push/pushRenWu"; // 任务

	/**
	 * Each push entry is qy_push/ followed by an action beginning with push, and none carries a
	 * query string.
	 */
	final public static String PUSH_CONVERSATION = "qy_push/pushHuiHua"; // 会话

	final public static String PUSH_NOTICE = "qy_push/pushGongGao"; // 工作公告

	final public static String PUSH_SHARE = "qy_push/pushFenXiang"; // 分享

	final public static String PUSH_REPLY = "qy_push/pushHuiFu"; // 回复

	final public static String PUSH_OUTTER = "qy_push/pushWaiChu"; // 外出

	final public static String PUSH_BREAK = "qy_push/pushJiaTiao"; // 假条

	final public static String PUSH_DAILYREPORT = "qy_push/pushRiBao"; // 日报

	final public static String PUSH_ORDER = "qy_push/pushXiaDan"; // 订单下单

	final public static String PUSH_ORDER_APPROV = "qy_push/pushDingDan"; // 订单审批

	final public static String PUSH_COSTAPPLY = "qy_push/pushFeiYong"; // 费用申请

	final public static String PUSH_APPROV = "qy_push/pushShenPi"; // 业务审批

}
