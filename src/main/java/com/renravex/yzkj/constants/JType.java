package com.renravex.yzkj.constants;

/** 任务状态 */
public enum JType {
	/** 关闭 */
	OFF,
	/** 只在工作时间 */
	ONLY_DUTY,
	/** 全天候的 */
	ALL_DAY,

	/** 自动识别 */
	ZDSB,

	/** 划定处罚间段 */
	ZONE,

	/** 几个间断点一次 */
	SOMETIMES,
}
