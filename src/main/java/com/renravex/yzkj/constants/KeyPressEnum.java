/*
 * Four plain states whose ordinals follow declaration order, from PRESSED at 0 to NON at 3.
 */
package com.renravex.yzkj.constants;

public enum KeyPressEnum {
	PRESSED, RELEASE, OVER, NON
}
