/*
 * Three priority levels, each mapped to a fixed integer code from 601 to 603.
 */
package com.renravex.yzkj.constants;

/**
 * 优先级
 * 
 */
public enum Priority
{
	高(601), 中(602), 低(603);
	private final int code;

	Priority(int code)
	{
		this.code = code;
	}

	public int getValue()
	{
		return code;
	}
}
