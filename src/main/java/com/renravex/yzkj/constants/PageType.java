/*
 * Each page kind carries a display label, set by the implicitly private constructor and returned
 * by getValue.
 */
package com.renravex.yzkj.constants;

/** 页面类型 */
public enum PageType {

	/**
	 * HOLDER_1 and HOLDER_2 have identical labels, so compare the constants themselves, not their
	 * getValue results, to tell them apart.
	 */
	MY_DAYPAPER("我的日报"), CC_TOME("抄送给我"), I_APPROVAL("我点评的"), WDJT("我的假条"), HOLDER_1(
			"。。。"), HOLDER_2("。。。"), // 其他
	// 假单
	WORK_LOSE("请假"), OUT_WORK("出差"), WANDER_OUT("外出"),

	// 任务管理
	MISSION_CREATED_BY_ME("我发布的"), MISSION_LEADERED_BY_ME("我负责的"), MISSION_I_JOIN(
			"我参与的"),

	// 信息分享
	XXFX_CREATED_BY_ME("我分享的"), XXFX_FX_TO_ME("分享给我的"),

	// 外勤
	OUTTER_MINE("我创建的"), OUTTER_MANAGER_IS_MINE("我审批的"), OUTTER_TYPE_WORK(
			"我的外出"), OUTTER_TYPE_MEET("我的拜访"),

	/**费用申请*/
	FYSQ_CREATED_BY_ME("我申请的"), FYSQ_CS_TO_ME("抄送给我的"), FYSQ_WNSP_BY_ME("我审批的费用申请");
	private final String value;

	PageType(String script) {
		value = script;

	}

	public String getValue() {
		return value;
	}
}
