/*
 * An empty Serializable type with a fixed serialVersionUID, so its serialized form stays readable
 * as long as that constant is kept.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

public class InstanceType implements Serializable{

	private static final long serialVersionUID = 8971682766120531454L;
	
}
