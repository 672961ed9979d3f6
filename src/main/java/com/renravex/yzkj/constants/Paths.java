/*
 * Holds a server host plus relative endpoint paths for server calls. Each path is a web-app
 * segment, then a servlet path, then a query string whose method parameter picks the operation, so
 * paths that match up to '?' reach the same servlet. The same method name can sit behind different
 * servlets: getVcode is reached on YpConfigServlet through ZHCE_YZM and on YpYtxServlet through
 * XG_GET_YZM. No path begins with a slash or a scheme, so each needs a base such as HOST, and any
 * extra parameter must be appended with '&' because '?' is already present.
 */
package com.renravex.yzkj.constants;

import com.renravex.yzkj.utils.IPConfig;

/**
 * 
 * 网络连接路径
 * 
 */
public class Paths {

	/**
	 * This field is neither final nor a constant, so IPConfig.getHost() runs once, when Paths is
	 * first initialized, and later reads see that stored string unless HOST is reassigned. Reading
	 * one of the final String fields does not trigger that initialization, because the compiler
	 * inlines constant strings into the reading class. The same inlining means every class that
	 * uses a path must be recompiled after the path is edited.
	 */
	public static String HOST = IPConfig.getHost(); 
	
	/** 会员登录 */
	public static final String YP_DL = "yp_login/YpLoginServlet.ypLogin?method=sjLogin";
	
	/** 判断用户账号是否存在  */
	public static final String  SJH="yp_config/YpConfigServlet.ypConfig?method=isExistsSjh";
	
	/** 获取配置参数  */
	public static final String  GETCONFCS="yp_ywgl/YpGgywServlet.ypGgyw?method=getConfCs";
	
    /** 获取最新版本*/
	public static final String  BBGX="yp_config/YpConfigServlet.ypConfig?method=ifVersionUpdate";  			
	
	/** 获取开启状态  */
	public static final String  VIFI="yp_ytx/YpYtxServlet.ypYtx?method=verification";
	
	/** 获取验证码 公共 */
	public static final String ZHCE_YZM="yp_config/YpConfigServlet.ypConfig?method=getVcode";
	
	/** 注册 */
	public static final String SET_ZHUCE="yp_config/YpConfigServlet.ypConfig?method=setZhuCe";
	
	/** 根据用户工号获取用户信息 */
	public static final String GET_HYXX="yp_ywgl/YpHyglServlet.ypHygl?method=getHyxxByYgbh";
	
	/** 获取商品信息 */
	public static final String GET_SPXX="yp_ywgl/YpSpglServlet.ypSpgl?method=getSpxx";
	
	/** 获取行政区划 */
	public static final String GET_XZDQ="yp_ywgl/YpGgywServlet.ypGgyw?method=getXzqh";
	 
	/**
	 * STE_DLSJ and GET_HYJFYE both go to YpJfgl2Servlet and differ only in the method value:
	 * setDlsj versus getHyjfye.
	 */
	public static final String STE_DLSJ="yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=setDlsj";
	
	/**
	 * Shares the YpGgywServlet endpoint with GETCONFCS and GET_XZDQ; only the method parameter,
	 * getDaiMa, differs.
	 */
	public static final String GET_YHWD="yp_ywgl/YpGgywServlet.ypGgyw?method=getDaiMa";
	
	/** 获取会员积分余额 */
	public static final String GET_HYJFYE="yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=getHyjfye";
	
	/** 根据手机号设置新密码 */
	public static final String XG_GET_YZM="yp_ytx/YpYtxServlet.ypYtx?method=getVcode";
	
	/** 提交个人完善信息 */
	public static final String SET_HYXX="yp_ywgl/YpHyglServlet.ypHygl?method=setHyxx";
	
	/** 修改个人登录密码 */
	public static final String SET_HYMM="yp_config/YpConfigServlet.ypConfig?method=setHymm";
	
	/**
	 * Uses the same servlet as GET_YFBGG below, selecting getGongGaoData instead of
	 * getYiFaBuGongGao.
	 */
	public static final String QY_DDG ="yp_ywgl/YpGgglServlet.ypGggl?method=getGongGaoData";
	
	/** 获取公告管理已发布公告*/
	public static final String GET_YFBGG ="yp_ywgl/YpGgglServlet.ypGggl?method=getYiFaBuGongGao";
	
	/**获取我的光谱大玩分页列表 */
	public static final String GET_WDGPDWLD ="yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=getWdGpdwlb";
	
	/**获取积分列表 初筛*/
	public static final String GET_HYJFLB ="yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=getHyJflb";
	
	/**获取会员列表 条件根据成团时间查询*/
	public static final String GET_XJHY ="yp_ywgl/YpHyglServlet.ypHygl?method=getXjHy";
	
	/**
	 * Goes to YpConfigServlet, the same endpoint as SJH, BBGX and SET_ZHUCE; the method value
	 * getFileServer selects this operation.
	 */
	public static final String QY_UPYUNSERVER="yp_config/YpConfigServlet.ypConfig?method=getFileServer";
	
	/**
	 * Uses the same YpHyglServlet endpoint as GET_XJHY; the method values are getTjXjHyjb and
	 * getXjHy.
	 */
	public static final String GET_XJHYJB="yp_ywgl/YpHyglServlet.ypHygl?method=getTjXjHyjb";
	
	/** 设置光谱大玩 */
	public static final String SET_GPDW = "yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=setGpdw";
	
	/** 获取会员订单列表 */
	public static final String GET_HYDDLB = "yp_ywgl/YpDdglServlet.ypDdgl?method=getDdByYgbh";
	
	/** 获取光谱大玩商品列表 */
	public static final String GET_GPDWSPLB = "yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=getGpdwSplb";
	
	/** 获取光谱断码结算商品列表*/
	public static final String GET_DLJSSPLB = "yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=getDljsSplb";
	
	/** 获取混方断码结算商品列表*/
	public static final String GET_DLJS_HYJB = "yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=getDljsHyjb";
	/** 获取订单的大一部编号*/
	public static final String GET_DDDYBH = "yp_ywgl/YpDdglServlet.ypDdgl?method=getDdByDdbh";
	
	/**获取订单信息列表*/
	public static final String GET_DDXXLB = "yp_ywgl/YpDdglServlet.ypDdgl?method=getDdxxlb";
	
	/**根据订单编号查询订单商品*/
	public static final String GETDDSPBYDDBH = "yp_ywgl/YpSpglServlet.ypSpgl?method=getDdspByDdbh2";
	
	/**根据商品编号查询商品信息*/
	public static final String GETSPXXBYSPBH = "yp_ywgl/YpSpglServlet.ypSpgl?method=getSpxxBySpbh";
	
	/**提交订单商品*/
	public static final String ADD_DDSP = "yp_ywgl/YpSpglServlet.ypSpgl?method=addDdsp2";
	
	/**删除订单商品*/
	public static final String DELDDSP = "yp_ywgl/YpSpglServlet.ypSpgl?method=delDdsp";

	/**修改订单商品*/
	public static final String EDITEDDSP = "yp_ywgl/YpSpglServlet.ypSpgl?method=editeDdsp2";
	
	/**获取会员常用商品*/
	public static final String GETDDSHSPLB="yp_ywgl/YpSpglServlet.ypSpgl?method=getDdshJfye";
	
	/**上传常用商品*/
	public static final String SET_SCGW="yp_ywgl/YpSpglServlet.ypSpgl?method=setScgw";
	
	/**根据商品编号查询积分*/
	public static final String GETJFBYGPDWP="yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=getJfByGpdwP";
	
	/**根据订单编号获取我的待发货的订单*/
	public static final String GET_WFHDD="yp_ywgl/YpDdglServlet.ypDdgl?method=getWfhDdlb";
	
	/**根据订单编号获取待发货的订单商品列表*/
	public static final String GET_WFHDDSPLB="yp_ywgl/YpDdglServlet.ypDdgl?method=getWfhDdsplb";
	
	/**订单发货*/
	public static final String SET_DDFH="yp_ywgl/YpDdglServlet.ypDdgl?method=setDdfh";
	
	/**
	 * One of several operations on YpHyglServlet, alongside GET_HYXX, SET_HYXX and GETSMRZBTSJ; it
	 * is selected by method setHyqd.
	 */
	public static final String SETHYQD="yp_ywgl/YpHyglServlet.ypHygl?method=setHyqd";
	
	/**根据手机号获取实名认证数据*/
	public static final String GETSMRZBTSJ="yp_ywgl/YpHyglServlet.ypHygl?method=getSmrzBySj";
	
	/**设置会员支付信息*/
	public static final String SET_HYZFXX="yp_ywgl/YpHyglServlet.ypHygl?method=setHyZfxx";
	/** 设置消息积分提醒 */
	public static final String SETJFTX="yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=setJftx";
	
	/** 获取提现积分余额 */
	public static final String GETTXXJJFYE="yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=getTxXjjfYe";
	
	/** 设置积分转赠 */
	public static final String SETJFZZ="yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=setJfzz";
	
	/** 设置黑匣子手机码 */
	public static final String SET_HYIMEI="yp_config/YpConfigServlet.ypConfig?method=setHyIMEI";
	
	/** 查询微信支付状态 */
	public static final String GET_WXZFCX="yp_sign/WxPayZhServlet.wxPay?method=getFkxxZt";
	
	/** 支付宝支付 */
	public static final String GZT_FKXX="yp_sign/ZfbPayZhServlet.zfbPay?method=getFkxx";
	
	/** 微信支付 */
	public static final String GZT_WXFKXX="yp_sign/WxPayZhServlet.wxPay?method=getFkxx";
	
	/** 查询开关状态时间 */
	public static final String GET_QXMK_SJ="yp_login/YpLoginServlet.ypLogin?method=get_qxmk_sj";
	
	/** 根据会员编号获取提交业务编码数据 */
	public static final String GET_TJYWBM_BYYGBH="yp_ywgl/YpHyglServlet.ypHygl?method=getTjYwbmByYgbh";
	
	/** 查询收货地址信息 */
	public static final String  GET_WDJLBYDM="yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=getWdjlByDm";
	
	/** 获取积分代玩商品套餐 */
	public static final String GET_HYDLSPTC="yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=getHyDlspTc";
	
	/** 获取我的记录 用户体验作用 */
	public static final String GET_WDJL="yp_ywgl/YpJfgl2Servlet.ypJfgl2?method=getWdjl";
	
	/** 获取代理信息 */
	public static final String GET_AGENCY_PROMOTION="yp_ywgl/YpDlglServlet.ypDlgl?method=getDlxqByYgbh";
	
	/** 获取待确认商品 */
	public static final String GET_DQRS="yp_ywgl/YpHyglServlet.ypHygl?method=getDqtd";
}
