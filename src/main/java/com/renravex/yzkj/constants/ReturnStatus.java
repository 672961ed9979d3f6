/*
 * Holds string constants that name server interface actions, plus user-facing network error texts.
 * Every value is a plain literal, and comparisons on them are case-sensitive. GET_DLJS and
 * GET_RENEW hold the same value, getDljsSplb, so code comparing by value cannot tell those two
 * apart. DESCRIPT_CONNECT_TIMEOUT and DESCRIPT_CONNECT_FAILURE also share one text.
 */
package com.renravex.yzkj.constants;

/**
 * 接口返回标志
 * 
 */
public class ReturnStatus
{

	// 登录
	public static final String LOGIN = "login";
	// 发行股票获取会员等级列表100
	public static final String GET_HYJFLC = "getHyjflb";
	// 发行股票获取上级的积分100
	public static final String GETJFBYGPDWP = "getJfByGpdwP";
	// 发行股票获取代理商用户等级列表
	public static final String GET_DLJS = "getDljsSplb";
	// 获取存储在服务器的验证码
	public static final String YQM = "getyqm";
	// 更新时获取代理结算商品列表
	public static final String GET_RENEW = "getDljsSplb";
	// 优惠政策 获取代理结算商品列表
	public static final String GET_DLJS_HYJB = "getDljsHyjb";
	// 会员订单 获取会员订单列表的id，产品总价，办理网点，下单日期，状态
	public static final String GET_HYDDLB = "getDdByYgbh";
	// 会员订单 获取单笔订单id，产品总价，办理网点，下单日期，状态 ，代买单号
	public static final String GET_DDDYBH = "getDdByDdbh";
	// 非会员订单 获取非会员订单的 产品总价，办理网点，下单日期，状态
	public static final String GET_WFHDD = "getWfhDdxx";
	// 获取订单卷烟列表
	public static final String GET_DDXXLB = "getDdxxlb";
	// 办理网点列表
	public static final String GET_DQTD = "getDqtd";
	// 物流信息 物流信息
	public static final String GETWLXX = "GETWLXX";
	// 新建黄金会员
	public static final String GET_XJHY = "getXjHy";
	// 更新会员信息
	public static final String GET_HYXX = "getHyxx";
	// 查询卷烟信息
	public static final String GETSPMS = "getSpxxBySpbh";
	// 获取推荐黄金会员人数
	public static final String GET_TKXJHYRS = "getTjXjHyjb";
	// 获取推荐业务部门编号
	public static final String GETTJYWBMBYYGBH = "getTjYwbmByYgbh";
	// 非会员信息分页
	public static final String GET_WFHDDSPLB = "getWfhDdsplb";
	// 客户经理发展基金余额
	public static final String GETTXXJJFYE = "getTxXjjfYe";
	// 代理商订货起点
	public static final String GETHYQD = "gethyqd";
	// 个人信息
	public static final String GET_WDJL = "getWdjl";
	/**
	 * The value is all lowercase, unlike getWdjl above, so the exact case must be kept when it is
	 * sent or matched.
	 */
	public static final String GET_WDJLITEM = "getwdjlitem";
	// 获取代理说推荐详情
	public static final String GET_AGENCY_PROMOTION = "getDlxqByYgbh";
	// 会员商品明细
	public static final String GETDDSPBYDDBH = "getDdspByDdbh";
	// 公共
	public static final String GET_SPXX = "getSpxx";
	// 有奖会员开发比率
	public static final String GET_GG = "getGgData";
	// 获取下一级可发行股票等级列表
	public static final String GET_GPDWSPLB = "getGpdwSplb";
	// 生成代买单号
	public static final String GET_DAMA = "getDaima";
	/**
	 * Carries no description; the value getYfbgg is used as written.
	 */
	public static final String GET_YFBGG = "getYfbgg";
	// 获取演示免费版的时间
	public static final String GET_MK_SJ = "get_qxmk_sj";

	// 检查参数到期时间
	public static final String GET_ZF = "getZfxx";
	// 微信支付获取支付流水号
	public static final String GZT_PZH = "getPayZh";
	// 微信支付获取微信付款信息
	public static final String GZT_WXFKXX = "getwxzfxx";

	// 获取已发行股票
	public static final String GET_GPGL = "getWdGpdwlb";

	/**
	 * The constant name ends in SPLB while its value is getDdshJfye, so look constants up by their
	 * value when tracing a request.
	 */
	public static final String GETDDSHSPLB = "getDdshJfye";
	/**
	 * Same pattern as the other actions: the value is a lowercase-first interface name.
	 */
	public static final String DELDDSP = "delDdsp";

	// 信息类
	public static final String GET_HYDlSPTC = "getHyDlspTc";

	/** 错误描述信息 **************************************************************************************/
	public static final String DESCRIPT_CONNECT_TIMEOUT = "亲，网络不给力哦！";
	/**
	 * Same text as the timeout message, so users see identical wording for a timeout and for a
	 * failed connection.
	 */
	public static final String DESCRIPT_CONNECT_FAILURE = "亲，网络不给力哦！";
	/**
	 * Message text for an empty result, meaning no more records.
	 */
	public static final String DESCRIPT_CONNECT_NOTHING = "没有记录了";

}
