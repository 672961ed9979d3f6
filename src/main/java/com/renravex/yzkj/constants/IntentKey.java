/*
 * Four enum constants with no fields, identified only by name and ordinal.
 */
package com.renravex.yzkj.constants;

/** ActivityIntentKey */
public enum IntentKey {

	GZT,
	
	ALLMENU,
	
	GG,
	
	SZ,
	
	
}
