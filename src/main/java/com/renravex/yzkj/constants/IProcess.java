package com.renravex.yzkj.constants;

/** 流程状态 */
public enum IProcess {
	
	/** 创建 */
	CREATE,
	/** 正在跑 */
	RUNNING,
	/** 后台跑 */
	BACKGROUND,
	/** 搁置 */
	HOLD,
	/** 异常 */
	EXCEPTION,
	/** 完结 */
	EXIT,
}
