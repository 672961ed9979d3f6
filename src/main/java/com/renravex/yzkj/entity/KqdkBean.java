package com.renravex.yzkj.entity;

import java.io.Serializable;

/**
 * Holds three sb/xb pairs, and each slot has both a boolean flag and a String value. The boolean
 * accessors are named isSb1()/setSb1(boolean) and the text accessors getSb1()/setSb1(String). The
 * two setters therefore overload each other and Java picks one by argument type: setSb1(true)
 * changes only the flag, and setSb1("x") changes only the text. A fixed serialVersionUID keeps its
 * serialized form stable.
 */
public class KqdkBean implements Serializable{
	private static final long serialVersionUID = 4066812338239650533L;
	/**
	 * All six flags read false until set.
	 */
	private boolean isSb1,isSb2,isSb3,isXb1,isXb2,isXb3;
	/**
	 * All six texts read null until set, independently of their matching flags.
	 */
	private String sb1,sb2,sb3,xb1,xb2,xb3;
	
	public boolean isSb1() {
		return isSb1;
	}
	/**
	 * This overload takes a boolean and writes the flag; the String overload further down writes
	 * sb1 instead.
	 */
	public void setSb1(boolean isSb1) {
		this.isSb1 = isSb1;
	}
	public boolean isXb1() {
		return isXb1;
	}
	public void setXb1(boolean isXb1) {
		this.isXb1 = isXb1;
	}
	public boolean isSb2() {
		return isSb2;
	}
	public void setSb2(boolean isSb2) {
		this.isSb2 = isSb2;
	}
	public boolean isXb2() {
		return isXb2;
	}
	public void setXb2(boolean isXb2) {
		this.isXb2 = isXb2;
	}
	public boolean isSb3() {
		return isSb3;
	}
	public void setSb3(boolean isSb3) {
		this.isSb3 = isSb3;
	}
	public boolean isXb3() {
		return isXb3;
	}
	public void setXb3(boolean isXb3) {
		this.isXb3 = isXb3;
	}
	public String getSb1() {
		return sb1;
	}
	public void setSb1(String sb1) {
		this.sb1 = sb1;
	}
	public String getXb1() {
		return xb1;
	}
	public void setXb1(String xb1) {
		this.xb1 = xb1;
	}
	public String getSb2() {
		return sb2;
	}
	public void setSb2(String sb2) {
		this.sb2 = sb2;
	}
	public String getXb2() {
		return xb2;
	}
	public void setXb2(String xb2) {
		this.xb2 = xb2;
	}
	public String getSb3() {
		return sb3;
	}
	public void setSb3(String sb3) {
		this.sb3 = sb3;
	}
	public String getXb3() {
		return xb3;
	}
	public void setXb3(String xb3) {
		this.xb3 = xb3;
	}
	/**
	 * Prints only the six Strings; the boolean flags are left out of the output.
	 */
	@Override
	public String toString() {
		return "KqdkBean [sb1=" + sb1 + ", xb1=" + xb1 + ", sb2=" + sb2
				+ ", xb2=" + xb2 + ", sb3=" + sb3 + ", xb3=" + xb3 + "]";
	}

}
