/*
 * Plain holder for a recording frequency as an int and a channel mode as a string.
 */
package com.renravex.yzkj.entity;

public class AudioParameter
{
	private int lypl; // 频率
	private String lyms; // 声道

	public int getLypl()
	{
		return lypl;
	}

	public void setLypl(int lypl)
	{
		this.lypl = lypl;
	}

	public String getLyms()
	{
		return lyms;
	}

	public void setLyms(String lyms)
	{
		this.lyms = lyms;
	}

}
