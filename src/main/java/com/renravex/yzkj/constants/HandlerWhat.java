/*
 * Holds only public static final int codes and has no methods or state. Most requests get a block
 * of three codes named SUCCESS (or OK), FAILURE and TIMEOUT, numbered up from a base ending in 0:
 * LOGIN, for example, uses 1020, 1021 and 1022. Several blocks swap or skip the last two numbers.
 * Every field is a compile-time constant, so the compiler copies its value into each class that
 * reads it, and changing a number means recompiling those classes.
 */
package com.renravex.yzkj.constants;

/**
 * Values fall at 0, 200 and 1000 through 1542, and declaration order does not follow numeric
 * order: SET_HYXX at 1090 comes before GET_HYXX at 1080, for example. To pick a free code, check
 * every value rather than the last one declared. The highest block starts at 1540, so 1550 is the
 * next unused base.
 */
public class HandlerWhat {

	/**
	 * 0 is also the default of any int field or array slot that is never assigned, so such an
	 * unset value compares equal to this code.
	 */
	public static final int GET_LOCATION = 0;
	/**
	 * Lies outside the 1000-and-up range that the other FTP codes use. The FTP entries from 1001
	 * to 1007 are single codes, not SUCCESS/FAILURE/TIMEOUT blocks.
	 */
	public static final int FTP_UPLOAD_OK = 200;
	public static final int FTP_UPLOAD_OK1 = 1001;
	public static final int FTP_UPLOAD_OK2 = 1002;
	public static final int FTP_DOWNLOAD_OK = 1003;
	public static final int FTP_UPLOAD_FAILURE = 1004;
	public static final int FTP_UPLOAD_TIMEOUT = 1005;
	public static final int FTP_DEL_OK = 1006;
	public static final int FTP_DEL_FAILURE = 1007;
	/**
	 * This block keeps the OK, FAILURE, TIMEOUT order, but its base, 1008, does not end in 0.
	 */
	public static final int UPYUN_PATH_OK = 1008;
	public static final int UPYUN_PATH_FAILURE = 1009;
	public static final int UPYUN_PATH_TIMEOUT = 1010;
	
	/**
	 * 1011 to 1014 are four separate codes with no FAILURE or TIMEOUT partners.
	 */
	public static final int GET_INFO_SUCCESS = 1011;
	public static final int GET_UNDATAINFO_ERROR = 1012;
	public static final int DOWN_ERROR = 1013;
	public static final int UPDATA_CLIENT = 1014;
	/**
	 * Declared after 1014 but numerically the lowest code in the 1000 range.
	 */
	public static final int GET_JIEMIAN_CHANGE = 1000;

	/** 会员登录 */
	public static final int LOGIN_SUCCESS = 1020;
	public static final int LOGIN_FAILURE = 1021;
	public static final int LOGIN_TIMEOUT = 1022;
	
	public static final int GET_MKQX_SUCCESS = 1030;
	public static final int GET_MKQX_FAILURE = 1031;
	public static final int GET_MKQX_TIMEOUT = 1032;
	
	/** 支付宝查询余额 */
	public static final int ZFB_SUCCESS = 1040;
	/**
	 * In this block and in the YQM, YZM and ZHUCE blocks, FAILURE is base plus 2 and TIMEOUT is
	 * base plus 1 (here 1042 and 1041). Code that derives one code from another by adding a fixed
	 * offset gets the wrong one for these blocks.
	 */
	public static final int ZFB_FAILURE = 1042;
	public static final int ZFB_TIMEOUT = 1041;
	
	/** 邀请码验证 */
	public static final int YQM_SUCCESS = 1050;
	public static final int YQM_FAILURE = 1052;
	public static final int YQM_TIMEOUT = 1051;
	
	/** 校验验证码 */
	public static final int YZM_SUCCESS = 1060;
	public static final int YZM_FAILURE = 1062;
	public static final int YZM_TIMEOUT = 1061;	
	/** 注册 */
	public static final int ZHUCE_SUCCESS = 1070;
	public static final int ZHUCE_FAILURE = 1072;
	public static final int ZHUCE_TIMEOUT = 1071;
	
	/** 提交个人完善信息 */
	public static final int SET_HYXX_SUCCESS = 1090;
	public static final int SET_HYXX_FAILURE = 1091;
	public static final int SET_HYXX_TIMEOUT = 1092;
	
	/** 获取用户信息 */
	public static final int GET_HYXX_SUCCESS = 1080;
	public static final int GET_HYXX_FAILURE = 1081;
	public static final int GET_HYXX_TIMEOUT = 1082;
	
	/** 修改登录密码 */
	public static final int SET_HYMM_SUCCESS = 1150;
	public static final int SET_HYMM_FAILURE = 1151;
	public static final int SET_HYMM_TIMEOUT = 1152;
	
	/** 退出登录 */
	public static final int SET_DLJS_SUCCESS = 1160;
	public static final int SET_DLJS_FAILURE = 1161;
	public static final int SET_DLJS_TIMEOUT = 1162;
	
	/**用户积分等级余额 */
	public static final int GET_HYJFYE_SUCCESS = 1130;
	public static final int GET_HYJFYE_FAILURE = 1131;
	public static final int GET_HYJFYE_TIMEOUT = 1132;
	
	/**忘记密码 */
	public static final int FORGET_SUCCESS = 1140;
	public static final int FORGET_FAILURE = 1141;
	public static final int FORGET_TIMEOUT = 1142;
	
	/**
	 * Names its first code OK rather than SUCCESS, as the FTP and UPYUN codes do, so a search for
	 * _SUCCESS does not find it.
	 */
	public static final int DM_GET_OK = 1110;
	public static final int DM_GET_FAILURE = 1111;
	public static final int DM_GET_TIMEOUT = 1112;
	
	/**个人资料 领取奖券 */
	public static final int GET_DLJS_SUCCESS = 1120;
	public static final int GET_DLJS_FAILURE = 1121;
	public static final int GET_DLJS_TIMEOUT = 1122;
	
	/**已发布公告 */
	public static final int GET_YFBGG_SUCCESS = 1100;
	public static final int GET_YFBGG_FAILURE = 1101;
	public static final int GET_YFBGG_TIMEOUT = 1102;
	
	/** 公告数据 */
	public static final int GET_GGDATA_SUCCESS = 1180;
	public static final int GET_GGDATA_FAILURE = 1181;
	public static final int GET_GGDATA_TIMEOUT = 1182;
	
	/** 获取会员积分列表  */
	public static final int GET_HYJFLB_SUCCESS = 1170;
	public static final int GET_HYJFLB_FAILURE = 1171;
	public static final int GET_HYJFLB_TIMEOUT = 1172;
	
	public static final int GET_HYRS_SUCCESS = 1190;
	public static final int GET_HYRS_FAILURE = 1191;
	public static final int GET_HYRS_TIMEOUT = 1192;
	
	/** 获取天降新晋会员列表  */
	public static final int GET_TJXJHYRS_SUCCESS = 1200;
	public static final int GET_TJXJHYRS_FAILURE = 1201;
	public static final int GET_TJXJHYRS_TIMEOUT = 1202;
	
	/** 获取光谱管理列表  */
	public static final int GET_GPGL_SUCCESS = 1210;
	public static final int GET_GPGL_FAILURE = 1211;
	public static final int GET_GPGL_TIMEOUT = 1212;
	
	/** 获取光谱大玩商品列表  */
	public static final int GET_GPDWSPLB_SUCCESS = 1220;
	public static final int GET_GPDWSPLB_FAILURE = 1221;
	public static final int GET_GPDWSPLB_TIMEOUT = 1222;
	
	/** 设置光谱大玩  */
	public static final int SET_GPDW_SUCCESS = 1230;
	public static final int SET_GPDW_FAILURE = 1231;
	public static final int SET_GPDW_TIMEOUT = 1232;
	
	/** 获取某个会员的订单列表 */
	public static final int GET_HYDDLB_SUCCESS = 1240;
	public static final int GET_HYDDLB_FAILURE = 1241;
	public static final int GET_HYDDLB_TIMEOUT = 1242;
	
	/** 获取 订单的地一部编号 */
	public static final int GET_DDDYBH_SUCCESS = 1250;
	public static final int GET_DDDYBH_FAILURE = 1251;
	public static final int GET_DDDYBH_TIMEOUT = 1252;
	
	/** 获取商品信息 */
	public static final int GET_SPXX_SUCCESS = 1260;
	public static final int GET_SPXX_FAILURE = 1261;
	public static final int GET_SPXX_TIMEOUT = 1262;
	
	/** 提交订单商品 */
	public static final int ADD_DDSP_SUCCESS = 1270;
	public static final int ADD_DDSP_FAILURE = 1271;
	public static final int ADD_DDSP_TIMEOUT = 1272;

	/** 根据订单编号查询 订单商品*/
	public static final int GET_GETDDSPBYDDBH_SUCCESS = 1280;
	public static final int GET_GETDDSPBYDDBH_FAILURE = 1281;
	public static final int GET_GETDDSPBYDDBH_TIMEOUT = 1282;

	/** 删除订单商品*/
	public static final int GET_DELDDSP_SUCCESS = 1290;
	public static final int GET_DELDDSP_FAILURE = 1291;
	public static final int GET_DELDDSP_TIMEOUT = 1292;
	

	/** 修改订单商品*/
	public static final int GET_EDITEDDSP_SUCCESS = 1300;
	public static final int GET_EDITEDDSP_FAILURE = 1301;
	public static final int GET_EDITEDDSP_TIMEOUT = 1302;
	
	/** 获取会员常用商品*/
	public static final int GET_GETDDSHSPLB_SUCCESS = 1300;
	/**
	 * GET_EDITEDDSP and GET_GETDDSHSPLB both use 1300, 1301 and 1302. Equal ints cannot be told
	 * apart when received, and a single switch cannot list both names as case labels without a
	 * duplicate-label compile error.
	 */
	public static final int GET_GETDDSHSPLB_FAILURE = 1301;
	public static final int GET_GETDDSHSPLB_TIMEOUT = 1302;
	
	/** 添加常用商品*/
	public static final int SET_SCGW_SUCCESS = 1310;
	public static final int SET_SCGW_FAILURE = 1311;
	public static final int SET_SCGW_TIMEOUT = 1312;
	
	/** 根据光谱大玩商品编号查询积分*/
	public static final int SET_GETJFBYGPDWP_SUCCESS = 1320;
	public static final int SET_GETJFBYGPDWP_FAILURE = 1321;
	public static final int SET_GETJFBYGPDWP_TIMEOUT = 1322;
	
	/** 获取待发货的订单*/
	public static final int GET_WFHDD_SUCCESS = 1330;
	public static final int GET_WFHDD_FAILURE = 1331;
	public static final int GET_WFHDD_TIMEOUT = 1332;
	
	/** 获取待发货的订单商品列表*/
	public static final int GET_WFHDDSPLB_SUCCESS = 1340;
	public static final int GET_WFHDDSPLB_FAILURE = 1341;
	public static final int GET_WFHDDSPLB_TIMEOUT = 1342;
	
	/** 订单发货*/
	public static final int SET_DDFH_SUCCESS = 1350;
	public static final int SET_DDFH_FIALURE = 1351;
	public static final int SET_DDFH_TIMEOUT = 1352;
	/** 获取实名认证备填数据*/
	public static final int SET_GETSMRZBTSJ_SUCCESS = 1360;
	public static final int SET_GETSMRZBTSJ_FIALURE = 1361;
	public static final int SET_GETSMRZBTSJ_TIMEOUT = 1362;
	
	/** 积分转赠*/
	public static final int SET_SETJFZZ_SUCCESS = 1360;
	/**
	 * SET_GETSMRZBTSJ and SET_SETJFZZ share 1360 to 1362, with the same switch-label limit as the
	 * 1300 pair.
	 */
	public static final int SET_SETJFZZ_FIALURE = 1361;
	public static final int SET_SETJFZZ_TIMEOUT = 1362;

	/** 获取订单信息列表*/
	public static final int GET_DDXXLB_SUCCESS = 1370;
	public static final int GET_DDXXLB_FIALURE = 1371;
	public static final int GET_DDXXLB_TIMEOUT = 1372;

	/** 微信支付*/
	public static final int GZT_WXFKXX_SUCCESS = 1380;
	public static final int GZT_WXFKXX_FIALURE = 1381;
	public static final int GZT_WXFKXX_TIMEOUT = 1382;
	
	/** 查询微信支付状态*/
	public static final int GET_WXZFCX_SUCCESS = 1390;
	public static final int GET_WXZFCX_FIALURE = 1391;
	public static final int GET_WXZFCX_TIMEOUT = 1392;

	/** 设置积分提醒*/
	public static final int GET_SETJFTX_SUCCESS = 1410;
	public static final int GET_SETJFTX_FIALURE = 1411;
	public static final int GET_SETJFTX_TIMEOUT = 1412;
	
	/** 获取提现积分余额*/
	public static final int GET_GETTXXJJFYE_SUCCESS = 1400;
	/**
	 * Numbered 1400, below the 1410 block declared just above it.
	 */
	public static final int GET_GETTXXJJFYE_FAILURE = 1401;
	public static final int GET_GETTXXJJFYE_TIMEOUT = 1402;
	
	/** 获取配置参数*/
	public static final int GETCONFCS_SUCCESS = 1420;
	public static final int GETCONFCS_FIALURE = 1421;
	public static final int GETCONFCS_TIMEOUT = 1422;
	
	public static final int GETSPMS_SUCCESS = 1430;
	public static final int GETSPMS_FIALURE = 1431;
	public static final int GETSPMS_TIMEOUT = 1432;
	
	public static final int GETWLXX_SUCCESS = 1440;
	public static final int GETWLXX_FIALURE = 1441;
	public static final int GETWLXX_TIMEOUT = 1442;
	
	/** 获取代理信息*/
	public static final int GET_AGENCY_PROMOTION_SUCCESS = 1450;
	public static final int GET_AGENCY_PROMOTION_FIALURE = 1451;
	public static final int GET_AGENCY_PROMOTION_TIMEOUT = 1452;
	
	public static final int GET_RENEW_SUCCESS = 1460;
	public static final int GET_RENEW_FIALURE = 1461;
	public static final int GET_RENEW_TIMEOUT = 1462;

	public static final int GETHYQD_SUCCESS = 1470;
	public static final int GETHYQD_FIALURE = 1471;
	public static final int GETHYQD_TIMEOUT = 1472;
	
	/** 获取断码结束物品 锁定真实支付 */
	public static final int GET_DLJS_HYJB_SUCCESS = 1480;
	public static final int GET_DLJS_HYJB_FIALURE = 1481;
	public static final int GET_DLJS_HYJB_TIMEOUT = 1482;
	
	/** 获取会员的黑匣子套餐 */
	public static final int GET_HYDLSPTC_SUCCESS = 1490;
	public static final int GET_HYDLSPTC_FIALURE = 1491;
	public static final int GET_HYDLSPTC_TIMEOUT = 1492;
	
	/** 获取黑匣子IMEI */
	public static final int GET_HYIMEI_SUCCESS = 1500;
	public static final int GET_HYIMEI_FIALURE = 1501;
	public static final int GET_HYIMEI_TIMEOUT = 1502;
	
	/** 获取改用户弹出二级窗口 用户体验功能 */
	public static final int GET_WDJL_SUCCESS = 1510;
	public static final int GET_WDJL_FIALURE = 1511;
	public static final int GET_WDJL_TIMEOUT = 1512;
	
	/** 获取待确认商品列表 */
	public static final int GET_DQRS_SUCCESS = 1520;
	public static final int GET_DQRS_FAILURE = 1521;
	/**
	 * TIMEOUT here is base plus 3 (1523), which leaves 1522 unassigned. The next block does the
	 * same with 1533.
	 */
	public static final int GET_DQRS_TIMEOUT = 1523;
	
	/** 提交业务编码获取编码list */
	public static final int GET_TJYWBMBYYGBH_SUCCESS = 1530;
	public static final int GET_TJYWBMBYYGBH_FAILURE = 1531;
	public static final int GET_TJYWBMBYYGBH_TIMEOUT = 1533;
	
	/**
	 * This block holds the highest values in the class, 1540 to 1542.
	 */
	public static final int GET_WDJLITEM_SUCCESS = 1540;
	public static final int GET_WDJLITEM_FAILURE = 1541;
	public static final int GET_WDJLITEM_TIMEOUT = 1542;
}
