/*
 * Three constants with no fields; their ordinals run from 0 to 2 in declared order.
 */
package com.renravex.yzkj.constants;

/** 考勤状态 */
public enum KqState {
	qq, yc,zc
}
