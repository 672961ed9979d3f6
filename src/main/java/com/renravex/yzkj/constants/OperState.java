/*
 * Three states without data. Approval alone uses mixed case, so its name() is "Approval".
 */
package com.renravex.yzkj.constants;

/** 操作状态 */
public enum OperState {
	VIEW_FULL,
	MODIFY,
	Approval
}
